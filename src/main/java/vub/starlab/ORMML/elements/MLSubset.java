package vub.starlab.ORMML.elements;

import java.util.Vector;

public class MLSubset {
    private Vector parent_object_roles_IDs = new Vector();
    private Vector child_object_roles_IDs = new Vector();
    
    /**
     * Add an object_role to the child of the subset
     * @param ID of the object_role
     */
    public void addChildObjectRoleID(String ID) {
        child_object_roles_IDs.add(ID);
    }
    
    /**
     * Returns the vector with the IDs of all object_roles which belong to the child of the subset
     * @return vector with the IDs of all object_roles which belong to the child of the subset
     */
    public Vector getChildObjectRoleIDs() {
        return child_object_roles_IDs;
    }
    
    /**
     * Sets the vector with the IDs of all object_roles which belong to the child of the subset
     * @param child_object_roles_IDs vector with the IDs of all object_roles which belong to the child of the subset
     */
    public void setChildObjectRoleIDs(Vector child_object_roles_IDs) {
        // Replaces the stored vector with the given one. It is not copied, so both sides share
        // later additions.
        this.child_object_roles_IDs = child_object_roles_IDs;
    }
    
    /**
     * Add an object_role to the parent of the subset
     * @param ID of the object_role
     */
    public void addParentObjectRoleID(String ID) {
        parent_object_roles_IDs.add(ID);
    }
    
    /**
     * Returns the vector with the IDs of all object_roles which belong to the parent of the subset
     * @return vector with the IDs of all object_roles which belong to the parent of the subset
     */
    public Vector getParentObjectRoleIDs() {
        return parent_object_roles_IDs;
    }
    
    /**
     * Sets the vector with the IDs of all object_roles which belong to the parent of the subset
     * @param parent_object_roles_IDs vector with the IDs of all object_roles which belong to the parent of the subset
     */
    public void setParentObjectRoleIDs(Vector parent_object_roles_IDs) {
        // Replaces the stored vector with the given one. It is not copied, so both sides share
        // later additions.
        this.parent_object_roles_IDs = parent_object_roles_IDs;
    }
    
        
    /**
     * Returns the Metalanguage tag of the subset constraint
     * @return Metalanguage tag of the subset constraint
     */
    public String getTag() {
        
        // The Parent and Child wrappers are always written, so an empty subset still gives
        // "\t<Parent>\n\t</Parent>\n\t<Child>\n\t</Child>\n".
        String tag = "\t<Parent>\n";
        
        for (int i=0; i<parent_object_roles_IDs.size(); i++) {
            // Same colon-to-"_ref_" rewrite as the ring and uniqueness tags, indented one tab
            // deeper because the line sits inside Parent.
            tag  += "\t\t<Object_Role>"+parent_object_roles_IDs.get(i).toString().replaceAll(":", "_ref_")+"</Object_Role>\n";
        }
        
        tag += "\t</Parent>\n";
        
        tag += "\t<Child>\n";
        
        for (int i=0; i<child_object_roles_IDs.size(); i++) {
            // Child IDs get the same rewrite and indentation as parent IDs, and are written after
            // the whole Parent block.
            tag  += "\t\t<Object_Role>"+child_object_roles_IDs.get(i).toString().replaceAll(":", "_ref_")+"</Object_Role>\n";
        }
        
        tag += "\t</Child>\n";
        
        return tag;
        
    }
    
    /**
     * Returns the Metalanguage tag of the subset constraint
     * @return Metalanguage tag of the subset constraint
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the subset constraint
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
