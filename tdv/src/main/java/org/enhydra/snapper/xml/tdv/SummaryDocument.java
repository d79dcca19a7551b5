package org.enhydra.snapper.xml.tdv;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML document.
 * This is a document type whose content model is a single element
 * This interface provides methods to access, create, and update
 * the value of that element.
 *
 * This is a complex type.
 */
public interface SummaryDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Computed once, at interface initialization. The holder caches the looked-up Class in a
     * static field, and that class's loader finds the compiled type system named by the string.
     * The handle then picks the document type within it. The schema metadata must be loadable
     * through that same loader. A missing class aborts initialization with NoClassDefFoundError.
     * The null check is unsynchronized; a concurrent first use only repeats a lookup that returns
     * the identical Class.
     */
    SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                    (null == SummaryDocumentClasses.documentClass
                            ? (SummaryDocumentClasses.documentClass = SummaryDocumentClasses
                            .loadClass("org.enhydra.snapper.xml.tdv.SummaryDocument"))
                            : SummaryDocumentClasses.documentClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C")
            .resolveHandle("summary6ceddoctype");

    /**
     * Gets the "Summary" element.
     *
     * @return The value of the element.
     */
    Summary getSummary();

    /**
     * Sets the "Summary" element.
     */
    void setSummary(Summary summary);

    /**
     * Adds and returns the "Summary" element.
     */
    Summary addNewSummary();

    /**
     * An XML Summary element.
     *
     * This is a complex type.
     */
    interface Summary extends XmlObject {
        /**
         * Shares the type system with the document type, but uses a different handle and a
         * separate cache field. The element type is therefore resolved on its own, when this
         * nested interface initializes.
         */
        SchemaType type = (SchemaType) XmlBeans
                .typeSystemForClassLoader(
                        (null == SummaryDocumentClasses.summaryClass
                                ? (SummaryDocumentClasses.summaryClass = SummaryDocumentClasses
                                .loadClass("org.enhydra.snapper.xml.tdv.SummaryDocument$Summary"))
                                : SummaryDocumentClasses.summaryClass)
                                .getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C")
                .resolveHandle("summary9e6felemtype");

        /**
         * Gets the "SearchedParameters" element.
         *
         * @return The value of the element.
         */
        SearchedParametersDocument.SearchedParameters getSearchedParameters();

        /**
         * Sets the "SearchedParameters" element.
         */
        void setSearchedParameters(
                SearchedParametersDocument.SearchedParameters searchedParameters);

        /**
         * Adds and returns the "SearchedParameters" element.
         */
        SearchedParametersDocument.SearchedParameters addNewSearchedParameters();

        /**
         * Gets the "Preview" element.
         *
         * @return The value of the element.
         */
        PreviewDocument.Preview getPreview();

        /**
         * Sets the "Preview" element.
         */
        void setPreview(PreviewDocument.Preview preview);

        /**
         * Adds and returns the "Preview" element.
         */
        PreviewDocument.Preview addNewPreview();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        final class Factory {
            /**
             * Returns a new, unanchored instance of this type (Summary).
             */
            public static org.enhydra.snapper.xml.tdv.SummaryDocument.Summary newInstance() {
                // Goes through the thread's context type loader, not the loader used for the type
                // field, so the schema must be visible there as well. The new Summary stands
                // alone, without an enclosing document element.
                return (org.enhydra.snapper.xml.tdv.SummaryDocument.Summary) XmlBeans
                        .getContextTypeLoader().newInstance(Summary.type, null);
            }

            /**
             * Returns a new, unanchored instance of this type (Summary).
             */
            public static org.enhydra.snapper.xml.tdv.SummaryDocument.Summary newInstance(
                    XmlOptions options) {
                // Options apply to creation only; null matches the no-argument form.
                return (org.enhydra.snapper.xml.tdv.SummaryDocument.Summary) XmlBeans
                        .getContextTypeLoader().newInstance(Summary.type, options);
            }


            /**
             * Not instantiable; the class only groups static factory methods.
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
         * Returns a new, unanchored instance of this type (SummaryDocument).
         */
        public static SummaryDocument newInstance() {
            // Starts with no Summary element; addNewSummary creates it so that its children can be
            // added.
            return (SummaryDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(SummaryDocument.type, null);
        }

        /**
         * Returns a new, unanchored instance of this type (SummaryDocument).
         */
        public static SummaryDocument newInstance(XmlOptions options) {
            // Same as the empty form, with options passed through.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().newInstance(
                    SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a string), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param xmlAsString The string value to parse.
         */
        public static SummaryDocument parse(String xmlAsString)
                throws XmlException {
            // The cast depends on the loader producing the requested type. A root element that
            // does not match raises XmlException first.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a string), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param xmlAsString The string value to parse.
         * @param options     Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(String xmlAsString,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException {
            // Null options give the same result as the one-argument form.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a file), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param file The file value to parse.
         */
        public static SummaryDocument parse(java.io.File file)
                throws XmlException, IOException {
            // File access problems raise IOException, kept apart from XmlException for bad or
            // mismatched content.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(file,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a file), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param file    The file value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(java.io.File file,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(
                    file, SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a URL), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param u The URL value to parse.
         */
        public static SummaryDocument parse(java.net.URL u)
                throws XmlException, IOException {
            // The library opens the URL itself, so connection and read failures raise IOException.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(u,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a URL), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param u       The URL value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(java.net.URL u,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(u,
                    SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a stream), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param is The InputStream value to parse.
         */
        public static SummaryDocument parse(java.io.InputStream is)
                throws XmlException, IOException {
            // Bytes carry no character set, so the encoding is taken from the XML declaration or
            // byte order mark.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(is,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a stream), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param is      The InputStream value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(java.io.InputStream is,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(is,
                    SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a reader), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param r A reader on the XML source to parse.
         */
        public static SummaryDocument parse(java.io.Reader r)
                throws XmlException, IOException {
            // Characters are already decoded by the Reader, so a declared encoding has no effect
            // on reading.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(r,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a reader), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param r       A reader on the XML source to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(java.io.Reader r,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException,
                IOException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(r,
                    SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a XMLStreamReader), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param sr A XMLStreamReader on the XML source to parse.
         */
        public static SummaryDocument parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            // Only XmlException is declared here, unlike the byte and character sources.
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(sr,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a XMLStreamReader), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param sr      A XMLStreamReader on the XML source to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(javax.xml.stream.XMLStreamReader sr,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(sr,
                    SummaryDocument.type, options);
        }

        /**
         * Parses the XML text of a document (provided as a DOM node), trying to conform to the
         * given type (SummaryDocument), or else the code will throw an exception.
         * This method always returns a newly instantiated XmlBeans object.
         * Use "newInstance" to create a "blank" XmlBeans document.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param node The Node value to parse.
         */
        public static SummaryDocument parse(org.w3c.dom.Node node)
                throws XmlException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(node,
                    SummaryDocument.type, null);
        }

        /**
         * Parses the XML text of a document (provided as a DOM node), trying to conform to the
         * given type (SummaryDocument), within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         *
         * @param node    The Node value to parse.
         * @param options Options to govern parsing or limit the input
         */
        public static SummaryDocument parse(org.w3c.dom.Node node,
                                            org.apache.xmlbeans.XmlOptions options) throws XmlException {
            return (SummaryDocument) XmlBeans.getContextTypeLoader().parse(node,
                    SummaryDocument.type, options);
        }

        /**
         * Constructs a validating XMLInputStream for an XML document
         * that must conform to the given type (SummaryDocument),
         * or else the code will throw an exception.
         * This method throws an XmlException for invalid XML or invalid document contents.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, XMLStreamException {
            // Wraps the stream, checking content against this document type as events pass
            // through.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, SummaryDocument.type, null);
        }

        /**
         * Constructs a validating XMLInputStream for an XML document
         * that must conform to the given type (SummaryDocument),
         * within the following limits.
         * This method throws an XmlException for invalid XML or invalid document contents.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, SummaryDocument.type, options);
        }

        /**
         * Private, so the static methods are the only use.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
