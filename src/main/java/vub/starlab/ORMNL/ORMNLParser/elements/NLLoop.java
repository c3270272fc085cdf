package vub.starlab.ORMNL.ORMNLParser.elements;

import java.util.Vector;

/**
 * An element for setting information about a loop.
 */
public class NLLoop
{
  private String type = "NLLoop";
  private String index = "";
  /**
   * NLLoop does not extend NLWords, so addNLWords cannot add a nested loop. One can only get in
   * through the list returned by getNLWords().
   */
  private Vector phrase = new Vector();


  /**
   * Constructor.
   *
   * @param index
   *          The index of the loop
   */
  public NLLoop(String index)
  {
    type = "Loop";
    this.index = index;
  }


  /**
   * This method will add an element of type NLWords to the NLLoop element.
   *
   * @param object
   *          the item forming part of the NLLoop
   */
  public void addNLWords(NLWords object)
  {
    phrase.add(object);
  }


  /**
   * This method will return the <TT>type</TT> attribute field.
   * 
   * @return the type
   */
  public String getType()
  {
    return type;
  }


  /**
   * This method returns the index-field of the NLLoop element.
   *
   * @return the index
   */
  public String getIndex()
  {
    return index;
  }


  /**
   * Returns a vector of all the NLWords inside the NLLoop.
   *
   * @return vector of all the NLWords in the NLLoop
   */
  public Vector getNLWords()
  {
    // Returns the live list, so changes made by the caller alter this loop and its tag.
    return phrase;
  }


  /**
   * Returns a phrase.
   *
   * @return phrase
   */
  public Object getNLWords(int index)
  {
    return phrase.get(index);
  }


  /**
   * Returns an XML tag with all the information of this NLLoop element.
   *
   * @return a String containing the XML tag
   */
  public String getTag()
  {
    // An empty loop is still written as an open/close pair, e.g. index "2" gives "<Loop
    // index='2'>\n</Loop>\n".
    String tag = "<Loop index='" + index;

    tag += "'>\n";
    for (int i = 0; i < phrase.size(); i++)
    {
      Object obj = phrase.elementAt(i);

      // Only Text, Loop, Object, Role and Value entries are written; an NLConcept or any other
      // entry adds nothing.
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
      if(obj instanceof NLValue)
      {
        NLValue obj_value = (NLValue) obj;
        tag += obj_value.getTag();
      }

    }
    tag += "</Loop>\n";

    return tag;
  }
}
