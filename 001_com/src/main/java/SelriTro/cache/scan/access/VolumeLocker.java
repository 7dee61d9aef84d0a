package SelriTro.cache.scan.access;

import SelriTro.cache.model.FileEntry;
import SelriTro.k.core.DeviceKey;
import SelriTro.n.storage.Volume2;

/**
 * Locks a NetWare volume into its snapshot and applies the volume's type and space to its
 * entries (volumes of device type 10 keep their space per share), through the Novell library.
 */
public class VolumeLocker {
   public static native boolean lockVolume(Volume2 volume, DeviceKey key);

   /**
    * Use for volumes of device type 10; applyDefault covers all others.
    */
   public static native void applyMode10(FileEntry entry, Volume2 volume);

   public static native void applyDefault(FileEntry entry, Volume2 volume);
}
