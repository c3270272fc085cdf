/*
 * Merges two ORMML data models into one. Object types, predicates and subtypes are united, and
 * entries that match by name (ignoring case) are collapsed into one. Each constraint kind is
 * merged by its own rule, and a conflict is raised as an exception. The constructor sorts each
 * model's constraints into per-kind vectors, then getComposedCommitment runs the compose steps in
 * a fixed order and gathers the results in outData. composePredicates must run before any
 * constraint step, because it fills the roles table that renames the second model's role IDs onto
 * the first model's; later steps also read outData, so frequencies see the merged uniqueness
 * constraints, and equalities and subsets see the merged exclusions.
 */
package vub.starlab.ORMML;

import java.util.Hashtable;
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

public class ComposeTwoCommitments
{
    /**
     * commitment1 and commitment2 are the two inputs. outData is created once in the constructor
     * and filled step by step, partly by getComposedCommitment and partly by the compose methods
     * that add to it directly: subsets add equalities, and exclusives and totals add themselves.
     */
    private ORMMLData commitment1, commitment2, outData;
    /**
     * One vector per constraint kind for each input: suffix 1 is commitment1 and suffix 2 is
     * commitment2. init fills them and the matching compose method reads them. Each compose method
     * copies its pair before adding or removing, but the constraint objects inside are shared, and
     * the frequency, exclusion, equality, subset and ring steps change some of them in place.
     */
    private Vector mandatories1, mandatories2, uniqes1, uniqes2, frequencies1, frequencies2,
            exclusions1, exclusions2, equalities1, equalities2, subsets1, subsets2,
            exclusives1, exclusives2, totals1, totals2, rings1, rings2;
    /**
     * Maps a role ID of commitment2 to the commitment1 role ID that plays the same object and role
     * in a matching predicate. composePredicates fills it. Every constraint step then renames
     * commitment2 role IDs through it, and keeps an ID unchanged when it has no entry, as happens
     * for roles of predicates found only in commitment2.
     */
    private Hashtable roles;

    /**
     * Keeps references to both inputs, not copies, so init and the compose steps work on the
     * caller's objects and in places change them.
     */
    public ComposeTwoCommitments(ORMMLData commitment1, ORMMLData commitment2)
    {
        outData = new ORMMLData();
        mandatories1 = new Vector();
        mandatories2 = new Vector();
        uniqes1 = new Vector();
        uniqes2 = new Vector();
        frequencies1 = new Vector();
        frequencies2 = new Vector();
        exclusions1 = new Vector();
        exclusions2 = new Vector();
        equalities1 = new Vector();
        equalities2 = new Vector();
        subsets1 = new Vector();
        subsets2 = new Vector();
        exclusives1 = new Vector();
        exclusives2 = new Vector();
        totals1 = new Vector();
        totals2 = new Vector();
        rings1 = new Vector();
        rings2 = new Vector();
        roles = new Hashtable();

        this.commitment1 = commitment1;
        this.commitment2 = commitment2;

        // Runs last because it fills the vectors created above and reads the two inputs assigned
        // just before.
        init();
    }


    //this method is called in the constructor to put all constraints into their 
    //corresponding vectors, mandatories1, uniqes1, ... for commitment1
    //and mandatories2, uniqes2, ... for commitment2. The above vectors are initialized in the 
    //constructor too.
    private void init()
    {
//COMMITMENT_1
        Vector vector = commitment1.getConstraints();

        // Each MLConstraint is a wrapper whose inner object picks the target vector by its class,
        // tested in the order below. An inner object of none of these classes is not kept for
        // composition.
        for (int i=0; i<vector.size(); i++)
        {
            MLConstraint constraint = (MLConstraint)vector.get(i);
            if (constraint.getConstraint() instanceof MLMandatory)
                mandatories1.add((MLMandatory)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLUniqueness)
                uniqes1.add((MLUniqueness)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLFrequency)
                frequencies1.add((MLFrequency)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLExclusion)
                exclusions1.add((MLExclusion)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLEquality)
                equalities1.add((MLEquality)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLSubset)
                subsets1.add((MLSubset)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLExclusive)
                exclusives1.add((MLExclusive)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLTotal)
                totals1.add((MLTotal)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLRing)
            {
                MLRing aRing = (MLRing)constraint.getConstraint();
                // MLRing serves several ring kinds, and which kind this one is lives only in the
                // wrapper's type string, so that string is copied onto the ring. composeTwoRings
                // later merges by it, and getComposedCommitment uses it as the output wrapper's
                // type.
                aRing.setCurrentConstraint( constraint.getType() );
                rings1.add(aRing);
            }
        }


//COMMITMENT_2
        vector = commitment2.getConstraints();
        // Same dispatch for commitment2. These are the objects that the later steps rename in
        // place through roles.
        for (int i=0; i<vector.size(); i++)
        {
            MLConstraint constraint = (MLConstraint)vector.get(i);
            if (constraint.getConstraint() instanceof MLMandatory)
                mandatories2.add((MLMandatory)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLUniqueness)
                uniqes2.add((MLUniqueness)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLFrequency)
                frequencies2.add((MLFrequency)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLExclusion)
                exclusions2.add((MLExclusion)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLEquality)
                equalities2.add((MLEquality)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLSubset)
                subsets2.add((MLSubset)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLExclusive)
                exclusives2.add((MLExclusive)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLTotal)
                totals2.add((MLTotal)constraint.getConstraint());
            else if (constraint.getConstraint() instanceof MLRing)
            {
                MLRing aRing = (MLRing)constraint.getConstraint();
                aRing.setCurrentConstraint( constraint.getType() );
                rings2.add(aRing);
            }
        }
    }



