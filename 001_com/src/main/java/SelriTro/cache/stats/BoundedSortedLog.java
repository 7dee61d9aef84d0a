package SelriTro.cache.stats;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A sorted map that keeps only the `capacity` entries with the largest keys.
 * Entries are ordered by key value, then by sequence number, so the smallest
 * entry is always at the front of the sorted map.
 */
public class BoundedSortedLog {

    public SortedMap entries;
    private int capacity;
    private int count;
    private SortKey oldestKey;
    private long sequence;
    private long currentTime;
    
    /**
     * The oldest key is only set by needsEviction, so callers must call needsEviction before every
     * add once the log is full.
     */
    public BoundedSortedLog(int cap) {
        capacity = cap;
        entries = new TreeMap();
        count = 0;
        sequence = 0;
    }
    
    public void add(Object value) {
        SortKey key = new SortKey(currentTime, sequence);
        sequence++;
        entries.put(key, value);
        
        // Below capacity the new entry just grows the log; once full, the entry found by the last
        // needsEviction call is dropped, keeping the size at capacity.
        if(count < capacity)
            count++;
        else
            entries.remove(oldestKey);
    }

    public boolean needsEviction(long nodeTime) {
        currentTime = nodeTime;
        if(count < capacity)
            return true;
        else {
            // The first key of the sorted map has the smallest timestamp and, among equal
            // timestamps, the lowest sequence number.
            oldestKey = (SortKey) entries.firstKey();
            return (nodeTime > oldestKey.timestamp);
        }
    }

}
