package vub.starlab.ORMNL.ORMNLParser.elements;

/**
 * A Object loop element. <object> ... </object> in the example XML file registered with NLConstraint/NLFactType.
 */
public class NLObject extends NLWords
{
  /**
   * Index and role start empty, so an object built with the default or value-only constructor is
   * written with index='' and role=''.
   */
  private String index = "";
  private String role = "";

  /**
   * Default constructor.
   */
  public NLObject()
  {
    type = "Object";
  }


  /**
   * Constructor.
   *
   * @param value
   *          the object's value
   */
  public NLObject(String value)
  {
    type = "Object";
    this.value = value;
  }


  /**
   * Constructor.
   *
   * @param index
   *          the index of this object
   * @param role
   *          the role of this object
   */
  public NLObject(String index, String role)
  {
    type = "Object";
    this.index = index;
    this.role = role;
  }


  /**
   * Set the value of the object.
   *
   * @param value
   *          the new value
   */
  public void setValue(String value)
  {
    this.value = value;
  }


  /**
   * Set the index of the object.
   *
   * @param index
   *          the new index
   */
  public void setIndex(String index)
  {
    this.index = index;
  }


  /**
   * Set the default role of the object.
   *
   * @param value
   *          the new role
   */
  public void setRole(String value)
  {
    this.role = value;
  }


  /**
   * Get the index of the object.
   *
   * @return the index of the object
   */
  public String getIndex()
  {
    return this.index;
  }


  /**
   * Get the default role of the object.
   *
   * @return the role of the object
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
    // Only index and role are written; the value set by setValue never appears. For index "1" and
    // role "r" the result is "<Object index='1' role='r'/>" and a newline.
    String tag = "<Object";
    tag += " index='" + getIndex() + "' ";
    tag += "role='" + getRole() + "'/>\n";
    return tag;
  }
}
