package SelriTro.util;

/**
 * String helpers.
 */
public class StringUtil {
   public static boolean isEmpty(String s) {
      return s == null || s.length() == 0;
   }

   /** true when both are null or both hold the same text */
   public static boolean equal(String a, String b) {
      return (a == null) ? b == null : a.equals(b);
   }

   /**
    * Legacy substitution: each {n} in the pattern is replaced by args[n] as it stands, without the
    * quoting rules of MessageFormat.
    */
   public static void format(String pattern, StringBuffer out, Object[] args) {
      int i = 0;
      while (i < pattern.length()) {
         char c = pattern.charAt(i);
         int close = (c == '{') ? pattern.indexOf('}', i) : -1;
         // A brace counts only with at least one character before the next closing brace, so "{}"
         // is copied as text.
         if (close > i + 1) {
            // Non-numeric text throws NumberFormatException. For example, "a{1}" with args x, y
            // gives "ay".
            int n = Integer.parseInt(pattern.substring(i + 1, close));
            out.append(args[n]);
            i = close + 1;
         } else {
            out.append(c);
            ++i;
         }
      }
   }
}
