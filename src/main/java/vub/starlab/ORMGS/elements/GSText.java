package vub.starlab.ORMGS.elements;

import java.awt.Rectangle;

/**
 * Placement of a free text cell. All numbers are stored as strings and parsed on access.
 */
public class GSText {

	private String content;
	private String x;
	private String y;
	private String width;
	private String height;

	public GSText(String content,String x,String y,String width,String height) {
		this.content=content;
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
	}

	public String getContent() {
		return content;
	}

	public Rectangle getBounds() {
		return new Rectangle(Integer.parseInt(x),Integer.parseInt(y),Integer.parseInt(width),Integer.parseInt(height));
	}

	public String toString() {
		// The attribute order matches the parser's attribute indexes 0 to 4.
		return "<Text Content='"+escape(content)+"' x='"+x+"' y='"+y+"' width='"+width+"' height='"+height+"'/>";
	}

	private static String escape(String s) {
		if (s==null) return null;
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("'","&apos;").replace("\"","&quot;");
	}
}
