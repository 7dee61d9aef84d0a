package SelriTro.cache.model;

import java.io.Serializable;
import java.util.List;

/**
 * The patterns a scan matched under one root, with the scan entry they belong to; mark is the
 * volume it was attached for, -1 before that.
 */
public class EntryBatch implements Serializable {
   static final long serialVersionUID = 1L;

   /**
    * -1 until the batch is attached to a volume, then that volume's id.
    */
   public int mark;
   public int count;
   public List entries;
   public FileEntry config;
}
