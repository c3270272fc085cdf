/*
 * Holds a triple of two terms joined by a role, where only the role can change after construction,
 * and prints it as the three parts separated by single spaces.
 */
package vub.starlab.RDFSParser.elements;

public class ALexon {

    private String term1;
    private String role;
    private String term2;

    public ALexon(String term1,String role,String term2)              {
        this.term1 = term1;
        this.role = role;
        this.term2 = term2;
    }

    public String getTerm1()                                          {
        return term1;
    }

    public String getRole()                                           {
        return role;
    }

    public void setRole(String role)                                  {
        this.role = role;
    }

    public String getTerm2()                                          {
        return term2;
    }

    /**
     * For term1 "Person", role "has" and term2 "Name" this gives "Person has Name"; an unset part
     * prints as "null".
     */
    public String toString()                                          {
        return term1+" "+role+" "+term2;
    }
}
