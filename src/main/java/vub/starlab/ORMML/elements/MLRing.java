package vub.starlab.ORMML.elements;

import java.util.Vector;

public class MLRing {
    /**
     * Keeps "undefined" until setCurrentConstraint is called. The type is never written by getTag.
     */
    private String currentRingConstraintType = "undefined";
    private Vector object_roles_IDs = new Vector();
    
    /**
     * Add an object_role to the ring constraint
     * @param ID of the object_role
     */
    public void addObjectRoleID(String ID) {
        object_roles_IDs.add(ID);
    }
    
    /**
     * Returns the vector with the IDs of all object_roles added to the ring constraint
     * @return vector with the IDs of all object_roles added to the ring constraint
     */
    public Vector getObjectRoleIDs() {
        return object_roles_IDs;
    }
    
    /**
     * Sets the vector with the IDs of all object_roles added to the ring constraint
     * @param object_roles_IDs vector with the IDs of all object_roles added to the ring constraint
     */
    public void setObjectRoleIDs(Vector object_roles_IDs) {
        // Stores the given vector itself, so later addObjectRoleID calls also change the caller's
        // vector.
        this.object_roles_IDs = object_roles_IDs;
    }
    
    /**
     * Sets the current constraint type of the ring constraint
     * @param currentConstraintType type of the ring constraint
     */
    public void setCurrentConstraint(String currentConstraintType) {
        this.currentRingConstraintType = currentConstraintType;
    }
    
    /**
     * Returns the current constraint type of the ring constraint
     * @return type of the ring constraint
     */
    public String getCurrentConstraint() {
        return currentRingConstraintType;
    }
    
    /**
     * Returns the Metalanguage tag of the ring constraint
     * @return Metalanguage tag of the ring constraint
     */
    public String getTag() {
        
        String tag = "";
        
        for (int i=0; i<object_roles_IDs.size(); i++) {
            // Each colon in an ID becomes "_ref_", e.g. "P1:R2" gives "P1_ref_R2". A colon has no
            // special meaning in the regular expression. With no IDs the tag is an empty string.
            tag  += "\t<Object_Role>"+object_roles_IDs.get(i).toString().replaceAll(":", "_ref_")+"</Object_Role>\n";
        }
        
        return tag;
        
    }
    
    /**
     * Returns the Metalanguage tag of the ring constraint
     * @return Metalanguage tag of the ring constraint
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the ring constraint
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
