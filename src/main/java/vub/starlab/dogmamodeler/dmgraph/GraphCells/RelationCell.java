package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/*
 * Graph cell for a relation with a left and a right role. Connectors attach
 * to a set of named ports placed around the cell.
 */


public class RelationCell extends DefaultGraphCell implements DMCell {

    /**
     * Both defaults are kept when makeInstance receives two empty role strings.
     */
    private String leftRole = "has";

    private String rightRole = "is_of";

    private String leftRoleID;
    private String rightRoleID;


    /**
     * Fraction of the cell height where the upper role ports sit. With u=1000 this gives an offset
     * of 200, matching the 20% band RelationView leaves above the role box.
     */
    private double myOffset = 0.2;

    private boolean isRingConstraint = false;
    private String ref = "";

    /**
     * Creates the Cell with default values
     */
    public RelationCell() {
    }

    /**
     * RelationCells are never cloned; always returns null.
     *
     * @return Object
     */
    public Object clone() {
        return null;
    }

    /**
     * Creates a Relationcell with the given user object; the bounds are not used
     *
     * @param userObject user defined object
     * @param bounds     Rectangle
     */
    public RelationCell(Object userObject, Rectangle bounds) {
        // userObject is passed on and bounds is unused; position comes from the attribute map
        // built in makeInstance.
        super(userObject);
    }

    public void setRingConstraint(boolean value) {
        isRingConstraint = value;
    }

    public boolean isRingConstraint() {
        return isRingConstraint;
    }


    /**
     * returns the string linked to the left role of the cell
     *
     * @return String
     */
    public String getLeftRole() {
        return leftRole;
    }

    /**
     * returns the string linked to the right role of the cell
     *
     * @return String
     */
    public String getRightRole() {
        return rightRole;
    }

    /**
     * Sets the string linked to the left role of the cell
     * @param Role String
     */
    public void setLeftRole(String Role) {
        leftRole = Role;
    }


    /**
     * Sets the string linked to the right role of the cell
     *
     * @param Role String
     */
    public void setRightRole(String Role) {
        rightRole = Role;
    }


    /**
     * Returns the id linked to the left role of the cell
     *
     * @return String
     */
    public String getLeftRoleID() {
        return leftRoleID;
    }


    /**
     * Returns the id linked to the right role of the cell
     *
     * @return String
     */
    public String getRightRoleID() {
        return rightRoleID;
    }


    /**
     * Sets the id linked to the left role of the cell
	 *
     * @param RoleID String
     */
    public void setLeftRoleID(String RoleID) {
        leftRoleID = RoleID;
    }


    /**
     * Sets the id linked to the right role of the cell
     *
     * @param RoleID String
     */
    public void setRightRoleID(String RoleID) {
        rightRoleID = RoleID;
    }


    /**
     * returns the object linked to this relation under the left role
     *
     * @param graph of type DMGraph
     * @return ExpRoleObject
     */
    public Object getLeftRoleObject(DMGraph graph) {
        // Scans ports whose names contain Middleleft, Topleft or Bottomleft; this is a
        // case-sensitive substring test. For each ORConnector, the end that is not the relation is
        // taken. Later matches overwrite earlier ones, so with several connectors the last one
        // visited wins. Returns null when none is attached.
        Object expRoleObject = null;
        for (int i = 0; i < graph.getModel().getChildCount(this); i++) {
            Object child = graph.getModel().getChild(this, i);
            if (child instanceof DMPort) {
                if (child.toString().indexOf("Middleleft") != -1 ||
                        child.toString().indexOf("Topleft") != -1 ||
                        child.toString().indexOf("Bottomleft") != -1) {
                    Iterator edge = ((DMPort) child).edges();
                    while (edge.hasNext()) {
                        if (edge.hasNext()) {
                            Object value = edge.next();
                            if (value instanceof ORConnector) {
                                // When the source is itself a RelationCell, the role object is at
                                // the target. Otherwise the source is the role object, and a null
                                // source yields null.
                                if (((ORConnector) value).getSourceObject() != null &&
                                        ((ORConnector) value).getSourceObject() instanceof RelationCell) // the case of nested elements a relation object goes in the source not in the target
                                {
                                    expRoleObject = ((ORConnector) value).getTargetObject();
                                }
                                else
                                    expRoleObject = ((ORConnector) value).getSourceObject();

                            }
                        }
                    }
                }
            }
        }
        return expRoleObject;
    }


    /**
     * returns the object linked to this relation under the right role
     *
     * @param graph of type DMgraph
     * @return ExpRoleObject
     */
    public Object getRightRoleObject(DMGraph graph) {
        // Same rule as the left side, using the Middleright, Topright and Bottomright ports. A
        // null source is not a RelationCell, so it falls through and yields null.
        Object expRoleObject = null;
        for (int i = 0; i < graph.getModel().getChildCount(this); i++) {
            Object child = graph.getModel().getChild(this, i);
            if (child instanceof DMPort) {
                if (child.toString().indexOf("Middleright") != -1 ||
                        child.toString().indexOf("Topright") != -1 ||
                        child.toString().indexOf("Bottomright") != -1) {
                    Iterator edge = ((DMPort) child).edges();
                    while (edge.hasNext()) {
                        if (edge.hasNext()) {
                            Object value = edge.next();
                            if (value instanceof ORConnector) {
                                if (((ORConnector) value).getSourceObject() instanceof RelationCell)
                                    expRoleObject = ((ORConnector) value).getTargetObject();
                                else
                                    expRoleObject = ((ORConnector) value).getSourceObject();

                            }
                        }
                    }
                }
            }
        }
        return expRoleObject;
    }


