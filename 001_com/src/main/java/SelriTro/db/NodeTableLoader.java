/*
 * Reads the id and flags of every t_agent row into a ByteRecord and puts each one into a new
 * NodeTable. An SQL failure is rethrown as an AgentException with only the message, and the
 * statement is closed either way.
 */
package SelriTro.db;

import SelriTro.server.NodeTable;
import SelriTro.util.AgentException;
import SelriTro.util.ByteRecord;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Loads the module flags of every agent into a NodeTable of ByteRecords.
 */
public class NodeTableLoader {
   private final Connection connection;

   public NodeTableLoader(Connection connection) {
      this.connection = connection;
   }

   public NodeTable load() throws AgentException {
      NodeTable table = new NodeTable();
      try {
         Statement st = connection.createStatement();
         try {
            ResultSet rs = st.executeQuery("select id, flags from t_agent");
            while (rs.next()) {
               ByteRecord r = new ByteRecord();
               r.id = rs.getInt(1);
               r.slotFlags = rs.getBytes(2);
               // A null flags column becomes an empty array, so users of slotFlags need no null
               // check.
               if (r.slotFlags == null) {
                  r.slotFlags = new byte[0];
               }
               table.put(r);
            }
         } finally {
            st.close();
         }
      } catch (SQLException ex) {
         throw new AgentException(ex.getMessage());
      }
      return table;
   }
}
