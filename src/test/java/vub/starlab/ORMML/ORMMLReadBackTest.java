/*
 * Builds an ORM-ML model in memory, writes it with generateORMML, and parses the text again with
 * three SAX content handlers in turn. For each handler it checks that object attributes, value
 * lists, the ids of sixty mandatory constraints and the regenerated text come back unchanged. A
 * second test parses a predicate wrapped in a Predicate_Object element through the static
 * ORMMLData.getORMMLData and needs the model it generates to parse back.
 */
package vub.starlab.ORMML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;

/** What generateORMML writes reads back the same through each of the three SAX handlers. */
public class ORMMLReadBackTest {

	/**
	 * The index picks the handler: 0 gives ORMMLparser, 1 gives ORMMLContentHandler and any other
	 * value gives ORMMLChildparser. The same index then picks the cast that reads the result, so
	 * the two ternary chains must stay in step.
	 */
	static ORMMLData read(String xml, int handler) throws Exception {
		SAXParser parser = new SAXParser();
		ContentHandler h = handler == 0 ? new ORMMLparser() : handler == 1 ? new ORMMLContentHandler() : new ORMMLChildparser();
		parser.setContentHandler(h);
		parser.parse(new InputSource(new StringReader(xml)));
		return handler == 0 ? ((ORMMLparser) h).getORMMLData() : handler == 1 ? ((ORMMLContentHandler) h).getORMMLData() : ((ORMMLChildparser) h).getORMMLData();
	}

	@Test
	public void attributesValuesAndLongTextReadBack() throws Exception {
		ORMMLData data = new ORMMLData();
		data.getORMMeta().setOntologyBaseURL("http://host/ob/Demo");
		MLObject person = new MLObject("Person", "", "String", "", false);
		person.setNameSpace("http://ns/");
		data.addObject(person);
		MLObject gender = new MLObject("Gender", "", "String", "", true);
		gender.addValue("M");
		gender.addValue("F");
		data.addObject(gender);
		Vector ids = new Vector();
		// Sixty predicates, each with a Mandatory constraint on its first role, make a document
		// long enough to exercise reading of long text. For each first role ids records the form
		// expected back, e.g. the role written as A_long_commitment_title:3 is expected as
		// A_long_commitment_title_ref_3.
		for (int i = 0; i < 60; i++) {
			MLPredicate predicate = new MLPredicate();
			predicate.addObject_Role(new MLObject_Role("A_long_commitment_title:" + i, "Person", "has"));
			predicate.addObject_Role(new MLObject_Role("A_long_commitment_title:x" + i, "Gender", "of"));
			data.addPredicate(predicate);
			MLMandatory mandatory = new MLMandatory();
			mandatory.addObjectRoleID("A_long_commitment_title:" + i);
			MLConstraint constraint = new MLConstraint();
			constraint.setType("Mandatory");
			constraint.setConstraint(mandatory);
			data.addConstraint(constraint);
			ids.add("A_long_commitment_title_ref_" + i);
		}
		String out = data.generateORMML();
		for (int handler = 0; handler < 3; handler++) {
			ORMMLData back = read(out, handler);
			MLObject p = back.getObject("Person");
			// Person was built with an empty description, so the joined string starts with the
			// separator; a lost datatype or namespace changes the tail.
			assertEquals("|String|http://ns/", p.getDescription() + "|" + p.getDatatype() + "|" + p.getNameSpace());
			assertEquals("[M, F]", back.getObject("Gender").getValues().toString());
			Vector readIds = new Vector();
			for (int i = 0; i < back.getConstraints().size(); i++)
				readIds.addAll(((MLMandatory) ((MLConstraint) back.getConstraints().get(i)).getConstraint()).getObjectRoleIDs());
			// The ids of all constraints are concatenated in the order read, so they must equal
			// the sixty expected ids in the order written.
			assertEquals(ids, readIds);
			// Writing the parsed model again must give exactly the first output, so anything a
			// handler drops or reorders shows up here.
			assertEquals(out, back.generateORMML());
		}
	}

	@Test
	public void predicateObjectIsWrittenWellFormed() {
		// The input is passed as a string, not a file; the assertion needs the regenerated text to
		// parse back into a non-null model.
		ORMMLData data = ORMMLData.getORMMLData("<ORMSchema OntologyBase='http://host/ob/Demo'><ORMBody><Predicate_Object Predicate_Name='x'><Predicate>"
			+ "<Object_Role ID='T_ref_1' Object='Person' Role='has'/><Object_Role ID='T_ref_2' Object='Name' Role='of'/></Predicate></Predicate_Object></ORMBody></ORMSchema>");
		assertNotNull(ORMMLData.getORMMLData(data.generateORMML()));
	}
}
