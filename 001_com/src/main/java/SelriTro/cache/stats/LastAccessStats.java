/*
 * Age-bucket collector that ages each visited entry by its last-access time and tags its AgeTotals
 * with age kind 0.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.AgeTotals;
import SelriTro.cache.model.WalkCursor;

/**
 * Age-bucket stats using the last-access time.
 */
public class LastAccessStats extends AgeBucketStats {

    public LastAccessStats(AgeTotals stats) {
        super(stats);
        stats.ageKind = 0;
    }

    @Override
    protected long getAge(WalkCursor rec) {
        return rec.accessTime;
    }
}
