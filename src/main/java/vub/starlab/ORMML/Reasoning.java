/*
 * Checks an ORM commitment for six kinds of constraint combinations that cannot all be populated.
 * The constructor stores the commitment, and init sorts its exclusive, exclusion and frequency
 * constraints into separate lists that patterns 2 to 6 read. Pattern 1 and the subtype walks query
 * the commitment's objects and subtype links afresh on every call. Each checkPatternN clears
 * MESSAGE, then either stops at the first violation with MESSAGE explaining it and returns false,
 * or returns true. getMessage reports on whichever check ran last, and constraints added to the
 * commitment after construction never reach the three lists.
 */
package vub.starlab.ORMML;

import java.util.Vector;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;

/**
 * This class checks a commitment against a set of reasoning patterns.
*/

public class Reasoning {
	/**
	 * The model every check queries, for objects, subtype links, object roles, predicates and
	 * mandatory, subset and equality lookups.
	 */
	private ORMMLData commitment=null;	
	private Vector objecttypes=new Vector();
	/**
	 * Holds the unwrapped constraint objects taken from MLConstraint.getConstraint, not the
	 * wrappers; the same holds for the two lists below.
	 */
	private Vector exclusives=new Vector();
	private Vector exclusions=new Vector();
	private Vector frequencies=new Vector();
	/**
	 * Shared by all checks, so a later check overwrites the text left by an earlier one.
	 */
	private String MESSAGE="";
	
	public Reasoning(ORMMLData commitment){
		this.commitment=commitment;
		
		// Must run before any check, because patterns 2 to 6 see only the lists init fills.
		init();
	}
	
	/**
	 * Returns an empty string if the last check passed or if no check has run yet.
	 */
	public  String getMessage(){
		return MESSAGE;
	}
	/**
	 * Sorts each constraint by the runtime type of its wrapped object; a constraint lands in at
	 * most one list, and kinds other than these three are ignored here.
	 */
	private void init(){
		objecttypes=commitment.getObjects();
		MLConstraint aMLConstraint;
		Vector cc=commitment.getConstraints();
		for (int i=0 ;i<cc.size(); i++){
			aMLConstraint=(MLConstraint) cc.get(i);
			if (aMLConstraint.getConstraint() instanceof MLExclusive)
				exclusives.add(aMLConstraint.getConstraint());
			else if (aMLConstraint.getConstraint() instanceof MLExclusion)
				exclusions.add(aMLConstraint.getConstraint());
			else if (aMLConstraint.getConstraint() instanceof MLFrequency)
				frequencies.add(aMLConstraint.getConstraint());
				
		}
	}
	
