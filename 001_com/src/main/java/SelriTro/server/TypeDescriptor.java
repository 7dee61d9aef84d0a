package SelriTro.server;

/**
 * A request data type: the class that implements it and the module slot(s) it needs.
 */
public class TypeDescriptor {
   public final String className;

   public final int[] modules;

   public TypeDescriptor(String className, int module) {
      this(className, new int[] { module });
   }

   public TypeDescriptor(String className, int[] modules) {
      this.className = className;
      // The array is stored as passed, not copied, so caller changes show here.
      this.modules = modules;
   }
}
