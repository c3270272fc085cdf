package vub.starlab.OntologyBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import vub.starlab.OntologyBase.exceptions.CommitmentIsAlreadyExistException;
import vub.starlab.OntologyBase.exceptions.CommitmentIsLockedException;
import vub.starlab.OntologyBase.exceptions.ConceptAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.ContextAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.ContextNotFoundException;
import vub.starlab.OntologyBase.exceptions.LexonAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.OntologyAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.ILexon;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.OntologyBase.ontologyobjects.MultiLexicalization;
import vub.starlab.OntologyBase.ontologyobjects.Ontology;

/**
 * This is an extended DB-API implementation of the DB-API.
 * This version of the DB API supports DOGMA ORM models (commitments).
 */
public class DBAPIExtended implements IDOGMAAPI{
	/**
	 * Set by establishConnection; every query in this class runs on this one connection, so
	 * calling establishConnection again redirects all later calls.
	 */
	protected Connection connection = null;

	/**
	 * Codes passed to generateUniqueId. They match the numbers in its comment (2 context, 3
	 * version, 4 concept, 5 lexon) and must stay constants because they are used as switch labels.
	 */
	private final int CONTEXTID = 2;
	private final int VERSIONID = 3;
	private final int CONCEPTID = 4;
	private final int LEXONID = 5;
	
	/**
	 * DB-API constructor. 
	 * @param DriverName - JDBC Driver name.
	 * @param URL - database URL for a particular database.
	 * @param UserName - valid user name for a database.
	 * @param Password - valid password for a database.  
	 */
	public DBAPIExtended (String DriverName, String URL, String UserName, String Password) throws ClassNotFoundException,SQLException {
		//	establish database connection.
		establishConnection(DriverName, URL, UserName, Password);
	}

	/**
	 * Establishes the database connection. 
	 * @param DriverName - JDBC Driver name.
	 * @param URL - database URL for a particular database.
	 * @param UserName - valid user name for a database.
	 * @param Password - valid password for a database.  
	 */
	public void establishConnection(String DriverName, String URL, String UserName, String Password) throws ClassNotFoundException,SQLException {
		//	load the driver and establish database connection.
		Class.forName(DriverName);
		// Class.forName above loads the driver class first, so a driver that registers itself on
		// loading is known to DriverManager by this point.
		connection = DriverManager.getConnection(URL, UserName, Password);
	}
	
	/**
	 * Adds a new ontology into the ontology base.
	 * @param ontoname - ontology name.
	 * @param contributor - username of contributor. 
	 * @param owner - username of owner.
	 * @param status - status of ontology
	 * @param documentation - documentation string.
	 * @param defaultLanguage - default ontology language.
	 * @return ontology - returns a new ontology object with values given as arguments.
	 * @throws SQLException - if the database access fails.
	 * @throws OntologyAlreadyExistsException - if ontology already exists.
	 */
	public IOntology addNewOntology(String ontoname, String contributor, String owner, String status, String documentation, String defaultLanguage) throws OntologyAlreadyExistsException, SQLException{
		String querry;
		
		// Existence check: a found ontology leads to OntologyAlreadyExistsException, which this
		// catch does not handle, so it reaches the caller. Only OntologyNotFoundException falls
		// through to the insert.
		try{
			getOntology(ontoname);
			throw new OntologyAlreadyExistsException(ontoname);
		}
		catch (OntologyNotFoundException e){}
		
		// The object is built before the insert; if the insert throws, it is never returned.
		Ontology ontology = new Ontology(ontoname, contributor, owner, status, documentation, defaultLanguage);
		// The column name defaultnlanguage must match the name read back in getOntology and
		// getVectorOfOntologies.
		querry = 	"INSERT INTO ontology (ontoname, contributorusername, ownerusername, status, documentation, defaultnlanguage) " +
					"VALUES (?, ?, ?, ?, ?, ?)";

		executeUpdate(querry, ontoname, contributor, owner, status, documentation, defaultLanguage);
		return ontology;
	}

	/**
	 * Adds a context into the ontology.
	 * @param contextName - name of the context.
	 * @param ontoName - name of the ontology in which a context will be added.
	 * @param isDeployed - flag, indicates if a context is deployed or not.
	 * @param documentation - documentation string.
	 * @return context - returns a new context object.
	 * @throws ContextAlreadyExistsException - if context already exists.
	 * @throws SQLException - if the database access fails.
	 */
	public IContext addContextInOntology(String contextName, String ontoName, boolean isDeployed, String documentation) throws ContextAlreadyExistsException, SQLException {
		String querry;
		// Same check-then-insert pattern as addNewOntology: only ContextNotFoundException lets the
		// insert run.
		try {
			getContextInOntology(contextName, ontoName);
			throw new ContextAlreadyExistsException(contextName);
		}catch (ContextNotFoundException e){}
		
		// The id counter is advanced before the insert, so a failing insert still uses up one id.
		Context context = new Context(generateUniqueContextId(), contextName, ontoName, isDeployed, documentation);
		// The id and flag are written inline as quoted literals, and the text fields are bound.
		// Example: id 7, deployed gives VALUES ('7', ?, ?, '1', ?).
		querry = "INSERT INTO context (contextid, contextname, ontoname, deployflag, documentation) VALUES (" + 
		wrapSQL(context.getContextID())   + ", ?, ?, " + 
		wrapSQL(context.isDeployed()) 	+ ", ?)";
		
		executeUpdate(querry, context.getContextName(), context.getOntologyName(), context.getDescription());
		return context; 
	}