	// Pattern 1: Multiple Supertypes (the intersection of multiple supertypes must be an object type or non-existent).
	public boolean checkPattern1(){		
		MESSAGE="";		
		MLObject aMLObject;
		MLObject aSupI;
		MLObject aSupJ;
		Vector aSupIAllSupers,aSupJAllSupers;
		// Iterates over a new Vector holding the same elements as the commitment's object list.
		Vector mlObjects=new Vector(commitment.getObjects());
		int objectsSize=mlObjects.size();
		for (int k=0 ;k<objectsSize; k++){
			aMLObject=(MLObject) mlObjects.get(k);			
			Vector supers=getDirectSupers(aMLObject.getName());
			// Only an object type with two or more direct supertypes can break this pattern.
			if (supers.size()>1){
				int supersSize=supers.size();
				for (int i=0; i<supersSize; i++){
					aSupI=commitment.getObject((String)supers.get(i));
					aSupIAllSupers=getAllSupers(aSupI.getName());
					// Adding the supertype itself to its ancestor list lets one supertype lying
					// above the other count as shared. Example: C has direct supertypes A and B,
					// and B is a subtype of A, so the lists are [A] and [A, B]; they share A, and
					// the check passes.
					aSupIAllSupers.add(aSupI.getName());
					// Every ordered pair of distinct supertypes is compared, so each unordered
					// pair is tested twice with the same result.
					for (int j=0; j<supersSize; j++){
						if (i!=j) {
							aSupJ=commitment.getObject((String)supers.get(j));
							aSupJAllSupers=getAllSupers(aSupJ.getName());
							aSupJAllSupers.add(aSupJ.getName());
					
							// The first pair of supertypes with no common ancestor ends the whole
							// check.
							if (doesSharedObjectTypeExist(aSupIAllSupers,aSupJAllSupers)==null){
								MESSAGE="There are some supertypes "+supers.toString()+" of the object type "+aMLObject.getName()+" that do not have common super type";
								return false;
							}
						}
					}					
				}
			}	
		}
		return true;
	}
	// get all supers of an object type.
	private Vector getAllSupers(String objectName){
		Vector out= new Vector();
		Vector subtypes=commitment.getSubtypes();
		int subtypesSize=subtypes.size();
		MLSubtype subtype;
		for (int i=0 ;i<subtypesSize; i++){
			subtype=(MLSubtype)subtypes.get(i);
			if (subtype.getChild().equalsIgnoreCase(objectName)){
				out.add(subtype.getParent());
				out.addAll(getAllSupers(subtype.getParent()));
			}
		}				
		return out;
	}
	// get the direct supers of an object type.
	private Vector getDirectSupers(String oName){
		Vector out= new Vector();
		Vector subtypes=commitment.getSubtypes();
		int subtypesSize=subtypes.size();
		MLSubtype subtype;
		for (int i=0 ;i< subtypesSize; i++){
			subtype=(MLSubtype)subtypes.get(i);
			if (subtype.getChild().equals(oName))
				out.add(subtype.getParent());
		}				
		return out;
	}
	
	// Pattern 2: Subtype Exclusion (Subtypes of disjoint supertypes are mutually disjoint).
	public boolean checkPattern2(){
		MESSAGE="";
		MLExclusive ex;
		Vector childs;
		int childsSize;
		String shared;
		Vector subsI,subsJ;
		int exclusivesSize=exclusives.size();
		for (int k=0 ;k < exclusivesSize; k++){
			ex=(MLExclusive) exclusives.get(k);
			childs=ex.getChilds();
			childsSize=childs.size();
			for (int i=0; i<childsSize; i++){
				subsI=getAllSubtypes((String)childs.get(i));
				for (int j=0; j<childsSize; j++)
					if (i!=j){
						// The j list is rebuilt on every inner pass, while the i list is built
						// once per outer pass.
						subsJ=getAllSubtypes((String)childs.get(j));
						if ((shared=doesSharedObjectTypeExist(subsI,subsJ))!=null){
							MESSAGE="All supertypes of "+shared+", cannot be populated because of exclusion("+ex.getParent()+", "+ex.getChilds()+")";
							return false;
						}
					}
			}
		}
		return true;
	}
	
	/**
	 * Mirrors getAllSupers in the downward direction: it matches the parent ignoring case, repeats
	 * a type reached by two paths, and needs the links to be free of cycles.
	 */
	private Vector getAllSubtypes(String objectName){
		Vector out= new Vector();
		Vector subtypes=commitment.getSubtypes();
		MLSubtype subtype;
		int subtypesSize=subtypes.size();
		for (int i=0 ;i<subtypesSize; i++){
			subtype=(MLSubtype)subtypes.get(i);
			if (subtype.getParent().equalsIgnoreCase(objectName)){
				out.add(subtype.getChild());
				out.addAll(getAllSubtypes(subtype.getChild()));
			}
		}				
		return out;
	}
	// returns the first object type shared by both lists (ignoring case), null otherwise.
	private String doesSharedObjectTypeExist(Vector objects1,Vector objects2){
		String o1,o2;
		int objects1Size=objects1.size();
		int objects2Size=objects2.size();
		// Compares every pair, which costs size1 times size2 comparisons, and returns the spelling
		// used in the first list.
		for (int i=0; i<objects1Size; i++){
			o1= (String)objects1.get(i);
			for (int k=0; k<objects2Size; k++){
				o2=(String)objects2.get(k);
				if (o1.equalsIgnoreCase(o2))
					return o1;
			}
		}
		return null;
	}
	
