package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.RDFSParser.elements.ALexon;

/**
 * The class representing the Lexon building dialog
 */
public class LexonBuilder extends javax.swing.JDialog {

   /**
    * After construction this holds only the caller's statements that had no reverse-term partner;
    * getLexons turns each into a lexon with a null co-role.
    */
   private Vector aLexons = new Vector();
   private CustomListModel rdfStatementsListModel;
   private CustomListModel lexonsListModel;
   private boolean isOkPressed = false;


   /**
    * Constructor
    */
   public LexonBuilder(java.awt.Frame parent, boolean modal, Vector aLexons, vub.starlab.dogmamodeler.settings.DMCore core) {
      super(parent, modal);
      this.lexonsListModel = new CustomListModel();
      // This is the caller's own Vector; getIntersectedALexons rewrites it in place, so the caller
      // sees the reduced contents too.
      this.aLexons = aLexons;
      this.core = core;
      try {
         if (core != null && core.getDBAPIConnection() != null){
            // Loaded before getIntersectedALexons runs, because prefix matching reads it. If there
            // is no connection or an SQLException occurs, it stays empty and prefix matching finds
            // no co-roles.
            repositoryRolesCoRoloes = core.getDBAPIConnection().getRolesCoRoles();
         }
      }catch (java.sql.SQLException ex){}
      // Both list models must exist before initComponents, because the JLists are built on them.
      this.rdfStatementsListModel = new CustomListModel();
      initComponents();
      this.getIntersectedALexons(aLexons);
   }

   /**
    * Return a subset of all aLexons (instances of RDF statements) that can be seen as elemenets od a DOGMA lexon
    */
   private Vector getIntersectedALexons(Vector aLexons){
      Vector out = new Vector();
      Vector lexonsOneRole = new Vector();
      Vector roles;
      Vector coroles;
      ALexon aLexon1;
      ALexon aLexonN;

      // Each pass takes the first statement and gathers its group. Removing that group at the end
      // always removes the first statement (roles contains it), so the loop ends. For example, "A
      // knows B", "A likes B" and "B knownBy A" give roles {knows, likes} and coroles {knownBy}.
      while (aLexons.size() > 0){
         aLexon1 = (ALexon)aLexons.get(0);
         // a set of all possible roles between terms of aLexon1
         roles = new Vector();
         roles.add(aLexon1);

         for (int k = 1; k < aLexons.size(); k++){
            aLexonN = (ALexon)aLexons.get(k);
            if (aLexon1.getTerm1().equals(aLexonN.getTerm1()) &&
                aLexon1.getTerm2().equals(aLexonN.getTerm2())){
               roles.add(aLexonN);
            }
         }

         // a set of all possible co-roles between terms of aLexon1
         coroles = new Vector();
         for (int k = 1; k < aLexons.size(); k++){
            aLexonN = (ALexon)aLexons.get(k);
            if (aLexon1.getTerm1().equals(aLexonN.getTerm2()) &&
                aLexon1.getTerm2().equals(aLexonN.getTerm1())){
               coroles.add(aLexonN);
            }
         }

         if (coroles.size() > 0){
            // we have statements that can be combined to a lexon
            out.addAll(roles);
            out.addAll(coroles);
            // Copies are passed because constructPossibleLexons removes entries from its
            // arguments, while the groups here are still needed for removeAll below.
            constructPossibleLexons(new Vector(roles), new Vector(coroles));
         }else{
            // only one RDF statement for terms aLexon1.term1 and aLexon.term2
            lexonsOneRole.addAll(roles);
         }
         aLexons.removeAll(roles);
         aLexons.removeAll(coroles);
      }
      // Replaces the caller's contents with the statements that had no reverse partner.
      aLexons.removeAllElements();
      aLexons.addAll(lexonsOneRole);
      return out;
   }

