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
 *
 * An edge that marks a uniqueness constraint between the top ports of a relation cell.
 *
 */
public class UniquenessConnector
    extends DefaultEdge implements DMCell {


    private String ref = "";


    /**
     * Default constructor
     */
    public UniquenessConnector() {
        this(null);
    }

    /**
     * Constructs a UniquenessConnector with the given user object
     */
    public UniquenessConnector(Object userObject) {
        super(userObject);
    }


    /**
     * Returns the RelationCell that owns the source port, or null while no source is connected.
     * The cast assumes a connected source port's parent is always a RelationCell.
     */
    public RelationCell getOwnerCell(){
        DMPort srcPort =  (DMPort)this.getSource();
        if (srcPort!=null){
            RelationCell owner = ((RelationCell)srcPort.getParent());
            return owner;
        }
        else return null;
    }

    /**
     * The port's toString is used as its type name. Calling this before a source is connected
     * throws a NullPointerException.
     */
    public String getSourcePortType(){
        DMPort sourcePort = (DMPort)this.getSource();
        return sourcePort.toString();
    }

    public String getTargetPortType(){
        DMPort targetPort = (DMPort)this.getTarget();
        return targetPort.toString();
    }

    public static void makeInstance(DMGraph graph, DMPort sp, DMPort tp, String ref) {
        // Connects only when both port names contain TopUmiddle, TopUleft or TopUright. For any
        // other pair nothing is inserted and no error is raised.
        if ((sp.toString().indexOf("TopUmiddle")!=-1 || sp.toString().indexOf("TopUleft")!=-1 || sp.toString().indexOf("TopUright")!=-1)
            && (tp.toString().indexOf("TopUmiddle")!=-1 || tp.toString().indexOf("TopUleft")!=-1 || tp.toString().indexOf("TopUright")!=-1)){
            //some simple connection sets
            ConnectionSet cs = new ConnectionSet();
            //the connector itself
            UniquenessConnector connector = new UniquenessConnector();
            //...connect the connector to the two ports
            cs.connect(connector, sp, tp);
            //set the ref
            connector.setRef(ref);
            //here the attributes of the cell itself will be defined
            //small map for visualisation
            AttributeMap map = new AttributeMap();

            //...define specifics for the connector
            GraphConstants.setLineColor(map, Color.red);
            GraphConstants.setBeginSize(map, 6);
            GraphConstants.setEndSize(map, 6);
            GraphConstants.setLineBegin(map,4);
            GraphConstants.setLineEnd(map,4);
            //create an attribute holder
            Hashtable attributes = new Hashtable();
            // The attribute map is keyed by the connector so the insert applies these line
            // settings to it.
            attributes.put(connector, map);
            //...and insert the connector via the connectionset
            graph.getModel().insert(
                    new Object[] { connector },
                    attributes, cs,
                    null,
                    null);

        }
    }


    public static void makeInstance(DMGraph graph, Point start, Point end, String ref) {

        //correct the scaling factor in case of zoom
         Point sLoc = new Point((int)(start.x/graph.getScale()),(int)(start.y/graph.getScale()));
         // Dividing by the zoom scale turns view points into model coordinates, e.g. at scale 2 a
         // view x of 200 becomes 100. The cell bounds are compared against these scaled points.
         Point eLoc = new Point((int)(end.x/graph.getScale()),(int)(end.y/graph.getScale()));
        //find out if the source and targets point are OK
        Object src = graph.getFirstCellForLocation(start.x,start.y);
        // The hit test uses the raw start and end points, not the scaled ones.
        Object tar = graph.getFirstCellForLocation(end.x,end.y);
        //source and target are both the same component

        if (src != null && tar != null && src == tar && src instanceof RelationCell) {
            //get size and location information of the component
            Rectangle bnds = graph.getCellBounds(src).getBounds();
            int x0 = (int)bnds.x;
            int y0 = (int)bnds.y;

          //choose the pair of top ports from the halves of the cell the points fall in
            if (sLoc.x < (bnds.x + (bnds.width/2))  && eLoc.x < (bnds.x + (bnds.width/2))  ){
                // Both points are left of the cell's midpoint. For bounds x 100 and width 60 the
                // midpoint is 130, so points at 110 and 120 join TopUleft to TopUmiddle.
                UniquenessConnector.makeInstance(graph, ((RelationCell)src).getPort(graph,"TopUleft"), ((RelationCell)src).getPort(graph,"TopUmiddle"), ref);
               }
            else if ((sLoc.x >(bnds.x + (bnds.width/2)) && eLoc.x < (bnds.x + (bnds.width/2)))  ||
                     (sLoc.x < (bnds.x + (bnds.width/2)) && eLoc.x > (bnds.x + (bnds.width/2)))) {
                // The points fall on opposite sides of the midpoint, so the outer ports are
                // joined.
                UniquenessConnector.makeInstance(graph, ((RelationCell)src).getPort(graph,"TopUleft"), ((RelationCell)src).getPort(graph,"TopUright"), ref);
            }
            else {
                // Reached when both points are right of the midpoint, and also when either point
                // lies exactly on it.
                UniquenessConnector.makeInstance(graph, ((RelationCell)src).getPort(graph,"TopUmiddle"), ((RelationCell)src).getPort(graph,"TopUright"), ref);
            }

        }

    }

    /**
     * Return the ref of this connector.
     */
    public String getRef(){
        return ref;
    }

     /**
     * Set the ref of this connector.
     */
    public void setRef(String ref) {
        this.ref=ref;
    }

}
