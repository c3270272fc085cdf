/*
 * Each constructor fills the General panel, through initTermPanel or initCellPanel, and then calls
 * initComponents. The concept and cell forms also call initTranslationsPanel first, which adds the
 * Translations tab. Translations are edited only on the copies in the translations vector, and the
 * list model is rebuilt from them after each change. okButtonActionPerformed writes the fields
 * back according to which of cell and concept is set. If neither is set, it creates newConcept
 * instead.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.MultiLexicalization;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.settings.DMCore;

/**
 * Modal properties dialog of a term, in three forms. For a new term of a context, getNewConcept
 * gives the Concept after Ok, or null after Cancel. For an existing Concept, Ok changes its
 * namespace, gloss and translations in place; the term stays read-only, because updateConcept never
 * stores it. For an object type of the graph, Ok changes the cell through its setters. Cancel and
 * closing the window change nothing.
 */
public class TermPropertiesDialog extends JDialog {
	/**
	 * Owner of the sub-dialogs opened from here (NLDefinitionForm_ and TermLexiconDialog).
	 */
	private Frame parent;
	private DMCore core;
	/**
	 * Given by the caller in the new-term form, taken from the concept in the concept form, and
	 * left at 0 in the cell form.
	 */
	private int contextID;
	/**
	 * Together with cell, selects the Ok branch: cell is checked first, then concept, and when
	 * both stay null the dialog is the new-term form.
	 */
	private Concept concept = null;
	private ObjectTypeCell cell = null;
	/**
	 * Set only by Ok in the new-term form.
	 */
	private Concept newConcept = null;
	private boolean okButtonIsPressed = false;
	/**
	 * Copies of the translations (MultiLexicalization), at most one per language; they replace the
	 * concept's or cell's translations on Ok.
	 */
	private Vector translations = new Vector();
	/**
	 * Shows each translation as "language: term"; rebuilt from translations by showTranslations.
	 */
	private DefaultListModel translationsListModel = new DefaultListModel();
	/**
	 * Used only in the cell form; holds no empty value and no duplicate, because the Add button
	 * checks both.
	 */
	private DefaultListModel valuesListModel = new DefaultListModel();

	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel generalPanel = new JPanel(null);
	private JTextField termField = new JTextField();
	private JTextField namespaceField = new JTextField();
	private JTextArea glossTextArea = new JTextArea();
	private JTextField dataTypeField = new JTextField();
	private JTextField dataTypeSizeField = new JTextField();
	private JTextField uloField = new JTextField();
	private JCheckBox lotCheckBox = new JCheckBox("Lexical object type");
	private JTextField valueField = new JTextField();
	private JList valuesList = new JList(valuesListModel);
	/**
	 * Stays null in the new-term form, which has no Translations tab, so the buttons that read it
	 * never exist there.
	 */
	private JComboBox languageComboBox;

	/** New term of the context, with the term field filled with term. */
	public TermPropertiesDialog(Frame parent, int contextID, String term, DMCore core) {
		super(parent, "New Term", true);
		this.parent = parent;
		this.contextID = contextID;
		this.core = core;
		// The new-term form gets no Translations tab, so its translations vector stays empty.
		initTermPanel(term, "", "");
		initComponents();
	}

	/** Properties of a stored concept; languages are offered for its translations. */
	public TermPropertiesDialog(Frame parent, Concept concept, Object[] languages, DMCore core) {
		super(parent, "Term Properties", true);
		this.parent = parent;
		this.concept = concept;
		this.core = core;
		contextID = concept.getContextID();
		initTermPanel(concept.getTerm(), concept.getNamespace(), concept.getGloss());
		// The term is shown but cannot be changed, because Ok never writes it back to the concept.
		termField.setEditable(false);
		Vector all = concept.getAllTranslations();
		for (int i = 0; i < all.size(); i++) {
			MultiLexicalization t = (MultiLexicalization) all.get(i);
			// New objects are made from the stored ones, so edits and Cancel leave the concept's
			// own translations untouched until Ok.
			translations.add(new MultiLexicalization(concept.getConceptId(), t.getNLanguage(), t.getTerm(), t.getGloss(), t.getNamespace()));
		}
		initTranslationsPanel(languages, concept.getConceptId());
		initComponents();
	}

