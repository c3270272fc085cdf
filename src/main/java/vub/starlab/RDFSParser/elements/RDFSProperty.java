/*
 * Collects the parts of an RDFS property description: a name and a type, any number of typeOf
 * entries and super-properties, and single domain and range values. It prints them as an indented
 * multi-line summary. The string fields stay null until set, and the two lists start empty.
 */
package vub.starlab.RDFSParser.elements;

import java.util.Vector;

public class RDFSProperty {

    private String type;
    private String name;
    private Vector typeOf;
    private String domain;
    private String range;
    /**
     * Names of the properties this one is a sub-property of; getSuperProperties returns this live
     * Vector.
     */
    private Vector subPropertyOf;

    public RDFSProperty()                    {
        typeOf = new Vector();
        subPropertyOf = new Vector();
    }

    public void setType(String type)         {
        this.type = type;
    }

    public String getType()                  {
        return type;
    }

    public void setName(String name)         {
        this.name = name;
    }

    public String getName()                  {
        return name;
    }

    /**
     * Appends without a duplicate check, so adding the same type twice keeps both copies.
     */
    public void addTypeOf(String type)       {
        typeOf.add(type);
    }

    public Vector getTypeOf()                {
        return typeOf;
    }

    public void setDomain(String domain)     {
        this.domain = domain;
    }

    public String getDomain()                {
        return domain;
    }

    public void setRange(String range)       {
        this.range = range;
    }

    public String getRange()                 {
        return range;
    }

    public void addSubPropertyOf(String superProperty)    {
        subPropertyOf.add(superProperty);
    }

    public Vector getSuperProperties()                    {
        return subPropertyOf;
    }

    /**
     * Every line after the first starts with a tab; unset fields print as "null" and empty lists
     * print as "[]".
     */
    public String toString()                              {
        String out = "";
        out += ("Name :" + name + "\n\t");
        out += ("Type :" + type+ "\n\t");
        out += ("Type of :" + typeOf.toString() + "\n\t");
        out += ("Domain :" + domain + "\n\t");
        out += ("Range :" + range + "\n\t");
        out += ("Subproperty Of :" + subPropertyOf.toString());
        return out;
    }


}
