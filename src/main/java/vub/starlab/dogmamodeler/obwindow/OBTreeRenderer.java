/*
 * Chooses the icon and selection background for each cell of an ontology-base tree, based on the
 * type of the node's user object. Concept, ontology and context nodes get fixed bundled icons with
 * a blue selection colour. Lexon nodes get a cyan selection colour, and their icon is chosen
 * through the shared OntologyBaseTreeSettings: either the bundled lexon icon, or an image file
 * named by an applied icon-relation group that contains the lexon's role. String nodes whose text
 * starts with the root label get a connected or not-connected root icon.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;

public class OBTreeRenderer extends DefaultTreeCellRenderer  {
	
	private  OntologyBaseTreeSettings ontologyBaseTreeSettings = null;

	public OBTreeRenderer(OntologyBaseTreeSettings ontologyBaseTreeSettings) {
		super();
		this.ontologyBaseTreeSettings = ontologyBaseTreeSettings;
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, 
	boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

	  // The superclass call sets the label text, colours and default leaf/folder icon; the
	  // branches below only replace the icon and selection colour, and the final else keeps the
	  // default icon.
	  super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	  // Every tree node must be a DefaultMutableTreeNode; any other node type makes this cast
	  // throw ClassCastException.
	  DefaultMutableTreeNode node   = (DefaultMutableTreeNode)value;
	  Object         object = node.getUserObject();

	  if (object instanceof IConcept) { 
	    setBackgroundSelectionColor(Color.blue);
	    URL manUrl = getClass().getClassLoader().getResource("gif/obtreeterm.gif");
	    ImageIcon icon = new ImageIcon(manUrl);
		   setIcon(icon);
      
	  } else if (object instanceof IOntology) {
	    setBackgroundSelectionColor(Color.blue);
		   URL manUrl = getClass().getClassLoader().getResource("gif/obtreeontology.gif");
		   ImageIcon icon = new ImageIcon(manUrl);
		   setIcon(icon);
	  } else if (object instanceof IContext) {
	    setBackgroundSelectionColor(Color.blue);
		 	URL manUrl = getClass().getClassLoader().getResource("gif/obtreecontext.gif");
			ImageIcon icon = new ImageIcon(manUrl);
			setIcon(icon);
	  } else if (object instanceof LexonNode) {
	    setBackgroundSelectionColor(Color.cyan);
	    LexonNode lexonNode = (LexonNode)object;
	    // If role icons are off, set icons are off, or no groups are configured, the bundled lexon
	    // icon is used and no group is examined.
	    if (!ontologyBaseTreeSettings.useRoleIcons() || !ontologyBaseTreeSettings.showIconForSetOfRelations() 
	    ||ontologyBaseTreeSettings.getIconRelations().size()==0) {
			   URL manUrl = getClass().getClassLoader().getResource("gif/obtreelexon.gif");
			   ImageIcon icon = new ImageIcon(manUrl);
			   setIcon(icon);
			   return this;
	    }
	    Vector iconRelations = ontologyBaseTreeSettings.getIconRelations();
	    // Groups are tried in vector order and the first match returns, so the order in the
	    // settings decides which icon wins when a role belongs to several groups.
	    for (int i=0; i<iconRelations.size(); i++) {
	      IconRelations iconRelation = (IconRelations)iconRelations.get(i);
	      try {
		      if (iconRelation.getURL()!=null && iconRelation.containsRole(lexonNode.getRole()) && iconRelation.isApplied()) {
						 // The stored path is turned into a local file URL by prefixing "file:";
						 // if this or the role lookup throws, the exception is swallowed and the
						 // next group is tried.
						 URL manUrl = new URL("file:" + iconRelation.getURL());
						 ImageIcon icon = new ImageIcon(manUrl);
						 setIcon(icon);
						 return this;
					}
		  	} catch (Exception e) {}
		  }
	    // no applied relation group matches the role: use the default lexon icon
	    URL manUrl = getClass().getClassLoader().getResource("gif/obtreelexon.gif");
	    ImageIcon icon = new ImageIcon(manUrl);
	    setIcon(icon);								

	  } else if (object instanceof String && ((String)object).indexOf("OntologyBase (not connected)")==0) {
	      setBackgroundSelectionColor(Color.blue);
	      URL manUrl = getClass().getClassLoader().getResource("gif/OBrootnotconnected.gif");
	      ImageIcon icon = new ImageIcon(manUrl);
	      setIcon(icon);
	  } else if (object instanceof String && ((String)object).indexOf("OntologyBase (")==0) {
	      setBackgroundSelectionColor(Color.blue);
	      URL manUrl = getClass().getClassLoader().getResource("gif/OBroot.gif");
	      ImageIcon icon = new ImageIcon(manUrl);
	      setIcon(icon);
	  } else {
	      // Any other object keeps the default icon chosen by the superclass.
	      setBackgroundSelectionColor(Color.blue);
	  }
	  
	  return this;
	}

}
