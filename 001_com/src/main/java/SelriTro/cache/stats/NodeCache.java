package SelriTro.cache.stats;

/**
 * Holds one node per path depth (scope, time slot or collector) while a scan is set up.
 */
class NodeCache {
   /** depths are counted in 8 bits */
   public Object[] slots = new Object[256];

   public Object get(int depth) {
      // depth must be 0 to 255; anything else throws ArrayIndexOutOfBoundsException.
      return slots[depth];
   }

   public void clear() {
      java.util.Arrays.fill(slots, null);
   }
}
