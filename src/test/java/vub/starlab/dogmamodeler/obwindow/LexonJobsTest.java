/*
 * Runs the lexon jobs of the ontology base tree in the main window against a PostgreSQL database,
 * opening the base through the recent-bases menu as a user would. Each test builds its own
 * uniquely named ontology with DBAPIExtended, starts a new window, and disposes it afterwards.
 * Jobs are started from node popup menus, the forms and questions they open are found by title,
 * type or message and answered, and results are checked both in the tree labels and directly in
 * the database rows. Tree paths are reached by expanding node by node, so children loaded on
 * expansion are always present when labels are read.
 */
package vub.starlab.dogmamodeler.obwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.RDFSParser.RDFSLexonExtractor;
import vub.starlab.dogmamodeler.Gui;
import vub.starlab.dogmamodeler.MyDM;

/**
 * The lexon jobs of the ontology base tree, run from the main window on a base opened through
 * "Recently Opened Ontology Bases" (the shipped dmsettings.xml names the local database). Each test
 * has its own ontology: context Vehicles (Car, Wheel, Engine; lexon Car Has/IsOf Wheel) and context
 * Bikes (Wheel).
 */
public class LexonJobsTest {
	/**
	 * Database access used to build each test's ontology and to change it behind the window's
	 * back.
	 */
	private DBAPIExtended db;
	/**
	 * Made unique with nanoTime, so ontologies left by earlier runs do not collide with this one.
	 */
	private String onto;
	/**
	 * The context that most assertions query for its lexons and concepts.
	 */
	private IContext vehicles;
	private MyDM frame;

	@Before
	public void openBase() throws Exception {
		db = new DBAPIExtended("org.postgresql.Driver", URL, "modeler", "modeler");
		onto = "Lexons" + System.nanoTime();
		// The ontology is created first; its contexts, concepts and the single lexon are then
		// added to it.
		db.addNewOntology(onto, "dm", "dm", "draft", "", "English");
		vehicles = db.addContextInOntology("Vehicles", onto, false, "");
		for (String term : new String[] { "Car", "Wheel", "Engine" })
			db.addConcept(new Concept(0, vehicles.getContextID(), term, "", ""));
		db.addLexon("Car", "Has", "IsOf", "Wheel", vehicles.getContextID());
		// Bikes also gets a Wheel term, so a search for Wheel finds two terms in different
		// contexts.
		db.addConcept(new Concept(0, db.addContextInOntology("Bikes", onto, false, "").getContextID(), "Wheel", "", ""));

		frame = Gui.start();
		JMenu recent = (JMenu) find(frame.getJMenuBar(), "Recently Opened Ontology Bases");
		// The menu item is named by the database URL.
		click(find(recent, URL));
		chooseOntology(onto);
		// An empty job waited on the event thread lets the events queued by opening run first, so
		// the status message is in place before it is read.
		onEdt(() -> { });
		assertTrue(message(frame), message(frame).endsWith("Ontology Base \"" + onto + "\" is opened"));
	}

	@After
	public void close() throws Exception {
		// Closes every window, so the next test starts a new one.
		disposeAll();
	}

	/**
	 * The three combos hold role, co-role and term; Door is a new term, so the first Ok asks to
	 * add the concept, the New Term dialog confirms it, and a second Ok adds the lexon.
	 */
	@Test
	public void newLexonStripAddsANewTermAndTheLexonUnderTheTerm() throws Exception {
		NewLexonForm strip = newLexon();
		onEdt(() -> {
			List<JComboBox> combos = all(strip, JComboBox.class);
			combos.get(0).setSelectedItem("HasType");
			combos.get(1).setSelectedItem("IsTypeOf");
			combos.get(2).getEditor().setItem("Door");
		});
		click(ok(strip));
		answer("Concept doesn't exist. do you want to add new one?", "OK");
		click(find(dialog(d -> "New Term".equals(d.getTitle())), "Ok"));
		click(ok(strip));
		assertEquals("[Car Has IsOf Wheel, Car HasType IsTypeOf Door]", lexons(vehicles));
		// Under a term, a lexon is shown as "role/co-role : other term".
		assertEquals("[Has/IsOf : Wheel, HasType/IsTypeOf : Door]", children(path(onto, "Vehicles", "Car")));
		assertEquals("[Car, Door, Engine, Wheel]", set(path(onto, "Vehicles")));
	}

