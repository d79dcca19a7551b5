/*
 * Serves a preview image for the request's url parameter by writing image bytes straight to the
 * HTTP response and returning null instead of a DOM. getDOM decodes the url and rejects local
 * paths outside every site's local root. It copies conversion options from the request into a
 * Properties field, and prepareImageParams turns them into scale, color, format, rotation and size
 * fields. A path containing "|" names a PDF page or an entry inside a container, which
 * FileContainerManager extracts to temporary files; FTP and HTTP paths are downloaded to temporary
 * files first. Pictures are drawn by a PictureManager or PDFPictureExtractor, failures fall back
 * to a bundled error JPEG, and container temp files are deleted before returning.
 */
package org.enhydra.snapperPreviewer.presentation;

import com.lutris.appserver.server.httpPresentation.HttpPresentationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.enhydra.snapper.resources.Path;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteListFactory;
import org.enhydra.snapper.utils.RequestResolver;
import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.business.DownloadImpl;
import org.enhydra.snapperPreviewer.spec.Download;
import org.enhydra.snapperPreviewer.spec.DownloadFactory;
import org.enhydra.snapperPreviewer.spec.FileContainerManager;
import org.enhydra.snapperPreviewer.spec.FileContainerManagerFactory;
import org.enhydra.snapperPreviewer.spec.PDFPictureExtractor;
import org.enhydra.snapperPreviewer.spec.PDFPictureExtractorFactory;
import org.enhydra.snapperPreviewer.spec.PictureManager;
import org.enhydra.snapperPreviewer.spec.PictureManagerFactory;

/**
 * Request state lives in instance fields that getDOM, showRegularFile and prepareImageParams read
 * and overwrite, so the helpers depend on getDOM having set them up in order.
 */
public class ShowPicture extends BasePO {

    /**
     * Holds the conversion options copied from request parameters by
     * managePictureRequestParameters; keys are never removed here, so a value stays until a later
     * request on this instance sets the same key again.
     */
    Properties pictureConversionRequestParm = new Properties();

    /**
     * Start from configured defaults; prepareImageParams overwrites them when the matching option
     * is present, and a failed parse of maxPixelNumber or reduceColor restores the configured
     * value.
     */
    int scale = Previewer.getPicturePixel();
    int colorNum = Previewer.getPictureColorNumber();
    String outputFileFormat = Previewer.getOutputFileFormat();
    boolean useGrayFilter = Previewer.getUseGrayFilter();
    /**
     * Rotation and target screen size default to 0 and are reset to 0 when their options fail to
     * parse.
     */
    int direction = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    boolean useOriginalImage = false;
    /**
     * Response output stream, fetched by prepareImageParams; showRegularFile writes to it, so
     * prepareImageParams must run first.
     */
    OutputStream os = null;
    /**
     * Container manager created per container request; getDOM calls deleteAllTempFiles on it when
     * a container was opened, and showRegularFile reads its container type.
     */
    FileContainerManager manager = null;
    /**
     * Set from the container manager in getDOM; the extension logic later in getDOM uses a local
     * variable of the same name instead.
     */
    String typeOfFile = "";

