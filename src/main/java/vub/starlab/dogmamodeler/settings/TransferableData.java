/*
 * Wraps any object for AWT data transfer under one custom flavor. getTransferData returns the
 * wrapper itself rather than the wrapped object, so a receiver calls getUserObject on the result.
 */
package vub.starlab.dogmamodeler.settings;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class TransferableData implements Transferable {

		private Object userObject;

		public static DataFlavor shapeFlavor =
		new DataFlavor(TransferableData.class, "TransferableData");

		private DataFlavor[] flavorTable = {shapeFlavor};

		public TransferableData(Object userO) {
		    userObject = userO;
		}

		public Object getUserObject(){
			return userObject;
		}
		public DataFlavor[] getTransferDataFlavors() {
		    return flavorTable;
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
		    // Uses identity, so only the shapeFlavor instance itself passes; an equal but separate
		    // DataFlavor is rejected.
		    return flavor == shapeFlavor;
		}

		public Object getTransferData(DataFlavor flavor)
		     throws UnsupportedFlavorException, IOException {

		    if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);

		    return this;
		}
}
