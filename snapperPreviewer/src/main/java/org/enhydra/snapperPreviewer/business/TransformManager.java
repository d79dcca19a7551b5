/*
 * Applies the XSL stylesheet in the file at xslPath to an XML string held in memory and returns
 * the transformed text as a string.
 */
package org.enhydra.snapperPreviewer.business;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Transforms the Summary XML of a preview with an XSL stylesheet.
 */
public class TransformManager implements org.enhydra.snapperPreviewer.spec.TransformManager {

    public String transform(String xml, String xslPath) throws Exception {
        StringWriter result = new StringWriter();
        // A new factory and transformer are built on every call, so no transformer state carries
        // over between calls, but the stylesheet is parsed again each time.
        TransformerFactory.newInstance().newTransformer(new StreamSource(new File(xslPath)))
            .transform(new StreamSource(new StringReader(xml)), new StreamResult(result));
        return result.toString();
    }
}
