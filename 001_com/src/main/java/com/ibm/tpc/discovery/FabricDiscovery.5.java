package com.ibm.tpc.discovery;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Looks up and creates the internal switch, vendor and model IDs that discovery records in the
 * T_RES_SWITCH, T_RES_VENDOR and T_RES_MODEL tables.
 */
public class FabricDiscovery {

  private static String className = null;

  private static ILogger traceLogger;

  /**
   * Retrieves the internal switch ID associated with the passed in switch WWN,
   * also looks for the 'detectable' flag
   * 
   */
  private int[] getSwitchId(String switchWWN) {

    // Returns {-1, 0} when no row matches or when any step fails, because every exception is
    // caught and the finally block always returns results.
    final String methodName = "getSwitchId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, switchWWN);
    }

    // Array for returned values: 0 -- Switch ID, 1 -- Detectable flag
    int[] results = new int[2];

    // switch ID in T_RES_SWITCH table
    results[0] = -1;

    // detectable flag on T_RES_SWITCH table
    results[1] = 0;

    // SQL query to get the switch ID from the T_RES_SWITCH table
    String sql = null;

    // SQL Statement for getting the switch id from the T_RES_SWITCH table
    StringBuffer switchSQL = new StringBuffer();

    switchSQL.append(" SELECT");
    switchSQL.append(" SWITCH.SWITCH_ID");
    switchSQL.append(", SWITCH.DETECTABLE");
    switchSQL.append(" FROM");
    switchSQL.append(" T_RES_SWITCH SWITCH");
    switchSQL.append("  WHERE");
    // The WWN is built into the statement as a literal, so the quote doubling below must be kept.
    // For example, ab'c becomes 'ab''c'. A null WWN is appended as the text null, so the query
    // matches the literal value 'null'.
    switchSQL.append(" SWITCH.SWITCH_WWN = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    switchSQL.append(switchWWN == null ? null : switchWWN.replace("'", "''"));
    switchSQL.append("'");
    switchSQL.append(" ");

    sql = switchSQL.toString();

    // The logged SQL is the full statement, including the WWN value.
    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the switch id and the detectable flag from the first two columns
        results[0] = rs.getInt(1);
        // Only the first matching row is read. Any further rows with the same WWN are ignored.
        results[1] = rs.getInt(2);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Switch ID "
              + results[0] + " Detectable " + results[1] + " found for switch " + switchWWN);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No switch ID was found for switch " + switchWWN);
        }
      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      // If getConnection or prepareStatement fails, rs and prepStmt are still null. Their close
      // calls then throw, and each empty catch absorbs that so the remaining closes still run.
      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "ID: " + results[0]
            + " Detectable: " + results[1]);
      }

      // Because this return is inside finally, any exception thrown in the try or catch blocks is
      // discarded and the caller always gets the array.
      return results;
    }
  }

  /**
   * Retrieves the internal vendor ID associated with the passed in vendor name, creating a new
   * vendor entry when none is found
   * 
   */
  private short getVendorId(String vendorName) {

    // A null vendorName throws when toLowerCase is called, before the try block, so that exception
    // reaches the caller instead of being swallowed.
    String methodName = "getVendorId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, vendorName);
    }

    // Vendor ID in T_RES_VENDOR table
    short id = 0;

    // SQL query to get the Vendor ID from the T_RES_Vendor table
    String sql = null;

    // SQL Statement for getting the Vendor id from the T_RES_Vendor table
    StringBuffer vendorSQL = new StringBuffer();

    vendorSQL.append(" SELECT");
    vendorSQL.append(" VENDOR.VENDOR_ID");
    vendorSQL.append(" FROM");
    vendorSQL.append(" T_RES_VENDOR VENDOR");
    vendorSQL.append("  WHERE");
    // Matching is case-insensitive on both sides. For example, a stored AbC matches an argument of
    // abc.
    vendorSQL.append(" LCASE(VENDOR.VENDOR_NAME) = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    vendorSQL.append(vendorName.toLowerCase().replace("'", "''"));
    vendorSQL.append("'");
    vendorSQL.append(" ");

    sql = vendorSQL.toString();

    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      // The lookup connection stays open while createNewVendor opens and commits its own second
      // connection.
      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the Vendor id, which is located in the first column
        id = rs.getShort(1);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " vendor ID " + id
              + " found for vendor " + vendorName);
        }

      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No ID was found for vendor " + vendorName);
        }
        // create a new vendor id for this item
        id = createNewVendor(vendorName);
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor ID " + id
              + " will be used for vendor " + vendorName);
        }

      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {

      // Returns 0 when the lookup fails. This value is indistinguishable from a real ID of 0.
      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
      }

      return id;
    }
  }

  /**
   * Retrieves the internal model ID associated with the passed in model name, creating a new
   * model entry when none is found
   * 
   */
  private short getModelId(String modelName) {

    // A null modelName throws when toLowerCase is called, before the try block, so that exception
    // reaches the caller.
    String methodName = "getModelId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, modelName);
    }

    // Model ID in T_RES_MODEL table
    short id = 0;

    // SQL query to get the Model ID from the T_RES_MODEL table
    String sql = null;

    // SQL Statement for getting the Model id from the T_RES_MODEL table
    StringBuffer modelSQL = new StringBuffer();

    modelSQL.append(" SELECT");
    modelSQL.append(" MODEL.MODEL_ID");
    modelSQL.append(" FROM");
    modelSQL.append(" T_RES_MODEL MODEL");
    modelSQL.append("  WHERE");
    // Matching is case-insensitive, as in getVendorId.
    modelSQL.append(" LCASE(MODEL.MODEL_NAME) = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    modelSQL.append(modelName.toLowerCase().replace("'", "''"));
    modelSQL.append("'");
    modelSQL.append(" ");

    sql = modelSQL.toString();

    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      // The lookup connection stays open while createNewModel opens its own connection.
      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the model id, which is located in the first column
        id = rs.getShort(1);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " vendor ID " + id
              + " found for vendor " + modelName);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No ID was found for vendor " + modelName);
        }
        // create a new model id for this item
        id = createNewModel(modelName);
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor ID " + id
              + " will be used for vendor " + modelName);
        }

      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {

      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
      }

      // Because this return is inside finally, any exception from the try block is discarded, and
      // 0 is returned when the lookup fails.
      return id;
    }
  }

  /**
   * Create a new entry in the T_RES_VENDOR table. The row for the new vendor will be populated
   * with a new vendor ID and the vendor name.
   * 
   * @param vendorName A <code>String</code> representing the name of the switch's vendor
   * @return A <code>short</code> representing the new vendor ID.
   */
  private short createNewVendor(String vendorName) {

    // A failure in getConnection happens outside the try block and reaches the caller. Failures
    // after that point are logged, and the ID generated so far is returned.
    String methodName = "createNewVendor";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, vendorName);
    }
    short id = 0;
    // The ID is generated over this same connection before the insert that uses it.
    DBConnection con = ServiceUtils.getConnection();
    PreparedStatement ps = null;
    try {

      // Generate a new internal vendor ID
      id = new Integer(SQLUtil.getIdentifier(13, 1, con.getConnection()))
          .shortValue();

      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "New vendor ID generated: "
            + id);
      }

      // Single quotes are doubled so the value stays inside the SQL literal
      String sql = " INSERT INTO T_RES_VENDOR (VENDOR_ID, VENDOR_NAME) "
          + " VALUES ("
          + id
          + ", '"
          + (vendorName == null ? null : vendorName.replace("'", "''"))
          + "')";
      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: "
            + sql);
      }

      // Insert a new record for the vendor into the T_RES_VENDOR table.
      con.setAutoCommit(true);
      ps = con.getConnection().prepareStatement(sql);
      int rc = 0;
      rc = ps.executeUpdate();

      // The ID is returned whether or not the insert added a row. rc only decides which message is
      // logged.
      if (rc > 0) {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " A new vendor has been added to the T_RES_VENDOR table.  Vendor Name: " + vendorName
                  + " Vendor ID: " + id);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor " + vendorName
              + " could not be added to the T_RES_VENDOR table.");
        }
      }

    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (Exception ignore) {
      }
      try {
        if (con != null)
          con.close();
      } catch (Exception ignore) {
      }
    }

    if (traceLogger.isLogging()) {
      traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
    }
    return id;
  }

  /**
   * Create a new entry in the T_RES_MODEL table. The row for the new model will be populated with a
   * new model ID and the model name.
   * 
   * @param modelName A <code>String</code> representing the name of the switch's model
   * @return A <code>short</code> representing the new model ID.
   */
  private short createNewModel(String modelName) {

    // This follows createNewVendor: getConnection can throw to the caller, and later failures are
    // logged and return the current ID.
    String methodName = "createNewModel";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, modelName);
    }

    short id = 0;
    DBConnection con = ServiceUtils.getConnection();
    PreparedStatement ps = null;
    try {

      // Generate a new internal model ID
      id = new Integer(SQLUtil.getIdentifier(13, 1, con.getConnection()))
          .shortValue();

      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "New model ID generated: "
            + id);
      }

      // Single quotes are doubled so the value stays inside the SQL literal
      String sql = " INSERT INTO T_RES_MODEL (MODEL_ID, MODEL_NAME) "
          + " VALUES ("
          + id
          + ", '"
          + (modelName == null ? null : modelName.replace("'", "''"))
          + "')";
      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: "
            + sql);
      }

      // Insert a new record for the model into the T_RES_MODEL table.
      con.setAutoCommit(true);
      ps = con.getConnection().prepareStatement(sql);
      int rc = 0;
      rc = ps.executeUpdate();

      // The ID is returned whether or not a row was inserted.
      if (rc > 0) {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " A new model has been added to the T_RES_MODEL table.  Model Name: " + modelName
                  + " Model ID: " + id);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Model " + modelName
              + " could not be added to the T_RES_MODEL table.");
        }
      }

    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (Exception ignore) {
      }
      try {
        if (con != null)
          con.close();
      } catch (Exception ignore) {
      }
    }

    if (traceLogger.isLogging()) {
      traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
    }
    return id;
  }

}
