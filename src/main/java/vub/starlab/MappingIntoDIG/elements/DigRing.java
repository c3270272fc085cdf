package vub.starlab.MappingIntoDIG.elements;

/**
 * Holds the role, concept and relation names of one predicate that carries a ring constraint.
 * Every field stays null until its setter is called.
 */
public class DigRing {

	//The name of the first role of the predicate itself
    private String LeftRoleName;

    //The name of the second role of the predicate itself
    private String RightRoleName;

    //The name of the corresponding left concept in this predicate
    private String LeftConceptName;

    //The name of the corresponding right concept in this predicate
    private String RightConceptName;

    //The name of the corresponding relation in this predicate
    private String RelationName;

    //The type of RingConstraint
    private String RingConstraintType;

    //**************** Basic setters-getters methods ****************//
    
    public void setLeftRoleName(String ID) {
        this.LeftRoleName = ID;
    }

    public String getLeftRoleName(){
        return this.LeftRoleName;
    }

    public void setRightRoleName(String ID) {
        this.RightRoleName = ID;
    }

    public String getRightRoleName(){
        return this.RightRoleName;
    }

    public void setLeftConceptName(String ID) {
        this.LeftConceptName = ID;
    }
    
    public String getLeftConceptName(){
        return this.LeftConceptName;
    }

    public void setRightConceptName(String ID) {
        this.RightConceptName = ID;
    }
    
    public String getRightConceptName(){
        return this.RightConceptName;
    }

    public void setRelationName(String ID) {
        this.RelationName = ID;
    }
    
    public String getRelationName(){
        return this.RelationName;
    }

    /**
     * The type is kept as free text. Nothing here checks it against a known kind of ring
     * constraint.
     */
    public void setRingConstraintType(String Type) {
        this.RingConstraintType = Type;
    }
    
    public String getRingConstraintType(){
        return this.RingConstraintType;
    }  
    
    //**************** other methods ****************//
    public void print(){
        // No toString is declared in this class, so this prints Object's default class name and
        // hash, not the field values.
        System.out.println(toString());
    }

}
