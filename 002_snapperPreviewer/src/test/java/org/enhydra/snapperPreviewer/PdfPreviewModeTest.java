package org.enhydra.snapperPreviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.enhydra.snapper.xml.tdv.SummaryDocument;
import org.junit.jupiter.api.Test;

class PdfPreviewModeTest {

    @Test
    void previewModeOneShowsPdfsAsText() throws Exception {
        try (PreviewerServer server = new PreviewerServer("Previewer.PDFPreviewMode = 1")) {
            Path pdf = Samples.pdf(server.docs.resolve("doc.pdf"), 2);
            SummaryDocument.Summary summary = SummaryDocument.Factory.parse(
                server.get("Preview.po?xsl=none&parseOnFly=true&fullFilePath=" + PreviewerServer.encode(pdf)).body()).getSummary();
            assertEquals("pdf_text", summary.getPreview().getFileType());
            assertTrue(summary.getPreview().getContent().contains("Page 2 of the pdf"));
        }
    }
}
