/*
 * Drives the commitment jobs of the main window against a database ontology base built once for
 * the class. The base is a fresh ontology with one context, Shop, holding three concepts and two
 * lexons: one plain owns relation and one isa subsumption. Each test calls start, which opens that
 * base as a user would. It then builds commitments by dropping lexons taken from the ontology base
 * tree onto the diagram. Finally it checks the graph cells, the ORM-ML text, the saved files and
 * database rows, and the commitment library tree. The settings file is read before the class and
 * written back after it, and every window is disposed after each test.
 */
package vub.starlab.dogmamodeler.dmgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jgraph.graph.GraphConstants;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.commitmentlibrary.commitments.CLTree;
import vub.starlab.commitmentlibrary.commitments.FileNode;
import vub.starlab.dogmamodeler.Gui;
import vub.starlab.dogmamodeler.MyDM;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.obwindow.LexonNode;
import vub.starlab.dogmamodeler.obwindow.OBTree;

/**
 * The commitment jobs of the main window under a display: new, close, save, load, the commitment
 * library and dropping onto the diagram. Each run uses an ontology base of its own.
 */
public class CommitmentJobsTest {
	private static final File SETTINGS = new File("dmsettings.xml");
	private static byte[] saved;
	private static String onto;
	private static DBAPIExtended db;
	private MyDM frame;
	private DMGraph graph;

	@BeforeClass
	public static void base() throws Exception {
		// Unlike MyDMTest, this class needs the settings file to exist already, or readAllBytes
		// throws and the class fails before any test.
		saved = Files.readAllBytes(SETTINGS.toPath());
		db = new DBAPIExtended("org.postgresql.Driver", URL, "modeler", "modeler");
		// The nanoTime suffix gives each run an ontology of its own, so rows saved by earlier runs
		// never enter checks such as the one-row count.
		onto = "Jobs" + System.nanoTime();
		db.addNewOntology(onto, "me", "me", "draft", "", "English");
		// The context's id is needed to attach the concepts and lexons to it.
		int shop = db.addContextInOntology("Shop", onto, false, "").getContextID();
		for (String term : new String[] { "Person", "Car", "Employee" })
			db.addConcept(new Concept(0, shop, term, "", term + " gloss"));
		db.addLexon("Person", "owns", "owned_by", "Car", shop);
		// isa links Employee to Person; the diagram draws it as a subtype connector rather than a
		// relation.
		db.addLexon("Employee", "isa", "types", "Person", shop);
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		// No delete branch is needed here, because base has already required the file to exist.
		Files.write(SETTINGS.toPath(), saved);
	}

	@After
	public void close() throws Exception {
		disposeAll();
	}

	@Test
	public void newCommitmentTakesTheChosenContextAndTitle() throws Exception {
		start();
		newCommitment("Sales");
		assertEquals("Sales", graph.getCommitmentTitle());
		assertEquals("Shop", graph.getCommitmentContext());
		// The base URL of a commitment is the server URL joined to the ontology name with a slash.
		assertEquals(URL + "/" + onto, graph.getCommitmentOBURL());
		assertEquals(0, graph.getRoots().length);
		assertTrue(graph.getORMML(), graph.getORMML().contains("Sales"));
	}

	@Test
	public void droppedLexonsBecomeObjectTypesWithARelationOrASubtype() throws Exception {
		start();
		newCommitment("Sales");
		dropLexon("Person", "owns", 64, 64);
		// Dropping Person owns Car adds both terms as object types, in that order, plus one
		// relation.
		assertEquals(List.of("Person", "Car"), objects());
		RelationCell rel = cells(graph, RelationCell.class).get(0);
		// The left role's id is the title followed by ":1".
		assertEquals("Sales:1", rel.getLeftRoleID());
		assertTrue(graph.getORMML(), graph.getORMML().contains("Role='owns'"));
		// Person is already on the diagram, so only Employee is added, and the isa lexon becomes a
		// subtype connector while the relation count stays 1.
		dropLexon("Employee", "isa", 64, 300);
		assertEquals(List.of("Person", "Car", "Employee"), objects());
		assertEquals(1, cells(graph, SubTypeConnector.class).size());
		assertTrue(graph.getORMML(), graph.getORMML().contains("<Subtype"));
		assertEquals(1, cells(graph, RelationCell.class).size());
		assertTrue(graph.isModified());
	}

