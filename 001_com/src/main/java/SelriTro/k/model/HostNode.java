package SelriTro.k.model;

import SelriTro.k.core.Item;
import SelriTro.util.NodeLists;

import java.net.InetAddress;

/**
 * A discovered host; chained through next.
 */
public class HostNode extends Item {
   static final long serialVersionUID = 1L;

   public String name;

   /** its address; null when it could not be resolved */
   public InetAddress address;

   /**
    * Declared again here, so it hides Item.next. Code holding an Item reference reads the other
    * field.
    */
   public HostNode next;

   /** the chain as an array, for a reply payload; null for an empty chain */
   public static HostNode[] encode(HostNode head) {
      return (HostNode[]) NodeLists.toArray(head);
   }
}
