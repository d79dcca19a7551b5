package org.enhydra.snapperPreviewer.spec;

import java.io.File;

/**
 * Extracts files from containers: a path "outer.zip|inner/file" names a file inside a
 * container, nested as "a.zip|b.zip|c.txt".
 */
public interface FileContainerManager {

	public void init();

	public void setCurrentTime(long currentTime);

	/**
	 * Returns the file that the path names, extracted into a temporary folder when it lies in a
	 * container.
	 */
	public File getContainerFile(String path, String siteName) throws Exception;

	/**
	 * The part of the last path given to getContainerFile that names a folder inside the
	 * container, or "".
	 */
	public String getRestOfFilePath();

	/** The extension of the file the last getContainerFile returned. */
	public String getTypeOfFile();

	/** The extension of the innermost container of the last path, or null. */
	public String getTypeOfContainerFile();

	public void deleteAllTempFiles();
}
