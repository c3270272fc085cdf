/*
 * Holds one ORM schema in memory as a meta record plus five vectors (objects, subtypes,
 * predicates, predicate objects, constraints), filled through the add methods and searched by
 * linear scans keyed on role ID or object name. The role lookups read only the first two object
 * roles of each predicate, so every stored predicate must have at least two. generateORMML walks
 * the vectors in a fixed order and concatenates each element's tag into one XML document. The
 * getters hand out the live vectors, so a caller's changes show up in later lookups and output.
 */
package vub.starlab.ORMML;

import java.util.Vector;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLPredicate_Object;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.ORMML.elements.ORMMeta;

public class ORMMLData_1 {

   /**
    * Starts as an empty meta record so the header can be built even if addORMMeta is never called;
    * addORMMeta replaces it, not merges.
    */
   private ORMMeta oRMMeta = new ORMMeta();
   private Vector objects = new Vector();
   private Vector subtypes = new Vector();
   private Vector predicates = new Vector();
   private Vector predicate_objects = new Vector();
   private Vector constraints = new Vector();

   private String ormGSPath;

   public ORMMeta getORMMeta() {
      return oRMMeta;
   }

   public void addORMMeta(ORMMeta oRMMeta) {
      this.oRMMeta=oRMMeta;
   }

   public void addObject(MLObject object){
      objects.add(object);
   }

   public Vector getObjects(){
      return objects;
   }

   public void addSubtype(MLSubtype subtype){
      subtypes.add(subtype);
   }

   public Vector getSubtypes(){
      return subtypes;
   }

   /**
    * Returns the first predicate in insertion order whose role at index 0 or 1 has this ID, or
    * null when none matches; roles beyond index 1 are never checked.
    */
   public MLPredicate getPredicate(String roleID){
      for(int i=0;i<predicates.size();i++){
         MLPredicate predicate=(MLPredicate)predicates.get(i);
         if( ((MLObject_Role)predicate.getObject_Roles().get(0)).getID().equals(roleID) ||
          ((MLObject_Role)predicate.getObject_Roles().get(1)).getID().equals(roleID) )
            return predicate;
      }
      return null;
   }

   /**
    * Same scan as getPredicate, but it returns the matching role itself, and index 0 wins over
    * index 1 within a predicate.
    */
   public MLObject_Role getObjectRole(String roleID){
      for(int i=0;i<predicates.size();i++){
         MLPredicate predicate=(MLPredicate)predicates.get(i);
         if(((MLObject_Role)predicate.getObject_Roles().get(0)).getID().equals(roleID))
            return (MLObject_Role)predicate.getObject_Roles().get(0);
         if(((MLObject_Role)predicate.getObject_Roles().get(1)).getID().equals(roleID))
            return (MLObject_Role)predicate.getObject_Roles().get(1);
      }
      return null;
   }

   public MLObject getObject(String objectName){
      for(int i=0; i<objects.size(); i++){
         if(((MLObject)objects.get(i)).getName().equals(objectName))
            return (MLObject)objects.get(i);
      }
      return null;
   }

   /**
    * Collects the direct parents of object1 while checking for an immediate match, then recurses
    * on each parent. With links A→B and B→C, asking about ("A","C") gathers B, then the call for
    * "B" finds parent C and returns true. An object is not its own subtype unless a link says so.
    */
   public boolean isObject1SubtypeOfObject2(String object1, String object2){
      boolean output=false;
      Vector superTypesObject1=new Vector();
      for(int i=0;i<subtypes.size();i++){
         MLSubtype subtype=(MLSubtype)subtypes.elementAt(i);
         if(object1.equals(subtype.getChild())){
            superTypesObject1.addElement(subtype.getParent());
            if(object2.equals(subtype.getParent())) return true;
         }
      }
      for(int i=0; i<superTypesObject1.size(); i++){
         // toString turns the stored parent back into a name for the recursive call.
         output = isObject1SubtypeOfObject2(superTypesObject1.elementAt(i).toString(), object2);
         if(output) return output;
      }
      return output;
   }

