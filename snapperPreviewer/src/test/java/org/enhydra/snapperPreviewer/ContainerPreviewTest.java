/*
 * Checks Preview.po and ShowPicture.po end to end on one server shared by all tests. start builds
 * a zip holding a nested zip, a PDF and an eml, and indexes the docs site once. The helpers
 * request a preview either as HTML after the stylesheet (onTheFly) or as raw Summary XML parsed
 * with the XMLBeans factories (summary). entries reduces a container list to "name;" pairs for
 * comparison. The tests cover both paths parsed on the fly and indexed paths, including nested
 * "outer|inner" paths.
 */
package org.enhydra.snapperPreviewer;

import static org.enhydra.snapperPreviewer.PreviewerServer.encode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.enhydra.snapper.xml.tdv.ContainerFileListDocument;
import org.enhydra.snapper.xml.tdv.PreviewDocument;
import org.enhydra.snapper.xml.tdv.SummaryDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Preview.po for containers, mails, PST, PDF, TIFF and Office files.
 */
class ContainerPreviewTest {

    static PreviewerServer server;
    /**
     * These sample files are expected under target before the tests run; toRealPath throws if one
     * is absent.
     */
    static final Path MSG = new File("target/npm/msgreader/package/data/test.msg").toPath();
    static final Path PST = new File("target/npm/pst-extractor/package/example/testdata/enron.pst").toPath();

    @BeforeAll
    static void start() throws Exception {
        server = new PreviewerServer();
        // inner.zip is written outside the docs folder, so it can be reached only as an entry of
        // box.zip.
        Path inner = Samples.zip(server.dir.resolve("inner.zip"), "deep.txt", "Deep text of the inner zip");
        Samples.zip(server.docs.resolve("box.zip"), "fox.txt", "The fox in the box", "dir/page.txt", "Page in a folder", "inner.zip", inner);
        Samples.pdf(server.docs.resolve("doc.pdf"), 3);
        Samples.eml(server.docs.resolve("mail.eml"), "Meeting", "Body of the mail", "agenda.txt", "Agenda of the meeting");
        server.index("docs");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /**
     * Adds parseOnFly=true, so the file is parsed at request time rather than read from the index.
     */
    static String onTheFly(Object path, String parameters) throws Exception {
        return server.get("Preview.po?parseOnFly=true&fullFilePath=" + encode(path) + parameters).body();
    }

    /**
     * xsl=none returns the Summary XML untransformed, which lets the test read single elements.
     */
    static SummaryDocument.Summary summary(Object path, String parameters) throws Exception {
        return SummaryDocument.Factory.parse(server.get("Preview.po?xsl=none&parseOnFly=true&fullFilePath=" + encode(path) + parameters).body()).getSummary();
    }

    /**
     * A null list gives "". Otherwise each path is followed by ';', as in
     * "fox.txt;dir/;inner.zip;".
     */
    static String entries(ContainerFileListDocument.ContainerFileList list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; list != null && i < list.sizeOfContainerFileArray(); i++) {
            names.append(list.getContainerFileArray(i).getInsideContainerFilePath().getPath()).append(';');
        }
        return names.toString();
    }

    @Test
    void zipEntriesFilesAndFoldersInsideNested() throws Exception {
        Path box = server.docs.resolve("box.zip");
        // Only the top level is listed: the folder appears once as "dir/", and its page.txt is not
        // shown here.
        assertEquals("fox.txt;dir/;inner.zip;", entries(summary(box, "").getPreview().getContainerFileList()));
        assertTrue(onTheFly(box, "").contains("fullFilePath=" + encode(box + "|dir/") + "\">dir/</a>"));
        assertTrue(onTheFly(box + "|fox.txt", "").contains("The fox in the box"));
        // A path ending in a folder inside the container gives type "directory" and lists that
        // folder's entries only.
        SummaryDocument.Summary folder = summary(box + "|dir/", "");
        assertEquals("directory", folder.getPreview().getFileType());
        assertEquals("page.txt;", entries(folder.getPreview().getContainerFileList()));
        assertTrue(onTheFly(box + "|dir/page.txt", "").contains("Page in a folder"));
        assertEquals("deep.txt;", entries(summary(box + "|inner.zip", "").getPreview().getContainerFileList()));
        assertTrue(onTheFly(box + "|inner.zip|deep.txt", "").contains("Deep text of the inner zip"));
    }

