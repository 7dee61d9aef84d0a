package SelriTro.cache.stats;

import SelriTro.cache.model.AgeTotals;
import SelriTro.cache.model.WalkCursor;

/**
 * Age-bucket stats limited to entries with flag bit 0x20, using
 * creation time for the age calculation.
 */
public class FlaggedAgeStats extends AgeBucketStats {

    public FlaggedAgeStats(AgeTotals stats) {
        super(stats);
        // The ageKind value 9 marks these totals as flagged creation ages.
        stats.ageKind = 9;
    }

    @Override
    public void visit(SearchRunner runner, WalkCursor cursor) {
        // Only process flagged entries (flag bit 0x20)
        if ((cursor.flags & 0x20) != 0) {
            // Unflagged entries touch neither the buckets nor the average.
            super.visit(runner, cursor);
        }
    }

    @Override
    protected long getAge(WalkCursor rec) {
        return rec.creationTime;
    }
}
