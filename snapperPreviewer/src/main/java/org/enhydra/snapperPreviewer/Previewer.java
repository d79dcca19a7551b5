/*
 * Reads the application's configuration once at startup into static fields, which the rest of the
 * previewer reads through static getters and a few setters, so startup must run before those
 * getters return configured values. Besides plain settings, it resolves the XSL directory and two
 * configuration files to canonical paths. It fills a table of converter class names by file
 * extension, passes per-extension parser limits to SnapperManager, and compiles six XSLT
 * stylesheets into reusable Templates. It starts up to three background threads from SiteList
 * objects made by class name, which shutdown asks to stop and interrupts. A shared map of open PDF
 * documents is kept here and emptied by cleanPdfDocsCache.
 */
package org.enhydra.snapperPreviewer;

import com.lutris.appserver.server.ApplicationException;
import com.lutris.appserver.server.StandardApplication;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.logging.LogChannel;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapper.resources.impl.SiteListImpl;
import org.enhydra.snapper.xml.tdv.SiteCredentialsDocument;
import org.enhydra.snapperPreviewer.spec.SiteList;
import org.enhydra.snapperPreviewer.spec.SiteListFactory;

/**
 * Settings live in static fields while startup and shutdown are instance methods, so a second
 * startup in the same class loader overwrites the values seen by every caller.
 */
public class Previewer extends StandardApplication {
    /**
     * Appears in the message logged near the end of startup.
     */
    protected static String version = "v1.1";
    /**
     * Assigned only in startup; logDebug, logInfo, logWarrning and logError throw
     * NullPointerException if called before that.
     */
    private static LogChannel log;

    private static String indexDir;
    private static String xslDirectory;

    /**
     * Maps a file extension ("xls", "ppt", "doc", "xlsx", "pptx", "docx") to the converter class
     * name read in startup, each with a built-in default when its key is absent.
     */
    private static Properties converterClassNames = new Properties();

    private static int picturePixel;
    private static int pictureColorNumber;
    private static String outputFileFormat;
    /**
     * Set true only when Previewer.Picture.UseGrayFilter is exactly "true"; "TRUE" leaves it
     * false.
     */
    private static boolean useGrayFilter = false;

    private static int filesInContainer;
    private static boolean filesInContainerPrev = false;

    /**
     * Canonical path of the site configuration file, or null when startup cannot find it as given
     * or under catalina.base.
     */
    protected static String siteConfFile = null;    
    /**
     * Resolved the same way as siteConfFile; null when not found.
     */
    protected static String documentGroupConfFile = null; 
    /**
     * Read by isRelitive and checkRelativePath.
     */
    private static boolean relative = false;
    private static String zoomed;
    protected static String  pathOfConvertedFiles = null;
    protected static boolean toReadConvertedFile = false;
    protected static int reReadConfigFilesEveryMinutes;
    /**
     * Keeps 24 unless startup reads Previewer.TimeToSleep.
     */
    protected static long timeToSleep = 24;
    /**
     * Each of the three threads stays null when starting it fails; shutdown only stops the ones
     * that are non-null.
     */
    private Thread reader = null;
    private Thread deleter = null;
    private Thread cleaner = null;
    
    protected static String JBIGConverterPath = null;   
    
    //paths for transforming Word 2007
    private static String word2007HTMLTransformationPath = "";
    private static String word2007TextTransformationPath = "";
    
    //paths for xslt transformation Excel 2007
    private static String excel2007HTMLTransformationPath = "";
    private static String excel2007TextTransformationPath = "";
    
    //paths for Powerpoint 2007
    private static String powerpoint2007HTMLTransformationPath = "";
    private static String powerpoint2007TextTransformationPath = "";
    
    /**
     * 0 unless Previewer.TimeLimit is set.
     */
    private static long timeLimit = 0;
    private static int containerFilesPreviewLimit;
    
    //translator settings
    private static String translatorConnectionString = "";
    private static String translatorContentString = "";
    private static String translatorLangpairString = "";
    private static String translatorContentStartString = "";
    private static String translatorContentEndString = "";
    
    //word 2007 templates
    private static Templates word2007TextTemplates = null;
    private static Templates word2007HTMLTemplates = null;
    
    //Excel 2007 templates
    private static Templates excel2007TextTemplates = null;
    private static Templates excel2007HTMLTemplates = null;
    
    //Powerpoint 2007 templates
    private static Templates powerpoint2007TextTemplates = null;
    private static Templates powerpoint2007HTMLTemplates = null;
    
    /**
     * Kept as a String, not a boolean; toShowTranslateBar returns it as read, "true" by default.
     */
    private static String showTranslateBar = "true";

    private static String datePattern = "dd.MM.yyyy HH:mm";
    private static long maxFileSize = 0;
    private static int pdfPreviewMode = 0;
    private static String pdfPictureExtractor = "org.enhydra.snapperPreviewer.business.PDFPictureExtractorImpl";
    private static double docCacheCleanerSleep = 60;
    private static boolean useAuthenticationFilter = false;
    private static String authenticationFilterClassName = "";
    private static Vector<String> customProps = null;

