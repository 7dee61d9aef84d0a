package SelriTro.database;

import SelriTro.messages.Messages;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Repository access settings and schema set-up. The settings file holds the JDBC url, user and
 * password (keys url, user, password); the schema is the DDL resource next to this class.
 */
public class DatabaseSupport {
   /** DDL of the tables the server uses */
   private static final String SCHEMA_RESOURCE = "repository.sql";

   private static String configDirectory = "config";

   private static boolean schemaApplied = false;

   public static void setConfigDirectory(String dir) {
      // null keeps the current directory, "config" by default.
      if (dir != null) {
         configDirectory = dir;
      }
   }

   /**
    * True when the repository settings in the configuration directory ask for the iso_1 charset
    * (key charset.iso set to true).
    */
   public static boolean usesIsoCharset() {
      // A missing or unreadable file counts as false, and so does any value other than "true" in
      // any case.
      try {
         return "true".equalsIgnoreCase(
               loadSettings(configDirectory + java.io.File.separator + "repository.config")
                     .getProperty("charset.iso"));
      } catch (IOException ex) {
         return false;
      }
   }

   public static Properties loadSettings(String fileName) throws IOException {
      Properties p = new Properties();
      InputStream in = new FileInputStream(fileName);
      try {
         p.load(in);
      } finally {
         in.close();
      }
      return p;
   }

   /**
    * Opens a connection with the url, user and password of the settings.
    */
   public static Connection connect(Properties settings) throws SQLException {
      String url = settings.getProperty("url");
      // The url is required; user and password default to empty.
      if (url == null) {
         throw new SQLException("no url in repository settings");
      }
      return DriverManager.getConnection(url, settings.getProperty("user", ""),
            settings.getProperty("password", ""));
   }

   public static void logError(String key, SQLException ex, Object[] args) {
      Messages.log(key, ex, args);
   }

   /** true until the schema was applied in this process */
   public static boolean needsSetup() {
      return !schemaApplied;
   }

   /**
    * Creates the tables that are missing; the DDL statements are separated by semicolons.
    */
   public static synchronized void setup(Connection connection) {
      // synchronized plus this flag: the schema is applied at most once per process.
      if (schemaApplied) {
         return;
      }
      try {
         String ddl = readResource(SCHEMA_RESOURCE);
         Statement st = connection.createStatement();
         try {
            // Every ';' ends a statement; blank parts, such as the one after the last ';', are
            // skipped.
            String[] parts = ddl.split(";");
            for (int i = 0; i < parts.length; ++i) {
               if (parts[i].trim().length() > 0) {
                  st.execute(parts[i]);
               }
            }
         } finally {
            st.close();
         }
         // Set only after every statement ran. On any failure it stays false, and the next call
         // runs the whole script again.
         schemaApplied = true;
      } catch (SQLException ex) {
         // Errors are logged, not thrown; needsSetup() still reports true afterwards.
         logError("SRV0110E", ex, null);
      } catch (IOException ex) {
         Messages.log("SRV0047E", ex, SCHEMA_RESOURCE);
      }
   }

   private static String readResource(String name) throws IOException {
      InputStream in = DatabaseSupport.class.getResourceAsStream(name);
      if (in == null) {
         throw new IOException(name);
      }
      // Always read as UTF-8, whatever the platform's charset.
      Reader r = new InputStreamReader(in, "UTF-8");
      StringBuffer sb = new StringBuffer();
      char[] buf = new char[1024];
      int n;
      // read returns -1 at the end of the stream, which ends the loop.
      while ((n = r.read(buf)) > 0) {
         sb.append(buf, 0, n);
      }
      // Closing the reader also closes the resource stream.
      r.close();
      return sb.toString();
   }
}
