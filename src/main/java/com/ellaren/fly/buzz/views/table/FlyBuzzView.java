/*
 * Eclipse view that shows a stats table built from the Column definitions. Its refresh actions
 * appear in the toolbar, the view menu and the context menu. createPartControl builds the table
 * first, then the actions, the input, a preference listener and the auto-refresher. The view is
 * itself the refresher's subject, so that job calls refresh() and isDisposed(). The refresh
 * period, in seconds, is kept as a part property and defaults to one second.
 */
package com.ellaren.fly.buzz.views.table;

import com.ellaren.fly.buzz.Activator;
import com.ellaren.fly.buzz.views.AutoRefreshSubject;
import com.ellaren.fly.buzz.views.AutoRefresher;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class FlyBuzzView extends ViewPart implements AutoRefreshSubject {

    /**
     * Part property key under which the refresh period is saved as text.
     */
    private static final String REFRESH_PERIOD_KEY = "refreshRate";

    /**
     * Default refresh period in seconds, kept as text so it goes through the same parsing as a
     * saved value.
     */
    private static final String DEFAULT_REFRESH_PERIOD = "1";
    private TableViewer viewer;

    private Action refreshAction;
    private PreferenceListener preferenceListener;
    private Action autoRefreshAction;
    private Action refreshRateAction;
    private AutoRefresher refresher;

    /**
     * Any plug-in preference change, such as a new host or port, refreshes the table through its
     * content and label providers.
     */
    private final class PreferenceListener implements Preferences.IPropertyChangeListener {
	public void propertyChange(final Preferences.PropertyChangeEvent event) {
	    viewer.refresh();
	}
    }

    /**
     * This is a callback that will allow us to create the viewer and initialise
     * it.
     */
    public void createPartControl(final Composite parent) {
	// Order matters. The actions need the viewer's control for the context menu, and setInput must
	// come after createTable has set the content provider.
	createTable(parent);
	PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "com.ellaren.fly.buzz.viewer");
	createActions();
	viewer.setInput(getViewSite());
	listenToPreferences();
	initialiseRefresher();
    }

    private void initialiseRefresher() {
	refresher = new AutoRefresher(this);
	// The refresher is created stopped, so setting the rate here only records the period. Rows
	// update automatically only after the Automatic Refresh box is checked.
	refresher.setRefreshRate(Double.parseDouble(getRefreshPeriod()));
    }

    private String getRefreshPeriod() {
	// A missing property falls back to the default. On a fresh view the period is "1", and the
	// refresher uses 1000 ms.
	return getPartProperty(REFRESH_PERIOD_KEY) == null ? DEFAULT_REFRESH_PERIOD : getPartProperty(REFRESH_PERIOD_KEY);
    }

    private void createActions() {
	makeActions();
	hookContextMenu();
	contributeToActionBars();
    }

    private void createTable(final Composite parent) {
	viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	viewer.getTable().setHeaderVisible(true);
	viewer.getTable().setLinesVisible(true);
	viewer.setContentProvider(new ViewContentProvider());
	viewer.setLabelProvider(new ViewLabelProvider());
	for (final Column column : Column.values()) {
	    column.create(viewer);
	}
    }

    private void listenToPreferences() {
	preferenceListener = new PreferenceListener();
	Activator.getActivator().getPluginPreferences().addPropertyChangeListener(preferenceListener);
    }

    @Override
    public void dispose() {
	// The null check covers a dispose before createPartControl has run. Stopping makes the job's
	// next scheduling check decline, which ends its loop.
	if (refresher != null) {
	    refresher.stop();
	}
	Activator.getActivator().getPluginPreferences().removePropertyChangeListener(preferenceListener);
	super.dispose();
    }

    private void hookContextMenu() {
	MenuManager menuMgr = new MenuManager("#PopupMenu");
	// The menu is emptied before each showing and rebuilt by fillContextMenu, so its items are
	// added afresh on every open.
	menuMgr.setRemoveAllWhenShown(true);
	menuMgr.addMenuListener(new IMenuListener() {
	    public void menuAboutToShow(IMenuManager manager) {
		fillContextMenu(manager);
	    }
	});
	Menu menu = menuMgr.createContextMenu(viewer.getControl());
	viewer.getControl().setMenu(menu);
	getSite().registerContextMenu(menuMgr, viewer);
    }

    private void contributeToActionBars() {
	IActionBars bars = getViewSite().getActionBars();
	fillLocalPullDown(bars.getMenuManager());
	fillLocalToolBar(bars.getToolBarManager());
    }

    private void fillLocalPullDown(IMenuManager manager) {
	manager.add(refreshAction);
	manager.add(autoRefreshAction);
	manager.add(refreshRateAction);
	manager.add(new Separator());
    }

    private void fillContextMenu(IMenuManager manager) {
	manager.add(refreshAction);
	manager.add(autoRefreshAction);
	manager.add(refreshRateAction);
	// Other plug-ins can contribute their actions here
	manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
    }

    private void fillLocalToolBar(IToolBarManager manager) {
	manager.add(refreshAction);
	manager.add(autoRefreshAction);
    }

    private void makeActions() {
	makeRefreshAction();
	makeAutoRefreshAction();
	makeRefreshRateAction();
    }

    private void makeRefreshRateAction() {
	refreshRateAction = new Action("Set Refresh Rate") {
	    public void run() {
		FlyBuzzView.this.requestRefreshRate();
	    }
	};
	refreshRateAction.setToolTipText("Set the refresh rate");
    }

    private void requestRefreshRate() {
	// The dialog opens showing the current period, and the validator gates it, so OK can only be
	// pressed for a positive number.
	InputDialog dialog = new InputDialog(viewer.getControl().getShell(), "Refresh Rate", "Please set the refresh period in seconds.", getRefreshPeriod(),
		new RefreshPeriodValidator());
	dialog.setBlockOnOpen(true);
	if (dialog.open() == Window.OK) {
	    // Applies the new rate before saving it. For example, "2.5" sets a 2500 ms period and is
	    // saved as "2.5".
	    refresher.setRefreshRate(Double.parseDouble(dialog.getValue()));
	    setPartProperty(REFRESH_PERIOD_KEY, dialog.getValue());
	}
    }

    private void makeRefreshAction() {
	refreshAction = new Action("Refresh") {
	    public void run() {
		viewer.refresh();
	    }
	};
	refreshAction.setToolTipText("Refresh the table");
	refreshAction.setImageDescriptor(Activator.getImageDescriptor("/icons/synced.gif"));
    }

    private void makeAutoRefreshAction() {
	autoRefreshAction = new Action("Automatic Refresh", IAction.AS_CHECK_BOX) {
	    public void run() {
		// The checkbox state after the click decides whether the refresher starts or stops.
		refresher.toggle(isChecked());
	    }
	};
	autoRefreshAction.setToolTipText("Automatically refresh the table");
	autoRefreshAction.setImageDescriptor(Activator.getImageDescriptor("/icons/run_tool.gif"));
    }

    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
	viewer.getControl().setFocus();
    }

    /**
     * Reported to the refresher, so it stops rescheduling once the table's control is gone.
     */
    public boolean isDisposed() {
	return viewer.getControl().isDisposed();
    }

    public void refresh() {
	viewer.refresh();
    }
}
