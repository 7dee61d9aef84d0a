package SelriTro.cache.model;

/**
 * Share totals as a scan fills them, with the number of directories.
 */
public class ShareHandle extends ShareDetails {
   /**
    * Each class in the hierarchy is checked by its own id.
    */
   static final long serialVersionUID = 1L;

   public long dirCount;
   /** space of the volume the entry is on */
   public long totalSpace;
   public long freeSpace;
}
