/*
 * Builds a dialog whose only content is a menu bar holding one menu with two coloured items; the
 * constructor creates every component through initComponents, and main shows the dialog on the
 * event dispatch thread.
 */
package vub.starlab.dogmamodeler.utils;

public class NewJDialog extends javax.swing.JDialog {

	private javax.swing.JMenuBar jMenuBar1;

	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JMenuItem jMenuItem2;
	private javax.swing.JMenu mainMenu;

	public NewJDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {

		jMenuBar1 = new javax.swing.JMenuBar();
		mainMenu = new javax.swing.JMenu();
		jMenuItem1 = new javax.swing.JMenuItem();
		jMenuItem2 = new javax.swing.JMenuItem();

		getContentPane().setLayout(null);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		mainMenu.setText("Menu");
		mainMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mainMenuActionPerformed(evt);
			}
		});

		// The two items carry no text, only background colours, a red one first and a blue one
		// second.
		jMenuItem1.setBackground(new java.awt.Color(255, 51, 51));
		mainMenu.add(jMenuItem1);

		jMenuItem2.setBackground(new java.awt.Color(51, 0, 204));
		mainMenu.add(jMenuItem2);

		jMenuBar1.add(mainMenu);

		setJMenuBar(jMenuBar1);

		pack();
	}

	private void mainMenuActionPerformed(java.awt.event.ActionEvent evt) {
	}

	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The owner frame is created but never shown; it only serves as parent for the
				// modal dialog.
				new NewJDialog(new javax.swing.JFrame(), true).setVisible(true);
			}
		});
	}

}
