package org.enhydra.snapperPreviewer.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The rules of the texts and paths in the preview XML.
 */
class BuilderUtilTest {

    @Test
    void escapingForHtmlKeepsEntitiesAndDropsWhatXmlCantHold() {
        String once = BuilderUtil.filterAmp(BuilderUtil.filter("a < b & c &amp; d\u0001", true));
        assertEquals("a &lt; b &amp; c &amp; d", once);
        assertEquals(once, BuilderUtil.filterAmp(BuilderUtil.filter(once, true)));
        assertEquals("", BuilderUtil.filterAmp(null));
        assertEquals("x<br/>y", BuilderUtil.filterContentStartNewLine(BuilderUtil.filterNewLine("\r\n\nx\ny")));
    }

    @Test
    void pathsForLinksAndQueries() {
        assertEquals("/d/a.zip|x.txt", BuilderUtil.childPath("/d/a.zip", "x.txt"));
        assertEquals("/d/a.zip|dir/x.txt", BuilderUtil.childPath("/d/a.zip|dir/", "x.txt"));
        assertEquals("%2Fd%2Fa%20%26%20b.zip%7Cx", BuilderUtil.createAbsolutFilePath("/d/a &amp; b.zip|x").getEncodedPath());
        assertEquals("\\/d\\/my\\ file\\(1\\).txt", BuilderUtil.filterForQuery("/d/my file(1).txt"));
    }

    @Test
    void sizesInTheirUnit() {
        PreviewBuilder builder = new PreviewBuilder();
        assertEquals("1024 B", builder.convertSize(1024));
        assertEquals("2 KB", builder.convertSize(2048));
        assertEquals("1.50 MB", builder.convertSize(1.5 * 1024 * 1024));
        assertEquals("2.00 GB", builder.convertSize(2.0 * 1024 * 1024 * 1024 + 1));
    }
}
