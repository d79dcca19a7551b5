// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.parsers.fileparsers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.io.input.CloseShieldInputStream;
import org.apache.tika.exception.EncryptedDocumentException;
import org.apache.tika.exception.TikaException;
import org.apache.tika.extractor.EmbeddedDocumentExtractor;
import org.apache.tika.extractor.ParsingEmbeddedDocumentExtractor;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.sax.BodyContentHandler;
import org.apache.tika.sax.ContentHandlerDecorator;
import org.apache.tika.sax.EmbeddedContentHandler;
import org.apache.tika.sax.TeeContentHandler;
import org.apache.tika.sax.ToHTMLContentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Parses a file with Apache Tika into the Vector that the previewer reads: 0 path, 1 type
 * (extension), 2 title, 3 last modified (ms), 4 properties, 5 content, 6 Vector of the inside
 * paths (container entries, attachments; the mails of a PST by number from 1), 7 the content as
 * HTML or "", 8 "html" or "".
 */
public class FileParserMaster {

    /** Extensions whose limit counts pages (PDF pages, sheets, slides); the others count characters. */
    private static final List<String> PAGE_LIMITED = Arrays.asList("pdf", "ppt", "pptx", "docx", "xlsx");

    private Properties prop = new Properties();
    private Properties limit = new Properties();
    private Properties conversionTypes = new Properties();
    private long fileSizeLimit = 0;
    private long timeLimit = 0;
    private boolean indexContent = true;
    private boolean indexUnknownFileTypes = true;
    private int source = 0;

    /** Known file types: extension to parser name. */
    public void setProp(Properties prop) {
        this.prop = prop;
    }

    /** Limits per extension ("oo" for OpenDocument): pages or characters, 0 for none. */
    public void setLimit(Properties limit) {
        this.limit = limit;
    }

    /** Extensions whose content is given as HTML too (index 7). */
    public void setConversionTypes(Properties conversionTypes) {
        this.conversionTypes = conversionTypes;
    }

