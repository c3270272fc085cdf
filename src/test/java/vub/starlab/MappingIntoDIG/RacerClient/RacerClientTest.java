/*
 * Checks end to end that a reasoner accepts the DIG tell built from a small schema and answers
 * satisfiability asks for it. Each test builds a DigMLSchema with schema, turns it into DIG text
 * with tell or askSatisfiable, and sends it through post, which reads host and port from the
 * settings file. post writes the document and reply through temporary files. The asks are posted
 * after the tell, so they depend on the reasoner keeping what was told.
 */
package vub.starlab.MappingIntoDIG.RacerClient;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import vub.starlab.MappingIntoDIG.elements.DigExclusive;
import vub.starlab.MappingIntoDIG.elements.DigMLSchema;
import vub.starlab.MappingIntoDIG.elements.DigObjectType;
import vub.starlab.MappingIntoDIG.elements.DigSubtype;
import vub.starlab.MappingIntoDIG.elements.DigSyntax;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLSubtype;

/**
 * Posts DIG documents to the reasoner stand-in, which must be running at the host and port of
 * nlsetting/DIGKnowledge/RacerSettings.txt.
 */
public class RacerClientTest {

	/**
	 * Shared tag builder for every tell and ask document built here.
	 */
	static final DigSyntax DIG = new DigSyntax();

	/** Posts the document with RacerClient and returns the lines of the saved reply. */
	static List<String> post(String document) throws Exception {
		// The fourth and fifth lines of the settings file, indexes 3 and 4, give the host and the
		// port.
		List<String> settings = Files.readAllLines(new File("nlsetting/DIGKnowledge/RacerSettings.txt").toPath());
		File in = File.createTempFile("dig", ".xml");
		File out = File.createTempFile("dig", ".txt");
		ReadWriteTextFile.setContents(in, document);
		// The reply is read from out as soon as the constructor returns, so the constructor
		// carries out the whole exchange.
		new RacerClient(in.getPath(), out.getPath(), settings.get(3), Integer.parseInt(settings.get(4)));
		// ISO-8859-1 maps every byte to one character, so reading never fails on bytes that are
		// not valid UTF-8.
		List<String> reply = Files.readAllLines(out.toPath(), StandardCharsets.ISO_8859_1);
		in.delete();
		out.delete();
		return reply;
	}

	/** Employee is a subtype of Person; with exclusive, Person and Employee exclude each other. */
	static DigMLSchema schema(boolean exclusive) {
		Vector objects = new Vector();
		objects.add(new MLObject("Person", "", "", "", false));
		objects.add(new MLObject("Employee", "", "", "", false));
		Vector subtypes = new Vector();
		subtypes.add(new MLSubtype("Employee", "Person"));
		Vector constraints = new Vector();
		if (exclusive) {
			MLExclusive x = new MLExclusive();
			x.setParent("Person");
			// Person itself is listed beside its subtype Employee, so Employee must lie in two
			// disjoint concepts and becomes unsatisfiable, while Person can still have members
			// that are not employees.
			x.addChild("Person");
			x.addChild("Employee");
			MLConstraint c = new MLConstraint();
			c.setType("Exclusive");
			c.setConstraint(x);
			constraints.add(c);
		}
		// The empty vector stands for the predicates; no fact types are needed for these asks.
		return new DigMLSchema(objects, new Vector(), subtypes, constraints);
	}

	/** Concepts, subtypes and exclusives in the DIG the program tells. */
	static String tell(DigMLSchema schema) {
		// String is always declared as a concept, even though this schema has no value type that
		// uses it.
		String s = DIG.getDigDefTellsStartTag() + "<defconcept name=\"String\"/>\n";
		for (Object o : schema.getObjectType())
			s += DIG.getDigDefConceptTag(((DigObjectType) o).getObjectTypeName()) + "\n";
		for (Object o : schema.getConsSubtype())
			s += DIG.getDigImpliescStartTag() + DIG.getDigCatomTag(((DigSubtype) o).getSubtypeChild())
				+ DIG.getDigCatomTag(((DigSubtype) o).getSubtypeParent()) + DIG.getDigImpliescEndTag() + "\n";
		for (Object o : schema.getConsExclusive()) {
			s += DIG.getDigDisjointStartTag();
			for (Object child : ((DigExclusive) o).getChilds())
				s += DIG.getDigCatomTag(child.toString());
			s += DIG.getDigDisjointEndTag() + "\n";
		}
		return s + DIG.getDigDefTellsEndTag();
	}

	static String askSatisfiable(String concept) {
		// The concept name serves both as the ask's id and as the concept asked about, so replies
		// read like true id="Employee".
		return DIG.getDigDefAsksStartTag() + DIG.getDigAskSatisfiableStratTag(concept) + DIG.getDigCatomTag(concept)
			+ DIG.getDigAskSatisfiableEndTag() + "\n" + DIG.getDigDefAsksEndTag();
	}

	@Test
	public void tellOfConsistentModelIsAccepted() throws Exception {
		List<String> reply = post(tell(schema(false)));
		assertEquals("HTTP/1.1 200 OK", reply.get(0));
		// The tell is accepted when the line before the last line of the reply is <ok/>.
		assertEquals("<ok/>", reply.get(reply.size() - 2));
		// The answer is expected at index 14 of the saved reply, after the status and header
		// lines.
		assertEquals("<true id=\"Employee\"/>", post(askSatisfiable("Employee")).get(14));
	}

	@Test
	public void exclusiveOverTypeAndSubtypeMakesSubtypeUnsatisfiable() throws Exception {
		List<String> reply = post(tell(schema(true)));
		assertEquals("<ok/>", reply.get(reply.size() - 2));
		assertEquals("<false id=\"Employee\"/>", post(askSatisfiable("Employee")).get(14));
		assertEquals("<true id=\"Person\"/>", post(askSatisfiable("Person")).get(14));
	}
}
