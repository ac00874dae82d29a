/*
 * Orders stats beans by the difference of their write counts, through one shared instance. The
 * base applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsWritesSorter extends FlyStatsSorter {

    public static final FlyStatsWritesSorter INSTANCE = new FlyStatsWritesSorter();

    private FlyStatsWritesSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getWrites() - b2.getWrites());
    }

}
