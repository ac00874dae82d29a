package com.ellaren.fly.buzz.views.table;

import com.ellaren.fly.buzz.StatsSource;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Each refresh reads the stats afresh; disposing the viewer closes the connection.
 */
public class ViewContentProvider implements IStructuredContentProvider {

    private final StatsSource statsSource = new StatsSource();

    public void dispose() {
	statsSource.stop();
    }

    public Object[] getElements(Object parent) {
	return statsSource.getStats();
    }
}