    /**
     * Creates a new Instance of a Relationcell
     *
     * @param graph     (of type DMGraph)
     * @param location  (of type Rectangle that gives the bounds of the object)
     * @param leftRole  (a string that gives the left role)
     * @param rightRole (a string that gives the right role)
     * @return Instance of type Relationcell which is connected to the roles defined
     */
    public static RelationCell makeInstance(DMGraph graph, Rectangle location, String leftRole, String leftRoleID, String rightRole, String rightRoleID, int color, String ref) {

        //Create the necessary tables
        Map viewMap = new Hashtable();
        //Create Cell
        RelationCell cell = new RelationCell("", location);
        // Roles change only if at least one is non-empty. If just one is empty, that role is
        // stored as ""; a null is stored as given.
        if (!"".equals(leftRole) || !"".equals(rightRole)) {
            cell.leftRole = leftRole;
            cell.rightRole = rightRole;
        }
        cell.leftRoleID = leftRoleID;
        cell.rightRoleID = rightRoleID;
        cell.setRef(ref);

        // Create vertex attributes
        AttributeMap map = new AttributeMap();
        GraphConstants.setBounds(map, location);
        GraphConstants.setOpaque(map, false);
        GraphConstants.setBorderColor(map, Color.black);
        viewMap.put(cell, map);
        // Port offsets are in thousandths of the cell's width and height, so u stands for the full
        // extent.
        int u = 1000;

        // Make Ports
        DMPort port = new DMPort("Topleft");            // left Linking Point wit corresponds with ExpLeftRole
        cell.add(port);
        map = new AttributeMap();
        // Topleft sits at (250,200), a quarter of the width in and at the top of the role box.
        GraphConstants.setOffset(map, new Point(u / 4, (int) (cell.myOffset * u)));
        viewMap.put(port, map);

        //Further ports... to verify in which region the connector is dragged!
        port = new DMPort("TopUleft");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(0, 0));
        viewMap.put(port, map);

        port = new DMPort("TopUmiddle");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(u / 2, 0));
        viewMap.put(port, map);

        port = new DMPort("TopUright");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(u, 0));
        viewMap.put(port, map);

        port = new DMPort("Topmiddle");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(u / 2, (int) (cell.myOffset * u)));
        viewMap.put(port, map);


        port = new DMPort("Topright");
        cell.add(port);                                    // right Linking Point with corresponds with ExpRightRole
        map = new AttributeMap();
        // Topright sits at (750,200), mirroring Topleft.
        GraphConstants.setOffset(map, new Point((3 * u) / 4, (int) (cell.myOffset * u)));
        viewMap.put(port, map);

        port = new DMPort("Middleleft");
        cell.add(port);                                    // regionView of left role
        map = new AttributeMap();
        // Middleleft is at the left edge halfway down, (0,500); Middleright mirrors it at
        // (1000,500).
        GraphConstants.setOffset(map, new Point(0, u / 2));
        viewMap.put(port, map);
        DMPort middleleft = port;

        port = new DMPort("Middleright");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(u, u / 2));
        viewMap.put(port, map);
        DMPort middleright = port;


        port = new DMPort("Bottomleft");
        cell.add(port);
        map = new AttributeMap();
        // Bottom ports lie on the bottom edge, at y 1000, at quarter, three-quarter and half
        // width.
        GraphConstants.setOffset(map, new Point(u / 4, u));
        viewMap.put(port, map);

        port = new DMPort("Bottomright");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point((3 * u) / 4, u));
        viewMap.put(port, map);

        port = new DMPort("Bottommiddle");
        cell.add(port);
        map = new AttributeMap();
        GraphConstants.setOffset(map, new Point(u / 2, u));
        viewMap.put(port, map);


        Object[] insert = new Object[]{cell};
        AttributeMap color_map = new AttributeMap();

        GraphConstants.setBackground(color_map, new Color(color));
        cell.setAttributes(color_map);

        // Ports go in as children of the cell in the same insert, carrying their offsets through
        // viewMap.
        graph.getModel().insert(insert, viewMap, null, null, null);
        return cell;

    }

    /**
     * Exact, case-insensitive name match, unlike the substring tests in the role lookups. Returns
     * null if no port has that name.
     */
    public DMPort getPort(DMGraph graph, String portType) {
        for (int i = 0; i < graph.getModel().getChildCount(this); i++) {
            Object child = graph.getModel().getChild(this, i);
            if (child instanceof DMPort) {
                if (((DMPort) child).toString().equalsIgnoreCase(portType)) {
                    return (DMPort) child;
                }
            }
        }
        return null;
    }


    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }


}
