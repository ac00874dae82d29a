/*
 * Preference keys for the stats server address, and their default values.
 */
package com.ellaren.fly.buzz.preferences;

public interface PreferenceConstants {

    String P_HOST = "Host";
    String P_PORT = "Port";

    String P_HOST_DEFAULT = "localhost";
    int P_PORT_DEFAULT = 4396;
}
