/*
 * Holds two terms, a role, a co-role and an identifier as the user object of a tree node, and
 * renders them as HTML label text.
 */
package vub.starlab.commitmentlibrary.commitments;

public class LexonNodeObject{
    private String term1="";
    private String term2="";
    private String role="";
    private String coRole="";
    private String lexonID="";

    public LexonNodeObject(String frstTerm, String role, String coRole, String scndTerm, String lexonID){
        this.term1=frstTerm;
        this.role=role;
        this.coRole=coRole;
        this.term2=scndTerm;
        this.lexonID=lexonID;
    }


    @Override
    public String toString(){

        String s="";
        // Only the role, co-role and second term are shown. For example, "has", "of" and "Name"
        // give a grey "has/of : " followed by a dark "Name".
        s+="<html><font color='#999999'>"+role+"/"+coRole+" : </font>";
        s+="<font color='#333333'>"+term2+"</font>";

        return s;

    }


    public String getRole(){ return this.role;}
    public String getCoRole(){ return this.coRole;}
    public String getFirstTerm(){ return this.term1;}
    public String getSeconTerm(){ return this.term2;}
    public String getLexoID(){ return this.lexonID;}
}