   /**
    * Construct all possible lexons from RDF statements. RDF statements that cannot
    * be constructed are put to the list of rdf statements in the left list
    * @param roleLexons a Vector of ALexon instances having the same first and second term
    * @param coroleLexons a Vector of ALexon instances having reverse first and second terms
    */
   private void constructPossibleLexons(Vector roleLexons, Vector coroleLexons){
      Vector roleLexonsWithNotFoundCorole = new Vector();
      // Without a database connection, no matching is tried and every statement goes to the left
      // list.
      if (core != null && core.getDBAPIConnection() != null){
         try{
            ALexon roleLexon;
            Vector coroles;
            Lexon lexon;
            ALexon coroleLexon;
            int corolesSize;
            int coroleLexonsSize;

            // Every pass removes roleLexon, whether matched or not, so the loop stops once either
            // side is used up.
            while (roleLexons.size() != 0 && coroleLexons.size() != 0){
               // get the each role lexon and find its co-roles
               roleLexon = (ALexon)roleLexons.get(0);
               coroles = core.getDBAPIConnection().getCoRoles(roleLexon.getRole());
               corolesSize = coroles.size();
               coroleLexonsSize = coroleLexons.size();
               boolean found = false;
               for (int i = 0; i < corolesSize; i++){
                  for (int k = 0; k < coroleLexonsSize; k++){
                     coroleLexon = (ALexon)coroleLexons.get(k);
                     // The statement's co-role is compared after dropping spaces, underscores and
                     // hyphens and lowercasing, so "known_by" or "Known-By" compares as "knownby"
                     // against the repository co-role.
                     if (coroleLexon.getRole().replaceAll(" ", "").replaceAll("_", "").replaceAll("-", "").
                         toLowerCase().equalsIgnoreCase(coroles.get(i).toString())){
                        lexon = new Lexon(roleLexon.getTerm1(), roleLexon.getRole(), coroleLexon.getRole(),
                                          roleLexon.getTerm2(), -1, -1);
                        this.lexonsListModel.addElement(lexon);
                        roleLexons.remove(roleLexon);
                        coroleLexons.remove(coroleLexon);
                        // Pushing both counters past their bounds leaves both loops after the
                        // first match; the removed elements are never read again.
                        i = corolesSize;
                        k = coroleLexonsSize;
                        found = true;
                     }
                  }
               }
               if (!found){
                  roleLexons.remove(roleLexon);
                  roleLexonsWithNotFoundCorole.addElement(roleLexon);
               }
            }
            roleLexonsWithNotFoundCorole.addAll(roleLexons);
            // The second call swaps the arguments, so a co-role statement's prefix can also match.
            // A lexon built there takes its first term and role from the co-role statement.
            this.constructPossibleLexonsBySyntacticMatching(roleLexonsWithNotFoundCorole, coroleLexons);
            this.constructPossibleLexonsBySyntacticMatching(coroleLexons, roleLexonsWithNotFoundCorole);
            this.rdfStatementsListModel.addAll(roleLexonsWithNotFoundCorole);
            this.rdfStatementsListModel.addAll(coroleLexons);
         }catch (java.sql.SQLException ex){
            core.addMessageToMessagePane("Error: " + ex.getMessage());
         }
      }else{
         this.rdfStatementsListModel.addAll(roleLexons);
         this.rdfStatementsListModel.addAll(coroleLexons);
      }
   }

   /**
    * "case" is not a literal delimiter; getPrefix treats it as a camel-case split. The first
    * delimiter in this order that yields a match wins.
    */
   private String[] prefixDelimeters = {" ", "-", "_", "case"};
   /**
    * Flat list of pairs: even indexes hold a role and the following odd index holds its co-role.
    */
   private Vector repositoryRolesCoRoloes = new Vector();

