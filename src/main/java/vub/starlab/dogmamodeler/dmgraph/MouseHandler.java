/*
 * Drives mouse interaction on a DMGraph according to the graph's current action string.
 * isForceMarqueeEvent claims events for this handler whenever an action other than "select" is
 * active, the right button is used, or the pointer is over a visible port, and it records that
 * port in the port field. mousePressed creates single-click constraint cells or opens the popup
 * menu, mouseDragged draws an XOR rubber-band line from startPoint to the pointer, and
 * mouseReleased builds two-point connectors from the press and release points. Every release
 * repaints, resets the action to "select" and restores the default cursor, so each tool applies
 * once.
 */
package vub.starlab.dogmamodeler.dmgraph;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Mandatory;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;

/**
 * This handler is used to connect ports and is responsible of the creation
 * of certain types of relationships (e.g, uniqueness constraint)
 */
public class MouseHandler extends BasicMarqueeHandler
{
	/*Attributes*/
	private DMGraph graph;
	/**
	 * Latest drag position in screen coordinates; null outside a drag, which stops paintConnector
	 * from drawing a line.
	 */
	private Point current;
	private Point startPoint;   //JGraph point
	private Point zoomedStartPoint; //point+scaling
	/**
	 * Release point divided by the zoom scale, set on every release.
	 */
	private Point zoomedEndPoint;
	/**
	 * Port under the press that started a port-to-port drag; non-null makes mouseDragged draw the
	 * rubber band.
	 */
	protected PortView firstPort;
	/**
	 * Port currently under the pointer, refreshed by isForceMarqueeEvent and mouseDragged and
	 * highlighted by paintPort.
	 */
	protected PortView port;
	
	//constructor
	public MouseHandler(DMGraph graph)
	{
		this.graph = graph;
	}
	
	/**
	 * Determines whether an event is a force marquee event. 
	 * Mainly called from mousePressed after the marquee bounds were cleared.
	 */
	public boolean isForceMarqueeEvent(MouseEvent evt)
	{
		// Any active tool forces marquee handling, so its presses reach this handler instead of
		// the default selection handling.
		if (!graph.getAction().equals("select"))
		{
			return true;
		}
		// if right mouse button we want to display the menu
		if (SwingUtilities.isRightMouseButton(evt))
		{
			return true;
		}
		// If over a port we want to drag in parent
		try{
			// Lookup errors are ignored and leave the previous port value in place; mousePressed
			// relies on the port found here.
			port = getSourcePortAt(evt.getPoint());
		}catch(Exception e){}
			
		if (port != null && graph.isPortsVisible())
		{
			return true;
		}
		// Else we use the default behavior
		return super.isForceMarqueeEvent(evt);
	}
	
