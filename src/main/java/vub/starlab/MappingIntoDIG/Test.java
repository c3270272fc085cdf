/*
 * Loads a response file into a list of lines and scans every line after the first. For each line
 * longer than 8 characters, it cuts a short word after the first "<" and a note after the first
 * "=", then prints the 1-based line number with "true" or "false" and the note when the word
 * matches. loadFile returns null on any I/O failure, and main then stops without output.
 */
package vub.starlab.MappingIntoDIG;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Test
{	
	public static void main(String[] args)
	{
		ArrayList bob = loadFile("E:\\Project\\DogmaModeler_src_2005_6_21\\nlsetting\\DIGKnowledge\\Response.txt");
		if (bob == null)
		    return;
	    String ResponseLine     = "";
	    String ResponseNote     = "";
	    String ResponseFalse    = "";
	    String ResponseTrue     = "";
	    
	    // Starting at 1 skips the first line; printing i+1 turns the list index back into a
	    // 1-based line number.
	    for(int i=1; i< bob.size(); i++)
	    {
	    	ResponseLine     = bob.get(i).toString();
	    	if(ResponseLine.length() > 8)
	    	{
	    		 // Example: for <true note="ok"/>, the 4-character cut gives "true", the
	    		 // 5-character cut gives "true " which is not "false", and the note runs from two
	    		 // past "=" to before the last three characters, giving "ok".
	    		 ResponseTrue    = ResponseLine.substring(ResponseLine.indexOf("<")+1, (ResponseLine.indexOf("<")+5)); 
                 ResponseFalse   = ResponseLine.substring(ResponseLine.indexOf("<")+1, (ResponseLine.indexOf("<")+6));
                 ResponseNote    = ResponseLine.substring((ResponseLine.indexOf("=")+2), (ResponseLine.length()-3));
                 
                 if(ResponseTrue.equalsIgnoreCase("true"))
                    System.out.println((i+1) + "\t" + ResponseTrue + ": : " + ResponseNote);

                 if(ResponseFalse.equalsIgnoreCase("false"))
                    System.out.println((i+1) + "\t" + ResponseFalse + ": : " + ResponseNote);
	    	}
	    } 
	}
	
	static public ArrayList loadFile(String fileName)
	{
		if (fileName==null || fileName=="")
		    throw new IllegalArgumentException();
		ArrayList file = new ArrayList();
		BufferedReader in = null;
		try
		{
		    in = new BufferedReader(new FileReader(fileName));
		    // When the reader reports no input ready, the file is treated as unreadable, so the
		    // method returns null instead of an empty list.
		    if (!in.ready())
		    {
		        throw new IOException();
		    }
		    String line;
		    while ((line = in.readLine()) != null)
		    {
		        file.add(line);
		    }
		    
		    in.close();
		}
		catch (IOException e)
		{
		    System.out.println(e);
		    return null;
		}
		finally
		{
		    // Closes the reader also when reading failed; after the normal close, a second close
		    // on a BufferedReader has no effect.
		    if (in != null)
		    {
		        try
		        {
		            in.close();
		        }
		        catch (IOException e)
		        {
		        }
		    }
		}
		
		return file;
	}

}
