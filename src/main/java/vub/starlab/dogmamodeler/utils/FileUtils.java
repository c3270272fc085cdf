package vub.starlab.dogmamodeler.utils;

import java.io.File;

/**
 * Builds a sibling path by swapping or adding the extension; nothing is created or renamed on
 * disk.
 */
public class FileUtils {

	/**
	 * Replace the extension of the file name by the given extension,
	 * or append it if the file name has none
	 */
	public static File setFileExtention(File file, String ext){ 
		// get file Name
		String inputFileName = file.getName(); 
		// get file path 
		String inputFilePath = file.getPath();
		// get output file path
		String outputFilePath = inputFilePath.substring(0, inputFilePath.lastIndexOf(inputFileName));
		// get output file name
		String outputFileName;
		// cut the old extension
		if(inputFileName.lastIndexOf(".") != -1)
			outputFileName = inputFileName.substring(0, inputFileName.lastIndexOf(".")) + "." +  ext;
		else	
			outputFileName= inputFileName + "." +ext;
		// build and return the output file
		File outputFile = new File (outputFilePath + outputFileName); 
		// For example, "out/model.orm" with "xml" gives "out/model.xml", and "out/README" gives
		// "out/README.xml".
		return outputFile;
	}
}
