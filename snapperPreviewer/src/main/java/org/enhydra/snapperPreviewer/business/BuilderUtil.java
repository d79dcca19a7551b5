/*
 * Builds the container-file lists and preview fields of the preview XML from search results,
 * container files, PDFs, multi-page pictures and Office files. Texts pass through filter (escapes
 * "<" and ">"), then filterAmp (escapes bare "&" and drops characters XML can't hold), then
 * filterNewLine; filterNewLine has to come last, or filter would escape its "<br/>". createPreview
 * sets the fields of each listed file. The list builders read two per-thread values, the start
 * page and the site name, so setStartPage and setSiteName must be called on the same thread before
 * them. These values stay on the thread until they are set again.
 */
package org.enhydra.snapperPreviewer.business;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapper.api.searching.ResultElement;
import org.enhydra.snapper.parsers.fileparsers.FileParserMaster;
import org.enhydra.snapper.xml.tdv.AbsolutFilePathDocument;
import org.enhydra.snapper.xml.tdv.ContainerFileDocument;
import org.enhydra.snapper.xml.tdv.ContainerFileListDocument;
import org.enhydra.snapper.xml.tdv.PreviewDocument;
import org.enhydra.snapperPreviewer.spec.FileContainerManager;
import org.enhydra.snapperPreviewer.spec.FileContainerManagerFactory;
import org.enhydra.snapperPreviewer.spec.Wrapper;
import org.enhydra.snapperPreviewer.spec.WrapperFactory;

/**
 * Helpers of PreviewBuilder. Texts that go into the preview XML are HTML: filter escapes markup,
 * filterAmp bare ampersands, and the stylesheet writes them as they are.
 */
public class BuilderUtil {

    /** The first page of a PDF that createPDFContainerFileList lists, from 1, for the request of this thread. */
    private static final ThreadLocal<Integer> startPage = ThreadLocal.withInitial(() -> 1);

    /** The site whose credentials download a remote container that createContainerFileList lists, for the request of this thread. */
    private static final ThreadLocal<String> siteName = ThreadLocal.withInitial(() -> "");

    private BuilderUtil() {
    }

    public static void setStartPage(int page) {
        // Pages count from 1, so zero or a negative number gives 1 (0 → 1, 5 → 5).
        startPage.set(Math.max(1, page));
    }

    public static void setSiteName(String site) {
        // Read only by the list builder that uses FileContainerManager, which passes it to
        // getContainerFile to download a remote first part; null is stored as it is.
        siteName.set(site);
    }

