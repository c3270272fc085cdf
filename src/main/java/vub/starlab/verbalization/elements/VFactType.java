/*
 * Builds an English sentence for a fact type by filling an NLFactType template with labels from a
 * VTermRoleTerm. It keeps that term-role-term together with its reversed form. Role placeholders
 * "0" and "1" take the first and second role labels, and object placeholders take the first and
 * second term labels. Nothing is built and both stored terms stay null unless the template type is
 * "FactType".
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMNLParser.elements.NLFactType;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VFactType{

	VTermRoleTerm FirstVTermRoleRoleTerm;
	VTermRoleTerm SecondVTermRoleRoleTerm;
        
        String value = "\n";

	public VFactType(VTermRoleTerm term, NLFactType fact){
		String nl_constraint_type = fact.getType();
		if( nl_constraint_type.equalsIgnoreCase("FactType")){
			int length = fact.getSentence().size();
			Vector phrase = new Vector(length);
			phrase.addAll(0,fact.getSentence());
			NLWords nlwords;
			Vector index_of_Parent_Objects = new Vector();
			for(int i = 0; i < length; i++){
				// Every template entry must be an NLWords, or this cast throws ClassCastException.
				nlwords = (NLWords)phrase.elementAt(i);
				if(nlwords instanceof NLRole){
					NLRole role = (NLRole)nlwords;
					String index = role.getIndex();
					String role_value = role.getRole();
					Object ob = new Object();
					if(index.equalsIgnoreCase("0")){
						value += " " + term.getRoleLabel();
						
					}
					else if(index.equalsIgnoreCase("1")){
						value += " " + term.getRole2Label();
					}
				}
				if(nlwords instanceof NLText){
					// Text is followed by a space while placeholder labels are preceded by one, so
					// a text word followed by a label yields two spaces.
					value += nlwords.getValue() + " ";
				}
				if(nlwords instanceof NLObject){
					NLObject object = (NLObject)nlwords;
					String index = object.getIndex();
					String role = object.getRole();
					if(index.equalsIgnoreCase("0")){
						value += " " + term.getTermLabel();
					}
					else if(index.equalsIgnoreCase("1")){
						value += " " +  term.getTerm2Label(); 
					}
				}
			}
			// Unlike the constraint classes, the sentence ends with a period and a newline.
			value += ".\n";
			FirstVTermRoleRoleTerm = term;
                        // The second stored term is the reverse of the given one; the setters
                        // below can replace either term afterwards.
                        SecondVTermRoleRoleTerm = (term).getReversedVTermRoleTerm();
		}
	}
	public String toString(){
		String resultat = value;
		return resultat;
	}
	
	public void print(){
		System.out.println(toString());
	}

	public String verbalize(){
		return this.toString();
	}
        public void setVTermRoleTerm1(VTermRoleTerm term){
            FirstVTermRoleRoleTerm = term;
	}

	public void setVTermRoleTerm2(VTermRoleTerm term){
            SecondVTermRoleRoleTerm = term;
	}

        public VTermRoleTerm getVTermRoleTerm1(){
		return FirstVTermRoleRoleTerm;
	}

	public VTermRoleTerm getVTermRoleTerm2(){
		return SecondVTermRoleRoleTerm;
	}
}
