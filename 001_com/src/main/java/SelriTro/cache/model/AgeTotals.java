package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Sizes and counts of entries by age bucket, the average age (seconds), and which time the ages
 * come from (ageKind).
 */
public class AgeTotals implements Serializable {
   static final long serialVersionUID = 1L;

   public int volumeId;
   public String name;
   public int groupId;
   /**
    * sums and counts share one index per age bucket.
    */
   public long[] sums;
   public int[] counts;
   public int averageAge;
   public byte ageKind;
}
