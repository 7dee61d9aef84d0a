package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Totals of a scanned share: volume, name and group, number of entries and their total size.
 */
public class ShareDetails implements Serializable {
   /**
    * ShareHandle extends this, so these fields are written with every ShareHandle too.
    */
   static final long serialVersionUID = 1L;

   public int volumeId;
   public String name;
   public int groupId;
   public long fileCount;
   public long totalSize;
}
