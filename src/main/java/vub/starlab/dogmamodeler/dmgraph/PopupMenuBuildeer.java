/*
 * Builds the right-click popup menu for a DMGraph. createPopapMenu looks up the cell under the
 * point: object-type and relation cells get their own items plus a background colour item, and
 * every cell gets Delete, while a click on empty space gets graph-level save, settings and ORMML
 * items. The Attributes submenu is gathered by getConnectedLOTs and getSuperLOTS calling each
 * other up the subtype chain, sharing tempHash, which is cleared before each gathering. The core
 * passed to createPopapMenu is kept for the Properties dialog.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.obwindow.TermPropertiesDialog;
import vub.starlab.dogmamodeler.settings.DMCore;

public class PopupMenuBuildeer {
	
	private DMGraph graph;
	/**
	 * Supertype cells already expanded during one attribute gathering; it stops getSuperLOTS from
	 * revisiting a supertype and so ends recursion on cyclic subtype links.
	 */
	private HashSet tempHash=new HashSet();
	/**
	 * Stored on each createPopapMenu call and read only when Properties fires, so the dialog uses
	 * the core from the latest menu build.
	 */
	private DMCore core=null;
	
	public PopupMenuBuildeer(DMGraph graph)	{
		this.graph=graph;
	}
	
	public JPopupMenu createPopapMenu(Point point,DMCore core)	{
		this.core=core;
		JPopupMenu menu=new JPopupMenu();
		Object cell=graph.getFirstCellForLocation(point.x,point.y);
		if (cell!=null)	{	setCellPopupItems(menu,cell);	}
		else {	setGraphItems(menu);}
		return menu;
	}

	
	/**
	 * The type checks are separate ifs, so a cell of neither type, such as a connector, gets only
	 * the Delete item.
	 */
	private void setCellPopupItems(final JPopupMenu menu, final Object cell)	{
		if (cell instanceof ObjectTypeCell) {			
			createObjectCellPopap(menu,(ObjectTypeCell)cell,null);
		}	
		if (cell instanceof RelationCell) {			
			createRelationCellPopap(menu,(RelationCell)cell);
		}	
		if ((cell instanceof RelationCell) || (cell instanceof ObjectTypeCell)) {
			menu.addSeparator();
			menu.add(new AbstractAction("Background Color...")	{
				public void actionPerformed(ActionEvent e)	{
					graph.changeCellColor(cell);
					menu.setVisible(false);
				}
			});
		}
		menu.addSeparator();
		// Delete removes the current selection, not the clicked cell, and does nothing while the
		// selection is empty.
		menu.add(new AbstractAction("Delete",	new ImageIcon(DMGraph.class.getClassLoader().
				getResource("gif/delete.gif")))	{
				public void actionPerformed(ActionEvent e)	{
					if(!graph.isSelectionEmpty())	{
						Object[] cells=graph.getSelectionCells();
						graph.removeCells(cells,true);
						menu.setVisible(false);
					}
				}
		});		
	}
	
	private void createObjectCellPopap(final JPopupMenu menu,final ObjectTypeCell cell,Rectangle bounds)	{
		JMenu submenu;
		JMenuItem menuItem;			
			submenu=new JMenu("Values:");
			Vector values=cell.getValues();
			for (int i=0;i<values.size();i++)	{
				menuItem=new JMenuItem((String) values.get(i));
				submenu.add(menuItem);
			}
			menu.add(submenu);
			
			// Clearing first lets supertypes seen in an earlier menu build be expanded again.
			tempHash.clear();
			Object[] lots=getConnectedLOTs(cell);
			if (lots!=null && lots.length>0)	{
					submenu=new JMenu("Attributes:");
					submenu.setMnemonic(KeyEvent.VK_A);
			
					for (int i=0;i<lots.length;i++)	{
						// getSuperLOTS puts this marker before each supertype's group of names, so
						// it becomes a separator line rather than an item.
						if (((String)lots[i]).equals("subtypeseparator"))	{
							submenu.addSeparator();
							continue;
						}
						
						menuItem=new JMenuItem((String)lots[i]);
						submenu.add(menuItem);
					} //end for (int i=0;i<lots.length..
			menu.add(submenu);	
			}
			
			menu.addSeparator();
			menu.add(new AbstractAction("Properties...")	{
			public void actionPerformed(ActionEvent e){
				Frame parentFrame=(Frame)graph.getTopLevelAncestor();
				TermPropertiesDialog termdia=new TermPropertiesDialog(parentFrame,cell,core);
				termdia.setLocationRelativeTo(parentFrame);
				menu.setVisible(false);
				termdia.setVisible(true);
			}});	
	}
	
	/**
	 * Needs child 0 of the cell to be its DMPort. For each ORConnector edge it takes the
	 * RelationCell end and looks up, by toString in the graph's object table, the role object
	 * opposite to the cell; that object's name is kept if it is a LOT. SubTypeConnector edges that
	 * start at the cell give supertypes, whose LOTs come after the cell's own. For example, A with
	 * LOT "x" and supertype B with LOT "y" gives ["x", "subtypeseparator", "y"].
	 */
	private Object[] getConnectedLOTs(Object cell)	{
		Vector vectorOfLOTs=new Vector();
		Vector vectorOfSuperNOLOTs=new Vector();
		DMPort port=(DMPort) graph.getModel().getChild(cell,0);
		Iterator i=port.edges();		
		while (i.hasNext())	{
			Object edge=i.next();
			if (edge instanceof ORConnector)	{
				RelationCell rcell=null;
				Object ocell=null;
				if ((((ORConnector)edge).getSourceObject()) instanceof RelationCell)	{
					rcell=(RelationCell)((ORConnector)edge).getSourceObject();
				}
				else {rcell=(RelationCell)((ORConnector)edge).getTargetObject();}
				if (rcell.getLeftRoleObject(graph)!=null && rcell.getRightRoleObject(graph)!=null)	{
					// When the cell plays the right role the left role object is taken, otherwise
					// the right; if either role is unset, ocell stays null and nothing is added.
					if (cell.equals(graph.getTableOfObjectCells().get(rcell.getRightRoleObject(graph).toString())))
						{ocell=graph.getTableOfObjectCells().get(rcell.getLeftRoleObject(graph).toString());}
					else {ocell=graph.getTableOfObjectCells().get(rcell.getRightRoleObject(graph).toString());}
				}
				if (ocell!=null && ocell instanceof ObjectTypeCell && ((ObjectTypeCell)ocell).isLOT())
					{vectorOfLOTs.add(ocell.toString());}
			} //end if edge is or
			else if (edge instanceof SubTypeConnector)	{
				SubTypeConnector con=(SubTypeConnector)edge;
				if (con.getSourceObject().equals(cell)) 	{vectorOfSuperNOLOTs.add(con.getTargetObject());}			
			}
		} //end while
		Object[] lots=getSuperLOTS(vectorOfSuperNOLOTs.toArray());
		for (int k=0;k<lots.length;k++)	{	vectorOfLOTs.add(lots[k]);}
		return vectorOfLOTs.toArray();
	}
	
	/**
	 * Marks each new supertype in tempHash before recursing, so a cycle returns to an
	 * already-marked cell and is skipped. A separator is added only when the supertype yields at
	 * least one name.
	 */
	private Object[] getSuperLOTS(Object[] cells)	{
			Vector vectorOfLOTs=new Vector();
			for (int k=0;k<cells.length;k++)	{					
				if (tempHash.contains(cells[k]))	{	continue;}
				tempHash.add(cells[k]);
				Object[] lots=getConnectedLOTs(cells[k]);
				if (lots.length>0)	{vectorOfLOTs.add("subtypeseparator");}
				for (int i=0;i<lots.length;i++)	{vectorOfLOTs.add(lots[i]);}				
			}
			return vectorOfLOTs.toArray();
	}
	
	
	private void createRelationCellPopap(final JPopupMenu menu,final RelationCell cell)	{
		menu.add(new AbstractAction("Reverse")	{
			public void actionPerformed (ActionEvent e)	{
				graph.reverseRoles(cell);
				menu.setVisible(false);
			}
		});
	}

	private void setGraphItems(final JPopupMenu menu)	{
		JMenuItem menuItem=new JMenuItem("Save Commitment to file");
		menu.addSeparator();
		menuItem.addActionListener (new ActionListener ()	{	
			public void actionPerformed(ActionEvent e)	{
				// Any exception, whatever its type, is reported with the "IOException: " prefix,
				// and the menu is hidden either way.
				try {graph.saveCommitmentToFile();}
				catch(Exception ee) {graph.getDMCore().addMessageToMessagePane("IOException: "+ee.getMessage());}
				menu.setVisible(false);
			}
		});
		menu.add(menuItem);		
		
		menu.addSeparator();
		menu.add(new AbstractAction("Graph Settings...")	{	
			public void actionPerformed(ActionEvent e)	{
				menu.setVisible(false);
				graph.showSettingsDialog();
			}
		});	
		
		menu.addSeparator();
		menu.add(new AbstractAction("Print ORMML")	{	
			public void actionPerformed(ActionEvent e)	{
				// Only element 0 of the graph output is used, cast to ORMMLData. The same text is
				// then written three ways: raw UTF-8 bytes, a Cp850 writer, and FileWriter with
				// the platform default charset.
				String commitment=((ORMMLData)graph.getOutput()[0]).generateORMML();
				graph.getDMCore().addMessageToMessagePane(commitment);
				menu.setVisible(false);	
				File tempFile=new File("c:\\out.xml");
				// An existing file is deleted and recreated, so the first write starts from an
				// empty file.
				if(tempFile.exists()){tempFile.delete();}
				try{
					tempFile.createNewFile();
					// Each stream is closed in its own finally; the first exception skips every
					// later write and goes to the message pane.
					FileOutputStream dmsos=new FileOutputStream(tempFile);
					try {dmsos.write(commitment.getBytes("UTF-8"));}
					finally {dmsos.close();}
					FileOutputStream fos = new FileOutputStream ("c:\\out_first.xml");
					try {
						Writer w = new BufferedWriter(new OutputStreamWriter(fos, "Cp850"));
						w.write(commitment);
						w.flush();
						w.close();
					}
					finally {fos.close();}
					FileWriter fos_second = new java.io.FileWriter ("c:\\out_second.xml");
					try {
						fos_second.write(commitment);
						fos_second.flush();
					}
					finally {fos_second.close();}
				}
				catch (Exception ee)
					{graph.getDMCore().addMessageToMessagePane("IOException: "+ee.getMessage());}
			}
		});
	}
}// end class PopupMenuBuildeer
