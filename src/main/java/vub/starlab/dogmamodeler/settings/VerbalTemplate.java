/*
 * Pairs a language name with the path of its verbalization template file; the no-argument
 * constructor defaults to English and a relative path under nlsetting, and print writes both to
 * the console.
 */
package vub.starlab.dogmamodeler.settings;

public class VerbalTemplate {
	private String language="";
	private String filepath="";
	public VerbalTemplate(){
		language="English";
		filepath="nlsetting\\nlsetting.ormnl";
	}
	public VerbalTemplate(String language,String filepath){
		this.language=language;
		this.filepath=filepath;
	}
	public void setLanguage(String language){
		this.language= language;		
	}
	public void setFilePath(String filepath){
		this.filepath=filepath;
	}
	public String getLanguage(){
		return this.language;	
	}
	public String getFilePath(){
		return this.filepath;
	}
public void print(){
	System.out.println("Language="+language+"  "+"file="+getFilePath());
}
}
