/*
 * Counts every visited entry and its size into a shared totals object, also counting directories
 * (type 3) separately; finish does nothing.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.ShareDetails;
import SelriTro.cache.model.ShareHandle;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Statistics collector that accumulates aggregate file metrics.
 */
public class TotalsCollector extends Collector {

    /**
     * Must be a ShareDetails at runtime, since visit casts it to update the file count and the
     * size.
     */
    private ShareHandle totals;

    public TotalsCollector(ShareHandle dt) {
        totals = dt;
    }

    public void visit(SearchRunner job, WalkCursor r) {
        ((ShareDetails) totals).fileCount++;
        if(r.type == 3)
            totals.dirCount++;
        ((ShareDetails) totals).totalSize += r.size;
    }

    public void finish(StatsRecord rc) {}

}; // TotalsCollector

// vim: softtabstop=4 shiftwidth=4 expandtab
