package SelriTro.n.storage;

import SelriTro.cache.model.FileEntry;
import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * A volume and the chain of its entries; the chain is serialized as the entries array.
 */
public class Volume2 implements Serializable {
   static final long serialVersionUID = 1L;

   public Volume2 next;

   public transient FileEntry firstEntry;

   public FileEntry[] entries;

   /** flattens the entry chain before writing */
   public void beforeSave() {
      entries = (FileEntry[]) NodeLists.toArray(firstEntry);
   }

   /** relinks the entry chain after reading */
   public void afterLoad() {
      firstEntry = (FileEntry) NodeLists.fromArray(entries);
   }
}
