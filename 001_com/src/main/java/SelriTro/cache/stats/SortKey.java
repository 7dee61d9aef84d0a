/*
 * Orders entries by timestamp, breaking ties with a sequence number, so two keys with equal
 * timestamps stay distinct in a sorted map.
 */
package SelriTro.cache.stats;

/**
 * Sort key combining a timestamp and a sequence number for stable ordering.
 */
public class SortKey implements Comparable {

    public long timestamp;
    private long sequenceNumber;
    
    public SortKey(long ts, long sn) {
        timestamp = ts;
        sequenceNumber = sn;
    }

    /**
     * Keys (5, 1) and (5, 2) compare as -1, so the earlier insert sorts first among equal
     * timestamps.
     */
    public int compareTo(Object o) {
        SortKey other = (SortKey) o;
        if(this.timestamp < other.timestamp)
            return -1;
        else if(this.timestamp > other.timestamp)
            return 1;
        else if(this.sequenceNumber < other.sequenceNumber)
            return -1;
        else if(this.sequenceNumber > other.sequenceNumber)
            return 1;
        else
            return 0;
    }

    /**
     * Agrees with compareTo returning 0, as both fields must match.
     */
    public boolean equals(Object o) {
        SortKey other = (SortKey) o;
        if(this.timestamp != other.timestamp)
            return false;
        else
            return (this.sequenceNumber == other.sequenceNumber);
    }
}
