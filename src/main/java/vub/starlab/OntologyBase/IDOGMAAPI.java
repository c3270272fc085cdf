package vub.starlab.OntologyBase;

import java.sql.SQLException;

/**
 * The DOGMA API for the DOGMA Commitment Server (DOGMACS) and the DOGMA Editor.
 * This interface combines everything together.
 */
public interface IDOGMAAPI extends IOntologyBaseInsertionAPI,
		IOntologyBaseRetrievalAPI, IOntologyBaseUpdatingAPI, ICommitmentAPI
{
	/**
	 * Establishes the connection with a JDBC driver.<br/>
	 * This method connects with any DBMS:<br/>
	 * e.g., <br/>
	 * <TABLE>
	 * <TR>
	 * <TD>- driver = com.microsoft.jdbc.sqlserver.SQLServerDriver</TD>
	 * </TR>
	 * <TR>
	 * <TD>- url = jdbc:sqlserver://host:1433; databaseName=DB_NAME</TD>
	 * </TR>
	 * <TR>
	 * <TD>- datasource = jdbc:odbc:DataSourceName</TD>
	 * </TR>
	 * </TABLE>
	 * 
	 * @exception ClassNotFoundException
	 *                class with standard Java API and knows how to set up a
	 *                connection to itself
	 *                <P>
	 * @exception SQLException
	 *                                connection failure
	 * @param driver
	 *            the fully qualified DBMS name
	 * @param url
	 *            the URL (server, port, db name)
	 * @param user
	 *            the user name
	 * @param password
	 *            the user password
	 */
	void establishConnection(String driver, String url, String user,
			String password) throws ClassNotFoundException, SQLException;

}
