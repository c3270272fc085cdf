/*
 * An edge between an object type cell and a relation cell that carries a mandatory flag and two
 * reference strings. The port-based makeInstance checks that one port is a Center port and the
 * other is one of six named side ports of a relation. It orders the ends, removes a lone existing
 * connector on that relation side, and inserts the new edge. The point-based makeInstance
 * hit-tests two view points, resolves each one to a port, and delegates to the port-based version.
 * The accessors read the relation or object cell through the parent of each end port.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * A custom edge than connects an ObjectType and a RelationType<br>
 * If more than one relationtype is connected with one objecttype roleport,
 * then this is an OR connection.
 * 
 */
public class ORConnector extends DefaultEdge implements DMCell {

    private boolean isMandatory = false;
    private String ref = "";
    /**
     * Holds the commitment title in force when the mandatory mark was set. Mandatory.setMandatory
     * compares it with the current title before clearing the mark.
     */
    private String manRef = "";

    public ORConnector() {
        this(null);
    }

    public ORConnector(Object userObject) {
        super(userObject);
    }
    
	public void setMandatory(boolean isMan) {
		isMandatory = isMan;
	}

    public boolean isMandatory() {
        return isMandatory;
    }
     
    public DefaultGraphCell getSourceObject() {
        DMPort P = (DMPort) getSource();
        // Each end is expected to be a DMPort, and the cell it belongs to is the port's parent.
        if (P != null) return (DefaultGraphCell) P.getParent();
        else return null;
    }  

    public DefaultGraphCell getTargetObject() {
        DMPort P = (DMPort) getTarget();
        if (P != null) return (DefaultGraphCell) P.getParent();
        else return null;
    }  

    /**
     * method for getting the object cell
     */   
    public Object getObjectCell() {
        // Prefers the target end when it is an ObjectTypeCell and otherwise returns the source
        // end, whatever its type.
        if (getTargetObject() instanceof ObjectTypeCell) return getTargetObject();
        else return getSourceObject();       
    }

   /**
    * method for getting the Relation cell
    */
    public RelationCell getRelationCell() {
        // Casts the source end when the target is not a RelationCell, so one of the two ends must
        // be a relation.
        if (getTargetObject() instanceof RelationCell)
            return (RelationCell) getTargetObject();
        else return (RelationCell) getSourceObject();
    }

    /**
     * method for getting the roleID to which this connector attaches
     * @return String with roleID
     */
    public String getRoleID() {
        DMPort P;
        // Picks the end port that belongs to the relation cell, since its name carries the side.
        if (getSourceObject() instanceof RelationCell)
            P = (DMPort) getSource();
        else P = (DMPort) getTarget();
        // Matches on lowercase "left", so Topleft, Middleleft and Bottomleft give the left role ID
        // and every other name gives the right one.
        if (P.toString().indexOf("left") != -1) 
            return getRelationCell().getLeftRoleID();
        else return getRelationCell().getRightRoleID();
    }

