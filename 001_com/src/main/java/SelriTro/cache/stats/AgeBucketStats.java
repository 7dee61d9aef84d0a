package SelriTro.cache.stats;

import SelriTro.cache.model.AgeTotals;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Age-bucket accumulator.  Concrete subclasses supply the source timestamp via
 * {@link #getAge(WalkCursor)} – creation time, access time, modification time,
 * or (for flagged entries) creation time only.
 */
public abstract class AgeBucketStats extends Collector {

    // Boundary constants (seconds) for each bucket
    private static final int DAY_SECONDS    = 86400;
    private static final int WEEK_SECONDS   = 604800;
    private static final int MONTH_SECONDS  = 2592000;
    private static final int MONTH2_SECONDS = 5184000;
    private static final int MONTH3_SECONDS = 7776000;
    private static final int HALF_SECONDS   = 15552000;
    private static final int THREE_Q_SECONDS= 23328000;
    private static final int YEAR_SECONDS   = 31557600;

    // Bucket for timestamps more than a day after the start time
    private static final int EXPIRED_BUCKET = 9;

    /**
     * Thresholds rise strictly; a sample lands in the first bucket whose bound it does not exceed,
     * index 8 holds ages beyond a year, and 9 is the expired bucket.
     */
    private static final int[] AGE_THRESHOLDS = {
        DAY_SECONDS, WEEK_SECONDS, MONTH_SECONDS, MONTH2_SECONDS,
        MONTH3_SECONDS, HALF_SECONDS, THREE_Q_SECONDS, YEAR_SECONDS
    };

    private AgeTotals stats;
    private long sampleCount;
    private long ageSum;

    public AgeBucketStats(AgeTotals stats) {
        this.stats      = stats;
        // Two slots beyond the thresholds: index 8 for older than a year and index 9 for the
        // expired bucket.
        this.stats.sums   = new long[AGE_THRESHOLDS.length + 2];
        this.stats.counts = new int [AGE_THRESHOLDS.length + 2];
        sampleCount = 0;
        ageSum      = 0;
    }

    @Override
    public void visit(SearchRunner runner, WalkCursor cursor) {
        // Start time as unsigned 32-bit seconds; the record timestamp is in milliseconds
        long nowSec = runner.startTime & 0xFFFFFFFFL;
        long ageMs  = getAge(cursor);
        // Despite the name this is an age in seconds, not days; e.g. start 1,000,000 s and
        // timestamp 999,000,000 ms give 1,000.
        long daysAgo = nowSec - (ageMs / 1000);

        // Timestamps more than a day ahead of the start time skip the average and go only to the
        // expired bucket.
        if (daysAgo < -DAY_SECONDS) {
            stats.sums  [EXPIRED_BUCKET] += cursor.size;
            stats.counts[EXPIRED_BUCKET]  += 1;
            return;
        }

        sampleCount++;
        ageSum += daysAgo;

        int bucket = 0;
        // An age of exactly 86400 stays in bucket 0 because the test is strictly greater; small
        // negative ages also fall in bucket 0.
        while (bucket < AGE_THRESHOLDS.length && daysAgo > AGE_THRESHOLDS[bucket]) {
            bucket++;
        }
        stats.sums  [bucket] += cursor.size;
        stats.counts[bucket]  += 1;
    }

    @Override
    public void finish(StatsRecord record) {
        // With no counted samples averageAge keeps whatever value it already had.
        if (sampleCount > 0) {
            stats.averageAge = (int)(ageSum / sampleCount);
        }
    }

    /** Return the timestamp used for age calculation for this record. */
    protected abstract long getAge(WalkCursor rec);
}
