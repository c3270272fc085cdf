package vub.starlab.OntologyBase.ontologyobjects;

/**
 * The class that maps a concept to certain natural languages.
 * Here the 3-letter standard of ISO_639-2 and ISO_639-3 is considered
 * as a standard for natural language naming. The exception is when there
 * is no available standard, in this case alternative terms may be used non
 * of which should be try to destinguish among running applications.
 *
 */
public class MultiLexicalization {

	private int conceptID;
	private String nlanguage;
	private String term;
	private String gloss;
	private String namespace;
	
	/**
	 * Valid constructor, call other setter for other values
	 * @param conceptID representing the identifier of the concept to which 
	 * the multi-lexicalization belongs to
	 */
	public MultiLexicalization(int conceptID){
		this.conceptID = conceptID;
	}
	
	/**
	 * 
	 * @param conceptID representing the identifier of the concept to which 
	 * the multi-lexicalization belongs to
	 * @param nlanguage represents the ID for the natural language
	 * @param term to which the translation belongs
	 * @param gloss for the term
	 * @param namespace for the term
	 */
	public MultiLexicalization(int conceptID, String nlanguage, String term, String gloss, String namespace){
		
		//valid constructor
		this.conceptID = conceptID; 
		this.term = term;
		this.nlanguage = nlanguage;
		this.gloss = gloss;
		this.namespace = namespace;
	}

	/**
	 * 
	 * @return the natural language ID
	 */
	public String getNLanguage() {
		return nlanguage;
	}

	/**
	 * 
	 * @return the term, mapped for a concept
	 */
	public String getTerm() {
		return term;
	}
	
	/**
	 * 
	 * @return gloss for the multi-lexicalization
	 */
	public String getGloss() {
		return gloss;
	}

	/**
	 * 
	 * @return namespace for the multi-lexicalization
	 */
	public String getNamespace() {
		return namespace;
	}

	public void setNLanguage(String nlanguage) {
		this.nlanguage = nlanguage;
	}

	public void setTerm(String term) {
		this.term = term;
	}
	
	public void setGloss(String gloss) {
		this.gloss = gloss;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}


	
	
}
