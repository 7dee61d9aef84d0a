package SelriTro.cache.model;

/**
 * A histogram: per bucket the count of items and the sum of their sizes.
 */
public class StatsBlock implements java.io.Serializable {
   public int key;
   public int volumeId;
   public String name;
   public int dirId;
   /**
    * counts and sums share one index per bucket.
    */
   public int[] counts;
   public long[] sums;
   public long[] bucketSizes;
   public int[] bucketCounts;
}
