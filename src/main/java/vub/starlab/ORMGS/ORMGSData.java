/*
 * Collects the graphical elements of an ORM schema in one typed list per kind, filled through the
 * add methods and queried through lookup methods that scan linearly and return the first match or
 * null. generateORMGS walks all lists in a fixed order and joins each element's toString into one
 * ORMSchema XML document, which printData writes to standard output. An ORMMLData reference is
 * kept alongside but is only stored and returned here. The lists are raw Vectors, so every read
 * casts to the element type and a wrongly typed add would only fail at that cast.
 */
package vub.starlab.ORMGS;

import java.util.Vector;

import vub.starlab.ORMGS.elements.GSEquality;
import vub.starlab.ORMGS.elements.GSExMandatory;
import vub.starlab.ORMGS.elements.GSExUniqueness;
import vub.starlab.ORMGS.elements.GSExclusion;
import vub.starlab.ORMGS.elements.GSExclusive;
import vub.starlab.ORMGS.elements.GSFrequency;
import vub.starlab.ORMGS.elements.GSORConnector;
import vub.starlab.ORMGS.elements.GSObject;
import vub.starlab.ORMGS.elements.GSObjectClone;
import vub.starlab.ORMGS.elements.GSPredicate;
import vub.starlab.ORMGS.elements.GSSubset;
import vub.starlab.ORMGS.elements.GSSubtype;
import vub.starlab.ORMGS.elements.GSText;
import vub.starlab.ORMGS.elements.GSTotal;
import vub.starlab.ORMML.ORMMLData;

public class ORMGSData {
    /**
     * Set by the second constructor or setORMMLData. It stays null after the no-argument
     * constructor until the setter is called.
     */
    private ORMMLData oRMMLData;
    
    /**
     * Each list keeps insertion order, and that order is the order the elements appear in the
     * generated document within their group.
     */
    private Vector objects;
    
    private Vector objectClones;
    
    private Vector predicates;
    
    private Vector oRConnectors;
    
    private Vector subtypes;
    
    private Vector texts;
    
    private Vector exMandatories;
    
    private Vector exUniquenesses;
    
    private Vector exclusions;
    
    private Vector subsets;
    
    private Vector equalities;
    
    private Vector totals;
    
    private Vector exclusives;
    
    private Vector frequencies;

    /**
     * Creates every list empty so the add and lookup methods never meet a null list. The ORMMLData
     * reference is left null.
     */
    public ORMGSData() {
        objects = new Vector();
        objectClones = new Vector();
        predicates=new Vector();
        oRConnectors=new Vector();
        subtypes=new Vector();
        texts=new Vector();
        exMandatories=new Vector();
        exUniquenesses=new Vector();
        exclusions=new Vector();
        subsets=new Vector();
        equalities=new Vector();
        totals=new Vector();
        exclusives=new Vector();
        frequencies=new Vector();
    }
    
    public ORMGSData(ORMMLData oRMMLData) {
        objects = new Vector();
        objectClones = new Vector();
        predicates=new Vector();
        oRConnectors=new Vector();
        subtypes=new Vector();
        texts=new Vector();
        exMandatories=new Vector();
        exUniquenesses=new Vector();
        exclusions=new Vector();
        subsets=new Vector();
        equalities=new Vector();
        totals=new Vector();
        exclusives=new Vector();
        frequencies=new Vector();
        this.oRMMLData=oRMMLData;
    }
    
    public void setORMMLData(ORMMLData oRMMLData){
    	this.oRMMLData=oRMMLData;
    }
    

    public ORMMLData getORMMLData(){
    	return oRMMLData;
    }
    

    public void addObject(GSObject o) {
        objects.add(o);
    }
    
    /**
     * Returns the first object whose name equals Name, or null when there is none. If names
     * repeat, later objects with the same name are never found.
     */
    public GSObject getObject(String Name) {
        for(int i=0;i<objects.size();i++){
            if(((GSObject)objects.get(i)).getName().equals(Name)){
                return (GSObject)objects.get(i);
            }
        }
        return null;
    }

    /**
     * The live list is returned, so changes made by a caller show up in later lookups and in
     * generateORMGS.
     */
    public Vector getObjects() {
        return objects;
    }
    
    public void addObjectClone(GSObjectClone o){
        objectClones.add(o);
    }
    
    public Vector getObjectClones(){
        return objectClones;
    }
    