	/**
	 * Adds a concept into a given context.
	 * @param concept - concept object.
	 * @returns concept - returns a new concept object with a generated concept id.
	 * @throws SQLException - if the database access fails.
	 * @throws ConceptAlreadyExistsException - in case if the given concept already exists in the context.
	 */
	public IConcept addConcept(IConcept concept) throws SQLException, ConceptAlreadyExistsException {
		String querry;
		ResultSet rs;
		// A duplicate is any row with the same context id and exactly the same term.
		querry = "SELECT * FROM concept WHERE contextid="+wrapSQL(concept.getContextID())+" AND term = ?";
		rs = prepare(querry, concept.getTerm()).executeQuery();
		if (rs.next()) {
			rs.close();
			throw new ConceptAlreadyExistsException (concept.getTerm());
		}
		rs.close();
		
		// The concept is rebuilt with a fresh id, so any id on the argument is ignored. The caller
		// must use the returned object to get the stored id.
		concept = new Concept(generateUniqueConceptId(), concept.getContextID(), concept.getTerm(), concept.getNamespace(), concept.getGloss());

		querry =	"INSERT INTO concept (conceptid, contextid, term, namespace, gloss) VALUES (" +
					wrapSQL(concept.getConceptId())	+		", " +
					wrapSQL(concept.getContextID()) + ", ?, ?, ?)";
		executeUpdate(querry, concept.getTerm(), concept.getNamespace(), concept.getGloss());	
		return concept;
	}

	/**
	 * Adds lexon relation into context between two terms.
	 * @param term1 - first term in the lexon.
	 * @param role - role in the first term.
	 * @param corole has corole in the second term.
	 * @param term2 - second term in the lexon.
	 * @param contextID - context where the lexon is to be added
	 * @returns lexon - returns the new lexon object.
	 * @throws SQLException
	 * @throws LexonAlreadyExistsException
	 */
	public ILexon addLexon(String term1, String role, String corole, String term2, int contextID) throws SQLException, LexonAlreadyExistsException{
	
		Statement statement;
		ResultSet rs;
		String querry;
		
		// The duplicate check only matches the lexon in this direction. A row holding (term2,
		// corole, role, term1) does not count as existing.
		querry =  "SELECT * FROM lexon WHERE contextid="+wrapSQL(contextID)+" AND term1 = ? AND term2 = ?"+
				" AND role1 = ? AND role2 = ?";
		rs = prepare(querry, term1, term2, role, corole).executeQuery();
		if (rs.next()) {
			rs.close();
			throw new LexonAlreadyExistsException ();
		}
		rs.close();
		
		//	If relations doesn't exists in relations table, will be added.
		addRelation(role, corole);
		Lexon lexon = new Lexon(term1, role, corole, term2, generateUniqueLexonId(), contextID);
		// The column order differs from the constructor order: role goes to role1, corole to
		// role2.
		querry = 	"INSERT INTO lexon (contextid, term1, role1, role2, term2, lexonid)"+
					" VALUES (" +
					wrapSQL(contextID)   + ", ?, ?, ?, ?, " +
					wrapSQL (lexon.getLexonId()) +")"; 
		executeUpdate(querry, term1, role, corole, term2);
		return lexon;
	}
	
	/**
	 * Normalizes both roles and stores the pair in both directions in the relations table.
	 * Insert failures (e.g. already existing pairs) are ignored.
	 */
	public void addRelation(String role1, String role2) {
	
		
		String querry;
		Statement statement;
		
		// Normalization drops spaces, underscores and hyphens, then lowercases. Example:
		// "Is_Part-Of" becomes "ispartof". getCoRoles applies the same rule so lookups match.
		role2 = role2.replaceAll(" ", "").replaceAll("_", "").replaceAll("-", "").toLowerCase();
		role1 = role1.replaceAll(" ", "").replaceAll("_", "").replaceAll("-", "").toLowerCase();

		// Both normalized roles must be at least two characters long; otherwise nothing is stored.
		if ((role1!=null) && (role1.length()>1) && (role2!=null) && (role2.length()>1)){
			// Each direction has its own try block, so an existing first pair does not stop the
			// second insert. Example: "has part"/"part of" gives rows (partof, haspart) and
			// (haspart, partof).
			try {
				querry = 	"INSERT INTO relations(role1, role2) VALUES (?, ?)";
				executeUpdate(querry, role2, role1);
			} catch (SQLException ex) {
			}
			try {
				querry = 	"INSERT INTO relations(role1, role2) VALUES (?, ?)";
				executeUpdate(querry, role1, role2);
			} catch (SQLException ex) {
			}

		}
	}
	
	/**
	 * Returns all distinct roles from the relations table.
	 */
	public Vector getRoles() throws SQLException{
		// Because addRelation stores both directions, role1 alone covers every role from either
		// side.
		Vector out = new Vector();

		Statement statement = connection.createStatement();
		String querry = "SELECT DISTINCT role1 FROM relations";

		ResultSet rs = statement.executeQuery(querry);
		
		while (rs.next()){
			out.add(rs.getString("role1"));
		}
		statement.close();
		return out;
	}
	
	/**
	 * Flat list of pairs: each even index holds a role and the next index its co-role. Example:
	 * [haspart, partof, partof, haspart].
	 */
	public Vector getRolesCoRoles() throws SQLException{
		Vector out = new Vector();

		Statement statement = connection.createStatement();
		String querry = "SELECT role1, role2 FROM relations";
		ResultSet rs = statement.executeQuery(querry);
		
		while (rs.next()){
			out.add(rs.getString("role1"));
			out.add(rs.getString("role2"));
		}
		statement.close();
		return out;
	}


