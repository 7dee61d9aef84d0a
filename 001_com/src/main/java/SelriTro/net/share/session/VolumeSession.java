package SelriTro.net.share.session;

import SelriTro.k.core.DeviceKey;
import SelriTro.l.MessageException;

/**
 * Sessions to NetWare servers and their volumes, kept by the Novell library: open logs in with a
 * device key, lookup opens a volume of the server, close and release end them again.
 */
public class VolumeSession {
   /**
    * Returns a server session; end it with release, passing the same key.
    */
   public static native long open(DeviceKey key) throws MessageException;

   /** the volume session for the server, -1 if it can't be opened */
   public static native long lookup(long session, String serverName);

   /**
    * Ends a volume handle from lookup; server sessions from open end with release.
    */
   public static native void close(long volumeSession);

   public static native void release(DeviceKey key, long session);
}
