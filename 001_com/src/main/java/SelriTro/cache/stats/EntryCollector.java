package SelriTro.cache.stats;

import SelriTro.cache.model.EntryBatch;
import SelriTro.cache.model.PathPattern;
import SelriTro.cache.model.WalkCursor;

import java.util.LinkedList;

/**
 * A listener that adds its entry to the output EntryBatch of a
 * RootStatsCollector owner.
 */
public class EntryCollector implements StatsListener {

    private RootStatsCollector owner;
    private PathPattern     entry;
    public  EntryCollector  next;
    public  long                patternHandle;

    public EntryCollector(RootStatsCollector owner, PathPattern entry) {
        this.owner   = owner;
        this.entry   = entry;
    }

    @Override
    public void visit(SearchRunner runner, WalkCursor cursor) {
        // Lazily create the output node the first time
        EntryBatch node = owner.output;
        // Only the first visit builds the batch; it is attached to the owner and every ancestor,
        // and each attach re-runs init and resets their statistics.
        if (node == null) {
            node       = new EntryBatch();
            // A mark of -1 means the batch has not yet been attached to a cursor.
            node.mark  = -1;
            node.count = 0;
            node.entries = new LinkedList();
            node.config = runner.config;
            // Attach to all ancestors
            RootStatsCollector ancestor = owner;
            while (ancestor != null) {
                ancestor.attach(node);
                ancestor = ancestor.parent;
            }
        }
        // The pattern is added on every visit, so repeat visits add duplicates.
        node.entries.add(entry);
    }

    @Override public void begin(WalkCursor cursor) {}
    @Override public void end()             {}
}
