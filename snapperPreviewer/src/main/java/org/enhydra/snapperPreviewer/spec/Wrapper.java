package org.enhydra.snapperPreviewer.spec;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * Reads one mail of an Outlook PST file, or a msg inside a msg, into the Vector that
 * FileParserMaster.parse gives.
 */
public interface Wrapper {

	public void setProp(Properties prop);

	public Vector getPSTData(String mailNumber, Properties parserLimitProperties, File pstFile) throws Exception;

	public Vector getMsgData(String fullFilePath, Properties parserLimitProperties, File msgFile) throws Exception;
}
