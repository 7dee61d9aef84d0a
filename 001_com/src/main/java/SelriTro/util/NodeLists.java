package SelriTro.util;

import java.lang.reflect.Array;

/**
 * Converts node chains to arrays and back, so a chain can be serialized without deep recursion.
 */
public class NodeLists {
   /**
    * The array has the class of the head node as element type; null for an empty chain.
    */
   public static BaseNode[] toArray(BaseNode head) {
      if (head == null) {
         return null;
      }
      int n = 0;
      for (BaseNode b = head; b != null; b = b.next) {
         ++n;
      }
      BaseNode[] a = (BaseNode[]) Array.newInstance(head.getClass(), n);
      n = 0;
      for (BaseNode b = head; b != null; b = b.next) {
         a[n++] = b;
      }
      return a;
   }

   public static BaseNode fromArray(BaseNode[] a) {
      if (a == null || a.length == 0) {
         return null;
      }
      for (int i = 0; i < a.length - 1; ++i) {
         a[i].next = a[i + 1];
      }
      a[a.length - 1].next = null;
      return a[0];
   }
}
