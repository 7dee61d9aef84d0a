/*
 * Maps a file length to a size bucket from 0 to 7, using seven upper limits.
 */
package SelriTro.cache.stats;

/**
 * Defined buckets for file size distribution statistics.
 */
public class SizeBuckets {

    public static final int BUCKET_COUNT = 7;
    
    public static final int BUCKET_LIMITS[] = {
        2, 20, 200, 2000, 20000, 200000, 1000000 };

    /**
     * Example: 150 exceeds 2 and 20 but not 200, giving bucket 2.
     */
    public static int bucketOf(long length) {
        int i;
        i = 0;
        while(i < 7 && length > BUCKET_LIMITS[i])
            i++;
        return i;
    }
}
