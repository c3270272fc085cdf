/*
 * A class-level setup writes one uniquely named ontology with six concepts and six lexons to the
 * local database and keeps the lexons by their two terms. Each test starts the whole program,
 * opens that base, builds a diagram through the shared Gui helpers and reads what a tab, menu
 * item, button or dialog produces. Every change to the user interface runs on the event thread
 * through onEdt or click. The frame and graph fields are set anew by commitment at the start of
 * each test, and every window is disposed after it, so no test sees another's window.
 */
package vub.starlab.dogmamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.dogmamodeler.dmgraph.DMGraph;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Mandatory;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;

/**
 * The diagram's outputs from the main window: the ORM-ML and Pseudo NL tabs, Validate Commitment,
 * the DIG reasoning buttons and the XForm generator. Each test opens a base made here from the
 * recent list, starts a new commitment and drops lexons of the base on the diagram as a drag from
 * the ontology tree does.
 */
public class DiagramOutputsTest {
	/**
	 * Made unique per run, since the ontology is added to a shared database and not removed here.
	 */
	private static final String ONTO = "Outputs" + System.nanoTime();
	/**
	 * Keyed by first and second term, e.g. Employee Person for the lexon Employee isa types
	 * Person; WorkingStudent has two lexons under the distinct keys WorkingStudent Employee and
	 * WorkingStudent Student.
	 */
	private static final Map<String, Lexon> LEXONS = new HashMap<String, Lexon>();
	private MyDM frame;
	private DMGraph graph;

	@BeforeClass
	public static void base() throws Exception {
		// URL comes from the static import of Gui and names the same database the recent list
		// opens.
		DBAPIExtended api = new DBAPIExtended("org.postgresql.Driver", URL, "modeler", "modeler");
		api.addNewOntology(ONTO, "modeler", "modeler", "draft", "", "English");
		int context = api.addContextInOntology("Ctx", ONTO, false, "").getContextID();
		for (String term : "Person Name Gender Employee Student WorkingStudent".split(" "))
			api.addConcept(new Concept(0, context, term, "", ""));
		for (String lexon : new String[] { "Person has of Name", "Person has of Gender", "Employee isa types Person",
				"Student isa types Person", "WorkingStudent isa types Employee", "WorkingStudent isa types Student" }) {
			// Each string is first term, role, co-role and second term split on spaces, so none of
			// these names may contain a space.
			String[] w = lexon.split(" ");
			LEXONS.put(w[0] + " " + w[3], (Lexon) api.addLexon(w[0], w[1], w[2], w[3], context));
		}
	}

	@After
	public void close() throws Exception {
		disposeAll();
	}

	@Test
	public void ormmlTabShowsTheCommitment() throws Exception {
		commitment("Person Name");
		onEdt(() -> {
			Rectangle b = graph.getCellBounds(relation("Name")).getBounds();
			// Cell bounds are unscaled, so the point a quarter across and halfway down the
			// relation cell is multiplied by the graph's scale before it is passed on.
			Mandatory.makeInstance(graph, new Point((int) ((b.x + b.width / 4) * graph.getScale()), (int) ((b.y + b.height / 2) * graph.getScale())));
			// The uniqueness bar joins the relation's TopUleft and TopUmiddle ports, and the
			// assertions below expect it on Out_ref_1, the Person side, only.
			UniquenessConnector.makeInstance(graph, relation("Name").getPort(graph, "TopUleft"), relation("Name").getPort(graph, "TopUmiddle"), "Out");
		});
		// Tab 1 is the ORM-ML pane; tab selects it first and then returns the pane's text.
		String ormml = tab(1);
		assertTrue(ormml, ormml.contains("<Meta Name=\"DC.Title\" Content=\"Out\""));
		assertTrue(ormml, ormml.contains("Name=\"Person\""));
		assertTrue(ormml, ormml.contains("<Object_Role ID='Out_ref_1' Object='Person' Role='has'/>"));
		assertTrue(ormml, ormml.contains("<Object_Role ID='Out_ref_2' Object='Name' Role='of'/>"));
		// Whitespace is removed before matching, so the check does not depend on how the generator
		// indents or breaks the constraint.
		assertTrue(ormml, ormml.replaceAll("\\s", "").contains("<Constraintxsi:type=\"Mandatory\"><Object_Role>Out_ref_1</Object_Role></Constraint>"));
		assertTrue(ormml, ormml.replaceAll("\\s", "").contains("<Constraintxsi:type=\"Uniqueness\"><Object_Role>Out_ref_1</Object_Role></Constraint>"));
	}

