package org.enhydra.snapperPreviewer.spec;

import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.sql.DBTransaction;

import java.io.OutputStream;
import java.util.Properties;

/**
 * Builds the Summary XML of a document's preview.
 */
public interface PreviewBuilder {

	/** An indexed document of a site, by its Lucene id. */
	public String getDocument(String siteName, String id, String query, DBTransaction db, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties);

	/** A file parsed on the fly. */
	public String getDocument(String fullFilePath, DBTransaction t, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties);

	/** An indexed document, found by its path in the sites' indexes. */
	public String getDocument(String fullFilePath, String query, DBTransaction t, String langpair, boolean toShowcontainerFilesData, int showNumberOf, Properties pictureConversionRequestParm, Properties parserLimitProperties);

	public void writeResult(String result, OutputStream os);

	public void setSiteName(String siteName);

	public void setComms(HttpPresentationComms comms);

	/** The terms to highlight in a file parsed on the fly. */
	public void setSearchTerm(String searchTerm);
}
