/*
 * A checked exception that carries a language name; toString and getMessage both return the same
 * sentence saying that name is already in the list.
 */
package vub.starlab.dogmamodeler.obwindow;

class TranslationAlreadyExistsException extends Exception {
	private String NLanguage;
    public TranslationAlreadyExistsException(String NLanguage){
        this.NLanguage = NLanguage;
    }
    public String toString(){
        return "NLanguage "+NLanguage+" is already exists in the list";
    }
    public String getMessage(){
        return "NLanguage "+NLanguage+" is already exists in the list";
    }

}
