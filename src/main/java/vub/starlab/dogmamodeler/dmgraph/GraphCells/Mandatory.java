/*
 * Toggles the mandatory mark on a connector between an object type and a relation. The mark is
 * drawn as a filled shape at the start of the edge. makeInstance hit-tests a clicked point. If the
 * point is on a relation cell, it picks the side of the cell the click falls on and passes the
 * first edge of a matching side port to setMandatory. setMandatory also records which commitment
 * set the mark, so only that commitment can clear it.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

public class Mandatory {
	
	public static void setMandatory(DMGraph graph, ORConnector myConnector, String ref) {
		// If already Mandatory, then remove the mandatory
		if (myConnector.isMandatory())
		{
			// Removal is allowed only when the current commitment title matches the one stored
			// when the mark was set. Otherwise the mark stays and a message is posted.
			if(myConnector.getManRef().equals(graph.getCommitmentTitle())){
				AttributeMap attr = graph.getModel().getAttributes(myConnector);
				// Line-begin style 0 removes the start decoration that style 5 added when the mark
				// was set.
				GraphConstants.setLineBegin(attr, 0);
				myConnector.setAttributes(attr);
				graph.changeViewCell(attr, myConnector);
				myConnector.setMandatory(false);
			}
			else{
				graph.getDMCore().addMessageToMessagePane("Cannot delete from sub commitment");
			}
		}
		else
		{
				myConnector.setManRef(ref);
				// get the connections attributes and change linebegin
				AttributeMap attr = graph.getModel().getAttributes(myConnector);
				GraphConstants.setLineBegin(attr, 5);  // the integer 5 indicates the shape of the beginning of a connection
				GraphConstants.setBeginFill(attr, true);
				myConnector.setAttributes(attr);
				graph.changeViewCell(attr, myConnector);
				myConnector.setMandatory(true);
		}
		graph.setModified(true);
	}
	
	public static void makeInstance(DMGraph graph, Point pt) {
		
		try {
			// Converts the view point to unscaled graph coordinates for the side test. For
			// example, at scale 2 the point (200,100) becomes (100,50). The raw point is still
			// used for the hit test.
			Point pv = new Point((int) (pt.x / graph.getScale()), (int) (pt.y / graph.getScale()));
			Object cell = graph.getFirstCellForLocation(pt.x, pt.y);
			if (cell instanceof RelationCell) {
				 Rectangle b = graph.getCellBounds(cell).getBounds();
				 int x = b.x;
				 int y = b.y;
				for (int i = 0; i < graph.getModel().getChildCount(cell); i++) {
					 Object port = graph.getModel().getChild(cell, i);
					 if (port instanceof Port) {
						 Iterator edges = ((DMPort) port).edges();
						 // Only the first edge on each port is checked, and only if it is an
						 // ORConnector.
						 if (edges.hasNext()) {
							 Object obj = edges.next();
							 if (obj instanceof ORConnector) {
								 // Clicks left of the cell's horizontal midpoint act on ports
								 // whose names contain a left position. Other clicks act on right
								 // positions.
								 if (pv.x < (b.x + b.width / 2)) {
									 if (port.toString().indexOf("Topleft") != -1) {
										setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
									 else if (port.toString().indexOf("Middleleft") != -1) {
										setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
									 else if (port.toString().indexOf("Bottomleft") != -1) {
										setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
								 } else {
									 if (port.toString().indexOf("Topright") != -1) {
										  setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
									 else if (port.toString().indexOf("Middleright") != -1) {
										 setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
									 else if (port.toString().indexOf("Bottomright") != -1) {
										 setMandatory(graph, (ORConnector) obj,graph.getCommitmentTitle());
									 }
								 }
							 }
						}
					}
				}
			}
		} catch (Exception exc) {
			// Any failure while probing the cell is printed and ignored, so the click leaves the
			// graph unchanged.
			exc.printStackTrace();
		}
	}
}
