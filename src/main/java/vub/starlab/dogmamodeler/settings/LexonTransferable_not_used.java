/*
 * Plain bean for one lexon: a context, two terms and the two roles joining them, plus an integer
 * ID that starts at 0. It has no behavior beyond getters, setters and toString, which lists every
 * field except the ID.
 */
package vub.starlab.dogmamodeler.settings;

public class LexonTransferable_not_used {
	private String context;
	private String term_I;
	private String role1;
	private String role2;
	private String term_II;
	private int ID = 0;

	public void setContext(String cont) {
		context = cont;
	}

	public String getContext() {
		return context;
	}

	public void setTermI(String t) {
		term_I = t;
	}

	public String getTermI() {
		return term_I;
	}

	public void setTermII(String t) {
		term_II = t;
	}

	public String getTermII() {
		return term_II;
	}

	public void setRole1(String r) {
		role1 = r;
	}

	public String getRole1() {
		return role1;
	}

	public void setRole2(String r) {
		role2 = r;
	}

	public String getRole2() {
		return role2;
	}

	public void setID(int id) {
		ID = id;
	}

	public int getID() {
		return ID;
	}
	public String toString(){
		return "Context="+context+" term_I="+term_I+" role1="+role1+
		" role2="+role2+" term_II="+term_II;
	}

}
