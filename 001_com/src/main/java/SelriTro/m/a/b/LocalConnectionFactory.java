package SelriTro.m.a.b;

import SelriTro.dbcheck.BaseConnectionFactory;
import SelriTro.m.b.bh;
import SelriTro.util.AgentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC connections to an Oracle database on this host (type 0), named by the request (its SID).
 * The driver comes from the request's driver path.
 */
public class LocalConnectionFactory extends BaseConnectionFactory {
   private final boolean readOnly;

   /**
    * @param hostCandidates
    *           try this host's addresses, the request's host name and loopback
    * @param readOnly
    *           open the connections read-only
    */
   public LocalConnectionFactory(bh parameter, boolean hostCandidates, boolean readOnly) {
      super(parameter);
      this.readOnly = readOnly;
      if (hostCandidates) {
         // With SID orcl this gives URLs such as jdbc:oracle:thin:@host:1521:orcl, using Oracle's
         // default listener port 1521.
         addHostCandidates("jdbc:oracle:thin:@", ":1521:" + parameter.name);
      }
   }

   public String[] getClassPaths() {
      // null means no extra class paths are given for the driver.
      return null;
   }

   public String[] getDriverClassNames() {
      return new String[] { "oracle.jdbc.OracleDriver" };
   }

   public Properties getProperties() {
      return new Properties();
   }

   protected void configureConnection(Connection conn) throws AgentException {
      try {
         // Applied to each connection. If the driver refuses, this becomes an AgentException with
         // the SQL message.
         conn.setReadOnly(readOnly);
      } catch (SQLException ex) {
         throw new AgentException(ex.getMessage());
      }
   }
}
