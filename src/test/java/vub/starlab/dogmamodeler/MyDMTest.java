/*
 * Starts the modeler's main window through Gui.start and checks how it reads and writes
 * dmsettings.xml, which menus, trees and diagram tabs it shows, how it switches look and feel, and
 * how the message bar, validator settings and About dialogs behave. Tests change the settings
 * file, the JVM-wide look and feel and the static ORMMLData.URL_SCHEMA. The class therefore keeps
 * the file's bytes before any test and puts them back after all tests, and resets the rest after
 * each test and after the class. Exit paths go through exits, which turns System.exit into an
 * exception caught around an event-thread job.
 */
package vub.starlab.dogmamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.commitmentlibrary.commitments.CLTree;
import vub.starlab.dogmamodeler.dmgraph.About;
import vub.starlab.dogmamodeler.dmgraph.Modeler;
import vub.starlab.dogmamodeler.obwindow.OBTree;
import vub.starlab.dogmamodeler.settings.DMSettingsParser;
import vub.starlab.validator.ValidatorSettingDialog;

/**
 * The main window's own jobs, started through MyDM.main under a display. dmsettings.xml of the
 * working directory is put back after the class.
 */
public class MyDMTest {
	/**
	 * A relative path, so this is the settings file of the working directory, the one the window
	 * reads at start.
	 */
	private static final File SETTINGS = new File("dmsettings.xml");
	/**
	 * Stays null when no settings file existed before the class ran; restoreSettings then deletes
	 * the file instead of writing it.
	 */
	private static byte[] saved;
	private MyDM frame;

	@BeforeClass
	public static void keepSettings() throws Exception {
		// Read before any test deletes or overwrites the file.
		saved = SETTINGS.exists() ? Files.readAllBytes(SETTINGS.toPath()) : null;
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		if (saved != null)
			Files.write(SETTINGS.toPath(), saved);
		else
			SETTINGS.delete();
		// The look and feel belongs to the whole JVM and the tests switch it to Kunststoff and
		// others, so Metal is set back for whatever runs next.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
	}

	@After
	public void close() throws Exception {
		disposeAll();
		// The validator test stores a local schema location in this static field, so the value is
		// reset for later tests.
		ORMMLData.URL_SCHEMA = "http://schemas.example/ormml.v1.3.xsd";
	}

