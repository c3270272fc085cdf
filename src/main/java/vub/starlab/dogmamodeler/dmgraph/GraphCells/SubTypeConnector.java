/*
 * An edge marking one object type as a subtype of another, carrying a parent role, a child role
 * and a ref string. makeInstance accepts only two "Center" ports on two different ObjectTypeCells
 * and styles the edge. It inserts the edge unless the source port already has a SubTypeConnector
 * to the same target, in which case it may only update that edge's roles. The point-based
 * makeInstance finds the cells under two points and passes their first child ports on. The edge
 * also keeps the constraint marker edges drawn onto it and can redraw them through
 * updateSubtypeConstraintConnectors.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * depicts subtyping.
 */
public class SubTypeConnector extends DefaultEdge implements DMCell {

    /**
     * Marker edges attached to this edge; they add and remove themselves through the two methods
     * below.
     */
    private Vector subtypeConstraintConnectors;
    private String parentRole;
    private String childRole;
    private String ref;

    public SubTypeConnector() {
        this(null);
    }

    public SubTypeConnector(Object userObject) {
        super(userObject);

        parentRole = "";
        childRole = "";
        ref = "";
        subtypeConstraintConnectors = new Vector();
    }

    public String getParentRole() {
        return parentRole;
    }

    public String getChildRole() {
        return childRole;
    }

    public void setParentRole(String parentRole) {
        this.parentRole = parentRole;

    }

    public void setChildRole(String childRole) {
        this.childRole = childRole;
    }

    public void addSubtypeConstraintConnector(SubtypeConstraintConnector subtypeConstraintConnector) {
        subtypeConstraintConnectors.addElement(subtypeConstraintConnector);
    }

    public void removeSubtypeConstraintConnector(SubtypeConstraintConnector subtypeConstraintConnector) {
        subtypeConstraintConnectors.removeElement(subtypeConstraintConnector);
    }

    public void updateSubtypeConstraintConnectors() {
        // Works on a copy because each successful updateView removes the old marker from this
        // vector and appends its replacement, which would disturb a loop over the live vector. The
        // copy also keeps new replacements from being updated again in the same pass.
        Vector toUpdate = new Vector();
        for (int i = 0; i < subtypeConstraintConnectors.size(); i++) {
            toUpdate.add(subtypeConstraintConnectors.elementAt(i));
        }
        Vector toRemove = new Vector();
        for (int i = 0; i < toUpdate.size(); i++) {
            if (!((SubtypeConstraintConnector) toUpdate.elementAt(i)).updateView()) {
                // updateView returns false when the marker has no bounds in the graph; such
                // markers are dropped from the list below.
                toRemove.addElement(toUpdate.elementAt(i));
            }
        }
        for (int i = 0; i < toRemove.size(); i++) {
            subtypeConstraintConnectors.removeElement(toRemove.elementAt(i));
        }
    }

    public Object getSourceObject() {
        // Requires the edge to be connected: a null source port makes getParent throw
        // NullPointerException.
        DMPort sourcePort = (DMPort) getSource();
        Object cell = sourcePort.getParent();
        return cell;
    }

    public Object getTargetObject() {
        DMPort targetPort = (DMPort) getTarget();
        Object cell = targetPort.getParent();
        return cell;
    }

    public void print() {
    }

    public static void makeInstance(DMGraph graph, DMPort source, DMPort target, String parentRole, String childRole, String ref) {
        // only connect the center ports
        if (source.toString().indexOf("Center") != -1 && target.toString().indexOf("Center") != -1) {
            // Verify that Edge is Valid
            Object sourceObject = source.getParent();
            // The test above is on the port's name, so a port whose name lacks "Center" is
            // rejected and nothing is created.
            Object targetObject = target.getParent();
            // Requiring two different cells refuses an edge from a type to itself.
            if (sourceObject instanceof ObjectTypeCell && targetObject instanceof ObjectTypeCell && sourceObject != targetObject) {
                // Create Connect Set
                ConnectionSet cs = new ConnectionSet();
                SubTypeConnector connector = new SubTypeConnector();
                // set roles
                connector.setParentRole(parentRole);
                connector.setChildRole(childRole);
                // Connect Edge 
                cs.connect(connector, source, target);
                AttributeMap map = new AttributeMap();
                // Add a line end attribute.
                GraphConstants.setLineEnd(map, 2);
                // Fill the line end.
                GraphConstants.setEndFill(map, true);
                // Set the Endsize large enough
                GraphConstants.setBeginSize(map, 12);
                GraphConstants.setEndSize(map, 12);
                GraphConstants.setLineWidth(map, 5);
                GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont((float) 8));
                connector.setAttributes(map);
                connector.setRef(ref);
                // create a hashmap for the view to handle the state
                Hashtable attributes = new Hashtable();
                // add the map to the attributes for the connector
                attributes.put(connector, map);
                // check if there is a connector between these two ports
                Iterator it = graph.getModel().edges(source);
                boolean exist = false;
                while (it.hasNext()) {
                    Object edge = it.next();
                    if (edge instanceof SubTypeConnector) {
                        SubTypeConnector subTypeConnector = (SubTypeConnector) edge;
                        if (subTypeConnector.getTarget() == target) {
                            exist = true;
                            // override existing roles with new roles, if a ref is given.
                            if (ref.length() > 0) {
                                subTypeConnector.setParentRole(parentRole);
                                subTypeConnector.setChildRole(childRole);
                            }

                        }
                    }
                }
                // insert only if it doesn't exist yet.
                if (!exist) {
                    graph.getModel().insert(new Object[]{connector}, attributes, cs, null, null);
                }
            }
        }
    }

    public static void makeInstance(DMGraph graph, Point start, Point end, String parentRole, String childRole, String ref) {

        Object sourceCell = graph.getFirstCellForLocation(start.x, start.y);
        Object targetCell = graph.getFirstCellForLocation(end.x, end.y);

        if (sourceCell instanceof ObjectTypeCell && targetCell instanceof ObjectTypeCell && sourceCell != targetCell) {
            // Get Source Port from Cell
            DMPort sourcePort = (DMPort) graph.getModel().getChild(sourceCell, 0);

            // Get Target Port from Cell
            DMPort targetPort = (DMPort) graph.getModel().getChild(targetCell, 0);

            makeInstance(graph, sourcePort, targetPort, parentRole, childRole, ref);
        }
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
