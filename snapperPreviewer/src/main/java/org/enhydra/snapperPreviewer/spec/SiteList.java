package org.enhydra.snapperPreviewer.spec;

/**
 * A background task of the previewer that Previewer starts as a thread: init receives the site
 * file and the document-group file, stopThread ends the loop.
 */
public interface SiteList extends Runnable {

	public void init(String confFilePath, String documentGroupConfFilePath) throws Exception;

	public void stopThread();
}