   /**
    * Construct lexons from not used roles and coroles
    */
   private void constructPossibleLexonsBySyntacticMatching(Vector roleLexons, Vector coroleLexons){
      ALexon roleLexon;
      String role;
      String prefix;
      Vector possibleCoroles;
      ALexon coRoleLexon;
      Lexon lexon;

      // construction of lexons: role DELIMITER? SOMETHING - coRole DELIMITER? SOMETHING
      for (int i = 0; i < roleLexons.size(); i++){
         roleLexon = (ALexon)roleLexons.get(i);
         role = roleLexon.getRole();
         for (int k = 0; k < prefixDelimeters.length; k++){
            prefix = this.getPrefix(role, prefixDelimeters[k]);
            if (prefix != null){
               possibleCoroles = this.getCorolesForRolesHavingPrefix(prefix);
               coRoleLexon = this.getMatchedLexon(possibleCoroles, coroleLexons);
               if (coRoleLexon != null){
                  // it is possible
                  lexon = new Lexon(roleLexon.getTerm1(), roleLexon.getRole(), coRoleLexon.getRole(),
                                    roleLexon.getTerm2(), -1, -1);
                  this.lexonsListModel.addElement(lexon);
                  roleLexons.remove(roleLexon);
                  coroleLexons.remove(coRoleLexon);
                  // The element at i was removed and the next one shifted into its place, so i is
                  // stepped back to revisit that index.
                  i--;
                  // Ends the delimiter loop for this role once a match is found.
                  k = prefixDelimeters.length;
               }
            }
         }
      }
   }

   /**
    * Returns the lowercased text before the delimiter or before the first capital, or null if
    * there is none. With "case", "studiedBy" gives "studied". A leading capital is skipped, so
    * "StudiedBy" also gives "studied", while "Studies" gives null. A role that starts with the
    * delimiter gives "".
    */
   private String getPrefix(String role, String prefixDelimiter){
      if (prefixDelimiter.equalsIgnoreCase("case")){
         // check the prefix in the Case style role, like coStudies or studiedBy
         Pattern p = Pattern.compile("[A-Z]");
         Matcher m = p.matcher(role);
         if (m.find()){
            String out =  role.substring(0, m.start());
            if (out.length() == 0){
               if (m.find()){
                  out =  role.substring(0, m.start());
               }
            }
            if (out.length() > 0) return out.toLowerCase();
         }
      }else{
         // check the prefixes using the delimiters
         if (role.indexOf(prefixDelimiter) != -1){
            return role.substring(0, role.indexOf(prefixDelimiter)).toLowerCase();
         }
      }
      return null;
   }

   /**
    * Return the coroles that have the same prefix (roles starting from the same prefix
    */
   private Vector getCorolesForRolesHavingPrefix(String prefix){
      Vector out = new Vector();
      int counter = this.repositoryRolesCoRoloes.size();
      for (int i = 0; i < counter; i = i + 2){
         // Matches the start of the repository role case-sensitively against an already lowercased
         // prefix. An empty prefix matches every role.
         if (this.repositoryRolesCoRoloes.get(i).toString().indexOf(prefix) == 0){
            out.add(this.repositoryRolesCoRoloes.get(i + 1));
         }
      }
      return out;
   }

