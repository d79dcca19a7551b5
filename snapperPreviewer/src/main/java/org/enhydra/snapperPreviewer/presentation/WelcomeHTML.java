/*
 * Builds the welcome page as an HTML DOM in two stages. A static initializer builds one template
 * tree of the whole page, wraps it in a TemplateDOM and fixes a read-only set of output options.
 * Each instance that calls buildDocument then gets its own lazy document created from that shared
 * template and those options. The copy constructor and cloneNode instead deep-copy another
 * instance's document. An instance made with the false constructor has no document until
 * buildDocument is called.
 */
package org.enhydra.snapperPreviewer.presentation;

public class WelcomeHTML extends org.enhydra.xml.xmlc.html.HTMLObjectImpl implements org.enhydra.xml.xmlc.XMLObject, org.enhydra.xml.xmlc.html.HTMLObject { public static final Class XMLC_GENERATED_CLASS = WelcomeHTML.class;
     /**
      * Every instance returns the same static factory, so all of them share one lazy HTML DOM
      * factory.
      */
     protected final org.enhydra.xml.xmlc.dom.XMLCDomFactory getDomFactory() { return fDOMFactory; }
    public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/Welcome.html";
    
       
       
       /**
        * Static fields initialize in declaration order, so this field must stay above the static
        * block: buildTemplateSubDocument reads fDOMFactory, and moving this line below the block
        * would leave it null there.
        */
       private final static org.enhydra.xml.xmlc.dom.XMLCDomFactory fDOMFactory = org.enhydra.xml.xmlc.dom.XMLCDomFactoryCache.getFactory( org.enhydra.xml.xmlc.dom.lazydom.LazyHTMLDomFactory.class );
       
       
    /**
     * Set only by buildDocument; it stays null after the false constructor and after the copy
     * constructor, which installs a cloned tree instead.
     */
    private org.enhydra.xml.lazydom.LazyDocument fLazyDocument;
    private static final org.enhydra.xml.io.OutputOptions fPreFormatOutputOptions;
    private static final org.enhydra.xml.lazydom.TemplateDOM fTemplateDocument;
    static {
 // The template must exist before any instance is built, because buildDocument reads
 // fTemplateDocument; the options are frozen by markReadOnly only after every setter has run,
 // since all instances share them.
 org.enhydra.xml.lazydom.html.LazyHTMLDocument lazyTemplateDoc =
	buildTemplateSubDocument();
    fTemplateDocument = new org.enhydra.xml.lazydom.TemplateDOM(lazyTemplateDoc);
fPreFormatOutputOptions = new org.enhydra.xml.io.OutputOptions();
    fPreFormatOutputOptions.setFormat(org.enhydra.xml.io.OutputOptions.FORMAT_AUTO);
    // This encoding must match the one buildDocument passes to setDocument; change both together.
    fPreFormatOutputOptions.setEncoding("ISO-8859-1");
    // With pretty printing off and spaces preserved, the stored pre-formatted start tags and text
    // are written as they stand.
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
    fPreFormatOutputOptions.markReadOnly();
    }
    /**
     * Builds the lazy document immediately.
     */
    public WelcomeHTML () {buildDocument();}
/**
 * Passing false skips building, for a caller that will call buildDocument itself or supply a
 * document some other way.
 */
public WelcomeHTML (boolean buildDOM) { if (buildDOM)
        buildDocument();
    }