    /**
     * Escapes each "&" that doesn't start an entity; drops characters that XML can't hold.
     * Null gives "".
     */
    public static String filterAmp(String text) {
        if (text == null) {
            return "";
        }
        // The first pattern keeps tab, LF and CR but drops the other C0 controls and
        // U+FFFE/U+FFFF. The lookahead leaves known entities alone: "a & b" gives "a &amp; b",
        // "&lt;" and "&#38;" stay, and "&foo;" gives "&amp;foo;". So text that filter has already
        // escaped is not escaped twice.
        return text.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\uFFFE\\uFFFF]", "")
            .replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
    }

    /**
     * With toHtml, escapes "<" and ">" so that text shows as it is in HTML. Null gives "".
     */
    public static String filter(String text, boolean toHtml) {
        if (text == null) {
            return "";
        }
        // Only the angle brackets are escaped here; ampersands are left for filterAmp. For
        // example, "<b>" gives "&lt;b&gt;".
        return toHtml ? text.replace("<", "&lt;").replace(">", "&gt;") : text;
    }

    /** Line breaks become HTML breaks. */
    public static String filterNewLine(String text) {
        // "\r\n" is tried first in the alternation, so a Windows break gives one "<br/>", not two.
        return text == null ? "" : text.replaceAll("\r\n|\r|\n", "<br/>");
    }

    /** Drops the blanks and breaks that the content starts with. */
    public static String filterContentStartNewLine(String text) {
        // Only the start is cleared: "  <br/><br/>Text<br/>" gives "Text<br/>".
        return text == null ? "" : text.replaceFirst("^(\\s|<br/>)+", "");
    }

    /** Replaces every occurrence of the literal text. */
    public static String replaceAll(String text, String from, String to) {
        // A literal replace, not a regular expression, so characters such as "." or "$" in from
        // have no special meaning.
        return text == null ? "" : text.replace(from, to);
    }

    /**
     * Escapes the characters of the query syntax and blanks, so the text is searched as it is.
     */
    public static String filterForQuery(String text) {
        // Unlike the filters, this method doesn't map null to "", so text must not be null.
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            // A backslash goes before each special character and each blank: "c++ a" gives "c\+\+\
            // a".
            if ("\\+-!():^[]\"{}~*?|&/".indexOf(c) != -1 || Character.isWhitespace(c)) {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Indexed content without the title, path, properties and metadata that it may start with,
     * escaped for HTML.
     */
    public static String clearContent(String content, String title, String absolutFilePath, String properties, String metaData) {
        String result = content == null ? "" : content.trim();
        // The parts are stripped in this order, each only if the remaining text starts with it
        // after trimming. For example, content "Report /d/r.txt body" with title "Report" and path
        // "/d/r.txt" gives "body". Blank parts are skipped.
        String[] parts = {title, absolutFilePath, properties, metaData};
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && !parts[i].trim().equals("") && result.startsWith(parts[i].trim())) {
                result = result.substring(parts[i].trim().length()).trim();
            }
        }
        // Ampersands are not escaped here; callers still apply filterAmp.
        return filter(result, true);
    }

    /**
     * The path of a file inside a container or folder: a folder path (ending with a separator)
     * is followed directly, a file path by "|".
     */
    public static String childPath(String path, String inside) {
        // "/a/b/" and "c.txt" give "/a/b/c.txt"; "/a/x.zip" and "c.txt" give "/a/x.zip|c.txt", the
        // syntax FileContainerManagerImpl splits on "|".
        return path.endsWith("/") || path.endsWith("\\") ? path + inside : path + "|" + inside;
    }

    private static String encode(String filtered) {
        try {
            // This undoes the escaping of filter and filterAmp, so the link encodes the raw text.
            // URLEncoder writes a literal "+" as "%2B", so the later replace turns only blanks
            // into "%20": "a &amp; b" gives "a%20%26%20b".
            String text = filtered.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this fallback is not reached.
            return filtered;
        }
    }

    /** The path, and its URL-encoded form for links. */
    public static AbsolutFilePathDocument.AbsolutFilePath createAbsolutFilePath(String path) {
        // The path is stored as the caller gives it, usually already filtered; only the encoded
        // form goes through encode.
        AbsolutFilePathDocument.AbsolutFilePath result = AbsolutFilePathDocument.AbsolutFilePath.Factory.newInstance();
        result.setPath(path);
        result.setEncodedPath(encode(path));
        return result;
    }

    public static ContainerFileDocument.ContainerFile.InsideContainerFilePath createInsideContainerFilePath(String path) {
        ContainerFileDocument.ContainerFile.InsideContainerFilePath result =
            ContainerFileDocument.ContainerFile.InsideContainerFilePath.Factory.newInstance();
        result.setPath(path);
        result.setEncodedPath(encode(path));
        return result;
    }

    /**
     * Sets the given fields of the preview; a null leaves the field out.
     */
    public static PreviewDocument.Preview createPreview(PreviewDocument.Preview preview, String title, String fileType, String absolutFileName,
                                                        String absolutFilePath, String sitePath, String siteName, String size, String lastModified,
                                                        String from, String to, String content, String properties, String metaData, String downloadRoot) {
        // A null argument leaves that field of the given preview unchanged, so values it already
        // has survive. The same object is returned.
        if (title != null) {
            preview.setTitle(title);
        }
        if (fileType != null) {
            preview.setFileType(fileType);
        }
        if (absolutFileName != null) {
            preview.setAbsolutFileName(absolutFileName);
        }
        if (absolutFilePath != null) {
            preview.setAbsolutFilePath(createAbsolutFilePath(absolutFilePath));
        }
        if (sitePath != null) {
            preview.setSitePath(sitePath);
        }
        if (siteName != null) {
            preview.setSiteName(siteName);
        }
        if (size != null) {
            preview.setSize(size);
        }
        if (lastModified != null) {
            preview.setLastModified(lastModified);
        }
        if (from != null) {
            preview.setFrom(from);
        }
        if (to != null) {
            preview.setTo(to);
        }
        if (content != null) {
            preview.setContent(content);
        }
        if (properties != null) {
            preview.setProperties(properties);
        }
        if (metaData != null) {
            preview.setMetaData(metaData);
        }
        if (downloadRoot != null) {
            preview.setDownloadRoot(downloadRoot);
        }
        return preview;
    }

    /**
     * Fills the mail fields from the "name: value" lines of the properties.
     */
    public static PreviewDocument.Preview prepareEmailFiles(PreviewDocument.Preview preview) {
        String properties = preview.getProperties();
        // Null properties give no lines. A trailing "\r" of each line is removed by the trims
        // below.
        String[] lines = properties == null ? new String[0] : properties.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // The separator is ": " with a blank, so "a:b" lines are skipped. The value keeps
            // later colons: "Message-To: x: y" gives "x: y".
            int colon = lines[i].indexOf(": ");
            if (colon == -1) {
                continue;
            }
            String name = lines[i].substring(0, colon).trim();
            String value = lines[i].substring(colon + 2).trim();
            if (name.equals("Message-From")) {
                preview.setFrom(value);
            } else if (name.equals("Message-To")) {
                preview.setTo(value);
            } else if (name.equals("Message-Cc")) {
                preview.setCC(value);
            } else if (name.equals("Message-Bcc")) {
                preview.setBCC(value);
            } else if (name.equals("Message-Recipient-Address")) {
                preview.setRecipient(value);
            } else if ((name.equals("dc:subject") || name.equals("dc:title") || name.equals("subject")) && preview.getSubject() == null) {
                preview.setSubject(value);
            } else if (name.equals("dcterms:created")) {
                preview.setSent(value);
            }
        }
        // This reads the container list as it stands, so it must be called after that list is
        // filled for hasAttachments to be set.
        if (preview.isSetContainerFileList() && preview.getContainerFileList().sizeOfContainerFileArray() > 0) {
            preview.setHasAttachments("true");
        }
        return preview;
    }

    /**
     * Lists the indexed files inside the container or folder, each with its data.
     */
    public static void createContainerFileList(ContainerFileListDocument.ContainerFileList list, ResultElement[] re, String containerPath,
                                               String siteName, String indexDir, String query, Properties sitelist, int showNumberOf) {
        int added = 0;
        for (int i = 0; re != null && i < re.length; i++) {
            String path = re[i].getAbsolutFilePath();
            String inside;
            // Only results whose path continues the container path after "|" or the platform
            // separator are kept. Container "/m/a.zip" with result path "/m/a.zip|b.txt" gives
            // inside path "b.txt".
            if (path.startsWith(containerPath + "|") || path.startsWith(containerPath + File.separator)) {
                inside = path.substring(containerPath.length() + 1);
            } else {
                continue;
            }
            // The limit is checked after the match, so results outside the container don't count;
            // showNumberOf 0 or less lists all.
            if (showNumberOf > 0 && added >= showNumberOf) {
                break;
            }
            ContainerFileDocument.ContainerFile cf = list.addNewContainerFile();
            cf.setLuceneID(re[i].getLuceneID());
            cf.setInsideContainerFilePath(createInsideContainerFilePath(filterAmp(inside)));
            // Content goes through clearContent (escaped), the highlighter, filterAmp and then
            // filterNewLine, so the highlighter receives HTML-escaped text.
            String content = clearContent(re[i].getContent(), re[i].getTitle(), path, re[i].getProperties(), re[i].getMetaData());
            content = SnapperManager.getInstance().getSearcherFactory().newSearcher().hightlightDocumentByID(siteName, indexDir, query, content);
            createPreview(cf.addNewPreview(), filterAmp(re[i].getTitle()), filterAmp(re[i].getFileType()), filterAmp(re[i].getAbsolutFileName()),
                          filterAmp(path), null, siteName, null, null, null, null, filterNewLine(filterAmp(content)),
                          filterAmp(filter(re[i].getProperties(), true)), null, null);
            added++;
        }
    }

    /**
     * Lists the files of the container (an archive, or a mail's attachments) that lie directly in
     * its folder rest ("" for its top), each with its parsed data when toShowData.
     */
    public static void createContainerFileList(ContainerFileListDocument.ContainerFileList list, FileParserMaster parser, String fullFilePath,
                                               String rest, boolean toShowData, int showNumberOf) throws Exception {
        FileContainerManager manager = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
        // init clears what a previous path left, before getContainerFile fills it again.
        manager.init();
        try {
            File container = manager.getContainerFile(fullFilePath, siteName.get());
            Wrapper wrapper = WrapperFactory.getWrapper("org.enhydra.snapperPreviewer.business.WrapperImpl");
            // a msg's attachments go by the wrapper's names
            boolean msg = container.getName().toLowerCase().endsWith(".msg");
            // Element 6 of the data that the wrapper or the parser returns is used as the list of
            // entry names in the container.
            Vector entries = (Vector) (msg ? wrapper.getMsgData(container.getPath(), new Properties(), container)
                : parser.parse(container, SnapperManager.prepareTempPath(), true)).get(6);
            Set<String> names = new LinkedHashSet<String>();
            for (Iterator it = entries.iterator(); it.hasNext();) {
                String name = ((String) it.next()).replace('\\', '/');
                // rest "" matches every entry. The length check skips the folder entry of rest
                // itself.
                if (name.startsWith(rest) && name.length() > rest.length()) {
                    name = name.substring(rest.length());
                    int slash = name.indexOf('/');
                    // Only the first level under rest is kept, with a folder as its name plus "/".
                    // With rest "a/", "a/b/c.txt" gives "b/" and "a/d.txt" gives "d.txt". The
                    // LinkedHashSet merges repeats and keeps first-seen order.
                    names.add(slash == -1 ? name : name.substring(0, slash + 1));
                }
            }
            int added = 0;
            // added grows in the update clause, so folders count toward showNumberOf as well.
            for (Iterator<String> it = names.iterator(); it.hasNext() && (showNumberOf <= 0 || added < showNumberOf); added++) {
                String name = it.next();
                ContainerFileDocument.ContainerFile cf = list.addNewContainerFile();
                cf.setInsideContainerFilePath(createInsideContainerFilePath(filterAmp(name)));
                if (toShowData && !name.endsWith("/")) {
                    // When fullFilePath names a folder such as "x.zip|dir/", childPath appends
                    // directly and gives "x.zip|dir/b.txt".
                    String path = childPath(fullFilePath, name);
                    // a PST's entries are mail numbers, a msg in a msg is read by the wrapper
                    Vector data = container.getName().toLowerCase().endsWith(".pst") ? wrapper.getPSTData(name, new Properties(), container)
                        : msg && name.toLowerCase().endsWith(".msg") ? wrapper.getMsgData(container.getPath() + "|" + name, new Properties(), container)
                        : parser.parse(manager.getContainerFile(path, siteName.get()), SnapperManager.prepareTempPath(), true);
                    // The elements used are 2 as title, 1 as type, 5 as content and 4 as
                    // properties. Content and properties are escaped, then filterAmp'd, and the
                    // content's breaks become "<br/>".
                    createPreview(cf.addNewPreview(), filterAmp((String) data.get(2)), filterAmp((String) data.get(1)), filterAmp(name), filterAmp(path),
                                  null, null, null, null, null, null, filterNewLine(filterAmp(filter((String) data.get(5), true))),
                                  filterAmp(filter((String) data.get(4), true)), null, null);
                }
            }
        } finally {
            // Runs even when listing fails, so the temporary folders of every extraction in this
            // call are removed.
            manager.deleteAllTempFiles();
        }
    }

    /**
     * Lists the pages of the PDF from the start page as "N.jpg", the pictures that ShowPicture
     * renders, with each page's text when toShowData.
     */
    public static void createPDFContainerFileList(ContainerFileListDocument.ContainerFileList list, File pdfFile, String path, int showNumberOf,
                                                  boolean toShowData) throws Exception {
        PDDocument document = PDDocument.load(pdfFile);
        try {
            int pages = document.getNumberOfPages();
            // With 10 pages, start page 3 and showNumberOf 5, last is min(10, 7) = 7, so pages 3
            // to 7 are listed. A start page past the end lists nothing.
            int last = showNumberOf > 0 ? Math.min(pages, startPage.get() + showNumberOf - 1) : pages;
            for (int page = startPage.get(); page <= last; page++) {
                ContainerFileDocument.ContainerFile cf = list.addNewContainerFile();
                cf.setInsideContainerFilePath(createInsideContainerFilePath(page + ".jpg"));
                if (toShowData) {
                    // A new stripper is limited to this single page, so each preview holds only
                    // that page's text.
                    PDFTextStripper stripper = new PDFTextStripper();
                    stripper.setStartPage(page);
                    stripper.setEndPage(page);
                    createPreview(cf.addNewPreview(), "Page " + page, "pdf", page + ".jpg", filterAmp(childPath(path, page + ".jpg")), null, null, null,
                                  null, null, null, filterNewLine(filterAmp(filter(stripper.getText(document), true))), null, null, null);
                }
            }
        } finally {
            // The document is closed in finally, so an exception in text extraction doesn't leave
            // it open.
            document.close();
        }
    }

    /**
     * Lists the pages of a multi-page picture such as a TIFF as "1", "2"...
     */
    public static void createPictureContainerFileList(ContainerFileListDocument.ContainerFileList list, String picturePath, int showNumberOf)
        throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(new File(picturePath));
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                // A file that no ImageIO reader recognises gives an empty list; the stream is
                // still closed by the finally.
                return;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            // Passing true lets the reader scan the whole file to count the images.
            int pages = reader.getNumImages(true);
            // The list always starts at picture 1 and ignores the start page. The names "1",
            // "2"... match PictureManagerImpl.writePictureFromPicture, which reads picture
            // pictureId - 1.
            for (int page = 1; page <= pages && (showNumberOf <= 0 || page <= showNumberOf); page++) {
                list.addNewContainerFile().setInsideContainerFilePath(createInsideContainerFilePath(Integer.toString(page)));
            }
            reader.dispose();
        } finally {
            in.close();
        }
    }

    /**
     * Adds the sheets of an Excel file, or the slides of a PowerPoint file, from the start page
     * (from 1), showNumberOf of them (0: all), each as a preview of its text, in place of the
     * whole document's text.
     */
    public static void appendOfficeFile(String start, PreviewDocument.Preview preview, String path, int showNumberOf, String fileType,
                                        FileParserMaster parser) throws Exception {
        // null or "" gives 1, and "0" or a negative number gives 1. Text that isn't a number
        // throws NumberFormatException.
        int first = start == null || start.equals("") ? 1 : Math.max(1, Integer.parseInt(start));
        // The whole document's text is cleared, so only the per-page previews added below show it.
        preview.setContent("");
        ContainerFileListDocument.ContainerFileList list = preview.addNewContainerFileList();
        Vector<String[]> pages = new Vector<String[]>();
        if (fileType.toLowerCase().startsWith("xls")) {
            // POI opens the file read-only with no password.
            Workbook workbook = WorkbookFactory.create(new File(path), null, true);
            try {
                DataFormatter formatter = new DataFormatter();
                for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                    Sheet sheet = workbook.getSheetAt(i);
                    StringBuilder table = new StringBuilder("<table>");
                    // POI's row and cell iterators go only over defined rows and cells, so blank
                    // cells add no "<td>".
                    for (Row row : sheet) {
                        table.append("<tr>");
                        for (Cell cell : row) {
                            table.append("<td>").append(filterAmp(filter(formatter.formatCellValue(cell), true))).append("</td>");
                        }
                        table.append("</tr>");
                    }
                    pages.add(new String[] {sheet.getSheetName(), table.append("</table>").toString()});
                }
            } finally {
                workbook.close();
            }
        } else {
            SlideShow<?, ?> slideShow = SlideShowFactory.create(new File(path), null, true);
            try {
                for (Slide<?, ?> slide : slideShow.getSlides()) {
                    StringBuilder text = new StringBuilder();
                    for (Shape<?, ?> shape : slide.getShapes()) {
                        if (shape instanceof TextShape) {
                            text.append(((TextShape<?, ?>) shape).getText()).append('\n');
                        }
                    }
                    // Slides are numbered from 1 by the list size. Only text shapes contribute,
                    // one line each, then escaped, with breaks turned into "<br/>".
                    pages.add(new String[] {"Slide " + (pages.size() + 1), filterNewLine(filterAmp(filter(text.toString().trim(), true)))});
                }
            } finally {
                slideShow.close();
            }
        }
        // The window starts at index first - 1. With first 2, showNumberOf 3 and 5 sheets, indexes
        // 1 to 3 give sheets 2 to 4.
        for (int i = first - 1; i < pages.size() && (showNumberOf <= 0 || i < first - 1 + showNumberOf); i++) {
            ContainerFileDocument.ContainerFile cf = list.addNewContainerFile();
            cf.setInsideContainerFilePath(createInsideContainerFilePath(filterAmp(pages.get(i)[0])));
            // The content is already HTML and goes in unchanged; fileType is set as given.
            createPreview(cf.addNewPreview(), filterAmp(pages.get(i)[0]), fileType, null, null, null, null, null, null, null, null,
                          pages.get(i)[1], null, null, null);
        }
    }
}