    /**
     * Gathers every clone whose reference name equals Name, not just the first. The result is an
     * Object array that callers must cast element by element, and it is empty, never null, when
     * nothing matches.
     */
    public Object[] getObjectClone(String Name){
        Vector clones=new Vector();
        
        for(int i=0;i<objectClones.size();i++){
            if(((GSObjectClone)objectClones.get(i)).getRefName().equals(Name)){
                clones.add(((GSObjectClone)objectClones.get(i)));
            }
        }
        
        return clones.toArray();
    }  

    public void addPredicate(GSPredicate o){
        predicates.add(o);
    }
    
    public Vector getPredicates(){
        return predicates;
    }
    
    /**
     * Both role IDs must match in the given order. A predicate stored with roles (a, b) is not
     * found by the query (b, a).
     */
    public GSPredicate getPredicate(String firstRoleID, String SeconRoleID){
        for(int i=0;i<predicates.size();i++){
            if(((GSPredicate)predicates.get(i)).getFirstObjectRoleID().equals(firstRoleID) &&
               ((GSPredicate)predicates.get(i)).getSecondObjectRoleID().equals(SeconRoleID)){
                return ((GSPredicate)predicates.get(i));
            }
        }
        
        return null;
    }
    
    public void addORConnector(GSORConnector o){
        oRConnectors.add(o);
    }
    
    public Vector getORConnectors(){
        return oRConnectors;
    }
    
    /**
     * Returns the first connector attached to the given role ID, or null.
     */
    public GSORConnector getORConnector(String RoleID){
        for(int i=0;i<oRConnectors.size();i++){
            if(((GSORConnector)oRConnectors.get(i)).getObject_RoleID().equals(RoleID)){
                return ((GSORConnector)oRConnectors.get(i));
            }
        }
        
        return null;
    }
    
    public void addSubtype(GSSubtype o) {
        subtypes.add(o);
    }
    
    public Vector getSubtypes(){
        return subtypes;
    }
    
	/**
	 * The child argument is compared with the source object name and the parent with the target
	 * name, so passing them swapped finds nothing.
	 */
	public GSSubtype getSubtype(String child, String parent) {

		for (int i = 0; i < subtypes.size(); i++) {
			if (((GSSubtype) subtypes.get(i)).getSourceObjectName().equals(
					child)
					&& ((GSSubtype) subtypes.get(i)).getTargetObjectName()
							.equals(parent)) {
				return ((GSSubtype) subtypes.get(i));
			}
		}

		return null;
	}
    
    public void addText(GSText o) {
        texts.add(o);
    }
    
    public Vector getTexts(){
        return texts;
    }
    
    public void addExMandatory(GSExMandatory o) {
        exMandatories.add(o);
    }
    
    public Vector getExMandatories(){
        return exMandatories;
    }
    
    /**
     * A stored entry matches when it has as many role IDs as the query and contains every queried
     * ID, so order is ignored: stored [a, b] matches [b, a]. Duplicates are not counted, so [a, a]
     * also matches stored [a, b].
     */
    public GSExMandatory getExMandatory(Vector RoleIDs){
        for(int i=0;i<exMandatories.size();i++){
            if(((GSExMandatory) exMandatories.get(i)).getRoleIDs().size()==RoleIDs.size()&&
               ((GSExMandatory) exMandatories.get(i)).getRoleIDs().containsAll(RoleIDs)){
                return ((GSExMandatory) exMandatories.get(i));
            }
        }
        return null;
    }
    
    /**
     * Uses the same size-plus-containsAll rule as getExMandatory, ignoring order.
     */
    public GSExUniqueness getExUniqueness(Vector RoleIDs){
        for(int i=0;i<exUniquenesses.size();i++){
            if(((GSExUniqueness) exUniquenesses.get(i)).getRoleIDs().size()==RoleIDs.size()&&
               ((GSExUniqueness) exUniquenesses.get(i)).getRoleIDs().containsAll(RoleIDs)){
                return ((GSExUniqueness) exUniquenesses.get(i));
            }
        }
        return null;
    }
    
    public void addExUniqueness(GSExUniqueness o) {
        exUniquenesses.add(o);
    }
    
    public Vector getExUniquenesses(){
        return exUniquenesses;
    }
    
    public void addExclusion(GSExclusion o) {
        exclusions.add(o);
    }
    
    public Vector getExclusions(){
        return exclusions;
    }
    
