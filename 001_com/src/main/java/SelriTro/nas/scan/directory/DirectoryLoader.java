package SelriTro.nas.scan.directory;

import SelriTro.k.core.DeviceKey;
import SelriTro.n.storage.Volume2;
import SelriTro.nas.model.VolumeList;

/**
 * Builds the volumes of the directory entries the server sent.
 */
public class DirectoryLoader {
   private final DeviceKey[] entries;

   /** 0 when every entry gave a volume */
   public int status;

   /**
    * entries must not be null; load reads its length.
    */
   public DirectoryLoader(DeviceKey[] entries) {
      this.entries = entries;
   }

   public VolumeList load() {
      VolumeList list = new VolumeList();
      status = 0;
      // Walks backwards and pushes at the head, so the list keeps the entries' order.
      for (int i = entries.length - 1; i >= 0; --i) {
         Volume2 v = read(entries[i]);
         if (v == null) {
            // A failed entry is left out; status 4 marks the list as incomplete.
            status = 4;
            continue;
         }
         v.deviceKey = entries[i];
         v.next = list.first;
         list.first = v;
      }
      return list;
   }

   private native Volume2 read(DeviceKey key);
}
