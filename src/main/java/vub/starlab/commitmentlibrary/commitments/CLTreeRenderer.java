/*
 * Chooses the icon for each node of a JTree that shows the commitment library. The default
 * renderer first sets the text, the selection colours and a default icon, and then the node's user
 * object picks a replacement icon from GIFs on the classpath. Fixed header strings are matched by
 * their text, while domain objects and verbalization elements are matched by their type. The first
 * matching branch wins, and a node that matches no branch keeps the default icon the superclass
 * chose.
 */
package vub.starlab.commitmentlibrary.commitments;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.verbalization.elements.VEquality;
import vub.starlab.verbalization.elements.VExclusion;
import vub.starlab.verbalization.elements.VExclusive;
import vub.starlab.verbalization.elements.VMandatory;
import vub.starlab.verbalization.elements.VSubset;
import vub.starlab.verbalization.elements.VTotal;
import vub.starlab.verbalization.elements.VUniqueness;

/**
 * This implements a simple tree cell renderer that
 * provides the icons for displaying the verbalizations
 * in a tree.
 */
public class CLTreeRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Called first so that the label text, the colours and the leaf, open or closed icon are
        // reset for this cell. The same renderer component is reused for every row, so without
        // this call a node matching no branch below would show the icon left over from the
        // previous row.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Every node value is cast to DefaultMutableTreeNode, so a tree model built from other
        // node types makes this line throw ClassCastException.
        DefaultMutableTreeNode aNode=(DefaultMutableTreeNode)value;
        Object object = aNode.getUserObject();

        if (object instanceof String && ((String)object).equals("Concepts")) {
            URL manUrl = getClass().getClassLoader().getResource("gif/treeConcept.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

        else if (object instanceof String && ((String)object).equals("Rules")) {
            URL manUrl = getClass().getClassLoader().getResource("gif/clrulesicon.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }


        else if (object instanceof String && (((String)object).indexOf("Commitments Library (not connected)")==0)) {
            // indexOf(...)==0 is a prefix test, and this branch must stay ahead of the plain
            // "Commitments Library" test. Text starting with "Commitments Library (not connected)"
            // also starts with the shorter prefix and would otherwise get the connected icon.
            URL manUrl = getClass().getClassLoader().getResource("gif/commitmentlibraryinotconconnected.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }        else if (object instanceof String && (((String)object).indexOf("Commitments Library")==0)) {
            URL manUrl = getClass().getClassLoader().getResource("gif/commitmentlibraryiconconnected.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }
               else if (object instanceof TermNodeObject) {
            // Icons are not cached: each render call looks the resource up through the class
            // loader and builds a new ImageIcon.
            URL manUrl = getClass().getClassLoader().getResource("gif/obtreeterm.gif");
            ImageIcon icon = new ImageIcon(manUrl);

            setIcon(icon);
        }

         else if (object instanceof Commitment || object instanceof FileNode) {
            URL manUrl = getClass().getClassLoader().getResource("gif/clcommitment.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }else if (object instanceof LexonNodeObject) {
            URL manUrl = getClass().getClassLoader().getResource("gif/obtreelexon.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }


               else if (object instanceof VUniqueness) {
            URL manUrl = getClass().getClassLoader().getResource("gif/uniqueness.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

         else if (object instanceof VMandatory) {
            URL manUrl = getClass().getClassLoader().getResource("gif/mandatory.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

          else if (object instanceof VEquality) {
            URL manUrl = getClass().getClassLoader().getResource("gif/equality.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

          else if (object instanceof VSubset) {
            URL manUrl = getClass().getClassLoader().getResource("gif/subset.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

            else if (object instanceof VExclusion || object instanceof VExclusive) {
            // The two exclusion element types share one icon.
            URL manUrl = getClass().getClassLoader().getResource("gif/Exclusion.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }

          else if (object instanceof VTotal) {
            URL manUrl = getClass().getClassLoader().getResource("gif/exmandatory.gif");
            ImageIcon icon = new ImageIcon(manUrl);
            setIcon(icon);
        }


        // Returns the JLabel that the superclass configured, now carrying the chosen icon.
        return this;
    }
}
