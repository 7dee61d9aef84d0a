package SelriTro.n.storage;

import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.Snapshot;
import SelriTro.k.core.DeviceKey;
import SelriTro.k.model.ScanResult;
import SelriTro.util.Copyable;
import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * A volume and the chain of its entries; the chain is serialized as the entries array.
 */
public class Volume2 implements Serializable {
   static final long serialVersionUID = 1L;

   public Volume2 next;

   /**
    * Transient, so it is not serialized; afterLoad rebuilds it from entries.
    */
   public transient FileEntry firstEntry;

   public FileEntry[] entries;

   /** the device: its name, the host or path it was found under, its address and platform */
   public String name;

   public String serverName;

   public String address;

   public String platform;

   public int platformCode;

   public int deviceType;

   public DeviceKey deviceKey;
   /** id of the device the volume is on */
   public int deviceId;
   /** set once the volume has been locked and applied to its entries in this scan */
   public transient boolean prepared;
   /** the volume's state while it is locked */
   public transient Snapshot snapshot;

   public Copyable credentials;

   public ScanResult scan;

   /** flattens the entry chain before writing */
   public void beforeSave() {
      // Must run before writing, or the chain is lost with the transient firstEntry.
      entries = (FileEntry[]) NodeLists.toArray(firstEntry);
   }

   /** relinks the entry chain after reading */
   public void afterLoad() {
      // Must run after reading; until then firstEntry is null.
      firstEntry = (FileEntry) NodeLists.fromArray(entries);
   }
}
