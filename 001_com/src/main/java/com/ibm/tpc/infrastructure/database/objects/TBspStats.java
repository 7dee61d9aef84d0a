/*
 * Maps one row of the T_PRF_T_BSP_STATS table to an object with twenty-eight column fields and
 * moves it to and from the database through DBQueryAssistant. Five columns, TIME_ID, COMP_TYPE,
 * ELEMENT_ID, INTERVAL_LEN and ZONE, form the key: every instance insert, update, delete and
 * retrieve checks them in that order and throws SQLException at the first one missing. A field
 * holding its type's MIN_VALUE counts as unset and is left out of the written columns. Instance
 * methods build their maps in the inherited htColsAndValues and htWhereClause, clearing them
 * first. Rows read back go through setFields, which the nested cursor also uses.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TPrfTBspStatsTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Inherits the m_ column fields, the setters, getColumnInfo, clear() and the two shared maps from
 * TPrfTBspStatsTable. Because every instance method refills the same two maps, two calls running
 * at once on one object would overwrite each other's column and where entries.
 */
public class TBspStats
    extends TPrfTBspStatsTable
{


  /**
   * Walks the rows matched by a where map over T_PRF_T_BSP_STATS and turns the current row into a
   * TBspStats. Both accessors read the inherited DBrs and return null when it is null.
   */
  public static class TBspStatsCursor
      extends DBCursor
  {

    /**
     * Reused by getAttributes for every row, so each call overwrites the values a caller got from
     * the previous call.
     */
    private TBspStats element = new TBspStats();

    /**
     * Kept so that setFields can be given the same connection the cursor was opened with.
     */
    private DBConnection con;

    public TBspStatsCursor(DBConnection con, 
                        Hashtable htWhereClause, Vector columns)
        throws SQLException
    {
      // The table name, where map and column list go to DBCursor, which opens the query; the
      // cursor then reads from the result set it keeps in DBrs.
      super("T_PRF_T_BSP_STATS",
            con,
            htWhereClause, columns);
      this.con = con;
    }

    public TBspStats getObject()
    throws SQLException
    {
      // Builds a fresh object per call, so callers may keep each returned row; use getAttributes
      // instead to avoid one allocation per row.
      TBspStats el = null;
      if (DBrs != null) {
          el = new TBspStats();
          el.setFields(con, DBrs);
      }
      return el;
    }

    public TBspStats getAttributes()
    throws SQLException
    {
      // Fills and returns the one shared element; copy the values out before the next call if they
      // must survive it.
      if (DBrs != null) {
          element.setFields(con, DBrs);
          return element;
      } else
          return null;
    }
  }

/**
 * method  : getCursor
 * @param DBConnection con the db connection
 * @param Hashtable htWhereClause 
 * @param vector of columns
 * @return TBspStatsCursor a cursor
*/
  public static TBspStatsCursor getCursor(DBConnection con, 
                              Hashtable htWhereClause, Vector columns)
  throws SQLException
  {
    // Opening the cursor can throw SQLException straight from the DBCursor constructor.
    return new TBspStatsCursor(con, htWhereClause, columns);
  }

/**
 * default constructor
*/
  public TBspStats()
  {
    // Resets the fields through the parent so an object built this way starts with every column
    // unset.
    clear();
  }

/**
 * constructor to create and initialize the object
 *
 * @param int time_Id
 * @param int snapshot_Id
 * @param int dev_Id
 * @param short zone
 * @param short sample_Time
 * @param short comp_Type
 * @param int element_Id
 * @param int interval_Len
 * @param int rec_Id
 * @param short sample_Num
 * @param int clock_Tick_Interval
 * @param float total_Iops
 * @param float kbytes_Transferred
 * @param float read_Iops
 * @param float read_Hit_Iops
 * @param float kbytes_Read
 * @param float write_Iops
 * @param float write_Hit_Iops
 * @param float kbytes_Written
 * @param float io_Time_Counter
 * @param float idle_Time_Counter
 * @param float read_Io_Time_Counter
 * @param float write_Io_Time_Counter
 * @param float read_Hit_Io_Time_Counter
 * @param float write_Hit_Io_Time_Counter
 * @param float maint_Op
 * @param float maint_Time_Counter
 * @param short m_Util_Perc
*/
  public TBspStats( int TimeId
                  , int SnapshotId
                  , int DevId
                  , short Zone
                  , short SampleTime
                  , short CompType
                  , int ElementId
                  , int IntervalLen
                  , int RecId
                  , short SampleNum
                  , int ClockTickInterval
                  , float TotalIops
                  , float KbytesTransferred
                  , float ReadIops
                  , float ReadHitIops
                  , float KbytesRead
                  , float WriteIops
                  , float WriteHitIops
                  , float KbytesWritten
                  , float IoTimeCounter
                  , float IdleTimeCounter
                  , float ReadIoTimeCounter
                  , float WriteIoTimeCounter
                  , float ReadHitIoTimeCounter
                  , float WriteHitIoTimeCounter
                  , float MaintOp
                  , float MaintTimeCounter
                  , short MUtilPerc
                  )
  {
    // clear() runs first, so none of the twenty-eight assignments below can be undone by it.
    clear();

    // Values are stored as given; passing MIN_VALUE for a key makes insert, update, delete and
    // retrieve throw, and for a non-key column keeps it out of inserts and updates.
    m_TimeId = TimeId;
    m_SnapshotId = SnapshotId;
    m_DevId = DevId;
    m_Zone = Zone;
    m_SampleTime = SampleTime;
    m_CompType = CompType;
    m_ElementId = ElementId;
    m_IntervalLen = IntervalLen;
    m_RecId = RecId;
    m_SampleNum = SampleNum;
    m_ClockTickInterval = ClockTickInterval;
    m_TotalIops = TotalIops;
    m_KbytesTransferred = KbytesTransferred;
    m_ReadIops = ReadIops;
    m_ReadHitIops = ReadHitIops;
    m_KbytesRead = KbytesRead;
    m_WriteIops = WriteIops;
    m_WriteHitIops = WriteHitIops;
    m_KbytesWritten = KbytesWritten;
    m_IoTimeCounter = IoTimeCounter;
    m_IdleTimeCounter = IdleTimeCounter;
    m_ReadIoTimeCounter = ReadIoTimeCounter;
    m_WriteIoTimeCounter = WriteIoTimeCounter;
    m_ReadHitIoTimeCounter = ReadHitIoTimeCounter;
    m_WriteHitIoTimeCounter = WriteHitIoTimeCounter;
    m_MaintOp = MaintOp;
    m_MaintTimeCounter = MaintTimeCounter;
    m_MUtilPerc = MUtilPerc;
  }

  /**
   * Adds every non-key column that is set to the given map, keyed by getColumnInfo and valued as a
   * decimal string; unset columns are simply skipped, so an insert leaves them to the database and
   * an update leaves them unchanged. Example: m_DevId = 7 puts "7" under DEV_ID's column info,
   * while m_DevId = Integer.MIN_VALUE adds nothing.
   */
  private void setNonKeyValues(
    Hashtable htColsAndValues)
  {
    // Integer and short columns use their type's MIN_VALUE as the unset mark, so the value
    // -2147483648 can never be written to SNAPSHOT_ID.
    if (m_SnapshotId != Integer.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "SNAPSHOT_ID" ),
                          String.valueOf(m_SnapshotId));

    if (m_DevId != Integer.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "DEV_ID" ),
                          String.valueOf(m_DevId));

    if (m_SampleTime != Short.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "SAMPLE_TIME" ),
                          String.valueOf(m_SampleTime));

    if (m_RecId != Integer.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "REC_ID" ),
                          String.valueOf(m_RecId));

    if (m_SampleNum != Short.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "SAMPLE_NUM" ),
                          String.valueOf(m_SampleNum));

    if (m_ClockTickInterval != Integer.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "CLOCK_TICK_INTERVAL" ),
                          String.valueOf(m_ClockTickInterval));

    // For floats the mark is Float.MIN_VALUE, the smallest positive float, about 1.4e-45; negative
    // values and zero are still written. Example: 12.5f is stored as "12.5".
    if (m_TotalIops != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "TOTAL_IOPS" ),
                          String.valueOf(m_TotalIops));

    if (m_KbytesTransferred != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "KBYTES_TRANSFERRED" ),
                          String.valueOf(m_KbytesTransferred));

    if (m_ReadIops != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "READ_IOPS" ),
                          String.valueOf(m_ReadIops));

    if (m_ReadHitIops != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "READ_HIT_IOPS" ),
                          String.valueOf(m_ReadHitIops));

    if (m_KbytesRead != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "KBYTES_READ" ),
                          String.valueOf(m_KbytesRead));

    if (m_WriteIops != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "WRITE_IOPS" ),
                          String.valueOf(m_WriteIops));

    if (m_WriteHitIops != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "WRITE_HIT_IOPS" ),
                          String.valueOf(m_WriteHitIops));

    if (m_KbytesWritten != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "KBYTES_WRITTEN" ),
                          String.valueOf(m_KbytesWritten));

    if (m_IoTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "IO_TIME_COUNTER" ),
                          String.valueOf(m_IoTimeCounter));

    if (m_IdleTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "IDLE_TIME_COUNTER" ),
                          String.valueOf(m_IdleTimeCounter));

    if (m_ReadIoTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "READ_IO_TIME_COUNTER" ),
                          String.valueOf(m_ReadIoTimeCounter));

    if (m_WriteIoTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "WRITE_IO_TIME_COUNTER" ),
                          String.valueOf(m_WriteIoTimeCounter));

    if (m_ReadHitIoTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "READ_HIT_IO_TIME_COUNTER" ),
                          String.valueOf(m_ReadHitIoTimeCounter));

    if (m_WriteHitIoTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "WRITE_HIT_IO_TIME_COUNTER" ),
                          String.valueOf(m_WriteHitIoTimeCounter));

    if (m_MaintOp != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "MAINT_OP" ),
                          String.valueOf(m_MaintOp));

    if (m_MaintTimeCounter != Float.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "MAINT_TIME_COUNTER" ),
                          String.valueOf(m_MaintTimeCounter));

    // M_UTIL_PERC is a short column, so it is compared against Short.MIN_VALUE like SAMPLE_NUM
    // above.
    if (m_MUtilPerc != Short.MIN_VALUE)
      htColsAndValues.put(getColumnInfo( "M_UTIL_PERC" ),
                          String.valueOf(m_MUtilPerc));

  }

