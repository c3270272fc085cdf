package vub.starlab.MappingIntoDIG.elements;

/**
 * One subtype link between a parent name and a child name. Both stay null until set, and nothing
 * stops the parent equalling the child.
 */
public class DigSubtype {

	//The parent name of the subtype
    private String Parent;

    //The child name of the subtype
    private String Child;
    
    //**************** Basic setters-getters methods ****************//
    
    public void setSubtypeParent(String parent) {
        this.Parent = parent;
    }

    public String getSubtypeParent(){
        return  this.Parent;
    }
    
    public void setSubtypeChild(String child) {
        this.Child = child;
    }
    
    public String getSubtypeChild(){
        return  this.Child;
    }
    
}
