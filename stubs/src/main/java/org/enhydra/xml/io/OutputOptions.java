// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.io;

/**
 * Options of a page's output. The pages set them; a page is written as HTML in its encoding
 * whatever they say, so they are taken and not kept.
 */
public class OutputOptions {

    public static final String FORMAT_AUTO = "auto";

    public void markReadOnly() {
    }

    public void setEncoding(String encoding) {
    }

    public void setFormat(String format) {
    }

    public void setPrettyPrinting(boolean value) {
    }

    public void setEnableXHTMLCompatibility(boolean value) {
    }

    public void setUseAposEntity(boolean value) {
    }

    public void setIndentSize(int value) {
    }

    public void setPreserveSpace(boolean value) {
    }

    public void setOmitXMLHeader(boolean value) {
    }

    public void setOmitDocType(boolean value) {
    }

    public void setOmitEncoding(boolean value) {
    }

    public void setDropHtmlSpanIds(boolean value) {
    }

    public void setOmitAttributeCharEntityRefs(boolean value) {
    }

    public void setPublicId(String value) {
    }

    public void setSystemId(String value) {
    }

    public void setMIMEType(String value) {
    }
}
