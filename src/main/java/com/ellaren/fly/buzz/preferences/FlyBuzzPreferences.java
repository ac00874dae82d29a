/*
 * Reads the stats server host and port from the plug-in preference store on every call, so saved
 * edits take effect without any caching here.
 */
package com.ellaren.fly.buzz.preferences;

import com.ellaren.fly.buzz.Activator;

public class FlyBuzzPreferences {

    public static String getHost() {
        return Activator.getActivator().getPreferenceStore().getString(PreferenceConstants.P_HOST);
    }

    public static int getPort() {
        return Activator.getActivator().getPreferenceStore().getInt(PreferenceConstants.P_PORT);
    }
}
