/*
 * Holds one commitment record: its name, two text payloads, the names of the ontology and context
 * it belongs to, and two status flags. Every field except the flags is fixed at construction; only
 * the locked and deployed flags can change afterwards, through their setters.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public class Commitment {

	protected String name;
	protected String ormml;
	protected String ormgs;
	protected boolean isLocked = false;
	protected  boolean isDeployed = false;
	protected  String ontoname;
	protected String contextname;
	

	
	public Commitment(String name, String ormml, String ormgs,boolean isLocked, boolean isDeployed, String ontoname, String contextname){
		this.name = name;
		this.ormml = ormml;
		this.ormgs = ormgs;
		this.isLocked = isLocked;
		this.isDeployed = isDeployed;
		this.ontoname = ontoname;
		this.contextname = contextname;
	}
	
	/**
	 * This shorter constructor leaves isLocked and isDeployed at their false defaults.
	 */
	public Commitment(String name, String ormml,String ormgs,String ontoname, String contextname){
		this.name = name;
		this.ormml = ormml;
		this.ormgs = ormgs;
		this.ontoname = ontoname;
		this.contextname = contextname;
		
	}

	public String getName() {
		return name;
	}

	public String getORMML() {
		return ormml;
	}

	public String getORMGS() {
		
		return ormgs;
	}
	
	public  boolean isLocked(){
		
		return isLocked;
		
	}
	
	public boolean isDeployed(){
		
		return isDeployed;
	}
	
	public String getOntoname(){
		
		return ontoname;
	}

	public String getContextName(){
		return contextname;
	}
	
	/**
	 * Returns the name alone; none of the other fields appear.
	 */
	public String toString(){
		return  name;
		
	}
	
	public void setDeployed(boolean isDeployed){
		this.isDeployed = isDeployed;
	}
	
	public void setLocked(boolean isLocked){
		this.isLocked = isLocked;
	}
}
