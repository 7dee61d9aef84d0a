package SelriTro.cache.model;

/**
 * Owner statistics with the two largest sizes, the flagged count and the size histogram.
 */
public class SizeStats extends SizeStatsBase {
   static final long serialVersionUID = 1L;

   public long maxSize;
   /**
    * The next largest size after maxSize.
    */
   public long secondSize;
   public long flaggedCount;
   public long[] sizeBuckets;
   public int[] bucketCounts;
}
