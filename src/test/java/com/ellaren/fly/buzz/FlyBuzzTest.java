/*
 * Checks the table view inside the running workbench. startServer writes a temporary stats file,
 * runs StatsServer on a free loopback port in a daemon thread and stores that port as a preference
 * for every view opened. Tests rewrite the file to change the next reply, reach the table by
 * reflection and toolbar actions by their text, and hide the view after each test.
 */
package com.ellaren.fly.buzz;

import static org.junit.jupiter.api.Assertions.*;

import com.ellaren.fly.buzz.preferences.FlyBuzzPreferences;
import com.ellaren.fly.buzz.preferences.PreferenceConstants;
import com.ellaren.fly.buzz.preferences.PreferencePage;
import com.ellaren.fly.buzz.views.table.FlyBuzzView;
import com.ellaren.fly.buzz.views.table.RefreshPeriodValidator;
import com.ellaren.fly.stats.StatsBean;

import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.StatsServer;

/**
 * Runs inside the workbench against the stand-in stats server from stubs/, started on a free port.
 */
public class FlyBuzzTest {

    @TempDir
    static Path dir;
    static final String VIEW_ID = "com.ellaren.fly.buzz.views.table.FlyBuzzView";
    static Path data;
    static ServerSocket server;
    /**
     * Read when the class loads, so the plug-in must be started by then or getActivator returns
     * null.
     */
    static final IPreferenceStore store = Activator.getActivator().getPreferenceStore();
    final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

    @BeforeAll
    static void startServer() throws Exception {
	data = dir.resolve("stats.txt");
	write("beta 10 20 30 40 50 60", "alpha 1 2 3 4 5 6");
	// Port 0 lets the system choose a free port, stored next for views to use.
	server = serve(0);
	store.setValue(PreferenceConstants.P_PORT, server.getLocalPort());
    }

    @AfterAll
    static void stopServer() throws Exception {
	server.close();
	store.setToDefault(PreferenceConstants.P_PORT);
    }

    @AfterEach
    void closeViews() {
	page.hideView(page.findView(VIEW_ID));
    }

    @Test
    void viewShowsServerRowsUnderTheirColumns() throws Exception {
	Table table = table(open());
	assertEquals(2, table.getItemCount());
	// Column order: the type name, then its six counts; row 1 is alpha.
	for (int column = 0; column < 7; column++) {
	    assertEquals(new String[] { "alpha", "1", "2", "3", "4", "5", "6" }[column], table.getItem(1).getText(column));
	}
	assertEquals("com.ellaren.fly.buzz.viewer", table.getData("org.eclipse.ui.help"));
	// Loaded through its bundle to confirm the table's help context id resolves to a defined
	// context.
	Class<?> help = Platform.getBundle("org.eclipse.help").loadClass("org.eclipse.help.HelpSystem");
	assertNotNull(help.getMethod("getContext", String.class).invoke(null, "com.ellaren.fly.buzz.viewer"));
    }

    @Test
    void refreshReadsChangedStats() throws Exception {
	FlyBuzzView view = open();
	// The server rereads the file at every request, so beta's writes of 11 appear on the next
	// refresh.
	write("beta 11 20 30 40 50 60", "alpha 1 2 3 4 5 6");
	action(view, "Refresh").run();
	assertEquals("11", table(view).getItem(0).getText(1));
    }

    @Test
    void automaticRefreshFollowsChangesUntilUnchecked() throws Exception {
	FlyBuzzView view = open();
	IAction auto = action(view, "Automatic Refresh");
	auto.setChecked(true);
	auto.run();
	write("beta 12 20 30 40 50 60");
	// waitFor turns the event loop so the timed refresh can run on this thread, for at most 5000
	// ms.
	waitFor(() -> "12".equals(table(view).getItem(0).getText(1)), 5000);
	assertEquals("12", table(view).getItem(0).getText(1));
	auto.setChecked(false);
	auto.run();
	write("beta 13 20 30 40 50 60");
	// A condition never met keeps the event loop turning the full 2500 ms, time for any refresh
	// still scheduled to show 13.
	waitFor(() -> false, 2500);
	assertEquals("12", table(view).getItem(0).getText(1));
    }

    @Test
    void failureRowIsLoggedAndNextRefreshRetries() throws Exception {
	List<String> logged = new ArrayList<>();
	ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
	Activator.getActivator().getLog().addLogListener(listener);
	// freePort releases the port before returning, so nothing listens there and the view's read
	// fails: one row names host and port, and the message is logged.
	int port = freePort();
	store.setValue(PreferenceConstants.P_PORT, port);
	try {
	    FlyBuzzView view = open();
	    assertEquals(1, table(view).getItemCount());
	    assertEquals("Unable to get stats from localhost:" + port, table(view).getItem(0).getText(0));
	    assertTrue(logged.contains("Unable to get stats"), logged.toString());
	    // A server bound to that same port lets the next refresh return both rows.
	    try (ServerSocket again = serve(port)) {
		action(view, "Refresh").run();
		assertEquals(2, table(view).getItemCount());
	    }
	} finally {
	    Activator.getActivator().getLog().removeLogListener(listener);
	    store.setValue(PreferenceConstants.P_PORT, server.getLocalPort());
	}
    }