    /**
     * Unlike the set-style lookups, this one is positional. After the first-role lists are found
     * to have equal size, index j of both query lists must equal index j of the stored lists. For
     * example, stored ([r1, r2], [s1, s2]) matches that exact query, but not ([r2, r1], [s2, s1]).
     */
    public GSExclusion getExclusion(Vector FirstObjectRoleIDs, Vector SecondObjectRoleIDs){
        for(int i=0;i<exclusions.size();i++){
            if(((GSExclusion)exclusions.get(i)).getFirstRoleIDs().size()==FirstObjectRoleIDs.size()){
                boolean isEqual=true;
                
                // There is no early exit: one mismatch sets isEqual to false and the loop still
                // runs to the end.
                for(int j=0;j<FirstObjectRoleIDs.size();j++){
                    if( (!FirstObjectRoleIDs.get(j).equals(((GSExclusion)exclusions.get(i)).getFirstRoleIDs().get(j))) ||
                        (!SecondObjectRoleIDs.get(j).equals(((GSExclusion)exclusions.get(i)).getSecondRoleIDs().get(j)))){
                        isEqual=false;
                    }
                }
                
                if(isEqual){
                    return (GSExclusion)exclusions.get(i);
                }
            }
        }
        return null;
    }
    
    public void addEquality(GSEquality o){
        equalities.add(o);    
    }
    
    public Vector getEqualities(){
        return equalities;    
    }
    
    /**
     * Same positional matching as getExclusion, applied to the equality list.
     */
    public GSEquality getEquality(Vector FirstObjectRoleIDs, Vector SecondObjectRoleIDs){
        for(int i=0;i<equalities.size();i++){
            if(((GSEquality)equalities.get(i)).getFirstRoleIDs().size()==FirstObjectRoleIDs.size()){
                boolean isEqual=true;
                
                for(int j=0;j<FirstObjectRoleIDs.size();j++){
                    if( (!FirstObjectRoleIDs.get(j).equals(((GSEquality)equalities.get(i)).getFirstRoleIDs().get(j))) ||
                        (!SecondObjectRoleIDs.get(j).equals(((GSEquality)equalities.get(i)).getSecondRoleIDs().get(j)))   ){
                        isEqual=false;
                    }
                }
                
                if(isEqual){
                    return (GSEquality)equalities.get(i);
                }
            }
        }
        return null;
    }
    
    public void addSubset(GSSubset o) {
        subsets.add(o);
    }
    
    public Vector getSubsets(){
        return subsets;
    }
    
    public void addTotal(GSTotal o) {
        totals.add(o);
    }
    
    public Vector getTotals(){
        return totals;
    }
    
    public void addExclusive(GSExclusive o) {
        exclusives.add(o);
    }
    
    public Vector getExclusives(){
        return exclusives;
    }
    
    public void addFrequency(GSFrequency o){
        frequencies.add(o);
    }
    
    public Vector getFrequencies(){
        return frequencies;
    }
    
    /**
     * Returns the first frequency constraint on the given role ID, or null.
     */
    public GSFrequency getFrequency(String roleID){
        for(int i=0;i<frequencies.size();i++){
            GSFrequency aFrequency=(GSFrequency)frequencies.elementAt(i);
            if(aFrequency.getRoleID().equals(roleID)){
                return aFrequency;
            }
        }
        return null;
    }
    
    /**
     * An entry matches when its parent equals the given one, it has the same number of children,
     * and every given child appears among its children, in any order. It returns null when no
     * entry qualifies.
     */
    public GSTotal getTotal(String parent, Vector childs){
        GSTotal total=null;
        
        for(int i=0;i<totals.size();i++){
            
            if(parent.equals(((GSTotal)totals.elementAt(i)).getParent())&&
                    childs.size()==((GSTotal)totals.elementAt(i)).getChilds().size()){
                
                boolean allContains=true;
                
                for(int y=0;y<childs.size();y++){
                    Object aChild=childs.elementAt(y);
                    boolean contains=false;
                    
                    // Scans the entry's full child list for the current child. A miss on any child
                    // rejects the whole entry through allContains.
                    for(int j=0;j<((GSTotal)totals.elementAt(i)).getChilds().size();j++){
                        if(aChild.equals(                  
                                ((GSTotal)totals.elementAt(i)).getChilds().elementAt(j)
                                )){
                            contains=true;
                        }
                    }
                    
                    if(!contains){
                        allContains=false;
                    }
                }
                
                if(allContains){
                    return(GSTotal)(totals.elementAt(i));
                }
            }
        }
        
        return  total;
    }
    
