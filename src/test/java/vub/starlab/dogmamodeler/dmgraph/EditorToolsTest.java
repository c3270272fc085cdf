/*
 * Drives the diagram editor of the main window through its tool bar buttons, synthesized mouse
 * events on the graph, popup menus and editing dialogs, then checks the resulting cells, pixels
 * and generated ORM-ML or ORM-GS. One window is started for the whole class, so each test first
 * closes the previous commitment and rebuilds the two lexons from scratch. Every Swing access goes
 * through onEdt or call, which run on the event thread and wait; actions that open a modal dialog
 * are instead posted with invokeLater, and the test thread then finds and answers the dialog.
 * Positions are given in model coordinates and turned into graph pixels by screen, using the
 * current scale.
 */
package vub.starlab.dogmamodeler.dmgraph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vub.starlab.dogmamodeler.Gui.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import org.jgraph.graph.GraphConstants;

import vub.starlab.ORMGS.ORMGSData;
import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.dogmamodeler.Gui;
import vub.starlab.dogmamodeler.MyDM;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;
import vub.starlab.verbalization.Verbalizer;

/**
 * The diagram editor's tool bar, double-click editing and popup menus, driven in the main window
 * with real mouse events on the graph. Each test starts from the lexons Person drives/driven_by Car
 * and Person owns/owned_by House, made as dropped lexons make them, in the commitment "T".
 */
public class EditorToolsTest {
	/**
	 * Shared by all tests, because the window is only started once in start.
	 */
	private static MyDM frame;
	private static Modeler modeler;
	private static DMGraph graph;
	/**
	 * Relation of the first lexon (drives/driven_by), rebuilt before every test.
	 */
	private RelationCell drives;