	public void mousePressed(MouseEvent e)
	{
		startPoint = e.getPoint();
		// Screen point divided by the zoom scale gives model coordinates: at scale 2.0 a click at
		// (200, 100) becomes (100, 50). Single-click cells use this point, while the drag
		// connectors on release use the unscaled startPoint.
		zoomedStartPoint = new Point((int)(startPoint.x / graph.getScale()), (int)(startPoint.y / graph.getScale()));
		// Branches are checked in order: right button, the single-click tools, ring, port drag,
		// then text, so text is placed only when the press is not on a visible port.
		if (SwingUtilities.isRightMouseButton(e))
		{
			graph.getFirstCellForLocation(startPoint.x, startPoint.y);
			JPopupMenu menu = new PopupMenuBuildeer(graph).createPopapMenu(startPoint, graph.getDMCore());
			menu.show(graph, startPoint.x, startPoint.y );
		}
		else if (graph.getAction() == "exUniqueness")
		{
			ExUniquenessCell.makeInstance(graph, zoomedStartPoint, graph.getCommitmentTitle());
			e.consume();
		}
		else if (graph.getAction() == "exclusion")
		{
			ExclusionCell.makeInstance(graph, zoomedStartPoint, graph.getCommitmentTitle());
			e.consume();
		}
		else if (graph.getAction() == "exMandatory")
		{
			ExMandatoryCell.makeInstance(graph, zoomedStartPoint, graph.getCommitmentTitle());
			e.consume();
		}
		else if (graph.getAction() == "frequency")
		{
			FrequencyCell.makeInstance(graph, zoomedStartPoint, graph.getCommitmentTitle());
			e.consume();
		}		
		else if (graph.getAction() == "ring")
		{
			// Ring mode acts only on a press over a RelationCell; anywhere else nothing is
			// created.
			Object sourceCell = graph.getFirstCellForLocation(startPoint.x, startPoint.y);
			if (sourceCell != null)
			{
				if (sourceCell instanceof RelationCell)
				{
					RelationCell relationCell = (RelationCell)sourceCell;
					Rectangle relationBounds = graph.getCellBounds(sourceCell).getBounds();
					// The ring cell sits 30 units above the relation's top-left corner, and its
					// child ports 0 and 1 are wired to the relation's Topleft and Topright ports.
					RingCell ringCell = RingCell.makeInstance(graph, new Point(relationBounds.x, relationBounds.y-30), graph.getCommitmentTitle());
					DMPort ringCellPortLeft = (DMPort)graph.getModel().getChild(ringCell, 0);
					DMPort ringCellPortRight = (DMPort)graph.getModel().getChild(ringCell, 1);
					DMPort relationCellPortLeft = relationCell.getPort(graph, "Topleft");
					DMPort relationCellPortRight = relationCell.getPort(graph, "Topright");
					CRConnector.connect(graph, ringCellPortLeft, relationCellPortLeft, graph.getCommitmentTitle());
					CRConnector.connect(graph, ringCellPortRight, relationCellPortRight, graph.getCommitmentTitle());
					e.consume();
				}
			}
		} 
		else if (port != null && !e.isConsumed() && graph.isPortsVisible()) 
		{
			// Storing the pressed port starts a port-to-port drag that mouseDragged draws.
			firstPort = port;
			e.consume();
		}
		else if (graph.getAction() == "text")
		{
			// Places a 205x55 text cell with placeholder text at the zoomed press point.
			TextCell.makeInstance(graph, "Click twice to enter text here", new Rectangle(zoomedStartPoint.x, zoomedStartPoint.y, 205, 55), graph.getCommitmentTitle());
		}
		super.mousePressed(e);
	}
	
	public void mouseDragged(MouseEvent e) 
	{
		// A rubber band is drawn when a drag started on a port or when one of the four two-point
		// tools is active.
		if (firstPort != null || (startPoint != null && !e.isConsumed() && (graph.getAction().equals("uniqueness")||graph.getAction().equals("crconnection")||graph.getAction().equals("equality")||graph.getAction().equals("subset"))))
		{
			Graphics g = graph.getGraphics();
			// In XOR mode drawing the same shapes twice removes them, so painting with the old
			// state first erases the previous line and port highlight before port and current are
			// updated and drawn again.
			paintConnector(Color.black, graph.getBackground(), g);
			try{
				port = getSourcePortAt(e.getPoint());
			}catch (Exception ex){}
			current = e.getPoint();
			paintConnector(graph.getBackground(), Color.black, g);
			e.consume();
		}
		super.mouseDragged(e);
	}
	
	public PortView getSourcePortAt(Point point) throws Exception
	{
		// The screen point is converted to model space before the port lookup, so hits stay
		// correct under zoom.
		Point2D tmp = graph.fromScreen(new Point(point));
		return graph.getPortViewAt(tmp.getX(), tmp.getY());
	}
	
