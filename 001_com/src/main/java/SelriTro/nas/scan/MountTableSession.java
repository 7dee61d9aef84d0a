package SelriTro.nas.scan;

import SelriTro.netware.d;

/**
 * Reads the system mount table, entry by entry, like d reads the mounts in use.
 */
public class MountTableSession extends d {
   /**
    * Native overrides of d's a and b, reading the mount table instead.
    */
   public native boolean a();

   public native boolean b();
}