    @Test
    void containerDataAndNumberOfEntriesFromTheRequest() throws Exception {
        Path box = server.docs.resolve("box.zip");
        // numberOfFilesInContainer=1 cuts the list to the first entry, and toPreviewContainerFiles
        // adds each listed entry's own preview.
        ContainerFileListDocument.ContainerFileList list = summary(box, "&toPreviewContainerFiles=true&numberOfFilesInContainer=1").getPreview().getContainerFileList();
        assertEquals("fox.txt;", entries(list));
        assertEquals("The fox in the box<br/>", list.getContainerFileArray(0).getPreview().getContent());
        // Without toPreviewContainerFiles an entry carries no Preview element at all.
        assertFalse(summary(box, "").getPreview().getContainerFileList().getContainerFileArray(0).isSetPreview());
    }

    @Test
    void tarGzBz2AndXmind() throws Exception {
        Path tar = Samples.tar(server.docs.resolve("box.tar"), "t.txt", "Text in the tar");
        assertEquals("t.txt;", entries(summary(tar, "").getPreview().getContainerFileList()));
        assertTrue(onTheFly(tar + "|t.txt", "").contains("Text in the tar"));
        for (String name : new String[] {"box.tar.gz", "box.tar.bz2"}) {
            Path file = Samples.tar(server.docs.resolve(name), "g.txt", "Text in " + name);
            // A compressed tar lists one entry, the tar named without its last extension, and the
            // path to a file goes through that entry.
            assertEquals("box.tar;", entries(summary(file, "").getPreview().getContainerFileList()), name);
            assertTrue(onTheFly(file + "|box.tar|g.txt", "").contains("Text in " + name), name);
        }
        Path xmind = Samples.zip(server.docs.resolve("map.xmind"), "content.xml", "<xmap-content/>", "Thumbnails/thumbnail.png", "png");
        // Only the thumbnail picture is listed, without its folder, and content.xml is not listed.
        assertEquals("thumbnail.png;", entries(summary(xmind, "").getPreview().getContainerFileList()));
    }

    @Test
    void emlWithHeadersAndAttachmentAlsoIndexed() throws Exception {
        Path mail = server.docs.resolve("mail.eml");
        // No parseOnFly, so this preview comes from the indexed document; the angle brackets
        // arrive escaped in the element text.
        SummaryDocument.Summary indexed = SummaryDocument.Factory.parse(server.get("Preview.po?xsl=none&fullFilePath=" + encode(mail)).body()).getSummary();
        assertEquals("Alice &lt;alice@example.com&gt;", indexed.getPreview().getFrom());
        SummaryDocument.Summary summary = summary(mail, "");
        assertEquals("Alice &lt;alice@example.com&gt;", summary.getPreview().getFrom());
        assertEquals("Bob &lt;bob@example.com&gt;", summary.getPreview().getTo());
        assertEquals("carol@example.com", summary.getPreview().getCC());
        assertEquals("Meeting", summary.getPreview().getSubject());
        assertEquals("2026-12-01T10:00:00Z", summary.getPreview().getSent());
        assertEquals("agenda.txt;", entries(summary.getPreview().getContainerFileList()));
        assertEquals("true", summary.getPreview().getHasAttachments());
        assertTrue(summary.getPreview().getContent().contains("Body of the mail"));
        assertTrue(onTheFly(mail + "|agenda.txt", "").contains("Agenda of the meeting"));
    }

    @Test
    void msgWithItsJpegAttachment() throws Exception {
        SummaryDocument.Summary summary = summary(MSG.toRealPath(), "");
        assertEquals("asdf", summary.getPreview().getSubject());
        assertEquals("christoph@freiraum.xyz", summary.getPreview().getFrom());
        String attachment = entries(summary.getPreview().getContainerFileList());
        assertTrue(attachment.endsWith(".jpg;"), attachment);
        // The listed name, without its trailing ';', is appended after '|' to open that
        // attachment.
        SummaryDocument.Summary picture = summary(MSG.toRealPath() + "|" + attachment.substring(0, attachment.length() - 1), "");
        assertEquals("jpg", picture.getPreview().getFileType());
    }

