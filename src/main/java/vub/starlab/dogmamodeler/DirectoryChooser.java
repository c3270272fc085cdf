package vub.starlab.dogmamodeler;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser that lets the user pick directories only.
 */
public class DirectoryChooser extends JFileChooser {

	public DirectoryChooser(File currentDirectory) {
		super(currentDirectory);
		setFileSelectionMode(DIRECTORIES_ONLY);
	}
}