	/**
	 * Returns the co-roles stored for the given (normalized) role.
	 */
	public Vector getCoRoles(String role) throws SQLException{
		// Normalized the same way as in addRelation, so "Has Part" finds the stored key "haspart".
		role = role.replaceAll(" ", "").replaceAll("_", "").replaceAll("-", "").toLowerCase();
		Vector out = new Vector();
		String querry = "SELECT role2 FROM relations WHERE role1=?"; 
		ResultSet rs = prepare(querry, role).executeQuery();
		while (rs.next()){
			out.add(rs.getString("role2"));
		}
		rs.close();
		return out;
	}

	/**
	 * Queries ontologies from the ontology base.
	 * @return vectorOfOntologies - returns vector of ontologies.
	 * @throws SQLException - if the database access fails.
	 */
	public Vector getVectorOfOntologies() throws SQLException {
		Vector vectorOfOntologies = new Vector();
	
		Statement statement;
		ResultSet rs;
		Ontology ontology;
		statement =  connection.createStatement();
		rs = statement.executeQuery("SELECT * FROM ontology");
		while (rs.next()){
			ontology = new Ontology(	rs.getString("ontoName"), 
										rs.getString("contributorusername"), 
										rs.getString("ownerusername"),
										rs.getString("status"),
										rs.getString("documentation"), 
										rs.getString("defaultnlanguage"));														
							
			vectorOfOntologies.add(ontology);	
		}			
		statement.close();
		return vectorOfOntologies;
	}
	/**
	 * Returns a ontology with the given name.
	 * @param ontoName - name of the ontology.
	 * @return ontology - ontology object with specified name.
	 * @throws SQLException - if the database access fails.
	 * @throws OntologyNotFoundException - in case ontology doesn't exist.
	 */
	public IOntology getOntology(String ontoName)  throws SQLException, OntologyNotFoundException {
		String querry;
		ResultSet rs;

		querry = "SELECT * FROM ontology WHERE ontoname = ?";
		// Only the first matching row is used. addNewOntology relies on the exception below to
		// mean "name is free".
		rs = prepare(querry, ontoName).executeQuery();
		if (rs.next()) {
			Ontology ontology = new Ontology(	rs.getString("ontoName"), 
					rs.getString("contributorusername"), 
					rs.getString("ownerusername"),
					rs.getString("status"),
					rs.getString("documentation"), 
					rs.getString("defaultnlanguage"));
					rs.close();
					return ontology;
		}
		rs.close();
		throw new OntologyNotFoundException(ontoName);
	}
	/**
	 * Queries all contexts from specified ontology.
	 * @param ontology - ontology object.
	 * @return contexts - returns vector of query results.
	 * @throws SQLException if the database access fails.
	 */
	public Vector getContextsInOntology(IOntology ontology) throws SQLException {
		Vector contexts = new Vector();
		
		ResultSet rs;
		// Matches by ontology name only. Returns an empty vector when nothing matches, even for an
		// unknown ontology.
		rs = prepare("SELECT * FROM context WHERE ontoname = ?", ontology.getOntologyName()).executeQuery();

		while (rs.next()){
			contexts.add(
					new Context( rs.getInt("contextid"),  
							rs.getString("contextname"), 
                            rs.getString("ontoname"), 
                            rs.getBoolean("deployflag"), 
                            rs.getString("documentation")));
		}
		rs.close();
		return contexts;
	}
	
	/**
	 * Queries all contexts from specified ontology.
	 * @param ontologyName - name of the ontology.
	 * @return contexts - returns vector of query results.
	 * @throws SQLException if the database access fails.
	 * @throws OntologyNotFoundException in case of ontology doesn't exist.
	 */
	public Vector getContextsInOntology(String ontologyName) throws SQLException, OntologyNotFoundException {
		// Unlike the object overload, this one throws OntologyNotFoundException for an unknown
		// name before querying contexts.
		return getContextsInOntology(getOntology(ontologyName));
	}
	

	/**
	 * Queries number of contexts from specified ontology.
	 * @param ontoName - name of the ontology.
	 * @return NumberOfContexts - returns integer number.
	 * @throws SQLException if the database access fails.
	 */

	
	public   int getNumberOfContextsInOntology(String ontoName) throws SQLException{
		String querry ="SELECT COUNT(*) AS count from context where ontoname=?";
		ResultSet rs = prepare(querry, ontoName).executeQuery();
		// COUNT(*) always returns one row, so next() needs no check. The result is 0 when no
		// context matches.
		rs.next();
		int count = rs.getInt("count");
		rs.close();
		return count;
	}

	/**
	 * Queries a context from the specified ontology.
	 * @param contextName - name of the context.
	 * @param ontoName - name of the ontology.
	 * @return context - returns context object with specified arguments.
	 * @throws SQLException - if the database access fails.
	 * @throws ContextNotFoundException - in case specified context doesn't exist.
	 */
	public Context getContextInOntology(String contextName, String ontoName) throws SQLException, ContextNotFoundException{
				
		ResultSet rs;
		// Only the first matching row is returned. addContextInOntology uses the exception below
		// to mean "name is free".
		rs = prepare("SELECT * FROM context WHERE ontoname = ? AND contextname = ?", ontoName, contextName).executeQuery();
		if (rs.next()){ 
			Context context = new Context(rs.getInt("contextid"), rs.getString("contextname"), rs.getString("ontoname"), rs.getBoolean("deployflag"), rs.getString("documentation"));
			rs.close();
			return context;
		}
		rs.close();
		throw new ContextNotFoundException(contextName);	
	}
	
