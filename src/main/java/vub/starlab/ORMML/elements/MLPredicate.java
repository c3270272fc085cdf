package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * Represents a predicate element with its meta-data
 */
public class MLPredicate {
    private Vector object_roles = new Vector<MLObject_Role>();
    private String ref = "";
    
    /**
     * Returns the reference of the Predicate
     * @return reference of the Predicate
     */
    public String getRef() {
        return this.ref;
    }
    
    /**
     * Sets the references of the Predicate
     * @param ref: Reference of the Predicate
     */
    public void setRef(String ref) {
        this.ref = ref;
    }
    
    /**
     * Adds a ObjectRole to the Predicate
     * @param or: ObjectRole to be added
     */
    public void addObject_Role(MLObject_Role or) {
        object_roles.add(or);
    }
    
    /**
     * Returns the ObjectRoles of the Predicate
     * @return Vector with the ObjectRoles of the Predicate
     */
    public Vector getObject_Roles() {
        // Returns the stored vector itself, so changes made by a caller show up in this
        // predicate's tags.
        return object_roles;
    }
    
    /**
     * A predicate has 2 or more roles
     * This method checks if the given role is the first role
     * @param RoleID Role to be checked
     * @return true if the given role is the first role of the predicate
     */
    public boolean isLeftRole(String RoleID) {
        
        // Only the role at index 0 counts as the left role, whatever the number of roles. An empty
        // predicate makes get(0) throw rather than return false.
        return ((MLObject_Role)getObject_Roles().get(0)).getID().equals(RoleID);
        
    }
    
    /**
     * Returns the Metalanguage tag of the Predicate
     * @return Metalanguage tag of the Predicate
     */
    public String getTag() {
        String tag = "<Predicate>";
        
        // Roles are written in the order they were added, each on its own line. With no roles the
        // result is "<Predicate>\n</Predicate>\n".
        for (int i=0; i<object_roles.size(); i++) {
            tag+="\n"+((MLObject_Role)object_roles.get(i)).getTag();
        }
        
        tag+="\n</Predicate>\n";
        
        return tag;
    }
    
    /**
     * Returns the Metalanguage tag of the Predicate
     * built from the validating tags of its ObjectRoles
     * @return Metalanguage tag of the Predicate for validating
     */
    public String getTagForValidating() {
        
        String tag = "<Predicate>";
        
        // Same layout as getTag, except that each role contributes its validating form.
        for (int i=0; i<object_roles.size(); i++) {
            tag+="\n"+((MLObject_Role)object_roles.get(i)).getTagForValidating();
        }
        
        tag+="\n</Predicate>\n";
        
        return tag;
    }
    
    /**
     * Returns the Metalanguage tag of the Predicate
     * @return Metalanguage tag of the Predicate
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the Predicate
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
