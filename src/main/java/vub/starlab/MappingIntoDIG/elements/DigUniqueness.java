package vub.starlab.MappingIntoDIG.elements;

/**
 * A uniqueness over one role. Going by the field notes, either ConceptName or RelationName
 * applies, and the unused one stays null.
 */
public class DigUniqueness {
	//The name of the role of the uniqueness
    private String RoleName;

    //The name of the corresponding concept in this uniqueness, if it's a roleConcept uniqueness. 
    private String ConceptName;

    //The name of the corresponding relation in this uniqueness, if it's a roleRelation uniqueness
    private String RelationName;

    //**************** Basic setters-getters methods ****************//
    
    public void setUniquenessRole(String ID) {
        this.RoleName = ID;
    }

    public String getUniquenessRole(){
        return  this.RoleName;
    }

    public void setUniquenessConcept(String ID) {
        this.ConceptName = ID;
    }

    public String getUniquenessConcept(){
        return  this.ConceptName;
    }

    public void setUniquenessRelation(String ID) {
        this.RelationName = ID;
    }

    public String getUniquenessRelation(){
        return  this.RelationName;
    }

    //**************** other methods ****************//
    public void print(){
       // No toString is declared here, so this prints Object's default class name and hash.
       System.out.println(toString());
    }
    
}
