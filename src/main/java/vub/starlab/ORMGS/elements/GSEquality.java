package vub.starlab.ORMGS.elements;

import java.util.Vector;

/**
 * Equality constraint between a First and a Second list of object roles, each role with a port
 * type.
 */
public class GSEquality {
	
	// object roles must be used in pairs of two element into each Vector
	// the first element will have index 0 into the Vector, te second element index 1, third element index 2.. and so on..
	// index starts to 0 (to left position, zero element)
	private Vector first_object_roles_IDs;
	private Vector second_object_roles_IDs;
	private Vector first_or_PortTypes;
	private Vector second_or_PortTypes;
	
	public GSEquality() {
		first_object_roles_IDs = new Vector();
		second_object_roles_IDs = new Vector();
		first_or_PortTypes = new Vector();
		second_or_PortTypes = new Vector();
	}
	
	public void addFirstRoleID(String ID) {
		first_object_roles_IDs.add(ID);
	}
	
	/**
	 * Returns the internal Vector itself, so changes made by the caller alter this constraint.
	 */
	public Vector getFirstRoleIDs() {
		return first_object_roles_IDs;
	}
	
	public void addSecondRoleID(String ID) {
		second_object_roles_IDs.add(ID);
	}
	
	public Vector getSecondRoleIDs() {
		return second_object_roles_IDs;
	}
	
	public void addFirstORPortType(String portType) {
		first_or_PortTypes.add(portType);
	}
	
	public Vector getFirstORPortTypes() {
		return first_or_PortTypes;
	}
	
	public void addSecondORPortType(String portType) {
		second_or_PortTypes.add(portType);
	}
	
	public Vector getSecondORPortTypes() {
		return second_or_PortTypes;
	}
	
	public String getTag() {
		// Builds the same First/Second nesting that the parser reads back into this class.
		String tag="<Equality>\n";
			tag += "\t<First>\n";
				for (int i=0;i<first_object_roles_IDs.size();i++) {	
					tag += "\t\t<Object_Role ID='"+first_object_roles_IDs.get(i).toString()+"' PortType='"+first_or_PortTypes.get(0).toString()+"'/>\n";
				}
			tag += "\t</First>\n";
			tag += "\t<Second>\n";
				for (int i=0;i<second_object_roles_IDs.size();i++) {	
					tag += "\t\t<Object_Role ID='"+second_object_roles_IDs.get(i).toString()+"' PortType='"+second_or_PortTypes.get(0).toString()+"'/>\n";
				}
			tag += "\t</Second>\n";						
		tag += "</Equality>\n";
		return tag;
	}
	
	public String toString() { 
		return getTag();
	}
	
	public void print() {
		System.out.println (toString());
	}
}
