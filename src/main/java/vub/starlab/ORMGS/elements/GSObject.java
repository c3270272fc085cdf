package vub.starlab.ORMGS.elements;

import java.awt.Rectangle;

/**
 * Placement of one object type box. All numbers are stored as strings and parsed on access.
 */
public class GSObject {

	private String name;
	private String x;
	private String y;
	private String width;
	private String height;
	private String colorRGB;

	public GSObject(String name,String x,String y,String width,String height,String colorRGB) {
		this.name=name;
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
		this.colorRGB=colorRGB;
	}

	public String getName() {
		return name;
	}

	public Rectangle getBounds() {
		return new Rectangle(Integer.parseInt(x),Integer.parseInt(y),Integer.parseInt(width),Integer.parseInt(height));
	}

	public int getColor() {
		return Integer.parseInt(colorRGB);
	}

	public String toString() {
		// The attribute order matches the parser's attribute indexes 0 to 5.
		return "<Object Name='"+name+"' x='"+x+"' y='"+y+"' width='"+width+"' height='"+height+"' ColorRGB='"+colorRGB+"'/>";
	}
}
