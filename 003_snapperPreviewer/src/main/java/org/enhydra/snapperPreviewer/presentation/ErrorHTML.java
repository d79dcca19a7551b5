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

/**
 * Provides access to elements from the template file.
 */
public class ErrorHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {
   public static final Class XMLC_GENERATED_CLASS  = ErrorHTML.class;
   public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/Error.html";
   
   /**
    * Declared before the static block on purpose. Java runs static initializers in textual order,
    * and buildTemplateSubDocument uses this factory, so moving it below the block would leave it
    * null there.
    */
   private static final XMLCDomFactory fDOMFactory = XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

   /**
    * Lazy DOM instance of this document.
    */

   private LazyDocument fLazyDocument;
   
   /**
    * Output options for the pre-formatted template text.
    */
   
   private static final OutputOptions fPreFormatOutputOptions;

   /**
    * Pre-parsed HTML document.
    */
   private static final TemplateDOM fTemplateDocument;
  
static {
      // The template is built once per class load, and every instance DOM is created from this one
      // shared template.
      LazyHTMLDocument document = buildTemplateSubDocument();
      fTemplateDocument = new TemplateDOM(document);
      fPreFormatOutputOptions = new OutputOptions();
      fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
      fPreFormatOutputOptions.setEncoding("ISO-8859-1");
      fPreFormatOutputOptions.setPrettyPrinting(false);
      fPreFormatOutputOptions.setEnableXHTMLCompatibility(false);
      fPreFormatOutputOptions.setUseAposEntity(true);
      fPreFormatOutputOptions.setIndentSize(4);
      fPreFormatOutputOptions.setPreserveSpace(true);
      fPreFormatOutputOptions.setOmitXMLHeader(false); // that depend on document
      fPreFormatOutputOptions.setOmitDocType(false); // that depend on document
      fPreFormatOutputOptions.setOmitEncoding(false); // that depend on document
      fPreFormatOutputOptions.setDropHtmlSpanIds(false); // dynamic code needs it
      fPreFormatOutputOptions.setOmitAttributeCharEntityRefs(false);
      fPreFormatOutputOptions.setPublicId(null);
      fPreFormatOutputOptions.setSystemId(null);
      fPreFormatOutputOptions.setMIMEType(null);  //MIME: text/html
      // These options are static and shared by all instances. Marking them read-only after setup
      // keeps one instance from changing the output of the others.
      fPreFormatOutputOptions.markReadOnly();
   }

   /**
    * Constructs a compiled HTML/XML document with a DOM built from the template.
    */
   public ErrorHTML() {
      buildDocument();
   }

   /**
    * Constructs a compiled HTML/XML document, optionally without a DOM instance.
    * Not building the DOM speeds up object instantiation in cases where the
    * compiled HTML or XML document will be used only for its class type.
    *
    * @param buildDOM boolean indicating whether or not to build the document.
    */
   public ErrorHTML(boolean buildDOM) {
         // With false no document is set, so buildDocument has to run before the DOM is used.
         if (buildDOM)
         buildDocument();
   }

   /**
    * Construct an object instance that is a clone of an existing object instance.
    *
    * @param original an existing instance of ErrorHTML
    */
   public ErrorHTML(ErrorHTML original)  {
      // The copy gets a deep clone of the original DOM and keeps its MIME type and encoding, so
      // node edits in one instance do not reach the other. fLazyDocument is not assigned in the
      // copy.
      setDocument((Document) original
                  .getDocument().cloneNode(true),
            original.getMIMEType(),
            original.getEncoding());
         syncAccessMethods(); // do this here since buildDocument isn't called
   }

   //
   // Public methods.
   //
   
   /**
    * Build the underlying DOM for this compiled HTML or XML document.
    */
   public void buildDocument() {
      // Each call makes a fresh DOM from the shared template, so calling it again starts over
      // without the edits made to the previous DOM.
      fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
      fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);

