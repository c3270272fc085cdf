/*
 * Converts ORMML elements into DIG element lists: object types, binary predicates and constraints
 * each become Dig* objects appended to typed vectors that the getters expose. The four-argument
 * constructor runs the conversions in a fixed order: object types, predicates, subtypes, then the
 * remaining constraints. That order matters because the constraint handlers resolve each role by
 * scanning the predicate list built before them. Role IDs are reduced to names made of the Role
 * prefix plus the text after the first colon. Scratch fields for role strings and the last lookup
 * result are shared by all handlers and overwritten on each call.
 */
package vub.starlab.MappingIntoDIG.elements;

import java.util.Vector;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.ORMML.elements.MLValue;

public class DigMLSchema {
 	
 	/**
 	 * Prefix put before every role number; with role IDs "a:1" and "a:2" the derived names are
 	 * Role1 and Role2.
 	 */
 	private String R;
	/**
	 * Separator joining names, so those two roles give the relation name Role1_Role2 and, on a
	 * Person concept, the concept-role name Person_Role1.
	 */
	private String R_R;
	/**
	 * Scratch role names reused by the predicate and constraint handlers; each handler overwrites
	 * them, so no value carries meaning from one call to the next.
	 */
	private String RStrRole;
	private String LStrRole;
 	/**
 	 * Side outputs of findPredicateConcept: the relation name and concept-role name of the last
 	 * predicate matched, read through their getters right after a lookup.
 	 */
 	private String PredicateRelation;
 	private String ConceptRoleName;

	/**
	 * mlObjectRole holds the role list of whichever predicate DIGPredicate is converting at the
	 * moment.
	 */
	private Vector mlPredicate;
 	private Vector mlConstraint; 
 	private Vector mlObjectType;
 	private Vector mlObjectRole;
 
 	
 	/* DIG Elements */
 		
 		// Vector Containing DIG Concepts (Object Types) Elements :
 		private Vector<DigObjectType> ObjectType;
 	 
 		// Vector Containing DIG Roles (Predicates) Elements :
 		private Vector<DigPredicate> Predicate;
 	
 		// Vector Containing DIG Constraint Elements :
 		private Vector<DigMandatory> 	ConsDigMandatory;
 		private Vector<DigUniqueness> 	ConsDigUniqueness;
 		private Vector<DigFrequency> 	ConsDigFrequency;
 		private Vector<DigSubtype> 		ConsDigSubtype;
 		private Vector<DigTotal> 		ConsDigTotal;
 		private Vector<DigExclusive> 	ConsDigExclusive;
 		private Vector<DigSubset> 		ConsDigSubset;
 		private Vector<DigEquality> 	ConsDigEquality;
 		private Vector<DigExclusion> 	ConsDigExclusion;
 		private Vector<DigValue> 		ConsDigValue;
 		private Vector<DigRing> 		ConsDigRing;

     /**
      * Starts with every element vector empty, so a schema built this way returns empty vectors
      * from all getters.
      */
     public DigMLSchema()
     {
     	this.R = "Role";
     	this.R_R = "_";
     	this.PredicateRelation = "";
     	this.ConceptRoleName = "";
     	
     	this.mlPredicate = new Vector();
     	this.mlConstraint = new Vector();
     	this.mlObjectType = new Vector();
     	this.mlObjectRole = new Vector();
     	
     	// Construct DIG Concept (Object Types) Schema;
     	this.ObjectType = new Vector<DigObjectType>();
     	
   		// Construct DIG Roles (Predicates) Schema;
     	this.Predicate = new Vector<DigPredicate>();

     	// Construct DIG Constraints Schema;
     	this.ConsDigMandatory = new Vector<DigMandatory>();
     	this.ConsDigUniqueness = new Vector<DigUniqueness>();
     	this.ConsDigFrequency = new Vector<DigFrequency>();
     	this.ConsDigSubtype = new Vector<DigSubtype>();
     	this.ConsDigTotal = new Vector<DigTotal>();
     	this.ConsDigExclusive = new Vector<DigExclusive>();
     	this.ConsDigSubset = new Vector<DigSubset>();
     	this.ConsDigEquality = new Vector<DigEquality>();
     	this.ConsDigExclusion = new Vector<DigExclusion>();
     	this.ConsDigValue = new Vector<DigValue>();
     	this.ConsDigRing = new Vector<DigRing>();
     }
     