	public void mouseReleased(MouseEvent e)
	{
		zoomedEndPoint = new Point((int)(e.getPoint().x / graph.getScale()), (int)(e.getPoint().y / graph.getScale()));
		if (e!= null)
		{
			if (SwingUtilities.isLeftMouseButton(e))
			{
				getfigureLocationPoint(zoomedStartPoint, zoomedEndPoint);
				if (graph.getAction() == "mandatory")
				{
					// Mandatory receives only the release point; the other tools get the press and
					// release points, both in screen coordinates.
					Mandatory.makeInstance(graph, e.getPoint());
				}
				else if (graph.getAction() == "uniqueness")
				{
					UniquenessConnector.makeInstance(graph, startPoint, e.getPoint(), graph.getCommitmentTitle());
				}
				else if (graph.getAction() == "crconnection")
				{
					CRConnector.makeInstance(graph, startPoint, e.getPoint(), graph.getCommitmentTitle());
				}
				else if (graph.getAction() == "equality")
				{
					Equality.makeInstance(graph, startPoint, e.getPoint(), graph.getCommitmentTitle());
				}
				else if (graph.getAction() == "subset")
				{
					Subset.makeInstance(graph, startPoint, e.getPoint(), graph.getCommitmentTitle());
				}
				// Clearing the drag state ends the rubber band so the next drag starts fresh.
				port = null;
				firstPort = null;
				current = null;
				// Complete event handling
				super.mouseReleased(e);
			}
			// Runs for any button: the repaint removes leftover XOR lines, and resetting to
			// "select" makes every tool one-shot.
			graph.repaint();
			graph.setAction("select");
			graph.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Sets a custom cursor matching the current action, or a hand cursor
	 * when the mouse is over a visible port.
	 */
	public void mouseMoved(MouseEvent e)
	{
		// Cursor images are loaded from the classpath on every move while a tool is active, with
		// the hotspot at the top-left; consuming the event keeps the port check below from
		// replacing them.
		if (graph.getAction().equals("subtype")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/subtype_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("text")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/text_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("uniqueness")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/uniqueness_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("exUniqueness")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/exuniqueness_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("mandatory")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/mandatory_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("exMandatory")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/exmandatory_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("exclusion")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/exclusion_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		}
		else if (graph.getAction().equals("crconnection")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/crconnector_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		} 
		else if (graph.getAction().equals("subset")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/subset_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		} 
		else if (graph.getAction().equals("equality")) 
		{
			graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new ImageIcon(this.getClass().getClassLoader().getResource("gif/equality_cur.gif")).getImage() ,new Point(0, 0), "myEll"));
			e.consume();
		} 
		try
		{
			// When no branch above consumed the event, hovering a visible port shows the hand
			// cursor; lookup errors are ignored.
			if (e != null && graph.isPortsVisible() && !e.isConsumed() && (getSourcePortAt(e.getPoint()) != null)&& !e.isConsumed())
			{
				graph.setCursor(new Cursor(Cursor.HAND_CURSOR));
				e.consume();
			}
		}catch(Exception ex){}
		// Complete event handling
		super.mouseMoved(e);
	}
	
	/**
	 * Call this in pairs with swapped colours: in XOR mode against bg, the second identical paint
	 * restores the pixels. The line is drawn whenever startPoint and current are both set.
	 */
	protected void paintConnector(Color fg, Color bg, Graphics g) 
	{
		// Sets the foreground color
		g.setColor(fg); 
		// Inverts the drawing of the graph
		g.setXORMode(bg);
		// Paints port view
		paintPort(g);
		
		//Paints connection role through point
		if ((firstPort != null && startPoint != null && current != null) || (startPoint != null && current != null))
		{
			g.drawLine(startPoint.x, startPoint.y, current.x, current.y);
		}
	}
	
	protected void paintPort(Graphics g)
	{
		if (port != null)
		{
			// A port with an offset attribute is highlighted at its own bounds, otherwise its
			// parent cell is. The rectangle is converted to screen space and grown by 3 on each
			// side, so a 10x10 box at (50, 50) becomes 16x16 at (47, 47).
			boolean offset = (GraphConstants.getOffset(port.getAttributes()) != null);
			Rectangle2D r = (offset) ? port.getBounds()  : port.getParentView().getBounds();
			r = graph.toScreen((Rectangle2D) r.clone());
			r.setFrame(r.getX() - 3, r.getY() - 3, r.getWidth() + 6, r.getHeight() + 6);
			graph.getUI().paintCell(g, port, r, true);
		}
	}
	
	/**
	 * Returns the top-left corner of the box spanned by the two points: start (30, 40) and end
	 * (10, 60) give (10, 40). Equal points return start; points sharing only x or only y match no
	 * branch and yield the fixed point (10, 20).
	 */
	private Point getfigureLocationPoint(Point start, Point end)
	{
		if ((start.x < end.x)&&(start.y < end.y))
		{	return start;	}
		else if ((start.x > end.x)&&(start.y > end.y))
		{	return end;	}
		else if ((start.x < end.x)&&(start.y > end.y))
		{	return new Point(start.x, end.y);	}
		else if ((start.x > end.x)&&(start.y < end.y))
		{	return new Point(end.x, start.y);	}
		else if ((start.x == end.x)&&(start.y == end.y))
		{	return start;	}
		else
		{	return new Point(10, 20);	}
	}
}