	@Test
	public void aOneLetterTitleIsRefusedAndTheSettingsDialogStaysOpen() throws Exception {
		start();
		click(button("New Commitment"));
		JDialog choice = dialog("DogmaModeler");
		onEdt(() -> find(choice, "OK").doClick());
		JDialog settings = dialog("Graph Settings");
		onEdt(() -> setTitle(settings, "X"));
		click(find(settings, "Ok"));
		JDialog refused = dialog("Message");
		// The message text is matched exactly, spelling included.
		assertEquals("Please, type correctly the name of the comitment", all(refused, JOptionPane.class).get(0).getMessage());
		onEdt(() -> find(refused, "OK").doClick());
		// After the refusal is dismissed the settings dialog is still showing, so a second, valid
		// title can be entered in the same dialog.
		assertTrue(settings.isShowing());
		onEdt(() -> {
			setTitle(settings, "Sales");
			find(settings, "Ok").doClick();
		});
		assertFalse(settings.isShowing());
		assertEquals("Sales", graph.getCommitmentTitle());
	}

	@Test
	public void closingAModifiedCommitmentAsksToSaveIt() throws Exception {
		start();
		newCommitment("Sales");
		dropLexon("Person", "owns", 64, 64);
		click(button("Close Commitment"));
		JDialog question = dialog("DogmaModeler");
		// Cancel, and closing the question window below, both leave the diagram and its modified
		// flag unchanged.
		onEdt(() -> find(question, "Cancel").doClick());
		assertEquals(List.of("Person", "Car"), objects());
		assertEquals("Sales", graph.getCommitmentTitle());
		click(button("Close Commitment"));
		JDialog dismissed = dialog("DogmaModeler");
		onEdt(() -> dismissed.dispatchEvent(new WindowEvent(dismissed, WindowEvent.WINDOW_CLOSING)));
		assertEquals(List.of("Person", "Car"), objects());
		assertTrue(graph.isModified());

		File dir = Files.createTempDirectory("close").toFile();
		click(button("Close Commitment"));
		JDialog again = dialog("DogmaModeler");
		onEdt(() -> find(again, "Yes").doClick());
		// The file name is given without an extension; the save writes both sales.ormml and
		// sales.ormgs from it and then clears the diagram.
		choose("Save", new File(dir, "sales"));
		assertEquals(0, graph.getRoots().length);
		assertFalse(graph.isModified());
		assertTrue(read(new File(dir, "sales.ormml")).contains("Name=\"Person\""));
		assertTrue(new File(dir, "sales.ormgs").exists());
	}

	@Test
	public void saveToFileWritesBothFilesAndASecondSaveWritesThemAgain() throws Exception {
		start();
		newCommitment("Sales");
		dropLexon("Person", "owns", 64, 64);
		File dir = Files.createTempDirectory("save").toFile();
		saveToFile(new File(dir, "sales"));
		String ormml = read(new File(dir, "sales.ormml"));
		// The ORM-ML file points to the graph settings file by its full path.
		assertTrue(ormml, ormml.contains("<import_ORMGS href='" + new File(dir, "sales.ormgs").getPath() + "'"));
		assertTrue(ormml, ormml.contains("Object='Person' Role='owns'"));
		assertTrue(read(new File(dir, "sales.ormgs")).contains("Person"));
		assertFalse(graph.isModified());

		dropLexon("Employee", "isa", 64, 300);
		// The second save opens no file chooser; it writes the same two files again, and the
		// directory still holds exactly two files.
		onEdt(() -> button("Save to File").doClick());
		assertTrue(read(new File(dir, "sales.ormml")).contains("Name=\"Employee\""));
		assertTrue(read(new File(dir, "sales.ormgs")).contains("Employee"));
		assertEquals(2, dir.list().length);
	}

