/*
 * Builds per-directory totals on a stack of SpanNodes driven by push and pop, while visit adds
 * each entry to the directory on top. On pop, the finished node is offered to a BoundedSortedLog
 * keyed by its total size, which keeps only the largest totals. finish links the kept nodes into
 * the record's span list.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.SpanNode;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Statistics collector for directory tree span analysis.
 * Accumulates per-directory statistics as directories are traversed
 * and keeps the directories with the largest totals.
 */
public class SpanStatsCollector extends Collector {

    private LinkedList frames;
    private SpanNode current;
    private BoundedSortedLog window;
    private int minMark;
    private int maxDepth;

    public SpanStatsCollector(int cap, FileEntry ss) {
        window = new BoundedSortedLog(cap);
        frames = new LinkedList();
        current = null;
        minMark = ss.minMark;
        maxDepth = ss.maxDepth;
    }

    public void visit(SearchRunner job, WalkCursor r) {
        Map items;

        if(current == null)
            return;
        // Count entries with several links only once per directory
        if(r.linkCount > 1) {
            items = (Map) frames.getLast();
            CursorKey key = new CursorKey(r.fileId);
            // A second put for the same file id returns the earlier key, so a multi-link entry is
            // counted once per directory.
            if(items.put(key, key) != null)
                return;
        }

        current.fileCount++;
        if(r.type == 3)
            current.dirCount++;
        current.totalSize += r.size;
        // With largest 10 and second 5, a size of 7 replaces only the second; a size of 12 shifts
        // 10 to second and becomes the largest.
        if(r.size > current.secondSize) {
            if(r.size > current.largestSize) {
                current.secondSize = current.largestSize;
                current.largestSize = r.size;
            } else
                current.secondSize = r.size;
        }

        int i = SizeBuckets.bucketOf(r.size);
        current.bucketSizes[i] += r.size;
        current.bucketCounts[i]++;
    }

    public void finish(StatsRecord rc) {
        SpanNode curr;
        SpanNode sn;

        curr = null;
        // Values come smallest total first and each is linked in front of the previous one, so
        // rc.spans starts at the largest total.
        for(Object o : window.entries.values()) {
            sn = (SpanNode) o;
            sn.owner = rc.owner;
            sn.link = curr;
            curr = sn;
        }
        rc.spans = curr;
        frames = null;
        window = null;
    }

    public void pop() {
        SpanNode curr;
        boolean evict;

        curr = current;
        // needsEviction must run before add, since it records the smallest key that add removes
        // when the log is full.
        evict = window.needsEviction(curr.totalSize);
        if(evict)
            window.add(curr);
        current = curr.link;
        curr.link = null;
        frames.removeLast();
    }

    public void push(WalkCursor r) {
        Map items;
        SpanNode sn;

        sn = new SpanNode(r);
        sn.link = current;
        sn.maxDepth = maxDepth;
        sn.bucketSizes = new long[8];
        sn.bucketCounts = new int[8];
        current = sn;
        items = new HashMap();
        frames.addLast(items);
    }
};
