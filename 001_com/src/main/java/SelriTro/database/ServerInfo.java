/*
 * Holds this server's identity: a host name (the one given, else the name of the given address,
 * else of the local host), the port, and the id and licence code of the matching t_server row.
 * login borrows a repository connection, runs the database setup first when it is needed, and
 * looks the row up by host name. If no row is found, it inserts one with licence code 0 and reads
 * it back. The connection is released on every path, including failures.
 */
package SelriTro.database;

import SelriTro.host.HostInfo;
import SelriTro.server.Server;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This server's identity: its address and its row in t_server, read (or added) by login.
 */
public class ServerInfo {
   /** the server's row */
   public static class Record {
      public int id;

      public String machineName;

      public Descriptor descriptor = new Descriptor();
   }

   /** name and licence code of the installation */
   public static class Descriptor {
      public String name;

      public int licenseCode;
   }

   public final Record record = new Record();

   public final String hostName;

   public final long startTime = System.currentTimeMillis();

   public int maxThreads = 1;

   public short serverType = 1;

   public boolean agentCheckPending = true;

   private final int port;

   public ServerInfo(String serverAddress, int port, String hostName, HostInfo licenseInfo)
         throws UnknownHostException {
      // A null serverAddress means the local host; a name that cannot be resolved throws
      // UnknownHostException out of the constructor.
      InetAddress address = (serverAddress != null) ? InetAddress.getByName(serverAddress)
            : InetAddress.getLocalHost();
      // An explicit hostName wins; otherwise the name comes from the address's host-name lookup,
      // and that name is what login matches in t_server.
      this.hostName = (hostName != null) ? hostName : address.getHostName();
      this.port = port;
      // The record and descriptor names start as the host name; login fills in only id and
      // licenseCode.
      record.machineName = this.hostName;
      record.descriptor.name = this.hostName;
   }

   /**
    * Reads this server's row, adding it when missing.
    * 
    * @return false if the repository can't be reached
    */
   public boolean login() {
      Connection c = Server.getConnection(false);
      if (c == null) {
         return false;
      }
      try {
         if (DatabaseSupport.needsSetup()) {
            DatabaseSupport.setup(c);
         }
         // The insert supplies no id, so the row is read back to fill record.id and
         // record.descriptor.licenseCode.
         if (!select(c)) {
            PreparedStatement ins = c.prepareStatement(
                  "insert into t_server (host_name, port, license_code) values (?, ?, 0)");
            try {
               ins.setString(1, hostName);
               ins.setInt(2, port);
               ins.executeUpdate();
            } finally {
               ins.close();
            }
            select(c);
         }
         return true;
      } catch (SQLException ex) {
         // A failure in setup, lookup or insert lands here, so record may be partly filled when
         // false is returned.
         DatabaseSupport.logError("SRV0110E", ex, null);
         return false;
      } finally {
         Server.releaseConnection(c);
      }
   }

   /**
    * Uses the first row with this host name and returns false when there is none, leaving record
    * unchanged.
    */
   private boolean select(Connection c) throws SQLException {
      PreparedStatement ps = c.prepareStatement(
            "select id, license_code from t_server where host_name = ?");
      try {
         ps.setString(1, hostName);
         ResultSet rs = ps.executeQuery();
         if (!rs.next()) {
            return false;
         }
         record.id = rs.getInt(1);
         record.descriptor.licenseCode = rs.getInt(2);
         return true;
      } finally {
         ps.close();
      }
   }
}
