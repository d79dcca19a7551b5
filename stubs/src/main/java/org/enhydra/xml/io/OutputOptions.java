// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of a page's output.
 */
public class OutputOptions {

    public static final String FORMAT_AUTO = "auto";

    private final Map<String, Object> options = new HashMap<>();

    private void set(String name, Object value) {
        options.put(name, value);
    }

    /** The pages mark their options read-only once set; nothing sets them later. */
    public void markReadOnly() {
    }

    public void setEncoding(String encoding) {
        set("encoding", encoding);
    }

    public void setFormat(String format) {
        set("format", format);
    }

    public void setPrettyPrinting(boolean value) {
        set("prettyPrinting", value);
    }

    public void setEnableXHTMLCompatibility(boolean value) {
        set("enableXHTMLCompatibility", value);
    }

    public void setUseAposEntity(boolean value) {
        set("useAposEntity", value);
    }

    public void setIndentSize(int value) {
        set("indentSize", value);
    }

    public void setPreserveSpace(boolean value) {
        set("preserveSpace", value);
    }

    public void setOmitXMLHeader(boolean value) {
        set("omitXMLHeader", value);
    }

    public void setOmitDocType(boolean value) {
        set("omitDocType", value);
    }

    public void setOmitEncoding(boolean value) {
        set("omitEncoding", value);
    }

    public void setDropHtmlSpanIds(boolean value) {
        set("dropHtmlSpanIds", value);
    }

    public void setOmitAttributeCharEntityRefs(boolean value) {
        set("omitAttributeCharEntityRefs", value);
    }

    public void setPublicId(String value) {
        set("publicId", value);
    }

    public void setSystemId(String value) {
        set("systemId", value);
    }

    public void setMIMEType(String value) {
        set("mimeType", value);
    }
}
