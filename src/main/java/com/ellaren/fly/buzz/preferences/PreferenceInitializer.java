/*
 * Registers the default host and port in the plug-in preference store, so lookups return these
 * values until the user saves different ones on the preference page.
 */
package com.ellaren.fly.buzz.preferences;

import com.ellaren.fly.buzz.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

    public void initializeDefaultPreferences() {
	IPreferenceStore store = Activator.getActivator().getPreferenceStore();
	store.setDefault(PreferenceConstants.P_HOST, PreferenceConstants.P_HOST_DEFAULT);
	store.setDefault(PreferenceConstants.P_PORT, PreferenceConstants.P_PORT_DEFAULT);
    }

}
