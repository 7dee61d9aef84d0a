package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

/**
 * Collector keyed on the negated change time of non-directory entries
 * flagged 0x20.
 */
public class ModeCollector extends Visitor {

    public ModeCollector(int cap) {
        super(cap);
    }

    public void visit(SearchRunner job, WalkCursor r) {
        // Directories (type 3) and entries without flag 0x20 are skipped; the key is the negated
        // change time.
        if((r.flags & 0x20) != 0 && r.type != 3)
            accept(job, r, -r.changeTime, (byte) 2);
    }

    protected void setResult(StatsRecord rc, CollectorTarget ct) {
        rc.modeStats = ct;
    }
};
