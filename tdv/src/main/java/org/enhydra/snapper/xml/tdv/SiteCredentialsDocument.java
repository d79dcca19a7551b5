package org.enhydra.snapper.xml.tdv;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML document.
 * This is a document type whose content model is a single element
 * This interface provides methods to access, create, and update
 * the value of that element.
 *
 * This is a complex type.
 */
public interface SiteCredentialsDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolved once, when this interface is first initialized. The holder class is looked up on
     * first use and cached in its static field. Its class loader then locates the compiled schema
     * type system named by the string, and the handle selects the document type inside that
     * system. The schema metadata must therefore be reachable from the same loader as this
     * interface. If the class cannot be found, initialization fails with NoClassDefFoundError. The
     * cache check is not synchronized, but every lookup yields the same Class from one loader, so
     * a race only repeats the lookup.
     */
    SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                    (null == SiteCredentialsDocumentClasses.documentClass
                            ? (SiteCredentialsDocumentClasses.documentClass = SiteCredentialsDocumentClasses
                            .loadClass("org.enhydra.snapper.xml.tdv.SiteCredentialsDocument"))
                            : SiteCredentialsDocumentClasses.documentClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C")
            .resolveHandle("sitecredentialsf77cdoctype");

    /**
     * Gets the "SiteCredentials" element.
     *
     * @return The value of the element.
     */
    SiteCredentials getSiteCredentials();

    /**
     * Sets the "SiteCredentials" element.
     */
    void setSiteCredentials(SiteCredentials siteCredentials);

    /**
     * Adds and returns the "SiteCredentials" element.
     */
    SiteCredentials addNewSiteCredentials();

    /**
     * An XML SiteCredentials element.
     *
     * This is a complex type.
     */
    interface SiteCredentials extends XmlObject {
        /**
         * Gets the "Username" element.
         *
         * @return The value of the element.
         */
        String getUsername();


        /**
         * Gets (as xml) the "Username" element.
         *
         * @return The xml value of the element.
         */
        XmlString xgetUsername();

        /**
         * Sets the "Username" element.
         */
        void setUsername(String username);

        /**
         * Sets (as xml) the "Username" element.
         */
        void xsetUsername(XmlString username);

        /**
         * This is the same type system as the document type, but it uses its own handle and its
         * own cache field. The element type is therefore resolved separately, when this nested
         * interface is first initialized. Both handles must name types in that one system.
         */
        SchemaType type = (SchemaType) XmlBeans
                .typeSystemForClassLoader(
                        (null == SiteCredentialsDocumentClasses.siteCredentialsClass
                                ? (SiteCredentialsDocumentClasses.siteCredentialsClass = SiteCredentialsDocumentClasses
                                .loadClass("org.enhydra.snapper.xml.tdv.SiteCredentialsDocument$SiteCredentials"))
                                : SiteCredentialsDocumentClasses.siteCredentialsClass)
                                .getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C")
                .resolveHandle("sitecredentialscacdelemtype");

        /**
         * Gets the "Password" element.
         *
         * @return The value of the element.
         */
        String getPassword();

        /**
         * Gets (as xml) the "Password" element.
         *
         * @return The xml value of the element.
         */
        XmlString xgetPassword();

        /**
         * Sets the "Password" element.
         */
        void setPassword(String password);

        /**
         * Sets (as xml) the "Password" element.
         */
        void xsetPassword(XmlString password);

        /**
         * Gets the "UseNTLM" element.
         *
         * @return The value of the element.
         */
        boolean getUseNTLM();

        /**
         * Gets (as xml) the "UseNTLM" element.
         *
         * @return The xml value of the element.
         */
        XmlBoolean xgetUseNTLM();

        /**
         * Sets the "UseNTLM" element.
         */
        void setUseNTLM(boolean useNTLM);

        /**
         * Sets (as xml) the "UseNTLM" element.
         */
        void xsetUseNTLM(XmlBoolean useNTLM);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        final class Factory {
            /**
             * Returns a new, unanchored instance of this type (SiteCredentials).
             */
            public static org.enhydra.snapper.xml.tdv.SiteCredentialsDocument.SiteCredentials newInstance() {
                // Uses the thread's context type loader rather than the loader that resolved the
                // type field, so the schema must be visible there too. Null options take the
                // library defaults. The result has no enclosing document element.
                return (org.enhydra.snapper.xml.tdv.SiteCredentialsDocument.SiteCredentials) XmlBeans
                        .getContextTypeLoader().newInstance(SiteCredentials.type,
                                null);
            }

            /**
             * Returns a new, unanchored instance of this type (SiteCredentials).
             */
            public static org.enhydra.snapper.xml.tdv.SiteCredentialsDocument.SiteCredentials newInstance(
                    XmlOptions options) {
                // Options affect creation only; null behaves like the no-argument form.
                return (org.enhydra.snapper.xml.tdv.SiteCredentialsDocument.SiteCredentials) XmlBeans
                        .getContextTypeLoader().newInstance(SiteCredentials.type,
                                options);
            }


            /**
             * The private constructor keeps this class a holder of static entry points only.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory {
        /**
         * Returns a new, unanchored instance of this type (SiteCredentialsDocument).
         */
        public static SiteCredentialsDocument newInstance() {
            // Starts an empty document; addNewSiteCredentials then creates the root element whose
            // fields can be filled.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(SiteCredentialsDocument.type, null);
        }

        /**
         * Returns a new, unanchored instance of this type (SiteCredentialsDocument).
         */
        public static SiteCredentialsDocument newInstance(XmlOptions options) {
            // Same as the empty form, with options handed to the type loader.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a string), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param xmlAsString The string value to parse.
         */
        public static SiteCredentialsDocument parse(String xmlAsString)
                throws XmlException {
            // The cast relies on the loader returning an instance of the requested type. Input
            // whose root element does not match raises XmlException before the cast is reached.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a string), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param xmlAsString The string value to parse.
         * @param options     Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(String xmlAsString,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException {
            // Options may change how the text is loaded; null gives the same result as the
            // one-argument form.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a file), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param file The file value to parse.
         */
        public static SiteCredentialsDocument parse(java.io.File file)
                throws XmlException, IOException {
            // Reading the file can fail with IOException, which is separate from the XmlException
            // raised for malformed or mismatched content.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a file), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param file    The file value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(java.io.File file,
                                                    org.apache.xmlbeans.XmlOptions options)
                throws XmlException, IOException {
            // Null options behave like the one-argument file form.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a URL), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param u The URL value to parse.
         */
        public static SiteCredentialsDocument parse(java.net.URL u)
                throws XmlException, IOException {
            // The library opens and reads the URL itself, so access or transfer failures surface
            // as IOException.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a URL), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param u       The URL value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(java.net.URL u,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a stream), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param is The InputStream value to parse.
         */
        public static SiteCredentialsDocument parse(java.io.InputStream is)
                throws XmlException, IOException {
            // A raw byte stream carries no character set, so the encoding comes from the XML
            // declaration or byte order mark.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a stream), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param is      The InputStream value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(java.io.InputStream is,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a reader), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param r A reader on the XML source to parse.
         */
        public static SiteCredentialsDocument parse(java.io.Reader r)
                throws XmlException, IOException {
            // A Reader already delivers decoded characters, so an encoding named in the XML
            // declaration does not change how the text is read.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a reader), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param r       A reader on the XML source to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(java.io.Reader r,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a XMLStreamReader), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param sr A XMLStreamReader on the XML source to parse.
         */
        public static SiteCredentialsDocument parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            // Unlike the byte and character sources, this form declares only XmlException.
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a XMLStreamReader), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param sr      A XMLStreamReader on the XML source to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(javax.xml.stream.XMLStreamReader sr,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, SiteCredentialsDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a DOM node), trying to conform to the
         * given type (SiteCredentialsDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param node The Node value to parse.
         */
        public static SiteCredentialsDocument parse(org.w3c.dom.Node node)
                throws XmlException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, SiteCredentialsDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a DOM node), trying to conform to the
         * given type (SiteCredentialsDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param node    The Node value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SiteCredentialsDocument parse(org.w3c.dom.Node node,
                                                    org.apache.xmlbeans.XmlOptions options) throws XmlException {
            return (SiteCredentialsDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, SiteCredentialsDocument.type, options);
        }

        /**
         * Constructs a validating XMLInputStream for an XML document
         * that must conform to the given type (SiteCredentialsDocument),
         * or else the code will throw an exception.
         * This method throws an XmlException for invalid XML or invalid document contents.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, XMLStreamException {
            // Returns a wrapping stream that checks content against this document type as events
            // are read through it.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, SiteCredentialsDocument.type, null);
        }

        /**
         * Constructs a validating XMLInputStream for an XML document
         * that must conform to the given type (SiteCredentialsDocument),
         * within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options) throws XmlException,
                XMLStreamException {
            // Null options behave like the single-argument form.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, SiteCredentialsDocument.type, options);
        }

        /**
         * The private constructor means only the static methods are used.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
