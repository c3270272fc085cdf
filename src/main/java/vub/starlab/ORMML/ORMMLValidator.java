/*
 * isValid parses the string once with a validating Xerces SAX parser and stops at the first error
 * or fatal error. It then returns false and keeps a text for getMessage, while warnings are
 * ignored. Each call starts with an empty message.
 */
package vub.starlab.ORMML;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Validates an ORM-ML document against the XML Schema it names in xsi:noNamespaceSchemaLocation.
 * The default location is resolved to the schema shipped with the program, so no network is used.
 */
public class ORMMLValidator {
	/**
	 * The entity resolver replaces only a systemId exactly equal to this string; any other schema
	 * location is opened by the parser itself.
	 */
	private static final String DEFAULT_SCHEMA = "http://schemas.example/ormml.v1.3.xsd";
	private String message="";

	public boolean isValid(String ormml){
		// Reset so a message from an earlier call is not reported after a successful one.
		message="";
		XMLReader parser = new SAXParser();
		try {
			parser.setFeature("http://xml.org/sax/features/validation", true);
			// The first feature turns on validation, and this one makes Xerces validate against
			// XML Schema rather than only a DTD.
			parser.setFeature("http://apache.org/xml/features/validation/schema", true);
			parser.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					URL shipped = ORMMLValidator.class.getResource("ormml.v1.3.xsd");
					// Returning null lets the parser resolve every other systemId in its default
					// way.
					return DEFAULT_SCHEMA.equals(systemId) ? new InputSource(shipped.toString()) : null;
				}
			});
			parser.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {}
				// Throwing here ends the parse at the first error, so only that error reaches the
				// message.
				public void error(SAXParseException e) throws SAXException { throw e; }
				public void fatalError(SAXParseException e) throws SAXException { throw e; }
			});
			parser.parse(new InputSource(new StringReader(ormml)));
			return true;
		} catch (SAXParseException e) {
			message = e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber();
		} catch (SAXException e) {
			message = e.getMessage();
		} catch (IOException e) {
			message = e.getMessage();
		}
		return false;
	}

	public String getMessage(){
		return message;
	}
}
