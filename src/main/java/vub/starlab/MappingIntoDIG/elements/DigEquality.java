/*
 * Holds four string identifiers as two left/right pairs, each with a plain getter and setter that
 * do no checks, so unset fields stay null. print writes toString(), which is not overridden here,
 * so it shows Object's default class name and hash.
 */
package vub.starlab.MappingIntoDIG.elements;

public class DigEquality
{
	  private String first_LeftConceptRole;
	  private String first_RightConceptRole;
	  private String second_LeftConceptRole;
	  private String second_RightConceptRole;
	  public String getFirstLeftConceptRole(){return first_LeftConceptRole;}
	  public void setFirstLeftConceptRole(String ID){this.first_LeftConceptRole = ID;}
	  public String getFirstRightConceptRole(){return first_RightConceptRole;}
	  public void setFirstRightConceptRole(String ID){this.first_RightConceptRole = ID;}
	  public String getSecondLeftConceptRole(){return second_LeftConceptRole;}
	  public void setSecondLeftConceptRole(String ID){this.second_LeftConceptRole = ID;}
	  public String getSecondRightConceptRole(){return second_RightConceptRole;}
	  public void setSecondRightConceptRole(String ID){this.second_RightConceptRole = ID;}
	  public void print(){System.out.println(toString());}
}
