/*
 * Starts one previewer server for all tests, writes a 300×100 gradient PNG into its documents
 * folder, and then requests ShowPicture.po for that picture, for PDF and TIFF pages, and for
 * entries inside zips. Each test checks the status, the content type, the decoded size and chosen
 * pixels. show sends the encoded url plus raw extra parameters and requires status 200, and image
 * and format decode the returned bytes with ImageIO. The tests share the static server, the
 * picture and the PDF document cache, so each test writes its samples under its own file names.
 */
package org.enhydra.snapperPreviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * ShowPicture.po: pictures, PDF and TIFF pages, pictures in containers, the error picture and
 * the PDF document cache.
 */
class ShowPictureTest {

    static PreviewerServer server;
    static Path picture;

    @BeforeAll
    static void start() throws Exception {
        // The cleaner pause is kept short so that cleanerEmptiesThePdfDocumentCache can see the
        // cache emptied within its 10 second wait.
        server = new PreviewerServer("Previewer.DocCacheCleanerSleep = 0.02");
        BufferedImage gradient = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 100; y++) {
                // Red rises from 0 at x=0 to 255 at x=299, green falls from 255 at the top to 57
                // at y=99, and blue stays at 60, so the left end, the top and the colour count can
                // be told apart after conversion.
                gradient.setRGB(x, y, new Color(x * 255 / 299, 255 - y * 2, 60).getRGB());
            }
        }
        picture = Samples.picture(server.docs.resolve("pic.png"), "png", gradient);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /**
     * url may be a Path or a String; parameters is appended unencoded and must start with "&" when
     * it is not empty.
     */
    static PreviewerServer.Answer show(Object url, String parameters) throws Exception {
        PreviewerServer.Answer answer = server.get("ShowPicture.po?url=" + PreviewerServer.encode(url) + parameters);
        assertEquals(200, answer.status());
        return answer;
    }

    static BufferedImage image(PreviewerServer.Answer answer) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(answer.bytes()));
    }

    static String format(PreviewerServer.Answer answer) throws Exception {
        // Uses the first ImageIO reader that recognises the bytes; if none does, next() throws
        // NoSuchElementException.
        return ImageIO.getImageReaders(ImageIO.createImageInputStream(new ByteArrayInputStream(answer.bytes()))).next().getFormatName().toLowerCase();
    }

    @Test
    void pictureWithEachConversionOfTheRequest() throws Exception {
        PreviewerServer.Answer plain = show(picture, "");
        assertEquals("image/png", plain.type());
        // With no parameters the 300×100 picture comes back 200 wide, and its height is
        // 100·200/300 = 66.7, rounded to 67.
        assertEquals(200, image(plain).getWidth());
        assertEquals(67, image(plain).getHeight());
        // The longer side is limited to 60, giving 60×20, and the quarter turn then makes it 20
        // wide and 60 tall.
        BufferedImage turned = image(show(picture, "&maxPixelNumber=60&direction=1"));
        assertEquals(20, turned.getWidth());
        assertEquals(60, turned.getHeight());
        // A low red value near the top means that pixel came from x near 0 in the source.
        assertTrue(new Color(turned.getRGB(10, 1)).getRed() < 40, "the left end is at the top after a turn to the right");
        BufferedImage gray = image(show(picture, "&useGrayFilter=true"));
        Color pixel = new Color(gray.getRGB(150, 30));
        assertTrue(pixel.getRed() == pixel.getGreen() && pixel.getGreen() == pixel.getBlue());
        Set<Integer> colours = new HashSet<>();
        BufferedImage reduced = image(show(picture, "&reduceColor=8"));
        for (int x = 0; x < reduced.getWidth(); x++) {
            // Samples one pixel per column along a diagonal that wraps over the height, so the
            // colour count is a sample rather than every pixel.
            colours.add(reduced.getRGB(x, x % reduced.getHeight()));
        }
        assertTrue(colours.size() <= 8, colours.size() + " colours");
        PreviewerServer.Answer jpeg = show(picture, "&forceOutputFileFormat=jpg");
        assertEquals("image/jpeg", jpeg.type());
        assertEquals("jpeg", format(jpeg));
        assertEquals(50, image(show(picture, "&screenWidth=50")).getWidth());
        assertEquals(300, image(show(picture, "&original=true")).getWidth());
    }

    @Test
    void pdfPageAsPictureAlsoInsideAZip() throws Exception {
        Path pdf = Samples.pdf(server.docs.resolve("doc.pdf"), 2);
        // "|2.jpg" selects page 2 rendered as a JPEG; a height of 100 with a smaller width shows
        // that the page is taller than it is wide.
        PreviewerServer.Answer page = show(pdf + "|2.jpg", "&maxPixelNumber=100");
        assertEquals("jpeg", format(page));
        assertEquals(100, image(page).getHeight());
        assertTrue(image(page).getWidth() < 100);
        Path zip = Samples.zip(server.docs.resolve("pdfs.zip"), "doc.pdf", pdf);
        // The path nests the zip, the entry doc.pdf inside it and page 1 of that PDF.
        assertEquals(100, image(show(zip + "|doc.pdf|1.jpg", "&maxPixelNumber=100")).getHeight());
        try (Stream<Path> temp = Files.walk(server.dir.resolve("temp"))) {
            assertEquals(0, temp.filter(Files::isRegularFile).count(), "the PDF taken out of the zip is deleted");
        }
    }

    @Test
    void tiffPage() throws Exception {
        // The second page is 20×40, so a 100×200 result is that page scaled five times, and its
        // centre must be blue.
        Path tif = Samples.tiff(server.docs.resolve("fax.tif"), Samples.picture(40, 20, Color.RED), Samples.picture(20, 40, Color.BLUE));
        BufferedImage page = image(show(tif + "|2", ""));
        assertEquals(100, page.getWidth());
        assertEquals(200, page.getHeight());
        assertEquals(Color.BLUE.getRGB(), page.getRGB(50, 100));
    }

    @Test
    void pictureInsideAContainer() throws Exception {
        Path zip = Samples.zip(server.docs.resolve("pics.zip"), "a.png", picture);
        assertEquals(200, image(show(zip + "|a.png", "")).getWidth());
    }

    @Test
    void errorPictureForUnsupportedFormatNoExtensionNoUrlOrOutsideTheSites() throws Exception {
        Path text = server.write("note.xyz", "not a picture");
        Path bare = server.write("noextension", "no extension");
        // Both files are written to server.dir rather than server.docs.
        Path outside = Files.copy(picture, server.dir.resolve("outside.png"));
        Path outsidePdf = Samples.pdf(server.dir.resolve("outside.pdf"), 1);
        // Covers five cases: an unknown extension, no extension, no url parameter at all (sent
        // through server.get, so no status is checked), a picture outside server.docs and a PDF
        // page outside it. Each case must return a 400-wide JPEG.
        for (PreviewerServer.Answer answer : new PreviewerServer.Answer[] {show(text, ""), show(bare, ""), server.get("ShowPicture.po"),
                                                                          show(outside, ""), show(outsidePdf + "|1.jpg", "")}) {
            assertEquals("image/jpeg", answer.type());
            assertEquals(400, image(answer).getWidth());
        }
    }

    @Test
    void cleanerEmptiesThePdfDocumentCache() throws Exception {
        Path pdf = Samples.pdf(server.docs.resolve("cached.pdf"), 1);
        boolean cached = false;
        // Requests up to 20 times, because the frequent cleaner may empty the cache between a
        // request and the check.
        for (int i = 0; i < 20 && !cached; i++) {
            show(pdf + "|1.jpg", "");
            cached = Previewer.getPdfDocsCache().keySet().stream().anyMatch(key -> key.startsWith(pdf.toString()));
        }
        assertTrue(cached);
        // Polls every 100 ms for at most 10 seconds until the cleaner has emptied the cache.
        long end = System.currentTimeMillis() + 10000;
        while (!Previewer.getPdfDocsCache().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(Previewer.getPdfDocsCache().isEmpty());
        // Emptying the cache must leave the PDF file itself in place.
        assertFalse(Files.notExists(pdf));
    }
}