	// Pattern 3: Role combination (a collection of the roles from an exclusion constraint must be populated across the constraint).
	public boolean checkPattern3(){		
		MESSAGE="";		
		MLExclusion ex;
		Vector roles;		
		Vector subsOfObjectName_I;
		String objectName_I,objectName_J,aRoleID_I,aRoleID_J;
		Vector roleIDs;
		int rolesSize;		
		int exclusiionSize=exclusions.size();
		for (int k=0 ;k < exclusiionSize; k++){
			ex=(MLExclusion) exclusions.get(k);						
			// Copies the first list before appending the second, because the getter returns the
			// exclusion's own vector, which addAll would otherwise extend.
			roles=new Vector(ex.getFirstObjectRoleIDs());
			roles.addAll(ex.getSecondObjectRoleIDs());
			rolesSize=roles.size();

			for (int i=0; i<rolesSize; i++){
				aRoleID_I= (String)roles.get(i);
				// check mandatory for X
				roleIDs= new Vector(); roleIDs.add(aRoleID_I);
				// Mandatory is tested for the single role wrapped in a one-element vector.
				if (commitment.isMandatoryExists(roleIDs)){
					for (int j=0; j<rolesSize; j++){
						if (i!=j) {
							aRoleID_J=(String)roles.get(j);							
							objectName_I=(commitment.getObjectRole((String)aRoleID_I)).getObjectName();
							objectName_J=(commitment.getObjectRole((String)aRoleID_J)).getObjectName();
							subsOfObjectName_I=getAllSubtypes(objectName_I );							
							// The same-type test ignores case, while Vector.contains on the
							// subtype list compares with equals.
							if (objectName_I.equalsIgnoreCase(objectName_J) || (subsOfObjectName_I.contains(objectName_J))){
								MESSAGE="Some roles in "+roles.toString()+" cannot be populated because of Exclusion constraint";
								return false;
							}
						}
					}
				}
			}					
			
		}
		return true;
	}
	
	
	// Pattern 4: Frequency / Value Contradiction (Minimum frequency over a role must not exceed the number of possible values of the co-role's object type).
	public boolean checkPattern4(){
		MESSAGE="";
		MLFrequency ex;
		int min;		
		String aRoleID,objectName;
		MLObject mlobject;
		int frequenciesSize=frequencies.size();
		Vector values;
		for (int k=0 ;k < frequenciesSize; k++){
			ex=(MLFrequency) frequencies.get(k);
			// The minimum string must parse as an int, or parseInt throws NumberFormatException.
			min=Integer.parseInt(ex.getMinimum());
			// Requires at least one role ID on the frequency constraint.
			aRoleID=(String)(ex.getObjectRoleIDs().get(0));
			objectName=commitment.getCoRoleObjectName(aRoleID);
			mlobject=commitment.getObject(objectName);
			values=(mlobject).getValues();
			if (values.size()!=0){
				if (values.size() < min){
					MESSAGE="The role "+aRoleID+" cannot be populated because the Frequency and Value constraints contradict each other";
					return false;
				}
			}
		}
		return true;
	}
	
	// Pattern 5: Exclusion / Value Contradiction (Exclusion over roles from the same object type, and the value domain of this object type is smaller than the number of roles).
	public boolean checkPattern5(){		
		MESSAGE="";		
		MLExclusion ex;
		Vector roles;
		String objectName;
		MLObject mlobject;		
		int rolesSize;
		int exclusiionSize=exclusions.size();
		Vector values;
		for (int k=0 ;k < exclusiionSize; k++){
			ex=(MLExclusion) exclusions.get(k);						
			roles=new Vector(ex.getFirstObjectRoleIDs());
			roles.addAll(ex.getSecondObjectRoleIDs());
			rolesSize=roles.size();
			// The first role's object type is the reference the other roles are compared with, so
			// the merged role list must not be empty.
			objectName=(commitment.getObjectRole((String) roles.get(0))).getObjectName();
			mlobject=commitment.getObject(objectName);
			for (int i=0; i<rolesSize; i++){
				objectName=(commitment.getObjectRole((String) roles.get(i))).getObjectName();
				// Compares by reference and sets i to rolesSize so the loop ends at the first
				// mismatch.
				if (mlobject!=commitment.getObject(objectName))  {mlobject=null; i=rolesSize;}
			}
			if (mlobject!=null){				
				values=(mlobject).getValues();
				if (values.size()!=0){
					if (values.size() < roles.size()){
						MESSAGE="Some roles in "+roles.toString()+" cannot be populated because the Exclusion and the Value constraints cotradict each other";
						return false;
					}
				}
			}
		}
		return true;
	}
	