	@Test
	public void saveToDatabaseWritesARowAndOverwritesItWhenAsked() throws Exception {
		start();
		newCommitment("Sales");
		dropLexon("Person", "owns", 64, 64);
		onEdt(() -> button("Save to Database").doClick());
		assertTrue(message(frame).contains("Commitment has been succesfully saved"));
		Commitment row = row("Sales");
		assertEquals("Shop", row.getContextName());
		assertTrue(row.getORMML(), row.getORMML().contains("Object=\"Person\" Role=\"owns\""));
		assertTrue(row.getORMGS().contains("Person"));
		assertFalse(graph.isModified());
		// A commitment saved to the database also shows up in the commitment library.
		assertTrue(libraryNodes().contains("Sales"));

		dropLexon("Employee", "isa", 64, 300);
		click(button("Save to Database"));
		// Saving the same title again asks first; OK replaces the row, so the ontology still holds
		// one commitment.
		JDialog overwrite = dialog("DogmaModeler");
		onEdt(() -> find(overwrite, "OK").doClick());
		assertTrue(row("Sales").getORMML().contains("Employee"));
		assertEquals(1, db.getCommitmentsInOntology(onto).size());
	}

	@Test
	public void theBasesLibraryListsItsCommitmentsWhichLockDeleteAndDropOntoTheDiagram() throws Exception {
		start();
		newCommitment("Stock");
		dropLexon("Person", "owns", 64, 64);
		onEdt(() -> button("Save to Database").doClick());
		// The commitment was just saved, so closing it here expects no question.
		onEdt(() -> button("Close Commitment").doClick());
		// Opening the base again reloads the library, whose root names the server.
		openBase();
		assertEquals("Commitments Library (" + URL + ")", library().getModel().getRoot().toString());
		// Row 0 of the tree is the root, so child i sits at row i + 1; a missing name gives -1 + 1
		// = 0, which the next check rejects.
		int at = libraryNodes().indexOf("Stock") + 1;
		assertTrue(at > 0);

		select(library(), at);
		// Dropping the selected library node's user object onto the diagram brings up a chooser,
		// where Open replaces the diagram with the stored commitment.
		drop(graph, ((DefaultMutableTreeNode) library().getSelectionPath().getLastPathComponent()).getUserObject(), new Point(10, 10));
		JDialog chooser = dialog("DogmaModeler");
		onEdt(() -> find(chooser, "Open").doClick());
		assertEquals(List.of("Person", "Car"), objects());
		assertEquals("Stock", graph.getCommitmentTitle());
		// Opening from the database leaves no dmtemp.xml in the working directory.
		assertFalse(new File("dmtemp.xml").exists());

		// The same popup item toggles the lock; while the row is locked, the delete is refused
		// with a message and the node stays.
		libraryMenu(at, "Set commitment \"Stock\" locked");
		assertTrue(row("Stock").isLocked());
		libraryMenu(at, "Delete Commitment");
		JDialog sure = dialog("Select an Option");
		onEdt(() -> find(sure, "Yes").doClick());
		assertTrue(message(frame), message(frame).contains("locked"));
		assertTrue(libraryNodes().contains("Stock"));
		libraryMenu(at, "Set commitment \"Stock\" locked");
		assertFalse(row("Stock").isLocked());
		libraryMenu(at, "Delete Commitment");
		JDialog sure2 = dialog("Select an Option");
		onEdt(() -> find(sure2, "Yes").doClick());
		// Once unlocked, the delete removes both the database row and the library node.
		assertNull(row("Stock"));
		assertFalse(libraryNodes().contains("Stock"));
	}

	@Test
	public void fromFileOpensAddsInTheChosenColourAndComposesWithThePatterns() throws Exception {
		start();
		File dir = Files.createTempDirectory("load").toFile();
		File sales = commitmentFile(dir, "Sales", "Person", "owns");
		File staff = commitmentFile(dir, "Staff", "Employee", "isa");

		load(sales, "Open");
		assertEquals(List.of("Person", "Car"), objects());
		assertEquals("Sales", graph.getCommitmentTitle());
		// A commitment just loaded from a file counts as unmodified.
		assertFalse(graph.isModified());

		click(loadMenu("From File"));
		choose("Open", staff);
		JDialog add = dialog("DogmaModeler");
		// With a commitment open, loading another asks how; the swatch with background (51, 102,
		// 255) is chosen, and Add then merges the file's cells in that colour.
		onEdt(() -> {
			for (AbstractButton swatch : all(add, AbstractButton.class))
				if (new Color(51, 102, 255).equals(swatch.getBackground()))
					swatch.doClick();
			find(add, "Add").doClick();
		});
		assertEquals(List.of("Person", "Car", "Employee"), objects());
		assertEquals(1, cells(graph, SubTypeConnector.class).size());
		// Employee is the third object type, after Person and Car from the first file.
		ObjectTypeCell employee = cells(graph, ObjectTypeCell.class).get(2);
		assertEquals(new Color(51, 102, 255), GraphConstants.getBackground(graph.getModel().getAttributes(employee)));
		assertTrue(graph.isModified());

		click(button("Close Commitment"));
		JDialog question = dialog("DogmaModeler");
		// No discards the changes, so Sales can be opened fresh.
		onEdt(() -> find(question, "No").doClick());
		load(sales, "Open");
		click(loadMenu("From File"));
		choose("Open", staff);
		JDialog compose = dialog("DogmaModeler");
		// Compose with every pattern box ticked records Staff as one subcommitment, and still
		// merges the object types as Add did.
		onEdt(() -> {
			for (JCheckBox pattern : all(compose, JCheckBox.class))
				pattern.setSelected(true);
			find(compose, "Compose").doClick();
		});
		assertEquals(List.of("Person", "Car", "Employee"), objects());
		assertEquals(1, graph.getCommitment().getSubCommitments().size());
		assertTrue(graph.getORMML(), graph.getORMML().contains("<Subcommitment"));
	}

