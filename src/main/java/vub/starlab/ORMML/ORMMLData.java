package vub.starlab.ORMML;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLPredicate_Object;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.ORMML.elements.MLValue;
import vub.starlab.ORMML.elements.ORMMeta;

/**
 * This Class represents an object-role model! It represents
 * all the information on the object-role model.
 *
 */

public class ORMMLData{

    /**
     * The meta data of this object-role model.
     */
    protected ORMMeta oRMMeta = new ORMMeta();

    /**
     * All objects of this object-role model.
     */
    protected Vector objects = new Vector();

    /**
     * All subtypes of this object-role model.
     */
    protected Vector subtypes = new Vector();

    /**
     * All predicates of this object-role model.
     */
    protected Vector predicates = new Vector();

    /**
     * All Predicate_Objects of this object-role model.
     */
    protected Vector predicate_objects = new Vector();

    /**
     * The constraints of this object-role model.
     */
    protected Vector constraints = new Vector();

    /**
     * The meta data of this object-role model. (Unused; see oRMMeta).
     */
    protected Vector metadata = new Vector();

    /**
     * The URL of where the XSD schema can be found.
     */
    public static String URL_SCHEMA = "http://schemas.example/ormml.v1.3.xsd";


    /**Get the meta information of this object-role model (ORMML).
     *@return ORMMeta representing meta information of this object-role model (ORMML)
     */
    public ORMMeta getORMMeta(){
    	return oRMMeta;
    }
    /**Add meta information of this object-role model (ORMML).
     * It assumes there is only one set of meta information and will overwrite the previously set ORMMeta.
     *@param oRM ORMMeta representing the meta information to add
     */
    public void addORMMeta(ORMMeta oRM){
    	oRMMeta = oRM;
    }

    /**This function adds MLObject to the object-role model.
     * @param o MLObject representing the object to add.
     */
    public void addObject(MLObject o){
        objects.add(o);
    }

    /**Get the objects of this object-role model.
    * @return Vector representing all the objects of this object-role model.
    */
    public Vector getObjects(){
        // This returns the live list, so changes made by a caller change the model. The same holds
        // for getSubtypes, getPredicates and getConstraints.
        return objects;
    }

    /**This function adds MLSubtype to the object-role model.
     * @param st MLSubtype representing the subtype to add.
     */
    public void addSubtype(MLSubtype st){
        subtypes.add(st);
    }

    /**Get the subtypes of this object-role model.
    * @return Vector representing all the subtypes of this object-role model.
    */
    public Vector getSubtypes(){
        return subtypes;
    }


    /**Get a predicate based on role ID.
     * @param roleID String representing the role ID the predicate needs to have.
     * @return MLPredicate with the given role ID
     */
    public MLPredicate getPredicate(String roleID){
        // Each predicate must hold at least two object roles, and only the first two are compared.
        // The first predicate with a matching role wins, and null is returned if none matches.
        for(int i=0; i < predicates.size(); i++){
            MLPredicate p = (MLPredicate)predicates.get(i);
            if(((MLObject_Role)p.getObject_Roles().get(0)).getID().equals(roleID) ||
               ((MLObject_Role)p.getObject_Roles().get(1)).getID().equals(roleID)){
                    return p;
            }
        }
            return null;
    }

    /**
     * Returns the role object rather than its predicate. It looks only at the first two roles, or
     * the only role of a unary predicate, and returns the first match or null.
     */
    public MLObject_Role getObjectRole(String roleID){
        for(int i=0; i < predicates.size(); i++){
            MLPredicate p = (MLPredicate)predicates.get(i);
            if(((MLObject_Role)p.getObject_Roles().get(0)).getID().equals(roleID)){
                return (MLObject_Role)p.getObject_Roles().get(0);
            }else if(p.getObject_Roles().size() > 1 && ((MLObject_Role)p.getObject_Roles().get(1)).getID().equals(roleID)){
                return (MLObject_Role)p.getObject_Roles().get(1);
            }
        }
        return null;
    }

