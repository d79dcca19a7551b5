package org.enhydra.snapper.xml.tdv;

/**
 * An XML document.
 */
public interface PreviewDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type of the whole preview document. Every Factory method below uses it to choose what
     * to create, or what the root element of parsed input must be. It is looked up once, when this
     * interface is first initialised, through this interface's own class loader, so the named type
     * system must be reachable from that loader. If the lookup fails, the failure shows up at
     * initialisation rather than at a later call. The system name is shared with the other
     * document types of this package, and the handle is a key inside that system, so neither can
     * be renamed on its own.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PreviewDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("previewa90fdoctype");
    
    /**
     * Gets the preview
     */
    org.enhydra.snapper.xml.tdv.PreviewDocument.Preview getPreview();
    
    /**
     * Sets the preview
     */
    void setPreview(org.enhydra.snapper.xml.tdv.PreviewDocument.Preview preview);
    
    /**
     * Appends and returns a new empty preview
     */
    org.enhydra.snapper.xml.tdv.PreviewDocument.Preview addNewPreview();
    
    /**
     * An XML preview.
     * 
     * This is a complex type.
     */
    public interface Preview extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Schema type of the preview element's content, resolved from the same type system as
         * PreviewDocument.type. Keep the two apart. PreviewDocument.type describes a document
         * whose root is the preview element; this one describes only what sits inside that
         * element.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Preview.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5187ED5E5A5031B1CBCC7BE10C19564C").resolveHandle("previewd433elemtype");
    
        /**
         * Gets the title
         */
        java.lang.String getTitle();
    
        /**
         * Gets (as xml) the title
         */
        org.apache.xmlbeans.XmlString xgetTitle();
    
        /**
         * Sets the title
         */
        void setTitle(java.lang.String title);
    
        /**
         * Sets (as xml) the title
         */
        void xsetTitle(org.apache.xmlbeans.XmlString title);
    
        /**
         * Gets the last modified value
         */
        java.lang.String getLastModified();
    
        /**
         * Gets (as xml) the last modified value
         */
        org.apache.xmlbeans.XmlString xgetLastModified();
    
        /**
         * Sets the last modified value
         */
        void setLastModified(java.lang.String lastModified);
    
        /**
         * Sets (as xml) the last modified value
         */
        void xsetLastModified(org.apache.xmlbeans.XmlString lastModified);
    
        /**
         * Gets the size
         */
        java.lang.String getSize();
    
        /**
         * Gets (as xml) the size
         */
        org.apache.xmlbeans.XmlString xgetSize();
    
        /**
         * Sets the size
         */
        void setSize(java.lang.String size);
    
        /**
         * Sets (as xml) the size
         */
        void xsetSize(org.apache.xmlbeans.XmlString size);
    
        /**
         * Gets the site path
         */
        java.lang.String getSitePath();
    
        /**
         * Gets (as xml) the site path
         */
        org.apache.xmlbeans.XmlString xgetSitePath();
    
        /**
         * Sets the site path
         */
        void setSitePath(java.lang.String sitepath);
    
        /**
         * Sets (as xml) the site path
         */
        void xsetSitePath(org.apache.xmlbeans.XmlString sitepath);
    
        /**
         * Gets the absolute file name
         */
        java.lang.String getAbsolutFileName();
    
        /**
         * Gets (as xml) the absolute file name
         */
        org.apache.xmlbeans.XmlString xgetAbsolutFileName();
    
        /**
         * Sets the absolute file name
         */
        void setAbsolutFileName(java.lang.String absolutfilename);
    
        /**
         * Sets (as xml) the absolute file name
         */
        void xsetAbsolutFileName(org.apache.xmlbeans.XmlString absolutfilename);
    
        /**
         * Gets the absolute file path
         */
        org.enhydra.snapper.xml.tdv.AbsolutFilePathDocument.AbsolutFilePath getAbsolutFilePath();
    
        /**
         * Sets the absolute file path
         */
        void setAbsolutFilePath(org.enhydra.snapper.xml.tdv.AbsolutFilePathDocument.AbsolutFilePath absolutFilePath);
    
        /**
         * Appends and returns a new empty absolute file path
         */
        org.enhydra.snapper.xml.tdv.AbsolutFilePathDocument.AbsolutFilePath addNewAbsolutFilePath();
    
        /**
         * Gets the file type
         */
        java.lang.String getFileType();
    
        /**
         * Gets (as xml) the file type
         */
        org.apache.xmlbeans.XmlString xgetFileType();
    
        /**
         * Sets the file type
         */
        void setFileType(java.lang.String filetype);
    
        /**
         * Sets (as xml) the file type
         */
        void xsetFileType(org.apache.xmlbeans.XmlString filetype);
    
        /**
         * Gets the site name
         */
        java.lang.String getSiteName();
    
        /**
         * Gets (as xml) the site name
         */
        org.apache.xmlbeans.XmlString xgetSiteName();
    
        /**
         * Sets the site name
         */
        void setSiteName(java.lang.String siteName);
    
        /**
         * Sets (as xml) the site name
         */
        void xsetSiteName(org.apache.xmlbeans.XmlString siteName);
    
        /**
         * Gets the from value
         */
        java.lang.String getFrom();
    
        /**
         * Gets (as xml) the from value
         */
        org.apache.xmlbeans.XmlString xgetFrom();
    
        /**
         * Sets the from value
         */
        void setFrom(java.lang.String from);
    
        /**
         * Sets (as xml) the from value
         */
        void xsetFrom(org.apache.xmlbeans.XmlString from);
    
        /**
         * Gets the to value
         */
        java.lang.String getTo();
    
        /**
         * Gets (as xml) the to value
         */
        org.apache.xmlbeans.XmlString xgetTo();
    
        /**
         * Sets the to value
         */
        void setTo(java.lang.String to);
    
        /**
         * Sets (as xml) the to value
         */
        void xsetTo(org.apache.xmlbeans.XmlString to);
    
        /**
         * Gets the recipient
         */
        java.lang.String getRecipient();
    
        /**
         * Gets (as xml) the recipient
         */
        org.apache.xmlbeans.XmlString xgetRecipient();
    
        /**
         * Sets the recipient
         */
        void setRecipient(java.lang.String recipient);
    
        /**
         * Sets (as xml) the recipient
         */
        void xsetRecipient(org.apache.xmlbeans.XmlString recipient);
    
        /**
         * Gets the cc value
         */
        java.lang.String getCC();
    
        /**
         * Gets (as xml) the cc value
         */
        org.apache.xmlbeans.XmlString xgetCC();
    
        /**
         * Sets the cc value
         */
        void setCC(java.lang.String cc);
    
        /**
         * Sets (as xml) the cc value
         */
        void xsetCC(org.apache.xmlbeans.XmlString cc);
    
        /**
         * Gets the bcc value
         */
        java.lang.String getBCC();
    
        /**
         * Gets (as xml) the bcc value
         */
        org.apache.xmlbeans.XmlString xgetBCC();
    
        /**
         * Sets the bcc value
         */
        void setBCC(java.lang.String bcc);
    
        /**
         * Sets (as xml) the bcc value
         */
        void xsetBCC(org.apache.xmlbeans.XmlString bcc);
    
        /**
         * Gets the subject
         */
        java.lang.String getSubject();
    
        /**
         * Gets (as xml) the subject
         */
        org.apache.xmlbeans.XmlString xgetSubject();
    
        /**
         * Sets the subject
         */
        void setSubject(java.lang.String subject);
    
        /**
         * Sets (as xml) the subject
         */
        void xsetSubject(org.apache.xmlbeans.XmlString subject);
    
        /**
         * Gets the sent value
         */
        java.lang.String getSent();
    
        /**
         * Gets (as xml) the sent value
         */
        org.apache.xmlbeans.XmlString xgetSent();
    
        /**
         * Sets the sent value
         */
        void setSent(java.lang.String sent);
    
        /**
         * Sets (as xml) the sent value
         */
        void xsetSent(org.apache.xmlbeans.XmlString sent);
    
        /**
         * Gets the received value
         */
        java.lang.String getReceived();
    
        /**
         * Gets (as xml) the received value
         */
        org.apache.xmlbeans.XmlString xgetReceived();
    
        /**
         * Sets the received value
         */
        void setReceived(java.lang.String received);
    
        /**
         * Sets (as xml) the received value
         */
        void xsetReceived(org.apache.xmlbeans.XmlString received);
    
        /**
         * Gets the signed value
         */
        java.lang.String getSigned();
    
        /**
         * Gets (as xml) the signed value
         */
        org.apache.xmlbeans.XmlString xgetSigned();
    
        /**
         * Sets the signed value
         */
        void setSigned(java.lang.String signed);
    
        /**
         * Sets (as xml) the signed value
         */
        void xsetSigned(org.apache.xmlbeans.XmlString signed);
    
        /**
         * Gets the priority
         */
        java.lang.String getPriority();
    
        /**
         * Gets (as xml) the priority
         */
        org.apache.xmlbeans.XmlString xgetPriority();
    
        /**
         * Sets the priority
         */
        void setPriority(java.lang.String priority);
    
        /**
         * Sets (as xml) the priority
         */
        void xsetPriority(org.apache.xmlbeans.XmlString priority);
    
        /**
         * Gets the delivery receipt requested value
         */
        java.lang.String getDeliveryReceiptRequested();
    
        /**
         * Gets (as xml) the delivery receipt requested value
         */
        org.apache.xmlbeans.XmlString xgetDeliveryReceiptRequested();
    
        /**
         * Sets the delivery receipt requested value
         */
        void setDeliveryReceiptRequested(java.lang.String deliveryReceiptRequested);
    
        /**
         * Sets (as xml) the delivery receipt requested value
         */
        void xsetDeliveryReceiptRequested(org.apache.xmlbeans.XmlString deliveryReceiptRequested);
    
        /**
         * Gets the read receipt requested value
         */
        java.lang.String getReadReceiptRequested();
    
        /**
         * Gets (as xml) the read receipt requested value
         */
        org.apache.xmlbeans.XmlString xgetReadReceiptRequested();
    
        /**
         * Sets the read receipt requested value
         */
        void setReadReceiptRequested(java.lang.String readReceiptRequested);
    
        /**
         * Sets (as xml) the read receipt requested value
         */
        void xsetReadReceiptRequested(org.apache.xmlbeans.XmlString readReceiptRequested);
    
        /**
         * Gets the expires value
         */
        java.lang.String getExpires();
    
        /**
         * Gets (as xml) the expires value
         */
        org.apache.xmlbeans.XmlString xgetExpires();
    
        /**
         * Sets the expires value
         */
        void setExpires(java.lang.String expires);
    
        /**
         * Sets (as xml) the expires value
         */
        void xsetExpires(org.apache.xmlbeans.XmlString expires);
    
        /**
         * Gets the sensitivity
         */
        java.lang.String getSensitivity();
    
        /**
         * Gets (as xml) the sensitivity
         */
        org.apache.xmlbeans.XmlString xgetSensitivity();
    
        /**
         * Sets the sensitivity
         */
        void setSensitivity(java.lang.String sensitivity);
    
        /**
         * Sets (as xml) the sensitivity
         */
        void xsetSensitivity(org.apache.xmlbeans.XmlString sensitivity);
    
        /**
         * Gets the content
         */
        java.lang.String getContent();
    
        /**
         * Gets (as xml) the content
         */
        org.apache.xmlbeans.XmlString xgetContent();
    
        /**
         * Sets the content
         */
        void setContent(java.lang.String content);
    
        /**
         * Sets (as xml) the content
         */
        void xsetContent(org.apache.xmlbeans.XmlString content);
    
        /**
         * Gets the properties
         */
        java.lang.String getProperties();
    
        /**
         * Gets (as xml) the properties
         */
        org.apache.xmlbeans.XmlString xgetProperties();
    
        /**
         * Sets the properties
         */
        void setProperties(java.lang.String properties);
    
        /**
         * Sets (as xml) the properties
         */
        void xsetProperties(org.apache.xmlbeans.XmlString properties);
    
        /**
         * Gets the metadata
         */
        java.lang.String getMetaData();
    
        /**
         * Gets (as xml) the metadata
         */
        org.apache.xmlbeans.XmlString xgetMetaData();
    
        /**
         * Sets the metadata
         */
        void setMetaData(java.lang.String metadata);
    
        /**
         * Sets (as xml) the metadata
         */
        void xsetMetaData(org.apache.xmlbeans.XmlString metadata);
    
        /**
         * Gets the container file list
         */
        org.enhydra.snapper.xml.tdv.ContainerFileListDocument.ContainerFileList getContainerFileList();
    
        /**
         * True if has a container file list
         */
        boolean isSetContainerFileList();
    
        /**
         * Sets the container file list
         */
        void setContainerFileList(org.enhydra.snapper.xml.tdv.ContainerFileListDocument.ContainerFileList containerFileList);
    
        /**
         * Appends and returns a new empty container file list
         */
        org.enhydra.snapper.xml.tdv.ContainerFileListDocument.ContainerFileList addNewContainerFileList();
    
        /**
         * Unsets the container file list
         */
        void unsetContainerFileList();
    
        /**
         * Gets the has attachments value
         */
        java.lang.String getHasAttachments();
    
        /**
         * Gets (as xml) the has attachments value
         */
        org.apache.xmlbeans.XmlString xgetHasAttachments();
    
        /**
         * Sets the has attachments value
         */
        void setHasAttachments(java.lang.String hasattachments);
    
        /**
         * Sets (as xml) the has attachments value
         */
        void xsetHasAttachments(org.apache.xmlbeans.XmlString hasattachments);
    
        /**
         * Gets the download root
         */
        java.lang.String getDownloadRoot();
    
        /**
         * Gets (as xml) the download root
         */
        org.apache.xmlbeans.XmlString xgetDownloadRoot();
    
        /**
         * Sets the download root
         */
        void setDownloadRoot(java.lang.String downloadroot);
    
        /**
         * Sets (as xml) the download root
         */
        void xsetDownloadRoot(org.apache.xmlbeans.XmlString downloadroot);
    
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty preview that is not part of any PreviewDocument. This Factory has
             * no parse methods. To read a preview from XML, parse a PreviewDocument and call
             * getPreview on the result.
             */
            public static org.enhydra.snapper.xml.tdv.PreviewDocument.Preview newInstance() {
              return (org.enhydra.snapper.xml.tdv.PreviewDocument.Preview) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.PreviewDocument.Preview.type, null ); }
            
            /**
             * Same as the no-argument form, but with caller-supplied options. Passing null here
             * makes the same call as the no-argument form.
             */
            public static org.enhydra.snapper.xml.tdv.PreviewDocument.Preview newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (org.enhydra.snapper.xml.tdv.PreviewDocument.Preview) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.PreviewDocument.Preview.type, options ); }
            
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
         * Creates an empty document that has no preview element until addNewPreview or setPreview
         * is used. Creation and parsing go through the context type loader, which is tied to the
         * current thread's context class loader, not to the loader used for type above. Both
         * loaders must see the same schema type system.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument newInstance() {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        
        /**
         * Same as the no-argument form, with caller-supplied options. Null options make the same
         * call as the no-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The text must hold a whole document whose root is the preview element; malformed XML
          // ends in XmlException. Parsing does not by itself check the content against the schema,
          // so call validate() on the result when that check is needed.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(String), with caller-supplied options. Null options make the same call as
         * the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the whole file under the same root rule as parse(String). Reading
          // problems surface as IOException and parse problems as XmlException.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(File), with caller-supplied options. Null options make the same call as
         * the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is opened and read by the type loader, under the same root rule as
          // parse(String). A resource that cannot be reached or read comes out as IOException.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(URL), with caller-supplied options. Null options make the same call as the
         * one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so the character encoding is taken from the input itself rather than
          // from the caller. The same root rule as parse(String) applies.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(InputStream), with caller-supplied options. Null options make the same
         * call as the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads characters that are already decoded, so an encoding named in the XML declaration
          // does not change how they are read. The same root rule as parse(String) applies.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(Reader), with caller-supplied options. Null options make the same call as
         * the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader, under the same root rule as parse(String).
          // Only XmlException is declared here, with no IOException.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(XMLStreamReader), with caller-supplied options. Null options make the same
         * call as the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM tree, under the same root rule as
          // parse(String).
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(Node), with caller-supplied options. Null options make the same call as
         * the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the XmlBeans XMLInputStream type, not the StAX one. Failures of that stream
          // surface as its own XMLStreamException, separate from XmlException.
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null ); }
        /**
         * Same as parse(XMLInputStream), with caller-supplied options. Null options make the same
         * call as the one-argument form.
         */
        public static org.enhydra.snapper.xml.tdv.PreviewDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.enhydra.snapper.xml.tdv.PreviewDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream over the same input that checks it against the preview document type
          // as it is read. No document object is built.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.enhydra.snapper.xml.tdv.PreviewDocument.type, null); }
        /**
         * Same as the validating wrapper above, with caller-supplied options. Null options make
         * the same call as the one-argument form.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.enhydra.snapper.xml.tdv.PreviewDocument.type, options); }
        
        private Factory() { } // No instance of this class allowed
    }
}
