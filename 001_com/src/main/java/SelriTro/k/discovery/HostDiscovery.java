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
}
