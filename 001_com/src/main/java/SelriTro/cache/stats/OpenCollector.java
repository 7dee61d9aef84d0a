/*
 * Passes every visited entry to the Visitor base, keyed by its size with tag 0, and stores the
 * collected target as the record's openStats.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Collector keyed on the entry size.
 */
public class OpenCollector extends Visitor {

    public OpenCollector(int cap) {
        super(cap);
    }

    public void visit(SearchRunner job, WalkCursor r) {
        accept(job, r, r.size, (byte) 0);
    }

    protected void setResult(StatsRecord rc, CollectorTarget ct) {
        rc.openStats = ct;
    }
};
