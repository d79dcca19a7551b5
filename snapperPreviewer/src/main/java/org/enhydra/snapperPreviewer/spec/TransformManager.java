package org.enhydra.snapperPreviewer.spec;

public interface TransformManager {

	/**
	 * Transforms the XML with the stylesheet at xslPath and returns the result.
	 */
	public String transform(String xml, String xslPath) throws Exception;
}