    /**
     * Same parent, size and order-free membership test as getTotal, applied to the exclusive list.
     */
    public GSExclusive getExclusive(String parent, Vector childs){
        GSExclusive exclusive=null;
        
        for(int i=0;i<exclusives.size();i++){
            
            if(parent.equals(((GSExclusive)exclusives.elementAt(i)).getParent())&& 
               childs.size()==((GSExclusive)exclusives.elementAt(i)).getChilds().size()){
                
                boolean allContains=true;
                
                for(int y=0;y<childs.size();y++){
                    Object aChild=childs.elementAt(y);
                    boolean contains=false;
                    
                    for(int j=0;j<((GSExclusive)exclusives.elementAt(i)).getChilds().size();j++){
                        if(aChild.equals(                  
                                ((GSExclusive)exclusives.elementAt(i)).getChilds().elementAt(j)
                                )){
                            contains=true;
                        }
                    }
                    
                    if(!contains){
                        allContains=false;
                    }
                }
                
                if(allContains){
                    return(GSExclusive)(exclusives.elementAt(i));
                }
            }
        }
        
        return  exclusive;
    }
    
    /**
     * Only the child lists' sizes are compared up front. Then parent and child role IDs must agree
     * index by index, so the order of IDs matters.
     */
    public GSSubset getSubset(Vector ParentObjectRoleIDs, Vector ChildObjectRoleIDs){
        for(int i=0;i<subsets.size();i++){
            if(((GSSubset)subsets.get(i)).getChildRoleIDs().size()==ChildObjectRoleIDs.size()){
                boolean isEqual=true;
                
                for(int j=0;j<ChildObjectRoleIDs.size();j++){
                    if( (!ParentObjectRoleIDs.get(j).equals(((GSSubset)subsets.get(i)).getParentRoleIDs().get(j))) ||
                        (!ChildObjectRoleIDs.get(j).equals(((GSSubset)subsets.get(i)).getChildRoleIDs().get(j))   )   ){
                        isEqual=false;
                    }
                }
                
                if(isEqual){
                    return (GSSubset)subsets.get(i);
                }
            }
        }
        return null;
    }
    
    /**
     * Builds the whole document in memory. Each element's toString output is followed by a
     * newline, and the groups follow a fixed order: objects, clones, predicates, connectors,
     * subtypes, texts, ex-mandatories, ex-uniquenesses, exclusions, equalities, subsets, totals,
     * exclusives, frequencies. Equalities come before subsets even though the fields are declared
     * the other way round.
     */
    public String generateORMGS(){
        // Writes the XML declaration in UTF-8 and opens the ORMSchema root, which declares the
        // schema-instance namespace, a schema location and the dc prefix.
        String out="<?xml version='1.0' encoding='UTF-8'?>\n<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='http://starlab.vub.ac.be/ORMML/ormml.xsd' xmlns:dc='http://purl.org/dc/elements/1.1/'>\n";
        out+="<ORMBody>\n";
        
        for(int i=0;i<objects.size();i++){
            out+=((GSObject)objects.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<objectClones.size();i++){
            out+=((GSObjectClone)objectClones.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<predicates.size();i++){
            out+=((GSPredicate)predicates.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<oRConnectors.size();i++){
            out+=((GSORConnector)oRConnectors.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<subtypes.size();i++){
            out+=((GSSubtype)subtypes.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<texts.size();i++){
            out+=((GSText)texts.get(i)).toString()+"\n";
        }
       
        for(int i=0;i<exMandatories.size();i++){
            out+=((GSExMandatory)exMandatories.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<exUniquenesses.size();i++){
            out+=((GSExUniqueness)exUniquenesses.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<exclusions.size();i++){
            out+=((GSExclusion)exclusions.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<equalities.size();i++){
            out+=((GSEquality)equalities.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<subsets.size();i++){
            out+=((GSSubset)subsets.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<totals.size();i++){
            out+=((GSTotal)totals.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<exclusives.size();i++){
            out+=((GSExclusive)exclusives.get(i)).toString()+"\n";
        }
        
        for(int i=0;i<frequencies.size();i++){
            out+=((GSFrequency)frequencies.get(i)).toString()+"\n";
        }
        
        // Closes the body and root. No newline follows the final tag.
        out+="</ORMBody>\n</ORMSchema>";
        return out;
    }
    
    /**
     * Regenerates the full document on every call, then prints it.
     */
    public void printData(){
        String ORMGSData=generateORMGS();
        System.out.println(ORMGSData);
    }
}
