package vub.starlab.OntologyBase;

import java.sql.SQLException;
import java.util.Vector;

import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.ContextNotFoundException;
import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;

/**
 * A set of methods that allow to query the ontology base.
 */
public interface IOntologyBaseRetrievalAPI
{

  /**
   * Retrieve a vector of ontology objects.<BR>
   *
   * @return vector of ontologies
   * @exception SQLException
   */
  Vector getVectorOfOntologies() throws SQLException;

  /**
   * Retrieve an ontology object for the given ontology name.
   *
   * @param name the name of the ontology
   * @return ontology
   *
   * @exception SQLException
   * @exception OntologyNotFoundException
   *
   */
  IOntology getOntology(String name) throws SQLException, OntologyNotFoundException;

  /**
   * Retrieve the contexts for the given ontology.<BR>
   *
   * @param ontology the ontology
   * @return vector of contexts
   * @exception SQLException
   * @exception OntologyNotFoundException
   */
  Vector getContextsInOntology(IOntology ontology) throws SQLException, OntologyNotFoundException;

	/**
	 * Retrieve the contexts for the given ontology.<BR>
	 *
	 * @param name name of the ontology
	 * @return vector of contexts
	 * @exception SQLException
	 * @exception OntologyNotFoundException
	 */
	Vector getContextsInOntology(String name) throws SQLException, OntologyNotFoundException;

  /**
   * Retrieve a context object. The concepts and its lexons are not retrieved.
   *
   * @param name
   *          the name of the ontology
   * @param contextName
   *          name of the context to retrieve
   * @return Context the context object
   */
  Context getContextInOntology(String name, String contextName)
  throws SQLException, ContextNotFoundException, OntologyNotFoundException;

  /**
   * Returns the number of contexts in an ontology.<BR>
   *
   * @param ontologyName the ontology name
   * @return number of contexts
   * @exception SQLException
   * @exception OntologyNotFoundException
   */
  int getNumberOfContextsInOntology(String ontologyName)
  throws SQLException, OntologyNotFoundException;

  /**
   * Retrieve the vector of concepts in the context.<BR>
   *
   * @param context the context
   * @return vector of concepts (null when no concepts in context)
   * @exception SQLException
   * @exception ContextNotFoundException
   */
  Vector getConceptsInContext(IContext context)
  	throws SQLException, ContextNotFoundException;

  /**
   * Retrieve the concept for the given context id and the concept's name.<br/>
   *
   * @param nameConcept name of the concept to be retrieved
   * @param contextId          ID of the context
   * @return          associated concept
   * @exception SQLException
   * @exception ConceptNotFoundException
   * @exception ContextNotFoundException
   */
  IConcept getConcept(String nameConcept, int contextId)
  throws SQLException, ConceptNotFoundException, ContextNotFoundException;

  /**
   * Returns the number of concepts in a context.<BR>
   *
   * @param context the context
   * @return number of concepts in the context
   * @exception SQLException
   * @exception ContextNotFoundException
   */
  int getNumberOfConceptsInContext(IContext context) throws SQLException, ContextNotFoundException;

  /**
   * Retrieve the vector of lexons in the context.<BR>
   * <p>
   * In this case, the order of retrieval is known.
   *
   * @param context the context to search
   * @return (sorted) vector of lexons
   * @exception SQLException
   * @exception ContextNotFoundException
   */
  Vector getLexonsInContext(IContext context)
  throws SQLException, ContextNotFoundException;

  /**
   * Retrieve all the lexons associated with the specified term in the context.
   * Vector may be empty when the term is not found or when the term is not
   * related to any other term.
   *
   * @param term the term for which to retrieve the lexons
   * @param context the context where to look in
   * @return Vector
   * @exception SQLException
   * @exception ContextNotFoundException
   * @exception ConceptNotFoundException
   */
  Vector getLexonsInContext(String term, IContext context) throws SQLException,
                         ContextNotFoundException, ConceptNotFoundException;

} // end of interface
