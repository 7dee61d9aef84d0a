package SelriTro.server;

import SelriTro.db.AgentRecord;

import java.util.HashSet;
import java.util.Set;

/**
 * Agent locks: an agent that is locked (for example while it is upgraded) is not contacted.
 */
class LockHelper {
   /** locked entries of agents in service */
   private static final Set watched = new HashSet();

   /**
    * Copies the lock from the repository record.
    * 
    * @return true if the agent is locked
    */
   static boolean loadLock(AgentRecord rec, ServerEntry e) {
      // The repository value replaces whatever lock the entry held.
      e.locked = rec.locked;
      return e.locked != 0;
   }

   static synchronized void watchLock(ServerEntry e) {
      watched.add(e);
   }

   /**
    * Clears the entry's lock.
    * 
    * @return true if the entry was locked
    */
   static boolean releaseLock(ServerEntry e, boolean notify) {
      // Read before clearing, so the caller learns whether a lock was held.
      boolean wasLocked = e.locked != 0;
      e.locked = 0;
      // The shared set is changed only under the class lock, as in watchLock.
      synchronized (LockHelper.class) {
         watched.remove(e);
      }
      return wasLocked;
   }
}
