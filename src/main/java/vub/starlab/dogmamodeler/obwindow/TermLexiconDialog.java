/*
 * Shows the glosses stored for one term in a read-only two-column table (Gloss, URI), loaded
 * through the core's database connection. The user selects a row and presses Ok, which sets
 * okButtonIsPressed. Callers then read getGloss and getNamespace from the selected row. setVisible
 * is overridden so the dialog appears only when at least one gloss was found. wasVisible reports
 * whether the last call that took effect showed it.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.dogmamodeler.settings.DMCore;

public class TermLexiconDialog extends JDialog{
	private DataTableModel dataTableModel=null;
	private String term=null;
	private Vector glosses=null;
	/**
	 * Holds the last value passed to setVisible when glosses were present; it stays false when
	 * there were none.
	 */
	private boolean was_visible=false;
	/**
	 * Set only by the Ok button; Cancel and the window close button leave it false.
	 */
	public boolean okButtonIsPressed = false;
	
	private ButtonGroup buttonGroup1;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JTabbedPane jTabbedPane1;
	private JTable jTable1;

	/** Creates new form TermLexiconDialog */
	public TermLexiconDialog(Frame parent, boolean modal,String term, DMCore core) {
		super(parent, modal);
		this.term=term;
		// Must run before initComponents because the table is built on dataTableModel. If loading
		// fails, the error goes to the message pane and dataTableModel holds an empty table.
		loadFromDb(core);
		initComponents();
		// Replaces the generic label text set in initComponents with one that names the term.
		jLabel5.setText("Please choose a gloss for the term: \""+term+"\"");
	}

	private void loadFromDb(DMCore core){
		try{
			DBAPIExtended db=core.getDBAPIConnection();
			// Each element is expected to be a row Vector with the gloss at index 0 and the URI at
			// index 1, as getValueAt reads it.
			glosses=db.getGlossesForTerm(term);
			dataTableModel=new DataTableModel(glosses);
		}
		catch(Exception e){
			core.addMessageToMessagePane("SQLError: "+e.getMessage());
			// If getGlossesForTerm throws, glosses stays null, so setVisible will never show the
			// dialog.
			dataTableModel=new DataTableModel(new Vector());
			e.printStackTrace();
		}
	}
	/**
	 * Returns column 0 of the selected row, or "" when nothing is selected.
	 */
	public String getGloss(){
		if (jTable1.getSelectedRow()!=-1)
		return dataTableModel.getValueAt(jTable1.getSelectedRow(),0).toString();
		else return "";
	}
    /**
     * Returns column 1 (the URI) of the selected row, or "" when nothing is selected.
     */
    public String getNamespace(){
        if (jTable1.getSelectedRow()!=-1)
		return dataTableModel.getValueAt(jTable1.getSelectedRow(),1).toString();
		else return "";
    }
	public boolean wasVisible(){
		return was_visible;
	}
	public void setVisible(boolean b){
		// With no glosses, every setVisible call is ignored, including the one in closeDialog;
		// dispose still runs there.
		if (glosses!=null&&glosses.size()>0){
			was_visible=b;
			super.setVisible(b);
					
		}
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jButton1 = new JButton();
		jTabbedPane1 = new JTabbedPane();
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTable1 = new JTable(dataTableModel);
		// With auto-resize off, the preferred widths below are used as is: 380 for Gloss plus 50
		// for URI equals the 430-pixel scroll pane.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		{
		TableColumn col = jTable1.getColumnModel().getColumn(1);
		int width = 50;
		col.setPreferredWidth(width);
		col = jTable1.getColumnModel().getColumn(0);
		width = 380;
		col.setPreferredWidth(width);
		}
		jLabel5 = new JLabel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jButton2 = new JButton();
		jButton3 = new JButton();

		getContentPane().setLayout(null);

		setTitle("Link with a lexicon/thesaurus");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		jButton1.setText("Ok");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		getContentPane().add(jButton1);
		jButton1.setBounds(30, 260, 110, 30);

		jPanel1.setLayout(null);

		jScrollPane1.setViewportView(jTable1);

		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(20, 30, 430, 180);

		jLabel5.setText("Please choose a gloss for the term:");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(20, 0, 430, 30);

		jTabbedPane1.addTab("General", jPanel1);

		jTabbedPane1.addTab("Servers", jPanel2);

		jTabbedPane1.addTab("Settings", jPanel3);

		getContentPane().add(jTabbedPane1);
		jTabbedPane1.setBounds(0, 0, 460, 250);

		jButton2.setText("Cancel");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		getContentPane().add(jButton2);
		jButton2.setBounds(170, 260, 110, 30);

		jButton3.setText("Help");
		getContentPane().add(jButton3);
		jButton3.setBounds(310, 260, 110, 30);

		setSize(new Dimension(480, 350));
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		closeDialog(null);
	}
	private void jButton1ActionPerformed(ActionEvent evt) {
		okButtonIsPressed = true;
		closeDialog(null);
	}

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		// Goes through the overridden setVisible, so was_visible is reset to false when glosses
		// exist.
		setVisible(false);
		dispose();
	}
	
	/**
	 * A table model over a Vector of row Vectors. It adopts the vector it is given, shows two
	 * columns, and has no editable cells.
	 */
	private class DataTableModel extends AbstractTableModel{
		private String columnNames[] = {"Gloss", "URI"};
		private Vector data = new Vector();

		public DataTableModel(Vector metadata) {
			loadTable(metadata);
		}

		private void loadTable(Vector theData) {
			// Adopts the passed vector itself, so the model and the dialog's glosses field share
			// the same rows.
			data = theData;
			fireTableRowsInserted(data.size(), data.size());
		}

		private void setMetaElement(String element, String value) {
			int datasize=data.size();
			for(int i=0;i<datasize;i++){
				// Skips the first three characters of column 0 before a case-insensitive match; a
				// value shorter than three characters makes substring throw.
				if (((Vector)data.get(i)).get(0).toString().substring(3).equalsIgnoreCase(element))
					((Vector)data.get(i)).setElementAt(value,1);			
			}
		}

		public Vector getData()	{
			return data;
		}

		public int getColumnCount(){
			return columnNames.length;
		}

		public int getRowCount(){
			return data.size();
		}

		public String getColumnName(int col){
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			// Returns the string "Error" for any row or column outside the table instead of
			// throwing.
			if (col > -1 && col < 2 && row>-1&&row<data.size())
				return ((Vector) data.get(row)).get(col);
			else
				return "Error";
		}

		public void deleteRow(int row) {
			if (row>=0&&row<getRowCount()){
				data.remove(row);
				fireTableRowsDeleted(row, row);
			}
		}

		public void setValueAt(Object value, int row, int col) {
			// Strips every double and single quote, so a'b"c becomes abc, then always writes to
			// column 1 whatever col is given.
			String newValue = value.toString();
			if (newValue.indexOf("\"") != -1)
				newValue = newValue.replaceAll("\"", "");
			if (newValue.indexOf("'") != -1)
				newValue = newValue.replaceAll("'", "");
			((Vector) data.get(row)).setElementAt(newValue, 1);
			fireTableRowsInserted(row, row);
		}


		public void addRow(String tag, String value) {
			Vector row=new Vector();
			row.add(tag);
			row.add(value);
			data.add(row);
			int numberOfRow=data.size();
			fireTableRowsInserted(numberOfRow, numberOfRow);
		}

		/**
		 * No cell can be edited from the table, so setValueAt is reached only from code.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex){
			return false;
		}

	}
}
