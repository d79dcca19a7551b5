/*
 * Builds an XML preview (a SummaryDocument serialized as a UTF-8 string) for one document, either
 * from the search index or by parsing the file on the fly. The index route takes a site name and
 * index id, or first finds that id by searching every site's index for a path. The on-the-fly
 * route resolves a local path, an ftp or http URL, or a path into a container written with '|'
 * separators, then parses it. Both routes echo the request as parameters, add breadcrumb entries
 * for each path level, and attach type-specific lists of container entries, pages or attachments.
 * Callers set siteName, comms, searchTerm and lang on the instance before the on-the-fly call;
 * fileExt and customParams are written during a call and read back through getters afterwards.
 */
package org.enhydra.snapperPreviewer.business;

import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.sql.DBTransaction;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.NumberFormatter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapper.api.Highlighter;
import org.enhydra.snapper.api.Searcher;
import org.enhydra.snapper.api.searching.ResultElement;
import org.enhydra.snapper.api.searching.SearchResult;
import org.enhydra.snapper.parsers.fileparsers.FileParserException;
import org.enhydra.snapper.parsers.fileparsers.FileParserMaster;
import org.enhydra.snapper.parsers.fileparsers.PasswordProtectedException;
import org.enhydra.snapper.resources.DocumentGroup;
import org.enhydra.snapper.resources.FileType;
import org.enhydra.snapper.resources.Path;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteList;
import org.enhydra.snapper.resources.SiteListFactory;
import org.enhydra.snapper.resources.impl.SiteListImpl;
import org.enhydra.snapper.wrapper.lucene.SnapperHighlighterFactory;
import org.enhydra.snapper.xml.tdv.ContainerFileDocument;
import org.enhydra.snapper.xml.tdv.ContainerFileListDocument;
import org.enhydra.snapper.xml.tdv.ParameterDocument;
import org.enhydra.snapper.xml.tdv.PartialPathsDocument;
import org.enhydra.snapper.xml.tdv.PreviewDocument;
import org.enhydra.snapper.xml.tdv.SearchedParametersDocument;
import org.enhydra.snapper.xml.tdv.SummaryDocument;
import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.Download;
import org.enhydra.snapperPreviewer.spec.DownloadFactory;
import org.enhydra.snapperPreviewer.spec.FileContainerManager;
import org.enhydra.snapperPreviewer.spec.FileContainerManagerFactory;
import org.enhydra.snapperPreviewer.spec.Wrapper;
import org.enhydra.snapperPreviewer.spec.WrapperFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <span> Builds the preview of a document.</br> Method getDocument() is used
 * in two ways: to take an already indexed document from the searcher, or to
 * parse one file on the fly and show it to the user.</br> The resulting
 * document is written to an output stream with the help of writeResult()
 * method.</br> </span>
 */
public class PreviewBuilder implements org.enhydra.snapperPreviewer.spec.PreviewBuilder {

    /**
     * Site used by the on-the-fly getDocument for the credential check, the site root and the
     * download root, and passed to the ftp and WebDAV downloads. When it stays empty, the
     * credential check is skipped.
     */
    private String siteName = "";
    /**
     * Overwritten by each getDocument call. Index mode stores the indexed file type; on-the-fly
     * mode stores the extension with any "?..." or ";..." suffix removed.
     */
    private String fileExt = "";
    /**
     * Read once per instance from Previewer and passed to convertDate for every last-modified
     * value.
     */
    private String datePattern = Previewer.getDatePattern();
    /**
     * Request context supplied through setComms. The credential check and manageDownloadURL both
     * read comms.request, so it must be set before the on-the-fly getDocument whenever siteName is
     * non-empty or the site has no download root.
     */
    private HttpPresentationComms comms = null;
    private Highlighter h = null;
    /**
     * Shared by every instance. It gates both creation of the highlighter and highlightContent in
     * the on-the-fly path.
     */
    static boolean snapperHighlighterExist = true;

    static {
        // Class.forName throws when the class cannot be loaded, so in practice the catch is what
        // clears the flag.
        try {
            Class snapperHighlighter = Class.forName("org.enhydra.snapper.wrapper.lucene.SnapperHighlighter");
            if (snapperHighlighter == null){
                snapperHighlighterExist = false;
            }
        } catch (Exception e) {
            snapperHighlighterExist = false;
        }
    }

	/**
	 * Term that highlightContent marks in on-the-fly previews. Highlighting happens only while
	 * this is non-empty and the highlighter class was found.
	 */
	private String searchTerm = "";
	/**
	 * Filled only for http paths that contain "jsessionid", from the descriptor fetched with
	 * xsl=getParams. It is not reset at the start of a call, so it holds whatever the last such
	 * call left, or null when reading failed.
	 */
	HashMap<String, String> customParams = null;
	/**
	 * Sent as the "lang" query parameter on every http download in on-the-fly mode. An empty value
	 * still adds "lang=".
	 */
	private String lang = "";

