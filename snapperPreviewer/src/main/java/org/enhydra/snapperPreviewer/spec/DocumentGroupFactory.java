/*
 * Creates a DocumentGroup by reflection from a class name given at run time.
 */
package org.enhydra.snapperPreviewer.spec;

public class DocumentGroupFactory {

	private DocumentGroupFactory(){}
	
	/**
	 * Needs a public no-argument constructor; if loading, construction or the cast fails, the
	 * error is printed and null is returned.
	 */
	public static DocumentGroup getDocumentGroup(String fullClassName) throws Exception{
		DocumentGroup result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (DocumentGroup)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
	
	public static DocumentGroup getSiteList(String name){
		return null;
	}
}
