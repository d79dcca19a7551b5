/*
 * Calls Preview.po over HTTP against one previewer that all tests share. Two text files are
 * written and indexed as site docs before any test runs. Pages are then asked for by site and id,
 * by indexed path, or parsed on the fly. One helper returns the HTML body after checking for
 * status 200. The other asks for raw XML with xsl=none and parses it as a SummaryDocument. Files
 * that later tests add are not in the index, so they are read with parseOnFly=true.
 */
package org.enhydra.snapperPreviewer;

import static org.enhydra.snapperPreviewer.PreviewerServer.encode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.enhydra.snapper.xml.tdv.SummaryDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Preview.po for indexed documents and files parsed on the fly.
 */
class PreviewTest {

    static PreviewerServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new PreviewerServer();
        server.write("readme.txt", "Sample documents.\nThe quick brown fox jumps over the lazy dog.");
        server.write("letters/deep/note.txt", "A <b>note</b> about foxes & hounds.");
        server.index("docs");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    static String preview(String parameters) throws Exception {
        PreviewerServer.Answer answer = server.get("Preview.po?" + parameters);
        assertEquals(200, answer.status());
        return answer.body();
    }

    static SummaryDocument.Summary summary(String parameters) throws Exception {
        // With xsl=none the previewer answers with its XML instead of a transformed page. The
        // content type is checked first, so a failure shows the type that came back.
        PreviewerServer.Answer answer = server.get("Preview.po?xsl=none&" + parameters);
        assertTrue(answer.type().startsWith("text/xml"), answer.type());
        return SummaryDocument.Factory.parse(answer.body()).getSummary();
    }

    @Test
    void welcomePageWithoutPathOrId() throws Exception {
        assertTrue(preview("").contains("For parsing file on fly use"));
    }

    @Test
    void indexedDocumentBySiteAndIdHighlightsTheQuery() throws Exception {
        // Asks for readme.txt by path and takes the second searched parameter, the document's id.
        // That id is then used with the site name to ask for the page.
        String id = summary("fullFilePath=" + encode(server.docs.resolve("readme.txt"))).getSearchedParameters().getParameterArray(1).getValue();
        String page = preview("siteName=docs&id=" + id + "&query=fox");
        assertTrue(page.contains("<h2>readme.txt</h2>"), page);
        assertTrue(page.contains("The quick brown <span class=highlighter>fox</span> jumps"), page);
        // The Modified cell must hold a two-digit day and month, a four-digit year, then hours and
        // minutes.
        assertTrue(page.matches("(?s).*<th>Modified</th><td>\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d</td>.*"), page);
    }

    @Test
    void indexedDocumentByPathAndItsPathParts() throws Exception {
        SummaryDocument.Summary summary = summary("fullFilePath=" + encode(server.docs.resolve("letters/deep/note.txt")) + "&query=note");
        // The first searched parameter is the site name. The partial paths start with letters,
        // then letters/deep, each given as an absolute path.
        assertEquals("docs", summary.getSearchedParameters().getParameterArray(0).getValue());
        assertEquals("letters", summary.getSearchedParameters().getPartialPathsArray(0).getName());
        assertEquals(server.docs + "/letters/deep", summary.getSearchedParameters().getPartialPathsArray(1).getPath());
        // The text is HTML-escaped before the query word is wrapped, so the span stays as markup
        // while the file's own tags are shown as text.
        assertEquals("A &lt;b&gt;<span class=highlighter>note</span>&lt;/b&gt; about foxes &amp; hounds.", summary.getPreview().getContent());
        // 35 B is the byte count: "A <b>note</b> about foxes & hounds." is 35 ASCII characters.
        assertEquals("35 B", summary.getPreview().getSize());
    }

    @Test
    void unknownIndexedPathGivesTheErrorPage() throws Exception {
        // A path under the site root that is not in the index still answers with status 200, but
        // with the error page.
        assertTrue(preview("fullFilePath=" + encode(server.docs.resolve("none.txt"))).contains("document wasn't find in indexer."));
    }