    public static ORConnector makeInstance(DMGraph graph, DMPort sourcePort,
                                           DMPort targetPort, boolean paint, String ref) {
               // assert: source or target port has to be of RelationTypeCel
               if ( !((targetPort.toString()).indexOf("Center") != -1
                   && ((sourcePort.toString()).indexOf("Middleleft") != -1
                       || (sourcePort.toString()).indexOf("Topleft") != -1
                       || (sourcePort.toString()).indexOf("Topright") != -1
                       || (sourcePort.toString()).indexOf("Middleright") != -1
                       || (sourcePort.toString()).indexOf("Bottomright") != -1
                       || (sourcePort.toString()).indexOf("Bottomleft") != -1))
                   && !((sourcePort.toString()).indexOf("Center") != -1
                   && ((targetPort.toString()).indexOf("Middleleft") != -1 
                       || (targetPort.toString()).indexOf("Topleft") != -1
                       || (targetPort.toString()).indexOf("Topright") != -1
                       || (targetPort.toString()).indexOf("Middleright") != -1
                       || (targetPort.toString()).indexOf("Bottomright") != -1
                       || (targetPort.toString()).indexOf("Bottomleft") != -1))
               ) return null;           
               // create connection
               ConnectionSet cs = new ConnectionSet();
               ORConnector Connector = new ORConnector();
               Connector.setRef(ref);
               // If the source port's name begins with "Center", the order is kept. Otherwise
               // source and target are swapped in the connection set.
               if ((sourcePort.toString()).indexOf("Center") == 0) {
                   cs.connect(Connector, sourcePort, targetPort);
               } else cs.connect(Connector, targetPort, sourcePort);
               // filter out any "old" connectors on that port
               DMPort tmpPort = null;
               String tmpPortSide = "";
               // Takes the relation-side port to find which side of the relation cell is being
               // connected.
               if ((sourcePort.getParent()) instanceof RelationCell)
                    tmpPort = sourcePort;
               else tmpPort = targetPort;
               if ((tmpPort.toString()).indexOf("left") != -1)
                    tmpPortSide = "left";
               else tmpPortSide = "right";
               RelationCell rcell = (RelationCell) tmpPort.getParent();
               // Scans every port of the relation whose name contains the same side word. For
               // example, "left" matches Topleft, Middleleft and Bottomleft. This is skipped while
               // the graph action is "reverse".
               for (int i = 0; i < graph.getModel().getChildCount(rcell); i++) {
                    Object port = graph.getModel().getChild(rcell, i);
                    if (port instanceof DMPort
                        && (((DMPort) port).toString()).indexOf(tmpPortSide)
                            != -1 && (!graph.getAction().equals("reverse"))) {
                        Iterator edges = ((DMPort) port).edges();
                        Vector tmpVector = new Vector();
                        while (edges.hasNext()) {
                            Object edge = edges.next();
                            if (edge instanceof ORConnector)
                                tmpVector.add(edge);
                        }
                        // A port holding exactly one ORConnector loses it, so the new edge
                        // replaces it. Ports with none, or with two or more, are left as they are.
                        if (tmpVector.size() == 1) {
                            graph.getModel().remove(new Object[] {tmpVector.get(0)});
                        }
                   }
               }
               AttributeMap map = new AttributeMap();
               Hashtable viewMap = new Hashtable();
               viewMap.put(Connector, map);
               // With paint false, the connector is returned without being inserted or connected
               // in the model, although the removals above have already happened.
               if (paint) graph.getModel().insert(new Object[] {Connector}, viewMap, cs, null, null);
               return Connector;
            }

        /**
         * static method for making to connected cells
         */

       public static ORConnector makeInstance(DMGraph graph, Point pt1, Point pt2, String ref) {
          // Unscaled copies for findClosestPort. The hit tests below use the raw view points.
          Point p1 = new Point((int) (pt1.x / graph.getScale()), (int) (pt1.y / graph.getScale()));
          Point p2 = new Point((int) (pt2.x / graph.getScale()), (int) (pt2.y / graph.getScale()));
          ORConnector cell = null;
          Object cl1 = graph.getFirstCellForLocation(pt1.x, pt1.y);
          Object cl2 = graph.getFirstCellForLocation(pt2.x, pt2.y);
          // Returns null when both points hit the same cell, including when neither point hits any
          // cell.
          if (cl1 == cl2) return null;
          if ( !((cl1 instanceof ObjectTypeCell && cl2 instanceof RelationCell)
                 || (cl1 instanceof RelationCell && cl2 instanceof ObjectTypeCell)))
                 return null;
            DMPort port1 = null;
            DMPort port2 = null;
            if (cl1 != null && cl2 != null) {
                if (cl1 instanceof RelationCell) {
                    // The relation's port is chosen from both points, with the other cell's point
                    // passed first. The object type cell contributes its first child port.
                    port1 = graph.findClosestPort(p2, p1,
                                                        (RelationCell) cl1);
                    port2 = (DMPort) graph.getModel().getChild(cl2, 0);
                } else {
                    port1 = (DMPort) graph.getModel().getChild(cl1, 0);
                    port2 = graph.findClosestPort(p1, p2, (RelationCell) cl2);
                }
                // Always paints, so a successful call both inserts the edge and may remove an
                // older one.
                return makeInstance(graph, port1, port2, true, ref);
            }
            return null;
        
        }
	public String getRef() {
		return ref;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	

	public String getManRef() {
		return manRef;
	}

	public void setManRef(String manRef) {
		this.manRef = manRef;
	}
   
  

}
/* end class ORConnector */