	/**
	 * Queries all concepts from specified context
	 * @param context - Context object
	 * @return concepts - returns vector of concept objects which exist in the specified Context.
	 * @throws SQLException - if the database access fails.
	 */

	
	public Vector getConceptsInContext(IContext context) throws SQLException{
		Vector concepts = new Vector();
		Concept concept;
		MultiLexicalization translation;
		
		Statement statement=null;
		ResultSet rs;
		String querry;
		// get Concepts

		statement = connection.createStatement();
		querry = "SELECT * FROM concept WHERE contextid="+wrapSQL(context.getContextID());
		rs = statement.executeQuery(querry);
		while (rs.next()){
			concept = new Concept(rs.getInt("conceptid"), context.getContextID(), rs.getString("term"), rs.getString("namespace"),rs.getString("gloss"));
			concepts.add(concept);
		}
		
		// Second pass: attach every multilexicalization row of each concept as a translation.
		for (int i= 0;i<concepts.size();i++){
			concept=(Concept)concepts.get(i);
			querry = "SELECT * FROM multilexicalization WHERE conceptid="+wrapSQL(concept.getConceptId());
			rs = statement.executeQuery(querry);
			while (rs.next()){
				translation = new MultiLexicalization(concept.getConceptId(), rs.getString("nlanguage"), rs.getString("term"), rs.getString("gloss"), rs.getString("namespace"));
				concept.addTranslation(translation);
			}
		}
		statement.close();
		return concepts;
	}
	
	/**
	 * Queries all number of concepts from specified context
	 * @param context - Context object
	 * @return NumberOfConcepts - returns integer value of concept amount that exist in the specified Context.
	 * @throws SQLException - if the database access fails.
	 */
	
	public int getNumberOfConceptsInContext(IContext context) throws SQLException{
		// COUNT(*) always yields one row; 0 for an empty context.
		String querry = "SELECT COUNT(*) AS count FROM concept where contextid="+wrapSQL(context.getContextID());;
		Statement statement =connection.createStatement();
			
		ResultSet rs = statement.executeQuery(querry);
		rs.next();
		int count = rs.getInt("count");
		statement.close();
		return count;
	}	
	
	/**
	 * Queries lexons from specified context. <br>
	 * First, queries all concepts with given context.<br>
	 * Then it adds all lexons to the vector of lexons.
	 * @param context - Context object.
	 * @return lexons - returns vector of Lexon objects.
	 * @throws SQLException.
	 * @throws ContextNotFoundException.
	 */

	
	public Vector getLexonsInContext(IContext context) throws SQLException, ContextNotFoundException {
		Vector lexons = new Vector();
		getConceptsInContext(context);
		// get Lexons
		Lexon lexon;
		Statement statement;
		ResultSet rs;
		String querry;
		statement= connection.createStatement();
		querry= "SELECT * FROM lexon WHERE contextid="+wrapSQL(context.getContextID());
		rs=statement.executeQuery(querry);
		// Lexons are returned in stored orientation (term1, role1, role2, term2).
		while (rs.next()){					
			lexon = new Lexon(	rs.getString("term1"), 
					rs.getString("role1"), 
					rs.getString("role2"),
					rs.getString("term2"),
					rs.getInt("lexonid"),
					context.getContextID());
			lexons.add(lexon);
		}		
		statement.close();
		return lexons;
	}

	private Concept getConcept(String term, Vector concepts) throws ConceptNotFoundException{
		Concept concept;
		
		for (int index=0; index<concepts.size();index++){
			concept = (Concept)concepts.get(index);
			if (concept.getTerm().equalsIgnoreCase(term)) return concept;
		}
		throw new ConceptNotFoundException(term);
	}
	
	/**
	 * Return concept object with specified term.
	 * @param term - which is a label of the concept.
	 * @param contextID - ID of the context of the concept.
	 * @return concept - returns concept object.
	 * @throws SQLException - if the database access fails.
	 * @throws ConceptNotFoundException - in case of concept not found.
	 */
	public IConcept getConcept(String term, int contextID) throws SQLException, ConceptNotFoundException {
		Concept concept = null;
	
		Statement statement;
		ResultSet rs;
		String querry;
	
		statement = connection.createStatement();
		querry = "SELECT * FROM concept WHERE contextid="+wrapSQL(contextID)+" AND term=?";
		// The term must match exactly and only the first row is used; the plain statement above is
		// kept for the translation query.
		rs = prepare(querry, term).executeQuery();
		if (rs.next()){
			concept = new Concept(rs.getInt("conceptid"), contextID, term,rs.getString("namespace"),rs.getString("gloss"));
		}
		rs.close();
		if (concept==null){
			statement.close();
			throw new ConceptNotFoundException(term);
		}
		else {
			// Translations are attached only after the concept row was found.
			querry = "SELECT * FROM multilexicalization WHERE conceptid="+wrapSQL(concept.getConceptId());
			rs = statement.executeQuery(querry);
			MultiLexicalization translation = null;
			while (rs.next()){
				translation = new MultiLexicalization(concept.getConceptId(), rs.getString("nlanguage"), rs.getString("term"), rs.getString("gloss"), rs.getString("namespace"));
				concept.addTranslation(translation);
			}
			statement.close();
			return concept;
		}	
	}
	
