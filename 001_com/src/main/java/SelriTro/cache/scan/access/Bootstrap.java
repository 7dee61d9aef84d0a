package SelriTro.cache.scan.access;

import SelriTro.agent.svp.Agent;

/**
 * Sets the account a scan reads the file systems under; null keeps the agent's own.
 */
public class Bootstrap {
   public Bootstrap(String account) {
      // null leaves Agent.accountName as it is. Any other value replaces it for the whole process.
      if (account != null) {
         Agent.accountName = account;
      }
   }
}
