package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

import javax.swing.AbstractListModel;

import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.dogmamodeler.utils.SortVector;

/**
 * allData holds every concept. dataToShow holds the filtered, sorted subset, and list indices
 * always refer to dataToShow.
 */
class ConceptsDataListModel extends AbstractListModel {


    /**
     * Both vectors receive copies of the element references, so later changes to the passed vector
     * are not seen. Until resortData runs, all concepts are shown in their given order.
     */
    public ConceptsDataListModel(Vector allData) {
        super();
        this.allData.addAll(allData);
        dataToShow.addAll(allData);
    }


    /**
     * The concepts currently shown in the list.
     */
    private Vector dataToShow = new Vector();

    /**
     * All concepts known to the model.
     */
    private Vector allData = new Vector();


    /**
     * Gets the term of the shown concept at the given index.
     *
     * @param index The index in the shown list
     * @return The term of the concept at that index
     */

    public Object getElementAt(int index) {
        return ((IConcept) dataToShow.get(index)).getTerm();
    }


    /**
     * Gets the number of shown elements.
     *
     * @return The size value
     */
    public int getSize() {
        return dataToShow.size();
    }


    /**
     * Adds an element at the end of the list if it does not already exists.
     *
     * @param newElement The feature to be added to the Element attribute
     */
    public void addElement(Object newElement) {
        boolean exist = false;
        int allDataSize = allData.size();
        for (int i = 0; i < allDataSize; i++) {
            // Duplicates are detected by a case-sensitive term comparison, whereas getConcept
            // ignores case. A new concept goes into allData only and is shown after the next
            // resortData.
            if (((IConcept) allData.get(i)).getTerm().equals(((IConcept) newElement).getTerm())) {
                exist = true;
            }
        }
        if (!exist) {
            allData.add(newElement);
        }
    }


    /**
     * Removes an element from the list.
     *
     * @param index The index of the element that must be removed.
     */
    public void removeElementAt(int index) {
        // Removal affects only the shown list; allData keeps the concept, so the next resortData
        // can show it again.
        if ((index > -1) && (index < dataToShow.size())) {
            dataToShow.removeElementAt(index);
        }
        fireIntervalRemoved(this, index, index);
    }


    /**
     * Shows only elements that start with the specified prefix.
     * <p/>
     * <p/>
     * <p/>
     * All elements that do not start with the prefix will be removed from the list.
     *
     * @param wordPrefix The prefix that is used to remove all elements that do NOT start with it.
     */
    public void resortData(String wordPrefix) {
        int allDataSize = allData.size();
        int oldSize = dataToShow.size();
        dataToShow.removeAllElements();
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        for (int i = 0; i < allDataSize; i++) {
            // A case-insensitive prefix match on the concept's term.
            if (((IConcept) allData.get(i)).getTerm().toLowerCase().indexOf(wordPrefix.toLowerCase()) == 0) {
                dataToShow.add(allData.get(i));
            }
        }
        // The sorted result replaces dataToShow, so getElementAt indexes the sorted order.
        dataToShow = SortVector.sortAscending(dataToShow);
        if (dataToShow.size() > 0) {
            fireIntervalAdded(this, 0, dataToShow.size() - 1);
        }
    }


    /**
     * Get the first element in the model that is displayed as a String
     *
     * @return The first element as a String
     */
    public String getFirstElement() {
        if (dataToShow.size() > 0) {
            return ((IConcept) dataToShow.get(0)).getTerm();
        }
        return "";
    }


    /**
     * Finds the Concept in the model whose term matches the label, ignoring case.
     *
     * @param termLabel The label of the Concept.
     * @return The matching Concept, or null if there is none.
     */
    public IConcept getConcept(String termLabel) {
        int allDataSize = allData.size();
        for (int i = 0; i < allDataSize; i++) {
            IConcept c = (IConcept)allData.get(i);
            // Matching ignores case, and the first match in allData wins.
            if (c.getTerm().equalsIgnoreCase(termLabel)) {
                return c;
            }
        }
        return null;
    }

}