	/**
	 * Returns every lexon that uses the term, oriented so that the term is always first. Rows
	 * holding it as term2 are flipped, with roles swapped and the same lexon id kept. Example:
	 * stored (car, has, of, wheel) asked for "wheel" gives (wheel, of, has, car). A lexon with the
	 * term on both sides appears twice.
	 */
	public Vector getLexonsInContext(String term,IContext context) throws SQLException, ContextNotFoundException, ConceptNotFoundException {
		Vector lexons = new Vector();
		Lexon lexon;
		Statement statement;
		ResultSet rs;
		getConceptsInContext(context);
		// get Lexons
		statement= connection.createStatement();

		rs=statement.executeQuery("SELECT * FROM context WHERE contextid = "+wrapSQL(context.getContextID()));
		if (!rs.next()) {
			statement.close();
			throw new ContextNotFoundException(term);
		}
		statement.close();

		rs=prepare("SELECT * FROM concept WHERE contextid = "+wrapSQL(context.getContextID()) +
									" AND term = ?", term).executeQuery();
		// Throws when the term has no concept row in this context, even if lexons use it.
		if (!rs.next()) {
			rs.close();
			throw new ConceptNotFoundException(term);
		}
		rs.close();
		
		//get first part of lexons
		rs=prepare("SELECT * FROM lexon WHERE contextid = "+wrapSQL(context.getContextID()) +
									" AND term1 = ?", term).executeQuery();
		while (rs.next()){							
			lexon = new Lexon(rs.getString("term1"),
					rs.getString("role1"),
					rs.getString("role2"),
					rs.getString("term2"),
					rs.getInt("lexonid"),
					context.getContextID());
			lexons.add(lexon);
		}
		rs.close();
		
		//get second part of lexons
		rs=prepare("SELECT * FROM lexon WHERE contextid = "+wrapSQL(context.getContextID()) +
									" AND term2 = ?", term).executeQuery();
		// Flipped orientation: term2 and role2 become the first term and role.
		while (rs.next()){							
			lexon = new Lexon(rs.getString("term2"),
					rs.getString("role2"),
					rs.getString("role1"),
					rs.getString("term1"),
					rs.getInt("lexonid"),
					context.getContextID());
			lexons.add(lexon);
		}
		rs.close();
		return lexons;
	}

	/**
	 * update the fields of the lexon in the DB with the info of the argument
	 * @param lexon
	 * @throws SQLException
	 */
	public void updateLexon(ILexon lexon) throws SQLException{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM lexon WHERE lexonid = " + wrapSQL(lexon.getLexonId()));
		String querry;
		String term1 = "";

		if (rs.next()) term1 = rs.getString("term1");
		statement.close();
		// A lexon whose second term equals the stored term1 (ignoring case) is taken as flipped,
		// as returned by the term-based getLexonsInContext, so role and co-role are written back
		// swapped. Example: object (wheel, of, has, car) over stored (car, has, of, wheel) sets
		// role2 = "of", role1 = "has". Terms are never changed here. With no stored row, term1
		// stays "" and the update matches nothing.
		if (lexon.getSecondTerm().equalsIgnoreCase(term1)){
			querry = "UPDATE lexon SET role2 = ?, role1 = ? WHERE lexonid = " + wrapSQL(lexon.getLexonId());
			executeUpdate(querry, lexon.getRole(), lexon.getCoRole());
		}
		else{
			querry = "UPDATE lexon SET role1 = ?, role2 = ? WHERE lexonid = " + wrapSQL(lexon.getLexonId());
			executeUpdate(querry, lexon.getRole(), lexon.getCoRole());			
		}
	}
	
	public void updateContext(IContext context) throws SQLException{
		String querry;
		// Only the deploy flag and documentation change; name, ontology and id stay as stored.
		querry = "UPDATE context SET deployflag = "+ wrapSQL(context.isDeployed()) +
				 ", documentation = ? WHERE contextid = "+wrapSQL(context.getContextID());
		executeUpdate(querry, context.getDescription());
	}
	/**
	 * delete the lexon with the given lexon ID
	 * @param lexon
	 */
	 public void deleteLexon(ILexon lexon) throws SQLException{
		Statement statement;
		String querry;
	
		statement = connection.createStatement();
		// Matches by lexon id only; an unknown id deletes nothing.
		querry = "DELETE FROM lexon WHERE lexonid = " + wrapSQL(lexon.getLexonId());
	
		statement.execute(querry);
		statement.close();
	}
	/**
	 * delete the concept with the given concept ID
	 * @param concept to be deleted
	 * @return deletedOntoObjects a vector containing all deleted objects (converted into string form).
	 * @throws SQLException
	 */
	
	  public Vector deleteConcept(IConcept concept) throws SQLException{
		Vector deletedOntoObjects = new Vector();

		Statement statement;
		String querry;
		ResultSet rs = null;
		int contextid;

		statement = connection.createStatement();
		// Order: translations, then lexons using the term on either side, then the concept row.
		// Lexons refer to concepts by term within a context, not by id, so they are found by term
		// and context id.
		querry = "DELETE FROM multilexicalization WHERE conceptid = " + wrapSQL(concept.getConceptId());
		statement.execute(querry);
		
		contextid = concept.getContextID();

		// collects a remark for each lexon containing the deleted concept, which is deleted as well
		rs = prepare("SELECT * FROM lexon WHERE term1 = ? AND contextid = " + wrapSQL(contextid), concept.getTerm()).executeQuery();
		while (rs.next()){
			deletedOntoObjects.add("Lexon \"" + rs.getString("term1") + " " + rs.getString("role1") + " " + rs.getString("role2") + " " + rs.getString("term2") + "\" is succesfully deleted");
		}
		rs.close();
		querry = "DELETE FROM lexon WHERE term1 = ? AND contextid = " + wrapSQL(contextid);
		executeUpdate(querry, concept.toString());

		rs = prepare("SELECT * FROM lexon WHERE term2 = ? AND contextid = " + wrapSQL(contextid), concept.toString()).executeQuery();	
		while (rs.next()){
			deletedOntoObjects.add("Lexon \"" + rs.getString("term1") + " " + rs.getString("role1") + " " + rs.getString("role2") + " " + rs.getString("term2") + "\" is succesfully deleted");
		}
		rs.close();
		querry = "DELETE FROM lexon WHERE term2 = ? AND contextid = " + wrapSQL(contextid);
		executeUpdate(querry, concept.toString());

		// The concept row is removed last, after everything that refers to it.
		querry = "DELETE FROM concept WHERE conceptid = " + wrapSQL(concept.getConceptId());
		statement.execute(querry);
		statement.close();
		
		return deletedOntoObjects;
	}
	