    /**
     * Handles one request and writes the image straight to the response; every return gives null.
     * It is synchronized because the conversion settings, output stream and container manager are
     * instance fields shared with the helper methods.
     */
    @Override
    protected synchronized String getDOM() throws Exception {
        boolean isContainer = false;
        String path = "";
        String endPath = "";
        try {
            long currentTime = System.currentTimeMillis();
            path = Preview.getRawParameter(comms.request.getHttpServletRequest(), "url");
            if (path == null) {
                Previewer.logInfo("Missing url parameter");
                showErrorPicture();
                return null;
            }
            // Collapses each "/|" into "/", e.g. "docs/|a.zip" becomes "docs/a.zip", before URL
            // decoding, so only a bare "|" remains as the separator between an outer file and an
            // inner part.
            path = path.replaceAll("\\/\\|", "/");
            path = RequestResolver.decode(path, "UTF-8");
            // a local file is shown only from the folder of a site's local path
            String firstPart = path.indexOf("|") == -1 ? path : path.substring(0, path.indexOf("|"));
            // Paths starting with ftp or http (https included) skip the folder check; only the
            // part before the first "|" is checked, so the outer file, not the entry inside it,
            // must lie under a local root.
            if (!path.startsWith("ftp") && !path.startsWith("http") && !isInSiteFolder(firstPart)) {
                Previewer.logInfo("Not in the folder of a site : " + firstPart);
                showErrorPicture();
                return null;
            }

            // siteName is passed to the container manager and the WebDAV download as the site id,
            // and lastModified is appended to the PDF path handed to the extractor.
            String type = comms.request.getParameter("type");
            String id = comms.request.getParameter("siteName");
            String lastModified = comms.request.getParameter("lastModified");

            if (endPath != null && !endPath.equals("")) {
                path = path + "|" + endPath;
            }
            // Must run before prepareImageParams, which reads only the Properties filled here.
            managePictureRequestParameters();
            String fileToShow = null;

            // A "|" splits the path at its last occurrence into the outer file and the requested
            // page or entry, e.g. "/d/a.pdf|3.jpg" gives "/d/a.pdf" and "3.jpg".
            if (path.indexOf("|") != -1) {
                String beforePipe = path.substring(0, path.lastIndexOf("|"));
                String afterPipe = path.substring(path.lastIndexOf("|") + 1);
                String tempPath = beforePipe;
                File inFile = null;

                // tempPath drops a query or matrix suffix from the outer path, cutting at the
                // earlier of the last "?" and the last ";", e.g. "a.pdf?x=1;y" has them at 5 and
                // 9, so it becomes "a.pdf".
                if (beforePipe.indexOf("?") != -1 && beforePipe.indexOf(";") != -1) {
                    int q = beforePipe.lastIndexOf("?");
                    int c = beforePipe.lastIndexOf(";");
                    if (q < c) {
                        tempPath = beforePipe.substring(0, beforePipe.lastIndexOf("?"));
                    } else {
                        tempPath = beforePipe.substring(0, beforePipe.lastIndexOf(";"));
                    }
                } else if (beforePipe.indexOf("?") != -1) {
                    tempPath = beforePipe.substring(0, beforePipe.lastIndexOf("?"));
                } else if (beforePipe.indexOf(";") != -1) {
                    tempPath = beforePipe.substring(0, beforePipe.lastIndexOf(";"));
                }

                // PDF pages are rendered by the extractor and return from this branch without
                // reaching the picture code below.
                if (beforePipe.endsWith(".pdf") || beforePipe.endsWith(".PDF") || tempPath.endsWith(".pdf") || tempPath.endsWith(".PDF")) {
                    // Only a local outer path with no "|", "?" or ";" is opened directly, since
                    // the equalsIgnoreCase test fails whenever a suffix was stripped. Anything
                    // else, including nested or remote PDFs, is extracted through the container
                    // manager, and an extraction error is printed and leaves inFile null.
                    if (tempPath.indexOf("|") == -1 && tempPath.equalsIgnoreCase(beforePipe) && !beforePipe.startsWith("ftp") && !beforePipe.startsWith("http")) {
                        // CASE of PDF IN FILE SYSTEM
                        inFile = new File(beforePipe);
                    } else {
                        manager = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
                        try {
                            manager.init();
                            manager.setCurrentTime(currentTime);
                            inFile = manager.getContainerFile(beforePipe, id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isContainer = true;
                    }
                    // Fills os and the conversion fields before they are passed to the extractor.
                    prepareImageParams();
                    // The page number is the text before the first "." of the inner part, e.g.
                    // "3.jpg" gives 3 and the extractor gets index 2; a part without "." or a
                    // non-numeric page throws and reaches the outer catch, which shows the error
                    // picture.
                    String pageNum = afterPipe.substring(0, afterPipe.indexOf("."));
                    int numPage = new Integer(pageNum).intValue();

                    PDFPictureExtractor extractor = PDFPictureExtractorFactory.getPDFPictureExtractor(Previewer.getPDFPictureExtractor());
                    // The extractor receives the outer path with "&lastModified=" and the request
                    // value appended, e.g. "/d/a.pdf&lastModified=123".
                    extractor.setOriginalFilePath(beforePipe + "&" + "lastModified" + "=" + lastModified);
                    extractor.writePicture(numPage - 1, inFile, comms.response.getOutputStream(), outputFileFormat, direction, scale,
                            screenWidth, screenHeight, colorNum, useGrayFilter, Previewer.getXslDirectory() + "/" + "pictureError.jpg",
                            useOriginalImage);
                    comms.response.getOutputStream().flush();
                    comms.response.flush();
                    // Temp files are removed here because this branch returns before the cleanup
                    // at the end of the method.
                    if (isContainer && manager != null) {
                        manager.deleteAllTempFiles();
                    }
                    return null;
                }
                // case when we should get image from container object or
                // container object is pdf file
                manager = FileContainerManagerFactory.getFileContainerManager("org.enhydra.snapperPreviewer.business.FileContainerManagerImpl");
                try {
                    manager.init();
                    manager.setCurrentTime(currentTime);
                    File containerFile = manager.getContainerFile(path, id);
                    fileToShow = containerFile.getAbsolutePath();
                    typeOfFile = manager.getTypeOfFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileToShow = null;
                }
                // Marks that temp files exist, so the later return paths delete them.
                isContainer = true;
            } else {
                // Without "|" the path itself is the file to show, whether local, ftp or http.
                fileToShow = path;
            }

            if (fileToShow == null) {
                showErrorPicture();
            } else {
                // PARSE FILE EXTENSION FROM URL
                int indexOfExtension = fileToShow.lastIndexOf(".");
                // This local shadows the field; it starts as the request's type parameter but is
                // replaced by the extension below, and a name without any "." is rejected first.
                String typeOfFile = type;
                if (indexOfExtension == -1) {
                    Previewer.logInfo(" Missing extension of file name : ");
                    showErrorPicture();
                    if (isContainer && manager != null) {
                        manager.deleteAllTempFiles();
                    }
                    return null;
                }

                // Takes the text after the last "." of fileToShow, e.g. "/d/photo.jpg?v=1" gives
                // "jpg?v=1".
                typeOfFile = fileToShow.substring(indexOfExtension + 1, fileToShow.length());

                if (typeOfFile.indexOf("|") != -1) {
                    endPath = typeOfFile.substring(typeOfFile.indexOf("|") + 1);
                }
                // Drops a query or matrix suffix the same way as for the outer path, so "jpg?v=1"
                // becomes "jpg".
                if (typeOfFile.indexOf("?") != -1 && typeOfFile.indexOf(";") != -1) {
                    int q = typeOfFile.lastIndexOf("?");
                    int c = typeOfFile.lastIndexOf(";");
                    if (q < c) {
                        typeOfFile = typeOfFile.substring(0, typeOfFile.lastIndexOf("?"));
                    } else {
                        typeOfFile = typeOfFile.substring(0, typeOfFile.lastIndexOf(";"));
                    }
                } else if (typeOfFile.indexOf("?") != -1) {
                    typeOfFile = typeOfFile.substring(0, typeOfFile.lastIndexOf("?"));
                } else if (typeOfFile.indexOf(";") != -1) {
                    typeOfFile = typeOfFile.substring(0, typeOfFile.lastIndexOf(";"));
                }

                // Picture IN PICTURE Management
                if (typeOfFile.equalsIgnoreCase("tiff") || typeOfFile.equalsIgnoreCase("tif") || typeOfFile.equalsIgnoreCase("g3f")
                        || typeOfFile.equalsIgnoreCase("g3")) {
                    // TIFF and G3 files can hold several pictures; when the request path still has
                    // a "|" part that is not itself a TIFF or G3 file name, the text after the
                    // last "|" selects one picture, e.g. "...|2" asks for picture "2". Otherwise
                    // the whole file is shown as a regular picture.
                    int indexOfPictureInPath = path.lastIndexOf("|");
                    String pictureId = "";
                    if (indexOfPictureInPath != -1 && !path.endsWith("tiff") && !path.endsWith("tif") && !path.endsWith("g3f")
                            && !path.endsWith("g3") && !path.endsWith("TIFF") && !path.endsWith("TIF") && !path.endsWith("G3F")
                            && !path.endsWith("G3")) {
                        // means got picture in picture type
                        pictureId = path.substring(indexOfPictureInPath + 1, path.length());
                        parseAndShowPictureInPicture(pictureId, fileToShow, typeOfFile);
                    } else {
                        // case when dealing with multiple tiff file without
                        // global file domain
                        showRegularFile(fileToShow, typeOfFile);
                    }
                } else // no picture in picture.
                {
                    // Picture processing through pictureManager
                    if (!chackSupportedPictureFormat(typeOfFile)) {
                        // Extensions outside the whitelist, e.g. "doc", end here with the error
                        // picture after container cleanup.
                        Previewer.logInfo("Not supported picture file format : " + typeOfFile);
                        showErrorPicture();
                        if (isContainer && manager != null) {
                            manager.deleteAllTempFiles();
                        }
                        return null;
                    }
                    // Remote files are downloaded to a temporary file, shown, then deleted; an
                    // "http" prefix selects WebDAV with the site name, and any other remote path
                    // here is fetched over FTP.
                    if (fileToShow.startsWith("ftp") || fileToShow.startsWith("http")) // Means
                    // downloading
                    // file
                    // from
                    // ftp or WebDav.
                    {
                        if (fileToShow.startsWith("http")) {
                            File tempFile = downloadWebDavFile(fileToShow, typeOfFile, id);

                            if (tempFile == null) {
                                showErrorPicture();
                                if (isContainer && manager != null) {
                                    manager.deleteAllTempFiles();
                                }
                                return null;
                            }
                            showRegularFile(tempFile.getAbsolutePath(), typeOfFile);
                            tempFile.delete();

                        } else {
                            File tempFile = downloadFtpFile(fileToShow, typeOfFile);

                            if (tempFile == null) {
                                showErrorPicture();
                                if (isContainer && manager != null) {
                                    manager.deleteAllTempFiles();
                                }
                                return null;
                            }
                            showRegularFile(tempFile.getAbsolutePath(), typeOfFile);
                            tempFile.delete();
                        }
                    } else {
                        // A local file or an extracted container entry is read in place.
                        showRegularFile(fileToShow, typeOfFile);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the steps above, such as a bad page number, is logged and answered
            // with the error picture; the temp-file cleanup below still runs.
            Previewer.logError(e.getMessage());
            showErrorPicture();
        }

        if (isContainer && manager != null) {
            manager.deleteAllTempFiles();
        }
        return null;
    }

    /**
     * Walks each configured site and its paths; only paths without a host, that is local roots,
     * are tested, and the first root that contains the given file returns true. No sites or no
     * local roots yields false.
     */
    private static boolean isInSiteFolder(String path) throws Exception {
        Site[] sites = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl").getList();
        for (int i = 0; sites != null && i < sites.length; i++) {
            Path[] paths = sites[i].getPathList();
            for (int j = 0; paths != null && j < paths.length; j++) {
                if (paths[j] != null && (paths[j].getHost() == null || paths[j].getHost().equals(""))
                        && DownloadImpl.isInsideDir(new File(paths[j].getRoot()), new File(path))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renders one image file to the response: prepareImageParams loads the conversion fields, and
     * the content type comes from the forced output format or, when that is "no", from the
     * extension's MIME type, which then also becomes the output format. Files extracted from a PDF
     * container are passed type "pdf" instead of their extension. Any failure is answered by
     * copying the raw error JPEG.
     */
    protected void showRegularFile(String filePath, String type) throws Exception {
        try {
            PictureManager resize = PictureManagerFactory.getResize("org.enhydra.snapperPreviewer.business.PictureManagerImpl");
            prepareImageParams();
            String mapped = mapMimiType(type);
            if (!outputFileFormat.equals("no")) {
                comms.response.setContentType(Previewer.manageType(outputFileFormat));
            } else {
                comms.response.setContentType(mapped);
                // Overwrites the field, so later calls on this instance no longer see "no" and
                // keep this MIME type as the format.
                outputFileFormat = mapped;
            }

            if (manager != null && manager.getTypeOfContainerFile() != null && manager.getTypeOfContainerFile().equalsIgnoreCase("pdf")) {
                resize.setTypeOfFile("pdf");
            } else {
                resize.setTypeOfFile(type);
            }

            resize.writePicture(filePath, os, outputFileFormat, direction, scale, screenWidth, screenHeight, colorNum, useGrayFilter,
                    Previewer.getXslDirectory() + "/" + "pictureError.jpg", useOriginalImage);
            os.flush();
            comms.response.flush();

        } catch (Exception e) {
            writeErrorPicture();
        }
    }

    /**
     * Shows one picture, selected by pictureId, from a multi-picture file. Unlike
     * prepareImageParams, only maxPixelNumber is read and it must parse as an integer, so "640.5"
     * falls back to the configured pixel count; no content type is set here. Failures copy the raw
     * error JPEG.
     */
    protected void parseAndShowPictureInPicture(String pictureId, String fileToShow, String type) throws Exception {

        PictureManager pictManager = PictureManagerFactory.getResize("org.enhydra.snapperPreviewer.business.PictureManagerImpl");
        try {
            int scale = Previewer.getPicturePixel();
            if (pictureConversionRequestParm.getProperty("maxPixelNumber") != null) {
                try {
                    scale = new Integer(pictureConversionRequestParm.getProperty("maxPixelNumber")).intValue();
                } catch (Exception e) {
                    scale = Previewer.getPicturePixel();
                }
            }

            OutputStream os = comms.response.getOutputStream();
            pictManager.writePictureFromPicture(fileToShow, pictureId, os, scale, Previewer.getXslDirectory() + "/" + "pictureError.jpg");
        } catch (Exception e) {
            writeErrorPicture();
        }
    }

    /**
     * Downloads an FTP file through the Download service, passing an empty third argument. A null
     * result is logged and returned; an exception writes the raw error JPEG and also returns null.
     */
    private File downloadFtpFile(String id, String type) {
        try {
            Download dw = DownloadFactory.getDownload("org.enhydra.snapperPreviewer.business.DownloadImpl");
            File retVal = dw.downloadFtpFile(id, type, "");
            if (retVal != null) {
                return retVal;
            }
            Previewer.logError(" Error geting ftp file ");
            return null;
        } catch (Exception e) {
            writeErrorPicture();
            return null;
        }
    }

    /**
     * Same flow as downloadFtpFile but over WebDAV, with the site name passed on to the service.
     */
    private File downloadWebDavFile(String file, String type, String siteName) {
        try {
            Download dw = DownloadFactory.getDownload("org.enhydra.snapperPreviewer.business.DownloadImpl");
            File retVal = dw.downloadWebDavFile(file, type, siteName);
            if (retVal != null) {
                return retVal;
            }
            Previewer.logError(" Error geting WebDav file ");
            return null;
        } catch (Exception e) {
            writeErrorPicture();
            return null;
        }

    }

    /**
     * Maps an extension to a MIME type, ignoring case; showRegularFile uses it as both content
     * type and output format when no format is forced. ico, gif, cur and targa give image/jpeg,
     * tiff and tif give image/png, and any other extension, including null, falls back to
     * image/jpeg.
     */
    public String mapMimiType(String typeOfFile) {
        if ("xbm".equalsIgnoreCase(typeOfFile)) {
            return "image/xbm";
        }
        if ("ico".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        if ("gif".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        if ("jpg".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        if ("tiff".equalsIgnoreCase(typeOfFile)) {
            return "image/png";
        }
        if ("tif".equalsIgnoreCase(typeOfFile)) {
            return "image/png";
        }
        if ("jpeg".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        if ("pict".equalsIgnoreCase(typeOfFile)) {
            return "image/pict";
        }
        if ("bmp".equalsIgnoreCase(typeOfFile)) {
            return "image/bmp";
        }
        if ("psd".equalsIgnoreCase(typeOfFile)) {
            return "image/psd";
        }
        if ("pcx".equalsIgnoreCase(typeOfFile)) {
            return "image/pcx";
        }
        if ("cur".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        if ("xpm".equalsIgnoreCase(typeOfFile)) {
            return "image/xpm";
        }
        if ("png".equalsIgnoreCase(typeOfFile)) {
            return "image/png";
        }
        if ("targa".equalsIgnoreCase(typeOfFile)) {
            return "image/jpeg";
        }
        return "image/jpeg";
    }

    /**
     * Whitelist of 20 extensions, compared ignoring case; null or anything else gives false. tiff,
     * tif and g3f appear here too, though getDOM routes them through the TIFF branch before this
     * check.
     */
    public boolean chackSupportedPictureFormat(String typeOfFile) {
        if ("xbm".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("ico".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("gif".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("jpg".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("tiff".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("tif".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("jpeg".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("pict".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("bmp".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("psd".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("pcx".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("cur".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("xpm".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("png".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("targa".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("g3f".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("pdf".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("txt".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("emf".equalsIgnoreCase(typeOfFile)) {
            return true;
        }
        if ("wmf".equalsIgnoreCase(typeOfFile)) {
            return true;
        }

        return false;
    }

    /**
     * Renders the bundled pictureError.jpg through the PictureManager as a JPEG at scale 400 with
     * no rotation, screen size, color reduction or gray filter; the locals shadow the fields so
     * request settings are left untouched. If rendering fails, the file's raw bytes are copied
     * instead.
     */
    private void showErrorPicture() {
        try {
            PictureManager resize = PictureManagerFactory.getResize("org.enhydra.snapperPreviewer.business.PictureManagerImpl");

            OutputStream os = comms.response.getOutputStream();
            int scale = 400;
            int colorNum = 0;
            boolean useGrayFilter = false;
            comms.response.setContentType("image/jpeg");
            resize.writePicture(Previewer.getXslDirectory() + File.separator + "pictureError.jpg", os, "image/jpeg", 0, scale, 0, 0, colorNum,
                    useGrayFilter, Previewer.getXslDirectory() + "/" + "pictureError.jpg", false);
            os.flush();
            comms.response.flush();

        } catch (Exception e) {
            writeErrorPicture();
        }
    }

    /**
     * Last-resort fallback that copies pictureError.jpg byte for byte to the response in 1024-byte
     * chunks, with no conversion. A read or write error is logged and the method returns without
     * flushing the response; the input stream is closed in every case and a close error is
     * ignored.
     */
    private void writeErrorPicture() {
        try {
            OutputStream os = comms.response.getOutputStream();
            comms.response.setContentType("image/jpeg");

            File errorPicture = new File(Previewer.getXslDirectory() + File.separator + "pictureError.jpg");
            InputStream is = null;
            try {
                is = new FileInputStream(errorPicture);
                byte[] buffer = new byte[1024];
                int read = -1;
                while ((read = is.read(buffer, 0, 1024)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            } catch (Exception e) {
                Previewer.logError(" Error in writing error picture to output stream : " + e.getMessage());
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                    is = null;
                }
            }
            comms.response.flush();
        } catch (Exception e) {
            Previewer.logError(e.getMessage());
        }
    }

    /**
     * Copies nine request parameters into pictureConversionRequestParm under the same names,
     * skipping absent or empty ones; parsing is left to prepareImageParams.
     */
    private void managePictureRequestParameters() throws Exception {
        String pixelNum = comms.request.getParameter("maxPixelNumber");
        String reduceColor = comms.request.getParameter("reduceColor");
        String forceOut = comms.request.getParameter("forceOutputFileFormat");
        String useGrayFilter = comms.request.getParameter("useGrayFilter");
        String zoomed = comms.request.getParameter("zoomed");
        String rotateDirection = comms.request.getParameter("direction");
        String screenHeight = comms.request.getParameter("screenHeight");
        String screenWidth = comms.request.getParameter("screenWidth");
        String original = comms.request.getParameter("original");

        if (pixelNum != null && !pixelNum.equals("")) {
            pictureConversionRequestParm.setProperty("maxPixelNumber", pixelNum);
        }
        if (reduceColor != null && !reduceColor.equals("")) {
            pictureConversionRequestParm.setProperty("reduceColor", reduceColor);
        }
        if (forceOut != null && !forceOut.equals("")) {
            pictureConversionRequestParm.setProperty("forceOutputFileFormat", forceOut);
        }
        if (useGrayFilter != null && !useGrayFilter.equals("")) {
            pictureConversionRequestParm.setProperty("useGrayFilter", useGrayFilter);
        }
        if (zoomed != null && !zoomed.equals("")) {
            pictureConversionRequestParm.setProperty("zoomed", zoomed);
        }
        if (rotateDirection != null && !rotateDirection.equals("")) {
            pictureConversionRequestParm.setProperty("direction", rotateDirection);
        }
        if (screenHeight != null && !screenHeight.equals("")) {
            pictureConversionRequestParm.setProperty("screenHeight", screenHeight);
        }
        if (screenWidth != null && !screenWidth.equals("")) {
            pictureConversionRequestParm.setProperty("screenWidth", screenWidth);
        }
        if (original != null && !original.equals("")) {
            pictureConversionRequestParm.setProperty("original", original);
        }

    }

    /**
     * Turns the stored options into the conversion fields and fetches the response output stream
     * into os. Pixel count and screen size are parsed as floats and truncated, e.g. "640.9" gives
     * 640, while reduceColor and direction must be integers. A parse failure resets pixel count
     * and color number to configuration and rotation and screen size to 0. The two boolean options
     * change only on exactly "true" or "false"; otherwise the previous value stays.
     */
    public void prepareImageParams() {
        try {
            os = comms.response.getOutputStream();
            if (pictureConversionRequestParm.getProperty("maxPixelNumber") != null) {
                try {
                    scale = (int) new Float(pictureConversionRequestParm.getProperty("maxPixelNumber")).floatValue();
                } catch (Exception e) {
                    scale = Previewer.getPicturePixel();
                }
            }

            if (pictureConversionRequestParm.getProperty("reduceColor") != null) {
                try {
                    colorNum = new Integer(pictureConversionRequestParm.getProperty("reduceColor")).intValue();
                } catch (Exception e) {
                    colorNum = Previewer.getPictureColorNumber();
                }
            }
            if (pictureConversionRequestParm.getProperty("forceOutputFileFormat") != null) {
                try {
                    outputFileFormat = pictureConversionRequestParm.getProperty("forceOutputFileFormat");
                } catch (Exception e) {
                    outputFileFormat = Previewer.getOutputFileFormat();
                }
            }
            if (pictureConversionRequestParm.getProperty("useGrayFilter") != null) {
                String temp = pictureConversionRequestParm.getProperty("useGrayFilter");
                if (temp.equals("true")) {
                    useGrayFilter = true;
                } else if (temp.equals("false")) {
                    useGrayFilter = false;
                }
            }

            if (pictureConversionRequestParm.getProperty("direction") != null) {
                try {
                    direction = new Integer(pictureConversionRequestParm.getProperty("direction")).intValue();
                } catch (Exception e) {
                    direction = 0;
                }
            }
            if (pictureConversionRequestParm.getProperty("screenWidth") != null) {
                try {
                    screenWidth = (int) new Float(pictureConversionRequestParm.getProperty("screenWidth")).floatValue();
                } catch (Exception e) {
                    screenWidth = 0;
                }
            }
            if (pictureConversionRequestParm.getProperty("screenHeight") != null) {
                try {
                    screenHeight = (int) new Float(pictureConversionRequestParm.getProperty("screenHeight")).floatValue();
                } catch (Exception e) {
                    screenHeight = 0;
                }
            }
            if (pictureConversionRequestParm.getProperty("original") != null) {
                String temp = pictureConversionRequestParm.getProperty("original");
                if (temp.equals("true")) {
                    useOriginalImage = true;
                } else if (temp.equals("false")) {
                    useOriginalImage = false;
                }
            }

        } catch (HttpPresentationException e) {
            // Thrown by getOutputStream; it is printed and os keeps its previous value, which is
            // null on first use.
            e.printStackTrace();
        }

    }

}
