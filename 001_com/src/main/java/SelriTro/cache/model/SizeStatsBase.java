package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Count and total size of the entries of one owner (key) on a volume; chained through next.
 */
public class SizeStatsBase implements Serializable {
   static final long serialVersionUID = 1L;

   public int volumeId;
   public int groupId;
   public ColumnInfo2 key;
   public String label;
   public long count;
   public long totalSize;
   /**
    * Not transient, so writing one record writes the rest of its chain.
    */
   public SizeStatsBase next;
}
