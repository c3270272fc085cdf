/*
 * Holds flags and two role/relation lists, each flag with a same-named getter and a setter. The
 * class does not keep the three expansion flags exclusive: setting one leaves the others as they
 * were. The same holds for the label and icon flags.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

/**
 * In-memory settings of the ontology base tree, edited by OntologyBaseTreeSettingsDialog. Lexons
 * are not expanded by default. Both vectors are never null and are edited in place by the dialog.
 */
public class OntologyBaseTreeSettings {
	/**
	 * A new instance describes the "do not expand" choice; the two other expansion flags start
	 * false.
	 */
	private boolean doNotExpandLexons = true;
	private boolean expandAllLexons = false;
	private boolean expandSpecificLexons = false;
	/**
	 * Raw Vector handed out by its getter as the same instance, so changes made through it are
	 * seen by every holder of this object.
	 */
	private Vector specificRoles = new Vector();
	/**
	 * The two role-label hide flags below only take part when this flag is set by whoever reads
	 * the settings; this class does not link them.
	 */
	private boolean useRoleLabelsSettings = false;
	private boolean hideAllRoleLabels = false;
	private boolean hideCoRoleOnly = false;
	/**
	 * The setter of this flag is useRoleIconsSettings, not setUseRoleIcons.
	 */
	private boolean useRoleIcons = false;
	private boolean hideAllRoleIcons = false;
	private boolean showIconForSetOfRelations = false;
	/**
	 * Like specificRoles, it is created once and never replaced, so the getter always returns this
	 * same vector.
	 */
	private Vector iconRelations = new Vector();

	public OntologyBaseTreeSettings() {
	}

	public boolean doNotExpandLexons() {
		return doNotExpandLexons;
	}

	public void setDoNotExpandLexons(boolean doNotExpandLexons) {
		this.doNotExpandLexons = doNotExpandLexons;
	}

	public boolean expandAllLexons() {
		return expandAllLexons;
	}

	public void setExpandAllLexons(boolean expandAllLexons) {
		this.expandAllLexons = expandAllLexons;
	}

	public boolean expandSpecificLexons() {
		return expandSpecificLexons;
	}

	public void setExpandSpecificLexons(boolean expandSpecificLexons) {
		this.expandSpecificLexons = expandSpecificLexons;
	}

	/**
	 * The roles whose lexons expand when expandSpecificLexons is set (Strings).
	 */
	public Vector getSpecificRoles() {
		// Returns the live vector, not a copy.
		return specificRoles;
	}

	public boolean useRoleLabelsSettings() {
		return useRoleLabelsSettings;
	}

	public void setUseRoleLabelsSettings(boolean useRoleLabelsSettings) {
		this.useRoleLabelsSettings = useRoleLabelsSettings;
	}

	public boolean hideAllRoleLabels() {
		return hideAllRoleLabels;
	}

	public void setHideAllRoleLabels(boolean hideAllRoleLabels) {
		this.hideAllRoleLabels = hideAllRoleLabels;
	}

	public boolean hideCoRoleOnly() {
		return hideCoRoleOnly;
	}

	public void setHideCoRoleOnly(boolean hideCoRoleOnly) {
		this.hideCoRoleOnly = hideCoRoleOnly;
	}

	public boolean useRoleIcons() {
		return useRoleIcons;
	}

	/**
	 * Sets useRoleIcons; the only setter whose name does not start with "set".
	 */
	public void useRoleIconsSettings(boolean useRoleIcons) {
		this.useRoleIcons = useRoleIcons;
	}

	public boolean hideAllRoleIcons() {
		return hideAllRoleIcons;
	}

	public void setHideAllRoleIcons(boolean hideAllRoleIcons) {
		this.hideAllRoleIcons = hideAllRoleIcons;
	}

	public boolean showIconForSetOfRelations() {
		return showIconForSetOfRelations;
	}

	public void setShowIconForSetOfRelations(boolean showIconForSetOfRelations) {
		this.showIconForSetOfRelations = showIconForSetOfRelations;
	}

	/**
	 * The relation sets with their own icon (IconRelations).
	 */
	public Vector getIconRelations() {
		return iconRelations;
	}
}
