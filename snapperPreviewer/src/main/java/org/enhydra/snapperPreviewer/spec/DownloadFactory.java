/*
 * Creates a Download by reflection from a fully qualified class name.
 */
package org.enhydra.snapperPreviewer.spec;

public class DownloadFactory {

	private DownloadFactory(){}
	
	/**
	 * The class needs a public no-argument constructor; any failure is printed, and the caller
	 * receives null instead of an exception.
	 */
	public static Download getDownload(String fullClassName) throws Exception{
		Download result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (Download)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
}
