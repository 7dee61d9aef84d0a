package SelriTro.util;

/**
 * Per-thread and process-wide object slots (slot 0 holds the message writers). A new thread starts
 * with a copy of its creator's per-thread slots.
 */
public class PooledThread {
   private static final int SLOT_COUNT = 4;

   private static final Object[] globalSlots = new Object[SLOT_COUNT];

   private static final InheritableThreadLocal slots = new InheritableThreadLocal() {
      protected Object initialValue() {
         return new Object[SLOT_COUNT];
      }

      protected Object childValue(Object parent) {
         // The child gets a new slot array, but the objects in it are shared with the parent.
         return ((Object[]) parent).clone();
      }
   };

   public static Object getSlot(int index) {
      // index must be 0 to 3, or ArrayIndexOutOfBoundsException is thrown.
      return ((Object[]) slots.get())[index];
   }

   public static void setSlot(int index, Object value) {
      ((Object[]) slots.get())[index] = value;
   }

   /**
    * Global slots are shared by all threads and guarded by the class lock.
    */
   public static synchronized Object getGlobalSlot(int index) {
      return globalSlots[index];
   }

   public static synchronized void setGlobalSlot(int index, Object value) {
      globalSlots[index] = value;
   }
}
