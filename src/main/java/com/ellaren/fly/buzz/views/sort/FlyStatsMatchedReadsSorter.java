/*
 * Orders stats beans by the difference of their matched read counts, through one shared instance.
 * The base sorter applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsMatchedReadsSorter extends FlyStatsSorter {

    public static final FlyStatsMatchedReadsSorter INSTANCE = new FlyStatsMatchedReadsSorter();

    private FlyStatsMatchedReadsSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getMatchedReads() - b2.getMatchedReads());
    }

}