    /**
     * <span>getDocument(String siteName, String id, String query, DBTransaction
     * db, String langpair, boolean toShowcontainerFilesData, int showNumberOf,
     * Properties pictureConversionRequestParm, Properties parserLimitProperties)
     * method retrive preview of searched document based on search term and
     * parameters set in Preview in searcher mode</span>
     * 
     * @param siteName
     * @param id
     * @param query
     * @param db
     * @param langpair
     * @param toShowcontainerFilesData
     * @param showNumberOf
     * @param pictureConversionRequestParm
     * @param parserLimitProperties
     * @return search result as String
     */
    public String getDocument(String siteName, String id, String query, DBTransaction db, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties) {
        // Index mode. The index directory comes from the site entry when it names one, otherwise
        // from Previewer's index root plus the site name. indexedDirectory is echoed to the client
        // as the text "true" or "false".
        String indexDir = "";
        String indexedDirectory = "false";
        boolean directryI = false;
        SiteList sl = null;
        // getSitePath returns "" rather than null when the site is unknown or has no path, so
        // siteRoot can be used with endsWith below without a null check.
        String siteRoot = getSitePath(siteName);
        try {
            sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
            Site site = sl.findSiteByName(siteName);
            if (site != null) {
                indexDir = site.getINDEXDIR();
                directryI = site.getINDEXDIRECTORY();
                if (directryI) {
                    indexedDirectory = "true";
                }

            }

            // Fallback for sites that do not name an index directory. For example, root "/idx" and
            // site "docs" give "/idx/docs" on a system whose separator is '/'.
            if (indexDir == null || indexDir.equals("")) {
                indexDir = Previewer.getIndexDir() + File.separator + siteName;
            }
        } catch (Exception exx) {

            // A failed site lookup only logs here. sl may then stay null, which later turns off
            // the attachment listing in the msg and container branches.
            Previewer.logError(" Problem in Previewer Builder : " + exx.getMessage());

        }

        // These calls sit outside the try, so a non-numeric id (NumberFormatException from new
        // Integer) or a searcher failure leaves this method instead of producing an empty result.
        Searcher searcher = SnapperManager.getInstance().getSearcherFactory().newSearcher();
        ResultElement retVal = searcher.getDocumentByID(siteName, indexDir, new Integer(id), query);

        // Create new SummaryDocument
        SummaryDocument sd = SummaryDocument.Factory.newInstance();
        // The searched parameters echo the request so the rendered preview can link back with the
        // same options. Free-text values go through filterAmp; id and langpair are stored as
        // given.
        SummaryDocument.Summary summary = sd.addNewSummary();
        // Add new SearchedParameter
        SearchedParametersDocument.SearchedParameters searchedParameters = summary.addNewSearchedParameters();

        // Add new Parameter for SeacherdParameters
        ParameterDocument.Parameter perameter = searchedParameters.addNewParameter();
        perameter.setKey("siteName");
        perameter.setValue(BuilderUtil.filterAmp(siteName));
        // Add new Parameter for SeacherdParameters
        ParameterDocument.Parameter perameter1 = searchedParameters.addNewParameter();
        perameter1.setKey("id");
        perameter1.setValue(id);

        // Add new Parameter for SeacherdParameters
        ParameterDocument.Parameter perameter2 = searchedParameters.addNewParameter();
        perameter2.setKey("indexedDirectory");
        perameter2.setValue(indexedDirectory);

        // Add new Parameter for SeacherdParameters
        ParameterDocument.Parameter perameter3 = searchedParameters.addNewParameter();
        perameter3.setKey("query");
        perameter3.setValue(BuilderUtil.filterAmp(query));

        // Add new Parameter for SeacherdParameters
        ParameterDocument.Parameter perameter4 = searchedParameters.addNewParameter();
        perameter4.setKey("langpair");
        perameter4.setValue(langpair);

        // The fixed parameters come first, then every picture-conversion and parser-limit property
        // as further key/value pairs.
        addSearchParameters(searchedParameters, pictureConversionRequestParm, parserLimitProperties);

        PreviewDocument.Preview previewImp = summary.addNewPreview();

        if (siteRoot != null && !siteRoot.equals("")) {
            previewImp.setSitePath(siteRoot);
        } else {
            previewImp.setSitePath("");
        }

        // Size and date come from the index entry, not from the file on disk, so they describe the
        // file as it was when it was indexed.
        previewImp.setSize(convertSize(retVal.getSize()));
        previewImp.setLastModified(convertDate(retVal.getModified(), datePattern));

        String absolutFileName = retVal.getAbsolutFileName();
        String absolutFilePath = retVal.getAbsolutFilePath();
        String content = retVal.getContent();
        String fileType = retVal.getFileType();
        // Side effect that callers read back through getFileExt.
        fileExt = fileType;
        String metaData = retVal.getMetaData();
        String properties = retVal.getProperties();
        String title = retVal.getTitle();

        int startPathIndex;
        int startPathIndex1 = 0;
        boolean end = false;
        String tempPath;
        String tempPath1;

        tempPath = "";
        tempPath1 = "";

        // Offset just past the site root inside the absolute path. For example, root "C:\docs" (7
        // chars) gives 8, and "C:\docs\a\b.zip|x.txt" leaves "a\b.zip|x.txt". The path must start
        // with the root; a shorter path makes substring throw outside the try.
        if (siteRoot.endsWith("/") || siteRoot.endsWith("\\"))
            startPathIndex1 = siteRoot.length();
        else
            startPathIndex1 = siteRoot.length() + 1;
        tempPath = absolutFilePath.substring(startPathIndex1);

        // Backslashes become '/' so that the loop below only has to look for '/' and '|'.
        tempPath1 = tempPath.replaceAll("\\\\", "/");

        String partialPath = siteRoot;
        // Emits one PartialPaths breadcrumb for every segment that is followed by '/' or '|'. The
        // last segment, the file name, gets none. Tracing "a/b.zip|x.txt" with root "C:\docs"
        // gives "a" at "C:\docs\a" and "b.zip" at "C:\docs\a\b.zip", then stops at "x.txt".
        while (!end) {
            int firstSeparator = -1;
            int tempSeparator1 = tempPath1.indexOf("/");
            int tempSeparator2 = tempPath1.indexOf("|");

            // Picks whichever separator comes first, treating -1 as absent. If only '|' is
            // present, '|' is chosen.
            if ((tempSeparator2 < tempSeparator1 && tempSeparator2 != -1) || (tempSeparator2 != -1 && tempSeparator1 == -1))
                firstSeparator = tempSeparator2;
            else
                firstSeparator = tempSeparator1;
            if (firstSeparator == -1) {
                boolean end1 = true;
                break;
            }
            PartialPathsDocument.PartialPaths partPaths = searchedParameters.addNewPartialPaths();
            String name = tempPath1.substring(0, firstSeparator);

            // Each new segment is joined with the separator style the accumulated path already
            // uses, compared by the last '/' against the last '\'. Segments after '|' are joined
            // the same way here, unlike the on-the-fly mode.
            if (partialPath.lastIndexOf("/") > partialPath.lastIndexOf("\\"))
                partialPath = partialPath + "/" + name;
            else
                partialPath = partialPath + "\\" + name;

            tempPath1 = tempPath1.substring(firstSeparator + 1);
            partPaths.setName(name);
            partPaths.setPath(partialPath);

        }

        try {

            // Content is cleaned using the title, path, properties and metadata before any
            // escaping.
            content = BuilderUtil.clearContent(content, title, absolutFilePath, properties, metaData);

            // Keeps the unescaped path, because the path queries and prefix comparisons against
            // index entries below need the raw form.
            String tempabsolutFilePath = absolutFilePath;

            title = BuilderUtil.filterAmp(title);
            absolutFileName = BuilderUtil.filterAmp(absolutFileName);
            absolutFilePath = BuilderUtil.filterAmp(absolutFilePath);

            previewImp.setTitle(title);
            previewImp.setFileType(fileType);
            previewImp.setAbsolutFileName(absolutFileName);
            String tempp = absolutFilePath;
            // Directories are given a trailing separator before createAbsolutFilePath is called on
            // them.
            if (fileType.equalsIgnoreCase("directory"))
                if (!absolutFilePath.endsWith("\\") && !absolutFilePath.endsWith("/")) {
                    tempp = tempp + File.separator;
                }
            previewImp.setAbsolutFilePath(BuilderUtil.createAbsolutFilePath(tempp));
            int ind = absolutFilePath.indexOf(124);
            if (ind == -1)
                absolutFilePath.length();

            previewImp.setSiteName(siteName);

            // Translation: newlines become " # # " markers so line breaks survive the round trip,
            // then "# #" goes back to a newline. For example, "a\nb" is sent as "a # # b", and a
            // reply of "x # # y" becomes "x \n y" with the spaces kept.
            if (!langpair.equals("none")) {
                content = BuilderUtil.replaceAll(content, "\n", " # # ");
                content = googleTranslate(content, langpair);
                content = BuilderUtil.replaceAll(content, "# #", "\n");
            }
            // Highlighting with the index query runs only for untranslated text, because the
            // translated text no longer holds the query words.
            if (langpair.equals("none"))
                content = searcher.hightlightDocumentByID(siteName, indexDir, query, content);
            // This searcher is done once highlighting is finished. The msg and container branches
            // below open their own searchers.
            searcher.close();
            // Escaping and newline filtering run after highlighting so the filters also see the
            // inserted markup.
            content = BuilderUtil.filterAmp(content);
            content = BuilderUtil.filterNewLine(content);
            content = BuilderUtil.filterContentStartNewLine(content);
            metaData = BuilderUtil.filterAmp(metaData);

            // read conveted file from default location
            if (Previewer.toReadConvertedFile() && Previewer.pathOfConvertedFiles() != null) {
                // Colons become '_'. For example, "C:\a.doc" becomes "C_\a.doc".
                absolutFilePath = absolutFilePath.replaceAll(":", "_");
                // Character codes 124 and 40 are '|' and '(', so a container path "C_\a.zip|b.txt"
                // maps to "C_\a.zip(b.txt" and then to "<root>C_\a.zip(b.txt.html".
                char first = (char) 124;
                char second = (char) 40;
                absolutFilePath = absolutFilePath.replace(first, second);

                String root = Previewer.pathOfConvertedFiles();

                if (!root.endsWith("/") && !root.endsWith("\\")) {
                    root = root + File.separator;
                }

                String convertedFilePath = root + absolutFilePath;
                String convertedFilePath1 = convertedFilePath + ".html";
                File convertedFile = new File(convertedFilePath1);

                // Only an existing converted file is read. Otherwise the content computed above
                // stays.
                if (convertedFile != null && convertedFile.exists()) {
                    ByteArrayOutputStream ba = null;
                    FileInputStream fi = null;

                    try {
                        ba = new ByteArrayOutputStream();
                        fi = new FileInputStream(convertedFile);
                        // Copies the file in 4 KB chunks. ba.toString() then decodes the bytes
                        // with the platform default charset.
                        byte[] buffer = new byte[4096];
                        int no = fi.read(buffer);
                        while (no > -1) {
                            ba.write(buffer, 0, no);
                            no = fi.read(buffer);
                        }
                        ba.flush();
                        content = ba.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (ba != null) {
                            try {
                                ba.close();
                            } catch (Exception e) {
                            }
                            ba = null;
                        }

                        if (fi != null) {
                            try {
                                fi.close();
                            } catch (Exception e) {
                            }
                            fi = null;
                        }
                    }
                }

            }

            previewImp.setContent(content);

            previewImp.setMetaData(metaData);

            // Message files: the index is searched for every entry whose path matches the
            // message's path, and the hits whose path begins with "<message path>|" are listed as
            // attachments.
            if (fileType.equalsIgnoreCase("msg")) {
                int numberOfAdded = 0;

                Properties sitelist = new Properties();
                String name = "";
                String value = "";
                SearchResult sR = null;
                Searcher searcher1 = null;
                Site[] sites = null;

                // With no site list, sites stays null and no attachment list is built, but
                // properties are still set below.
                if (sl != null)
                    sites = sl.getList();
                try {

                    if (sites != null) {
                        for (int i = 0; i < sites.length; i++)

                            if (siteName != null && siteName.equals(sites[i].getNAME())) {
                                name = sites[i].getNAME();
                                value = sites[i].getINDEXDIR();
                                if (value == null || value.equals("")) {
                                    value = Previewer.getIndexDir() + "/" + name;
                                }

                                sitelist.put(name, value);
                                searcher1 = SnapperManager.getInstance().getSearcherFactory().newSearcher();
                                searcher1.setUpSearcher(sitelist);
                                // Phrase query on the raw, unescaped path.
                                searcher1.searchDocs("path:\"" + BuilderUtil.filterForQuery(tempabsolutFilePath) + "\"", "");
                                // showNumberOf <= 0 fetches every hit. Otherwise one hit more than
                                // the display limit is fetched, from offset 0.
                                if (showNumberOf <= 0) {
                                    sR = searcher1.getSearchResult();
                                } else {
                                    sR = searcher1.getSearchResult(0, showNumberOf + 1);
                                }

                                ResultElement[] re = sR.getResultElements();
                                searcher1.close();

                                Searcher searcher2 = null;
                                // Without container data, only the index id and inner path of each
                                // attachment are listed. With it, BuilderUtil builds the full
                                // list, including previews, from the same hits.
                                if (!toShowcontainerFilesData) {
                                    if (re != null) {
                                        ContainerFileListDocument.ContainerFileList atachedFileListO = null;

                                        for (int j = 0; j < re.length; j++) {

                                            String luceneIDS = re[j].getLuceneID();

                                            String fullPath = re[j].getAbsolutFilePath();
                                            String atachedFileName = "";
                                            // The attachment name is the remainder after the
                                            // container path and '|'. For example,
                                            // "C:\m.msg|att.pdf" gives "att.pdf".
                                            if (fullPath.startsWith(tempabsolutFilePath + "|")) {
                                                atachedFileName = fullPath.substring(tempabsolutFilePath.length() + 1, fullPath.length());

                                                if (!atachedFileName.equals("")) {
                                                    // A limit of 0 means no limit. A positive limit
                                                    // stops once that many attachments are added. A
                                                    // negative one stops before the first.
                                                    if (!(showNumberOf == 0)) {
                                                        if (numberOfAdded >= showNumberOf)
                                                            break;
                                                    }

                                                    // The list element is created on the first match, so
                                                    // a message with no matching hits gets no empty
                                                    // list.
                                                    if (atachedFileListO == null)
                                                        atachedFileListO = previewImp.addNewContainerFileList();
                                                    ContainerFileDocument.ContainerFile atachFileO = atachedFileListO.addNewContainerFile();

                                                    atachFileO.setLuceneID(luceneIDS);
                                                    atachFileO.setInsideContainerFilePath(BuilderUtil.createInsideContainerFilePath(BuilderUtil.filterAmp(atachedFileName)));
                                                    numberOfAdded++;
                                                }
                                            }

                                        }

                                    }
                                } else {
                                    BuilderUtil.createContainerFileList(previewImp.addNewContainerFileList(), re, tempabsolutFilePath, siteName, indexDir, query, sitelist, showNumberOf);
                                }
                            }

                    }

                } catch (Exception e) {
                    // Search failures are logged only. The preview is still finished with its
                    // properties and serialized.
                    Previewer.logError(" Problem in Previewer Builder : " + e.getMessage());
                }


                properties = BuilderUtil.filterAmp(properties);
                previewImp.setProperties(properties);

                // prepareEmailFiles returns the preview object that is used from here on.
                previewImp = BuilderUtil.prepareEmailFiles(previewImp);

            } else if (fileType.equalsIgnoreCase("directory") || fileType.equalsIgnoreCase("zip") || fileType.equalsIgnoreCase("tar") || fileType.equalsIgnoreCase("gz") || fileType.equalsIgnoreCase("bz2") || fileType.equalsIgnoreCase("pst") || fileType.equalsIgnoreCase("eml") || fileType.equalsIgnoreCase("xmind")) {
                int numberOfAdded = 0;

                Properties sitelist = new Properties();
                String name = "";
                String value = "";
                SearchResult sR = null;
                Searcher searcher1 = null;
                Site[] sites = null;

                if (sl != null)
                    sites = sl.getList();
                try {

                    if (sites != null) {
                        for (int i = 0; i < sites.length; i++)

                            if (siteName != null && siteName.equals(sites[i].getNAME())) {
                                name = sites[i].getNAME();
                                value = sites[i].getINDEXDIR();
                                if (value == null || value.equals("")) {
                                    value = Previewer.getIndexDir() + "/" + name;
                                }

                                sitelist.put(name, value);
                                searcher1 = SnapperManager.getInstance().getSearcherFactory().newSearcher();
                                searcher1.setUpSearcher(sitelist);
                                searcher1.searchDocs("path:\"" + BuilderUtil.filterForQuery(tempabsolutFilePath) + "\"", "");

                                if (showNumberOf <= 0) {
                                    sR = searcher1.getSearchResult();
                                } else {
                                    sR = searcher1.getSearchResult(0, showNumberOf + 1);
                                }

                                ResultElement[] re = sR.getResultElements();

                                searcher1.close();

                                Searcher searcher2 = null;
                                if (!toShowcontainerFilesData) {
                                    if (re != null) {
                                        ContainerFileListDocument.ContainerFileList atachedFileListO = null;

                                        for (int j = 0; j < re.length; j++) {

                                            String luceneIDS = re[j].getLuceneID();
                                            String insideFileType = re[j].getFileType();

                                            String fullPath = re[j].getAbsolutFilePath();
                                            String atachedFileName = "";
                                            // Example for a directory: "C:\docs" with a hit
                                            // "C:\docs\sub\x.txt" gives "sub\x.txt". A hit equal
                                            // to the directory itself is skipped.
                                            if (fullPath.startsWith(tempabsolutFilePath + "|") && !fileType.equalsIgnoreCase("directory")) {
                                                // mean that is attached file

                                                atachedFileName = fullPath.substring(tempabsolutFilePath.length() + 1, fullPath.length());
                                            } else if (fileType.equalsIgnoreCase("directory") && fullPath.startsWith(tempabsolutFilePath) && !fullPath.equals(tempabsolutFilePath)) {

                                                if (tempabsolutFilePath.endsWith("/") || tempabsolutFilePath.endsWith("\\"))
                                                    atachedFileName = fullPath.substring(tempabsolutFilePath.length(), fullPath.length());
                                                else
                                                    atachedFileName = fullPath.substring(tempabsolutFilePath.length() + 1, fullPath.length());

                                                // Sub-directories are given a trailing separator so
                                                // that createInsideContainerFilePath can tell them
                                                // apart from files.
                                                if (insideFileType.equalsIgnoreCase("directory")) {
                                                    if (!atachedFileName.endsWith("\\") && !atachedFileName.endsWith("/")) {
                                                        atachedFileName = atachedFileName + File.separator;
                                                    }
                                                }
                                            } else {
                                                // Hits that are neither attachments nor directory
                                                // children are skipped and do not count toward the
                                                // limit.
                                                continue;
                                            }
                                            if (!atachedFileName.equals("")) {
                                                if (!(showNumberOf == 0)) {
                                                    if (numberOfAdded >= showNumberOf)
                                                        break;
                                                }

                                                if (atachedFileListO == null)
                                                    atachedFileListO = previewImp.addNewContainerFileList();
                                                ContainerFileDocument.ContainerFile atachFileO = atachedFileListO.addNewContainerFile();

                                                atachFileO.setLuceneID(luceneIDS);
                                                atachFileO.setInsideContainerFilePath(BuilderUtil.createInsideContainerFilePath(BuilderUtil.filterAmp(atachedFileName)));
                                                numberOfAdded++;
                                            }

                                        }

                                    }
                                } else {

                                    BuilderUtil.createContainerFileList(previewImp.addNewContainerFileList(), re, tempabsolutFilePath, siteName, indexDir, query, sitelist, showNumberOf);
                                }
                            }

                    }

                } catch (Exception e) {
                    Previewer.logError(" Problem in Previewer Builder : " + e.getMessage());
                }

                properties = BuilderUtil.filterAmp(properties);
                previewImp.setProperties(properties);

                previewImp = BuilderUtil.prepareEmailFiles(previewImp);

            } else if (fileType.equalsIgnoreCase("g3f") || fileType.equalsIgnoreCase("tiff") || fileType.equalsIgnoreCase("tif")) {
                File picture = null;
                String finalPath = retVal.getAbsolutFilePath();
                boolean isContainer = false;
                FileContainerManager manager = null;
                // True for any non-negative limit. A negative showNumberOf skips resolving the
                // file, so no page list is added.
                if (showNumberOf == 0 || showNumberOf > 0) {
                    if (finalPath.indexOf("|") != -1) {
                        try {
                            // '|' paths are extracted to a temp file by the container manager. Any
                            // failure leaves picture null, and no page list is added.
                            manager = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
                            manager.init();

                            picture = manager.getContainerFile(finalPath, siteName);
                        } catch (Exception e) {
                            picture = null;
                        }
                        isContainer = true;
                    } else if (!retVal.getAbsolutFilePath().startsWith("ftp")) {
                        picture = new File(finalPath);
                    } else {
                        // downloadFtpFile logs and returns null on failure.
                        picture = downloadFtpFile(finalPath, fileType);
                    }
                }
                if (picture != null && picture.exists()) {
                    BuilderUtil.createPictureContainerFileList(previewImp.addNewContainerFileList(), picture.getAbsolutePath(), showNumberOf);

                }

                // Temp files from the extraction are deleted once the page list has been built.
                if (isContainer && manager != null) {

                    manager.deleteAllTempFiles();

                }

            } else if (fileType.equalsIgnoreCase("pdf")) {
                File pdfFile = null;
                String finalPdfPath = retVal.getAbsolutFilePath();
                boolean isContainer = false;
                FileContainerManager manager = null;
                // PDF pages are rendered only for a non-negative limit. Properties are set in
                // every case after this block.
                if (showNumberOf >= 0) {
                    if (finalPdfPath.indexOf("|") != -1) {

                        try {
                            manager = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
                            pdfFile = manager.getContainerFile(finalPdfPath, siteName);
                        } catch (Exception e) {
                            pdfFile = null;
                        }
                        isContainer = true;

                    } else {
                        if (!retVal.getAbsolutFilePath().startsWith("ftp"))
                            pdfFile = new File(finalPdfPath);
                        else {
                            pdfFile = downloadFtpFile(finalPdfPath, fileType);
                        }
                    }

                    if (pdfFile != null && pdfFile.exists()) {
                        // startPage defaults to 1. A non-numeric value throws
                        // NumberFormatException, which the outer catch turns into an empty result.
                        String start = pictureConversionRequestParm.getProperty("startPage");
                        int startPage = 1;
                        if (start != null && !start.equals("")) {
                            startPage = new Integer(start);
                        }
                        // setStartPage stores the page in BuilderUtil, so it must be called before
                        // createPDFContainerFileList, which reads it.
                        BuilderUtil.setStartPage(startPage);
                        BuilderUtil.createPDFContainerFileList(previewImp.addNewContainerFileList(), pdfFile, finalPdfPath, showNumberOf, toShowcontainerFilesData);
                    } else {
                        // try to check if there is relative path
                        if (Previewer.checkRelativePath(siteName)) {
                            // Fallback for sites whose preview root maps relative paths: with
                            // exactly one configured path, the indexed path is appended to the
                            // preview root. For example, "/mnt/share" and "docs/a.pdf" give
                            // "/mnt/share/docs/a.pdf".
                            try {
                                SiteList sl1 = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");

                                Site site = sl1.findSiteByName(siteName);
                                Path[] pathList = site.getPathList();
                                if (pathList != null && pathList.length == 1) {
                                    String mapRoot = site.getPreviewRoot();
                                    mapRoot = mapRoot + "/" + finalPdfPath;
                                    pdfFile = isContainer ? manager.getContainerFile(mapRoot, siteName) : new File(mapRoot);
                                }

                            } catch (Exception e) {

                                Previewer.logError(e.getMessage());
                            }
                        }

                        // The page list is requested even when no file was found, so pdfFile may
                        // still be null or missing here.
                        String start = pictureConversionRequestParm.getProperty("startPage");
                        int startPage = 1;
                        if (start != null && !start.equals("")) {
                            startPage = new Integer(start);
                        }
                        BuilderUtil.setStartPage(startPage);
                        BuilderUtil.createPDFContainerFileList(previewImp.addNewContainerFileList(), pdfFile, finalPdfPath, showNumberOf, toShowcontainerFilesData);
                    }
                    if (isContainer && manager != null) {

                        manager.deleteAllTempFiles();

                    }
                }

                properties = BuilderUtil.filterAmp(properties);
                previewImp.setProperties(properties);

            } else {
                properties = BuilderUtil.filterAmp(properties);
                previewImp.setProperties(properties);

            }

            // Serialized as UTF-8 text. The finally block closes the in-memory stream on both the
            // return path and the error path.
            summary.setPreview(previewImp);
            ByteArrayOutputStream tmpStream = null;
            try {
                tmpStream = new ByteArrayOutputStream();

                sd.save(tmpStream);

                return tmpStream.toString("UTF-8");
            } finally {
                if (tmpStream != null) {
                    try {
                        tmpStream.close();
                    } catch (Exception e) {

                    }
                    tmpStream = null;
                }

            }
        } catch (Exception e) {
            // Any failure after the breadcrumbs, including ones from the branches above, is
            // logged, and the method returns "".
            Previewer.logError(" Problem in Previewer Builder : " + e.getMessage());
        }

        return "";
    }