      // This encoding matches the ISO-8859-1 in the output options; change the two together.
      setDocument(fLazyDocument,
               "text/html",
               "ISO-8859-1");
   }

   /**
    * Builds the template DOM that is used as the source of clones for the
    * document's instance DOM.
    */
   private static LazyHTMLDocument buildTemplateSubDocument() {
      // factory method
      LazyHTMLDocument fTemplateDocument_XP0 = (LazyHTMLDocument)fDOMFactory.createDocument(null, "HTML", null);
      // Template node ids run in tree order from 0 for the document to 24 for the last text node.
      // Each create call below takes the next number, and ids must not repeat.
      fTemplateDocument_XP0.makeTemplateNode(0);
      org.w3c.dom.Element ERROR_ELEMENT_0 = fTemplateDocument_XP0.getDocumentElement();
      ((LazyElement)ERROR_ELEMENT_0).makeTemplateNode(1);
      ((LazyElement)ERROR_ELEMENT_0).setPreFormattedText("<HTML>");
      org.w3c.dom.Element ERROR_ELEMENT_00 = fTemplateDocument_XP0.createTemplateElement("HEAD", 2, "<HEAD>");
      ERROR_ELEMENT_0.appendChild(ERROR_ELEMENT_00);
      org.w3c.dom.Element ERROR_ELEMENT_000 = fTemplateDocument_XP0.createTemplateElement("TITLE", 3, "<TITLE>");
      ERROR_ELEMENT_00.appendChild(ERROR_ELEMENT_000);
      org.w3c.dom.Node ERROR_TEXT_Start0 = fTemplateDocument_XP0.createTemplateTextNode("Together Document Viewer", 4, "Together Document Viewer");
      ERROR_ELEMENT_000.appendChild(ERROR_TEXT_Start0);
      // The start-tag text repeats the bgcolor value that is also built as an attribute node
      // below; keep the two in step.
      org.w3c.dom.Element ERROR_ELEMENT_001 = fTemplateDocument_XP0.createTemplateElement("BODY", 5, "<BODY bgcolor=\"#FFFFFF\">");
      ERROR_ELEMENT_0.appendChild(ERROR_ELEMENT_001);
      org.w3c.dom.Attr ATTR_Start = fTemplateDocument_XP0.createTemplateAttribute("bgcolor", 6);
      ERROR_ELEMENT_001.setAttributeNode(ATTR_Start);
      org.w3c.dom.Node ERROR_TEXT_Start00 = fTemplateDocument_XP0.createTemplateTextNode("#FFFFFF", 7, "#FFFFFF");
      ATTR_Start.appendChild(ERROR_TEXT_Start00);
      org.w3c.dom.Element ERROR_ELEMENT_0010 = fTemplateDocument_XP0.createTemplateElement("CENTER", 8, "<CENTER>");
      ERROR_ELEMENT_001.appendChild(ERROR_ELEMENT_0010);
      org.w3c.dom.Element ERROR_ELEMENT_00100 = fTemplateDocument_XP0.createTemplateElement("TABLE", 9, "<TABLE summary=\"Welcome.html\">");
      ERROR_ELEMENT_0010.appendChild(ERROR_ELEMENT_00100);
      org.w3c.dom.Attr ATTR_Start0 = fTemplateDocument_XP0.createTemplateAttribute("summary", 10);
      ERROR_ELEMENT_00100.setAttributeNode(ATTR_Start0);
      org.w3c.dom.Node ERROR_TEXT_Start000 = fTemplateDocument_XP0.createTemplateTextNode("Welcome.html", 11, "Welcome.html");
      ATTR_Start0.appendChild(ERROR_TEXT_Start000);
      org.w3c.dom.Element ERROR_ELEMENT_001000 = fTemplateDocument_XP0.createTemplateElement("TR", 12, "<TR>");
      ERROR_ELEMENT_00100.appendChild(ERROR_ELEMENT_001000);
      org.w3c.dom.Element ERROR_ELEMENT_0010000 = fTemplateDocument_XP0.createTemplateElement("TD", 13, "<TD>");
      ERROR_ELEMENT_001000.appendChild(ERROR_ELEMENT_0010000);
      org.w3c.dom.Element ERROR_ELEMENT_00100000 = fTemplateDocument_XP0.createTemplateElement("CENTER", 14, "<CENTER>");
      ERROR_ELEMENT_0010000.appendChild(ERROR_ELEMENT_00100000);
      org.w3c.dom.Element ERROR_ELEMENT_001000000 = fTemplateDocument_XP0.createTemplateElement("H1", 15, "<H1>");
      ERROR_ELEMENT_00100000.appendChild(ERROR_ELEMENT_001000000);
      org.w3c.dom.Node ERROR_TEXT_Start0000 = fTemplateDocument_XP0.createTemplateTextNode("Together Document Viewer.", 16, "Together Document Viewer.");
      ERROR_ELEMENT_001000000.appendChild(ERROR_TEXT_Start0000);
      org.w3c.dom.Element ERROR_ELEMENT_0010000000 = fTemplateDocument_XP0.createTemplateElement("BR", 17, "<BR>");
      ERROR_ELEMENT_001000000.appendChild(ERROR_ELEMENT_0010000000);
      // The variable is reused for a second BR. Both BRs are children of H1 and come after its
      // text.
      ERROR_ELEMENT_0010000000 = fTemplateDocument_XP0.createTemplateElement("BR", 18, "<BR>");
      ERROR_ELEMENT_001000000.appendChild(ERROR_ELEMENT_0010000000);
      // A second row on the same TABLE, whose single cell spans two columns and holds the message
      // text.
      ERROR_ELEMENT_001000 = fTemplateDocument_XP0.createTemplateElement("TR", 19, "<TR>");
      ERROR_ELEMENT_00100.appendChild(ERROR_ELEMENT_001000);
      ERROR_ELEMENT_0010000 = fTemplateDocument_XP0.createTemplateElement("TD", 20, "<TD colspan=\"2\">");
      ERROR_ELEMENT_001000.appendChild(ERROR_ELEMENT_0010000);
      org.w3c.dom.Attr ATTR_Start00 = fTemplateDocument_XP0.createTemplateAttribute("colspan", 21);
      ERROR_ELEMENT_0010000.setAttributeNode(ATTR_Start00);
      org.w3c.dom.Node ERROR_TEXT_Start00000 = fTemplateDocument_XP0.createTemplateTextNode("2", 22, "2");
      ATTR_Start00.appendChild(ERROR_TEXT_Start00000);
      ERROR_ELEMENT_00100000 = fTemplateDocument_XP0.createTemplateElement("CENTER", 23, "<CENTER>");
      ERROR_ELEMENT_0010000.appendChild(ERROR_ELEMENT_00100000);
      org.w3c.dom.Node ERROR_TEXT_Start00001 = fTemplateDocument_XP0.createTemplateTextNode("document wasn't find in indexer. Chech file name or use with parameter parseOnFly=true to get preview", 24, "document wasn't find in indexer. Chech file name or use with parameter parseOnFly=true to get preview");
      ERROR_ELEMENT_00100000.appendChild(ERROR_TEXT_Start00001);

      return fTemplateDocument_XP0;
   }

   /**
    * The copy is always a full deep clone made through the copy constructor, whatever deep says.
    * cloneDeepCheck runs first, before any copying.
    */
   public Node cloneNode(boolean deep) {
      cloneDeepCheck(deep);
      return (Node)new ErrorHTML(this);
   }

   //
   // Protected methods.
   //
   protected final XMLCDomFactory getDomFactory() {
      return fDOMFactory;
   }

   /**
    * Walks every node depth first, text nodes included, so recursion depth equals tree depth.
    * getAttribute returns an empty string when id is absent. No element in this template carries
    * an id, so nothing gets bound.
    */
   protected void syncWithDocument(Node rootNode) {
      if (rootNode instanceof Element) {
         String id = ((Element)rootNode).getAttribute("id");
         if (id.length() == 0) {
            // no id attribute, quick dispatch
         }
      }
      
      // process all child Elements
      Node node = rootNode.getFirstChild();
      while (node != null) {
         syncWithDocument(node);
         node = node.getNextSibling();
      }
   }

} // class ErrorHTML
