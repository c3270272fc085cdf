/*
 * Drives a freshly started main window through its menu bar, its tree's right-click popups and its
 * dialog buttons, using the static helpers of Gui. After each job it checks two things: the
 * window's status message and tree nodes, and the rows that the job left in the database, read
 * back over a separate JDBC connection. Tests that open an existing base seed its rows with sql
 * before calling start. After each test disposeAll runs, so every test builds its own window.
 * Results that appear later are polled with await, and Swing calls are wrapped in onEdt.
 */
package vub.starlab.dogmamodeler.obwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vub.starlab.dogmamodeler.Gui;
import vub.starlab.dogmamodeler.MyDM;

/**
 * The ontology base jobs of the main window: open, reopen and close a base, create a base,
 * contexts and terms, and their properties, each run through the window's menus, the tree's popup
 * menus and the dialogs' own buttons against the local database.
 */
public class OntologyBaseJobsTest {
	/**
	 * Opened once for the class with the same modeler login that the dialogs type. It is used to
	 * seed rows before a window starts and to read back what the window wrote.
	 */
	private static Connection db;
	/**
	 * Set by start; tree, root, node, button and popup all read it, so they work only after start
	 * has run in the current test.
	 */
	private MyDM frame;

	@BeforeClass
	public static void connect() throws Exception {
		db = DriverManager.getConnection(URL, "modeler", "modeler");
	}

	@AfterClass
	public static void disconnect() throws Exception {
		db.close();
	}

	@After
	public void close() throws Exception {
		disposeAll();
	}

