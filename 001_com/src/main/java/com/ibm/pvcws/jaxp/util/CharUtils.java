/*
 * Character and string tests: isSpace accepts only space, tab, line feed and carriage return, and
 * isEmpty treats null like the empty string.
 */
package com.ibm.pvcws.jaxp.util;

public class CharUtils {

  public static final int SPACE = 0x20;
  public static final int TAB = 0x09;
  public static final int LF = 0x0A;
  public static final int CR = 0x0D;

    public static boolean isSpace(int c) {
      return (
        c == SPACE ||
        c == CR ||
        c == LF ||
        c == TAB );
    }

    public static boolean isEmpty(String s) {
      return s==null || s.equals("");
    }
}
