/*
 * Class backed by native methods; loading the class runs the native c() once, before any instance
 * or static use.
 */
package SelriTro.netware;

import SelriTro.cache.model.FileEntry;

public class d {
  public int b   ;
  public String c;
  public String d;
  public String e;

  // handle kept by the native code
  private long a     ;
  private static native void c();
  public d() {
  }

  static {
    c();
  }

  public static void reset() {
  }

  public static native int e(FileEntry entry);
  public native boolean a();
  public native boolean b();
  public native int d(FileEntry entry);
}