	@Test
	public void aDirectoryLibraryShowsEachFilesConceptsAndRulesAndDropsTheFile() throws Exception {
		start();
		File dir = Files.createTempDirectory("library#").toFile();
		commitmentFile(dir, "Sales", "Person", "owns");
		click(loadMenu("From Directory"));
		choose("Open", dir);
		// The root label shows the directory path exactly as given, "#" included.
		assertEquals("Commitments Library (" + dir + ")", library().getModel().getRoot().toString());
		// The single file is listed under its commitment title, without the extension.
		assertEquals("[Sales]", libraryNodes().toString());
		// Row 1 is the file's node; expanding it exposes Concepts then Rules, and under Person the
		// lexon shows its two roles joined by a slash.
		onEdt(() -> library().expandRow(1));
		DefaultMutableTreeNode file = (DefaultMutableTreeNode) library().getPathForRow(1).getLastPathComponent();
		assertTrue(file.getUserObject() instanceof FileNode);
		assertEquals("Concepts", file.getChildAt(0).toString());
		assertEquals("Rules", file.getChildAt(1).toString());
		TreeNode person = file.getChildAt(0).getChildAt(0);
		assertEquals("Person", person.toString());
		assertTrue(person.getChildAt(0).toString(), person.getChildAt(0).toString().contains("owns/owned_by"));

		select(library(), 1);
		drop(graph, file.getUserObject(), new Point(10, 10));
		JDialog chooser = dialog("DogmaModeler");
		onEdt(() -> find(chooser, "Open").doClick());
		assertEquals(List.of("Person", "Car"), objects());
		assertEquals(1, cells(graph, RelationCell.class).size());
		assertEquals("Sales", graph.getCommitmentTitle());
	}

	// ---------------------------------------------------------------- helpers

	private void start() throws Exception {
		frame = Gui.start();
		// Every test gets the window's diagram and starts with this run's base already open.
		graph = all(frame, DMGraph.class).get(0);
		openBase();
	}

	/** Opens this run's base through the recently opened server, as a user picks it. */
	private void openBase() throws Exception {
		// The recently opened menu item labelled with the server URL is clicked, then this run's
		// ontology is picked.
		click(button(URL));
		chooseOntology(onto);
	}

	/** Saves a new commitment holding the lexon to a file of the directory and closes it, unasked. */
	private File commitmentFile(File dir, String title, String term, String role) throws Exception {
		// The diagram is unmodified right after saving, so closing it asks nothing.
		newCommitment(title);
		dropLexon(term, role, 64, 64);
		saveToFile(new File(dir, title));
		onEdt(() -> button("Close Commitment").doClick());
		// saveToFile gets the name without an extension; the returned file is the ORM-ML one
		// written from it.
		return new File(dir, title + ".ormml");
	}

	private void load(File file, String choice) throws Exception {
		click(loadMenu("From File"));
		choose("Open", file);
		JDialog chooser = dialog("DogmaModeler");
		// choice names the button to press in the chooser, for example "Open".
		onEdt(() -> find(chooser, choice).doClick());
	}

	private Commitment row(String name) throws Exception {
		// Looks through every commitment of the ontology by name and gives null when none matches,
		// as after a delete.
		for (Object c : db.getCommitmentsInOntology(onto))
			if (((Commitment) c).getName().equals(name))
				return (Commitment) c;
		return null;
	}

