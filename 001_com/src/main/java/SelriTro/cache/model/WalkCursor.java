package SelriTro.cache.model;

/**
 * The entry a scan is at: its path, type (3 directory), flags, size and times (milliseconds).
 */
public class WalkCursor {
   /**
    * Kept as Object; Visitor reads it with toString() and SpanNode with String.valueOf.
    */
   public Object path;
   /** owner and group of the entry */
   public ColumnInfo2 ownKey;
   public ColumnInfo2 parentKey;
   public byte kind;
   /** number of links to the entry, its file identity and file id */
   public int linkCount;
   public long identity;
   public long fileId;
   /** patterns matched under this directory */
   public EntryBatch batch;

   public void attach(EntryBatch batch) {
      // Replaces any earlier batch; null detaches it.
      this.batch = batch;
   }
   public byte type;
   public int flags;
   public long size;
   public long timestamp;
   public long changeTime;
   public long accessTime;
   public long creationTime;
   public long modifiedTime;
}