    //this method is to compose all constraints, including mandatories, uniques, ..., based on
    // the vectors, mandatories1, uniqes1, ... of commitment1 and mandatories2, uniqes2, ...
    // of commitment2. All composed constraints are put into outData as the final result. outData
    // is returned at the end of the method.
    public ORMMLData getComposedCommitment() throws Exception
    {
        // Stops before any merging when no object type name appears in both inputs, leaving
        // outData untouched; an input with no objects always ends here.
        if (doesSharedObjectTypeExist() == false)
            throw new Exception("Error: commitments do not have shared Concepts");

//COMPOSE_CONCEPTS
        Vector concepts = composeConcepts();
        // Object types go in first. A concept found in both inputs is represented by commitment1's
        // object, carrying the combined LOT flag and values.
        for (int i=0; i<concepts.size(); i++)
            outData.addObject( (MLObject)concepts.get(i) );


//COMPOSE_PREDICATES
        Vector predicates = composePredicates();
        // composePredicates, called just above, has filled roles by this point, and every
        // constraint step below depends on that.
        for (int i=0; i<predicates.size(); i++)
            outData.addPredicate( (MLPredicate)predicates.get(i) );


//COMPOSE_SUBTYPES
        Vector subtypes = composeSubtypes();
        // A subtype present in both inputs with the same parent and child names appears once.
        for (int i=0; i<subtypes.size(); i++)
            outData.addSubtype( (MLSubtype)subtypes.get(i) );


//COMPOSING_MANDATORIES
        Vector mandatories = composeMandatories();
        // Each result is wrapped in a new MLConstraint whose type string names its kind, mirroring
        // the wrappers that init took apart.
        for (int i=0; i<mandatories.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Mandatory");
            c.setConstraint( (MLMandatory)mandatories.get(i) );
            outData.addConstraint(c);
        }


//COMPOSING_UNIQUES
        Vector uniques = composeUniques();
        // Uniqueness constraints must reach outData here, before composeFrequencies runs, because
        // it asks outData.isRoleUnique to detect frequency and uniqueness conflicts.
        for (int i=0; i<uniques.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Uniqueness");
            c.setConstraint( (MLUniqueness)uniques.get(i) );
            outData.addConstraint(c);
        }


//COMPOSING_FREQUENCIES
        Vector freqs = composeFrequencies();
        for (int i=0; i<freqs.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Frequency");
            c.setConstraint( (MLFrequency)freqs.get(i) );
            outData.addConstraint(c);
        }


//COMPOSING_EXCLUSIONS
        Vector exclusions = composeExclusions();
        // Exclusions are added before composeEqualities and composeSubsets run, because both of
        // them throw when outData already holds an exclusion over the same role lists.
        for (int i=0; i<exclusions.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Exclusion");
            c.setConstraint( exclusions.get(i));
            outData.addConstraint(c);
        }


//COMPOSING_EQUALITIES
        Vector equalities = composeEqualities();
        // Equalities are in outData before the subset step, which removes the subsets that an
        // equality covers; composeSubsets may also put further equalities into outData itself.
        for (int i=0; i<equalities.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Equality");
            c.setConstraint( equalities.get(i) );
            outData.addConstraint(c);
        }


//COMPOSING_SUBSETS
        Vector subsets = composeSubsets();
        // The vector from composeSubsets has already lost every subset that an equality in outData
        // covers in either order.
        for (int i=0;i<subsets.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Subset");
            c.setConstraint(subsets.get(i));
            outData.addConstraint(c);
        }


//COMPOSING_EXCLUSIVES
        composeExclusives();


//COMPOSING_TOTALS
        composeTotals();


//COMPOSING_RINGS
        Vector rings = composeRings();
        // Unlike the exclusive and total steps just before, which add to outData themselves, rings
        // are returned and wrapped here. Each wrapper's type is the ring's current constraint: the
        // type copied in init, or the merged kind chosen by composeTwoRings.
        for (int i=0; i<rings.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType( ( (MLRing)rings.get(i) ).getCurrentConstraint() );
            c.setConstraint( (MLRing)rings.get(i) );
            outData.addConstraint(c);
        }




        // outData is created only in the constructor, so a second call on the same instance adds
        // to the result of the first call.
        return outData;
    }


    //this method is to check whether two commitments have at least one shared
    // object type, which implies that those two commitments are composable.
    private boolean doesSharedObjectTypeExist()
    {
        // Names are compared ignoring case and the first match ends the search; if either input
        // has no objects, the result is false.
        Vector objects1 = commitment1.getObjects();
        Vector objects2 = commitment2.getObjects();

        int objects1Size = objects1.size();
        int objects2Size = objects2.size();


        for (int i=0;i<objects1Size;i++)
        {
            MLObject o1 = (MLObject)objects1.get(i);

            for (int k=0;k<objects2Size;k++)
            {
                MLObject o2 = (MLObject)objects2.get(k);

                if ( o1.getName().equalsIgnoreCase(o2.getName()) == true )
                    return true;
            }
        }

        return false;
    }

    //this method is to check whether any shared predicate exists in two commitments.
    private boolean doesSharedPredicateExist()
    {
        // Predicates are read as binary: only the first two object roles count, and a predicate
        // with fewer than two makes get throw. Two predicates match when both object name and role
        // name agree pairwise, either in the same order or with the two roles swapped, all
        // ignoring case.
        Vector predicates1 = commitment1.getPredicates();
        Vector predicates2 = commitment2.getPredicates();

        int predicates1Size = predicates1.size();
        int predicates2Size = predicates2.size();

        for (int i=0;i<predicates1Size;i++)
        {
            MLPredicate predicate1 = (MLPredicate) predicates1.get(i);
            MLObject_Role or11 = (MLObject_Role) predicate1.getObject_Roles().get(0);
            MLObject_Role or12 = (MLObject_Role) predicate1.getObject_Roles().get(1);

            for (int k=0;k<predicates2Size;k++)
            {
                MLPredicate predicate2 = (MLPredicate) predicates2.get(k);
                MLObject_Role or21 = (MLObject_Role) predicate2.getObject_Roles().get(0);
                MLObject_Role or22 = (MLObject_Role) predicate2.getObject_Roles().get(1);

                if ( (or11.getObjectName().equalsIgnoreCase( or21.getObjectName() ) && or11.getRole().equalsIgnoreCase( or21.getRole() ) &&
                        or12.getObjectName().equalsIgnoreCase( or22.getObjectName() ) && or12.getRole().equalsIgnoreCase( or22.getRole() )) ||
                        (or11.getObjectName().equalsIgnoreCase( or22.getObjectName() ) && or11.getRole().equalsIgnoreCase( or22.getRole() ) &&
                                or12.getObjectName().equalsIgnoreCase( or21.getObjectName() ) && or12.getRole().equalsIgnoreCase( or21.getRole() ) ) )
                    return true;
            }
        }

        return false;
    }


