/*
 * Checks that each binary predicate and subtype relation in an ORMML model matches a lexon stored
 * in the ontology base database for the model's context. validate loads that context's lexons over
 * JDBC and then runs the predicate and subtype checks against that list. Each unmatched item
 * becomes an error string. Matching ignores case and accepts a lexon read in either direction. The
 * error list is replaced on every validate call.
 */
package vub.starlab.validator.semanticvalidator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.dogmamodeler.settings.DMCore;

public class ConsistencyValidator {

	private ORMMLData ormmldata;

	private DMCore core;

	/**
	 * Lexons of the model's context, reloaded by each validate. If loading fails the list stays
	 * empty, and every predicate and subtype is then reported missing.
	 */
	private Vector lexons;

	private String OBName;
	private String contextLabel;

	private Vector errors = new Vector();

	public ConsistencyValidator(DMCore core) {
		this.core = core;
	}

	public void validate(ORMMLData ormmldata) {
		this.ormmldata = ormmldata;
		errors = new Vector();

		// The ontology base name is the part after the last slash of the base URL. For example, a
		// URL ending in "/Sales" gives "Sales". With no slash, lastIndexOf returns -1 and the
		// whole URL is kept.
		OBName = ormmldata.getORMMeta().getOntologyBaseURL().substring(ormmldata.getORMMeta().getOntologyBaseURL().lastIndexOf("/") + 1);
		contextLabel = ormmldata.getORMMeta().getContextLabel();

		lexons = new Vector();
		Connection connection = null;
		try {
			// Connection settings are looked up by DMCore's opened ontology base URL, not by the
			// model's own base URL.
			String driver = this.core.getDBConnection(this.core.getOpenedOntologyBaseURL()).getDriverName();
			String url = this.core.getDBConnection(this.core.getOpenedOntologyBaseURL()).getServerURL();
			String user = this.core.getDBConnection(this.core.getOpenedOntologyBaseURL()).getUserName();
			String pass = this.core.getDBConnection(this.core.getOpenedOntologyBaseURL()).getPassword();

			// Loads the JDBC driver class by name so DriverManager can hand out a connection for
			// it.
			Class.forName(driver);
			connection = DriverManager.getConnection(url, user, pass);
			PreparedStatement statement = connection.prepareStatement("SELECT * FROM context WHERE ontoname = ? AND contextname = ?");
			statement.setString(1, OBName);
			statement.setString(2, contextLabel);

			ResultSet rs = statement.executeQuery();
			// Only the first matching context row is used. If no row matches, getString throws,
			// the catch prints the trace, and lexons stays empty.
			rs.next();
			String contextid = rs.getString("contextid");
			// The lookup connection is closed here and a second one is opened for the lexon query.
			// The finally block closes that second one.
			connection.close();

			lexons = new Vector();

			connection = DriverManager.getConnection(url, user, pass);
			statement = connection.prepareStatement("SELECT term1, role1, role2, term2 FROM lexon WHERE contextid = ?");
			statement.setString(1, contextid);
			ResultSet rs1 = statement.executeQuery();
			while (rs1.next()) {
				VLexon lexon = new VLexon();
				lexon.setTerm1(rs1.getString(1));
				lexon.setRole(rs1.getString(2));
				lexon.setCoRole(rs1.getString(3));
				lexon.setTerm2(rs1.getString(4));
				lexons.add(lexon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		// The checks run even after a load failure, against whatever lexons were read.
		this.validatePredicates();
		this.validateSubtypes();
	}

	/**
	 * For each predicate, the first two object roles form a candidate lexon of term1, role,
	 * co-role and term2. A predicate with fewer than two roles throws.
	 */
	private void validatePredicates() {
		Vector predicatesInORMML = this.ormmldata.getPredicates();
		for (int predicatesInORMMLIndex = 0; predicatesInORMMLIndex < predicatesInORMML.size(); predicatesInORMMLIndex++) {
			MLPredicate predicate = (MLPredicate) predicatesInORMML.get(predicatesInORMMLIndex);
			MLObject_Role or1 = (MLObject_Role) predicate.getObject_Roles().get(0);
			MLObject_Role or2 = (MLObject_Role) predicate.getObject_Roles().get(1);

			VLexon commLexon = new VLexon();
			commLexon.setTerm1(or1.getObjectName());
			commLexon.setRole(or1.getRole());
			commLexon.setCoRole(or2.getRole());
			commLexon.setTerm2(or2.getObjectName());

			boolean exist = false;

			// A match sets the index to the size, which ends the scan.
			for (int lexonsIndex = 0; lexonsIndex < this.lexons.size(); lexonsIndex++) {
				VLexon lexon = (VLexon) this.lexons.get(lexonsIndex);

				if (lexon.getTerm1().equalsIgnoreCase(commLexon.getTerm1()) &&
				    lexon.getRole().equalsIgnoreCase(commLexon.getRole()) &&
				    lexon.getCoRole().equalsIgnoreCase(commLexon.getCoRole()) &&
				    lexon.getTerm2().equalsIgnoreCase(commLexon.getTerm2())) {
					exist = true;
					lexonsIndex = this.lexons.size();
				}
				// This accepts the reverse reading. For example, a stored lexon "Person
				// owns/ownedBy Car" also satisfies a predicate built as "Car ownedBy/owns Person".
				if (lexon.getTerm1().equalsIgnoreCase(commLexon.getTerm2()) &&
				    lexon.getRole().equalsIgnoreCase(commLexon.getCoRole()) &&
				    lexon.getCoRole().equalsIgnoreCase(commLexon.getRole()) &&
				    lexon.getTerm2().equalsIgnoreCase(commLexon.getTerm1())) {
					exist = true;
					lexonsIndex = this.lexons.size();

				}
			}
			if (!exist) {
				errors.add("  Lexon \"" + commLexon.toString() + "\" does not  exist in \"" + OBName + "\" Ontology Base, \"" + contextLabel + "\" context");
			}
		}
	}

	private void validateSubtypes() {
		Vector subtypes = this.ormmldata.getSubtypes();
		for (int subtypesIndex = 0; subtypesIndex < subtypes.size(); subtypesIndex++) {
			MLSubtype subtype = (MLSubtype) subtypes.get(subtypesIndex);
			boolean exist = false;
			for (int lexonsIndex = 0; lexonsIndex < this.lexons.size(); lexonsIndex++) {
				VLexon lexon = (VLexon) this.lexons.get(lexonsIndex);
				// A subtype matches on parent, parent role and child only; co-roles are not
				// compared. The second test accepts the child-first reading using the child role.
				if (lexon.getTerm1().equalsIgnoreCase(subtype.getParent()) &&
				    lexon.getRole().equalsIgnoreCase(subtype.getParentRole()) &&
				    lexon.getTerm2().equalsIgnoreCase(subtype.getChild())) {
					exist = true;
					lexonsIndex = this.lexons.size();
				}
				if (lexon.getTerm1().equalsIgnoreCase(subtype.getChild()) &&
				    lexon.getRole().equalsIgnoreCase(subtype.getChildRole()) &&
				    lexon.getTerm2().equalsIgnoreCase(subtype.getParent())) {
					exist = true;
					lexonsIndex = this.lexons.size();
				}
			}
			if (!exist) {
				// The message shows the relation as "parent parentRole/childRole child".
				this.errors.add("  Lexon \"" + subtype.getParent() + " " + subtype.getParentRole() + "/" + subtype.getChildRole() + " " + subtype.getChild() + "\" does not  exist in \"" + OBName + "\" Ontology Base, \"" + contextLabel + "\" context");
			}
		}
	}

	public Vector getErrors() {
		return this.errors;
	}
}
