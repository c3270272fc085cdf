/*
 * A dashed red edge expressing a subset constraint from one relation's role to a role of another
 * relation. The source side is read back as the child relation and the target side as the parent.
 * The port-based makeInstance checks by name that both ports are role ports and that they belong
 * to different cells, then styles the edge and inserts it with its connections in one call. The
 * point-based makeInstance finds the relations under two points. It picks which pair of role ports
 * to join from the shift key, the points' vertical order and which half of each cell was hit.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * This class implements the subset constrain.
 *
 */
public class Subset extends DefaultEdge implements DMCell {

    private String ref;

    public Subset() {
        this(null);
    }

    public Subset(Object userObject) {
        super(userObject);        
        // Starts empty; makeInstance fills it through setRef.
        ref = "";
    }

    /**
     * Retrieves the child relation.
     * @return reference to the child relation, or null if there is no source.
     */
    public RelationCell getChildCell() {
        DMPort sourcePort = (DMPort) getSource();
        if (sourcePort != null) {
            // The source port's parent is cast to RelationCell; makeInstance checks port names,
            // not the parent's type.
            RelationCell cell = (RelationCell) sourcePort.getParent();
            return cell;
        } else {
            return null;
        }
    }

    /**
     * Retrieves the parent relation.
     * @return reference to the parent relation, or null if there is no target.
     */
    public RelationCell getParentCell() {
        DMPort targetPort = (DMPort) getTarget();
        if (targetPort != null) {
            RelationCell cell = (RelationCell) targetPort.getParent();
            return cell;
        } else {
            return null;
        }
    }

    public static void makeInstance(DMGraph graph, DMPort source, DMPort target, String ref) {

        // Verify that source and target are proper roles of different relations
        if ((source.toString().indexOf("Topleft") != -1
                || source.toString().indexOf("Topright") != -1
                || source.toString().indexOf("Bottomright") != -1
                || source.toString().indexOf("Topmiddle") != -1
                || source.toString().indexOf("Bottommiddle") != -1
                || source.toString().indexOf("Bottomleft") != -1)
                && (target.toString().indexOf("Topleft") != -1
                || target.toString().indexOf("Topright") != -1
                || target.toString().indexOf("Topmiddle") != -1
                || target.toString().indexOf("Bottommiddle") != -1
                || target.toString().indexOf("Bottomright") != -1
                || target.toString().indexOf("Bottomleft") != -1)
                && source.getParent() != target.getParent()) {

            // Make Connector
            ConnectionSet cs = new ConnectionSet();
            // Reached only when both port names contain one of the six role names and the ports
            // sit on different cells; otherwise nothing is inserted.
            Subset e = new Subset();

            cs.connect(e, source, target);
            AttributeMap edgemap = new AttributeMap();

            GraphConstants.setLineColor(edgemap, Color.red);

            GraphConstants.setLineEnd(edgemap, 2);
            GraphConstants.setEndFill(edgemap, true);
            float[] dp = new float[1];
            dp[0] = 2;
            // A dash array with a single entry of 2 draws equal dashes and gaps of 2.
            GraphConstants.setDashPattern(edgemap, dp);

            GraphConstants.setFont(edgemap, GraphConstants.DEFAULTFONT.deriveFont((float) 8));

            e.setAttributes(edgemap);
            e.setRef(ref);
            Hashtable attributes = new Hashtable();

            attributes.put(e, edgemap);
            // Passing the connection set attaches the edge to both ports as part of the same
            // insert.
            graph.getModel().insert(new Object[]{e}, attributes, cs, null, null);
        }
    }

    /**
     * Creates a subset between the roles found at the given coordinates.
     * @param graph
     * @param start
     * @param end
     * @param ref
     */
    public static void makeInstance(DMGraph graph, Point start, Point end, String ref) {
        // Dividing by the scale turns screen coordinates into model coordinates so they can be
        // compared with cell bounds; e.g. at scale 2, an x of 300 becomes 150.
        Point zoomedStart = new Point((int) (start.x / graph.getScale()), (int) (start.y / graph.getScale()));
        Point zoomedEnd = new Point((int) (end.x / graph.getScale()), (int) (end.y / graph.getScale()));
        Object sourceCell = graph.getFirstCellForLocation(start.x, start.y);
        Object targetCell = graph.getFirstCellForLocation(end.x, end.y);
        // Verify that source and target are different relations
        if (sourceCell != targetCell // source and target cannot be the same
                && targetCell instanceof RelationCell && sourceCell instanceof RelationCell) {
            // Source Port from Cell
            DMPort sourcePort = null;

            // Target Port from Cell
            DMPort targetPort = null;
            if (sourceCell != null && targetCell != null) {
                if (graph.isShiftPressed()) { // in case of using the shift key, use the middle roles
                    // A start point above the end point joins the source's bottom middle role to
                    // the target's top middle role; otherwise it joins top to bottom.
                    if (start.y < end.y) {
                        sourcePort = ((RelationCell) sourceCell).getPort(graph, "Bottommiddle");
                        targetPort = ((RelationCell) targetCell).getPort(graph, "Topmiddle");
                    } else {
                        sourcePort = ((RelationCell) sourceCell).getPort(graph, "Topmiddle");
                        targetPort = ((RelationCell) targetCell).getPort(graph, "Bottommiddle");
                    }
                } else {
                    Rectangle sourceCellBounds = graph.getCellBounds(sourceCell).getBounds();
                    Rectangle targetCellBounds = graph.getCellBounds(targetCell).getBounds();
                    // Each point is compared with the horizontal middle of its own cell; e.g.
                    // bounds x = 100 and width = 80 give a middle of 140, so a zoomed x of 120
                    // counts as the left half.
                    if (zoomedStart.x < sourceCellBounds.x + sourceCellBounds.width / 2 && zoomedEnd.x < targetCellBounds.x + targetCellBounds.width / 2) {
                        // Both points on the left join the left roles: bottom of the source to top
                        // of the target when the start is higher, and top to bottom otherwise.
                        if (start.y < end.y) {
                            sourcePort = ((RelationCell) sourceCell).getPort(graph, "Bottomleft");
                            targetPort = ((RelationCell) targetCell).getPort(graph, "Topleft");
                        } else {
                            sourcePort = ((RelationCell) sourceCell).getPort(graph, "Topleft");
                            targetPort = ((RelationCell) targetCell).getPort(graph, "Bottomleft");
                        }
                    } else if (zoomedStart.x > sourceCellBounds.x + sourceCellBounds.width / 2 && zoomedEnd.x > targetCellBounds.x + targetCellBounds.width / 2) {
                        if (start.y < end.y) {
                            // Both points on the right follow the same vertical rule with the
                            // right roles.
                            sourcePort = ((RelationCell) sourceCell).getPort(graph, "Bottomright");
                            targetPort = ((RelationCell) targetCell).getPort(graph, "Topright");
                        } else {
                            sourcePort = ((RelationCell) sourceCell).getPort(graph, "Topright");
                            targetPort = ((RelationCell) targetCell).getPort(graph, "Bottomright");
                        }
                    } else {
                        // no subset between roles on opposite left/right sides.
                    }
                }
                // Points on opposite halves, or exactly on a middle, leave the ports null, so
                // nothing is created.
                if (sourcePort != null && targetPort != null) {
                    makeInstance(graph, sourcePort, targetPort, ref);
                }
            }
        }
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
