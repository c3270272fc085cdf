/*
 * Builds and runs the main window of the modeling tool: a frame whose split panes hold an
 * ontology-base tree, a commitment library tree, a tabbed commitment editor (ORM diagram, ORM-ML
 * text, verbalized text and a DIG request panel) and a read-only message bar. initComponents
 * creates and nests the Swing widgets and wires menu items and buttons to private handlers;
 * reInitComponents then casts three panels to their Modeler, OBTree and CLTree types and connects
 * them to one shared DMCore, which also receives the frame and the message bar. The handlers
 * mostly delegate to those three objects and report through the message bar, either via
 * core.addMessageToMessagePane or by setting its text directly. Opening, creating or closing an
 * ontology base first asks the modeler to close its commitment and stops when that returns false.
 * The look-and-feel name chosen in the View menu is stored in the core and read back from it at
 * startup, and the core saves its settings just before the process exits.
 */
package vub.starlab.dogmamodeler;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.xml.sax.SAXException;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.ORMMLValidator;
import vub.starlab.ORMML.Reasoning;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.XForm.FormGeneratorDialog;
import vub.starlab.commitmentlibrary.commitments.CLTree;
import vub.starlab.dogmamodeler.dmgraph.About;
import vub.starlab.dogmamodeler.dmgraph.Modeler;
import vub.starlab.dogmamodeler.obwindow.OBTree;
import vub.starlab.dogmamodeler.obwindow.OntologyBaseDBConnectionDialog;
import vub.starlab.dogmamodeler.settings.DBConnection;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.validator.ValidatorSettingDialog;
import vub.starlab.verbalization.Verbalizer;

/**
 * Main window of DogmaModeler
 *
 */

public class MyDM extends JFrame {
           /**
            * Shared core object built by the field initializer, which runs before the constructor
            * body, so it already exists when initComponents passes it to the CLTree and OBTree
            * constructors. reInitComponents later gives it this frame and the message bar, and the
            * handlers use it for messages, database connections, languages and the look-and-feel
            * name.
            */
           private DMCore core=new DMCore();
    /**
     * Typed references to the panels that initComponents builds as Modeler, OBTree and CLTree but
     * stores in JPanel fields. They are assigned only in reInitComponents and stay null until
     * then, which is why commitmentTabbedPaneStateChanged checks modeler for null: a tab event
     * already fires while initComponents is running.
     */
    private Modeler modeler;	
    private OBTree obtree;
    private CLTree commitmentTree;
    /**
     * Dialog whose switches decide which checks validateCommitmentMenuItemActionPerformed runs:
     * XML Schema validation, patterns one to six and the lexon check against the ontology base. It
     * is created at the end of the constructor with this frame as owner and reused each time the
     * settings item is chosen.
     */
    private ValidatorSettingDialog validatorSettings;
    private JButton AskConceptButton;
    private JMenuItem AskConceptsSatisfiable;
    private JButton AskRolesButton;
    private JMenuItem AskRolesSatisfiable;
    private JButton AskSchemaButton;
    private JMenuItem AskSchemaSatisfiable;
    private JMenu DIG;
    private JMenuItem ExtractXMLDocumentMenuItem;
    private JMenuItem FAQMenuItem;
    private JMenuItem IntegrateContextsMenuItem;
    private JMenuItem Tell;
    private JButton TellButton;
    private JMenuItem aboutMenuItem;
    private JMenuItem annotateDatabaseMenuItem;
    private JMenuItem annotateHTMLDocumentMenuItem;
    private JMenu annotateMenu;
    private JMenuItem annotateTextFileMenuItem;
    private JMenuItem annotateXMLDocumentMenuItem;
    /**
     * DIG request panes on the Tell, Ask and Response tabs; ResetDigEditorPanes empties them
     * before each request and the DIG methods fill them with the modeler's request and response
     * text.
     */
    private JEditorPane askEditorPane2;
    private JPanel askPanel;
    private JMenuItem clearMenuItem;
    private JMenuItem closeCommitmentMenuItem;
    private JMenuItem closeOntologyBaseMenuItem;
    /**
     * Constructed as a CLTree with the shared core and placed below the ontology-base window in
     * jSplitPane3; reInitComponents casts it into commitmentTree.
     */
    private JPanel commitmentLibraryPanel;
    private JPanel commitmentPanel;
    private JTabbedPane commitmentTabbedPane;
    private JMenu commitmentsMenu;
    private JMenuItem createNewCommitmentMenuItem;
    private JMenu createNewOntologyBaseMenu;
    private JMenuItem createOBinDBMenuItem;
    private JMenuItem createOBinFileMenuItem;
    private JMenuItem createOBinOntologyServerMenuItem;
    private JMenuItem damlplusoilMenuItem;
    private JMenuItem damlplusoilMenuItemTo;
    private JPanel digPanel;
    private JMenuItem dmhomepageMenuItem;
    private JMenuItem dogmaMethodologyMenuItem;
    private JMenu editMenu;
    private JMenuItem exctractCobolMenuItem;
    private JMenuItem exitMenuItem;
    private JMenu exportToMenu;
    private JMenuItem extractDBDBMSMenuItem;
    private JMenuItem extractDBDDLMenuItem;
    private JMenu extractDBMenu;
    private JMenuItem extractDBSQLMenuItem;
    private JMenuItem extractDTDMenuItem;
    private JMenu extractMenu;
    private JMenuItem extractTextMenuItem;
    private JMenu extractXMLMenu;
    private JMenuItem extractXMLSchemaMenuItem;
    private JMenu fileMenu;
    private JMenu fontSizeMenu;
    private JMenuItem gettingStartedMenuItem;
    /**
     * Constructed as a Modeler and shown as the "ORM Diagram" tab; reInitComponents casts it into
     * modeler and only then gives it the core.
     */
    private JPanel graphPanel;
    private JMenu helpMenu;
    private JMenu importFromMenu;
    private JMenuItem integrateOntologiesMenuItem;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator12;
    private JSeparator jSeparator13;
    private JSeparator jSeparator14;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane3;
    private JTabbedPane jTabbedPane1;
    private JRadioButtonMenuItem kunststoffRadioButton;
    private JMenuItem linkToLexiconThesaurusMenuItem;
    private JMenuItem loadCommFromDBMenuItem;
    private JMenuItem loadCommFromDirMenuItem;
    private JMenuItem loadCommFromFileMenuItem;
    private JMenuItem loadCommFromOntoServerMenuItem;
    private JMenuItem loadCommFromWebMenuItem;
    private JMenu loadCommitmentsMenu;
    /**
     * Groups the five look-and-feel radio items so that selecting one clears the others;
     * setLookAndFeel selects the item that matches the look and feel it applies.
     */
    private ButtonGroup lookAndFeelButtonGroup;
    private JMenu lookAndFeelMenu;
    /**
     * Outer vertical split: the upper part holds the ontology, library and commitment panes, the
     * lower part the message bar. formComponentResized moves its divider on each frame resize so
     * the message bar keeps about 100 pixels.
     */
    private JSplitPane mainSplit;
    private JMenuBar menuBar;
    private JMenu mergeMenu;
    /**
     * Read-only message bar. reInitComponents registers it as the core's message pane, so
     * core.addMessageToMessagePane writes here; the DIG methods, setLookAndFeel and the save
     * handler also set or append its text directly, and each setText call replaces all earlier
     * messages.
     */
    private JEditorPane messageBarEditorPane;
    private JPopupMenu messageBarPopupMenu;
    private JScrollPane messageBarScrollPane;
    private JRadioButtonMenuItem metalRadioButton;
    private JMenuItem minusOneMenuItem;
    private JRadioButtonMenuItem motifRadioButton;
    private JMenuItem newContextMenuItem;
    /**
     * Constructed as an OBTree with the shared core and shown as the "Tree" tab of the
     * ontology-base window; reInitComponents casts it into obtree.
     */
    private JPanel obTreePanel;
    private JPanel obWindowPanel;
    private JTabbedPane obWindowTabbedPane;
    private JMenu ontoBaseMenu;
    private JMenuItem ontodrivenDTDMenuItem;
    private JMenuItem ontodrivenDatabaseSchemaMenuItem;
    private JMenuItem ontodrivenHTMLFormMenuItem;
    private JMenu ontodrivenMenu;
    private JMenuItem ontodrivenXFormlMenuItem;
    private JMenuItem ontodrivenXMLSchemaMenuItem;
    private JMenuItem openOBfromDBMenuItem;
    private JMenuItem openOBfromFileMenuItem;
    private JMenuItem openOBfromOntoServerMenuItem;
    private JMenu openOntoBaseMenu;
    /**
     * Holds the ORM-ML text of the open commitment; commitmentTabbedPaneStateChanged refills it
     * from modeler.generateORMML on every tab change.
     */
    private JEditorPane ormmlEditorPane;
    private JPanel ormmlPanel;
    private JScrollPane ormmlScrollPane;
    private JMenuItem owlMenuItem;
    private JMenuItem owlMenuItemTo;
    private JRadioButtonMenuItem oyoahaRadioButtonMenuItem;
    private JMenuItem plusOneMenuItem;
    private JMenuItem preferencesMenuItem;
    private JMenuItem printMenuItem;
    /**
     * Display-only verbalization of the commitment, refilled on every tab change from the
     * modeler's final composition.
     */
    private JEditorPane pseudoEditorPane;
    private JPanel pseudoPanel;
    private JMenuItem rdfMenuItem;
    private JMenuItem rdfMenuItemTo;
    private JMenuItem rdfsMenuItem;
    private JMenuItem rdfsMenuItemTo;
    private JMenu recentlyOpenedCommsMenu;
    /**
     * Filled at startup with one item per database connection the core holds, and extended when an
     * ontology base is created in a database; each item's listener opens the base whose URL is the
     * item's text.
     */
    private JMenu recentlyOpenedOBsMenu;
    private JEditorPane responseEditorPane2;
    private JPanel responsePanel;
    private JMenuItem saveAsCommToFileMenuItem;
    private JMenuItem saveCommToDBMenuItem;
    private JMenuItem saveCommToFileMenuItem;
    private JMenu saveCommitmentMenu;
    private JMenuItem saveMessageBarContent;
    private JMenuItem shiqMenuItem;
    private JMenuItem shiqMenuItemTo;
    /**
     * Toggles the search area of the ontology-base tree; it starts unselected, matching the
     * setSearchVisible(false) call in reInitComponents.
     */
    private JCheckBoxMenuItem showSearchPanelCheckBox;
    private JEditorPane tellEditorPane;
    private JPanel tellPanel;
    private JMenuItem titorialsMenuItem;
    private JMenu toolsMenu;
    private JMenuItem usersGuideMenuItem;
    private JMenuItem validateCommitmentMenuItem;
    private JMenuItem validateContextMenuItem;
    private JMenu validatorMenu;
    private JMenuItem validatorSettingsMenuItem;
    private JMenu viewMenu;
    private JMenu windowsMenu;
    private JRadioButtonMenuItem windowsRadioButton;