     /**
      * Predicates must be converted before constraints, since the mandatory, uniqueness,
      * frequency, subset, equality, exclusion and ring handlers look roles up in the Predicate
      * list and would find nothing in an empty one. Subtypes arrive as their own vector rather
      * than through the constraint dispatch.
      */
     public DigMLSchema(Vector objecttype, Vector predicate, Vector subtype, Vector constraint)
     {  
     	// Chains to the no-argument constructor so that every vector exists before the conversions
     	// append to it.
     	this();
     	
     	// Set Concept or Object Type in DIG Schema;
     	DIGObjectType(objecttype);
     	
   		// Set Role or Predicate in DIG Schema;
     	DIGPredicate(predicate);
    		
    	// Set Subtype in DIG Schema;
     	DigSubtypeConstraint(subtype);
     	
     	// Set Constraint in DIG Schema;
		DIGMLConstraint(constraint);
     }

	
 	/**
 	 * Turns each ML predicate into a DigPredicate from its first two object roles only, so every
 	 * predicate needs at least two roles, and any further roles are ignored. Example: roles "p:4"
 	 * on Person and "p:5" on Car give Role4 and Role5, relation Role4_Role5, and concept-role
 	 * names Person_Role4 and Car_Role5.
 	 */
 	private void DIGPredicate(Vector mlPredicate){

		// Set DIG Predicate Element
		String LStrConcept = "";
		String RStrConcept = "";
		
		for(int i = 0; i < mlPredicate.size(); i++)
		{
			mlObjectRole 	= ((MLPredicate)mlPredicate.get(i)).getObject_Roles();
			DigPredicate 	TempPredicate 					= new DigPredicate();			
			LStrConcept 						 			= ((MLObject_Role)mlObjectRole.get(0)).getObjectName();				
			RStrConcept 						 			= ((MLObject_Role)mlObjectRole.get(1)).getObjectName();			
			TempPredicate.setLeftConceptName(LStrConcept);
			TempPredicate.setRightConceptName(RStrConcept);	

			
			LStrRole = ((MLObject_Role)mlObjectRole.get(0)).getID();
			// Keeps the text after the first colon; for an ID without a colon indexOf gives -1, so
			// the whole ID follows the prefix.
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());			
			// The stored role name is the derived Role form, while the role ID stored beside it is
			// the object role's getRole value.
			TempPredicate.setLeftRoleName(LStrRole);TempPredicate.setLeftRoleID(
			((MLObject_Role)mlObjectRole.get(0)).getRole());
			
			RStrRole = ((MLObject_Role)mlObjectRole.get(1)).getID();
			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());		
			TempPredicate.setRightRoleName(RStrRole);
			TempPredicate.setRightRoleID(((MLObject_Role)mlObjectRole.get(1)).getRole());
			
			// These relation and concept-role names are what findPredicateConcept later hands to
			// the constraint handlers.
			TempPredicate.setRelationName(LStrRole + R_R + RStrRole);
			TempPredicate.setLeftConceptRoleName(LStrConcept + R_R + LStrRole);
			TempPredicate.setRightConceptRoleName(RStrConcept + R_R + RStrRole);

