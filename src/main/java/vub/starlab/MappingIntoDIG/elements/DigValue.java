package vub.starlab.MappingIntoDIG.elements;

import java.util.Vector;

public class DigValue {

	//Contain all of the values of a DigObject
    private Vector values;

    //The datatype of the object
    private String dataType;
    
    //The name of the object
    private String objectname;

    
    /**
     * Starts with an empty vector and empty strings, so the getters return null only if a setter
     * was given null.
     */
    public DigValue() {
        values = new Vector();
        dataType="";
        objectname="";
    }

    //**************** Basic setters-getters methods ****************//

    public String getObjectName() {
        return this.objectname;
    }
    
    public void setObjectName(String name) {
        this.objectname=name;
    }
    
    public Vector getValues() {
        return this.values;
    }

    public void setValues(Vector values) {
         // Stores the caller's vector itself, so later changes on either side show through
         // getValues.
         this.values=values;
    }

    public String getDatatype() {
        return  this.dataType;
    }

    public void setDatatype(String type) {
         this.dataType=type;
    }
  
}
