/*
 * Creates a FileContainerManager from a fully qualified class name by reflection.
 */
package org.enhydra.snapperPreviewer.spec;

public class FileContainerManagerFactory {
	private FileContainerManagerFactory(){}
	
	/**
	 * The class must exist, have a public no-argument constructor and implement
	 * FileContainerManager; otherwise the error is printed and null is returned.
	 */
	public static FileContainerManager getFileContainerManager(String fullClassName) throws Exception{
		FileContainerManager result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (FileContainerManager)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
}
