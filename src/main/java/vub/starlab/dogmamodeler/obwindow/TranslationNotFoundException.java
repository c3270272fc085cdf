/*
 * A checked exception that carries a language name; toString and getMessage both return the same
 * sentence saying that name was not found in the list.
 */
package vub.starlab.dogmamodeler.obwindow;

class TranslationNotFoundException extends Exception {
	private String NLanguage;
    public TranslationNotFoundException(String NLanguage){
        this.NLanguage = NLanguage;
    }
    public String toString(){
        return "NLanguage "+NLanguage+" is not found in the list";
    }
    public String getMessage(){
        return "NLanguage "+NLanguage+" is not found in the list";
    }
}