    @Test
    void filesParsedOnTheFly() throws Exception {
        Path docx = server.docs.resolve("report.docx");
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(docx.toFile())) {
            document.createParagraph().createRun().setText("Quarterly report of the docx kind");
            document.write(out);
        }
        Path odt = server.docs.resolve("letter.odt");
        // A minimal ODT: a zip with only the mimetype entry and a content.xml holding one
        // paragraph.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odt.toFile()))) {
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" "
                       + "xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                       + "<text:p>An open letter of the odt kind</text:p></office:text></office:body></office:document-content>")
                          .getBytes(StandardCharsets.UTF_8));
        }
        server.write("page.html", "<html><head><title>Hello page</title></head><body><p>Text of the html kind</p></body></html>");
        server.write("note.rtf", "{\\rtf1\\ansi\\pard Text of the rtf kind\\par}");
        String[][] files = {{"readme.txt", "The quick brown fox"}, {"page.html", "Text of the html kind"},
                            {"report.docx", "Quarterly report of the docx kind"}, {"letter.odt", "An open letter of the odt kind"},
                            {"note.rtf", "Text of the rtf kind"}};
        // Each file is parsed on the fly and must show its own text. The file name leads the
        // failure message.
        for (String[] file : files) {
            String page = preview("parseOnFly=true&fullFilePath=" + encode(server.docs.resolve(file[0])));
            assertTrue(page.contains(file[1]), file[0] + ": " + page);
        }
        // For HTML the page heading comes from the title element, not from the file name.
        assertTrue(preview("parseOnFly=true&fullFilePath=" + encode(server.docs.resolve("page.html"))).contains("<h2>Hello page</h2>"));
    }

    @Test
    void textIsEscapedHighlightedAndLimitedByTheRequest() throws Exception {
        String note = "parseOnFly=true&fullFilePath=" + encode(server.docs.resolve("letters/deep/note.txt"));
        assertTrue(preview(note).contains("A &lt;b&gt;note&lt;/b&gt; about foxes &amp; hounds."));
        assertTrue(preview(note + "&query=hounds").contains("foxes &amp; <span class=highlighter>hounds</span>."));
        // The limit cuts the extracted text to 9 characters, "A <b>note", before escaping. That is
        // why the escaped content ends at note.
        assertEquals("A &lt;b&gt;note", summary(note + "&parserCharacterLimit=9").getPreview().getContent());
    }

    @Test
    void folderOnTheFlyListsItsFilesAndFolders() throws Exception {
        // invite.txt goes next to the deep folder, so letters holds one file and one folder.
        server.write("letters/invite.txt", "Come along.");
        String page = preview("parseOnFly=true&fullFilePath=" + encode(server.docs.resolve("letters")));
        assertTrue(page.contains(">invite.txt</a>"), page);
        assertTrue(page.contains("Come along."), page);
        // A subfolder is shown as a link that previews it on the fly, its name followed by a
        // slash.
        assertTrue(page.contains("fullFilePath=" + encode(server.docs.resolve("letters/deep")) + "\">deep/</a>"), page);
        // invite.txt's text appears before the deep/ link and not after it.
        assertFalse(page.substring(page.indexOf("deep/</a>")).contains("Come along."), page);
        // The container list counts only the direct entries, invite.txt and deep, not
        // deep/note.txt.
        assertEquals(2, summary("parseOnFly=true&fullFilePath=" + encode(server.docs.resolve("letters"))).getPreview().getContainerFileList().sizeOfContainerFileArray(),
                     "an entry a file or folder");
    }

    @Test
    void rawXmlWithXslNone() throws Exception {
        SummaryDocument.Summary summary = summary("parseOnFly=true&fullFilePath=" + encode(server.docs.resolve("readme.txt")));
        assertEquals("readme.txt", summary.getPreview().getTitle());
        // The file type is the extension without its dot.
        assertEquals("txt", summary.getPreview().getFileType());
    }

    @Test
    void errorPageForAnXslOutsideTheXslFolder() throws Exception {
        // An xsl value that leads outside the xsl folder gets the same error page as a missing
        // document.
        String page = preview("parseOnFly=true&xsl=../x&fullFilePath=" + encode(server.docs.resolve("readme.txt")));
        assertTrue(page.contains("document wasn't find in indexer."), page);
    }
}
