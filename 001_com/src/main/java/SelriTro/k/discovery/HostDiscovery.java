package SelriTro.k.discovery;

import SelriTro.k.model.HostNode;
import SelriTro.l.MessageException;

/**
 * Discovery of NetWare hosts, done by the agent's native library (TSRMagt2).
 */
public class HostDiscovery {
   /**
    * @return the chain of hosts found
    */
   public static native HostNode discoverAll() throws MessageException;

   /**
    * The discovered hosts named name, or all of them when name is null.
    * (locked is passed on by the caller; discovery here always asks the network.)
    */
   public static HostNode discover(String name, boolean locked) throws MessageException {
      HostNode all = discoverAll();
      if (name == null) {
         return all;
      }
      HostNode head = null;
      for (HostNode h = all; h != null; ) {
         HostNode next = h.next;
         // Names are matched without regard to case, and a host with a null name never matches.
         if (name.equalsIgnoreCase(h.name)) {
            // Each match is pushed on the front, so the result is in reverse discovery order. The
            // nodes are relinked, not copied.
            h.next = head;
            head = h;
         }
         h = next;
      }
      return head;
   }
}