	@Test
	public void pseudoNlTabVerbalizesWithTheShippedTemplateAndItsFallback() throws Exception {
		commitment("Person Name", "Person Gender", "Employee Person");
		onEdt(() -> {
			ObjectTypeCell gender = object("Gender");
			// Making Gender lexical with two values produces the sentences about lexical object
			// types and possible values checked below.
			gender.setLOT(true);
			gender.addValue("M");
			gender.addValue("F");
			Rectangle b = graph.getCellBounds(relation("Name")).getBounds();
			Mandatory.makeInstance(graph, new Point((int) ((b.x + b.width / 4) * graph.getScale()), (int) ((b.y + b.height / 2) * graph.getScale())));
		});
		String english = tab(2);
		for (String sentence : new String[] { "Lexical object types: Gender.", "The possible values of Gender are M , F.",
				"Person has/  of Name.", "Each Person has at least one Name.", "Each Employee is a Person." })
			assertTrue(english, english.contains(sentence));
		// a language with no template of its own is verbalized with nlsetting/verbalization_en.ormnl
		tab(0);
		// Switching to tab 0 and clearing tab 2 means the next tab(2) only equals the English text
		// if the pane is filled again, now with the language set to Dutch.
		onEdt(() -> {
			graph.getCommitmentMetaData().setMetaElement("Language", "Dutch");
			pane(2).setText("");
		});
		assertEquals(english, tab(2));
	}

	@Test
	public void validateCommitmentReportsSchemaPatternsAndLexons() throws Exception {
		// WorkingStudent is made a subtype of both Employee and Student, whose links into Person
		// are then made exclusive; with this combination the report is expected to fail Pattern 2
		// while Patterns 1 and 3 to 6 pass.
		commitment("Person Name", "Employee Person", "Student Person", "WorkingStudent Employee", "WorkingStudent Student");
		exclusive();
		onEdt(() -> find(frame.getJMenuBar(), "Validate Commitment").doClick());
		// message trims the message bar's text, which is what lets endsWith match the closing line
		// exactly.
		String message = message(frame);
		assertTrue(message, message.contains("==============Start Validating==============="));
		assertTrue(message, message.contains("Commitment is valid according to XMLSchema"));
		assertTrue(message, message.contains("Commitment is valid according to Pattern 1"));
		assertTrue(message, message.contains("Commitment is NOT valid according to Pattern 2. The reason is: "));
		for (int n = 3; n <= 6; n++)
			assertTrue(message, message.contains("Commitment is valid according to Pattern " + n));
		assertTrue(message, message.contains("Lexons in the Commiment exist in Ontology Base"));
		assertTrue(message, message.endsWith("==============End of Validating==============="));
	}

