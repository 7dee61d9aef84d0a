/*
 * Sort key ordered by index; RotatingLogWriter stores negated numbers, so iteration visits the
 * newest first.
 */
package SelriTro.l;

class LogFileKey implements Comparable {
   private int index;

   public LogFileKey(int index) {
      this.index = index;
   }

   public int compareTo(Object obj) {
      LogFileKey key = (LogFileKey)obj;
      return index - key.index;
   }

   public int getIndex() {
      return index;
   }
}
