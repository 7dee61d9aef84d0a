package SelriTro.m.model;

/**
 * A data block of a checked object: rows, bytes and extra space, and whether it is invalid or was
 * skipped.
 */
public class BlockDef {
   public long rowCount;
   public long byteCount;
   public long extra;
   public boolean invalid;
   public boolean skipped;

   public boolean isInvalid() {
      return invalid;
   }

   public boolean isSkipped() {
      return skipped;
   }
}