    /**
     * Creates new form MyDM
     */
        public MyDM() {  
                // initComponents must run first: reInitComponents casts and wires the panels it
                // created, and the validator dialog is built only after both. The ontology-server
                // item of the Load Commitments menu, disabled in initComponents, is then hidden as
                // well.
                initComponents();
                reInitComponents();
                validatorSettings=new ValidatorSettingDialog(this,true);
                loadCommFromOntoServerMenuItem.setVisible(false);
        } 


        private void reInitComponents(){
                         // Gives the core a handle on this frame before any panel is wired to it.
                         core.setMainFrame(this);
                         // These casts must come before setLookAndFeel below, which calls
                         // modeler.removeGraph and modeler.addGraph and would throw on a null
                         // modeler.
                         modeler=(Modeler)graphPanel;
                         obtree=(OBTree)obTreePanel;
                         commitmentTree=(CLTree)commitmentLibraryPanel;
                         // From here on, output of core.addMessageToMessagePane lands in the
                         // message bar.
                         core.setMessagePane(messageBarEditorPane);
                         // The Modeler was built without arguments, unlike CLTree and OBTree, so
                         // this is where it gets the core.
                         modeler.setDMCore(core);
                         obtree.setSearchVisible(false);
                         // Applies the look-and-feel name the core holds and selects the matching
                         // View menu item; the Windows selection set in initComponents is replaced
                         // when another item matches.
                         setLookAndFeel(core.getLookAndFeel());
                         // Needs recentlyOpenedOBsMenu, which initComponents has already created.
                         addRecentlyOpenedOBs();
        }

        /**
         *This method fills the menu "Recently Opened Ontology Bases"
         */
        private void addRecentlyOpenedOBs(){
                 JMenuItem menuItem;
                 // The size is read once before the loop, and one item is appended per connection
                 // in list order, e.g. three connections give three items; with none the menu
                 // stays empty.
                 int count=core.getDBConnections().size();

                 for(int i=0;i<count;i++){
                   // The item shows the connection's toString, and the listener below passes that
                   // same text on as the server URL, so both the label and the reopen depend on
                   // what toString yields.
                   menuItem=new JMenuItem(core.getDBConnections().get(i).toString());
                   menuItem.addActionListener(new java.awt.event.ActionListener() {
                                  public void actionPerformed(java.awt.event.ActionEvent e) {
                                          // The switch is refused when the modeler does not close
                                          // its commitment. Otherwise the current base is closed
                                          // and the tree repainted, the chosen base is shown, and
                                          // the commitment library is opened for the name the tree
                                          // now reports together with the same URL.
                                          if(modeler.closeCommitment()){
                                                  obtree.closeOntobase();
                                                  obtree.repaint();
                                                  String serverURL=((JMenuItem)e.getSource()).getText();
                                                  obtree.showOntobase(serverURL);
                                                  String ontologyBaseName=obtree.getOpenedOntologyBaseName();
                                                  // The base name is read from the tree after
                                                  // showOntobase, so it belongs to the base just
                                                  // shown, not the one closed.
                                                  commitmentTree.openLibrary(ontologyBaseName,serverURL);
                                              }
                                      }
                              });
                    recentlyOpenedOBsMenu.add(menuItem);
              }
        }

