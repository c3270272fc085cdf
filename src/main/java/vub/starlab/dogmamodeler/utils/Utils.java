package vub.starlab.dogmamodeler.utils;

import java.awt.Desktop;
import java.net.URI;

public class Utils {

	/**
	 * Opens a "mailto:" address with the desktop's mail client and any other address with its
	 * browser. Where the desktop cannot do that, the address is only printed.
	 */
	public static void displayURL(String url) {
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				if (url.startsWith("mailto:") && desktop.isSupported(Desktop.Action.MAIL)) {
					desktop.mail(new URI(url));
					return;
				}
				if (!url.startsWith("mailto:") && desktop.isSupported(Desktop.Action.BROWSE)) {
					desktop.browse(new URI(url));
					return;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		System.out.println("Could not open " + url);
	}
}
