/*
 * Serves a document preview request. It reads request parameters and fills two property sets, one
 * of picture and container settings and one of parser limits, then asks a preview builder for the
 * document as XML. That XML is either rendered through an XSL sheet into a page or streamed raw.
 * getDOM calls managePictureRequestParameters and parserLimitProperties before adding its own
 * container settings, so both sets are complete before the builder receives them. Without a file
 * path or id the welcome page is returned; an empty builder result, or an XSL path that resolves
 * outside the XSL directory, yields the error page.
 */
package org.enhydra.snapperPreviewer.presentation;

import com.lutris.appserver.server.httpPresentation.HttpPresentationOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.PreviewBuilder;
import org.enhydra.snapperPreviewer.spec.PreviewBuilderFactory;
import org.enhydra.snapperPreviewer.spec.TransformManager;
import org.enhydra.snapperPreviewer.spec.TransformManagerFactory;
import org.enhydra.xml.xmlc.XMLObject;
import org.w3c.dom.CDATASection;

/**
 * Preview presentation object.
 */
public class Preview extends BasePO {

    /**
     * Picture and container settings for the builder, filled during getDOM from request parameters
     * and application defaults.
     */
    Properties pictureConversionRequestParm = new Properties();
    /**
     * Per-format limits keyed by format name, filled by parserLimitProperties.
     */
    Properties parserLimitProperties = new Properties();

