/*
 * Holds persistent state for saving, with four transient linked structures (entryCache, head,
 * itemCache, refCache) mirrored by serialized arrays. prepareForSave flattens each structure into
 * its array and restoreAfterLoad rebuilds each one from its array, so the first must run before
 * writing and the second after reading.
 */
package SelriTro.k.f.model;

import SelriTro.k.core.DeviceKey;
import SelriTro.k.core.Item;
import SelriTro.n.storage.Volume2;
import SelriTro.util.Copyable;
import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * Holds a persistent internal state so that it can be saved.  During
 * loading the various internal states can be reconstructed from this object.
 *
 */
public class SerializedState implements Serializable {
   static final long serialVersionUID = 5315674959111920733L;

   public String owner;

   public String name;

   public String[] names;

   public DeviceKey[] entries;

   public transient DeviceKey entryCache;

   public Volume2[] nodes;

   public transient Volume2 head;

   public Item[] items;

   public transient Item itemCache;

   public Copyable[] refs;

   public transient Copyable refCache;

   public String label;

   public String tag;

   public boolean enabled;

   public boolean visible;

   public boolean locked;

   public void prepareForSave() {
      // Each Volume2 gets beforeSave before the chain is flattened, so the array holds nodes
      // already prepared.
      for (Volume2 obj = head; obj != null; obj = obj.next) obj.beforeSave();
      nodes = (Volume2[]) NodeLists.toArray(head);
      entries = DeviceKey.toArray(entryCache);
      items = Item.toArray(itemCache);
      refs = Copyable.toArray(refCache);
   }

   public void restoreAfterLoad() {
      refCache = Copyable.fromArray(refs);
      itemCache = Item.fromArray(items);
      entryCache = DeviceKey.fromArray(entries);
      head = (Volume2) NodeLists.fromArray(nodes);
      // afterLoad is called on each node only after the whole chain has been rebuilt, mirroring
      // the beforeSave pass in prepareForSave.
      for (Volume2 obj = head; obj != null; obj = obj.next) obj.afterLoad();
   }
}
