package org.enhydra.snapperPreviewer.spec;

public class PictureManagerFactory {

	private PictureManagerFactory(){}
	
	/**
	 * Creates the named class through its no-arg constructor. Any Exception is printed and gives
	 * null.
	 */
	public static PictureManager getResize(String fullClassName) throws Exception{
		PictureManager result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (PictureManager)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
}
