package vub.starlab.XForm;

import java.util.Vector;

import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;

public class Attribute {
    private MLPredicate Predicate = null;
    private String Name = null;
    private Vector values = new Vector();
    private MLObject Object = null;
    /**
     * Construct a new Attribute.
     * Attribute means that one ML Instance knows or ownes another ML Instance in a predicate
     * For example
     *   Instance_I (Object_I. Role_I) knows Instance_II (Object_II, Role_II) in a predicate
     *
     * @param Predicate Predicate in whic these Object Roles participate
     * @param Name Name of Instance
     */

    public Attribute(MLPredicate Predicate,String Name) {
        this.Predicate = Predicate;
        this.Name = Name;
    }

    /**
     * Leaves Name null, so toString on such an attribute takes the else branch and ends in "null".
     */
    public Attribute(MLPredicate Predicate,MLObject Object) {
        this.Predicate = Predicate;
        this.Object = Object;
    }


    public void addValue(String value)           {
        values.add(value);
    }

    public String getName() {
        return Name;
    }

    public MLPredicate getPredicate() {
       return Predicate;
    }

    /**
     * Describes the attribute as "role/role name", seen from the other object role.
     *
     * @return String
     */
    public String toString() {
        // Reads only the first two object roles, so the predicate must have at least two. The role
        // opposite Name comes first: roles (A, r1) and (B, r2) with Name "A" give "r2/r1 A".
        String out = "";
        MLObject_Role orI = (MLObject_Role)Predicate.getObject_Roles().get(0);
        MLObject_Role orII = (MLObject_Role)Predicate.getObject_Roles().get(1);
        if(orI.getObjectName().equals(Name))
            out = orII.getRole()+"/"+orI.getRole()+" "+Name;
        else
            out = orI.getRole()+"/"+orII.getRole()+" "+Name;
        return out;
    }

}
