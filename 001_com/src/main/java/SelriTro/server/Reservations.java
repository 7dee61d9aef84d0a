package SelriTro.server;

import SelriTro.db.SqlErrors;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Checks that a rule can hold a module: a rule that is not a known agent entry must at least
 * exist in the repository.
 */
class Reservations {
   static boolean reserve(int ruleId, boolean known, byte module, Connection c, boolean log) {
      // Known agent entries need no repository lookup.
      if (known) {
         return true;
      }
      try {
         PreparedStatement ps = c.prepareStatement("select id from t_agent where id = ?");
         try {
            ps.setInt(1, ruleId);
            ResultSet rs = ps.executeQuery();
            // True if a row with the id exists.
            return rs.next();
         } finally {
            // Closing the statement also closes its result set.
            ps.close();
         }
      } catch (SQLException ex) {
         // Any SQL error means no reservation; log only decides whether it is reported.
         if (log) {
            SqlErrors.report("SRV0112E", ex, null);
         }
         return false;
      }
   }
}