	@Test
	public void openFromServerCloseAndReopenFromRecent() throws Exception {
		// nanoTime makes the ontology name unique for each run, because the tests delete none of
		// the rows they create.
		String onto = "Open" + System.nanoTime();
		sql("INSERT INTO ontology (ontoname, status, documentation, defaultnlanguage) VALUES (?, 'draft', '', 'English')", onto);
		// The statement bumps the counter in UniqueIds and uses the returned value as the new
		// context's id, all in one statement. It then inserts a single context, Ctx, so the opened
		// tree has a node(0, 0) to check.
		sql("WITH id AS (UPDATE UniqueIds SET contextid = contextid + 1 RETURNING contextid) "
				+ "INSERT INTO context (contextid, contextname, ontoname) SELECT contextid, 'Ctx', ? FROM id", onto);
		start();

		click(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		chooseOntology(onto);
		await(() -> message(frame).contains("Ontology Base \"" + onto + "\" is opened"));
		// Once opened, the root's label carries the server URL; closing turns it back to "not
		// connected" and leaves no children.
		assertEquals("OntologyBase (" + URL + ")", root().toString());
		assertEquals(onto, node(0).toString());
		assertEquals("Ctx", node(0, 0).toString());

		onEdt(() -> button("Close Ontology Base").doClick());
		assertEquals("OntologyBase (not connected)", root().toString());
		assertEquals(0, root().getChildCount());
		assertTrue(message(frame).endsWith("Ontology Base is closed"));

		// After the close, the server is listed under Recently Opened. Clicking its first item
		// leads straight to the ontology choice with no login dialog, as the next calls show.
		JMenu recent = (JMenu) button("Recently Opened Ontology Bases");
		assertEquals(URL, recent.getItem(0).getText());
		click(recent.getItem(0));
		chooseOntology(onto);
		await(() -> root().getChildCount() == 1);
		assertEquals(onto, node(0).toString());

		// the login typed for a known server is the one used, and a failed login keeps the closed tree
		onEdt(() -> button("Close Ontology Base").doClick());
		click(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "wrong");
		await(() -> message(frame).contains("Error : "));
		assertEquals("OntologyBase (not connected)", root().toString());
		click(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		chooseOntology(onto);
		await(() -> root().getChildCount() == 1);
	}

	@Test
	public void createBaseContextsAndTheirProperties() throws Exception {
		String onto = "New" + System.nanoTime();
		start();
		// In Database creates a new base. After the login, its form is the dialog with the empty
		// title.
		click(button("In Database"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		JDialog form = dialog("");
		onEdt(() -> {
			field(form, 0).setText(onto);
			field(form, 2).setText("draft");
			all(form, JTextPane.class).get(0).setText("about cars");
			all(form, JComboBox.class).get(0).setSelectedItem("Dutch");
			find(form, "Ok").doClick();
		});
		await(() -> message(frame).contains("Ontology Base \"" + onto + "\" is opened"));
		assertTrue(message(frame).contains("New Ontology base \"" + onto + "\" is created"));
		assertEquals(onto, node(0).toString());
		// The expected value joins the columns with |. Contributor and owner come out as dm rather
		// than the modeler login that was typed, while status, documentation and language are the
		// values the form set.
		assertEquals("dm|dm|draft|about cars|Dutch", row("SELECT contributorusername, ownerusername, status, documentation, defaultnlanguage FROM ontology WHERE ontoname = ?", onto));

		// a context from the menu, one from the ontology node's popup, then the same name again
		click(button("Create New Context"));
		newContext("Cars", "vehicles");
		popup(node(0), "New Context...");
		newContext("Roads", "");
		popup(node(0), "New Context...");
		// A second Cars in the same ontology is refused with an Error status. The table still
		// holds exactly the two contexts, both with deployflag f.
		newContext("Cars", "again");
		await(() -> message(frame).endsWith("Error : context with this label is already already exists in ontologybase=" + onto));
		assertEquals(List.of("Cars|vehicles|f", "Roads||f"), rows("SELECT contextname, documentation, deployflag FROM context WHERE ontoname = ? ORDER BY contextname", onto));
		assertEquals(2, node(0).getChildCount());
		assertEquals("Roads", node(0, 1).toString());

		popup(node(0, 0), "Context Properties");
		JDialog properties = dialog("Context Properties");
		onEdt(() -> {
			all(properties, JTextPane.class).get(0).setText("motor vehicles");
			// Deployed flips the context's deployflag from f to t, as the row check below shows.
			find(properties, "Deployed").doClick();
			find(properties, "Ok").doClick();
		});
		await(() -> message(frame).endsWith("Properties are succesfully updated"));
		assertEquals("motor vehicles|t", row("SELECT documentation, deployflag FROM context WHERE ontoname = ? AND contextname = 'Cars'", onto));

		popup(node(0), "OntologyBase Properties");
		JDialog ontology = dialog("Ontology Properties");
		onEdt(() -> {
			// In the properties dialog the name field is read-only; only status and documentation
			// are changed and then checked.
			assertFalse(field(ontology, 0).isEditable());
			field(ontology, 2).setText("final");
			all(ontology, JTextPane.class).get(0).setText("cars and roads");
			find(ontology, "Ok").doClick();
		});
		// Waiting for the dialog to close as well keeps the row read from running before the Ok
		// has finished.
		await(() -> !ontology.isShowing() && message(frame).endsWith("Properties are succesfully updated"));
		assertEquals("final|cars and roads", row("SELECT status, documentation FROM ontology WHERE ontoname = ?", onto));
	}

	@Test
	public void createTermEditItsTranslationsAndDeleteIt() throws Exception {
		String onto = "Terms" + System.nanoTime();
		sql("INSERT INTO ontology (ontoname, status, documentation, defaultnlanguage) VALUES (?, 'draft', '', 'English')", onto);
		start();
		click(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		chooseOntology(onto);
		await(() -> root().getChildCount() == 1);
		popup(node(0), "New Context...");
		newContext("Garage", "");
		await(() -> node(0).getChildCount() == 1);

		popup(node(0, 0), "Create new Term in Garage");
		JDialog term = dialog("New Term");
		onEdt(() -> {
			field(term, 0).setText("Car");
			// Field 1 holds the namespace, as the concept row check shows.
			field(term, 1).setText("http://cars.example/");
			all(term, JTextArea.class).get(0).setText("a road vehicle");
			find(term, "Ok").doClick();
		});
		await(() -> node(0, 0).getChildCount() == 1);
		assertEquals("Car", node(0, 0, 0).toString());
		onEdt(() -> tree().expandRow(2));
		// The id comes back as text and is pasted straight into the later queries.
		String id = row("SELECT conceptid FROM concept WHERE term = 'Car' AND contextid = (SELECT contextid FROM context WHERE ontoname = ?)", onto);
		assertEquals("http://cars.example/|a road vehicle", row("SELECT namespace, gloss FROM concept WHERE conceptid = " + id));
		// Creating a term also writes one multilexicalization row in the base's default language,
		// English, with the same term and gloss.
		assertEquals(List.of("English|Car|a road vehicle"), rows("SELECT nlanguage, term, gloss FROM multilexicalization WHERE conceptid = " + id));

		popup(node(0, 0, 0), "Term Properties");
		JDialog properties = dialog("Term Properties");
		onEdt(() -> {
			assertFalse(field(properties, 0).isEditable());
			all(properties, JTextArea.class).get(0).setText("a motor car");
			// Tab 1 holds the translations. Choosing French there prefills the language field of
			// the Language Definition dialog that Add... opens.
			all(properties, JTabbedPane.class).get(0).setSelectedIndex(1);
			all(properties, JComboBox.class).get(0).setSelectedItem("French");
		});
		click(find(properties, "Add..."));
		JDialog translation = dialog("Language Definition");
		onEdt(() -> {
			assertEquals("French", field(translation, 0).getText());
			field(translation, 1).setText("Voiture");
			all(translation, JTextArea.class).get(0).setText("une automobile");
			find(translation, "Ok").doClick();
		});
		await(() -> !translation.isShowing());
		onEdt(() -> find(properties, "Ok").doClick());
		// Polls after the properties Ok until a French row shows up, before comparing the full
		// list.
		await(() -> rows("SELECT nlanguage FROM multilexicalization WHERE conceptid = " + id).contains("French"));
		assertEquals(List.of("English|Car|a road vehicle", "French|Voiture|une automobile"),
				rows("SELECT nlanguage, term, gloss FROM multilexicalization WHERE conceptid = " + id + " ORDER BY nlanguage"));
		// The new gloss changes the concept row, while the English multilexicalization row keeps
		// "a road vehicle", as the assert above shows.
		assertEquals("a motor car", row("SELECT gloss FROM concept WHERE conceptid = " + id));

		popup(node(0, 0, 0), "Delete Term");
		await(() -> message(frame).contains("Term \"Car\" is succesfully deleted"));
		// Delete Term removes the concept row and every multilexicalization row for that id.
		assertEquals(List.of(), rows("SELECT term FROM concept WHERE conceptid = " + id));
		assertEquals(List.of(), rows("SELECT term FROM multilexicalization WHERE conceptid = " + id));
		await(() -> root().getChildCount() == 1);
		onEdt(() -> tree().expandRow(2));
		assertEquals(0, node(0, 0).getChildCount());
	}

	private void start() throws Exception {
		frame = Gui.start();
	}

	/** The connection dialog: Ok on the values it starts with, the local connection, after the password is typed. */
	private static void connectTo(JDialog dialog, String password) throws Exception {
		onEdt(() -> {
			// The server combo and field 1 both start on URL; the password goes into field 3.
			assertEquals(URL, all(dialog, JComboBox.class).get(0).getSelectedItem().toString());
			assertEquals(URL, field(dialog, 1).getText());
			field(dialog, 3).setText(password);
			find(dialog, "Ok").doClick();
		});
	}

	private static void newContext(String name, String description) throws Exception {
		JDialog form = dialog("Create New Context");
		onEdt(() -> {
			field(form, 0).setText(name);
			all(form, JTextPane.class).get(0).setText(description);
			find(form, "Ok").doClick();
		});
		// Returns once the form has stopped showing, even when the name is refused; the duplicate
		// Cars case then waits for the error message.
		await(() -> !form.isShowing());
	}

	/** Right-clicks the node's row in the tree and starts the popup item of that text. */
	private void popup(TreeNode node, String item) throws Exception {
		onEdt(() -> {
			JTree tree = tree();
			// getPathBounds gives null for a node under a collapsed parent, so the node's row must
			// be visible or r.x throws. The press goes 5 pixels inside that row as button 3, with
			// the popup-trigger flag set to true.
			Rectangle r = tree.getPathBounds(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) node).getPath()));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		click(popupItem(item));
	}

	private JTree tree() {
		// Takes the first JTree found inside the frame's first OBTree.
		return all(all(frame, OBTree.class).get(0), JTree.class).get(0);
	}

	private DefaultMutableTreeNode root() {
		return (DefaultMutableTreeNode) tree().getModel().getRoot();
	}

	/**
	 * Follows child indices down from the root. node() is the root itself; node(0, 1) is the
	 * second child of the first ontology.
	 */
	private DefaultMutableTreeNode node(int... indices) {
		TreeNode n = root();
		for (int i : indices)
			n = n.getChildAt(i);
		return (DefaultMutableTreeNode) n;
	}

	private AbstractButton button(String text) {
		// Looks up menus and menu items by their text in the frame's menu bar only.
		return find(frame.getJMenuBar(), text);
	}

	private static JTextField field(Container root, int index) {
		return all(root, JTextField.class).get(index);
	}

	/**
	 * Binds value to the single ? and runs the statement, closing it afterwards.
	 */
	private static void sql(String statement, String value) throws Exception {
		try (PreparedStatement s = db.prepareStatement(statement)) {
			s.setString(1, value);
			s.execute();
		}
	}
}
