package SelriTro.nas.scan;

import SelriTro.netware.HostInfo;
import SelriTro.util.Copyable;

/**
 * Asks a host, with the given credentials, which server platform it runs.
 */
public class HostProbe {
   /** what an answering host told */
   public static class ServerInfo {
      public String platform;

      public int platformCode;
   }

   public final HostInfo host;

   public final Copyable credentials;

   public final Copyable refs;

   /**
    * Result of the last probe; each call overwrites it, with null as well.
    */
   public ServerInfo serverInfo;

   /** status of the last probe, 0 to 8 */
   public int status;

   public HostProbe(HostInfo host, Copyable credentials, Copyable refs) {
      this.host = host;
      this.credentials = credentials;
      this.refs = refs;
   }

   /** the host's server info, or null if it doesn't answer */
   public ServerInfo probe() {
      // Cleared first, so a status from an earlier probe does not carry over.
      status = 0;
      // host.address must be set; it is passed as its IP address text, together with the name.
      serverInfo = query(host.name, host.address.getHostAddress());
      return serverInfo;
   }

   private native ServerInfo query(String name, String address);
}
