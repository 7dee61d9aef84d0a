/*
 * Feeds entries flagged 0x20000 into the Visitor base with tag 4, keyed by negated timestamp so
 * newer entries rank higher, and stores the result as writeStats.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Collector keyed on the negated timestamp of entries flagged 0x20000.
 */
public class WriteCollector extends Visitor {

    public WriteCollector(int cap) {
        super(cap);
    }

    public void visit(SearchRunner job, WalkCursor r) {
        if((r.flags & 0x20000) != 0)
            accept(job, r, -r.timestamp, (byte) 4);
    }

    protected void setResult(StatsRecord rc, CollectorTarget ct) {
        rc.writeStats = ct;
    }
};
