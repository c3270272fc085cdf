package vub.starlab.ORMML.elements;

/**
 * Represents a predicate object (Predicate with attributes)
 */
public class MLPredicate_Object {
    /**
     * Stays null until setPredicate is called, and getTag needs it.
     */
    private MLPredicate predicate;
    
    // name of the predicate object
    private String Name;
    
    /**
     * Class constructor
     * @param Name: Name of the predicate object
     */
    public MLPredicate_Object(String Name) {
        this.Name=Name;
    }
    
    /**
     * Sets the predicate for the predicate object
     * @param predicate: Predicate for the predicate object
     *
     */
    public void setPredicate(MLPredicate predicate) {
        this.predicate = predicate;
    }
    
    /**
     * Returns the Metalanguage tag of the predicate object
     * @return Metalanguage tag of the predicate object
     */
    public String getTag() {
        
        // The predicate text already ends in a newline, so the closing tag follows it directly.
        // Without a predicate set, this line throws a NullPointerException. The name is inserted
        // as given inside single quotes.
        String object = "<Predicate_Object Predicate_Name='"+Name+"'>\n"+predicate.toString()+"</Predicate_Object>";
        
        return object;
    }
    
    /**
     * Returns the Metalanguage tag of the predicate object
     * @return Metalanguage tag of the predicate object
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the predicate object
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
