// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.*;

/**
 * A page: a Document that hands every DOM call on to the page's own document, set by
 * setDocument, and writes that document as HTML.
 */
public abstract class XMLObjectImpl implements XMLObject {

    /** Elements that HTML writes without an end tag. */
    private static final Set<String> EMPTY_ELEMENTS = new HashSet<>(Arrays.asList(
        "AREA", "BASE", "BR", "COL", "HR", "IMG", "INPUT", "LINK", "META", "PARAM"));

    private Document document;
    private String mimeType;
    private String encoding;

    protected void setDocument(Document document, String mimeType, String encoding) {
        this.document = document;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    public Document getDocument() {
        return document;
    }

    public String getMIMEType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Lets the page find its access-method nodes again in the document it was given.
     */
    protected void syncAccessMethods() {
        syncWithDocument(document);
    }

    protected abstract void syncWithDocument(Node node);

    /**
     * A page can only be copied whole.
     */
    protected void cloneDeepCheck(boolean deep) {
        if (!deep) {
            throw new UnsupportedOperationException("A page can only be cloned deep");
        }
    }

    /**
     * Replaces the children of the element with one text node.
     */
    protected void doSetText(Element element, String text) {
        while (element.getFirstChild() != null) {
            element.removeChild(element.getFirstChild());
        }
        element.appendChild(document.createTextNode(text));
    }

    /**
     * The page as HTML. Text is escaped, a CDATA section is written as it stands; characters
     * that the page's encoding can't hold become numeric character references.
     */
    public String toDocument() {
        StringBuilder out = new StringBuilder();
        write(document.getDocumentElement(), out, Charset.forName(encoding).newEncoder());
        return out.toString();
    }

    private static void write(Node node, StringBuilder out, CharsetEncoder encoder) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            String name = node.getNodeName();
            out.append('<').append(name);
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                out.append(' ').append(attributes.item(i).getNodeName()).append("=\"");
                append(attributes.item(i).getNodeValue(), out, encoder, true);
                out.append('"');
            }
            out.append('>');
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                write(child, out, encoder);
            }
            if (!EMPTY_ELEMENTS.contains(name.toUpperCase())) {
                out.append("</").append(name).append('>');
            }
        } else if (node.getNodeType() == Node.TEXT_NODE) {
            append(node.getNodeValue(), out, encoder, true);
        } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
            append(node.getNodeValue(), out, encoder, false);
        }
    }

    private static void append(String text, StringBuilder out, CharsetEncoder encoder, boolean escape) {
        text.codePoints().forEach(c -> {
            if (escape && c == '&') {
                out.append("&amp;");
            } else if (escape && c == '<') {
                out.append("&lt;");
            } else if (escape && c == '>') {
                out.append("&gt;");
            } else if (escape && c == '"') {
                out.append("&quot;");
            } else if (encoder.canEncode(new String(Character.toChars(c)))) {
                out.appendCodePoint(c);
            } else {
                out.append("&#").append(c).append(';');
            }
        });
    }

    // The Document and Node members, handed on to the page's document.
    public Node cloneNode(boolean deep) { return document.cloneNode(deep); }
    public boolean getStrictErrorChecking() { return document.getStrictErrorChecking(); }
    public boolean getXmlStandalone() { return document.getXmlStandalone(); }
    public boolean hasAttributes() { return document.hasAttributes(); }
    public boolean hasChildNodes() { return document.hasChildNodes(); }
    public boolean isDefaultNamespace(String a0) { return document.isDefaultNamespace(a0); }
    public boolean isEqualNode(Node a0) { return document.isEqualNode(a0); }
    public boolean isSameNode(Node a0) { return document.isSameNode(a0); }
    public boolean isSupported(String a0, String a1) { return document.isSupported(a0, a1); }
    public Object getFeature(String a0, String a1) { return document.getFeature(a0, a1); }
    public Object getUserData(String a0) { return document.getUserData(a0); }
    public Object setUserData(String a0, Object a1, UserDataHandler a2) { return document.setUserData(a0, a1, a2); }
    public String getBaseURI() { return document.getBaseURI(); }
    public String getDocumentURI() { return document.getDocumentURI(); }
    public String getInputEncoding() { return document.getInputEncoding(); }
    public String getLocalName() { return document.getLocalName(); }
    public String getNamespaceURI() { return document.getNamespaceURI(); }
    public String getNodeName() { return document.getNodeName(); }
    public String getNodeValue() { return document.getNodeValue(); }
    public String getPrefix() { return document.getPrefix(); }
    public String getTextContent() { return document.getTextContent(); }
    public String getXmlEncoding() { return document.getXmlEncoding(); }
    public String getXmlVersion() { return document.getXmlVersion(); }
    public String lookupNamespaceURI(String a0) { return document.lookupNamespaceURI(a0); }
    public String lookupPrefix(String a0) { return document.lookupPrefix(a0); }
    public Attr createAttribute(String a0) { return document.createAttribute(a0); }
    public Attr createAttributeNS(String a0, String a1) { return document.createAttributeNS(a0, a1); }
    public CDATASection createCDATASection(String a0) { return document.createCDATASection(a0); }
    public Comment createComment(String a0) { return document.createComment(a0); }
    public DOMConfiguration getDomConfig() { return document.getDomConfig(); }
    public DOMImplementation getImplementation() { return document.getImplementation(); }
    public Document getOwnerDocument() { return document.getOwnerDocument(); }
    public DocumentFragment createDocumentFragment() { return document.createDocumentFragment(); }
    public DocumentType getDoctype() { return document.getDoctype(); }
    public Element createElement(String a0) { return document.createElement(a0); }
    public Element createElementNS(String a0, String a1) { return document.createElementNS(a0, a1); }
    public Element getDocumentElement() { return document.getDocumentElement(); }
    public Element getElementById(String a0) { return document.getElementById(a0); }
    public EntityReference createEntityReference(String a0) { return document.createEntityReference(a0); }
    public NamedNodeMap getAttributes() { return document.getAttributes(); }
    public Node adoptNode(Node a0) { return document.adoptNode(a0); }
    public Node appendChild(Node a0) { return document.appendChild(a0); }
    public Node getFirstChild() { return document.getFirstChild(); }
    public Node getLastChild() { return document.getLastChild(); }
    public Node getNextSibling() { return document.getNextSibling(); }
    public Node getParentNode() { return document.getParentNode(); }
    public Node getPreviousSibling() { return document.getPreviousSibling(); }
    public Node importNode(Node a0, boolean a1) { return document.importNode(a0, a1); }
    public Node insertBefore(Node a0, Node a1) { return document.insertBefore(a0, a1); }
    public Node removeChild(Node a0) { return document.removeChild(a0); }
    public Node renameNode(Node a0, String a1, String a2) { return document.renameNode(a0, a1, a2); }
    public Node replaceChild(Node a0, Node a1) { return document.replaceChild(a0, a1); }
    public NodeList getChildNodes() { return document.getChildNodes(); }
    public NodeList getElementsByTagName(String a0) { return document.getElementsByTagName(a0); }
    public NodeList getElementsByTagNameNS(String a0, String a1) { return document.getElementsByTagNameNS(a0, a1); }
    public ProcessingInstruction createProcessingInstruction(String a0, String a1) { return document.createProcessingInstruction(a0, a1); }
    public Text createTextNode(String a0) { return document.createTextNode(a0); }
    public short compareDocumentPosition(Node a0) { return document.compareDocumentPosition(a0); }
    public short getNodeType() { return document.getNodeType(); }
    public void normalize() { document.normalize(); }
    public void normalizeDocument() { document.normalizeDocument(); }
    public void setDocumentURI(String a0) { document.setDocumentURI(a0); }
    public void setNodeValue(String a0) { document.setNodeValue(a0); }
    public void setPrefix(String a0) { document.setPrefix(a0); }
    public void setStrictErrorChecking(boolean a0) { document.setStrictErrorChecking(a0); }
    public void setTextContent(String a0) { document.setTextContent(a0); }
    public void setXmlStandalone(boolean a0) { document.setXmlStandalone(a0); }
    public void setXmlVersion(String a0) { document.setXmlVersion(a0); }
}