			// Insert DIG Predicate in DIG Schema
			Predicate.addElement(TempPredicate);		
		}
	}
   
 	/**
 	 * Creates one DigObjectType per ML object, mapping its datatype and, when the object lists
 	 * values, also recording a DigValue for it.
 	 */
 	private void DIGObjectType(Vector mlObjectType){ 		
		// Set DIG Object Type Element;				
		for(int i = 0; i < mlObjectType.size(); i++)
		{
		  	DigObjectType TempObjectType = new DigObjectType();
		  	Boolean isLot = ((MLObject)mlObjectType.get(i)).getLotNolot();
		  	TempObjectType.setObjectTypeName(((MLObject)mlObjectType.get(i)).getName());
		  	TempObjectType.setLotNonLot(isLot);

		  	String DataType = ((MLObject)mlObjectType.get(i)).getDatatype();
		  	
		  	// Case-insensitive mapping: YES/NO becomes Boolean, Number stays Number, and empty or
		  	// any other text becomes String, so Date maps to String. The datatype must be non-null
		  	// because equalsIgnoreCase is called on it.
		  	if(DataType.equalsIgnoreCase(""))
		  		DataType = "String";
		  	else if(DataType.equalsIgnoreCase("YES/NO"))
		  		DataType = "Boolean";
		  	else if(DataType.equalsIgnoreCase("Number"))
		  		DataType = "Number";
		  	else
		  		DataType = "String";
		  	
		  	TempObjectType.setObjectDataType(DataType);
		  	String datatype = "";
		  	Vector ConsValue = ((MLObject)mlObjectType.get(i)).getValues();

			// An object with listed values gets a value entry in which every double quote is
			// removed from each value, so a quoted red becomes red. Its lot flag is then set to
			// true whatever getLotNolot returned.
			if(ConsValue.size() != 0){
				DigValue TempValue = new DigValue();
				String ObjectName = ((MLObject)mlObjectType.get(i)).getName();
				TempValue.setObjectName(ObjectName);
				TempValue.setDatatype(DataType);								
				Vector TValue = new Vector();
				for(int j = 0; j < ConsValue.size(); j++)
					TValue.addElement(ConsValue.get(j).toString().replaceAll("\"", ""));
					
				TempValue.setValues(TValue);
				ConsDigValue.addElement(TempValue);
				TempObjectType.setLotNonLot(true);
			}

			// Insert DIG Object Type in DIG Schema
			ObjectType.addElement(TempObjectType);
		}
	}	

	/**
	 * Dispatches each constraint on the runtime class of its inner constraint object; a class that
	 * matches none of the branches adds nothing to the schema.
	 */
	private void DIGMLConstraint(Vector mlConstraint)
	{				
		// Set DIG Constraint Element;
		for(int i = 0; i < mlConstraint.size(); i++)
		{
			MLConstraint cons = (MLConstraint)mlConstraint.get(i);

			if(cons.getConstraint() instanceof MLMandatory)
				DigMandatoryConstraint(cons);
			else if (cons.getConstraint() instanceof MLUniqueness)
				DigUniquenessConstraint(cons);
			else if (cons.getConstraint() instanceof MLFrequency)
				DigFrequencyConstraint(cons);
			else if (cons.getConstraint() instanceof MLTotal)
				DigTotalConstraint(cons);
			else if (cons.getConstraint() instanceof MLExclusive)
				DigExclusiveConstraint(cons);
			else if (cons.getConstraint() instanceof MLSubset)
				DigSubSetConstraint(cons);				
			else if (cons.getConstraint() instanceof MLEquality)
				DigEqualityConstraint(cons);
			else if (cons.getConstraint() instanceof MLExclusion)
				DigExclusionConstraint(cons);

			else if (cons.getConstraint() instanceof MLRing)
				DigRingConstraint(cons);
		}
	}
 	
	private void setConceptRoleName(String name){
		this.ConceptRoleName = name;
	}
	
	private String getConceptRoleName(){
		return this.ConceptRoleName;
	}
	
	private void setPredicateRelation(String name){
		this.PredicateRelation = name;
	}
	
	private String getPredicateRelation(){
		return this.PredicateRelation;
	}
	
	/**
	 * Scans every predicate for a left or right role name equal, ignoring case, to the given one
	 * and returns that side's concept name. The whole list is scanned, so with duplicates the last
	 * match wins. As a side effect it stores the match's relation name and that side's
	 * concept-role name; with no match it returns an empty string and leaves both fields as the
	 * previous lookup set them.
	 */
	private String findPredicateConcept(String name){
		String conceptname = "";
		for (int i = 0; i < Predicate.size(); i++)
		{
			if (Predicate.get(i).getLeftRoleName().equalsIgnoreCase(name))
			{
				conceptname =  Predicate.get(i).getLeftConceptName().toString();
				setPredicateRelation(Predicate.get(i).getRelationName().toString());
				setConceptRoleName(Predicate.get(i).getLeftConceptRoleName().toString());
			}
			 else if (Predicate.get(i).getRightRoleName().equalsIgnoreCase(name))
			{	
				conceptname =  Predicate.get(i).getRightConceptName().toString();
				setPredicateRelation(Predicate.get(i).getRelationName().toString());
				setConceptRoleName(Predicate.get(i).getRightConceptRoleName().toString());				 
			}
		}
		return conceptname;
	}
	
	/**
	 * One role yields an entry with that role, its concept and its relation. Several roles go into
	 * a single DigMandatory: roles and relations are appended in order, while the concept is
	 * overwritten, so the last role's concept remains. With zero roles the else branch still adds
	 * an entry with empty lists.
	 */
	private void DigMandatoryConstraint(MLConstraint cons){
		
	  	  	DigMandatory TempMand = new DigMandatory();
	  	  	int consSize = ((MLMandatory)cons.getConstraint()).getObjectRoleIDs().size();
	  	  	if (consSize == 1)
	  	  	{
	  	  		RStrRole = ((MLMandatory)cons.getConstraint()).getObjectRoleIDs().get(0).toString();
	  	  		RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
	  	  		
	  	  		// need to find roles consept and relation name from predicate
	  	  		TempMand.setMandatoryRole(RStrRole);	  	  		
	  	  		// findPredicateConcept has to run before getPredicateRelation, because only that
	  	  		// lookup refreshes the relation name.
	  	  		TempMand.setMandatoryConcept(findPredicateConcept(RStrRole));
	  	  		TempMand.setMandatoryRelation(getPredicateRelation().toString());
	  	  		
	  	  		this.ConsDigMandatory.addElement(TempMand);
	  	  	}
	  	  	else
	  	  	{
	  	  		for (int iRole = 0; iRole < consSize; iRole++)
	  	  		{
	  	  			RStrRole = ((MLMandatory)cons.getConstraint()).getObjectRoleIDs().get(iRole).toString();
	  	  			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
	  	  			
	  	  			TempMand.setMandatoryRole(RStrRole);	  	  		
		  	  		TempMand.setMandatoryConcept(findPredicateConcept(RStrRole));
		  	  		TempMand.setMandatoryRelation(getPredicateRelation());	  	  			
	  	  		}
		  	  		this.ConsDigMandatory.addElement(TempMand);	  	  		
	  	  	}
	}
	
	/**
	 * Only single-role uniqueness constraints produce an entry; any other role count adds nothing.
	 */
	private void DigUniquenessConstraint(MLConstraint cons){
		DigUniqueness TempUniq = new DigUniqueness();
		
		int consSize = ((MLUniqueness)cons.getConstraint()).getObjectRoleIDs().size();
	  	  	if (consSize == 1)
	  	  	{
	  	  		RStrRole = ((MLUniqueness)cons.getConstraint()).getObjectRoleIDs().get(0).toString();
	  	  		RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
	  	  		TempUniq.setUniquenessRole(RStrRole);
	  	  		TempUniq.setUniquenessConcept(findPredicateConcept(RStrRole));
	  	  		TempUniq.setUniquenessRelation(getPredicateRelation());
	  	  		
	  	  		this.ConsDigUniqueness.addElement(TempUniq);
	  	  	}			  	  
	}

	/**
	 * As with uniqueness, only single-role constraints are kept. The bounds are stored as decimal
	 * strings, so minimum 2 and maximum 5 give Fmin "2" and Fmax "5".
	 */
	private void DigFrequencyConstraint(MLConstraint cons){
		
		DigFrequency TempFreq = new DigFrequency();
		int consSize = ((MLFrequency)cons.getConstraint()).getObjectRoleIDs().size();
	  	  	if (consSize == 1)
	  	  	{
	  	  		RStrRole = ((MLFrequency)cons.getConstraint()).getObjectRoleIDs().get(0).toString();
	  	  		RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
	  	  	
	  	  		String FStrMin = Integer.toString(((MLFrequency)cons.getConstraint()).getIntMinimum());
	  	  		String FStrMax = Integer.toString(((MLFrequency)cons.getConstraint()).getIntMaximum());
	
	  	  		TempFreq.setFrequencyRole(RStrRole);
	  	  		TempFreq.setFrequencyConcept(findPredicateConcept(RStrRole));
	  	  		TempFreq.setFrequencyRelation(getPredicateRelation());
	  	  		TempFreq.setFrequencyFmin(FStrMin);
	  	  		// A maximum of 0 or 1 means no upper bound (the cell shows ">=n"), so Fmax stays null.
	  	  		if (((MLFrequency)cons.getConstraint()).getIntMaximum() > 1)
	  	  			TempFreq.setFrequencyFmax(FStrMax);
	  	  		
	  	  		this.ConsDigFrequency.addElement(TempFreq);
	  	  	}
	}

	/* Loop For constructing Subtype Element */
	private void DigSubtypeConstraint(Vector consSubtype){
		
		// Each ML subtype becomes a parent and child name pair, kept in input order.
		for (int iCons = 0; iCons < consSubtype.size(); iCons++)
		{
			DigSubtype TempSubtype = new DigSubtype();
			String  P = ((MLSubtype)consSubtype.get(iCons)).getParent();
			String C = ((MLSubtype)consSubtype.get(iCons)).getChild();
			
			TempSubtype.setSubtypeParent(P);
			TempSubtype.setSubtypeChild(C);
			
	  		this.ConsDigSubtype.addElement(TempSubtype);
		}
	}
	
	/**
	 * Records the parent and the string form of each child, in the ML child order.
	 */
	private void DigTotalConstraint(MLConstraint cons){
		
		MLTotal ConsTotal  = (MLTotal)cons.getConstraint();
		DigTotal TempTotal = new DigTotal();
		
		TempTotal.setParent(ConsTotal.getParent());
		
		for(int iTotal = 0; iTotal < ConsTotal.getChilds().size(); iTotal++)
 		{
 			TempTotal.addChild(ConsTotal.getChilds().get(iTotal).toString());
 		}
		
  		this.ConsDigTotal.addElement(TempTotal);
	}

	/**
	 * Same shape as the total handler, applied to exclusive constraints.
	 */
	private void DigExclusiveConstraint(MLConstraint cons){
		
 		MLExclusive ConsExclusive  = (MLExclusive)cons.getConstraint();
		DigExclusive TempExclusive = new DigExclusive();
		
		TempExclusive.setParent(ConsExclusive.getParent());
		
		for(int iExclusive = 0; iExclusive < ConsExclusive.getChilds().size(); iExclusive++)
 		{
 			TempExclusive.addChild(ConsExclusive.getChilds().get(iExclusive).toString());
 		}
		
  		this.ConsDigExclusive.addElement(TempExclusive);
	}

	/* Loop For constructing Subset Element */	
	private void DigSubSetConstraint(MLConstraint cons){	
		
		// Maps parent and child roles to concept-role names such as Person_Role3 through
		// findPredicateConcept, storing the name that the lookup leaves behind. The first role of
		// each side is always read, so both lists need at least one element. A second pair is read
		// only when the parent list has exactly two roles, and the child list must then hold two
		// as well.
		MLSubset ConsSubset = (MLSubset)cons.getConstraint();
		DigSubset TempSubset = new DigSubset();
	
		int SubsetRoleSize = ConsSubset.getParentObjectRoleIDs().size();
		
		LStrRole = ConsSubset.getParentObjectRoleIDs().get(0).toString();
		LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
		String S = findPredicateConcept(LStrRole);
		TempSubset.setFirstLeftConceptRole(getConceptRoleName());
		
		LStrRole = ConsSubset.getChildObjectRoleIDs().get(0).toString();
		LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
		S = findPredicateConcept(LStrRole);
		TempSubset.setSecondLeftConceptRole(getConceptRoleName());

  		// Two-role subsets also fill the right-hand names; with one role those names are not set
  		// here.
  		if (SubsetRoleSize == 2)
 		{
 			RStrRole = ConsSubset.getParentObjectRoleIDs().get(1).toString();
			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
			S = findPredicateConcept(RStrRole);
			TempSubset.setFirstRightConceptRole(getConceptRoleName());
			
			RStrRole = ConsSubset.getChildObjectRoleIDs().get(1).toString();
			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
			S = findPredicateConcept(RStrRole);
			TempSubset.setSecondRightConceptRole(getConceptRoleName());			
 		}

  		this.ConsDigSubset.addElement(TempSubset);
	}	

	/* Loop For constructing Equality Element */	
	private void DigEqualityConstraint(MLConstraint cons){	
		
		// Mirrors the subset handler, with the first and second role lists in place of parent and
		// child.
		MLEquality ConsEquality = (MLEquality)cons.getConstraint();
		DigEquality TempEquality = new DigEquality();
	
		int EqualityRoleSize = ConsEquality.getFirstObjectRoleIDs().size();
		
		LStrRole = ConsEquality.getFirstObjectRoleIDs().get(0).toString();
		LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
		String S = findPredicateConcept(LStrRole);
		TempEquality.setFirstLeftConceptRole(getConceptRoleName());
		
		LStrRole = ConsEquality.getSecondObjectRoleIDs().get(0).toString();
		LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
		S = findPredicateConcept(LStrRole);
		TempEquality.setSecondLeftConceptRole(getConceptRoleName());

  		if (EqualityRoleSize == 2)
 		{
 			RStrRole = ConsEquality.getFirstObjectRoleIDs().get(1).toString();
			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
			S = findPredicateConcept(RStrRole);
			TempEquality.setFirstRightConceptRole(getConceptRoleName());
			
			RStrRole = ConsEquality.getSecondObjectRoleIDs().get(1).toString();
			RStrRole = R + RStrRole.substring(RStrRole.indexOf(":")+1,RStrRole.length());
			S = findPredicateConcept(RStrRole);
			TempEquality.setSecondRightConceptRole(getConceptRoleName());			
 		}

  		this.ConsDigEquality.addElement(TempEquality);
	}	

		
	/* Loop For constructing Exclusion Element */	
	private void DigExclusionConstraint(MLConstraint cons){	
		
		MLExclusion ConsExclusion = (MLExclusion)cons.getConstraint();
		DigExclusion TempExclusion = new DigExclusion();
	
		// The size of the first list picks the form: one role compares concept-role names, while
		// any other count compares whole relations, taken from the first role of each list.
		int ExclusionRoleSize = ConsExclusion.getFirstObjectRoleIDs().size();
		
		if (ExclusionRoleSize == 1)
		{
			LStrRole = ConsExclusion.getFirstObjectRoleIDs().get(0).toString();
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
			String S = findPredicateConcept(LStrRole);
			TempExclusion.setFirstConceptRole(getConceptRoleName());
			
			LStrRole = ConsExclusion.getSecondObjectRoleIDs().get(0).toString();
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
			S = findPredicateConcept(LStrRole);
			TempExclusion.setSecondConceptRole(getConceptRoleName());
		}
		else
		{		
			LStrRole = ConsExclusion.getFirstObjectRoleIDs().get(0).toString();
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
			String S = findPredicateConcept(LStrRole);
			TempExclusion.setFirstRelation(getPredicateRelation());
			
			LStrRole = ConsExclusion.getSecondObjectRoleIDs().get(0).toString();
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());
			S = findPredicateConcept(LStrRole);
			TempExclusion.setSecondRelation(getPredicateRelation());
		}
		
  		this.ConsDigExclusion.addElement(TempExclusion);
	}	

	private void DigRingConstraint(MLConstraint cons){
		// Only symmetric and asymmetric ring types, matched case-insensitively, are converted;
		// other ring types add nothing.
		if (cons.getType().equalsIgnoreCase("symmetric") || cons.getType().equalsIgnoreCase("asymmetric"))
		{
			MLRing ConsRing = (MLRing)cons.getConstraint();
			DigRing TempRing = new DigRing();
			
			TempRing.setRingConstraintType(cons.getType());
			
			LStrRole = ConsRing.getObjectRoleIDs().get(0).toString();
			LStrRole = R + LStrRole.substring(LStrRole.indexOf(":")+1,LStrRole.length());

			// Copies names from the predicate holding the first ring role on either side. Later
			// matches overwrite earlier ones, and with no match the ring is still added, without
			// predicate names.
			for (int i = 0; i < Predicate.size(); i++)
			{
				if (Predicate.get(i).getLeftRoleName().equalsIgnoreCase(LStrRole) ||
					Predicate.get(i).getRightRoleName().equalsIgnoreCase(LStrRole))
				{
					TempRing.setLeftRoleName(Predicate.get(i).getLeftRoleName());
					TempRing.setRightRoleName(Predicate.get(i).getRightRoleName());
					TempRing.setLeftConceptName(Predicate.get(i).getLeftConceptName());
					TempRing.setRightConceptName(Predicate.get(i).getRightConceptName());
					TempRing.setRelationName(Predicate.get(i).getRelationName());
				}
			}	 

			this.ConsDigRing.addElement(TempRing);
		}
	}
	
	/**
	 * Builds a value entry directly from an MLValue, copying its datatype and values as given,
	 * without the datatype mapping or quote removal done in DIGObjectType.
	 */
	private void DigValueConstraint(MLConstraint cons){
		DigValue TempValue = new DigValue();
		MLValue ConsValue = (MLValue)cons.getConstraint();
		
		TempValue.setObjectName(ConsValue.getObjectName());
		TempValue.setDatatype(ConsValue.getDatatype());
		TempValue.setValues(ConsValue.getValues());
				
		this.ConsDigValue.addElement(TempValue);
	}

 	/*************************************************************************************/
    /*    	FUNCTIONS TO RETRIEVE INFORMATION OBJECT DIG ELEMENTS 							 */      
    /*************************************************************************************/

  	public Vector getPredicate(){
    	// Each getter returns the internal vector itself, so changes a caller makes to it change
    	// this schema's contents.
    	return this.Predicate;
	}
 
    public Vector getObjectType(){
    	return this.ObjectType;
	}
	
	public Vector getConsTotal(){
    	return this.ConsDigTotal;
	}

	public Vector getConsExclusive(){
    	return this.ConsDigExclusive;
	}
	
	public Vector getConsSubset(){
    	return this.ConsDigSubset;
	}
	
	public Vector getConsEquality(){
    	return this.ConsDigEquality;
	}

	public Vector getConsExclusion(){
    	return this.ConsDigExclusion;
	}
	
	public Vector getConsRing(){
    	return this.ConsDigRing;
	}
	
    public Vector getConsMandatory(){
    	return this.ConsDigMandatory;
	}
	
    public Vector getConsUniqueness(){
    	return this.ConsDigUniqueness;
	}

    public Vector getConsFrequency(){
    	return this.ConsDigFrequency;
	}
	
    public Vector getConsSubtype(){
    	return this.ConsDigSubtype;
	}
    
    public Vector getConsValue(){
    	return this.ConsDigValue;
	}
}
