/*
 * Holds one mandatory constraint: a list of role names, a relation-name list filled in the same
 * order, and one concept name. The role and relation setters append rather than replace, while the
 * concept setter overwrites, so after repeated calls only the last concept remains.
 */
package vub.starlab.MappingIntoDIG.elements;

import java.util.Vector;

public class DigMandatory {

   /* Tag Name of Mandatory Constraints */	

	private Vector<String> RoleName;
	private Vector<String> RelationName;
	private String ConceptName;
	
	/* Constructor of DIG Mandatory Constraint */
	public DigMandatory()
	{ 
		this.RoleName = new Vector<String>();
		this.RelationName = new Vector<String>();
		this.ConceptName = "";
	}    

	/* AccessFunction Of DIG Mandatory Constraint */	
	public Vector getMandatoryRole()
	{
		return this.RoleName;
	}
	
	public void setMandatoryRole(String rolename)
	{
		RoleName.addElement(rolename);
	}
	
	public String getMandatoryConcept()
	{
		return this.ConceptName;
	}
	
	public void setMandatoryConcept(String conceptname)
	{
		this.ConceptName = conceptname;
	}

	public Vector getMandatoryRelation()
	{
		return this.RelationName;
	}
	
	public void setMandatoryRelation(String relationtname)
	{
		RelationName.addElement(relationtname);
	}	
}
