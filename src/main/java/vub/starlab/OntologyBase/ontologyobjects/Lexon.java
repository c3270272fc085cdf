/*
 * Holds one lexon: a first term, role, corole, second term, lexon id and context id. The full
 * constructor turns a null role or corole into an empty string, while the id-only constructor
 * leaves all four strings null. get_ORM_ML renders the lexon as a Predicate XML fragment with
 * escaped attribute values.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public class Lexon implements ILexon{
    
	protected String term1;
	protected String role;
	protected String corole;
	protected String term2;
	protected int lexonId;
	protected int contextID;
	
	/**
	 * Every term stays null here; toString needs the second term set first, because it calls
	 * toString on it.
	 */
	public Lexon (int lexonId, int contextID){
	
	  this.lexonId = lexonId;
	  this.contextID = contextID;
	}
	
	public Lexon(String term1, String role, String corole, String term2, int lexonId, int contextID) {
		
		this.term1=term1;

		// The null-to-empty rule applies only in this constructor; setRole and setCoRole store
		// null unchanged.
		this.role= role == null ? "" : role;

		this.corole= corole == null ? "" : corole;

		this.term2=term2;
		
		this.lexonId = lexonId;
		this.contextID = contextID;

	}
	

	public void print(){
		System.out.println("Lexon: "+term1+" "+role+"/"+corole+" "+term2);
	}
	
	/**
	 * The first term is left out: role "has", corole "of" and second term "Name" give "has/of
	 * Name".
	 */
	public String toString(){
		
		return role+"/"+corole+" "+getSecondTerm().toString();
	}

	@Override
	public String getFirstTerm() {

		return term1;
	}

	@Override
	public String getRole() {

		return role;
	}

	@Override
	public String getCoRole() 
	{

		return corole;
	}

	@Override
	public String getSecondTerm() {

		return	term2;
		
	}
	
	public int getLexonId(){
	  return lexonId;
	}
	
	public int getContextID(){
	  return contextID;
	}

	@Override
	public String get_ORM_ML() {
		// The object-role IDs come from the lexon id. For id 7 they are "7a" and "7b". The corole
		// is not written, and values are escaped for XML attributes.
		String orm_xml = "<Predicate>\n"	+ 
		"  <Object_Role ID=\"" + getLexonId() + "a\" Object=\"" + escapeXml(term1) + "\" Role=\"" + escapeXml(getRole()) + "\"/>\n" +
		"  <Object_Role ID=\"" + getLexonId() + "b\" Object=\"" + escapeXml(term2) + "\"/>\n"	+
		"</Predicate>";
		return orm_xml;
	}

	private static String escapeXml(String s) {
		// String.valueOf turns null into the text "null" instead of failing. The & is replaced
		// first, so the entities added later are not escaped a second time.
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void setFirstTerm(String term1) {

		this.term1 = term1;
	}

	public void setRole(String role) {

		this.role = role;
	}

	public void setCoRole(String Role) {

		this.corole = Role;

	}

	public void setSecondTerm(String term2) {

		this.term2 = term2;
	}

  public void setContextID(int contextID) {
    this.contextID = contextID;
  }
    
    

}
