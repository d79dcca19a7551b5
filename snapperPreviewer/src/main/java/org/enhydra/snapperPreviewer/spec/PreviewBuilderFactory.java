/*
 * Creates a PreviewBuilder by reflection from a fully qualified class name.
 */
package org.enhydra.snapperPreviewer.spec;

public class PreviewBuilderFactory {
	
	private PreviewBuilderFactory(){}
	
	/**
	 * On any failure, whether a missing class, no usable constructor or the wrong type, the error
	 * is printed and null is returned.
	 */
	public static PreviewBuilder getPreviewBuilder(String fullClassName) throws Exception{
			PreviewBuilder result=null;
			java.lang.Class objectClass = null;
			try {
				objectClass = java.lang.Class.forName(fullClassName);
				result = (PreviewBuilder)objectClass.newInstance();
			} catch(java.lang.Exception ex){
				System.out.println("Error on creating the object: " + ex);
			}
			return result;
		}
}
