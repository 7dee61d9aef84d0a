package SelriTro.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Fixed-size pool of repository connections made from the JDBC settings.
 */
public class ConnectionPool {
   private final LinkedList free = new LinkedList();

   private final Properties settings;

   private final int maxConnections;

   private int openCount;

   private boolean closed;

   /**
    * Opens the first connection at once, so bad settings fail here.
    */
   public ConnectionPool(String configDir, String databaseName, Properties settings, int maxConnections)
         throws SQLException {
      this.settings = settings;
      // At least one connection, even when 0 or less is asked.
      this.maxConnections = Math.max(1, maxConnections);
      free.add(DatabaseSupport.connect(settings));
      // openCount counts connections this pool has made. Nothing ever lowers it, so connections
      // that aren't released still count against the maximum.
      openCount = 1;
   }

   /**
    * @param wait
    *           wait for a connection to come back when all are in use
    * @return a connection, or null if none is available
    */
   public synchronized Connection getConnection(boolean wait) {
      while (!closed) {
         if (!free.isEmpty()) {
            // Free connections are reused before new ones are opened.
            return (Connection) free.removeFirst();
         }
         if (openCount < maxConnections) {
            try {
               Connection c = DatabaseSupport.connect(settings);
               ++openCount;
               return c;
            } catch (SQLException ex) {
               // A failed connect returns null at once, even when wait is true.
               DatabaseSupport.logError("SRV0048E", ex, new Object[] { settings.getProperty("url") });
               return null;
            }
         }
         if (!wait) {
            return null;
         }
         try {
            // Woken by release or close; the loop then checks closed again.
            wait();
         } catch (InterruptedException ex) {
            // An interrupt ends the wait with null.
            return null;
         }
      }
      return null;
   }

   public synchronized void release(Connection connection) {
      if (connection == null) {
         return;
      }
      // Connections returned after close are closed, not pooled.
      if (closed) {
         closeQuietly(connection);
         return;
      }
      free.add(connection);
      notifyAll();
   }

   public synchronized void close() {
      closed = true;
      while (!free.isEmpty()) {
         closeQuietly((Connection) free.removeFirst());
      }
      // Wakes every waiter, so each sees closed and returns null.
      notifyAll();
   }

   private static void closeQuietly(Connection c) {
      try {
         c.close();
      } catch (SQLException ex) {
      }
   }
}
