/*
 * Walks the predicate graph of an ORM model depth-first from a start object and prints the cycles
 * it finds among non-LOT objects. generateXForm starts the walk. generateGroup keeps the current
 * path in the shared vector field and splits the receiver's neighbours into LOT and non-LOT
 * attributes. It recurses into non-LOT neighbours that are not yet on the path and prints the path
 * slice when a neighbour is already on it. Each call removes its receiver on return, so the vector
 * holds only the current path.
 */
package vub.starlab.XForm;

import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;

public class BreakCycle {

    private ORMMLData oRMMLData = null;
    private String startWord = null;

    public BreakCycle(String ormml) {
        oRMMLData = ORMMLData.getORMMLData(ormml);
    }

    /**
     * Linear scan in which the last object with that name wins; null means no object has that
     * name.
     */
    private MLObject getMLObject(String name) {
        MLObject o = null;
        for(int i = 0;i < oRMMLData.getObjects().size();i++) {
            MLObject o1 = (MLObject)oRMMLData.getObjects().get(i);
            if(o1.getName().equals(name))
                o = o1;
        }
        return o;
    }

    /**
     * A null sender means that no neighbour of the start object is excluded.
     */
    public void generateXForm(String startWord) {
        this.startWord = startWord;
        generateGroup(null,startWord);
    }

    private Vector vector = new Vector();

    private void generateGroup(String sender,String receiver) {

        vector.add(receiver);
        Vector lots = new Vector();
        Vector nolots = new Vector();

        for(int i = 0;i < oRMMLData.getPredicates().size();i++) {
            MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
            Attribute att = null;
            // Only the first two object roles of a predicate are checked. If both name the
            // receiver, the first branch wins and the attribute points back at the receiver
            // itself.
            if(((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(receiver)) {
                att = new Attribute(pr,((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName());
            }
            else if(((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(receiver)) {
                att = new Attribute(pr,((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
            }
            if(att != null) {
                MLObject o = getMLObject(att.getName());
                // LOT neighbours go into lots and are never walked. Non-LOT neighbours other than
                // the sender go into nolots, so the edge just arrived by is not walked back. Names
                // that match no object are dropped.
                if(o != null && o.isLOT())
                    lots.add(att);
                else if(o != null && !att.getName().equals(sender))
                    nolots.add(att);
            }
        }
        for(int i = 0;i < nolots.size(); i++) {
            // Example: with path [A, B, C], a link from C to A gives index 0 and prints "0 A", "1
            // B", "2 C", then the marker line.
            if(vector.contains(((Attribute)nolots.get(i)).getName())) {
                int index = vector.indexOf(((Attribute)nolots.get(i)).getName());
                for(int k = index;k < vector.size();k++)
                    System.out.println(k+" "+ vector.get(k));
                System.out.println("aa");
            }
            else {
                generateGroup(receiver,((Attribute)nolots.get(i)).getName());
            }
        }
        // Removes the receiver so that later sibling branches do not treat it as part of their
        // path; remove(Object) deletes the first equal entry.
        vector.remove(receiver);
    }
}
