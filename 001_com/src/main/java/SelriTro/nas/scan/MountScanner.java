package SelriTro.nas.scan;

import SelriTro.cache.model.FileEntry;
import SelriTro.k.model.ScanResult;
import SelriTro.n.storage.Volume2;
import SelriTro.netware.d;
import SelriTro.util.Copyable;

/**
 * Turns nfs mounts ("server:/path" on a directory) into volumes of their servers.
 */
public class MountScanner {
   private final ScanResult result;

   private final String[] names;

   private final Copyable refs;

   private final boolean checkDuplicates;

   /**
    * 0 for the first source; each nextPhase raises it.
    */
   private int phase;

   /**
    * @param names
    *           the servers to report; all when null or empty
    */
   public MountScanner(ScanResult result, String[] names, Copyable refs, boolean checkDuplicates) {
      this.result = result;
      this.names = names;
      this.refs = refs;
      this.checkDuplicates = checkDuplicates;
   }

   /** the next mounts come from another source: mount paths already seen are skipped */
   public void nextPhase() {
      ++phase;
   }

   /** adds the session's current mount; returns its status (4: not a server:path mount) */
   public int process(d session) {
      String spec = session.c;
      int colon = spec == null ? -1 : spec.indexOf(':');
      // No colon, or one at index 0 (no server part), rejects the mount. For example,
      // "srv:/export" gives server "srv" and share "/export".
      if (colon <= 0) {
         return 4;
      }
      String server = spec.substring(0, colon);
      if (!wanted(server)) {
         // Servers not asked for are skipped with status 0.
         return 0;
      }
      Volume2 dev = result.volumes;
      // Looks up the server's volume by exact name; a new volume goes to the head of
      // result.volumes.
      while (dev != null && !server.equals(dev.name)) {
         dev = dev.next;
      }
      if (dev == null) {
         dev = new Volume2();
         dev.name = server;
         dev.serverName = server;
         dev.credentials = Copyable.copy(refs);
         dev.scan = new ScanResult(true);
         dev.next = result.volumes;
         result.volumes = dev;
      }
      // In phase 0 without checkDuplicates every mount is added, even a path already present.
      if (phase > 0 || checkDuplicates) {
         for (FileEntry e = dev.firstEntry; e != null; e = e.next) {
            if (e.path.equals(session.d)) {
               return 0;
            }
         }
      }
      FileEntry entry = new FileEntry();
      entry.volume = dev;
      entry.path = session.d;
      entry.shareName = spec.substring(colon + 1);
      // Pushed at the head, so entries end up in reverse order of processing.
      entry.next = dev.firstEntry;
      dev.firstEntry = entry;
      return 0;
   }

   private boolean wanted(String server) {
      if (names == null || names.length == 0) {
         return true;
      }
      for (int i = 0; i < names.length; ++i) {
         if (server.equalsIgnoreCase(names[i])) {
            return true;
         }
      }
      return false;
   }
}
