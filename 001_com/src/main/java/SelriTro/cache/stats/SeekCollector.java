/*
 * Feeds every entry into the Visitor base with tag 1 and stores the result as seekStats.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Collector keyed on the negated timestamp of the entry.
 */
public class SeekCollector extends Visitor {

    public SeekCollector(int cap) {
        super(cap);
    }

    public void visit(SearchRunner job, WalkCursor r) {
        // Negating the timestamp gives newer entries larger keys: a timestamp of 200 beats 100,
        // since -100 > -200.
        accept(job, r, -r.timestamp, (byte) 1);
    }

    protected void setResult(StatsRecord rc, CollectorTarget ct) {
        rc.seekStats = ct;
    }
};
