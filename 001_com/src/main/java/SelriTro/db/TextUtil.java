package SelriTro.db;

/**
 * Text helpers for repository values.
 */
public class TextUtil {
   /** true for null, empty or blank text */
   public static boolean isEmpty(String s) {
      // trim() also drops tabs and other control characters, so text holding only those counts as
      // empty.
      return s == null || s.trim().length() == 0;
   }
}
