/*
 * Holds one object type's name, its mapped data type name and the lot flag; a new instance has
 * empty strings and the flag false until the setters fill them.
 */
package vub.starlab.MappingIntoDIG.elements;

public class DigObjectType 
{
	private String ObjectType;
	private String DataType;
	private boolean isLOT;
	
	public DigObjectType()
	{
		this.ObjectType = "";		
		this.DataType = "";
		isLOT = false;
	}
	
	public void setObjectTypeName(String objName)
	{
		this.ObjectType = objName;
	}
	
	public String getObjectTypeName()
	{
		return this.ObjectType;
	}
	
	public String getObjectDataType(){
		return this.DataType;
	}
	
	public void setObjectDataType(String datatype){
		this.DataType = datatype;
	}
	
	public void setLotNonLot(boolean TrueFalse)
	{			
		this.isLOT = TrueFalse;
	}

	public boolean getLotNonLot()
	{			
		return this.isLOT;
	}
}
