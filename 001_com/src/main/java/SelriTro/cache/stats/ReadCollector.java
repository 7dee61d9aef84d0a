/*
 * Feeds only entries with flag bit 0x20000 set into the Visitor base, keyed by size with tag 3,
 * and stores the result as readStats.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Collector keyed on the size of entries flagged 0x20000.
 */
public class ReadCollector extends Visitor {

    public ReadCollector(int cap) {
        super(cap);
    }

    public void visit(SearchRunner job, WalkCursor r) {
        if((r.flags & 0x20000) != 0)
            accept(job, r, r.size, (byte) 3);
    }

    protected void setResult(StatsRecord rc, CollectorTarget ct) {
        rc.readStats = ct;
    }
};
