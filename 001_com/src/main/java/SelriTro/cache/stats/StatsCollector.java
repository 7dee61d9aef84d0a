/*
 * Accumulates statistics for one subtree walk. init builds a chain of Collector objects from the
 * DirEntry flags and limits. visit feeds each entry to an optional SpanStatsCollector and then
 * down the chain, while begin and end track nesting in depth. depth starts at -1, so the end that
 * brings it back below zero runs finish on the sampler and on every chain member, filling the
 * StatsRecord in result. init must run before visit, because it creates seen.
 */
package SelriTro.cache.stats;

import SelriTro.agent.svp.Agent;
import SelriTro.cache.model.AgeTotals;
import SelriTro.data.catalog.DirEntry;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.ShareDetails;
import SelriTro.cache.model.ShareHandle;
import SelriTro.cache.model.StatsBlock;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;
import SelriTro.messages.Messages;
import SelriTro.util.BaseNode;

import java.util.HashMap;

/**
 * Per-entry statistics accumulator.
 */
public class StatsCollector implements StatsListener {

    /**
     * Keys of entries with more than one link that were already forwarded to the chain; recreated
     * by each init.
     */
    protected HashMap   seen;
    public    Collector   chain;
    public    SpanStatsCollector sampler;
    public    StatsRecord           result;
    /**
     * Nesting level kept by begin and end; -1 means no level is open.
     */
    protected int             depth;

    public StatsCollector() {}

    @Override
    public void visit(SearchRunner runner, WalkCursor cursor) {
        // Delegate to inner sampler
        if (sampler != null) {
            // The sampler runs before the link check, so it also sees repeat visits of hard-linked
            // entries.
            sampler.visit(runner, cursor);
        }

        // Count hard-linked files only once
        if (cursor.linkCount > 1) {
            LinkKey key = new LinkKey(cursor.identity);
            // put returns the earlier mapping, so a non-null result means this identity was
            // already counted and the chain is skipped. The dedup therefore depends on how LinkKey
            // compares.
            if (seen.put(key, key) != null) {
                return;
            }
        }

        // Forward to all collectors in chain
        Collector link = chain;
        while (link != null) {
            link.visit(runner, cursor);
            // The chain is walked through the BaseNode next field, and each collector is cast back
            // to Collector.
            link = (Collector) ((BaseNode) link).next;
        }
    }

