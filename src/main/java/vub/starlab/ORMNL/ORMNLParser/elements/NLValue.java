package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * A Value loop element. <value> ... </value> in the example XML file registered with NLConstraint/NLFactType.
 */
public class NLValue extends NLWords
{
  private String index = "";

  public NLValue()
  {
    type = "Value";
  }


  public NLValue(String value)
  {
    type = "Value";
    this.value = value;
  }


  public NLValue(String value, String index)
  {
    type = "Value";
    this.value = value;
    this.index = index;
  }


  /**
   * Set the index of the value.
   *
   * @param index
   *          the new index
   */
  public void setIndex(String index)
  {
    this.index = index;
  }


  /**
   * Get the index.
   *
   * @return the index of this value
   */
  public String getIndex()
  {
    return this.index;
  }


  /*
   * (non-Javadoc)
   * 
   * @see vub.starlab.ORMNL.ORMNLParser.elements.NLWords#getTag()
   */
  public String getTag()
  {
    // Only the index is written; the value never appears. For index "3" the result is "<Value
    // index='3' />" and a newline.
    String tag = "<Value";
    tag += " index='" + getIndex() + "' />\n";
    return tag;
  }
}
