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
import java.util.Vector;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * <p>Title: ExUniquenessCell</p>
 * <p>Description: class representing exclusive uniqueness cell in OSM</p>
 */

public class ExUniquenessCell extends DefaultGraphCell implements DMCell {

	/**
	 * Used for linking the exUnique constraint to a business rule
	 */
	private String ref = "";
	
	/**
	 * constructor for class ExUniquenessCell
	 */
	public ExUniquenessCell() {
		// A cell built this way has no label and no port; makeInstance supplies both.
		this(null);
	}
	/* (non-Javadoc)
	 * @see org.jgraph.graph.DefaultGraphCell#clone()
	 */
	public Object clone() {
		
		return null;
	}

    public ExUniquenessCell(Object userObject) {

        super(userObject);
    } 
 
	/**
	 * method that defines the predicates to which the ExUniquenessCell is connected
	 * @param graph : graph on which to find the connectors
	 * @return vector with Connectors
	 */
	public Vector vectorOfConnectors(DMGraph graph){
		//assertion : this cell has exactly one port, all connector are bound to the port and have it as source or target
		Vector vectorOfConnectors = new Vector();
		// Relies on child 0 being the single port added by makeInstance.
		DMPort mPort = (DMPort) (graph.getModel().getChild(this, 0));
		Iterator edgeIter = mPort.getEdges().iterator();
		while (edgeIter.hasNext()) {
			vectorOfConnectors.add(edgeIter.next());
		}
		return vectorOfConnectors; 
	}

	/**
	 * method to obtain a vector with the predicates to which ExUniquenessCell is connected. 
	 * It also has a vector with the ports to which ExUniquenessCell is connected to the predicates
	 * This is an array which holds two vectors. 
	 * First vector of the array is the are the predicates, the second 
	 * 	is the vector with the port associated with these predicates
	 * @param graph
	 * @return array which holds 2 vectors: vector[PredicateShape] and vector[DMPort]
	 */
	public Vector[] getVectoOfPredicate_Ports(DMGraph graph){
		Vector vectorOfPredicates = new Vector();
		Vector vectorOfPortTypes = new Vector();
		Vector vectorOfConnectors = vectorOfConnectors(graph);
	
		// A connector may have this cell at either end. Entry i of both result vectors comes from
		// connector i, so the two vectors stay index-aligned.
		for (int i = 0 ; i < vectorOfConnectors.size() ; i++){
			CRConnector connector = (CRConnector) vectorOfConnectors.elementAt(i);
			// The port made in makeInstance is named "ExUniqueness". When the source port's string
			// holds that name, this cell is the source and the predicate is at the target.
			// Otherwise it is at the source.
			if ((((DMPort)connector.getSource()).toString()).indexOf("ExUniqueness") != -1){
				vectorOfPredicates.add(((DMPort)connector.getTarget()).getParent());
				vectorOfPortTypes.add((DMPort)connector.getTarget());
			}
			else {
				vectorOfPredicates.add(((DMPort)connector.getSource()).getParent());
				vectorOfPortTypes.add((DMPort)connector.getSource());
			}
		}
		return new Vector[] {vectorOfPredicates, vectorOfPortTypes};
	}
    
    /**
     * static declaration that allows for creation of an ExUniquenessCell
     * @param graph        DMGraph on which to draw
     * @param point        location on the graph
     * @return cloud       the exclusive uniqueness cell drawn
     */
    public static ExUniquenessCell makeInstance(DMGraph graph, Point point, String ref) {
        Map viewMap = new Hashtable();
        // The label is HTML, so it renders as a red "U".
        ExUniquenessCell cloud = new ExUniquenessCell("<html><font color='#FF0000' size='5'>U</font>");
        AttributeMap attrib = new AttributeMap();
        GraphConstants.setFont(attrib, GraphConstants.DEFAULTFONT.deriveFont((float) 18));
        // The box is a fixed 25x25 placed at the point exactly as given, with no scaling.
        GraphConstants.setBounds(attrib, new Rectangle(point.x, point.y, 25, 25));
        GraphConstants.setOpaque(attrib, false);
        GraphConstants.setBorderColor(attrib, (Color.black));
        viewMap.put(cloud, attrib);
        cloud.setRef(ref);
                //add ports
        int offset = 1000;
        // The name must contain "ExUniqueness", because getVectoOfPredicate_Ports uses it to tell
        // which end of a connector is this cell.
        DMPort port = new DMPort("ExUniqueness");
        cloud.add(port);
        Object[] cells = {cloud};

        // The attributes in viewMap are applied to the cell as part of this insert.
        graph.getModel().insert(cells, viewMap, null, null, null);
        return cloud;
    }
	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}
}
