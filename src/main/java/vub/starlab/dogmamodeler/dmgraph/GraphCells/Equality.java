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
 * The equality connector between two relation cells.
 */
public class Equality extends DefaultEdge implements DMCell{	
	
	private String ref="";
	
	public Equality()	{
		this(null);
	}	
	public Equality(Object userObject)	{
		super(userObject);
	}
	
	/**
	 * get the source cell of this equality connector.
	 * @return the source cell.
	 */
	public RelationCell getSourceCell()	{
		// The source port's parent is cast to RelationCell. Returns null while the edge has no
		// source port.
		DMPort sourcePort=(DMPort)getSource();
		if (sourcePort!=null)	{
			RelationCell cell=(RelationCell)sourcePort.getParent();
			return cell;
		}
		return null;
	}
	
	/**
	 * get the target cell of this equlity connector.
	 * @return the target cell.
	 */
	public RelationCell getTargetCell()	{
		DMPort targetPort=(DMPort)getTarget();
		if (targetPort!=null)	{
			RelationCell cell=(RelationCell)targetPort.getParent();
			return cell;
		}
		return null;
	}
	
	/**
	 * create a new connector if both ports are corner or middle ports of different cells.
	 * The connector is connect to both given ports.
	 * @param graph the graph to add the connector to.
	 * @param source the starting port of this connector.
	 * @param target the end port of this connector.
	 * @param ref the referencing name of the connector.
	 * @return the newly generated cell. null if no cell generated.
	 */
	public static Equality makeInstance(DMGraph graph,DMPort source,DMPort target,String ref)	{
		
		// && binds tighter than ||. Returns null when the source is not a corner or middle port,
		// when the target is not, or when both ports belong to the same cell.
		if((source.toString().indexOf("Topleft")==-1)&& 
				(source.toString().indexOf("Topright")==-1)&&
				(source.toString().indexOf("Bottomright")==-1)&&
				(source.toString().indexOf("Topmiddle")==-1)&&
				(source.toString().indexOf("Bottommiddle")==-1)&&
				(source.toString().indexOf("Bottomleft")==-1) || 
				(target.toString().indexOf("Topleft")==-1)&&
				(target.toString().indexOf("Topright")==-1)&&
				(target.toString().indexOf("Topmiddle")==-1)&&
				(target.toString().indexOf("Bottommiddle")==-1)&&	
				(target.toString().indexOf("Bottomright")==-1)&&
				(target.toString().indexOf("Bottomleft")==-1) || (source.getParent()==target.getParent())
				) return null;
				
		ConnectionSet cs=new ConnectionSet();
		Equality connector=new Equality();
		cs.connect(connector,source,target);
		// Red dashed line with filled end style 2 at both ends and font size 8.
		AttributeMap map=new AttributeMap();
		GraphConstants.setLineColor(map,Color.red);
		GraphConstants.setLineEnd(map,2);
		GraphConstants.setLineBegin(map,2);
		GraphConstants.setEndFill(map,true);
		GraphConstants.setBeginFill(map,true);
		
		GraphConstants.setDashPattern(map,new float[]{2});
		
		connector.setAttributes(map);
		GraphConstants.setFont(map,GraphConstants.DEFAULTFONT.deriveFont((float)8));
		Hashtable attributes=new Hashtable();

		connector.setRef(ref);
		
		attributes.put(connector,map);	
		graph.getModel().insert(new Object[]{connector},attributes,cs,null,null);	
		return connector;	
	}	
	
	/**
	 * generates a new Equality Cell and inserts it into the graph.
	 * @param graph the graph to add the cell to.
	 * @param startPoint the startpoint of the generated cell.
	 * @param endPoint the endpoint of the generated cell.
	 * @param ref the referencing name of the cell.
	 * @return always null.
	 */
	public static Equality makeInstance(DMGraph graph,Point startPoint,Point endPoint,String ref)	{
		
		// Zoomed points are compared with cell bounds in model coordinates. The y comparisons use
		// raw points, which share one scale. Example: scale 2 and x 240 give 120.
		Point zoomedStartPoint=new Point((int)(startPoint.x/graph.getScale()),(int)(startPoint.y/graph.getScale()));
		Point zoomedEndPoint=new Point((int)(endPoint.x/graph.getScale()),(int)(endPoint.y/graph.getScale()));
		
		Object sourceCell=graph.getFirstCellForLocation(startPoint.x,startPoint.y);
		Object targetCell=graph.getFirstCellForLocation(endPoint.x,endPoint.y);	
		// Both hit cells must be RelationCells and must differ, which also rules out a null hit.
		if ((sourceCell==targetCell) || !(targetCell instanceof RelationCell) || !(sourceCell instanceof RelationCell)) 
		{return null;}
		
		DMPort sourcePort=null;
		DMPort targetPort=null;
		if (sourceCell!=null && targetCell!=null)	{			
			// Shift links middle ports vertically. The cell whose pointer y is smaller uses
			// Bottommiddle and the other uses Topmiddle.
			if (graph.isShiftPressed())	{		
				if (startPoint.y<endPoint.y)	{
					sourcePort=((RelationCell)sourceCell).getPort(graph,"Bottommiddle");
					targetPort=((RelationCell)targetCell).getPort(graph,"Topmiddle");}
				else	{
					sourcePort=((RelationCell)sourceCell).getPort(graph,"Topmiddle");
					targetPort=((RelationCell)targetCell).getPort(graph,"Bottommiddle");}
			}	
			else	{
				Rectangle sourceCellBounds=graph.getCellBounds(sourceCell).getBounds();
				Rectangle targetCellBounds=graph.getCellBounds(targetCell).getBounds();
				// Both points must lie on the same side of their cells' centres, and left halves
				// use left corners. Example: x 100 and width 80 put the centre at 140, so 120 is
				// left. Mixed sides, or a point exactly at a centre, give no ports and no
				// connector.
				if (zoomedStartPoint.x<sourceCellBounds.x+(sourceCellBounds.width/2) && zoomedEndPoint.x<targetCellBounds.x+(targetCellBounds.width/2))
				{
					if (startPoint.y<endPoint.y)	{
						sourcePort=((RelationCell)sourceCell).getPort(graph,"Bottomleft");
						targetPort=((RelationCell)targetCell).getPort(graph,"Topleft");}
					else	{
						sourcePort=((RelationCell)sourceCell).getPort(graph,"Topleft");
						targetPort=((RelationCell)targetCell).getPort(graph,"Bottomleft");}
				}
				else if (zoomedStartPoint.x>sourceCellBounds.x+(sourceCellBounds.width/2) && 
						zoomedEndPoint.x>targetCellBounds.x+(targetCellBounds.width/2))
					{
						if (startPoint.y<endPoint.y)	{
							sourcePort=((RelationCell)sourceCell).getPort(graph,"Bottomright");
							targetPort=((RelationCell)targetCell).getPort(graph,"Topright");}
						else	{
							sourcePort=((RelationCell)sourceCell).getPort(graph,"Topright");
							targetPort=((RelationCell)targetCell).getPort(graph,"Bottomright");}
					}
			}
			if	(sourcePort!=null && targetPort!=null)	{
				makeInstance(graph,sourcePort,targetPort,ref);
			}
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

}// end class Equality
