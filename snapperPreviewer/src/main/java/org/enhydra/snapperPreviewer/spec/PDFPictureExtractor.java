package org.enhydra.snapperPreviewer.spec;

import java.io.File;
import java.io.OutputStream;

/**
 * Writes a page of a PDF document as a picture.
 */
public interface PDFPictureExtractor {

	/** The key of the document in Previewer's PDF document cache. */
	public void setOriginalFilePath(String originalFilePath);

	public void writePicture(int pageIndex, File pdfFile, OutputStream os, String outputFileFormat, int direction, int scale, int screenWidth, int screenHeight, int colorNum, boolean useGrayFilter, String errorPicturePath, boolean useOriginalImage) throws Exception;
}
