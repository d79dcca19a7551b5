/*
 * Wraps the preview page as a lazy DOM. The static initializer builds one shared template document
 * and one shared set of output options. Each buildDocument call creates a lazy document over that
 * template, and its nodes are expanded only when accessed. getElementResult finds the result DIV
 * by its template id and caches it. For a copy, syncWithDocument instead finds the element by
 * walking the cloned nodes for id "result".
 */
package org.enhydra.snapperPreviewer.presentation;

import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.LazyElement;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.lazydom.html.LazyHTMLDocument;
import org.enhydra.xml.lazydom.html.LazyHTMLElement;
import org.enhydra.xml.xmlc.XMLObject;
import org.enhydra.xml.xmlc.dom.XMLCDomFactory;
import org.enhydra.xml.xmlc.dom.XMLCDomFactoryCache;
import org.enhydra.xml.xmlc.dom.lazydom.LazyDomFactory;
import org.enhydra.xml.xmlc.dom.lazydom.LazyHTMLDomFactory;
import org.enhydra.xml.xmlc.html.HTMLObject;
import org.enhydra.xml.xmlc.html.HTMLObjectImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;

/**
 * The preview page: Preview puts the transformed preview into the 'div#result' element.
 */
public class PreviewHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {

    public static final Class XMLC_GENERATED_CLASS = PreviewHTML.class;

    /**
     * The path of the HTML page that this template mirrors, relative to the class path.
     */
    public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/Preview.html";

    /**
     * Must stay above the static initializer, which builds the template with it.
     */
    private static final XMLCDomFactory fDOMFactory = XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

    /**
     * Template id of the DIV created in buildTemplateSubDocument.
     */
    private int resultElementId = 6;
    /**
     * Filled on the first getElementResult call, or by syncWithDocument, and then reused.
     */
    private LazyHTMLElement resultElement;

    /**
     * Set only by buildDocument; the copy constructor and the PreviewHTML(false) constructor leave
     * it null.
     */
    private LazyDocument fLazyDocument;
    private static final OutputOptions fPreFormatOutputOptions;
    private static final TemplateDOM fTemplateDocument;

    static {
        // The template is built once for the class and shared by every instance; each document
        // expands its own nodes from it on demand.
        fTemplateDocument = new TemplateDOM(buildTemplateSubDocument());
        fPreFormatOutputOptions = new OutputOptions();
        fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
        // Keep this equal to the encoding passed to setDocument in buildDocument.
        fPreFormatOutputOptions.setEncoding("ISO-8859-1");
        // Pretty printing is off and spaces are preserved, so the preview markup put into the DIV
        // is written unchanged. Span ids are kept, and the options are marked read-only because
        // every document shares this one object.
        fPreFormatOutputOptions.setPrettyPrinting(false);
        fPreFormatOutputOptions.setPreserveSpace(true);
        fPreFormatOutputOptions.setDropHtmlSpanIds(false);
        fPreFormatOutputOptions.markReadOnly();
    }

    public PreviewHTML() {
        buildDocument();
    }

    /**
     * With false, no document is set, and the caller must call buildDocument or set a document
     * before using the page.
     */
    public PreviewHTML(boolean buildDOM) {
        if (buildDOM) {
            buildDocument();
        }
    }

    public PreviewHTML(PreviewHTML src) {
        // Deep-cloning the source's document keeps its MIME type and encoding; fLazyDocument stays
        // null here, so the result element has to be found among the cloned nodes.
        setDocument((Document)src.getDocument().cloneNode(true), src.getMIMEType(), src.getEncoding());
        syncAccessMethods();
    }

    public void buildDocument() {
        // The factory's template form of createDocument returns a document whose nodes are created
        // from the template ids only when reached.
        fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
        fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);
        setDocument(fLazyDocument, "text/html", "ISO-8859-1");
    }

    /**
     * Ids run 0 for the document, 1 for HTML, then 2 to 8 in document order, attributes and text
     * included.
     */
    private static LazyHTMLDocument buildTemplateSubDocument() {
        LazyHTMLDocument doc = (LazyHTMLDocument)fDOMFactory.createDocument(null, "HTML", null);
        doc.makeTemplateNode(0);
        Element html = doc.getDocumentElement();
        ((LazyElement)html).makeTemplateNode(1);
        ((LazyElement)html).setPreFormattedText("<HTML>");

        Element head = doc.createTemplateElement("HEAD", 2, "<HEAD>");
        html.appendChild(head);
        Element title = doc.createTemplateElement("TITLE", 3, "<TITLE>");
        head.appendChild(title);
        title.appendChild(doc.createTemplateTextNode("Document preview", 4, "Document preview"));

        Element body = doc.createTemplateElement("BODY", 5, "<BODY>");
        html.appendChild(body);
        // The pre-formatted start tag already carries the id; the attribute node (7) and its text
        // (8) give the same id to DOM readers.
        Element div = doc.createTemplateElement("DIV", 6, "<DIV id=\"result\">");
        body.appendChild(div);
        Attr id = doc.createTemplateAttribute("id", 7);
        div.setAttributeNode(id);
        id.appendChild(doc.createTemplateTextNode("result", 8, "result"));
        return doc;
    }

    public org.w3c.dom.Node cloneNode(boolean deep) {
        cloneDeepCheck(deep);
        return new PreviewHTML(this);
    }

    protected final XMLCDomFactory getDomFactory() {
        return fDOMFactory;
    }

    /**
     * Gets the 'div#result' element
     */
    public HTMLElement getElementResult() {
        if (resultElement == null && resultElementId >= 0) {
            // getNodeById expands template node 6, the DIV, in this instance's lazy document.
            resultElement = (LazyHTMLElement)fLazyDocument.getNodeById(resultElementId);
        }
        return resultElement;
    }

    protected void syncWithDocument(Node node) {
        // getAttribute returns "" when no id is present, so equals never sees null. The walk goes
        // on after a match, so the last element with id "result" in document order is kept.
        if (node instanceof Element && ((Element)node).getAttribute("id").equals("result")) {
            resultElementId = 6;
            resultElement = (LazyHTMLElement)node;
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            syncWithDocument(child);
        }
    }
}
