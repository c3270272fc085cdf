package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.OntologyBase.ontologyobjects.MultiLexicalization;
import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/* ObjectTypeCell is a concrete class for object-type/value-type cells. Which are
 * just graphcells that share alot of information. The idea is that this class maintains those
 * similarities.
 */


public class ObjectTypeCell extends DefaultGraphCell implements DMCell {
    /**
     * All string attributes start as "" rather than null, so their getters never return null
     * unless set to null.
     */
    private String objectDescription = "";
    private String objectDataType = "";
    private String objectDataTypeSize = "";
    private String objectULO = "";
    private String ref = "";
    private boolean isLOT = false;
    private Vector values = new Vector();
    private Vector Languages = new Vector();
    private MLLanguage currentLanguage;

    /*
     * Construct an ObjectTypeCell which is a DefaultGraphCell with a
     * null-valued user object.
     */
    public ObjectTypeCell() {
        this(null);
    }

    public String toString() {
        // Needs a non-null user object. A cell built with the no-arg constructor throws here until
        // a name is set.
        return getUserObject().toString();
    }

    /**
     * Looks up a stored language by exact, case-sensitive code. It copies that language's name,
     * description and reference into the cell. If nothing matches, it returns false and leaves the
     * cell unchanged. addLanguage keeps codes unique, so at most one entry matches.
     */
    public boolean setCurrentLanguage(String modelLanguage) {
        boolean success = false;
        for (int i = 0; i < Languages.size(); ++i) {
            if (((MLLanguage) Languages.get(i)).getLanguage().equals(modelLanguage)) {
                setCurrentLanguage((MLLanguage) Languages.get(i));
                setUserObject(((MLLanguage) Languages.get(i)).getName());
                setObjectDescription(((MLLanguage) Languages.get(i)).getDescription());
                setObjectULO(((MLLanguage) Languages.get(i)).getReference());

                success = true;
            }
        }
        return success;
    }

    /**
     * currentLanguage is set even when addLanguage rejects the language, either for a code of one
     * character or less or because the code already exists. The current language can therefore be
     * an instance that is not in the list.
     */
    public void setCurrentLanguage(MLLanguage language) {
        addLanguage(language);
        currentLanguage = language;
    }

    /**
     * Returns the live list, so changes by the caller affect this cell.
     */
    public Vector getLanguages() {
        return Languages;
    }

    /**
     * Returns the first entry whose code matches exactly, or null.
     */
    public MLLanguage getLanguage(String language) {
        for (int i = 0; i < Languages.size(); ++i) {
            if (((MLLanguage) Languages.get(i)).getLanguage().equals(language))
                return (MLLanguage) Languages.get(i);
        }
        return null;
    }

    /**
     * Every element must be a MultiLexicalization, or the cast fails. Codes already present are
     * skipped.
     */
    public void addLanguages(Vector translations) {
        for (int i = 0; i < translations.size(); ++i) {
            MultiLexicalization translation = (MultiLexicalization) translations.get(i);
            MLLanguage lang = new MLLanguage(translation.getNLanguage(), translation.getTerm(), translation.getGloss(),
                    translation.getNamespace());
            addLanguage(lang);
        }
    }

    public void addLanguage(MLLanguage language) {
        // A null code throws here.
        if (language.getLanguage().length() <= 1) // ensure its not the case of the empty default.
            return;

        boolean found = false;
        // On a duplicate code the first entry is kept and the new one is dropped, even if its name
        // or gloss differs.
        for (int i = 0; i < Languages.size(); ++i) {
            if (((MLLanguage) Languages.get(i)).getLanguage().equals(language.getLanguage())) {
                found = true;
            }
        }
        if (!found)
            Languages.add(language);
    }

    public MLLanguage getCurrentLanguage() {
        return currentLanguage;
    }

    /*
     * Construct an ObjectTypeCell with the specified user object.
     * @param userObject the Object to use for the cells contents
     */
    public ObjectTypeCell(Object userObject) {
        super(userObject);
    }

    /*
     * ObjectTypeCells are never cloned; always returns null.
     */
    public Object clone() {
        return null;
    }


    /**
     * Retrieves the port of the ObjectTypeCell (should always contain one child)
     *
     * @param graph
     * @return the port connected with this cell
     */
    public DMPort getPort(DMGraph graph) {
        // Relies on the single port created in makeInstance being child 0. Any other first child
        // makes the cast fail.
        return (DMPort) graph.getModel().getChild(this, 0);
    }

    /**
     * get the object name
     *
     * @return String
     */
    public String getObjectName() {
        // Fails with a cast error if the user object was set to something other than a String.
        return (String) getUserObject();
    }

