/*
 * Stand-in for the DOM parser wrapper interface of the Xerces-J samples (dom.DOMParserWrapper),
 * which no Maven Central package serves. Only the members CParser uses.
 */
package dom;

import org.w3c.dom.Document;

public interface DOMParserWrapper {

	public void setFeature(String featureId, boolean state) throws Exception;

	public Document parse(String uri) throws Exception;
}
