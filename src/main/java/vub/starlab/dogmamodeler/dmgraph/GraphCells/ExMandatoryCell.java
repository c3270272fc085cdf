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
 * Exclusive-mandatory constraint: a 25 by 25 cell with one "ExMandatory" port for CRConnectors.
 */
public class ExMandatoryCell extends DefaultGraphCell implements DMCell {
	
	private String ref="";
	
	public Object clone(){
		return null;
	}

	public ExMandatoryCell()	{
		this(null);
	}
	public ExMandatoryCell(Object userObject)	{
		super(userObject);
	}
	
	/**
	 * Returns parallel vectors of linked cells and the port used on each. The far end is whichever
	 * port lacks "ExMandatory". If any edge is not a CRConnector, both vectors come back empty.
	 */
	public Vector[] getVectoOfPredicate_Ports(DMGraph graph){
		Vector vectorOfPredicates=new Vector();
		Vector vectorOfPortTypes=new Vector();
		Vector connectors=vectorOfConnectors(graph);	
		for (int i=0;i<connectors.size();i++)	{
			if (!(connectors.elementAt(i) instanceof CRConnector))
				{return new Vector[]{new Vector(),new Vector()};}
			CRConnector connector=(CRConnector)connectors.elementAt(i);	
			if (((DMPort)connector.getSource()).toString().indexOf("ExMandatory")!=-1)	{
				vectorOfPredicates.add(((DMPort)connector.getTarget()).getParent());
				vectorOfPortTypes.add((DMPort)connector.getTarget());
			}
			else 	{
				vectorOfPredicates.add(((DMPort)connector.getSource()).getParent());
				vectorOfPortTypes.add((DMPort)connector.getSource());
			}
		}	
		return new Vector[]{vectorOfPredicates,vectorOfPortTypes};
	}
	
	/**
	 * generates a new ExMandatoryCell.
	 * @param graph the graph to add the cell to.
	 * @param point the point of the generated cell.
	 * @param ref the refencing name of the cell.
	 * @return the newly generated cell.
	 */
	public static ExMandatoryCell makeInstance(DMGraph graph,Point point,String ref)	{
		Map viewMap=new Hashtable();
		ExMandatoryCell cell=new ExMandatoryCell("");
		AttributeMap map=new AttributeMap();
		// Placed at point, 25 by 25, transparent with a black border.
		GraphConstants.setBounds(map,new Rectangle(point.x,point.y,25,25));
		GraphConstants.setOpaque(map,false);
		GraphConstants.setBorderColor(map,Color.black);
		viewMap.put(cell,map);
		int u=1000;
		// CRConnector.connect and getVectoOfPredicate_Ports look for this port name.
		DMPort port=new DMPort("ExMandatory");
		cell.add(port);

		cell.setRef(ref);
		Object[] insert={cell};
		graph.getModel().insert(insert,viewMap,null,null,null);
		return cell;
	}

	/**
	 * Lists every edge on the first child, which must be a DMPort.
	 */
	public Vector vectorOfConnectors(DMGraph graph){
		Vector vector=new Vector();
		DMPort port=(DMPort) graph.getModel().getChild(this,0);
		Iterator i=port.getEdges().iterator();
		while (i.hasNext()){
			vector.add(i.next());	
		}	
		return vector;
	}
	/**
	 * Returns the ref.
	 * @return String
	 */
	public String getRef() {
		return ref;
	}

	/**
	 * Sets the ref.
	 * @param ref The ref to set
	 */
	public void setRef(String ref) {
		this.ref = ref;
	}

}//end class ExMandatoryCell
