package vub.starlab.dogmamodeler.obwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vub.starlab.dogmamodeler.MyDM;

/**
 * The ontology base jobs of the main window: open, reopen and close a base, create a base,
 * contexts and terms, and their properties, each run through the window's menus, the tree's popup
 * menus and the dialogs' own buttons against the local database.
 */
public class OntologyBaseJobsTest {
	private static final String URL = "jdbc:postgresql://127.0.0.1:5432/ontologybase";
	private static Connection db;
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
		for (Window w : Window.getWindows())
			onEdt(w::dispose);
	}

	@Test
	public void openFromServerCloseAndReopenFromRecent() throws Exception {
		String onto = "Open" + System.nanoTime();
		sql("INSERT INTO ontology (ontoname, status, documentation, defaultnlanguage) VALUES (?, 'draft', '', 'English')", onto);
		sql("WITH id AS (UPDATE UniqueIds SET contextid = contextid + 1 RETURNING contextid) "
				+ "INSERT INTO context (contextid, contextname, ontoname) SELECT contextid, 'Ctx', ? FROM id", onto);
		start();

		later(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		choose(onto);
		await(() -> message().contains("Ontology Base \"" + onto + "\" is opened"));
		assertEquals("OntologyBase (" + URL + ")", root().toString());
		assertEquals(onto, node(0).toString());
		assertEquals("Ctx", node(0, 0).toString());

		onEdt(() -> button("Close Ontology Base").doClick());
		assertEquals("OntologyBase (not connected)", root().toString());
		assertEquals(0, root().getChildCount());
		assertTrue(message().endsWith("Ontology Base is closed"));

		JMenu recent = (JMenu) button("Recently Opened Ontology Bases");
		assertEquals(URL, recent.getItem(0).getText());
		later(recent.getItem(0));
		choose(onto);
		await(() -> root().getChildCount() == 1);
		assertEquals(onto, node(0).toString());

		// the login typed for a known server is the one used, and a failed login keeps the closed tree
		onEdt(() -> button("Close Ontology Base").doClick());
		later(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "wrong");
		await(() -> message().contains("Error : "));
		assertEquals("OntologyBase (not connected)", root().toString());
		later(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		choose(onto);
		await(() -> root().getChildCount() == 1);
	}

	@Test
	public void createBaseContextsAndTheirProperties() throws Exception {
		String onto = "New" + System.nanoTime();
		start();
		later(button("In Database"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		JDialog form = dialog(null);
		onEdt(() -> {
			field(form, 0).setText(onto);
			field(form, 2).setText("draft");
			all(form, JTextPane.class).get(0).setText("about cars");
			all(form, JComboBox.class).get(0).setSelectedItem("Dutch");
			find(form, "Ok").doClick();
		});
		await(() -> message().contains("Ontology Base \"" + onto + "\" is opened"));
		assertTrue(message().contains("New Ontology base \"" + onto + "\" is created"));
		assertEquals(onto, node(0).toString());
		assertEquals("dm|dm|draft|about cars|Dutch", row("SELECT contributorusername, ownerusername, status, documentation, defaultnlanguage FROM ontology WHERE ontoname = ?", onto));

		// a context from the menu, one from the ontology node's popup, then the same name again
		later(button("Create New Context"));
		newContext("Cars", "vehicles");
		popup(node(0), "New Context...");
		newContext("Roads", "");
		popup(node(0), "New Context...");
		newContext("Cars", "again");
		await(() -> message().endsWith("Error : context with this label is already already exists in ontologybase=" + onto));
		assertEquals("Cars|vehicles|f,Roads||f", rows("SELECT contextname, documentation, deployflag FROM context WHERE ontoname = ? ORDER BY contextname", onto));
		assertEquals(2, node(0).getChildCount());
		assertEquals("Roads", node(0, 1).toString());

		popup(node(0, 0), "Context Properties");
		JDialog properties = dialog("Context Properties");
		onEdt(() -> {
			all(properties, JTextPane.class).get(0).setText("motor vehicles");
			find(properties, "Deployed").doClick();
			find(properties, "Ok").doClick();
		});
		await(() -> message().endsWith("Properties are succesfully updated"));
		assertEquals("motor vehicles|t", row("SELECT documentation, deployflag FROM context WHERE ontoname = ? AND contextname = 'Cars'", onto));

		popup(node(0), "OntologyBase Properties");
		JDialog ontology = dialog("Ontology Properties");
		onEdt(() -> {
			assertFalse(field(ontology, 0).isEditable());
			field(ontology, 2).setText("final");
			all(ontology, JTextPane.class).get(0).setText("cars and roads");
			find(ontology, "Ok").doClick();
		});
		await(() -> !ontology.isShowing() && message().endsWith("Properties are succesfully updated"));
		assertEquals("final|cars and roads", row("SELECT status, documentation FROM ontology WHERE ontoname = ?", onto));
	}

	@Test
	public void createTermEditItsTranslationsAndDeleteIt() throws Exception {
		String onto = "Terms" + System.nanoTime();
		sql("INSERT INTO ontology (ontoname, status, documentation, defaultnlanguage) VALUES (?, 'draft', '', 'English')", onto);
		start();
		later(find(button("Open Ontology Base"), "From Server"));
		connectTo(dialog("Connect to Ontology Base"), "modeler");
		choose(onto);
		await(() -> root().getChildCount() == 1);
		popup(node(0), "New Context...");
		newContext("Garage", "");
		await(() -> node(0).getChildCount() == 1);

		popup(node(0, 0), "Create new Term in Garage");
		JDialog term = dialog("New Term");
		onEdt(() -> {
			field(term, 0).setText("Car");
			field(term, 1).setText("http://cars.example/");
			all(term, JTextArea.class).get(0).setText("a road vehicle");
			find(term, "Ok").doClick();
		});
		await(() -> node(0, 0).getChildCount() == 1);
		assertEquals("Car", node(0, 0, 0).toString());
		onEdt(() -> tree().expandRow(2));
		String id = row("SELECT conceptid FROM concept WHERE term = 'Car' AND contextid = (SELECT contextid FROM context WHERE ontoname = ?)", onto);
		assertEquals("http://cars.example/|a road vehicle", row("SELECT namespace, gloss FROM concept WHERE conceptid = " + id));
		assertEquals("English|Car|a road vehicle", rows("SELECT nlanguage, term, gloss FROM multilexicalization WHERE conceptid = " + id));

		popup(node(0, 0, 0), "Term Properties");
		JDialog properties = dialog("Term Properties");
		onEdt(() -> {
			assertFalse(field(properties, 0).isEditable());
			all(properties, JTextArea.class).get(0).setText("a motor car");
			all(properties, JTabbedPane.class).get(0).setSelectedIndex(1);
			all(properties, JComboBox.class).get(0).setSelectedItem("French");
		});
		later(find(properties, "Add..."));
		JDialog translation = dialog("Language Definition");
		onEdt(() -> {
			assertEquals("French", field(translation, 0).getText());
			field(translation, 1).setText("Voiture");
			all(translation, JTextArea.class).get(0).setText("une automobile");
			find(translation, "Ok").doClick();
		});
		await(() -> !translation.isShowing());
		onEdt(() -> find(properties, "Ok").doClick());
		await(() -> rows("SELECT nlanguage FROM multilexicalization WHERE conceptid = " + id).contains("French"));
		assertEquals("English|Car|a road vehicle,French|Voiture|une automobile",
				rows("SELECT nlanguage, term, gloss FROM multilexicalization WHERE conceptid = " + id + " ORDER BY nlanguage"));
		assertEquals("a motor car", row("SELECT gloss FROM concept WHERE conceptid = " + id));

		popup(node(0, 0, 0), "Delete Term");
		await(() -> message().contains("Term \"Car\" is succesfully deleted"));
		assertEquals("", rows("SELECT term FROM concept WHERE conceptid = " + id));
		assertEquals("", rows("SELECT term FROM multilexicalization WHERE conceptid = " + id));
		await(() -> root().getChildCount() == 1);
		onEdt(() -> tree().expandRow(2));
		assertEquals(0, node(0, 0).getChildCount());
	}

	private void start() throws Exception {
		MyDM.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof MyDM && f.isShowing())
				frame = (MyDM) f;
		assertNotNull(frame);
		onEdt(() -> { });
	}

	/** The connection dialog: the stored local connection is picked from its list, then the password typed. */
	private static void connectTo(JDialog dialog, String password) throws Exception {
		onEdt(() -> {
			JComboBox recent = all(dialog, JComboBox.class).get(0);
			for (int i = 0; i < recent.getItemCount(); i++)
				if (recent.getItemAt(i).toString().equals(URL))
					recent.setSelectedIndex(i);
			field(dialog, 3).setText(password);
			find(dialog, "Ok").doClick();
		});
	}

	/** The chooser lists the ontologies of the base; the named one is chosen. */
	private static void choose(String onto) throws Exception {
		JDialog chooser = dialog("List of Ontology Bases");
		onEdt(() -> {
			JComboBox list = all(chooser, JComboBox.class).get(0);
			for (int i = 0; i < list.getItemCount(); i++)
				if (list.getItemAt(i).toString().equals(onto))
					list.setSelectedIndex(i);
			find(chooser, "Ok").doClick();
		});
	}

	private static void newContext(String name, String description) throws Exception {
		JDialog form = dialog("Create New Context");
		onEdt(() -> {
			field(form, 0).setText(name);
			all(form, JTextPane.class).get(0).setText(description);
			find(form, "Ok").doClick();
		});
		await(() -> !form.isShowing());
	}

	/** Right-clicks the node's row in the tree and starts the popup item of that text. */
	private void popup(TreeNode node, String item) throws Exception {
		onEdt(() -> {
			JTree tree = tree();
			Rectangle r = tree.getPathBounds(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) node).getPath()));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		AbstractButton b = null;
		for (Window w : Window.getWindows())
			for (JPopupMenu p : all(w, JPopupMenu.class))
				if (p.isShowing() && b == null)
					b = find(p, item);
		assertNotNull(item, b);
		later(b);
	}

	private static void later(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	private JTree tree() {
		return all(all(frame, OBTree.class).get(0), JTree.class).get(0);
	}

	private DefaultMutableTreeNode root() {
		return (DefaultMutableTreeNode) tree().getModel().getRoot();
	}

	private DefaultMutableTreeNode node(int... indices) {
		TreeNode n = root();
		for (int i : indices)
			n = n.getChildAt(i);
		return (DefaultMutableTreeNode) n;
	}

	private String message() {
		JSplitPane main = (JSplitPane) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		return ((JEditorPane) ((JScrollPane) main.getBottomComponent()).getViewport().getView()).getText().trim();
	}

	private AbstractButton button(String text) {
		return find(frame.getJMenuBar(), text);
	}

	private static JTextField field(Container root, int index) {
		return all(root, JTextField.class).get(index);
	}

	private static void sql(String statement, String value) throws Exception {
		try (PreparedStatement s = db.prepareStatement(statement)) {
			s.setString(1, value);
			s.execute();
		}
	}

	/** The rows of a query, columns joined by "|" and rows by ",". */
	private static String rows(String query, String... values) throws Exception {
		try (PreparedStatement s = db.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++)
				s.setString(i + 1, values[i]);
			ResultSet rs = s.executeQuery();
			List<String> rows = new ArrayList<String>();
			while (rs.next()) {
				List<String> columns = new ArrayList<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					columns.add(rs.getString(i) == null ? "" : rs.getString(i));
				rows.add(String.join("|", columns));
			}
			return String.join(",", rows);
		}
	}

	private static String row(String query, String... values) throws Exception {
		String found = rows(query, values);
		assertFalse(query, found.isEmpty() || found.contains(","));
		return found;
	}

	private static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	/** Waits until the condition, read on the event thread, holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			boolean[] holds = new boolean[1];
			onEdt(() -> {
				try {
					holds[0] = condition.call();
				} catch (Exception e) {
					holds[0] = false;
				}
			});
			if (holds[0])
				return;
			Thread.sleep(100);
		}
		assertTrue("condition not met", false);
	}

	/** First button whose text starts with the given text, menus included. */
	private static AbstractButton find(Container root, String text) {
		if (root instanceof AbstractButton && ((AbstractButton) root).getText() != null
				&& ((AbstractButton) root).getText().startsWith(text))
			return (AbstractButton) root;
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children)
			if (c instanceof Container) {
				AbstractButton b = find((Container) c, text);
				if (b != null)
					return b;
			}
		return null;
	}

	private static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** Waits for a shown dialog whose title starts with the given text (any title for null). */
	private static JDialog dialog(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& (title == null || String.valueOf(((JDialog) w).getTitle()).startsWith(title)))
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}
}
