package SelriTro.nas.scan;

import SelriTro.l.MessageException;
import SelriTro.netware.f;
import SelriTro.util.Copyable;

/**
 * Attaches to the shares of a host and reads stored credentials, through the Novell library.
 */
public class ShareMounter {
   public static void mount(String agentName, String host, String user, String password)
         throws MessageException {
      // Native calls need the library loaded; without it, mounting fails with NAA0023E.
      if (!f.ensureLoaded(false)) {
         throw new MessageException("NAA0023E", null);
      }
      attach(agentName, host, user, password);
   }

   public static void unmount(String host) {
      // Without the library, unmount does nothing.
      if (f.ensureLoaded(false)) {
         detach(host);
      }
   }

   /** the credentials stored for the names; null when there are none or no library */
   public static Copyable loadCredentials(String[] names) {
      // Returns null without calling native code when there is nothing to ask or no library.
      if (names == null || names.length == 0 || !f.ensureLoaded(false)) {
         return null;
      }
      return readCredentials(names);
   }

   private static native void attach(String agentName, String host, String user, String password)
         throws MessageException;

   private static native void detach(String host);

   private static native Copyable readCredentials(String[] names);
}
