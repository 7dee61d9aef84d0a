package SelriTro.util;

/**
 * A module class that reports its version as bytes (major, minor, patch).
 */
public interface ByteSource {
   /**
    * Three bytes in order: major, minor, patch.
    */
   byte[] getBytes();
}
