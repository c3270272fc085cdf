/*
 * Checks that layout data written by ORMGSData.generateORMGS comes back unchanged when parsed with
 * ORMGSparser. readBack makes the round trip through a Xerces SAX parser, and the tests compare
 * bounds, colour, text content and subtype children.
 */
package vub.starlab.ORMGS;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.InputSource;

import vub.starlab.ORMGS.elements.GSObject;
import vub.starlab.ORMGS.elements.GSText;
import vub.starlab.ORMGS.elements.GSTotal;

public class ORMGSDataTest {

	/**
	 * The round trip uses a string, so no file is written; the parser takes "T" as its constructor
	 * argument.
	 */
	static ORMGSData readBack(ORMGSData data) throws Exception {
		SAXParser parser = new SAXParser();
		ORMGSparser handler = new ORMGSparser("T");
		parser.setContentHandler(handler);
		parser.parse(new InputSource(new StringReader(data.generateORMGS())));
		return handler.getORMGSData();
	}

	@Test
	public void layoutIsReadBackFromWhatIsWritten() throws Exception {
		ORMGSData data = new ORMGSData();
		// The colour comes in as a decimal string and is read back as the int -16776961.
		data.addObject(new GSObject("Person", "10", "20", "80", "30", "-16776961"));
		data.addText(new GSText("a note", "5", "6", "50", "20"));
		// Quotes, an apostrophe, an ampersand and angle brackets must all survive escaping on
		// output and unescaping on input.
		data.addText(new GSText("Only the driver's \"own\" cars & <vans>", "5", "30", "50", "20"));
		ORMGSData back = readBack(data);
		GSObject person = back.getObject("Person");
		assertEquals(new Rectangle(10, 20, 80, 30), person.getBounds());
		assertEquals(-16776961, person.getColor());
		GSText text = (GSText) back.getTexts().get(0);
		assertEquals("a note", text.getContent());
		assertEquals(new Rectangle(5, 6, 50, 20), text.getBounds());
		assertEquals("Only the driver's \"own\" cars & <vans>", ((GSText) back.getTexts().get(1)).getContent());
	}

	@Test
	public void longSubtypeNamesAreReadWhole() throws Exception {
		ORMGSData data = new ORMGSData();
		// SAX may deliver character data in more than one callback, so 150 totals with long names
		// test that each child name comes back whole.
		for (int i = 0; i < 150; i++) {
			GSTotal total = new GSTotal();
			total.setLocation("1", "2");
			total.setParent("A_rather_long_supertype_name_" + i);
			total.addChild("A_rather_long_subtype_name_" + i);
			data.addTotal(total);
		}
		ORMGSData back = readBack(data);
		for (int i = 0; i < 150; i++)
			assertEquals("[A_rather_long_subtype_name_" + i + "]", ((GSTotal) back.getTotals().get(i)).getChilds().toString());
	}
}