	@Test
	public void startWritesMissingSettingsShowsItsPartsAndClosingSavesThem() throws Exception {
		// Deleting first makes start take the path that writes a default settings file.
		SETTINGS.delete();
		start();
		String written = read(SETTINGS);
		// The whole file text is compared with the parser's default output, so any extra or
		// missing element fails the test.
		assertEquals(new DMSettingsParser().generateDefault(), written);
		assertEquals(9, frame.getJMenuBar().getMenuCount());
		assertEquals(1, ((JMenu) button("Recently Opened Ontology Bases")).getItemCount());
		assertEquals(1, all(frame, OBTree.class).size());
		assertEquals(1, all(frame, CLTree.class).size());
		assertEquals(1, all(all(frame, Modeler.class).get(0), JToolBar.class).size());
		// The Modeler sits inside the tab pane, which is how the tab titles are reached.
		JTabbedPane tabs = (JTabbedPane) all(frame, Modeler.class).get(0).getParent();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		assertEquals(List.of("ORM Diagram", "ORM-ML", "Pseudo NL", "DIG"), titles);

		// Deleted again so the check below can only see a file written while the window closes.
		SETTINGS.delete();
		// Closing the window is expected to end in System.exit(0), checked by exits.
		exits(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(read(SETTINGS).contains("<LAF Label=\"windows\" />"));
	}

	@Test
	public void settingsAreReadAndExitWritesThemBackForTheNextStart() throws Exception {
		// Hand-written settings with two languages, a database connection to the test server, one
		// subsumption, the Kunststoff look and feel and a Dutch template; each element is looked
		// for again in the file written at exit.
		write("<DMSettings><Languages><Language Label=\"English\"/><Language Label=\"Dutch\"/></Languages>"
				+ "<DBConnection><Driver Name=\"org.postgresql.Driver\"/><Server URL=\"" + URL + "\"/>"
				+ "<User Login=\"modeler\" Pass=\"modeler\"/></DBConnection>"
				+ "<Subsumptions><Relationship Label=\"isa\"/></Subsumptions><Gui><LAF Label=\"kunststoff\"/></Gui>"
				+ "<Verbalization><Template Language=\"Dutch\" file=\"nl.ormnl\"/></Verbalization></DMSettings>");
		start();
		assertTrue(UIManager.getLookAndFeel() instanceof KunststoffLookAndFeel);
		assertTrue(button("Kunststoff").isSelected());
		// The server of the DBConnection element shows up as the first recently opened base.
		assertEquals(URL, ((JMenu) button("Recently Opened Ontology Bases")).getItem(0).getText());

		exits(() -> button("Exit").doClick());
		String out = read(SETTINGS);
		// The expected strings fix the writer's exact spacing per element: some end in "/>" and
		// some in " />".
		assertTrue(out, out.contains("<Language Label=\"Dutch\"/>"));
		assertTrue(out, out.contains("<Server URL=\"" + URL + "\"/>"));
		assertTrue(out, out.contains("<User Login=\"modeler\" Pass=\"modeler\"/>"));
		assertTrue(out, out.contains("<Relationship Label=\"isa\" />"));
		assertTrue(out, out.contains("<Template Language=\"Dutch\" file=\"nl.ormnl\" />"));
		assertTrue(out, out.contains("<LAF Label=\"kunststoff\" />"));
		// Closing and starting again makes the second start read the file the exit wrote, so the
		// settings survive a full round trip.
		close();
		start();
		assertTrue(button("Kunststoff").isSelected());
		assertEquals(URL, ((JMenu) button("Recently Opened Ontology Bases")).getItem(0).getText());
	}

	@Test
	public void lookAndFeelMenuSwitchesAndStoresTheChoice() throws Exception {
		start();
		// Each row pairs a menu label with the LookAndFeel class expected after clicking it;
		// oyoaha comes last, so it is the choice the exit must store.
		String[][] choices = { { "Metal", "javax.swing.plaf.metal.MetalLookAndFeel" },
				{ "CDE/Motif", "com.sun.java.swing.plaf.motif.MotifLookAndFeel" },
				{ "Kunststoff", KunststoffLookAndFeel.class.getName() },
				{ "oyoaha", OyoahaLookAndFeel.class.getName() } };
		for (String[] choice : choices) {
			onEdt(() -> button(choice[0]).doClick());
			assertEquals(choice[1], UIManager.getLookAndFeel().getClass().getName());
			assertTrue(choice[0], button(choice[0]).isSelected());
		}
		exits(() -> button("Exit").doClick());
		assertTrue(read(SETTINGS).contains("<LAF Label=\"oyoaha\" />"));
	}

	@Test
	public void showSearchTogglesTheSearchRow() throws Exception {
		start();
		OBTree obtree = all(frame, OBTree.class).get(0);
		// The search row is the component in the SOUTH place of the tree's BorderLayout; it starts
		// hidden and each click flips its visibility.
		Component row = ((BorderLayout) obtree.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		assertFalse(row.isVisible());
		onEdt(() -> button("Show ontologybase search").doClick());
		assertTrue(row.isVisible());
		onEdt(() -> button("Show ontologybase search").doClick());
		assertFalse(row.isVisible());
	}

	@Test
	public void messageBarPopupSavesAndClearsTheText() throws Exception {
		start();
		JEditorPane bar = messageBar(frame);
		onEdt(() -> {
			bar.setText("first line\nsecond line");
			// A right-button release with popupTrigger set to true at (5, 5) opens the message
			// bar's popup menu.
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		});
		// The popup is found as the ancestor of its Save As item, which button looks up among the
		// popup menus of all windows.
		JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, button("Save As"));
		assertTrue(popup.isVisible());

		File target = File.createTempFile("messagebar", ".txt");
		// The temporary file is deleted so that any file found afterwards can only come from the
		// save.
		target.delete();
		click(button("Save As"));
		choose("Save", target);
		// The save ends with a notice dialog, which is hidden here.
		JDialog done = dialog("Save message bar content");
		onEdt(() -> done.setVisible(false));
		// The saved text keeps the newline unchanged.
		assertEquals("first line\nsecond line", read(target));
		target.delete();

		onEdt(() -> button("Clear text").doClick());
		assertEquals("", bar.getText());
	}

	@Test
	public void validatorSettingsOkStoresTheSchemaLocation() throws Exception {
		start();
		click(button("Validator Settings"));
		JDialog settings = dialog("");
		assertTrue(settings instanceof ValidatorSettingDialog);
		onEdt(() -> {
			// Only the field whose text ends in ".xsd", the schema location, is changed.
			for (JTextField field : all(settings, JTextField.class))
				if (field.getText().endsWith(".xsd"))
					field.setText("file:/tmp/local.xsd");
			find(settings, "Ok").doClick();
		});
		assertFalse(settings.isVisible());
		// Ok writes straight into the static ORMMLData.URL_SCHEMA, which close resets after the
		// test.
		assertEquals("file:/tmp/local.xsd", ORMMLData.URL_SCHEMA);
	}

	@Test
	public void aboutOpensAndItsLinksCallDisplayURL() throws Exception {
		start();
		click(button("About"));
		JDialog about = dialog("About");
		assertTrue(about instanceof About);
		// System.out is swapped for a buffer to catch what the link handlers print; the finally
		// block puts it back even if the event job throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			onEdt(() -> {
				// Labels whose text holds an "@" or starts with "http:" are the links; the
				// left-button press goes to each label's parent.
				for (JLabel label : all(about, JLabel.class))
					if (label.getText().contains("@") || label.getText().startsWith("http:"))
						label.getParent().dispatchEvent(new MouseEvent(label.getParent(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			});
		} finally {
			System.setOut(out);
		}
		// the display has no browser or mail client, so Utils.displayURL names each address it got
		assertTrue(printed.toString(), printed.toString().contains("mailto:info@lab.example"));
		assertTrue(printed.toString(), printed.toString().contains("http://www.lab.example/research/"));
		onEdt(() -> find(about, "OK").doClick());
		assertFalse(about.isVisible());
	}

	private void start() throws Exception {
		frame = Gui.start();
	}

	/** Runs the job on the event thread and expects it to call System.exit, which is refused. */
	private static void exits(Runnable job) throws Exception {
		// This manager allows every permission except exit; checkExit throws with the status in
		// its message.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// invokeAndWait wraps what the job threw in an InvocationTargetException, so the
			// cause's message "exit 0" proves a normal exit; a job that returns without exiting
			// reaches fail.
			SwingUtilities.invokeAndWait(job);
			fail("no System.exit");
		} catch (InvocationTargetException e) {
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			// Removed in finally so later tests and the JVM itself can exit again.
			System.setSecurityManager(null);
		}
	}

	/** A menu item or message-bar popup item of the window, by the start of its text. */
	private AbstractButton button(String text) {
		// The menu bar is searched first, and popups are searched only while nothing has been
		// found, so a menu-bar match wins over any popup item.
		AbstractButton b = find(frame.getJMenuBar(), text);
		for (Window w : Window.getWindows())
			for (JPopupMenu p : all(w, JPopupMenu.class))
				b = b != null ? b : find(p, text);
		return b;
	}

	private static void write(String text) throws Exception {
		// Replaces the whole settings file with the text as UTF-8 bytes.
		Files.write(SETTINGS.toPath(), text.getBytes("UTF-8"));
	}
}
