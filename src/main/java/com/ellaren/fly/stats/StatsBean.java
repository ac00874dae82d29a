package com.ellaren.fly.stats;

/**
 * The counts of one entry type, as the stats server reports them; StatsDecoder fills the counts.
 */
public class StatsBean {

    private String typeName;
    long writes;
    long matchedTakes;
    long totalTakes;
    long totalReads;
    long matchedReads;
    long notifyTemplates;

    public String getTypeName() {
	return typeName;
    }

    public void setTypeName(String typeName) {
	this.typeName = typeName;
    }

    public long getWrites() {
	return writes;
    }

    public long getMatchedTakes() {
	return matchedTakes;
    }

    public long getTotalTakes() {
	return totalTakes;
    }

    public long getTotalReads() {
	return totalReads;
    }

    public long getMatchedReads() {
	return matchedReads;
    }

    public long getNotifyTemplates() {
	return notifyTemplates;
    }
}
