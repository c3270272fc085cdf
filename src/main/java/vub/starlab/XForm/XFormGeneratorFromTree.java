/*
 * Renders form markup from a JTree whose root holds the form name and whose other nodes hold
 * Attribute objects; the ORM data serves only for constraint and value lookups. generateNode walks
 * the tree recursively. Leaf attributes become fields through generateLabel. Children whose first
 * role ID is "-1" are gathered as subtypes by generateSubTypes, and other non-leaf children become
 * nested groups. Mandatory roles mark fields required, and single-role uniqueness turns a value
 * list into a select; otherwise values become checkboxes.
 */
package vub.starlab.XForm;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLUniqueness;

public class XFormGeneratorFromTree {
	
	/**
	 * The model is fetched on each getXForm call, so changes to the tree after construction are
	 * reflected.
	 */
	private JTree XFormTree = null;
	private ORMMLData ORMData = null;

	public XFormGeneratorFromTree(JTree XFormTree, ORMMLData data) {
		this.XFormTree = XFormTree;
		ORMData = data;
	}

	/**
	 * The root's user object is used only through toString, whereas every other node must hold an
	 * Attribute.
	 */
	public String getXForm(){
	    TreeModel model = XFormTree.getModel();
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getRoot();
	    return generateNode(node);
	}
	
	private String generateNode(DefaultMutableTreeNode root){
		String out = "";
		boolean subtypesGenerated = false;
		// Only the root has no parent, so it alone gets an H2 heading and a name from toString.
		if(root.getParent() != null)
			out += "      <group name=\"" + ((Attribute)root.getUserObject()).getName().replaceAll(" ", "_") + "\">\n";
		else{
			out += "      <group name=\"" + root.getUserObject().toString().replaceAll(" ", "_") + "\">\n";
			out += "         <H2>" + root.getUserObject().toString() + "</H2>\n";
		}
		int count = root.getChildCount();
		for(int i = 0 ; i < count ; i++){
			Attribute att = (Attribute)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject();
			// A first-role ID of "-1" marks a subtype child. Such children skip this branch even
			// when they are leaves, so they appear only in the subtype block.
			if(((DefaultMutableTreeNode)root.getChildAt(i)).isLeaf() && !((MLObject_Role)att.getPredicate().getObject_Roles().get(0)).getID().equals("-1")){
				out += generateLabel((Attribute)att);
			}else{
				//Generate SubTypes
				if(!subtypesGenerated){
					out += generateSubTypes(root);
					subtypesGenerated = true;
				}
				if(!((MLObject_Role)att.getPredicate().getObject_Roles().get(0)).getID().equals("-1")){
				out += "<blockquote>\n";
				out += "         <H3>" + ((Attribute)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject()).getName() + "</H3>\n";
				out += generateNode((DefaultMutableTreeNode)root.getChildAt(i));
				out += "</blockquote>\n";
				}
			}
		}
		out += "      </group>\n";
		return out;
	}
	
	/**
	 * Collects children flagged with "-1" and, when any exist, wraps them in a labelled "_Type"
	 * group. A subtype node with children is rendered through generateNode, which needs its user
	 * object to be an Attribute.
	 */
	private String generateSubTypes(DefaultMutableTreeNode root){
		String out = "";
		Vector subtypes = new Vector();
		int count = root.getChildCount();
		for(int i = 0 ; i < count ; i++){
			Attribute att = (Attribute)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject();
			if(((MLObject_Role)att.getPredicate().getObject_Roles().get(0)).getID().equals("-1"))
				subtypes.add((DefaultMutableTreeNode)root.getChildAt(i));
		}
		if(subtypes.size()>0){
			out += "<blockquote><P>\n";
			// The root's name comes from toString because its user object need not be an
			// Attribute.
			if(root.getParent() != null){
				out += "            <label text=\"" + ((Attribute)root.getUserObject()).getName() + " Types:\">\n";
		        out += "<blockquote>";
		        out += "               <group name=\"" + ((Attribute)root.getUserObject()).getName().replaceAll(" ", "_") + "_Type\">\n";
			}else{
				out += "            <label text=\"" + (root.getUserObject()).toString() + " Types:\">\n";
		        out += "<blockquote>";
		        out += "               <group name=\"" + root.getUserObject().toString().replaceAll(" ", "_") + "_Type\">\n";
			}
	        for(int k = 0 ; k < subtypes.size() ; k++){
	        	boolean subtypesGenerated = false;
	        	Attribute att = (Attribute)((DefaultMutableTreeNode)subtypes.get(k)).getUserObject();
				out += "               <checkbox name=\"Type_Value\" required=\"false\" value=\"" + att.getName() + "\"/>" + att.getName() + "\n";
				
				//Generate the content of the subtype
				if(!((DefaultMutableTreeNode)subtypes.get(k)).isLeaf()){
					out += "<blockquote>\n";
					out += generateNode((DefaultMutableTreeNode)subtypes.get(k));
					out += "</blockquote>\n";
				}
	        }
	        out += "               </group>\n";
	        out += "</blockquote>";
	        out += "            </label>\n";	
	        out += "         </P>\n";
	        out += "</blockquote>";
		}
		return out;
	}
	
