package SelriTro.cache.stats;

import SelriTro.cache.model.WalkCursor;

/**
 * Listener interface for statistics event notifications.
 *
 * Implementations receive callbacks during tree traversal to
 * collect statistics data.
 *
 */
public interface StatsListener {

    /** Called when an entry is visited during traversal. */
    void visit(SearchRunner runner, WalkCursor cursor);

    /** Called when descending one level. */
    void begin(WalkCursor rec);

    /** Called when leaving a level opened by begin. */
    void end();
}
