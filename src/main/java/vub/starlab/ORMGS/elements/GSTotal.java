package vub.starlab.ORMGS.elements;

import java.awt.Point;
import java.util.Vector;

/**
 * This is an entity class representing the total object for a GSData object
 * 
 */
public class GSTotal
{
    /**
     * x and y stay null until setLocation is called.
     */
    private String x; //x location for the GUI
    
    private String y; // y location for the GUI
    
    private String parent; // the parent for the total constraint in GUI
    
    private Vector childs = new Vector (); // the childs for the total constraint in GUI
    
    /**
     * accessor to set the x and y value of total constraint
     * @param x the x location of the total location
     * @param y the y location of the total location
     */
    public void setLocation(String x,String y)
    {
    	this.x=x;
    	this.y=y;
    }
    
    /**
     * accessor to get the location info for the total constraint object
     * @return point in the GUI for the total constraint object
     */
    public Point getLocation()
    	{
    		// Throws NumberFormatException if setLocation was never called or either value is not
    		// an integer.
    		return(new Point(Integer.parseInt(this.x),Integer.parseInt(this.y)));
    	}
    
    /**
     * accessor to set the parent of the total constraint
     * @param parent id of the parent
     */
    public void setParent(String parent)
    {
    	this.parent=parent;
    }
    
    /**
     * accessor to get the parent
     * @return parent id of the total constraint
     */
    public String getParent()
    {
    	return(parent);
    }
    
    /**
     * method to add a child to the childs vector
     * @param child the id of the child to be added
     */
    public void addChild(String child)
    {
    	childs.addElement(child);
    }
    
    /**
     * accessor to get the vector containing all the child id's
     * @return vector childs containing the ids
     */
    public Vector getChilds()
    {
    	// Returns the live vector, so changes made through it appear in getTag.
    	return(childs);
    }
    
    /**
     * generation of the tag for this particular total
     * @return string with all the tag's info
     */
    public String getTag()
    {
    String tag="";   
	
	tag+="<Total x='"+x+"' y='"+y+"'>\n";
	tag+="\t<Supertype>";
	// An unset parent is written as the text null.
	tag+=parent;
	tag+="</Supertype>\n";
	// Children are written in the order they were added, one Subtype element each.
	for(int i=0;i<childs.size();i++)
	{
	    tag+="\t<Subtype>";
	    tag+=childs.elementAt(i).toString();
	    tag+="</Subtype>\n";
	}
	tag+="</Total>\n";
	
	return(tag);
    }
    
    /**
     * helper method to be able to generate tag as a toString functionality of total constraint
     * @return creates string of the total constraint tag
     */
    public String toString()
	{
	  return(this.getTag());
	}
}