    @Test
    void preferenceChangeRefreshesViewOnTheNewPort() throws Exception {
	store.setValue(PreferenceConstants.P_PORT, freePort());
	FlyBuzzView view = open();
	assertEquals(1, table(view).getItemCount());
	// Only the preference changes and no action runs, yet the next assertion expects both rows
	// from the new port.
	store.setValue(PreferenceConstants.P_PORT, server.getLocalPort());
	assertEquals(server.getLocalPort(), FlyBuzzPreferences.getPort());
	assertEquals(2, table(view).getItemCount());
    }

    @Test
    void preferencePageRestoresDefaults() {
	store.setValue(PreferenceConstants.P_HOST, "elsewhere");
	PreferencePage preferencePage = new PreferencePage() {
	    @Override
	    public boolean performOk() {
		performDefaults();
		return super.performOk();
	    }
	};
	Shell shell = new Shell();
	try {
	    preferencePage.createControl(shell);
	    preferencePage.performOk();
	    assertEquals("localhost", FlyBuzzPreferences.getHost());
	    assertEquals(4396, FlyBuzzPreferences.getPort());
	} finally {
	    shell.dispose();
	    // The defaults moved the port off the test server; this puts it back.
	    store.setValue(PreferenceConstants.P_PORT, server.getLocalPort());
	}
    }

    @Test
    void headerClickSortsAscendingThenReverses() throws Exception {
	Table table = table(open());
	// A selection event on column 1, the writes, acts as a header click: ascending puts alpha (1)
	// before beta (10), and a second click reverses.
	table.getColumn(1).notifyListeners(SWT.Selection, new Event());
	assertEquals("alpha", table.getItem(0).getText());
	assertEquals(SWT.UP, table.getSortDirection());
	table.getColumn(1).notifyListeners(SWT.Selection, new Event());
	assertEquals("beta", table.getItem(0).getText());
	assertEquals(SWT.DOWN, table.getSortDirection());
    }

    @Test
    void refreshPeriodValidatorAcceptsOnlyPositiveNumbers() {
	RefreshPeriodValidator validator = new RefreshPeriodValidator();
	for (String text : new String[] { "", "0", "-1", "soon" }) {
	    // isValid gives a message for each rejected text and null for accepted text, here the
	    // fraction 0.5.
	    assertNotNull(validator.isValid(text), text);
	}
	assertNull(validator.isValid("0.5"));
    }

    @Test
    void statsSourceReadsOneTypeOverItsConnectionUntilStopped() throws Exception {
	StatsSource source = new StatsSource();
	// Row 1 is alpha; getStats(old) asks for that type alone after its writes become 7.
	StatsBean old = source.getStats()[1];
	write("beta 10 20 30 40 50 60", "alpha 7 2 3 4 5 6");
	StatsBean fresh = source.getStats(old);
	assertEquals("alpha", fresh.getTypeName());
	assertEquals(7, fresh.getWrites());
	source.stop();
	assertThrows(UncheckedIOException.class, () -> source.getStats(old));
    }

    private FlyBuzzView open() throws Exception {
	// Rewrites the starting rows so an earlier test's edits do not reach the new view.
	write("beta 10 20 30 40 50 60", "alpha 1 2 3 4 5 6");
	return (FlyBuzzView) page.showView(VIEW_ID);
    }

    private static Table table(FlyBuzzView view) {
	try {
	    Field viewer = FlyBuzzView.class.getDeclaredField("viewer");
	    viewer.setAccessible(true);
	    return ((org.eclipse.jface.viewers.TableViewer) viewer.get(view)).getTable();
	} catch (ReflectiveOperationException exception) {
	    throw new AssertionError(exception);
	}
    }

    private static IAction action(FlyBuzzView view, String text) {
	for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
	    if (text.equals(((ActionContributionItem) item).getAction().getText())) {
		return ((ActionContributionItem) item).getAction();
	    }
	}
	throw new AssertionError("no toolbar action " + text);
    }

    private static void write(String... lines) throws Exception {
	Files.write(data, List.of(lines));
    }

    private static ServerSocket serve(int port) throws Exception {
	// The daemon thread does not hold the JVM open; StatsServer.serve returns once this socket
	// closes.
	ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	Thread thread = new Thread(() -> StatsServer.serve(socket, data));
	thread.setDaemon(true);
	thread.start();
	return socket;
    }

    private static int freePort() throws Exception {
	try (ServerSocket socket = new ServerSocket(0)) {
	    return socket.getLocalPort();
	}
    }

    private static void waitFor(BooleanSupplier done, long millis) throws Exception {
	long end = System.currentTimeMillis() + millis;
	// Returns at the deadline without failing; it sleeps 20 ms only when no UI event was waiting,
	// and needs the UI thread for Display.getCurrent.
	while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
	    if (!Display.getCurrent().readAndDispatch()) {
		Thread.sleep(20);
	    }
	}
    }
}
