/*
 * A dialog showing an editable combo box followed by Search, "<" and ">" buttons in a single row.
 * The row is a 290x25 panel placed 50 pixels down, with absolute layout. Closing the window hides
 * and disposes the dialog.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SearchPanel extends JDialog {
	private JButton searchButton;
	private JButton backButton;
	private JPanel searchPanel;
	private JButton forwardButton;
	private JComboBox searchComboBox;


	/** Creates new form SearchPanel */
	public SearchPanel(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		
	}

	private void initComponents() {
		searchPanel = new JPanel();
		searchComboBox = new JComboBox();
		searchButton = new JButton();
		backButton = new JButton();
		forwardButton = new JButton();

		getContentPane().setLayout(null);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		// With a null layout, the x offsets set the row's order: combo at 0–110, Search at
		// 110–190, "<" at 190–240 and ">" at 240–290, filling the 290-wide panel.
		searchPanel.setLayout(null);

		searchComboBox.setEditable(true);
		searchPanel.add(searchComboBox);
		searchComboBox.setBounds(0, 0, 110, 25);

		searchButton.setText("Search");
		searchPanel.add(searchButton);
		searchButton.setBounds(110, 0, 80, 25);

		backButton.setText("<");
		searchPanel.add(backButton);
		backButton.setBounds(190, 0, 50, 25);

		forwardButton.setText(">");
		searchPanel.add(forwardButton);
		forwardButton.setBounds(240, 0, 50, 25);

		getContentPane().add(searchPanel);
		searchPanel.setBounds(0, 50, 290, 25);

		setSize(new Dimension(295, 89));
	}

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		setVisible(false);
		dispose();
	}

}