    //this method is to compose object types of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeConcepts()
    {
        // These are copies, so removing matched entries from objects2 leaves commitment2's vector
        // as it was. The MLObject elements are the same instances that getObjects returned, so
        // setLOT and setValues below change commitment1's objects themselves.
        Vector objects1 = new Vector( commitment1.getObjects() ); //composed objects
        Vector objects2 = new Vector( commitment2.getObjects() );

        int objects1Size = objects1.size();
        int objects2Size = objects2.size();

        // The outer bound is fixed at commitment1's count; the inner loop reads objects2.size() on
        // each pass because matches are removed as it goes.
        for (int i=0;i<objects1Size;i++)
        {
            MLObject o1 = (MLObject) objects1.get(i);

            for (int k=0;k<objects2.size();k++)
            {
                MLObject o2 = (MLObject) objects2.get(k);
                if ( o1.getName().equalsIgnoreCase(o2.getName()) == true )
                {
                    // The merged object is a LOT only when both sides are.
                    if (o1.isLOT()==true && o2.isLOT()==true)
                        o1.setLOT(true);
                    else
                        o1.setLOT(false);

                    Vector values1 = o1.getValues();
                    Vector values2 = o2.getValues();
                    Vector resultValues = new Vector();

                    // For the value sets, two non-empty sides give their intersection, one
                    // non-empty side gives that side, and two empty sides give nothing.
                    if (values1.size()>0 && values2.size() > 0)
                        resultValues = getIntersectionOfValues(values1, values2);
                    if (values1.size()>0 && values2.size() == 0)
                        resultValues = values1;
                    if (values1.size()==0 && values2.size() > 0)
                        resultValues = values2;

                    // An empty result, whether from no values on either side or from a disjoint
                    // intersection, leaves o1's own values in place. For example, {a, b} against
                    // {c} intersects to nothing, so o1 keeps {a, b}.
                    if (resultValues.size() != 0) //the result set can't be empty
                    {
                        o1.setValues(resultValues);
                    }

                    //remove the item with name o1.Name from vector objects2;
                    objects2.remove(o2);
                    // Steps back after the removal so the element shifted into position k is still
                    // checked. Any further commitment2 entry with the same name is also merged
                    // into o1 and removed.
                    k--;
                }
            }
        }

        objects1.addAll(objects2); //unshared object types will be added into the result vector
        return objects1;
    }



    //this method is to compute the intersection of two sets of values and return the intersection set.
    public static Vector getIntersectionOfValues(Vector vvalues1, Vector vvalues2)
    {
        // Works on copies because ranges are expanded by appending to v1 and v2, and the caller's
        // vectors must stay as they were.
        Vector resultValues = new Vector();

        Vector v1 = new Vector();
        Vector v2 = new Vector();
        v1.addAll(vvalues1);
        v2.addAll(vvalues2);


        for (int i=0; i<v1.size(); i++)
        {
            String aValue1 = (String) v1.get(i);
            // A range entry such as "3...5" has its spaces removed, is split at the three dots,
            // has both ends parsed as ints, and has its inclusive values appended to v1 as
            // strings. The outer loop re-reads v1.size(), so those values are compared later,
            // while the range string itself never is. Ends that are not integers make parseInt
            // throw NumberFormatException.
            if ( aValue1.indexOf("...")!=-1 ) //the value is a range type (with start and end values)
            {
                aValue1 = aValue1.replaceAll(" ", "");
                int startRange = Integer.parseInt( aValue1.substring(0, aValue1.indexOf("..."))  );
                int endRange = Integer.parseInt( aValue1.substring( aValue1.indexOf("...")+3 )  );
                v1.addAll( getVectorOfRange(startRange, endRange) );
            }
            else //the value v1.get(i) is a single value type, so we do it as follows.
            {
                for (int k=0; k<v2.size(); k++)
                {
                    String aValue2 = (String) v2.get(k);
                    // Ranges in v2 are expanded the same way, but inside the inner loop, so each
                    // single v1 value that scans v2 appends that range once more. The repeated
                    // values cannot repeat in the output because of the contains check below.
                    if ( aValue2.indexOf("...")!=-1 ) //the value is a range type (with start and end values)
                    {
                        aValue2 = aValue2.replaceAll(" ", "");
                        int startRange = Integer.parseInt( aValue2.substring(0, aValue2.indexOf("..."))  );
                        int endRange = Integer.parseInt( aValue2.substring( aValue2.indexOf("...")+3 )  );
                        v2.addAll( getVectorOfRange(startRange, endRange) );
                    }
                    else //both aValue1 and aValue2 are single value types
                    {
                        // Matching ignores case and keeps v1's spelling, and contains prevents
                        // repeats. Example: v1 ["3...5"] and v2 ["4", "x"]; v1 grows by "3", "4"
                        // and "5", only "4" equals a v2 value, and the result is ["4"].
                        if ( aValue1.equalsIgnoreCase(aValue2) && resultValues.contains(aValue1)==false )
                            resultValues.add(aValue1);
                    }
                }
            }
        }

        return resultValues;
    }


    //this method is to retrieve a vector of values between start and end values (including both).
    public static Vector getVectorOfRange(int start, int end)
    {
        // Both ends are included, so (2, 4) gives ["2", "3", "4"]; a start greater than the end
        // gives an empty vector.
        Vector output = new Vector();

        for (int i=start; i<=end; i++)
            output.add( Integer.toString(i) );

        return output;
    }


