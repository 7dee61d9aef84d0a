package SelriTro.util;

import SelriTro.server.HashNode;

/**
 * Per-rule module flags, one byte per module slot, kept in a NodeTable by id.
 */
public class ByteRecord extends HashNode {
   /**
    * One byte per module slot. It is not allocated here, so it stays null until set.
    */
   public byte[] slotFlags;
}
