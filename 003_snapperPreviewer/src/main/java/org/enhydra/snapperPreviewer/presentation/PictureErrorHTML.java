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
 * Provides access to elements from the template file.
 */
public class PictureErrorHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {
   public static final Class XMLC_GENERATED_CLASS  = PictureErrorHTML.class;
   public static final String XMLC_SOURCE_FILE = "org/enhydra/snapperPreviewer/presentation/PictureError.html";
   
   /**
    * Must stay above the static block, because static initializers run in textual order and the
    * template build reads this factory.
    */
   private static final XMLCDomFactory fDOMFactory = XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

   //
   // Pointers to template elements by element name.
   //
   private int $elementId_message = 25;
   /**
    * Cached message element, null until an accessor looks it up or syncWithDocument binds it. The
    * 25 in $elementId_message is the template id of the SPAN with id "message", and the two
    * numbers must match.
    */
   private LazyHTMLElement $element_Message;
   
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
      // Built once per class load; all instances are created from this shared template.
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
      // Shared by every instance, so it is frozen once set up.
      fPreFormatOutputOptions.markReadOnly();
   }

   /**
    * Constructs a compiled HTML/XML document with a DOM built from the template.
    */
   public PictureErrorHTML() {
      buildDocument();
   }

   /**
    * Constructs a compiled HTML/XML document, optionally without a DOM instance.
    * Not building the DOM speeds up object instantiation in cases where the
    * compiled HTML or XML document will be used only for its class type.
    *
    * @param buildDOM boolean indicating whether or not to build the document.
    */
   public PictureErrorHTML(boolean buildDOM) {
         // With false, fLazyDocument stays null, so the message accessors need buildDocument first
         // unless $element_Message is already bound.
         if (buildDOM)
         buildDocument();
   }

   /**
    * Construct an object instance that is a clone of an existing object instance.
    *
    * @param original an existing instance of PictureErrorHTML
    */
   public PictureErrorHTML(PictureErrorHTML original)  {
      // Deep-clones the original DOM with its MIME type and encoding. fLazyDocument is not
      // assigned here, so the accessors avoid it only when $element_Message is already bound.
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
      // A fresh DOM from the template on each call. $element_Message is not reset here.
      fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
      fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);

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
      // Ids run in tree order from 0 to 27: the SPAN gets 25, its id attribute 26 and that
      // attribute's text 27.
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
      ERROR_ELEMENT_0010000000 = fTemplateDocument_XP0.createTemplateElement("BR", 18, "<BR>");
      ERROR_ELEMENT_001000000.appendChild(ERROR_ELEMENT_0010000000);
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
      // The label comes before the SPAN inside the same CENTER, so text set on the message is
      // shown after "Error Message : ".
      org.w3c.dom.Node ERROR_TEXT_Start00001 = fTemplateDocument_XP0.createTemplateTextNode("Error Message : ", 24, "Error Message : ");
      ERROR_ELEMENT_00100000.appendChild(ERROR_TEXT_Start00001);
      // Id 25 must equal $elementId_message and the 25 in syncWithDocument. Adding or removing
      // nodes above this point shifts it.
      org.w3c.dom.Element ERROR_ELEMENT_001000000000 = fTemplateDocument_XP0.createTemplateElement("SPAN", 25, "<SPAN id=\"message\">");
      ERROR_ELEMENT_00100000.appendChild(ERROR_ELEMENT_001000000000);
      org.w3c.dom.Attr ATTR_Start000 = fTemplateDocument_XP0.createTemplateAttribute("id", 26);
      ERROR_ELEMENT_001000000000.setAttributeNode(ATTR_Start000);
      org.w3c.dom.Node ERROR_TEXT_Start000000 = fTemplateDocument_XP0.createTemplateTextNode("message", 27, "message");
      ATTR_Start000.appendChild(ERROR_TEXT_Start000000);

      return fTemplateDocument_XP0;
   }

   /**
    * Always a full deep clone, whatever deep says; cloneDeepCheck runs before the copy.
    */
   public Node cloneNode(boolean deep) {
      cloneDeepCheck(deep);
      return (Node)new PictureErrorHTML(this);
   }

   //
   // Protected methods.
   //
   protected final XMLCDomFactory getDomFactory() {
      return fDOMFactory;
   }
   
   //
   // Public Node (id: message) access methods
   //

   /**
    * Access method for the message element.
    * @return The element with id "message".
    */
   public HTMLElement getElementMessage() {
      // Looks the element up by template id once and caches it, so later calls skip getNodeById. A
      // negative id would leave the result null.
      if ( $element_Message == null && $elementId_message >= 0 ) {
         $element_Message = (LazyHTMLElement)fLazyDocument
            .getNodeById($elementId_message);
      }
      return $element_Message;
   }

   /**
    * Sets the text of the message element.
    * @param value A String specifying the text to use as the new content
    * value of the Element.
    */
   public void setTextMessage(String value) {
      // Same lookup as getElementMessage, so text can be set before the element was ever fetched.
      if ( $element_Message == null && $elementId_message >= 0 ) {
         $element_Message = (LazyHTMLElement)fLazyDocument
            .getNodeById($elementId_message);
      }
      doSetText($element_Message, value);
   }

   // binds elements with known ids to their access fields
   protected void syncWithDocument(Node rootNode) {
      // Depth-first walk over every node. getAttribute gives an empty string when id is absent,
      // which skips most nodes quickly.
      if (rootNode instanceof Element) {
         String id = ((Element)rootNode).getAttribute("id");
         if (id.length() == 0) {
            // no id attribute, quick dispatch
         }
         else if (id.equals("message")) {
            // Points the cached field at the SPAN found in the DOM being walked and resets the id
            // to 25, the same value as the template node.
            $elementId_message = 25;
            $element_Message = (LazyHTMLElement)rootNode;
         }
      }
      
      // process all child Elements
      Node node = rootNode.getFirstChild();
      while (node != null) {
         syncWithDocument(node);
         node = node.getNextSibling();
      }
   }

} // class PictureErrorHTML
