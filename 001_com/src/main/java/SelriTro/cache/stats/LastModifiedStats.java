/*
 * Age-bucket collector using the last-modified time, tagged age kind 6; StatsCollector builds it
 * only when Agent.restrictMode is set.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.AgeTotals;
import SelriTro.cache.model.WalkCursor;

/**
 * Age-bucket stats using the last-modified time.
 */
public class LastModifiedStats extends AgeBucketStats {

    public LastModifiedStats(AgeTotals stats) {
        super(stats);
        stats.ageKind = 6;
    }

    @Override
    protected long getAge(WalkCursor rec) {
        return rec.modifiedTime;
    }
}
