/*
 * Gates server start on licensing: it opens a repository connection from the settings file, runs
 * setup when needed, then checks every key in t_keys. One key that decodes and has not expired is
 * enough to pass; expired or undecodable keys are reported but do not stop the scan.
 */
package SelriTro.host;

import SelriTro.database.DatabaseSupport;
import SelriTro.date.LicenseKey;
import SelriTro.messages.Messages;
import SelriTro.util.AgentException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Start-up licence check: the server may start only when the repository holds at least one
 * licence key that decodes and has not expired.
 */
public class LicenseCheck {
   /** repository settings, relative to the working directory */
   static String repositoryFile = "config" + File.separator + "repository.config";

   /**
    * @return true if a valid, unexpired key is stored in t_keys
    */
   public static boolean verify() {
      Connection c;
      try {
         // A missing or unreadable settings file and a failed connection both end the check as not
         // valid.
         c = DatabaseSupport.connect(DatabaseSupport.loadSettings(repositoryFile));
      } catch (IOException ex) {
         Messages.log("SRV0047E", ex, repositoryFile);
         return false;
      } catch (SQLException ex) {
         DatabaseSupport.logError("SRV0110E", ex, null);
         return false;
      }
      try {
         if (DatabaseSupport.needsSetup()) {
            DatabaseSupport.setup(c);
         }
         return hasValidKey(c);
      } finally {
         // Errors while closing are ignored, since the result is already decided.
         try {
            c.close();
         } catch (SQLException ex) {
         }
      }
   }

   static boolean hasValidKey(Connection c) {
      boolean valid = false;
      try {
         Statement st = c.createStatement();
         try {
            ResultSet rs = st.executeQuery("select license_key from t_keys");
            while (rs.next()) {
               try {
                  LicenseKey key = new LicenseKey(rs.getString(1));
                  // A key whose expiry is earlier than the current time is logged with its label
                  // and does not count.
                  if (key.expiry < System.currentTimeMillis()) {
                     Messages.log("GEN0143E", key.label);
                  } else {
                     valid = true;
                  }
               } catch (AgentException ex) {
                  // A key that cannot be decoded is printed and skipped, and the remaining rows
                  // are still checked.
                  Messages.out().println(ex.getMessage());
               }
            }
         } finally {
            st.close();
         }
      } catch (SQLException ex) {
         DatabaseSupport.logError("SRV0111E", ex, null);
         return false;
      }
      // GEN0199E is logged when no key passed, including when t_keys is empty.
      if (!valid) {
         Messages.log("GEN0199E");
      }
      return valid;
   }
}
