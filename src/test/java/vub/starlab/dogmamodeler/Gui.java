package vub.starlab.dogmamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;
import vub.starlab.dogmamodeler.settings.TransferableData;

/** The helpers the tests of the main window share: start it, find its parts, drive its dialogs, read the database. */
public class Gui {
	/** The local database, also the first recently opened server of the shipped dmsettings.xml. */
	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/ontologybase";

	/** Starts the program as MyDM.main does and returns its shown window. */
	public static MyDM start() throws Exception {
		MyDM.main(new String[0]);
		MyDM frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof MyDM && f.isShowing())
				frame = (MyDM) f;
		assertNotNull(frame);
		onEdt(() -> { });
		return frame;
	}

	public static void disposeAll() throws Exception {
		for (Window w : Window.getWindows())
			onEdt(w::dispose);
	}

	/** Runs the job on the event thread, then waits for what a closed modal dialog resumes. */
	public static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Clicks later, so that a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		onEdt(() -> { });
	}

	/** Waits until the condition, read on the event thread, holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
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
	public static AbstractButton find(Container root, String text) {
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

	/** The item of a shown popup menu whose text starts with the given text. */
	public static AbstractButton popupItem(String text) {
		AbstractButton b = null;
		for (Window w : Window.getWindows())
			for (JPopupMenu p : all(w, JPopupMenu.class))
				if (p.isShowing() && b == null)
					b = find(p, text);
		assertNotNull(text, b);
		return b;
	}

	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** Waits for a shown dialog whose title starts with the given text. */
	public static JDialog dialog(String title) throws Exception {
		return dialog(d -> String.valueOf(d.getTitle()).startsWith(title));
	}

	/** Waits for a shown dialog that passes the test. */
	public static JDialog dialog(Predicate<JDialog> test) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && test.test((JDialog) w))
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/** Picks the file in the shown file chooser of that title. */
	public static void choose(String title, File file) throws Exception {
		JFileChooser chooser = all(dialog(title), JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Picks the ontology in the shown list of ontology bases. */
	public static void chooseOntology(String onto) throws Exception {
		JDialog chooser = dialog("List of Ontology Bases");
		onEdt(() -> {
			JComboBox<?> list = all(chooser, JComboBox.class).get(0);
			for (int i = 0; i < list.getItemCount(); i++)
				if (list.getItemAt(i).toString().equals(onto))
					list.setSelectedIndex(i);
			find(chooser, "Ok").doClick();
		});
	}

	public static JEditorPane messageBar(MyDM frame) {
		JSplitPane main = (JSplitPane) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		return (JEditorPane) ((JScrollPane) main.getBottomComponent()).getViewport().getView();
	}

	public static String message(MyDM frame) {
		return messageBar(frame).getText().trim();
	}

	public static <T> List<T> cells(DMGraph graph, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Object c : graph.getRoots())
			if (type.isInstance(c))
				found.add(type.cast(c));
		return found;
	}

	/** Hands the graph's drop handler a drop of the given user object at a point, as a drag would. */
	public static void drop(DMGraph graph, Object userObject, Point at) throws Exception {
		Transferable data = new TransferableData(userObject);
		DropTargetDropEvent event = new DropTargetDropEvent(graph.getDropTarget().getDropTargetContext(), at,
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
			public Transferable getTransferable() {
				return data;
			}
		};
		SwingUtilities.invokeLater(() -> graph.drop(event));
		onEdt(() -> { });
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** The rows of a query on the local database, each as its columns joined by "|" (null as ""). */
	public static List<String> rows(String query, Object... values) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection(URL, "modeler", "modeler"); PreparedStatement s = c.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			ResultSet rs = s.executeQuery();
			while (rs.next()) {
				List<String> columns = new ArrayList<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					columns.add(rs.getString(i) == null ? "" : rs.getString(i));
				rows.add(String.join("|", columns));
			}
		}
		return rows;
	}

	/** The one row of a query. */
	public static String row(String query, Object... values) throws Exception {
		List<String> found = rows(query, values);
		assertEquals(query, 1, found.size());
		return found.get(0);
	}
}
