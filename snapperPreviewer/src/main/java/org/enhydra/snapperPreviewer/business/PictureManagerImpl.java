package org.enhydra.snapperPreviewer.business;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.PictureManager;

/**
 * Writes pictures (those that ImageIO and its plug-ins read) as ShowPicture asks: the longer side
 * scaled to the pixel number and within the screen size, unless the original size is asked for;
 * turned by direction quarter turns clockwise (a negative number counter-clockwise); in gray; with
 * at most colorNum colours; in the output format, a format name such as "png" or a content type
 * such as "image/png" (one that no ImageIO writer writes gives PNG). A file that can't be read
 * gives the error picture.
 */
public class PictureManagerImpl implements PictureManager {

    private String typeOfFile = "";

    /** The extension that chooses the reader of a file whose content doesn't tell its format. */
    public void setTypeOfFile(String typeOfFile) {
        this.typeOfFile = typeOfFile;
    }

    public void writePicture(String filePath, OutputStream os, String outputFileFormat, int direction, int scale, int screenWidth,
                             int screenHeight, int colorNum, boolean useGrayFilter, String errorPicturePath, boolean useOriginalImage)
        throws Exception {
        BufferedImage image = read(new File(filePath), 0);
        if (image == null) {
            Previewer.logError("Picture not read, error picture shown : " + filePath);
            Files.copy(new File(errorPicturePath).toPath(), os);
            return;
        }
        write(convert(image, direction, useOriginalImage ? 0 : scale, screenWidth, screenHeight, colorNum, useGrayFilter), outputFileFormat, os);
    }

    public void writePictureFromPicture(String filePath, String pictureId, OutputStream os, int scale, String errorPicturePath) throws Exception {
        BufferedImage image = read(new File(filePath), Integer.parseInt(pictureId.trim()) - 1);
        if (image == null) {
            Previewer.logError("Picture " + pictureId + " not read, error picture shown : " + filePath);
            Files.copy(new File(errorPicturePath).toPath(), os);
            return;
        }
        write(convert(image, 0, scale, 0, 0, 0, false), "png", os);
    }

    /**
     * Reads picture number index of the file, or null when no reader reads it.
     */
    private BufferedImage read(File file, int index) throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(file);
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                readers = ImageIO.getImageReadersBySuffix(typeOfFile.toLowerCase());
            }
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            try {
                return index < reader.getNumImages(true) ? reader.read(index) : null;
            } finally {
                reader.dispose();
            }
        } finally {
            in.close();
        }
    }

    static BufferedImage convert(BufferedImage image, int direction, int scale, int screenWidth, int screenHeight, int colorNum,
                                 boolean useGrayFilter) {
        int turns = ((direction % 4) + 4) % 4;
        int width = turns % 2 == 0 ? image.getWidth() : image.getHeight();
        int height = turns % 2 == 0 ? image.getHeight() : image.getWidth();
        double factor = scale > 0 ? (double) scale / Math.max(width, height) : 1;
        if (screenWidth > 0) {
            factor = Math.min(factor, (double) screenWidth / width);
        }
        if (screenHeight > 0) {
            factor = Math.min(factor, (double) screenHeight / height);
        }
        int newWidth = Math.max(1, (int) Math.round(width * factor));
        int newHeight = Math.max(1, (int) Math.round(height * factor));
        BufferedImage result = new BufferedImage(newWidth, newHeight, useGrayFilter ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, newWidth, newHeight);
        AffineTransform transform = new AffineTransform();
        transform.translate(newWidth / 2.0, newHeight / 2.0);
        transform.quadrantRotate(turns);
        transform.scale(factor, factor);
        transform.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
        g.drawImage(image, transform, null);
        g.dispose();
        if (colorNum > 0) {
            // Each channel keeps as many levels as make at most colorNum colours.
            int levels = Math.max(2, (int) Math.floor(Math.cbrt(colorNum) + 1e-9));
            for (int y = 0; y < newHeight; y++) {
                for (int x = 0; x < newWidth; x++) {
                    int rgb = result.getRGB(x, y);
                    int quantized = 0;
                    for (int shift = 16; shift >= 0; shift -= 8) {
                        int level = Math.round(((rgb >> shift) & 0xFF) * (levels - 1) / 255f);
                        quantized |= (level * 255 / (levels - 1)) << shift;
                    }
                    result.setRGB(x, y, quantized);
                }
            }
        }
        return result;
    }

    static void write(BufferedImage image, String outputFileFormat, OutputStream os) throws Exception {
        String format = outputFileFormat.toLowerCase().replace("image/", "");
        format = format.equals("jpeg") ? "jpg" : format;
        if (!ImageIO.getImageWritersByFormatName(format).hasNext()) {
            format = "png";
        }
        ImageIO.write(image, format, os);
    }
}
