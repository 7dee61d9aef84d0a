package SelriTro.nas.scan;

import SelriTro.l.MessageException;

/**
 * Space of a share's volume, read through the Novell library.
 */
public class VolumeStats {
   public long capacity;

   public long used;

   public int blockSize;

   /** serial number of the volume */
   public int serial;
   /** type of the share's volume */
   public byte type;

   /**
    * Reads the space of the share's volume on host; failures come as MessageException.
    */
   public native void query(String host, String share) throws MessageException;
}