	/**
	 * Deletes specified IContext object together with its lexons and concepts.
	 * @param context object 
	 * @throws SQLException
	 */
	
	
	public void deleteContext(IContext context) throws SQLException{
		Statement statement;
		String querry;
		 statement = connection.createStatement();
		 // Lexons and concepts of the context are removed before the context row itself.
		 querry="DELETE FROM lexon WHERE contextid = "+wrapSQL(context.getContextID());
		 statement.execute(querry);
		 querry="DELETE FROM concept WHERE contextid = "+wrapSQL(context.getContextID());
		 statement.execute(querry);
		 querry = "DELETE FROM context WHERE contextid = " + wrapSQL(context.getContextID());
		 statement.execute(querry);
		 statement.close();
	}
	
	/**
	 * Generate an unique identifier of a specific type
	 * @param KindOfId - Use 2 for contextid, 3 for versionid, 4 for conceptid and 5 for lexonid
	 * @return Id - the unique identifier, or -1 if it could not be generated
	 */

	
	
	private int generateUniqueId(int KindOfId)
	{
	    // Reads the counter column, adds one and writes it back; the returned value is the one now
	    // stored. Example: stored 41 returns 42 and stores 42.
	    int i=-1;
	    String kind="";
	    Statement statement;
	    ResultSet rs;
	    
	    try {	
		// Any other code leaves kind empty. The SELECT then fails and -1 is returned.
		switch (KindOfId){
			case CONTEXTID: 	kind="contextid"; break;
			case VERSIONID: 	kind="versionid"; break;
			case CONCEPTID: 	kind="conceptid"; break;
			case LEXONID: 		kind="lexonid"; break;
		}
	    
	        statement = connection.createStatement();
	        rs = statement.executeQuery("SELECT " + kind + " FROM UniqueIds");
	        // Only the first row of UniqueIds is read. With no row, getInt throws and the catch
	        // below leaves -1.
	        rs.next();
	        i=rs.getInt(1);
	        rs.close();
	        statement.close();
	        i++;
	        
	        
			// kind is reused to hold the UPDATE text for the same column.
			switch (KindOfId){
			case CONTEXTID: kind="UPDATE UniqueIds SET ContextId = " + wrapSQL(i); 		break;
			case VERSIONID: kind="UPDATE UniqueIds SET VersionId = " + wrapSQL(i); 		break;
			case CONCEPTID: kind="UPDATE UniqueIds SET ConceptId = " + wrapSQL(i); 		break;
			case LEXONID: 	kind="UPDATE UniqueIds SET lexonid = " 	 + wrapSQL(i); 		break;
			}
				
	        statement = connection.createStatement();
	        statement.executeUpdate(kind);
	        statement.close();    
	    }
	    catch(SQLException e) { System.out.println("Error while generating Unique Id occured"); }
	    return i;
	}

	  
	  private int generateUniqueContextId() 	{ return generateUniqueId(CONTEXTID); 	}
	  private int generateUniqueVersionId() 	{ return generateUniqueId(VERSIONID); 	}
	  private int generateUniqueConceptId() 	{ return generateUniqueId(CONCEPTID); 	}
	  private int generateUniqueLexonId() 		{ return generateUniqueId(LEXONID); 	}
	 
	/**
	 * Changes the term label of an existing concept in the database. 
	 * If overwriteExistingTerm is set to TRUE and the label already exists in the context, 
	 * the lexons are relinked to the existing concept and 
	 * the concept with the old term is deleted.
	 * @param concept : the concept object that must be changed. Used to delete the appropriate concept after changing
	 * @param label is the new term label for all dogma objects that have an appropriate term.
	 * @param overwriteExistingTerm : true : fix or merge the corrupt ontology, false : set an error.
	 * @throws SQLException, ConceptNotFoundException, ConceptAlreadyExistsException
	 * @return IConcept object with the right ID the Gloss and the namespace
	 */
	public IConcept changeTermLabel(IConcept concept, String label, boolean overwriteExistingTerm) throws SQLException, ConceptNotFoundException, ConceptAlreadyExistsException {
		IConcept NewConcept = null;
		Statement statement; ResultSet rs;
		String querry;
	
		// The concept must exist by id; otherwise ConceptNotFoundException is thrown at the end.
		querry = "SELECT * FROM concept WHERE conceptid="+wrapSQL(concept.getConceptId());
		statement = connection.createStatement();
		rs = statement.executeQuery(querry);
		if (rs.next()){
			querry = "SELECT * FROM concept WHERE contextid="+wrapSQL(concept.getContextID())+" AND term=?";
			statement.close();
			statement = connection.createStatement();
			rs = prepare(querry, label).executeQuery();
			// The label is already used in this context. Lexons are moved to it in both positions
			// before deleteConcept runs, because deleteConcept removes every lexon still holding
			// the old term.
			if (rs.next()) { //exists already, so lexons must be linked to an existing concept
				rs.close();
				if (overwriteExistingTerm){
					querry = "UPDATE lexon SET term1=? WHERE contextid="+wrapSQL(concept.getContextID())+" AND term1=?";
					executeUpdate(querry, label, concept.getTerm());
					querry = "UPDATE lexon SET term2=? WHERE contextid="+wrapSQL(concept.getContextID())+" AND term2=?";
					executeUpdate(querry, label, concept.getTerm());
					deleteConcept(concept); // deletes the old concept that was replaced
				}
				else{ statement.close(); throw new ConceptAlreadyExistsException(label); }
			}
			else { // new Concept will be created, so lexons that link to an old concept will be changed to the new one
				rs.close();
				// addConcept assigns a fresh id, so the first constructor argument is not kept;
				// namespace and gloss carry over, translations do not.
				addConcept(new Concept(concept.getContextID(), concept.getContextID(), label, concept.getNamespace(), concept.getGloss()));
				// Same order as above: relink lexons first, then delete the old concept.
				querry = "UPDATE lexon SET term1=? WHERE contextid="+wrapSQL(concept.getContextID())+" AND term1=?";
				executeUpdate(querry, label, concept.getTerm());
				querry = "UPDATE lexon SET term2=? WHERE contextid="+wrapSQL(concept.getContextID())+" AND term2=?";
				executeUpdate(querry, label, concept.getTerm());
				deleteConcept(concept); // deletes the old concept that was replaced
			}
			// Reloaded so the result carries the stored id and translations. It is null if the
			// label cannot be found.
			try {
				NewConcept = getConcept(label, concept.getContextID());
			} catch (ConceptNotFoundException ex) {
			}
			statement.close();
			return NewConcept;
		}
		else {
			statement.close();
			throw new ConceptNotFoundException(concept.getTerm());
		}
	}

