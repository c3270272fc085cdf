package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * One word of a template sentence: the base of NLText, NLValue, NLObject, NLRole and NLConcept.
 */
public abstract class NLWords
{
  protected String type = "";
  protected String value = "";

  public String getValue()
  {
    return value;
  }


  public void setValue(String value)
  {
    this.value = value;
  }


  public abstract String getTag();
}
