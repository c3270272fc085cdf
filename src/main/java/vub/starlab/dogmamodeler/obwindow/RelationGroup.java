/*
 * Holds a named group of relation strings, an image path and an applied flag. toString returns the
 * group name, so a JList shows the name. getRaltions returns the internal Vector itself, so
 * changes made through it change the group.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

class RelationGroup
{
    private String groupName=null;
    private Vector relations=null;    
    private String imageURL=null;
    private boolean isApplied=false;
    
    public RelationGroup(String groupName)
    {
        this.groupName=groupName;
        
        relations=new Vector();
    }
    
    public boolean isApplied()
    {
        return isApplied;
    }
    
    public void setApplied(boolean isApplied)
    {
        this.isApplied=isApplied;
    }
    
    public void addRelation(String relation)
    {
        relations.add(relation);
    }
    
    public Vector getRaltions()
    {
        return relations;
    }
    
    public String toString()
    {
        return groupName;
    }
}