	@Test
	public void digButtonsAskTheReasoner() throws Exception {
		commitment();
		onEdt(() -> find(frame.getJMenuBar(), "Build Knoweldge Base").doClick());
		// No lexons have been dropped yet, so the diagram is empty and the menu item must answer
		// with the no-schema message.
		assertEquals("There is no ORM schema !!", message(frame));

		// The same exclusive subtype setup as in the validation test leaves WorkingStudent
		// unsatisfiable, which the concept check later names.
		drop("Person Name", "Employee Person", "Student Person", "WorkingStudent Employee", "WorkingStudent Student");
		exclusive();
		// Tab 3 holds the reasoning buttons. Its editor panes are read by position: pane 0 for the
		// defconcept text, pane 1 for the satisfiable answers and pane 2 for the plain sentences.
		Container dig = (Container) ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, graph)).getComponentAt(3);
		onEdt(() -> find(dig, "Build Knoweldge Base").doClick());
		List<JEditorPane> panes = all(dig, JEditorPane.class);
		assertTrue(panes.get(0).getText(), panes.get(0).getText().contains("<defconcept name=\"WorkingStudent\"/>"));
		assertTrue(message(frame), message(frame).contains("A new knowledge base is successfuly built"));
		onEdt(() -> find(dig, "Schema Satisfiability").doClick());
		assertTrue(panes.get(1).getText(), panes.get(1).getText().contains("<satisfiable id=\"WorkingStudent\">"));
		assertTrue(panes.get(2).getText(), panes.get(2).getText().contains("This schema is Satisfiable."));
		// Concept Satisfiability is taken from the menu bar instead of the tab, and its result
		// must appear both in pane 2 and in the message bar.
		onEdt(() -> find(frame.getJMenuBar(), "Concept Satisfiability").doClick());
		String response = panes.get(2).getText();
		assertTrue(response, response.contains("The following Concept(s) in the schema cannot be Satisfied:"));
		assertTrue(response, response.contains("1-  WorkingStudent"));
		assertTrue(message(frame), message(frame).contains("1-  WorkingStudent"));
		onEdt(() -> find(dig, "Role Satisfiability").doClick());
		assertTrue(panes.get(2).getText(), panes.get(2).getText().contains("All Roles in this schema are Satisfiable."));
	}

	@Test
	public void xformIsGeneratedWithChoicesForValues() throws Exception {
		commitment("Person Gender", "Employee Person");
		onEdt(() -> {
			ObjectTypeCell gender = object("Gender");
			gender.setLOT(true);
			// The values are given with quotes, and the options are expected to carry M and F
			// without them as their labels.
			gender.addValue("'M'");
			gender.addValue("'F'");
			UniquenessConnector.makeInstance(graph, relation("Gender").getPort(graph, "TopUleft"), relation("Gender").getPort(graph, "TopUmiddle"), "Out");
		});
		File form = File.createTempFile("form", ".xml");
		// click is needed because Form Generator is modal, and a doClick inside onEdt would block
		// the test until the dialog closed.
		click(find(frame.getJMenuBar(), "XForm"));
		JDialog generator = dialog("Form Generator");
		onEdt(() -> {
			// The first text field takes the root object type and the last the output path; any
			// fields in between are left as they are.
			List<JTextField> fields = all(generator, JTextField.class);
			fields.get(0).setText("Person");
			fields.get(fields.size() - 1).setText(form.getPath());
		});
		click(find(generator, "Next.."));
		JDialog tree = dialog("XForm Tree");
		click(find(tree, "Generate XForm"));
		JDialog saved = dialog("File is saved");
		// The confirmation is closed before the written file is read.
		onEdt(() -> saved.setVisible(false));
		String xform = read(form);
		form.delete();
		assertTrue(xform, xform.startsWith("<?xml version=\"1.0\"?>\n<form name=\"example\">"));
		assertTrue(xform, xform.contains("name=\"Gender\""));
		assertTrue(xform, xform.contains("<option value='M'>M</option>"));
		assertTrue(xform, xform.contains("<option value='F'>F</option>"));
		assertTrue(xform, xform.contains("value=\"Employee\""));
	}

	/** Starts the window, opens the base from the recent list and makes a new commitment "Out" on its context. */
	private void commitment(String... lexons) throws Exception {
		// frame and graph are replaced on every call, so the helpers below always work on the
		// window this test started.
		frame = start();
		graph = all(frame, DMGraph.class).get(0);
		// Item 0 of the recent list is expected to be the local database that the setup filled.
		click(((JMenu) find(frame.getJMenuBar(), "Recently Opened Ontology Bases")).getItem(0));
		chooseOntology(ONTO);
		await(() -> message(frame).contains("\"" + ONTO + "\" is opened"));
		click(find(frame.getJMenuBar(), "New Commitment"));
		// An empty title prefix matches any title, so the first shown dialog is taken as the
		// context dialog and confirmed as it is.
		JDialog context = dialog("");
		onEdt(() -> find(context, "OK").doClick());
		JDialog settings = dialog("Graph Settings");
		onEdt(() -> {
			// Selects index 1 in the first combo box, then sets the meta table's rows whose tag
			// ends in Title to Out and in Language to English.
			all(settings, JComboBox.class).get(0).setSelectedIndex(1);
			JTable meta = all(settings, JTable.class).get(0);
			for (int row = 0; row < meta.getRowCount(); row++) {
				String tag = meta.getValueAt(row, 0).toString();
				if (tag.endsWith("Title") || tag.endsWith("Language"))
					meta.setValueAt(tag.endsWith("Title") ? "Out" : "English", row, 1);
			}
			find(settings, "Ok").doClick();
		});
		// Waits until the title reaches the graph, since later steps and the expected role ids
		// such as Out_ref_1 depend on it.
		await(() -> "Out".equals(graph.getCommitmentTitle()));
		drop(lexons);
	}

	/** Drops each lexon, named by its two terms, on the diagram as the ontology tree's drag does. */
	private void drop(String... lexons) throws Exception {
		onEdt(() -> graph.paintImmediately(graph.getVisibleRect()));
		// Each lexon lands 160 pixels below the previous one, starting at 20,20, e.g. the third at
		// 20,340.
		for (int i = 0; i < lexons.length; i++)
			Gui.drop(graph, LEXONS.get(lexons[i]), new Point(20, 20 + 160 * i));
	}

	/** An exclusion cell on the two subtype links into Person, as the exclusion and connection tools make it. */
	private void exclusive() throws Exception {
		onEdt(() -> {
			// The cell is joined to the Employee and Student subtype links, so those lexons must
			// already be on the diagram when this is called.
			ExclusionCell cell = ExclusionCell.makeInstance(graph, new Point(300, 500), "Out");
			SubtypeConstraintConnector.makeInstance(cell, graph.getSubtype("Employee", "Person"), graph);
			SubtypeConstraintConnector.makeInstance(cell, graph.getSubtype("Student", "Person"), graph);
		});
	}

	private ObjectTypeCell object(String name) {
		// Looked up by name in the graph's table, so the object type must already be on the
		// diagram.
		return (ObjectTypeCell) graph.getTableOfObjectCells().get(name);
	}

	/** The relation from Person to the named object type. */
	private RelationCell relation(String to) {
		// Both object types must be on the diagram, and the roles are fixed to has and of as in
		// the Person lexons.
		return graph.getRelationCell(object("Person"), object(to), "has", "of");
	}

	/** Selects the commitment tab and returns the text of its pane. */
	private String tab(int index) throws Exception {
		onEdt(() -> ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, graph)).setSelectedIndex(index));
		// No pane is read for tab 0, so null is returned for it.
		return index == 0 ? null : pane(index).getText();
	}

	private JEditorPane pane(int tab) {
		// Takes the first editor pane found inside the component of the given tab.
		return all((Container) ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, graph)).getComponentAt(tab), JEditorPane.class).get(0);
	}
}
