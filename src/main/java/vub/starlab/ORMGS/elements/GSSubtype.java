package vub.starlab.ORMGS.elements;

/**
 * This is an entity class representing the subtype object for a GSData object
 * 
 */
public class GSSubtype
{
    private String SourceObjectName; /*source object's name */
    
    private String TargetObjectName; /*target object's name */
    
    /**
     * Clone IDs default to "-1", so the int getters return -1 until a setter is called.
     */
    private String SourceObjectCloneID= "-1"; /*default source object's clone id */
    
    private String TargetObjectCloneID= "-1"; /*default target object's clone id */
    
    /**
     * constructor for subtype
     * @param SourceObjectName name of the source object
     * @param TargetObjectName name of the target object
     */
    public GSSubtype(String SourceObjectName,String TargetObjectName)
	{
	  this.SourceObjectName=SourceObjectName;
	  this.TargetObjectName=TargetObjectName;
	}
    
    /**
     * accessor to set the target clone id
     * @param TargetObjectCloneID clone id of the target objects
     */
    public void setTargetObjectCloneID(String TargetObjectCloneID)
    {
    	// Stored unchecked. A non-integer value is still written by getTag, but
    	// getTargetObjectCloneID then throws NumberFormatException.
    	this.TargetObjectCloneID=TargetObjectCloneID;
    }
    
    /**
     * accessor to set the source clone id
     * @param SourceObjectCloneID clone id of the source objects
     */
    public void setSourceObjectCloneID(String SourceObjectCloneID)
    {
    	this.SourceObjectCloneID=SourceObjectCloneID;
    }
    
    /**
     * getter for the Source object name
     * @return source object name
     */
    public String getSourceObjectName()
	{
	  return this.SourceObjectName;
	}
    
    /**
     * getter for the target object name
     * @return target object name
     */
    public String getTargetObjectName()
	{
	  return this.TargetObjectName;
	}
    
    /**
     * get the clone id of the source object
     * @return clone id of the source object
     */
    public int getSourceObjectCloneID()
	{
	  // Parses on every call and throws NumberFormatException if the stored string is not an
	  // integer.
	  return Integer.parseInt(this.SourceObjectCloneID);
	}
    
    /**
     * get the clone id of the target object
     * @return clone id of the target object
     */
    public int getTargetObjectCloneID()
	{
	  return Integer.parseInt(this.TargetObjectCloneID);
	}
    
    /**
     * generation of the tag subtype element
     * @return string of tag of the subtype element
     */
    public String getTag()
    {
    	String object;
    	
		// Both clone IDs are always written, including the -1 default.
		object="<Subtype "+
			   "SourceObjectName='"+SourceObjectName+"' "+
			   "TargetObjectName='"+TargetObjectName+"' "+
			   "SourceObjectCloneID='"+SourceObjectCloneID+"' "+
			   "TargetObjectCloneID='"+TargetObjectCloneID+"'/>";
		return(object);
    }
    
    /**
     * string for prettier printing of the tag generation in the overwritten method
     * @return string of the tag of the subtype object
     */
    public String toString()
	{
	  return(this.getTag());
	}
    
    /**
     * method to print the toString data to the screen
     */
    public void print()
	{
	  System.out.println(this.toString());
	}
}
