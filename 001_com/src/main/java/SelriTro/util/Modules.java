package SelriTro.util;

/**
 * Licensable module slots: their codes and printable names.
 */
public class Modules {
   /** module codes in allocation order */
   public static final byte[] ids = { 1, 2, 3, 4, 5, 6, 7 };

   /** indexed by module code */
   public static final String[] names = { "module 0", "module 1", "module 2", "module 3", "module 4",
         "module 5", "module 6", "module 7" };
}