    @Test
    void msgInsideAMsgAndItsAttachment() throws Exception {
        // Builds outer.msg with its own subject and attaches the sample msg to it under the name
        // inner.msg.
        Path outer = Samples.msgInMsg(server.docs.resolve("outer.msg"), MSG, "Outer wrapper note", "inner.msg");
        SummaryDocument.Summary summary = summary(outer, "&toPreviewContainerFiles=true");
        assertEquals("Outer wrapper note", summary.getPreview().getSubject());
        assertEquals("inner.msg;", entries(summary.getPreview().getContainerFileList()));
        // The entry's preview title is the subject of the embedded msg.
        assertEquals("asdf", summary.getPreview().getContainerFileList().getContainerFileArray(0).getPreview().getTitle());
        SummaryDocument.Summary inner = summary(outer + "|inner.msg", "");
        assertEquals("asdf", inner.getPreview().getSubject());
        // Absent chunks of the inner msg must show as empty text, not as the word null.
        assertFalse(onTheFly(outer + "|inner.msg", "").contains("null"));
        String attachment = entries(inner.getPreview().getContainerFileList());
        String picture = outer + "|inner.msg|" + attachment.substring(0, attachment.length() - 1);
        assertEquals("jpg", summary(picture, "").getPreview().getFileType());
        // The picture is reached through two levels of msg by its full '|' path, and 200 is the
        // expected height.
        PreviewerServer.Answer answer = server.get("ShowPicture.po?url=" + encode(picture));
        assertEquals(200, ImageIO.read(new ByteArrayInputStream(answer.bytes())).getHeight());
    }

    @Test
    void oneMailOfAPst() throws Exception {
        Path pst = PST.toRealPath();
        String list = entries(summary(pst, "&numberOfFilesInContainer=3").getPreview().getContainerFileList());
        // PST entries are mail numbers counted from 1.
        assertEquals("1;2;3;", list);
        ContainerFileListDocument.ContainerFileList withData = summary(pst, "&numberOfFilesInContainer=2&toPreviewContainerFiles=true").getPreview().getContainerFileList();
        // Array index 1 is mail 2, so its title matches the subject that "|2" opens below.
        assertEquals("New OBA's", withData.getContainerFileArray(1).getPreview().getTitle());
        SummaryDocument.Summary mail = summary(pst + "|2", "");
        assertEquals("New OBA's", mail.getPreview().getSubject());
        assertTrue(mail.getPreview().getFrom().contains("Dennis.Lee@ENRON.com"));
        assertTrue(entries(mail.getPreview().getContainerFileList()).startsWith("OBA_27602_Citizens.doc;"));
    }

    @Test
    void pdfPagesFromTheStartPageAndTextMode() throws Exception {
        Path pdf = server.docs.resolve("doc.pdf");
        String page = onTheFly(pdf, "&startPage=2&numberOfFilesInContainer=1");
        // encode writes spaces as '+', while the img URL uses %20; '|' appears as %7C, and a
        // lastModified parameter follows the page name.
        assertTrue(page.contains("<img src=\"ShowPicture.po?url=" + encode(pdf).replace("+", "%20") + "%7C2.jpg&amp;lastModified="), page);
        // startPage=2 with one file shows page 2 only, so pages 1 and 3 are both absent.
        assertFalse(page.contains("3.jpg"), page);
        assertFalse(page.contains("Page 1 of the pdf"), page);
        SummaryDocument.Summary text = summary(pdf, "&pdfTextMode=true");
        assertEquals("pdf_text", text.getPreview().getFileType());
        assertTrue(text.getPreview().getContent().contains("Page 3 of the pdf"));
        // parserPageLimit=2 makes text extraction stop after page 2.
        String limited = summary(pdf, "&pdfTextMode=true&parserPageLimit=2").getPreview().getContent();
        assertTrue(limited.contains("Page 2 of the pdf") && !limited.contains("Page 3 of the pdf"), limited);
        Path zipped = Samples.zip(server.docs.resolve("pdfs.zip"), "doc.pdf", pdf);
        // A PDF inside a zip lists its pages as pictures named "N.jpg".
        assertEquals("1.jpg;2.jpg;3.jpg;", entries(summary(zipped + "|doc.pdf", "").getPreview().getContainerFileList()));
    }

