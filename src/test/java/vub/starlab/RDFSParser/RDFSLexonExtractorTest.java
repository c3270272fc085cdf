/*
 * Reads lexons with RDFSLexonExtractor from a bundled RDFS file and from a file written by
 * RDFSGenrator, and compares them as sorted text so that their order does not matter. It checks
 * that asking for lexons before a document is set throws. It also checks that
 * ExctractorOWLProperties reports the single object property of a bundled OWL file with its types,
 * domain, range and super-property.
 */
package vub.starlab.RDFSParser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

import vub.starlab.RDFSParser.elements.ALexon;
import vub.starlab.RDFSParser.elements.RDFSProperty;
import vub.starlab.RDFSParser.exceptions.RDFDocumentIsNotSpecifiedException;

public class RDFSLexonExtractorTest {

	static File resource(String name) throws Exception {
		// A relative resource name resolves in this class's package on the class path, so the test
		// files must sit in that package directory.
		return new File(RDFSLexonExtractorTest.class.getResource(name).toURI());
	}

	/**
	 * Compares toString forms sorted alphabetically, so the order in which the extractor returns
	 * lexons has no effect.
	 */
	static Vector sorted(Vector lexons) {
		Vector texts = new Vector();
		for (int i = 0; i < lexons.size(); i++)
			texts.add(lexons.get(i).toString());
		Collections.sort(texts);
		return texts;
	}

	@Test
	public void importGivesPropertyAndSubClassLexons() throws Exception {
		RDFSLexonExtractor extractor = new RDFSLexonExtractor();
		extractor.setRDFDocument(resource("cars.rdfs"));
		assertEquals("[Car hasPart Wheel, Car subClassOf Vehicle]", sorted(extractor.getLexons()).toString());
	}

	@Test(expected = RDFDocumentIsNotSpecifiedException.class)
	public void lexonsBeforeADocumentAreRefused() throws Exception {
		new RDFSLexonExtractor().getLexons();
	}

	@Test
	public void exportIsReadBackIntoTheSameLexons() throws Exception {
		Vector lexons = new Vector();
		lexons.add(new ALexon("Person", "worksFor", "Company"));
		lexons.add(new ALexon("Person", "is a", "Agent"));
		// Roles in this list mark subclass links, so the lexon with role is a is written in a form
		// that reads back as Person subClassOf Agent.
		Vector isA = new Vector();
		isA.add("is a");
		File file = File.createTempFile("export", ".rdfs");
		file.deleteOnExit();
		new RDFSGenrator(lexons, isA).generateRDFS(file);

		RDFSLexonExtractor extractor = new RDFSLexonExtractor();
		extractor.setRDFDocument(file);
		assertEquals("[Person subClassOf Agent, Person worksFor Company]", sorted(extractor.getLexons()).toString());
	}

	@Test
	public void owlObjectPropertyIsReported() throws Exception {
		ExctractorOWLProperties extractor = new ExctractorOWLProperties();
		extractor.setRDFDocument(resource("family.owl"));
		Vector properties = extractor.getOWLProperties();
		assertEquals(1, properties.size());
		RDFSProperty p = (RDFSProperty) properties.get(0);
		assertEquals("Name :hasParent\n\tType :ObjectProperty\n\tType of :[TransitiveProperty]\n\tDomain :Person\n\tRange :Person\n\tSubproperty Of :[hasRelative]", p.toString());
	}
}
