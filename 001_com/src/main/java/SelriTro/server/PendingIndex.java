package SelriTro.server;

import SelriTro.server.pending.PendingRule;

import java.util.HashMap;
import java.util.Map;

/**
 * Module requests waiting for a rule, by rule key.
 */
class PendingIndex {
   private static final Map pending = new HashMap();

   /**
    * Null when nothing waits for the key.
    */
   static synchronized PendingRule lookup(String key) {
      return (PendingRule) pending.get(key);
   }
}
