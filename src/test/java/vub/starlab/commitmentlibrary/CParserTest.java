/*
 * Writes ORM-ML commitments with nested Subcommitment elements to temporary files and parses them
 * with CParser. The tests check the titles, role ids, value constraints and name spaces of the
 * commitment and its subcommitments, and the text generated back from them. The last test checks
 * the model that CC2.getInheritance composes from a commitment together with all its
 * subcommitments.
 */
package vub.starlab.commitmentlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;

public class CParserTest {

	/**
	 * Wraps a body in a complete schema whose DC.Title meta element carries the title; the parsed
	 * commitment's toString is expected to return that title.
	 */
	static String schema(String title, String body) {
		return "<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' OntologyBase=\"http://host/ob/Demo\" Context=\"Generic\">"
			+ "<ORMMeta><Meta Name=\"DC.Title\" Content=\"" + title + "\"/></ORMMeta><ORMBody>" + body + "</ORMBody></ORMSchema>";
	}

	static DMCommitment parse(String xml) throws Exception {
		File file = File.createTempFile("commitment", ".ormml");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// An XML declaration naming UTF-8 goes before the markup, and the writer is closed before
		// parsing so that all the text is on disk.
		writer.write("<?xml version='1.0' encoding='UTF-8'?>\n" + xml);
		writer.close();
		return new CParser().parse(file.getPath());
	}

	@Test
	public void nestedSubcommitmentIsReadAndWrittenBack() throws Exception {
		String sub = schema("S", "<Object xsi:type=\"LOT\" Name=\"Name\" Datatype=\"String\"/>");
		DMCommitment comm = parse(schema("T", "<Object xsi:type=\"NOLOT\" Name=\"Person\"/>"
			+ "<Predicate><Object_Role ID='r1' Object='Person' Role='has'/><Object_Role ID='T_ref_r2' Object='Name' Role='of'/></Predicate>"
			+ "<Subcommitment order='1'>" + sub + "</Subcommitment>"));
		assertEquals("T", comm.toString());
		// The plain role id r1 is read back prefixed with the commitment title and a colon, giving
		// T:r1.
		assertEquals("T:r1", ((MLObject_Role) ((MLPredicate) comm.getORMMLData().getPredicates().get(0)).getObject_Roles().get(0)).getID());
		DMCommitment subComm = (DMCommitment) comm.getSubCommitments().get(0);
		assertEquals("S", subComm.toString());
		String out = comm.generateORMML();
		// The regenerated text must place the subcommitment after Person, written with order 0
		// although the input said order 1, hold the subcommitment's own Name object with its
		// datatype, and end with the subcommitment right before the closing body and schema tags.
		assertTrue(out, out.matches("(?s).*Name=\"Person\".*<Subcommitment order = '0'>.*Name=\"Name\" Datatype=\"String\".*</Subcommitment>\n</ORMBody>\n</ORMSchema>"));
	}

	@Test
	public void valuesStayWithTheirBodyAndNameSpaceIsKept() throws Exception {
		String value = "<Constraint xsi:type=\"Value\" Object=\"Gender\"><Value Datatype=\"String\">M</Value><Value Datatype=\"String\">F</Value></Constraint>";
		DMCommitment comm = parse(schema("T", "<Object xsi:type=\"LOT\" Name=\"Gender\" NameSpace=\"http://ns/\"/>" + value
			+ "<Subcommitment order='1'>" + schema("S", "<Object xsi:type=\"LOT\" Name=\"Size\"/>"
			+ "<Constraint xsi:type=\"Value\" Object=\"Size\"><Value Datatype=\"String\">L</Value></Constraint>") + "</Subcommitment>"));
		// Gender's values M and F must stay with the commitment that declared them and not mix
		// with Size's value L from the subcommitment; the NameSpace attribute must also survive
		// parsing.
		assertEquals("[M, F] http://ns/", comm.getORMMLData().getObject("Gender").getValues() + " " + comm.getORMMLData().getObject("Gender").getNameSpace());
		assertEquals("[L]", ((DMCommitment) comm.getSubCommitments().get(0)).getORMMLData().getObject("Size").getValues().toString());
	}

	@Test
	public void inheritanceComposesEverySubcommitmentWithTheCommitment() throws Exception {
		String person = "<Object xsi:type=\"NOLOT\" Name=\"Person\"/>";
		DMCommitment comm = parse(schema("T", person
			+ "<Subcommitment order='1'>" + schema("S1", person + "<Object xsi:type=\"LOT\" Name=\"Name\"/>") + "</Subcommitment>"
			+ "<Subcommitment order='2'>" + schema("S2", person + "<Object xsi:type=\"NOLOT\" Name=\"Car\"/>") + "</Subcommitment>"));
		Vector names = new Vector();
		for (Object object : CC2.getInheritance(comm).getObjects())
			names.add(((MLObject) object).getName());
		// Comparing as sets ignores how often Person appears across the three bodies; the composed
		// model must hold exactly Person, Name and Car.
		assertEquals(new HashSet(List.of("Person", "Name", "Car")), new HashSet(names));
	}
}