    /** Bytes; a larger file is not parsed. 0 for no limit. */
    public void setFileSizeLimit(long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    /** Milliseconds after which parsing stops with the content read so far; 0 for none. */
    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setIndexContent(boolean indexContent) {
        this.indexContent = indexContent;
    }

    /** Whether the content of a file whose extension setProp doesn't name is read. */
    public void setIndexUnknownFileTypes(boolean indexUnknownFileTypes) {
        this.indexUnknownFileTypes = indexUnknownFileTypes;
    }

    /** 1 parses for a preview that shows a PDF's pages as pictures, so its text isn't read; 0 reads all. */
    public void setSource(int source) {
        this.source = source;
    }

    // Settings of the engine's own parsers and converters, which Tika has no use for.
    public void setIndexDirectory(boolean indexDirectory) {
    }

    public void setConversionPath(String conversionPath) {
    }

    public void setAdditionalParameters(HashMap<String, String> additionalParameters) {
    }

    public void close() {
    }

    public Vector parse(File file, String tempDir, boolean withContent) throws FileParserException {
        if (fileSizeLimit > 0 && file.length() > fileSizeLimit) {
            FileParserException e = new FileParserException("File too big for preview");
            e.setFileName(file.getPath());
            throw e;
        }
        String name = file.getName();
        final String type = name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        Metadata metadata = new Metadata();
        metadata.set(Metadata.RESOURCE_NAME_KEY, name);
        Vector<String> inside = new Vector<>();
        BodyContentHandler text = new BodyContentHandler(-1);
        ToHTMLContentHandler html = new ToHTMLContentHandler();
        boolean toHtml = conversionTypes.containsKey(type);
        if (withContent && indexContent && (indexUnknownFileTypes || prop.containsKey(type)) && !(source == 1 && type.equals("pdf"))) {
            String max = limit.getProperty(type.startsWith("od") ? "oo" : type, "0");
            Limiter limiter = new Limiter(toHtml ? new TeeContentHandler(text, html) : text,
                                          PAGE_LIMITED.contains(type), Integer.parseInt(max.trim()));
            final AutoDetectParser parser = new AutoDetectParser();
            final ParseContext context = new ParseContext();
            // A part with a name (an entry, an attachment) is listed; one without (a mail's body) is content.
            context.set(EmbeddedDocumentExtractor.class, new ParsingEmbeddedDocumentExtractor(context) {
                public void parseEmbedded(InputStream stream, ContentHandler handler, Metadata embedded, boolean outputHtml)
                    throws SAXException, IOException {
                    String entry = embedded.get(Metadata.RESOURCE_NAME_KEY);
                    if (entry == null) {
                        try {
                            parser.parse(new CloseShieldInputStream(stream), new EmbeddedContentHandler(new BodyContentHandler(handler)),
                                         embedded, context);
                        } catch (TikaException e) {
                            throw new IOException(e);
                        }
                    } else if (!type.equals("pst")) {
                        inside.add(entry);
                    } else if (embedded.get("Message:From-Email") != null) {
                        inside.add(Integer.toString(inside.size() + 1));
                    }
                }
            });
            try (InputStream in = TikaInputStream.get(file.toPath())) {
                parser.parse(in, limiter, metadata, context);
            } catch (EncryptedDocumentException e) {
                PasswordProtectedException p = new PasswordProtectedException();
                p.setFileName(file.getPath());
                throw p;
            } catch (Exception e) {
                if (!limiter.stopped) {
                    FileParserException f = new FileParserException(e.getMessage());
                    f.setFileName(file.getPath());
                    throw f;
                }
            }
        }
        StringBuilder properties = new StringBuilder();
        for (String key : new TreeSet<>(Arrays.asList(metadata.names()))) {
            if (!key.startsWith("X-Parsed-By") && !key.equals(Metadata.RESOURCE_NAME_KEY)) {
                properties.append(key).append(": ").append(String.join(", ", metadata.getValues(key))).append('\n');
            }
        }
        String title = metadata.get(TikaCoreProperties.TITLE);
        Vector<Object> result = new Vector<>();
        result.add(file.getPath());
        result.add(type);
        result.add(title == null || title.trim().isEmpty() ? name : title.trim());
        result.add(Long.toString(file.lastModified()));
        result.add(properties.toString());
        result.add(text.toString());
        result.add(inside);
        String page = html.toString();
        result.add(toHtml ? page.substring(page.indexOf("<body>") + 6, Math.max(page.indexOf("<body>") + 6, page.lastIndexOf("</body>"))) : "");
        result.add(toHtml ? "html" : "");
        return result;
    }

    /**
     * Stops parsing once the page or character limit or the time limit is reached.
     */
    private class Limiter extends ContentHandlerDecorator {

        private final boolean countPages;
        private final int max;
        private final long deadline;
        private int count = 0;
        boolean stopped = false;

        Limiter(ContentHandler handler, boolean countPages, int max) {
            super(handler);
            this.countPages = countPages;
            this.max = max;
            this.deadline = timeLimit > 0 ? System.currentTimeMillis() + timeLimit : Long.MAX_VALUE;
        }

        private void stop() throws SAXException {
            stopped = true;
            throw new SAXException("Limit reached");
        }

        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            String kind = atts.getValue("class");
            if (countPages && max > 0 && "div".equals(localName) && ("page".equals(kind) || "slide-content".equals(kind))
                && ++count > max) {
                stop();
            }
            super.startElement(uri, localName, qName, atts);
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            if (System.currentTimeMillis() > deadline) {
                stop();
            }
            if (!countPages && max > 0 && count + length > max) {
                super.characters(ch, start, max - count);
                stop();
            }
            count += countPages ? 0 : length;
            super.characters(ch, start, length);
        }
    }
}
