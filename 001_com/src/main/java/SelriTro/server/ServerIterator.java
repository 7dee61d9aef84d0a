package SelriTro.server;

import java.util.Iterator;

/**
 * Walks the entries of a ServerManager; with a start entry that is in the table, the walk begins
 * at that entry.
 */
class ServerIterator implements Iterator {
   private final Iterator nodes;

   private Object pending;

   ServerIterator(ServerManager manager, ServerEntry start) {
      nodes = ServerManager.getTable(manager).iterator();
      // Entries before the one matching start.id are consumed here and never returned. A null
      // start or a negative id walks the whole table.
      if (start != null && start.id >= 0) {
         while (nodes.hasNext()) {
            ServerEntry e = (ServerEntry) nodes.next();
            if (e.id == start.id) {
               pending = e;
               break;
            }
         }
      }
   }

   public boolean hasNext() {
      return pending != null || nodes.hasNext();
   }

   public Object next() {
      // The matched start entry comes first, then the rest of the table in iterator order.
      if (pending != null) {
         Object e = pending;
         pending = null;
         return e;
      }
      return nodes.next();
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }
}