    //this method is to compose predicates of commitment1 and commitment2 based on the composition rule convention.
    private Vector composePredicates()
    {
        // These are copies, so matched predicates can be removed from predicates2 without touching
        // commitment2. Predicates are treated as binary here too, read through their first two
        // object roles.
        Vector predicates1 = new Vector(); //composed predicates
        predicates1.addAll( commitment1.getPredicates() );

        Vector predicates2 = new Vector();
        predicates2.addAll( commitment2.getPredicates() );

        // The bound over commitment1's predicates is fixed; predicates2 shrinks inside the loop,
        // so its size is read live.
        int predicates1Size = predicates1.size();

        for (int i=0; i<predicates1Size; i++)
        {
            MLPredicate predicate1 = (MLPredicate) predicates1.get(i);
            MLObject_Role or11 = (MLObject_Role) predicate1.getObject_Roles().get(0);
            MLObject_Role or12 = (MLObject_Role) predicate1.getObject_Roles().get(1);

            for (int k=0; k<predicates2.size(); k++)
            {
                MLPredicate predicate2 = (MLPredicate) predicates2.get(k);
                MLObject_Role or21 = (MLObject_Role) predicate2.getObject_Roles().get(0);
                MLObject_Role or22 = (MLObject_Role) predicate2.getObject_Roles().get(1);

                // Same-order match: each commitment2 role maps to the commitment1 role in the same
                // position.
                if ( or11.getObjectName().equalsIgnoreCase( or21.getObjectName() ) && or11.getRole().equalsIgnoreCase( or21.getRole() ) &&
                        or12.getObjectName().equalsIgnoreCase( or22.getObjectName() ) && or12.getRole().equalsIgnoreCase( or22.getRole() )  )
                {
                    predicates2.remove(predicate2);
                    roles.put( or21.getID(), or11.getID() );// map role IDs of commitment2
                    roles.put( or22.getID(), or12.getID() );// to the matching role IDs of commitment1
                    // Without this step back, the predicate shifted into position k by the removal
                    // would be skipped.
                    k--;
                }
                else
                if ( or11.getObjectName().equalsIgnoreCase( or22.getObjectName() ) && or11.getRole().equalsIgnoreCase( or22.getRole() ) &&
                        or12.getObjectName().equalsIgnoreCase( or21.getObjectName() ) && or12.getRole().equalsIgnoreCase( or21.getRole() )  )
                {
                    // Swapped match: the roles map crosswise. Example: predicate1 has (A, x, r1)
                    // and (B, y, r2), and predicate2 has (B, y, s1) and (A, x, s2); roles gets s2
                    // to r1 and s1 to r2, and predicate2 is dropped.
                    predicates2.remove(predicate2);
                    roles.put( or22.getID(), or11.getID() );
                    roles.put( or21.getID(), or12.getID() );
                    k--;
                }
            }
        }

        // Unmatched commitment2 predicates are kept with their own role IDs, which is why the
        // renaming steps fall back to the original ID.
        predicates1.addAll(predicates2);
        return predicates1;
    }


    //this method is to compose subtypes of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeSubtypes()
    {
        // These are copies, while the subtype objects themselves are shared. A pair counts as a
        // duplicate when parent and child names both agree ignoring case, and commitment1's entry
        // is the one kept.
        Vector subtypes1 = new Vector( commitment1.getSubtypes() ); //composed subtypes
        Vector subtypes2 = new Vector( commitment2.getSubtypes() );


        int subtypes1Size = subtypes1.size();

        for (int i=0;i<subtypes1Size;i++)
        {
            MLSubtype st1 = (MLSubtype) subtypes1.get(i);
            String parent1 = st1.getParent();
            String child1 = st1.getChild();

            for (int k=0;k<subtypes2.size();k++)
            {
                MLSubtype st2 = (MLSubtype) subtypes2.get(k);
                String parent2 = st2.getParent();
                String child2 = st2.getChild();

                if ( parent1.equalsIgnoreCase(parent2) && child1.equalsIgnoreCase(child2) )
                {
                    //remove the duplicate subtype from vector subtypes2;
                    subtypes2.remove(st2);
                    // Steps back after the removal so the shifted element is still compared.
                    k--;
                }
            }
        }

        subtypes1.addAll(subtypes2);
        return subtypes1;
    }


    //this method is to compose mandatory constraints of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeMandatories()
    {
        // commitment1's mandatories pass through unchanged. Each of commitment2's is renamed
        // through roles and added as a new MLMandatory holding only the renamed IDs. The existence
        // check is made against commitment1 only, so two equal mandatories that both come from
        // commitment2 are both added.
        Vector mans1 = new Vector( mandatories1 ); //composed mandatories
        Vector mans2 = new Vector( mandatories2 );


        for (int i=0; i<mans2.size(); i++)
        {
            MLMandatory man = (MLMandatory)mans2.get(i);

            Vector roleIDs = new Vector();
            for (int k=0; k<man.getObjectRoleIDs().size(); k++)
            {
                if ( roles.get( man.getObjectRoleIDs().get(k) ) != null )
                    roleIDs.add( roles.get( man.getObjectRoleIDs().get(k) ) );
                else
                    roleIDs.add( man.getObjectRoleIDs().get(k) );
            }

            // isMandatoryExists receives the renamed IDs, so a mandatory that commitment1 already
            // has on the matched roles is recognised.
            if ( commitment1.isMandatoryExists(roleIDs) == false )
            {
                //add the mandatory constraint man to mans1
                MLMandatory newMan = new MLMandatory();
                newMan.setObjectRoleIDs(roleIDs);
                mans1.add(newMan);
            }
        }

        return mans1;
    }


    //this method is to compose uniqueness constraints of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeUniques()
    {
        // commitment1's uniqueness constraints form the starting set. Each of commitment2's is
        // renamed through roles, then kept or dropped according to how many roles it spans.
        Vector unis1 = new Vector( uniqes1 ); //composed uniqueness constraints
        Vector unis2 = new Vector( uniqes2 );

        for (int i=0; i<unis2.size(); i++)
        {
            MLUniqueness uni = (MLUniqueness) unis2.get(i);

            Vector uniRoleIDs = uni.getObjectRoleIDs();
            Vector roleIDs = new Vector();
            for (int k=0; k<uniRoleIDs.size(); k++)
            {
                if ( roles.get( uniRoleIDs.get(k) ) != null )
                    roleIDs.add( roles.get( uniRoleIDs.get(k) ) );
                else
                    roleIDs.add( uniRoleIDs.get(k) );
            }

            //now the roles set is renamed, which is more convenient for uniqueness operation

            int roleIDsSize = roleIDs.size();

            MLUniqueness newUni = new MLUniqueness();
            newUni.setObjectRoleIDs(roleIDs);

            // One role: the constraint is added unless commitment1 already makes that role unique.
            if (roleIDsSize == 1)
            {
                if ( commitment1.isRoleUnique( (String)roleIDs.get(0) ) == false )
                {
                    unis1.add(newUni);

                    //remove implied duplicate constraints. this is optional.
                    MLPredicate predicate = commitment1.getPredicate((String)roleIDs.get(0));
                    // A role that is unique by itself makes a uniqueness over its whole binary
                    // predicate implied. So the first two-role constraint in unis1 covering both
                    // roles of commitment1's predicate for this role, in either order, is removed,
                    // and setting j to the size ends the scan after that single removal.
                    if (predicate != null)
                    {
                        String P_role1 = ((MLObject_Role) predicate.getObject_Roles().get(0)).getID();
                        String P_role2 = ((MLObject_Role) predicate.getObject_Roles().get(1)).getID();
                        for (int j=0; j<unis1.size(); j++)
                        {
                            MLUniqueness uni1 = (MLUniqueness)unis1.get(j);
                            if ( uni1.getObjectRoleIDs().size() == 2 )
                            {
                                // Example: role r1 of predicate (r1, r2) has just become unique,
                                // so a constraint over [r1, r2] or [r2, r1] is dropped.
                                if ( ( (uni1.getObjectRoleIDs().get(0).equals(P_role1)) && (uni1.getObjectRoleIDs().get(1).equals(P_role2)) ) ||
                                        ( (uni1.getObjectRoleIDs().get(0).equals(P_role2)) && (uni1.getObjectRoleIDs().get(1).equals(P_role1)) ))
                                {
                                    unis1.remove(uni1);
                                    j=unis1.size();
                                }
                            }
                        }
                    }
                }
            }
            else
            if (roleIDsSize == 2)
            {
                // Two roles: the constraint is added only when neither role is already unique on
                // its own in commitment1, which would imply it, and commitment1 has no uniqueness
                // over these same roles.
                if ( (commitment1.isRoleUnique( (String)roleIDs.get(0) ) == false) &&
                        (commitment1.isRoleUnique( (String)roleIDs.get(1) ) == false) &&
                        (commitment1.isUniquenessExists( roleIDs ) == false) )
                {
                    newUni.setObjectRoleIDs(roleIDs);
                    unis1.add(newUni);
                }
            }
            else
            {
                // Any other count, three or more roles or none, is added unless commitment1
                // already has a uniqueness over these roles.
                if ( (commitment1.isUniquenessExists( roleIDs ) == false ) )
                {
                    newUni.setObjectRoleIDs(roleIDs);
                    unis1.add(newUni);
                }
            }
        }

        return unis1;
    }



