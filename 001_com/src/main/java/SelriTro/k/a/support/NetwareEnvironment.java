package SelriTro.k.a.support;

import SelriTro.netware.NativeLoader;

/**
 * Prepares the agent's native environment for NetWare volume work.
 */
public class NetwareEnvironment {
   /**
    * args is not read. Building this object only loads the native library.
    */
   public NetwareEnvironment(String[] args) {
      NativeLoader.loadNativeLibrary();
   }
}
