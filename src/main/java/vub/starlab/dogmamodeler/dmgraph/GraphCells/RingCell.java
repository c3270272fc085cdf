/*
 * A graph cell for a ring constraint whose label is "R " plus the abbreviation of its chosen ring
 * type. refreshUserObject rebuilds that label whenever the type changes. makeInstance builds the
 * cell with two named ports, gives it bounds and style, and inserts it into the graph model in one
 * call. vectorOfConnectors gathers the edges on those ports. getVectoOfPredicate_Ports turns them
 * into the relations at their far ends, together with the ports used, in matching order.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * implements the external constraint: ring constraint.
 */
public class RingCell extends DefaultGraphCell implements DMCell {

    private Font font = new Font("My", Font.PLAIN, 16);
    /**
     * Paired by index with ringConstrainAbbriviations, so entries must be added or reordered in
     * both arrays together; getRingConstrainTypes hands out this same array object.
     */
    private String[] ringConstrainTypes = {"Reflexive", "Irreflexive", "Symmetric", "Antisymmetric", "Transitive", "Intransitive", "Asymmetric", "Acyclic", "Acyclic_intransitive", "Asymmetric_intransitive", "Intransitive_symmetric", "Irreflexive_symmetric" };
    private String[] ringConstrainAbbriviations = {"re", "irre", "sym", "ansym", "tr", "intr", "asym", "acyc", "acyc+intr", "asym+intr", "intr+sym", "irre+sym" };
    /**
     * Not one of the listed types, so a new cell shows "R undefined" until a type is set.
     */
    private String currentRingConstraintType = "undefined";
    private String ref = "";

    public RingCell() {

        // Builds the initial label from the default type.
        refreshUserObject();
    }

    public Object clone() {
        return null;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    public String[] getRingConstrainTypes() {
        return ringConstrainTypes;
    }

    public void setCurrentConstraint(String currentConstraintType) {
        this.currentRingConstraintType = currentConstraintType;
        // The label must be rebuilt here, otherwise the graph keeps showing the previous
        // abbreviation.
        refreshUserObject();
    }

    public String getCurrentConstraint() {
        return currentRingConstraintType;
    }

    /**
     * always use the abbriviation of current ring constraint in user object.
     */
    private void refreshUserObject() {

        // Fallback for a name not in ringConstrainTypes, which is shown as given, e.g. "R
        // undefined".
        setUserObject("R " + currentRingConstraintType);

        for (int i = 0; i < ringConstrainTypes.length; i++) {
            if (currentRingConstraintType.equals(ringConstrainTypes[i])) {
                // A match replaces the label with the abbreviation at the same index, e.g.
                // "Symmetric" at index 2 gives "R sym".
                setUserObject("R " + ringConstrainAbbriviations[i]);
                // Setting i to the array length ends the loop after the first match.
                i = ringConstrainTypes.length;
            }
        }
    }

    public Vector vectorOfConnectors(DMGraph graph) {
        Vector vector = new Vector();
        // The edges of every child port are collected, each child cast to DMPort, so edges
        // attached to "RingBottomLeft" and "RingBottomRight" are both listed here.
        for (int c = 0; c < graph.getModel().getChildCount(this); c++) {
            // Each child of the cell is cast to DMPort, so any other kind of child makes this
            // throw ClassCastException.
            DMPort port = (DMPort) graph.getModel().getChild(this, c);
            for (Iterator i = port.getEdges().iterator(); i.hasNext();) {
                vector.add(i.next());
            }
        }
        return vector;
    }

    /**
     * @param graph
     * @return [0] = vector of predicate,
     *         [1] = vector of portcell.
     */
    public Vector[] getVectoOfPredicate_Ports(DMGraph graph) {


        Vector vectorOfPredicates = new Vector();
        Vector vectorOfPortTypes = new Vector();
        Vector connectors = vectorOfConnectors(graph);

        for (int i = 0; i < connectors.size(); i++) {
            // Every connector is cast to CRConnector and its ends to DMPort; the test below looks
            // at port names, not at which cell owns the port.
            CRConnector connector = (CRConnector) connectors.elementAt(i);
            // If the source is one of the ring's ports, the target end is the role; otherwise the
            // connector runs from the role to the ring, so its source end is used. Both vectors
            // grow together, so index i in each comes from the same connector.
            if (((DMPort) connector.getSource()).toString().indexOf("RingBottomLeft") != -1 || ((DMPort) connector.getSource()).toString().indexOf("RingBottomRight") != -1) {
                vectorOfPredicates.add(((DMPort) connector.getTarget()).getParent());
                vectorOfPortTypes.add((DMPort) connector.getTarget());
            } else {
                vectorOfPredicates.add(((DMPort) connector.getSource()).getParent());
                vectorOfPortTypes.add((DMPort) connector.getSource());
            }
        }

        Vector[] result = {vectorOfPredicates, vectorOfPortTypes};

        return result;
    }

    public static RingCell makeInstance(DMGraph graph, Point p, String ref) {
        Map viewMap = new Hashtable();
        // A fixed 100 by 20 box with its top-left corner at p.
        Rectangle bounds = new Rectangle(p.x, p.y, 100, 20);

        // Create Cell
        RingCell cell = new RingCell();
        AttributeMap map = new AttributeMap();
        int offset = 1000;

        // Add a floating Port
        DMPort port = new DMPort("RingBottomLeft");
        cell.add(port);
        map = new AttributeMap();
        // JGraph reads port offsets in thousandths of the cell size, so (0, 1000) puts this port
        // at the bottom-left corner and (1000, 1000) puts the next one at the bottom-right.
        GraphConstants.setOffset(map, new Point(0, offset));
        viewMap.put(port, map);

        // Add a floating Port
        port = new DMPort("RingBottomRight");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(offset, offset));
        viewMap.put(port, map);

        // Cell
        map = new AttributeMap();
        GraphConstants.setBounds(map, bounds);
        GraphConstants.setOpaque(map, false);
        GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont((float) 38));
        GraphConstants.setBorderColor(map, Color.black);

        viewMap.put(cell, map);

        // Insert the Cell
        Object[] insert = new Object[]{cell};

        cell.setRef(ref);

        // The ports were added to the cell and their maps placed in viewMap, so this single insert
        // brings in the cell, both ports and all their attributes.
        graph.getModel().insert(insert, viewMap, null, null, null);

        return cell;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
