/*
 * Orders stats beans by the difference of their total read counts, through one shared instance.
 * The base applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsReadsSorter extends FlyStatsSorter {

    public static final FlyStatsReadsSorter INSTANCE = new FlyStatsReadsSorter();

    private FlyStatsReadsSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getTotalReads() - b2.getTotalReads());
    }

}