   /**
    * Find whether there is a a role from aLexons that starts with one of possibleCoroles
    */
   private ALexon getMatchedLexon(Vector possibleCoroles, Vector coroleLexons){
      ALexon aLexon;
      int counter = coroleLexons.size();
      String corole;
      int possibleCorolesSize = possibleCoroles.size();

      for (int i = 0; i < counter; i++){
         aLexon = (ALexon)coroleLexons.get(i);
         corole = aLexon.getRole();

         // check the whole role
         for (int k = 0; k < possibleCorolesSize; k++){
            if (possibleCoroles.get(k).toString().toLowerCase().equalsIgnoreCase(corole.toLowerCase())){
               return aLexon;
            }
         }

         // check whether prefixes match
         // find the prefix in case style or before some of the delimeters, like space, '-' or '_'

         if (corole.indexOf("_") != -1){
            String prefix = corole.substring(0, corole.indexOf("_"));
            for (int k = 0; k < possibleCorolesSize; k++){
               if (possibleCoroles.get(k).toString().toLowerCase().indexOf(prefix.toLowerCase()) == 0){
                  return aLexon;
               }
            }
         }
         if (corole.indexOf("-") != -1){
            String prefix = corole.substring(0, corole.indexOf("-"));
            for (int k = 0; k < possibleCorolesSize; k++){
               if (possibleCoroles.get(k).toString().toLowerCase().indexOf(prefix.toLowerCase()) == 0){
                  return aLexon;
               }
            }
         }
         if (corole.indexOf(" ") != -1){
            String prefix = corole.substring(0, corole.indexOf(" "));
            for (int k = 0; k < possibleCorolesSize; k++){
               if (possibleCoroles.get(k).toString().toLowerCase().indexOf(prefix.toLowerCase()) == 0){
                  return aLexon;
               }
            }
         }
         // find the prefix in the Case style role, like coStudies or studiedBy
         Pattern p = Pattern.compile("[A-Z]");
         Matcher m = p.matcher(corole);
         if (m.find()){
            String prefix =  corole.substring(0, m.start());
            if (prefix.length() == 0){
               if (m.find()){
                  prefix =  corole.substring(0, m.start());
               }
            }
            if (prefix.length() > 0){
               for (int k = 0; k < possibleCorolesSize; k++){
                  if (possibleCoroles.get(k).toString().toLowerCase().indexOf(prefix.toLowerCase()) == 0){
                     return aLexon;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
      jScrollPane1 = new javax.swing.JScrollPane();
      rdfStatementsList = new javax.swing.JList(this.rdfStatementsListModel);
      constructButton = new javax.swing.JButton();
      deconstructButton = new javax.swing.JButton();
      jScrollPane2 = new javax.swing.JScrollPane();
      dogmaLexonsList = new javax.swing.JList(this.lexonsListModel);
      rdfStatementsLabel = new javax.swing.JLabel();
      dogmaLexonsLabel = new javax.swing.JLabel();
      okButton = new javax.swing.JButton();
      cancelButton = new javax.swing.JButton();
      reverseButton = new javax.swing.JButton();

      // Null layout: every component below is placed with fixed pixel bounds.
      getContentPane().setLayout(null);

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent evt) {
            closeDialog(evt);
         }
      });

      jScrollPane1.setViewportView(rdfStatementsList);

      getContentPane().add(jScrollPane1);
      jScrollPane1.setBounds(20, 30, 190, 430);

      constructButton.setText("Construct =>");
      constructButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            constructButtonActionPerformed(evt);
         }
      });

      getContentPane().add(constructButton);
      constructButton.setBounds(220, 160, 150, 25);

