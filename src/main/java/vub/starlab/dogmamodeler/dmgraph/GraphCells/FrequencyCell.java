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
 * <p>Title: FrequencyCell</p>
 * <p>Description: class representing minimum and maximum cell on DataModel in OSM</p>
 */

public class FrequencyCell
	extends DefaultGraphCell 
	implements DMCell
	{
		private Font font = new Font("My", 0, 14);
		private int maximum = 0;
		private int minimum = 0;
		
		/**
		 * Holds the reference of the frequency cotraint
		 */
		String ref = "";
		
		public FrequencyCell() {
			super();
			// Sets the label before any bounds exist, so a new cell reads ">=1".
			refreshUserObject();
		}
		
		/* (non-Javadoc)
		 * @see org.jgraph.graph.DefaultGraphCell#clone()
		 */
		public Object clone() {
			
			return null;
		}
	
		/**
		 * method that defines the predicates to which the FrequencyCell is connected
		 * @param graph : graph on which to find the connectors
		 * @return vector with Connectors
		 */
		public Vector vectorOfConnectors(DMGraph graph){
			//assertion : this cell has exactly one port, all connector are bound to the port and have it as source or target
			Vector vectorOfConnectors = new Vector();
			// Relies on child 0 being the single "Frequency" port added by makeInstance.
			DMPort mPort = (DMPort) (graph.getModel().getChild(this, 0));
			Iterator edgeIter = mPort.getEdges().iterator();
			while (edgeIter.hasNext()) {
				vectorOfConnectors.add(edgeIter.next());
			}
			return vectorOfConnectors; 
		}
    	
		/**
		 * method to obtain a vector with the predicates to which FrequencyCell is connected. 
		 * It also has a vector with the ports to which FrequencyCell is connected to the predicates
		 * This is an array which holds two vectors. 
		 * First vector of the array is the are the predicates, the second 
		 * 	is the vector with the port associated with these predicates
		 * @param graph
		 * @return array which holds 2 vectors: vector[ Predicate] and vector[DMPort]
		 */

		public Vector[] getVectoOfPredicate_Ports(DMGraph graph){
			Vector vectorOfPredicates = new Vector();
			Vector vectorOfPortTypes = new Vector();
			Vector vectorOfConnectors = vectorOfConnectors(graph);
	
			// Entry i of both result vectors comes from connector i, so the two vectors stay
			// index-aligned.
			for (int i = 0 ; i < vectorOfConnectors.size() ; i++){
				CRConnector connector = (CRConnector) vectorOfConnectors.elementAt(i);
				//If the constraint is at the source side
				if ((((DMPort)connector.getSource()).toString()).indexOf("Frequency") != -1){
					// then we need the target side
					vectorOfPredicates.add(((DMPort)connector.getTarget()).getParent());
					vectorOfPortTypes.add((DMPort)connector.getTarget());
				}else {
					// else we need the source side
					vectorOfPredicates.add(((DMPort)connector.getSource()).getParent());
					vectorOfPortTypes.add((DMPort)connector.getSource());
				}
			}
			return new Vector[] {vectorOfPredicates, vectorOfPortTypes};
		}

		/**
		 * @param font The font to set.
		 */
		public void setFont(Font font) {
			this.font = font;
		}
		
		/**
		 * @return Returns the font.
		 */
		public Font getFont() {
			return font;
		}
	
		/**
		 * @param minimum The minimum to set.
		 */
		public void setMinimum(int minimum) { 
			this.minimum = minimum;
			// The label is rebuilt on every change, so it always matches the current bounds.
			refreshUserObject(); 
		}
		/**
		 * @return Returns the minimum.
		 */
		public int getMinimum() {
			return minimum;
		}
		/**
		 * @param maximum The maximum to set.
		 */
		public void setMaximum(int maximum) {
			this.maximum = maximum;
			refreshUserObject();
		}
		/**
		 * @return Returns the maximum.
		 */
		public int getMaximum() {
			return maximum;
		}
		
		/**
		 * Refreshes the UserObject with prettyfied minimum and maximums;
		 * a bound of 1 or less is left out of the label
		 */
		private void refreshUserObject(){
			
			// if both minimum and maximum are <= 1 then the label
			// only shows the lower bound 1
				if (   minimum <= 1 && maximum <= 1  ){
						  setUserObject(">=1");
				}
				else if ( minimum <= 1 && maximum > 1 ){
						  setUserObject("<="+maximum);
				}
				else if ( minimum > 1 && maximum <= 1 ){
						  setUserObject(">="+minimum);
				}
				else if ( minimum > 1 && maximum > 1 ){
						  setUserObject(""+minimum+" - "+maximum);
				}
		}	
		
		/**
		 * static declaration that allows for creation of a FrequencyCell
		 * @param graph        DMGraph on which to draw
		 * @param point        location on the graph
		 * @return cloud       the frequency cell drawn
		 */
		public static FrequencyCell makeInstance(DMGraph graph, Point point, String ref) {
		   Map viewMap = new Hashtable();
		   Rectangle rect = new Rectangle(point.x, point.y, 100, 20);
		   FrequencyCell cloud = new FrequencyCell();
		   AttributeMap attrib = new AttributeMap();
		   int offset = 1000;
		   // The name must contain "Frequency" for getVectoOfPredicate_Ports to find this cell's
		   // end of each connector.
		   DMPort port = new DMPort("Frequency");
		   cloud.add(port);		   		   
		   // JGraph port offsets are per mille of the cell size, so offset/2 = 500 on each axis
		   // puts the port at the centre.
		   GraphConstants.setOffset(attrib, new Point(offset/2,offset/2));
		   viewMap.put(port, attrib);
		   
		   // This is the same map object already stored for the port. The bounds, font and border
		   // set from here on therefore also land in the port's entry.
		   GraphConstants.setBounds(attrib, rect);
		   GraphConstants.setOpaque(attrib, false);
		   GraphConstants.setFont(attrib, GraphConstants.DEFAULTFONT.deriveFont((float) 38));
           GraphConstants.setBorderColor(attrib, (Color.black)); 
           viewMap.put(cloud, attrib);
           // The ref is set before insertion, so the inserted cell already carries it.
           cloud.setRef(ref);
		   
		   Object[] cells = {cloud};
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
