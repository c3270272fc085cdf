package vub.starlab.ORMML.elements;

/**
 * One translation of an object type: the Translation element inside an Object.
 */
public class MLLanguage {
	private String language;
	private String name;
	private String description;
	private String reference;

	public MLLanguage(String language, String name, String description, String reference){
		this.language=language;
		this.name=name;
		this.description=description;
		this.reference=reference;
	}

	public String getLanguage(){return language;}
	public String getName(){return name;}
	public String getDescription(){return description;}
	public String getReference(){return reference;}
}
