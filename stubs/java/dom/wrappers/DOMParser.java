/*
 * Stand-in for the Xerces-J samples' dom.wrappers.DOMParser, which no Maven Central package
 * serves: it hands on to xercesImpl's DOMParser. The schema a document names
 * (xsi:noNamespaceSchemaLocation) is not fetched, and warnings and errors are not printed.
 */
package dom.wrappers;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import dom.DOMParserWrapper;

public class DOMParser implements DOMParserWrapper {

	private org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();

	public DOMParser() {
		try {
			// schemas come only from the (empty) grammar pool, never from xsi:*SchemaLocation
			parser.setFeature("http://apache.org/xml/features/internal/validation/schema/use-grammar-pool-only", true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		parser.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {}
			public void error(SAXParseException e) {}
			public void fatalError(SAXParseException e) throws SAXParseException { throw e; }
		});
	}

	public void setFeature(String featureId, boolean state) throws Exception {
		parser.setFeature(featureId, state);
	}

	public Document parse(String uri) throws Exception {
		parser.parse(uri);
		return parser.getDocument();
	}
}
