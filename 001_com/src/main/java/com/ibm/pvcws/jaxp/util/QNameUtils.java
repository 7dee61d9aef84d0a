/*
 * Splits prefixed XML names such as "ns:item" into prefix and local part by scanning for the first
 * colon, stopping early at whitespace.
 */
package com.ibm.pvcws.jaxp.util;

/** QName related helper methods.
 */ 
public class QNameUtils {
  
  public static boolean nullPrefix(String pfx) {
    return pfx==null || pfx.length()==0;
  }
  
    /**
     * "a:b" gives "a"; without a colon before whitespace the prefix is "", not null.
     */
    public static String getPfx(String an) {
      if (an==null) {
        return null;
      }
      int i=0;
      for (i=0; i<an.length(); i++) {
        char c = an.charAt(i);
        if (CharUtils.isSpace(c)) {
          break;
        }
        if (c == ':') {
          return an.substring(0, i);
        }
      }
      //null prefix
      return "";
    }

    public static String getLocalPart(String an) {
      int i=0;
      int length = an.length();
      char c = 0;
      for (i=0; i<length; i++) {
        c = an.charAt(i);
        if (c == ':' || CharUtils.isSpace(c)) {
          break;
        }
      }
      // Only a colon stop yields a suffix: "a:b" gives "b", while "ab" or "a b" return the input
      // unchanged.
      if (i != length && !CharUtils.isSpace(c)) {
        return an.substring(i+1, length);
      }
      return an;
    }
}