	/**
	 * Selecting the first entry of the term combo opens the New Term dialog; it is posted without
	 * waiting because that dialog is modal.
	 */
	@Test
	public void newLexonOkWhileTheStripShowsNewTermAsksForTheTerm() throws Exception {
		NewLexonForm strip = newLexon();
		SwingUtilities.invokeLater(() -> all(strip, JComboBox.class).get(2).setSelectedIndex(0));
		click(find(dialog(d -> "New Term".equals(d.getTitle())), "Cancel"));
		click(ok(strip));
		// Refusing to add the missing concept keeps the strip open without adding anything.
		answer("Concept doesn't exist. do you want to add new one?", "Cancel");
		assertTrue(strip.isShowing());
	}

	/**
	 * The four fields hold term 1, role 1, role 2 and term 2; an empty role 1 is refused before
	 * anything is written to the database.
	 */
	@Test
	public void addLexonsRefusesAnEmptyRoleThenAddsALexonWithANewTerm() throws Exception {
		menu(path(onto, "Vehicles"), "Add Lexons...");
		EnterLexonsForm form = (EnterLexonsForm) dialog(d -> d instanceof EnterLexonsForm);
		List<JTextField> fields = all(form, JTextField.class);
		// the rows a term list announces, added less removed, stay the rows it shows
		ListModel terms = all(form, JList.class).stream().map(JList::getModel).filter(m -> m instanceof ConceptsDataListModel).findFirst().get();
		int[] announced = { terms.getSize() };
		onEdt(() -> terms.addListDataListener(new ListDataListener() {
			// Indices are inclusive, so an interval from 2 to 4 counts three rows.
			public void intervalAdded(ListDataEvent e) { announced[0] += e.getIndex1() - e.getIndex0() + 1; }
			public void intervalRemoved(ListDataEvent e) { announced[0] -= e.getIndex1() - e.getIndex0() + 1; }
			public void contentsChanged(ListDataEvent e) { }
		}));
		String[] typed = { "Car", "", "DrivenBy", "Driver" };
		onEdt(() -> {
			for (int i = 0; i < 4; i++)
				fields.get(i).setText(typed[i]);
		});
		click(find(form, "Add"));
		answer("Please, type correctly the label of Role 1", "OK");
		assertEquals("[Car Has IsOf Wheel]", lexons(vehicles));

		onEdt(() -> fields.get(1).setText("Drives"));
		click(find(form, "Add"));
		// Driver is new, so adding it as term 2 opens the New Term dialog already filled with the
		// term.
		answer("Term 2 doesn't exist. Do you want to add it?", "Yes");
		JDialog term = dialog(d -> "New Term".equals(d.getTitle()));
		assertEquals("Driver", all(term, JTextField.class).get(0).getText());
		click(find(term, "Ok"));
		// A lexon that was added clears the form's fields.
		assertEquals("", fields.get(0).getText());
		// the release of an Enter that added a lexon leaves the cleared field empty
		onEdt(() -> fields.get(0).dispatchEvent(new KeyEvent(fields.get(0), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		assertEquals("", fields.get(0).getText());
		assertEquals(terms.getSize(), announced[0]);
		click(find(form, "Close"));
		assertEquals("[Car Drives DrivenBy Driver, Car Has IsOf Wheel]", lexons(vehicles));
		// Seen from its second term, the lexon shows its roles swapped.
		assertEquals("[DrivenBy/Drives : Car]", children(path(onto, "Vehicles", "Driver")));
	}

	/**
	 * Role and CoRole apply to the labels as seen from the node's own term: from Wheel, Role
	 * renames IsOf; from Car, CoRole renames the second shown role, IsPartOf.
	 */
	@Test
	public void roleAndCoRoleAreRenamedFromEitherTerm() throws Exception {
		TreePath flipped = path(onto, "Vehicles", "Wheel", "IsOf/Has : Car");
		menu(flipped, "Role");
		answerInput("Role properties", "IsPartOf");
		assertEquals("[Car Has IsPartOf Wheel]", lexons(vehicles));
		assertEquals("[IsPartOf/Has : Car]", children(flipped.getParentPath()));
		menu(path(onto, "Vehicles", "Car", "Has/IsPartOf : Wheel"), "CoRole");
		answerInput("CoRole properties", "HasPart");
		assertEquals("[Car Has HasPart Wheel]", lexons(vehicles));
		assertTrue(message(frame).endsWith("Lexon properties are succesfully updated"));
	}

	/**
	 * Path component 2 is the context, since the root comes first and the ontology second.
	 */
	@Test
	public void goToSelectsTheSecondTermAndBackReturnsToTheLexon() throws Exception {
		TreePath lexon = path(onto, "Vehicles", "Car", "Has/IsOf : Wheel");
		menu(lexon, "GoTo");
		TreePath wheel = tree().getSelectionPath();
		assertEquals("Vehicles/Wheel", wheel.getPathComponent(2) + "/" + wheel.getLastPathComponent());
		menu(wheel, "Back");
		assertEquals(lexon, tree().getSelectionPath());
	}

	/**
	 * A new lexon is added before the context is deleted, so the delete has to remove lexons and
	 * concepts of the context from the database as well as its node in the tree.
	 */
	@Test
	public void deleteLexonAndDeleteContextRemoveRowsAndNodes() throws Exception {
		menu(path(onto, "Vehicles", "Car", "Has/IsOf : Wheel"), "Delete Lexon");
		assertEquals("[]", lexons(vehicles));
		assertEquals("[]", children(path(onto, "Vehicles", "Car")));
		assertTrue(message(frame).endsWith("Lexon \"Car Has Wheel\" is succesfully deleted"));

		db.addLexon("Car", "Has", "IsOf", "Engine", vehicles.getContextID());
		menu(path(onto, "Vehicles"), "Delete Context");
		assertEquals("[]", lexons(vehicles));
		assertEquals("[]", sorted("SELECT term FROM concept WHERE contextid = ?", vehicles.getContextID()));
		assertEquals("[Bikes]", sorted("SELECT contextname FROM context WHERE ontoname = ?", onto));
		assertEquals("[Bikes]", children(path(onto)));
		assertTrue(message(frame).endsWith("Context \"Vehicles\"is succesfully deleted"));
	}

	/**
	 * The search finds both Wheel terms from "WHEEL", so it ignores case; the order between the
	 * two matches is not fixed, so they are compared as a set.
	 */
	@Test
	public void searchSelectsEachMatchingTermInTurn() throws Exception {
		click(find(frame.getJMenuBar(), "Show ontologybase search"));
		OBTree obtree = all(frame, OBTree.class).get(0);
		JComboBox search = all(obtree, JComboBox.class).get(0);
		onEdt(() -> search.getEditor().setItem("WHEEL"));
		click(find(obtree, "Search"));
		String first = selected();
		click(find(obtree, ">"));
		assertEquals("[Bikes/Wheel, Vehicles/Wheel]", new TreeSet<String>(List.of(first, selected())).toString());
		click(find(obtree, "<"));
		assertEquals(first, selected());
		click(find(obtree, "Search"));
		// Searching the same text again does not add a second entry to the combo.
		assertEquals(1, search.getItemCount());
		// a search that finds nothing leaves nothing to step back to
		click(find(obtree, ">"));
		onEdt(() -> search.getEditor().setItem("Nothing"));
		click(find(obtree, "Search"));
		onEdt(() -> find(obtree, "<").doClick());
	}

	/**
	 * The order chosen on the ontology node sorts both its contexts and their terms; choosing it
	 * from a context node changes the order of the contexts too.
	 */
	@Test
	public void orderAsSortsContextsAndTerms() throws Exception {
		menu(path(onto), "Ascending order");
		assertEquals("[Bikes, Vehicles]", children(path(onto)));
		assertEquals("[Car, Engine, Wheel]", children(path(onto, "Vehicles")));
		assertTrue(message(frame).contains("Tree representing is set as Ascending order"));
		menu(path(onto, "Vehicles"), "Descending order");
		assertEquals("[Vehicles, Bikes]", children(path(onto)));
		assertEquals("[Wheel, Engine, Car]", children(path(onto, "Vehicles")));
	}

	@Test
	public void treeSettingsExpandLexonsHideRoleLabelsAndSetAnIcon() throws Exception {
		// The icon is a resource on the class path, read as a file so the file chooser can select
		// it.
		File icon = new File(getClass().getClassLoader().getResource("gif/ok.gif").toURI());
		menu(path(onto), "Tree Settings");
		JDialog settings = dialog(d -> "Ontology Base Tree Settings".equals(d.getTitle()));
		for (String option : new String[] { "Allow expanding all", "Role Labels", "Hide all Role Labels", "Role Icons", "Show one Icon" })
			click(find(settings, option));
		// The second text field takes the role label "has" for a new icon set; its Add button is
		// the last of several buttons with that text, hence the reduce to the last one.
		onEdt(() -> all(settings, JTextField.class).get(1).setText("has"));
		JList sets = all(settings, JList.class).get(1);
		click(all(settings, AbstractButton.class).stream().filter(b -> "Add".equals(b.getText())).reduce((a, b) -> b).get());
		onEdt(() -> sets.setSelectedIndex(0));
		click(find(settings, "Set Icon"));
		choose("Open", icon);
		click(find(settings, "Apply"));
		click(find(settings, "Ok"));

		// With role labels hidden, the lexon node under Car is labelled by its other term only.
		TreePath lexon = path(onto, "Vehicles", "Car", "Wheel");
		assertEquals("file:" + icon.getPath(), iconOf(lexon));
		assertEquals("[Car]", children(lexon));
		// Expanding is allowed to go on, so the lexon node has the term back as a child, which is
		// a leaf.
		assertTrue(((DefaultMutableTreeNode) path(onto, "Vehicles", "Car", "Wheel", "Car").getLastPathComponent()).isLeaf());

		menu(path(onto), "Tree Settings");
		JDialog coRoles = dialog(d -> "Ontology Base Tree Settings".equals(d.getTitle()));
		click(find(coRoles, "Hide Co-Role Only"));
		click(find(coRoles, "Ok"));
		// Hiding only the co-role leaves the role and the other term in the label.
		assertEquals("[Has : Wheel]", children(path(onto, "Vehicles", "Car")));
		menu(path(onto), "Tree Settings");
		JDialog shown = dialog(d -> "Ontology Base Tree Settings".equals(d.getTitle()));
		assertTrue(find(shown, "Hide Co-Role Only").isSelected());
		click(find(shown, "Cancel"));
	}

	/**
	 * Collapsing the context drops its loaded children, so a concept added directly to the
	 * database appears when the context is expanded again.
	 */
	@Test
	public void nodesLoadTheirChildrenWhenFirstExpanded() throws Exception {
		TreePath vehiclesPath = path(onto, "Vehicles");
		DefaultMutableTreeNode context = (DefaultMutableTreeNode) vehiclesPath.getLastPathComponent();
		onEdt(() -> tree().collapsePath(vehiclesPath));
		assertEquals(0, context.getChildCount());
		db.addConcept(new Concept(0, vehicles.getContextID(), "Door", "", ""));
		assertEquals("[Car, Door, Engine, Wheel]", set(path(onto, "Vehicles")));
		TreePath lexon = path(onto, "Vehicles", "Car", "Has/IsOf : Wheel");
		assertTrue(((DefaultMutableTreeNode) lexon.getLastPathComponent()).isLeaf());
		assertEquals("[IsOf/Has : Car]", children(path(onto, "Vehicles", "Wheel")));
	}

	@Test
	public void importFromRdfsPairsStatementsIntoLexons() throws Exception {
		// The relation pairs hasPart with partOf, so statements using the two properties are
		// joined into a single lexon.
		db.addRelation("hasPart", "partOf");
		File rdfs = File.createTempFile("import", ".rdfs");
		rdfs.deleteOnExit();
		Files.write(rdfs.toPath(), ("<?xml version=\"1.0\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:ex=\"http://example.org/cars#\">"
				+ "<rdf:Property rdf:ID=\"hasPart\"/><rdf:Property rdf:ID=\"partOf\"/><rdf:Property rdf:ID=\"madeOf\"/><rdfs:Class rdf:ID=\"Vehicle\"/>"
				+ "<rdfs:Class rdf:ID=\"Wheel\"><ex:partOf rdf:resource=\"#Car\"/></rdfs:Class>"
				+ "<rdfs:Class rdf:ID=\"Car\"><ex:hasPart rdf:resource=\"#Wheel\"/><ex:madeOf rdf:resource=\"#Wheel\"/><rdfs:subClassOf rdf:resource=\"#Vehicle\"/></rdfs:Class>"
				+ "</rdf:RDF>").getBytes("UTF-8"));
		menu(path(onto, "Vehicles"), "Import Lexons From RDFS");
		choose("Open", rdfs);
		// The value typed here becomes the role of the subClassOf statement, shown as "Car is a
		// Vehicle".
		answerInput("DogmaModeler", "is a");
		LexonBuilder builder = (LexonBuilder) dialog(d -> d instanceof LexonBuilder);
		// The second list holds the one lexon the builder offers; it is selected and its roles are
		// reversed before Ok.
		JList built = all(builder, JList.class).get(1);
		assertEquals(1, built.getModel().getSize());
		onEdt(() -> built.setSelectedIndex(0));
		click(find(builder, "Reverse Roles"));
		click(find(builder, "Ok"));
		// The double spaces come from an empty co-role; Vehicle becomes a new concept of the
		// context.
		assertEquals("[Car Has IsOf Wheel, Car is a  Vehicle, Car madeOf  Wheel, Wheel partOf hasPart Car]", lexons(vehicles));
		assertEquals("[Car, Engine, Vehicle, Wheel]", sorted("SELECT term FROM concept WHERE contextid = ?", vehicles.getContextID()));
		assertTrue(message(frame).endsWith("3 lexons were added"));
	}

	@Test
	public void exportWritesTheChosenRolesAsSubClassOf() throws Exception {
		// Given without an extension; the export writes a file with ".rdfs" appended.
		File target = new File(Files.createTempDirectory("export").toFile(), "vehicles");
		menu(path(onto, "Vehicles"), "Export Lexons To RDFS");
		choose("Save", target);
		RoleChooserDialog roles = (RoleChooserDialog) dialog(d -> d instanceof RoleChooserDialog);
		// IsOf is moved to the chosen list, so the Wheel IsOf Car side comes back as Wheel
		// subClassOf Car.
		onEdt(() -> all(roles, JList.class).get(0).setSelectedValue("IsOf", false));
		click(find(roles, ">>"));
		click(find(roles, "Ok"));
		RDFSLexonExtractor extractor = new RDFSLexonExtractor();
		extractor.setRDFDocument(new File(target.getPath() + ".rdfs"));
		List<String> read = new ArrayList<String>();
		for (Object lexon : extractor.getLexons())
			read.add(lexon.toString());
		Collections.sort(read);
		assertEquals("[Car Has Wheel, Wheel subClassOf Car]", read.toString());
	}

	private NewLexonForm newLexon() throws Exception {
		menu(path(onto, "Vehicles", "Car"), "New Lexon...");
		return (NewLexonForm) dialog(d -> d instanceof NewLexonForm);
	}

	private static AbstractButton ok(NewLexonForm strip) {
		// The strip's Ok button is found by its tool tip; null if there is none.
		for (AbstractButton b : all(strip, AbstractButton.class))
			if ("Ok".equals(b.getToolTipText()))
				return b;
		return null;
	}

	/** The tree is rebuilt by several jobs, so it is looked up each time. */
	private JTree tree() {
		return all(all(frame, OBTree.class).get(0), JTree.class).get(0);
	}

	/** Expands from the root along the nodes of the given labels (HTML removed), as a user does. */
	private TreePath path(String... labels) throws Exception {
		// One-element arrays let the lambda run on the event thread replace the path step by step.
		TreePath[] path = { new TreePath(tree().getModel().getRoot()) };
		onEdt(() -> {
			for (String label : labels) {
				// Each level is expanded before its children are read, so nodes that load on
				// expansion have their children.
				tree().expandPath(path[0]);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[0].getLastPathComponent();
				TreePath next = null;
				// If two children share the label, the last one is taken.
				for (int i = 0; i < node.getChildCount(); i++)
					if (text(node.getChildAt(i)).equals(label))
						next = path[0].pathByAddingChild(node.getChildAt(i));
				// Fails with the label that was not found.
				assertNotNull(label, next);
				path[0] = next;
			}
		});
		return path[0];
	}

	private String children(TreePath path) throws Exception {
		// Children in tree order, for checks where the order is part of the result.
		return labels(path).toString();
	}

	/** The children's labels in sorted order, where the database gives no order. */
	private String set(TreePath path) throws Exception {
		// Sorted and without duplicates, so "[Car, Door, Engine, Wheel]" holds whatever order the
		// rows come in.
		return new TreeSet<String>(labels(path)).toString();
	}

	private List<String> labels(TreePath path) throws Exception {
		List<String> texts = new ArrayList<String>();
		onEdt(() -> {
			// Expanded first so lazily loaded children exist; the labels are read on the event
			// thread.
			tree().expandPath(path);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			for (int i = 0; i < node.getChildCount(); i++)
				texts.add(text(node.getChildAt(i)));
		});
		return texts;
	}

	private static String text(Object node) {
		// Removes every HTML tag, leaving the visible text of the label.
		return node.toString().replaceAll("<[^>]*>", "");
	}

	private String selected() {
		TreePath path = tree().getSelectionPath();
		// Reads as "context/term"; it needs a selection at least three levels deep.
		return path.getPathComponent(2) + "/" + path.getLastPathComponent();
	}

	private String iconOf(TreePath path) throws Exception {
		String[] description = new String[1];
		onEdt(() -> {
			JTree tree = tree();
			// Asks the tree's renderer for the node's label and reads the description of its image
			// icon.
			JLabel cell = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, path.getLastPathComponent(), false, false, false, 0, false);
			description[0] = ((javax.swing.ImageIcon) cell.getIcon()).getDescription();
		});
		return description[0];
	}

	/** Right-clicks the node and clicks the item of the popup menu that opens. */
	private void menu(TreePath path, String item) throws Exception {
		onEdt(() -> {
			JTree tree = tree();
			// Scrolled into view so the path has bounds to aim the press at.
			tree.scrollPathToVisible(path);
			Rectangle r = tree.getPathBounds(path);
			// The press lands 5 pixels inside the left edge, halfway down the row, with the popup
			// trigger set.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
		});
		// Clicked outside the event thread wait, as an item may open a modal dialog.
		click(popupItem(item));
	}

	private static void answer(String message, String button) throws Exception {
		// The dialog must hold an option pane whose message equals the text exactly.
		JDialog d = dialog(w -> !all(w, JOptionPane.class).isEmpty()
				&& message.equals(all(w, JOptionPane.class).get(0).getMessage()));
		click(find(d, button));
	}

	private static void answerInput(String title, String value) throws Exception {
		// Matched by title and by holding an option pane, so other dialogs with the same title are
		// passed over.
		JDialog d = dialog(w -> title.equals(w.getTitle()) && !all(w, JOptionPane.class).isEmpty());
		onEdt(() -> all(d, JTextField.class).get(0).setText(value));
		click(find(d, "OK"));
	}

	private static String lexons(IContext context) throws Exception {
		// Each lexon comes back as its four columns joined by single spaces, so an empty role
		// leaves two spaces.
		return sorted("SELECT term1 || ' ' || role1 || ' ' || role2 || ' ' || term2 FROM lexon WHERE contextid = ?", "" + context.getContextID());
	}

	/** The rows of the query, sorted. */
	private static String sorted(String sql, Object... values) throws Exception {
		List<String> rows = rows(sql, values);
		// Sorted, because the query gives no order.
		Collections.sort(rows);
		return rows.toString();
	}
}
