/*
 * Describes one object type: name, gloss, datatype, upper-level form, namespace, a LOT flag, an
 * optional value list and translations. getTag writes it as an Object element with xsi:type LOT or
 * NOLOT and adds only the attributes whose text is longer than one character. It nests one
 * Translation element per language, or self-closes when there are none. Reasoning reads getName
 * and getValues, treating an empty value list as no restriction.
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Object into a class.
*/

public class MLObject {
	private String Name="";
	private String Gloss="";
    private String Datatype="";
    private String TermUpperForm="";
    private String NameSpace="";
    private boolean isLOT=false;
	/**
	 * An empty list means the type has no value constraint; Reasoning patterns 4 and 5 skip such
	 * types.
	 */
	private Vector<String> values=new Vector<String>();
	private Vector<MLLanguage> Languages=new Vector<MLLanguage>();
	
	public MLObject(String Name, String Description, String Datatype, String ULO, boolean isLOT){
		this.Name=Name;
		// Null description and upper form are stored as "" so getTag's length checks work.
		// Datatype is stored as given, so getTag needs it to be non-null.
		if (Description!=null) this.Gloss=Description;
		this.Datatype=Datatype;
		if (ULO!=null) this.TermUpperForm=ULO;
		this.isLOT=isLOT;
	}
	
	private String ref="";
	public String getRef(){ return ref;}
	public void setRef(String ref){this.ref=ref;}

	public String getNameSpace(){ return NameSpace;}
	public void setNameSpace(String NameSpace){this.NameSpace=NameSpace;}
	
	public Vector getLanguages(){ return Languages;}
	public void addLanguage(MLLanguage language){Languages.addElement(language);}
	public void addValue(String value){values.addElement(value);}
	public String getName(){return Name;}
	public String getDescription(){return Gloss;}
	public String getDatatype(){return Datatype;}
	public void setDatatype(String datatype){Datatype=datatype;}
	public String getULO(){return TermUpperForm;}
	public boolean isLOT(){return isLOT;}
	public void setLOT(boolean isLOT){this.isLOT=isLOT;}
	public boolean getLotNolot(){return isLOT;}
	/**
	 * Returns the live list, so callers that add to it change this object.
	 */
	public Vector getValues(){return values;}
	public void setValues(Vector<String> values){this.values=values;}

	public String getTagForValidating(){
		String tag="";
		return tag;
	}
	public String getTag(){
		String type="";
		if (isLOT())
			type="LOT";
		else type="NOLOT";
		
		String tag="<Object xsi:type=\""+type+"\" Name=\""+Name+"\"";
		// To avoid populating the xmlfile unnecessarily
		if (Gloss.length()>1) tag+=" Gloss=\""+Gloss+"\"";
	    if (Datatype.length()>1) tag+=" Datatype=\""+Datatype+"\"";
	    if (TermUpperForm.length()>1)tag+=" TermUpperForm=\""+TermUpperForm+"\"";
	    if (NameSpace.length()>1)tag+=" NameSpace=\""+NameSpace+"\"";
		if (Languages.size()!=0){
			tag+= ">\n";
			for(int i=0; i<Languages.size(); i++)
				tag+="\t<Translation Language=\""+Languages.get(i).getLanguage()+"\" Name=\""+Languages.get(i).getName()+"\" Description=\""+Languages.get(i).getDescription()+"\" Reference=\""+Languages.get(i).getReference()+"\"/>\n";
			tag+= "</Object>\n";
		}else
          tag+="/>\n";

		return tag;
	}
	public String toString(){
		return getTag();
	}
	public void print(){
		System.out.println(toString());
	}
}
