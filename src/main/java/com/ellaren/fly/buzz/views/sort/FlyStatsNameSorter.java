/*
 * Orders stats beans by type name, case-sensitively through String.compareTo, using one shared
 * instance. The base sorter applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsNameSorter extends FlyStatsSorter {

    public static final FlyStatsNameSorter INSTANCE = new FlyStatsNameSorter();

    private FlyStatsNameSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return b1.getTypeName().compareTo(b2.getTypeName());
    }

}