    /**
     * Sets the name of the specific ObjectTypeCell / Corresponds with user object
     *
     * @param name String
     */
    public void setObjectName(String name) {
        setUserObject(name);
    }

    /**
     * set the description of the specific ObjectTypeCell
     */
    public void setObjectDescription(String Description) {
        objectDescription = Description;
    }

    /**
     * get the description of the specific ObjectTypeCell
     *
     * @return String
     */
    public String getObjectDescription() {
        return objectDescription;
    }

    /**
     * set the data type of the specific ObjectTypeCell
     */
    public void setObjectDataType(String DataType) {
        objectDataType = DataType;
    }

    /**
     * get the data type of the specific ObjectTypeCell
     *
     * @return String
     */
    public String getObjectDataType() {
        return objectDataType;
    }

    /**
     * set the data type size of the specific ObjectTypeCell
     */
    public void setObjectDataTypeSize(String DataTypeSize) {
        objectDataTypeSize = DataTypeSize;
    }

    /**
     * get the data type size of the specific ObjectTypeCell
     *
     * @return String containing size
     */
    public String getObjectDataTypeSize() {
        return objectDataTypeSize;
    }

    /**
     * set the ULO reference of the specific ObjectTypeCell
     */
    public void setObjectULO(String ULO) {
        objectULO = ULO;
    }

    /**
     * get the ULO reference of the specific ObjectTypeCell
     *
     * @return String containing the ULO reference
     */
    public String getObjectULO() {
        return objectULO;
    }

    /**
     * Set and get methods for allowed values of the specific ObjectTypeCell
     */

    /**
     * get all the allowed values
     *
     * @return Vector
     */
    public Vector getValues() {
        return values;
    }

    /**
     * add a value to the allowed ones
     */
    public void addValue(Object value) {
        boolean found = false;
        for (int i = 0; i < values.size(); ++i) {
            // Duplicates are detected by toString, so Integer 5 and "5" count as the same value. A
            // null value throws.
            if (values.get(i).toString().equals(value.toString())) // values to save
            {
                found = true;
            }
        }
        if (!found) {
            values.add(value);
        }
    }

    public boolean isLOT()
    {
        return isLOT;
    }

    public void setLOT(boolean LOT)
    {
        isLOT = LOT;
    }

    /**
     * remove a value from allowed ones
     */
    public void removeValue(Object value) {
        // Removal uses equals, not toString, so the argument must be an equal object rather than
        // one that only prints the same.
        values.remove(value);
    }

    /**
     * delete all values
     */
    public void removeAllValues() {
        values.removeAllElements();
    }


    /**
     * Creates a new Instance of a ObjectTypeCell
     *
     * @param graph    DMGraph
     * @param name     Object User Object / Name of cell
     * @param location Rectangle
     * @return ObjectTypeCell root
     */


    public static ObjectTypeCell makeInstance(DMGraph graph, Object name, Rectangle location, boolean lot, int color, String ref) {
        // Cells are unique by name.toString(). For an existing name, the stored cell is returned
        // and location, lot, color and ref are ignored.
        if (graph.getTableOfObjectCells().containsKey(name.toString())) {
            return (ObjectTypeCell) graph.getTableOfObjectCells().get(name.toString()); // dont add the same element more than once
        }

        Map viewMap = new Hashtable();
        //Create Cell
        ObjectTypeCell cell = new ObjectTypeCell(name);

        // The language code comes from the commitment metadata. If it is one character or less, it
        // becomes current without being added to the list.
        cell.setCurrentLanguage(new MLLanguage(graph.getCommitmentMetaData().getMetaElement("Language"), name.toString(), "", ""));


        cell.isLOT = lot;  // Set Lexical object type
        cell.ref = ref;

        // The cell is registered in the name table before insertion, so later calls with the same
        // name reuse it.
        graph.getTableOfObjectCells().put(name.toString(), cell);


        // Create vertex attributes
        AttributeMap map = new AttributeMap();
        GraphConstants.setBounds(map, location);
        GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont(18.0f));
        GraphConstants.setOpaque(map, false);
        GraphConstants.setBorderColor(map, Color.black);
        viewMap.put(cell, map);

        int u = 1000;
        //only one port!!
        DMPort port = new DMPort("Center");            // PortName is the position of port
        // This single "Center" port is what getPort reads as child 0.
        cell.add(port);
        Object[] insert = new Object[]{cell};
        AttributeMap color_map = new AttributeMap();

        // color is a packed RGB int, for example 0xFF0000 for red. The top byte is ignored and the
        // result is opaque.
        GraphConstants.setBackground(color_map, new Color(color));
        cell.setAttributes(color_map);

        // The viewMap supplies bounds, font and border, while the background was put directly on
        // the cell.
        graph.getModel().insert(insert, viewMap, null, null, null);
        return cell;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }


}