   /**
    * Gives the object name on the other side of the predicate: for roles r1 (Person) and r2 (Car),
    * "r1" yields "Car". Returns null if the role is unknown.
    */
   public String getCoRoleObjectName(String roleID){
      for(int i=0;i<predicates.size();i++){
         MLPredicate predicate=(MLPredicate)predicates.get(i);
         MLObject_Role role1=(MLObject_Role)predicate.getObject_Roles().get(0);
         MLObject_Role role2=(MLObject_Role)predicate.getObject_Roles().get(1);
         if(role1.getID().equals(roleID))
            return role2.getObjectName();
         if(role2.getID().equals(roleID))
            return role1.getObjectName();
      }
      return null;
   }

   public boolean isRoleMandatory(String roleID){
      for(int i=0;i<constraints.size();i++){
         MLConstraint constraint=(MLConstraint)constraints.get(i);
         if(constraint.getConstraint() instanceof MLMandatory){
            MLMandatory mandatory=(MLMandatory)constraint.getConstraint();
            // Only a mandatory constraint on exactly one role counts, so a constraint spanning r1
            // and r2 does not make r1 mandatory.
            if(mandatory.getObjectRoleIDs().size()==1 && mandatory.getObjectRoleIDs().get(0).equals(roleID))
               return true;
         }
      }
      return false;
   }

   public boolean isRoleUnique(String roleID){
      for(int i=0;i<constraints.size();i++){
         MLConstraint constraint=(MLConstraint)constraints.get(i);
         if(constraint.getConstraint() instanceof MLUniqueness){
            MLUniqueness unique=(MLUniqueness)constraint.getConstraint();
            // As with mandatory roles, a uniqueness constraint over several roles is ignored here.
            if(unique.getObjectRoleIDs().size()==1 && unique.getObjectRoleIDs().get(0).equals(roleID))
               return true;
         }
      }
      return false;
   }

   public void addPredicate(MLPredicate predicate){
      predicates.add(predicate);
   }

   public Vector getPredicates(){
      return predicates;
   }

   /**
    * Predicate objects have no getter or lookup; they only reach the XML output.
    */
   public void addPredicate_Object(MLPredicate_Object object){
      predicate_objects.add(object);
   }

   public void addConstraint(MLConstraint constraint){
      constraints.add(constraint);
   }

   public Vector getConstraints(){
      return constraints;
   }

   public void printData(){
      System.out.print(generateORMML());
   }

   /**
    * The meta record's own markup follows the opening tag. ORMBody then holds objects, subtypes,
    * predicates, predicate objects and constraints, each group in insertion order. Empty vectors
    * give an empty ORMBody.
    */
   public String generateORMML(){
      String out="<?xml version='1.0' encoding='UTF-8'?>\n";
      out+="<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' "+
            "xsi:noNamespaceSchemaLocation='http://schemas.example/"+
            "ormml/ormml.xsd' xmlns:dc='http://purl.org/dc/elements/1.1/' "+
            "OntologyBase=\"" + oRMMeta.getOntologyBaseURL() + "\" "+"Context=\""+oRMMeta.getContextLabel()+"\">";
      out+=oRMMeta.toString();
      out+="<ORMBody>\n";
      //printing out Entry tags
      for(int i=0; i<objects.size(); i++)
         out+=((MLObject)objects.get(i)).getTag();
      for (int i=0; i<subtypes.size(); i++)
         out+=((MLSubtype)subtypes.get(i)).getTag();
      for (int i=0; i<predicates.size(); i++)
         out+=((MLPredicate)predicates.get(i)).getTag();
      for (int i=0; i<predicate_objects.size(); i++)
         out+=((MLPredicate_Object)predicate_objects.get(i)).getTag();
      for (int i=0; i<constraints.size(); i++)
         out+=((MLConstraint)constraints.get(i)).getTag();
      out+="</ORMBody>\n</ORMSchema>";
      return out;
   }

}
