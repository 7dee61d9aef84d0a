package SelriTro.m.model;

/**
 * A data block of a checked object: rows, bytes and extra space, and whether it is invalid or was
 * skipped.
 */
public class BlockDef implements java.io.Serializable {
   public long rowCount;
   public long byteCount;
   public long extra;
   public boolean invalid;
   /**
    * invalid and skipped are separate flags. A block can have both set, and both start false.
    */
   public boolean skipped;
   /** column and alias name, replaced by the cached column (ColumnInfo2) */
   public Object column;
   public Object alias;

   public boolean isInvalid() {
      return invalid;
   }

   public boolean isSkipped() {
      return skipped;
   }
}
