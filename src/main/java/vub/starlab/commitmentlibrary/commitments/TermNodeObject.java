package vub.starlab.commitmentlibrary.commitments;

/**
 * A concept of a commitment in the library tree, shown by its term.
 */
public class TermNodeObject{
    private String term;

    public TermNodeObject(String term){
        this.term=term;
    }

    @Override
    public String toString(){ return this.term;}
}
