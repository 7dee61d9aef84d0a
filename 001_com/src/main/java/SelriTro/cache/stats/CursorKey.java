package SelriTro.cache.stats;

/**
 * Map key of a file identity, so entries with several links are counted once.
 */
class CursorKey {
   private final long value;

   CursorKey(long value) {
      this.value = value;
   }

   public boolean equals(Object obj) {
      return obj instanceof CursorKey && ((CursorKey) obj).value == value;
   }

   public int hashCode() {
      // The same folding as Long.hashCode. Example: 0x100000001 hashes to 0.
      return (int) (value ^ (value >>> 32));
   }
}
