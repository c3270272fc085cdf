package vub.starlab.ORMGS.elements;

import java.util.Vector;

/**
 * This is an entity class representing the subset object for a GSData object
 * 
 */
public class GSSubset
{
    /**
     * The four vectors are filled independently by the add methods, and nothing keeps the IDs and
     * port types the same length.
     */
    private Vector parent_object_roles_IDs= new Vector (); //array containing parent role IDs
    
    private Vector child_object_roles_IDs = new Vector (); //array containing child role IDs

    private Vector parent_or_PortTypes= new Vector (); //Array containing parent port types
    
    private Vector child_or_PortTypes = new Vector (); //Array containing child port types
    
    /**
     * accessor to add the parent role id
     * @param ID id of the parent role
     */ 
    public void addParentRoleID(String ID)
	{
	  parent_object_roles_IDs.add(ID);
	}
    
    /**
     * accessor to get the vector of parent role ids
     * @return vector of parent role ids
     */
    public Vector getParentRoleIDs()
      {
      	// Returns the live vector, so a caller that changes it also changes what getTag writes.
      	return(parent_object_roles_IDs);
      }
    
     /**
      * accessor to add the child role id
      * @param ID id of child role
      */
    public void addChildRoleID(String ID)
	{
	  child_object_roles_IDs.add(ID);
	}
    
    /**
     * accessor to get vector of child role ids
     * @return vector of child role ids
     */
    public Vector getChildRoleIDs()
      {
      	return(child_object_roles_IDs);
      }
    
    /**
     * accessor to add a parent role port type
     * @param portType parent role port type
     */
    public void addParentORPortType(String portType)
	{
	  parent_or_PortTypes.add(portType);
	}
    
    /**
     * accessor to get the parent role port types
     * @return vector of parent role port types
     */
    public Vector getParentORPortTypes()
      {
      	return(parent_or_PortTypes);
      }
    
    /**
     * accessor to add a child role port type
     * @param portType child role port type
     */
    public void addChildORPortType(String portType)
	{
	  child_or_PortTypes.add(portType);
	}
    
    /**
     * accessor to the child role port types
     * @return vector of child role port types
     */
    public Vector getChildORPortTypes()
      {
      	return(child_or_PortTypes);
      }
    
    /**
     * generation of the tag for this particular subset
     * @return the tag string of this subset
     */
    public String getTag()
    {
		// Builds an indented multi-line element with one Object_Role line per stored ID, ending
		// with a newline.
		String tag=""; 
		tag+="<Subset>\n";
		tag+="\t<Parent>\n";
		// Needs at least one parent port type whenever a parent ID exists, or get throws
		// ArrayIndexOutOfBoundsException. With no IDs, the Parent element is written empty.
		for(int i=0;i<parent_object_roles_IDs.size();i++)
	    {
		  tag+="\t\t<Object_Role ID='"+parent_object_roles_IDs.get(i).toString() +
		       "' PortType='"+parent_or_PortTypes.get(0).toString()+"'/>\n";
	    }
		tag+="\t</Parent>\n";
		tag+="\t<Child>\n";
		// The child side has the same rule: at least one child port type must be added before any
		// child ID is written.
		for(int i=0;i<child_object_roles_IDs.size();i++)
	    {
		  tag+="\t\t<Object_Role ID='"+child_object_roles_IDs.get(i).toString()+
		       "' PortType='"+child_or_PortTypes.get(0).toString()+"'/>\n";
	    }
		tag+="\t</Child>\n";
		tag+="</Subset>\n";
		return(tag);
    }
    
    /**
     * generates tag info for turning the contents into readeable string
     * @return string of the subset with the tag info
     */
    public String toString()
	{
	  return(this.getTag());
	}
    
    /**
     * prints string of the tag generation to the screen
     */
    public void print()
	{
	  System.out.println(this.toString());
	}
}