    /**
     * Set up collectors from the entry configuration.
     */
    public void init(DirEntry config, FileEntry db) {
        // Every field is reset here, so RootStatsCollector.attach can call init again for each new
        // batch.
        seen   = new HashMap();
        result = new StatsRecord();
        result.name = config.name;
        chain      = null;
        sampler    = null;
        depth      = -1;

        // Inner sampler
        if (config.spanLimit > 0) {
            sampler = new SpanStatsCollector(config.spanLimit, db);
        }

        // Open-kind collector
        if (config.openLimit > 0) {
            OpenCollector oc = new OpenCollector(config.openLimit);
            ((BaseNode) oc).next = chain;
            // Each collector is pushed on the front of chain, so the chain runs in reverse order
            // of creation: FlaggedAgeStats first when enabled, OpenCollector last.
            chain    = oc;
        }

        // Seek-kind collector
        if (config.seekLimit > 0) {
            SeekCollector sc = new SeekCollector(config.seekLimit);
            ((BaseNode) sc).next = chain;
            chain    = sc;
        }

        // Mode-kind collector
        if (config.modeLimit > 0) {
            ModeCollector mc = new ModeCollector(config.modeLimit);
            ((BaseNode) mc).next = chain;
            chain    = mc;
        }

        // Read-kind collector
        if (config.readLimit > 0) {
            ReadCollector rc = new ReadCollector(config.readLimit);
            ((BaseNode) rc).next = chain;
            chain    = rc;
        }

        // Write-kind collector
        if (config.writeLimit > 0) {
            WriteCollector wc = new WriteCollector(config.writeLimit);
            ((BaseNode) wc).next = chain;
            chain    = wc;
        }

        // Entry stats (skipped when isEnabled refuses them)
        if (config.primaryEnabled || config.secondaryEnabled) {
            // One isEnabled check covers both EntryStats variants; if it refuses, neither is
            // built.
            if (isEnabled(config, db)) {
                if (config.primaryEnabled) {
                    // false keys by parentKey and fills primaryEntries; the variant below with
                    // true keys by ownKey and fills secondaryEntries.
                    EntryStats es = new EntryStats(false, db);
                    ((BaseNode) es).next = chain;
                    chain    = es;
                }
                if (config.secondaryEnabled) {
                    EntryStats es = new EntryStats(true, db);
                    ((BaseNode) es).next = chain;
                    chain    = es;
                }
            }
        }

        // Group totals
        if (config.totalsEnabled) {
            ShareHandle gt = new ShareHandle();
            ((ShareDetails) (Object) gt).volumeId  = db.volumeId;
            ((ShareDetails) (Object) gt).name  = config.name;
            ((ShareDetails) (Object) gt).groupId = db.groupId;
            // The totals object is stored on result before the collector gets it, so whatever the
            // collector accumulates is already reachable from the record.
            result.shareHandle = gt;
            TotalsCollector tc = new TotalsCollector(result.shareHandle);
            ((BaseNode) tc).next = chain;
            chain    = tc;
        }

        // Group counting
        if (config.countingEnabled) {
            StatsBlock sb = new StatsBlock();
            sb.volumeId = db.volumeId;
            sb.name = config.name;
            result.statsBlock = sb;
            CountingCollector cc = new CountingCollector(result.statsBlock);
            ((BaseNode) cc).next = chain;
            chain    = cc;
        }

        // Last-access age
        if (config.lastAccessEnabled) {
            // Each age collector gets its own AgeTotals, tagged with the database volume and group
            // and the config name, and hung on its own field of result.
            AgeTotals at = new AgeTotals();
            at.volumeId  = db.volumeId;
            at.name  = config.name;
            at.groupId = db.groupId;
            result.lastAccessAge = at;
            LastAccessStats las = new LastAccessStats(at);
            ((BaseNode) las).next = chain;
            chain    = las;
        }

        // Creation age
        if (config.creationAgeEnabled) {
            AgeTotals at = new AgeTotals();
            at.volumeId  = db.volumeId;
            at.name  = config.name;
            at.groupId = db.groupId;
            result.creationAge = at;
            CreationAgeStats cas = new CreationAgeStats(at);
            ((BaseNode) cas).next = chain;
            chain    = cas;
        }

        // Last-modified age (restricted mode only)
        if (config.lastModifiedEnabled) {
            if (!Agent.restrictMode) {
                // When restrictMode is off, the flag is cleared on the DirEntry itself, so later
                // init calls with the same config skip this branch.
                config.lastModifiedEnabled = false;
            } else {
                AgeTotals at = new AgeTotals();
                at.volumeId  = db.volumeId;
                at.name  = config.name;
                at.groupId = db.groupId;
                result.lastModifiedAge = at;
                LastModifiedStats lms = new LastModifiedStats(at);
                ((BaseNode) lms).next = chain;
                chain    = lms;
            }
        }

        // Flagged-age
        if (config.flaggedEnabled) {
            AgeTotals at = new AgeTotals();
            at.volumeId  = db.volumeId;
            at.name  = config.name;
            at.groupId = db.groupId;
            result.flaggedAge = at;
            FlaggedAgeStats fas = new FlaggedAgeStats(at);
            ((BaseNode) fas).next = chain;
            chain    = fas;
        }
    }

    /** Returns false, with a warning, for entry kinds 0 and 1 in restricted mode. */
    private boolean isEnabled(DirEntry config, FileEntry db) {
        // Refuses entry stats only in restricted mode for database kinds 0 and 1, logging STA0143I
        // with the config codes and the database name.
        if (Agent.restrictMode
            && (db.kind == 0
                || db.kind == 1)) {
            Messages.warn("STA0143I",
                config.code, config.subCode, db.name);
            return false;
        }
        return true;
    }

    @Override
    public void begin(WalkCursor cursor) {
        // The sampler gets the cursor before depth rises, and end pops it, so push and pop stay
        // paired with begin and end.
        if (sampler != null) sampler.push(cursor);
        ++depth;
    }

    @Override
    public void end() {
        if (sampler != null) sampler.pop();
        --depth;
        // Only the end that brings depth back to -1 finishes the record. For example, begin,
        // begin, end, end gives depths 0, 1, 0, -1, and finish runs once, at the last end.
        if (depth < 0) {
            // The sampler finishes before the chain, in the same result.
            if (sampler != null) sampler.finish(result);
            Collector link = chain;
            while (link != null) {
                link.finish(result);
                link = (Collector) ((BaseNode) link).next;
            }
        }
    }
}
