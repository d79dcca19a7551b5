/*
 * Builds one shared HTML page template when the class loads, and gives each instance its own
 * lazily expanded document made from that template. The page has a title, a white body and a
 * centered table of usage and supported-format notes. The static block first builds the template
 * through buildTemplateSubDocument and then fixes the output options. buildDocument later pairs
 * each new document with that template and those options as text/html in ISO-8859-1. The copy
 * constructor and cloneNode deep-clone the source's document instead of rebuilding from the
 * template, so no two instances hold the same DOM tree.
 */
package org.enhydra.snapperPreviewer.presentation;

import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.LazyElement;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.lazydom.html.LazyHTMLDocument;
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

public class PictureInfoHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {

    /**
     * Public constants giving this class and the HTML source path that the page corresponds to.
     */
    public static final Class XMLC_GENERATED_CLASS = org.enhydra.snapperPreviewer.presentation.
                                                     PictureInfoHTML.class;
    public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/PictureInfo.html";

    /**
     * One factory serves both the static template build and every per-instance document. It is
     * declared above the static block, and static initializers run in textual order, so it is
     * already set when buildTemplateSubDocument calls it; moving it below the block would leave it
     * null at that point.
     */
    private static final XMLCDomFactory fDOMFactory =
        XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

    /**
     * Set by buildDocument; the copy constructor sets a document through setDocument without
     * touching this field.
     */
    private LazyDocument fLazyDocument;
    /**
     * One options object serves the documents of all instances, so the static block makes it
     * read-only once configured.
     */
    private static final org.enhydra.xml.io.OutputOptions fPreFormatOutputOptions;
    /**
     * Wraps the template tree built once per class load; each instance's document is created from
     * it instead of being built node by node again.
     */
    private static final TemplateDOM fTemplateDocument;

    static {
        LazyHTMLDocument fTemplateDocument_ = buildTemplateSubDocument();
        // Wrapped so that buildDocument can hand the tree to the lazy factory's createDocument.
        fTemplateDocument = new TemplateDOM(fTemplateDocument_);

        /* Build output options for preformat writer.
       We must change the default output options since we
       are writing static template items as part of the
       main output writer.
         */
        fPreFormatOutputOptions = new org.enhydra.xml.io.OutputOptions();

        fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
        // Same encoding that buildDocument passes to setDocument for every instance.
        fPreFormatOutputOptions.setEncoding("ISO-8859-1");
        // Pretty printing is off, and whitespace is preserved further down, so the output layout
        // follows the template strings.
        fPreFormatOutputOptions.setPrettyPrinting(false);

        fPreFormatOutputOptions.setEnableXHTMLCompatibility(false);

        fPreFormatOutputOptions.setUseAposEntity(true);
        fPreFormatOutputOptions.setIndentSize(4);
        fPreFormatOutputOptions.setPreserveSpace(true);
        fPreFormatOutputOptions.setOmitXMLHeader(false);

        fPreFormatOutputOptions.setOmitDocType(false);
        fPreFormatOutputOptions.setOmitEncoding(false);

        fPreFormatOutputOptions.setDropHtmlSpanIds(false);
        fPreFormatOutputOptions.setOmitAttributeCharEntityRefs(false);

        fPreFormatOutputOptions.setPublicId(null);
        fPreFormatOutputOptions.setSystemId(null);
        fPreFormatOutputOptions.setMIMEType(null);

        // After this no setter may change the options, since every instance's document shares
        // them.
        fPreFormatOutputOptions.markReadOnly();
    }

    /**
     * Always builds a fresh document from the shared template.
     */
    public PictureInfoHTML() {
        buildDocument();
    }

    /**
     * With false no document is set up here, and the caller is left to supply one.
     */
    public PictureInfoHTML(boolean buildDOM) {
        if (buildDOM) {
            buildDocument();
        }
    }

    /**
     * Visits n and then every descendant depth first, recursing once per child in sibling order.
     */
    protected void syncWithDocument(Node n) {
        Element elt;
        String id;

        if (n instanceof Element) {
            elt = (Element)n;
            id = elt.getAttribute("id");
            if (id.length() == 0) {
            }
        }

        for (Node node = n.getFirstChild(); node != null;
                     node = node.getNextSibling()) {
            syncWithDocument(node);
        }
    }


