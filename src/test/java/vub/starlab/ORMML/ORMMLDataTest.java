/*
 * Checks that ORMMLData reads an ORM-ML document, writes it back, and that the output passes
 * ORMMLValidator, then checks reasoning pattern 1 on subtypes added to the read data. DOC is
 * parsed once for each test, so the two tests do not share state.
 */
package vub.starlab.ORMML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;

public class ORMMLDataTest {

	/**
	 * The schema location comes from ORMMLData.URL_SCHEMA, so the validator checks against the
	 * same schema the data class names.
	 */
	static final String HEAD = "<?xml version='1.0' encoding='UTF-8'?>\n"
		+ "<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='"
		+ ORMMLData.URL_SCHEMA + "' OntologyBase=\"http://host/ob/Demo\" Context=\"Generic\">\n"
		+ "<ORMMeta><Meta Name=\"DC.Title\" Content=\"T\"/></ORMMeta>\n<ORMBody>\n";

	/**
	 * Holds three objects, one subtype, one predicate and two constraints; the counts and indexes
	 * asserted below depend on this order.
	 */
	static final String DOC = HEAD
		+ "<Object xsi:type=\"NOLOT\" Name=\"Person\" Gloss=\"a human\" Datatype=\"none\" TermUpperForm=\"Agent\">\n"
		+ "<Translation Language=\"Dutch\" Name=\"Persoon\" Description=\"een mens\" Reference=\"ref\"/></Object>\n"
		+ "<Object xsi:type=\"LOT\" Name=\"Name\" Gloss=\"a name\" Datatype=\"String\" TermUpperForm=\"Label\"/>\n"
		+ "<Object xsi:type=\"NOLOT\" Name=\"Employee\" Gloss=\"works\" Datatype=\"none\" TermUpperForm=\"Agent\"/>\n"
		+ "<Subtype><Parent Object=\"Person\" Role=\"\"/><Child Object=\"Employee\" Role=\"\"/></Subtype>\n"
		+ "<Predicate><Object_Role ID='T_ref_1' Object='Person' Role='has'/><Object_Role ID='T_ref_2' Object='Name' Role='of'/></Predicate>\n"
		+ "<Constraint xsi:type=\"Mandatory\"><Object_Role>T_ref_1</Object_Role></Constraint>\n"
		+ "<Constraint xsi:type=\"Frequency\" Minimum=\"1\" Maximum=\"3\"><Object_Role>T_ref_2</Object_Role></Constraint>\n"
		+ "</ORMBody>\n</ORMSchema>";

	@Test
	public void documentIsReadWrittenAndValidated() {
		ORMMLData data = ORMMLData.getORMMLData(DOC);
		assertEquals(3, data.getObjects().size());
		MLObject person = data.getObject("Person");
		// Person is NOLOT, so isLOT gives false; Name, declared LOT, gives true below.
		assertEquals("a human|none|Agent|false", person.getDescription() + "|" + person.getDatatype() + "|" + person.getULO() + "|" + person.isLOT());
		assertTrue(data.getObject("Name").isLOT());
		MLLanguage dutch = (MLLanguage) person.getLanguages().get(0);
		assertEquals("Dutch Persoon een mens ref", dutch.getLanguage() + " " + dutch.getName() + " " + dutch.getDescription() + " " + dutch.getReference());
		assertEquals("Person", ((MLSubtype) data.getSubtypes().get(0)).getParent());
		MLObject_Role role = (MLObject_Role) ((MLPredicate) data.getPredicates().get(0)).getObject_Roles().get(1);
		assertEquals("T_ref_2 Name of", role.getID() + " " + role.getObjectName() + " " + role.getRole());
		assertEquals(2, data.getConstraints().size());
		assertEquals("Frequency", ((MLConstraint) data.getConstraints().get(1)).getType());

		String out = data.generateORMML();
		assertTrue(out.contains("<Translation Language=\"Dutch\" Name=\"Persoon\" Description=\"een mens\" Reference=\"ref\"/>"));
		assertTrue(out.contains("Minimum=\"1\" Maximum=\"3\""));
		// Writing, reading and writing again must give the same text, so generateORMML reaches a
		// fixed point after one round trip.
		assertEquals(out, ORMMLData.getORMMLData(out).generateORMML());

		ORMMLValidator validator = new ORMMLValidator();
		// The validator's message is the failure text, so a rejected document reports why.
		assertTrue(validator.getMessage(), validator.isValid(out));
		// One unknown element in the body makes the document invalid, and the message then names
		// it.
		assertFalse(validator.isValid(out.replace("<ORMBody>", "<ORMBody><Bogus/>")));
		assertTrue(validator.getMessage(), validator.getMessage().contains("Bogus"));
	}

	@Test
	public void reasoningPatternOnePassesWithASharedSupertypeAndFailsWithout() {
		ORMMLData data = ORMMLData.getORMMLData(DOC);
		for (String name : new String[] { "A", "B", "X" })
			data.addObject(new MLObject(name, "", "", "", false));
		// MLSubtype takes the child first: X gets the supertypes A and B, and B is a subtype of A,
		// so A is shared.
		data.addSubtype(new MLSubtype("X", "A"));
		data.addSubtype(new MLSubtype("X", "B"));
		data.addSubtype(new MLSubtype("B", "A"));
		assertTrue(new Reasoning(data).checkPattern1());
		// Removing the last subtype, B under A, leaves A and B without a common supertype.
		data.getSubtypes().remove(data.getSubtypes().size() - 1);
		// A new Reasoning is built after the change and its message is read from that instance.
		Reasoning reasoning = new Reasoning(data);
		assertFalse(reasoning.checkPattern1());
		// The message lists the unrelated supertypes in the order the subtypes were added, A
		// before B.
		assertEquals("There are some supertypes [A, B] of the object type X that do not have common super type", reasoning.getMessage());
	}
}
