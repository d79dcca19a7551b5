package org.enhydra.snapperPreviewer.spec;

public class WrapperFactory {

	private WrapperFactory(){}
	
	/**
	 * Creates the named class through its no-arg constructor. Any Exception is printed and gives
	 * null.
	 */
	public static Wrapper getWrapper(String fullClassName) throws Exception{
		Wrapper result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (Wrapper)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
}
