package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * A Role loop element. <role> ... </role> in the example XML file registered with NLConstraint/NLFactType.
 */
public class NLRole extends NLWords
{
  /**
   * Index and role start empty, so a role built with the default or value-only constructor is
   * written with index='' and role=''.
   */
  private String index = "";
  private String role = "";

  /**
   * Default constructor.
   */
  public NLRole()
  {
    type = "Role";
  }


  /**
   * Constructor.
   *
   * @param value
   *          the value
   */
  public NLRole(String value)
  {
    type = "Role";
    this.value = value;
  }


  /**
   * Constructor.
   *
   * @param index
   *          the index
   * @param role
   *          the role
   */
  public NLRole(String index, String role)
  {
    type = "Role";
    this.index = index;
    this.role = role;
  }


  /**
   * Set the index of the role.
   *
   * @param index
   *          the new index
   */
  public void setIndex(String index)
  {
    this.index = index;
  }


  /**
   * Set the role.
   *
   * @param value
   *          the new role
   */
  public void setRole(String value)
  {
    this.role = value;
  }


  /**
   * Get the role index.
   *
   * @return the index of the role
   */
  public String getIndex()
  {
    return this.index;
  }


  /**
   * Get the role.
   *
   * @return the role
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
    // String concatenation writes a null index or role as the text "null". For index "1" and role
    // "r" the result is "<Role index='1' role='r'/>".
    String tag = "<Role";
    tag += " index='" + getIndex() + "' ";
    tag += "role='" + getRole() + "'/>\n";
    return tag;
  }
}
