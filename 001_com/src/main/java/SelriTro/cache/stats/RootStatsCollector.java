package SelriTro.cache.stats;

import SelriTro.data.catalog.DirEntry;
import SelriTro.cache.model.EntryBatch;
import SelriTro.cache.model.EntryLink;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.WalkCursor;

/**
 * Statistics collector that only runs while an output batch is attached.
 */
public class RootStatsCollector extends StatsCollector {

    private FileEntry settings;
    private DirEntry     config;
    public  EntryBatch        output;
    public  RootStatsCollector         parent;

    public RootStatsCollector(DirEntry config, FileEntry db) {
        super();
        this.config   = config;
        this.output   = null;
        this.settings = db;
    }

    @Override
    public void visit(SearchRunner runner, WalkCursor cursor) {
        // Does nothing until attach supplies an output batch.
        if (output != null) {
            super.visit(runner, cursor);
        }
    }

    public void attach(EntryBatch target) {
        output = target;
        // Each attach rebuilds the collectors and drops earlier accumulated results.
        init(config, settings);
    }

    @Override
    public void begin(WalkCursor id) {
        if (output == null) return;
        super.begin(id);
        // At the top level, attach the batch once and mark it with the volume
        if (depth == 0 && output.mark == -1) {
            id.attach(output);
            output.mark = settings.volumeId;
        }
    }

    @Override
    public void end() {
        if (output == null) return;
        super.end();
        // Results are stored only once the outermost level has closed.
        if (depth >= 0) return;

        // Store the accumulated result as a link in config.links
        EntryLink link = new EntryLink();
        link.result = result;
        link.batch = output;
        // The new link goes at the head of config.links, so newer results come first.
        link.next = (EntryLink)config.links;
        config.links = link;

        // Clearing output makes this collector inactive until the next attach.
        result  = null;
        seen    = null;
        output  = null;
    }
}
