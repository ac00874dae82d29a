/*
 * Orders stats beans by the difference of their notify template counts, through one shared
 * instance. The base sorter applies the direction.
 */
package com.ellaren.fly.buzz.views.sort;

import com.ellaren.fly.stats.StatsBean;

public final class FlyStatsNotifiesSorter extends FlyStatsSorter {

    public static final FlyStatsNotifiesSorter INSTANCE = new FlyStatsNotifiesSorter();

    private FlyStatsNotifiesSorter() {
    }

    @Override
    protected int compare(StatsBean b1, StatsBean b2) {
	return (int) (b1.getNotifyTemplates() - b2.getNotifyTemplates());
    }

}
