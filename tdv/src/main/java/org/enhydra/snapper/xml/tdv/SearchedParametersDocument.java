/*
 * Defines the typed XMLBeans view of a document whose root element holds two repeating child
 * lists, Parameter entries and PartialPaths entries, each managed through array getters, indexed
 * setters, insert, append and remove methods. The document type and its inner element type each
 * resolve a SchemaType from the same compiled type system. Each nested Factory passes that
 * SchemaType to the XmlBeans context type loader and casts the XmlObject it returns to the typed
 * interface. One reading path is Factory.parse, then getSearchedParameters, then
 * sizeOfParameterArray and getParameterArray(i). One building path is Factory.newInstance, then
 * addNewSearchedParameters, then addNewParameter or addNewPartialPaths for each entry.
 */
package org.enhydra.snapper.xml.tdv;

/**
 * An XML document.
 */
public interface SearchedParametersDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by loading the named type system
     * through this interface's class loader and looking up a handle in it. Every document Factory
     * method below passes this value, so parsing and creation fail if the type system cannot be
     * found at that point.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SearchedParametersDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("searchedparametersd1eadoctype");
    
    /**
     * Gets the searched parameters
     */
    org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters getSearchedParameters();
    
    /**
     * Sets the searched parameters
     */
    void setSearchedParameters(org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters searchedParameters);
    
    /**
     * Appends and returns new empty searched parameters
     */
    org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters addNewSearchedParameters();
    
    /**
     * XML searched parameters.
     * 
     * This is a complex type.
     */
    public interface SearchedParameters extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Resolved from the same type system string as the document type but with a different
         * handle, so the element and its document stay bound to one compiled schema. The inner
         * Factory depends on this value.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SearchedParameters.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("searchedparametersfbcdelemtype");
    
        /**
         * Gets array of all parameters
         */
        org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter[] getParameterArray();
    
        /**
         * Gets ith parameter
         */
        org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter getParameterArray(int i);
    
        /**
         * Returns number of parameters
         */
        int sizeOfParameterArray();
    
        /**
         * Sets array of all parameters
         */
        void setParameterArray(org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter[] parameterArray);
    
        /**
         * Sets ith parameter
         */
        void setParameterArray(int i, org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter parameter);
    
        /**
         * Inserts and returns a new empty value as the ith parameter
         */
        org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter insertNewParameter(int i);
    
        /**
         * Appends and returns a new empty value as the last parameter
         */
        org.enhydra.snapper.xml.tdv.ParameterDocument.Parameter addNewParameter();
    
        /**
         * Removes the ith parameter
         */
        void removeParameter(int i);
    
        /**
         * Gets array of all partial paths
         */
        org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths[] getPartialPathsArray();
    
        /**
         * Gets ith partial paths
         */
        org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths getPartialPathsArray(int i);
    
        /**
         * Returns number of partial paths
         */
        int sizeOfPartialPathsArray();
    
        /**
         * Sets array of all partial paths
         */
        void setPartialPathsArray(org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths[] partialPathsArray);
    
        /**
         * Sets ith partial paths
         */
        void setPartialPathsArray(int i, org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths partialPaths);
    
        /**
         * Inserts and returns a new empty value as the ith partial paths
         */
        org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths insertNewPartialPaths(int i);
    
        /**
         * Appends and returns a new empty value as the last partial paths
         */
        org.enhydra.snapper.xml.tdv.PartialPathsDocument.PartialPaths addNewPartialPaths();
    
        /**
         * Removes the ith partial paths
         */
        void removePartialPaths(int i);
    
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a bare element instance of the inner type with default options. It is not
             * wrapped in a SearchedParametersDocument. To build the element inside a document,
             * call addNewSearchedParameters on a document instead.
             */
            public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters newInstance() {
              return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters.type, null ); }
            
            /**
             * Same as the no-argument form, but the given options go to the loader unchanged
             * instead of null.
             */
            public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.SearchedParametersDocument.SearchedParameters.type, options ); }
            
            /**
             * Leaves the class as a holder of static methods only.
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
         * Creates an empty document of this type with no root element yet. A caller fills it with
         * addNewSearchedParameters, or with setSearchedParameters and an existing element, before
         * reading children through getSearchedParameters.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument newInstance() {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        
        /**
         * Same as the no-argument newInstance, with caller-supplied options in place of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML against the document type with default options.
          // Malformed input is reported as XmlException. The cast narrows the loader's generic
          // XmlObject result to this interface.
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * The options are passed straight to the loader, so any parse settings they carry apply to
         * this call only.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file's content. A failure to read the file surfaces as
          // IOException, and a failure to parse surfaces as XmlException.
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * File parse with caller options; otherwise it behaves like the single-argument file form.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Reads the document from the resource the URL points to. Fetching can fail with
         * IOException, separately from parse errors.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Default options: null is passed, so the loader applies its own defaults.
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * URL parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Parses XML bytes from the stream. Byte-level input lets the parser work out the
         * character encoding itself, unlike the Reader form below.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * Stream parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Parses already-decoded characters, so the Reader's own decoding determines the text.
         * Read failures are reported as IOException.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * Reader parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Builds the document from a StAX XMLStreamReader. Unlike the file, URL, stream and reader
         * forms, this signature declares only XmlException.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * StAX parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Builds the typed document from an existing DOM node, so XML already held as a DOM tree
         * can be viewed through this interface without writing it out as text first.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * DOM parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Parses from XMLBeans' own XMLInputStream type. Stream errors are declared separately as
         * XMLStreamException, alongside XmlException for parse errors.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null ); }
        /**
         * XMLInputStream parse with caller options instead of null.
         */
        public static org.enhydra.snapper.xml.tdv.SearchedParametersDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.enhydra.snapper.xml.tdv.SearchedParametersDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options ); }
        
        /**
         * Returns a new stream built around the given one and tied to this document type for
         * validation, rather than a parsed document. No cast is needed because the result is a
         * stream, not an XmlObject.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, null); }
        /**
         * Validating-stream form with caller options instead of null.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.enhydra.snapper.xml.tdv.SearchedParametersDocument.type, options); }
        
        /**
         * Prevents instantiation; every member of this Factory is static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