    /**
     * WebDAV site URL to its credentials, for URLs that no site path gives credentials for.
     */
    private static HashMap<String, SiteCredentialsDocument> webDavCredentialsMap = new HashMap<String, SiteCredentialsDocument>();

    /**
     * The opened PDF documents that page pictures are rendered from, by the key their extractor
     * was given; cleanPdfDocsCache closes and removes them.
     */
    private static Map<String, Closeable> pdfDocsCache = new ConcurrentHashMap<String, Closeable>();

    /**
     * Reads every setting in a fixed order. Apart from the SnapperManager block at the start, each
     * setting's failure is caught separately, so a bad key only logs and leaves that field at its
     * default while later steps still run.
     */
    public void startup (Config appConfig) throws ApplicationException {
        super.startup(appConfig);

        // log must be assigned before any of the logError calls below, which would otherwise throw
        // NullPointerException.
        log = getLogChannel();

        // configure SnapperManager with parameters

        Properties prop = new Properties();
        // Any ConfigException in this block, such as for a key read with no default, aborts
        // startup as an ApplicationException before SnapperManager is initialised.
        try {
            prop.put("SearcherFactoryClassName",
                     appConfig.getString("Previewer.SearcherFactoryClassName"));

            prop.put("LoggingManagerClassName",
                     appConfig.getString("Previewer.LoggingManagerClassName"));
            prop.put("LoggerName", "org.enhydra.snapper.SnapperManager");

            // TempDir defaults to ".previewerTemp" in the user's home, e.g.
            // "/home/u/.previewerTemp" where the separator is "/".
            prop.put("TempDir",
                     appConfig.getString("Previewer.TempDir",
                                         System.getProperty("user.home") +
                                         File.separator + ".previewerTemp"));

        } catch ( ConfigException except ) {
            throw new ApplicationException(except);
        }

        // initialize the SnapperManager
        SnapperManager.getInstance().init(prop);

        try {
            // A value that is not a directory as given is retried relative to the directory
            // holding the application's configuration file; if neither is a directory, the raw
            // value is kept and an error is logged.
            xslDirectory = appConfig.getString("Previewer.Xsl.Directory");
            File temp = new File(xslDirectory);
            if (!temp.isDirectory()) {
                temp = new File( appConfig.getConfigFile().getFile().getParent() +
                                 File.separator + xslDirectory);
            }
            if (temp.isDirectory()) {
                // getCanonicalPath removes "." and ".." parts: with the configuration file in
                // "/app/conf" and the value "../xsl", "/app/conf/../xsl" becomes "/app/xsl".
                xslDirectory = temp.getCanonicalPath();
            } else {
                logError("Previewer.Xsl.Directory application parameter isn't properly initialized!");
            }
        } catch (Exception e) {
            logError("Previewer.Xsl.Directory application parameter isn't properly initialized!");
        }

        try {
            indexDir = appConfig.getString("Snapper.IndexDir");
        } catch (ConfigException e) {
            logError("Snapper.IndexDir application parameter isn't properly initialized!");
        }
        
        try {
            // Defaults to 0.
            filesInContainer = appConfig.getInt("Previewer.FilesInContainer.NumberOf", 0);
        } catch (ConfigException e) {
            logError("Previewer.PictureMaxScale application parameter isn't properly initialized!");
        }
        
        try {
            // Each converter entry has its own try, so a bad key for one extension leaves the
            // other extensions' entries in place.
            String excelConverterClassName = appConfig.getString("Previewer.Parser.Excel.ConverterClassName",
                    "org.enhydra.snapper.parsers.fileparsers.parsers.excelparser.ExcelToText");
            converterClassNames.put("xls",excelConverterClassName);
        } catch (ConfigException e) {
            logError("Previewer.Parser.Excel.ConverterClassName application parameter isn't properly initialized!");
        }
    
        try {
            String powerConverterClassName = appConfig.getString("Previewer.Parser.PowerPoint.ConverterClassName",
                    "org.enhydra.snapper.parsers.fileparsers.parsers.powerparser.PowerToText");
            converterClassNames.put("ppt",powerConverterClassName);
        } catch (ConfigException e) {
            log.write(3, "Previewer.Parser.Excel.ConverterClassName application parameter isn't properly initialized!");
        }
    
        try {
            String wordConverterClassName = appConfig.getString("Previewer.Parser.Word.ConverterClassName",
            "org.enhydra.snapper.parsers.fileparsers.parsers.wordparser.WordToText");
            converterClassNames.put("doc",wordConverterClassName);
        } catch (ConfigException e) {
            log.write(3, "Previewer.Parser.Word.ConverterClassName application parameter isn't properly initialized!");
        }
        
        try {
            String excel2007ConverterClassName = appConfig.getString("Previewer.Parser.Excel2007.ConverterClassName",
            "org.enhydra.snapper.parsers.fileparsers.parsers.excel2007parser.Excel2007ToText");
            converterClassNames.put("xlsx",excel2007ConverterClassName);
        } catch (ConfigException e) {
            logError("Previewer.Parser.Excel2007.ConverterClassName application parameter isn't properly initialized!");
        }
        
        try {
            String power2007ConverterClassName = appConfig.getString("Previewer.Parser.PowerPoint2007.ConverterClassName",
            "org.enhydra.snapper.parsers.fileparsers.parsers.powerpoint2007parser.PowerPoint2007ToText");
            converterClassNames.put("pptx",power2007ConverterClassName);
        } catch (ConfigException e) {
            log.write(3, "Previewer.Parser.PowerPoint2007.ConverterClassName application parameter isn't properly initialized!");
        }
        
        try {
            String word2007ConverterClassName = appConfig.getString("Previewer.Parser.Word2007.ConverterClassName",
            "org.enhydra.snapper.parsers.fileparsers.parsers.wordparser2007parser.Word2007ToText");
            converterClassNames.put("docx",word2007ConverterClassName);
        } catch (ConfigException e) {
            log.write(3, "Previewer.Parser.Word207.ConverterClassName application parameter isn't properly initialized!");
        }
        
        try {
            String use = appConfig.getString("Previewer.FilesInContainer.toPreview","false");
            // equals is case-sensitive: "true" enables previewing files in containers, "True" does
            // not.
            if(use.equals("true")) {
                filesInContainerPrev = true;
            }
        } catch (ConfigException e) {
            logError("Previewer.OutputFileFormat application parameter isn't properly initialized!");
        }
        
        try {
            picturePixel = appConfig.getInt("Previewer.Picture.MaxPixelNumber", 200);
        } catch (ConfigException e) {
            logError("Previewer.PictureMaxScale application parameter isn't properly initialized!");
        }
        
        try {
            zoomed = appConfig.getString("Previewer.Picture.Zoomed","false");
        } catch (ConfigException e) {
            logError("Previewer.Zoomed application parameter isn't properly initialized!");
        }

        try {
            pictureColorNumber = appConfig.getInt("Previewer.Picture.ReduceColor", 0);
        } catch (ConfigException e) {
            logError("Previewer.PictureColorNumber application parameter isn't properly initialized!");
        }

        try {
          // Boolean's String constructor gives true for "true" in any case, e.g. "TRUE", and false
          // for anything else; a ConfigException also yields false.
          relative = (new Boolean(appConfig.getString("Previewer.RelativeIndexPath", "false"))).booleanValue();
        }
        catch(ConfigException e) {
          relative = false;
        }

        try {
            // "no" is the default, stored as read.
            outputFileFormat = appConfig.getString("Previewer.Picture.ForceOutputFileFormat", "no");
        } catch (ConfigException e) {
            logError("Previewer.OutputFileFormat application parameter isn't properly initialized!");
        }

        try {
            String use = appConfig.getString("Previewer.Picture.UseGrayFilter","false");
            if(use.equals("true")) {
                useGrayFilter = true;
            }
        } catch (ConfigException e) {
            logError("Previewer.OutputFileFormat application parameter isn't properly initialized!");
        }

        // Both limits default to 0 and fall back to 0 on a read failure; below they become
        // per-extension entries.
        int pageLimit = 0;
        try {
            pageLimit = appConfig.getInt("Previewer.ParserPageLimit", 0);
        } catch (ConfigException e) {
            pageLimit = 0;
        }

        int characterLimit = 0;
        try {
            characterLimit = appConfig.getInt("Previewer.ParserCharacterLimit", 0);
        } catch (ConfigException e) {
            characterLimit = 0;
        }
        
        // Maps an extension to its limit as a decimal string. Page limits are put first and
        // character limits second, so an extension named in both lists ends with the character
        // limit. With page limit 10, character limit 5000, page list "pdf,docx" and character list
        // "docx", the result is pdf="10" and docx="5000".
        Properties limit = new Properties();
        
        try {
            String pageLimitForParser = "";
            try {
                pageLimitForParser = appConfig.getString("Previewer.PageLimitForParser", "pdf,docx,xlsx,pptx");
            } catch (ConfigException e) {
                pageLimitForParser = "pdf,docx,xlsx,pptx";
            }
            // Tokens are trimmed, so "pdf, docx" gives keys "pdf" and "docx"; consecutive commas
            // produce no empty token.
            StringTokenizer st = new StringTokenizer(pageLimitForParser, ",");
            if(st.countTokens() > 0){
                while(st.hasMoreTokens()){
                   String token = st.nextToken();
                   // Even a limit of 0 is stored, as "0", for every listed extension; with no
                   // settings, pdf, docx, xlsx and pptx each get "0".
                   limit.put(token.trim(),new Integer(pageLimit).toString());
                }
            }
        } catch (Exception e) {
            characterLimit = 0;
        }
        
        try {
            String characterLimitForParser = "";
            try {
                characterLimitForParser = appConfig.getString("Previewer.CharacterLimitForParser", "");
            } catch (ConfigException e) {
                characterLimitForParser = "";
            }
            // An empty character list yields no tokens and adds nothing.
            StringTokenizer st = new StringTokenizer(characterLimitForParser, ",");
            if(st.countTokens() > 0){
                while(st.hasMoreTokens()){
                   String token = st.nextToken();
                   limit.put(token.trim(),new Integer(characterLimit).toString());
                }
            }
        } catch (Exception e) {
            characterLimit = 0;
        }
        
        try{
            SnapperManager.getInstance().setParserLimitProperties(limit);
        }
        catch(Exception e){
            // just not to stop run if error
        }
        
        try {
            // The path is tried as given first, then under the catalina.base system property. When
            // that property is unset, new File(null, name) takes name alone, so the second try
            // repeats the first.
            siteConfFile = appConfig.getString("Previewer.SiteConfFile");
            File temp = new File(siteConfFile);
            if (!temp.isFile() || !temp.exists() ) {
                temp = new File(System.getProperty("catalina.base"), siteConfFile);
            }
            if ( temp.isFile() && temp.exists() ) {
                siteConfFile = temp.getCanonicalPath();
            } else {
                log.write( 4, " 'Previewer.SiteConfFile' application parameter isn't properly initialized!");
                // This null, like the one in the catch, is what the SiteList init below receives
                // when the file is not usable.
                siteConfFile = null;
            }
        } catch (Exception e) {
            log.write( 4, " 'Previewer.SiteConfFile' application parameter isn't properly initialized!");
            siteConfFile = null;
        }             
       
        try {
            // Resolved exactly like siteConfFile.
            documentGroupConfFile = appConfig.getString("Previewer.DocumentGroupConfFile");
            File temp = new File(documentGroupConfFile);
            if (!temp.isFile() || !temp.exists() ) {
                temp = new File(System.getProperty("catalina.base"), documentGroupConfFile);
            }
            if ( temp.isFile() && temp.exists() ) {
                documentGroupConfFile = temp.getCanonicalPath();
            } else {
                log.write( 4, " 'Previewer.DocumentGroupConfFile' application parameter isn't properly initialized!");
                documentGroupConfFile = null;
            }
        } catch (Exception e) {
            log.write( 4, " 'Previewer.DocumentGroupConfFile' application parameter isn't properly initialized! ");
            documentGroupConfFile = null;
        }
        
        try {
            // Defaults to 5 when the key is absent or unreadable.
            reReadConfigFilesEveryMinutes = appConfig.getInt("Previewer.ReReadConfigFilesEveryMinutes",5);
        } catch (ConfigException e) {
            reReadConfigFilesEveryMinutes = 5;
        }
        
       
        // This must run after siteConfFile and documentGroupConfFile are resolved, because init
        // receives their final canonical paths or null. A failure here only logs, and reader stays
        // null, which makes shutdown skip stopping it.
        try {
            SiteList sl = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.SiteListImpl");
            sl.init(siteConfFile, documentGroupConfFile);
            reader = new Thread(sl);
            reader.start();
        } catch (Exception e1) {
            log.write( 3, " Problem in configuration section : " + e1.getMessage());
        }
        
        try {
            // Read with no default. If this read throws, the catch skips creating the deleter
            // thread, so deleter stays null and timeToSleep keeps 24.
            timeToSleep = appConfig.getLong("Previewer.TimeToSleep");
        
            SiteList del = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.DeleterImpl");
            deleter = new Thread(del);
            deleter.start();
        } catch (Exception e1) {
            log.write( 3, " Problem in configuration section : " + e1.getMessage());
        }
        
        
        try {
            // When the key is absent, the field stays null and only an informational message is
            // written; the same holds for JBIGConverterPath below.
            pathOfConvertedFiles = appConfig.getString("Previewer.PathOfConvertedFiles");
        } catch (ConfigException e) {
            if ( logChannel != null )
             logChannel.write( 6, "Previewer.PathOfConvertedFiles application parameter isn't properly initialized!");
        }
        
        try {
            JBIGConverterPath = appConfig.getString("Previewer.JBIGConverterPath");
        } catch (ConfigException e) {
            if ( logChannel != null )
             logChannel.write( 6, "Previewer.JBIGConverterPath application parameter isn't properly initialized!");
        }
        
        try {
            toReadConvertedFile = appConfig.getBoolean("Previewer.ReadConvertedFile", false);
        } catch (ConfigException e) {
            toReadConvertedFile = false;
        }
        
        try {
            // 0 by default.
            timeLimit = appConfig.getLong("Previewer.TimeLimit", 0);
        } catch (ConfigException e) {
            timeLimit = 0;
        }
        
        try {
            // 3 when the key is absent.
            containerFilesPreviewLimit = appConfig.getInt("Previewer.ContainerFilesPreviewLimit", 3);
        } catch (ConfigException e) {
            logError("Previewer.ContainerFilesPreviewLimit application parameter isn't properly initialized!");
        }
        
        try {
            // Logged before the translator settings and stylesheets are read, so it does not mean
            // every later step succeeded.
            log.write( 6, " Snapper Previewer " + version +" started" );
        } catch (Exception e) {
            //nothing to do
        }
        
        try {
            // Each translator string is "" when absent or unreadable.
            translatorConnectionString = appConfig.getString("Previewer.TranslatorConnectionString", "");
        } catch (ConfigException e) {
            translatorConnectionString = "";
        }
                
        try {
            translatorContentString = appConfig.getString("Previewer.TranslatorContentString", "");
        } catch (ConfigException e) {
            translatorContentString = "";
        }
        
        try {
            translatorLangpairString = appConfig.getString("Previewer.TranslatorLangpairString", "");
        } catch (ConfigException e) {
            translatorLangpairString = "";
        }
        
        try {
            translatorContentStartString = appConfig.getString("Previewer.TranslatorContentStartString", "");
        } catch (ConfigException e) {
            translatorContentStartString = "";
        }
        
        try {
            translatorContentEndString = appConfig.getString("Previewer.TranslatorContentEndString", "");
        } catch (ConfigException e) {
            translatorContentEndString = "";
        }
        
        //we will initialize templates here
        try {
            // An existing file at the configured path is compiled; otherwise the bundled
            // "xsl/docx2txt.xsl" on the class path is used, while the path field keeps the
            // configured value. Compiling once into Templates lets each use create its own
            // Transformer without parsing the stylesheet again, and Templates objects may be
            // shared between threads.
            word2007TextTransformationPath = appConfig.getString("Previewer.Word2007TextTransformationPath"); 
            File temp = new File(word2007TextTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                word2007TextTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                // If the resource is absent, getResource returns null and openStream throws, which
                // is logged, leaving word2007TextTemplates null.
                url = cl.getResource("xsl/docx2txt.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                word2007TextTemplates = tFactory.newTemplates(new StreamSource(xslFile)); 
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Same pattern, falling back to the class path resource "xsl/docx2html.xsl".
            word2007HTMLTransformationPath = appConfig.getString("Previewer.Word2007HTMLTransformationPath"); 
            File temp = new File(word2007HTMLTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                word2007HTMLTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                url = cl.getResource("xsl/docx2html.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                word2007HTMLTemplates = tFactory.newTemplates(new StreamSource(xslFile));
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Same pattern, falling back to "xsl/xlsx2txt.xsl".
            excel2007TextTransformationPath = appConfig.getString("Previewer.Excel2007TextTransformationPath"); 
            File temp = new File(excel2007TextTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                excel2007TextTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                url = cl.getResource("xsl/xlsx2txt.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                excel2007TextTemplates = tFactory.newTemplates(new StreamSource(xslFile));
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Same pattern; the fallback for the Excel HTML stylesheet is "xsl/Excel2XML.xsl".
            excel2007HTMLTransformationPath = appConfig.getString("Previewer.Excel2007HTMLTransformationPath");
            File temp = new File(excel2007HTMLTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                excel2007HTMLTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                url = cl.getResource("xsl/Excel2XML.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                excel2007HTMLTemplates = tFactory.newTemplates(new StreamSource(xslFile));
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Same pattern, falling back to "xsl/pptx2txt.xsl".
            powerpoint2007TextTransformationPath = appConfig.getString("Previewer.PowerPoint2007TextTransformationPath");
            File temp = new File(powerpoint2007TextTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                powerpoint2007TextTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                url = cl.getResource("xsl/pptx2txt.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                powerpoint2007TextTemplates = tFactory.newTemplates(new StreamSource(xslFile));
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Same pattern, falling back to "xsl/pptx2html.xsl".
            powerpoint2007HTMLTransformationPath = appConfig.getString("Previewer.PowerPoint2007HTMLTransformationPath");
            File temp = new File(powerpoint2007HTMLTransformationPath);
            if(temp.exists()){
                TransformerFactory tFactory = TransformerFactory.newInstance();
                powerpoint2007HTMLTemplates = tFactory.newTemplates(new StreamSource(temp));
            }
            else{
                URL url = null;
                ClassLoader cl = this.getClass().getClassLoader();
                url = cl.getResource("xsl/pptx2html.xsl");
                InputStream xslFile = url.openStream();
                TransformerFactory tFactory = TransformerFactory.newInstance();
                powerpoint2007HTMLTemplates = tFactory.newTemplates(new StreamSource(xslFile));
                xslFile.close();
            }
        } catch (ConfigException e) {
            // not set: no stylesheet
        } catch (Exception e) {
            logError(" Problem in loading a stylesheet : " + e.getMessage());
        }
        
        try {
            // Stored as a string, "true" by default.
            showTranslateBar = appConfig.getString("Previewer.ToShowTranslateBar", "true");
        } catch (ConfigException e) {
            showTranslateBar = "true";
        }

        try {
            datePattern = appConfig.getString("Previewer.DatePattern", "dd.MM.yyyy HH:mm");
        } catch (ConfigException e) {
            logError("Previewer.DatePattern application parameter isn't properly initialized!");
        }

        try {
            // Bytes; 0, the default, parses files of any size.
            maxFileSize = appConfig.getLong("Previewer.MaxFileSize", 0);
        } catch (ConfigException e) {
            logError("Previewer.MaxFileSize application parameter isn't properly initialized!");
        }

        try {
            // 0 shows a PDF as page pictures, 1 as text.
            pdfPreviewMode = appConfig.getInt("Previewer.PDFPreviewMode", 0);
        } catch (ConfigException e) {
            logError("Previewer.PDFPreviewMode application parameter isn't properly initialized!");
        }

        try {
            // The field's current value, the built-in extractor class name, is the default, so an
            // absent key keeps it.
            pdfPictureExtractor = appConfig.getString("Previewer.PDFPictureExtractorClassName", pdfPictureExtractor);
        } catch (ConfigException e) {
            logError("Previewer.PDFPictureExtractorClassName application parameter isn't properly initialized!");
        }

        try {
            // Minutes, a fraction allowed.
            docCacheCleanerSleep = Double.parseDouble(appConfig.getString("Previewer.DocCacheCleanerSleep", "60"));
        } catch (Exception e) {
            logError("Previewer.DocCacheCleanerSleep application parameter isn't properly initialized!");
        }

        try {
            // Started only after docCacheCleanerSleep has been read.
            SiteList cl = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.DocCacheCleanerThread");
            cleaner = new Thread(cl);
            cleaner.start();
        } catch (Exception e1) {
            log.write( 3, " Problem in configuration section : " + e1.getMessage());
        }

        try {
            // false by default.
            useAuthenticationFilter = appConfig.getBoolean("Previewer.UseAuthenticationFilter", false);
        } catch (ConfigException e) {
            logError("Previewer.UseAuthenticationFilter application parameter isn't properly initialized!");
        }

        try {
            authenticationFilterClassName = appConfig.getString("Previewer.AuthenticationFilterClassName", "");
        } catch (ConfigException e) {
            logError("Previewer.AuthenticationFilterClassName application parameter isn't properly initialized!");
        }

        try {
            // A comma separated list of the WebDAV properties read from a document's descriptor.
            String props = appConfig.getString("Previewer.CustomProps", "");
            // Names are trimmed, so "a, b" gives "a" and "b"; with no names, customProps is left
            // as it was.
            StringTokenizer st = new StringTokenizer(props, ",");
            if (st.hasMoreTokens()) {
                customProps = new Vector<String>();
                while (st.hasMoreTokens()) {
                    customProps.add(st.nextToken().trim());
                }
            }
        } catch (ConfigException e) {
            logError("Previewer.CustomProps application parameter isn't properly initialized!");
        }

        try {
            // Entries "siteURL|user|password|useNTLM", separated by ";".
            StringTokenizer st = new StringTokenizer(appConfig.getString("Previewer.WebDavCredentials", ""), ";");
            while (st.hasMoreTokens()) {
                // The -1 limit keeps trailing empty fields: "site|u||" splits into four fields,
                // giving an empty password and useNTLM false. An entry with fewer than three
                // fields throws ArrayIndexOutOfBoundsException; the outer catch logs it and stops
                // parsing, keeping only the entries put before it.
                String[] entry = st.nextToken().trim().split("\\|", -1);
                SiteCredentialsDocument cd = SiteCredentialsDocument.Factory.newInstance();
                SiteCredentialsDocument.SiteCredentials credentials = cd.addNewSiteCredentials();
                credentials.setUsername(entry[1]);
                credentials.setPassword(entry[2]);
                // NTLM is on only when a fourth field, once trimmed, is "true" in any case;
                // "site|u|p" has three fields and leaves it off.
                credentials.setUseNTLM(entry.length > 3 && entry[3].trim().equalsIgnoreCase("true"));
                // A later entry for the same site URL replaces an earlier one; the key is the
                // first field as written, with whitespace trimmed only from the ends of the whole
                // entry.
                webDavCredentialsMap.put(entry[0], cd);
            }
        } catch (Exception e) {
            logError("Previewer.WebDavCredentials application parameter isn't properly initialized!");
        }
    }

    
    /**
     * Only delegates to StandardApplication and passes the result back unchanged.
     */
    public boolean requestPreprocessor(HttpPresentationComms comms) throws Exception {
        boolean retValue = super.requestPreprocessor(comms);
        return retValue ;
    }

    /**
     * Each SiteList instance that was started is asked to stop before its thread is interrupted;
     * super.shutdown() runs because it sits outside the try.
     */
    public synchronized void shutdown () {
        // The cleaner has its own try, so a failure stopping it does not prevent the reader and
        // deleter from being stopped; the reader and deleter share one try, so a failure with the
        // reader skips the deleter.
        try {
            if (cleaner != null) {
                SiteList cl = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.DocCacheCleanerThread");
                cl.stopThread();
                // interrupt breaks a sleep or wait the thread may be blocked in.
                cleaner.interrupt();
                // Setting the field to null makes a repeated shutdown skip this thread.
                cleaner = null;
            }
        } catch (Exception e1) {
        }
        try {
            if (reader != null) {
                SiteList sl = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.SiteListImpl");
                sl.stopThread();
                reader.interrupt();
                reader = null;
            }
            if (deleter != null) {
                SiteList del = SiteListFactory.getSiteList("org.enhydra.snapperPreviewer.business.DeleterImpl");
                del.stopThread();
                deleter.interrupt();
                deleter = null;
            }
        } catch (Exception e1) {
        }
        super.shutdown();
    }
    
    public String toHtml (){
        return "This is <I>snapperPreviewer</I>";
    }

    /**
     * The canonical path when resolution in startup succeeded, otherwise the raw configured value,
     * or null if the key could not be read.
     */
    public static String getXslDirectory () {
        return xslDirectory;
    }

    /**
     * null if Snapper.IndexDir could not be read.
     */
    public static String getIndexDir () {
        return indexDir;
    }

    public static String getOutputFileFormat () {
        return outputFileFormat;
    }

    public static int getPictureColorNumber () {
        return pictureColorNumber;
    }
    
    public static boolean getUseGrayFilter () {
        return useGrayFilter;
    }
    
    public static boolean getPreviewFilesInContainer () {
        return filesInContainerPrev;
    }
    
    public static int getPicturePixel () {
        return picturePixel;
    }
    
    public static int getFilesInContainerNumber () {
        return filesInContainer;
    }

    /**
     * The helpers pass levels 7, 6, 4 and 3 for debug, info, warning and error.
     */
    public static void logDebug (String message) {
        log.write(7,message);
    }
    
    public static void logInfo (String message) {
        log.write(6,message);
    }

    public static void logWarrning (String message) {
        log.write(4,message);
    }

    public static void logError (String message) {
        log.write(3,message);
    }

    public static boolean isRelitive () {
      return relative;
    }
    
    /**
     * Callers get the shared Properties object itself, so a change made by one caller is seen by
     * all.
     */
    public static Properties getConverterClassNames (){
        return converterClassNames;
    }
    
    public static String pathOfConvertedFiles() {
        return pathOfConvertedFiles;
    }
    
    public static String jbigConverterPath() {
        return JBIGConverterPath;
    }
    
    public static boolean toReadConvertedFile (){
        return toReadConvertedFile;
    }
    
    public static int getReReadConfigFilesEveryMinutes(){
        return reReadConfigFilesEveryMinutes;
    }
    
    public static long getTimeToSleep (){
        return timeToSleep;
    }

    public static String getWord2007HTMLTransformationPath() {
        return word2007HTMLTransformationPath;
    }

    public static String getWord2007TextTransformationPath() {
        return word2007TextTransformationPath;
    }

    public static String getExcel2007HTMLTransformationPath() {
        return excel2007HTMLTransformationPath;
    }

    public static String getExcel2007TextTransformationPath() {
        return excel2007TextTransformationPath;
    }

    public static String getPowerPoint2007HTMLTransformationPath() {
        return powerpoint2007HTMLTransformationPath;
    }

    public static String getPowerPoint2007TextTransformationPath() {
        return powerpoint2007TextTransformationPath;
    }
    
    public static long getTimeLimit() {
        return timeLimit;
    }
    
    public static int getContainerFilesPreviewLimit() {
        return containerFilesPreviewLimit;
    }

    /**
     * Each setter replaces the value read by startup for every caller.
     */
    public static void setContainerFilesPreviewLimit(int containerFilesPreviewLimit) {
        Previewer.containerFilesPreviewLimit = containerFilesPreviewLimit;
    }
    
    public static String getTranslatorConnectionString() {
        return translatorConnectionString;
    }

    public static void setTranslatorConnectionString(String translatorConnectionString) {
        Previewer.translatorConnectionString = translatorConnectionString;
    }

    public static String getTranslatorContentEndString() {
        return translatorContentEndString;
    }

    public static void setTranslatorContentEndString(String translatorContentEndString) {
        Previewer.translatorContentEndString = translatorContentEndString;
    }

    public static String getTranslatorContentStartString() {
        return translatorContentStartString;
    }

    public static void setTranslatorContentStartString(String translatorContentStartString) {
        Previewer.translatorContentStartString = translatorContentStartString;
    }

    public static String getTranslatorContentString() {
        return translatorContentString;
    }

    public static void setTranslatorContentString(String translatorContentString) {
        Previewer.translatorContentString = translatorContentString;
    }

    public static String getTranslatorLangpairString() {
        return translatorLangpairString;
    }

    public static void setTranslatorLangpairString(String translatorLangpairString) {
        Previewer.translatorLangpairString = translatorLangpairString;
    }

    public static Templates getExcel2007HTMLTemplates() {
        return excel2007HTMLTemplates;
    }

    public static void setExcel2007HTMLTemplates(Templates excel2007HTMLTransformer) {
        Previewer.excel2007HTMLTemplates = excel2007HTMLTransformer;
    }

    public static Templates getExcel2007TextTemplates() {
        return excel2007TextTemplates;
    }

    public static void setExcel2007TextTemplates(Templates excel2007TextTransformer) {
        Previewer.excel2007TextTemplates = excel2007TextTransformer;
    }

    public static Templates getPowerpoint2007HTMLTemplates() {
        return powerpoint2007HTMLTemplates;
    }

    public static void setPowerpoint2007HTMLTemplates(Templates powerpoint2007HTMLTransformer) {
        Previewer.powerpoint2007HTMLTemplates = powerpoint2007HTMLTransformer;
    }

    public static Templates getPowerpoint2007TextTemplates() {
        return powerpoint2007TextTemplates;
    }

    public static void setPowerpoint2007TextTemplates(Templates powerpoint2007TextTransformer) {
        Previewer.powerpoint2007TextTemplates = powerpoint2007TextTransformer;
    }

    public static Templates getWord2007HTMLTemplates() {
        return word2007HTMLTemplates;
    }

    public static void setWord2007HTMLTemplates(Templates word2007HTMLTransformer) {
        Previewer.word2007HTMLTemplates = word2007HTMLTransformer;
    }

    public static Templates getWord2007TextTemplates() {
        return word2007TextTemplates;
    }

    public static void setWord2007TextTemplates(Templates word2007TextTransformer) {
        Previewer.word2007TextTemplates = word2007TextTransformer;
    }

    public static String toShowTranslateBar() {
        return showTranslateBar;
    }

    public static String getDatePattern() {
        return datePattern;
    }

    /**
     * Bytes; 0 for no limit.
     */
    public static long getMaxFileSize() {
        return maxFileSize;
    }

    public static int getPDFPreviewMode() {
        return pdfPreviewMode;
    }

    /**
     * The class name of the PDFPictureExtractor.
     */
    public static String getPDFPictureExtractor() {
        return pdfPictureExtractor;
    }

    public static double getDocCacheCleanerSleep() {
        return docCacheCleanerSleep;
    }

    public static boolean isUseAuthenticationFilter() {
        return useAuthenticationFilter;
    }

    public static String getAuthenticationFilterClassName() {
        return authenticationFilterClassName;
    }

    /**
     * Returns null when Previewer.CustomProps names none.
     */
    public static Vector<String> getCustomProps() {
        return customProps;
    }

    public static HashMap<String, SiteCredentialsDocument> getWebDavCredentialsMap() {
        // Returns the shared map itself, a plain HashMap that startup fills.
        return webDavCredentialsMap;
    }

    /**
     * A site's files may be found under its PREVIEWROOT when Previewer.RelativeIndexPath is set
     * and the site is known.
     */
    public static boolean checkRelativePath(String siteName) {
        // Short-circuits: when relative is false, no SiteListImpl is made; otherwise a new one is
        // created on every call. With relative true and an unknown name, findSiteByName returns
        // null and the result is false.
        return relative && new SiteListImpl().findSiteByName(siteName) != null;
    }

    /**
     * With the authentication filter in use, only an authenticated user may see a site's files.
     */
    public static boolean checkSiteCredentials(String siteName, String remoteUser) {
        // With the filter off, the result is true for any user, even null; with it on, the result
        // is true for any non-null user name and false for null.
        return !useAuthenticationFilter || remoteUser != null;
    }

    /**
     * The content type of a picture format such as "jpg" or "png".
     */
    public static String manageType(String format) {
        // Lower-cases first, so "JPG" gives "image/jpeg", "TIF" gives "image/tiff" and "png" gives
        // "image/png"; a null format throws NullPointerException.
        String type = format.toLowerCase();
        if (type.equals("jpg")) {
            type = "jpeg";
        } else if (type.equals("tif")) {
            type = "tiff";
        }
        return "image/" + type;
    }

    /**
     * Callers put and get documents in this shared map directly; ConcurrentHashMap lets request
     * threads and the cleaner use it at once.
     */
    public static Map<String, Closeable> getPdfDocsCache() {
        return pdfDocsCache;
    }

    /**
     * Closes and forgets every cached PDF document.
     */
    public static void cleanPdfDocsCache() {
        // Iterating a ConcurrentHashMap's key set while removing from it throws no
        // ConcurrentModificationException; keys added meanwhile may or may not be visited.
        for (String key : pdfDocsCache.keySet()) {
            try {
                // remove returns the document to only one caller. If another thread removed the
                // key first, document is null and synchronized throws NullPointerException, which
                // the catch logs.
                Closeable document = pdfDocsCache.remove(key);
                // not while a page of it is rendered
                synchronized (document) {
                    document.close();
                }
            } catch (Exception e) {
                // A failure with one document is logged, and the loop goes on with the rest.
                logError("PDF document not closed : " + e.getMessage());
            }
        }
    }
}
