package SelriTro.k.a.support;

import SelriTro.k.model.ScanResult;
import SelriTro.l.MessageException;
import SelriTro.netware.f;

/**
 * Reads the shares of a host through the Novell library.
 */
public class ShareLoader {
   /** puts the shares of host into scan.shares; false if they can't be read */
   public static boolean loadShares(ScanResult scan, String host) {
      // The library must be loaded before the native call, or no shares are read.
      if (!f.ensureLoaded(true)) {
         return false;
      }
      try {
         // Cleared first so that a failed read leaves no shares from an earlier scan.
         scan.shares = null;
         readShares(scan, host);
         return true;
      } catch (MessageException ex) {
         ex.report();
         return false;
      }
   }

   private static native void readShares(ScanResult scan, String host) throws MessageException;
}
