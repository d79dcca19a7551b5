/*
 * Creates a SiteList by reflection from a fully qualified class name.
 */
package org.enhydra.snapperPreviewer.spec;

public class SiteListFactory {

	private SiteListFactory(){}
	
	/**
	 * The class needs a public no-argument constructor; any failure is printed and the method
	 * returns null.
	 */
	public static SiteList getSiteList(String fullClassName) throws Exception{
		SiteList result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (SiteList)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
	
}
