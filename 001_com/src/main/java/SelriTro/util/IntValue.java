package SelriTro.util;

/**
 * Mutable int used as a map key; equal when the values are equal.
 */
public class IntValue implements Comparable {
   public int value;

   public IntValue() {
   }

   public IntValue(int value) {
      this.value = value;
   }

   /**
    * value must not change while the object is a map key, since hashCode follows it.
    */
   public boolean equals(Object obj) {
      return obj instanceof IntValue && ((IntValue) obj).value == value;
   }

   public int hashCode() {
      return value;
   }

   public int compareTo(Object obj) {
      int other = ((IntValue) obj).value;
      return value < other ? -1 : (value == other ? 0 : 1);
   }
}
