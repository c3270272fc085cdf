/*
 * Builds a verbalization template by running the ORMNL SAX handler over a small ORMSchema document
 * wrapping one Constraint element. A verbalizer class then renders an ORMMLConstraint with that
 * template, and the test checks the sentence it produces.
 */
package vub.starlab.verbalization.elements;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.InputSource;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;

public class VConstraintsTest {

	static ORMNLData template(String constraint) throws Exception {
		SAXParser parser = new SAXParser();
		ORMNLparser handler = new ORMNLparser();
		parser.setContentHandler(handler);
		// Declaring the xsi prefix here lets the xsi:type attribute inside each constraint parse.
		parser.parse(new InputSource(new StringReader("<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><ORMNLBody>"
			+ constraint + "</ORMNLBody></ORMSchema>")));
		return handler.getORMNLData();
	}

	@Test
	public void partitionSentenceEndsOnceAndListsEachChildOnce() throws Exception {
		ORMMLConstraint partition = new ORMMLConstraint();
		partition.setType("Partition");
		partition.addParentSubjects("Person");
		partition.addChildSubjects("Man");
		partition.addChildSubjects("Woman");
		// Object index 0 takes the parent subject Person and index 1 the first child Man, while
		// the Loop adds "or" before each further child. The result is "Each Person is exactly one
		// of Man or Woman.", with a newline and space in front and a single full stop.
		VPartition v = new VPartition(partition, template("<Constraint xsi:type='Partition'><Text>Each</Text><Object index='0' role=''/>"
			+ "<Text>is exactly one of</Text><Object index='1' role=''/><Loop index='1'><Text>or</Text><Object index='' role=''/></Loop></Constraint>").getPartition());
		assertEquals("\n Each Person is exactly one of Man or Woman.", v.toString());
		assertEquals("[Man, Woman]", v.getChilds().toString());
	}

	@Test
	public void exclusionFactTypeTakesTheChildSubjectByTheChildRoles() throws Exception {
		ORMMLConstraint exclusion = new ORMMLConstraint();
		exclusion.setType("Exclusion FactType");
		// Parent and child roles are listed pairwise, and each side has one empty entry. The
		// expected text uses Company, the subject at the position of the non-empty child role
		// employs, and its double space is part of what is asserted.
		exclusion.addParentRoles("works for");
		exclusion.addParentRoles("");
		exclusion.addChildRoles("");
		exclusion.addChildRoles("employs");
		exclusion.addChildSubjects("Person");
		exclusion.addChildSubjects("Company");
		VExclusionFactType v = new VExclusionFactType(exclusion, template("<Constraint xsi:type='Exclusion FactType'><Text>No</Text><Object index='0' role=''/>"
			+ "<Role index='First' role=''/></Constraint>").getExclusionFactType());
		assertEquals("\n No Company  employs.", v.toString());
	}
}