    //this method is to compose frequency constraints of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeFrequencies() throws Exception
    {
        // Runs after the composed uniqueness constraints are in outData, so isRoleUnique there
        // covers both inputs. A single-role frequency on a unique role is a conflict and aborts
        // the whole composition; frequencies over several roles skip this check.
        Vector freqs1 = new Vector( frequencies1 ); //composed frequency constraints
        Vector freqs2 = new Vector( frequencies2 );

        for (int i=0; i<freqs1.size(); i++)
        {
            MLFrequency freq = (MLFrequency)freqs1.get(i);
            if ( freq.getObjectRoleIDs().size() == 1 && outData.isRoleUnique( (String)freq.getObjectRoleIDs().get(0) ) == true )
                throw new Exception("Error: Incompatible operation: Frequency and Uniqueness constraints conflict each other");
        }

        for (int i=0; i<freqs2.size(); i++)
        {
            MLFrequency freq = (MLFrequency) freqs2.get(i);

            Vector roleIDs = new Vector();
            for (int k=0; k<freq.getObjectRoleIDs().size(); k++)
            {
                if ( roles.get( freq.getObjectRoleIDs().get(k) ) != null )
                    roleIDs.add( roles.get( freq.getObjectRoleIDs().get(k) ) );
                else
                    roleIDs.add( freq.getObjectRoleIDs().get(k) );
            }

            // The renamed IDs are written into the commitment2 frequency object itself, so the
            // pairing loop below compares IDs in commitment1's terms.
            freq.setObjectRoleIDs(roleIDs);
            if ( freq.getObjectRoleIDs().size() == 1 && outData.isRoleUnique( (String)freq.getObjectRoleIDs().get(0) ) == true )
                throw new Exception("Error: Incompatible operation: Frequency and Uniqueness constraints conflict each other");
        }


        // Frequencies are paired by their first role ID only. Each freq1 merges with at most one
        // freq2, which is then removed, and setting k to the size ends the inner scan.
        for (int i=0; i<freqs1.size(); i++)
        {
            MLFrequency freq1 = (MLFrequency)freqs1.get(i);
            for (int k=0; k<freqs2.size(); k++)
            {
                MLFrequency freq2 = (MLFrequency) freqs2.get(k);

                if ( freq1.getObjectRoleIDs().get(0).equals( freq2.getObjectRoleIDs().get(0) ) )
                {
                    // Ranges that do not overlap conflict. Example: [2, 4] and [5, 7] throw
                    // because 5 > 4, while [2, 6] and [4, 9] leave freq1 as [4, 6].
                    if ( (freq1.getIntMinimum() > freq2.getIntMaximum()) || (freq2.getIntMinimum() > freq1.getIntMaximum()) )
                        throw new Exception("Error: Incompatible operation: two Frequency constraints conflict each other");

                    //the following codes is to compute the intersection [a,b] of two ranges [x,y] & [m,n], where a = max(x,m) and b=min(y,n)
                    freq1.setMaximum( Integer.toString( Math.min( freq1.getIntMaximum(), freq2.getIntMaximum() ) ) );
                    freq1.setMinimum( Integer.toString( Math.max( freq1.getIntMinimum(), freq2.getIntMinimum() ) ) );
                    // freq1, an object from commitment1, is changed in place. Removing the matched
                    // freq2 keeps it from being appended again at the end.
                    freqs2.remove(freq2);
                    k=freqs2.size();
                }
            }
        }

        // Unpaired commitment2 frequencies follow, carrying their renamed IDs.
        freqs1.addAll(freqs2);
        return freqs1;
    }



    //this method is to compose exclusion constraints of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeExclusions()
    {
        // commitment1's exclusions are kept as they are. Each of commitment2's is renamed and
        // added only if commitment1.isExclusionExists does not already report the same pair of
        // role lists.
        Vector exs1 = new Vector( exclusions1 ); //composed exclusion constraints
        Vector exs2 = new Vector( exclusions2 );

        for (int i=0; i<exs2.size(); i++)
        {
            MLExclusion ex = (MLExclusion)exs2.get(i);

            Vector firstRoleIDs = new Vector();
            Vector secondRoleIDs = new Vector();
            // The second list is read at the same index as the first, so it must hold at least as
            // many IDs as the first, and any extra IDs in it are left out of the renamed list.
            for (int k=0; k<ex.getFirstObjectRoleIDs().size(); k++)
            {
                if ( roles.get( ex.getFirstObjectRoleIDs().get(k) ) != null )
                    firstRoleIDs.add( roles.get( ex.getFirstObjectRoleIDs().get(k) ) );
                else
                    firstRoleIDs.add( ex.getFirstObjectRoleIDs().get(k) );
                if ( roles.get( ex.getSecondObjectRoleIDs().get(k) ) != null )
                    secondRoleIDs.add( roles.get( ex.getSecondObjectRoleIDs().get(k) ) );
                else
                    secondRoleIDs.add( ex.getSecondObjectRoleIDs().get(k) );
            }

            // The renamed lists replace the originals on the commitment2 object itself.
            ex.setFirstObjectRoleIDs(firstRoleIDs);
            ex.setSecondObjectRoleIDs(secondRoleIDs);

            if ( commitment1.isExclusionExists(firstRoleIDs, secondRoleIDs) == false )
            {
                exs1.add(ex);
            }
        }

        return exs1;
    }


