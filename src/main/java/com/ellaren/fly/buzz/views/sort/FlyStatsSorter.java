/*
 * Base for the column sorters. Subclasses compare two stats beans in ascending terms, and this
 * class negates the result unless the direction is up. It also passes that direction to the
 * table's header sort indicator.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

public abstract class FlyStatsSorter extends ViewerSorter {

	/**
	 * Starts at down, which negates the subclass result. Column.setSorter sets it to up when the
	 * sorter is first installed.
	 */
	private int direction = SWT.DOWN;

	public final int compare(final Viewer viewer, final Object e1, final Object e2) {
		int comparison = compare((StatsBean) e1, (StatsBean) e2);
		return (direction == SWT.UP) ? comparison : -comparison;
	}

	protected abstract int compare(final StatsBean b1, final StatsBean b2);

	public void reverse() {
		if (direction == SWT.UP) {
			direction = SWT.DOWN;
		} else {
			direction = SWT.UP;
		}
	}

	public void sortAscending() {
		direction = SWT.UP;
	}

	public void sortDescending() {
		direction = SWT.DOWN;
	}

	protected String nullSafe(final String string) {
		return (string == null) ? "" : string;
	}

	public void setDirection(final Table table) {
		table.setSortDirection(direction);
	}
}
