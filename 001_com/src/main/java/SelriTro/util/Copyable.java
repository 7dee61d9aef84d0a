package SelriTro.util;

/**
 * Node of a chain that can be copied node by node.
 */
public class Copyable extends BaseNode implements Cloneable {
   static final long serialVersionUID = 1L;

   /** kind of the entry; -1 for none */
   public int code;

   /** entry this one belongs to */
   public Copyable link;

   public Object clone() {
      try {
         // This is a shallow copy: next and link still point where the original's do.
         return super.clone();
      } catch (CloneNotSupportedException ex) {
         throw new InternalError(ex.getMessage());
      }
   }

   /**
    * Copies every node of the chain; the copies are linked in the same order.
    */
   public static Copyable copy(Copyable head) {
      Copyable first = null;
      Copyable last = null;
      for (Copyable c = head; c != null; c = (Copyable) c.next) {
         Copyable n = (Copyable) c.clone();
         if (last == null) {
            first = n;
         } else {
            // Each copy's next is rewired to the following copy. The last copy keeps the original
            // tail's next, which is null.
            last.next = n;
         }
         last = n;
      }
      return first;
   }

   public static Copyable[] toArray(Copyable head) {
      // Returns null for an empty chain.
      return (Copyable[]) NodeLists.toArray(head);
   }

   public static Copyable fromArray(Copyable[] a) {
      return (Copyable) NodeLists.fromArray(a);
   }
}
