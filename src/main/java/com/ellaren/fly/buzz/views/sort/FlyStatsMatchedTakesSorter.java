/*
 * Orders stats beans by the difference of their matched take counts, through one shared instance.
 * The base sorter applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsMatchedTakesSorter extends FlyStatsSorter {

    public static final FlyStatsMatchedTakesSorter INSTANCE = new FlyStatsMatchedTakesSorter();

    private FlyStatsMatchedTakesSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getMatchedTakes() - b2.getMatchedTakes());
    }

}
