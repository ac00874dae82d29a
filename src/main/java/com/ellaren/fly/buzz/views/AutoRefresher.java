/*
 * Drives periodic refreshes of a subject on the UI thread. Each run refreshes the subject, then
 * schedules itself again after the period. The stopped flag and the subject's disposal gate both
 * scheduling and running, so once the job is toggled off or the subject is disposed, the
 * reschedule is declined and the loop ends.
 */
package com.ellaren.fly.buzz.views;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

public class AutoRefresher extends UIJob {

    private final AutoRefreshSubject subject;
    private long period = 500L;
    /**
     * Starts true, so the job does nothing until toggle(true) is called.
     */
    private boolean stopped = true;

    public AutoRefresher(AutoRefreshSubject subject) {
	super("Fly Auto Refresh");
	this.subject = subject;
	setUser(false);
    }

    @Override
    public IStatus runInUIThread(IProgressMonitor monitor) {
	if (keepRunning()) {
	    subject.refresh();
	}
	schedule(period);
	return Status.OK_STATUS;
    }

    public void stop() {
	stopped = true;
    }

    private boolean keepRunning() {
	if (subject.isDisposed() || stopped) {
	    return false;
	}
	return true;
    }

    @Override
    public boolean shouldSchedule() {
	if (!super.shouldSchedule()) {
	    return false;
	}
	if (!keepRunning()) {
	    return false;
	}
	return true;
    }

    @Override
    public boolean shouldRun() {
	if (!super.shouldRun()) {
	    return false;
	}
	if (!keepRunning()) {
	    return false;
	}
	return true;
    }

    public synchronized void toggle(boolean run) {
	if (run) {
	    stopped = false;
	    schedule();
	} else {
	    stopped = true;
	}
    }

    public void setRefreshRate(double seconds) {
	// Converts seconds to milliseconds and truncates: 1.5 gives 1500, and 0.0004 gives 0.
	period = (long) (seconds * 1000);
	cancel();
	schedule();
    }

    public boolean isRunning() {
	return !stopped;
    }

}