	private JTree library() {
		return all(all(frame, CLTree.class).get(0), JTree.class).get(0);
	}

	private List<String> libraryNodes() {
		List<String> names = new ArrayList<String>();
		Object root = library().getModel().getRoot();
		// Only the root's direct children are listed, by their text.
		for (int i = 0; i < library().getModel().getChildCount(root); i++)
			names.add(library().getModel().getChild(root, i).toString());
		return names;
	}

	private static void select(JTree tree, int row) throws Exception {
		onEdt(() -> tree.setSelectionRow(row));
	}

	/** Right-clicks the library's row and clicks the popup item. */
	private void libraryMenu(int row, String item) throws Exception {
		JTree tree = library();
		onEdt(() -> {
			// The press lands 5 pixels inside the row's bounds with popupTrigger set to true,
			// which opens the library's popup menu for popupItem to search.
			Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		click(popupItem(item));
	}

	private void newCommitment(String title) throws Exception {
		click(button("New Commitment"));
		JDialog choice = dialog("DogmaModeler");
		onEdt(() -> {
			// The first context is chosen; Shop is the only one in this run's ontology.
			all(choice, JComboBox.class).get(0).setSelectedItem(all(choice, JComboBox.class).get(0).getItemAt(0));
			find(choice, "OK").doClick();
		});
		JDialog settings = dialog("Graph Settings");
		onEdt(() -> {
			setTitle(settings, title);
			find(settings, "Ok").doClick();
		});
	}

	private static void setTitle(JDialog settings, String title) {
		// Each row whose first column ends in "Title" gets the new value in its second column.
		JTable table = all(settings, JTable.class).get(0);
		for (int r = 0; r < table.getRowCount(); r++)
			if (table.getValueAt(r, 0).toString().endsWith("Title"))
				table.setValueAt(title, r, 1);
	}

	private void saveToFile(File file) throws Exception {
		click(button("Save to File"));
		choose("Save", file);
	}

	/** Drops the lexon under the term's node of the ontology base tree, as its drag would. */
	private void dropLexon(String term, String role, int x, int y) throws Exception {
		JTree tree = all(all(frame, OBTree.class).get(0), JTree.class).get(0);
		// A one-element array lets the event-thread job hand its result back to this thread.
		Object[] lexon = new Object[1];
		onEdt(() -> {
			// The tree is walked from the root through the ontology and Shop to the term,
			// expanding each level before its children are searched.
			DefaultMutableTreeNode node = expand(tree, expand(tree, expand(tree, (DefaultMutableTreeNode) tree.getModel().getRoot(), onto), "Shop"), term);
			for (int i = 0; i < node.getChildCount(); i++) {
				Object o = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
				// Among the term's lexon nodes, the one with the given role is kept; if several
				// match, the last one wins.
				if (o instanceof LexonNode && ((LexonNode) o).getRole().equals(role))
					lexon[0] = ((LexonNode) o).getLexon();
			}
		});
		// The test stops here if the term has no lexon with that role.
		assertNotNull(lexon[0]);
		drop(graph, lexon[0], new Point(x, y));
	}

	/**
	 * Matches children by the text of their user objects, expanding the parent first and then the
	 * match; an unknown label throws an AssertionError naming label and parent.
	 */
	private static DefaultMutableTreeNode expand(JTree tree, DefaultMutableTreeNode parent, String label) {
		tree.expandPath(new TreePath(parent.getPath()));
		for (int i = 0; i < parent.getChildCount(); i++)
			if (String.valueOf(((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject()).equals(label)) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
				tree.expandPath(new TreePath(child.getPath()));
				return child;
			}
		throw new AssertionError("no node " + label + " under " + parent);
	}

	private List<String> objects() {
		List<String> names = new ArrayList<String>();
		// Names come in the order cells returns the object type cells, which the tests compare
		// with the order the terms were dropped.
		for (ObjectTypeCell cell : cells(graph, ObjectTypeCell.class))
			names.add(cell.toString());
		return names;
	}

	private AbstractButton loadMenu(String text) {
		// Finds an item of the Load Commitments submenu.
		return find(button("Load Commitments..."), text);
	}

	private AbstractButton button(String text) {
		// Unlike MyDMTest's button, this searches only the menu bar.
		return find(frame.getJMenuBar(), text);
	}
}
