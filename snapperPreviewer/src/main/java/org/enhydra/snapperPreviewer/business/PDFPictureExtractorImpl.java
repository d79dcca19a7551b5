package org.enhydra.snapperPreviewer.business;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.PDFPictureExtractor;

/**
 * Renders a page of a PDF with PDFBox, converted as PictureManagerImpl converts pictures ("no"
 * for the output format gives JPEG). The opened document is kept in Previewer's PDF document
 * cache under the original file path given, until the cache is cleaned.
 */
public class PDFPictureExtractorImpl implements PDFPictureExtractor {

    private String originalFilePath;

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public void writePicture(int pageIndex, File pdfFile, OutputStream os, String outputFileFormat, int direction, int scale, int screenWidth,
                             int screenHeight, int colorNum, boolean useGrayFilter, String errorPicturePath, boolean useOriginalImage)
        throws Exception {
        BufferedImage page = null;
        try {
            Map<String, Closeable> cache = Previewer.getPdfDocsCache();
            String key = originalFilePath == null ? pdfFile.getCanonicalPath() : originalFilePath;
            while (page == null) {
                PDDocument document = (PDDocument) cache.get(key);
                if (document == null) {
                    document = PDDocument.load(pdfFile);
                    cache.put(key, document);
                }
                synchronized (document) {
                    // The cleaner closes a document under this lock once it is out of the cache; then it is taken again.
                    if (!document.getDocument().isClosed()) {
                        PDRectangle box = document.getPage(pageIndex).getCropBox();
                        float longer = Math.max(box.getWidth(), box.getHeight());
                        // At 72 dpi a point is a pixel; render the longer side at the asked size.
                        float dpi = useOriginalImage || scale <= 0 ? 72 : 72f * scale / longer;
                        page = new PDFRenderer(document).renderImageWithDPI(pageIndex, dpi);
                    }
                }
            }
        } catch (Exception e) {
            Previewer.logError("PDF page not rendered : " + e.getMessage());
            Files.copy(new File(errorPicturePath).toPath(), os);
            return;
        }
        PictureManagerImpl.write(PictureManagerImpl.convert(page, direction, useOriginalImage ? 0 : scale, screenWidth, screenHeight, colorNum,
                                                            useGrayFilter), outputFileFormat.equals("no") ? "jpg" : outputFileFormat, os);
    }
}
