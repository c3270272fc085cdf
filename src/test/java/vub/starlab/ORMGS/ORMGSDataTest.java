package vub.starlab.ORMGS;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.InputSource;

import vub.starlab.ORMGS.elements.GSObject;
import vub.starlab.ORMGS.elements.GSText;

public class ORMGSDataTest {

	@Test
	public void layoutIsReadBackFromWhatIsWritten() throws Exception {
		ORMGSData data = new ORMGSData();
		data.addObject(new GSObject("Person", "10", "20", "80", "30", "-16776961"));
		data.addText(new GSText("a note", "5", "6", "50", "20"));
		SAXParser parser = new SAXParser();
		ORMGSparser handler = new ORMGSparser("T");
		parser.setContentHandler(handler);
		parser.parse(new InputSource(new StringReader(data.generateORMGS())));
		ORMGSData back = handler.getORMGSData();
		GSObject person = back.getObject("Person");
		assertEquals(new Rectangle(10, 20, 80, 30), person.getBounds());
		assertEquals(-16776961, person.getColor());
		GSText text = (GSText) back.getTexts().get(0);
		assertEquals("a note", text.getContent());
		assertEquals(new Rectangle(5, 6, 50, 20), text.getBounds());
	}
}
