/*
 * Age-bucket collector that ages each visited entry by its creation time and tags its AgeTotals
 * with age kind 3.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.AgeTotals;
import SelriTro.cache.model.WalkCursor;

/**
 * Age-bucket stats using the creation time.
 */
public class CreationAgeStats extends AgeBucketStats {

    public CreationAgeStats(AgeTotals stats) {
        super(stats);
        stats.ageKind = 3;
    }

    @Override
    protected long getAge(WalkCursor rec) {
        return rec.creationTime;
    }
}
