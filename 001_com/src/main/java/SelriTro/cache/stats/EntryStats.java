/*
 * Groups visited entries by a key from the cursor and keeps, for each key, the count, the flagged
 * count, the total size, the two largest distinct sizes and an eight-bucket size histogram. visit
 * creates one SizeStats per key in a HashMap. finish links them into a chain labelled with the
 * record name and stores its head on the StatsRecord. finish must come after every visit, since it
 * drops the map.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.ColumnInfo2;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.SizeStats;
import SelriTro.cache.model.SizeStatsBase;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collects size statistics per key of the visited entries.
 */
public class EntryStats extends Collector {

    /**
     * Maps each key to its SizeStats; set to null by finish.
     */
    private Map     entries;
    /**
     * When true, entries are keyed by ownKey and stored as secondaryEntries; when false, by
     * parentKey and stored as primaryEntries.
     */
    private boolean useSecondary;
    private FileEntry config;

    public EntryStats(boolean useSecondary, FileEntry config) {
        entries = new HashMap();
        this.useSecondary = useSecondary;
        this.config = config;
    }

    public void visit(SearchRunner runner, WalkCursor cursor) {
        ColumnInfo2 key;
        if (useSecondary) {
            key = cursor.ownKey;
        } else {
            key = cursor.parentKey;
        }
        // Entries without a key are not counted at all.
        if (key == null) return;

        SizeStats cs = (SizeStats)entries.get(key);
        if (cs == null) {
            cs = new SizeStats();
            ((SizeStatsBase) cs).volumeId      = config.volumeId;
            ((SizeStatsBase) cs).groupId   = config.groupId;
            ((SizeStatsBase) cs).key      = key;
            // Eight slots, so SizeBuckets.bucketOf must return 0 to 7.
            cs.sizeBuckets   = new long[8];
            cs.bucketCounts  = new int [8];
            entries.put(key, cs);
        }

        ((SizeStatsBase) cs).count++;
        if (cursor.kind == 3) {
            cs.flaggedCount++;
        }
        ((SizeStatsBase) cs).totalSize += cursor.size;

        // A size equal to the current maximum is ignored, which keeps maxSize and secondSize
        // distinct: after a maximum of 10, another 10 is skipped and a later 5 becomes secondSize.
        if (cursor.size > cs.secondSize && cursor.size != cs.maxSize) {
            if (cursor.size > cs.maxSize) {
                cs.secondSize = cs.maxSize;
                cs.maxSize    = cursor.size;
            } else {
                cs.secondSize = cursor.size;
            }
        }

        int bucket = SizeBuckets.bucketOf(cursor.size);
        cs.sizeBuckets [bucket] += cursor.size;
        cs.bucketCounts[bucket]++;
    }

    public void finish(StatsRecord record) {
        Iterator it = entries.values().iterator();
        SizeStats prev = null;
        SizeStats curr = null;
        // Each SizeStats points back to the one iterated before it, so curr ends as the head of a
        // chain in reverse iteration order. With no keys, curr stays null and the record field is
        // set to null.
        while (it.hasNext()) {
            curr = (SizeStats)it.next();
            ((SizeStatsBase) curr).label = record.name;
            ((SizeStatsBase) curr).next      = prev;
            prev           = curr;
        }
        entries = null;

        if (useSecondary) {
            record.secondaryEntries = curr;
        } else {
            record.primaryEntries   = curr;
        }
    }
}
