/*
 * Maps t_agent rows to AgentRecord objects and writes them back. Reads go through read, which
 * relies on the column order of COLUMNS; iterateAll streams all rows into one shared target, and
 * findByName returns a fresh record. store either updates the row of a given existing record or
 * inserts a new row with the next free id. updateState changes only the port, state, check time
 * and flags of a row.
 */
package SelriTro.db;

import SelriTro.server.Server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * One row of t_agent: an agent host, its port, state, lock and module flags.
 */
public class AgentRecord {
   /**
    * read takes columns by position, so the order here must match the indexes used in read.
    */
   private static final String COLUMNS = "id, host_name, domain, address, computer_name, type_code,"
         + " time_zone, port, state, last_checked, locked, flags";

   public AgentInfo info = new AgentInfo();
   public int port;
   public byte state;
   public long lastChecked;
   public byte locked;
   /** module flags, one byte per slot */
   public byte[] flags;

   /**
    * Copies the current row into this record and its info by column position; a null flags column
    * leaves flags null.
    */
   private void read(ResultSet rs) throws SQLException {
      info.id = rs.getInt(1);
      info.hostName = rs.getString(2);
      info.domain = rs.getString(3);
      info.address = rs.getString(4);
      info.computerName = rs.getString(5);
      info.typeInfo.code = rs.getShort(6);
      info.timeZoneId = rs.getString(7);
      port = rs.getInt(8);
      state = rs.getByte(9);
      lastChecked = rs.getLong(10);
      locked = rs.getByte(11);
      flags = rs.getBytes(12);
   }

   /**
    * Iterates all rows; each next() reads the row into target.
    * 
    * @return null if the query fails
    */
   public static Iterator iterateAll(final AgentRecord target, Connection c) {
      // The statement is created inline, and the iterator closes it only once the rows run out.
      final ResultSet rs;
      try {
         rs = c.createStatement().executeQuery("select " + COLUMNS + " from t_agent");
      } catch (SQLException ex) {
         SqlErrors.report("SRV0111E", ex, null);
         return null;
      }
      // Each next() overwrites and returns the same target, so callers must copy any values they
      // keep across calls.
      return new Iterator() {
         // null means the cursor has not been advanced since the last next(), so repeated
         // hasNext() calls move rs only once.
         private Boolean ahead;

         public boolean hasNext() {
            if (ahead == null) {
               try {
                  ahead = Boolean.valueOf(rs.next());
                  if (!ahead.booleanValue()) {
                     rs.getStatement().close();
                  }
               } catch (SQLException ex) {
                  SqlErrors.report("SRV0112E", ex, null);
                  // A read error is reported and then treated as the end of the rows.
                  ahead = Boolean.FALSE;
               }
            }
            return ahead.booleanValue();
         }

         public Object next() {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            // Clearing ahead makes the following hasNext() advance to the next row.
            ahead = null;
            try {
               target.read(rs);
            } catch (SQLException ex) {
               throw new NoSuchElementException(ex.getMessage());
            }
            return target;
         }

         public void remove() {
            throw new UnsupportedOperationException();
         }
      };
   }

   /**
    * @param maxThreads
    *           server thread count, not used by this lookup
    * @return the row of that computer name and type, or null
    */
   public static AgentRecord findByName(int maxThreads, String computerName, AgentInfo.TypeInfo type,
         Connection c) throws SQLException {
      // Returns only the first row with this computer name and type code.
      PreparedStatement ps = c.prepareStatement("select " + COLUMNS
            + " from t_agent where computer_name = ? and type_code = ?");
      try {
         ps.setString(1, computerName);
         ps.setShort(2, type.code);
         ResultSet rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         }
         AgentRecord r = new AgentRecord();
         r.read(rs);
         return r;
      } finally {
         ps.close();
      }
   }

   /**
    * Writes this record: an update of the existing row, or a new row when existing is null.
    */
   public boolean store(AgentRecord existing) {
      // Parameters are set in the same order for both statements, with id last as parameter 12 in
      // each.
      Connection c = Server.getConnection();
      if (c == null) {
         return false;
      }
      try {
         PreparedStatement ps;
         if (existing == null) {
            ps = c.prepareStatement("insert into t_agent (host_name, domain, address, computer_name,"
                  + " type_code, time_zone, port, state, last_checked, locked, flags, id)"
                  + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
         } else {
            ps = c.prepareStatement("update t_agent set host_name = ?, domain = ?, address = ?,"
                  + " computer_name = ?, type_code = ?, time_zone = ?, port = ?, state = ?,"
                  + " last_checked = ?, locked = ?, flags = ? where id = ?");
            // An update keeps the row id of existing, overwriting this record's own id.
            info.id = existing.info.id;
         }
         try {
            ps.setString(1, info.hostName);
            ps.setString(2, info.domain);
            ps.setString(3, info.address);
            ps.setString(4, info.computerName);
            ps.setShort(5, info.typeInfo.code);
            ps.setString(6, info.timeZoneId);
            ps.setInt(7, port);
            ps.setByte(8, state);
            ps.setLong(9, lastChecked);
            ps.setByte(10, locked);
            ps.setBytes(11, flags);
            if (existing == null) {
               // For an insert, the id is set only after the other parameters, from nextId: with a
               // highest id of 7 the new row gets 8.
               info.id = nextId(c);
            }
            ps.setInt(12, info.id);
            // Succeeds only when exactly one row was written, so an update whose id matches no row
            // returns false.
            return ps.executeUpdate() == 1;
         } finally {
            ps.close();
         }
      } catch (SQLException ex) {
         SqlErrors.report("SRV0110E", ex, null);
         return false;
      } finally {
         Server.releaseConnection(c);
      }
   }

   /**
    * Returns the highest id plus one, or 1 for an empty table through coalesce.
    */
   private static int nextId(Connection c) throws SQLException {
      Statement st = c.createStatement();
      try {
         ResultSet rs = st.executeQuery("select coalesce(max(id), 0) + 1 from t_agent");
         rs.next();
         return rs.getInt(1);
      } finally {
         st.close();
      }
   }

   /**
    * @return 0 on success, 16 if the row could not be written
    */
   public static int updateState(int id, int maxThreads, int port, byte state, long lastChecked,
         byte[] flags, String note, Connection c) {
      // Leaves the other columns of the row unchanged; returns 16 when no row has this id or on
      // any SQL error.
      try {
         PreparedStatement ps = c.prepareStatement(
               "update t_agent set port = ?, state = ?, last_checked = ?, flags = ? where id = ?");
         try {
            ps.setInt(1, port);
            ps.setByte(2, state);
            ps.setLong(3, lastChecked);
            ps.setBytes(4, flags);
            ps.setInt(5, id);
            return ps.executeUpdate() == 1 ? 0 : 16;
         } finally {
            ps.close();
         }
      } catch (SQLException ex) {
         SqlErrors.report("SRV0110E", ex, null);
         return 16;
      }
   }
}
