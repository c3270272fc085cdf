package vub.starlab.ORMGS.elements;

import java.awt.Point;
import java.util.Vector;

/**
 * Exclusion constraint between a First and a Second group of object roles, placed at x, y.
 */
public class GSExclusion {

	
	private String x;		// position of the element (left, right, top, bottom)
	private String y;
	
	// object roles must be used in pairs of two element into each Vector
	// the first element will have index 0 into the Vector, te second element index 1, third element index 2.. and so on..
	// index starts to 0 (to left position, zero element)
	private Vector first_object_roles_IDs;
	private Vector second_object_roles_IDs;
	private Vector first_or_PortTypes;
	private Vector second_or_PortTypes;
	
	public GSExclusion() {
		first_object_roles_IDs = new Vector();
		second_object_roles_IDs = new Vector();
		first_or_PortTypes = new Vector();
		second_or_PortTypes = new Vector();
	}
	
	public void addFirstRoleID(String ID) {
		first_object_roles_IDs.add(ID);
	}
	
	/**
	 * Getters return the live Vectors, not copies, so caller changes alter this constraint.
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
	
	/**
	 * Throws NumberFormatException if setLocation was never called or a value is not an integer.
	 */
	public Point getLocation() {
		return new Point(Integer.parseInt(x),Integer.parseInt(y));
	}
	
	public void setLocation(String x, String y) {
		this.x=x;
		this.y=y;
	}
	
	/**
	 * Output mirrors the input the parser accepts: x and y attributes, then First and Second
	 * groups of Object_Role elements.
	 */
	public String getTag() {
		String tag="<Exclusion x='"+x+"' y='"+y+"'>\n";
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
		tag += "</Exclusion>\n";
		return tag;
	}
	
	public String toString() { 
		return getTag();
	}
	
	public void print() {
		System.out.println (toString());
	}
}