    /**
     * Names must match exactly, case included. Returns the first match or null.
     */
    public MLObject getObject(String objectName){
        for(int i=0; i < objects.size(); i++){
            if( ((MLObject)objects.get(i)).getName().equals(objectName) ){
                return (MLObject)objects.get(i);
            }
        }
        return null;
    }

    /**Checks whether the specified object1 is a (direct or indirect) subtype of the specified object2.
     *@param object1 String representing the name of the possible subtype.
     *@param object2 String representing the name of the possible supertype.
     *@return true if object1 is a subtype of object2. false otherwise.
     */
    public boolean isObject1SubtypeOfObject2(String object1, String object2){
        // Searches depth-first from object1 through its parents and returns true on the first path
        // that reaches object2. Passing the same name for both gives false unless the subtypes
        // link that name to itself.
        boolean output = false;
        Vector superTypesObject1 = new Vector();

        for(int i = 0; i < subtypes.size(); i++){
            MLSubtype st = (MLSubtype)subtypes.elementAt(i);

            if(object1.equals(st.getChild())){
                 superTypesObject1.addElement(st.getParent());

                 // A direct parent match returns at once, before any indirect parent is searched.
                 if(object2.equals(st.getParent())){
                     return true;
                 }
            }
        }

        for(int i = 0; i < superTypesObject1.size(); i++){
            // Each recorded parent is searched in the order its subtype was found.
            output = isObject1SubtypeOfObject2(superTypesObject1.elementAt(i).toString(),object2);
            if(output == true){
                return output;
            }
         }

        return output;
    }

    /**
     * Given one role of a binary predicate, returns the object name on the other role. For
     * example, roles r1 on A and r2 on B: r1 gives B and r2 gives A. Returns null if the role is
     * not found.
     */
    public String getCoRoleObjectName(String roleID){
        for(int i=0; i < predicates.size(); i++){
            MLPredicate p = (MLPredicate)predicates.get(i);
            if (p.getObject_Roles().size() < 2) continue;
            MLObject_Role or1 = (MLObject_Role)p.getObject_Roles().get(0);
            MLObject_Role or2 = (MLObject_Role)p.getObject_Roles().get(1);
            if(or1.getID().equals(roleID)){
                return or2.getObjectName();
            }else if(or2.getID().equals(roleID)){
                return or1.getObjectName();
            }
        }
        return null;
    }

    /**Checks whether a role is mandatory.
     * @param roleID String representing the role ID
     * @return true if the role is mandatory. false otherwise.
     */
    public boolean isRoleMandatory(String roleID){
        // Only a mandatory constraint over exactly this one role counts. A mandatory constraint
        // spanning several roles that includes this one gives false.
        for(int i=0;i<constraints.size();i++){
            MLConstraint mlc = (MLConstraint)constraints.get(i);
            if(mlc.getConstraint() instanceof MLMandatory){
                MLMandatory mlm = (MLMandatory)mlc.getConstraint();
                if(mlm.getObjectRoleIDs().size()==1&&mlm.getObjectRoleIDs().get(0).equals(roleID)){
                    return true;
                }
            }
        }
        return false;
    }

    /**Checks whether a role is unique.
     * @param roleID String representing the role ID
     * @return true if the role is unique. false otherwise.
     */
    public boolean isRoleUnique(String roleID){
        // Only a uniqueness constraint over exactly this one role counts. A uniqueness spanning
        // several roles gives false.
        for(int i=0;i<constraints.size();i++){
            MLConstraint mlc = (MLConstraint)constraints.get(i);
            if(mlc.getConstraint() instanceof MLUniqueness){
                MLUniqueness mlu = (MLUniqueness)mlc.getConstraint();
                if(mlu.getObjectRoleIDs().size()==1&&mlu.getObjectRoleIDs().get(0).equals(roleID)){
                    return true;
                }
            }
        }
        return false;
    }

