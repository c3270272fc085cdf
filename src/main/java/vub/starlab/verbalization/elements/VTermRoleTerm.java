/*
 * Holds a binary fact between two terms. The inherited ID, object name and role describe the first
 * term and its role. The extra fields add the second term, the role read from its side, and that
 * role's ID. The getters rename these as term and role labels, and the reversed copy and
 * toStringViceVersa read the fact from the second term's side.
 */
package vub.starlab.verbalization.elements;

import vub.starlab.ORMML.elements.MLObject_Role;

public class VTermRoleTerm extends MLObject_Role {
  
  private String Object2Name ; 
  private String Role2;         
  /**
   * Stays empty when a constructor without a second role ID is used, so a reversed copy then has
   * an empty ID.
   */
  private String Role2ID = "";

  public VTermRoleTerm(MLObject_Role mlObject_Role, String Object2Name , String Role2){
    super(mlObject_Role.getID() , mlObject_Role.getObjectName() , mlObject_Role.getRole());
    this.Object2Name  = Object2Name ; 
    this.Role2 = Role2;                        
  }
  
  public VTermRoleTerm(MLObject_Role mlObject_Role, String Object2Name , String Role2 , String Role2ID){
    super(mlObject_Role.getID() , mlObject_Role.getObjectName() , mlObject_Role.getRole());
    this.Object2Name  = Object2Name ; 
    this.Role2 = Role2;
    this.Role2ID = Role2ID;
  }
  
  public VTermRoleTerm(String ID, String ObjectName, String Role, String Object2Name, String Role2) {
    super(ID, ObjectName, Role);
    this.Object2Name = Object2Name;
    this.Role2 = Role2;
  }

  public VTermRoleTerm(String ID, String ObjectName, String Role, String Object2Name, String Role2, String Role2ID) {
    super(ID, ObjectName, Role);
    this.Object2Name = Object2Name;
    this.Role2 = Role2;
    this.Role2ID = Role2ID;
  }

  /**
   * Swaps the two sides, putting the old second role ID first and the old first ID last, so
   * reversing twice restores the original labels and IDs.
   */
  public VTermRoleTerm getReversedVTermRoleTerm(){
    VTermRoleTerm aVTermRoleTerm = new VTermRoleTerm(getTerm2RoleID() , getTerm2Label(),  getRole2Label(), getTermLabel(), getRoleLabel(), getTermRoleID());
    return aVTermRoleTerm;
  }

  public String getTermRoleID(){
    return getID();
  }
  
  public String getTermLabel(){
    return getObjectName();
  }

  public String getTerm2Label(){
    return Object2Name;
  }
  
  public String getRoleLabel(){
    return getRole();
  }
  
  public String getRole2Label(){
    return Role2;
  }
  
  public String getTerm2RoleID(){
    return Role2ID;
  }
  
  public String toString(){
    return "ID=" + getTermRoleID() + " " + getTermLabel() + " " + getRoleLabel() + " " + getTerm2Label();
  }
  
  public void print(){
    System.out.println(toString());
  }
  
  /**
   * Example: ID r1, Person, drives, Car, with second role is driven by and ID r2, prints "ID=r2
   * Car is driven by Person".
   */
  public String toStringViceVersa(){
    return "ID=" + getTerm2RoleID() + " " + getTerm2Label() + " " + getRole2Label() + " " + getTermLabel();
  }

  public static void main(String[] args) {
    
  }
  
}
