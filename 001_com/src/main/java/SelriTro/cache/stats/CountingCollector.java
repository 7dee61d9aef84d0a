/*
 * Adds each visited entry's size and a count to the size bucket it falls in, writing straight into
 * the shared StatsBlock; finish does nothing.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.StatsBlock;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Statistics collector that accumulates file size counts and totals per size bucket.
 */
public class CountingCollector extends Collector {

    private StatsBlock stats;

    public CountingCollector(StatsBlock s) {
        stats = s;
        // Eight slots, because bucketOf returns 0 through 7.
        stats.bucketSizes = new long[8];
        stats.bucketCounts = new int[8];
    }

    public void visit(SearchRunner job, WalkCursor r) {
        int i;

        i = SizeBuckets.bucketOf(r.size);
        stats.bucketSizes[i] += r.size;
        stats.bucketCounts[i]++;
    }

    public void finish(StatsRecord rc) {}
};
