package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Statistics of one root of a scan entry and the matched patterns; chained through next.
 */
public class EntryLink implements Serializable {
   static final long serialVersionUID = 1L;

   /** the entry the statistics are for */
   public FileEntry entry;
   public StatsRecord result;
   public EntryBatch batch;
   /**
    * Next root of the same scan entry; null ends the chain.
    */
   public EntryLink next;
}
