package SelriTro.db;

import SelriTro.messages.Messages;

import java.sql.SQLException;

/**
 * Logs a repository error with its SQL state and code.
 */
public class SqlErrors {
   public static void report(String key, SQLException ex, Object[] args) {
      Messages.log(key, ex, args);
      // The SQL state and vendor code are written on their own line after the logged message.
      Messages.getErrorWriter().println("SQLSTATE " + ex.getSQLState() + ", code " + ex.getErrorCode());
   }
}
