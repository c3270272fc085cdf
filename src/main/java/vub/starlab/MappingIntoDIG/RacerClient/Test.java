/*
 * Runs one RacerClient exchange with fixed local file paths on port 8001, then prints a file,
 * overwrites it with sample text through ReadWriteTextFile and prints it again. Each IOException
 * is printed and execution continues.
 */
package vub.starlab.MappingIntoDIG.RacerClient;

import java.io.File;
import java.io.IOException;

public class Test 
{
  public static void main(String[] args)
  {
    File testFile;
     
    try
    {
      // The constructor performs the whole exchange, so the instance is not kept.
      new RacerClient("C:\\Test\\ask.xml", "C:\\Test\\OutPut.txt", "localhost", 8001);
    }
    catch (IOException ioe)
    {
      System.out.println(ioe.getMessage());
    }    
    
    testFile = new File("C:\\Test\\Dig.xml");
    // An example of reading the contents from a file.
    System.out.println("Original file contents: " + ReadWriteTextFile.getContents(testFile));
    
    try
    {
      ReadWriteTextFile.setContents(testFile,"Sample text");
    }
    catch (IOException ioe)
    {
      System.out.println(ioe.getMessage());
    }    
    System.out.println("New file contents: " + ReadWriteTextFile.getContents(testFile));
  } 
}
