package vub.starlab.ORMNL.ORMNLParser.elements;

import java.util.Vector;

/**
 * An element for setting information about the factType of a pattern.
 */
public class NLFactType
{
  private String type = "";
  private String value = "";
  /**
   * Holds NLWords and NLLoop entries in insertion order; getTag writes them in that same order.
   */
  private Vector sentence = new Vector();


  /**
   * Constructor.
   *
   * @param Type
   *          type of the NL element
   */
  public NLFactType(String Type)
  {
    type = Type;
  }


  /**
   * This method will add a NLRole, NLValue, NLObject, NLConcept or NLText element to the NLFactType.
   *
   * @param object
   *          This parameter is the object to be appended to the list
   */
  public void addNLWords(NLWords object)
  {
    sentence.add(object);
  }


  /**
   * This method will add a NLLoop element to the NLFactType.
   *
   * @param loop_object
   *          This parameter is the NLLoop to be appended to the list
   */
  public void addNLLoop(NLLoop loop_object)
  {
    sentence.add(loop_object);
  }


  /**
   * This method verifies whether the given index is a NLLoop object.
   *
   * @param index
   *          The position of the object in the list
   * @return true if the index points to a NLLoop object, else false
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
    // This check makes sure the scan below stops on a loop. Without it, the cast would get the
    // last entry (ClassCastException) or null for an empty list.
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
   * This method will return all NLObjects, NLRoles, NLConcepts and NLTexts stored in a function.
   *
   * @return the list of NLObject, NLRoles, NLConcepts and NLTexts stored in a function
   */
  public Vector getNLWords()
  {
    // Returns the live list, so changes made by the caller alter this fact type and its tag.
    return sentence;
  }


  /**
   * Get the correct object, depending to its position in the sentence.
   *
   * @param index
   *          the position in the sentence vector
   * @return the correct object
   */
  public Object get(int index)
  {
    return sentence.elementAt(index);
  }


  /**
   * This method will return a Object at a given place in the attribute <code>sentence</code>.
   *
   * @param index
   *          the index of the object
   * @return NLWords object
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
    String tag = "\n<FactType xsi:type='" + type;

    // With no entries the element is self-closed, e.g. type "X" gives "\n<FactType
    // xsi:type='X'/>\n".
    if (sentence.size() == 0)
    {
      tag += "'/>\n";
    }
    else
    {
      tag += "'>\n";
      // Only Text, Loop, Object, Role and Concept entries are written. An NLValue or any other
      // entry in the list adds nothing to the output.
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

      }
      tag += "</FactType> \n";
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
    return sentence;
  }

}
