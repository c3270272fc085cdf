/*
 * Plain holder for a fact made of two terms joined by a role and its co-role, rendered as text by
 * toString.
 */
package vub.starlab.validator.semanticvalidator;

public class VLexon {

    private String term1;
    private String term2;
    private String role;
    private String corole;

    public String getTerm1() {
        return this.term1;
    }

    public void setTerm1(String termLabel) {
        this.term1 = termLabel;
    }

    public String getTerm2() {
        return this.term2;
    }

    public void setTerm2(String termLabel) {
        this.term2 = termLabel;
    }

    public String getRole() {
        return this.role;
    }

    /**
     * Null becomes empty so toString shows nothing for a missing role. Terms get no such mapping
     * and print as null when unset.
     */
    public void setRole(String role) {
        if (role == null)
            this.role = "";
        else
            this.role = role;
    }

    public String getCoRole() {
        return this.corole;
    }

    public void setCoRole(String role) {
        if (role == null)
            this.corole = "";
        else
            this.corole = role;
    }

    @Override
    public String toString() {
        // For example, terms Person and Name with role has and co-role of give "Person has/of
        // Name".
        return this.term1 + " " + this.role + "/" + this.corole + " " + this.term2;
    }
}
