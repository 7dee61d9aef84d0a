package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Result of a top-entries collector: the kind of list and its entries, largest key first.
 */
public class CollectorTarget implements Serializable {
   static final long serialVersionUID = 1L;

   /** one kept entry */
   public static class Item implements Serializable {
      static final long serialVersionUID = 1L;

      public String path;
      public long size;
      /**
       * Items are ordered by key; size is carried along but not sorted on.
       */
      public long key;

      public Item(String path, long size, long key) {
         this.path = path;
         this.size = size;
         this.key = key;
      }
   }

   public byte kind;

   /**
    * Largest key first, as Visitor.finish fills it.
    */
   public Item[] items;
}
