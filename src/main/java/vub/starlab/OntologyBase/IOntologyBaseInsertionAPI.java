package vub.starlab.OntologyBase;

import java.sql.SQLException;

import vub.starlab.OntologyBase.exceptions.ConceptAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.ContextAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.LexonAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.OntologyAlreadyExistsException;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.ILexon;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;

/**
 * A set of methods that allow to populate the ontology base with a terminological ontology.
 *
 */
public interface IOntologyBaseInsertionAPI
{

	/**
	 * Add a new ontology to the OntologyBase. When an ontology is created only
	 * "default" is created as context.
	 * <P>
	 * @param ontologyName name of the ontology. This has to be UNIQUE.
	 * @param version version of the ontology
	 * @param date date of the ontology
	 * @param description description of the ontology
	 * @param author name of the author(s) of the ontology
	 * @param language language of the ontology
	 *  
	 * @return the ontology
	 * 
	 * @exception OntologyAlreadyExistsException
	 * 
	 * @throws SQLException
	 */
	IOntology addNewOntology(String ontologyName, String author,
			String description, String version, String date, String language)
			throws OntologyAlreadyExistsException, SQLException;

  /**
   * Add a context to an ontology.
   *
   * @param ontologyName name of the ontology
   *
   * @param contextName
   *            the name of the context. This has to be UNIQUE within a
   *            particular ontology.
   * @param isAbstract
   *            True if the context contains lexons that are known by all
   *            contexts of the ontology, or false if it needs to be shown
   *            explicitly to contexts to make the lexons visible for
   *            participants that use those contexts
   * @param description
   *            description of the context
   *
   * @return the added context
   * @exception ContextAlreadyExistsException
   * @throws  SQLException
   */
	IContext addContextInOntology(String ontologyName, String contextName,
	                                  boolean isAbstract, String description)
	throws ContextAlreadyExistsException, SQLException;

  /**
   * Store a concept in a context of the ontology base.
   * <P>
   *
   * @param concept to store
   * <p>
   * @throws SQLException
   * @throws ConceptAlreadyExistsException
   *
   */
  IConcept addConcept(IConcept concept) throws SQLException,
                                                        ConceptAlreadyExistsException;

  /**
   * Add a lexon where the values T1, R1, R2 and T2 are 'non-unique'.
   *
   * Before adding the lexon, the following checks are made:
   * <p>
   * <OL>
   * <li>Terms T1 and T2 have to be stored in the same Context
   *
   * </OL>
   * <p>
   * A lexon can be added if all the previous conditions are valid!
   *
   * @param term1
   *            the 'non-unique' first term of the lexon
   * @param role
   *            the 'non-unique' first role
   * @param coRole
   *            the 'non-unique' second role
   * @param term2
   *            the 'non-unique' second term of the lexon
   * @param order          the order of the lexon in the context
   *
   * @return the added lexon
   * @exception SQLException
   *                connection failure
   * @exception LexonAlreadyExistsException
   */
   ILexon addLexon(String term1, String role, String coRole,
                             String term2, int order)
  throws SQLException, LexonAlreadyExistsException;

}
