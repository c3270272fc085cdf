package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * A Concept loop element. <concept> ... </concept> in the example XML file
 * registered with NLConstraint/NLFactType.
 */
public class NLConcept extends NLWords
{
  /**
   * Index and role start empty, so an element built with the default or value-only constructor is
   * written with index='' and role='' in its tag.
   */
  private String index = "";
  private String role = "";

  /**
   * Default constructor.
   */
  public NLConcept()
  {
    type = "NLConcept";
  }


  /**
   * Constructor.
   *
   * @param value
   *          the value of the concept
   */
  public NLConcept(String value)
  {
    this.value = value;
  }


  /**
   * Constructor.
   *
   * @param index
   *          the concept's index
   * @param role
   *          the concept's mapping role
   */
  public NLConcept(String index, String role)
  {
    type = "Concept";
    this.index = index;
    this.role = role;
  }


  /**
   * Set the value of the concept.
   *
   * @param value
   *          the value
   */
  public void setValue(String value)
  {
    this.value = value;
  }


  /**
   * Set the mapping role of the concept.
   *
   * @param value
   *          the mapping role
   */
  public void setRole(String value)
  {
    this.role = value;
  }


  /**
   * Get the index of the concept.
   *
   * @return the index of the concept
   */
  public String getIndex()
  {
    return this.index;
  }


  /**
   * Get the role of the concept.
   *
   * @return the role of the concept
   */
  public String getRole()
  {
    return this.role;
  }


  /*
   * (non-Javadoc)
   * 
   * @see vub.starlab.ORMNL.ORMNLParser.elements.NLWords#getTag()
   */
  public String getTag()
  {
    // Only index and role are written; the value is never written. For index "1" and role "r" the
    // result is "<Concept index='1' role='r'/>" followed by a newline.
    String tag = "<Concept";
    tag += " index='" + getIndex() + "' ";
    tag += "role='" + getRole() + "'/>\n";
    return tag;
  }
}
