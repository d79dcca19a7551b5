package org.enhydra.snapperPreviewer.spec;

import java.io.File;

public interface Download {

	/**
	 * Downloads an ftp:// url with the user and password of the site path whose host and root
	 * the url holds.
	 */
	public File downloadFtpFile(String url, String type, String siteName) throws Exception;

	public File downloadWebDavFile(String url, String type, String siteName) throws Exception;
}
