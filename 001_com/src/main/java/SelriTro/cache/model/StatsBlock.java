package SelriTro.cache.model;

/**
 * A histogram: per bucket the count of items and the sum of their sizes.
 */
public class StatsBlock {
   public int key;
   public int dirId;
   public int[] counts;
   public long[] sums;
}
