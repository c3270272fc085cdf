/*
 * A Swing panel that hosts one DMGraph editor under a toolbar and hands most document work to that
 * graph. The public commitment methods pass straight through to the graph. The DIG methods take
 * the four element vectors from the first item of the graph's output, read as ORMMLData, and give
 * them to one DigGenerator. Toolbar buttons either set a drawing mode on the graph by name or act
 * at once, such as deleting or zooming. The panel also listens to graph selection, so it can turn
 * resizing on or off and keep the delete button in step with the selection.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import vub.starlab.MappingIntoDIG.DigGenerator;
import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.settings.DMCore;

public class Modeler extends javax.swing.JPanel implements org.jgraph.event.GraphSelectionListener{

    /**
     * The single editor that every method here works on; the constructor adds the listeners to it,
     * and initComponents puts it in the scroll pane's viewport.
     */
    private DMGraph graph = new DMGraph();
    /**
     * Stays null until setDMCore is called, so the standalone main never sets it.
     */
    private DMCore core = null;
    
    /**
     * One generator instance serves the tell, ask and response calls for the life of the panel.
     */
    private DigGenerator diggenerator=new DigGenerator();

    /** Creates new form Modeler */
    public Modeler() {
        // Runs before the selection listener is added, so deleteButton already exists whenever
        // valueChanged runs.
        initComponents();
        //graph cells selection listener
        graph.getSelectionModel().addGraphSelectionListener(this);
        //graph model listener
        graph.getModel().addGraphModelListener(new ViewObserver(graph));        
    }
    
    ///IS MODIFIED///////////////////////////////////////////////////////////////
    public boolean isModified() {
        // Reports the graph's own modified flag; the panel keeps no dirty state of its own.
        return graph.isModified();
    }
    
    ///SET CORE//////////////////////////////////////////////////////////////////
    public void setDMCore(DMCore core) {
        this.core = core;
        // The core is kept here and also given to the graph, so both refer to the same settings
        // object.
        graph.setDMCore(core);
    }
    
    ///CLOSE COMMITMENT//////////////////////////////////////////////////////////
    public boolean closeCommitment() {
        return graph.closeCommitment();
    }
    
    ///CREATE NEW COMMITMENT/////////////////////////////////////////////////////
    public boolean createNewCommitment() {
        return graph.createNewCommitment();
    }

    ///SAVE COMMITMENT///////////////////////////////////////////////////////////
    public boolean saveCommitment() throws java.io.IOException {
        // An IOException from the graph's file save reaches the caller unchanged.
        return graph.saveCommitmentToFile();
    }
    
    ///GENERATE ORMML///////////////////////////////////////////////////////////
    public String generateORMML() {
        return graph.getORMML();
    }
    ///SAVE COMMITMENT TO DB///////////////////////////////////////////////////////////
    public void saveCommitmentToDB() {
       graph.saveCommitmentToDB();
    }
    
    public String generateFinalComposition(){
        // Reads the first output element as ORMMLData and asks it for ORMML text, so it relies on
        // that element always having that type.
        return ((ORMMLData)graph.getOutput()[0]).generateORMML();
    }
    ///OPEN COMMITMENT///////////////////////////////////////////////////////////
    public void openCommitmentFromFile() {
        graph.openCommitmentFromFile();
    }

    ///GET CURRENT LANGUAGE//////////////////////////////////////////////////////
    public String getCurrentLanguage() {
        // Looks up the "Language" entry in the commitment metadata, so the result is whatever
        // string is stored under that key.
        return graph.getCommitmentMetaData().getMetaElement("Language");
    }
    
    ///GET COMMITMENT METADATA///////////////////////////////////////////////////
    public ORMMeta getCommitmentMetaData() {
        return graph.getCommitmentMetaData();
    }
    
    public boolean checkConceptsNumbers(){
         // The four vectors are object types, predicates, subtypes and constraints, all read from
         // the same first output element.
         Vector mlObjectType = ((ORMMLData)graph.getOutput()[0]).getObjects();       
         Vector mlPredicates = ((ORMMLData)graph.getOutput()[0]).getPredicates();
         Vector mlSubtypes = ((ORMMLData)graph.getOutput()[0]).getSubtypes();
         Vector mlConstraint = ((ORMMLData)graph.getOutput()[0]).getConstraints();

    
        // Returns false only when the generator counts exactly zero; every other count, including
        // a negative one, gives true.
        if(diggenerator.getObjectTypeNumbers(mlObjectType,mlPredicates,mlSubtypes,mlConstraint)==0)
            return false;
        else
            return true;
    }
    
   
    
     public String getDIGTell() throws java.io.IOException {
        String strTellKnowledge="";
        
        Vector mlObjectType = ((ORMMLData)graph.getOutput()[0]).getObjects();       
        Vector mlPredicates = ((ORMMLData)graph.getOutput()[0]).getPredicates();
        Vector mlSubtypes = ((ORMMLData)graph.getOutput()[0]).getSubtypes();
        Vector mlConstraint = ((ORMMLData)graph.getOutput()[0]).getConstraints();
    
    
        // The tell text is built from the same four vectors that checkConceptsNumbers uses.
        strTellKnowledge =diggenerator.getTellKnowledge(mlObjectType,mlPredicates,mlSubtypes,mlConstraint);       
    
        return strTellKnowledge ;
    }
    public String getDIGAsk(int asktype) throws java.io.IOException {
       String getAskText="";
       
       // Values 1, 2 and 3 choose the schema, concept and relationship satisfiability asks; any
       // other value returns the empty string set above.
       switch(asktype){
        case 1:
            getAskText=diggenerator.getAskSchemaSatisfiable();
            break;
        case 2:
            getAskText=diggenerator.getAskConceptsSatisfiable();
            break;
        case 3:
            getAskText=diggenerator.getAskRelationshipsSatisfiable();
            break;
        default:
            break;
       }
       
       return getAskText;
    }
    
    public String getDIGResponse(int responsetype) throws java.io.IOException {
       String getResponseText="";
       // The response type is passed to the generator unchanged, without a range check.
       getResponseText=diggenerator.getResponse(responsetype);
      return getResponseText;
    }
    ////////////////////////////////////////////////////////////////////////////
    private void initComponents() {
		// Every field must be created before the layout code below, which configures and adds them
		// in order.
		toolBar = new JToolBar();
		selectButton = new JButton();
		textButton = new JButton();
		jSeparator1 = new JSeparator();
		uniquenessButton = new JButton();
		mandatoryButton = new JButton();
		jSeparator2 = new JSeparator();
		exUniquenessButton = new JButton();
		exclusionButton = new JButton();
		exMandatoryButton = new JButton();
		exConstraintRoleConnectionButton = new JButton();
		jSeparator3 = new JSeparator();
		subsetButton = new JButton();
		equalityButton = new JButton();
		ringButton = new JButton();
		frequencyButton = new JButton();
		jSeparator4 = new JSeparator();
		deleteButton = new JButton();
		jSeparator5 = new JSeparator();
		zoomButton = new JButton();
		zoominButton = new JButton();
		zoomoutButton = new JButton();
		zoomComboBox = new JComboBox<>();
		scrollPane = new JScrollPane();
		//======== this ========
		setLayout(new BorderLayout());
		//======== toolBar ========
		{
			// A toolbar that cannot float and has a fixed 70x30 size; in the NORTH slot of a
			// BorderLayout it takes the full width and its preferred height of 30.
			toolBar.setFloatable(false);
			toolBar.setMaximumSize(new Dimension(70, 30));
			toolBar.setMinimumSize(new Dimension(70, 30));
			toolBar.setPreferredSize(new Dimension(70, 30));
			//---- selectButton ----
			selectButton.setIcon(new ImageIcon(getClass().getResource("/gif/select.gif")));
			selectButton.setToolTipText("Selection tool");
			// Each toolbar button is fixed at 26x26 by setting the same maximum, minimum and
			// preferred size.
			selectButton.setMaximumSize(new Dimension(26, 26));
			selectButton.setMinimumSize(new Dimension(26, 26));
			selectButton.setPreferredSize(new Dimension(26, 26));
			// An anonymous listener passes the click on to a private handler; all the buttons are
			// wired this way.
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					selectButtonActionPerformed(evt);
				}
			});
			toolBar.add(selectButton);

			//---- textButton ----
			textButton.setIcon(new ImageIcon(getClass().getResource("/gif/text.gif")));
			textButton.setToolTipText("Text");
			textButton.setMaximumSize(new Dimension(26, 26));
			textButton.setMinimumSize(new Dimension(26, 26));
			textButton.setPreferredSize(new Dimension(26, 26));
			textButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					textButtonActionPerformed(evt);
				}
			});
			toolBar.add(textButton);

			//---- jSeparator1 ----
			jSeparator1.setOrientation(SwingConstants.VERTICAL);
			jSeparator1.setMaximumSize(new Dimension(15, 26));
			jSeparator1.setMinimumSize(new Dimension(15, 26));
			jSeparator1.setPreferredSize(new Dimension(15, 26));
			toolBar.add(jSeparator1);

			//---- uniquenessButton ----
			uniquenessButton.setIcon(new ImageIcon(getClass().getResource("/gif/uniqueness.gif")));
			uniquenessButton.setToolTipText("Uniqueness");
			uniquenessButton.setMaximumSize(new Dimension(26, 26));
			uniquenessButton.setMinimumSize(new Dimension(26, 26));
			uniquenessButton.setPreferredSize(new Dimension(26, 26));
			uniquenessButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					uniquenessButtonActionPerformed(evt);
				}
			});
			toolBar.add(uniquenessButton);

			//---- mandatoryButton ----
			mandatoryButton.setIcon(new ImageIcon(getClass().getResource("/gif/mandatory.gif")));
			mandatoryButton.setToolTipText("Mandatory");
			mandatoryButton.setMaximumSize(new Dimension(26, 26));
			mandatoryButton.setMinimumSize(new Dimension(26, 26));
			mandatoryButton.setPreferredSize(new Dimension(26, 26));
			mandatoryButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					mandatoryButtonActionPerformed(evt);
				}
			});
			toolBar.add(mandatoryButton);

			//---- jSeparator2 ----
			jSeparator2.setOrientation(SwingConstants.VERTICAL);
			jSeparator2.setMaximumSize(new Dimension(5, 26));
			jSeparator2.setMinimumSize(new Dimension(5, 26));
			jSeparator2.setPreferredSize(new Dimension(5, 26));
			toolBar.add(jSeparator2);

			//---- exUniquenessButton ----
			exUniquenessButton.setIcon(new ImageIcon(getClass().getResource("/gif/exuniqueness.gif")));
			exUniquenessButton.setToolTipText("External uniqueness");
			exUniquenessButton.setMaximumSize(new Dimension(26, 26));
			exUniquenessButton.setMinimumSize(new Dimension(26, 26));
			exUniquenessButton.setPreferredSize(new Dimension(26, 26));
			exUniquenessButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					exUniquenessButtonActionPerformed(evt);
				}
			});
			toolBar.add(exUniquenessButton);

			//---- exclusionButton ----
			exclusionButton.setIcon(new ImageIcon(getClass().getResource("/gif/exclusion.gif")));
			exclusionButton.setToolTipText("Exclusion");
			exclusionButton.setMaximumSize(new Dimension(26, 26));
			exclusionButton.setMinimumSize(new Dimension(26, 26));
			exclusionButton.setPreferredSize(new Dimension(26, 26));
			exclusionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					exclusionButtonActionPerformed(evt);
				}
			});
			toolBar.add(exclusionButton);

			//---- exMandatoryButton ----
			exMandatoryButton.setIcon(new ImageIcon(getClass().getResource("/gif/exmandatory.gif")));
			exMandatoryButton.setToolTipText("External mandatory");
			exMandatoryButton.setMaximumSize(new Dimension(26, 26));
			exMandatoryButton.setMinimumSize(new Dimension(26, 26));
			exMandatoryButton.setPreferredSize(new Dimension(26, 26));
			exMandatoryButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					exMandatoryButtonActionPerformed(evt);
				}
			});
			toolBar.add(exMandatoryButton);

			//---- exConstraintRoleConnectionButton ----
			exConstraintRoleConnectionButton.setIcon(new ImageIcon(getClass().getResource("/gif/exconstrconnector.gif")));
			exConstraintRoleConnectionButton.setToolTipText("External contstraint-role connector");
			exConstraintRoleConnectionButton.setMaximumSize(new Dimension(26, 26));
			exConstraintRoleConnectionButton.setMinimumSize(new Dimension(26, 26));
			exConstraintRoleConnectionButton.setPreferredSize(new Dimension(26, 26));
			exConstraintRoleConnectionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					exConstraintRoleConnectionButtonActionPerformed(evt);
				}
			});
			toolBar.add(exConstraintRoleConnectionButton);

			//---- jSeparator3 ----
			jSeparator3.setOrientation(SwingConstants.VERTICAL);
			jSeparator3.setMaximumSize(new Dimension(5, 26));
			jSeparator3.setMinimumSize(new Dimension(5, 26));
			jSeparator3.setPreferredSize(new Dimension(5, 26));
			toolBar.add(jSeparator3);

			//---- subsetButton ----
			subsetButton.setIcon(new ImageIcon(getClass().getResource("/gif/subset.gif")));
			subsetButton.setToolTipText("Subset");
			subsetButton.setMaximumSize(new Dimension(26, 26));
			subsetButton.setMinimumSize(new Dimension(26, 26));
			subsetButton.setPreferredSize(new Dimension(26, 26));
			subsetButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					subsetButtonActionPerformed(evt);
				}
			});
			toolBar.add(subsetButton);

			//---- equalityButton ----
			equalityButton.setIcon(new ImageIcon(getClass().getResource("/gif/equality.gif")));
			equalityButton.setToolTipText("Equality");
			equalityButton.setMaximumSize(new Dimension(26, 26));
			equalityButton.setMinimumSize(new Dimension(26, 26));
			equalityButton.setPreferredSize(new Dimension(26, 26));
			equalityButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					equalityButtonActionPerformed(evt);
				}
			});
			toolBar.add(equalityButton);

			//---- ringButton ----
			ringButton.setIcon(new ImageIcon(getClass().getResource("/gif/ringconstraint.gif")));
			ringButton.setToolTipText("Ring");
			ringButton.setMaximumSize(new Dimension(26, 26));
			ringButton.setMinimumSize(new Dimension(26, 26));
			ringButton.setPreferredSize(new Dimension(26, 26));
			ringButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					ringButtonActionPerformed(evt);
				}
			});
			toolBar.add(ringButton);

			//---- frequencyButton ----
			frequencyButton.setIcon(new ImageIcon(getClass().getResource("/gif/frequencyconstraint.gif")));
			frequencyButton.setToolTipText("Frequency");
			frequencyButton.setMaximumSize(new Dimension(26, 26));
			frequencyButton.setMinimumSize(new Dimension(26, 26));
			frequencyButton.setPreferredSize(new Dimension(26, 26));
			frequencyButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					frequencyButtonActionPerformed(evt);
				}
			});
			toolBar.add(frequencyButton);

			//---- jSeparator4 ----
			jSeparator4.setOrientation(SwingConstants.VERTICAL);
			jSeparator4.setMaximumSize(new Dimension(15, 26));
			jSeparator4.setMinimumSize(new Dimension(15, 26));
			jSeparator4.setPreferredSize(new Dimension(15, 26));
			toolBar.add(jSeparator4);

			//---- deleteButton ----
			deleteButton.setIcon(new ImageIcon(getClass().getResource("/gif/delete.gif")));
			deleteButton.setToolTipText("Remove");
			deleteButton.setMaximumSize(new Dimension(26, 26));
			deleteButton.setMinimumSize(new Dimension(26, 26));
			deleteButton.setPreferredSize(new Dimension(26, 26));
			// Starts disabled because the selection starts empty; valueChanged turns it on once
			// anything is selected.
			deleteButton.setEnabled(false);
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteButtonActionPerformed(evt);
				}
			});
			toolBar.add(deleteButton);

			//---- jSeparator5 ----
			jSeparator5.setOrientation(SwingConstants.VERTICAL);
			jSeparator5.setMaximumSize(new Dimension(15, 26));
			jSeparator5.setMinimumSize(new Dimension(15, 26));
			jSeparator5.setPreferredSize(new Dimension(15, 26));
			toolBar.add(jSeparator5);

			//---- zoomButton ----
			zoomButton.setIcon(new ImageIcon(getClass().getResource("/gif/zoom.gif")));
			zoomButton.setToolTipText("100% zoom");
			zoomButton.setMaximumSize(new Dimension(26, 26));
			zoomButton.setMinimumSize(new Dimension(26, 26));
			zoomButton.setPreferredSize(new Dimension(26, 26));
			zoomButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					zoomButtonActionPerformed(evt);
				}
			});
			toolBar.add(zoomButton);

			//---- zoominButton ----
			zoominButton.setIcon(new ImageIcon(getClass().getResource("/gif/zoomin.gif")));
			zoominButton.setToolTipText("Zoom in");
			zoominButton.setMaximumSize(new Dimension(26, 26));
			zoominButton.setMinimumSize(new Dimension(26, 26));
			zoominButton.setPreferredSize(new Dimension(26, 26));
			zoominButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					zoominButtonActionPerformed(evt);
				}
			});
			toolBar.add(zoominButton);

			//---- zoomoutButton ----
			zoomoutButton.setIcon(new ImageIcon(getClass().getResource("/gif/zoomout.gif")));
			zoomoutButton.setToolTipText("zoom out");
			zoomoutButton.setMaximumSize(new Dimension(26, 26));
			zoomoutButton.setMinimumSize(new Dimension(26, 26));
			zoomoutButton.setPreferredSize(new Dimension(26, 26));
			zoomoutButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					zoomoutButtonActionPerformed(evt);
				}
			});
			toolBar.add(zoomoutButton);

			//---- zoomComboBox ----
			zoomComboBox.setMaximumRowCount(15);
			// Zoom levels are held as strings of percentages; zoomComboBoxActionPerformed parses
			// the chosen one as an int.
			zoomComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
				"40",
				"50",
				"60",
				"70",
				"80",
				"90",
				"100",
				"110",
				"120",
				"130",
				"140",
				"150"
			}));
			// Index 6 is "100". This is set before the action listener is added below, so building
			// the panel does not change the graph's scale.
			zoomComboBox.setSelectedIndex(6);
			zoomComboBox.setToolTipText("Select zoom...");
			zoomComboBox.setMaximumSize(new Dimension(60, 26));
			zoomComboBox.setMinimumSize(new Dimension(60, 26));
			zoomComboBox.setPreferredSize(new Dimension(60, 26));
			zoomComboBox.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					zoomComboBoxActionPerformed(evt);
				}
			});
			toolBar.add(zoomComboBox);

		}
		add(toolBar, BorderLayout.NORTH);
		{
			// A new viewport holds the graph as its view; removeGraph and addGraph later swap that
			// view out and back in.
			JViewport vp = new JViewport();
			vp.setView(graph);
			scrollPane.setViewport(vp);
		}
		add(scrollPane, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}
    
    private void zoomoutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomoutButtonActionPerformed
        // Divides the scale by 1.05, so a scale of 0.64 becomes about 0.6095.
        graph.setScale(graph.getScale() / 1.05);
    }//GEN-LAST:event_zoomoutButtonActionPerformed

    private void zoominButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoominButtonActionPerformed
        // Multiplies the scale by 1.05, so repeated clicks grow it geometrically, for example 0.64
        // then 0.672 then about 0.7056.
        graph.setScale(1.05 * graph.getScale());
        // Turns the scale back into a percentage where 0.64 counts as 100, so 0.672 gives "105".
        // That text is not in the non-editable list, so the selection stays as it is. A value that
        // is in the list fires the combo box action, and that sets the scale from the list entry.
        zoomComboBox.setSelectedItem(String.valueOf(Math.round(graph.getScale() * 100 / 0.64)));
    }//GEN-LAST:event_zoominButtonActionPerformed

    private void zoomButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomButtonActionPerformed
        // 0.64 is the scale the zoom list treats as 100 percent.
        graph.setScale(0.64);
        // Selecting index 6 ("100") fires the combo box action, which sets the same 0.64 scale
        // again.
        zoomComboBox.setSelectedIndex(6);
    }//GEN-LAST:event_zoomButtonActionPerformed

    private void zoomComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomComboBoxActionPerformed
        Object zoom = zoomComboBox.getSelectedItem();
        // Scales the chosen percentage by 0.64, so "50" gives 0.32 and "150" gives 0.96.
        graph.setScale((Integer.parseInt(zoom.toString()) * 0.64) / 100);
    }//GEN-LAST:event_zoomComboBoxActionPerformed

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        // Removes whatever is selected; the button is only enabled while the selection is not
        // empty.
        graph.removeSelectedCells();
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void frequencyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_frequencyButtonActionPerformed
        // Sets the graph's current tool by a string name; the graph decides what later mouse input
        // does in that mode.
        graph.setAction("frequency");
    }//GEN-LAST:event_frequencyButtonActionPerformed

    private void ringButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ringButtonActionPerformed
        graph.setAction("ring");
    }//GEN-LAST:event_ringButtonActionPerformed

    private void equalityButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_equalityButtonActionPerformed
        graph.setAction("equality");
    }//GEN-LAST:event_equalityButtonActionPerformed

    private void subsetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_subsetButtonActionPerformed
        graph.setAction("subset");
    }//GEN-LAST:event_subsetButtonActionPerformed

    private void exConstraintRoleConnectionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exConstraintRoleConnectionButtonActionPerformed
        graph.setAction("crconnection");
    }//GEN-LAST:event_exConstraintRoleConnectionButtonActionPerformed

    private void exMandatoryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exMandatoryButtonActionPerformed
        // With two or more cells selected, all of them subtype connectors, one external-mandatory
        // cell is placed at once and tied to each connector. Any other selection only switches the
        // graph into "exMandatory" mode.
        Object[] cells = graph.getSelectionCells();

        boolean allSelectedAreSubtypeConnectors = true;
        for (int i = 0; i < cells.length; i++) {
            if (!(cells[i] instanceof SubTypeConnector)) {
                allSelectedAreSubtypeConnectors = false;
                // Setting the index to the length stops the scan at the first cell that is not a
                // subtype connector.
                i = cells.length;
            }
        }

        // An empty selection passes the scan with the flag still true, so the length check is what
        // sends it, like a single connector, to the mode switch.
        if (allSelectedAreSubtypeConnectors && cells.length > 1) {
            ExMandatoryCell exManCell = null;
            for (int i = 0; i < cells.length; i++) {
                // Bounds are read for every cell, but only the first cell's top-left corner is
                // used, as the position of the new constraint cell.
                Rectangle r = graph.getCellBounds(cells[i]).getBounds();
                if (i==0) {
                    // Created on the first pass, so exManCell is set before the first connector is
                    // made and the same cell is used for every later one.
                    exManCell = ExMandatoryCell.makeInstance(graph, new Point(r.x,r.y), graph.getCommitmentTitle());
                }
                // Each selected subtype connector gets its own SubtypeConstraintConnector to the
                // one shared constraint cell.
                SubtypeConstraintConnector.makeInstance(exManCell, (SubTypeConnector)cells[i], graph);
            }
        }
        else {
            graph.setAction("exMandatory");
        }
    }//GEN-LAST:event_exMandatoryButtonActionPerformed

    private void exclusionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exclusionButtonActionPerformed
        // Works the same way as the external-mandatory handler but makes an ExclusionCell; the
        // local name exManCell is reused for it.
        Object[] cells = graph.getSelectionCells();

        boolean allSelectedAreSubtypeConnectors = true;
        for (int i = 0; i < cells.length; i++) {
            if (!(cells[i] instanceof SubTypeConnector)) {
                allSelectedAreSubtypeConnectors = false;
                i = cells.length;
            }
        }

        // Needs at least two selected cells, all of them subtype connectors, before it places the
        // exclusion cell; otherwise the "exclusion" mode is set.
        if (allSelectedAreSubtypeConnectors && cells.length > 1) {
            ExclusionCell exManCell = null;
            for (int i = 0; i < cells.length; i++) {
                Rectangle r = graph.getCellBounds(cells[i]).getBounds();
                if (i==0) {
                    // The exclusion cell sits at the top-left of the first selected connector's
                    // bounds.
                    exManCell = ExclusionCell.makeInstance(graph, new Point(r.x,r.y), graph.getCommitmentTitle());
                }
                SubtypeConstraintConnector.makeInstance(exManCell, (SubTypeConnector)cells[i], graph);
            }
        }
        else {
            graph.setAction("exclusion");
        }
    }//GEN-LAST:event_exclusionButtonActionPerformed

    private void exUniquenessButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exUniquenessButtonActionPerformed
        graph.setAction("exUniqueness");
    }//GEN-LAST:event_exUniquenessButtonActionPerformed

    private void mandatoryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mandatoryButtonActionPerformed
        graph.setAction("mandatory");
    }//GEN-LAST:event_mandatoryButtonActionPerformed

    private void uniquenessButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_uniquenessButtonActionPerformed
        graph.setAction("uniqueness");
    }//GEN-LAST:event_uniquenessButtonActionPerformed

    private void textButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textButtonActionPerformed
        graph.setAction("text");
    }//GEN-LAST:event_textButtonActionPerformed

    private void selectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        graph.setAction("select");
    }//GEN-LAST:event_selectButtonActionPerformed

        
    /**
     * Runs the panel alone in an 800x600 frame, without setDMCore, so core stays null there.
     */
    public static void main(String[] args) {
        //look and feel
        UIManager.put("ClassLoader",Modeler.class.getClassLoader());
        try {
            // Uses the third installed look and feel. Any exception, including an array index
            // error when fewer than three are installed, is caught and prints "Error", and the
            // default look and feel stays in place.
            UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[2].getClassName());
        } catch(Exception e) {
            System.out.print("Error");
        }
        
        JFrame frame = new JFrame("ORModeler");
        Modeler modeler = new Modeler();
        frame.getContentPane().add(modeler);
        // Closing the window exits the whole JVM.
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.setSize(800,600);
        frame.show();
    }

    ///VALUE CHANGED/////////////////////////////////////////////////////////////
    public void valueChanged(org.jgraph.event.GraphSelectionEvent graphSelectionEvent) {
        // Runs on every selection change, whatever the new selection is.
        Object[] cells = graph.getSelectionCells();
        //set resizeable
        if (doesContainNonSizeable(cells)) {
            // Any one external-mandatory, external-uniqueness, exclusion or frequency cell in the
            // selection makes the whole selection non-resizable.
            graph.setSizeable(false);
        }
        else {
            graph.setSizeable(true);
        }
        //enable/disable delete button
        boolean enabled = !graph.isSelectionEmpty();
        deleteButton.setEnabled(enabled);
    }
        
    ///DOES CONTAIN NON SIZEABLE/////////////////////////////////////////////////
    private boolean doesContainNonSizeable(Object[] cell) {
          // Returns true once any cell matches one of the four types. The loop ends at the first
          // match, so the false branch only runs before a match, and an empty array returns false.
          boolean bool = false;
          for (int i = 0; i < cell.length; i++) {
              if (cell[i] instanceof ExMandatoryCell ||
                  cell[i] instanceof ExUniquenessCell ||
                  cell[i] instanceof ExclusionCell ||
                  cell[i] instanceof FrequencyCell
                  ) {
                  bool = true;
                  // Setting the index to the length ends the loop, so a later cell cannot reset
                  // the flag to false.
                  i = cell.length;
              }
              else {
                  bool = false;
              }
          }
          return bool;
    }
    
    ///REMOVE GRAPH/////////////////////////////////////////////////////////////
    public void removeGraph() {
        // Takes the graph out of the viewport; the graph object and its contents stay in the
        // field.
        scrollPane.getViewport().setView(null);
    }

    ///ADD GRAPH/////////////////////////////////////////////////////////////
    public void addGraph() {
        // Puts the same graph instance back, so any edits made before removeGraph are still there.
        scrollPane.getViewport().setView(graph);
    }
    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JToolBar toolBar;
    private JButton selectButton;
    private JButton textButton;
    private JSeparator jSeparator1;
    private JButton uniquenessButton;
    private JButton mandatoryButton;
    private JSeparator jSeparator2;
    private JButton exUniquenessButton;
    private JButton exclusionButton;
    private JButton exMandatoryButton;
    private JButton exConstraintRoleConnectionButton;
    private JSeparator jSeparator3;
    private JButton subsetButton;
    private JButton equalityButton;
    private JButton ringButton;
    private JButton frequencyButton;
    private JSeparator jSeparator4;
    /**
     * Its enabled state comes only from valueChanged, which sets it from whether the selection is
     * empty.
     */
    private JButton deleteButton;
    private JSeparator jSeparator5;
    private JButton zoomButton;
    private JButton zoominButton;
    private JButton zoomoutButton;
    /**
     * Holds percentage strings only; the zoom handlers compare and parse these strings rather than
     * numbers.
     */
    private JComboBox<String> zoomComboBox;
    private JScrollPane scrollPane;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    
}