    public PictureInfoHTML(PictureInfoHTML src) {
        /* clone is basically equivalent to using "buildDocument",
           except that we don't need to load the template; instead,
           we get it from the object we are cloning.
           It is important that the clone and its owner both have their
           own copy of any DOM tree. Therefore, we call clone on the
           document.
         */

        setDocument((Document)src.getDocument().cloneNode(true),
                    src.getMIMEType(), src.getEncoding());
        syncAccessMethods();
    }

    /**
     * Public and repeatable: each call replaces the instance's document with a new one made from
     * the shared template.
     */
    public void buildDocument() {
        // The cast is needed because the createDocument that takes a TemplateDOM belongs to
        // LazyDomFactory, while the field is typed as the general XMLCDomFactory.
        fLazyDocument =
                (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
        // Attaches the shared read-only options, which govern how template parts are written out.
        fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);
        setDocument(fLazyDocument, "text/html", "ISO-8859-1");
    }

    /**
     * Builds the template top down, giving each node the next integer id (from 0 for the document
     * to 42 for the last text node) and, for elements and text, the exact markup to emit. Locals
     * such as e2, e3, nd13 and nd14 are reassigned as the build proceeds, so each appendChild
     * attaches to whichever element the variable last held; check that before inserting a node.
     */
    private static LazyHTMLDocument buildTemplateSubDocument() {
        LazyHTMLDocument _document =
            (LazyHTMLDocument)fDOMFactory.createDocument(null, "HTML", null);
        // The document node takes id 0, and the root HTML element that came with the document
        // takes id 1 next.
        _document.makeTemplateNode(0);
        Element e1 = _document.getDocumentElement();
        ((LazyElement)e1).makeTemplateNode(1);
        ((LazyElement)e1).setPreFormattedText("<HTML>");
        // e2 holds HEAD here; it is later reassigned to BODY and then to each TR.
        Element e2 = _document.
                                     createTemplateElement("HEAD", 2, "<HEAD>");
        e1.appendChild(e2);
        Element e3 = _document.
                                     createTemplateElement("TITLE", 3, "<TITLE>");
        e2.appendChild(e3);
        Node nd4 =
           _document.
                           createTemplateTextNode("Together Document Viewer", 4,
                                                  "Together Document Viewer");
        e3.appendChild(nd4);
        e2 = _document.
            createTemplateElement("BODY", 5, "<BODY bgcolor=\"#FFFFFF\">");
        e1.appendChild(e2);
        // bgcolor appears twice: its text is already in the BODY start-tag markup above, and it is
        // also built as an Attr with a text child so that the DOM carries the attribute.
        Attr nd6 =
              _document.createTemplateAttribute("bgcolor", 6);
        e2.setAttributeNode(nd6);
        Node nd7 =
           _document.
                           createTemplateTextNode("#FFFFFF", 7, "#FFFFFF");
        nd6.appendChild(nd7);
        // e3 moves from TITLE to a CENTER inside BODY, and the table is placed in that CENTER.
        e3 = _document.
                        createTemplateElement("CENTER", 8, "<CENTER>");
        e2.appendChild(e3);
        Element nd9 =
             _document.createTemplateElement("TABLE", 9,
                                             "<TABLE summary=\"PictureInfo.html\">");
        e3.appendChild(nd9);
        Attr nd10 =
             _document.createTemplateAttribute("summary", 10);
        nd9.setAttributeNode(nd10);
        Node nd11 =
           _document.
                           createTemplateTextNode("PictureInfo.html", 11,
                                                  "PictureInfo.html");
        nd10.appendChild(nd11);
        // e2 now holds the first row; every TR is appended to the table held in nd9, not to e2.
        e2 = _document.
                       createTemplateElement("TR", 12, "<TR>");
        nd9.appendChild(e2);
        Element nd13 =
             _document.createTemplateElement("TD", 13, "<TD>");
        e2.appendChild(nd13);
        Element nd14 =
             _document.createTemplateElement("CENTER", 14, "<CENTER>");
        nd13.appendChild(nd14);
        e3 = _document.
                        createTemplateElement("H1", 15, "<H1>");
        nd14.appendChild(e3);
        Node nd16 =
           _document.
                           createTemplateTextNode("Welcome to Together Document Viewer",
                                                  16,
                                                  "Welcome to Together Document Viewer");
        e3.appendChild(nd16);
        Element nd17 =
                _document.createTemplateElement("BR", 17, "<BR>");
        // Both BR elements go inside the H1, after its text.
        e3.appendChild(nd17);
        nd17 =
                _document.createTemplateElement("BR", 18, "<BR>");
        e3.appendChild(nd17);
        e2 = _document.
                       createTemplateElement("TR", 19, "<TR>");
        nd9.appendChild(e2);
        // Four rows follow one pattern: a TD spanning two columns, its colspan Attr with text "2",
        // a CENTER and one line of text. Their ids rise by six per row: 19 to 24, 25 to 30, 31 to
        // 36 and 37 to 42.
        Element nd21 =
             _document.createTemplateElement("TD", 20, "<TD colspan=\"2\">");
        e2.appendChild(nd21);
        Attr nd22 =
              _document.createTemplateAttribute("colspan", 21);
        nd21.setAttributeNode(nd22);
        Node nd23 =
           _document.
                           createTemplateTextNode("2", 22, "2");
        nd22.appendChild(nd23);
        nd14 = _document.
                         createTemplateElement("CENTER", 23, "<CENTER>");
        nd21.appendChild(nd14);
        Node nd25 =
           _document.
                           createTemplateTextNode("correct usage is /ShowPicture.po?url=%filePath%.",
                                                  24,
                                                  "correct usage is /ShowPicture.po?url=%filePath%.");
        nd14.appendChild(nd25);
        e2 = _document.
                       createTemplateElement("TR", 25, "<TR>");
        nd9.appendChild(e2);
        nd13 = _document.
                         createTemplateElement("TD", 26, "<TD colspan=\"2\">");
        e2.appendChild(nd13);
        nd22 = _document.createTemplateAttribute("colspan", 27);
        nd13.setAttributeNode(nd22);
        nd23 = _document.createTemplateTextNode("2", 28, "2");
        nd22.appendChild(nd23);
        e3 = _document.createTemplateElement("CENTER", 29, "<CENTER>");
        nd13.appendChild(e3);
        nd25 = _document.
                       createTemplateTextNode("Currently picture preview will show you picture if any.",
                                              30,
                                              "Currently picture preview will show you picture if any.");
        e3.appendChild(nd25);
        e2 = _document.
                       createTemplateElement("TR", 31, "<TR>");
        nd9.appendChild(e2);
        nd13 = _document.
                         createTemplateElement("TD", 32, "<TD colspan=\"2\">");
        e2.appendChild(nd13);
        nd22 = _document.createTemplateAttribute("colspan", 33);
        nd13.setAttributeNode(nd22);
        nd23 = _document.createTemplateTextNode("2", 34, "2");
        nd22.appendChild(nd23);
        e3 = _document.createTemplateElement("CENTER", 35, "<CENTER>");
        nd13.appendChild(e3);
        nd25 = _document.
                       createTemplateTextNode("Supported picture file formats are xbm, ico, gif, jpg, jpeg, tiff, pict, bmp, psd, pcx, tga, xpm and png.",
                                              36,
                                              "Supported picture file formats are xbm, ico, gif, jpg, jpeg, tiff, pict, bmp, psd, pcx, tga, xpm and png.");
        e3.appendChild(nd25);
        e2 = _document.
                       createTemplateElement("TR", 37, "<TR>");
        nd9.appendChild(e2);
        nd13 = _document.
                         createTemplateElement("TD", 38, "<TD colspan=\"2\">");
        e2.appendChild(nd13);
        nd22 = _document.createTemplateAttribute("colspan", 39);
        nd13.setAttributeNode(nd22);
        nd23 = _document.createTemplateTextNode("2", 40, "2");
        nd22.appendChild(nd23);
        e3 = _document.createTemplateElement("CENTER", 41, "<CENTER>");
        nd13.appendChild(e3);
        nd25 = _document.
                       createTemplateTextNode("Supported file formats to displaying pictures in document iz pdf.",
                                              42,
                                              "Supported file formats to displaying pictures in document iz pdf.");
        e3.appendChild(nd25);

        // The static block wraps this tree once in a TemplateDOM.
        return _document;
    }

    /**
     * The copy comes from the copy constructor, which deep-clones the document whatever deep is;
     * deep is only passed to cloneDeepCheck first.
     */
    public Node cloneNode(boolean deep) {
        cloneDeepCheck(deep);
        PictureInfoHTML newDoc = new PictureInfoHTML(this);
        return newDoc;
    }

    /**
     * Returns the shared factory; the method is final, so subclasses cannot supply another.
     */
    protected final XMLCDomFactory getDomFactory() {
        return fDOMFactory;
    }

}
