package SelriTro.k.core;

import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * Element of a chain kept in serialized state as an array; chained through next.
 */
public class Item implements Serializable {
   static final long serialVersionUID = 1L;

   public Item next;

   /**
    * The cast needs NodeLists to return an array of the chain's own type.
    */
   public static Item[] toArray(Item head) {
      return (Item[]) NodeLists.toArray(head);
   }

   public static Item fromArray(Item[] a) {
      return (Item) NodeLists.fromArray(a);
   }
}