    /**This function adds MLPredicate to the object-role model.
     * @param p MLPredicate representing the predicate to add.
     */
    public void addPredicate(MLPredicate p){
        predicates.add(p);
    }

    /**Get the predicates of this object-role model.
    * @return Vector representing all the predicates of this object-role model.
    */
    public Vector getPredicates(){
        return predicates;
    }

    /**This function adds MLPredicate_Object to the object-role model.
     * @param p MLPredicate_Object representing the predicate_object to add.
     */
    public void addPredicate_Object(MLPredicate_Object p){
        predicate_objects.add(p);
    }

    /**This function adds MLConstraint to the object-role model.
     * @param c MLConstraint representing the constraint to add.
     */
    public void addConstraint(MLConstraint c){
        constraints.add(c);
    }

    /**Get the constraints of this object-role model.
    * @return Vector representing all the constraints of this object-role model.
    */
    public Vector getConstraints(){
        return constraints;
    }

    /**
     *  Prints an ORM to the standard output.
     */
    public void printData(){
        // Printing goes through generateORMML, so it also rebuilds the value constraints in the
        // model. No trailing newline is added.
        System.out.print(generateORMML());
    }

    /**
     *  Generates XML code of the model.
     */
    public String generateORMML(){
        // URL_SCHEMA and the meta's base URL and context label are inserted into the header
        // exactly as they stand.
        String out = "<?xml version='1.0' encoding='UTF-8'?>\n" +
                "<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'" +
                " xsi:noNamespaceSchemaLocation='"+URL_SCHEMA+"'"+
                " xmlns:dc='http://purl.org/dc/elements/1.1/'" +
                " OntologyBase=\""+oRMMeta.getOntologyBaseURL()+"\"" +
                " Context=\""+oRMMeta.getContextLabel()+"\"" +
                ">";
        // Value constraints are rebuilt from the objects on every call, so any stored "Value"
        // constraint is dropped first. This keeps repeated calls from piling up copies, but it
        // also means this method changes the constraints list.
        out = out + oRMMeta.toString();
        out = out + "<ORMBody>\n";
        // Drop existing value constraints; they are rebuilt from the objects' values below.
        Vector v = new Vector();
        for(int i=0; i<constraints.size(); i++){
            if(((MLConstraint)constraints.get(i)).getType().equals("Value")){
                v.add(constraints.get(i));
            }
        }
        constraints.removeAll(v);
        // This loop must run before the constraints are written out. It appends one "Value"
        // constraint for each object with at least one value, so those constraints always come
        // last in the list. An object with an empty value list gets none.
        for(int i=0; i<objects.size();i++){
            MLObject ob = (MLObject)objects.get(i);
            out = out + ob.getTag();
            if( ob.getValues().size() > 0){
                MLValue aValue = new MLValue(ob.getName(), ob.getValues(), ob.getDatatype());
                MLConstraint aC = new MLConstraint();
                aC.setConstraint(aValue);
                aC.setType("Value");
                constraints.add(aC);
            }
        }
        for(int i=0; i<subtypes.size();i++){
            out = out + ((MLSubtype)subtypes.get(i)).getTag();
        }
        for(int i=0; i<predicates.size();i++){
            out = out + ((MLPredicate)predicates.get(i)).getTag();
        }
        for(int i=0; i<predicate_objects.size();i++){
            out = out + ((MLPredicate_Object)predicate_objects.get(i)).getTag();
        }
        // Constraints are written last, so the value constraints added in the objects loop are
        // included. Output order is: meta, objects, subtypes, predicates, predicate_objects,
        // constraints.
        for(int i=0; i<constraints.size();i++){
            out = out + ((MLConstraint)constraints.get(i)).getTag();
        }
        out = out + "</ORMBody>\n</ORMSchema>";
        return out;
    }

