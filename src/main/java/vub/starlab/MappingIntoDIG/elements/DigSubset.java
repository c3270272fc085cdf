package vub.starlab.MappingIntoDIG.elements;

/**
 * Holds the role names of two subset predicates. All four fields start null, and nothing checks
 * that they are all set.
 */
public class DigSubset {
    //The name of the first role of the first subset predicate 
    private String first_LeftConceptRole;
    
    //The name of the first role of the second subset predicate 
    private String first_RightConceptRole;

    /**
     * Left role of the second subset predicate, mirroring first_LeftConceptRole.
     */
    private String second_LeftConceptRole;

    private String second_RightConceptRole;
    
    //**************** Basic setters-getters methods ****************//

    public String getFirstLeftConceptRole() {
        return this.first_LeftConceptRole;
    }
    
    public void setFirstLeftConceptRole(String ID) {
        this.first_LeftConceptRole = ID;
    }
    
    public String getFirstRightConceptRole() {
        return this.first_RightConceptRole;
    }
    
    
    public void setFirstRightConceptRole(String ID) {
        this.first_RightConceptRole = ID;
    }
    
    public String getSecondLeftConceptRole() {
        return this.second_LeftConceptRole;
    }
    
    public void setSecondLeftConceptRole(String ID) {
        this.second_LeftConceptRole = ID;
    }
    
    public String getSecondRightConceptRole() {
        return this.second_RightConceptRole;
    }
    
    public void setSecondRightConceptRole(String ID) {
        this.second_RightConceptRole = ID;
    }
    
    public void print(){
        // No toString is declared here, so this prints Object's default class name and hash.
        System.out.println(toString());
   }
    

	
}
