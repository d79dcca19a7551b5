package org.enhydra.snapper.xml.tdv;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one partialPaths element.
 *
 * This is a complex type.
 */
public interface PartialPathsDocument extends XmlObject
{
    // Resolved from the compiled schema type system
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        (PartialPathsDocumentClasses.documentClass == null
            ? (PartialPathsDocumentClasses.documentClass = PartialPathsDocumentClasses.loadClass("org.enhydra.snapper.xml.tdv.PartialPathsDocument"))
            : PartialPathsDocumentClasses.documentClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("partialpaths9f06doctype");
    
    /**
     * Gets the "partialPaths" element
     */
    PartialPaths getPartialPaths();
    
    /**
     * Sets the "partialPaths" element
     */
    void setPartialPaths(PartialPaths partialPaths);
    
    /**
     * Appends and returns a new empty "partialPaths" element
     */
    PartialPaths addNewPartialPaths();
    
    /**
     * An XML partialPaths.
     *
     * This is a complex type.
     */
    public interface PartialPaths extends XmlObject
    {
        // Resolved from the compiled schema type system
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (PartialPathsDocumentClasses.partialPathsClass == null
                ? (PartialPathsDocumentClasses.partialPathsClass = PartialPathsDocumentClasses.loadClass("org.enhydra.snapper.xml.tdv.PartialPathsDocument$PartialPaths"))
                : PartialPathsDocumentClasses.partialPathsClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("partialpathsf74delemtype");
        
        /**
         * Gets the "name" element
         */
        String getName();
        
        /**
         * Gets (as xml) the "name" element
         */
        XmlString xgetName();
        
        /**
         * Sets the "name" element
         */
        void setName(String name);
        
        /**
         * Sets (as xml) the "name" element
         */
        void xsetName(XmlString name);
        
        /**
         * Gets the "path" element
         */
        String getPath();
        
        /**
         * Gets (as xml) the "path" element
         */
        XmlString xgetPath();
        
        /**
         * Sets the "path" element
         */
        void setPath(String path);
        
        /**
         * Sets (as xml) the "path" element
         */
        void xsetPath(XmlString path);
        
        /**
         * Gets the "type" element
         */
        String getType();
        
        /**
         * Gets (as xml) the "type" element
         */
        XmlString xgetType();
        
        /**
         * Sets the "type" element
         */
        void setType(String type);
        
        /**
         * Sets (as xml) the "type" element
         */
        void xsetType(XmlString type);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Creates a detached partialPaths element with default options. Its name, path and
             * type children are absent until set.
             */
            public static PartialPaths newInstance() {
              // Here PartialPaths.type is the static SchemaType field. It is not the "type" child
              // element reached through getType and setType.
              return (PartialPaths) XmlBeans.getContextTypeLoader().newInstance( PartialPaths.type, null );
            }
            
            /**
             * The options are forwarded unchanged. Passing null is the same as calling the
             * no-argument form.
             */
            public static PartialPaths newInstance(XmlOptions options) {
              return (PartialPaths) XmlBeans.getContextTypeLoader().newInstance( PartialPaths.type, options );
            }
            
            /**
             * Private so the factory is used only through its static methods.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * The document starts with no partialPaths element. Call addNewPartialPaths or
         * setPartialPaths before reading its children.
         */
        public static PartialPathsDocument newInstance() {
          return (PartialPathsDocument) XmlBeans.getContextTypeLoader().newInstance( PartialPathsDocument.type, null );
        }
        
        /**
         * Same as above, but with caller options. Null means defaults.
         */
        public static PartialPathsDocument newInstance(XmlOptions options) {
          return (PartialPathsDocument) XmlBeans.getContextTypeLoader().newInstance( PartialPathsDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static PartialPathsDocument parse(String xmlAsString) throws XmlException {
            // The string must hold a complete document whose root is partialPaths. Malformed text
            // or any other root raises XmlException.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PartialPathsDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static PartialPathsDocument parse(File file) throws XmlException, IOException {
            // File access problems raise IOException. Content that does not parse or does not
            // match the type raises XmlException.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(file, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(file, PartialPathsDocument.type, options );
        }
        
        public static PartialPathsDocument parse(URL u) throws XmlException, IOException {
            // The URL is opened and fully read within this call, so connection failures surface as
            // IOException here.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(u, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(u, PartialPathsDocument.type, options );
        }
        
        public static PartialPathsDocument parse(InputStream is) throws XmlException, IOException {
            // The input is raw bytes, so the encoding is detected from the XML itself and not from
            // the platform default.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(is, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(is, PartialPathsDocument.type, options );
        }
        
        public static PartialPathsDocument parse(Reader r) throws XmlException, IOException {
            // The input is already decoded text, so an encoding named in the XML prolog has no
            // effect on decoding.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(r, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(r, PartialPathsDocument.type, options );
        }
        
        public static PartialPathsDocument parse(XMLStreamReader sr) throws XmlException {
            // Events are taken from the StAX reader. A root other than partialPaths raises
            // XmlException.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(sr, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(sr, PartialPathsDocument.type, options );
        }
        
        public static PartialPathsDocument parse(Node node) throws XmlException {
            // Accepts a DOM document or a partialPaths element. Other roots are rejected with
            // XmlException.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(node, PartialPathsDocument.type, null );
        }
        
        public static PartialPathsDocument parse(Node node, XmlOptions options) throws XmlException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(node, PartialPathsDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static PartialPathsDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Retained for the deprecated XMLInputStream API. New callers can use the
            // XMLStreamReader overloads.
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(xis, PartialPathsDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static PartialPathsDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (PartialPathsDocument) XmlBeans.getContextTypeLoader().parse(xis, PartialPathsDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a stream that validates events against the partialPaths document type while
            // they are read, without building an object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PartialPathsDocument.type, null);
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PartialPathsDocument.type, options);
        }
        
        /**
         * Private because no instance of this factory is ever needed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
