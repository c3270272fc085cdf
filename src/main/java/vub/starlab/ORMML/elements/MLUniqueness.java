package vub.starlab.ORMML.elements;

import java.util.Vector;

public class MLUniqueness {
    private Vector object_roles_IDs = new Vector();
    
    /**
     * Add an object_role to the uniqueness constraint
     * @param ID of the object_role
     */
    public void addObjectRoleID(String ID) {
        object_roles_IDs.add(ID);
    }
    
    /**
     * Returns the vector with the IDs of all object_roles belonging to the uniqueness constraint
     * @return vector with the IDs of all object_roles belonging to the uniqueness constraint
     */
    public Vector getObjectRoleIDs() {
        // Returns the stored vector itself, so a caller's changes affect the tag.
        return object_roles_IDs;
    }
    
    /**
     * Sets the vector with the IDs of all object_roles belonging to the uniqueness constraint
     * @param object_roles_IDs vector with the IDs of all object_roles belonging to the uniqueness constraint
     */
    public void setObjectRoleIDs(Vector object_roles_IDs) {
        // The vector is stored, not copied.
        this.object_roles_IDs = object_roles_IDs;
    }
    
    /**
     * Returns the Metalanguage tag of the uniqueness constraint
     * @return Metalanguage tag of the uniqueness constraint
     */
    public String getTag() {
        
        String tag = "";
        
        for (int i=0; i<object_roles_IDs.size(); i++) {
            // Each colon in an ID becomes "_ref_", e.g. "P1:R2" gives "P1_ref_R2". With no IDs the
            // tag is an empty string.
            tag  += "\t<Object_Role>"+object_roles_IDs.get(i).toString().replaceAll(":", "_ref_")+"</Object_Role>\n";
        }
        
        return tag;
        
    }
    
    /**
     * Returns the Metalanguage tag of the uniqueness constraint
     * @return Metalanguage tag of the uniqueness constraint
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the uniqueness constraint
     */
    public void print() {
        System.out.println(this.toString());
    }
    
    
}
