package SelriTro.server;

import SelriTro.messages.Messages;

/**
 * Start-up step before the modules start: probes the module classes afresh and warns when no
 * core module is available.
 */
class Bootstrap {
   static void run() {
      Server.clearSecrets();
      // Only warns; start-up goes on even without a core module.
      if (!Server.hasValidModule()) {
         Messages.log("GEN0199E");
      }
   }
}
