package vub.starlab.OntologyBase;

import java.sql.SQLException;
import java.util.Vector;

import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.ContextNotFoundException;
import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.ILexon;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;

/**
 * A set of methods that allow to change an ontology.
 */
public interface IOntologyBaseUpdatingAPI
{

  /**
   * Update the attribute values of the indicated ontology in the ontology base.
   * <P> The input parameter of this method is an ontology containing the new state/updated values.
   * The following fields needs to be specified: <br/>
   * <TABLE>
   * <TR><TD>- id: the ontology id. This is filled in by the retrieval function.</TD></TR>
   * <TR><TD>- version number of the ontology.</TD></TR>
   * <TR><TD>- publication date.</TD></TR>
   * <TR><TD>- description.</TD></TR>
   * <TR><TD>- authors.</TD></TR>
   * <TR><TD>- language of the ontology.</TD></TR>
   * <TABLE>
   * <P>
   *
   * @param ontology
   *          with updated attributes
   * @exception SQLException
   * @exception OntologyNotFoundException
   *
   */
  void updateOntology(IOntology ontology)
      throws SQLException, OntologyNotFoundException;

  /**
   * Update the attribute values of the indicated context in the ontology base.
   * <P> The input parameter of this method is an context containing the new state/updated values.
   * The following fields needs to be specified: <br/>
   * <TABLE>
   * <TR><TD>- id: the context id. This is filled in by the retrieval function.</TD></TR>
   * <TR><TD>- name: unique name of the context within the ontology.</TD></TR>
   * <TR><TD>- isAbstract.</TD></TR>
   * <TR><TD>- description of the context.</TD></TR>
   * <TABLE>
   * <P>
   *
   * @param context
   *          with updated attributes
   * @exception SQLException
   * @exception ContextNotFoundException
   *
   */
  void updateContext(IContext context)
      throws SQLException, ContextNotFoundException;


  /**
   * Delete a context from the ontology base. Recursively delete associated lexons and commitments.
   *
   * @param context, a context object
   * @throws SQLException
   */
  void deleteContext(IContext context)
      throws SQLException;

  /**
   * Update the attribute values of the indicated concept, and the lexon if necessary.<BR>
   * The input parameter of this method is a concept containing the new state/updated values.
   * The following fields needs to be specified: <br/>
   * -id<br/>
   * -name: does not have to be unique, e.g.: Pirate, pirate<br/>
   * -isRole: true/false boolean<br/>
   * -valueType: the type of the concept's instances (eg. "Date")<br/>
   * -valueRange: all the possible values for the instances (e.g. "> 0, a ["abc"-"xyz"]")<br/>
   * -unit: the unit of the concept's instances (e.g. km/h)<br/>
   * -Description: a free text field<br/>
   * -contextID: the id of the context the concept belongs to<br/>
   * <P>
   *
   * @param concept
   *          with updated attributes
   * @throws SQLException
   * @throws ConceptNotFoundException
   */
  void updateConcept(IConcept concept)
      throws SQLException, ConceptNotFoundException;

  /**
   * Delete a concept from the ontology base.
   * Recursively delete attached lexons.
   *
   * @param concept, a concept object
   * @return Vector, vector of impossible lexon objects (may be empty, cannot be null)
   * @throws SQLException
   */
  Vector deleteConcept(IConcept concept)
      throws SQLException;

  /**
   * Update the attribute values of the indicated lexon in the data base.<BR>
   *
   * @param lexon
   *          with updated attributes
   * @throws SQLException
   */
  void updateLexon(ILexon lexon)
  throws SQLException;

/**
   * Delete a lexon from the ontology base.
   * Recursively delete attached role types
   *
   * @param lexon, a lexon object
   * @throws SQLException
   */
  void deleteLexon(ILexon lexon)
      throws SQLException;

} // end of interface
