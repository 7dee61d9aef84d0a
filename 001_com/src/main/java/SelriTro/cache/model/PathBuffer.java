package SelriTro.cache.model;

/**
 * A path as bytes, used while walking a tree; length counts the bytes in use, including the
 * separator or terminator at the end.
 */
public class PathBuffer {
   public byte[] bytes;

   public int length;

   private static final int CAPACITY = 4096;

   public PathBuffer(String path) {
      byte[] b = path.getBytes();
      // At least 4096 bytes, so names can be appended during a walk; a longer path gets exactly
      // its own length.
      bytes = new byte[Math.max(CAPACITY, b.length)];
      System.arraycopy(b, 0, bytes, 0, b.length);
      length = b.length;
   }

   public PathBuffer(PathBuffer other) {
      // The array is copied, so the two buffers can change apart.
      bytes = other.bytes.clone();
      length = other.length;
   }

   /** the path without its last byte */
   public String toString() {
      // Example: "/a/" with length 3 gives "/a"; length 0 gives an empty string.
      return new String(bytes, 0, Math.max(0, length - 1));
   }
}
