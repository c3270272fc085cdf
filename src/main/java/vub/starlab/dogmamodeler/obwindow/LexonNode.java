/*
 * Wraps an ILexon for display as a tree node. Term, role, co-role, context and id accessors and
 * setters pass through to the wrapped lexon, while toString builds an HTML label from the role,
 * co-role and second term. The OntologyBaseTreeSettings given to the constructor decide whether
 * both roles, only the role or no roles appear; with no settings, both roles are shown.
 */
package vub.starlab.dogmamodeler.obwindow;

import vub.starlab.OntologyBase.ontologyobjects.ILexon;

public class LexonNode implements ILexon{

   private ILexon lexon;
   private String coRole;
   private OntologyBaseTreeSettings ontologyBaseTreeSettings;

   /**
    * Leaves lexon and settings null; toString then returns a fixed placeholder label.
    */
   public LexonNode() {
   }

   public LexonNode(ILexon lexon, OntologyBaseTreeSettings ontologyBaseTreeSettings){
      this.lexon = lexon;
      this.ontologyBaseTreeSettings = ontologyBaseTreeSettings;
   }

   /**
    * Plain text of first term, role and second term joined by single spaces, e.g. "Person studies
    * Course".
    */
   public String getLexonToString(){
      return this.getFirstTerm().toString() + " " + this.getRole() + " " + this.getSecondTerm().toString();
   }

   // the methods below delegate to the wrapped lexon

   public String getFirstTerm(){ return lexon.getFirstTerm();}

   public String getSecondTerm(){ return lexon.getSecondTerm();}

   public String getRole(){ return lexon.getRole();}

   public String toString() {
      if (this.lexon == null) {
         return ("<html><font color='#999999'>role : </font><font color='#333333'> term2</font>");
      }
      else {
         // The settings only take effect when they exist and useRoleLabelsSettings is true;
         // otherwise the last branch always shows role/co-role.
         if ((this.ontologyBaseTreeSettings != null) && (this.ontologyBaseTreeSettings.useRoleLabelsSettings())){
            //if role labels are not hidden, then show the roles/coroles of lexons, or only the roles when co-roles are hidden
            if (!(this.ontologyBaseTreeSettings.hideAllRoleLabels())){
                // With co-roles hidden only the role shows, e.g. "studies : Course"; otherwise
                // "studies/studiedBy : Course".
                String roles = this.ontologyBaseTreeSettings.hideCoRoleOnly() ? lexon.getRole() : lexon.getRole()+"/"+lexon.getCoRole();
                return ("<html><font color='#333333'>"+roles+" : </font>"+"<font color='#333333'>"+this.getSecondTerm().toString()+ "</font>");
            }else{
               //else just show the term2 without any roles
               return this.getSecondTerm().toString();
            }
         }else{
             return (
                 "<html><font color='#333333'>"
                 +lexon.getRole()+"/"+lexon.getCoRole()
                 +" : </font>"+"<font color='#333333'>"
                 +this.getSecondTerm().toString()
                 + "</font>");
         }
      }
   }

   public String getCoRole(){return lexon.getCoRole();}

   public int getContextID() {return lexon.getContextID();}

   public int getLexonId() {return lexon.getLexonId();}

   /**
    * Returns an empty string rather than reading the wrapped lexon.
    */
   public String get_ORM_ML(){return "";}

   public void	print(){}

   public void	setCoRole(String Role){ lexon.setCoRole(Role);}

   public void	setContextID(int contextID){lexon.setContextID(contextID);}

   public void	setFirstTerm(String FirstTerm){lexon.setFirstTerm(FirstTerm);}

   public void	setRole(String Role){ lexon.setRole(Role);}

   public void	setSecondTerm(String SecondTerm){lexon.setSecondTerm(SecondTerm);}

     public ILexon getLexon(){ return this.lexon;}
}
