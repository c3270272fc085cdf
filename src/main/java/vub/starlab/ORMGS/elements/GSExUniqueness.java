/*
 * Represents one ExUniqueness constraint as a pair of position strings and index-aligned role ID
 * and port type lists; the parser fills it from Object_Role children, and getTag rebuilds its XML.
 */
package vub.starlab.ORMGS.elements;

import java.awt.Point;
import java.util.Vector;

public class GSExUniqueness {
	
	private String x;		// position of the element (left, right, top, bottom)
	private String y;
	
	private Vector object_roles_IDs;
	private Vector portTypes;

	public GSExUniqueness() {
		object_roles_IDs = new Vector();
		portTypes = new Vector();
	}
	
	// methods to access the values of "Object_Role" elements
	public void addRoleID(String ID) {
		object_roles_IDs.add(ID);
	}
	
	public Vector getRoleIDs() {
		return object_roles_IDs;
	}
	
	public void addPortType(String portType) {
		portTypes.add(portType);
	}
	
	public Vector getPortTypes() {
		return portTypes;
	}

	/**
	 * Converts x and y to a Point on every call; unset (null) or non-numeric coordinates make
	 * Integer.parseInt throw.
	 */
	public Point getLocation() {
		return new Point(Integer.parseInt(x),Integer.parseInt(y));
	}
	
	public void setLocation(String x, String y) {
		this.x=x;
		this.y=y;
	}
	
	public String getTag() {
		String tag="<ExUniqueness x='"+x+"' y='"+y+"'>\n";
		// Emits one Object_Role per role ID, reading the port type stored at the same index.
		for (int i=0;i<object_roles_IDs.size();i++) {	
			tag += "\t<Object_Role ID='"+object_roles_IDs.get(i).toString()+"' PortType='"+portTypes.get(i).toString()+"'/>\n";
		}
		tag += "</ExUniqueness>\n";
		return tag;
	}
	
	public String toString() {
		return getTag();
	}

	public void print() {
		System.out.println (toString());
	}
}