	// Pattern 6: Exclusion / Subset / Equality Contradiction (roles of predicates under an exclusion must not be linked by subset or equality constraints).
	public boolean checkPattern6(){		
		MESSAGE="";		
		MLExclusion ex;
		Vector roles;
		Vector sRIDV1,sRIDV2,fRIDV1,fRIDV2;
		MLPredicate predicate1,predicate2;
		int predicateSize,rolesSize;
		int exclusiionSize=exclusions.size();
		Vector predicates;
		for (int k=0 ;k < exclusiionSize; k++){
			ex=(MLExclusion) exclusions.get(k);						
			roles=new Vector(ex.getFirstObjectRoleIDs());
			roles.addAll(ex.getSecondObjectRoleIDs());
			rolesSize=roles.size();
			predicates= new Vector();
			for (int i=0 ; i < rolesSize; i++){
					String roleID= (String)roles.get(i);
					predicates.add (commitment.getPredicate(roleID));
			}
			predicateSize=predicates.size();
			for (int i=0 ; i < predicateSize; i++){
				predicate1=(MLPredicate)predicates.get(i);
				// Requires each predicate to have at least two object roles; only the first two
				// are examined.
				fRIDV1=new Vector();fRIDV1.add(((MLObject_Role)(predicate1.getObject_Roles().get(0))).getID());
				fRIDV2=new Vector();fRIDV2.add(((MLObject_Role)(predicate1.getObject_Roles().get(1))).getID());
				for (int j=0 ; j<predicateSize; j++){
					if (i!=j) {
						predicate2=(MLPredicate)predicates.get(j);
						sRIDV1=new Vector();sRIDV1.add(((MLObject_Role)(predicate2.getObject_Roles().get(0))).getID());
						sRIDV2=new Vector();sRIDV2.add(((MLObject_Role)(predicate2.getObject_Roles().get(1))).getID());
						// Equality is tested across all four pairings of one role from each
						// predicate.
						if (commitment.isEqualityExistsDirectImplied(fRIDV1,sRIDV1) || commitment.isEqualityExistsDirectImplied(fRIDV1,sRIDV2) || commitment.isEqualityExistsDirectImplied(fRIDV2,sRIDV1) || commitment.isEqualityExistsDirectImplied(fRIDV2,sRIDV2)){
							MESSAGE="Exclusion constraint "+roles.toString()+" contradicts some Subset and/or Equality constraint";
							return false;							
						}else
						if (commitment.isSubsetExistsDirectImplied(fRIDV1,sRIDV1) || commitment.isSubsetExistsDirectImplied(fRIDV1,sRIDV2) || commitment.isSubsetExistsDirectImplied(fRIDV2,sRIDV1) || commitment.isSubsetExistsDirectImplied(fRIDV2,sRIDV2)|| commitment.isSubsetExistsDirectImplied(sRIDV1,fRIDV2)|| commitment.isSubsetExistsDirectImplied(sRIDV2,fRIDV1)|| commitment.isSubsetExistsDirectImplied(sRIDV1,sRIDV1)|| commitment.isSubsetExistsDirectImplied(sRIDV2,fRIDV2)){
							MESSAGE="Exclusion constraint "+roles.toString()+" contradicts some Subset and/or Equality constraint";
							return false;							
						}						
					}
				}
					
			}					
			
		}
		return true;
	}
	
}
