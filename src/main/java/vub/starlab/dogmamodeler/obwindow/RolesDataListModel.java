/*
 * A list model that keeps two vectors. allData is the full set given at construction. dataToShow
 * is what the list displays. addElement and removeElementAt change only dataToShow. resortData
 * rebuilds dataToShow from allData, keeping entries that begin with a prefix and sorting them in
 * ascending order.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

import javax.swing.AbstractListModel;

import vub.starlab.dogmamodeler.utils.SortVector;

class RolesDataListModel extends AbstractListModel{

	public RolesDataListModel(Vector allData){
		// Works even though the fields are declared below: field initializers run before the
		// constructor body.
		this.allData.addAll(allData);
		this.dataToShow.addAll(allData);
	}
	private Vector dataToShow = new Vector();
	private Vector allData=new Vector();

	public Object getElementAt(int index){
		return dataToShow.get(index).toString();
	}
	public int getSize(){
		return dataToShow.size();
	}

	public void addElement(Object newElement){
		boolean exist = false;
		int dataToShowSize=dataToShow.size();
		for(int i=0;i<dataToShowSize;i++){
			// The duplicate check compares toString exactly and is case-sensitive, unlike the
			// dialog's own deduplication.
			if(dataToShow.get(i).toString().equals(newElement.toString()))exist=true;
		}
		if (!exist) {
			dataToShow.add(newElement);
			fireIntervalAdded(this, 0, dataToShow.size());
		}
	}
	public void removeElementAt(int index){
		if (index>-1&&index<dataToShow.size())dataToShow.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}
	public void resortData(String wordPrefix){
		int allDataSize=allData.size();
		int oldSize=dataToShow.size();
		dataToShow.removeAllElements();
		if(oldSize>0)fireIntervalRemoved(this, 0, oldSize-1);
		for(int i=0;i<allDataSize;i++){
			// indexOf(...)==0 is a case-insensitive prefix test; an empty prefix keeps every
			// entry.
			if(allData.get(i).toString().toLowerCase().indexOf(wordPrefix.toLowerCase())==0)
				dataToShow.add(allData.get(i));
		}
		dataToShow=SortVector.sortAscending(dataToShow);
		if(dataToShow.size()>0)fireIntervalAdded(this, 0, dataToShow.size()-1);
	}

	/**
	 * The shown entries themselves (not copies).
	 */
	public Vector getData(){
		return dataToShow;
	}

	public String getFirstElement(){
		if(dataToShow.size()>0)return dataToShow.get(0).toString();
		else
		return "";
	}

}
