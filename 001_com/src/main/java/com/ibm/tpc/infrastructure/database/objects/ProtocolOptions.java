/*
 * Maps rows of the T_RES_PROTOCOL_OPTIONS table to objects and back. Instance methods build
 * column/value tables from the inherited m_ fields and hand them to DBQueryAssistant to insert,
 * update, delete or retrieve by PROTOCOL_OPTIONS_ID. Hashtable overloads take a caller-built
 * column map instead of the fields. Fields holding a sentinel (Integer.MIN_VALUE, Short.MIN_VALUE
 * or a DBConstants invalid value) are left out of writes. Reads go through setFields, which both
 * retrieve forms and the nested cursor use. The inherited htColsAndValues and htWhereClause tables
 * are cleared at the start of each method that fills them.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResProtocolOptionsTable;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class ProtocolOptions extends TResProtocolOptionsTable
{
  /**
   * Walks the rows selected by a where clause and column list, which are passed with the table
   * name to the DBCursor constructor. Both accessors return null when the inherited DBrs is null.
   */
  public static class ProtocolOptionsCursor extends DBCursor{
    /**
     * Single buffer that getAttributes refills on every call, so an object returned earlier
     * changes when the cursor is read again.
     */
    private ProtocolOptions element = new ProtocolOptions();
    private DBConnection con;

    public ProtocolOptionsCursor(DBConnection con, Hashtable htWhereClause, Vector columns)
      throws SQLException {
      super("T_RES_PROTOCOL_OPTIONS",con,htWhereClause,columns);
      this.con = con;
    }

    /**
     * Builds a fresh object for the current row, so results can be kept after the cursor moves on.
     */
    public ProtocolOptions getObject() throws SQLException {
      ProtocolOptions el = null;
      if (DBrs != null) {
        el = new ProtocolOptions();
        el.setFields(con,DBrs);
      }
      return el;
    }

    /**
     * Returns the same shared element each time, refilled from the current row; copy it if it must
     * outlive the next call.
     */
    public ProtocolOptions getAttributes() throws SQLException {
      if (DBrs != null) {
        element.setFields(con,DBrs);
        return element;
      }
      else
        return null;
    }
  }

  public static ProtocolOptionsCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns)
    throws SQLException {
    return new ProtocolOptionsCursor(con,htWhereClause,columns);
  }

  /**
   * clear() runs so every field starts in whatever state clear() gives, normally before setters or
   * retrieve fill it.
   */
  public ProtocolOptions() {
    clear();
  }

  public ProtocolOptions(
      int ProtocolOptionsId,
  int ExportProtocolId,
  String ClientName,
  int AnonGid,
  int AnonUid,
  int ProtocolOptions,
  int SubsystemId,
  short Detectable,
  Timestamp UpdateTimestamp,
  String AccessControl,
  String Comment,
  String Redirect
  )
  {
    // clear() runs before the twelve assignments, so any other inherited state is reset as well.
    clear();
    m_ProtocolOptionsId = ProtocolOptionsId;
    m_ExportProtocolId = ExportProtocolId;
    m_ClientName = ClientName;
    m_AnonGid = AnonGid;
    m_AnonUid = AnonUid;
    m_ProtocolOptions = ProtocolOptions;
    m_SubsystemId = SubsystemId;
    m_Detectable = Detectable;
    m_UpdateTimestamp = UpdateTimestamp;
    m_AccessControl = AccessControl;
    m_Comment = Comment;
    m_Redirect = Redirect;

  }

  /**
   * Adds a column only when its field differs from its sentinel. For example, with only m_AnonGid
   * set to 100, the table gets ANON_GID mapped to "100" and nothing else. Numbers are stored as
   * strings, the timestamp as a Timestamp and strings as they are. String and timestamp checks
   * compare references with !=, so only the exact DBConstants object counts as unset. The key is
   * never added here: insert adds it itself, and update uses it only in the where clause.
   */
  private void setNonKeyValues(Hashtable htColsAndValues)
  {
    if(m_ExportProtocolId != Integer.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("EXPORT_PROTOCOL_ID"),String.valueOf(m_ExportProtocolId));
    }
    if(m_ClientName != DBConstants.INVALID_STRING_VALUE)
    {
      htColsAndValues.put(getColumnInfo("CLIENT_NAME"),m_ClientName);
    }
    if(m_AnonGid != Integer.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("ANON_GID"),String.valueOf(m_AnonGid));
    }
    if(m_AnonUid != Integer.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("ANON_UID"),String.valueOf(m_AnonUid));
    }
    if(m_ProtocolOptions != Integer.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("PROTOCOL_OPTIONS"),String.valueOf(m_ProtocolOptions));
    }
    if(m_SubsystemId != Integer.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"),String.valueOf(m_SubsystemId));
    }
    if(m_Detectable != Short.MIN_VALUE)
    {
      htColsAndValues.put(getColumnInfo("DETECTABLE"),String.valueOf(m_Detectable));
    }
    if(m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
    {
      htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"),m_UpdateTimestamp);
    }
    if(m_AccessControl != DBConstants.INVALID_STRING_VALUE)
    {
      htColsAndValues.put(getColumnInfo("ACCESS_CONTROL"),m_AccessControl);
    }
    if(m_Comment != DBConstants.INVALID_STRING_VALUE)
    {
      htColsAndValues.put(getColumnInfo("COMMENT"),m_Comment);
    }
    if(m_Redirect != DBConstants.INVALID_STRING_VALUE)
    {
      htColsAndValues.put(getColumnInfo("REDIRECT"),m_Redirect);
    }

  }

  /**
   * Requires a set key and writes the key plus every non-sentinel field as one new row.
   */
  public boolean insert(DBConnection con)
    throws SQLException
  {
    htColsAndValues.clear();
    if(m_ProtocolOptionsId == Integer.MIN_VALUE)
      throw new SQLException("ERROR: key PROTOCOL_OPTIONS_ID not found");
    htColsAndValues.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),String.valueOf(m_ProtocolOptionsId));
    setNonKeyValues(htColsAndValues);
    return  DBQueryAssistant.performInsert("T_RES_PROTOCOL_OPTIONS", con, htColsAndValues);
  }

  /**
   * Sends the caller's map unchanged and ignores this object's fields. The map must hold the key
   * under the getColumnInfo entry for PROTOCOL_OPTIONS_ID.
   */
  public boolean insert(DBConnection con, Hashtable htinput)
    throws SQLException
  {
    if((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");
    if(htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")) == null)
      throw new SQLException(" ERROR: key PROTOCOL_OPTIONS_ID not found");
    return   DBQueryAssistant.performInsert("T_RES_PROTOCOL_OPTIONS", con, htinput);
  }

  /**
   * Updates the row whose key equals m_ProtocolOptionsId, writing only the non-sentinel fields.
   * The key column itself is not changed.
   */
  public int update(DBConnection con)
    throws SQLException
  {
    htColsAndValues.clear();
    htWhereClause.clear();
    if(m_ProtocolOptionsId == Integer.MIN_VALUE)
      throw new SQLException("ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),String.valueOf(m_ProtocolOptionsId));
    setNonKeyValues(htColsAndValues);
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    return  DBQueryAssistant.performUpdate("T_RES_PROTOCOL_OPTIONS", con, htColsAndValues,htWhereClause);
  }

  /**
   * The whole input map becomes the SET list, including the key entry, and its key value also
   * forms the where clause.
   */
  public int update(DBConnection con, Hashtable htinput)
    throws SQLException
  {
    if((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");
    htWhereClause.clear();
    if(htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")) == null)
      throw new SQLException(" ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")));
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    return  DBQueryAssistant.performUpdate("T_RES_PROTOCOL_OPTIONS", con, htinput,htWhereClause);
  }

  /**
   * Removes the row whose key equals m_ProtocolOptionsId and returns the result of performDelete.
   */
  public int delete(DBConnection con)
    throws SQLException
  {
    htWhereClause.clear();
    if(m_ProtocolOptionsId == Integer.MIN_VALUE)
      throw new SQLException("ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),String.valueOf(m_ProtocolOptionsId));
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    return  DBQueryAssistant.performDelete("T_RES_PROTOCOL_OPTIONS", con, htWhereClause);
  }

  /**
   * Only the key taken from the input map is used; other entries do not narrow the delete.
   */
  public int delete(DBConnection con, Hashtable htinput)
    throws SQLException
  {
    if((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");
    htWhereClause.clear();
    if(htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")) == null)
      throw new SQLException(" ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")));
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    return  DBQueryAssistant.performDelete("T_RES_PROTOCOL_OPTIONS", con, htWhereClause);
  }

  /**
   * Fills this object from the first row matching m_ProtocolOptionsId and returns true. With no
   * match it returns false and leaves the fields as they were.
   */
  public boolean retrieve(DBConnection con)
    throws SQLException
  {
    htWhereClause.clear();
    if(m_ProtocolOptionsId == Integer.MIN_VALUE)
      throw new SQLException("ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),String.valueOf(m_ProtocolOptionsId));
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    DBResultSet DBrs = null;
    boolean res = false;
    try {
      DBrs =   DBQueryAssistant.performRetrieve("T_RES_PROTOCOL_OPTIONS", con, htWhereClause,null);
      if(DBrs.next())
      {
        setFields(con, DBrs);
        res =   true;
      }
    } finally   {
      if(DBrs != null)
      {
        DBrs.getStatement().close();
      }
    }
    return   res;
  }

  /**
   * Static form that returns a new object for the matching row, or null when no row has the given
   * key.
   */
  public static ProtocolOptions retrieve(DBConnection con, Hashtable htinput)
    throws SQLException
  {
    if((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");
    Hashtable htWhereClause = new Hashtable();
    ProtocolOptions el = null;
    if(htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")) == null)
      throw new SQLException(" ERROR: key PROTOCOL_OPTIONS_ID not found");
    htWhereClause.put(getColumnInfo("PROTOCOL_OPTIONS_ID"),htinput.get(getColumnInfo("PROTOCOL_OPTIONS_ID")));
    if (htWhereClause.size() == 0)
      throw new SQLException("Method does not work as no primary keys are specified for this table");
    DBResultSet DBrs = null;
    try {
      DBrs =   DBQueryAssistant.performRetrieve("T_RES_PROTOCOL_OPTIONS", con, htWhereClause,null);
      if(DBrs.next())
      {
        el = new ProtocolOptions();
        el.setFields(con, DBrs);
      }
    } finally   {
      if(DBrs != null)
      {
        DBrs.getStatement().close();
      }
    }
    return   el;
  }

  /**
   * Passes any caller-chosen where clause straight through, so one call may touch more than one
   * row. Only null arguments are rejected.
   */
  public static int update(DBConnection con, Hashtable htinput, Hashtable htWhereClause)
    throws SQLException
  {
    if((con == null) || (htinput == null) || (htWhereClause == null))
      throw new SQLException("ERROR invalid input");
    return   DBQueryAssistant.performUpdate("T_RES_PROTOCOL_OPTIONS", con, htinput, htWhereClause);
  }

  /**
   * Deletes every row matching the caller's where clause; an empty map is passed to performDelete
   * as it is.
   */
  public static int deletes(DBConnection con, Hashtable htWhereClause)
    throws SQLException
  {
    if((con==  null) || (htWhereClause== null))
      throw new SQLException("ERROR invalid input");
    return   DBQueryAssistant.performDelete("T_RES_PROTOCOL_OPTIONS", con, htWhereClause);
  }

/**
 * Copies all twelve columns by name through the setters. Each column name read here must exist in
 * the result set, so a cursor limited to fewer columns may fail when it reaches this method.
 */
protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException{
  setProtocolOptionsId(DBrs.getInt("PROTOCOL_OPTIONS_ID"));
  setExportProtocolId(DBrs.getInt("EXPORT_PROTOCOL_ID"));
  setClientName(DBrs.getString("CLIENT_NAME"));
  setAnonGid(DBrs.getInt("ANON_GID"));
  setAnonUid(DBrs.getInt("ANON_UID"));
  setProtocolOptions(DBrs.getInt("PROTOCOL_OPTIONS"));
  setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
  setDetectable(DBrs.getShort("DETECTABLE"));
  setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
  setAccessControl(DBrs.getString("ACCESS_CONTROL"));
  setComment(DBrs.getString("COMMENT"));
  setRedirect(DBrs.getString("REDIRECT"));

}
}
