package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * Represents the total constraint
 * In ontology modeling these are also
 * known as a superClass with all it's subclasses
 */
public class MLTotal {
    
    // Supertype of the total constraint
    private String parent;
    
    // Subtypes of the total constraint
    private Vector childs = new Vector();
    
    /**
     * Class constructor
     * The Supertype is set with setParent(String parent),
     * the Subtypes are added with the addChild method
     */
    public MLTotal() {
        
    }
    
    /**
     * Set the parent of the total constraint
     * @param parent: parent of the total constraint
     */
    public void setParent(String parent) {
        // Stays null until set. getTag would then write the text "null" as the supertype.
        this.parent = parent;
    }
    
    /**
     * Return the parent of the total constraint
     * @return parent
     */
    public String getParent() {
        return this.parent;
    }
    
    /**
     * Adds an child to the total constraint
     * @param child: child to be added
     */
    public void addChild(String child) {
        // Duplicates are kept, and children stay in insertion order.
        this.childs.addElement(child);
    }
    
    /**
     * Returns the vector with all children of the total constraint
     * @return Vector with all children of the total constraint
     */
    public Vector getChilds() {
        // Returns the stored vector itself, so a caller can change the children.
        return childs;
    }
    
    /**
     * Returns the Metalanguage tag of the total constraint
     * @return Metalanguage tag of the total constraint
     */
    public String getTag() {
        
        // The supertype line is always written once, followed by one Subtype line per child. With
        // no children only the supertype line remains.
        String tag = "\t<Supertype>";
        tag += this.parent;
        tag += "</Supertype>\n";
        
        for (int i=0;i<childs.size();i++) {
            tag += "\t<Subtype>";
            tag += this.childs.elementAt(i).toString();
            tag += "</Subtype>\n";
        }
        
        return tag;
        
    }
    
    /**
     * Returns the Metalanguage tag of the total constraint
     * @return Metalanguage tag of the total constraint
     */
    public String toString() {
        return getTag();
    }
    
}
