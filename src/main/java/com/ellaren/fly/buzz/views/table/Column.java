/*
 * Defines the columns of the stats table. Each column has a header text, an initial width, a label
 * read from one stats bean field, and a shared sorter. create adds the SWT column and wires a
 * header click to setSorter. setSorter either flips the current sorter or installs this column's
 * sorter ascending, then updates the header arrow and re-sorts the viewer. Because every sorter is
 * a singleton, its direction persists between clicks and is shared by every table that uses it.
 */
package com.ellaren.fly.buzz.views.table;

import com.ellaren.fly.buzz.views.sort.FlyStatsMatchedReadsSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsMatchedTakesSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsNameSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsNotifiesSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsReadsSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsTakesSorter;
import com.ellaren.fly.buzz.views.sort.FlyStatsWritesSorter;
import com.ellaren.fly.stats.StatsBean;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

public enum Column {

    NAME("Name", 200) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return bean.getTypeName();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsNameSorter.INSTANCE;
	}
    },
    WRITES("Writes", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getWrites();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsWritesSorter.INSTANCE;
	}
    },
    MATCHED_TAKES("Matched Takes", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getMatchedTakes();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsMatchedTakesSorter.INSTANCE;
	}
    },
    TAKES("Takes", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getTotalTakes();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsTakesSorter.INSTANCE;
	}
    },
    READS("Reads", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getTotalReads();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsReadsSorter.INSTANCE;
	}
    },
    MATCHED_READS("Matched Reads", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getMatchedReads();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsMatchedReadsSorter.INSTANCE;
	}
    },
    NOTIFIES("Notifies", 100) {
	@Override
	public String getLabel(final StatsBean bean) {
	    return "" + bean.getNotifyTemplates();
	}

	@Override
	protected FlyStatsSorter getSorter() {
	    return FlyStatsNotifiesSorter.INSTANCE;
	}
    };

    private final String name;
    private final int width;

    Column(final String name, final int width) {
	this.name = name;
	this.width = width;
    }

    /**
     * Columns are added in call order, so the enum's declaration order sets the initial column
     * order. Each column can still be dragged to a new place.
     */
    void create(final TableViewer tableViewer) {
	final TableColumn tableColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
	tableColumn.setText(name);
	tableColumn.setWidth(width);
	tableColumn.setMoveable(true);
	tableColumn.addSelectionListener(new SelectionAdapter() {
	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		setSorter(tableViewer, tableColumn);
	    }
	});
    }

    public void setSorter(final TableViewer tableViewer, final TableColumn tableColumn) {
	final FlyStatsSorter sorter = getSorter();
	// The identity check works because getSorter returns a singleton. A second click on the same
	// header, say Writes shown ascending, reverses it to descending. A click on a different header
	// starts that column ascending.
	if (sorter == tableViewer.getSorter()) {
	    sorter.reverse();
	} else {
	    sorter.sortAscending();
	    tableViewer.setSorter(sorter);
	}
	// The sort column and direction only mark the header; the refresh below is what reorders the
	// rows.
	tableViewer.getTable().setSortColumn(tableColumn);
	sorter.setDirection(tableViewer.getTable());
	tableViewer.refresh();
    }

    protected abstract FlyStatsSorter getSorter();

    /**
     * The numeric columns concatenate with an empty string to render their counts as decimal text.
     */
    public abstract String getLabel(final StatsBean bean);
}