        /**
         * Applies the look and feel named by type, refreshes the component tree and selects the
         * matching L&F menu item. Kunststoff and oyoaha are recognized first by substring and
         * instantiated directly; any other name is matched against the class names of the
         * installed looks and feels.
         */
        private void setLookAndFeel(String type){
          // Swing reads the "ClassLoader" defaults entry when it loads UI delegate classes;
          // pointing it at this class's loader lets delegates of look-and-feel classes loaded with
          // the application be found.
          UIManager.put("ClassLoader",MyDM.class.getClassLoader());
           try{
           // Substring tests, so "kunststoff" and "oyoaha" as stored by the radio handlers both
           // match here; the test is case-sensitive.
           if(type.indexOf("kunststoff")!=-1){
                       UIManager.setLookAndFeel(new KunststoffLookAndFeel());
                       kunststoffRadioButton.setSelected(true);
                       }else if(type.indexOf("oyoaha")!=-1){
                       UIManager.setLookAndFeel(new OyoahaLookAndFeel());
                       oyoahaRadioButtonMenuItem.setSelected(true);
                       }else{
                            // Any other name, e.g. "metal", is searched in the installed list: the
                            // class name javax.swing.plaf.metal.MetalLookAndFeel contains it, so
                            // that class is applied and the item whose text equals its name
                            // "Metal" is selected. If nothing matches, no look and feel changes
                            // but the tree is still refreshed below.
                            for(int i=0;i<UIManager.getInstalledLookAndFeels().length;i++){
                                   // The menu item whose text is the installed look-and-feel's
                                   // name is selected. Matching is by substring of the class name.
                                   // If several names match, each one is applied in turn and the
                                   // last one stays.
                                   if(UIManager.getInstalledLookAndFeels()[i].getClassName().indexOf(type)!=-1){
                                           UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[i].getClassName());
                                           // The item text must equal the installed look and
                                           // feel's display name exactly; the Motif look and feel
                                           // is named "CDE/Motif", which is the text
                                           // motifRadioButton carries.
                                           for(int j=0;j<lookAndFeelMenu.getItemCount();j++)
                                                   if(lookAndFeelMenu.getItem(j).getText().equals(UIManager.getInstalledLookAndFeels()[i].getName()))
                                                           lookAndFeelMenu.getItem(j).setSelected(true);
                                       }
                      }

            }

          // The tree refresh runs between modeler.removeGraph and modeler.addGraph, so the graph
          // is taken out while SwingUtilities.updateComponentTreeUI reinstalls the UI delegates of
          // the frame's components and is put back afterwards.
          modeler.removeGraph();
                SwingUtilities.updateComponentTreeUI(this);
                modeler.addGraph();
          }catch (UnsupportedLookAndFeelException ex) {
          // An unsupported or missing look-and-feel class is reported in the message bar,
          // replacing its text; any exception caught here means the refresh above did not run.
          messageBarEditorPane.setText("UnsupportedLookAndFeelException: "+ex.getMessage());
        }catch (ClassNotFoundException ex) {
              messageBarEditorPane.setText("ClassNotFoundException: "+ex.getMessage());
        }catch (InstantiationException ex) {
        }catch (IllegalAccessException ex) {
        }catch (IllegalArgumentException ex) {
          }
        }

        /**
         * Loads gif/frame.gif through the class loader, so it is found inside the application's
         * jar or class path; returns null when the resource is not there.
         */
        private ImageIcon getIcon(){
          URL jgraphUrl = MyDM.class.getClassLoader().getResource("gif/frame.gif");
          if (jgraphUrl != null) {
               return new ImageIcon(jgraphUrl);
          }
           return null;
         }

        /**
         * Resets ask, response and message bar Panes.
        * <p>
         * The integer type parameter can take values (1) and (2)
         * 1. This parameter reset Tell, Ask, Response and Message bar panes 
         * 2. This parameter reset AskMessage, Response and Message bar Panes.
         */
         private void ResetDigEditorPanes(int cleantell){
           // Example: cleantell 1 empties all four panes; 2, or any other value, leaves the Tell
           // pane as it is so the built knowledge-base text stays visible while asking.
           if(cleantell==1)
              tellEditorPane.setText("");
           messageBarEditorPane.setText("");
           responseEditorPane2.setText("");
           askEditorPane2.setText("");
        }

        /**
         *Allow access to the dig server and make a tell request instance
         */
        private void DIGTellRequest(){
               // All four panes are emptied first, so a failed request leaves only its error
               // message behind.
               ResetDigEditorPanes(1);
               // checkConceptsNumbers gates the request; when it returns false only the "There is
               // no ORM schema !!" message is written.
               if(modeler.checkConceptsNumbers()){
                  if (modeler!=null){
                   try {
                        // The Tell text is fetched and shown first, then the response to request
                        // 0, the number this method uses for Tell while the asks use 1 to 3.
                        tellEditorPane.setText(modeler.getDIGTell());
                        responseEditorPane2.setText(modeler.getDIGResponse(0));
                        // The response is copied into the message bar, replacing whatever it held.
                        messageBarEditorPane.setText(responseEditorPane2.getText());
                       } catch (IOException e) {messageBarEditorPane.setText("IOException : "+e.getMessage());
                       }catch (NullPointerException e) {messageBarEditorPane.setText("NullPointerException : "+e.getMessage());
                       }catch (IllegalArgumentException e) {messageBarEditorPane.setText("IllegalArgumentException : "+e.getMessage());
                       }catch (IndexOutOfBoundsException e) {messageBarEditorPane.setText("IndexOutOfBoundsException : "+e.getMessage());
                    }
               }
               }else{messageBarEditorPane.setText("There is no ORM schema !!");}
        }

        /**
         *Allow access to the dig server and make ask requests(1,2,3)
         * <p>
         * The AskType parameter can take values (1,2,3)
         * 1. Ask for the satisfiability of the schema
         * 2. Ask for the concepts satisfiablity
         * 3. Ask for roles satisfiablity
         */

        private void DIGAskRequest(int AskType){
               // Clears Ask, Response and the message bar but keeps the Tell pane.
               ResetDigEditorPanes(2);
               if(modeler.checkConceptsNumbers()){

               if (modeler!=null){
                  try {
                       // AskType is passed unchanged to both getDIGAsk and getDIGResponse; the
                       // buttons and Reasoning menu items send 1 for schema, 2 for concept and 3
                       // for role satisfiability.
                       askEditorPane2.setText(modeler.getDIGAsk(AskType));
                       responseEditorPane2.setText(modeler.getDIGResponse(AskType));
                       // Appends to a message bar that ResetDigEditorPanes has just emptied, so
                       // the result is a newline followed by the response; an exception instead
                       // replaces the text with the exception's kind and message.
                       messageBarEditorPane.setText(messageBarEditorPane.getText()+"\n"+responseEditorPane2.getText());
                    } catch (IOException e) {messageBarEditorPane.setText("IOException : "+e.getMessage());
                    }catch (NullPointerException e) {messageBarEditorPane.setText("NullPointerException : "+e.getMessage());
                    }catch (IllegalArgumentException e) {messageBarEditorPane.setText("IllegalArgumentException : "+e.getMessage());
                    }catch (IndexOutOfBoundsException e) {messageBarEditorPane.setText("IndexOutOfBoundsException : "+e.getMessage());
                    }
               }
               }else{messageBarEditorPane.setText("There is no ORM schema !!");}
        }

  
        /**
         * Creates the widgets, then sets their texts, listeners and layouts and nests them into
         * the frame and the menu bar. Every object is created before any configuration so the
         * wiring and nesting code can refer to any of them. Call it once only: each call adds
         * components and listeners again.
         */
        private void initComponents() {//GEN-BEGIN:initComponents
        messageBarPopupMenu = new JPopupMenu();
        saveMessageBarContent = new JMenuItem();
        jSeparator11 = new JSeparator();
        clearMenuItem = new JMenuItem();
        lookAndFeelButtonGroup = new ButtonGroup();
        mainSplit = new JSplitPane();
        jSplitPane2 = new JSplitPane();
        jSplitPane3 = new JSplitPane();
        // The three panels built here use the program's own types, CLTree and OBTree with the
        // shared core and Modeler without it, but are stored in JPanel fields that
        // reInitComponents casts back.
        commitmentLibraryPanel = new CLTree(core);
        obWindowPanel = new JPanel();
        obWindowTabbedPane = new JTabbedPane();
        obTreePanel = new OBTree(core);
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        commitmentPanel = new JPanel();
        commitmentTabbedPane = new JTabbedPane();
        graphPanel = new Modeler();
        ormmlPanel = new JPanel();
        ormmlScrollPane = new JScrollPane();
        ormmlEditorPane = new JEditorPane();
        pseudoPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        pseudoEditorPane = new JEditorPane();
        digPanel = new JPanel();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        tellPanel = new JPanel();
        jScrollPane5 = new JScrollPane();
        tellEditorPane = new JEditorPane();
        askPanel = new JPanel();
        jScrollPane6 = new JScrollPane();
        askEditorPane2 = new JEditorPane();
        responsePanel = new JPanel();
        jScrollPane7 = new JScrollPane();
        responseEditorPane2 = new JEditorPane();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        TellButton = new JButton();
        jLabel2 = new JLabel();
        AskSchemaButton = new JButton();
        AskConceptButton = new JButton();
        AskRolesButton = new JButton();
        jLabel4 = new JLabel();
        messageBarScrollPane = new JScrollPane();
        messageBarEditorPane = new JEditorPane();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        preferencesMenuItem = new JMenuItem();
        printMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        viewMenu = new JMenu();
        fontSizeMenu = new JMenu();
        plusOneMenuItem = new JMenuItem();
        minusOneMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        showSearchPanelCheckBox = new JCheckBoxMenuItem();
        jSeparator2 = new JSeparator();
        lookAndFeelMenu = new JMenu();
        metalRadioButton = new JRadioButtonMenuItem();
        motifRadioButton = new JRadioButtonMenuItem();
        windowsRadioButton = new JRadioButtonMenuItem();
        kunststoffRadioButton = new JRadioButtonMenuItem();
        oyoahaRadioButtonMenuItem = new JRadioButtonMenuItem();
        ontoBaseMenu = new JMenu();
        openOntoBaseMenu = new JMenu();
        openOBfromDBMenuItem = new JMenuItem();
        openOBfromOntoServerMenuItem = new JMenuItem();
        openOBfromFileMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        closeOntologyBaseMenuItem = new JMenuItem();
        jSeparator4 = new JSeparator();
        createNewOntologyBaseMenu = new JMenu();
        createOBinDBMenuItem = new JMenuItem();
        createOBinOntologyServerMenuItem = new JMenuItem();
        createOBinFileMenuItem = new JMenuItem();
        jSeparator5 = new JSeparator();
        newContextMenuItem = new JMenuItem();
        linkToLexiconThesaurusMenuItem = new JMenuItem();
        jSeparator6 = new JSeparator();
        recentlyOpenedOBsMenu = new JMenu();
        commitmentsMenu = new JMenu();
        loadCommitmentsMenu = new JMenu();
        loadCommFromDBMenuItem = new JMenuItem();
        loadCommFromOntoServerMenuItem = new JMenuItem();
        loadCommFromFileMenuItem = new JMenuItem();
        loadCommFromWebMenuItem = new JMenuItem();
        loadCommFromDirMenuItem = new JMenuItem();
        jSeparator7 = new JSeparator();
        createNewCommitmentMenuItem = new JMenuItem();
        jSeparator10 = new JSeparator();
        saveCommitmentMenu = new JMenu();
        saveCommToDBMenuItem = new JMenuItem();
        saveCommToFileMenuItem = new JMenuItem();
        saveAsCommToFileMenuItem = new JMenuItem();
        jSeparator8 = new JSeparator();
        closeCommitmentMenuItem = new JMenuItem();
        jSeparator9 = new JSeparator();
        recentlyOpenedCommsMenu = new JMenu();
        validatorMenu = new JMenu();
        validateContextMenuItem = new JMenuItem();
        validateCommitmentMenuItem = new JMenuItem();
        validatorSettingsMenuItem = new JMenuItem();
        DIG = new JMenu();
        Tell = new JMenuItem();
        jSeparator13 = new JSeparator();
        AskSchemaSatisfiable = new JMenuItem();
        AskConceptsSatisfiable = new JMenuItem();
        AskRolesSatisfiable = new JMenuItem();
        jSeparator14 = new JSeparator();
        jMenuItem1 = new JMenuItem();
        toolsMenu = new JMenu();
        importFromMenu = new JMenu();
        damlplusoilMenuItem = new JMenuItem();
        owlMenuItem = new JMenuItem();
        shiqMenuItem = new JMenuItem();
        rdfMenuItem = new JMenuItem();
        rdfsMenuItem = new JMenuItem();
        exportToMenu = new JMenu();
        damlplusoilMenuItemTo = new JMenuItem();
        owlMenuItemTo = new JMenuItem();
        shiqMenuItemTo = new JMenuItem();
        rdfMenuItemTo = new JMenuItem();
        rdfsMenuItemTo = new JMenuItem();
        extractMenu = new JMenu();
        extractDBMenu = new JMenu();
        extractDBSQLMenuItem = new JMenuItem();
        extractDBDDLMenuItem = new JMenuItem();
        extractDBDBMSMenuItem = new JMenuItem();
        extractXMLMenu = new JMenu();
        ExtractXMLDocumentMenuItem = new JMenuItem();
        extractXMLSchemaMenuItem = new JMenuItem();
        extractDTDMenuItem = new JMenuItem();
        exctractCobolMenuItem = new JMenuItem();
        extractTextMenuItem = new JMenuItem();
        mergeMenu = new JMenu();
        integrateOntologiesMenuItem = new JMenuItem();
        IntegrateContextsMenuItem = new JMenuItem();
        ontodrivenMenu = new JMenu();
        ontodrivenXFormlMenuItem = new JMenuItem();
        ontodrivenHTMLFormMenuItem = new JMenuItem();
        ontodrivenXMLSchemaMenuItem = new JMenuItem();
        ontodrivenDTDMenuItem = new JMenuItem();
        ontodrivenDatabaseSchemaMenuItem = new JMenuItem();
        annotateMenu = new JMenu();
        annotateTextFileMenuItem = new JMenuItem();
        annotateXMLDocumentMenuItem = new JMenuItem();
        annotateDatabaseMenuItem = new JMenuItem();
        annotateHTMLDocumentMenuItem = new JMenuItem();
        windowsMenu = new JMenu();
        helpMenu = new JMenu();
        gettingStartedMenuItem = new JMenuItem();
        usersGuideMenuItem = new JMenuItem();
        dogmaMethodologyMenuItem = new JMenuItem();
        titorialsMenuItem = new JMenuItem();
        jSeparator12 = new JSeparator();
        dmhomepageMenuItem = new JMenuItem();
        FAQMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();

        // Right-click popup of the message bar: save its text to a file or clear it.
        saveMessageBarContent.setText("Save As");
        saveMessageBarContent.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            saveMessageBarContentActionPerformed(evt);
          }
        });

        messageBarPopupMenu.add(saveMessageBarContent);

        messageBarPopupMenu.add(jSeparator11);

        clearMenuItem.setText("Clear text");
        clearMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            clearMenuItemActionPerformed(evt);
          }
        });

        messageBarPopupMenu.add(clearMenuItem);

        // getIcon supplies the frame icon from the class path.
        setTitle("DogmaModeler");
        setIconImage(getIcon().getImage());
        // Every resize moves the outer divider; see formComponentResized.
        addComponentListener(new ComponentAdapter() {
          public void componentResized(ComponentEvent evt) {
            formComponentResized(evt);
          }
        });

        // Closing the window runs exitForm, which saves the core's settings and ends the process.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
            exitForm(evt);
          }
        });

        // mainSplit is vertical, with jSplitPane2 on top and the message bar below (in a vertical
        // JSplitPane the left component is the top one). jSplitPane2 splits horizontally, putting
        // jSplitPane3 on the left and the commitment tabs on the right; jSplitPane3 is vertical,
        // with the ontology-base window above and the commitment library below. Divider locations
        // are pixels from the top or left edge.
        mainSplit.setDividerLocation(700);
        mainSplit.setDividerSize(3);
        mainSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setDividerLocation(295);
        jSplitPane2.setDividerSize(7);
        jSplitPane2.setOneTouchExpandable(true);
        jSplitPane3.setDividerLocation(500);
        jSplitPane3.setDividerSize(9);
        jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane3.setOneTouchExpandable(true);
        jSplitPane3.setRightComponent(commitmentLibraryPanel);

        obWindowPanel.setLayout(new BorderLayout());

        // The ontology-base window offers Tree, Table and Graph tabs; only the Tree tab holds the
        // OBTree.
        obWindowTabbedPane.addTab("Tree", obTreePanel);

        obWindowTabbedPane.addTab("Table", jPanel1);

        obWindowTabbedPane.addTab("Graph", jPanel2);

        obWindowPanel.add(obWindowTabbedPane, BorderLayout.CENTER);

        jSplitPane3.setLeftComponent(obWindowPanel);

        jSplitPane2.setLeftComponent(jSplitPane3);

        commitmentPanel.setLayout(new BorderLayout());

        // The listener is registered before the tabs are added, so adding the first tab already
        // fires stateChanged; at that moment modeler is still null and the handler's null check
        // makes it do nothing.
        commitmentTabbedPane.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent evt) {
            commitmentTabbedPaneStateChanged(evt);
          }
        });

        // Tab order: ORM Diagram, ORM-ML, Pseudo NL, DIG.
        commitmentTabbedPane.addTab("ORM Diagram", graphPanel);

        ormmlPanel.setLayout(new BorderLayout());

        ormmlPanel.addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            ormmlPanelPropertyChange(evt);
          }
        });

        ormmlEditorPane.addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            ormmlEditorPanePropertyChange(evt);
          }
        });

        ormmlScrollPane.setViewportView(ormmlEditorPane);

        ormmlPanel.add(ormmlScrollPane, BorderLayout.CENTER);

        commitmentTabbedPane.addTab("ORM-ML", ormmlPanel);

        pseudoPanel.setLayout(new BorderLayout());

        // The verbalization is only displayed, never typed into.
        pseudoEditorPane.setEditable(false);
        jScrollPane1.setViewportView(pseudoEditorPane);

        pseudoPanel.add(jScrollPane1, BorderLayout.CENTER);

        commitmentTabbedPane.addTab("Pseudo NL", pseudoPanel);

        // The DIG tab stacks the Tell/Ask/Response tabs above an etched row of buttons; the blank
        // labels pad that row.
        digPanel.setLayout(new BoxLayout(digPanel, BoxLayout.Y_AXIS));

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        tellPanel.setLayout(new BorderLayout());

        jScrollPane5.setViewportView(tellEditorPane);

        tellPanel.add(jScrollPane5, BorderLayout.CENTER);

        // Each request pane scrolls in its own tab and stays editable.
        jTabbedPane1.addTab("  Tell  ", tellPanel);

        askPanel.setLayout(new BorderLayout());

        jScrollPane6.setViewportView(askEditorPane2);

        askPanel.add(jScrollPane6, BorderLayout.CENTER);

        jTabbedPane1.addTab("  Ask  ", askPanel);

        responsePanel.setLayout(new BorderLayout());

        jScrollPane7.setViewportView(responseEditorPane2);

        responsePanel.add(jScrollPane7, BorderLayout.CENTER);

        jTabbedPane1.addTab(" Response ", responsePanel);

        jPanel3.add(jTabbedPane1);

        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.X_AXIS));

        jPanel5.setBorder(new EtchedBorder());
        jLabel3.setText("  ");
        jPanel5.add(jLabel3);

        // The button runs the same DIGTellRequest as the Tell item of the Reasoning menu.
        TellButton.setText("Build Knoweldge Base...");
        TellButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            TellButtonActionPerformed(evt);
          }
        });

        jPanel5.add(TellButton);

        jLabel2.setText("  ");
        jPanel5.add(jLabel2);

        // The three ask buttons call DIGAskRequest with 1, 2 and 3 respectively, as do the
        // matching Reasoning menu items.
        AskSchemaButton.setText("Schema Satisfiability?");
        AskSchemaButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskSchemaButtonActionPerformed(evt);
          }
        });

        jPanel5.add(AskSchemaButton);

        AskConceptButton.setText("Concept Satisfiability?");
        AskConceptButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskConceptButtonActionPerformed(evt);
          }
        });

        jPanel5.add(AskConceptButton);

        AskRolesButton.setText("Role Satisfiability?");
        AskRolesButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskRolesButtonActionPerformed(evt);
          }
        });

        jPanel5.add(AskRolesButton);

        jLabel4.setText("  ");
        jPanel5.add(jLabel4);

        jPanel4.add(jPanel5);

        jPanel3.add(jPanel4);

        digPanel.add(jPanel3);

        commitmentTabbedPane.addTab("DIG", digPanel);

        commitmentPanel.add(commitmentTabbedPane, BorderLayout.CENTER);

        jSplitPane2.setRightComponent(commitmentPanel);

        mainSplit.setLeftComponent(jSplitPane2);

        // The message bar has no horizontal scroll bar and always shows a vertical one.
        messageBarScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        messageBarScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        messageBarScrollPane.setAutoscrolls(true);
        messageBarEditorPane.setEditable(false);
        // The bar starts out holding a single newline.
        messageBarEditorPane.setText("\n");
        // Null sizes let the layout compute the pane's preferred and maximum sizes itself.
        messageBarEditorPane.setMaximumSize(null);
        messageBarEditorPane.setPreferredSize(null);
        // Right-button releases open the popup; see messageBarEditorPaneMouseReleased.
        messageBarEditorPane.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent evt) {
            messageBarEditorPaneMouseReleased(evt);
          }
        });

        messageBarScrollPane.setViewportView(messageBarEditorPane);

        mainSplit.setRightComponent(messageBarScrollPane);

        // mainSplit fills the center of the content pane.
        getContentPane().add(mainSplit, BorderLayout.CENTER);

        fileMenu.setText("File");
        preferencesMenuItem.setText("Preferences");
        preferencesMenuItem.setEnabled(false);
        preferencesMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            preferencesMenuItemActionPerformed(evt);
          }
        });

        fileMenu.add(preferencesMenuItem);

        printMenuItem.setText("Print");
        printMenuItem.setEnabled(false);
        fileMenu.add(printMenuItem);

        // Exit shares exitForm with the window-closing event.
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            exitMenuItemActionPerformed(evt);
          }
        });

        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            editMenuActionPerformed(evt);
          }
        });

        menuBar.add(editMenu);

        viewMenu.setText("View");
        fontSizeMenu.setText("Change Font Size");
        plusOneMenuItem.setText("+1");
        fontSizeMenu.add(plusOneMenuItem);

        minusOneMenuItem.setText("-1");
        fontSizeMenu.add(minusOneMenuItem);

        viewMenu.add(fontSizeMenu);

        viewMenu.add(jSeparator1);

        // The checkbox state drives the search area of the ontology-base tree.
        showSearchPanelCheckBox.setText("Show ontologybase search");
        showSearchPanelCheckBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            showSearchPanelCheckBoxActionPerformed(evt);
          }
        });

        viewMenu.add(showSearchPanelCheckBox);

        viewMenu.add(jSeparator2);

        lookAndFeelMenu.setText("L&F");
        // setLookAndFeel selects the item whose text is the name of the installed look and feel.
        lookAndFeelButtonGroup.add(metalRadioButton);
        metalRadioButton.setText("Metal");
        metalRadioButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            metalRadioButtonActionPerformed(evt);
          }
        });

        lookAndFeelMenu.add(metalRadioButton);

        lookAndFeelButtonGroup.add(motifRadioButton);
        motifRadioButton.setText("CDE/Motif");
        motifRadioButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            motifRadioButtonActionPerformed(evt);
          }
        });

        lookAndFeelMenu.add(motifRadioButton);

        lookAndFeelButtonGroup.add(windowsRadioButton);
        // Windows is the initial selection; reInitComponents then calls setLookAndFeel with the
        // stored name, which selects the matching item instead whenever one matches.
        windowsRadioButton.setSelected(true);
        windowsRadioButton.setText("Windows");
        windowsRadioButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            windowsRadioButtonActionPerformed(evt);
          }
        });

        lookAndFeelMenu.add(windowsRadioButton);

        lookAndFeelButtonGroup.add(kunststoffRadioButton);
        kunststoffRadioButton.setText("Kunststoff");
        kunststoffRadioButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            kunststoffRadioButtonActionPerformed(evt);
          }
        });

        lookAndFeelMenu.add(kunststoffRadioButton);

        lookAndFeelButtonGroup.add(oyoahaRadioButtonMenuItem);
        oyoahaRadioButtonMenuItem.setText("oyoaha");
        oyoahaRadioButtonMenuItem.setToolTipText("oyoaha");
        oyoahaRadioButtonMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            oyoahaRadioButtonMenuItemActionPerformed(evt);
          }
        });

        lookAndFeelMenu.add(oyoahaRadioButtonMenuItem);

        viewMenu.add(lookAndFeelMenu);

        menuBar.add(viewMenu);

        ontoBaseMenu.setText("Ontology Base");
        openOntoBaseMenu.setText("Open Ontology Base");
        openOntoBaseMenu.setToolTipText("Open an Ontology Base from...");
        // Labelled "From Server" but handled by openOBfromDBMenuItemActionPerformed, which opens a
        // base through the database connection dialog.
        openOBfromDBMenuItem.setText("From Server");
        openOBfromDBMenuItem.setToolTipText("Open an Ontology Base from Database");
        openOBfromDBMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            openOBfromDBMenuItemActionPerformed(evt);
          }
        });

        openOntoBaseMenu.add(openOBfromDBMenuItem);

        openOBfromOntoServerMenuItem.setText("From Ontology Server");
        openOBfromOntoServerMenuItem.setToolTipText("Open an Ontology Base from Ontology Server");
        openOBfromOntoServerMenuItem.setEnabled(false);
        openOBfromOntoServerMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            openOBfromOntoServerMenuItemActionPerformed(evt);
          }
        });

        openOntoBaseMenu.add(openOBfromOntoServerMenuItem);

        openOBfromFileMenuItem.setText("From File");
        openOBfromFileMenuItem.setToolTipText("Open an Ontology Base from File");
        openOBfromFileMenuItem.setEnabled(false);
        openOBfromFileMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            openOBfromFileMenuItemActionPerformed(evt);
          }
        });

        openOntoBaseMenu.add(openOBfromFileMenuItem);

        ontoBaseMenu.add(openOntoBaseMenu);

        ontoBaseMenu.add(jSeparator3);

        // Closes the base only after the modeler agrees to close its commitment.
        closeOntologyBaseMenuItem.setText("Close Ontology Base");
        closeOntologyBaseMenuItem.setToolTipText("Close opened Ontology Base");
        closeOntologyBaseMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            closeOntologyBaseMenuItemActionPerformed(evt);
          }
        });

        ontoBaseMenu.add(closeOntologyBaseMenuItem);

        ontoBaseMenu.add(jSeparator4);

        createNewOntologyBaseMenu.setText("Create New Ontology Base");
        createNewOntologyBaseMenu.setToolTipText("Create an Ontology Base in...");
        // Creation in a database prompts for a connection; see
        // createOBinDBMenuItemActionPerformed.
        createOBinDBMenuItem.setText("In Database");
        createOBinDBMenuItem.setToolTipText("Create an Ontology Base in Database");
        createOBinDBMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            createOBinDBMenuItemActionPerformed(evt);
          }
        });

        createNewOntologyBaseMenu.add(createOBinDBMenuItem);

        createOBinOntologyServerMenuItem.setText("In Ontology Server");
        createOBinOntologyServerMenuItem.setToolTipText("Create an Ontology Base in Ontology Server");
        createOBinOntologyServerMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            createOBinOntologyServerMenuItemActionPerformed(evt);
          }
        });

        createNewOntologyBaseMenu.add(createOBinOntologyServerMenuItem);

        createOBinFileMenuItem.setText("In File");
        createOBinFileMenuItem.setToolTipText("Create an Ontology Base in File");
        createOBinFileMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            createOBinFileMenuItemActionPerformed(evt);
          }
        });

        createNewOntologyBaseMenu.add(createOBinFileMenuItem);

        ontoBaseMenu.add(createNewOntologyBaseMenu);

        ontoBaseMenu.add(jSeparator5);

        newContextMenuItem.setText("Create New Context");
        newContextMenuItem.setToolTipText("Create new Context");
        newContextMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            newContextMenuItemActionPerformed(evt);
          }
        });

        ontoBaseMenu.add(newContextMenuItem);

        linkToLexiconThesaurusMenuItem.setText("Line to a lexicon/thesaurus ...");
        linkToLexiconThesaurusMenuItem.setToolTipText("Line to a lexicon/thesaurus ...");
        linkToLexiconThesaurusMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            linkToLexiconThesaurusMenuItemActionPerformed(evt);
          }
        });

        ontoBaseMenu.add(linkToLexiconThesaurusMenuItem);

        ontoBaseMenu.add(jSeparator6);

        // Items are added by addRecentlyOpenedOBs at startup and by
        // createOBinDBMenuItemActionPerformed afterwards.
        recentlyOpenedOBsMenu.setText("Recently Opened Ontology Bases");
        recentlyOpenedOBsMenu.setToolTipText("Open an Ontology Base form Recently Opened Ontology Bases");
        ontoBaseMenu.add(recentlyOpenedOBsMenu);

        menuBar.add(ontoBaseMenu);

        commitmentsMenu.setText("Commitments");
        commitmentsMenu.setToolTipText("Commitments menu");
        commitmentsMenu.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            commitmentsMenuActionPerformed(evt);
          }
        });

        loadCommitmentsMenu.setText("Load Commitments...");
        loadCommitmentsMenu.setToolTipText("Load Commitments...");
        loadCommFromDBMenuItem.setText("From Server");
        loadCommFromDBMenuItem.setToolTipText("Load commitments from database");
        loadCommitmentsMenu.add(loadCommFromDBMenuItem);

        loadCommFromOntoServerMenuItem.setText("From Ontology Server");
        loadCommFromOntoServerMenuItem.setToolTipText("Load commitments from ontology server");
        loadCommFromOntoServerMenuItem.setEnabled(false);
        loadCommitmentsMenu.add(loadCommFromOntoServerMenuItem);

        loadCommFromFileMenuItem.setText("From File");
        loadCommFromFileMenuItem.setToolTipText("Load commitments from file");
        // Loading from a file is delegated to the modeler.
        loadCommFromFileMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            loadCommFromFileMenuItemActionPerformed(evt);
          }
        });

        loadCommitmentsMenu.add(loadCommFromFileMenuItem);

        loadCommFromWebMenuItem.setText("From Web");
        loadCommFromWebMenuItem.setToolTipText("Load commitments from web");
        loadCommitmentsMenu.add(loadCommFromWebMenuItem);

        loadCommFromDirMenuItem.setText("From Directory");
        loadCommFromDirMenuItem.setToolTipText("Load commitments from a directory");
        // Opens a commitment library from a chosen directory for the currently opened ontology
        // base.
        loadCommFromDirMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            loadCommFromDirMenuItemActionPerformed(evt);
          }
        });

        loadCommitmentsMenu.add(loadCommFromDirMenuItem);

        commitmentsMenu.add(loadCommitmentsMenu);

        commitmentsMenu.add(jSeparator7);

        createNewCommitmentMenuItem.setText("New Commitment");
        createNewCommitmentMenuItem.setToolTipText("Create a new commitment");
        createNewCommitmentMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            createNewCommitmentMenuItemActionPerformed(evt);
          }
        });

        commitmentsMenu.add(createNewCommitmentMenuItem);

        commitmentsMenu.add(jSeparator10);

        saveCommitmentMenu.setText("Save Commitment ...");
        saveCommitmentMenu.setToolTipText("Save Commitment ...");
        // Saves to the database and then reloads the commitment library from the opened base.
        saveCommToDBMenuItem.setText("Save to Database");
        saveCommToDBMenuItem.setToolTipText("Save commitment to the database");
        saveCommToDBMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            saveCommToDBMenuItemActionPerformed(evt);
          }
        });

        saveCommitmentMenu.add(saveCommToDBMenuItem);

        saveCommToFileMenuItem.setText("Save to File");
        saveCommToFileMenuItem.setToolTipText("Save commitment to a file");
        saveCommToFileMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            saveCommToFileMenuItemActionPerformed(evt);
          }
        });

        saveCommitmentMenu.add(saveCommToFileMenuItem);

        saveAsCommToFileMenuItem.setText("Save as ... to File");
        saveAsCommToFileMenuItem.setToolTipText("Save commitment as ... to a file ");
        saveCommitmentMenu.add(saveAsCommToFileMenuItem);

        commitmentsMenu.add(saveCommitmentMenu);

        commitmentsMenu.add(jSeparator8);

        // Delegates to modeler.closeCommitment, the same call that gates base switches.
        closeCommitmentMenuItem.setText("Close Commitment");
        closeCommitmentMenuItem.setToolTipText("Close the opened commitment");
        closeCommitmentMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            closeCommitmentMenuItemActionPerformed(evt);
          }
        });

        commitmentsMenu.add(closeCommitmentMenuItem);

        commitmentsMenu.add(jSeparator9);

        recentlyOpenedCommsMenu.setText("Recently opened");
        recentlyOpenedCommsMenu.setToolTipText("Recently opened");
        commitmentsMenu.add(recentlyOpenedCommsMenu);

        menuBar.add(commitmentsMenu);

        validatorMenu.setText("Validator");
        validatorMenu.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            validatorMenuActionPerformed(evt);
          }
        });

        validateContextMenuItem.setText("Validate Context");
        validateContextMenuItem.setEnabled(false);
        validatorMenu.add(validateContextMenuItem);

        validateCommitmentMenuItem.setText("Validate Commitment");
        // Runs the checks enabled in validatorSettings and writes one result line per check into
        // the message pane.
        validateCommitmentMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            validateCommitmentMenuItemActionPerformed(evt);
          }
        });

        validatorMenu.add(validateCommitmentMenuItem);

        // Opens the dialog that holds the validation switches.
        validatorSettingsMenuItem.setText("Validator Settings");
        validatorSettingsMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            validatorSettingsMenuItemActionPerformed(evt);
          }
        });

        validatorMenu.add(validatorSettingsMenuItem);

        // The Reasoning menu (field DIG) is nested inside the Validator menu and mirrors the
        // buttons of the DIG tab.
        DIG.setText("Reasoning");
        Tell.setText("Build Knoweldge Base...");
        Tell.setActionCommand("Tell");
        Tell.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            TellActionPerformed(evt);
          }
        });

        DIG.add(Tell);

        DIG.add(jSeparator13);

        AskSchemaSatisfiable.setText("Schema Satisfiability?");
        AskSchemaSatisfiable.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskSchemaSatisfiableActionPerformed(evt);
          }
        });

        DIG.add(AskSchemaSatisfiable);

        AskConceptsSatisfiable.setText("Concept Satisfiability?");
        AskConceptsSatisfiable.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskConceptsSatisfiableActionPerformed(evt);
          }
        });

        DIG.add(AskConceptsSatisfiable);

        AskRolesSatisfiable.setText("Role Satisfiability?");
        AskRolesSatisfiable.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            AskRolesSatisfiableActionPerformed(evt);
          }
        });

        DIG.add(AskRolesSatisfiable);

        DIG.add(jSeparator14);

        jMenuItem1.setText("Find Implications");
        jMenuItem1.setEnabled(false);
        DIG.add(jMenuItem1);

        validatorMenu.add(DIG);

        menuBar.add(validatorMenu);

        toolsMenu.setText("Tools");
        importFromMenu.setText("Import from");
        damlplusoilMenuItem.setText("DAML+OIL");
        damlplusoilMenuItem.setEnabled(false);
        importFromMenu.add(damlplusoilMenuItem);

        owlMenuItem.setText("OWL");
        owlMenuItem.setEnabled(false);
        importFromMenu.add(owlMenuItem);

        shiqMenuItem.setText("SHIQ");
        shiqMenuItem.setEnabled(false);
        importFromMenu.add(shiqMenuItem);

        rdfMenuItem.setText("RDF");
        rdfMenuItem.setEnabled(false);
        importFromMenu.add(rdfMenuItem);

        rdfsMenuItem.setText("RDFS");
        rdfsMenuItem.setEnabled(false);
        importFromMenu.add(rdfsMenuItem);

        toolsMenu.add(importFromMenu);

        exportToMenu.setText("Export to");
        damlplusoilMenuItemTo.setText("DAML+OIL");
        damlplusoilMenuItemTo.setEnabled(false);
        exportToMenu.add(damlplusoilMenuItemTo);

        owlMenuItemTo.setText("OWL");
        owlMenuItemTo.setEnabled(false);
        exportToMenu.add(owlMenuItemTo);

        shiqMenuItemTo.setText("SHIQ");
        shiqMenuItemTo.setEnabled(false);
        exportToMenu.add(shiqMenuItemTo);

        rdfMenuItemTo.setText("RDF");
        rdfMenuItemTo.setEnabled(false);
        exportToMenu.add(rdfMenuItemTo);

        rdfsMenuItemTo.setText("RDFS");
        rdfsMenuItemTo.setEnabled(false);
        exportToMenu.add(rdfsMenuItemTo);

        toolsMenu.add(exportToMenu);

        extractMenu.setText("Extract");
        extractDBMenu.setText("DB");
        extractDBSQLMenuItem.setText("SQL");
        extractDBSQLMenuItem.setEnabled(false);
        extractDBMenu.add(extractDBSQLMenuItem);

        extractDBDDLMenuItem.setText("DDL");
        extractDBDDLMenuItem.setEnabled(false);
        extractDBMenu.add(extractDBDDLMenuItem);

        extractDBDBMSMenuItem.setText("DBMS");
        extractDBDBMSMenuItem.setEnabled(false);
        extractDBMenu.add(extractDBDBMSMenuItem);

        extractMenu.add(extractDBMenu);

        extractXMLMenu.setText("XML");
        ExtractXMLDocumentMenuItem.setText("XML Document");
        ExtractXMLDocumentMenuItem.setEnabled(false);
        extractXMLMenu.add(ExtractXMLDocumentMenuItem);

        extractXMLSchemaMenuItem.setText("XML Schema");
        extractXMLSchemaMenuItem.setEnabled(false);
        extractXMLMenu.add(extractXMLSchemaMenuItem);

        extractDTDMenuItem.setText("DTD");
        extractDTDMenuItem.setEnabled(false);
        extractXMLMenu.add(extractDTDMenuItem);

        extractMenu.add(extractXMLMenu);

        exctractCobolMenuItem.setText("Cobol");
        exctractCobolMenuItem.setEnabled(false);
        extractMenu.add(exctractCobolMenuItem);

        extractTextMenuItem.setText("Text");
        extractTextMenuItem.setEnabled(false);
        extractMenu.add(extractTextMenuItem);

        toolsMenu.add(extractMenu);

        mergeMenu.setText("Merge");
        integrateOntologiesMenuItem.setText("Integrate Ontologies");
        integrateOntologiesMenuItem.setEnabled(false);
        mergeMenu.add(integrateOntologiesMenuItem);

        IntegrateContextsMenuItem.setText("Integrate Contexts");
        IntegrateContextsMenuItem.setEnabled(false);
        mergeMenu.add(IntegrateContextsMenuItem);

        toolsMenu.add(mergeMenu);

        ontodrivenMenu.setText("Ontology Driven");
        ontodrivenXFormlMenuItem.setText("XForm");
        // Opens the form generator on the current ORM-ML.
        ontodrivenXFormlMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            ontodrivenXFormlMenuItemActionPerformed(evt);
          }
        });

        ontodrivenMenu.add(ontodrivenXFormlMenuItem);

        ontodrivenHTMLFormMenuItem.setText("HTML From");
        ontodrivenHTMLFormMenuItem.setEnabled(false);
        ontodrivenMenu.add(ontodrivenHTMLFormMenuItem);

        ontodrivenXMLSchemaMenuItem.setText("XML Schema");
        ontodrivenXMLSchemaMenuItem.setEnabled(false);
        ontodrivenMenu.add(ontodrivenXMLSchemaMenuItem);

        ontodrivenDTDMenuItem.setText("DTD");
        ontodrivenDTDMenuItem.setEnabled(false);
        ontodrivenMenu.add(ontodrivenDTDMenuItem);

        ontodrivenDatabaseSchemaMenuItem.setText("Database Schema");
        ontodrivenDatabaseSchemaMenuItem.setEnabled(false);
        ontodrivenMenu.add(ontodrivenDatabaseSchemaMenuItem);

        toolsMenu.add(ontodrivenMenu);

        annotateMenu.setText("Annotate");
        annotateTextFileMenuItem.setText("HTML From");
        annotateTextFileMenuItem.setEnabled(false);
        annotateMenu.add(annotateTextFileMenuItem);

        annotateXMLDocumentMenuItem.setText("XML Schema");
        annotateXMLDocumentMenuItem.setEnabled(false);
        annotateMenu.add(annotateXMLDocumentMenuItem);

        annotateDatabaseMenuItem.setText("DTD");
        annotateDatabaseMenuItem.setEnabled(false);
        annotateMenu.add(annotateDatabaseMenuItem);

        annotateHTMLDocumentMenuItem.setText("Database Schema");
        annotateHTMLDocumentMenuItem.setEnabled(false);
        annotateMenu.add(annotateHTMLDocumentMenuItem);

        toolsMenu.add(annotateMenu);

        menuBar.add(toolsMenu);

        windowsMenu.setText("Windows");
        menuBar.add(windowsMenu);

        helpMenu.setText("Help");
        helpMenu.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            helpMenuActionPerformed(evt);
          }
        });

        gettingStartedMenuItem.setText("Getting Started");
        gettingStartedMenuItem.setEnabled(false);
        helpMenu.add(gettingStartedMenuItem);

        usersGuideMenuItem.setText("User's Guide");
        usersGuideMenuItem.setEnabled(false);
        helpMenu.add(usersGuideMenuItem);

        dogmaMethodologyMenuItem.setText("Dogma Methodology");
        dogmaMethodologyMenuItem.setEnabled(false);
        helpMenu.add(dogmaMethodologyMenuItem);

        titorialsMenuItem.setText("Tutorials");
        titorialsMenuItem.setEnabled(false);
        helpMenu.add(titorialsMenuItem);

        helpMenu.add(jSeparator12);

        dmhomepageMenuItem.setText("DogmaModeler Homepage");
        dmhomepageMenuItem.setEnabled(false);
        helpMenu.add(dmhomepageMenuItem);

        FAQMenuItem.setText("FAQ");
        FAQMenuItem.setEnabled(false);
        helpMenu.add(FAQMenuItem);

        aboutMenuItem.setText("About DogmaModeler");
        aboutMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            aboutMenuItemActionPerformed(evt);
          }
        });

        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        // Installs the assembled menu bar on the frame.
        setJMenuBar(menuBar);

        // Initial frame size in pixels. When a resize event arrives, formComponentResized puts the
        // divider at height minus 100, e.g. 327 - 100 = 227 at this size.
        setSize(new Dimension(734, 327));
      }//GEN-END:initComponents
    /**
     * Role satisfiability is ask type 3.
     */
    private void AskRolesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskRolesButtonActionPerformed
       DIGAskRequest(3);
    }//GEN-LAST:event_AskRolesButtonActionPerformed

    /**
     * Concept satisfiability is ask type 2.
     */
    private void AskConceptButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskConceptButtonActionPerformed
      DIGAskRequest(2);
    }//GEN-LAST:event_AskConceptButtonActionPerformed

    /**
     * Schema satisfiability is ask type 1.
     */
    private void AskSchemaButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskSchemaButtonActionPerformed
       DIGAskRequest(1);
    }//GEN-LAST:event_AskSchemaButtonActionPerformed

    /**
     * Builds the knowledge base through the same path as the Tell menu item.
     */
    private void TellButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TellButtonActionPerformed
       DIGTellRequest();
    }//GEN-LAST:event_TellButtonActionPerformed

    private void AskRolesSatisfiableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskRolesSatisfiableActionPerformed
      DIGAskRequest(3);
    }//GEN-LAST:event_AskRolesSatisfiableActionPerformed

    private void AskConceptsSatisfiableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskConceptsSatisfiableActionPerformed
      DIGAskRequest(2);
  }//GEN-LAST:event_AskConceptsSatisfiableActionPerformed

    private void AskSchemaSatisfiableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AskSchemaSatisfiableActionPerformed
       DIGAskRequest(1);
  }//GEN-LAST:event_AskSchemaSatisfiableActionPerformed

    private void validatorMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_validatorMenuActionPerformed
    }//GEN-LAST:event_validatorMenuActionPerformed

    private void TellActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TellActionPerformed
        DIGTellRequest();
    }//GEN-LAST:event_TellActionPerformed

    private void helpMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpMenuActionPerformed
    }//GEN-LAST:event_helpMenuActionPerformed

    private void ormmlEditorPanePropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_ormmlEditorPanePropertyChange
        
    }//GEN-LAST:event_ormmlEditorPanePropertyChange

    private void ormmlPanelPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_ormmlPanelPropertyChange
    }//GEN-LAST:event_ormmlPanelPropertyChange

    private void commitmentsMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_commitmentsMenuActionPerformed
      
    }//GEN-LAST:event_commitmentsMenuActionPerformed

    private void editMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editMenuActionPerformed
      
    }//GEN-LAST:event_editMenuActionPerformed

    private void preferencesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_preferencesMenuItemActionPerformed
        
    }//GEN-LAST:event_preferencesMenuItemActionPerformed

    /**
     * The modeler saves the open commitment; an IOException is reported through the core instead
     * of reaching Swing's event thread.
     */
    private void saveCommToFileMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveCommToFileMenuItemActionPerformed
      try{
          modeler.saveCommitment();
      }catch(IOException e){
           core.addMessageToMessagePane("Error: " + e.getMessage());
       }
    }//GEN-LAST:event_saveCommToFileMenuItemActionPerformed

    /**
     * The modeler handles both the file choice and the loading.
     */
    private void loadCommFromFileMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadCommFromFileMenuItemActionPerformed
      modeler.openCommitmentFromFile();
    }//GEN-LAST:event_loadCommFromFileMenuItemActionPerformed

    /**
     * Validates the open commitment in the order schema, patterns one to six, lexons, each only
     * when its switch in validatorSettings is on, framed by start and end markers in the message
     * pane. A failing check is reported and the following checks still run.
     */
    private void validateCommitmentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_validateCommitmentMenuItemActionPerformed
      core.addMessageToMessagePane("==============Start Validating===============");
      // The ORM-ML is generated once, and every check below works on this same text.
      String ormmldoc=modeler.generateORMML();
      // Is Schema is valid
      if(validatorSettings.isSchemaValidationIsOn()){
        // A new validator per run; its message explains a failed schema check.
        ORMMLValidator oRMMLValidator=new ORMMLValidator();
        if(oRMMLValidator.isValid(ormmldoc)){
          core.addMessageToMessagePane("Commitment is valid according to XMLSchema");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to XMLSchema: " +
            oRMMLValidator.getMessage());
        }
      }
      // Check patern 1--6 and Ontology base is selected
      Reasoning reasoner=new Reasoning(ORMMLData.getORMMLData(ormmldoc));
      // Is Pattern 1 is valid 
      if(validatorSettings.isPatternOneOn()){
        // The Reasoning object was built just above from the parsed ORM-ML, whether or not any
        // pattern is enabled. After a check returns false, reasoner.getMessage supplies the reason
        // text; the same reasoner serves all six patterns in turn.
        if(reasoner.checkPattern1()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 1");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 1. The reason is: " + 
            reasoner.getMessage());
        }
      }
      // Is Pattern 2 is valid
      if(validatorSettings.isPatternTwoOn()){
        // Same scheme as pattern 1; the reason read after a failure is the reasoner's message at
        // that moment.
        if(reasoner.checkPattern2()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 2");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 2. The reason is: " +
            reasoner.getMessage());
        }
      }
      // Is Pattern 3 is valid
      if(validatorSettings.isPatternThreeOn()){
        if(reasoner.checkPattern3()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 3");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 3. The reason is: " +
            reasoner.getMessage());
        }
      }
      // Is Pattern 4 is valid
      if(validatorSettings.isPatternFourOn()){
        if(reasoner.checkPattern4()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 4");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 4. The reason is: " +
            reasoner.getMessage());
        }
      }
      // Is Pattern 5 is valid
      if(validatorSettings.isPatternFiveOn()){
        if(reasoner.checkPattern5()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 5");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 5. The reason is: " +
            reasoner.getMessage());
        }
      }
      // Is Pattern 6 is valid
      if(validatorSettings.isPatternSixOn()){
        // Pattern 6 is the last reasoner check; the lexon check after it is switched on and off
        // independently.
        if(reasoner.checkPattern6()){
          core.addMessageToMessagePane("Commitment is valid according to Pattern 6");
        }else{
          core.addMessageToMessagePane("Commitment is NOT valid according to Pattern 6. The reason is: " +
            reasoner.getMessage());
        }
      }
      // Check the commitment's lexons against the Ontology Base
      if(validatorSettings.isOntoOn()){
        // Lexon check: every predicate of the commitment must share a role with some lexon of its
        // context in the ontology base. The first predicate without such a lexon is reported and
        // ends the check; if none is missing, a single confirmation line is written.
        try{
          // Uses the database connection the core currently holds.
          DBAPIExtended dbapi=core.getDBAPIConnection();
          Context context=dbapi.getContextInOntology(modeler.getCommitmentMetaData().
            getContextLabel(),modeler.getCommitmentMetaData().getOntologyBaseURL().substring(
            modeler.getCommitmentMetaData().getOntologyBaseURL().lastIndexOf("/")+1));
          ORMMLData ormmld=ORMMLData.getORMMLData(ormmldoc);
          // The ORM-ML is parsed again here to read its predicates; both lists are raw Vectors
          // whose elements are cast one by one.
          Vector predicates=ormmld.getPredicates();
          Vector lexons=dbapi.getLexonsInContext(context);
          int predicatesSize=predicates.size();
          int lexonsSize=lexons.size();
          boolean missed=false;
          // Both loops stop as soon as missed is set.
          for(int i=0;!missed&&i<predicatesSize;i++){
            MLPredicate pr=(MLPredicate)predicates.get(i);
            // Only the first two object roles of each predicate are compared; a predicate with
            // fewer than two makes get throw, which the catch below reports.
            MLObject_Role or1=(MLObject_Role)pr.getObject_Roles().get(0);
            MLObject_Role or2=(MLObject_Role)pr.getObject_Roles().get(1);
            boolean found=false;
            for(int k=0;!missed&&k<lexonsSize;k++){
              Lexon l=(Lexon)lexons.get(k);
              // A lexon matches if either predicate role equals either the lexon's role or its
              // co-role, ignoring case. Example: predicate roles "teaches" and "taught by" match a
              // lexon whose co-role is "Teaches". Object names are not compared.
              if(or1.getRole().equalsIgnoreCase(l.getRole()) ||
                or2.getRole().equalsIgnoreCase(l.getCoRole())||or2.getRole().equalsIgnoreCase(l.getRole())||
                or1.getRole().equalsIgnoreCase(l.getCoRole())){
                found=true;
              }
            }
            // The report names both objects and both roles of the unmatched predicate. With no
            // lexons in the context, the first predicate is already unmatched.
            if(!found){
              missed=true;
              core.addMessageToMessagePane("Commitment has lexon that doesn't exist in Ontology Base: "+or1.getObjectName()+
                "  "+or1.getRole()+"  "+or2.getRole()+"  "+or2.getObjectName());
            }
          }
        // Reached also when there are no predicates at all, in which case the confirmation is
        // written without any comparison.
        if(!missed)
          core.addMessageToMessagePane("Lexons in the Commiment exist in Ontology Base");
        }catch(Exception e){
          // A failure anywhere in the lexon check is reported in the message pane and on the
          // standard error stream. The end marker is still written afterwards.
          core.addMessageToMessagePane("Error: " + e.getMessage());
          e.printStackTrace();
        }
      }
      // Add "End of Validating" Message
      core.addMessageToMessagePane("==============End of Validating===============");        
    }//GEN-LAST:event_validateCommitmentMenuItemActionPerformed

    /**
     * Shows the settings dialog centered on this frame; its switches are read at the next
     * validation.
     */
    private void validatorSettingsMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_validatorSettingsMenuItemActionPerformed
      validatorSettings.setLocationRelativeTo(this);
      validatorSettings.setVisible(true);
    }//GEN-LAST:event_validatorSettingsMenuItemActionPerformed

    /**
     * The dialog receives the core's languages as an array and the ORM-ML generated at this
     * moment, and opens with the modeler's current language.
     */
    private void ontodrivenXFormlMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ontodrivenXFormlMenuItemActionPerformed
      FormGeneratorDialog fgd=new FormGeneratorDialog(this,"Form Generator",true,core.getLanguages().toArray(),modeler.generateORMML());
      fgd.setLocationRelativeTo(this);
      fgd.showDialog(modeler.getCurrentLanguage());
    }//GEN-LAST:event_ontodrivenXFormlMenuItemActionPerformed

    /**
     * The chooser starts at new File(""), an empty relative path. Only an approved, non-null
     * selection opens the library, and it is opened for the ontology base the core reports as
     * opened.
     */
    private void loadCommFromDirMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadCommFromDirMenuItemActionPerformed
      DirectoryChooser dc=new DirectoryChooser(new File(""));
      int returnVal = dc.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = dc.getSelectedFile();
        if(file!=null)
          commitmentTree.openLibrary(file,core.getOpenedOntologyBase());
      }
    }//GEN-LAST:event_loadCommFromDirMenuItemActionPerformed

    /**
     * The boolean returned by closeCommitment is not needed here; the base-switching handlers are
     * the ones that test it.
     */
    private void closeCommitmentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeCommitmentMenuItemActionPerformed
      modeler.closeCommitment();
    }//GEN-LAST:event_closeCommitmentMenuItemActionPerformed

    /**
     * Shows the About dialog centered on this frame.
     */
    private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
      About about=new About(this,"About",true);
      about.setLocationRelativeTo(this);
      about.setVisible(true);
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    /**
     * After saving, the library is reopened from the core's opened base name and URL so the tree
     * is rebuilt.
     */
    private void saveCommToDBMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveCommToDBMenuItemActionPerformed
      modeler.saveCommitmentToDB();
     commitmentTree.openLibrary(core.getOpenedOntologyBase(),core.getOpenedOntologyBaseURL());
    }//GEN-LAST:event_saveCommToDBMenuItemActionPerformed

    /**
     * Runs on every selection change of the commitment tabs, whichever tab is chosen, and
     * refreshes both text views from the modeler.
     */
    private void commitmentTabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_commitmentTabbedPaneStateChanged
      // Guards the event fired while initComponents adds the first tab, before reInitComponents
      // has set modeler.
      if(ormmlEditorPane!=null&&modeler!=null){
        // The ORM-ML is set before the verbalization, so a parse or I/O failure below still leaves
        // it current.
        ormmlEditorPane.setText(modeler.generateORMML());
        try{
          // The final composition is verbalized by Verbalizer; a SAX or I/O error leaves the
          // previous Pseudo NL text and adds a message.
          String finalComposition=modeler.generateFinalComposition();
          String verbalization=Verbalizer.getVerbalization(finalComposition);
          pseudoEditorPane.setText(verbalization);
        }catch(SAXException e){
         core.addMessageToMessagePane("Error: " + e.getMessage());   
        }catch(IOException e){
         core.addMessageToMessagePane("Error: " + e.getMessage());   
        }
      }
    }//GEN-LAST:event_commitmentTabbedPaneStateChanged

    /**
     * Empties the message bar, including the newline it starts with.
     */
    private void clearMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearMenuItemActionPerformed
       messageBarEditorPane.setText("");
    }//GEN-LAST:event_clearMenuItemActionPerformed

    /**
     * The modeler sets up the new commitment.
     */
    private void createNewCommitmentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createNewCommitmentMenuItemActionPerformed
      modeler.createNewCommitment();
    }//GEN-LAST:event_createNewCommitmentMenuItemActionPerformed

    /**
     * The tree adds the context to the opened ontology base.
     */
    private void newContextMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newContextMenuItemActionPerformed
       obtree.addNewContext();
    }//GEN-LAST:event_newContextMenuItemActionPerformed

    /**
     * Creating a base first requires the modeler to close its commitment. The dialog yields a
     * connection or null, and null leaves everything unchanged.
     */
    private void createOBinDBMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createOBinDBMenuItemActionPerformed
        if(modeler.closeCommitment()){
           OntologyBaseDBConnectionDialog ontologyBaseDBConnectionDialog=new OntologyBaseDBConnectionDialog(this,true,core);
           ontologyBaseDBConnectionDialog.setLocationRelativeTo(this); 
           ontologyBaseDBConnectionDialog.setVisible(true);
           DBConnection aConnection=ontologyBaseDBConnectionDialog.getDBConnection();
           if(aConnection!=null){
             // The connection is recorded in the core and gets a menu item right away, since
             // addRecentlyOpenedOBs only ran at startup.
             core.addDBConnection(aConnection);
             // Add DBConnection to the open recently ...
             JMenuItem menuItem=new JMenuItem(aConnection.getServerURL());
             // This item's listener closes and shows the base named by the item's text directly,
             // without the closeCommitment check or library reopening that the startup items
             // perform.
             menuItem.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
                ((OBTree)obTreePanel).closeOntobase();
                ((OBTree)obTreePanel).repaint();
                ((OBTree)obTreePanel).showOntobase(((JMenuItem)e.getSource()).getText());
               }
              }
            );
            // After the menu item, the current base is closed and a new ontology is created at the
            // connection's server URL.
            recentlyOpenedOBsMenu.add(menuItem);
            // Close the opened OntologyBase
            obtree.closeOntobase();
            // create ontology base
            obtree.createNewOntology(aConnection.getServerURL());
          }
        }
    }//GEN-LAST:event_createOBinDBMenuItemActionPerformed

    /**
     * Opening follows the same gate and dialog as creation. With a connection, it is recorded in
     * the core, the current base and commitment library are closed, the new base is shown, and its
     * library opened by name and URL. No menu item is added here; the recent menu is built from
     * the core's connection list at startup.
     */
    private void openOBfromDBMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openOBfromDBMenuItemActionPerformed
     if(modeler.closeCommitment()){
       OntologyBaseDBConnectionDialog ontologyBaseDBConnectionDialog=new OntologyBaseDBConnectionDialog(this,true,core);
       ontologyBaseDBConnectionDialog.setLocationRelativeTo(this); 
       ontologyBaseDBConnectionDialog.setVisible(true);
       DBConnection aConnection=ontologyBaseDBConnectionDialog.getDBConnection();
       if(aConnection!=null){
          core.addDBConnection(aConnection);
          // Close the opened OntologyBase
          obtree.closeOntobase();
          // This path closes the commitment library explicitly before the new base is shown.
          commitmentTree.closeLibrary();
          // open ontology base
          obtree.showOntobase(aConnection.getServerURL());
          String ontologyBaseName=obtree.getOpenedOntologyBaseName();
          // The name comes from the tree after showOntobase, as in the recent-base items.
          commitmentTree.openLibrary(ontologyBaseName,aConnection.getServerURL());
        }
     }
    }//GEN-LAST:event_openOBfromDBMenuItemActionPerformed

    private void linkToLexiconThesaurusMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_linkToLexiconThesaurusMenuItemActionPerformed
      JOptionPane.showMessageDialog(this,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_linkToLexiconThesaurusMenuItemActionPerformed

    private void createOBinFileMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createOBinFileMenuItemActionPerformed
      JOptionPane.showMessageDialog(this,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_createOBinFileMenuItemActionPerformed

    private void createOBinOntologyServerMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createOBinOntologyServerMenuItemActionPerformed
      JOptionPane.showMessageDialog(this,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_createOBinOntologyServerMenuItemActionPerformed

    private void openOBfromFileMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openOBfromFileMenuItemActionPerformed
    JOptionPane.showMessageDialog(this,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_openOBfromFileMenuItemActionPerformed

    private void openOBfromOntoServerMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openOBfromOntoServerMenuItemActionPerformed
      JOptionPane.showMessageDialog(this,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,
        new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_openOBfromOntoServerMenuItemActionPerformed

    /**
     * Each look-and-feel handler applies the look first and then stores the same name in the core,
     * which keeps it even if applying failed; reInitComponents reads that name at startup.
     */
    private void oyoahaRadioButtonMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oyoahaRadioButtonMenuItemActionPerformed
      setLookAndFeel("oyoaha");
      core.setLookAndFeel("oyoaha");
    }//GEN-LAST:event_oyoahaRadioButtonMenuItemActionPerformed

    /**
     * The base is closed only when closeCommitment returns true; the commitment library is left
     * open.
     */
    private void closeOntologyBaseMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeOntologyBaseMenuItemActionPerformed
     if(modeler.closeCommitment())
      obtree.closeOntobase();
    }//GEN-LAST:event_closeOntologyBaseMenuItemActionPerformed

    /**
     * Mirrors the checkbox state onto the search area of the tree.
     */
    private void showSearchPanelCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showSearchPanelCheckBoxActionPerformed
      obtree.setSearchVisible(showSearchPanelCheckBox.isSelected());
    }//GEN-LAST:event_showSearchPanelCheckBoxActionPerformed

    private void kunststoffRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_kunststoffRadioButtonActionPerformed
      setLookAndFeel("kunststoff");
      core.setLookAndFeel("kunststoff");
    }//GEN-LAST:event_kunststoffRadioButtonActionPerformed

    private void windowsRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_windowsRadioButtonActionPerformed
      setLookAndFeel("windows");
      core.setLookAndFeel("windows");
    }//GEN-LAST:event_windowsRadioButtonActionPerformed

    private void motifRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motifRadioButtonActionPerformed
      setLookAndFeel("motif");
      core.setLookAndFeel("motif");
    }//GEN-LAST:event_motifRadioButtonActionPerformed

    private void metalRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_metalRadioButtonActionPerformed
      setLookAndFeel("metal");
      core.setLookAndFeel("metal");
    }//GEN-LAST:event_metalRadioButtonActionPerformed

    /**
     * Takes the same path as window closing; exitForm does not use its event argument.
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
      exitForm(null);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    /**
     * Saves the message bar text to a chosen file, asking before overwriting. Declining the
     * overwrite reopens the chooser by calling this method again; cancelling the chooser ends the
     * chain. Any exception appends its message to the bar.
     */
    private void saveMessageBarContentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveMessageBarContentActionPerformed
      try{
        JFileChooser fc=new JFileChooser(new File(""));
        int returnVal = fc.showSaveDialog(this);
        if(returnVal==JFileChooser.APPROVE_OPTION) {
          File file=fc.getSelectedFile();
          // An existing file is written only after the user confirms with OK.
          if(file.exists()){
            int value=JOptionPane.showConfirmDialog(this,"Do you really want to overwrite existing file?","DogmaModeler",JOptionPane.OK_CANCEL_OPTION);
            if(value==JOptionPane.OK_OPTION){
              // The old file is deleted and recreated before writing.
              file.delete();
              file.createNewFile();
              FileOutputStream fo=new FileOutputStream(file);
              try{
              // String.getBytes uses the platform default charset; the stream is closed in finally
              // even if writing fails.
              fo.write(messageBarEditorPane.getText().getBytes());
              }finally{
              fo.close();
              }
              JOptionPane.showMessageDialog(this,"Files were successfully saved","Save message bar content",JOptionPane.INFORMATION_MESSAGE,null);
            }else{
              // Declined overwrite: ask for another file
              saveMessageBarContentActionPerformed(null);
            }
          }else{
            // A new file is created and then written the same way.
            file.createNewFile();
            FileOutputStream fo=new FileOutputStream(file);
            try{
            fo.write(messageBarEditorPane.getText().getBytes());
            }finally{
            fo.close(); 
            }
            JOptionPane.showMessageDialog(this,"Files were successfully saved","Save message bar content",JOptionPane.INFORMATION_MESSAGE,null);
          }
        }
      }catch(Exception e) {
        // Errors are appended after a newline instead of replacing the bar's content.
        messageBarEditorPane.setText(messageBarEditorPane.getText()+"\n"+e.getMessage());
      }
    }//GEN-LAST:event_saveMessageBarContentActionPerformed

    private void messageBarEditorPaneMouseReleased(MouseEvent evt) {//GEN-FIRST:event_messageBarEditorPaneMouseReleased
      // Releasing the right mouse button opens the popup at the pointer position inside the pane.
      if(SwingUtilities.isRightMouseButton(evt)){
        messageBarPopupMenu.show(messageBarEditorPane,evt.getX(),evt.getY());
      }
    }//GEN-LAST:event_messageBarEditorPaneMouseReleased

    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
      // Keeps about 100 pixels of the frame height below the divider for the message bar, e.g. an
      // 800-pixel-high frame puts the divider at 700, the value initComponents starts with.
      mainSplit.setDividerLocation(getSize().height-100);
    }//GEN-LAST:event_formComponentResized

    /** Saves the settings and exits the application */
    private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
     // The core saves its settings before System.exit(0) ends the JVM; both the Exit item and
     // window closing arrive here.
     core.saveSettings();
     System.exit(0);
    }//GEN-LAST:event_exitForm

    
    public static void main(String args[]) {
        // Builds the frame, with settings applied and menus filled by the constructor, and shows
        // it from the calling thread.
        new MyDM().show();
    }
}
