package SelriTro.m.a.d;

import SelriTro.m.b.bh;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Brings a Sybase request (type 2) of an older server to the current form: a request without a
 * host name is for this host.
 */
public class Migrator {
   public static void migrate(bh request) {
      if (request.hostName == null) {
         try {
            request.hostName = InetAddress.getLocalHost().getHostName();
         } catch (UnknownHostException ex) {
            // If the local name can't be resolved, "localhost" is used rather than leaving the
            // field null.
            request.hostName = "localhost";
         }
      }
   }
}
