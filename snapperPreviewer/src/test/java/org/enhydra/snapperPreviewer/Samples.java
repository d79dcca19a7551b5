/*
 * Builds sample files for the previewer tests: zip and tar archives (plain, gzip or bzip2), a MIME
 * mail, an Outlook message nested in another, multi-page PDFs, TIFFs, workbooks, slide shows and
 * pictures. Each file writer takes its target path and returns it, so calls can be nested, as in
 * zip(file, "doc.pdf", pdf(...)). Archive contents are given as name and content pairs. A content
 * is either a String, written as UTF-8, or a Path, whose bytes are copied.
 */
package org.enhydra.snapperPreviewer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TextBox;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Test files made on the fly: archives, mails, PDF, TIFF, pictures and Office files.
 */
public class Samples {

    public static Path zip(Path file, Object... namesAndContents) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
            // Arguments alternate name and content: ("a.txt", "hi", "b.pdf", path) gives two
            // entries.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) namesAndContents[i]));
                zip.write(bytes(namesAndContents[i + 1]));
            }
        }
        return file;
    }

    public static Path tar(Path file, Object... namesAndContents) throws IOException {
        OutputStream out = Files.newOutputStream(file);
        String name = file.getFileName().toString();
        // Compression follows the name: x.tar.gz is gzipped, x.tar.bz2 is bzip2-compressed,
        // anything else is plain tar. Closing tar closes the wrapper and the file.
        out = name.endsWith(".gz") ? new GZIPOutputStream(out) : name.endsWith(".bz2") ? new BZip2CompressorOutputStream(out) : out;
        // 10240 is the tar block size in bytes.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(out, 10240)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                byte[] content = bytes(namesAndContents[i + 1]);
                TarArchiveEntry entry = new TarArchiveEntry((String) namesAndContents[i]);
                // The size is set before putArchiveEntry because the tar header written there
                // records it.
                entry.setSize(content.length);
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
        }
        return file;
    }

    private static byte[] bytes(Object content) throws IOException {
        return content instanceof Path ? Files.readAllBytes((Path) content) : ((String) content).getBytes(StandardCharsets.UTF_8);
    }

    /** A mail with a text body and one text attachment. */
    public static Path eml(Path file, String subject, String body, String attachmentName, String attachment) throws IOException {
        // The sender, recipients and date are fixed. Parts are split by boundary b1 with CRLF line
        // ends: the text body first, then the attachment, named in both Content-Type and
        // Content-Disposition.
        String mail = "From: Alice <alice@example.com>\r\nTo: Bob <bob@example.com>\r\nCc: carol@example.com\r\nSubject: " + subject
                      + "\r\nDate: Tue, 1 Dec 2026 10:00:00 +0000\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
                      + "--b1\r\nContent-Type: text/plain\r\n\r\n" + body + "\r\n--b1\r\nContent-Type: text/plain; name=\"" + attachmentName
                      + "\"\r\nContent-Disposition: attachment; filename=\"" + attachmentName + "\"\r\n\r\n" + attachment + "\r\n--b1--\r\n";
        return Files.write(file, mail.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An Outlook mail with the subject whose one attachment, named name, is the Outlook mail msg
     * embedded as a message; the rest is copied from msg. Neither has Cc or Bcc, and the outer one,
     * as a draft, no sent date (it has no property stream).
     */
    public static Path msgInMsg(Path file, Path msg, String subject, String name) throws IOException {
        // The inner message is opened read-only. Both file systems are closed after outer is
        // written.
        try (POIFSFileSystem inner = new POIFSFileSystem(msg.toFile(), true); POIFSFileSystem outer = new POIFSFileSystem()) {
            // Copies the inner message's top-level entries except its attachments, its property
            // stream and the streams matching 0E0[23].
            copy(inner.getRoot(), outer.getRoot(), "__attach.*|__properties.*|__substg1.0_0E0[23].*", false);
            // The new subject stream holds the text as UTF-16LE with no terminator.
            outer.createOrUpdateDocument(new ByteArrayInputStream(subject.getBytes(StandardCharsets.UTF_16LE)), "__substg1.0_0037001F");
            // The one attachment, numbered 00000000.
            DirectoryEntry attachment = outer.createDirectory("__attach_version1.0_#00000000");
            attachment.createDocument("__substg1.0_3707001F", new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_16LE)));
            // an 8-byte header, then PR_ATTACH_METHOD (0x3705, a long) = 5, an embedded message
            attachment.createDocument("__properties_version1.0", new ByteArrayInputStream(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 5, 0x37, 6, 0, 0, 0,
                5, 0, 0, 0, 0, 0, 0, 0}));
            // The whole inner message goes into the attachment's embedded-message folder with
            // embedded=true, which shortens its property stream header. Its nameid entries and
            // 0E0[23] streams are left out.
            copy(inner.getRoot(), attachment.createDirectory("__substg1.0_3701000D"), "__nameid.*|__substg1.0_0E0[23].*", true);
            try (OutputStream out = Files.newOutputStream(file)) {
                outer.writeFilesystem(out);
            }
        }
        return file;
    }

    /** Copies the entries but those whose names match skip; an embedded message's property stream has a 24-byte header, a top-level one 32. */
    private static void copy(DirectoryEntry from, DirectoryEntry to, String skip, boolean embedded) throws IOException {
        // Subfolders are copied with embedded false, so only a property stream directly in the
        // first folder is shortened. The skip pattern applies at every depth.
        for (Entry entry : from) {
            if (entry.getName().matches(skip)) {
                continue;
            } else if (entry instanceof DirectoryEntry) {
                copy((DirectoryEntry) entry, to.createDirectory(entry.getName()), skip, false);
            } else {
                byte[] data = new DocumentInputStream((DocumentEntry) entry).readAllBytes();
                if (embedded && entry.getName().equals("__properties_version1.0")) {
                    // Drops bytes 24 to 31: the entries from offset 32 move down to 24, then the
                    // last 8 bytes are cut. A 48-byte stream becomes 40 bytes, keeping all 16
                    // bytes of entries.
                    System.arraycopy(data, 32, data, 24, data.length - 32);
                    data = Arrays.copyOf(data, data.length - 8);
                }
                to.createDocument(entry.getName(), new ByteArrayInputStream(data));
            }
        }
    }

    /** A PDF whose page N says "Page N of the pdf". */
    public static Path pdf(Path file, int pages) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                // A page of PDFBox's default size. The text sits 72 points from the left and 700
                // up, in 24-point Helvetica.
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 24);
                    text.newLineAtOffset(72, 700);
                    text.showText("Page " + i + " of the pdf");
                    text.endText();
                }
            }
            document.save(file.toFile());
        }
        return file;
    }

    /** A picture of width x height in one colour. */
    public static BufferedImage picture(int width, int height, Color color) {
        // TYPE_INT_RGB has no alpha, so the picture is opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    public static Path picture(Path file, String format, BufferedImage image) throws IOException {
        // format names an ImageIO writer, such as png or jpg.
        ImageIO.write(image, format, file.toFile());
        return file;
    }

    /** A TIFF with one page per picture. */
    public static Path tiff(Path file, BufferedImage... pages) throws IOException {
        // Takes the first writer registered for tiff. The sequence calls put each picture on its
        // own page.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (BufferedImage page : pages) {
                writer.writeToSequence(new IIOImage(page, null, null), null);
            }
            writer.endWriteSequence();
        }
        return file;
    }

    /** A workbook (xls or xlsx by the name) whose sheet N holds "Cell of sheet N". */
    public static Path workbook(Path file, int sheets) throws IOException {
        // The choice is by suffix: report.xls gets HSSF, while report.xlsx or any other name gets
        // XSSF.
        try (Workbook workbook = file.toString().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
             OutputStream out = new FileOutputStream(file.toFile())) {
            for (int i = 1; i <= sheets; i++) {
                // Sheets are named Sheet1, Sheet2 and so on, each with its text in the first cell.
                workbook.createSheet("Sheet" + i).createRow(0).createCell(0).setCellValue("Cell of sheet " + i);
            }
            workbook.write(out);
        }
        return file;
    }

    /** A slide show (ppt or pptx by the name) whose slide N says "Text of slide N". */
    public static Path slideShow(Path file, int slides) throws IOException {
        // A name ending in .ppt gets HSLF; pptx or any other name gets XSLF.
        try (SlideShow<?, ?> show = file.toString().endsWith(".ppt") ? new HSLFSlideShow() : new XMLSlideShow();
             OutputStream out = new FileOutputStream(file.toFile())) {
            for (int i = 1; i <= slides; i++) {
                TextBox<?, ?> box = show.createSlide().createTextBox();
                box.setText("Text of slide " + i);
                // A box 400 by 100 placed at 50,50 on the slide.
                box.setAnchor(new java.awt.Rectangle(50, 50, 400, 100));
            }
            show.write(out);
        }
        return file;
    }

    public static byte[] png(BufferedImage image) throws IOException {
        // Encodes to PNG in memory; RemoteTest serves these bytes over HTTP and FTP.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
