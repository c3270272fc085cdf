package vub.starlab.MappingIntoDIG.RacerClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Reads and writes whole text files in ISO-8859-1, the encoding the DIG documents declare.
 */
public class ReadWriteTextFile {

	/**
	 * Returns the file's lines joined with line separators, or "" when it cannot be read.
	 */
	public static String getContents(File aFile) {
		StringBuilder contents = new StringBuilder();
		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(aFile), "ISO-8859-1"));
			try {
				String line;
				while ((line = input.readLine()) != null) {
					contents.append(line);
					contents.append(System.getProperty("line.separator"));
				}
			}
			finally {
				input.close();
			}
		}
		catch (IOException ex) {
			return "";
		}
		return contents.toString();
	}

	/**
	 * Replaces the file's contents with aContents, creating the file when it is missing.
	 */
	public static void setContents(File aFile, String aContents) throws IOException {
		Writer output = new OutputStreamWriter(new FileOutputStream(aFile), "ISO-8859-1");
		try {
			output.write(aContents);
		}
		finally {
			output.close();
		}
	}
}
