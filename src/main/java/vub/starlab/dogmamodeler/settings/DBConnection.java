/*
 * Holds the four values needed to open a JDBC connection: driver class name, server URL, user name
 * and password. The no-argument constructor fills in a default PostgreSQL setup, while the setters
 * let settings parsing build a connection one field at a time.
 */
package vub.starlab.dogmamodeler.settings;

public class DBConnection {
	private String DriverName;
	private String ServerURL;
	private String UserName;
	private String Password;

	public DBConnection() {
		DriverName = "org.postgresql.Driver";
		ServerURL = "jdbc:postgresql://203.0.113.10:5432/DOGMA";
		UserName = "test";
		Password = "changeme";
	}

	public DBConnection(String DriverName, String ServerURL, String UserName,
			String Password) {
		this.DriverName = DriverName;
		this.ServerURL = ServerURL;
		this.UserName = UserName;
		this.Password = Password;
	}

	public String getDriverName() {
		return DriverName;
	}

	public String getServerURL() {
		return ServerURL;
	}

	public String getUserName() {
		return UserName;
	}

	public String getPassword() {
		return Password;
	}

	/**
	 * Only the URL is returned, so two connections that differ only in login print the same.
	 */
	public String toString() {
		return ServerURL;
	}

	public void setDriverName(String DriverName) {
		this.DriverName = DriverName;
	}

	public void setServerURL(String ServerURL) {
		this.ServerURL = ServerURL;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setPassword(String Password) {
		this.Password = Password;
	}

}