	/**
	 * updates the namespace, the Gloss and the translations of the concept in the DB on the base of the argumets of the function
	 * @param concept
	 * @throws SQLException
	 */
	public void updateConcept(IConcept concept) throws SQLException{
		Statement statement;
		String querry;
		MultiLexicalization translation;
		Vector translations;

		statement= connection.createStatement();
		// The term is not changed here; only namespace, gloss and translations are.
		querry="UPDATE concept SET namespace=?, gloss=? WHERE conceptid="+wrapSQL(concept.getConceptId());
		executeUpdate(querry, concept.getNamespace(), concept.getGloss());
		// Translations are replaced as a whole: all stored rows are deleted, then the object's
		// list is inserted. An empty list leaves the concept with none.
		querry = "DELETE FROM multilexicalization WHERE conceptid="+wrapSQL(concept.getConceptId());
		statement.execute(querry);
		
		translations = concept.getAllTranslations();
		for (int i = 0;i<translations.size(); i++){
			translation = (MultiLexicalization)translations.get(i);
			querry = "INSERT INTO multilexicalization(conceptid, nlanguage, term, gloss, namespace) VALUES("+
				wrapSQL(concept.getConceptId())+", ?, ?, ?, ?)";
			executeUpdate(querry, translation.getNLanguage(), translation.getTerm(), translation.getGloss(), translation.getNamespace());
		}
		statement.close();
	}

	/**
	 * Surround with two quote mark ' sign, escaping quotes inside the string.
	 * To be able to use SQL querries.
	 * @param theString - which will be surrounded.
	 * @return String - returns same string with 2 quotes.
	 */

	private String wrapSQL(String theString){
		// A null becomes the text 'null', not SQL NULL. Quotes are doubled: O'Brien gives
		// 'O''Brien'.
		if (theString==null) return "'null'";
		return "'"+theString.replace("'", "''")+"'";
	}

	/**
	 * Makes string from integer value and calls wrapSQL(String theString) function;
	 * @param i - integer value
	 * @return String - returns same integer value which will be surround with 2 quotes.
	 */	
	private String wrapSQL(int i){
		// Example: 42 gives '42'.
		return wrapSQL(Integer.toString(i));
	}

	/**
	 * Makes a quoted SQL flag from a boolean value.
	 * @param bool - boolean value
	 * @return String - returns '1' for true and '0' for false.
	 */	
	private String wrapSQL(boolean bool){
		if (bool) return "'1'";
		return "'0'";
	}

	/**
	 * Prepares a statement and binds the given strings to its parameters in order.
	 * A null string is stored as 'null', as wrapSQL(String theString) does.
	 * @param sql - statement text with one ? per string.
	 * @param params - values for the parameters.
	 * @return PreparedStatement - statement ready to be executed; closing its result set closes it.
	 */
	private PreparedStatement prepare(String sql, String... params) throws SQLException{
		// JDBC parameters are 1-based. A null is bound as the text "null", the same value wrapSQL
		// writes, so both paths store and match it alike.
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.closeOnCompletion();
		for (int i = 0; i < params.length; i++){
			statement.setString(i + 1, params[i] == null ? "null" : params[i]);
		}
		return statement;
	}

	/**
	 * Prepares a statement that returns no rows, as prepare does, runs it and closes it.
	 * @return int - the number of rows it changed.
	 */
	private int executeUpdate(String sql, String... params) throws SQLException{
		PreparedStatement statement = prepare(sql, params);
		try {
			return statement.executeUpdate();
		} finally {
			statement.close();
		}
	}


	/**
	 * Returns the commitments in the given ontology.
	 * @param ontoname the ontology name
	 * @return Vector of commitments
	 */
	public Vector getCommitmentsInOntologyBase(String ontoname) throws SQLException{
		return getCommitmentsInOntology(ontoname);
	}
	
	
	/**
	 *  Returns the commitments in ontology
	 * @param ontoname
	 * @return Vector of commitments
	 */
	public Vector getCommitmentsInOntology(String ontoname) throws SQLException{
		Vector commitments = new Vector();
		// Returns an empty vector when the ontology has no commitments.
		ResultSet rs= prepare("SELECT * FROM commitments WHERE ontoname = ?", ontoname).executeQuery();

		while (rs.next()){
			commitments.add(
					new Commitment( rs.getString("commitmentname"), 
									rs.getString("commitmentsource"), 
									rs.getString("commitmentgs"),  
                            		rs.getBoolean("lockflag"),
                            		rs.getBoolean("deployflag"), 
                            		rs.getString("ontoname"),
                            		rs.getString("contextname")));
		}
		rs.close();
		return commitments;
	}

	
	
