/*
 * Reads an ORM-NL template through ORMNLparser and checks three things: the Mandatory sentence
 * keeps its three parts, a text part holding a character reference comes back as one string, and
 * the generated template parses again to the same number of parts.
 */
package vub.starlab.ORMNL.ORMNLParser;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.InputSource;

import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class ORMNLparserTest {

	static ORMNLData read(String xml) throws Exception {
		SAXParser parser = new SAXParser();
		ORMNLparser handler = new ORMNLparser();
		parser.setContentHandler(handler);
		parser.parse(new InputSource(new StringReader(xml)));
		return handler.getORMNLData();
	}

	@Test
	public void textIsReadWholeAndTheTemplateIsWrittenWellFormed() throws Exception {
		ORMNLData data = read("<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><ORMNLBody>"
			+ "<Constraint xsi:type='Mandatory'><Text>Each</Text><Object index='0' role=''/><Text>has and k&#101;eps</Text></Constraint>"
			+ "</ORMNLBody></ORMSchema>");
		assertEquals(3, data.getMandatory().getSentence().size());
		// The character reference decodes to the e in keeps, so the whole text has to be kept,
		// including the pieces around the reference.
		assertEquals("has and keeps", ((NLText) data.getMandatory().getSentence().get(2)).getValue());
		assertEquals(3, read(data.generateORMML()).getMandatory().getSentence().size());
	}
}
