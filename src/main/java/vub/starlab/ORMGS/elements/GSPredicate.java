package vub.starlab.ORMGS.elements;

import java.awt.Rectangle;

/**
 * This is an entity class representing the predicate object for a GSData object
 * 
 */
public class GSPredicate
{
    private String firstObjectRoleID; /*the ID of the first object role*/
    
    private String secondObjectRoleID; /*the ID of the second object role*/
    
    /**
     * Geometry and colour are kept as strings and written unchanged into the save tag; they are
     * parsed to int only when read back.
     */
    private String x; /* the x location of the predicate GUI THING*/ 
    
    private String y; /* the y location of the predicate GUI THING*/
    
    private String width; /* the width of the predicate GUI THING*/
    
    private String height; /* the height of the predicate GUI THING*/
    
    private String colorRGB; /* the color of the predicate GUI THING*/
    
    /**
     * Constuctor of the GSPredicate object
     * @param firstObjectRoleID first object role id
     * @param secondObjectRoleID second object role id
     * @param x x location for GUI
     * @param y y location for GUI
     * @param width width for GUI
     * @param height height for GUI
     * @param colorRGB color for GUI
     */
    public GSPredicate(String firstObjectRoleID,String secondObjectRoleID,
				       String x,String y,
				       String width,String height,
				       String colorRGB)
    {
	this.firstObjectRoleID=firstObjectRoleID;
	this.secondObjectRoleID=secondObjectRoleID;
	this.x=x;
	this.y=y;
	this.width=width;
	this.height=height;
	this.colorRGB=colorRGB;
    }
    
    /**
     * a accessor which allows usage of the rectangle in the GUI part of ORMGS
     * @return rectangle containing the boundaries
     */
    public Rectangle getBounds()
	{
	    // Throws NumberFormatException if any of the four strings is null or not an integer. For
	    // example, x "10", y "20", width "30" and height "40" give a 30 by 40 rectangle at
	    // (10,20).
	    return new Rectangle(Integer.parseInt(x),Integer.parseInt(y),
	    		 Integer.parseInt(width),Integer.parseInt(height));
	}
    
    /**
     * Accessor to the second object role id
     * @return second object role id
     */
    public String getSecondObjectRoleID()
    {
    	return this.secondObjectRoleID;
    }
    
    /**
     * Accessor to the first object role id
     * @return first object role id
     */
    public String getFirstObjectRoleID()
    {
    	return this.firstObjectRoleID;
    }
    
    /**
     * accessor to the color
     * @return the color of the predicate object based on the rgb part
     */
    public int getColor()
    {
	// Follows the same rule: colorRGB must be a decimal int string, so "-16777216" parses, while
	// null or a hex value throws.
	return Integer.parseInt(colorRGB);
    }
    
    /**
     * generation of the tag for this particular predicate in GSPredicates
     * @return the string for predicate for save file
     */
    public String getTag()
    {
    	String object;
		// Values go between single quotes unchanged, and a null field is written as the text null.
		object="<Predicate "+
		       "FirstObjectRoleID='"+firstObjectRoleID+"' "+
		       "SecondObjectRoleID='"+secondObjectRoleID+"' "+
		       "x='"+x+"' "+
		       "y='"+y+"' "+
		       "width='"+width+"' "+
		       "height='"+height+"' "+
		       "ColorRGB='"+colorRGB+"'/>";
		return(object);
    }
    
    /**
     * better readeable tag
     * @return the string for predicate for save file
     */
    public String toString()
	{
	  return(this.getTag());
	}
    
    /**
     * printing the predicate to screen.
     */
    public void print()
	{
	  System.out.println(this.toString());
	}
}