	/** Properties of an object type cell of the graph; the languages of core are offered. */
	public TermPropertiesDialog(Frame parent, ObjectTypeCell cell, DMCore core) {
		super(parent, "Object Type Properties", true);
		this.parent = parent;
		this.cell = cell;
		this.core = core;
		initCellPanel();
		Vector all = cell.getLanguages();
		for (int i = 0; i < all.size(); i++) {
			MLLanguage l = (MLLanguage) all.get(i);
			// conceptID 0 because a cell has no concept. The MLLanguage name, description and
			// reference become the translation's term, gloss and namespace.
			translations.add(new MultiLexicalization(0, l.getLanguage(), l.getName(), l.getDescription(), l.getReference()));
		}
		// The cell form offers every language of core, while the concept form offers the languages
		// its caller passes.
		initTranslationsPanel(core.getLanguages().toArray(), 0);
		initComponents();
	}

	private void initTermPanel(String term, String namespace, String gloss) {
		termField.setText(term);
		namespaceField.setText(namespace);
		glossTextArea.setText(gloss);
		addRow(generalPanel, "Term", termField, 20, 20);
		addRow(generalPanel, "Namespace", namespaceField, 55, 20);
		// The gloss row is 140 high, while the other rows are 20.
		addRow(generalPanel, "Gloss", new JScrollPane(glossTextArea), 90, 140);
		// The Lexicon button exists only in the term and concept forms; initCellPanel adds none.
		addButton(generalPanel, "Lexicon...", 120, 245, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lexiconButtonActionPerformed();
			}
		});
	}

	private void initCellPanel() {
		termField.setText(cell.getObjectName());
		glossTextArea.setText(cell.getObjectDescription());
		dataTypeField.setText(cell.getObjectDataType());
		dataTypeSizeField.setText(cell.getObjectDataTypeSize());
		uloField.setText(cell.getObjectULO());
		lotCheckBox.setSelected(cell.isLOT());
		for (int i = 0; i < cell.getValues().size(); i++)
			valuesListModel.addElement(cell.getValues().get(i));
		addRow(generalPanel, "Name", termField, 20, 20);
		addRow(generalPanel, "Description", new JScrollPane(glossTextArea), 50, 50);
		addRow(generalPanel, "Data type", dataTypeField, 110, 20);
		addRow(generalPanel, "Size", dataTypeSizeField, 140, 20);
		addRow(generalPanel, "Upper form", uloField, 170, 20);
		generalPanel.add(lotCheckBox);
		lotCheckBox.setBounds(120, 195, 250, 20);
		addRow(generalPanel, "Values", valueField, 225, 20);
		// addRow gave the field a width of 270; narrowing it to 170 leaves room for the Add button
		// at x 300.
		valueField.setSize(170, 20);
		JScrollPane valuesPane = new JScrollPane(valuesList);
		generalPanel.add(valuesPane);
		valuesPane.setBounds(120, 250, 170, 55);
		addButton(generalPanel, "Add", 300, 225, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Typing "red" twice adds it once, and an empty field adds nothing; the field is
				// cleared in every case.
				if (valueField.getText().length() > 0 && !valuesListModel.contains(valueField.getText()))
					valuesListModel.addElement(valueField.getText());
				valueField.setText("");
			}
		});
		addButton(generalPanel, "Remove", 300, 255, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The index is -1 when no row is selected, and then nothing is removed.
				if (valuesList.getSelectedIndex() != -1)
					valuesListModel.removeElementAt(valuesList.getSelectedIndex());
			}
		});
	}

	/**
	 * The list shows the translations; Add, Edit and Delete act on the language chosen in the combo
	 * box, and Add and Edit open NLDefinitionForm_ on a copy.
	 */
	private void initTranslationsPanel(Object[] languages, final int conceptID) {
		JPanel panel = new JPanel(null);
		JScrollPane listPane = new JScrollPane(new JList(translationsListModel));
		panel.add(listPane);
		listPane.setBounds(20, 20, 250, 250);
		languageComboBox = new JComboBox(languages);
		panel.add(languageComboBox);
		languageComboBox.setBounds(285, 20, 110, 20);
		addButton(panel, "Add...", 285, 60, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// A translation that already exists in the chosen language throws
					// TranslationAlreadyExistsException, whose message is shown.
					addTranslation(conceptID);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(TermPropertiesDialog.this, e.getMessage());
				}
			}
		});
		addButton(panel, "Edit...", 285, 95, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The form edits the stored copy itself; findTranslation throws when the
					// chosen language has no translation, and its message is shown.
					NLDefinitionForm_ form = new NLDefinitionForm_(parent, findTranslation(), conceptID);
					form.setLocationRelativeTo(TermPropertiesDialog.this);
					form.setVisible(true);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(TermPropertiesDialog.this, e.getMessage());
				}
				// Runs after an error as well, so the list always matches the vector.
				showTranslations();
			}
		});
		addButton(panel, "Delete", 285, 130, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Removes the copy found for the chosen language; with none, the exception
					// message is shown and nothing changes.
					translations.remove(findTranslation());
				} catch (Exception e) {
					JOptionPane.showMessageDialog(TermPropertiesDialog.this, e.getMessage());
				}
				showTranslations();
			}
		});
		// Fills the list once with the translations copied by the constructor.
		showTranslations();
		tabbedPane.addTab("Translations", panel);
	}

	private void initComponents() {
		// Inserted at index 0, so General comes before Translations even though Translations was
		// added first.
		tabbedPane.insertTab("General", null, generalPanel, null, 0);
		tabbedPane.setSelectedIndex(0);
		getContentPane().setLayout(null);
		getContentPane().add(tabbedPane);
		tabbedPane.setBounds(0, 0, 420, 350);
		// The cast relies on a JDialog's default content pane being a JPanel.
		JButton okButton = addButton((JPanel) getContentPane(), "Ok", 90, 365, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed();
			}
		});
		getRootPane().setDefaultButton(okButton);
		addButton((JPanel) getContentPane(), "Cancel", 230, 365, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeDialog();
			}
		});
		// Closing the window disposes the dialog without Ok, so okButtonIsPressed stays false and
		// nothing is written.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(425, 435);
	}

	private void addRow(JPanel panel, String label, Component field, int y, int height) {
		JLabel jLabel = new JLabel(label);
		panel.add(jLabel);
		jLabel.setBounds(20, y, 100, 20);
		panel.add(field);
		// Labels sit at x 20 and are 100 wide, and fields start at x 120 and are 270 wide; only
		// the height varies per row.
		field.setBounds(120, y, 270, height);
	}

	private JButton addButton(JPanel panel, String label, int x, int y, ActionListener listener) {
		JButton button = new JButton(label);
		button.addActionListener(listener);
		panel.add(button);
		button.setBounds(x, y, 100, 25);
		return button;
	}

	private void showTranslations() {
		// The list is cleared and rebuilt, so its order always follows the translations vector.
		translationsListModel.removeAllElements();
		for (int i = 0; i < translations.size(); i++) {
			MultiLexicalization t = (MultiLexicalization) translations.get(i);
			translationsListModel.addElement(t.getNLanguage() + ": " + t.getTerm());
		}
	}

	/**
	 * The translation in the language chosen in the combo box, compared ignoring case.
	 */
	private MultiLexicalization findTranslation() throws TranslationNotFoundException {
		// String.valueOf turns a null selection into the text "null" instead of throwing.
		String language = String.valueOf(languageComboBox.getSelectedItem());
		for (int i = 0; i < translations.size(); i++) {
			MultiLexicalization t = (MultiLexicalization) translations.get(i);
			// The first match ignoring case is returned, and addTranslation keeps at most one per
			// language, so it is also the only match.
			if (t.getNLanguage().equalsIgnoreCase(language)) return t;
		}
		throw new TranslationNotFoundException(language);
	}

	/**
	 * Opens NLDefinitionForm_ on a new translation in the chosen language; it is kept only if a
	 * term was typed there.
	 */
	private void addTranslation(int conceptID) throws TranslationAlreadyExistsException {
		// With no language chosen, Add does nothing.
		if (languageComboBox.getSelectedItem() == null) return;
		try {
			// Only the not-found case goes on to create a translation; when one is found, control
			// falls through to the throw below.
			findTranslation();
		} catch (TranslationNotFoundException e) {
			// The new translation starts with an empty term and gloss and takes the namespace
			// field's text as its namespace.
			MultiLexicalization translation = new MultiLexicalization(conceptID, languageComboBox.getSelectedItem().toString(), "", "", namespaceField.getText());
			NLDefinitionForm_ form = new NLDefinitionForm_(parent, translation, conceptID);
			form.setLocationRelativeTo(this);
			form.setVisible(true);
			// The term is checked after setVisible returns; an empty term drops the new
			// translation.
			if (translation.getTerm().length() > 0) translations.add(translation);
			showTranslations();
			return;
		}
		throw new TranslationAlreadyExistsException(languageComboBox.getSelectedItem().toString());
	}

	/**
	 * Fills gloss and namespace from the lexicon entry chosen in TermLexiconDialog. That dialog
	 * does not show when the lexicon has no entry for the term.
	 */
	private void lexiconButtonActionPerformed() {
		TermLexiconDialog termLexiconDialog = new TermLexiconDialog(parent, true, termField.getText(), core);
		termLexiconDialog.setLocationRelativeTo(this);
		termLexiconDialog.setVisible(true);
		// Reads the other dialog's okButtonIsPressed field directly, so Cancel there leaves gloss
		// and namespace as they were.
		if (termLexiconDialog.okButtonIsPressed) {
			glossTextArea.setText(termLexiconDialog.getGloss());
			namespaceField.setText(termLexiconDialog.getNamespace());
		}
	}

	private void okButtonActionPerformed() {
		// An empty term blocks Ok in all three forms, and the dialog stays open.
		if (termField.getText().length() < 1) {
			JOptionPane.showMessageDialog(this, "Please, type the term");
			return;
		}
		if (cell != null) {
			cell.setObjectName(termField.getText());
			cell.setObjectDescription(glossTextArea.getText());
			cell.setObjectDataType(dataTypeField.getText());
			cell.setObjectDataTypeSize(dataTypeSizeField.getText());
			cell.setObjectULO(uloField.getText());
			cell.setLOT(lotCheckBox.isSelected());
			// Values are replaced as a whole: everything is removed, then the list entries are
			// added in list order.
			cell.removeAllValues();
			for (int i = 0; i < valuesListModel.size(); i++)
				cell.addValue(valuesListModel.get(i));
			// The cell's language vector is cleared in place and refilled with the term, gloss and
			// namespace of each translation turned back into MLLanguage.
			cell.getLanguages().clear();
			for (int i = 0; i < translations.size(); i++) {
				MultiLexicalization t = (MultiLexicalization) translations.get(i);
				cell.addLanguage(new MLLanguage(t.getNLanguage(), t.getTerm(), t.getGloss(), t.getNamespace()));
			}
		} else if (concept != null) {
			// The term is never written here, which is why its field is read-only in this form.
			concept.setNamespace(namespaceField.getText());
			concept.setGloss(glossTextArea.getText());
			// The concept's own vector is emptied in place, and the dialog's copies become its
			// translations.
			concept.getAllTranslations().clear();
			concept.getAllTranslations().addAll(translations);
		} else {
			// addConcept gives the concept its id.
			newConcept = new Concept(0, contextID, termField.getText(), namespaceField.getText(), glossTextArea.getText());
		}
		// Set before closing, so a caller reading okButtonIsPressed once the modal dialog returns
		// sees true.
		okButtonIsPressed = true;
		closeDialog();
	}

	private void closeDialog() {
		setVisible(false);
		dispose();
	}

	public boolean okButtonIsPressed() {
		return okButtonIsPressed;
	}

	/**
	 * The new concept after Ok in the new-term form; null otherwise.
	 */
	public Concept getNewConcept() {
		return newConcept;
	}
}