    //this method is to compose equality constraints of commitment1 and commitment2 based on the composition rule convention.
    private Vector composeEqualities() throws Exception
    {
        // Runs after the composed exclusions are in outData. An equality from either input whose
        // two role lists are also under an exclusion in outData aborts the composition.
        Vector eqs1 = new Vector( equalities1 ); //composed equality constraints
        for (int i=0; i<eqs1.size(); i++)
        {
            MLEquality eq = (MLEquality) eqs1.get(i);
            if ( outData.isExclusionExists( eq.getFirstObjectRoleIDs(), eq.getSecondObjectRoleIDs() ) == true )
                throw new Exception("Error: Incompatible operation: Exclusion conflicts with equality");
        }


        Vector eqs2 = new Vector( equalities2 );

        for (int i=0; i<eqs2.size(); i++)
        {
            MLEquality eq = (MLEquality)eqs2.get(i);

            Vector firstRoleIDs = new Vector();
            Vector secondRoleIDs = new Vector();
            // Renamed pairwise by index, like exclusions, so the second list must be at least as
            // long as the first.
            for (int k=0; k<eq.getFirstObjectRoleIDs().size(); k++)
            {
                if ( roles.get( eq.getFirstObjectRoleIDs().get(k) ) != null )
                    firstRoleIDs.add( roles.get( eq.getFirstObjectRoleIDs().get(k) ) );
                else
                    firstRoleIDs.add( eq.getFirstObjectRoleIDs().get(k) );
                if ( roles.get( eq.getSecondObjectRoleIDs().get(k) ) != null )
                    secondRoleIDs.add( roles.get( eq.getSecondObjectRoleIDs().get(k) ) );
                else
                    secondRoleIDs.add( eq.getSecondObjectRoleIDs().get(k) );
            }

            eq.setFirstObjectRoleIDs(firstRoleIDs);
            eq.setSecondObjectRoleIDs(secondRoleIDs);

            if ( outData.isExclusionExists( firstRoleIDs, secondRoleIDs ) == true)
                throw new Exception("Error: Incompatible operation: Exclusion conflicts with Equality");

            // Added unless commitment1 already holds the same equality; the check does not look at
            // equalities added from commitment2.
            if ( commitment1.isEqualityExists(firstRoleIDs, secondRoleIDs) == false )
            {
                eqs1.add(eq);
            }
        }

        return eqs1;
    }



    //this method is to compose subset constraints of commitment1 and commitment2 based on the composition rule convention.
   private Vector composeSubsets() throws Exception
   {
        // An exclusion in outData over the child and parent lists, in either order, conflicts with
        // a subset and aborts the composition; commitment1's subsets are tested first.
        Vector subs1 = new Vector( subsets1 ); //composed subset constraints

        for (int i=0; i<subs1.size(); i++)
        {
            MLSubset subs = (MLSubset) subs1.get(i);
            if ( ( outData.isExclusionExists( subs.getChildObjectRoleIDs(), subs.getParentObjectRoleIDs() ) == true) ||
                    (outData.isExclusionExists( subs.getParentObjectRoleIDs(), subs.getChildObjectRoleIDs() ) == true)  )
                throw new Exception("Error: Incompatible operation: Exclusion conflicts with Subset");
        }


        Vector subs2 = new Vector( subsets2 );

        for (int i=0; i<subs2.size(); i++)
        {
            MLSubset subs = (MLSubset)subs2.get(i);

            Vector parentRoleIDs = new Vector();
            Vector childRoleIDs = new Vector();
            // Parent and child lists are renamed pairwise by index, so the child list must be at
            // least as long as the parent list.
            for (int k=0; k<subs.getParentObjectRoleIDs().size(); k++)
            {
                if ( roles.get( subs.getParentObjectRoleIDs().get(k) ) != null )
                    parentRoleIDs.add( roles.get( subs.getParentObjectRoleIDs().get(k) ) );
                else
                    parentRoleIDs.add( subs.getParentObjectRoleIDs().get(k) );
                if ( roles.get( subs.getChildObjectRoleIDs().get(k) ) != null )
                    childRoleIDs.add( roles.get( subs.getChildObjectRoleIDs().get(k) ) );
                else
                    childRoleIDs.add( subs.getChildObjectRoleIDs().get(k) );
            }

            subs.setParentObjectRoleIDs(parentRoleIDs);
            subs.setChildObjectRoleIDs(childRoleIDs);

            if ( (outData.isExclusionExists( parentRoleIDs, childRoleIDs ) == true) ||
                    (outData.isExclusionExists( childRoleIDs, parentRoleIDs ) == true)  )
                throw new Exception("Error: Incompatible operation: Exclusion conflicts with Subset");

            // Added unless commitment1 already has this subset.
            if ( commitment1.isSubsetExists(parentRoleIDs, childRoleIDs) == false )
                subs1.add(subs);

            // When commitment1 also holds the subset in the opposite direction, the two together
            // amount to an equality, which goes straight into outData. Example: commitment1 has
            // child [a] under parent [b], and commitment2, after renaming, has child [b] under
            // parent [a]; the equality [b]/[a] is added, and the loop below then finds it for both
            // subsets.
            if ( commitment1.isSubsetExists(childRoleIDs, parentRoleIDs) == true)
            {
                //subsets in both directions form an equality constraint, added to outData
                MLConstraint c = new MLConstraint();
                c.setType("Equality");
                MLEquality eq = new MLEquality();
                eq.setFirstObjectRoleIDs(childRoleIDs);
                eq.setSecondObjectRoleIDs(parentRoleIDs);
                c.setConstraint( eq );
                outData.addConstraint(c);
            }
        }

        //the following "for loop" is to ensure that any subset constraint in subs1 is not an equality.
        for (int i=0; i<subs1.size(); i++)
        {
           MLSubset subs = (MLSubset) subs1.get(i);
           if ( (outData.isEqualityExists(subs.getChildObjectRoleIDs(), subs.getParentObjectRoleIDs())==true) ||
                (outData.isEqualityExists( subs.getParentObjectRoleIDs(), subs.getChildObjectRoleIDs())==true) )
           {
               subs1.remove(subs);
               i--;
           }
        }

       return subs1;
   }



