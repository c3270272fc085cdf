/*
 * Holds one concept of a context: its ids, term, namespace, gloss and a list of translations keyed
 * by natural-language id. Lookup, add and update each scan that list in order and match the
 * language id ignoring case. addTranslation and updateTranslation never add a second entry for a
 * language that is already present. addTranslation leaves an existing entry untouched, while
 * updateTranslation overwrites its term and gloss in place.
 */
package vub.starlab.OntologyBase.ontologyobjects;

import java.util.Vector;

public class Concept implements IConcept{

	protected int conceptID;
	protected int contextID;
	protected String term;
	protected String namespace;
	protected String gloss;
	/**
	 * This raw Vector must hold only MultiLexicalization objects, because the lookup methods cast
	 * every element to that type.
	 */
	protected Vector multilexicalizations = new Vector(); //a vector that containts multilexicalization
	//objects
	
	public Concept(int conceptID, int contextID, String term, String namespace, String gloss){
		this.conceptID = conceptID;
		this.contextID = contextID;
		this.term = term;
		this.namespace = namespace;
		this.gloss = gloss;
	}
	
	public int getConceptId() {
	  return conceptID;
	}

	public int getContextID() {
		return contextID;
	}

	public String getGloss() {
		return gloss;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getTerm() {
		return term;
	}

	public void print() {
		System.out.println("Printing concept information:"); 

		System.out.println(" Concept term : "+ term); 

		System.out.println(" Concept namespace: "+ namespace); 

		System.out.println(" Concept gloss: "+ gloss);  
	}  

	public void setGloss(String gloss) {

		this.gloss = gloss;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String toString(){

		return term;
	}
	
	/**
	 * Returns the live vector itself, so any change the caller makes alters this concept's
	 * translations.
	 */
	public Vector getAllTranslations(){
		return this.multilexicalizations;
	}
	
	/**
	 * Returns the first entry whose language id equals nlanguage ignoring case, so "ENG" finds an
	 * "eng" entry. When nothing matches, it throws an anonymous Exception whose message names the
	 * term.
	 */
	public MultiLexicalization getTranslation(String nlanguage) throws Exception{
		for(int i=0; i<multilexicalizations.size(); i++){
			MultiLexicalization translation = (MultiLexicalization) multilexicalizations.get(i);
			if(translation.getNLanguage().equalsIgnoreCase(nlanguage)) return translation;
		}
		
		throw new Exception(){
			public String getMessage(){
				return "Translation for term _"+Concept.this.term+"_ is not found";
			}
		};
	
	}
	
	public void addTranslation(MultiLexicalization newTranslation){
		boolean exist = false;
		
		for(int i=0; i<multilexicalizations.size(); i++){
			MultiLexicalization translation = (MultiLexicalization) multilexicalizations.get(i);
			// The scan goes on after a match; exist only records that one was seen.
			if(translation.getNLanguage().equalsIgnoreCase(newTranslation.getNLanguage())) exist = true;
		}
		if(!exist) multilexicalizations.add(newTranslation);
		//if translation already exist do nothing
	}
	
	/**
	 * Updates a translation -- if there is
	 * @param newTranslation to be added to vector
	 */
	public void updateTranslation(MultiLexicalization newTranslation){
		boolean exist = false;
		
		for(int i=0; i<multilexicalizations.size(); i++){
			MultiLexicalization translation = (MultiLexicalization) multilexicalizations.get(i);
			if(translation.getNLanguage().equalsIgnoreCase(newTranslation.getNLanguage())) {
				exist = true;
				// Only gloss and term are copied, so the existing entry keeps its namespace and
				// conceptID.
				translation.setGloss(newTranslation.getGloss());
				translation.setTerm(newTranslation.getTerm());
			}
		}
		if(!exist) multilexicalizations.add(newTranslation);
	}
}
