package SelriTro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Writes module flags of agents (t_agent.flags); begin/end bracket several writes in one
 * transaction.
 */
public class FlagWriter {
   private Connection connection;

   private boolean autoCommit;

   /** @return null, or the error text */
   public String begin(Connection c) {
      try {
         // The caller's auto-commit setting is saved so that end() can put it back.
         autoCommit = c.getAutoCommit();
         c.setAutoCommit(false);
         // connection is set only once auto-commit is off, and end() commits on this connection.
         connection = c;
         return null;
      } catch (SQLException ex) {
         return ex.getMessage();
      }
   }

   /** @return null, or the error text */
   public String write(int id, byte[] flags, Connection c) {
      try {
         update(id, flags, c);
         return null;
      } catch (SQLException ex) {
         return ex.getMessage();
      }
   }

   /** Commits the writes since begin. */
   public void end() {
      try {
         connection.commit();
         connection.setAutoCommit(autoCommit);
      } catch (SQLException ex) {
         SqlErrors.report("SRV0110E", ex, null);
         try {
            // A failed commit rolls the writes back and still restores auto-commit.
            connection.rollback();
            connection.setAutoCommit(autoCommit);
         } catch (SQLException e) {
            SqlErrors.report("SRV0110E", e, null);
         }
      }
      // Cleared on every path, so calling end() without a new begin() throws NullPointerException.
      connection = null;
   }

   /** Writes one agent's flags at once. */
   public static void store(int id, byte[] flags, Connection c) {
      // Errors are logged, not returned.
      try {
         update(id, flags, c);
      } catch (SQLException ex) {
         SqlErrors.report("SRV0110E", ex, null);
      }
   }

   private static void update(int id, byte[] flags, Connection c) throws SQLException {
      PreparedStatement ps = c.prepareStatement("update t_agent set flags = ? where id = ?");
      try {
         ps.setBytes(1, flags);
         ps.setInt(2, id);
         ps.executeUpdate();
      } finally {
         ps.close();
      }
   }
}
