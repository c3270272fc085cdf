package vub.starlab.dogmamodeler.dmgraph;

import java.util.Vector;

/**
 * This class describes a group of (Role,CoRole) pairs that are mapped
 * to the IsA subtyping relationship.
 */

public class IsARelationsGroup {

    /** A list of role pairs in the format "Role/CoRole"
     * which should be considered as IsA subtyping */
    private Vector isARelationsGroup = new Vector();

    /** Add new role/corole pair to this group */
    public void addRelation(String role){
        // Entries are neither validated nor de-duplicated here, so the same pair can be stored
        // twice.
        this.isARelationsGroup.addElement(role);
    }

    /** Get all role/corole pairs in this group */
    public Vector getRelations(){
        // Returns the internal Vector, so changes to it change this group.
        return this.isARelationsGroup;
    }

    /** Returns true if this role is in the set of
     * (Role,CoRole) pairs */
    public boolean isRole_CoRoleInGroup(String role){
        // Matching is case-insensitive over the whole string, so "Part/Whole" matches
        // "part/whole".
        int i = 0;
        while( i < isARelationsGroup.size() ){
            if(((String)isARelationsGroup.elementAt(i)).equalsIgnoreCase(role))
                return true;
            i++;
        }
        return false;
    }

    public void removeAllRelations(){
        this.isARelationsGroup.removeAllElements();
    }
}
