package vub.starlab.ORMNL.ORMNLParser.elements;

import java.util.Vector;

/**
 * An element for setting information about the constraint of a pattern.
 */
public class NLConstraint
{
  // Attributes

  private String type = "";
  private String value = "";
  /**
   * Holds NLWords and NLLoop entries in insertion order; getTag writes them in that same order.
   */
  private Vector sentence = new Vector();


  // Constructor

  /**
   * The constructor creates a NLConstraint element with the given type.
   *
   * @param Type
   *          the type of the element
   */
  public NLConstraint(String Type)
  {
    type = Type;
  }


  // Methods

  /**
   * This method will add an NLRole, NLValue, NLObject or NLText element to the NLConstraint.
   *
   * @param object
   *          This parameter is the object to be appended to the list
   */
  public void addNLWords(NLWords object)
  {
    sentence.add(object);
  }


  /**
   * This method will add a NLLoop element to the NLConstraint.
   *
   * @param loop_object
   *          This parameter is the NLLoop to be appended to the list
   */
  public void addNLLoop(NLLoop loop_object)
  {
    sentence.add(loop_object);
  }


  /**
   * This method verifies whether the given index is a NLLoop.
   *
   * @param index
   *          The index of the object to checked
   * @return true if the object is a NLLoop, else false
   */
  public boolean isLoop(int index)
  {
    // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
    Object obj = sentence.get(index);
    if(obj instanceof NLLoop)
    {
      return true;
    }
    else
    {
      return false;
    }

  }


  /**
   * Checks whether there is a NLLoop element within the pattern or not
   *
   * @return true if there is a loop present, else false
   */
  public boolean hasLoop()
  {
    for(int i = 0; i < sentence.size(); i++)
    {
      Object obj = sentence.get(i);
      if(obj instanceof NLLoop)
        return true;
    }
    return false;
  }


  /**
   * Returns the loop element. If there is no loop, a null will be returned.
   *
   * @return the NLLoop element or null
   */
  public NLLoop getNLLoop()
  {
    // This check makes sure the scan below stops on a loop. Without it, obj would end as the last
    // entry and the cast would throw ClassCastException, or obj would be null for an empty list.
    if(!hasLoop())
      return null;

    Object obj = null;
    // When several loops are present, the first one is returned.
    for (int i = 0; i < sentence.size(); i++)
    {
      obj = sentence.get(i);
      if(obj instanceof NLLoop)
        break;
    }
    return (NLLoop) obj;
  }


  /**
   * Get the type of this element.
   *
   * @return the type
   */
  public String getType()
  {
    return type;
  }


  /**
   * This method will return all NLObjects, NLRoles, NLValues and NLTexts stored in a function.
   *
   * @return the list of NLObjects, NLRoles, NLValues and NLTexts stored in a function
   */
  public Vector getNLWords()
  {
    // Returns the live list, so entries the caller adds or removes change this constraint and its
    // tag.
    return sentence;
  }


  /**
   * Get a certain NLWords, depending to its position in the sentence.
   *
   * @param index
   *          index in the list
   * @return the NLWords at position index
   */
  public Object get(int index)
  {
    return sentence.elementAt(index);
  }


  /**
   * Get an object at a given place in the attribute <code>sentence</code>
   *
   * @param index
   *          index of the object
   * @return the (NL)object
   */
  public Object getNLWords(int index)
  {
    return sentence.get(index);
  }


  // Methods that will return strings with XML tags

  /**
   * Creates an XML tag for this object.
   * 
   * @return an XML tag for this object
   */
  public String getTag()
  {
    String tag = "\n<Constraint xsi:type='" + type;

    // With no entries the element is self-closed, e.g. type "X" gives "\n<Constraint
    // xsi:type='X'/>\n".
    if (sentence.size() == 0)
    {
      tag += "'/>\n";
    }
    else
    {
      tag += "'>\n";
      // An entry that matches none of the classes below adds nothing to the output.
      for (int i = 0; i < sentence.size(); i++)
      {
        Object obj = sentence.elementAt(i);

        if(obj instanceof NLText)
        {
          NLText obj_txt = (NLText) obj;
          tag += obj_txt.getTag();
        }
        else
        if(obj instanceof NLLoop)
        {
          NLLoop obj_loop = (NLLoop) obj;
          tag += obj_loop.getTag();
        }
        else
        if(obj instanceof NLObject)
        {
          NLObject obj_obj = (NLObject) obj;
          tag += obj_obj.getTag();
        }
        else
        if(obj instanceof NLRole)
        {
          NLRole obj_role = (NLRole) obj;
          tag += obj_role.getTag();
        }
        else
        if(obj instanceof NLConcept)
        {
          NLConcept obj_concept = (NLConcept) obj;
          tag += obj_concept.getTag();
        }
        else
        if(obj instanceof NLValue)
        {
          NLValue obj_value = (NLValue) obj;
          tag += obj_value.getTag();
        }

      }
      tag += "</Constraint> \n";
    }
    return tag;
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return this.getTag();
  }


  /**
   * This method will return the <TT>sentence</TT> attribute field.
   * 
   * @return the sentence
   */
  public Vector getSentence()
  {
    // This is the same list object that getNLWords() returns.
    return sentence;
  }

}
