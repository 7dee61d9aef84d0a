package SelriTro.db;

import java.sql.Connection;

/**
 * Base of the workers that run against one database connection.
 */
public class DbWorker {
   /** the connection worked on; may be null for workers that open none */
   protected Connection connection;

   /**
    * Keeps the connection as given. This base class neither opens nor closes it.
    */
   public DbWorker(Connection connection) {
      this.connection = connection;
   }
}
