/*
 * Builds a map from upper-cased table name to that table's column names by reading the JDBC
 * metadata of every table whose name starts with T_; the caller supplies the connection and keeps
 * it open.
 */
package SelriTro.database;

import SelriTro.server.model.DataModel;
import SelriTro.util.AgentException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the repository's table and column names into a DataModel.
 */
public class DataModelBuilder {
   private final Connection connection;

   public DataModelBuilder(Connection connection) {
      this.connection = connection;
   }

   public DataModel build() throws AgentException {
      DataModel model = new DataModel();
      try {
         DatabaseMetaData md = connection.getMetaData();
         // If the driver's search escape is a backslash, only names beginning with a literal T_
         // match, because an unescaped underscore matches any single character; the null catalog
         // and schema leave the search unrestricted.
         ResultSet rs = md.getColumns(null, null, "T\\_%", null);
         try {
            while (rs.next()) {
               // Upper-casing merges names the driver reports in different case into one list, and
               // columns are appended in the order the rows arrive.
               String table = rs.getString("TABLE_NAME").toUpperCase();
               List cols = (List) model.tables.get(table);
               if (cols == null) {
                  cols = new ArrayList();
                  model.tables.put(table, cols);
               }
               cols.add(rs.getString("COLUMN_NAME"));
            }
         } finally {
            rs.close();
         }
      } catch (SQLException ex) {
         // A failure raises AgentException with only the SQL message, and the partly filled model
         // is dropped.
         throw new AgentException(ex.getMessage());
      }
      return model;
   }
}