	/**
	 * delete the given commitment, if it exists and is not locked
	 * @param commitment to be deleted
	 */
	
	public void deleteCommitment(Commitment commitment) throws SQLException, CommitmentIsLockedException {
		Statement statement;
		ResultSet rs;

		statement = connection.createStatement();
		// A commitment is identified by its name, ontology and context together. If none matches,
		// nothing happens.
		rs = prepare("SELECT * FROM commitments WHERE commitmentname=?" +
													" AND ontoname = ?"+
													" AND contextname = ?", commitment.getName(), commitment.getOntoname(), commitment.getContextName()).executeQuery();
		if (rs.next()){
			boolean isLocked = rs.getBoolean("lockflag");
			// The lock check comes before the delete, so a locked commitment is never removed
			// here.
			if (isLocked){
			rs.close();
			statement.close();
			throw new CommitmentIsLockedException(commitment.getName());			
			}
			executeUpdate("DELETE FROM commitments WHERE ontoname = ?"+
					" AND contextname = ?"+
					" AND commitmentname = ?", commitment.getOntoname(), commitment.getContextName(), commitment.getName());
		}
		rs.close();
		statement.close();
	}

	/**
	 * Queries number of commitments in the specified context.
	 * @param context - context object.
	 * @return NumberOfCommitments - returns integer number.
	 * @throws SQLException if the database access fails.
	 */
	public   int getNumberCommitmentsInContext(IContext context) throws SQLException{
		String querry ="SELECT COUNT(*) AS count FROM commitments WHERE ontoname = ? AND contextname = ?";
		ResultSet rs = prepare(querry, context.getOntologyName(), context.getContextName()).executeQuery();
		// COUNT(*) always yields one row; 0 when none match.
		rs.next();
		int count = rs.getInt("count");
		rs.close();
		return count;
	}
	
	
	/**
	 * sets the lock flag of the given commitment in the DB and on the object
	 * @param commitment, isLocked
	 */
	
	public void setCommitmentLocked(Commitment commitment, boolean isLocked) throws SQLException{
	PreparedStatement statement;
	String querry ="UPDATE commitments SET lockflag="+wrapSQL(isLocked)+" WHERE commitmentname = ?"+
										" AND ontoname = ?"+
										" AND contextname = ?";
		
	// The database is updated first; the object's flag changes only if execute does not throw.
	statement = prepare(querry, commitment.getName(), commitment.getOntoname(), commitment.getContextName());	
	statement.execute();
	statement.close();
	commitment.setLocked(isLocked);
	}
	
/**
 * Does nothing in this implementation.
 */
	public void addCommitment(Commitment commitment) 	throws SQLException, 	CommitmentIsLockedException
														{}
	
	
	/**
	 * saves the commitment; if overwrite is true then an existing unlocked commitment is replaced
	 * @param commitment, overwrite
	 */
	
	public void addCommitment(Commitment commitment, boolean overwrite) throws SQLException, CommitmentIsLockedException, CommitmentIsAlreadyExistException {
		Statement statement;
		ResultSet rs;
		String querry;
		
		statement = connection.createStatement();
		rs = prepare("SELECT * FROM commitments WHERE commitmentname=?" +
												" AND ontoname = ?"+
												" AND contextname = ?", commitment.getName(), commitment.getOntoname(), commitment.getContextName()).executeQuery();
		if (rs.next()){
			boolean isLocked = rs.getBoolean("lockflag");
			rs.close();
			statement.close();
			// Lock is checked before overwrite, so a locked commitment throws
			// CommitmentIsLockedException even when overwrite is false.
			if (isLocked){
				throw new CommitmentIsLockedException(commitment.getName());
			}
			if (!overwrite) throw new CommitmentIsAlreadyExistException(commitment.getName());
			// Overwrite is a delete followed by the insert below, under the same name, ontology
			// and context.
			executeUpdate("DELETE FROM commitments WHERE commitmentname=?"+
					" AND ontoname = ?"+
					" AND contextname = ?", commitment.getName(), commitment.getOntoname(), commitment.getContextName());
		}
		else {
			rs.close();
			statement.close();
		}
		querry = 	"INSERT INTO commitments" +
					"(commitmentname, commitmentsource, commitmentgs, ontoname, contextname) " +
					"VALUES(?, ?, ?, ?, ?)";
		// Single quotes in the ORM source and GS text are stored as double quotes, so they read
		// back changed. Example: a='b' is stored as a="b".
		executeUpdate(querry, commitment.getName(),
				commitment.getORMML().replaceAll("'","\""),
				commitment.getORMGS().replaceAll("'","\""),
				commitment.getOntoname(),
				commitment.getContextName());
	}
	
	public void updateOntology (IOntology ontology) throws SQLException, OntologyNotFoundException {
		String querry;
		// Only the status and documentation change; name, owners and language stay as stored.
		querry = "UPDATE ontology SET status = ?, documentation = ? WHERE ontoname = ?";
		if (executeUpdate(querry, ontology.getStatus(), ontology.getDocumentation(), ontology.getOntologyName()) == 0)
			throw new OntologyNotFoundException(ontology.getOntologyName());
	}

	/**
	 * return the glosses and URI:s for the given term.
	 */
	public Vector getGlossesForTerm(String term) throws SQLException{
		// Each element is a two-element vector [gloss, uri], one per matching row; the result is
		// empty when the term is unknown.
		Vector<Vector> glosses = new Vector<>();
		Vector<String> temp = null;

		ResultSet rs= prepare("SELECT * FROM terms WHERE term = ?", term).executeQuery();

		while (rs.next()){
			temp = new Vector<>();
			temp.add(rs.getString("gloss"));
			temp.add(rs.getString("uri"));
			glosses.add(temp);
		}
		rs.close();
		return glosses;
	}
}
