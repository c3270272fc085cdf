/*
 * Opens a property editor for a graph cell when JGraph asks to edit it. The editor depends on the
 * cell's type: a term dialog for object types, a min/max dialog for frequencies, a constraint-type
 * chooser for rings and a text prompt for text cells. Each dialog writes its result back into the
 * cell itself, and startEditing always reports that no in-place editing was started.
 */
package vub.starlab.dogmamodeler.dmgraph;

import org.jgraph.plaf.basic.BasicGraphUI;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyProperties;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingConstraintProperties;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.obwindow.TermPropertiesDialog;

/**
 * This class is a UI delegate for DMGraph.
 * DMGraphUI creates necessary dialogs on certain events on cells
 * and manages interaction of user with DMGraph objects and properties.
 */
public class DMGraphUI extends BasicGraphUI{
    /** Parent frame */
    protected JFrame parentFrame = null;

    /** Creates new instance of DMGraphUI */
    public DMGraphUI(JFrame parentFrame) {
        this.parentFrame = parentFrame;
    }
    public DMGraphUI() {
        this.parentFrame = parentFrame;
    }
    
    /** Insert/edit properties of certain cell */
    protected boolean startEditing(Object cell, MouseEvent event){
        // Get top ancestor of this graph
        Frame parentFrame = (java.awt.Frame)((DMGraph)graph).getTopLevelAncestor();
        
        // The type checks are separate ifs rather than an else chain, so a cell of none of these
        // types opens nothing.
        if (cell instanceof ObjectTypeCell){
            /* Create new property dialog and show it */
            TermPropertiesDialog termdia = new TermPropertiesDialog(
                parentFrame,(ObjectTypeCell)cell, ((DMGraph)graph).getDMCore());
            
            termdia.setLocationRelativeTo(parentFrame);
            termdia.setVisible(true);
        }
        
        if (cell instanceof FrequencyCell){
            FrequencyCell fc = (FrequencyCell)cell;
            // Minimum and maximum are copied back without any check once showDialog returns, so
            // whatever the dialog holds at that point becomes the cell's range.
            FrequencyProperties fp = new FrequencyProperties(parentFrame, true);
            fp.showDialog(fc.getMinimum(), fc.getMaximum());
            fc.setMinimum(fp.getMinimum());
            fc.setMaximum(fp.getMaximum());
        }
        
        if (cell instanceof RingCell){
            RingCell ringCell = (RingCell)cell;
            // The ring dialog gets its own hidden JFrame as owner rather than the graph's frame,
            // and that frame is disposed once the dialog returns.
            JFrame ringOwner = new JFrame();
            RingConstraintProperties rcp = new RingConstraintProperties( ringOwner, true);
            rcp.setTitle("Ring Constraint Properties");
            rcp.showDialog(ringCell.getRingConstrainTypes(), ringCell.getCurrentConstraint());
            // A null selection leaves the ring's current constraint unchanged.
            if (rcp.getSelectedRingConstraintType() != null)
                ringCell.setCurrentConstraint(rcp.getSelectedRingConstraintType());
            ringOwner.dispose();
        }
        
        if (cell instanceof TextCell){
            // A null result means the prompt was cancelled, and then the text cell keeps its old
            // user object.
            String value = JOptionPane.showInputDialog(parentFrame, "Enter text:", "Text", JOptionPane.WARNING_MESSAGE);
            if (value!= null){
                ((TextCell)cell).setUserObject(value);
            }
        }
        
        // Returning false tells BasicGraphUI that no in-place cell editor is active, so every edit
        // goes through the dialogs above.
        return false;
    }
}