    /**
     * Generates the page by building the relevante XMLC object, which is used
     * to build DOM. This is called by DPS before generating the page.
     *
     * @return XMLObject representing the HTML returned to the browser
     */
    @Override
    protected XMLObject getDOM() throws Exception {
        // Set the request character encoding.
        comms.request.getHttpServletRequest().setCharacterEncoding("UTF-8");
        
        // Retrieve any request parameters.
        String fullFilePath = comms.request.getParameter("fullFilePath");
        String parseOnFly = comms.request.getParameter("parseOnFly");
        String siteName = comms.request.getParameter("siteName");
        String id = comms.request.getParameter("id");
        String query = comms.request.getParameter("query");
        String xslSheme = comms.request.getParameter("xsl");
        // The XSL directory and the container preview limit come from application settings, not
        // from the request.
        String xslDir = Previewer.getXslDirectory();
        int previewNumLimit = Previewer.getContainerFilesPreviewLimit();
        String toNavigate = comms.request.getParameter("toNavigate");
        String inside = comms.request.getParameter("inside");
        // Both helpers must run before the builder call, since they fill the property sets it
        // receives.
        managePictureRequestParameters();
        parserLimitProperties();
        String showContainerData =
            comms.request.getParameter("toPreviewContainerFiles");
        boolean show = Previewer.getPreviewFilesInContainer();
        // new Boolean(String) does not throw: "true" in any letter case gives true, and any other
        // non-null value, for example "yes", gives false. The configured default applies only when
        // the parameter is absent.
        try {
            if (showContainerData != null) {
                show = new Boolean(showContainerData);
            }
        } catch (Exception e) {
            show = Previewer.getPreviewFilesInContainer();
        }

        // Stored as text, for example "true" and "10", since Properties holds strings.
        pictureConversionRequestParm.setProperty("toPreviewContainerFiles",
                                                 (new Boolean(show)).toString());
        pictureConversionRequestParm.setProperty("ContainerPreviewNumberLimit",
                                                 (new Integer(previewNumLimit)).toString());
        if (toNavigate != null) {
            pictureConversionRequestParm.setProperty("toNavigate", toNavigate);
        }
        if (inside != null) {
            pictureConversionRequestParm.setProperty("inside", inside);
        }

        String showContainerFileNum =
            comms.request.getParameter("numberOfFilesInContainer");
        int num = Previewer.getFilesInContainerNumber();
        // A non-numeric value such as "ten" makes the Integer constructor throw
        // NumberFormatException, which is caught below, so num falls back to the configured
        // number; "5" gives 5.
        try {
            if (showContainerFileNum != null) {
                num = new Integer(showContainerFileNum);
            }
        } catch (Exception e) {
            num = Previewer.getFilesInContainerNumber();
        }

        String langpair = comms.request.getParameter("langpair");
        // A missing or empty langpair reaches the builder as "none".
        if (langpair == null || langpair.equals("")) {
            langpair = "none";
        }
        // A non-empty fullFilePath takes priority; id is used only when fullFilePath is absent or
        // empty.
        if ((fullFilePath != null && !fullFilePath.equals("")) ||
            (id != null && !id.equals(""))) {

            // The default sheet name "preview" resolves to preview.xsl in the XSL directory.
            if (xslSheme == null || xslSheme.equals("")) {
                xslSheme = "preview";
            }

            /* get document XML string, from PreviewBuilder */
            PreviewBuilder builder = PreviewBuilderFactory.getPreviewBuilder(
                "org.enhydra.snapperPreviewer.business.PreviewBuilder");
            String resultXML = "";
            // A null siteName is set on the builder as an empty string, while query may stay null.
            builder.setSiteName(siteName == null ? "" : siteName);
            builder.setComms(comms);
            builder.setSearchTerm(query);
            /* parse file requested 
            if file is passed like absolute path/url to that file
            if file is passed just like ID as part of metadata */
            if (fullFilePath != null && !fullFilePath.equals("")) {
                // Any non-empty parseOnFly selects the overload without the search term; its value
                // is not otherwise read.
                if (parseOnFly != null && !parseOnFly.equals("")) {
                    resultXML =
                            builder.getDocument(fullFilePath, null, langpair, show,
                            num, pictureConversionRequestParm, parserLimitProperties);
                } else {
                    resultXML =
                            builder.getDocument(fullFilePath, query, null, langpair, show,
                            num, pictureConversionRequestParm, parserLimitProperties);
                }
            } else {
                // siteName is passed here as received, possibly null, unlike the empty string set
                // on the builder above.
                if (id != null && !id.equals("")) {
                    resultXML =
                            builder.getDocument(siteName, id, query, null, langpair, show,
                            num, pictureConversionRequestParm, parserLimitProperties);
                }
            }
            // resultXML starts as an empty string, so a null or empty builder result leads to the
            // error page.
            if (resultXML != null && !resultXML.equals("")) {
                // The sheet name "none" is the one case that skips transformation and writes the
                // XML as it is.
                if (!xslSheme.equals("none")) {
                /* retrieve an TransformManager instance for transforming the output document
                using XSL stylesheets */
                    String xslPath = xslDir + "/" + xslSheme + ".xsl";
                    // The sheet name comes from the request, so the joined path must resolve
                    // within xslDir. A name such as "../x" ends outside it and gets the error page
                    // instead of a transform.
                    if (!isInsideDirectory(xslDir, xslPath)) {
                        ErrorHTML html = (ErrorHTML)comms.xmlcFactory.create(ErrorHTML.class);
                        return html;
                    }
                    TransformManager manager =
                        TransformManagerFactory.getTransformManager(
                            "org.enhydra.snapperPreviewer.business.TransformManager");
                    // The transformed text is added below as a CDATA section of the result element
                    // rather than parsed into DOM nodes.
                    String finall = manager.transform(resultXML, xslPath);

                    PreviewHTML page = (PreviewHTML)comms.xmlcFactory.create(
                        PreviewHTML.class);
                    /* set the content of the preview document (as CDATA)
                    in the place of the original content */
                    CDATASection cdata = page.createCDATASection(finall);
                    page.getElementResult().appendChild(cdata);
                    return page;
                } else {
                    //code we should use, when want to write result as it is
                    comms.response.setContentType("text/xml");
                    HttpPresentationOutputStream os =
                        comms.response.getOutputStream();
                    builder.writeResult(resultXML, os);
                    comms.response.flush();
                    return null;
                }
            } else { //resultXML is empty, so return ErrorHTML
                ErrorHTML html = (ErrorHTML)comms.xmlcFactory.create(ErrorHTML.class);
                return html;
            }

        } else { //neither fullFilePath nor id is specified
            // Create a new WelcomeHTML
            WelcomeHTML html = (WelcomeHTML)comms.xmlcFactory.create(WelcomeHTML.class);
            return html;
        }

    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. For
     * example, dir "/srv/xsl" and path "/srv/xsl/../conf/a.xsl" become "/srv/xsl/" and
     * "/srv/conf/a.xsl", giving false. An IOException from resolution propagates out of getDOM.
     */
    private static boolean isInsideDirectory(String dir, String path)
        throws IOException {
        String base = new File(dir + "/").getCanonicalPath();
        // The trailing separator keeps a sibling such as "/srv/xsl2/a.xsl" from matching the base
        // "/srv/xsl" by prefix alone.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base);
    }

    /**
     * Copies picture options from the request into pictureConversionRequestParm. maxPixelNumber is
     * always set; the others are set only when their parameter is non-empty, and the translate bar
     * flag comes from application settings rather than the request.
     */
    private void managePictureRequestParameters() throws Exception {
        String pixelNum = comms.request.getParameter("maxPixelNumber");
        String reduceColor = comms.request.getParameter("reduceColor");
        String forceOut = comms.request.getParameter("forceOutputFileFormat");
        String useGrayFilter = comms.request.getParameter("useGrayFilter");
        String zoomed = comms.request.getParameter("zoomed");
        String startPage = comms.request.getParameter("startPage");
        String pdfTextMode = comms.request.getParameter("pdfTextMode");
        String toShowTranslateBar = Previewer.toShowTranslateBar();

        // For example, "300" stores "300", "0" or "-5" is raised to "1", and "abc" keeps the
        // configured default. When the parameter is missing or empty the default is stored without
        // the lower bound.
        if (pixelNum != null && !pixelNum.equals("")) {
            int num = Previewer.getPicturePixel();
            try {
                num = new Integer(pixelNum);
            } catch (NumberFormatException e) {
                // not a number: the default
            }
            if (num < 1) {
                num = 1;
            }
            String numS = new Integer(num).toString();
            pictureConversionRequestParm.setProperty("maxPixelNumber", numS);
        } else { //set default number of pixels
            String num = new Integer(Previewer.getPicturePixel()).toString();
            pictureConversionRequestParm.setProperty("maxPixelNumber", num);
        }

        if (reduceColor != null && !reduceColor.equals("")) {
            pictureConversionRequestParm.setProperty("reduceColor",
                                                     reduceColor);
        }

        if (forceOut != null && !forceOut.equals("")) {
            pictureConversionRequestParm.setProperty("forceOutputFileFormat",
                                                     forceOut);
        }

        if (useGrayFilter != null && !useGrayFilter.equals("")) {
            pictureConversionRequestParm.setProperty("useGrayFilter",
                                                     useGrayFilter);
        }

        if (zoomed != null && !zoomed.equals("")) {
            pictureConversionRequestParm.setProperty("zoomed",
                                                     zoomed);
        }

        if (startPage != null && !startPage.equals("")) {
            pictureConversionRequestParm.setProperty("startPage", startPage);
        }

        if (pdfTextMode != null && !pdfTextMode.equals("")) {
            pictureConversionRequestParm.setProperty("pdfTextMode", pdfTextMode);
        }

        if (toShowTranslateBar != null && !toShowTranslateBar.equals("")) {
            pictureConversionRequestParm.setProperty("showTranslateBar",
                                                     toShowTranslateBar);
        }
    }

    /**
     * Applies one page limit to pdf, ppt, docx, xlsx and pptx, and one character limit to doc,
     * xls, oo, rtf and txt. Values are stored as given, without parsing, and a missing or empty
     * parameter leaves its keys unset.
     */
    private void parserLimitProperties() throws Exception {
        String parserPageLimit = comms.request.getParameter("parserPageLimit");
        String parserCharacterLimit = comms.request.getParameter(
            "parserCharacterLimit");

        if (parserPageLimit != null && !parserPageLimit.equals("")) {
            parserLimitProperties.setProperty("pdf", parserPageLimit);
            parserLimitProperties.setProperty("ppt", parserPageLimit);
            parserLimitProperties.setProperty("docx", parserPageLimit);
            parserLimitProperties.setProperty("xlsx", parserPageLimit);
            parserLimitProperties.setProperty("pptx", parserPageLimit);
        }

        if (parserCharacterLimit != null && !parserCharacterLimit.equals("")) {
            parserLimitProperties.setProperty("doc", parserCharacterLimit);
            parserLimitProperties.setProperty("xls", parserCharacterLimit);
            parserLimitProperties.setProperty("oo", parserCharacterLimit);
            parserLimitProperties.setProperty("rtf", parserCharacterLimit);
            parserLimitProperties.setProperty("txt", parserCharacterLimit);
        }

    }

    /**
     * Returns the value of the query-string parameter as it was sent, not URL-decoded, or null.
     */
    public static String getRawParameter(HttpServletRequest request, String name) {
        // Splits the raw query on "&" and returns the text after the first "name=" prefix, still
        // percent-encoded. For example, query "a=1&url=c%3A%2Fx.gif" with name "url" gives
        // "c%3A%2Fx.gif". Because "=" is part of the prefix, "urls=..." does not match "url";
        // "url=" gives an empty string, and a parameter without "=" is not found.
        String query = request.getQueryString();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

}
