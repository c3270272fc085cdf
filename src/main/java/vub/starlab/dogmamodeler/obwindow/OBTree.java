/*
 * Shows one ontology from an ontology base as a Swing tree inside a panel, with a search bar below
 * it and right-click menus that create, edit, delete, import and export ontology objects.
 * showOntobase opens a database connection, lets the user pick an ontology unless one is already
 * current, and builds a new tree with its expand, drag and popup listeners; closeOntobase swaps in
 * an empty placeholder tree. Menu actions write to the database through the shared DBAPIExtended
 * first, then either patch the tree model or call showOntobase again to rebuild the whole tree.
 * currentOntology, currentOntologyBaseURL, ordering and the tree settings survive each rebuild, so
 * a refresh shows the same ontology with the same view options.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.exceptions.ConceptAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.LexonAlreadyExistsException;
import vub.starlab.OntologyBase.exceptions.OntologyAlreadyExistsException;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.ILexon;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.OntologyBase.ontologyobjects.MultiLexicalization;
import vub.starlab.OntologyBase.ontologyobjects.Ontology;
import vub.starlab.RDFSParser.RDFSGenrator;
import vub.starlab.RDFSParser.RDFSLexonExtractor;
import vub.starlab.RDFSParser.elements.ALexon;
import vub.starlab.dogmamodeler.settings.DBConnection;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.utils.FileUtils;
import vub.starlab.dogmamodeler.utils.SortVector;

public class OBTree extends JPanel {

    /**
     * Holds a single child, the ontology node, once an ontology is open; the placeholder root
     * built by closeOntobase has no children.
     */
    private DefaultMutableTreeNode root = null;
    /**
     * showOntobase and closeOntobase each replace this with a new JTree, so listeners attached to
     * an older instance are discarded along with it.
     */
    private javax.swing.JTree tree = null;
    private java.awt.BorderLayout layout = new BorderLayout();
    /**
     * Created anew for each connection in showOntobase or createNewOntology and handed to core as
     * well; null until the first connection.
     */
    private DBAPIExtended OBAPI = null;
    private JScrollPane scrollPane = null;
    private DragSource dragSource = new DragSource();
    private DMCore core = null;
    private DefaultTreeModel treeModel = null;
    /**
     * Passed to the will-expand listener each time a tree is built; only openTreeSettingsPanel
     * replaces it, so it stays null until then.
     */
    private Vector relationGroups = null;
    /**
     * Non-null means an ontology is open; addOntology reuses it instead of asking the user, which
     * is why rebuilds keep the same ontology.
     */
    private Ontology currentOntology = null;

    /**
     * The server URL of the connection last used, not the string passed in; every refresh passes
     * it back to showOntobase.
     */
    private String currentOntologyBaseURL = null;
    private OntologyBaseTreeSettings ontologyBaseTreeSettings = new OntologyBaseTreeSettings();
    /**
     * Set by the lexon GoTo action and cleared by the term Back action; the Back item appears only
     * while it is set.
     */
    private TreePath visitedPath = null;

    private JButton searchButton;
    private JButton backButton;
    private JPanel searchPanel;
    private JButton forwardButton;
    private JComboBox searchComboBox;

    /**
     * Paths of the term nodes whose label matched the last search, in tree order;
     * currentSearchIndex points into this list and is -1 when no match has been selected yet.
     */
    private Vector currentTermNodes = null;
    private int currentSearchIndex = -1;
    /**
     * Offered to NewLexonForm as role choices; the constructor adds "New Role..." first, ahead of
     * the fixed labels.
     */
    private Vector roles = new Vector();

    /**
     * One of "asc", "desc" or "unordered", set from the Order menu and read by the will-expand
     * listener only when a tree is built.
     */
    private String ordering = "unordered";

    public OBTree(DMCore core) {
        this.core = core;
        roles.add("New Role...");
        roles.add("Has");
        roles.add("IsOf");
        roles.add("IsTypeOf");
        roles.add("HasType");

        // closeOntobase reports to core, so it has to run after core is assigned; it also builds
        // the first placeholder tree, giving tree and scrollPane values before any listener can
        // use them.
        closeOntobase();
        setLayout(layout);

        searchPanel = new JPanel();
        searchComboBox = new JComboBox();

        // Runs when the combo box fires an action, for example when a history entry is picked: it
        // searches for that text and selects the first hit. If nothing matches, the old selection
        // stays but searchTerm has already reset the index to -1.
        searchComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                searchTerm(searchComboBox.getSelectedItem().toString());
                if (currentTermNodes != null && currentTermNodes.size() > 0) {
                    currentSearchIndex = 0;
                    tree.setSelectionPath((TreePath) currentTermNodes.get(currentSearchIndex));
                    tree.scrollPathToVisible((TreePath) currentTermNodes.get(currentSearchIndex));
                }
            }
        });

        // An editor of the program's own keeps its place when the look and feel changes, so the
        // listeners below stay on the field the user types into.
        searchComboBox.setEditor(new javax.swing.plaf.basic.BasicComboBoxEditor());
        final ComboBoxEditor cbe = searchComboBox.getEditor();
        // Enter in the editor searches for the typed text and records it in the history unless an
        // entry with the same text, ignoring case, is already there; typing "person" while
        // "Person" is listed adds nothing.
        cbe.getEditorComponent().addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ENTER) {
                    searchTerm(cbe.getItem().toString());
                    boolean exists = false;
                    for (int i = 0; i < searchComboBox.getItemCount(); i++) {
                        if (searchComboBox.getItemAt(i).toString().equalsIgnoreCase(cbe.getItem().toString())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        searchComboBox.addItem(cbe.getItem());
                    }

                    if (currentTermNodes != null && currentTermNodes.size() > 0) {
                        currentSearchIndex = 0;
                        tree.setSelectionPath((TreePath) currentTermNodes.get(currentSearchIndex));
                        tree.scrollPathToVisible((TreePath) currentTermNodes.get(currentSearchIndex));
                    }
                }

            }
        });

        searchButton = new JButton();
        // Does the same as Enter in the editor: search, add the text to the history if it is new,
        // and jump to the first match.
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                searchTerm(cbe.getItem().toString());

                boolean exists = false;
                for (int i = 0; i < searchComboBox.getItemCount(); i++) {
                    if (searchComboBox.getItemAt(i).toString().equalsIgnoreCase(cbe.getItem().toString())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    searchComboBox.addItem(cbe.getItem());
                }

                if (currentTermNodes != null && currentTermNodes.size() > 0) {
                    currentSearchIndex = 0;
                    tree.setSelectionPath((TreePath) currentTermNodes.get(currentSearchIndex));
                    tree.scrollPathToVisible((TreePath) currentTermNodes.get(currentSearchIndex));
                }
            }
        });

        backButton = new JButton();
        // Steps to the previous match; at index 0 or -1 nothing happens. An index above 0 can only
        // come from a search that filled currentTermNodes, so the list is not null here.
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (currentSearchIndex > 0) {
                    currentSearchIndex--;
                    tree.setSelectionPath((TreePath) currentTermNodes.get(currentSearchIndex));
                    tree.scrollPathToVisible((TreePath) currentTermNodes.get(currentSearchIndex));
                }
            }
        });

        forwardButton = new JButton();
        // Steps to the next match and stops at the last one: with three matches the index goes 0,
        // 1, 2 and then stays at 2.
        forwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (currentTermNodes != null && currentSearchIndex < currentTermNodes.size() - 1) {
                    currentSearchIndex++;
                    tree.setSelectionPath((TreePath) currentTermNodes.get(currentSearchIndex));
                    tree.scrollPathToVisible((TreePath) currentTermNodes.get(currentSearchIndex));
                }
            }
        });


        // With a null layout each component keeps the bounds set below: combo 0–110, Search
        // 110–190, "<" 190–240 and ">" 240–290, which is why the preferred width is 290.
        searchPanel.setLayout(null);
        searchComboBox.setEditable(true);
        searchPanel.add(searchComboBox);
        searchComboBox.setBounds(0, 0, 110, 25);

        searchButton.setText("Search");
        searchPanel.add(searchButton);
        searchButton.setBounds(110, 0, 80, 25);

        backButton.setText("<");
        searchPanel.add(backButton);
        backButton.setBounds(190, 0, 50, 25);

        forwardButton.setText(">");
        searchPanel.add(forwardButton);
        forwardButton.setBounds(240, 0, 50, 25);

        searchPanel.setPreferredSize(new Dimension(290, 25));

        add(searchPanel, BorderLayout.SOUTH);
    }

    /**
     * Looks only at the children of each context, two levels below the ontology node, and compares
     * whole labels while ignoring case, so "car" finds "Car" but not "Carpet", and deeper nodes
     * such as lexons are never checked. Each context is expanded before its children are counted,
     * so the tree's will-expand listeners run first. With no ontology open the result list stays
     * empty.
     */
    private void searchTerm(String Term) {
        DefaultMutableTreeNode ontologyBaseNode = this.getOntologyNode();
        currentTermNodes = new Vector();
        currentSearchIndex = -1;
        if (ontologyBaseNode != null) {
            tree.expandPath(new TreePath(ontologyBaseNode.getPath()));
            int contextsCount = ontologyBaseNode.getChildCount();

            for (int i = 0; i < contextsCount; i++) {
                DefaultMutableTreeNode contextNode = (DefaultMutableTreeNode) ontologyBaseNode.getChildAt(i);
                tree.expandPath(new TreePath(contextNode.getPath()));
                int termsCount = contextNode.getChildCount();

                for (int k = 0; k < termsCount; k++) {
                    DefaultMutableTreeNode termNode = (DefaultMutableTreeNode) contextNode.getChildAt(k);
                    if (termNode.getUserObject().toString().equalsIgnoreCase(Term)) {
                        currentTermNodes.addElement(new TreePath(termNode.getPath()));
                    }
                }
            }
        }
    }

    public void setSearchVisible(boolean isVisible) {
        searchPanel.setVisible(isVisible);
    }

    /**
     * Connects to the base for the given URL, or to core's default connection when core has none
     * for it, then builds a new tree for the current ontology or for one the user picks. If
     * addOntology returns false the view stays as it was, although the new connection has already
     * replaced the old one in core.
     */
    public void showOntobase(String ontologyBaseURL) {
        try {
            DBConnection aDBConnection = core.getDBConnection(ontologyBaseURL);
            if (aDBConnection == null) {
                aDBConnection = core.getDefaultDBConnection();
            }
            currentOntologyBaseURL = aDBConnection.getServerURL();
            String driver = aDBConnection.getDriverName();
            String url = aDBConnection.getServerURL();
            String user = aDBConnection.getUserName();
            String pass = aDBConnection.getPassword();

            OBAPI = new DBAPIExtended(driver, url, user, pass);
            core.setDBAPIConnection(OBAPI);

            root = new DefaultMutableTreeNode("OntologyBase (" + url + ")");
            if (addOntology()) {
                int currentIndex = 0;

                // With asksAllowsChildren set to true, a node is drawn as a leaf only when it
                // disallows children, so the ontology node shows an expand handle before any of
                // its children exist.
                treeModel = new DefaultTreeModel(root, true);

                tree = new javax.swing.JTree(treeModel);
                tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
                // The old view is removed only once a new tree is built, so a cancelled chooser or
                // a failed connection leaves it in place and repeated calls do not pile up panes.
                remove(scrollPane);
                scrollPane = new JScrollPane(tree);
                // The will-expand listener receives the settings, relation groups and ordering as
                // they are at this moment; changes to any of them take effect only through another
                // showOntobase call.
                tree.addTreeWillExpandListener(new OBTreeListener(tree, treeModel, OBAPI, relationGroups, ontologyBaseTreeSettings, ordering));
                // Row 0 is the visible root and row 1 the ontology node, so this opens the
                // ontology by one level.
                tree.expandRow(1);
                tree.setCellRenderer(new OBTreeRenderer(ontologyBaseTreeSettings));
                // A second OBTreeListener instance serves as the drag gesture listener, which
                // allows move drags from the tree.
                dragSource.createDefaultDragGestureRecognizer(tree, DnDConstants.ACTION_MOVE, new OBTreeListener(tree, dragSource));
                // Only a right-button press opens the popup; all other mouse events are ignored.
                tree.addMouseListener(new java.awt.event.MouseListener() {
                    public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
                        if (javax.swing.SwingUtilities.isRightMouseButton(mouseEvent)) {
                            createPopapMenu(mouseEvent);
                        }
                    }

                    public void mouseClicked(java.awt.event.MouseEvent mouseEvent) {
                    }

                    public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {
                    }

                    public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
                    }

                    public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
                    }
                });
                add(scrollPane, BorderLayout.CENTER);
                if (currentOntology == null) {
                    closeOntobase();
                    core.addMessageToMessagePane("Ontology Base is closed");
                }

                validate();
                core.addMessageToMessagePane("Ontology Base \"" + currentOntology + "\" is opened");
                core.setOpenedOntologyBase(currentOntology.getOntologyName());
                // Example: server URL "U" and ontology "N" are recorded as "U/N".
                core.setOpenedOntologyBaseURL(url + "/" + currentOntology.getOntologyName());
            }
        } catch (ClassNotFoundException ex) {
            core.addMessageToMessagePane("Error : " + ex.getMessage());
        } catch (SQLException ex) {
            core.addMessageToMessagePane("Error : " + ex.getMessage());
        }
    }

    /**
     * Forgets the current ontology, clears the names that core reports, and replaces the view with
     * an empty placeholder tree. The placeholder has a renderer but no expand, drag or mouse
     * listeners, so right clicks do nothing, and searches find nothing because getOntologyNode
     * returns null. The close message is written only if an ontology was actually open, and the
     * connection in OBAPI is left as it is.
     */
    public void closeOntobase() {
        if (currentOntology != null) {
            core.addMessageToMessagePane("Ontology Base is closed");
        }
        currentOntology = null;
        core.setOpenedOntologyBase("");
        core.setOpenedOntologyBaseURL("");
        if (scrollPane != null) {
            remove(scrollPane);
        }
        setLayout(layout);
        root = new DefaultMutableTreeNode("OntologyBase (not connected)");
        treeModel = new DefaultTreeModel(root, true);
        tree = new javax.swing.JTree(treeModel);
        tree.setCellRenderer(new OBTreeRenderer(ontologyBaseTreeSettings));
        scrollPane = new JScrollPane(tree);
        add(scrollPane, BorderLayout.CENTER);
        validate();
    }

    /**
     * Adds one ontology node under root and reports whether it did. The chooser appears only when
     * no ontology is current, so a rebuild after an ordering or settings change skips it. The
     * choice is read once setVisible returns, and null means nothing was picked. Any exception,
     * including a failed ontology query, is reported and gives false.
     */
    private boolean addOntology() {
        try {
            if (currentOntology == null) {
                Vector ontologies = OBAPI.getVectorOfOntologies();

                OntologyBaseChooser ontobasechoser = new OntologyBaseChooser((Frame) getTopLevelAncestor(), true, ontologies, ontologyBaseTreeSettings);
                ontobasechoser.setLocationRelativeTo(getTopLevelAncestor());
                ontobasechoser.setVisible(true);
                currentOntology = ontobasechoser.getChosenOntology();
            }
            if (currentOntology == null) {
                return false;
            } else {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(currentOntology);
                node.setAllowsChildren(true);
                root.add(node);
                return true;
            }
        } catch (Exception ex) {
            core.addMessageToMessagePane("Error: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a new menu on each right press. A click outside any row gets only the ordering and
     * settings items. A click on a row first selects that row, then adds the items for its user
     * object's type, then the shared items, then a properties entry, in that order. The menu opens
     * at the click point in tree coordinates.
     */
    private void createPopapMenu(MouseEvent e) {
        final Frame parentFrame = (Frame) getTopLevelAncestor();
        JPopupMenu menu = new JPopupMenu();
        JMenuItem menuItem = null;
        Point location = new Point(e.getX(), e.getY());
        final TreePath path = tree.getPathForLocation(location.x, location.y);
        if (path == null) {
            addItemsToPopapMenu(menu, location, path);
        } else {
            tree.setSelectionPath(path);
            final DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (selectedNode.getUserObject() instanceof Ontology) {
                this.addOBItemsToPopapMenu(menu, location, path);
                this.addItemsToPopapMenu(menu, location, path);
                menuItem = new JMenuItem("OntologyBase Properties");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    // The dialog's updateOntology result decides whether anything is written; only
                    // true sends the ontology back to the database.
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        NewOntologyBaseDialog nobd = new NewOntologyBaseDialog(parentFrame, core.getLanguages().toArray());
                        if (nobd.updateOntology((Ontology) selectedNode.getUserObject())) {
                            try {
                                OBAPI.updateOntology((Ontology) selectedNode.getUserObject());
                                core.addMessageToMessagePane("Properties are succesfully updated");
                            } catch (Exception exc) {
                                core.addMessageToMessagePane("Error : " + exc.getMessage());
                            }
                        }
                    }
                });

                menu.add(menuItem);
            }
            if (selectedNode.getUserObject() instanceof Context) {
                this.addContextItemsToPopapMenu(menu, path);
                this.addItemsToPopapMenu(menu, location, path);
                menuItem = new JMenuItem("Context Properties");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        NewContextForm newContextForm = new NewContextForm(parentFrame, true, currentOntology, core, OBAPI);
                        newContextForm.setLocationRelativeTo(parentFrame);
                        newContextForm.updateContext((Context) selectedNode.getUserObject());
                    }
                });

                menu.add(menuItem);
            }
            if (selectedNode.getUserObject() instanceof Concept) {
                this.addTermItemsToPopapMenu(menu, location, path);
                this.addItemsToPopapMenu(menu, location, path);
                menuItem = new JMenuItem("Term Properties");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    // Changes are written back only when the dialog closes with OK.
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        TermPropertiesDialog termPropertiesDialog = new TermPropertiesDialog(parentFrame,
                            (Concept) selectedNode.getUserObject(), core.getLanguages().toArray(), core);
                        termPropertiesDialog.setVisible(true);
                        if (termPropertiesDialog.okButtonIsPressed()) {
                            try {
                                OBAPI.updateConcept((Concept) selectedNode.getUserObject());
                            } catch (Exception exc) {
                                core.addMessageToMessagePane("Error : " + exc.getMessage());
                                exc.printStackTrace();
                            }
                        }
                    }
                });
                menu.add(menuItem);
            }
            if (selectedNode.getUserObject() instanceof LexonNode) {
                this.addLexonItemsToPopapMenu(menu, path);
                this.addItemsToPopapMenu(menu, location, path);
                final JMenu lexonProperties = new JMenu("Properties...");
                menuItem = new JMenuItem("Term");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                    }
                });
                menuItem = new JMenuItem("Role");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    // A cancelled input gives null and changes nothing. If the update fails, the
                    // old role is put back on the in-memory node so it matches its state before
                    // the attempt.
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        String role = (String) JOptionPane.showInputDialog(parentFrame, " Please type new role label", "Role properties", JOptionPane.WARNING_MESSAGE);
                        if (role != null) {
                            String oldRole = ((LexonNode) selectedNode.getUserObject()).getRole();
                            try {
                                LexonNode lexonNode = (LexonNode) selectedNode.getUserObject();
                                lexonNode.setRole(role);
                                OBAPI.updateLexon(lexonNode);
                                // reload redraws the node so its label shows the new role.
                                treeModel.reload(selectedNode);
                                tree.repaint();
                                tree.validate();
                                core.addMessageToMessagePane("Lexon properties are succesfully updated");
                            } catch (Exception ex) {
                                ((LexonNode) selectedNode.getUserObject()).setRole(oldRole);
                                core.addMessageToMessagePane("Error : " + ex.getMessage());
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                lexonProperties.add(menuItem);
                menuItem = new JMenuItem("CoRole");
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    // Same flow as the role edit above, applied to the co-role.
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        String role = (String) JOptionPane.showInputDialog(parentFrame, " Please type new corole label", "CoRole properties", JOptionPane.WARNING_MESSAGE);
                        if (role != null) {
                            try {
                                LexonNode lexonNode = (LexonNode) selectedNode.getUserObject();
                                lexonNode.setCoRole(role);
                                OBAPI.updateLexon(lexonNode);
                                treeModel.reload(selectedNode);
                                tree.repaint();
                                tree.validate();
                                core.addMessageToMessagePane("Lexon properties are succesfully updated");
                            } catch (Exception ex) {
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                lexonProperties.add(menuItem);
                menu.add(lexonProperties);
            }
        }
        menu.show(tree, location.x, location.y);
    }

    /**
     * Adds the ontology-level items; the delete item is shown disabled and has no listener.
     */
    private void addOBItemsToPopapMenu(JPopupMenu menu, Point location, TreePath path) {
        JMenuItem menuItem = new JMenuItem("New Context...");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                addNewContext();
            }
        });
        menu.add(menuItem);

        menuItem = new JMenuItem("Delete OntologyBase");
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menu.addSeparator();
    }

    /**
     * Adds the items for a context node. Each action works on the node captured here, even if the
     * selection changes before the item is clicked.
     */
    private void addContextItemsToPopapMenu(JPopupMenu menu, final TreePath path) {
        final DefaultMutableTreeNode contextNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        JMenuItem menuItem = new JMenuItem("Create new Term in " + ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject().toString());
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                addNewTerm((DefaultMutableTreeNode) path.getLastPathComponent());
            }
        });
        menu.add(menuItem);
        menuItem = new JMenuItem(
            "Add Lexons...");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            // After the lexon form returns, the whole tree is rebuilt; currentOntology is still
            // set, so the same ontology comes back without the chooser.
            public void actionPerformed(java.awt.event.ActionEvent e) {
                IContext context = (IContext) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                try {
                    EnterLexonsForm elf = new EnterLexonsForm(context, core);
                    elf.setVisible(true);

                    showOntobase(currentOntologyBaseURL);
                } catch (Exception ex) {
                    core.addMessageToMessagePane("Error: " + ex.getMessage());
                }
            }
        });
        menu.add(menuItem);
        menu.addSeparator();

        menuItem = new JMenuItem(
            "Delete Context");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                deleteContext(contextNode);
            }
        });
        menu.add(menuItem);

        menu.addSeparator();

        menuItem = new JMenuItem(
            "Import Lexons From RDFS");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                importLexonsFromRDFS(contextNode);
            }
        });
        menu.add(menuItem);
        menuItem = new JMenuItem(
            "Export Lexons To RDFS");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                exportLexonsToRDFS(contextNode);
            }
        });
        menu.add(menuItem);

        menu.addSeparator();
    }

    /**
     * Adds the items for a term node; the Back item appears only after a lexon GoTo has recorded
     * where it started.
     */
    private void addTermItemsToPopapMenu(JPopupMenu menu, Point location, TreePath path) {
        JMenuItem menuItem = null;
        if (visitedPath != null) {
            menuItem = new JMenuItem("Back");
            menuItem.addActionListener(new java.awt.event.ActionListener() {

                // Returns to the lexon the GoTo started from and then forgets it, so Back works
                // once per GoTo.
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    tree.setSelectionPath(visitedPath);
                    tree.scrollPathToVisible(visitedPath);
                    visitedPath = null;
                }
            });
            menu.add(menuItem);
        }
        menuItem = new JMenuItem("New Lexon...");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            // The term list from the database gets "New Term..." in front. An empty LexonNode is
            // inserted under the term while the form is open, only to give the form a visible row
            // to sit next to, and it is removed once the form returns.
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    DefaultMutableTreeNode termNode = (DefaultMutableTreeNode) path.getLastPathComponent();
                    Context aContext = getContext((DefaultMutableTreeNode) path.getLastPathComponent());
                    Vector terms = OBAPI.getConceptsInContext(aContext);
                    terms.insertElementAt("New Term...", 0);
                    tree.expandPath(path);
                    DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new LexonNode());
                    treeModel.insertNodeInto(childNode, termNode, termNode.getChildCount());
                    TreePath newNodePath = new TreePath(childNode.getPath());
                    tree.scrollPathToVisible(newNodePath);
                    // The form is placed beside the temporary row: the row's bounds are shifted by
                    // the viewport's scroll position plus fixed offsets of 29 and 72. Bounds at
                    // x=40, y=300 with the view scrolled to (0, 200) give (69, 172).
                    Point shiftPoint = scrollPane.getViewport().getViewPosition();
                    NewLexonForm newLexonForm = new NewLexonForm((java.awt.Frame) tree.getTopLevelAncestor(), aContext, (Concept) termNode.getUserObject(),
                        new Point(tree.getPathBounds(newNodePath).x - shiftPoint.x + 29, tree.getPathBounds(newNodePath).y + 72 - shiftPoint.y), roles, terms, core.getLanguages().toArray(), core);
                    newLexonForm.setVisible(true);
                    treeModel.removeNodeFromParent(childNode);
                    // The objects the form produced are stored in list order. A duplicate concept
                    // or lexon is reported and the loop continues, but an SQLException ends the
                    // whole action and leaves the remaining objects unsaved.
                    Vector newOntoObjects = newLexonForm.getNewOntoObjects();
                    if (newOntoObjects != null) {
                        for (int i = 0; i < newOntoObjects.size(); i++) {
                            if (newOntoObjects.get(i) instanceof Concept) {
                                try {
                                    IConcept newConcept = OBAPI.addConcept((Concept) newOntoObjects.get(i));
                                    DefaultMutableTreeNode contextNode = getContextNode(termNode);
                                    // Same rule as in addNewTerm: the concept node is added only
                                    // if the context already has children in the tree, or if the
                                    // database now counts just this one concept there.
                                    if (newConcept != null && (contextNode.getChildCount() != 0 || OBAPI.getNumberOfConceptsInContext((Context) contextNode.getUserObject()) == 1)) {
                                        childNode = new DefaultMutableTreeNode(newConcept);
                                        treeModel.insertNodeInto(childNode, contextNode, contextNode.getChildCount());
                                        tree.scrollPathToVisible(new TreePath(childNode.getPath()));
                                    }
                                } catch (ConceptAlreadyExistsException ex) {
                                    core.addMessageToMessagePane("Error: " + ex.getMessage());
                                }
                            } else if (newOntoObjects.get(i) instanceof Lexon) {
                                try {
                                    ILexon newLexon = (ILexon) newOntoObjects.get(i);
                                    newLexon = OBAPI.addLexon(newLexon.getFirstTerm(), newLexon.getRole(), newLexon.getCoRole(), newLexon.getSecondTerm(), newLexon.getContextID());
                                    if (newLexon != null) {
                                        LexonNode newLexonNode = new LexonNode(newLexon, ontologyBaseTreeSettings);
                                        // Whether the new lexon node may have children follows the
                                        // tree settings: never, only when its role is in the
                                        // specific-role list, or always.
                                        if (ontologyBaseTreeSettings.doNotExpandLexons()) {
                                            childNode = new DefaultMutableTreeNode(newLexonNode, false);
                                        } else if (ontologyBaseTreeSettings.expandSpecificLexons()) {
                                            if (isRoleInAGroup(newLexonNode.getRole())) {
                                                childNode = new DefaultMutableTreeNode(newLexonNode, true);
                                            } else {
                                                childNode = new DefaultMutableTreeNode(newLexonNode, false);
                                            }
                                        } else {
                                            childNode = new DefaultMutableTreeNode(newLexonNode, true);
                                        }
                                        treeModel.insertNodeInto(childNode, termNode, termNode.getChildCount());
                                        newNodePath = new TreePath(childNode.getPath());
                                        tree.scrollPathToVisible(newNodePath);
                                    }
                                } catch (LexonAlreadyExistsException ex) {
                                    core.addMessageToMessagePane("Error: " + ex.getMessage());
                                }
                            }
                        }
                    }
                } catch (SQLException ex) {
                    core.addMessageToMessagePane("Error: " + ex.getMessage());
                    System.out.println("Unexpected error while querrying DB");
                    ex.printStackTrace();
                }
            }
        });
        menu.add(menuItem);
        menuItem = new JMenuItem(
            "Delete Term");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                DefaultMutableTreeNode termNode = (DefaultMutableTreeNode) path.getLastPathComponent();
                deleteConcept(termNode);
            }
        });
        menu.add(menuItem);
        menu.addSeparator();
    }

    /**
     * GoTo records this lexon's path for Back, then selects the term named by the lexon's second
     * term inside the same context.
     */
    private void addLexonItemsToPopapMenu(JPopupMenu menu, final TreePath path) {
        JMenuItem menuItem = null;

        final ILexon lexon = (ILexon) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        menuItem = new JMenuItem("GoTo");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                visitedPath = path;
                setSelectedTerm(lexon.getSecondTerm(), (DefaultMutableTreeNode) path.getLastPathComponent());
            }
        });
        menu.add(menuItem);

        final DefaultMutableTreeNode lexonNode = (DefaultMutableTreeNode) path.getLastPathComponent();

        menuItem = new JMenuItem(
            "Delete Lexon");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                deleteLexon(lexonNode);
            }
        });
        menu.add(menuItem);

        menu.addSeparator();
    }

    /**
     * Adds the ordering and settings items that every popup shares. Each ordering choice stores
     * the mode and rebuilds the tree, because the will-expand listener reads the ordering only
     * when a tree is built.
     */
    private void addItemsToPopapMenu(JPopupMenu menu, Point location, TreePath path) {
        JMenuItem menuItem = null;
        JMenu orderMenu = new JMenu("Order as...");
        menuItem = new JMenuItem("Ascending order");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                ordering = "asc";
                core.addMessageToMessagePane("Tree representing is set as Ascending order");
                showOntobase(currentOntologyBaseURL);
            }
        });
        orderMenu.add(menuItem);
        menuItem = new JMenuItem("Descending order");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                ordering = "desc";
                showOntobase(currentOntologyBaseURL);
                core.addMessageToMessagePane("Tree representing is set as Descending order");
            }
        });
        orderMenu.add(menuItem);
        menuItem = new JMenuItem("Unordered");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                ordering = "unordered";
                showOntobase(currentOntologyBaseURL);
                core.addMessageToMessagePane("Tree representing is unordered(order of items creating)");
            }
        });
        orderMenu.add(menuItem);
        // Shown disabled and has no listener.
        menuItem = new JMenuItem("Semantical Order");
        menuItem.setEnabled(false);
        orderMenu.add(menuItem);
        menu.add(orderMenu);

        menuItem = new JMenuItem("Tree Settings");
        menuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                treeSettingsActionPerformed();
            }
        });
        menu.add(menuItem);

        menu.addSeparator();
    }

    /**
     * Only OK rebuilds the tree, so the new tree's renderer and will-expand listener are built
     * with the settings object as it now stands.
     */
    private void treeSettingsActionPerformed() {
        OntologyBaseTreeSettingsDialog ontologyBaseTreeSettingsDialog =
            new OntologyBaseTreeSettingsDialog((java.awt.Frame) getTopLevelAncestor(), true, ontologyBaseTreeSettings);
        ontologyBaseTreeSettingsDialog.setVisible(true);
        if (ontologyBaseTreeSettingsDialog.isOkPressed()) {
            showOntobase(currentOntologyBaseURL);
        }
    }

    /**
     * Walks up from the parent, not from the node itself, until it finds a node holding a Context.
     * The node must lie strictly below a context node: a term gives its direct parent, and a lexon
     * under a term gives its grandparent.
     */
    private Context getContext(DefaultMutableTreeNode termOrLexonNode) {
        Context context = null;
        DefaultMutableTreeNode contextNode = (DefaultMutableTreeNode) termOrLexonNode.getParent();
        while (context == null) {
            if (contextNode.getUserObject() instanceof Context) {
                context = (Context) contextNode.getUserObject();
            } else {
                contextNode = (DefaultMutableTreeNode) contextNode.getParent();
            }
        }
        return context;
    }

    /**
     * Same walk as getContext, but returns the context's tree node instead of its Context object.
     */
    private DefaultMutableTreeNode getContextNode(DefaultMutableTreeNode termOrLexonNode) {
        Context context = null;
        DefaultMutableTreeNode contextNode = (DefaultMutableTreeNode) termOrLexonNode.getParent();
        while (context == null) {
            if (contextNode.getUserObject() instanceof Context) {
                context = (Context) contextNode.getUserObject();
            } else {
                contextNode = (DefaultMutableTreeNode) contextNode.getParent();
            }
        }
        return contextNode;
    }

    /**
     * Walks up from the parent to the nearest node holding an Ontology; a context node gives the
     * ontology node directly above it.
     */
    private Ontology getOntology(DefaultMutableTreeNode termOrLexonOrContextNode) {
        Ontology ontology = null;
        DefaultMutableTreeNode ontologyNode = (DefaultMutableTreeNode) termOrLexonOrContextNode.getParent();
        while (ontology == null) {
            if (ontologyNode.getUserObject() instanceof Ontology) {
                ontology = (Ontology) ontologyNode.getUserObject();
            } else {
                ontologyNode = (DefaultMutableTreeNode) ontologyNode.getParent();
            }
        }
        return ontology;
    }

    /**
     * The ontology node is root's first child, because addOntology adds at most one node per built
     * tree.
     */
    private DefaultMutableTreeNode getOntologyNode() {
        if (currentOntology != null) {
            return (DefaultMutableTreeNode) root.getChildAt(0);
        } else {
            return null;
        }
    }

    /**
     * Opens a connection the same way showOntobase does, asks for a new ontology and stores it,
     * then makes it current before calling showOntobase, so the chooser is skipped and the new
     * ontology opens at once. The connection has to be registered in core before addNewOntology
     * runs, because that method writes through core's connection. A cancelled dialog changes
     * nothing except the connection.
     */
    public void createNewOntology(String ontologyBaseURL) {
        try {
            DBConnection aDBConnection = core.getDBConnection(ontologyBaseURL);
            if (aDBConnection == null) {
                aDBConnection = core.getDefaultDBConnection();
            }
            currentOntologyBaseURL = aDBConnection.getServerURL();
            String driver = aDBConnection.getDriverName();
            String url = aDBConnection.getServerURL();
            String user = aDBConnection.getUserName();
            String pass = aDBConnection.getPassword();

            OBAPI = new DBAPIExtended(driver, url, user, pass);
            core.setDBAPIConnection(OBAPI);

            Ontology newOntology = addNewOntology();
            if (newOntology != null) {
                currentOntology = newOntology;
                core.addMessageToMessagePane("New Ontology base \"" + currentOntology.getOntologyName() + "\" is created");
                showOntobase(currentOntologyBaseURL);
            }
        } catch (OntologyAlreadyExistsException ex) {
            core.addMessageToMessagePane("Error: " + ex.getMessage());
        } catch (SQLException ex) {
            core.addMessageToMessagePane("Unexpected error while querrying the DB: " + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception e) {
            core.addMessageToMessagePane("Error: " + e.getMessage());
        }
    }

    /**
     * Writes the new ontology's name, contributor, owner, status, documentation and default
     * language through core's connection. Returns null when the dialog produced no ontology;
     * exceptions from the write propagate to createNewOntology, which reports them.
     */
    private Ontology addNewOntology() throws OntologyAlreadyExistsException, SQLException {
        NewOntologyBaseDialog newOntologyDialog = new NewOntologyBaseDialog((Frame) getTopLevelAncestor(), core.getLanguages().toArray());
        newOntologyDialog.setLocationRelativeTo(getTopLevelAncestor());
        newOntologyDialog.setVisible(true);
        Ontology newOntology = newOntologyDialog.getNewOntology();
        if (newOntology != null) {
            core.getDBAPIConnection().addNewOntology(newOntology.getOntologyName(), newOntology.getContributor(),
                newOntology.getOwner(), newOntology.getStatus(), newOntology.getDocumentation(), newOntology.getDefaultNLanguage());
        }
        return newOntology;
    }

    /**
     * Works only with an open ontology; otherwise it just shows a notice.
     */
    public void addNewContext() {
        if (currentOntology != null) {
            IContext newContext = addNewContextToDB();
            if (newContext != null) {
                addNewContextToTree(newContext);
            }
        } else {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), "Open an ontology to create a context in");
        }
    }

    /**
     * Returns whatever the form reports as created, or null; the form is given the current
     * ontology and connection.
     */
    private IContext addNewContextToDB() {
        NewContextForm newContextForm = new NewContextForm((Frame) getTopLevelAncestor(), true, currentOntology, core, OBAPI);
        newContextForm.setLocationRelativeTo(getTopLevelAncestor());
        newContextForm.setVisible(true);
        return newContextForm.getNewContext();
    }

    /**
     * Looks among root's children for the node whose ontology name matches the context's, ignoring
     * case. The new node is inserted only if that ontology node already has children or the
     * database counts this as its only context: with 0 children in the tree and a count of 3
     * nothing is added, and with a count of 1 the node is added.
     */
    private void addNewContextToTree(IContext newContext) {
        try {
            int childs = root.getChildCount();
            for (int i = 0; i < childs; i++) {
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) root.getChildAt(i);
                if (((Ontology) parentNode.getUserObject()).getOntologyName().equalsIgnoreCase(newContext.getOntologyName())) {
                    if (parentNode.getChildCount() != 0 || OBAPI.getNumberOfContextsInOntology(newContext.getOntologyName()) == 1) {
                        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(newContext);
                        treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
                        tree.scrollPathToVisible(new TreePath(childNode.getPath()));
                    }
                }
            }
        } catch (SQLException ex) {
            core.addMessageToMessagePane(ex.getMessage());
            System.out.println("Unexcpected error while querrying DB: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * The dialog starts with the context id and an empty label. After OK the concept is stored
     * first, so the translation built next uses the id and values of the concept that addConcept
     * returns. That translation, in the ontology's default language, is written with a second
     * update. A duplicate is reported and the tree is left unchanged.
     */
    private void addNewTerm(DefaultMutableTreeNode contextNode) {
        final Ontology ontology = this.getOntology(contextNode);
        int contextID = ((Context) (contextNode.getUserObject())).getContextID();

        try {
            TermPropertiesDialog termPropertiesDialog = new TermPropertiesDialog((Frame) getTopLevelAncestor(), contextID, "", core);
            termPropertiesDialog.setVisible(true);
            IConcept newConcept = null;
            if (termPropertiesDialog.okButtonIsPressed()) {
                newConcept = termPropertiesDialog.getNewConcept();
            }
            if (newConcept != null) {
                newConcept = OBAPI.addConcept(newConcept);
                MultiLexicalization ml = new MultiLexicalization(newConcept.getConceptId(), ontology.getDefaultNLanguage(), newConcept.getTerm(), newConcept.getGloss(), newConcept.getNamespace());
                newConcept.addTranslation(ml);
                OBAPI.updateConcept(newConcept);

                // add the node only if the context's children are already loaded or this is its first term
                if (contextNode.getChildCount() != 0 || OBAPI.getNumberOfConceptsInContext((Context) contextNode.getUserObject()) == 1) {
                    DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(newConcept);
                    treeModel.insertNodeInto(childNode, contextNode, contextNode.getChildCount());
                }
            }
        } catch (SQLException ex) {
            core.addMessageToMessagePane(ex.getMessage());
            System.out.println("Unexcpected error while querrying DB");
            ex.printStackTrace();
        } catch (ConceptAlreadyExistsException ex) {
            core.addMessageToMessagePane(ex.getMessage());
        }
    }

    /**
     * Compares the role with the specific roles from the tree settings, ignoring case, so "has"
     * matches a stored "Has"; a null list means no role matches.
     */
    private boolean isRoleInAGroup(String role) {
        Vector specificRoles = ontologyBaseTreeSettings.getSpecificRoles();
        if (specificRoles != null) {
            for (int i = 0; i < specificRoles.size(); i++) {
                if (role.equalsIgnoreCase((String) specificRoles.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * relationGroups takes the dialog's value even when the dialog is cancelled; only OK rebuilds
     * the tree, which passes the groups to the new will-expand listener.
     */
    private void openTreeSettingsPanel() {
        OBTreeSettings settings = new OBTreeSettings((java.awt.Frame) getTopLevelAncestor(), "Tree Settings", true, relationGroups);
        settings.setLocationRelativeTo((java.awt.Frame) getTopLevelAncestor());
        settings.setVisible(true);
        relationGroups = settings.getRelationGroups();
        if (settings.isOkPressed()) {
            showOntobase(currentOntologyBaseURL);
        }
    }

    /**
     * Scans the context's direct children for a label equal to the term, ignoring case, and
     * selects each hit in turn; with single selection, the last hit stays selected. The path is
     * built by hand as root, ontology, context, term, which matches the tree only while contexts
     * sit two levels below the root. If nothing matches, the selection does not change.
     */
    private void setSelectedTerm(String term, DefaultMutableTreeNode lexonNode) {
        DefaultMutableTreeNode contextNode = getContextNode(lexonNode);
        int count = contextNode.getChildCount();
        for (int i = 0; i < count; i++) {
            if (((DefaultMutableTreeNode) contextNode.getChildAt(i)).getUserObject().toString().equalsIgnoreCase(term)) {
                TreePath path = new TreePath(new Object[]{contextNode.getParent().getParent(), contextNode.getParent(),
                            contextNode, contextNode.getChildAt(i)});
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            }
        }
    }

    /**
     * Refuses lexons in deployed contexts. The database delete comes first, and the node is
     * removed only after it succeeds, so a failure leaves the lexon in the tree.
     */
    private void deleteLexon(DefaultMutableTreeNode lexonTreeNode) {
        Context context = getContext((DefaultMutableTreeNode) lexonTreeNode);
        if (context.isDeployed()) {
            core.addMessageToMessagePane("Error: Context is deployed. Cannot delete lexon");
        } else {
            LexonNode lexonNode = (LexonNode) lexonTreeNode.getUserObject();
            try {
                OBAPI.deleteLexon(lexonNode);
                treeModel.removeNodeFromParent(lexonTreeNode);
                core.addMessageToMessagePane("Lexon \"" + lexonNode.getLexonToString() + "\" is succesfully deleted");
            } catch (Exception e) {
                core.addMessageToMessagePane("Error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like deleteLexon, except that the database call returns the objects it removed, each
     * of which is reported, and the whole tree is then rebuilt from the database.
     */
    private void deleteConcept(DefaultMutableTreeNode termTreeNode) {
        Context context = getContext((DefaultMutableTreeNode) termTreeNode);
        if (context.isDeployed()) {
            core.addMessageToMessagePane("Error: Context is deployed. Cannot delete Term");
        } else {
            Concept concept = (Concept) termTreeNode.getUserObject();

            try {
                Vector deletedObjects = OBAPI.deleteConcept(concept);
                treeModel.removeNodeFromParent(termTreeNode);
                for (int i = 0; i < deletedObjects.size(); i++) {
                    core.addMessageToMessagePane(deletedObjects.get(i).toString());
                }
                core.addMessageToMessagePane("Term \"" + concept.toString() + "\" is succesfully deleted");
                showOntobase(currentOntologyBaseURL);

            } catch (Exception e) {
                core.addMessageToMessagePane("Error: " + e.getMessage());
                e.printStackTrace();
            }
        }


    }

    /**
     * A cancelled prompt or a label shorter than three characters is ignored: "ab" does nothing
     * and "abc" is tried. The first attempt passes false; if the label is already taken, the user
     * can confirm and the change is repeated with true. After a change, the context's children are
     * dropped and the context is collapsed and expanded again, so its will-expand listener runs
     * once more.
     */
    private void changeTermLabel(DefaultMutableTreeNode termTreeNode) {
        DefaultMutableTreeNode contextNode = getContextNode((DefaultMutableTreeNode) termTreeNode);
        Concept concept = (Concept) termTreeNode.getUserObject();

        String termLabel = JOptionPane.showInputDialog(core.getMainFrame(), "Enter the term label");

        IConcept newConcept = null;
        if (termLabel != null && termLabel.length() > 2) {
            try {
                OBAPI.changeTermLabel(concept, termLabel, false);
                contextNode.removeAllChildren();
                treeModel.reload(contextNode);
                tree.collapsePath(new TreePath(contextNode.getPath()));
                tree.expandPath(new TreePath(contextNode.getPath()));
            } catch (SQLException ex) {
                core.addMessageToMessagePane(ex.getMessage());
            } catch (ConceptNotFoundException ex) {
                core.addMessageToMessagePane("Unexpected Error: " + ex.getMessage());
            } catch (ConceptAlreadyExistsException ex) {
                int value = JOptionPane.showConfirmDialog(core.getMainFrame(), "A concept with label '" + termLabel + "' is already exist. Do you want to proceed?", "DogmaModeler", JOptionPane.YES_NO_OPTION);
                // JOptionPane's OK_OPTION and YES_OPTION are both 0, so this is true when the user
                // answers Yes.
                if (value == JOptionPane.OK_OPTION) {

                    try {
                        OBAPI.changeTermLabel(concept, termLabel, true);
                        contextNode.removeAllChildren();
                        treeModel.reload(contextNode);
                        tree.collapsePath(new TreePath(contextNode.getPath()));
                        tree.expandPath(new TreePath(contextNode.getPath()));
                    } catch (Exception e) {
                        core.addMessageToMessagePane(e.getMessage());
                    }
                }

            }

        }

    }

    /**
     * Refuses deployed contexts and contexts that have commitments; otherwise it deletes in the
     * database first and then removes the node.
     */
    private void deleteContext(DefaultMutableTreeNode contextNode) {
        Context context = (Context) contextNode.getUserObject();
        if (context.isDeployed()) {
            core.addMessageToMessagePane("Error: Context is deployed. Cannot delete");
        } else {
            try {
                int comminments = OBAPI.getNumberCommitmentsInContext((Context) contextNode.getUserObject());
                if (comminments > 0) // context should be deleted only if there are no commitments which are built using lexons from this context
                {
                    core.addMessageToMessagePane("Error: Context cannot be deleted. There are some commitments that are built using lexons from this context");
                } else {
                    OBAPI.deleteContext(context);
                    treeModel.removeNodeFromParent(contextNode);
                    core.addMessageToMessagePane("Context \"" + context.toString() + "\"is succesfully deleted");
                }
            } catch (Exception e) {
                core.addMessageToMessagePane("Error :" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the label of root's first child; after closeOntobase root has no children and the
     * result is null.
     */
    public String getOpenedOntologyBaseName() {
        if (root.getChildCount() != 0) {
            return ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject().toString();
        } else {
            return null;
        }
    }

    /**
     * Reads lexons from a chosen RDFS file. When any of them has the subClassOf role, the user
     * names a replacement role, and cancelling leaves those roles as "subClassOf". The builder
     * dialog returns the lexons to keep, and for each one both terms and then the lexon are
     * stored. Only lexons actually added are counted, so five lexons of which two already exist
     * report 3. The tree is rebuilt afterwards.
     */
    private void importLexonsFromRDFS(DefaultMutableTreeNode contextNode) {
        Context context = (Context) contextNode.getUserObject();
        JFileChooser fc = new JFileChooser();
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file != null) {
                int addedLexonNuber = 0;
                try {
                    RDFSLexonExtractor extractor = new RDFSLexonExtractor();
                    extractor.setRDFDocument(file);
                    Vector aLexons = extractor.getLexons();
                    if (this.hasSubClassOfRelation(aLexons)) {
                        String isALabel = (String) JOptionPane.showInputDialog(this, "Enter a role label for RDFS:SubClassOf relation", "DogmaModeler", JOptionPane.WARNING_MESSAGE);
                        if (isALabel != null) {
                            int aLexonsSize = aLexons.size();
                            for (int i = 0; i < aLexonsSize; i++) {
                                ALexon lexon = (ALexon) aLexons.get(i);
                                if (lexon.getRole().equalsIgnoreCase("subClassOf")) {
                                    lexon.setRole(isALabel);
                                }
                            }
                        }
                    }
                    LexonBuilder lexonBuilder = new LexonBuilder(new JFrame(), true, aLexons, core);
                    lexonBuilder.show();
                    Vector lexons = lexonBuilder.getLexons();
                    int lexonsSize = lexons.size();
                    for (int i = 0; i < lexonsSize; i++) {
                        Lexon lexon = (Lexon) lexons.get(i);
                        try {
                            // Both terms have to exist as concepts before the lexon is stored; a
                            // duplicate-concept exception is ignored.
                            OBAPI.addConcept(new Concept(-1, context.getContextID(), lexon.getFirstTerm(), "", ""));
                        } catch (ConceptAlreadyExistsException ex) {
                        }
                        try {
                            OBAPI.addConcept(new Concept(-1, context.getContextID(), lexon.getSecondTerm(), "", ""));
                        } catch (ConceptAlreadyExistsException ex) {
                        }

                        try {
                            OBAPI.addLexon(lexon.getFirstTerm(), lexon.getRole(), lexon.getCoRole(), lexon.getSecondTerm(), context.getContextID());
                            addedLexonNuber++;
                        } catch (LexonAlreadyExistsException ex) {
                        }
                    }
                    showOntobase(currentOntologyBaseURL);

                } catch (Exception ex) {
                    core.addMessageToMessagePane("Error : " + ex.getMessage());

                }
                // Runs even after an error and then reports how many lexons were stored before the
                // failure.
                core.addMessageToMessagePane(addedLexonNuber + " lexons were added");
            }
        }
    }

    /**
     * Compares ignoring case and stops at the first match; an empty list gives false.
     */
    private boolean hasSubClassOfRelation(Vector ALexons) {
        int lexonsSize = ALexons.size();
        for (int i = 0; i < lexonsSize; i++) {
            ALexon lexon = (ALexon) ALexons.get(i);
            if (lexon.getRole().equalsIgnoreCase("subClassOf")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each lexon can yield two RDFS statements: its role read from the first term to the second,
     * and its co-role read the other way. Roles that are null or shorter than two characters are
     * skipped. Example: (Car, Has, IsOf, Wheel) becomes Car–Has–Wheel and Wheel–IsOf–Car.
     */
    private void exportLexonsToRDFS(DefaultMutableTreeNode contextNode) {
        Context context = (Context) contextNode.getUserObject();
        Vector aLexons = new Vector();
        // This local list hides the field of the same name. It collects one entry per exported
        // role or co-role, so a label used by several lexons is added several times.
        Vector roles = new Vector();

        try {
            Vector lexons = OBAPI.getLexonsInContext(context);

            boolean proceed = true;
            int counter = lexons.size();
            if (counter == 0) {
                int val = JOptionPane.showConfirmDialog(this, "No lexons defined in this context. Are you sure you want to proceed?", "DogmaModeler", JOptionPane.YES_NO_OPTION);
                // OK_OPTION equals YES_OPTION, so only Yes continues with an empty context.
                if (val != JOptionPane.OK_OPTION) {
                    proceed = false;
                }
            }
            if (proceed) {
                for (int i = 0; i < counter; i++) {
                    Lexon lexon = (Lexon) lexons.get(i);
                    if (lexon.getRole() != null && lexon.getRole().length() > 1) {
                        aLexons.add(new ALexon(lexon.getFirstTerm(), lexon.getRole(), lexon.getSecondTerm()));
                        roles.add(lexon.getRole());
                    }
                    if (lexon.getCoRole() != null && lexon.getCoRole().length() > 1) {
                        aLexons.add(new ALexon(lexon.getSecondTerm(), lexon.getCoRole(), lexon.getFirstTerm()));
                        roles.add(lexon.getCoRole());
                    }
                }

                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showSaveDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();

                    if (file != null) {

                        file = FileUtils.setFileExtention(file, "rdfs");
                        // The chooser offers the sorted role labels, and the generator treats the
                        // roles picked there as is-a roles when it writes the file.
                        roles = SortVector.sortAscending(roles);
                        RoleChooserDialog rcd = new RoleChooserDialog(core.getMainFrame(), true, roles.toArray());
                        rcd.setVisible(true);
                        if (rcd.isOkButtonPressed()) {
                            RDFSGenrator generator = new RDFSGenrator(aLexons, rcd.getDefinedIsARoles());
                            generator.generateRDFS(file);

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from reading the lexons, choosing the roles or writing the file ends
            // up here and is reported.
            core.addMessageToMessagePane("Error : " + e.getMessage());
        }
    }
}
