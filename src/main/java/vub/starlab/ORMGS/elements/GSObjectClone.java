/*
 * Keeps an object clone's ID, referenced object name, position, size and colour as strings,
 * converting them to numbers only when they are read and writing them back as one ObjectClone tag.
 */
package vub.starlab.ORMGS.elements;

import java.awt.Rectangle;

public class GSObjectClone {

	private String ID;
	private String refName;
	private String x;				// position of the element (left,right,top,bottom)
	private String y;
	private String width;
	private String height;
	private String colorRGB;
	
	public GSObjectClone(String ID,String refName,String x,String y,String width,String height,String colorRGB) {
		this.ID=ID;
		this.refName=refName;
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
		this.colorRGB=colorRGB;
	}

	public Rectangle getBounds() {	// compensates the objects clones halo (which actually make the object big 5 pixels each side)
		// Only x and y move by 5, while width and height are kept, e.g. x=100, y=40, width=80,
		// height=30 gives Rectangle(95, 35, 80, 30).
		return new Rectangle(Integer.parseInt(x)-5,Integer.parseInt(y)-5,Integer.parseInt(width),Integer.parseInt(height));
	}
	
	public String getRefName() {
		return refName;
	}
	
	public int getID() {
		return Integer.parseInt(ID);
	}
	
	/**
	 * Returns colorRGB parsed as a decimal int, so it must hold an integer string.
	 */
	public int getColor() {
		return Integer.parseInt(colorRGB);
	}
	
	public String getTag() {
		String object="<ObjectClone RefObjectName='"+refName+"' ID='"+ID+"' x='"+x+"' y='"+y+"' width='"+width+"' height='"+height+"' ColorRGB='"+colorRGB+"'/>";
   		return object;
	}
	
	public String toString() {
		return getTag();
	}

	public void print() {
	   System.out.println (toString());
	}
}
