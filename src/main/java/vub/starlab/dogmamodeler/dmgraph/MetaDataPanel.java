/*
 * Shows editable metadata for a model as a two-column Tag/Value table, with a combo box that
 * switches between a fixed list of DM tags and a fixed list of DC tags. The constructor hands the
 * incoming rows to the inner table model. That model picks a template from the first tag's
 * two-letter prefix and fills in the matching values; after that, only the Value column can be
 * edited. Switching templates through the combo box rebuilds the rows and carries over every
 * non-empty value whose tag suffix also exists in the new list. getMetaData returns the model's
 * live row vector, where each row is a Vector of tag and value strings.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class MetaDataPanel extends JPanel
{
	/*
	 * attributes
	 */
	private Vector metadata = new Vector();
	private MetaDataTableModel mdModel  = null;
    /**
     * Item 0 selects the DM template and item 1 the DC template, matching the indices tested in
     * jComboBox1ItemStateChanged.
     */
    private DefaultComboBoxModel combo_model = new DefaultComboBoxModel(new String[]{"dm_meta model", "dc_meta model"});
    
    
    /*
     * Table modelfor meta data tagging
     */
    private class MetaDataTableModel extends AbstractTableModel
    {
        private  String [] columnNames = {"Tag",  "Value"};
        /**
         * Each element is a two-element Vector [tag, value]; tags carry a three-character prefix
         * such as "DM." or "DC." that the lookups strip off with substring(3).
         */
        private  Vector data = new Vector();

        /**Constructor method*/
        public MetaDataTableModel(Vector metadata)
        {
			// The template is chosen from the first row's tag alone: "DC.Title" starts with "dc"
			// case-insensitively, so the DC list is built. A first tag with any other prefix
			// builds no template, leaving data empty so the loop below matches nothing. Tags need
			// at least three characters for the substring calls.
			int datasize = metadata.size();
			if (datasize>0)
			{
				if (((Vector)metadata.get(0)).get(0).toString().substring(0,2).equalsIgnoreCase("dc"))
				{	//dc_meta elements
					this.setDCMeta();
				}
				else if (((Vector)metadata.get(0)).get(0).toString().substring(0,2).equalsIgnoreCase("dm"))
				{	//dm_meta elements
					setDMMeta();
				}
				// Each incoming tag is reduced to its suffix and written into the template row
				// with the same suffix; a tag absent from the template, e.g. "DC.Foo", is dropped.
				for (int i=0; i<datasize; i++)
				{
					setMetaElement(((Vector)metadata.get(i)).get(0).toString().substring(3),
									((Vector)metadata.get(i)).get(1).toString());
				}
			}
			else //by default display dm elements
			{
				// An empty input shows the DM template with blank values, matching combo item 0.
				setDMMeta();
			}
        }

        //*****************subfunctions
		private void setMetaElement(String element, String value)
		{
			// Linear, case-insensitive match on the text after the three-character prefix, so
			// "title" updates "DM.Title". Every matching row is updated, and no row is added when
			// none matches.
			int datasize = this.data.size();
			for (int i=0; i<datasize; i++)
			{
				if (((Vector)this.data.get(i)).get(0).toString().substring(3).equalsIgnoreCase(element))
				{	((Vector)this.data.get(i)).setElementAt(value, 1);	}
			}
		}
		/**
		 * Returns the live vector, not a copy; a later template switch empties this vector and
		 * replaces the field, so a reference obtained earlier ends up empty.
		 */
		public Vector getData()
		{	return this.data;	}
        //*****************subfuncitons over

        public int getColumnCount()
        {  return columnNames.length;	}

        public int getRowCount()
        {  return data.size();	}

        public String getColumnName(int col)
        {  return columnNames[col];}

        public Object getValueAt(int row, int col)
        {
			// Out-of-range cells yield the string "Error" rather than an exception.
			if ((col>-1)&&(col<2)&&(row>-1)&&(row<(this.data.size())))
			{	return ((Vector)data.get(row)).get(col);	}
			return "Error";
        }

        public void deleteRow(int row)
        {
			// Indices outside 0..rowCount-1 are ignored.
			if (row>=0 && row<this.getRowCount())
			{
				data.remove(row);
				this.fireTableRowsDeleted(row, row);
			}
        }

        public void setValueAt(Object value, int row, int col)
        {
            // Quotes of both kinds are stripped, so say "hi" it's is stored as say hi its. The
            // value always goes to column 1 whatever col is, which matches isCellEditable allowing
            // only that column.
            String newValue= value.toString();
            if(newValue.indexOf("\"") != -1)
	           	newValue=newValue.replaceAll("\"", "");
			if(newValue.indexOf("'") != -1)
	           	newValue=newValue.replaceAll("'", "");
			((Vector)data.get(row)).setElementAt(newValue, 1);
            this.fireTableRowsInserted(row, row);
        }

        public void addRow(String tag, String value)
        {
			Vector row = new Vector();
			row.add(tag);
			row.add(value);
			data.add(row);
			int numberOfRow= data.size() - 1;  // the last row
			this.fireTableRowsInserted(numberOfRow, numberOfRow);
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if (columnIndex == 1)
            {	return true;	}
			return false;
        }

        /**
         * Only rows with a non-empty value are backed up; they survive the clearing below because
         * oldData holds the same row Vector objects.
         */
        public void setDMMeta()
        //set Vector tagName="dm_meta element"; value="dm_meta attribute value"/""
        {
        	//back up old data
        	Vector oldData = new Vector();
        	for (int i=0; i<this.data.size(); i++)
        	{
        		Vector temp_row = (Vector)this.data.get(i);
				if (!temp_row.get(1).toString().equals(""))
				{
					oldData.add(temp_row);
        		}
        	}
            //set new data
            Vector metadata = new Vector();
			// Builds 23 DM tags, each starting blank.
			Vector row = new Vector();
			row.add("DM.Creator");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Title");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Contributor");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Creation Date");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Rights");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Acronym");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Version");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.URI");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Language");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Specification Language");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Number");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Validation");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Genericity");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Application");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Tool");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Number of Concepts");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Number of Relations");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Number of Instances");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Number of Axioms");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Development Status");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Domain subject");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Context");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DM.Description");	row.add("");	metadata.add(row);
			// The old vector is emptied before the field is swapped, so the backup above must be
			// taken first.
			this.data.removeAllElements();
			this.data = metadata;
			//integrate old data
			for (int i=0; i<oldData.size();i++)
			{
				// Values move across by suffix: coming from DC, Creator, Title, Contributor,
				// Rights, Language and Description are kept, while DC.Subject or DC.Date has no DM
				// counterpart and is lost.
				Vector temp_row = (Vector)oldData.get(i);
				String element = temp_row.get(0).toString().substring(3);
				String value = temp_row.get(1).toString();
				setMetaElement(element, value);
			}
			this.fireTableRowsInserted(0, this.data.size());
        }

        /**
         * Same backup, rebuild and re-apply steps as setDMMeta, with 15 DC tags; coming from DM,
         * Creator, Title, Contributor, Rights, Language and Description carry over and DM-only
         * values such as Version are dropped.
         */
        public void setDCMeta()
        //set Vector tagName="dc_meta element"; value="dc_meta attribute value"/""
        {
        	//back up old data
        	Vector oldData = new Vector();
        	for (int i=0; i<this.data.size(); i++)
        	{
        		Vector temp_row = (Vector)this.data.get(i);
				if (!temp_row.get(1).toString().equals(""))
				{
					oldData.add(temp_row);
        		}
        	}
            //set new data
            Vector metadata = new Vector();
			Vector row = new Vector();
			row.add("DC.Creator");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Title");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Subject");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Description");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Publisher");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Contributor");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Date");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Type");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Format");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Identifier");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Source");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Language");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Relation");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Coverage");	row.add("");	metadata.add(row);
			row = new Vector();
			row.add("DC.Rights");	row.add("");	metadata.add(row);
			this.data.removeAllElements();
			this.data = metadata;
			//integrate old data
			for (int i=0; i<oldData.size();i++)
			{
				Vector temp_row = (Vector)oldData.get(i);
				String element = temp_row.get(0).toString().substring(3);
				String value = temp_row.get(1).toString();
				setMetaElement(element, value);
			}
			this.fireTableRowsInserted(0, this.data.size());
        }

    }

    //****************
    /**Constructor method*/
    public MetaDataPanel(Vector metadata)
    {
        super();
        this.metadata = metadata;
        // The model must exist before initComponents, which hands it to the JTable.
        mdModel = new MetaDataTableModel(metadata);
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        // The combo box starts on item 0 (DM) even when the constructor built the DC rows from the
        // input.
        jComboBox1 = new JComboBox(combo_model);
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable(mdModel);

    
        // Null layout: the combo box and scroll pane are placed with absolute bounds below.
        this.setLayout(null);

        
        jComboBox1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        }
        );
        this.add(jComboBox1);
        jComboBox1.setBounds(20, 20, 240, 30);

        jScrollPane1.setViewportView(jTable1);

        this.add(jScrollPane1);
        jScrollPane1.setBounds(20, 60, 353, 200);

    }//GEN-END:initComponents

    /**
     * JComboBox fires an ItemEvent for both the deselected and the selected item, so one change
     * runs this twice; both runs read the new selected index, and rebuilding the same template
     * again yields the same values.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt)//GEN-FIRST:event_jComboBox1ItemStateChanged
	{//GEN-HEADEREND:event_jComboBox1ItemStateChanged
		if (jComboBox1.getSelectedIndex()==0)
		{
			mdModel.setDMMeta();
		}
		else if (jComboBox1.getSelectedIndex()==1)
		{
			mdModel.setDCMeta();
		}
    }//GEN-LAST:event_jComboBox1ItemStateChanged
	//***********************
	
	/*
	 * return metadata associated with the ontology
	 */
	public Vector getMetaData()
	{	return this.mdModel.getData();	}

	//start Main
	public static void main(String args[])
	{
		// Demo with two DC rows, so the table opens on the DC template with Title and Creator
		// filled.
		JFrame frame = new JFrame("");
		Vector data = new Vector();
		Vector row = new Vector();
		row.add("DC.Title");	row.add("value");
		data.add(row);
		row = new Vector();
		row.add("DC.Creator");	row.add("value1");
		data.add(row);
		MetaDataPanel about =
            new MetaDataPanel(data);
        frame.add(about);
        frame.setSize(410, 320);
        frame.setVisible(true);
	}
	//Main finished

	//Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup buttonGroup1;
	private JComboBox jComboBox1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	// End of variables declaration//GEN-END:variables

}
