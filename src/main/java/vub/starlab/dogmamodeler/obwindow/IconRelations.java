package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

class IconRelations{
    private boolean isApplied = false;
    private String URL = null;
    private Vector relations = new Vector();
    
    public IconRelations() {
    }
    
    /**
     * Setter for property isApplied.
     * @param isApplied New value of property isApplied.
     */
    public void setApplied(boolean isApplied) {
        this.isApplied = isApplied;
    }
    
    /**
     * Setter for property URL.
     * @param URL New value of property URL.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Adds a role to the relations.
     * @param Role the role to add.
     */

    public void addRelation(String Role) {
        this.relations.add(Role);
    }

    /**
     * Getter for property isApplied.
     * @return Value of property isApplied.
     */
    public boolean isApplied() {
        return this.isApplied;
    }

    /**
     * Getter for property URL.
     * @return Value of property URL.
     */
    public String getURL() {
        return this.URL;
    }

    /**
     * Getter for the relations.
     * @return the roles of the relations.
     */
    public Vector getRelations() {
        // Returns the stored vector itself, so changes made through it change this object.
        return this.relations;
    }
    
    /**
     * Matching ignores letter case, so "Part" matches "part".
     */
    public boolean containsRole(String role){
        boolean comntains = false;
        for (int i = 0; i < relations.size() ; i++){
            // Elements are cast to String; addRelation only ever adds strings.
            if (((String)relations.get(i)).equalsIgnoreCase(role))
                return true;
        }
        return false;
    }
}
