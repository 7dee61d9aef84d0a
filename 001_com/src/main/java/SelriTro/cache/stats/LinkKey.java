package SelriTro.cache.stats;

/**
 * Map key of a file identity, so entries with several links are counted once.
 */
class LinkKey {
   private final long value;

   LinkKey(long value) {
      this.value = value;
   }

   public boolean equals(Object obj) {
      // Equal only to another LinkKey; a CursorKey with the same value never matches.
      return obj instanceof LinkKey && ((LinkKey) obj).value == value;
   }

   public int hashCode() {
      return (int) (value ^ (value >>> 32));
   }
}