/**
 * insert
 * @param DBConnection con the db connection
 * @return boolean true if succesfull insert or false
*/
  public boolean insert(DBConnection con)
  throws SQLException
  {
    // Clearing drops values left by an earlier insert or update on this object; if a key check
    // below throws, the map keeps the key strings already added.
    htColsAndValues.clear();
    // Each key is both required and written here, so an insert always carries all five key columns
    // plus whichever non-key columns are set.
    if ( m_TimeId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key TIME_ID not found");
    htColsAndValues.put( getColumnInfo( "TIME_ID" ),
                       String.valueOf(m_TimeId) );

    if ( m_CompType == Short.MIN_VALUE )
      throw new SQLException("ERROR: key COMP_TYPE not found");
    htColsAndValues.put( getColumnInfo( "COMP_TYPE" ),
                       String.valueOf(m_CompType) );

    if ( m_ElementId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key ELEMENT_ID not found");
    htColsAndValues.put( getColumnInfo( "ELEMENT_ID" ),
                       String.valueOf(m_ElementId) );

    if ( m_IntervalLen == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key INTERVAL_LEN not found");
    htColsAndValues.put( getColumnInfo( "INTERVAL_LEN" ),
                       String.valueOf(m_IntervalLen) );

    if ( m_Zone == Short.MIN_VALUE )
      throw new SQLException("ERROR: key ZONE not found");
    htColsAndValues.put( getColumnInfo( "ZONE" ),
                       String.valueOf(m_Zone) );

    // Non-key columns go into the same map as the keys, so the insert lists them together.
    setNonKeyValues(htColsAndValues);

    // The boolean comes straight from performInsert; a database error surfaces as SQLException
    // rather than false.
    return DBQueryAssistant.performInsert( "T_PRF_T_BSP_STATS", con,
                                           htColsAndValues );
  }

/**
 * insert the database.
 * @param DBConnection con the db connection
 * @param Hashtable htinput containing the input values to be inserted.
 *        The hashtable should contain the appropriate key and value pairs.
 * @return boolean true if succesfull insert or false
 * @exception SQLException
*/
  public boolean insert(DBConnection con, Hashtable htinput)
  throws SQLException
  {
    // A null connection or map is rejected before any key lookup.
    if ((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");

    // Only the presence of each key column is checked; the values in htinput are passed on
    // unchanged and must already be in the form performInsert expects.
    if (htinput.get( getColumnInfo( "TIME_ID" ) ) == null)
      throw new SQLException(" ERROR: key TIME_ID not found");

    if (htinput.get( getColumnInfo( "COMP_TYPE" ) ) == null)
      throw new SQLException(" ERROR: key COMP_TYPE not found");

    if (htinput.get( getColumnInfo( "ELEMENT_ID" ) ) == null)
      throw new SQLException(" ERROR: key ELEMENT_ID not found");

    if (htinput.get( getColumnInfo( "INTERVAL_LEN" ) ) == null)
      throw new SQLException(" ERROR: key INTERVAL_LEN not found");

    if (htinput.get( getColumnInfo( "ZONE" ) ) == null)
      throw new SQLException(" ERROR: key ZONE not found");

    // Unlike insert(con), this variant does not touch htColsAndValues; the caller's map is the
    // whole column list.
    return DBQueryAssistant.performInsert( "T_PRF_T_BSP_STATS",
                                                  con, htinput);
  }

/**
 * update
 * @param DBConnection con the db connection
 * @return int count of rows affected
*/
  public int update (DBConnection con)
   throws SQLException
  {
      // Both shared maps are cleared because this method fills each one: keys go to the where map,
      // non-key values to the column map.
      htColsAndValues.clear();
      htWhereClause.clear();
    // Each key is converted with String.valueOf, so a TIME_ID of 42 becomes the where entry "42".
    if ( m_TimeId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key TIME_ID not found");
    htWhereClause.put( getColumnInfo( "TIME_ID" ),
			String.valueOf(m_TimeId ) );

    if ( m_CompType == Short.MIN_VALUE )
      throw new SQLException("ERROR: key COMP_TYPE not found");
    htWhereClause.put( getColumnInfo( "COMP_TYPE" ),
			String.valueOf(m_CompType ) );

    if ( m_ElementId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key ELEMENT_ID not found");
    htWhereClause.put( getColumnInfo( "ELEMENT_ID" ),
			String.valueOf(m_ElementId ) );

    if ( m_IntervalLen == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key INTERVAL_LEN not found");
    htWhereClause.put( getColumnInfo( "INTERVAL_LEN" ),
			String.valueOf(m_IntervalLen ) );

    if ( m_Zone == Short.MIN_VALUE )
      throw new SQLException("ERROR: key ZONE not found");
    htWhereClause.put( getColumnInfo( "ZONE" ),
			String.valueOf(m_Zone ) );

      // Key columns are never added to the set list, so this update changes non-key columns only
      // and cannot move a row to a new key.
      setNonKeyValues(htColsAndValues);

      if (htWhereClause.size() == 0)
         throw new SQLException("Method does not work as no primary keys are specified for this table");

      // Returns the affected-row count from performUpdate; with all five keys in the where map
      // this matches at most the rows sharing that key.
      return DBQueryAssistant.performUpdate( "T_PRF_T_BSP_STATS", con,
                                             htColsAndValues, htWhereClause );
  }

  /**
* Update the database
*
* @param    con                 the db connection
* @param    htinput        contains all the values to be updated.
* @exception        SQLException
* @return int number of rows affected.
*/
  public int update(DBConnection con, Hashtable htinput)
  throws SQLException
  {
    // Uses the shared htWhereClause but not htColsAndValues, since the caller's map supplies the
    // values to set.
    if ((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");

    // Clearing removes keys from a previous call, which would otherwise narrow this where clause.
    htWhereClause.clear();

    if (htinput.get(getColumnInfo("TIME_ID")) == null)
      throw new SQLException(" ERROR: key TIME_ID not found");

    // The key value is copied as the caller's object, not converted to a string as the field-based
    // update does.
    htWhereClause.put(getColumnInfo("TIME_ID"),
                      htinput.get(getColumnInfo("TIME_ID")));

    if (htinput.get(getColumnInfo("COMP_TYPE")) == null)
      throw new SQLException(" ERROR: key COMP_TYPE not found");

    htWhereClause.put(getColumnInfo("COMP_TYPE"),
                      htinput.get(getColumnInfo("COMP_TYPE")));

    if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
      throw new SQLException(" ERROR: key ELEMENT_ID not found");

    htWhereClause.put(getColumnInfo("ELEMENT_ID"),
                      htinput.get(getColumnInfo("ELEMENT_ID")));

    if (htinput.get(getColumnInfo("INTERVAL_LEN")) == null)
      throw new SQLException(" ERROR: key INTERVAL_LEN not found");

    htWhereClause.put(getColumnInfo("INTERVAL_LEN"),
                      htinput.get(getColumnInfo("INTERVAL_LEN")));

    if (htinput.get(getColumnInfo("ZONE")) == null)
      throw new SQLException(" ERROR: key ZONE not found");

    htWhereClause.put(getColumnInfo("ZONE"),
                      htinput.get(getColumnInfo("ZONE")));

    if (htWhereClause.size() == 0)
       throw new SQLException("Method does not work as no primary keys are specified for this table");

    // htinput still holds the five key entries, so they are passed to performUpdate among the
    // values to set as well as in the where map.
    return DBQueryAssistant.performUpdate("T_PRF_T_BSP_STATS",
                                          con, htinput, htWhereClause);
  }

  /**
   * delete
   * @param DBConnection con the db connection
   * @return int the number of rows affected
  */
  public int delete (DBConnection con)
   throws SQLException
  {
      // Only the where map is needed for a delete, so htColsAndValues is left as it was.
      htWhereClause.clear();
    if ( m_TimeId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key TIME_ID not found");
    htWhereClause.put( getColumnInfo( "TIME_ID" ),
			String.valueOf(m_TimeId ) );

    if ( m_CompType == Short.MIN_VALUE )
      throw new SQLException("ERROR: key COMP_TYPE not found");
    htWhereClause.put( getColumnInfo( "COMP_TYPE" ),
			String.valueOf(m_CompType ) );

    if ( m_ElementId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key ELEMENT_ID not found");
    htWhereClause.put( getColumnInfo( "ELEMENT_ID" ),
			String.valueOf(m_ElementId ) );

    if ( m_IntervalLen == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key INTERVAL_LEN not found");
    htWhereClause.put( getColumnInfo( "INTERVAL_LEN" ),
			String.valueOf(m_IntervalLen ) );

    if ( m_Zone == Short.MIN_VALUE )
      throw new SQLException("ERROR: key ZONE not found");
    htWhereClause.put( getColumnInfo( "ZONE" ),
			String.valueOf(m_Zone ) );

      if (htWhereClause.size() == 0)
         throw new SQLException("Method does not work as no primary keys are specified for this table");

      // All five keys are matched, so only the rows with exactly this key are removed and the
      // count is returned.
      return DBQueryAssistant.performDelete( "T_PRF_T_BSP_STATS",
                                             con,
                                             htWhereClause );
  }

/**
* Delete from the database
*
* @param    con             the db connection
* @param    htinput    containing the where clause
* @exception        SQLException
* @return int number of rows affected.
*/
  public int delete(DBConnection con, Hashtable htinput)
  throws SQLException
  {
    // Same key checks as update(con, htinput); any other entries in htinput are ignored, because
    // only the five keys are copied into the where map.
    if ((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");

    htWhereClause.clear();

    if (htinput.get(getColumnInfo("TIME_ID")) == null)
      throw new SQLException(" ERROR: key TIME_ID not found");

    htWhereClause.put(getColumnInfo("TIME_ID"),
                      htinput.get(getColumnInfo("TIME_ID")));

    if (htinput.get(getColumnInfo("COMP_TYPE")) == null)
      throw new SQLException(" ERROR: key COMP_TYPE not found");

    htWhereClause.put(getColumnInfo("COMP_TYPE"),
                      htinput.get(getColumnInfo("COMP_TYPE")));

    if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
      throw new SQLException(" ERROR: key ELEMENT_ID not found");

    htWhereClause.put(getColumnInfo("ELEMENT_ID"),
                      htinput.get(getColumnInfo("ELEMENT_ID")));

    if (htinput.get(getColumnInfo("INTERVAL_LEN")) == null)
      throw new SQLException(" ERROR: key INTERVAL_LEN not found");

    htWhereClause.put(getColumnInfo("INTERVAL_LEN"),
                      htinput.get(getColumnInfo("INTERVAL_LEN")));

    if (htinput.get(getColumnInfo("ZONE")) == null)
      throw new SQLException(" ERROR: key ZONE not found");

    htWhereClause.put(getColumnInfo("ZONE"),
                      htinput.get(getColumnInfo("ZONE")));

    if (htWhereClause.size() == 0)
       throw new SQLException("Method does not work as no primary keys are specified for this table");

    // The where map holds exactly the five key columns taken from htinput.
    return DBQueryAssistant.performDelete("T_PRF_T_BSP_STATS", con, htWhereClause);
  }

  /**
   * retrieve object from the database
   * this method will use the key field values in the object to search in
   * the database. The object is filled as a result of get operation.
   * @param con the db connection
   * @return boolean true if the object is found or boolean fale if the object is not found
  */
  public boolean retrieve(DBConnection con)
   throws SQLException
  {
      // The where map built below holds only key values, so fields other than the keys do not
      // affect which row is found.
      htWhereClause.clear();
    if ( m_TimeId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key TIME_ID not found");
    htWhereClause.put( getColumnInfo( "TIME_ID" ),
			String.valueOf(m_TimeId ) );

    if ( m_CompType == Short.MIN_VALUE )
      throw new SQLException("ERROR: key COMP_TYPE not found");
    htWhereClause.put( getColumnInfo( "COMP_TYPE" ),
			String.valueOf(m_CompType ) );

    if ( m_ElementId == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key ELEMENT_ID not found");
    htWhereClause.put( getColumnInfo( "ELEMENT_ID" ),
			String.valueOf(m_ElementId ) );

    if ( m_IntervalLen == Integer.MIN_VALUE )
      throw new SQLException("ERROR: key INTERVAL_LEN not found");
    htWhereClause.put( getColumnInfo( "INTERVAL_LEN" ),
			String.valueOf(m_IntervalLen ) );

    if ( m_Zone == Short.MIN_VALUE )
      throw new SQLException("ERROR: key ZONE not found");
    htWhereClause.put( getColumnInfo( "ZONE" ),
			String.valueOf(m_Zone ) );

      if (htWhereClause.size() == 0)
         throw new SQLException("Method does not work as no primary keys are specified for this table");

      // Declared outside the try so the finally block can close the statement even when next() or
      // setFields throws.
      DBResultSet DBrs = null;
      boolean res = false;
      try  {
        // A null column list is passed for the select; setFields then reads every column by name.
        DBrs = DBQueryAssistant.performRetrieve("T_PRF_T_BSP_STATS", con, htWhereClause, null);
        // Only the first row is read; since all five keys are matched, no other row is expected.
        if (DBrs.next()) {
            setFields(con, DBrs);
            res = true;
            }
       } finally {
		   // Closing the statement releases the result set on success and on error alike; when
		   // nothing was found the fields of this object keep their earlier values and false is
		   // returned.
		   if ( DBrs != null )
			DBrs.getStatement().close();
	      }
      return res;
  }

/**
 * retrieve
 * @param DBConnection con the db connection
 * @param Hashtable htinput
 * @return TBspStats object
*/
  public static TBspStats retrieve(DBConnection con, 
                           Hashtable htinput)
   throws SQLException
  {
   // Static, so it builds its own where map below and never touches the shared maps of any
   // instance.
   if ((con == null) || (htinput == null))
      throw new SQLException("ERROR invalid input");

      // A local map keeps this lookup independent of other calls running on shared objects.
      Hashtable htWhereClause = new Hashtable();
      TBspStats el = null;

    if (htinput.get( getColumnInfo( "TIME_ID" ) ) == null)
      throw new SQLException(" ERROR: key TIME_ID not found");
      htWhereClause.put(getColumnInfo("TIME_ID"), htinput.get( getColumnInfo( "TIME_ID" ) ));

    if (htinput.get( getColumnInfo( "COMP_TYPE" ) ) == null)
      throw new SQLException(" ERROR: key COMP_TYPE not found");
      htWhereClause.put(getColumnInfo("COMP_TYPE"), htinput.get( getColumnInfo( "COMP_TYPE" ) ));

    if (htinput.get( getColumnInfo( "ELEMENT_ID" ) ) == null)
      throw new SQLException(" ERROR: key ELEMENT_ID not found");
      htWhereClause.put(getColumnInfo("ELEMENT_ID"), htinput.get( getColumnInfo( "ELEMENT_ID" ) ));

    if (htinput.get( getColumnInfo( "INTERVAL_LEN" ) ) == null)
      throw new SQLException(" ERROR: key INTERVAL_LEN not found");
      htWhereClause.put(getColumnInfo("INTERVAL_LEN"), htinput.get( getColumnInfo( "INTERVAL_LEN" ) ));

    if (htinput.get( getColumnInfo( "ZONE" ) ) == null)
      throw new SQLException(" ERROR: key ZONE not found");
      htWhereClause.put(getColumnInfo("ZONE"), htinput.get( getColumnInfo( "ZONE" ) ));

      if (htWhereClause.size() == 0)
         throw new SQLException("Method does not work as no primary keys are specified for this table");

      DBResultSet DBrs = null;

      try  {
            DBrs = DBQueryAssistant.performRetrieve("T_PRF_T_BSP_STATS", 
                                                     con, 
                                                     htWhereClause, 
                                                     null);
                        // A new object is created only when a row matches, so null means no row
                        // has this key.
                        if (DBrs.next()) {
                             el = new TBspStats();
                             el.setFields(con, DBrs);
                          }

         }  finally  {
                                  if ( DBrs != null )
                                        DBrs.getStatement().close();
                              }
            // The statement is already closed by the finally block, and the returned object holds
            // copies of the row's values.
            return el;
  }

/**
 * update
 * @param DBConnection con the db connection
 * @param Hashtable htinput
 * @param Hashtable htWhereClause
 * @return int count of rows affected
*/
  public static int update(DBConnection con, 
                            Hashtable htinput, 
                            Hashtable htWhereClause)
  throws SQLException
  {
    // The caller's two maps are passed through unchecked for keys, so the where map decides how
    // many rows change.
    if ((con == null) || (htinput == null) || (htWhereClause == null))
      throw new SQLException("ERROR invalid input");

      // No key columns are required here, unlike the instance update methods.
      return DBQueryAssistant.performUpdate("T_PRF_T_BSP_STATS", con, htinput, htWhereClause);
  }

/**
 * delete
 * @param DBConnection con the db connection
 * @param Hashtable htWhereClause
 * @return int count of rows affected
*/
  public static int deletes(DBConnection con,
                          Hashtable htWhereClause)
  throws SQLException
  {
    // Any where map passes this check; key columns are not required, unlike the instance delete
    // methods.
    if ((con == null) || (htWhereClause == null))
      throw new SQLException("ERROR invalid input");

      // Rows removed are those matching every entry in the caller's map, and their count is
      // returned.
      return DBQueryAssistant.performDelete("T_PRF_T_BSP_STATS", con, htWhereClause);
  }

/**
 * setFields
 * @param DBConnection con the db connection
 * @param DBResultSet DBrs
*/
  protected void setFields(DBConnection con, DBResultSet DBrs)
   throws SQLException
  {

    // Reads each of the twenty-eight columns by name from the current row and stores it through
    // the parent's setter, so the result set must be on a row before this is called, as retrieve
    // and the cursor make sure by calling next().
    setTimeId( DBrs.getInt("TIME_ID") );

    setSnapshotId( DBrs.getInt("SNAPSHOT_ID") );

    setDevId( DBrs.getInt("DEV_ID") );

    setZone( DBrs.getShort("ZONE") );

    setSampleTime( DBrs.getShort("SAMPLE_TIME") );

    setCompType( DBrs.getShort("COMP_TYPE") );

    setElementId( DBrs.getInt("ELEMENT_ID") );

    setIntervalLen( DBrs.getInt("INTERVAL_LEN") );

    setRecId( DBrs.getInt("REC_ID") );

    setSampleNum( DBrs.getShort("SAMPLE_NUM") );

    setClockTickInterval( DBrs.getInt("CLOCK_TICK_INTERVAL") );

    // Float columns are read with getFloat; a value equal to Float.MIN_VALUE read back here would
    // be treated as unset by a later insert or update.
    setTotalIops( DBrs.getFloat("TOTAL_IOPS") );

    setKbytesTransferred( DBrs.getFloat("KBYTES_TRANSFERRED") );

    setReadIops( DBrs.getFloat("READ_IOPS") );

    setReadHitIops( DBrs.getFloat("READ_HIT_IOPS") );

    setKbytesRead( DBrs.getFloat("KBYTES_READ") );

    setWriteIops( DBrs.getFloat("WRITE_IOPS") );

    setWriteHitIops( DBrs.getFloat("WRITE_HIT_IOPS") );

    setKbytesWritten( DBrs.getFloat("KBYTES_WRITTEN") );

    setIoTimeCounter( DBrs.getFloat("IO_TIME_COUNTER") );

    setIdleTimeCounter( DBrs.getFloat("IDLE_TIME_COUNTER") );

    setReadIoTimeCounter( DBrs.getFloat("READ_IO_TIME_COUNTER") );

    setWriteIoTimeCounter( DBrs.getFloat("WRITE_IO_TIME_COUNTER") );

    setReadHitIoTimeCounter( DBrs.getFloat("READ_HIT_IO_TIME_COUNTER") );

    setWriteHitIoTimeCounter( DBrs.getFloat("WRITE_HIT_IO_TIME_COUNTER") );

    setMaintOp( DBrs.getFloat("MAINT_OP") );

    setMaintTimeCounter( DBrs.getFloat("MAINT_TIME_COUNTER") );

    // M_UTIL_PERC is the last column read, so after this call every field reflects the current
    // row.
    setMUtilPerc( DBrs.getShort("M_UTIL_PERC") );

  }

}