	/**
	 * Renders one field. The label is the attribute's object, and the required flag and
	 * single-role uniqueness are read from the opposite role. For example, if that role is
	 * mandatory, the label gets an asterisk and required="true".
	 */
	private String generateLabel(Attribute att){
		MLPredicate pr = att.getPredicate();
		MLObject_Role orI = (MLObject_Role)pr.getObject_Roles().get(0);
		MLObject_Role orII = (MLObject_Role)pr.getObject_Roles().get(1);
		String label = "";
		String required = "false";
		boolean isCombinationUnique = false;
		boolean isRoleUnique = false;
			
		if(!orI.getObjectName().equals(att.getName())){
			label = orII.getObjectName();
			if(isMandatory(orI.getID()))
				required = "true";
			if(isUnique(orI.getID()))
				isRoleUnique = true;
		}else{
			label = orI.getObjectName();
			if(isMandatory(orII.getID()))
				required = "true";
			if(isUnique(orII.getID()))
				isRoleUnique = true;
		}
		
		if(isUnique(orI.getID(), orII.getID()))
			isCombinationUnique = true;
			
		MLObject mlobject = getMLObject(label);
			
		
		String out = "<blockquote>\n<P>\n";
        out += "            <label text=\"";
        out += label + ":";
        if(required.equals("true"))
        	out += "*";
        out += "\">\n";
		
		// No values gives a text input. Values with a unique opposite role give a select.
		// Otherwise each value gets a checkbox, with single quotes stripped from its text.
		if(mlobject.getValues().size() == 0){
		    out += "               <textinput name=\"" + label.replaceAll(" ", "_") + "\" required=\"" + required + "\" type=\"text\"/>\n";
		}else if(isRoleUnique){
			out += "               <select message=\"Composition: Please select one\" name=\"" + label.replaceAll(" ", "_") + "\" required=\"" + required + "\" type=\"text\">\n";
			out += "                  <option value=\"\">Choose " + label + "</option>\n";
			for(int k = 0 ; k < mlobject.getValues().size() ; k++){
	        	out += "                  <option value=" + mlobject.getValues().get(k).toString() + ">" + (mlobject.getValues().get(k).toString()).replaceAll("'", "") + "</option>\n";
	        }
		    out += "               </select>\n";
		}else{
			for(int k = 0 ; k < mlobject.getValues().size() ; k++){
				out += "<blockquote>\n";
	        	out += "               <P>\n";
	        	out += "               <checkbox value=\"false\">" + (mlobject.getValues().get(k).toString()).replaceAll("'", "") + "</checkbox>\n";
	        	out += "               </P>\n";
	        	out += "</blockquote>\n";
	        }
		}
		
		out += "            </label>\n";	
        out += "         </P>\n";
        out += "</blockquote>\n";
        return out;
	}
	
	/**
	 * True when any Mandatory constraint lists the role; an empty constraint list gives false.
	 */
	private boolean isMandatory(String RoleID){
		boolean out = false;
		for (int i = 0 ; i < ORMData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)ORMData.getConstraints().get(i);
			if (con.getType().equals("Mandatory")){
				MLMandatory man = (MLMandatory) con.getConstraint();
				if (man.getObjectRoleIDs().contains(RoleID)){
					out = true;
				}
			}
		}
		return out;
	}
	
	/**
	 * Matches only Uniqueness constraints that span exactly this one role.
	 */
	private boolean isUnique(String RoleID){
		boolean out = false;
		for (int i = 0 ; i < ORMData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)ORMData.getConstraints().get(i);
			if (con.getType().equals("Uniqueness")){
				MLUniqueness man = (MLUniqueness) con.getConstraint();
				if (man.getObjectRoleIDs().size() == 1 && man.getObjectRoleIDs().contains(RoleID)){
					out = true;
				}
			}
		}
		return out;
	}
	
	/**
	 * Matches a Uniqueness constraint spanning exactly these two roles, in either order.
	 */
	private boolean isUnique(String RoleID1, String RoleID2){
		boolean out = false;
		for (int i = 0 ; i < ORMData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)ORMData.getConstraints().get(i);
			if (con.getType().equals("Uniqueness")){
				MLUniqueness man = (MLUniqueness) con.getConstraint();
				if (man.getObjectRoleIDs().size() == 2 && man.getObjectRoleIDs().contains(RoleID1) && man.getObjectRoleIDs().contains(RoleID2)){
					out = true;
				}
			}
		}
		return out;
	}
	
	/**
	 * The last object with a matching name wins; null when none matches.
	 */
	private MLObject getMLObject(String name){
		MLObject o = null;
		for(int i = 0 ; i < ORMData.getObjects().size() ; i++){
			MLObject o1 = (MLObject)ORMData.getObjects().get(i);
			if(o1.getName().equals(name)){
				o = o1;
			}
		}
		return o;
	}
}
