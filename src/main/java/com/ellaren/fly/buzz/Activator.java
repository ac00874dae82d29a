/*
 * start stores the plug-in in a static field once the superclass has started, and stop clears it
 * before the superclass stops; the static helpers reach the plug-in through that field, under
 * PLUGIN_ID.
 */
package com.ellaren.fly.buzz;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's life cycle; the shared instance gives the preference store, the log and images.
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.ellaren.fly.buzz";

    private static Activator activator;

    public void start(BundleContext context) throws Exception {
	super.start(context);
	activator = this;
    }

    public void stop(BundleContext context) throws Exception {
	activator = null;
	super.stop(context);
    }

    public static Activator getActivator() {
	return activator;
    }

    /**
     * Works only between start and stop, since it reads the shared instance; every message is
     * logged at error severity.
     */
    public static void log(String message, Throwable exception) {
	activator.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message, exception));
    }

    public static ImageDescriptor getImageDescriptor(String path) {
	return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
}