      deconstructButton.setText("<= Deconstruct");
      deconstructButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            deconstructButtonActionPerformed(evt);
         }
      });

      getContentPane().add(deconstructButton);
      deconstructButton.setBounds(220, 270, 150, 25);

      dogmaLexonsList.setCellRenderer(new CustomListCellRenderer());
      jScrollPane2.setViewportView(dogmaLexonsList);

      getContentPane().add(jScrollPane2);
      jScrollPane2.setBounds(380, 30, 310, 410);

      rdfStatementsLabel.setText("RDF Statements");
      getContentPane().add(rdfStatementsLabel);
      rdfStatementsLabel.setBounds(20, 10, 200, 15);

      dogmaLexonsLabel.setText("DOGMA Lexons");
      getContentPane().add(dogmaLexonsLabel);
      dogmaLexonsLabel.setBounds(380, 10, 310, 15);

      okButton.setText("Ok");
      okButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            okButtonActionPerformed(evt);
         }
      });

      getContentPane().add(okButton);
      okButton.setBounds(200, 480, 90, 25);

      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      });

      getContentPane().add(cancelButton);
      cancelButton.setBounds(340, 480, 90, 25);

      reverseButton.setText("Reverse Roles");
      reverseButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            reverseButtonActionPerformed(evt);
         }
      });

      getContentPane().add(reverseButton);
      reverseButton.setBounds(380, 440, 120, 20);

      java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the 715 by 550 dialog on the screen.
      setBounds((screenSize.width-715)/2, (screenSize.height-550)/2, 715, 550);
   }//GEN-END:initComponents

   private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-BEGIN:event_cancelButtonActionPerformed
      closeDialog(null);
   }//GEN-LAST:event_cancelButtonActionPerformed

   private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-BEGIN:event_okButtonActionPerformed
      // Set before closing, because getLexons returns nothing unless this is true.
      isOkPressed = true;
      closeDialog(null);
   }//GEN-LAST:event_okButtonActionPerformed

   private void deconstructButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-BEGIN:event_deconstructButtonActionPerformed
      int[] indexes = this.dogmaLexonsList.getSelectedIndices();
      if (indexes.length > 0){
         ALexon aLexon1;
         ALexon aLexon2;
         Lexon lexon;
         // Walks the selection from the highest index down, so removing a row does not shift the
         // indexes still to be processed.
         for (int i = indexes.length - 1; i > -1; i--){
            lexon = (Lexon)lexonsListModel.getElementAt(indexes[i]);
            aLexon1 = new ALexon(lexon.getFirstTerm(), lexon.getRole(), lexon.getSecondTerm());
            // The co-role becomes its own statement with the terms reversed, mirroring how pairs
            // are recognised.
            aLexon2 = new ALexon(lexon.getSecondTerm(), lexon.getCoRole(), lexon.getFirstTerm());
            lexonsListModel.removeElementAt(indexes[i]);
            rdfStatementsListModel.addElement(aLexon1);
            rdfStatementsListModel.addElement(aLexon2);
         }
         if (rdfStatementsListModel.getSize() > 0){
            rdfStatementsList.setSelectedIndex(0);
         }
         if (lexonsListModel.getSize() > 0){
            dogmaLexonsList.setSelectedIndex(0);
         }
      }
   }//GEN-LAST:event_deconstructButtonActionPerformed

   private void reverseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reverseButtonActionPerformed
      int[] indexes = dogmaLexonsList.getSelectedIndices();
      if (indexes.length > 0){
         Lexon lexon;
         String tempTerm1;
         String tempRole;
         for (int i = 0; i < indexes.length; i++){
            lexon = (Lexon)lexonsListModel.getElementAt(indexes[i]);
            tempTerm1 = lexon.getFirstTerm();
            tempRole = lexon.getRole();
            // Swaps the terms and swaps role with co-role in place, so "A knows B / knownBy" reads
            // "B knownBy A / knows".
            lexon.setFirstTerm(lexon.getSecondTerm());
            lexon.setRole(lexon.getCoRole());
            lexon.setCoRole(tempRole);
            lexon.setSecondTerm(tempTerm1);
            // The object was changed in place, so the list must be told which row to repaint.
            lexonsListModel.fireContentsChanged(dogmaLexonsList, indexes[i], indexes[i]);
         }
      }
   }//GEN-LAST:event_reverseButtonActionPerformed

   private void constructButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_constructButtonActionPerformed
      int[] indexes = this.rdfStatementsList.getSelectedIndices();

      // exactly two RDF statements must be selected
      if (indexes.length == 2){
         ALexon aLexon1 = (ALexon)this.rdfStatementsListModel.getElementAt(indexes[0]);
         ALexon aLexon2 = (ALexon)this.rdfStatementsListModel.getElementAt(indexes[1]);

         // The two statements must link the same terms in opposite directions. The first selected
         // one supplies the lexon's direction.
         if (aLexon1.getTerm1().equals(aLexon2.getTerm2()) &&
             aLexon1.getTerm2().equals(aLexon2.getTerm1())){
            Lexon lexon = new Lexon(aLexon1.getTerm1(), aLexon1.getRole(), aLexon2.getRole(), aLexon1.getTerm2(), -1, -1);
            lexonsListModel.addElement(lexon);

            // The higher index is removed first so the lower one still points at the right
            // element.
            if (indexes[1] > indexes[0]){
               rdfStatementsListModel.removeElementAt(indexes[1]);
               rdfStatementsListModel.removeElementAt(indexes[0]);
            }else{
               rdfStatementsListModel.removeElementAt(indexes[0]);
               rdfStatementsListModel.removeElementAt(indexes[1]);
            }
            if (rdfStatementsListModel.getSize() > 0){
               rdfStatementsList.setSelectedIndex(0);
            }
            if (lexonsListModel.getSize() > 0){
               dogmaLexonsList.setSelectedIndex(0);
            }
         }else{
            javax.swing.JOptionPane.showMessageDialog(this,
               "A Lexon cannot be constructed from these statements",
               "DogmaModeler", javax.swing.JOptionPane.ERROR_MESSAGE);
         }
      }else{
         javax.swing.JOptionPane.showMessageDialog(this,
               "Select exactly two statements to cunstruct a Lexon");
      }
   }//GEN-LAST:event_constructButtonActionPerformed

   /** Closes the dialog */
   private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
      setVisible(false);
      dispose();
   }//GEN-LAST:event_closeDialog

   /**
    * Return whether the ok button was pressed by user in order to continue (construct the lexons)
    * @return true if dialog is dismissed by pressing Ok
    */
   public boolean isOkButtonPressed(){
      return this.isOkPressed;
   }

   /**
    * Get the constructed Lexons (displayed in the right list in this dialog) and return them as a Vector.
    * The constructed Lexons, that are the union of rdf statements in the left list content and the result
    * of contruction of DOGMA Lexons, is returned only if the Ok button was pressed
    * @return a vector of Lexons constructed by this dialog plus Lexons that are provided as parameter to
    *         LexonBuilder constructor plus all not yet used RDF statements (remaining in the left list),
    *         if the ok button was pressed. If the Ok button was not pressed then an empty vector is returned.
    */
   public Vector getLexons(){
      // Cancel or closing the window yields an empty Vector.
      if (!this.isOkPressed) return new Vector();

      Vector lexons = new Vector();
      int size = this.lexonsListModel.getSize();
      for (int i = 0; i < size; i++){
         lexons.add((Lexon)this.lexonsListModel.getElementAt(i));
      }
      size = this.aLexons.size();
      ALexon aLexon;
      for (int i = 0; i < size; i++){
         aLexon = (ALexon)this.aLexons.get(i);
         // Statements left unpaired at construction are returned as lexons with a null co-role.
         lexons.add(new Lexon(aLexon.getTerm1(), aLexon.getRole(), null, aLexon.getTerm2(), -1, -1));
      }
      size = this.rdfStatementsListModel.getSize();
      for (int i = 0; i < size; i++){
         aLexon = (ALexon)this.rdfStatementsListModel.getElementAt(i);
         // Whatever remains in the left list is returned the same way.
         lexons.add(new Lexon(aLexon.getTerm1(), aLexon.getRole(), null, aLexon.getTerm2(), -1, -1));
      }
      return lexons;
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton cancelButton;
   private javax.swing.JButton constructButton;
   private javax.swing.JButton deconstructButton;
   private javax.swing.JLabel dogmaLexonsLabel;
   private javax.swing.JList dogmaLexonsList;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JScrollPane jScrollPane2;
   private javax.swing.JButton okButton;
   private javax.swing.JLabel rdfStatementsLabel;
   private javax.swing.JList rdfStatementsList;
   private javax.swing.JButton reverseButton;
   // End of variables declaration//GEN-END:variables
   
   private vub.starlab.dogmamodeler.settings.DMCore core = null;

}