    /**
     *  Checks if a subtype relation exists in the model.
     *  @param parent
     *  @param child
     *  @return true, if the subtype exists.
     */
    public boolean isSubtypeExists(String parent, String child) {
        // Parent and child are compared ignoring case. The constraint checks below for exclusive
        // and total compare the parent name exactly.
        int subtypesCount = subtypes.size();
        for(int i = 0;i<subtypesCount;i++){
            MLSubtype subtype = (MLSubtype)subtypes.get(i);
            if(subtype.getParent().equalsIgnoreCase(parent)){
                if(subtype.getChild().equalsIgnoreCase(child)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     *  Checks if a predicate relation exists in the model.
     *  @param roleIDs
     *  @return true, if the predicate exists.
     */
    public boolean isPredicateExists(Vector roleIDs){
        // The elements of roleIDs are MLObject_Role objects, not ID strings, and at least two are
        // required. Only their first two IDs are used.
        String aRole1 = ((MLObject_Role)roleIDs.get(0)).getID();
        String aRole2 = ((MLObject_Role)roleIDs.get(1)).getID();

        int predicatesCount = predicates.size();
        for(int i = 0;i<predicatesCount;i++){
            MLPredicate predicate = (MLPredicate)predicates.get(i);
            String role1ID = ((MLObject_Role)predicate.getObject_Roles().get(0)).getID();
            String role2ID = ((MLObject_Role)predicate.getObject_Roles().get(1)).getID();

            // Role order does not matter: r1,r2 matches a stored predicate with r2,r1.
            if(aRole1.equals(role1ID) && aRole2.equals(role2ID)){
                return true;
            }

            if(aRole1.equals(role2ID) && aRole2.equals(role1ID)){
                return true;
            }

        }
        return false;
    }
    /**
     *  Checks if a mandatory constraint relation exists in the model.
     *  @param roleIDs
     *  @return true, if the mandatory exists.
     */
    public boolean isMandatoryExists(Vector roleIDs){
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLMandatory){
                MLMandatory man = (MLMandatory)constraint.getConstraint();
                // Equal size plus containsAll ignores order, so [a,b] matches a stored [b,a]. With
                // duplicates the check is looser: stored [a,b] also matches a query of [a,a].
                if(man.getObjectRoleIDs().size()==roleIDs.size()){
                    if(man.getObjectRoleIDs().containsAll(roleIDs)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if a uniqueness constraint relation exists in the model.
     *  @param rolesIDs
     *  @return true, if the uniqueness constraint relation exists in the model.
     */
    public boolean isUniquenessExists(Vector rolesIDs){
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLUniqueness){
                MLUniqueness uni = (MLUniqueness)constraint.getConstraint();
                // Same test as for mandatory: equal size, then containsAll, with order ignored.
                if(uni.getObjectRoleIDs().size()==rolesIDs.size()){
                    if(uni.getObjectRoleIDs().containsAll(rolesIDs)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if a subset constraint relation exists in the model.
     *  @param childRoleIDs
     *  @param parentRoleIDs
     *  @return true, if the subset constraint relation exists in the model.
     */
    public boolean isSubsetExists(Vector parentRoleIDs, Vector childRoleIDs){
        // Note the argument order: the parent roles come first. Only the child list must match in
        // size; the stored parent list only has to contain the queried parent roles. Parent and
        // child are never swapped.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLSubset){
                MLSubset subset = (MLSubset)constraint.getConstraint();
                if(subset.getChildObjectRoleIDs().size()==childRoleIDs.size()){
                    if(subset.getChildObjectRoleIDs().containsAll(childRoleIDs)){
                        if(subset.getParentObjectRoleIDs().containsAll(parentRoleIDs)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike isSubsetExists, there is no size check, so a stored subset covering more roles also
     * counts. For example, stored child [a,b] with parent [c,d] matches a query of child [a] with
     * parent [c].
     */
    public boolean isSubsetExistsDirectImplied(Vector parentRoleIDs, Vector childRoleIDs){
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLSubset){
                MLSubset subset = (MLSubset)constraint.getConstraint();
                if(subset.getChildObjectRoleIDs().containsAll(childRoleIDs)){
                    if(subset.getParentObjectRoleIDs().containsAll(parentRoleIDs)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if an equality constraint relation exists in the model.
     *  @param firstRolesIDs
     *  @param secondRolesIDs
     *  @return true, if the equality constraint relation exists in the model.
     */
    public boolean isEqualityExists(Vector firstRolesIDs, Vector secondRolesIDs){
        // Both orientations are tried, since first and second may be stored either way round. The
        // size test compares only the first stored list with the first queried list.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLEquality){
                MLEquality equality = (MLEquality)constraint.getConstraint();
                if(equality.getFirstObjectRoleIDs().size()==firstRolesIDs.size()){
                    if(equality.getFirstObjectRoleIDs().containsAll(firstRolesIDs)){
                        if(equality.getSecondObjectRoleIDs().containsAll(secondRolesIDs)){
                            return true;
                        }
                    }
                    if(equality.getFirstObjectRoleIDs().containsAll(secondRolesIDs)){
                        if(equality.getSecondObjectRoleIDs().containsAll(firstRolesIDs)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same as isEqualityExists but with no size check, so a stored equality over a superset of the
     * queried roles on each side counts.
     */
    public boolean isEqualityExistsDirectImplied(Vector firstRolesIDs, Vector secondRolesIDs){
        int conCount = constraints.size();
        for(int i = 0;i < conCount ; i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);

            if(constraint.getConstraint() instanceof MLEquality){
                MLEquality equality = (MLEquality)constraint.getConstraint();
                if(equality.getFirstObjectRoleIDs().containsAll(firstRolesIDs)){
                    if(equality.getSecondObjectRoleIDs().containsAll(secondRolesIDs)){
                        return true;
                    }
                }
                if(equality.getFirstObjectRoleIDs().containsAll(secondRolesIDs)){
                    if(equality.getSecondObjectRoleIDs().containsAll(firstRolesIDs)){
                         return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if an exclusion constraint relation exists in the model.
     *  @param firstRolesIDs
     *  @param secondRolesIDs
     *  @return true, if the exclusion constraint relation exists in the model.
     */
    public boolean isExclusionExists(Vector firstRolesIDs, Vector secondRolesIDs){
        // Same matching as isEqualityExists: equal first-list size, then both orientations.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLExclusion){
                MLExclusion exclusion = (MLExclusion)constraint.getConstraint();
                if(exclusion.getFirstObjectRoleIDs().size()==firstRolesIDs.size()){
                    if(exclusion.getFirstObjectRoleIDs().containsAll(firstRolesIDs)){
                        if(exclusion.getSecondObjectRoleIDs().containsAll(secondRolesIDs)){
                            return true;
                        }
                    }
                    if(exclusion.getFirstObjectRoleIDs().containsAll(secondRolesIDs)){
                        if(exclusion.getSecondObjectRoleIDs().containsAll(firstRolesIDs)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if a ring constraint relation exists in the model.
     *  @param roleIDs
     *  @return true, if the ring constraint relation exists in the model.
     */
    public boolean isRingExists(Vector roleIDs){
        // Matches on equal size plus containsAll, so role order is ignored.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLRing){
                MLRing ring = (MLRing)constraint.getConstraint();
                if(ring.getObjectRoleIDs().size()==roleIDs.size()){
                    if(ring.getObjectRoleIDs().containsAll(roleIDs)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if frequency constraint relation exists in the model.
     *  @param roleIDs
     *  @return true, if the frequency constraint relation exists in the model.
     */
    public boolean isFrequencyExists(Vector roleIDs){
        // Only the role set is compared. The frequency bounds play no part in the match.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLFrequency){
                MLFrequency frequency = (MLFrequency)constraint.getConstraint();
                if(frequency.getObjectRoleIDs().size()==roleIDs.size()){
                    if(frequency.getObjectRoleIDs().containsAll(roleIDs)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if exclusive constraint relation exists in the model.
     *  @param childs
     *  @param parent
     *  @return true, if the exclusive constraint relation exists in the model.
     */
    public boolean isExclusiveExists(Vector childs, String parent){
        // The parent name must match exactly, case included. The children match as a set of equal
        // size, in any order.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLExclusive){
                MLExclusive exclusive = (MLExclusive)constraint.getConstraint();
                if(exclusive.getChilds().size()==childs.size()){
                    if(exclusive.getParent().equals(parent)){
                        if(exclusive.getChilds().containsAll(childs)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     *  Checks if total constraint relation exists in the model.
     *  @param childs
     *  @param parent
     *  @return true, if the total constraint relation exists in the model.
     */
    public boolean isTotalExists(Vector childs, String parent){
        // Same matching as isExclusiveExists: exact parent name, and the same children in any
        // order.
        int conCount = constraints.size();
        for(int i=0;i<conCount;i++){
            MLConstraint constraint = (MLConstraint)constraints.get(i);
            if(constraint.getConstraint() instanceof MLTotal){
                MLTotal total = (MLTotal)constraint.getConstraint();
                if(total.getChilds().size()==childs.size()){
                    if(total.getParent().equals(parent)){
                        if(total.getChilds().containsAll(childs)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Calculates a ORMMLData representation from a ORMML.
     * The String containing the model needs to be well formed.
     *
     * @param ormml text of the ORMML model
     * @return ORMMLData representing the content of the text, or null on error.
     */
    public static ORMMLData getORMMLData(String ormml){
        // Any parse or I/O failure is printed to standard output and gives null instead of
        // throwing, so callers must check for null.
        XMLReader parser = new SAXParser();
        try {
            // Do not resolve external entities or DTDs.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            ORMMLparser MLreporter = new ORMMLparser();
            parser.setContentHandler(MLreporter);
            StringReader reader = new StringReader(ormml);
            InputSource source = new InputSource(reader);
            parser.parse(source);
            // The result is whatever the handler built during the parse.
            ORMMLData results = MLreporter.getORMMLData();

            return results;

        } catch (SAXParseException e) {
                System.out.println("commitment is not well formed.");
                System.out.println(e.getMessage() + " at line " +e.getLineNumber() + ", column "+ e.getColumnNumber() );
        } catch (SAXException e) {
            System.out.println(e.getMessage() );
        } catch (IOException e) {
            System.out.println("Could not report on commitment because of the " +
			    "IOException " + e.getMessage());
        }
        return null;
    }

    /**
     * Calculates a ORMMLData representation from a ORMML.
     * The file containing the model needs to be well formed.
     *
     * @param file a File object to the ORMML model
     * @return ORMMLData representing the content of the file, or null on error.
     */
    public static ORMMLData getORMMLData(File file){
        // Failures are handled as in the String version: printed to standard output, with null
        // returned.
        XMLReader parser = new SAXParser();
        try {
            // Do not resolve external entities or DTDs.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            ORMMLparser MLreporter = new ORMMLparser();
            parser.setContentHandler(MLreporter);
            // The file is parsed through a system ID built from the file's URI, not
            // through an opened stream.
            parser.parse(file.toURI().toString());
            ORMMLData results = MLreporter.getORMMLData();

            return results;

        } catch (SAXParseException e) {
            System.out.println("commitment is not well formed.");
            System.out.println(e.getMessage() + " at line " +e.getLineNumber() + ", column "+ e.getColumnNumber() );
        } catch (SAXException e) {
            System.out.println(e.getMessage() );
        } catch (IOException e) {
            System.out.println("Could not report on commitment because of the " +
            "IOException " + e.getMessage());
        }
        return null;
    }

}
