package com.ellaren.fly.buzz.preferences;

import com.ellaren.fly.buzz.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp> ,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    public PreferencePage() {
	// GRID lays out each editor's label and control in aligned columns.
	super(GRID);
	// This must be the same store that FlyBuzzPreferences reads, or edits made here would not
	// reach the connection.
	setPreferenceStore(Activator.getActivator().getPreferenceStore());
	setDescription("Preferences for Fly Buzz");
    }

    /**
     * Creates the field editors. Field editors are abstractions of the common
     * GUI blocks needed to manipulate various types of preferences. Each field
     * editor knows how to save and restore itself.
     */
    public void createFieldEditors() {
	addField(new StringFieldEditor(PreferenceConstants.P_HOST, PreferenceConstants.P_HOST, getFieldEditorParent()));
	// IntegerFieldEditor rejects non-numeric port text before it is stored.
	addField(new IntegerFieldEditor(PreferenceConstants.P_PORT, PreferenceConstants.P_PORT, getFieldEditorParent()));
    }

	/**
	 * Nothing to initialise, because the store is set in the constructor.
	 */
	@Override
	public void init(IWorkbench workbench) {
		
	}

}
