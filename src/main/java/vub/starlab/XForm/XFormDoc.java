/*
 * Builds form markup from ORM model data loaded in the constructor. generateXForm sets the root
 * object name and clears the path, then generateGroup walks binary predicates outward from that
 * object. Neighbours flagged LOT become fields through generateLabel, subtypes are listed through
 * generateSubTypes, and other neighbours become nested groups, rendered recursively. The path
 * field is shared across that recursion as a stack of names being expanded. The constraint lookups
 * decide whether a field is required and whether it renders as a text input, a select or
 * checkboxes. saveToFile can write a result to disk with an XML declaration prepended.
 */
package vub.starlab.XForm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLUniqueness;

public class XFormDoc {
	
	private ORMMLData oRMMLData = null;
	/**
	 * Root object name of the current generation; generateGroup compares against it to leave out
	 * the H3 heading for the root group only.
	 */
	private String startWord = null;
	/**
	 * Stack of object names on the current recursion branch. generateGroup pushes on entry and
	 * pops before returning, so after a normal return from generateXForm it is empty again.
	 */
	private Vector path = new Vector();

	public XFormDoc(String ormml) {
		
		oRMMLData = oRMMLData.getORMMLData(ormml);
	}
	
	/**
	 * True when any Mandatory constraint lists this role ID. The scan continues after a match, so
	 * duplicate constraints change nothing, and an empty constraint list gives false.
	 */
	private boolean isMandatory(String RoleID){
		boolean out = false;
		for (int i = 0 ; i < oRMMLData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)oRMMLData.getConstraints().get(i);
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
	 * True only for a Uniqueness constraint spanning exactly this one role. For example, a
	 * constraint over {r1} gives true for r1, but one over {r1, r2} does not.
	 */
	private boolean isUnique(String RoleID){
		boolean out = false;
		for (int i = 0 ; i < oRMMLData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)oRMMLData.getConstraints().get(i);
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
	 * True for a Uniqueness constraint spanning exactly these two roles, in either order; a
	 * three-role constraint containing both does not count.
	 */
	private boolean isUnique(String RoleID1, String RoleID2){
		boolean out = false;
		for (int i = 0 ; i < oRMMLData.getConstraints().size() ; i++){
			MLConstraint con = (MLConstraint)oRMMLData.getConstraints().get(i);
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
	 * Linear lookup by name. If several objects share a name the last one wins, and null is
	 * returned when none matches; generateGroup drops such neighbours.
	 */
	private MLObject getMLObject(String name){
		MLObject o = null;
		for(int i = 0 ; i < oRMMLData.getObjects().size() ; i++){
			MLObject o1 = (MLObject)oRMMLData.getObjects().get(i);
			if(o1.getName().equals(name)){
				o = o1;
			}
		}
		return o;
	}
	
	private Vector getLots(){
		return null;
	}
	
	/**
	 * Resets the per-call state so one instance can render several forms. The result carries no
	 * XML declaration; saveToFile adds one.
	 */
	public String generateXForm(String startWord){
		this.startWord = startWord;
		path.clear();
		String out = "";
		out += "   <form name=\"example\">\n";
        out += "      <P>\n";
        out += "      Required fields are indicated with an asterisk*\n";
        out += "         <errorContent>\n";
        out += "         <BR>Please complete or correct fields marked <font color=\"#cc0000\"><B>in red</B></font>.</BR>\n";
        out += "         </errorContent>\n";
        out += "      </P>\n";
        out += "      <H2>" + startWord + "</H2>\n";
		// The root group gets a null sender, so on the first level no neighbour is excluded as the
		// sender.
		out += generateGroup(null, startWord);
        out += "      <P>\n";
        out += "         <button name=\"submit\" type=\"submit\" value=\"Submit Form\"/>\n";
        out += "      </P>\n";
        out += "   </form>\n";
		return out;
	}
	
	/**
	 * sender is the object this group was reached from. Leaving it out of nolots stops the walk
	 * from going straight back along the same predicate. Objects already on the current path are
	 * also left out, so longer cycles among non-LOT objects are stopped as well.
	 */
	private String generateGroup(String sender, String receiver){
		// Spaces become underscores so the name can serve as a group name, e.g. "Postal Address"
		// gives "Postal_Address".
		String out = "      <group name=\"" + receiver.replaceAll(" ", "_") + "\">\n";
		if(!startWord.equals(receiver))
			out += "         <H3>" + receiver + "</H3>\n";
		Vector lots = new Vector();
		Vector nolots = new Vector();
		path.add(receiver);
		
		//Get the MLPredicate where the receiver plays a role
		for(int i = 0 ; i < oRMMLData.getPredicates().size() ; i++){
			MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
			Attribute att = null;
			// Only the first two roles are read, so each predicate is treated as binary. The
			// attribute is named after the object on the opposite role, and a predicate not
			// involving the receiver yields none.
			if(((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(receiver)){
				att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName()); 
			}else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(receiver)){
				att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
			}
			if(att!=null){
				MLObject o = getMLObject(att.getName());
				// LOT neighbours become fields of this group. Any other neighbour becomes a nested
				// group unless it is the sender or already on the path: walking A to B to C, a
				// predicate from C back to A is dropped because A is on the path.
				if(o != null && o.isLOT()){
					lots.add(att);
				}else{
					if(o != null && !att.getName().equals(sender) && !path.contains(att.getName())){
						nolots.add(att);
					}
				}
			}
		}
		// Output order is fixed: fields first, then the subtype block, then nested groups.
		for(int i = 0 ; i < lots.size() ; i++){
			out += generateLabel((Attribute)lots.get(i));
		}
		out +=  generateSubTypes(receiver);
		for(int i = 0 ; i < nolots.size() ; i++){
			out += "<blockquote>";
			out += generateGroup(receiver, ((Attribute)nolots.get(i)).getName());
			out += "</blockquote>";
		}
		// Pops this receiver so sibling branches may expand the same object again.
		path.remove(path.size() - 1);
		out += "      </group>\n";
		return out;
	}
	/**
	 * Renders one field for a LOT attribute. The label is the LOT object's name, while the
	 * required flag and single-role uniqueness come from the opposite role, the one the owning
	 * object plays. For example, if the owner's role is mandatory, the label reads "Name:*" and
	 * required="true". With no values the field is a text input. With values and a unique owner
	 * role it is a select with a blank first option; otherwise each value gets one checkbox.
	 */
	String generateLabel(Attribute att){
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
			
		
		String out = "<blockquote><P>\n";
        out += "            <label text=\"";
        out += label + ":";
        if(required.equals("true"))
        	out += "*";
        out += "\">\n";
		
		if(mlobject.getValues().size() == 0){
		    out += "               <textinput name=\"" + label.replaceAll(" ", "_") + "\" required=\"" + required + "\" type=\"text\"/>\n";
		}else if(isRoleUnique){
			out += "               <select message=\"Composition: Please select one\" name=\"" + label.replaceAll(" ", "_") + "\" required=\"" + required + "\" type=\"text\">\n";
			out += "                  <option value=\"\">Choose " + label + "</option>\n";
			for(int k = 0 ; k < mlobject.getValues().size() ; k++){
	        	// Displayed text has single quotes removed, e.g. 'red' shows as red.
	        	out += "                  <option value=" + mlobject.getValues().get(k).toString() + ">" + (mlobject.getValues().get(k).toString()).replaceAll("'", "") + "</option>\n";
	        }
		    out += "               </select>\n";
		}else{
			for(int k = 0 ; k < mlobject.getValues().size() ; k++){
				out += "<blockquote>";
	        	out += "               <P>\n";
	        	out += "               <checkbox value=\"false\">" + (mlobject.getValues().get(k).toString()).replaceAll("'", "") + "</checkbox>\n";
	        	out += "               </P>\n";
	        	out += "</blockquote>";
	        }
		}
		
		out += "            </label>\n";	
        out += "         </P>\n";
        out += "</blockquote>";
        return out;
	}
	
	/**
	 * Collects only direct children of the named parent; deeper levels come from generateSubTypes
	 * calling itself.
	 */
	private Vector getSubtypes(String objectName){
		Vector out = new Vector();
		Vector subtypes = oRMMLData.getSubtypes();
		for(int i = 0 ; i < subtypes.size() ; i++){
			MLSubtype subtype = (MLSubtype)subtypes.get(i);
			if(subtype.getParent().equals(objectName))
				out.add(getMLObject(subtype.getChild()));
		}
		return out;
	}
	
	/**
	 * Returns an empty string when the object has no subtypes. Otherwise each subtype gets a
	 * checkbox, its LOT fields and its own subtypes, all inside a labelled group named after the
	 * parent plus "_Type".
	 */
	private String generateSubTypes(String objectName){
		String out = "";
		Vector subtypes = getSubtypes(objectName);
		if(subtypes.size()>0){
			out += "<blockquote><P>\n";
	        out += "            <label text=\"" + objectName + " Types:\">\n";
	        out += "<blockquote>";
	        out += "               <group name=\"" + objectName.replaceAll(" ", "_") + "_Type\">\n";
	        for(int k = 0 ; k < subtypes.size() ; k++){
	        	//Check if the subtype has attributes
	        	Vector lots = getLOTs(((MLObject)subtypes.get(k)).getName());
	        	// A subtype without fields gets its checkbox wrapped in a P. One with fields
	        	// instead gets the fields in a blockquote after the checkbox.
	        	if(lots.size() == 0)
	        		out += "<P>\n";
	        	out += "               <checkbox name=\"Type_Value\" required=\"false\" value=\"" + ((MLObject)subtypes.get(k)).getName() + "\"/>" + ((MLObject)subtypes.get(k)).getName() + "\n";
	        	if(lots.size()>0){
	        		out += "<blockquote>";
		        	for(int i = 0 ; i < lots.size() ; i++){
		    			out += generateLabel((Attribute)lots.get(i));
		    		}
		        	out += "</blockquote>";
		        }else{
		        	out += "</P>\n";
		        }
	        	String subtypesXML = generateSubTypes(((MLObject)subtypes.get(k)).getName());
	        	// The recursive call returns an empty string when there are no deeper subtypes, so
	        	// this length test skips the wrapper in that case.
	        	if(subtypesXML.length()>2){
	        		out += "<blockquote>";
	        		out += subtypesXML;
	        		out += "</blockquote>";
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
	 * Same neighbour scan as generateGroup, but it keeps only LOT neighbours and ignores sender
	 * and path.
	 */
	private Vector getLOTs(String objectName){
		Vector lots = new Vector();
		//Get the MLPredicate where the object plays a role
		for(int i = 0 ; i < oRMMLData.getPredicates().size() ; i++){
			MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
			Attribute att = null;
			if(((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(objectName)){
				att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName()); 
			}else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(objectName)){
				att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
			}
			if(att!=null){
				MLObject o = getMLObject(att.getName());
				if(o != null && o.isLOT()){
					lots.add(att);
				}
			}
		}
		return lots;
	}
	
	/**
	 * Replaces any existing file at path and writes the text in the platform default charset.
	 * Failures are printed and not rethrown.
	 */
	private void saveToFile(String path, String out){
		out = "<?xml version=\"1.0\"?>\n" + out;
		try{
			File outputFile = new File(path);
			if (outputFile.exists()) {
				outputFile.delete();
			}
			outputFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(outputFile);
			fos.write(out.getBytes());
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
