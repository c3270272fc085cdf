package vub.starlab.MappingIntoDIG.elements;

/**
 * Holds one binary DIG role built from an ORM predicate. Every field stays null until set.
 */
public class DigPredicate 
{
	private String LeftRoleID;
	private String RightRoleID;
	/**
	 * Role names have the form R plus the ID suffix, e.g. "Role12". Role IDs hold the value from
	 * MLObject_Role.getRole().
	 */
	private String LeftRoleName;
	private String RightRoleName;
	private String LeftConceptName;
	private String RightConceptName;
	/**
	 * Relation name has the form "LeftRole_RightRole", e.g. "Role1_Role2".
	 */
	private String RelationName;
	/**
	 * Concept role names have the form "Concept_Role", e.g. "Person_Role1". Subset and equality
	 * constraints refer to these names.
	 */
	private String LeftConceptRoleName;
	private String RightConceptRoleName;
    
	/* Function to set Left Role's Name */
	public void setLeftRoleName(String ID) 
	{
		this.LeftRoleName = ID;
	}
	
	/* Function to Get Left Role's Name */
	public String getLeftRoleName() 
	{
		return this.LeftRoleName;
	}

	/* Function to set Right Role's Name */
	public void setRightRoleName(String ID) 
	{
		this.RightRoleName       = ID;
	}
	
	/* Function to Get Right Role's Name */
	public String getRightRoleName() 
	{
		return this.RightRoleName;
	}

    /* Function to set Left Roles ID */
	public void setLeftRoleID(String ID) 
	{
		this.LeftRoleID = ID;
	}
	
	/* Function to Get LeftRole's ID */
	public String getLeftRoleID() 
	{
		return this.LeftRoleID;
	}
	
	/* Function to set Right Role's ID */
	public void setRightRoleID(String ID) 
	{
		this.RightRoleID = ID;
	}
	
	/* Function to Get Right Role's ID */
	public String getRightRoleID() 
	{
		return this.RightRoleID;
	}
	/* Function to set Left Concept Name */	
	public void setLeftConceptName(String ID)
	{
		this.LeftConceptName = ID;
	}	

	public String getLeftConceptName()
	{
		return this.LeftConceptName;
	}

	/* Function to set Right Concept Name */	
	public void setRightConceptName(String ID)
	{
		this.RightConceptName = ID;
	}	

	public String getRightConceptName()
	{
		return this.RightConceptName;
	}
	
	public void setRelationName(String ID){
		this.RelationName = ID;
	}

	public String getRelationName(){
		return this.RelationName;
	} 

	public void setLeftConceptRoleName(String ID){
		this.LeftConceptRoleName = ID;
	}

	public String getLeftConceptRoleName(){
		return this.LeftConceptRoleName;
	} 

	public void setRightConceptRoleName(String ID){
		this.RightConceptRoleName = ID;
	}

	public String getRightConceptRoleName(){
		return this.RightConceptRoleName;
	} 
	
	public void print()
	{
		System.out.println(toString());
	}	
}
