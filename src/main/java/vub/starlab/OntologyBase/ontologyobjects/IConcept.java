package vub.starlab.OntologyBase.ontologyobjects;

import java.util.Vector;

/**
 * The base concept object interface that will be used to 
 * cover different type of concept objects that are coming from different
 * sources (e.g. one from WordNet another one from other sources) and 
 * different level of abstractions
 * 
 *
 */
public interface IConcept {
	/** 
	 * @return the concept object identifier 
	 * */
	int getConceptId();
	
	/**
	 * @return the context object identifier
	 *  
	 */
	int getContextID();
	
	/**
	 * @return the concept gloss
	 */
	String getGloss();
	
	/**
	 * @return the concept namespace
	 */
	String getNamespace();
	
	/**
	 * @return the concept term
	 */
	String getTerm();
	
	/**
	 * prints information of concept on the output
	 *
	 */
	void print();
	
	/**
	 * Sets a gloss for a concept
	 * @param gloss containing the concept gloss
	 */
	void setGloss(String gloss);
	
	/**
	 * sets a namespace for a concept
	 * @param namespace of the concept
	 */
	void setNamespace(String namespace);
	
	/**
	 * sets a term for a concept
	 * @param term of the concept
	 */
	void setTerm(String term);
	
	/**
	 * 
	 * @return a string representation of the concept which is 
	 * the concept term, since both namespace and gloss may change
	 * with different user preferences
	 */
	String toString();
	
	/**
	 * returns all available translations in a vector
	 * @return an vector containing all available multilexicalizations
	 */
	Vector getAllTranslations();
	
			/**
			 * returns a translation for a specific language id
			 * if a translation for that
			 * language does no exist, it throws an exception.
			 * The idioms of ISO 639-2 ISO 639-3 standards are tentatively used 
			 * for language ids for
			 * the time bieng (e.g. eng for English)
			 * 
			 * @param nlanguage represents the ID for the natural language
			 * @return MultiLexicalization related to the concept translated to the specified language
			 * @throws Exception if translation for that specific language does not exist
			 */
	MultiLexicalization getTranslation(String nlanguage) throws Exception;
	
	/**
	 * Adds a translation for the concept for a specific natural language
	 * @param newTranslation for the concept
	 */
	void addTranslation(MultiLexicalization newTranslation);
	
	/**
	 * A modified version of the add method which state if a translation
	 * for a language already exixts, it will be replaced by the new one
	 * @param newTranslation is the updated translation
	 */
	void updateTranslation(MultiLexicalization newTranslation);
}
