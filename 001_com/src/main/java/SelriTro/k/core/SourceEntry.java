package SelriTro.k.core;

import java.io.Serializable;

/**
 * Serialized form of one SourceNode.
 */
public class SourceEntry implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   /** one entry per node, in chain order; null for an empty chain */
   public static SourceEntry[] toEntries(SourceNode head) {
      // The nodes are counted first so the array can be sized exactly.
      int n = 0;
      for (SourceNode s = head; s != null; s = s.next) {
         ++n;
      }
      if (n == 0) {
         return null;
      }
      SourceEntry[] a = new SourceEntry[n];
      n = 0;
      for (SourceNode s = head; s != null; s = s.next) {
         a[n] = new SourceEntry();
         a[n++].name = s.name;
      }
      return a;
   }

   /** rebuilds the chain; returns its first node */
   public static Object toNode(SourceEntry[] entries) {
      SourceNode head = null;
      // Built from the back so the chain follows the order of entries. A null array gives a null
      // head.
      for (int i = (entries == null) ? -1 : entries.length - 1; i >= 0; --i) {
         SourceNode s = new SourceNode();
         s.name = entries[i].name;
         s.next = head;
         head = s;
      }
      return head;
   }
}