    /**
     * <span>getDocument(String fullFilePath, DBTransaction t, String langpair,
     * boolean toShowcontainerFilesData, int showNumberOf, Properties
     * pictureConversionRequestParm, Properties parserLimitProperties) return
     * preview of parsed document</span>
     * 
     * @param fullFilePath
     * @param t
     * @param langpair
     * @param toShowcontainerFilesData
     * @param showNumberOf
     * @param pictureConversionRequestParm
     * @param parserLimitProperties
     * @return preview of the document parsed on the fly
     */
    public String getDocument(String fullFilePath, DBTransaction t, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties) {
        // Declared outside the try so that the finally block can delete container temp files and
        // close the parser on every exit, including returns and errors.
        boolean isContainer = false;
        FileContainerManager manager1 = null;
        FileParserMaster parser = null;
        try {

            // The highlighter is created only when its class was found at class load. It is kept
            // in the field h.
            if (snapperHighlighterExist) {
                h = SnapperHighlighterFactory.getHighligter("org.enhydra.snapper.wrapper.lucene.SnapperHighlighter");
                h.init();
            }

            // Access is checked only for a named site, using the remote user from comms. A denial
            // is thrown as a FileParserException whose message the outer catch maps to
            // "noPermissionError".
            boolean canAccess = true;
            if (!siteName.equals("")) {
            	canAccess = Previewer.checkSiteCredentials(siteName, comms.request.getRemoteUser());
            }
            if (!canAccess) {
                FileParserException exx = new FileParserException("You do not have permission to access this file!");
                exx.setFileName(fullFilePath);
                throw exx;
            }
            String siteRoot = getSitePath(siteName);

            // getSiteDownloadRoot returns "" for an unknown site, so this falls back to this
            // server's WebDAV URL only when a known site has no download root.
            String siteDownloadRoot = getSiteDownloadRoot(siteName);
            if (siteDownloadRoot == null) {
                siteDownloadRoot = manageDownloadURL();
            }

            File file = null;
            File fileDescriptor = null;
            FileContainerManager manager = null;
            // manager1 resolves every '|' path in this call. Its temp files are deleted in the
            // finally block when isContainer is set.
            manager1 = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
            manager1.init();
            String typeOfFile = "";
            boolean isPstContainer = false;
            boolean msgInMsg = false;
            boolean insideContainer = false;
            String firstMsgPath = null;
            String rest = "";

            // just to show content for xmind file give | Thumbnails as a part of path
            if ((fullFilePath.toLowerCase().endsWith(".xmind") || fullFilePath.toLowerCase().indexOf(".xmind;jsessionid") != -1) && fullFilePath.indexOf("|Thumbnails/") == -1) {
                fullFilePath = fullFilePath + "|Thumbnails/";
            }

            // Container path: the part before the last resolvable '|' is extracted to a temp file,
            // and typeOfFile comes from the extracted file's name.
            if (fullFilePath.indexOf("|") != -1) {
                try {
                    // if it is msg in msg
                    if (fullFilePath.endsWith(".msg") || fullFilePath.endsWith(".MSG")) {
                        // find the outermost msg file of the chain
                        int ind = 0;

                        ind = 0;
                        boolean more = true;

                        // Walks outward while the part before the last '|' still ends in .msg or
                        // .MSG, ignoring any "?..." or ";jsessionid..." suffix. For
                        // "C:\a.msg|b.msg|c.msg", this goes through "C:\a.msg|b.msg" to "C:\a.msg"
                        // and sets msgInMsg. For "C:\a.zip|b.msg", msgInMsg stays false.
                        firstMsgPath = fullFilePath;
                        String temp2 = null;
                        do {

                            ind = firstMsgPath.lastIndexOf("|");
                            if (ind != -1) {
                                temp2 = firstMsgPath.substring(0, ind).trim();
                                String temp3 = temp2;

                                if (temp3.indexOf("?") != -1) {
                                    temp3 = temp3.substring(0, temp3.indexOf("?"));
                                }

                                if (temp3.indexOf(";jsessionid") != -1) {
                                    temp3 = temp3.substring(0, temp3.indexOf(";jsessionid"));
                                }

                                if (temp3.endsWith(".msg")) {
                                    msgInMsg = true;
                                    firstMsgPath = temp2;
                                } else if (temp3.endsWith(".MSG")) {
                                    msgInMsg = true;
                                    firstMsgPath = temp2;
                                } else
                                    more = false;
                            } else
                                more = false;
                        } while (more);

                    }

                    // Nested messages extract only the outermost .msg. The wrapper later reads the
                    // inner chain from the full path.
                    if (msgInMsg) {
                        manager1.init();

                        file = manager1.getContainerFile(firstMsgPath, siteName);

                    } else {

                        file = manager1.getContainerFile(fullFilePath, siteName);

                        // The part of the path the manager did not resolve. It is passed on when
                        // container lists are built below.
                        rest = manager1.getRestOfFilePath();
                    }
                } catch (Exception e) {
                    // Any extraction failure leaves file null. The preview then reports "could not
                    // be parsed" instead of failing.
                    file = null;
                }
                isContainer = true;
                String filePath = "";
                if (file != null)
                    filePath = file.getAbsolutePath();
                int indexOfExtension = filePath.lastIndexOf(".");
                if (indexOfExtension != -1)
                    typeOfFile = filePath.substring(indexOfExtension + 1, filePath.length());
            } else {

                // Non-container paths: the extension is everything after the last '.', which may
                // still carry a query or session suffix until it is trimmed below.
                int indexOfExtension = fullFilePath.lastIndexOf(".");
                if (indexOfExtension != -1) {
                    typeOfFile = fullFilePath.substring(indexOfExtension + 1, fullFilePath.length());
                }
                if (fullFilePath.startsWith("ftp")) {
                    file = downloadFtpFile(fullFilePath, typeOfFile);
                } else if (fullFilePath.startsWith("http")) {
                    // Session URLs first fetch a descriptor with xsl=getParams, appended with '&'
                    // or '?' as the URL needs. For example, ".../x.doc;jsessionid=1" gets
                    // "?xsl=getParams". customParams is read from it, and the descriptor is later
                    // merged into the result.
                    if (fullFilePath.indexOf("jsessionid") != -1) {
                    
                        String getParams = "";
                        if (fullFilePath.indexOf("?") != -1) {
                            getParams = "&xsl=getParams";
                        } else
                            getParams = "?xsl=getParams";
                        fileDescriptor = downloadWebDavFile(fullFilePath + getParams, typeOfFile);
                        customParams = readCustomParams(fileDescriptor);
                        
                    }
					// A download failure is rethrown, so the outer catch builds an "error"
					// preview.
					try {
						String languageParam = "";
						if (fullFilePath.indexOf("?") != -1) {
							languageParam = "&lang=";
						} else {
							languageParam = "?lang=";
						}
						file = downloadWebDavFile(fullFilePath + languageParam
								+ lang, typeOfFile);
					} catch (Exception e1) {
						throw e1;
					}

                } else {
                    file = new File(fullFilePath);
                }
            }

            // consider only main docuemnt extension
            fileExt = typeOfFile;

            // Trims the extension. For example, "pdf?x=1" becomes "pdf" and "doc;jsessionid=1"
            // becomes "doc".
            if (fileExt.indexOf("?") != -1)
                fileExt = fileExt.substring(0, fileExt.indexOf("?"));
            if (fileExt.indexOf(";") != -1)
                fileExt = fileExt.substring(0, fileExt.indexOf(";"));
            // check if this is for parsing single pst mail

            StringTokenizer st = new StringTokenizer(fullFilePath, "|");
            // A path with exactly two '|' tokens whose first token ends in .pst names one mail in
            // a PST store. For example, "C:\m.pst|42" sets file to "C:\m.pst" and pstMailNum to
            // "42". StringTokenizer skips empty tokens.
            String pstMailNum = null;
            if (st.countTokens() == 2) {
                String root = st.nextToken();
                String temp = "";
                int indexOfExtension = root.lastIndexOf(".");
                if (indexOfExtension != -1) {
                    temp = root.substring(indexOfExtension + 1, root.length());
                }
                if (temp.equalsIgnoreCase("pst")) {
                    isPstContainer = true;
                    file = new File(root);
                    pstMailNum = st.nextToken();
                }

            }

            // Create new SummaryDocument
            SummaryDocument sd = SummaryDocument.Factory.newInstance();
            SummaryDocument.Summary summary = sd.addNewSummary();
            // Add new SearchedParameter
            SearchedParametersDocument.SearchedParameters searchedParameters = summary.addNewSearchedParameters();

            // Only the outer file path, up to the first '|', is echoed. For example,
            // "C:\a.zip|b.txt" is stored as "C:\a.zip".
            ParameterDocument.Parameter parameter = searchedParameters.addNewParameter();
            parameter.setKey("fullFilePath");
            String pathForParams = fullFilePath;
            if (fullFilePath.indexOf("|") != -1)
                pathForParams = fullFilePath.substring(0, fullFilePath.indexOf("|"));
            parameter.setValue(BuilderUtil.filterAmp(pathForParams));

            ParameterDocument.Parameter perameter1 = searchedParameters.addNewParameter();
            perameter1.setKey("parseOnFly");
            // Tells the client that this preview came from live parsing, not from the index.
            perameter1.setValue("true");

            ParameterDocument.Parameter perameter2 = searchedParameters.addNewParameter();
            perameter2.setKey("langpair");
            perameter2.setValue(langpair);

            // SnapperManager's limits act as defaults, and the caller's values override them. The
            // parameters echoed below include both, because propertyNames also lists defaults.
            Properties parserLimitProperties1 = new Properties(SnapperManager.getInstance().getParserLimitProperties());
            parserLimitProperties1.putAll(parserLimitProperties);
            addSearchParameters(searchedParameters, pictureConversionRequestParm, parserLimitProperties1);

            PreviewDocument.Preview previewImp = summary.addNewPreview();

            if (siteRoot != null && !siteRoot.equals("")) {
                previewImp.setSitePath(siteRoot);
            } else
                previewImp.setSitePath("");
            // BuilderUtil keeps the site name as its own state, which the list builders called
            // below can use.
            previewImp.setSiteName(siteName);
            BuilderUtil.setSiteName(siteName);

            // Size and date come from the resolved file on disk, for a container the extracted
            // temp file. They are left unset when no file was resolved.
            if (file != null) {
                previewImp.setSize(convertSize(file.length()));
                previewImp.setLastModified(convertDate(file.lastModified(), datePattern));
            }

            int startPathIndex;
            int startPathIndex1 = 0;
            boolean end = false;
            String tempPath;
            String tempPath1;

            tempPath = "";
            tempPath1 = "";

            // Same root offset as index mode, so fullFilePath must start with siteRoot. With an
            // empty root the offset is 1, so the first character is skipped.
            if (siteRoot.endsWith("/") || siteRoot.endsWith("\\"))
                startPathIndex1 = siteRoot.length();
            else
                startPathIndex1 = siteRoot.length() + 1;
            tempPath = fullFilePath.substring(startPathIndex1);

            tempPath1 = tempPath.replaceAll("\\\\", "/");

            String partialPath = siteRoot;
            // Unlike index mode, the final segment is emitted too, and a segment that follows '|'
            // is joined with '|'. For root "C:\docs" and "a.zip|in/x.txt", this gives "a.zip" at
            // "C:\docs\a.zip", "in" at "C:\docs\a.zip|in", and "x.txt" with the path
            // "C:\docs\a.zip|in".
            while (!end) {
                int firstSeparator = -1;
                int tempSeparator1 = tempPath1.indexOf("/");
                int tempSeparator2 = tempPath1.indexOf("|");

                if ((tempSeparator2 < tempSeparator1 && tempSeparator2 != -1) || (tempSeparator2 != -1 && tempSeparator1 == -1))
                    firstSeparator = tempSeparator2;
                else
                    firstSeparator = tempSeparator1;
                if (firstSeparator == -1) {
                    // if string is not empty then it mean that not all level are written
                    if (!tempPath1.equals("")) {
                        PartialPathsDocument.PartialPaths partPaths = searchedParameters.addNewPartialPaths();

                        // firstSeparator is -1 here, so this takes the whole remaining segment.
                        String tempPath2 = tempPath1.substring(firstSeparator + 1);

                        partPaths.setName(tempPath2);
                        // For the last level, the stored path is the parent path. The name is
                        // stored separately.
                        partPaths.setPath(partialPath);
                        File tempFile = new File(partialPath + File.separator + tempPath2);

                        // A level whose file is not a directory on disk and has a '.' in its
                        // absolute path gets its extension as type. Anything else is typed
                        // "directory".
                        if (tempFile != null && !tempFile.isDirectory() && tempFile.getAbsolutePath().indexOf(".") != -1) {
                            partPaths.setType(setFileType(tempPath2));
                        } else
                            partPaths.setType("directory");
                    }
                    end = true;
                    break;
                }

                PartialPathsDocument.PartialPaths partPaths = searchedParameters.addNewPartialPaths();
                String name = tempPath1.substring(0, firstSeparator);
                char separator = tempPath1.charAt(firstSeparator);

                if (partialPath.lastIndexOf("/") > partialPath.lastIndexOf("\\")) {
                    if (insideContainer) {
                        partialPath = partialPath + "|" + name;
                        insideContainer = false;
                    } else
                        partialPath = partialPath + "/" + name;
                } else if (insideContainer) {
                    partialPath = partialPath + "|" + name;
                    insideContainer = false;
                } else
                    partialPath = partialPath + "\\" + name;

                // Code 124 is '|'. The next segment is then joined with '|' as an entry inside
                // this container.
                if (separator == (char) 124){

                    insideContainer = true;
                }

                tempPath1 = tempPath1.substring(firstSeparator + 1);
                partPaths.setName(name);
                partPaths.setPath(partialPath);
                File tempFile = new File(partialPath);
                // For middle levels, setFileType sees the accumulated path. For
                // "C:\docs\a.zip|in", the text after the last '.' is "zip|in", which contains '|',
                // so the level is typed "directory".
                if (tempFile != null && !tempFile.isDirectory() && tempFile.getAbsolutePath().indexOf(".") != -1)
                    partPaths.setType(setFileType(partialPath));
                else
                    partPaths.setType("directory");

            }

            // One parser serves the main file, attachments and directory children. It is closed in
            // the finally block.
            parser = new FileParserMaster();

            // The authentication-filter settings are handed to the parser as string parameters.
            boolean useAuthenticationFilterTemp = Previewer.isUseAuthenticationFilter();
            String authenticationFilterClass = Previewer.getAuthenticationFilterClassName();
            String useAuthenticationFilter = String.valueOf(useAuthenticationFilterTemp);

            HashMap<String, String> additionalParameters = new HashMap<String, String>();
            additionalParameters.put("callingClassName", authenticationFilterClass);
            additionalParameters.put("useAuthenticationFilter", useAuthenticationFilter);

            // Extension-to-parser map built from every document group. For an extension listed in
            // several groups, the first one wins. Any failure replaces the whole map with
            // SnapperManager's file type properties.
            Properties ft = new Properties();
            try {

                DocumentGroup di = SiteListImpl.forAllDocumentGroup;
                if (di != null) {
                    Vector gropNames = (Vector) di.getListOfDocumentGroup();
                    for (int i = 0; i < gropNames.size(); i++) {
                        FileType[] groupName = di.getListOfFILETYPES((String) gropNames.elementAt(i));

                        for (int j = 0; j < groupName.length; j++) {
                            if (!ft.containsKey(groupName[j].getEXTENSION()))
                                ft.put(groupName[j].getEXTENSION(), groupName[j].getPARSER());
                        }
                    }
                }

            } catch (Exception e) {
                ft = SnapperManager.getInstance().getFileTypeProperties();
            }

            // Vector layout as read below: 0 path, 1 type, 2 title, 3 modification time
            // (directories only), 4 properties, 5 content, 6 attachment list (message and PST
            // data), 7 converted content, 8 converted extension.
            Vector parsedData = new Vector();

            if (file != null && !file.isDirectory()) {

                try {
                    // The usual case is a regular file: the parser is configured with size and
                    // time limits, the parser map, converters and a "conversion" folder under the
                    // temp path. For example, "/tmp/" gives "/tmp/conversion".
                    if (file != null && !isPstContainer && !msgInMsg) {
                        parser.setIndexDirectory(true);

                        parser.setFileSizeLimit(Previewer.getMaxFileSize());
                        parser.setIndexUnknownFileTypes(true);
                        parser.setProp(ft);

                        parser.setConversionTypes(Previewer.getConverterClassNames());
                        parser.setIndexContent(true);
                        parser.setLimit(parserLimitProperties1);

                        String conversionDir = SnapperManager.prepareTempPath();
                        if (conversionDir.endsWith(File.separator))
                            conversionDir = conversionDir.substring(0, conversionDir.lastIndexOf(File.separator));
                        parser.setConversionPath(conversionDir + File.separator + "conversion");
                        parser.setSource(1);
                        parser.setTimeLimit(Previewer.getTimeLimit());

                        parser.setAdditionalParameters(additionalParameters);

                        parsedData = parser.parse(file, SnapperManager.prepareTempPath(), true);
                    } else if (file != null && isPstContainer && !msgInMsg) {
                        Wrapper wrapper = WrapperFactory.getWrapper("org.enhydra.snapperPreviewer.business.WrapperImpl");
                        wrapper.setProp(ft);
                        if (wrapper != null) {

                            parsedData = wrapper.getPSTData(pstMailNum, parserLimitProperties1, file);
                        }

                    } else if (file != null && msgInMsg) {
                        Wrapper wrapper = WrapperFactory.getWrapper("org.enhydra.snapperPreviewer.business.WrapperImpl");
                        wrapper.setProp(ft);
                        if (wrapper != null) {
                            parsedData = wrapper.getMsgData(fullFilePath, parserLimitProperties1, file);
                        }
                    } else {
                        String title = "";
                        int indexOfFileName = fullFilePath.lastIndexOf(File.separator);
                        parser.setProp(ft);
                        if (indexOfFileName != -1) {
                            title = fullFilePath.substring(indexOfFileName + 1);
                        }
                        parsedData.add(0, fullFilePath);
                        parsedData.add(1, typeOfFile);
                        parsedData.add(2, title);
                        parsedData.add(3, "");
                        parsedData.add(4, "");
                        parsedData.add(5, "File : " + fullFilePath + " could not be parsed");

                    }

                } catch (PasswordProtectedException p) {
                    // Rethrown unchanged, so the outer catch can choose the error type from its
                    // message.
                    throw p;

                } catch (FileParserException e0) {

                    // Parser failures are rethrown as IOException with the path added. The outer
                    // catch then builds an error preview from that message.
                    throw new IOException("File : " + fullFilePath + " could not be parsed, " + e0.getMessage());
                } catch (Throwable e1) {
                    Previewer.logError(" Problem in parser : " + e1.getMessage());
                    parsedData.add(0, fullFilePath);

                    parsedData.add(1, typeOfFile);

                    if (file != null) {
                        parsedData.add(2, file.getName());
                    } else {
                        String title = "";
                        int indexOfFileName = fullFilePath.lastIndexOf(File.separator);

                        if (indexOfFileName != -1) {
                            title = fullFilePath.substring(indexOfFileName + 1);
                        }

                        parsedData.add(2, title);
                    }
                    parsedData.add(3, "");
                    parsedData.add(4, "");
                    parsedData.add(5, "File : " + fullFilePath + " could not be parsed");

                }
            } else {
                // Directories get a trailing separator, type "directory", and their modification
                // time in milliseconds at index 3. A missing file gets a placeholder typed by its
                // extension.
                if (file != null) {
                    if (!fullFilePath.endsWith("\\") && !fullFilePath.endsWith("/")) {
                        fullFilePath = fullFilePath + File.separator;
                    }

                    parsedData.add(0, fullFilePath);

                    parsedData.add(1, "directory");

                    parsedData.add(2, file.getName());

                    parsedData.add(3, new Long(file.lastModified()).toString());
                    parsedData.add(4, "");
                    parsedData.add(5, "");

                } else {
                    String title = "";
                    int indexOfFileName = fullFilePath.lastIndexOf(File.separator);

                    if (indexOfFileName != -1) {
                        title = fullFilePath.substring(indexOfFileName + 1);
                    }
                    parsedData.add(0, fullFilePath);
                    parsedData.add(1, typeOfFile);
                    parsedData.add(2, title);
                    parsedData.add(3, "");
                    parsedData.add(4, "");
                    parsedData.add(5, "File : " + fullFilePath + " could not be parsed");

                }

            }

            String titleS = (String) parsedData.get(2);
            String fileTypeS = (String) parsedData.get(1);

            // The readable type name decides further down whether the Excel or Power Point path
            // via appendOfficeFile is used.
            String fileTypeName = "";
            if (SnapperManager.getInstance() != null)
                if (SnapperManager.getInstance().getTypeForFileExtension(fileTypeS) != null)
                    fileTypeName = SnapperManager.getInstance().getTypeForFileExtension(fileTypeS).getTypeName();

            String ftype = "File";
            String previewFileType;
            if (file != null) { // if parsed

                String fileName1 = file.getName();

                // an archive shown by a path inside it is previewed as a directory
                if ((fileTypeS.equalsIgnoreCase("zip") || fileTypeS.equalsIgnoreCase("tar") || fileTypeS.equalsIgnoreCase("xmind")) && !fullFilePath.endsWith(fileName1)) {
                	// A zip, tar or xmind shown through a path that does not end with the resolved
                	// file's name is previewed as a directory listing.
                	previewFileType = "directory";
                } else {
                    fileTypeS = BuilderUtil.filterAmp(fileTypeS);
                    previewFileType = fileTypeS;
                }
            } else {
                fileTypeS = BuilderUtil.filterAmp(fileTypeS);
                previewFileType = fileTypeS;
            }
            // The title is escaped with filterAmp and then passed through filter.
            titleS = BuilderUtil.filterAmp(titleS);
            titleS = BuilderUtil.filter(titleS, true);
            previewImp.setTitle(titleS);
            previewImp.setFileType(previewFileType);

            previewImp.setDownloadRoot(siteDownloadRoot);

            // When no file was resolved, the name is the text after the last '|' and then after
            // the last separator. For example, on Windows "C:\a.zip|docs\b.txt" gives "b.txt".
            if (file != null) {
                previewImp.setAbsolutFileName(BuilderUtil.filterAmp(file.getName()));
            } else { // if failed to parse any part of path it is visible as
                     // file type

                String fileName = fullFilePath;
                int indexOfContainer = fullFilePath.lastIndexOf("|");
                if (indexOfContainer != -1) {
                    fileName = fullFilePath.substring(indexOfContainer + 1);
                }
                int indexOfFileName = fileName.lastIndexOf(File.separator);
                if (indexOfFileName != -1) {
                    fileName = fileName.substring(indexOfFileName + 1);
                }

                previewImp.setAbsolutFileName(BuilderUtil.filterAmp(fileName));
            }

            previewImp.setAbsolutFilePath(BuilderUtil.createAbsolutFilePath(BuilderUtil.filterAmp(fullFilePath)));
            String contentS = (String) parsedData.get(5);

            // Converted HTML (index 7) replaces the text only when its extension is html, it is
            // non-empty and no translation was asked for. Shorter vectors throw on get(7), and the
            // filtered plain text is used instead.
            if (Previewer.getConverterClassNames() != null) {
                try {
                    String convertedS = (String) parsedData.get(7);

                    String extens = (String) parsedData.get(8);

                    if (extens != null && extens.equalsIgnoreCase("html") && convertedS != null && !convertedS.equalsIgnoreCase("") && langpair.equals("none")) {
                        contentS = convertedS;

                    } else
                        contentS = BuilderUtil.filter(contentS, true);
                } catch (Exception exx) {
                    contentS = BuilderUtil.filter(contentS, true);
                }
            } else
                contentS = BuilderUtil.filter(contentS, true);

            // if translate option
            if (!langpair.equals("none")) {
                contentS = BuilderUtil.replaceAll(contentS, "\n", " # # ");
                contentS = googleTranslate(contentS, langpair);
                contentS = BuilderUtil.replaceAll(contentS, "# #", "\n");
                previewImp.setContent(contentS);

            }

            contentS = BuilderUtil.filterAmp(contentS);
            contentS = BuilderUtil.filterNewLine(contentS);
            contentS = BuilderUtil.filterContentStartNewLine(contentS);

            // check whether snapperHighlighter already exist
            if (searchTerm != null && !searchTerm.equals("") && snapperHighlighterExist) {

                // Highlighting by the plain search term happens only in this mode, after escaping,
                // so the inserted span tags are not escaped.
                contentS = highlightContent(contentS, searchTerm);
            }

            // Properties come from index 4 and are passed through filter before the type branches.
            String propertiesS = (String) parsedData.get(4);
            propertiesS = BuilderUtil.filter(propertiesS, true);

            // Special sub doc which are atomatically added into sub preview

            previewImp.setContent(contentS);

            // Top-level messages and eml files: the attachment list is built from the parser's
            // state, then the email-specific layout is applied.
            if ((fileTypeS.equalsIgnoreCase("msg") && !msgInMsg) || fileTypeS.equalsIgnoreCase("eml")) {
                // create special
                BuilderUtil.createContainerFileList(previewImp.addNewContainerFileList(), parser, fullFilePath, "", toShowcontainerFilesData, showNumberOf);

                previewImp.setProperties(BuilderUtil.filterAmp(propertiesS));

                previewImp = BuilderUtil.prepareEmailFiles(previewImp);

            } else if (fileTypeS.equalsIgnoreCase("msg") && msgInMsg) {
                // Nested message: attachment names come from index 6. With container data shown,
                // each direct attachment is extracted and parsed into its own nested preview. A
                // failure on one attachment is swallowed, and the loop moves on to the next.
                try {
                    Vector temp = (Vector) parsedData.get(6);
                    ContainerFileListDocument.ContainerFileList atachedFileListO = null;
                    // The list is created only when there are attachments, so an empty vector adds
                    // nothing.
                    if (temp.size() > 0)
                        atachedFileListO = previewImp.addNewContainerFileList();
                    if (!toShowcontainerFilesData) {
                        for (int k = 0; k < temp.size(); k++) {

                            ContainerFileDocument.ContainerFile cf = atachedFileListO.addNewContainerFile();

                            cf.setInsideContainerFilePath(BuilderUtil.createInsideContainerFilePath((String) temp.get(k)));

                        }
                    } else {

                        for (int k = 0; k < temp.size(); k++) {
                            String insidePath = (String) temp.get(k);
                            File fileToParse = null;
                            // Only direct attachments, with no '|' in their own name, are opened
                            // here.
                            if (insidePath.indexOf("|") == -1) {

                                String newFilePathToParse = fullFilePath + "|" + insidePath;

                                String ifMsgInMsgNewPath = null;

                                try {
                                    manager1 = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");

                                    // A non-message attachment is extracted from "<message
                                    // path>|<name>" and parsed. If it cannot be extracted, a
                                    // placeholder record is built instead.
                                    if (!newFilePathToParse.endsWith(".msg") && !newFilePathToParse.endsWith(".MSG")) {

                                        fileToParse = manager1.getContainerFile(newFilePathToParse, siteName);

                                        if (fileToParse != null) {

                                            parser.setIndexDirectory(true);

                                            parser.setIndexUnknownFileTypes(true);
                                            parser.setProp(ft);

                                            parser.setIndexContent(true);
                                            parser.setLimit(parserLimitProperties1);

                                            parser.setSource(1);
                                            parser.setTimeLimit(Previewer.getTimeLimit());

                                            parser.setAdditionalParameters(additionalParameters);
                                            parsedData = parser.parse(fileToParse, SnapperManager.prepareTempPath(), true);
                                        } else {
                                            String title = "";
                                            int indexOfFileName = newFilePathToParse.lastIndexOf(File.separator);
                                            int indexOfFileExt = newFilePathToParse.lastIndexOf(".");

                                            // The title is set only when the last separator comes
                                            // before the last '.'. For example, "C:\m.msg|x.pdf"
                                            // on Windows gives "m.msg|x.pdf".
                                            if (indexOfFileName != -1 && indexOfFileExt != -1 && indexOfFileName < indexOfFileExt) {
                                                title = newFilePathToParse.substring(indexOfFileName + 1);
                                            }
                                            parsedData.add(0, newFilePathToParse);
                                            if (indexOfFileExt != -1)
                                                parsedData.add(1, newFilePathToParse.substring(indexOfFileExt + 1));
                                            else
                                                parsedData.add(1, "File");
                                            parsedData.add(2, title);
                                            parsedData.add(3, "");
                                            parsedData.add(4, "");
                                            parsedData.add(5, "File : " + newFilePathToParse + " could not be parsed");
                                        }

                                        String titleAtacmentS = (String) parsedData.get(2);
                                        String fileAtacmentTypeS = (String) parsedData.get(1);
                                        String contentAtached = (String) parsedData.get(5);
                                        String propertS = (String) parsedData.get(4);

                                        String fileTypeS1 = (String) parsedData.get(1);

                                        // Each attachment gets a container entry holding its own
                                        // preview, with its filtered title, type, inner name, full
                                        // path, content and properties.
                                        ContainerFileDocument.ContainerFile cf = atachedFileListO.addNewContainerFile();
                                        PreviewDocument.Preview previewImpTemp = cf.addNewPreview();
                                        PreviewDocument.Preview currentAttacmentPrev = BuilderUtil.createPreview(previewImpTemp, BuilderUtil.filterAmp(titleAtacmentS), BuilderUtil.filterAmp(fileAtacmentTypeS), BuilderUtil.filterAmp(insidePath), BuilderUtil.filterAmp(newFilePathToParse), null, null, null, null, null, null, BuilderUtil.filterAmp(contentAtached), BuilderUtil.filterAmp(propertS), null, null);

                                        // Nested attachments get the same type handling as
                                        // top-level files: PDF page lists, archive listings, image
                                        // pages, or a generic container list.
                                        if (fileTypeS1.equalsIgnoreCase("pdf")) {
                                            File pdfFile = fileToParse;
                                            if (showNumberOf >= 0 && pdfFile != null && pdfFile.exists()) {
                                                String start = pictureConversionRequestParm.getProperty("startPage");
                                                int startPage = 1;
                                                if (start != null && !start.equals("")) {
                                                    startPage = new Integer(start);
                                                }
                                                BuilderUtil.setStartPage(startPage);
                                                BuilderUtil.createPDFContainerFileList(currentAttacmentPrev.addNewContainerFileList(), pdfFile, fullFilePath, showNumberOf, toShowcontainerFilesData);
                                            }

                                            propertiesS = BuilderUtil.filterAmp(propertiesS);
                                            previewImp.setProperties(propertiesS);

                                        } else if (fileTypeS1.equalsIgnoreCase("zip") || fileTypeS1.equalsIgnoreCase("tar") || fileTypeS1.equalsIgnoreCase("gz") || fileTypeS1.equalsIgnoreCase("bz2") || fileTypeS1.equalsIgnoreCase("pst") || fileTypeS1.equalsIgnoreCase("xmind")) {

                                            BuilderUtil.createContainerFileList(currentAttacmentPrev.addNewContainerFileList(), parser, fullFilePath, rest, toShowcontainerFilesData, showNumberOf);

                                        } else if (fileTypeS1.equalsIgnoreCase("g3f") || fileTypeS1.equalsIgnoreCase("tiff") || fileTypeS1.equalsIgnoreCase("tif")) {
                                            BuilderUtil.createPictureContainerFileList(currentAttacmentPrev.addNewContainerFileList(), fileToParse.getAbsolutePath(), showNumberOf);

                                        } else {
                                            BuilderUtil.createContainerFileList(currentAttacmentPrev.addNewContainerFileList(), parser, newFilePathToParse, "", false, showNumberOf);
                                        }
                                        // The parser is closed after each attachment. The finally
                                        // block closes it again at the end.
                                        parser.close();
                                    } else {

                                        // A nested message attachment is resolved by walking out
                                        // to the outermost .msg, as at the start of this method,
                                        // and read through the wrapper with the full nested path.
                                        boolean more = true;
                                        String ifMsgInMsgNewPath1 = newFilePathToParse;
                                        do {

                                            int ind = ifMsgInMsgNewPath1.lastIndexOf("|");
                                            if (ind != -1) {
                                                String temp1 = ifMsgInMsgNewPath1.substring(0, ind);
                                                boolean msgInMsg1 = false;
                                                if (temp1.endsWith(".msg")) {
                                                    msgInMsg1 = true;
                                                    ifMsgInMsgNewPath1 = temp1;
                                                } else if (temp1.endsWith(".MSG")) {
                                                    msgInMsg1 = true;
                                                    ifMsgInMsgNewPath1 = temp1;
                                                } else
                                                    more = false;
                                            } else
                                                more = false;
                                        } while (more);

                                        fileToParse = manager1.getContainerFile(ifMsgInMsgNewPath1, siteName);

                                        int ind = newFilePathToParse.lastIndexOf("|");
                                        String inside = newFilePathToParse.substring(ind + 1, newFilePathToParse.length());

                                        Wrapper wrapper = WrapperFactory.getWrapper("org.enhydra.snapperPreviewer.business.WrapperImpl");
                                        if (wrapper != null) {
                                            parsedData = wrapper.getMsgData(newFilePathToParse, parserLimitProperties1, fileToParse);
                                        }

                                        String titleAtacmentS = (String) parsedData.get(2);
                                        String fileAtacmentTypeS = (String) parsedData.get(1);
                                        String contentAtached = (String) parsedData.get(5);
                                        String propertS = (String) parsedData.get(4);

                                        Vector temp1 = (Vector) parsedData.get(6);

                                        // The inner message's own attachments are added as a
                                        // further list on the top-level preview, followed by an
                                        // entry holding the inner message's preview.
                                        if (temp1.size() > 0)
                                            atachedFileListO = previewImp.addNewContainerFileList();
                                        for (int kk = 0; kk < temp1.size(); kk++) {

                                            ContainerFileDocument.ContainerFile cf = atachedFileListO.addNewContainerFile();

                                            cf.setInsideContainerFilePath(BuilderUtil.createInsideContainerFilePath((String) temp1.get(kk)));

                                        }

                                        ContainerFileDocument.ContainerFile cf = atachedFileListO.addNewContainerFile();
                                        PreviewDocument.Preview previewImpTemp = cf.addNewPreview();
                                        PreviewDocument.Preview currentAttacmentPrev = BuilderUtil.createPreview(previewImpTemp, BuilderUtil.filterAmp(titleAtacmentS), BuilderUtil.filterAmp(fileAtacmentTypeS), BuilderUtil.filterAmp(inside), BuilderUtil.filterAmp(newFilePathToParse), null, null, null, null, null, null, BuilderUtil.filterAmp(contentAtached), BuilderUtil.filterAmp(propertS), null, null);

                                        previewImpTemp = BuilderUtil.prepareEmailFiles(currentAttacmentPrev);

                                    }
                                } catch (Exception e) {
                                    file = null;
                                }
                            }
                        }
                    }

                    // Properties and the email layout are applied after all attachments have been
                    // handled.
                    previewImp.setProperties(BuilderUtil.filterAmp(propertiesS));
                    previewImp = BuilderUtil.prepareEmailFiles(previewImp);

                } catch (Exception e) {
                    Previewer.logError(" Problem in Previewer Builder : " + e.getMessage());
                }
            } else if (fileTypeS.equalsIgnoreCase("pst") && isPstContainer) {
                // A single PST mail lists its attachment names from index 6. Any failure here is
                // ignored, and the preview keeps what was set before it.
                try {
                    Vector temp = (Vector) parsedData.get(6);
                    ContainerFileListDocument.ContainerFileList atachedFileListO = null;
                    if (temp.size() > 0)
                        atachedFileListO = previewImp.addNewContainerFileList();
                    for (int k = 0; k < temp.size(); k++) {
                        ContainerFileDocument.ContainerFile cf = atachedFileListO.addNewContainerFile();

                        cf.setInsideContainerFilePath(BuilderUtil.createInsideContainerFilePath((String) temp.get(k)));

                    }

                    previewImp.setProperties(BuilderUtil.filterAmp(propertiesS));
                    previewImp = BuilderUtil.prepareEmailFiles(previewImp);

                } catch (Exception e) {

                }
            } else if (fileTypeS.equalsIgnoreCase("pdf")) { // normal pdf file
                // PDF: when the request asks for pdfTextMode "true", or Previewer's PDF mode is 1,
                // the file is parsed again with source 0, and its text with newlines as "<br/>"
                // becomes the content under the type "pdf_text".
                File pdfFile = file;

                String pdfTextMode = pictureConversionRequestParm.getProperty("pdfTextMode");
                if ((pdfTextMode != null && pdfTextMode.equals("true")) || Previewer.getPDFPreviewMode() == 1) {
                    previewImp.setFileType("pdf_text");
                    parser.setSource(0);
                    Vector parsedData1 = parser.parse(pdfFile, SnapperManager.prepareTempPath(), true);
                    String contentTemp = (String) parsedData1.get(5);
                    contentTemp = contentTemp.replaceAll("\n", "<br/>");

                    previewImp.setContent(contentTemp);

                }

                // Page images are added for a non-negative limit, starting from the requested
                // startPage, which defaults to 1.
                if (showNumberOf >= 0 && pdfFile != null && pdfFile.exists()) {

                    String start = pictureConversionRequestParm.getProperty("startPage");
                    int startPage = 1;
                    if (start != null && !start.equals("")) {
                        startPage = new Integer(start);
                    }
                    BuilderUtil.setStartPage(startPage);
                    BuilderUtil.createPDFContainerFileList(previewImp.addNewContainerFileList(), pdfFile, fullFilePath, showNumberOf, toShowcontainerFilesData);
                }
                propertiesS = BuilderUtil.filterAmp(propertiesS);
                previewImp.setProperties(propertiesS);

            } else if (!((fileTypeName.contains("Excel")) || (fileTypeName.contains("Power Point")))) {
                // Archives get a container listing that starts at the unresolved rest of the path.
                // Images get a page list. Directories get one parsed preview per child. Anything
                // else only gets its properties.
                if (fileTypeS.equalsIgnoreCase("zip") || fileTypeS.equalsIgnoreCase("tar") || fileTypeS.equalsIgnoreCase("gz") || fileTypeS.equalsIgnoreCase("bz2") || fileTypeS.equalsIgnoreCase("pst") || fileTypeS.equalsIgnoreCase("xmind")) {

                    BuilderUtil.createContainerFileList(previewImp.addNewContainerFileList(), parser, fullFilePath, rest, toShowcontainerFilesData, showNumberOf);

                } else if (fileTypeS.equalsIgnoreCase("g3f") || fileTypeS.equalsIgnoreCase("tiff") || fileTypeS.equalsIgnoreCase("tif")) {
                    BuilderUtil.createPictureContainerFileList(previewImp.addNewContainerFileList(), file.getAbsolutePath(), showNumberOf);

                } else if (fileTypeS.equalsIgnoreCase("directory")) {

                    ContainerFileListDocument.ContainerFileList atachedFileListO = null;
                    // listFiles returns null when the path is not a readable directory. No list is
                    // added then.
                    File[] lista = file.listFiles();
                    if (lista != null && lista.length > 0) {

                        ContainerFileListDocument.ContainerFileList atachedFileListO1 = previewImp.addNewContainerFileList();

                        // Sub-directories get a stub preview with a trailing separator. Files are
                        // parsed one by one. A parse failure here propagates, and the whole
                        // preview becomes an "error" preview.
                        for (int i = 0; i < lista.length; i++) {
                            ContainerFileDocument.ContainerFile atachFileO = atachedFileListO1.addNewContainerFile();
                            File f = lista[i];
                            String path = f.getName();
                            if (f != null && f.isDirectory()) {
                                path = path + File.separator;
                                fileTypeS = "directory";
                                titleS = f.getName();
                                contentS = "";
                                propertiesS = "";
                                fullFilePath = f.getPath();
                            } else if (f != null && !f.isDirectory()) {

                                parser.setIndexDirectory(true);

                                parser.setIndexUnknownFileTypes(true);
                                parser.setProp(ft);
                                parser.setConversionTypes(Previewer.getConverterClassNames());
                                parser.setIndexContent(true);
                                parser.setLimit(parserLimitProperties1);
                                String conversionDir = SnapperManager.prepareTempPath();
                                if (conversionDir.endsWith(File.separator))
                                    conversionDir = conversionDir.substring(0, conversionDir.lastIndexOf(File.separator));
                                parser.setConversionPath(conversionDir + File.separator + "conversion");

                                parser.setSource(1);
                                parser.setTimeLimit(Previewer.getTimeLimit());

                                parser.setAdditionalParameters(additionalParameters);

                                Vector parsedData1 = parser.parse(f, SnapperManager.prepareTempPath(), true);

                                // Converted content (index 7) is preferred, and the plain text
                                // (index 5) is used when it is empty.
                                contentS = (String) parsedData1.get(7);
                                if (contentS.equals("")) {
                                    contentS = (String) parsedData1.get(5);
                                }

                                propertiesS = (String) parsedData1.get(4);

                                titleS = (String) parsedData1.get(2);

                                fullFilePath = (String) parsedData1.get(0);

                                fileTypeS = (String) parsedData1.get(1);

                            }

                            PreviewDocument.Preview previewImpTemp = atachFileO.addNewPreview();
                            // Child previews are built from the raw parser values, without
                            // filterAmp.
                            BuilderUtil.createPreview(previewImpTemp, titleS, fileTypeS, path, fullFilePath, null, null, null, null, null, null, contentS, propertiesS, null, null);

                        }

                    }

                } else {
                    propertiesS = BuilderUtil.filterAmp(propertiesS);
                    previewImp.setProperties(propertiesS);
                }

            } else {
                // Excel and Power Point types go to appendOfficeFile with the file's canonical
                // path and the requested start page. A null file makes this throw, which the outer
                // catch turns into an "error" preview.
                String start = pictureConversionRequestParm.getProperty("startPage");
                BuilderUtil.appendOfficeFile(start, previewImp, file.getCanonicalPath(), showNumberOf, fileTypeS, parser);

            }

            ByteArrayOutputStream tmpStream = null;
            String resultString = "";
            try {
                tmpStream = new ByteArrayOutputStream();

                // When a WebDAV descriptor was fetched, it is merged into the serialized XML
                // before returning.
                summary.setPreview(previewImp);

                sd.save(tmpStream);
                resultString = tmpStream.toString("UTF-8");
                if (fileDescriptor != null) {
					resultString = appendFileDescriptor(resultString,
							fileDescriptor);
				}
                return resultString;

            } catch (Exception e) {

                // Rethrown so that the outer catch replaces the result with an error preview.
                throw e;
            } finally {
                if (tmpStream != null) {
                    try {
                        tmpStream.close();
                    } catch (Exception e) {

                    }
                    tmpStream = null;
                }

            }
        } catch (Exception e) {
            // Error preview: an empty parameter set plus one preview whose file type names the
            // failure, chosen by a substring of the exception message (demo limit, password, file
            // size, permission, or "error" for the rest). The message itself is passed as content.
            SummaryDocument sd = SummaryDocument.Factory.newInstance();
            SummaryDocument.Summary summary = sd.addNewSummary();

            SearchedParametersDocument.SearchedParameters searchedParameters = summary.addNewSearchedParameters();
            summary.setSearchedParameters(searchedParameters);

            // error coming from demo version
            if (e.getMessage() != null && e.getMessage().contains("Demo version has reached the limit"))
                BuilderUtil.createPreview(summary.addNewPreview(), "", "demoLimitError", "", fullFilePath, "", null, null, null, null, null, e.getMessage(), null, null, null);
            else if (e.getMessage() != null && e.getMessage().contains("The document is password protected"))
                BuilderUtil.createPreview(summary.addNewPreview(), "", "passwordError", "", fullFilePath, "", null, null, null, null, null, e.getMessage(), null, null, null);
            else if (e.getMessage() != null && e.getMessage().contains("File too big for preview"))
                BuilderUtil.createPreview(summary.addNewPreview(), "", "fileSizeError", "", fullFilePath, "", null, null, null, null, null, e.getMessage(), null, null, null);
            else if (e.getMessage() != null && e.getMessage().contains("You do not have permission")) { // permission error
                BuilderUtil.createPreview(summary.addNewPreview(), "", "noPermissionError", "", fullFilePath, "", null, null, null, null, null, e.getMessage(), null, null, null);
            } else
                BuilderUtil.createPreview(summary.addNewPreview(), "", "error", "", fullFilePath, "", null, null, null, null, null, e.getMessage(), null, null, null);
            ByteArrayOutputStream tmpStream = null;
            try {
                tmpStream = new ByteArrayOutputStream();

                sd.save(tmpStream);

                return tmpStream.toString("UTF-8");
            } catch (Exception exx) {
                // Reached only if even the error document cannot be serialized. The method then
                // falls through to return "".
                Previewer.logError(" Unexpected problem in Previewer Builder : " + e.getStackTrace().toString());
            } finally {
                if (tmpStream != null) {
                    try {
                        tmpStream.close();
                    } catch (Exception e1) {

                    }
                    tmpStream = null;
                }

            }
        } finally {
            // Runs on every exit: container temp files are removed and the shared parser is
            // closed.
            if (isContainer && manager1 != null) {

                manager1.deleteAllTempFiles();

            }

            if (parser != null)
                parser.close();
        }

        return "";

    }