    //this method is to compose exclusive constraints of commitment1 and commitment2 and add them directly to outData.
    private void composeExclusives()
    {
        // Exclusives are not renamed through roles; they are compared by getChilds and getParent.
        // commitment1's go in unconditionally, then each of commitment2's only when outData has
        // none with the same children and parent. Because each one is added before the next check,
        // a repeat within commitment2 is skipped too.
        Vector exs1 = new Vector( exclusives1 ); //exclusive constraints of commitment1
        Vector exs2 = new Vector( exclusives2 );

        for (int i=0; i<exs1.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Exclusive");
            c.setConstraint( (MLExclusive)exs1.get(i) );
            outData.addConstraint(c);
        }

        for (int i=0; i<exs2.size(); i++)
        {
            MLExclusive ex = (MLExclusive)exs2.get(i);

            if ( outData.isExclusiveExists(ex.getChilds(), ex.getParent()) == false )
            {
                MLConstraint c = new MLConstraint();
                c.setType("Exclusive");
                c.setConstraint( ex );
                outData.addConstraint(c);
            }
        }
    }




    //this method is to compose total constraints of commitment1 and commitment2 and add them directly to outData.
    private void composeTotals()
    {
        // Same scheme as exclusives, for total constraints: there is no renaming, commitment1's
        // are added as they are, and commitment2's only when outData.isTotalExists finds none with
        // the same children and parent.
        Vector tots1 = new Vector( totals1 ); //total constraints of commitment1
        Vector tots2 = new Vector( totals2 );

        for (int i=0; i<tots1.size(); i++)
        {
            MLConstraint c = new MLConstraint();
            c.setType("Total");
            c.setConstraint( (MLTotal)tots1.get(i) );
            outData.addConstraint(c);
        }

        for (int i=0; i<tots2.size(); i++)
        {
            MLTotal tot = (MLTotal)tots2.get(i);

            if ( outData.isTotalExists(tot.getChilds(), tot.getParent()) == false )
            {
                MLConstraint c = new MLConstraint();
                c.setType("Total");
                c.setConstraint( tot );
                outData.addConstraint(c);
            }
        }
    }



    /**
     * Starts from all rings of both inputs. Each pair whose role IDs match as tested below is
     * replaced by one merged ring, and an incompatible pair aborts through the exception from
     * composeTwoRings.
     */
    private Vector composeRings() throws Exception
    {
        Vector rings_1 = new Vector( rings1 );
        Vector rings_2 = new Vector( rings2 );

        Vector out = new Vector();
        out.addAll(rings_1);
        out.addAll(rings_2);

        // commitment2 rings are renamed in place first, so the containment test compares IDs in
        // commitment1's terms.
        for (int k=0; k<rings_2.size(); k++)
        {
            MLRing ring2 = (MLRing)rings_2.get(k);

            Vector rolesIDs = new Vector();
            for (int j=0; j<ring2.getObjectRoleIDs().size(); j++)
            {
                if ( roles.get( ring2.getObjectRoleIDs().get(j) ) != null )
                    rolesIDs.add( roles.get( ring2.getObjectRoleIDs().get(j) ) );
                else
                    rolesIDs.add( ring2.getObjectRoleIDs().get(j) );
            }

            ring2.setObjectRoleIDs(rolesIDs);
        }

        for (int i=0; i<rings_1.size(); i++)
        {
            MLRing ring1 = (MLRing)rings_1.get(i);

            for (int k=0; k<rings_2.size(); k++)
            {
                MLRing ring2 = (MLRing)rings_2.get(k);

                // A pair matches when ring1's role IDs include all of ring2's, in any order; for
                // example, [r1, r2] and the renamed [r2, r1] match. Both rings are then removed
                // from out and their merge is added.
                if ( ( ring1.getObjectRoleIDs().containsAll( ring2.getObjectRoleIDs() ) ) == true )
                {
                    out.remove(ring1);
                    out.remove(ring2);

                    out.add( composeTwoRings(ring1, ring2) );
                }
            }
        }

        return out;
    }


