package org.enhydra.snapperPreviewer.spec;

public class PDFPictureExtractorFactory {

	private PDFPictureExtractorFactory(){}
	
	/**
	 * Creates the named class through its no-arg constructor. Any Exception is printed and gives
	 * null.
	 */
	public static PDFPictureExtractor getPDFPictureExtractor(String fullClassName) throws Exception{
		PDFPictureExtractor result=null;
		java.lang.Class objectClass = null;
		try {
			objectClass = java.lang.Class.forName(fullClassName);
			result = (PDFPictureExtractor)objectClass.newInstance();
		} catch(java.lang.Exception ex){
			System.out.println("Error on creating the object: " + ex);
		}
		return result;
	}
}
