package org.enhydra.snapperPreviewer.business;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.poi.hsmf.MAPIMessage;
import org.apache.poi.hsmf.datatypes.AttachmentChunks;
import org.apache.tika.extractor.EmbeddedDocumentExtractor;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapperPreviewer.spec.Download;
import org.enhydra.snapperPreviewer.spec.DownloadFactory;
import org.enhydra.snapperPreviewer.spec.FileContainerManager;
import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extracts files from containers (archives, mails with attachments) with Apache Tika: in
 * "a.zip|b.zip|c.txt" each part after a "|" names an entry of the file before it. A last part
 * that names a folder of the container is the rest of the path; one after a file that holds no
 * entries (such as a page of a TIFF) is left to the caller. The attachments of a msg, and of
 * the msgs attached to it, go by the names that WrapperImpl lists. A remote first part is downloaded
 * with the credentials that siteName or the settings give.
 */
public class FileContainerManagerImpl implements FileContainerManager {

    private Vector<File> tempDirs = new Vector<File>();
    private String restOfFilePath = "";
    private String typeOfFile = "";
    private String typeOfContainerFile = null;

    public void init() {
        restOfFilePath = "";
        typeOfFile = "";
        typeOfContainerFile = null;
    }

    /**
     * The time of the request that the files are extracted for; each extraction has a folder of
     * its own, so nothing depends on it.
     */
    public void setCurrentTime(long currentTime) {
    }

    public File getContainerFile(String path, String siteName) throws Exception {
        init();
        String[] parts = path.split("\\|");
        File current = new File(parts[0]);
        if (parts[0].startsWith("ftp") || parts[0].startsWith("http")) {
            Download download = DownloadFactory.getDownload("org.enhydra.snapperPreviewer.business.DownloadImpl");
            String type = extension(parts[0]);
            current = parts[0].startsWith("ftp") ? download.downloadFtpFile(parts[0], type, siteName)
                : download.downloadWebDavFile(parts[0], type, siteName);
        }
        if (current == null || !current.isFile()) {
            throw new FileNotFoundException(parts[0]);
        }
        for (int i = 1; i < parts.length; i++) {
            Vector<String> entries = new Vector<String>();
            File extracted;
            if (extension(current.getName()).equalsIgnoreCase("msg")) {
                // the attachments of a msg go by WrapperImpl's names; an attached msg is followed inside
                MAPIMessage msg = new MAPIMessage(current);
                try {
                    AttachmentChunks attachment = WrapperImpl.findAttachment(msg, parts[i]);
                    while (attachment != null && attachment.getEmbeddedMessage() != null && i < parts.length - 1) {
                        attachment = WrapperImpl.findAttachment(attachment.getEmbeddedMessage(), parts[++i]);
                    }
                    if (attachment == null || attachment.getAttachData() == null) {
                        throw new FileNotFoundException(parts[i] + " in " + parts[0]);
                    }
                    File dir = new File(SnapperManager.prepareTempPath());
                    tempDirs.add(dir);
                    extracted = new File(dir, new File(parts[i]).getName());
                    Files.write(extracted.toPath(), attachment.getAttachData().getValue());
                } finally {
                    msg.close();
                }
            } else {
                extracted = extract(current, parts[i].replace('\\', '/'), entries);
            }
            if (extracted == null) {
                String folder = parts[i].replace('\\', '/');
                folder = folder.endsWith("/") ? folder : folder + "/";
                boolean isFolder = false;
                for (int j = 0; j < entries.size(); j++) {
                    isFolder |= entries.get(j).startsWith(folder);
                }
                if (i == parts.length - 1 && (isFolder || entries.isEmpty())) {
                    restOfFilePath = isFolder ? folder : parts[i];
                    break;
                }
                throw new FileNotFoundException(parts[i] + " in " + parts[0]);
            }
            typeOfContainerFile = extension(current.getName());
            current = extracted;
        }
        typeOfFile = extension(current.getName());
        return current;
    }

    /**
     * Copies the entry of the container into a new temporary folder and returns it, or null
     * when the container has no such entry; entries receives the names of all its entries.
     */
    private File extract(File container, final String entry, final Vector<String> entries) throws Exception {
        final File dir = new File(SnapperManager.prepareTempPath());
        tempDirs.add(dir);
        final File[] result = new File[1];
        ParseContext context = new ParseContext();
        context.set(EmbeddedDocumentExtractor.class, new EmbeddedDocumentExtractor() {
            public boolean shouldParseEmbedded(Metadata metadata) {
                return true;
            }

            public void parseEmbedded(InputStream stream, ContentHandler handler, Metadata metadata, boolean outputHtml)
                throws java.io.IOException {
                String name = metadata.get(Metadata.RESOURCE_NAME_KEY);
                if (name == null) {
                    return;
                }
                name = name.replace('\\', '/');
                entries.add(name);
                if (name.equals(entry) && result[0] == null) {
                    File file = new File(dir, name.substring(name.lastIndexOf('/') + 1));
                    Files.copy(stream, file.toPath());
                    result[0] = file;
                }
            }
        });
        // A compressed file names its content after its own name.
        Metadata metadata = new Metadata();
        metadata.set(Metadata.RESOURCE_NAME_KEY, container.getName());
        InputStream in = TikaInputStream.get(container.toPath());
        try {
            new AutoDetectParser().parse(in, new DefaultHandler(), metadata, context);
        } finally {
            in.close();
        }
        return result[0];
    }

    private static String extension(String name) {
        return name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.') + 1);
    }

    public String getRestOfFilePath() {
        return restOfFilePath;
    }

    public String getTypeOfFile() {
        return typeOfFile;
    }

    public String getTypeOfContainerFile() {
        return typeOfContainerFile;
    }

    public void deleteAllTempFiles() {
        for (int i = 0; i < tempDirs.size(); i++) {
            FinalDeleter.deleteDir(tempDirs.get(i));
        }
        tempDirs.clear();
    }
}