    /**
     * Merges two ring kinds on the same roles into the single kind implied by both, using a fixed
     * table that is symmetric in argument order; the new ring takes ring1's role IDs. Pairs
     * missing from the table throw, for example Symmetric with Asymmetric or with Acyclic.
     */
    public static MLRing composeTwoRings(MLRing ring1, MLRing ring2) throws Exception
    {
        MLRing ring = new MLRing();
        ring.setObjectRoleIDs( ring1.getObjectRoleIDs() );

        // The kinds are RingCell's names; the given types are matched to them ignoring case.
        String ans = "Antisymmetric";
        String ir = "Irreflexive";
        String sym = "Symmetric";
        String as = "Asymmetric";
        String ac = "Acyclic";
        String it = "Intransitive";
        String ir_sym = "Irreflexive_symmetric";
        String sym_it = "Intransitive_symmetric";
        String as_it = "Asymmetric_intransitive";
        String it_ac = "Acyclic_intransitive";
        String ans_it = "Antisymmetric_intransitive";

        // The types are each ring's current constraint, set in init or by an earlier merge.
        String type1 = ring1.getCurrentConstraint();
        String type2 = ring2.getCurrentConstraint();
        // Any type equal to a known kind ignoring case is replaced by that exact spelling, so the
        // equals tests below can be case-exact. A type that matches no kind is left as it is and
        // leads to the exception, unless both types are that same string.
        for (String kind : new String[] {ans, ir, sym, as, ac, it, ir_sym, sym_it, as_it, it_ac, ans_it})
        { if (kind.equalsIgnoreCase(type1)) type1 = kind; if (kind.equalsIgnoreCase(type2)) type2 = kind; }

        // Equal kinds keep that kind; otherwise the first matching pair decides. For example,
        // Antisymmetric with Irreflexive gives Asymmetric, Irreflexive with Symmetric gives
        // Irreflexive_symmetric, and Antisymmetric with Intransitive gives
        // Antisymmetric_intransitive.
        if ( type1.equals(type2) )
            ring.setCurrentConstraint(type1);
        else
        if ( (type1.equals(ans) && type2.equals(ir)) || (type2.equals(ans) && type1.equals(ir)) )
            ring.setCurrentConstraint(as);
        else
        if ( (type1.equals(ans) && type2.equals(as)) || (type2.equals(ans) && type1.equals(as)) )
            ring.setCurrentConstraint(as);
        else
        if ( (type1.equals(ans) && type2.equals(it)) || (type2.equals(ans) && type1.equals(it)) )
            ring.setCurrentConstraint(ans_it);
        else
        if ( (type1.equals(ans) && type2.equals(ac)) || (type2.equals(ans) && type1.equals(ac)) )
            ring.setCurrentConstraint(ac);
        else
        if ( (type1.equals(ir) && type2.equals(sym)) || (type2.equals(ir) && type1.equals(sym)) )
            ring.setCurrentConstraint(ir_sym);
        else
        if ( (type1.equals(ir) && type2.equals(as)) || (type2.equals(ir) && type1.equals(as)) )
            ring.setCurrentConstraint(as);
        else
        if ( (type1.equals(ir) && type2.equals(it)) || (type2.equals(ir) && type1.equals(it)) )
            ring.setCurrentConstraint(it);
        else
        if ( (type1.equals(ir) && type2.equals(ac)) || (type2.equals(ir) && type1.equals(ac)) )
            ring.setCurrentConstraint(ac);
        else
        if ( (type1.equals(sym) && type2.equals(it)) || (type2.equals(sym) && type1.equals(it)) )
            ring.setCurrentConstraint(sym_it);
        else
        if ( (type1.equals(as) && type2.equals(it)) || (type2.equals(as) && type1.equals(it)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(as) && type2.equals(ac)) || (type2.equals(as) && type1.equals(ac)) )
            ring.setCurrentConstraint(ac);
        else
        if ( (type1.equals(it) && type2.equals(ac)) || (type2.equals(it) && type1.equals(ac)) )
            ring.setCurrentConstraint(it_ac);

        // ----- more complicated combinations -----

        else
        if ( (type1.equals(ans_it) && type2.equals(ans)) || (type2.equals(ans_it) && type1.equals(ans)) )
            ring.setCurrentConstraint(ans_it);
        else
        if ( (type1.equals(ans_it) && type2.equals(ir)) || (type2.equals(ans_it) && type1.equals(ir)) )
            ring.setCurrentConstraint(ans_it);
        else
        if ( (type1.equals(ans_it) && type2.equals(as)) || (type2.equals(ans_it) && type1.equals(as)) )
            ring.setCurrentConstraint(ans_it);
        else
        if ( (type1.equals(ans_it) && type2.equals(it)) || (type2.equals(ans_it) && type1.equals(it)) )
            ring.setCurrentConstraint(ans_it);
        else
        if ( (type1.equals(ans_it) && type2.equals(ac)) || (type2.equals(ans_it) && type1.equals(ac)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(ir_sym) && type2.equals(ir)) || (type2.equals(ir_sym) && type1.equals(ir)) )
            ring.setCurrentConstraint(ir_sym);
        else
        if ( (type1.equals(ir_sym) && type2.equals(sym)) || (type2.equals(ir_sym) && type1.equals(sym)) )
            ring.setCurrentConstraint(ir_sym);
        else
        if ( (type1.equals(ir_sym) && type2.equals(it)) || (type2.equals(ir_sym) && type1.equals(it)) )
            ring.setCurrentConstraint(sym_it);
        else
        if ( (type1.equals(sym_it) && type2.equals(ir)) || (type2.equals(sym_it) && type1.equals(ir)) )
            ring.setCurrentConstraint(sym_it);
        else
        if ( (type1.equals(sym_it) && type2.equals(sym)) || (type2.equals(sym_it) && type1.equals(sym)) )
            ring.setCurrentConstraint(sym_it);
        else
        if ( (type1.equals(sym_it) && type2.equals(it)) || (type2.equals(sym_it) && type1.equals(it)) )
            ring.setCurrentConstraint(sym_it);
        else
        if ( (type1.equals(as_it) && type2.equals(ans)) || (type2.equals(as_it) && type1.equals(ans)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(as_it) && type2.equals(ir)) || (type2.equals(as_it) && type1.equals(ir)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(as_it) && type2.equals(as)) || (type2.equals(as_it) && type1.equals(as)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(as_it) && type2.equals(it)) || (type2.equals(as_it) && type1.equals(it)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(as_it) && type2.equals(ac)) || (type2.equals(as_it) && type1.equals(ac)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(it_ac) && type2.equals(ans)) || (type2.equals(it_ac) && type1.equals(ans)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(it_ac) && type2.equals(ir)) || (type2.equals(it_ac) && type1.equals(ir)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(it_ac) && type2.equals(as)) || (type2.equals(it_ac) && type1.equals(as)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(it_ac) && type2.equals(it)) || (type2.equals(it_ac) && type1.equals(it)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(it_ac) && type2.equals(ac)) || (type2.equals(it_ac) && type1.equals(ac)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(ans_it) && type2.equals(as_it)) || (type2.equals(ans_it) && type1.equals(as_it)) )
            ring.setCurrentConstraint(as_it);
        else
        if ( (type1.equals(ans_it) && type2.equals(it_ac)) || (type2.equals(ans_it) && type1.equals(it_ac)) )
            ring.setCurrentConstraint(it_ac);
        else
        if ( (type1.equals(ir_sym) && type2.equals(sym_it)) || (type2.equals(ir_sym) && type1.equals(sym_it)) )
            ring.setCurrentConstraint(sym_it);
        else
        {
            // The last entry maps Asymmetric_intransitive with Acyclic_intransitive to
            // Acyclic_intransitive. Every pair not matched so far throws, and composeRings and
            // getComposedCommitment pass that exception on.
            if ( (type1.equals(as_it) && type2.equals(it_ac)) || (type2.equals(as_it) && type1.equals(it_ac)) )
                ring.setCurrentConstraint(it_ac);
            else
                throw new Exception("Error: Incompatible operation: incompatible Ring constraints");
        }

        // The result is a new MLRing; this method changes neither input ring.
        return ring;
    }
}