    /**
     * Deep-clones the source's document and keeps its MIME type and encoding, so the copy shares
     * no nodes with the source; syncAccessMethods then runs against the copied tree.
     */
    public WelcomeHTML (WelcomeHTML src) { setDocument((org.w3c.dom.Document)src.getDocument().cloneNode(true), src.getMIMEType(), src.getEncoding());
      syncAccessMethods();    }
/**
 * Each call creates a fresh lazy document from the shared template and replaces any earlier one.
 * The pre-formatted options are attached before setDocument so that output uses them.
 */
public void buildDocument() {
 fLazyDocument = (org.enhydra.xml.lazydom.LazyDocument)((org.enhydra.xml.lazydom.html.LazyHTMLDocument) ((org.enhydra.xml.xmlc.dom.lazydom.LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument));

 fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);

         // Builds the template with a cursor walk: theElement is the current parent, and refChild
         // is the newest element. Descending sets theElement to refChild, and each getParentNode
         // call climbs one level. Each node gets the next number, 0 through 49, each used once in
         // the order nodes are added. It also gets the exact text written for its start tag or
         // content.
         setDocument(fLazyDocument, "text/html", "ISO-8859-1");}   private static org.enhydra.xml.lazydom.html.LazyHTMLDocument buildTemplateSubDocument() {
 org.enhydra.xml.lazydom.html.LazyHTMLDocument theDocument =
      (org.enhydra.xml.lazydom.html.LazyHTMLDocument)fDOMFactory.createDocument(null, "HTML", null);
            org.w3c.dom.Element theElement = null;
            org.w3c.dom.Element refChild = null;
            // The document itself takes number 0 and the HTML root element takes 1, before any
            // child is added.
            theDocument.makeTemplateNode(0);
            theElement = theDocument.getDocumentElement();
            ((org.enhydra.xml.lazydom.LazyElement)theElement).makeTemplateNode(1);
            ((org.enhydra.xml.lazydom.LazyElement)theElement).setPreFormattedText("<HTML>");

          refChild = theDocument.createTemplateElement("HEAD", 2, "<HEAD>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TITLE", 3, "<TITLE>");
       theElement.appendChild(refChild);
       theElement = refChild;
           org.w3c.dom.Node textRef = theDocument.createTemplateTextNode("Together Document Viewer", 4, "Together Document Viewer");
       theElement.appendChild(textRef);
       // Two climbs go from TITLE to HEAD and then to HTML, so BODY becomes a sibling of HEAD.
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
          // The start-tag text already contains the attribute. The attribute is still built as its
          // own Attr node with a numbered text child, here numbers 6 and 7.
          refChild = theDocument.createTemplateElement("BODY", 5, "<BODY bgcolor=\"#FFFFFF\">");
       theElement.appendChild(refChild);
         org.w3c.dom.Attr refAttr = theDocument.createTemplateAttribute("bgcolor", 6);
    refChild.setAttributeNode(refAttr);
        org.w3c.dom.Node textRef2 = theDocument.createTemplateTextNode("#FFFFFF", 7, "#FFFFFF");
        refAttr.appendChild(textRef2);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("CENTER", 8, "<CENTER>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TABLE", 9, "<TABLE summary=\"Welcome.html\">");
       theElement.appendChild(refChild);
         org.w3c.dom.Attr refAttr2 = theDocument.createTemplateAttribute("summary", 10);
    refChild.setAttributeNode(refAttr2);
        org.w3c.dom.Node textRef2a = theDocument.createTemplateTextNode("Welcome.html", 11, "Welcome.html");
        refAttr2.appendChild(textRef2a);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TR", 12, "<TR>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TD", 13, "<TD>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("CENTER", 14, "<CENTER>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("H1", 15, "<H1>");
       theElement.appendChild(refChild);
       theElement = refChild;
           org.w3c.dom.Node textRef3 = theDocument.createTemplateTextNode("Welcome to Together Document Viewer.", 16, "Welcome to Together Document Viewer.");
       theElement.appendChild(textRef3);
          // The BR elements are appended without descending, so the cursor stays on H1 and both
          // BRs become its children.
          refChild = theDocument.createTemplateElement("BR", 17, "<BR>");
       theElement.appendChild(refChild);
          refChild = theDocument.createTemplateElement("BR", 18, "<BR>");
       theElement.appendChild(refChild);
       // Four climbs go H1 to CENTER to TD to TR to TABLE, so the next TR becomes the table's
       // second row.
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
          refChild = theDocument.createTemplateElement("TR", 19, "<TR>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TD", 20, "<TD colspan=\"2\">");
       theElement.appendChild(refChild);
         org.w3c.dom.Attr refAttr4 = theDocument.createTemplateAttribute("colspan", 21);
    refChild.setAttributeNode(refAttr4);
        org.w3c.dom.Node textRef4 = theDocument.createTemplateTextNode("2", 22, "2");
        refAttr4.appendChild(textRef4);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("CENTER", 23, "<CENTER>");
       theElement.appendChild(refChild);
       theElement = refChild;
           // Text nodes and BR elements alternate as siblings inside this CENTER; the cursor never
           // leaves it until the climbs below.
           org.w3c.dom.Node textRef5 = theDocument.createTemplateTextNode("For previewing file from index use", 24, "For previewing file from index use");
       theElement.appendChild(textRef5);
          refChild = theDocument.createTemplateElement("BR", 25, "<BR>");
       theElement.appendChild(refChild);
           org.w3c.dom.Node textRef5a = theDocument.createTemplateTextNode(" /Preview.po?fullFilePath=%filePath%", 26, " /Preview.po?fullFilePath=%filePath%");
       theElement.appendChild(textRef5a);
          refChild = theDocument.createTemplateElement("BR", 27, "<BR>");
       theElement.appendChild(refChild);
           org.w3c.dom.Node textRef5b = theDocument.createTemplateTextNode(" or", 28, " or");
       theElement.appendChild(textRef5b);
          refChild = theDocument.createTemplateElement("BR", 29, "<BR>");
       theElement.appendChild(refChild);
           // The DOM text holds a raw "&", while the pre-formatted copy holds "&amp;" so the
           // output stays valid HTML. Edit both strings together.
           org.w3c.dom.Node textRef5c = theDocument.createTemplateTextNode(" /Preview.po?siteName=%siteName%&id=%luceneId%", 30, " /Preview.po?siteName=%siteName%&amp;id=%luceneId%");
       theElement.appendChild(textRef5c);
          refChild = theDocument.createTemplateElement("BR", 31, "<BR>");
       theElement.appendChild(refChild);
          refChild = theDocument.createTemplateElement("BR", 32, "<BR>");
       theElement.appendChild(refChild);
           org.w3c.dom.Node textRef5d = theDocument.createTemplateTextNode(" For parsing file on fly use", 33, " For parsing file on fly use");
       theElement.appendChild(textRef5d);
          refChild = theDocument.createTemplateElement("BR", 34, "<BR>");
       theElement.appendChild(refChild);
           // As with the siteName line, the DOM text has a raw ampersand and the pre-formatted
           // copy has its escaped form.
           org.w3c.dom.Node textRef5e = theDocument.createTemplateTextNode(" /Preview.po?fullFilePath=%filePath%&parseOnFly=true", 35, " /Preview.po?fullFilePath=%filePath%&amp;parseOnFly=true");
       theElement.appendChild(textRef5e);
          refChild = theDocument.createTemplateElement("BR", 36, "<BR>");
       theElement.appendChild(refChild);
          refChild = theDocument.createTemplateElement("BR", 37, "<BR>");
       theElement.appendChild(refChild);
       // Three climbs go CENTER to TD to TR to TABLE, so the following TR is added as the next
       // table row.
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
          refChild = theDocument.createTemplateElement("TR", 38, "<TR>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TD", 39, "<TD colspan=\"2\">");
       theElement.appendChild(refChild);
         org.w3c.dom.Attr refAttr6 = theDocument.createTemplateAttribute("colspan", 40);
    refChild.setAttributeNode(refAttr6);
        org.w3c.dom.Node textRef6 = theDocument.createTemplateTextNode("2", 41, "2");
        refAttr6.appendChild(textRef6);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("CENTER", 42, "<CENTER>");
       theElement.appendChild(refChild);
       theElement = refChild;
           org.w3c.dom.Node textRef7 = theDocument.createTemplateTextNode("Currently file preview will show you file path, file name, title, context and properties if any.", 43, "Currently file preview will show you file path, file name, title, context and properties if any.");
       theElement.appendChild(textRef7);
       // Again three climbs back to TABLE before the fourth row is added.
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
       theElement = (org.w3c.dom.Element)theElement.getParentNode();
          refChild = theDocument.createTemplateElement("TR", 44, "<TR>");
       theElement.appendChild(refChild);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("TD", 45, "<TD colspan=\"2\">");
       theElement.appendChild(refChild);
         org.w3c.dom.Attr refAttr8 = theDocument.createTemplateAttribute("colspan", 46);
    refChild.setAttributeNode(refAttr8);
        org.w3c.dom.Node textRef8 = theDocument.createTemplateTextNode("2", 47, "2");
        refAttr8.appendChild(textRef8);
       theElement = refChild;
          refChild = theDocument.createTemplateElement("CENTER", 48, "<CENTER>");
       theElement.appendChild(refChild);
       theElement = refChild;
           // This is the last node. No climbs follow because the cursor is not used after it.
           org.w3c.dom.Node textRef9 = theDocument.createTemplateTextNode("Supported file formats are doc, txt, etc.", 49, "Supported file formats are doc, txt, etc.");
       theElement.appendChild(textRef9);

return theDocument;
}
        /**
         * Calls cloneDeepCheck with the requested depth first; after that the copy constructor
         * always clones the whole tree.
         */
        public org.w3c.dom.Node cloneNode(boolean deep) { cloneDeepCheck(deep);  return new WelcomeHTML(this); }  
 /**
  * Visits the given node and then each child in turn, recursing depth-first, and reads the id
  * attribute of every element it reaches.
  */
 protected void syncWithDocument(org.w3c.dom.Node node){ if (node instanceof org.w3c.dom.Element) { org.w3c.dom.Element domElement = (org.w3c.dom.Element)node; String xmlcIdAttr = domElement.getAttribute("id"); if (xmlcIdAttr.length() != 0) { } } org.w3c.dom.Node childNode = node.getFirstChild(); for(; childNode != null; childNode = childNode.getNextSibling()){ syncWithDocument(childNode); } } }
