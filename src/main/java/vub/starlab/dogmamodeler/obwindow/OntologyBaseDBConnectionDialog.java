package vub.starlab.dogmamodeler.obwindow;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import vub.starlab.dogmamodeler.settings.DBConnection;
import vub.starlab.dogmamodeler.settings.DMCore;

/**
 * Asks for the database of an ontology base: driver class, JDBC URL, login and password. The
 * fields start with core's first stored connection, selected in the box, or with core's default
 * connection when none is stored; picking a stored connection fills them with its values. After
 * the dialog closes, getDBConnection gives the typed connection, or null after Cancel.
 */
public class OntologyBaseDBConnectionDialog extends JDialog {
	private DBConnection dbConnection = null;
	private JComboBox recentComboBox;
	private JTextField driverField = new JTextField();
	private JTextField urlField = new JTextField();
	private JTextField userField = new JTextField();
	private JPasswordField passwordField = new JPasswordField();

	public OntologyBaseDBConnectionDialog(Frame parent, boolean modal, DMCore core) {
		super(parent, "Connect to Ontology Base", modal);
		recentComboBox = new JComboBox(core.getDBConnections());
		recentComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (recentComboBox.getSelectedItem() != null)
					showConnection((DBConnection) recentComboBox.getSelectedItem());
			}
		});
		showConnection(recentComboBox.getItemCount() > 0 ? (DBConnection) recentComboBox.getItemAt(0)
				: core.getDefaultDBConnection());

		getContentPane().setLayout(null);
		addRow("Recently opened", recentComboBox, 20);
		addRow("Driver", driverField, 55);
		addRow("Server URL", urlField, 90);
		addRow("User", userField, 125);
		addRow("Password", passwordField, 160);

		JButton okButton = new JButton("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dbConnection = new DBConnection(driverField.getText(), urlField.getText(),
						userField.getText(), new String(passwordField.getPassword()));
				closeDialog();
			}
		});
		getContentPane().add(okButton);
		okButton.setBounds(110, 205, 80, 25);
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeDialog();
			}
		});
		getContentPane().add(cancelButton);
		cancelButton.setBounds(230, 205, 80, 25);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(430, 280);
	}

	private void addRow(String label, java.awt.Component field, int y) {
		JLabel jLabel = new JLabel(label);
		getContentPane().add(jLabel);
		jLabel.setBounds(20, y, 110, 20);
		getContentPane().add(field);
		field.setBounds(130, y, 270, 20);
	}

	private void showConnection(DBConnection connection) {
		driverField.setText(connection.getDriverName());
		urlField.setText(connection.getServerURL());
		userField.setText(connection.getUserName());
		passwordField.setText(connection.getPassword());
	}

	private void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * The connection typed when Ok was pressed, or null after Cancel or closing the window.
	 */
	public DBConnection getDBConnection() {
		return dbConnection;
	}
}
