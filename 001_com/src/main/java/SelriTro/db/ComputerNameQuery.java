/*
 * Builds a map from agent id to computer name over every row of t_agent, using IntValue keys. A
 * later row with an equal key replaces an earlier one, and any SQL error is rethrown as an
 * AgentException carrying only its message.
 */
package SelriTro.db;

import SelriTro.util.AgentException;
import SelriTro.util.IntValue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

/**
 * Reads the computer names of all agents.
 */
public class ComputerNameQuery {
   private final Connection connection;

   public ComputerNameQuery(Connection connection) {
      this.connection = connection;
   }

   /** Puts IntValue(id) to computer name into the map. */
   public void loadInto(Map names) throws AgentException {
      try {
         Statement st = connection.createStatement();
         try {
            ResultSet rs = st.executeQuery("select id, computer_name from t_agent");
            // Names are put as read, so a null computer_name becomes a null map value.
            while (rs.next()) {
               names.put(new IntValue(rs.getInt(1)), rs.getString(2));
            }
         } finally {
            st.close();
         }
      } catch (SQLException ex) {
         throw new AgentException(ex.getMessage());
      }
   }
}
