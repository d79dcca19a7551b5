package org.enhydra.snapperPreviewer.spec;

import java.io.OutputStream;

/**
 * Writes a picture scaled and converted as the ShowPicture request asks.
 */
public interface PictureManager {

	public void setTypeOfFile(String typeOfFile);

	public void writePicture(String filePath, OutputStream os, String outputFileFormat, int direction, int scale, int screenWidth, int screenHeight, int colorNum, boolean useGrayFilter, String errorPicturePath, boolean useOriginalImage) throws Exception;

	/** Writes one page (pictureId, from 1) of a multi-page picture such as a TIFF. */
	public void writePictureFromPicture(String filePath, String pictureId, OutputStream os, int scale, String errorPicturePath) throws Exception;
}
