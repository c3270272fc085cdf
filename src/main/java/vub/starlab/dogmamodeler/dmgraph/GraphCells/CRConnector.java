package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * The constraint relation connector is used to connect constraint to a relation cell.
 */
public class CRConnector extends DefaultEdge implements DMCell{
	
	/**
	 * Starts empty, so getRef returns null only after setRef(null).
	 */
	private String ref="";
	
	public CRConnector()	{
		this(null);
	}	
	
	public CRConnector(Object userObject)	{
		super(userObject);
	}
	
	/**
	 * create a new connector if one of the ports is a constraint port.
	 * The connector is connect to both given ports.
	 * @param graph the graph to add the connector to.
	 * @param source the starting port of this connector.
	 * @param target the end port of this connector.
	 * @param ref  the referencing name of the connector.
	 * @return the newly generated cell. null if no cell generated.
	 */
	public static CRConnector connect(DMGraph graph,DMPort source,DMPort target,String ref) {	
		
		// At least one end must be a constraint port. Exclusion, ExMandatory, ExUniqueness and
		// Frequency count on either end, but Ring only on the source. Matching is by substring of
		// the port name.
		if ((target.toString().indexOf("Exclusion")==-1)&& 
				(target.toString().indexOf("ExMandatory")==-1)&&
				(target.toString().indexOf("ExUniqueness")==-1)&&
				(target.toString().indexOf("Frequency")==-1)&&			
				(source.toString().indexOf("Exclusion")==-1)&& 
				(source.toString().indexOf("ExMandatory")==-1)&&
				(source.toString().indexOf("ExUniqueness")==-1)&&
				(source.toString().indexOf("Frequency")==-1)&&
				(source.toString().indexOf("Ring")==-1))
				{return null;}
	
		ConnectionSet cs=new ConnectionSet();
		CRConnector connector=new CRConnector();		
		cs.connect(connector,source,target);
		
		connector.setRef(ref);
		
		// Magenta dashed line with font size 8. The same map is set on the connector and passed to
		// insert.
		AttributeMap map=new AttributeMap();
		GraphConstants.setLineColor(map,Color.MAGENTA);
		GraphConstants.setDashPattern(map,new float[]{5});
		GraphConstants.setFont(map,GraphConstants.DEFAULTFONT.deriveFont((float)8));
		connector.setAttributes(map);
		Hashtable attributes=new Hashtable();
		attributes.put(connector,map);
		graph.getModel().insert(new Object[]{connector},attributes,cs,null,null);	
		return connector;
	}
	
	/**
	 * generates a new CRConnector.
	 * @param graph the graph to add the cell to.
	 * @param startPoint the startpoint of the generated cell.
	 * @param endPoint the endpoint of the generated cell.
	 * @param ref the referencing name of the cell.
	 * @return the newly generated cell. null if non is generated.
	 */
	public static CRConnector makeInstance(DMGraph graph,Point startPoint,Point endPoint,String ref) {
			
		// Pointer points are divided by the scale to get model coordinates for findClosestPort,
		// while hit tests use the raw points. Example: scale 2 and point (200,100) give (100,50).
		Point zoomedStartPoint=new Point((int)(startPoint.x/graph.getScale()),(int)(startPoint.y/graph.getScale()));
		Point zoomedEndPoint=new Point((int)(endPoint.x/graph.getScale()),(int)(endPoint.y/graph.getScale()));
		
		ORConnector connector=null;
		Object constraintCell=null; 
		RelationCell relationCell=null;
		DMPort cPort=null; 
		DMPort rPort=null;		
		// The relation is the start cell if that is a RelationCell, otherwise the end cell. The
		// other hit cell is treated as the constraint. If neither is a relation, nothing is
		// created.
		if ((graph.getFirstCellForLocation(endPoint.x,endPoint.y)!=null) && 
				(graph.getFirstCellForLocation(startPoint.x,startPoint.y)!=null))	{
 			if (graph.getFirstCellForLocation(startPoint.x,startPoint.y) instanceof RelationCell)	{
 				relationCell=(RelationCell) graph.getFirstCellForLocation(startPoint.x,startPoint.y);	
 				constraintCell=graph.getFirstCellForLocation(endPoint.x,endPoint.y);	
			}
			else {if (graph.getFirstCellForLocation(endPoint.x,endPoint.y) instanceof RelationCell)	{	
				constraintCell=graph.getFirstCellForLocation(startPoint.x,startPoint.y);
				relationCell=(RelationCell) graph.getFirstCellForLocation(endPoint.x,endPoint.y);
			}}
 		}
		if (relationCell!=null && constraintCell!=null)	{
			// With shift, the relation's bottom middle port is used when the constraint's top is
			// more than 20 below the relation's top, otherwise its top middle port. Example:
			// relation y 100 and constraint y 130 give Bottommiddle.
			if (graph.isShiftPressed())	{
				String portType;
				if (graph.getCellBounds(relationCell).getBounds().y+20<graph.getCellBounds(constraintCell).getBounds().y)
					{portType="Bottommiddle";}
				else {portType="Topmiddle";}
				rPort=relationCell.getPort(graph,portType);
			}
			else {if (graph.getFirstCellForLocation(startPoint.x,startPoint.y) instanceof RelationCell)	{
					rPort=graph.findClosestPort(zoomedEndPoint,zoomedStartPoint,relationCell);
				} else rPort=graph.findClosestPort(zoomedStartPoint,zoomedEndPoint,relationCell);}
			// The constraint's port is its first child and goes in as the source. connect still
			// returns null unless a port name marks a constraint.
			if (graph.getModel().getChildCount(constraintCell)==0 ||
					!(graph.getModel().getChild(constraintCell,0) instanceof DMPort)) {return null;}
			cPort=(DMPort)graph.getModel().getChild(constraintCell,0);
			return connect(graph,cPort,rPort,ref);
		}
		return null;		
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

}// end class CRConnector
