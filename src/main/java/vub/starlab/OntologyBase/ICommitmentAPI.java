package vub.starlab.OntologyBase;

import java.sql.SQLException;
import java.util.Vector;

import vub.starlab.OntologyBase.exceptions.CommitmentIsLockedException;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.OntologyBase.ontologyobjects.IContext;

/**
 * A set of methods related to the life cycle of ontological
 * commitments.
 * 
 */
public interface ICommitmentAPI
{

	/**
	 * Add a commitment to the ontology base.
	 * 
	 * @param commitment 
	 *            the commitment to add
	 * 
	 * @throws SQLException
	 * @throws CommitmentIsLockedException
	 * 
	 */
	void addCommitment(Commitment commitment) throws SQLException, CommitmentIsLockedException;

	/**
	 * Retrieve the commitments for the given ontology.
	 * 
	 * @param name
	 *            name of the ontology
	 * 
	 * @return vector of commitments
	 * 
	 * @throws SQLException
	 *  
	 */
	Vector getCommitmentsInOntologyBase(String name) throws SQLException;

	/**
	 * Delete the commitment from the ontology base.
	 * 
	 * @param commitment
	 *            the commitment to delete
	 * 
	 * @throws SQLException
	 * @throws CommitmentIsLockedException 
	 */
	void deleteCommitment(Commitment commitment) throws SQLException, CommitmentIsLockedException;

  /**
   * Retrieve the number of commitments in the context.
   *
   * @param context
   *          the context
   * @return the number of commitments in the context
   *
   * @throws SQLException
   */
  int getNumberCommitmentsInContext(IContext context) throws SQLException;

	/**
	 * Set the commitment 'locked' attribute value to the <TT>locked</TT>-parameter.
	 * <P>
	 * This will override the 'locked' value that has been set by the previous
	 * value of <TT>locked</TT>.
	 * <P>
	 * 
	 * Doesn't throw a CommitmentIsLockedException because we try to modify the
	 * 'locked' field of a commitment here! 
	 * 
	 * @param commitment
	 *            the commitment
	 * @param locked
	 *            true against false
	 * 
   * @throws SQLException
	 */
	void setCommitmentLocked(Commitment commitment, boolean locked) throws SQLException;

}
