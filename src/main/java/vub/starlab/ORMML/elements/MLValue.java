package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * Represents a value element with its meta-data
 */
public class MLValue {
    private String ref = "";
    private String object = "";
    
    // a value can have multiple values (ValueConstraint)
    private Vector values = new Vector();
    
    // the datatype of the value
    // when no datatype is given "String" is used
    private String dataType = "String";
    
    /**
     * Class constructor
     * @param object name of the object the value constraint applies to
     * @param values values of the value constraint
     * @param dataType datatype of the values
     */
    public MLValue(String object, Vector values, String dataType) {
        this.object = object;
        // The given vector is kept, not copied, so addValue also appends to the caller's vector. A
        // null vector makes addValue and getTag throw.
        this.values = values;
        
		// If no datatype is passed the "String" is assumed
        if (dataType.length() > 0 && !dataType.equals(" ")) {
			this.dataType = dataType;
		}    
    }
    
    /**
     * Returns the reference of the Value
     * @return reference of the Value
     */
    public String getRef() {
        return ref;
    }
    
    /**
     * Return the object name where the value constraint applies to
     */
    public String getObjectName() {
        return object;
    }
    
    /**
     * Sets the references of the Value
     * @param ref: Reference of the Value
     */
    public void setRef(String ref) {
        this.ref = ref;
    }
    
    /**
     * Adds a value to the Value
     * @param value: value to be added
     */
    public void addValue(String value) {
        values.add(value);
    }
    
    /**
     * Returns a Vector with all values of the ValueConstraint
     * @return Vector with all values
     */
    public Vector getValues() {
        return values;
    }
    
    /**
     * Sets the values of the valueConstraint
     * @param values Values for the valueConstraint
     */
    public void setValues(Vector values) {
        this.values = values;
    }
    
    /**
     * Returns the datatype for the record (if specified in the meta-data)
     * @return datatype for the record
     */
    public String getDatatype() {
        return this.dataType;
    }
    
    /**
     * Returns the Metalanguage tag of the Value, one Value element per value
     * @return Metalanguage tag of the Value
     */
    public String getTag() {
        String tag="";
        int valuesSize=values.size();
        if (valuesSize!= 0) {
            for (int i=0;i<valuesSize;i++) {
                // All values share one Datatype attribute. For example, values "a" and "b" with
                // the default type give two lines of the form \t<Value
                // Datatype="String">a</Value>. No values give an empty string.
                tag+="\t<Value Datatype=\""+this.dataType+"\">"+values.get(i).toString()+"</Value>\n";
            }
        }
        return tag;
    }
    
    /**
     * Returns the Metalanguage tag of the Value
     * @return Metalanguage tag of the Value
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the Value
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
