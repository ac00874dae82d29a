/*
 * Orders stats beans by the difference of their total take counts, through one shared instance.
 * The base applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsTakesSorter extends FlyStatsSorter {

    public static final FlyStatsTakesSorter INSTANCE = new FlyStatsTakesSorter();

    private FlyStatsTakesSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getTotalTakes() - b2.getTotalTakes());
    }

}
