package vub.starlab.ORMML.elements;

/**
 * Represents the subtype constraint
 * In ontology modeling these are also
 * known as a superClass / subClass relationship
 */
public class MLSubtype {
    
    // Child of the subtype constraint
    private String Child;
    
    // Parent of the subtype constraint
    private String Parent;
    
    // Role of the parent used in the subtype constraint
    private String parentRole = "";
    
    // Role of the child used in the subtype constraint
    private String childRole = "";
    
    /**
     * Class constructor
     * @param Child Child of the subtype constraint
     * @param Parent Parent of the subtype constraint
     */
    public MLSubtype(String Child, String Parent) {
        // Roles keep their empty default until setParentRole and setChildRole are called.
        this.Child = Child;
        this.Parent = Parent;
    }
    
    /**
     * Class constructor
     * The parent and child must be set with 
     * setChild("childname") and setParent("parentname")
     */
    public MLSubtype() {
        
    }
    
    /**
     * Starts empty and is not part of either tag.
     */
    private String ref = "";
    
    /**
     * Returns the reference of the subtype constraint
     * @return reference of the subtype constraint
     */
    public String getRef() {
        return this.ref;
    }
    
    /**
     * Sets the references of the subtype constraint
     * @param ref: Reference of the subtype constraint
     */
    public void setRef(String ref) {
        this.ref = ref;
    }
    
    /**
     * Returns the parent of the subtype constraint
     * @return parent of the subtype constraint
     */
    public String getParent() {
        return this.Parent;
    }
    
    /**
     * Returns the child of the subtype constraint
     * @return child of the subtype constraint
     */
    public String getChild() {
        return this.Child;
    }
    
    /**
     * Sets the parent of the subtype constraint
     * @param parent: parent of the subtype constraint
     */
    public void setParent(String parent) {
        this.Parent = parent;
    }
    
    /**
     * Sets the child of the subtype constraint
     * @param child: child of the subtype constraint
     */
    public void setChild(String child) {
        this.Child = child;
    }
    
    /**
     * Return the role of the parent of the associations between the Parent and the Subtype
     * @return role of the parent
     */
    public String getParentRole() {
        return this.parentRole;
    }
    
    /**
     * Return the role of the child of the associations between the Parent and the Subtype
     * @return role of the child
     */
    public String getChildRole() {
        return this.childRole;
    }
    
    /**
     * Sets the parent role of the associations between the Parent and the Subtype
     * @param parentRole: parent role of the subtype constraint
     */
    public void setParentRole(String parentRole) {
        this.parentRole = parentRole;
    }
    
    /**
     * Sets the child role of the associations between the Parent and the Subtype
     * @param childRole: child role of the subtype constraint
     */
    public void setChildRole(String childRole) {
        this.childRole = childRole;
    }
    
    /**
     * Returns the Metalanguage tag of the subtype constraint
     * @return Metalanguage tag of the subtype constraint
     */
    public String getTag() {
        
        // Names and roles are inserted as given. If Parent or Child was never set, the text "null"
        // is written. Unset roles give Role="".
        String object = "<Subtype>\n\t<Parent Object=\""+Parent+"\" Role=\""+parentRole+"\"/>\n\t";
        object += "<Child Object=\""+Child+"\" Role=\""+childRole+"\"/>\n</Subtype>\n";
        return object;
    }
    
    /**
     * Returns the Metalanguage tag of the subtype constraint
     * with spaces in the parent and the child replaced by underscores
     * for validating
     * @return Metalanguage tag of the subtype constraint
     */
    public String getTagForValidating() {
        
        // Only spaces in the object names become underscores, e.g. "Sales Person" becomes
        // "Sales_Person". Roles are written unchanged. An unset Parent or Child throws a
        // NullPointerException here, unlike getTag.
        String object = "<Subtype>\n\t<Parent Object=\""+Parent.replaceAll(" ", "_")+"\" Role=\""+parentRole+"\"/>\n\t";
        object += "<Child Object=\""+Child.replaceAll(" ", "_")+"\" Role=\""+childRole+"\"/>\n</Subtype>\n";
        return object;
    }
    
    /**
     * Returns the Metalanguage tag of the subtype constraint
     * @return Metalanguage tag of the subtype constraint
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the subtype constraint
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