    /**
     * <span>getDocument(String fullFilePath, String query, DBTransaction t,
     * String langpair, boolean toShowcontainerFilesData, int showNumberOf,
     * Properties pictureConversionRequestParm, Properties
     * parserLimitProperties) method retrive preview of searched document based
     * on search term and parameters set in Preview in searcher mode</span>
     * 
     * @param fullFilePath
     * @param query
     * @param t
     * @param langpair
     * @param toShowcontainerFilesData
     * @param showNumberOf
     * @param pictureConversionRequestParm
     * @param parserLimitProperties
     * @return preview of the indexed document, or empty string if it is not found
     */
    public String getDocument(String fullFilePath, String query, DBTransaction t, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties) {
        // first check if file exist
        Searcher searcher = SnapperManager.getInstance().getSearcherFactory().newSearcher();
        // Looks the path up in the indexes of every configured site, then hands the first exact
        // match, compared ignoring case, to the index-mode getDocument with that hit's site name
        // and index id.
        try {
            SiteList sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
            Site[] sites = sl.getList();
            Properties sitelist = new Properties();
            if (sites != null) {
                for (int i = 0; i < sites.length; i++) {
                    String name = sites[i].getNAME();
                    String value = sites[i].getINDEXDIR();
                    if (value == null || value.equals("")) {
                        // Default index directory for sites without one, joined with '/' here.
                        value = Previewer.getIndexDir() + "/" + name;
                    }
                    sitelist.put(name, value);
                }
            }
            searcher.setUpSearcher(sitelist);
            try {
                // The highlighter is set up with empty properties. An IOException from it is
                // ignored, and the search goes on.
                searcher.setUpHighLighter(new Properties());
            } catch (IOException e) {

            }

            // Path query without quotes. Hits are then filtered below by comparing their full path
            // ignoring case.
            searcher.searchDocs("path:" + BuilderUtil.filterForQuery(fullFilePath), "");

            SearchResult sR = searcher.getSearchResult();
            ResultElement[] re = sR.getResultElements();
            searcher.close();
            searcher = null;
            for (int i = 0; i < re.length; i++) {
                String indexPath = re[i].getAbsolutFilePath();

                if (indexPath.equalsIgnoreCase(fullFilePath)) {
                    return getDocument(re[i].getSiteName(), re[i].getLuceneID(), query, t, langpair, toShowcontainerFilesData, showNumberOf, pictureConversionRequestParm, parserLimitProperties);
                }
            }
        } catch (Exception e) {
            if (searcher != null)
                try {
                    searcher.close();
                } catch (Exception e1) {

                }
            Previewer.logError(" Problem in Previewer Builder : " + e.getCause());
        }
        // "" when no hit matches exactly or the lookup fails. A failure is logged with its cause.
        return "";
    }

