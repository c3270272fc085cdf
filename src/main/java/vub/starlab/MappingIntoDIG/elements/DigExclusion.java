package vub.starlab.MappingIntoDIG.elements;

/**
 * Holds two concept-role identifiers and two relation identifiers as plain strings behind
 * unchecked getters and setters; unset fields stay null. print outputs Object's default
 * toString(), since this class does not override it.
 */
public class DigExclusion
{
    private String first_ConceptRole;
    private String second_ConceptRole;
    private String first_Relation;
    private String second_Relation;
    public void setSecondConceptRole(String ID){this.second_ConceptRole = ID;}
    public String getSecondConceptRole(){return second_ConceptRole;}
    public void setFirstConceptRole(String ID){this.first_ConceptRole = ID;}
    public String getFirstConceptRole(){return first_ConceptRole;}
    public String getFirstRelation(){return first_Relation;}
    public void setFirstRelation(String ID){this.first_Relation = ID;}
    public String getSecondRelation(){return second_Relation;}
    public void setSecondRelation(String ID){this.second_Relation = ID;}          
    public void print(){System.out.println(toString());}
}
