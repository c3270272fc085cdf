/*
 * A marker edge drawn from the midpoint of a subtype edge to the first port of an external
 * constraint cell. makeInstance computes the two points, connects only the edge's target end to
 * the constraint's port, inserts the edge and registers it with the subtype edge. updateView
 * redraws a marker by making a fresh one from current positions and removing itself. It reports
 * false when the marker has no bounds in the graph.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * used as visual marker for constraint connections.
 */
public class SubtypeConstraintConnector extends DefaultEdge {

    private DefaultGraphCell extConstraintCell;
    private SubTypeConnector subtypeConnector;
    private DMGraph graph;

    public SubtypeConstraintConnector(DefaultGraphCell extConstraintCell, SubTypeConnector subtypeConnector, DMGraph graph) {

        super(null);
        this.extConstraintCell = extConstraintCell;
        this.subtypeConnector = subtypeConnector;
        this.graph = graph;
    }

    public boolean updateView() {
        // Null bounds means the graph has no view for this marker, so nothing is redrawn.
        if (graph.getCellBounds(this) != null) {
            // The replacement is built first, while this marker's fields are still in use, and
            // registers itself with the subtype edge; only then is this marker unregistered and
            // removed from the model.
            SubtypeConstraintConnector.makeInstance(extConstraintCell, subtypeConnector, graph);
            subtypeConnector.removeSubtypeConstraintConnector(this);
            graph.getModel().remove(new Object[]{this});
            return true;
        } else {
            return false;
        }
    }

    public SubTypeConnector getSubTypeConnector() {
        return subtypeConnector;
    }

    public static SubtypeConstraintConnector makeInstance(DefaultGraphCell extConstraintCell, SubTypeConnector subtypeConnector, DMGraph graph) {

        SubtypeConstraintConnector connector = new SubtypeConstraintConnector(extConstraintCell, subtypeConnector, graph);
        // The subtype edge must have bounds, otherwise this throws NullPointerException.
        Rectangle r = graph.getCellBounds(subtypeConnector).getBounds();
        Object child = graph.getModel().getChild(extConstraintCell, 0);
        Point centerPoint = new Point(r.x + r.width / 2, r.y + r.height / 2);
        Point portPoint = graph.getCellBounds(child).getBounds().getLocation();
        ArrayList list = new ArrayList();
        list.add(centerPoint);
        list.add(portPoint);
        // create attributes and set the point list      
        AttributeMap map = new AttributeMap();
        GraphConstants.setPoints(map, list);
        // create a hashmap for the view to handle the state
        Hashtable attributes = new Hashtable();
        // add the map to the attributes for the connector
        attributes.put(connector, map);
        ConnectionSet cs = new ConnectionSet();
        // Passing false connects the edge's target end to the port; the source end stays
        // unattached and rests on the first point, the subtype edge's center.
        cs.connect(connector, child, false);
        graph.getModel().insert(new Object[]{connector}, attributes, cs, null, null);
        subtypeConnector.addSubtypeConstraintConnector(connector);
        return connector;
    }
}
