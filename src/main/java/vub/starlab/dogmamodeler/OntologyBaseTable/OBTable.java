/*
 * Placeholder panel with a single label that, when built, also switches the application-wide Swing
 * look and feel.
 */
package vub.starlab.dogmamodeler.OntologyBaseTable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class OBTable extends JPanel{

    public OBTable(){

        JLabel lbl=new JLabel("Under Construction");
        add(lbl);
        // Takes the third installed look and feel; any failure only prints "Error".
        try{UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[2].getClassName());}
        catch(Exception ex){System.out.print("Error");}

    }

}
