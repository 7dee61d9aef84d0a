package SelriTro.k.model;

import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * A discovered host; chained through next.
 */
public class HostNode implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   public HostNode next;

   /** the chain as an array, for a reply payload; null for an empty chain */
   public static HostNode[] encode(HostNode head) {
      return (HostNode[]) NodeLists.toArray(head);
   }
}