	@BeforeClass
	public static void start() throws Exception {
		frame = Gui.start();
		// The first Modeler in the window; its tool bar buttons are looked up by tool tip in tool.
		modeler = all(frame, Modeler.class).get(0);
		graph = all(modeler, DMGraph.class).get(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		disposeAll();
	}

	@Before
	public void diagram() throws Exception {
		// The reset runs on the event thread and hands the drives relation back to the test
		// thread.
		drives = call(() -> {
			// The modified flag is cleared first, so closing the previous test's commitment does
			// not find it modified.
			graph.setModified(false);
			graph.closeCommitment();
			ORMMeta meta = new ORMMeta();
			// Each meta data row is a tag/value pair; the title "T" is the prefix of the role ids
			// the assertions expect, such as T_ref_1, as the renamed title shows later with
			// Renamed_ref_1.
			meta.getMetaData().add(new Vector<String>(List.of("DM.Title", "T")));
			meta.getMetaData().add(new Vector<String>(List.of("DM.Language", "English")));
			graph.setCommitmentMetaData(meta);
			// Every model point is multiplied by this scale to reach the screen, e.g. (195, 78)
			// becomes (125, 50) after rounding.
			graph.setScale(0.64);
			// The drives relation spans x 185 to 290 and y 61 to 96, so a point with x below about
			// 237 lies in its left role half (T:1) and one above lies in its right half (T:2); the
			// owns relation lies 140 lower with roles T:3 and T:4.
			RelationCell rel = lexon("Person", "drives", "driven_by", "Car", 60, 60, 1);
			lexon("Person", "owns", "owned_by", "House", 60, 200, 3);
			return rel;
		});
	}

	/**
	 * After a text cell is placed the graph returns to the select action, so the double click
	 * edits the cell instead of placing another one.
	 */
	@Test
	public void textToolPutsATextCellWhereClickedAndDoubleClickSetsItsText() throws Exception {
		TextCell text = place("Text", TextCell.class, new Rectangle(100, 300, 205, 55));
		assertEquals("select", graph.getAction());
		doubleClick(150, 320);
		JDialog input = dialog("Text");
		onEdt(() -> {
			all(input, JTextField.class).get(0).setText("Only adults drive");
			find(input, "OK").doClick();
		});
		assertEquals("Only adults drive", text.toString());
	}

	/**
	 * Both ends of the drag, x 195 and 225, lie in the left half of drives, so the constraint
	 * covers only role T_ref_1.
	 */
	@Test
	public void uniquenessDragInTheLeftHalfSpansTheLeftRole() throws Exception {
		tool("Uniqueness");
		drag(195, 78, 225, 78);
		UniquenessConnector u = only(UniquenessConnector.class);
		assertEquals("TopUleft", u.getSourcePortType());
		assertEquals("TopUmiddle", u.getTargetPortType());
		assertOrmml(constraint("Uniqueness", "T_ref_1"));
	}

	/**
	 * The same click with the mandatory tool turns the role's mandatory flag on and then off
	 * again.
	 */
	@Test
	public void mandatoryToggledOnTheLeftHalf() throws Exception {
		tool("Mandatory");
		click(200, 78);
		assertTrue(connector(drives, "Middleleft").isMandatory());
		assertOrmml(constraint("Mandatory", "T_ref_1"));
		tool("Mandatory");
		click(200, 78);
		assertFalse(connector(drives, "Middleleft").isMandatory());
	}

	/**
	 * The cell sits between the two relations; the connectors run to x 265, the right halves of
	 * drives and owns, so the uniqueness covers T_ref_2 and T_ref_4, and the pattern accepts them
	 * in either order.
	 */
	@Test
	public void externalConstraintsAreConnectedToRolesWithTheConstraintRoleConnector() throws Exception {
		place("External uniqueness", ExUniquenessCell.class, new Rectangle(250, 150, 25, 25));
		tool("External contstraint-role connector");
		drag(260, 160, 265, 78);
		tool("External contstraint-role connector");
		drag(260, 160, 265, 218);
		assertEquals(2, cells(graph, CRConnector.class).size());
		assertOrmml(constraint("Uniqueness", "T_ref_[24]", "T_ref_[24]"));
		tool("Exclusion");
		click(60, 140);
		tool("External mandatory");
		click(120, 140);
		assertEquals(1, cells(graph, ExclusionCell.class).size());
		assertEquals(1, cells(graph, ExMandatoryCell.class).size());
	}

	/**
	 * With subtype links selected, the Exclusion and External mandatory tools create their cells
	 * at once, without a click on the diagram.
	 */
	@Test
	public void exclusionAndExternalMandatoryOnSelectedSubtypesMakeExclusiveAndTotalSubtypes() throws Exception {
		onEdt(() -> {
			ObjectTypeCell driver = ObjectTypeCell.makeInstance(graph, "Driver", new Rectangle(0, 300, 105, 35), false, -1, "T");
			ObjectTypeCell owner = ObjectTypeCell.makeInstance(graph, "Walker", new Rectangle(200, 300, 105, 35), false, -1, "T");
			DMPort person = ((ObjectTypeCell) graph.getTableOfObjectCells().get("Person")).getPort(graph);
			SubTypeConnector.makeInstance(graph, driver.getPort(graph), person, "types", "isa", "T");
			SubTypeConnector.makeInstance(graph, owner.getPort(graph), person, "types", "isa", "T");
			graph.setSelectionCells(cells(graph, SubTypeConnector.class).toArray());
		});
		tool("Exclusion");
		tool("External mandatory");
		assertEquals(1, cells(graph, ExclusionCell.class).size());
		assertEquals(1, cells(graph, ExMandatoryCell.class).size());
		// Drags Driver, placed at (0, 300), 100 units down; afterwards each of the two constraints
		// still has one connector per subtype link, four in all.
		drag(50, 315, 50, 415);
		assertEquals(4, cells(graph, SubtypeConstraintConnector.class).size());
		// The group repeated twice accepts the two subtypes in either order.
		for (String type : new String[] { "Exclusive", "Total" })
			assertOrmml("<Constraint xsi:type=\"" + type + "\">\n\t<Supertype>Person</Supertype>\n(\t<Subtype>(Driver|Walker)</Subtype>\n){2}</Constraint>");
	}

	/**
	 * The patterns are prefixes of the two constraints: subset from the left role of drives
	 * (T_ref_1) into the left role of owns (T_ref_3), and equality from the right role of owns
	 * (T_ref_4) to the right role of drives (T_ref_2).
	 */
	private static final String[] SUBSET_AND_EQUALITY = {
			"<Constraint xsi:type=\"Subset\">\n\t<Parent>\n\t\t<Object_Role>T_ref_3</Object_Role>\n\t</Parent>\n\t<Child>\n\t\t<Object_Role>T_ref_1</Object_Role>",
			"<Constraint xsi:type=\"Equality\">\n\t<First>\n\t\t<Object_Role>T_ref_4</Object_Role>\n\t</First>\n\t<Second>\n\t\t<Object_Role>T_ref_2</Object_Role>" };

	@Test
	public void subsetAndEqualityJoinTheRolesOfTwoRelationsAlsoAfterAReverse() throws Exception {
		// The drags start at the relation whose role becomes the child or first role and end at
		// the other relation.
		tool("Subset");
		drag(195, 78, 195, 218);
		tool("Equality");
		drag(280, 218, 280, 78);
		assertOrmml(SUBSET_AND_EQUALITY);
		// reversing drives puts both on mixed ports; they keep their roles and direction
		popup(230, 78, "Reverse");
		assertEquals("Bottomright", only(Subset.class).getSource().toString());
		assertOrmml(SUBSET_AND_EQUALITY);
		// Whitespace in the verbalization is collapsed to single spaces, so the phrase can be
		// matched across line breaks.
		String nl = call(() -> Verbalizer.getVerbalization(modeler.generateFinalComposition())).replaceAll("\\s+", " ");
		assertTrue(nl, nl.contains("If some Person drives some Car then that Person also owns some House"));
		// saved to file and opened again, the arrows come back on the same ports
		File target = File.createTempFile("reversed", "");
		// (500, 150) is an empty part of the diagram, so the right click opens the diagram's own
		// popup menu.
		popup(500, 150, "Save Commitment to file");
		choose("Save", target);
		onEdt(() -> graph.closeCommitment());
		// Posted without waiting, because opening shows the DogmaModeler dialog, which the test
		// thread must find and confirm.
		SwingUtilities.invokeLater(() -> graph.openCommitmentFromFile(new File(target.getPath() + ".ormml")));
		JDialog open = dialog("DogmaModeler");
		onEdt(() -> find(open, "Open").doClick());
		assertEquals("Bottomright", only(Subset.class).getSource().toString());
		assertEquals("Topleft", only(Subset.class).getTarget().toString());
		assertOrmml(SUBSET_AND_EQUALITY);
		// Saving writes a .ormml and a .ormgs file beside the temporary file; all three are
		// removed.
		for (String end : new String[] { "", ".ormml", ".ormgs" })
			new File(target.getPath() + end).delete();
	}

	/**
	 * Clicking in the left role half places the ring above drives (y 31) and connects it to both
	 * roles, so the constraint lists T_ref_1 and T_ref_2.
	 */
	@Test
	public void ringOnARelationAndItsTypeByDoubleClick() throws Exception {
		tool("Ring");
		click(200, 78);
		RingCell ring = only(RingCell.class);
		assertEquals(new Rectangle(185, 31, 100, 20), bounds(ring));
		assertEquals(2, cells(graph, CRConnector.class).size());
		doubleClick(230, 40);
		JDialog d = dialog("Ring Constraint Properties");
		onEdt(() -> {
			all(d, JComboBox.class).get(0).setSelectedItem("Symmetric");
			find(d, "Ok").doClick();
		});
		assertEquals("R sym", ring.toString());
		assertOrmml(constraint("Symmetric", "T_ref_1", "T_ref_2"));
	}

	@Test
	public void frequencyConnectedToARoleAndItsBoundsByDoubleClick() throws Exception {
		// The connector is dragged from inside the frequency cell to the left role of drives,
		// which gives T_ref_1 in the ORM-ML.
		FrequencyCell f = place("Frequency", FrequencyCell.class, new Rectangle(100, 140, 100, 20));
		tool("External contstraint-role connector");
		drag(150, 150, 200, 78);
		doubleClick(110, 145);
		JDialog d = dialog("Frequency definition");
		onEdt(() -> {
			all(d, JTextField.class).get(0).setText("2");
			all(d, JTextField.class).get(1).setText("5");
			find(d, "Ok").doClick();
		});
		assertEquals("2 - 5", f.toString());
		assertOrmml("<Constraint xsi:type=\"Frequency\" Minimum=\"2\" Maximum=\"5\">\n\t<Object_Role>T_ref_1</Object_Role>");
	}

	/**
	 * The click selects drives; removing it also takes its two OR connectors, leaving two of the
	 * four.
	 */
	@Test
	public void deleteRemovesTheSelectionWithItsConnectors() throws Exception {
		click(230, 78);
		tool("Remove");
		assertEquals(1, cells(graph, RelationCell.class).size());
		assertEquals(2, cells(graph, ORConnector.class).size());
		assertFalse(ormml().contains("drives"));
	}

	/**
	 * Zoom in multiplies the scale by 1.05 (0.64 to 0.672); the combo treats 0.64 as 100 percent,
	 * so "50" gives 0.32 and "100% zoom" restores 0.64.
	 */
	@Test
	public void zoomButtonsAndComboScaleTheDiagram() throws Exception {
		tool("Zoom in");
		assertEquals(0.672, graph.getScale(), 1e-9);
		tool("zoom out");
		assertEquals(0.64, graph.getScale(), 1e-9);
		onEdt(() -> all(modeler, JComboBox.class).get(0).setSelectedItem("50"));
		assertEquals(0.32, graph.getScale(), 1e-9);
		tool("100% zoom");
		assertEquals(0.64, graph.getScale(), 1e-9);
	}

	/**
	 * Car starts at (310, 60); the drag moves it 200 units down (128 screen pixels at scale 0.64),
	 * and the bounds checked are the ones the graph gives it after the move.
	 */
	@Test
	public void movingAnObjectTypeKeepsItsConnectorOnTheNearestPortOfItsSide() throws Exception {
		drag(350, 75, 350, 275);
		assertEquals(new Rectangle(316, 252, 106, 36), bounds(graph.getTableOfObjectCells().get("Car")));
		assertEquals("Bottomright", connector(drives, "right").getTarget().toString());
	}

	/**
	 * Renaming the object type in its properties dialog renames it both in its object entry and in
	 * the role that refers to it.
	 */
	@Test
	public void doubleClickOnAnObjectTypeEditsItsProperties() throws Exception {
		doubleClick(100, 75);
		JDialog d = dialog("Object Type Properties");
		onEdt(() -> {
			all(d, JTextField.class).get(0).setText("Human");
			all(d, JCheckBox.class).get(0).setSelected(true);
			find(d, "Ok").doClick();
		});
		String ml = ormml();
		assertTrue(ml, ml.contains("<Object xsi:type=\"LOT\" Name=\"Human\">"));
		assertTrue(ml, ml.contains("<Object_Role ID='T_ref_1' Object='Human' Role='drives'/>"));
	}

	/**
	 * The background colour is stored in the cell's attributes and written to ORM-GS as the RGB
	 * integer; the click selects Car before Delete, and deleting it also takes its connector,
	 * leaving three of the four.
	 */
	@Test
	public void objectTypePopupOpensPropertiesSetsTheBackgroundAndDeletes() throws Exception {
		popup(350, 75, "Properties...");
		JDialog properties = dialog("Object Type Properties");
		onEdt(() -> find(properties, "Cancel").doClick());
		popup(350, 75, "Background Color...");
		JDialog d = dialog("Chose color");
		onEdt(() -> {
			all(d, JColorChooser.class).get(0).setColor(Color.RED);
			find(d, "OK").doClick();
		});
		Object car = graph.getTableOfObjectCells().get("Car");
		assertEquals(Color.RED, GraphConstants.getBackground(graph.getModel().getAttributes(car)));
		String gs = call(() -> ((ORMGSData) graph.getOutput()[1]).generateORMGS());
		assertTrue(gs, gs.contains("<Object Name='Car' x='310' y='60' width='105' height='35' ColorRGB='" + Color.RED.getRGB() + "'/>"));
		click(350, 75);
		popup(350, 75, "Delete");
		assertFalse(graph.getTableOfObjectCells().containsKey("Car"));
		assertEquals(3, cells(graph, ORConnector.class).size());
	}

	/**
	 * Reverse replaces drives with a new relation cell, so the count stays two while the old cell
	 * is gone, and the ORM-ML then lists the driven_by role first.
	 */
	@Test
	public void relationPopupReversesTheRoles() throws Exception {
		popup(230, 78, "Reverse");
		assertEquals(2, cells(graph, RelationCell.class).size());
		assertFalse(cells(graph, RelationCell.class).contains(drives));
		String ml = ormml();
		assertTrue(ml, ml.contains("<Object_Role ID='T_ref_2' Object='Car' Role='driven_by'/>\n\t<Object_Role ID='T_ref_1' Object='Person' Role='drives'/>"));
	}

	/**
	 * The saved ORM-ML imports its ORM-GS by path; Print ORMML shows the ORM-ML in the message
	 * pane and writes it to c:\out.xml, which must match the current ORM-ML exactly.
	 */
	@Test
	public void diagramPopupSavesTheCommitmentToFileAndPrintsItsOrmml() throws Exception {
		File target = File.createTempFile("editortools", "");
		popup(500, 150, "Save Commitment to file");
		choose("Save", target);
		File ml = new File(target.getPath() + ".ormml"), gs = new File(target.getPath() + ".ormgs");
		assertTrue(read(ml).contains("<import_ORMGS href='" + gs.getPath() + "'/>"));
		assertTrue(read(gs).contains("<Object Name='House'"));
		for (File f : new File[] { target, ml, gs })
			f.delete();

		popup(500, 150, "Print ORMML");
		JEditorPane bar = graph.getDMCore().getMessagePane();
		assertTrue(bar.getText().contains("<Object_Role ID='T_ref_3' Object='Person' Role='owns'/>"));
		File out = new File("c:\\out.xml");
		assertEquals(ormml(), read(out));
		// The three fixed print paths are deleted, although only out.xml is checked.
		for (String name : new String[] { "c:\\out.xml", "c:\\out_first.xml", "c:\\out_second.xml" })
			new File(name).delete();
	}

	/**
	 * Dutch names are added to every object type so that switching the language changes the names
	 * in the ORM-ML; the mandatory flag is set before the settings change.
	 */
	@Test
	public void graphSettingsChangeMetaDataIsARelationsFontSizeLanguageAndTitle() throws Exception {
		onEdt(() -> {
			for (String[] t : new String[][] { { "Person", "Persoon" }, { "Car", "Auto" }, { "House", "Huis" } })
				((ObjectTypeCell) graph.getTableOfObjectCells().get(t[0])).addLanguage(new MLLanguage("Dutch", t[1], "", ""));
		});
		tool("Mandatory");
		click(200, 78);
		JDialog d = settings();
		onEdt(() -> {
			meta(d, "DM.Title", "Renamed");
			meta(d, "DM.Language", "Dutch");
			meta(d, "DM.Creator", "tester");
			IsARelationsGroupPanel isa = all(d, IsARelationsGroupPanel.class).get(0);
			all(isa, JTextField.class).get(0).setText("owns/owned_by");
			find(isa, "Add").doClick();
			// The third tab of the settings dialog holds the font size field.
			all((Container) all(d, JTabbedPane.class).get(0).getComponentAt(2), JTextField.class).get(0).setText("24");
			find(d, "Ok").doClick();
		});
		assertFalse(d.isShowing());
		assertEquals(24, graph.getObjectFontSize());
		String ml = ormml();
		assertTrue(ml, ml.contains("<Meta Name=\"DM.Creator\" Content=\"tester\" />"));
		assertTrue(ml, ml.contains("<Object_Role ID='Renamed_ref_1' Object='Persoon' Role='drives'/>"));
		// The owns lexon is written as an is-a relation, with Huis as parent and Persoon as child,
		// and no longer as an owns object role.
		assertTrue(ml, ml.contains("<Parent Object=\"Huis\" Role=\"owned_by\"/>\n\t<Child Object=\"Persoon\" Role=\"owns\"/>"));
		assertFalse(ml, ml.contains("Role='owns'"));
		assertTrue(call(() -> graph.generateIncludingORMML().generateORMML()).contains("Renamed_ref_1"));
		// The flag set before the settings change has survived, so this click turns it off.
		tool("Mandatory");
		click(200, 78);
		assertFalse(connector(drives, "Middleleft").isMandatory());
	}

	/**
	 * A relation typed without a slash is refused: the error dialog leaves the text in the field
	 * and the list unchanged, and Cancel keeps the owns lexon.
	 */
	@Test
	public void anIsARelationWithoutSlashIsRefusedAndCancelKeepsTheDiagram() throws Exception {
		JDialog d = settings();
		IsARelationsGroupPanel isa = all(d, IsARelationsGroupPanel.class).get(0);
		JTextField field = all(isa, JTextField.class).get(0);
		onEdt(() -> field.setText("owns"));
		Gui.click(find(isa, "Add"));
		JDialog error = dialog("Error");
		assertTrue(all(error, JLabel.class).stream().anyMatch(l -> l.getText().startsWith("Please, enter role and co-role")));
		onEdt(() -> find(error, "OK").doClick());
		assertEquals("owns", field.getText());
		assertEquals(List.of("isa/types"), Collections.list(((DefaultListModel<?>) all(isa, JList.class).get(0).getModel()).elements()));
		onEdt(() -> find(d, "Cancel").doClick());
		assertOrmml("Role='owns'");
	}

	/**
	 * The buffered picture is kept up to date while Car is dragged, so after the release it must
	 * equal a picture drawn from scratch; a larger font must change the pixels, and a closed
	 * commitment draws only background.
	 */
	@Test
	public void theDiagramDrawsTheModelAfterAMoveAFontSizeChangeAndClose() throws Exception {
		// Car moved down, the diagram painted before and at each step of the drag as on screen
		paint();
		// Press, four drag steps from y 115 to 275 and release, with a paint after each step as on
		// screen.
		onEdt(() -> mouse(MouseEvent.MOUSE_PRESSED, screen(350, 75), 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		for (int y = 115; y <= 275; y += 40) {
			Point q = screen(350, y);
			onEdt(() -> mouse(MouseEvent.MOUSE_DRAGGED, q, 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON));
			paint();
		}
		onEdt(() -> mouse(MouseEvent.MOUSE_RELEASED, screen(350, 275), 1, 0, MouseEvent.BUTTON1));
		int[] moved = paint();
		assertArrayEquals(redrawn(), moved);
		JDialog d = settings();
		onEdt(() -> {
			meta(d, "DM.Title", "Drawn");
			all((Container) all(d, JTabbedPane.class).get(0).getComponentAt(2), JTextField.class).get(0).setText("24");
			find(d, "Ok").doClick();
		});
		int[] larger = paint();
		assertFalse(Arrays.equals(moved, larger));
		assertArrayEquals(redrawn(), larger);
		onEdt(() -> {
			graph.setModified(false);
			graph.closeCommitment();
		});
		for (int pixel : paint())
			assertEquals(graph.getBackground().getRGB(), pixel);
	}

	/** The diagram as the graph paints it now, from its buffered picture. */
	private static int[] paint() throws Exception {
		return call(() -> {
			// The image has the graph's own size, so its pixels can be compared between calls as
			// long as that size stays the same.
			BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			graph.paint(g);
			g.dispose();
			// Pixels come back row by row, one int per pixel, width times height in all.
			return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		});
	}

	/** The diagram drawn anew from its model. */
	private static int[] redrawn() throws Exception {
		// Dropping the buffered picture forces the next paint to draw the diagram from its model.
		onEdt(() -> graph.clearOffscreen());
		return paint();
	}

	/** Opens Graph Settings from the popup of the empty diagram. */
	private static JDialog settings() throws Exception {
		popup(500, 150, "Graph Settings...");
		return dialog("Graph Settings");
	}

	/** Types a value into the meta data table of the settings dialog. */
	private static void meta(JDialog d, String tag, String value) {
		JTable table = all(d, JTable.class).get(0);
		// Every row whose tag matches gets the value in its second column; an unknown tag changes
		// nothing.
		for (int row = 0; row < table.getRowCount(); row++)
			if (tag.equals(table.getValueAt(row, 0)))
				table.setValueAt(value, row, 1);
	}

	/** Right click at a model point, then a click on the popup menu item with this text. */
	private static void popup(int x, int y, String item) throws Exception {
		Point p = screen(x, y);
		onEdt(() -> {
			// The press and release with button 3 are dispatched with the popup trigger set, which
			// opens the cell's or the diagram's popup menu.
			mouse(MouseEvent.MOUSE_PRESSED, p, 1, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
			mouse(MouseEvent.MOUSE_RELEASED, p, 1, 0, MouseEvent.BUTTON3);
		});
		// Clicked outside the event thread wait, since an item may open a modal dialog.
		Gui.click(popupItem(item));
	}

	/** The cells a dropped lexon gives: two object types, a relation and two OR connectors. */
	private static RelationCell lexon(String t1, String role, String corole, String t2, int x, int y, int id) {
		// The second object type is 250 units to the right of the first, and the relation 125 to
		// the right and 1 down, with role ids "T:id" and "T:id+1".
		ObjectTypeCell o1 = ObjectTypeCell.makeInstance(graph, t1, new Rectangle(x, y, 105, 35), false, -1, "T");
		ObjectTypeCell o2 = ObjectTypeCell.makeInstance(graph, t2, new Rectangle(x + 250, y, 105, 35), false, -1, "T");
		RelationCell rel = RelationCell.makeInstance(graph, new Rectangle(x + 125, y + 1, 105, 35), role, "T:" + id, corole,
				"T:" + (id + 1), -1, "T");
		// One connector joins the first object type to the relation's Middleleft port, the other
		// joins Middleright to the second object type.
		ORConnector.makeInstance(graph, o1.getPort(graph), rel.getPort(graph, "Middleleft"), true, "T");
		ORConnector.makeInstance(graph, rel.getPort(graph, "Middleright"), o2.getPort(graph), true, "T");
		return rel;
	}

	private static <T> T only(Class<T> type) throws Exception {
		List<T> found = cells(graph, type);
		// Fails with the type's name when there is not exactly one such cell.
		assertEquals(type.getSimpleName(), 1, found.size());
		return found.get(0);
	}

	/** A click with the tool at the corner of the expected bounds gives the one cell of the type there. */
	private static <T> T place(String tip, Class<T> type, Rectangle expected) throws Exception {
		// The tool is chosen and the click lands on the top-left corner of the expected bounds, so
		// a cell placed at the click point has exactly these bounds.
		tool(tip);
		click(expected.x, expected.y);
		T cell = only(type);
		assertEquals(expected, bounds(cell));
		return cell;
	}

	private static Rectangle bounds(Object cell) {
		return graph.getCellBounds(cell).getBounds();
	}

	/** The OR connector on the relation port whose name contains the given text. */
	private static ORConnector connector(RelationCell rel, String port) {
		// Source and target port names are joined, so a match on either end counts, e.g.
		// "Middleleft" finds the connector from the left object type; the first match is returned,
		// or null if none.
		for (Object c : graph.getRoots())
			if (c instanceof ORConnector && ((ORConnector) c).getRelationCell() == rel
					&& (((ORConnector) c).getSource().toString() + ((ORConnector) c).getTarget()).contains(port))
				return (ORConnector) c;
		return null;
	}

	/**
	 * The text is exact, but assertOrmml reads it as a regular expression, so role ids may be
	 * patterns such as T_ref_[24].
	 */
	private static String constraint(String type, String... roles) {
		String text = "<Constraint xsi:type=\"" + type + "\">\n";
		for (String role : roles)
			text += "\t<Object_Role>" + role + "</Object_Role>\n";
		return text + "</Constraint>";
	}

	/** Each part is a pattern found in the diagram's ORM-ML. */
	private static void assertOrmml(String... parts) throws Exception {
		String ml = ormml();
		// find looks for the pattern anywhere, and a failure prints the whole ORM-ML.
		for (String part : parts)
			assertTrue(ml, Pattern.compile(part).matcher(ml).find());
	}

	private static String ormml() throws Exception {
		// Output 0 is the ORM-ML data and output 1 the ORM-GS data, as the background test reads
		// it.
		return call(() -> ((ORMMLData) graph.getOutput()[0]).generateORMML());
	}

	/** Clicks the tool bar button with this tool tip. */
	private static void tool(String tip) throws Exception {
		AbstractButton button = null;
		// If several buttons share the tool tip, the last one found is clicked.
		for (AbstractButton b : all(modeler, AbstractButton.class))
			if (tip.equals(b.getToolTipText()))
				button = b;
		assertNotNull(tip, button);
		onEdt(button::doClick);
	}

	/** Press and release of the left button at a model point (scaled to the screen). */
	private static void click(int x, int y) throws Exception {
		// With equal points drag sends no drag event, only press and release.
		drag(x, y, x, y);
	}

	private static void drag(int x1, int y1, int x2, int y2) throws Exception {
		onEdt(() -> {
			Point p = screen(x1, y1), q = screen(x2, y2);
			mouse(MouseEvent.MOUSE_PRESSED, p, 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			// A press and release at one point send no drag event, which would be a move of zero.
			if (!p.equals(q))
				mouse(MouseEvent.MOUSE_DRAGGED, q, 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
			mouse(MouseEvent.MOUSE_RELEASED, q, 1, 0, MouseEvent.BUTTON1);
		});
	}

	/** A double click at a model point; the editing dialog it may open is left to the caller. */
	private static void doubleClick(int x, int y) throws Exception {
		// The first click is waited for; the second press carries a click count of 2.
		Point p = screen(x, y);
		onEdt(() -> {
			mouse(MouseEvent.MOUSE_PRESSED, p, 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			mouse(MouseEvent.MOUSE_RELEASED, p, 1, 0, MouseEvent.BUTTON1);
		});
		// Posted and not waited for, because the dialog it opens is modal and would block an
		// invokeAndWait until closed.
		SwingUtilities.invokeLater(() -> mouse(MouseEvent.MOUSE_PRESSED, p, 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
	}

	private static Point screen(int x, int y) {
		// Rounded to the nearest pixel, e.g. (230, 78) at scale 0.64 gives (147, 50).
		return new Point((int) Math.round(x * graph.getScale()), (int) Math.round(y * graph.getScale()));
	}

	private static void mouse(int id, Point p, int clicks, int mods, int button) {
		// Only a button 3 event is marked as a popup trigger; the event is dispatched straight to
		// the graph, in the graph's own coordinates.
		graph.dispatchEvent(new MouseEvent(graph, id, System.currentTimeMillis(), mods, p.x, p.y, clicks, button == MouseEvent.BUTTON3, button));
	}

	private static <T> T call(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		// invokeAndWait runs the job on the event thread and returns once it has finished.
		SwingUtilities.invokeAndWait(task);
		// An exception thrown by the job comes back from get, wrapped in an ExecutionException.
		return task.get();
	}
}
