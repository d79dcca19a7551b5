package org.enhydra.snapper.xml.tdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SummaryDocumentTest {

    @Test
    void summarySavesAndParsesBackWithItsValues() throws Exception {
        SummaryDocument document = SummaryDocument.Factory.newInstance();
        SummaryDocument.Summary summary = document.addNewSummary();
        SearchedParametersDocument.SearchedParameters parameters = summary.addNewSearchedParameters();
        ParameterDocument.Parameter parameter = parameters.addNewParameter();
        parameter.setKey("query");
        parameter.setValue("fox");
        PartialPathsDocument.PartialPaths part = parameters.addNewPartialPaths();
        part.setName("docs");
        part.setPath("/data/docs");
        part.setType("dir");
        PreviewDocument.Preview preview = summary.addNewPreview();
        preview.setTitle("Report & notes");
        AbsolutFilePathDocument.AbsolutFilePath path = preview.addNewAbsolutFilePath();
        path.setPath("/data/docs/a.zip");
        ContainerFileDocument.ContainerFile entry = preview.addNewContainerFileList().addNewContainerFile();
        entry.setLuceneID("7");
        entry.addNewPreview().setContent("inside");

        SummaryDocument parsed = SummaryDocument.Factory.parse(document.xmlText());
        SummaryDocument.Summary back = parsed.getSummary();
        assertEquals("fox", back.getSearchedParameters().getParameterArray(0).getValue());
        assertEquals("/data/docs", back.getSearchedParameters().getPartialPathsArray(0).getPath());
        assertEquals("Report & notes", back.getPreview().getTitle());
        assertEquals("/data/docs/a.zip", back.getPreview().getAbsolutFilePath().getPath());
        assertTrue(back.getPreview().isSetContainerFileList());
        assertEquals("inside", back.getPreview().getContainerFileList().getContainerFileArray(0).getPreview().getContent());
        assertTrue(document.xmlText().startsWith("<Summary><SearchedParameters><Parameter><key>query</key>"));
    }
}
