/*
 * Holds one ExMandatory constraint: a position plus parallel lists of role IDs and port types,
 * filled by the parser and written back to XML by getTag.
 */
package vub.starlab.ORMGS.elements;

import java.awt.Point;
import java.util.Vector;

public class GSExMandatory {
	
	private String x;			// position of the element (left, right, top, bottom)
	private String y;
	
	private Vector object_roles_IDs;
	private Vector portTypes;
	
	public GSExMandatory() {
		object_roles_IDs = new Vector();
		portTypes = new Vector();
	}
	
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
	
	public void setLocation(String x, String y) {
		this.x=x;
		this.y=y;
	}
	
	/**
	 * Parses the stored strings on each call, so non-integer coordinates make it throw
	 * NumberFormatException.
	 */
	public Point getLocation() {
		return new Point(Integer.parseInt(x),Integer.parseInt(y));
	}
		
	public String getTag() {
		String tag="<ExMandatory x='"+x+"' y='"+y+"'>\n";
			for (int i=0;i<object_roles_IDs.size();i++) {	
				// Pairs role i with port type i, so both lists must be the same length; the parser
				// ensures this by always adding the two together.
				tag += "\t<Object_Role ID='"+object_roles_IDs.get(i).toString()+"' PortType='"+portTypes.get(i).toString()+"'/>\n";
			}
		tag += "</ExMandatory>\n";
		return tag;
	}
	
	public String toString() {
		return getTag();
	}
	
	public void print() {
		System.out.println (toString());
	}
}
