package SelriTro.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Converts node chains (objects linked through a public field "next") to arrays and back, so a
 * chain can be serialized without deep recursion.
 */
public class NodeLists {
   private static Field nextField(Object node) {
      try {
         // getField sees only public fields, including inherited ones, so a next declared on
         // BaseNode is found.
         return node.getClass().getField("next");
      } catch (NoSuchFieldException ex) {
         throw new IllegalArgumentException(node.getClass().getName() + " has no next field");
      }
   }

   /**
    * The array has the class of the head node as element type; null for an empty chain.
    */
   public static Object[] toArray(Object head) {
      if (head == null) {
         return null;
      }
      Field next = nextField(head);
      try {
         int n = 0;
         // The chain is walked twice, once to size the array and once to fill it.
         for (Object b = head; b != null; b = next.get(b)) {
            ++n;
         }
         // Every later node must be an instance of the head's class, or the store below throws
         // ArrayStoreException.
         Object[] a = (Object[]) Array.newInstance(head.getClass(), n);
         n = 0;
         for (Object b = head; b != null; b = next.get(b)) {
            a[n++] = b;
         }
         return a;
      } catch (IllegalAccessException ex) {
         throw new IllegalArgumentException(ex.getMessage());
      }
   }

   /**
    * Links the elements in array order and returns the first; null for a null or empty array.
    */
   public static Object fromArray(Object[] a) {
      if (a == null || a.length == 0) {
         return null;
      }
      // The field comes from the first element's class, so every element must have it.
      Field next = nextField(a[0]);
      try {
         for (int i = 0; i < a.length - 1; ++i) {
            next.set(a[i], a[i + 1]);
         }
         // The last element's next is cleared so the chain ends where the array ends.
         next.set(a[a.length - 1], null);
      } catch (IllegalAccessException ex) {
         throw new IllegalArgumentException(ex.getMessage());
      }
      return a[0];
   }
}
