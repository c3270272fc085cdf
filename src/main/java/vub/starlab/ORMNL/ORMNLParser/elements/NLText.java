package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * A Text loop element. <text> ... </text> in the example XML file registered with NLConstraint/NLFactType.
 */
public class NLText extends NLWords
{

  public NLText()
  {
    type = "Text";
  }


  public NLText(String value)
  {
    type = "Text";
    this.value = value;
  }


  /*
   * (non-Javadoc)
   * 
   * @see vub.starlab.ORMNL.ORMNLParser.elements.NLWords#getTag()
   */
  public String getTag()
  {
    // The value goes between the tags as it stands; a null value gives "<Text>null</Text>".
    String tag = "<Text>";
    tag += value;
    tag += "</Text>\n";
    return tag;
  }
}
