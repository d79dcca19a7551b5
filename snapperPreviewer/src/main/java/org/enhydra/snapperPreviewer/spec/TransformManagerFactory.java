/*
 * Creates a TransformManager by reflection from a fully qualified class name.
 */
package org.enhydra.snapperPreviewer.spec;

public class TransformManagerFactory {
	private TransformManagerFactory(){}
	
	/**
	 * Declares no checked exception: every failure is printed and yields null, so callers must
	 * test the result.
	 */
	public static TransformManager getTransformManager(String fullClassName){
		TransformManager result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (TransformManager)objectClass.newInstance();
		} catch (java.lang.Exception ex){
			System.out.println("Error on creating the object" + ex);
		}
	
		return result;
	}
}
