/*
 * A dialog for choosing roles. The left list shows the given roles, with case-insensitive
 * duplicates removed. The ">>" and "<<" buttons copy roles into, or take them out of, a right list
 * backed by a RolesDataListModel. Ok or Enter sets a flag and closes the dialog, while Cancel,
 * Escape or the window close button just close it. After the dialog closes, callers read
 * isOkButtonPressed and getDefinedIsARoles. The dialog adds itself as key listener to every
 * component, including ones added later through container events, so Enter and Escape work
 * whichever child has focus.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class RoleChooserDialog extends JDialog implements KeyListener, ContainerListener{
	/**
	 * Backs the right-hand list and starts empty; getDefinedIsARoles hands out this model's live
	 * vector.
	 */
	private RolesDataListModel roleListModel = new RolesDataListModel(new Vector());
	/**
	 * Becomes true only through okButtonActionPerformed, so Cancel, Escape and the window close
	 * button leave it false.
	 */
	private boolean isOkButtonPressed = false;

	/**
	 * Default roles, used only by the two-argument constructor; the three-argument constructor
	 * replaces them.
	 */
	private Object[] roles = new Object[]{"Has", "isOf", "is_a"};
	private JButton addButton;
	private JButton cancelButton;
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JLabel label1;
	private JList list1;
	private JList list2;
	private JButton okButton;
	private JButton removeButton;
	private JScrollPane scrollPane1;
	private JScrollPane scrollPane2;



	/** Creates new form RoleChooserDialog */
	public RoleChooserDialog(Frame parent, boolean modal, Object[] roles) {
		super(parent, modal);
		// Must run before initComponents, because list1 is built from the roles array at that
		// point.
		this.roles=removeRepeatedRoles(roles);
		initComponents();
		// Runs after initComponents so that every child component already exists and gets the
		// listeners.
		addKeyAndContainerListenerRecursively(this);
	}

	/** Creates new form RoleChooserDialog */
	public RoleChooserDialog(Frame parent, boolean modal) {
		super(parent, modal);
		roles=removeRepeatedRoles(roles);
		initComponents();
		addKeyAndContainerListenerRecursively(this);
	}

	/**
	 * Keeps the first occurrence of each role, comparing toString case-insensitively, and keeps
	 * input order; for example {"Has","has","isOf"} gives {"Has","isOf"}.
	 */
	private Object[] removeRepeatedRoles(Object[] roles){
		Vector out = new Vector();
		int rolesSize = roles.length;
		for (int i = 0; i < rolesSize; i++) {
			int outSize = out.size();
			boolean exist = false;
			for (int k = 0; k < outSize; k++) {
				if (out.get(k).toString().equalsIgnoreCase(roles[i].toString())) {
					exist = true;
					// Setting k to outSize ends the inner search once a match is found.
					k = outSize;

				}
			}
			if (!exist)out.add(roles[i]);
		}
		return out.toArray();
	}

	private void initComponents() {
		scrollPane1 = new JScrollPane();
		list1 = new JList(roles);
		scrollPane2 = new JScrollPane();
		list2 = new JList(roleListModel);
		addButton = new JButton();
		removeButton = new JButton();
		label1 = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		jLabel1 = new JLabel();
		jLabel3 = new JLabel();

		// With a null layout, each component is placed only by its setBounds call below.
		getContentPane().setLayout(null);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("DogmaModeler");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(list1);

		getContentPane().add(scrollPane1);
		scrollPane1.setBounds(20, 100, 130, 270);

		list2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane2.setViewportView(list2);

		getContentPane().add(scrollPane2);
		scrollPane2.setBounds(260, 100, 140, 270);

		addButton.setText(">>");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		getContentPane().add(addButton);
		addButton.setBounds(170, 110, 70, 20);

		removeButton.setText("<<");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		getContentPane().add(removeButton);
		removeButton.setBounds(170, 190, 70, 20);

		label1.setText("Choose 'is a' roles to be exported as rdfs:subClassOf ");
		getContentPane().add(label1);
		label1.setBounds(20, 20, 380, 15);

		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		getContentPane().add(okButton);
		okButton.setBounds(90, 400, 80, 25);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		getContentPane().add(cancelButton);
		cancelButton.setBounds(210, 400, 81, 25);

		jLabel1.setText("All found roles ");
		getContentPane().add(jLabel1);
		jLabel1.setBounds(20, 60, 130, 15);

		jLabel3.setText("Labels for rdfs:subClassOf");
		getContentPane().add(jLabel3);
		jLabel3.setBounds(230, 60, 190, 15);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed 428x534 window; on a 1280x1024 screen it lands at (426, 245).
		setBounds((screenSize.width-428)/2, (screenSize.height-534)/2, 428, 534);
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		closeDialog(null);
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		isOkButtonPressed=true;
		closeDialog(null);
	}

	private void removeButtonActionPerformed(ActionEvent evt) {
		// Does nothing when no row is selected in the right list.
		if (list2.getSelectedIndex()!=-1)roleListModel.removeElementAt(list2.getSelectedIndex());
	}

	private void addButtonActionPerformed(ActionEvent evt) {
		// Adds the toString of the selected left entry; the model skips it when an equal string
		// (case-sensitive) is already shown.
		if (list1.getSelectedIndex()!=-1)roleListModel.addElement(list1.getModel().getElementAt(list1.getSelectedIndex()).toString());
	}

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		// Every close path goes through here: Ok, Cancel, Enter, Escape and the window closing
		// event.
		setVisible(false);
		dispose();
	}

	/**
	 * Keeps Enter and Escape working for components added after construction, and componentRemoved
	 * undoes the registration.
	 */
	public void componentAdded(ContainerEvent e) {
		addKeyAndContainerListenerRecursively(e.getChild());
	}

	public void componentRemoved(ContainerEvent e) {
		removeKeyAndContainerListenerRecursively(e.getChild());
	}

	public void keyPressed(KeyEvent e){
		// Enter acts like the Ok button and Escape like Cancel, for any component carrying this
		// listener.
		if(e.getKeyCode()==KeyEvent.VK_ENTER)okButtonActionPerformed(null);
		else
			if (e.getKeyCode()==KeyEvent.VK_ESCAPE)cancelButtonActionPerformed(null);
	}

	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}

	/**
	 * Walks the component tree depth-first, adding the key listener to every component and the
	 * container listener to every container.
	 */
	private void addKeyAndContainerListenerRecursively(Component c) {
		c.addKeyListener(this);
		if (c instanceof Container) {
			Container cont = (Container)c;
			cont.addContainerListener(this);
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++) {
				addKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	private void removeKeyAndContainerListenerRecursively(Component c) {
		c.removeKeyListener(this);
		if (c instanceof Container) {
			Container cont = (Container)c;
			cont.removeContainerListener(this);
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++) {
				removeKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	public boolean isOkButtonPressed(){
		return isOkButtonPressed;
	}
	/**
	 * Returns the model's own vector rather than a copy, so later changes to the model show
	 * through it.
	 */
	public Vector getDefinedIsARoles(){
		return roleListModel.getData();
	}
}
