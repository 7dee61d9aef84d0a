package SelriTro;

import SelriTro.database.DatabaseSupport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

/**
 * One in-memory H2 repository (DB2 mode) for the SelriTro tests, with the schema applied and the
 * tables emptied on each call; and the test that the schema resource applies.
 */
public class RepositorySchemaTest {
   /**
    * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes. The
    * schema and rows therefore last for the whole JVM, and every caller shares them.
    */
   public static final String URL = "jdbc:h2:mem:selritro;MODE=DB2;DB_CLOSE_DELAY=-1";

   public static Properties settings() {
      Properties p = new Properties();
      p.setProperty("url", URL);
      p.setProperty("user", "sa");
      p.setProperty("password", "");
      return p;
   }

   /** Writes the settings as a repository.config file in dir. */
   public static File writeConfig(File dir) throws IOException {
      File f = new File(dir, "repository.config");
      FileWriter w = new FileWriter(f);
      // Properties.store escapes the values, so Properties.load reads the file back unchanged.
      settings().store(w, null);
      w.close();
      return f;
   }

   /**
    * Each call applies the schema again and empties the three tables, so every test starts from
    * empty tables in the shared database. The caller closes the connection.
    */
   public static Connection fresh() throws SQLException {
      Connection c = DatabaseSupport.connect(settings());
      DatabaseSupport.setup(c);
      Statement st = c.createStatement();
      st.execute("delete from t_keys");
      st.execute("delete from t_agent");
      st.execute("delete from t_server");
      st.close();
      return c;
   }

   @Test
   public void schemaHoldsTheServerTables() throws Exception {
      Connection c = fresh();
      execute(c, "insert into t_keys values ('X')");
      execute(c, "insert into t_agent (id, flags) values (1, X'02')");
      execute(c, "insert into t_server (host_name, port, license_code) values ('h', 1, 0)");
      c.close();
   }

   public static void execute(Connection c, String sql) throws SQLException {
      Statement st = c.createStatement();
      st.execute(sql);
      st.close();
   }
}
