/*
 * Defines a typed XML binding for a document whose root is one "parameter" element holding "key"
 * and "value" string children. Each static type field resolves its schema type by handle from a
 * named type system. That type system is reached through the class loader of the interface class,
 * which is loaded once and cached in a static field of ParameterDocumentClasses. Every Factory
 * method hands its input and the matching type (ParameterDocument.type or Parameter.type) to the
 * context type loader and casts the result. The casts rely on the type fields having resolved when
 * the interface initialized. The nested Parameter factory can only create empty instances, while
 * the document factory can also parse and validate input from many sources.
 */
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
 * A document containing one parameter element.
 *
 * This is a complex type.
 */
public interface ParameterDocument extends XmlObject
{
    // Resolved from the compiled schema type system
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        (ParameterDocumentClasses.documentClass == null
            ? (ParameterDocumentClasses.documentClass = ParameterDocumentClasses.loadClass("org.enhydra.snapper.xml.tdv.ParameterDocument"))
            : ParameterDocumentClasses.documentClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("parameter4330doctype");
    
    /**
     * Gets the "parameter" element
     */
    Parameter getParameter();
    
    /**
     * Sets the "parameter" element
     */
    void setParameter(Parameter parameter);
    
    /**
     * Appends and returns a new empty "parameter" element
     */
    Parameter addNewParameter();
    
    /**
     * An XML parameter.
     *
     * This is a complex type.
     */
    public interface Parameter extends XmlObject
    {
        // Resolved from the compiled schema type system
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (ParameterDocumentClasses.parameterClass == null
                ? (ParameterDocumentClasses.parameterClass = ParameterDocumentClasses.loadClass("org.enhydra.snapper.xml.tdv.ParameterDocument$Parameter"))
                : ParameterDocumentClasses.parameterClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("parameter85b5elemtype");
        
        /**
         * Gets the "key" element
         */
        String getKey();
        
        /**
         * Gets (as xml) the "key" element
         */
        XmlString xgetKey();
        
        /**
         * Sets the "key" element
         */
        void setKey(String key);
        
        /**
         * Sets (as xml) the "key" element
         */
        void xsetKey(XmlString key);
        
        /**
         * Gets the "value" element
         */
        String getValue();
        
        /**
         * Gets (as xml) the "value" element
         */
        XmlString xgetValue();
        
        /**
         * Sets the "value" element
         */
        void setValue(String value);
        
        /**
         * Sets (as xml) the "value" element
         */
        void xsetValue(XmlString value);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Builds an empty standalone Parameter of Parameter.type through the thread's context
             * type loader; null options means the loader's defaults.
             */
            public static Parameter newInstance() {
              return (Parameter) XmlBeans.getContextTypeLoader().newInstance( Parameter.type, null );
            }
            
            /**
             * Works like the no-argument form, but passes the caller's XmlOptions through to the
             * loader.
             */
            public static Parameter newInstance(XmlOptions options) {
              return (Parameter) XmlBeans.getContextTypeLoader().newInstance( Parameter.type, options );
            }
            
            /**
             * The private constructor keeps Factory a holder of static methods. Parameter has no
             * parse methods, so one is either built empty here or reached through a
             * ParameterDocument via addNewParameter or getParameter.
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
         * Returns an empty document of ParameterDocument.type with no parameter element yet. Fill
         * it with addNewParameter or setParameter before relying on getParameter.
         */
        public static ParameterDocument newInstance() {
          return (ParameterDocument) XmlBeans.getContextTypeLoader().newInstance( ParameterDocument.type, null );
        }
        
        /**
         * Works like the no-argument form, with caller-supplied XmlOptions forwarded to the
         * loader.
         */
        public static ParameterDocument newInstance(XmlOptions options) {
          return (ParameterDocument) XmlBeans.getContextTypeLoader().newInstance( ParameterDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ParameterDocument parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML and binds its root to ParameterDocument.type;
            // malformed text is reported as XmlException.
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(String), but the given options steer parsing.
         */
        public static ParameterDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ParameterDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ParameterDocument parse(File file) throws XmlException, IOException {
            // Reads the file and parses it against ParameterDocument.type. Read failures throw
            // IOException, and XML errors throw XmlException.
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(file, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(File), with options forwarded to the loader.
         */
        public static ParameterDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(file, ParameterDocument.type, options );
        }
        
        /**
         * Opens the URL and parses its content against ParameterDocument.type, so network or read
         * failures surface as IOException.
         */
        public static ParameterDocument parse(URL u) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(u, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(URL), with options forwarded to the loader.
         */
        public static ParameterDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(u, ParameterDocument.type, options );
        }
        
        /**
         * Parses raw bytes from the stream as one document of ParameterDocument.type.
         */
        public static ParameterDocument parse(InputStream is) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(is, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(InputStream), with options forwarded to the loader.
         */
        public static ParameterDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(is, ParameterDocument.type, options );
        }
        
        /**
         * Parses already-decoded characters, so no byte-to-character decoding happens in this
         * path.
         */
        public static ParameterDocument parse(Reader r) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(r, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(Reader), with options forwarded to the loader.
         */
        public static ParameterDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(r, ParameterDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events; unlike the file, URL and stream sources, it
         * declares only XmlException.
         */
        public static ParameterDocument parse(XMLStreamReader sr) throws XmlException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(sr, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(XMLStreamReader), with options forwarded to the loader.
         */
        public static ParameterDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(sr, ParameterDocument.type, options );
        }
        
        /**
         * Builds the typed document from an existing DOM node instead of serialized text.
         */
        public static ParameterDocument parse(Node node) throws XmlException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(node, ParameterDocument.type, null );
        }
        
        /**
         * Works like parse(Node), with options forwarded to the loader.
         */
        public static ParameterDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(node, ParameterDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static ParameterDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Parses from the deprecated XmlBeans XMLInputStream, which can also throw that API's
            // XMLStreamException.
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(xis, ParameterDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static ParameterDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            // Works like parse(XMLInputStream), with options forwarded to the loader.
            return (ParameterDocument) XmlBeans.getContextTypeLoader().parse(xis, ParameterDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Does not build a document. It wraps xis in a stream that validates its events
            // against ParameterDocument.type as they are read.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ParameterDocument.type, null);
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            // Works like the single-argument validating wrapper, with options forwarded to the
            // loader.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ParameterDocument.type, options);
        }
        
        /**
         * The private constructor keeps this Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
