package vub.starlab.dogmamodeler.obwindow;

import javax.swing.DefaultListModel;

/**
 * List model holding the objects themselves (lexons and RDF statements in LexonBuilder), which
 * reports a changed row itself.
 */
class CustomListModel extends DefaultListModel {

	public void fireContentsChanged(Object source, int index0, int index1) {
		super.fireContentsChanged(source, index0, index1);
	}
}
