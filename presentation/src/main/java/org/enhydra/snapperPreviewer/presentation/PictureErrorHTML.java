/*
 * Builds an HTML error page that shows an "Error Message : " label followed by a span whose text
 * callers fill in. A static initializer builds the tree once into a shared TemplateDOM with frozen
 * output options. Each instance gets its own document in one of two ways: buildDocument puts a
 * lazy document over that template, or the copy constructor takes a deep copy. The span is reached
 * through template node id 25. getElementMessage and setTextMessage look it up in fLazyDocument on
 * first use and cache it in messageElement, and syncWithDocument rebinds that cache to the element
 * whose id attribute is message.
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
import org.enhydra.xml.xmlc.html.HTMLObject;
import org.enhydra.xml.xmlc.html.HTMLObjectImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.html.HTMLElement;

public class PictureErrorHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {

    /**
     * Resolved through classForName and cached in pictureErrorHTMLClass. That field has no
     * initializer, so being declared lower down does not overwrite the value stored here.
     */
    public static final Class XMLC_GENERATED_CLASS = (PictureErrorHTML.pictureErrorHTMLClass == null) ? (PictureErrorHTML.pictureErrorHTMLClass = classForName("org.enhydra.snapperPreviewer.presentation.PictureErrorHTML")) : PictureErrorHTML.pictureErrorHTMLClass;

    public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/PictureError.html";

    /**
     * Must stay above the static block: static initializers run in textual order, and
     * buildTemplateSubDocument calls this factory, which would still be null if declared after it.
     */
    private static final XMLCDomFactory fDOMFactory =
        XMLCDomFactoryCache.getFactory((PictureErrorHTML.lazyHTMLDomFactoryClass == null)
                                       ? (PictureErrorHTML.lazyHTMLDomFactoryClass = classForName("org.enhydra.xml.xmlc.dom.lazydom.LazyHTMLDomFactory"))
                                       : PictureErrorHTML.lazyHTMLDomFactoryClass);

    /**
     * Template id of the span, matching the 25 passed to createTemplateElement for the SPAN in
     * buildTemplateSubDocument. Changing one without the other makes the lookup return a different
     * node or none.
     */
    private int messageElementId = 25;
    /**
     * Cached span element; it is null until a first lookup succeeds or until syncWithDocument
     * finds the span.
     */
    private LazyHTMLElement messageElement;

    /**
     * Set only by buildDocument. getElementMessage and setTextMessage search this document when
     * messageElement is still null.
     */
    private LazyDocument fLazyDocument;
    /**
     * Built and frozen in the static block, and shared by every instance's document.
     */
    private static final OutputOptions fPreFormatOutputOptions;
    /**
     * Read-only template of the whole page, shared by all instances.
     */
    private static final TemplateDOM fTemplateDocument;



    public PictureErrorHTML() {
	buildDocument();
    }




    /**
     * With false, nothing is built, and buildDocument or setDocument has to run before the object
     * is used.
     */
    public PictureErrorHTML(boolean buildDOM) {
        if (buildDOM) {
            buildDocument();
        }
    }

                                                    
    public PictureErrorHTML(PictureErrorHTML src) {
        // Deep-clones the source's document and keeps its MIME type and encoding.
        // syncAccessMethods follows, so that state tied to the tree, such as the cached span, is
        // bound to the copy rather than the source.
        setDocument((Document)src.getDocument().cloneNode(true), src.getMIMEType(), src.getEncoding());
        syncAccessMethods();
    }
    

    public void buildDocument() {
        // Creates a fresh lazy document over the shared template. Each call discards the previous
        // document and any text set in it; the cast holds because fDOMFactory is the lazy HTML
        // factory.
        fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);

        fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);
        // The ISO-8859-1 encoding here agrees with the one set in the output options.
        setDocument(fLazyDocument, "text/html", "ISO-8859-1");
    }



    /**
     * Builds the page tree with template ids 0 (document) through 27, assigned in document order,
     * with each node's exact output markup. Id 25, the span, is the one this class looks up later,
     * so renumbering nodes ahead of it would shift that lookup.
     */
    private static LazyHTMLDocument buildTemplateSubDocument() {
        LazyHTMLDocument doc = (LazyHTMLDocument)fDOMFactory.createDocument(null /*NamespaceURI*/, "HTML", null /*DocumentType*/);
        Element elem0 = null;

        doc.makeTemplateNode(0);
        elem0 = doc.getDocumentElement();
        ((LazyElement)elem0).makeTemplateNode(1);
        ((LazyElement)elem0).setPreFormattedText("<HTML>");

        {
            Element elem= null;
            elem = doc.createTemplateElement("HEAD", 2, "<HEAD>");
            elem0.appendChild(elem);

            {
                Element elem1= null;
                elem1 = doc.createTemplateElement("TITLE", 3, "<TITLE>");
                elem.appendChild(elem1);

                {
                    Text text2= null;
                    text2 = doc.createTemplateTextNode("Together Document Viewer", 4, "Together Document Viewer");
                    elem1.appendChild(text2);

                }
            }
        }

        {
            Element elem= null;
            // Attributes are a template attribute plus a template text child (bgcolor with
            // #FFFFFF, ids 6 and 7), while the preformatted start tag already holds the same
            // attribute text.
            elem = doc.createTemplateElement("BODY", 5, "<BODY bgcolor=\"#FFFFFF\">");
            elem0.appendChild(elem);
            {
                Attr attr1= null;
                attr1 = doc.createTemplateAttribute("bgcolor", 6);
                elem.setAttributeNode(attr1);
                {
                    Text text1= null;
                    text1 = doc.createTemplateTextNode("#FFFFFF", 7, "#FFFFFF");
                    attr1.appendChild(text1);
                }
            }

            {
                Element elem1= null;
                elem1 = doc.createTemplateElement("CENTER", 8, "<CENTER>");
                elem.appendChild(elem1);

                {
                    Element elem2= null;
                    elem2 = doc.createTemplateElement("TABLE", 9, "<TABLE summary=\"Welcome.html\">");
                    elem1.appendChild(elem2);
                    {
                        Attr attr3= null;
                        attr3 = doc.createTemplateAttribute("summary", 10);
                        elem2.setAttributeNode(attr3);
                        {
                            Text text3= null;
                            text3 = doc.createTemplateTextNode("Welcome.html", 11, "Welcome.html");
                            attr3.appendChild(text3);
                        }
                    }

                    {
                        Element elem3= null;
                        elem3 = doc.createTemplateElement("TR", 12, "<TR>");
                        elem2.appendChild(elem3);

                        {
                            Element elem4= null;
                            elem4 = doc.createTemplateElement("TD", 13, "<TD>");
                            elem3.appendChild(elem4);

                            {
                                Element elem5= null;
                                elem5 = doc.createTemplateElement("CENTER", 14, "<CENTER>");
                                elem4.appendChild(elem5);

                                {
                                    Element elem6= null;
                                    elem6 = doc.createTemplateElement("H1", 15, "<H1>");
                                    elem5.appendChild(elem6);

                                    {
                                        Text text7= null;
                                        text7 = doc.createTemplateTextNode("Together Document Viewer.", 16, "Together Document Viewer.");
                                        elem6.appendChild(text7);
                                        Element elem7= null;
                                        elem7 = doc.createTemplateElement("BR", 17, "<BR>");
                                        elem6.appendChild(elem7);
                                        Element elem8= null;
                                        elem8 = doc.createTemplateElement("BR", 18, "<BR>");
                                        elem6.appendChild(elem8);

                                    }
                                }
                            }
                        }

                        {
                            Element elem9= null;
                            // This second row goes onto the table (elem2), not into the first row,
                            // even though the braces nest it there.
                            elem9 = doc.createTemplateElement("TR", 19, "<TR>");
                            elem2.appendChild(elem9);

                            {
                                Element elem10= null;
                                elem10 = doc.createTemplateElement("TD", 20, "<TD colspan=\"2\">");
                                elem9.appendChild(elem10);
                                {
                                    Attr attr12= null;
                                    attr12 = doc.createTemplateAttribute("colspan", 21);
                                    elem10.setAttributeNode(attr12);
                                    {
                                        Text text12= null;
                                        text12 = doc.createTemplateTextNode("2", 22, "2");
                                        attr12.appendChild(text12);
                                    }
                                }

                                {
                                    Element elem11= null;
                                    elem11 = doc.createTemplateElement("CENTER", 23, "<CENTER>");
                                    elem10.appendChild(elem11);

                                    {
                                        Text text14= null;
                                        // The label is its own text node placed before the span,
                                        // so text set on the span leaves the label as it is.
                                        text14 = doc.createTemplateTextNode("Error Message : ", 24, "Error Message : ");
                                        elem11.appendChild(text14);
                                        Element elem12= null;
                                        // The id attribute (26), with text value message (27), is
                                        // what lets syncWithDocument recognise this span in a
                                        // copied tree, where the cached element would otherwise
                                        // still belong to the source.
                                        elem12 = doc.createTemplateElement("SPAN", 25, "<SPAN id=\"message\">");
                                        elem11.appendChild(elem12);
                                        {
                                            Attr attr16= null;
                                            attr16 = doc.createTemplateAttribute("id", 26);
                                            elem12.setAttributeNode(attr16);
                                            {
                                                Text text16= null;
                                                text16 = doc.createTemplateTextNode("message", 27, "message");
                                                attr16.appendChild(text16);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return doc;
    }
    static {
        // Runs once at class load, before any constructor can call buildDocument.
        fTemplateDocument = new TemplateDOM(buildTemplateSubDocument());

        fPreFormatOutputOptions = new OutputOptions();
        fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
        fPreFormatOutputOptions.setEncoding("ISO-8859-1");
        fPreFormatOutputOptions.setPrettyPrinting(false);
        fPreFormatOutputOptions.setEnableXHTMLCompatibility(false);
        fPreFormatOutputOptions.setUseAposEntity(true);
        fPreFormatOutputOptions.setIndentSize(4);
        fPreFormatOutputOptions.setPreserveSpace(true);
        fPreFormatOutputOptions.setOmitXMLHeader(false);
        fPreFormatOutputOptions.setOmitDocType(false);
        fPreFormatOutputOptions.setOmitEncoding(false);

        /* Begin additional output options */
        fPreFormatOutputOptions.setDropHtmlSpanIds(false);

        fPreFormatOutputOptions.setOmitAttributeCharEntityRefs(false);
        /* End additional output options */
        fPreFormatOutputOptions.setPublicId(null);
        fPreFormatOutputOptions.setSystemId(null);
        fPreFormatOutputOptions.setMIMEType(null);
        // Frozen so that no single instance can alter options every instance shares.
        fPreFormatOutputOptions.markReadOnly();
    }
    public org.w3c.dom.Node cloneNode(boolean deep) {
        cloneDeepCheck(deep);
        // Returns a new PictureErrorHTML from the copy constructor, so the clone keeps this class
        // and its span accessors. cloneDeepCheck vets the deep flag first.
        return new PictureErrorHTML(this);
    }


    protected final XMLCDomFactory getDomFactory() {
        return fDOMFactory;
    }

    /**
     * Gets the 'span#message' element
     */
    public HTMLElement getElementMessage() {
        // Looks the span up once by template id and reuses it afterward. For example, the first
        // call runs getNodeById(25) and stores the SPAN, and later calls return it without
        // searching. If the lookup yields null, the field stays null and the next call tries
        // again.
        if (messageElement == null) {
            if (messageElementId >= 0) {
                messageElement = (LazyHTMLElement)fLazyDocument.getNodeById(messageElementId);
            }
        }
        return messageElement;
    }

    /**
     * Sets the text of the 'span#message' element
     */
    public void setTextMessage(String text) {
        // Same lazy lookup as getElementMessage, then the text goes to the span through doSetText;
        // the "Error Message : " label is a sibling node and is not changed.
        if (messageElement == null) {
            if (messageElementId >= 0) {
                messageElement = (LazyHTMLElement)fLazyDocument.getNodeById(messageElementId);
            }
        }
	doSetText(messageElement, text);
    }



 /**
  * Walks the tree depth-first, each node before its children, going left to right over children.
  * getAttribute returns an empty string when id is absent, so idValue is never null here. An
  * element with id message becomes messageElement and resets messageElementId to 25; if several
  * such elements existed, the last one visited would win.
  */
 protected void syncWithDocument(Node node) {
      if( node instanceof Element) {
        Element elem = (Element) node;
        String idValue = elem.getAttribute("id");
        if (idValue.length() == 0) {
        } else if (idValue.equals("message")) {
            messageElementId = 25;
            messageElement = (LazyHTMLElement)node;
        }
      }

      Node child = node.getFirstChild();
      while (child != null) {
        syncWithDocument(child);
        child = child.getNextSibling();
      }
    }


    /**
     * Holds the Class resolved for XMLC_GENERATED_CLASS. It has no initializer, so its later
     * position does not clear the stored value.
     */
    static Class pictureErrorHTMLClass;

    static Class lazyHTMLDomFactoryClass;

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the call is allowed in
     * static field initializers. A missing class makes class initialization fail.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
