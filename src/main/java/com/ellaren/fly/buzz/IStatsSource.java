/*
 * Declares a source of stats beans that can be stopped, read in full, or re-read for a single
 * entry.
 */
package com.ellaren.fly.buzz;

import com.ellaren.fly.stats.StatsBean;

public interface IStatsSource {

    void stop();

    StatsBean[] getStats();

    StatsBean getStats(final StatsBean old);

}