    /**
     * <span> writeResult(String result, OutputStream os) mehtod write out string
     * representation of Document contaning all information of document to output
     * stream</span>
     * 
     * @param result
     * @param os
     */
    public void writeResult(String result, OutputStream os) {
        // Parses the serialized summary back into a SummaryDocument and saves it to os. Any
        // failure, including a null result, is only logged, and nothing is written. The stream is
        // left open for the caller.
        StringReader is = null;
        try {

            is = new StringReader(result);
            SummaryDocument sd = null;
            if (is != null) {
                sd = SummaryDocument.Factory.parse(is);
            }
            sd.save(os);

        } catch (Exception ex) {

            Previewer.logError(" Problem in Previewer Builder : " + ex.getMessage());

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {

                }
                is = null;
            }
        }
    }

    /**
     * Posts the text to the configured translator URL as form data, reads the reply as UTF-8, and
     * keeps the part between the first start marker and the last end marker. For example, "..START
     * hola END.." gives " hola ". On failure it returns a fixed message, which then becomes the
     * preview content.
     */
    private String googleTranslate(String text, String langpair) {
        HttpURLConnection conn = null;
        String result = null;
        try {
            URL url = new URL(Previewer.getTranslatorConnectionString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Charset", "*");
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
            // The body is the configured content prefix, the URL-encoded text, '&', and the
            // configured langpair key followed by the langpair value.
            PrintWriter pw = new PrintWriter(conn.getOutputStream());
            pw.print(Previewer.getTranslatorContentString() + URLEncoder.encode(text, "UTF-8") + "&" + Previewer.getTranslatorLangpairString() + langpair);

            pw.flush();

            pw.close();

            InputStream is;

            is = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String line = null;
            StringBuffer googleResult = new StringBuffer();
            // readLine drops the reply's line breaks, so only the " # # " markers carry line
            // structure back.
            while ((line = br.readLine()) != null) {

                googleResult.append(line);
            }
            result = googleResult.toString();

            // cut off only translated text

            String temp = new String(Previewer.getTranslatorContentStartString());
            int beginIndex = result.indexOf(temp);
            String temp2 = new String(Previewer.getTranslatorContentEndString());
            int endIndex = result.lastIndexOf(temp2);

            // If the end marker comes before the end of the start marker, substring throws an
            // unchecked exception, which this method does not catch.
            if (beginIndex != -1 && endIndex != -1) {
                beginIndex = beginIndex + temp.length();
                result = result.substring(beginIndex, endIndex);
            } else {
                result = "Problem ocured while translating text";
            }

        } catch (MalformedURLException murle) {
            Previewer.logError(" Problem in Previewer Builder : " + murle.getMessage());
            result = "Problem ocured while translating text";
        } catch (IOException ioe) {
            Previewer.logError(" Problem in Previewer Builder : " + ioe.getMessage());
            result = "Problem ocured while translating text";
        } finally {
            if (conn != null) {
                // The connection is closed on every exit, including the error paths.
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Downloads through DownloadImpl, tagged with the current siteName. Returns null, after
     * logging, both when the download yields nothing and when it throws.
     */
    private File downloadFtpFile(String id, String type) {
        try {
            Download dw = DownloadFactory.getDownload("org.enhydra.snapperPreviewer.business.DownloadImpl");
            File retVal = dw.downloadFtpFile(id, type, siteName);
            if (retVal != null) {
				return retVal;
			}
            Previewer.logError(" Error geting ftp file ");
            return null;
        } catch (Exception e) {
            Previewer.logError(" Error geting ftp file ");
            Previewer.logError(e.getMessage());
            return null;
        }

    }

    /**
     * Same as the ftp download, but a thrown exception is logged and rethrown, so the on-the-fly
     * getDocument turns it into an error preview.
     */
    private File downloadWebDavFile(String id, String type) throws Exception {
        try {
            Download dw = DownloadFactory.getDownload("org.enhydra.snapperPreviewer.business.DownloadImpl");
            File retVal = dw.downloadWebDavFile(id, type, siteName);
            if (retVal != null) {
				return retVal;
			}
            Previewer.logError(" Error geting WebDav file ");
            return null;
        } catch (Exception e) {
            Previewer.logError(" Error geting WebDav file ");
            Previewer.logError(e.getMessage());
            throw e;
        }

    }

    /**
     * Adds one Parameter for each property name of pict, then of limit. Names inherited as
     * defaults are included. Order follows the Properties enumeration. Both arguments must be
     * non-null.
     */
    private SearchedParametersDocument.SearchedParameters addSearchParameters(SearchedParametersDocument.SearchedParameters result, Properties pict, Properties limit) {
        Enumeration e = pict.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            String value = pict.getProperty(name);
            ParameterDocument.Parameter perameter = result.addNewParameter();
            perameter.setKey(name);
            perameter.setValue(value);
        }

        e = limit.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            String value = limit.getProperty(name);
            ParameterDocument.Parameter perameter = result.addNewParameter();
            perameter.setKey(name);
            perameter.setValue(value);
        }
        return result;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteNameTemp) {
        this.siteName = siteNameTemp;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    /**
     * Site root is host plus root of the first non-null path entry, joined without a separator.
     * For example, host "srv" and root "/docs" give "srv/docs". Unknown sites, sites without paths
     * and lookup failures give "".
     */
    public String getSitePath(String name) {
        SiteList sl = null;
        try {
            sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
            Site site = sl.findSiteByName(name);
            if (site == null) {
                return "";
            }
            Path[] list = site.getPathList();

            if (list != null) {
                for (int j = 0; j < list.length; j++) {
                    if (list[j] != null)
                        return list[j].getHost() + list[j].getRoot();
                }
            }
            return "";

        } catch (Exception exx) {
            Previewer.logError(" Problem in Previewer Builder : " + exx.getMessage());
            return "";
        }

    }

    /**
     * "" for an unknown site or a lookup failure. Otherwise the site's own download root, which
     * may be null and then makes the caller build the WebDAV URL.
     */
    public String getSiteDownloadRoot(String name) {
        SiteList sl = null;
        try {
            sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
            Site site = sl.findSiteByName(name);
            if (site == null) {
                return "";
            }
            return site.getDownloadRoot();

        } catch (Exception exx) {
            Previewer.logError(" Problem in Previewer Builder : " + exx.getMessage());
            return "";
        }

    }

    /**
     * Binary units with strict "greater than 1" thresholds. 1024 bytes gives "1024 B", 1536 gives
     * "2 KB" (rounded), 2,621,440 gives "2.50 MB" and 3,221,225,472 gives "3.00 GB". GB and MB use
     * two decimals. KB and B are rounded to whole numbers.
     */
    public String convertSize(double initSize) {
        double result = 0.0;

        String r = "";
        NumberFormatter formatter = new NumberFormatter(new DecimalFormat("###0.00"));

        if ((result = initSize / ((double) 1024 * 1024 * 1024)) > 1) {
            try {
                r = formatter.valueToString(Double.valueOf(result)) + " GB";
            } catch (ParseException e) {

                e.printStackTrace();
            }

        } else if ((result = initSize / ((double) 1024 * 1024)) > 1) {
            try {
                r = formatter.valueToString(Double.valueOf(result)) + " MB";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ((result = initSize / ((double) 1024)) > 1) {
            r = Math.round(result) + " KB";
        } else
            r = Math.round(initSize) + " B";

        return r;
    }

    /**
     * Formats epoch milliseconds with the given pattern. An invalid or null pattern is logged as a
     * warning and returns null, which is then stored as the last-modified value.
     */
    public String convertDate(long date, String patern) {

        try {
            SimpleDateFormat outformatter = new SimpleDateFormat(patern);

            Date d = new Date(date);

            String result = outformatter.format(d);

            return result;
        } catch (Exception e) {

            Previewer.logWarrning("Problem with pattern \n caught a " + e.getClass() + "\n with message: " + e.getMessage());

            return null;
        }

    }

    /**
     * Returns the text after the last '.', or "directory" when that text contains '|' (a level
     * inside a container), or "unkn" when there is no '.'. For example, "a/b.txt" gives "txt" and
     * "x.zip|in" gives "directory".
     */
    public String setFileType(String path) {
        int index = -1;
        String temp = "";
        if ((index = path.lastIndexOf(".")) != -1) {
            temp = path.substring(index + 1);
            if (temp.lastIndexOf("|") != -1)
                return "directory";
            else
                return temp;
        } else
        return "unkn";
    }

    public void setComms(HttpPresentationComms commsTemp) {

        this.comms = commsTemp;

    }

    /**
     * manageDownloadURL() method build the WebDAV url of this server
     * 
     * @return String
     */
    public String manageDownloadURL() {

        int p = comms.request.getServerPort();
        String schema = comms.request.getScheme();

        String port = Integer.toString(p);
        String server = comms.request.getServerName();

        String url = "";
        url = schema + "://" + server + ":" + port + "/tdv/webdav";

        return url;
    }

    public void setSearchTerm(String searchTermIn) {
        searchTerm = searchTermIn;
    }

    /**
     * Wraps every case-insensitive match of term in a highlighter span. The caller passes only a
     * non-empty term; an empty one would match at every position.
     */
    private String highlightContent(String content, String term) {
        term = term.toLowerCase();

        StringBuffer buff = new StringBuffer(content);
        String spanStart = "<span class=highlighter>";
        String spanEnd = "</span>";

        int ctr = -1;

        while (true) {
            if (ctr == -1)
                ctr = content.toLowerCase().indexOf(term);
            else
                ctr = content.toLowerCase().indexOf(term, ctr);

            if (ctr == -1) {
                break;
            }

            // The closing tag is inserted first, so the match's end offset is still right when the
            // opening tag shifts the text after it.
            buff.insert(ctr + term.length(), spanEnd);
            buff.insert(ctr, spanStart);
            // Skips the match and both tags (24 and 7 chars). For "A cat" and "cat", the match at
            // 2 moves the search on to 36, past "</span>".
            ctr = ctr + term.length() + spanStart.length() + spanEnd.length();
            content = buff.toString();
        }

        return buff.toString();
    }
    
    /**
     * Reads the first "prop" element of the downloaded descriptor and keeps each child whose name
     * is in Previewer's custom-props list, mapped to its text content. Returns null when no list
     * is configured or when parsing fails, for example when there is no "prop" element.
     */
    private HashMap<String, String> readCustomParams(File inFile) {
    	try {
    		// check if properties file needed for reading fields
    		Vector<String> propsForRead = Previewer.getCustomProps();
    		HashMap<String, String> customParams = new HashMap<String, String>();
    		
    		if(propsForRead == null) {
    			return null;
    		}
    		
			// External entities and external DTD loading are turned off before the downloaded XML
			// is parsed.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(inFile);
			doc.getDocumentElement().normalize();
			
			NodeList rootProp = doc.getElementsByTagName("prop");
			Element prop = (Element) rootProp.item(0);
			NodeList listOfProps = prop.getChildNodes();
			
			for (int i = 0; i < listOfProps.getLength(); i++) {
				String paramName = listOfProps.item(i).getNodeName();
				if (propsForRead.contains(paramName)) {
					String value = listOfProps.item(i).getTextContent();
					if(value == null) {
						value = "";
					}
					customParams.put(paramName, value);
				}
			}
			
			return customParams;
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
    }
    
    /**
     * Appends the WebDAV descriptor's root element, with its attributes and the attributes of each
     * prop child under every propstat removed, as a last child of the summary's root. On any
     * failure, the original string is returned unchanged.
     */
    private String appendFileDescriptor(String inString, File inFile) {
    	String result = inString;
    	try {
    		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			
			Document descriptorDoc = docBuilder.parse(inFile);
			Document doc = docBuilder.parse(new ByteArrayInputStream(inString.getBytes("UTF-8")));
			Element descFirstChild = (Element) descriptorDoc.getFirstChild();
			
			// Expects the root's first node to be the response element. A whitespace text node
			// there makes the cast throw, and the input is kept.
			Element responseNode = (Element) descFirstChild.getFirstChild();
			NodeList propStatNodes = responseNode.getChildNodes();
			
			// removing attributes of the children of each prop element
			for(int p = 0; p < propStatNodes.getLength(); p++) {
				Node propStatNode = propStatNodes.item(p);
				if((propStatNode != null) && (propStatNode.getNodeName().equalsIgnoreCase("propstat"))) {
					NodeList childNodes = propStatNode.getChildNodes();
					for(int t = 0; t < childNodes.getLength(); t++) {
						Node propNode = childNodes.item(t);
						if((propNode != null) && (propNode.getNodeName().equalsIgnoreCase("prop"))) {
							NodeList childNodes2 = propNode.getChildNodes();
							for(int c = 0; c < childNodes2.getLength(); c++) {
								// Every child of a prop must be an element. Any other node makes
								// this cast throw, and the original string is returned.
								Element child = (Element) childNodes2.item(c);
								NamedNodeMap map = child.getAttributes();
								// Attributes are removed from the end, because the attribute map
								// is live and shrinks with each removal.
								for(int i = map.getLength() - 1; i>=0; i--){
							        Node att = map.item(i);
							        child.removeAttribute(att.getNodeName());
							    }
							}
						}
					}
				}
			}
			
			// removing root attributes
			NamedNodeMap map = descFirstChild.getAttributes();
			for(int i = map.getLength() - 1; i>=0; i--){
		        Node att = map.item(i);
		        descFirstChild.removeAttribute(att.getNodeName());
		    }
			// The descriptor node belongs to another document, so it must be imported before it
			// can be appended.
			Node importedNode = doc.importNode(descFirstChild, true);
			
			doc.getDocumentElement().appendChild(importedNode);
			doc.normalize();
			
			StringWriter output = new StringWriter();
			// A default transformer copies the merged DOM as-is into the returned string.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(output));
			result = output.toString();
			
		} catch (Exception e) {
			Previewer.logError(" Problem in appending the file descriptor : " + e.getMessage());
		}
    	
    	return result;
    }
    
    /**
     * Returns the custom fields read during the last session-URL download, or null.
     */
    public HashMap getCustomParams() {
    	return customParams;
    }

	/**
	 * Takes effect on the next http download made by the on-the-fly getDocument.
	 */
	public void setLanguage(String language) {
		lang = language;
	}
}
