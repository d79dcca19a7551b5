package org.enhydra.snapperPreviewer.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PageTemplateTest {

    @Test
    void pictureErrorMessageIsWrittenEscapedInThePageEncoding() {
        PictureErrorHTML page = new PictureErrorHTML();
        page.setTextMessage("a < b \u0416");
        String html = page.toDocument();
        assertTrue(html.contains("Error Message : <SPAN id=\"message\">a &lt; b &#1046;</SPAN>"), html);
        assertEquals("ISO-8859-1", page.getEncoding());
    }

    @Test
    void eachPageHasItsOwnCopyOfTheTemplate() {
        PictureErrorHTML first = new PictureErrorHTML();
        first.setTextMessage("first");
        PictureErrorHTML copy = new PictureErrorHTML(first);
        copy.setTextMessage("second");
        assertTrue(first.toDocument().contains(">first</SPAN>"));
        assertTrue(copy.toDocument().contains(">second</SPAN>"));
        assertTrue(new PictureErrorHTML().toDocument().contains("<SPAN id=\"message\"></SPAN>"));
    }

    @Test
    void errorPageWritesItsTemplateAndCdataAsItStands() {
        ErrorHTML page = new ErrorHTML();
        page.getDocumentElement().appendChild(page.createCDATASection("<b>raw</b>"));
        String html = page.toDocument();
        assertTrue(html.startsWith("<HTML><HEAD><TITLE>Together Document Viewer</TITLE></HEAD><BODY bgcolor=\"#FFFFFF\">"), html);
        assertTrue(html.contains("document wasn't find in indexer."), html);
        assertTrue(html.endsWith("<b>raw</b></HTML>"), html);
    }
}