    @Test
    void pagePicturesOfAPdfChangedOnDiskAreNew() throws Exception {
        Path pdf = Samples.pdf(server.docs.resolve("changing.pdf"), 1);
        // A fixed old modification time makes sure the rewrite below changes the time that the
        // picture URL carries.
        Files.setLastModifiedTime(pdf, FileTime.fromMillis(0));
        // Requests the page-1 picture so that the single-page version has been rendered before the
        // file changes.
        server.get(lastPicture(onTheFly(pdf, "")));
        Samples.pdf(pdf, 2);
        // The rewritten file has two pages, and the last img of the new page is page 2, which has
        // to come from the new file.
        byte[] page2 = server.get(lastPicture(onTheFly(pdf, ""))).bytes();
        assertEquals(200, ImageIO.read(new ByteArrayInputStream(page2)).getHeight(), "page 2, not the error picture");
    }

    /** The target of the page's link with the text. */
    static String link(String page, String text) {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
        // Returns the first matching link or null; "&amp;" is turned back into '&' so the target
        // can be requested directly.
        return link.find() ? link.group(1).replace("&amp;", "&") : null;
    }

    static String lastPicture(String page) {
        // Keeps only the last img src of the page, with "&amp;" unescaped.
        Matcher link = Pattern.compile("<img src=\"([^\"]*)\"").matcher(page);
        String last = null;
        while (link.find()) {
            last = link.group(1).replace("&amp;", "&");
        }
        return last;
    }

    @Test
    void multiPageTiffPages() throws Exception {
        Path tif = Samples.tiff(server.docs.resolve("fax.tif"), Samples.picture(40, 20, Color.RED), Samples.picture(20, 40, Color.BLUE));
        // Each page of a multi-page TIFF is listed as its number from 1.
        assertEquals("1;2;", entries(summary(tif, "").getPreview().getContainerFileList()));
        assertTrue(onTheFly(tif, "").contains("ShowPicture.po?url=" + encode(tif) + "%7C2"));
    }

    @Test
    void excelSheetsAndPowerPointSlidesFromTheStartPage() throws Exception {
        // Each row holds the file name, the text put on page 2 and the entry name prefix:
        // "Sheet2;" for workbooks and "Slide 2;" for slide shows.
        String[][] files = {{"book.xlsx", "Cell of sheet 2", "Sheet"}, {"book.xls", "Cell of sheet 2", "Sheet"},
                            {"show.pptx", "Text of slide 2", "Slide "}, {"show.ppt", "Text of slide 2", "Slide "}};
        for (String[] file : files) {
            Path path = file[0].startsWith("book") ? Samples.workbook(server.docs.resolve(file[0]), 3) : Samples.slideShow(server.docs.resolve(file[0]), 3);
            PreviewDocument.Preview preview = summary(path, "&startPage=2&numberOfFilesInContainer=1").getPreview();
            // When startPage is given, the main content stays empty and the page text appears only
            // in the entry's preview.
            assertEquals("", preview.getContent(), file[0]);
            ContainerFileListDocument.ContainerFileList list = preview.getContainerFileList();
            assertEquals(file[2] + "2;", entries(list), file[0]);
            assertTrue(list.getContainerFileArray(0).getPreview().getContent().contains(file[1]), file[0]);
        }
    }

    @Test
    void indexedZipListsItsIndexedEntries() throws Exception {
        SummaryDocument.Summary indexed = SummaryDocument.Factory.parse(server.get("Preview.po?xsl=none&fullFilePath=" + encode(server.docs.resolve("box.zip"))).body()).getSummary();
        ContainerFileListDocument.ContainerFileList list = indexed.getPreview().getContainerFileList();
        // The three entries of box.zip come from the index, and their order is not fixed.
        assertEquals(3, list.sizeOfContainerFileArray());
        // Finds fox.txt whether it is first, last or in the middle of the three entries.
        int fox = entries(list).startsWith("fox.txt;") ? 0 : entries(list).endsWith("fox.txt;") ? 2 : 1;
        // An entry's Lucene id opens that entry as a document of the docs site.
        String entry = server.get("Preview.po?siteName=docs&id=" + list.getContainerFileArray(fox).getLuceneID()).body();
        assertTrue(entry.contains("The fox in the box"), entry);
        String withData = server.get("Preview.po?fullFilePath=" + encode(server.docs.resolve("box.zip")) + "&toPreviewContainerFiles=true").body();
        // With toPreviewContainerFiles on the indexed path, the entries' texts appear in the page.
        assertTrue(withData.contains("Page in a folder"), withData);
    }
}
