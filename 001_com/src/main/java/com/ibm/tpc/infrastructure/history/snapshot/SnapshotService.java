package com.ibm.tpc.infrastructure.history.snapshot;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.sql.SqlSnapshotMetadata;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class SnapshotService {

    // Storage subsystem
    public static final int TYPE_STORAGE_SUBSYSTEM = 1;
    // Switch
    public static final int TYPE_SWITCH = 2;
    // Cimom
    public static final int TYPE_CIMOM = 3;
    // Host
    public static final int TYPE_HOST = 4;
    // Fabric
    public static final int TYPE_FABRIC = 5;
    

    // Change rover base type
    public static final short TYPE_CR_BASE = 51;

    // Change rover storage subsystem type
    public static final short TYPE_CR_STORAGE_SUBSYSTEM = 52;

    // Change rover switch type
    public static final short TYPE_CR_SWITCH = 53;
    
    // Change rover host type
    public static final short TYPE_CR_HOST = 54;

    // Change rover fabric type
    public static final short TYPE_CR_FABRIC = 55;

    // Change rover tape type
    public static final short TYPE_CR_TAPE = 56;

    // Change rover all type
    public static final short TYPE_CR_ALL = 99;

    
    // Configuration database snapshot
    public static final int CONFIG_DB_SNAPSHOT = 1;
    public static final int REFERENCE_SNAPSHOT = 2;

	
    // Change rover snapshot
    public static final short TYPE_CHANGE_ROVER_SNAPSHOT = 51;


    /**
     * Tracing is set once in the static block below. TRACE stays false when no logger is
     * available, so every trace call is guarded by it.
     */
    private static ILogger traceLogger = null; // trace
    private static String className = SnapshotService.class.getName();
    private static boolean TRACE = false;
    
    /**
     * A process-wide cache shared by all callers, filled lazily by findPartitionedSnapshotTables.
     * It is not synchronized here.
     */
    private static Vector partitionedTables = null;

    /*
    * Initialize debugging
    */
    static {
       traceLogger = DBConstants.getLogger();
       if (traceLogger != null) {
            TRACE = traceLogger.isLogging();
       }
    }



	/**
	 * Create a snapshot of a particular object (identified by an ID)
	 *
	 * @param systemId An object identifier
	 * @param systemType The type of system (== TYPE...)
	 *
	 * @return snapshotId Unique identifier of the snapshot --OR--
	 * @throws Exception Invalid system type specified
	 *
	 * @see   TYPE...
	 */
    public static int createSnapshot (
        int systemId,
        int systemType )
        throws Exception
    {

        final String methodName = "createSnapshot (" + systemId + ", " + systemType + ")";

        DBConnection sqlConn = null;
        // Stays -1 only if an exception is thrown, and then it is never returned.
        int snapshotId = -1;
        
        
        if (TRACE) {
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                className, methodName);
        }



        try {
            // Get connection
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            sqlConn = (DBConnection) ds.getPooledConnection();
            
            //This will ensure we have the table/partitions info read correctly
            findPartitionedSnapshotTables(sqlConn);
            

            // Only storage subsystem, switch and CIMOM snapshots can be created here. Host, fabric
            // and the change rover types are rejected with an exception.
            if (systemType == TYPE_STORAGE_SUBSYSTEM) {

                snapshotId = SnapshotStorageSubsystem.create(sqlConn, systemId);

            } else if (systemType == TYPE_SWITCH) {

                snapshotId = SnapshotSwitch.create(sqlConn, systemId);

            } else if (systemType == TYPE_CIMOM) {

                snapshotId = SnapshotCimom.create(sqlConn, systemId);
                
            } else {

                Exception ex = new Exception("System type " + systemType + " not supported by Snapshot Service");
                if (TRACE) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                        className, methodName, ex);
                }
                throw ex;

            }
            
            // All work done by the creator on this pooled connection commits as one unit. Any
            // exception, including the unsupported-type one, rolls it back in the catch below.
            sqlConn.commit();
            
        } catch (Exception dbConnEx) {
            if (TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                    className, methodName, dbConnEx);
            }

            if (sqlConn != null) {
                try {
                    // Undo any DDL/DML operations
                    sqlConn.rollback();
                } catch (Exception ex) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, ex);
                    }
                } //end try-catch
            }

            // The original exception is rethrown after rollback. A failure during rollback or
            // close is only traced, so it never hides the first error.
            throw dbConnEx;
        } finally {
            if (sqlConn != null) {
                try {
                    sqlConn.close();
                } catch ( Exception exc ) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, exc);
                    }
                }// try-catch segment

            }
        } //end 'try'-catch-finally block


        if (TRACE) {
            traceLogger.exit(IRecordType.TYPE_EXIT,
                className, methodName);
        }

        return snapshotId;

    } // end createSnapshot method


	/**
	 * Delete a snapshot identified by snapshotId.  Delete returns nothing.
	 *
	 * @param snapshotId Delete this snapshot.
	 *
	 * @throws Exception If object does not exist or if any other failure
	 */
    public static void deleteSnapshot (
        int snapshotId )
	    throws Exception
    {

        final String methodName = "deleteSnapshot(" + snapshotId + ")";

        DBConnection sqlConn = null;
        // Of these, only systemId and systemType are assigned; they come from the stored metadata
        // row.
        int systemId = -1, systemType = -1, rc = 0;



        if (TRACE) {
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                className, methodName);
        }


        try {

            // Get a connection
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            sqlConn = (DBConnection) ds.getPooledConnection();

            // Get metadata to determine system type
            SnapshotMetadata snapshotMd = new SnapshotMetadata();
            snapshotMd.setSnapshotId(snapshotId);
            boolean snapshotExists = snapshotMd.retrieve(sqlConn);

            if (!snapshotExists) {

                Exception ex = new Exception("Snapshot ID " + snapshotId + " does not exist");
                if (TRACE) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                        className, methodName, ex);
                }
                throw ex;

            }

            systemId = snapshotMd.getSystemId();
            systemType = snapshotMd.getSystemType();

            // The dispatch goes by the system type stored in the metadata row, not by any caller
            // input, so a snapshot is always removed by the worker that matches its type.
            if (systemType == TYPE_STORAGE_SUBSYSTEM) {

                // Input arguments good, call the worker
                SnapshotStorageSubsystem.delete(sqlConn, snapshotId);

            } else if (systemType == TYPE_SWITCH) {
		
                // Input arguments good,call the worker
                SnapshotSwitch.delete(sqlConn, snapshotId);

	    } // end switch check

            else if (systemType == TYPE_CIMOM) {
		
                // Input arguments good,call the worker
                SnapshotCimom.delete(sqlConn, snapshotId);

	    } // end Cimom check

            else if (snapshotMd.getSnapshotType() == TYPE_CHANGE_ROVER_SNAPSHOT) {
		
                //nothing to do for change rover snapshots

	    } // end change rover check

            else {

                // Reached for any other stored system type. The exception goes through the catch
                // below, which rolls back and rethrows.
                throw new Exception("Internal error: System type " + systemType + " not supported by Snapshot Service");

            } // end never thought case for system check

            sqlConn.commit();
        } catch ( Exception dbConnEx ) {
            if (TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                    className, methodName, dbConnEx);
            }


            if (sqlConn != null) {
                try {
                    // Undo any DDL/DML operations
                    sqlConn.rollback();
                } catch ( Exception ex ) { 
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, ex);
                    }
                } //end try block

            } // end sqlConn check

            throw dbConnEx;
        } finally {
            if ( sqlConn != null ) {
                try {
                    sqlConn.close();
                } catch ( Exception exc ) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, exc);
                    }
                }
            }
        } //end try-catch-finally block

        if (TRACE) {
            traceLogger.exit(IRecordType.TYPE_EXIT,
                className, methodName);
        }
    } // end deleteSnapshot method



	/**
	 * Delete the system's configuration database snapshots with snapshot times
	 * older than ts.  If no ts is specified, all of them are deleted.
	 *
	 * @param systemId Object identifier
	 * @param systemType Based on this type (== TYPE...), we can find objectId's snapshots
	 * @param ts ts Resolves to delete snapshots older than this time
	 *
	 * @throws Exception If snapshot systemType is invalid or if any other failure
	 *
	 * @see   TYPE...
	 */
    public static void deleteSystemSnapshots (
        int systemId,
        int systemType,
        Timestamp ts )
        throws Exception
    {

        final String methodName = "deleteSystemSnapshots(" +
            systemId + ", " + systemType + ")";

        DBConnection sqlConn = null;
        SnapshotMetadata.SnapshotMetadataCursor myCursor = null;
        


        if (TRACE) {
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                className, methodName);
        }



        try {
            // Get connection
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            sqlConn = (DBConnection) ds.getPooledConnection();

            // Make sure we have a good system type
            if ( !(systemType == TYPE_STORAGE_SUBSYSTEM ||
                   systemType == TYPE_SWITCH ||
                   systemType == TYPE_CIMOM) ) {

                Exception ex = new Exception("deleteSystemSnapshots: " +
                    "invalid system type - " + systemType);
                if (TRACE) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                        className, methodName, ex);
                }
                throw ex;

            }

            Hashtable htWhereClause = new Hashtable();
            SnapshotMetadata snapshotMd = null;


            htWhereClause.put
            ( TResSnapshotMetadataTable.getColumnInfo("SYSTEM_ID"),
            String.valueOf(systemId) );
            htWhereClause.put
            ( TResSnapshotMetadataTable.getColumnInfo("SYSTEM_TYPE"),
            String.valueOf(systemType) );
            // Only configuration database snapshots are selected. Reference and change rover
            // snapshots of the same system are left untouched.
            htWhereClause.put
            ( TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TYPE"),
            String.valueOf(CONFIG_DB_SNAPSHOT) );

            // With no ts, every configuration snapshot of the system matches. Otherwise only those
            // strictly older than ts match, e.g. a snapshot taken exactly at ts is kept.
            if ( ts != null ) {

                ColumnInfo colTs = TResSnapshotMetadataTable.getColumnInfo
                    ("SNAPSHOT_TIME");
                colTs = colTs.addOperator("<");
                htWhereClause.put(colTs, ts);
            }



            // Get a cursor and scan through snapshots to delete
            myCursor = SnapshotMetadata.getCursor(sqlConn, htWhereClause, null);

            while (myCursor.next()) {

                snapshotMd = myCursor.getAttributes();
                // Each delete uses its own pooled connection and commits on its own. If a later
                // one fails, earlier deletions stay committed; the rollback below covers only this
                // method's connection, which does no writes.
                SnapshotService.deleteSnapshot(snapshotMd.getSnapshotId());

            }

        } catch ( Exception dbConnEx ) {
            if (TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                    className, methodName, dbConnEx);
            }

            if (sqlConn != null) {
                try {
                    // Undo any DDL/DML operations
                    sqlConn.rollback();
                } catch ( Exception ex ) { 
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, ex);
                    }
                } //end try block

            } // end sqlConn check

            throw dbConnEx;
        } finally {

            if (myCursor != null) {
                // The cursor is closed before the connection it was read from is released.
                myCursor.close();
            }
            if ( sqlConn != null ) {
                try {
                    sqlConn.close();
                } catch ( Exception exc ) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, exc);
                    }
                }
            }


        } //end try-catch-finally block

        if (TRACE) {
            traceLogger.exit(IRecordType.TYPE_EXIT,
                className, methodName);
        }
    } // end deleteSystemSnapshots method


	/**
	 * Given a snapshotId returns the time (ts) associated with it
	 *
	 * @param snapshotId Get associated time (ts)
	 *
	 * @return A Timestamp, or null if the snapshot does not exist
	 * @throws Exception If the lookup fails
	 */
    public static Timestamp snapshotIdToTs
    ( int snapshotId )
        throws Exception
    {


        final String methodName = "snapshotIdToTs(" + snapshotId + ")";

        DBConnection sqlConn = null;
        Timestamp tsRc = null;


        if (TRACE) {
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                className, methodName);
        }



        try {
            // Get connection
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            sqlConn = (DBConnection) ds.getPooledConnection();

            // Get metadata associated with snapshot id
            SnapshotMetadata snapshotMd = new SnapshotMetadata();
            snapshotMd.setSnapshotId(snapshotId);
            boolean tupleExists = snapshotMd.retrieve(sqlConn);

            // A missing snapshot returns null instead of throwing; callers must handle null.
            if ( tupleExists ) {
                tsRc = snapshotMd.getSnapshotTime();
            } // end tupleExists check


        }  catch ( Exception dbConnEx ) {
            if (TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                    className, methodName, dbConnEx);
            }

            if (sqlConn != null) {
                try {
                    // Undo any DDL/DML operations
                    sqlConn.rollback();
                } catch ( Exception ex ) { 
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, ex);
                    }
                } //end try block

            } // end sqlConn check

            throw dbConnEx;
        } finally {

            if ( sqlConn != null ) {
                try {
                    sqlConn.close();
                } catch ( Exception exc ) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, exc);
                    }
                }
            } //end sqlConn close

        } //end try-catch-finally block

        if (TRACE) {
            traceLogger.exit(IRecordType.TYPE_EXIT,
                className, methodName);
        }

        return tsRc;

    } // end snapshotIdToTs method


	/**
	 * Given a time (ts) associated with a system, this method returns the snapshotId
	 * that corresponds.
	 *
	 * @param systemId The systemId to search for matching snapshots
	 * @param systemType The types associated with the snapshots save for the systemId
	 * @param ts The time for which snapshots an be compared against
	 *
	 * @return Returns the snapshotId corresponding to systemId, systemType, and
	 *     ts, or 0 if none is found
	 * @throws Exception If query from Configuration database failed
	 *
	 * @see   TYPE...
	 */
    public static int tsToSnapshotId (
        int systemId,
        int systemType,
        Timestamp ts )
        throws Exception
    {


        final String methodName = "tsToSnapshotId(" +
            systemId + ", " + systemType + ")";

        DBConnection sqlConn = null;
        DBResultSet dbrs = null;
        int rc = 0;


        if (TRACE) {
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                className, methodName);
        }


        try {
            // Get connection
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            sqlConn = (DBConnection) ds.getPooledConnection();

            Hashtable htParams = new Hashtable();
            htParams.put
            ( TResSnapshotMetadataTable.getColumnInfo("SYSTEM_ID"),
            String.valueOf(systemId) );
            htParams.put
            ( TResSnapshotMetadataTable.getColumnInfo("SYSTEM_TYPE"),
            String.valueOf(systemType) );

            // With no ts, the newest snapshot of the system is returned. With ts, the query named
            // for "before time T" is used, with ts bound as the SNAPSHOT_TIME parameter.
            if ( ts == null ) {
                // Don't have a timestamp, use most recent snapshot
                dbrs = SqlSnapshotMetadata.sqlQuery
                    ( sqlConn,
                    (SqlSnapshotMetadata.mostRecentSystemSnapshot),
                    htParams );
            } else {
                // Otherwise, find all system snapshots before ts
                htParams.put
                ( TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TIME"),
                ts );
                dbrs = SqlSnapshotMetadata.sqlQuery
                    ( sqlConn,
                    (SqlSnapshotMetadata.
                    mostRecentSystemSnapshotBeforeTimeT),
                    htParams );
            } // end most recent system snapshot check


            // Only the first column of the first row is read. When no row matches, the method
            // returns 0, so 0 means "not found" to callers.
            if ( dbrs.next() ) {
                rc = dbrs.getInt(1);
            } // end dbrs check

        }  catch ( Exception dbConnEx ) {
            if (TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                    className, methodName, dbConnEx);
            }


            // Unlike the other methods, there is no rollback here, since this method only reads.
            throw dbConnEx;
        } finally {
            if ( dbrs != null ) {
                // The statement behind the result set is closed so the pooled connection is not
                // returned with an open statement.
                dbrs.getStatement().close();
            }


            if ( sqlConn != null ) {
                try {
                    sqlConn.close();
                } catch ( Exception exc ) {
                    if (TRACE) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                            className, methodName, exc);
                    }
                } //end try-catch block

            } //end sqlConn close

        } //end try-catch-finally block

        if (TRACE) {
            traceLogger.exit(IRecordType.TYPE_EXIT,
                className, methodName);
        }

        return rc;

    } // end tsToSnapshotId method

    
    /**
     * Fills the static cache of partitioned snapshot table names once per JVM. A non-empty cache
     * skips the query and returns true. An empty cache is queried again on each call, so a
     * database with no partitioned tables pays for the query every time.
     */
    public static boolean findPartitionedSnapshotTables(DBConnection dbConn) throws SQLException
    {
        //If already retrieved the list of partitioned tables from the DB, simply return true
        if (partitionedTables != null && !partitionedTables.isEmpty())
        {
            return true;
        }

        boolean bPartitionsFound = false;

        // Matches every catalog table name containing SNAPSHOT; names are stored trimmed so that
        // contains() lookups by plain table name work.
        String sFindPartitionsSQL = "SELECT TABNAME FROM SYSIBM.SYSDATAPARTITIONEXPRESSION " +
                                      "WHERE TABNAME LIKE '%SNAPSHOT%'";
        
        // The Vector is created before the query, so it is non-null even when the catalog view is
        // missing and false is returned.
        if (partitionedTables==null)
        	partitionedTables = new Vector();
        
        DBPreparedStatement dbps = null;
        DBResultSet dbr = null;
        try
        {
            dbps = dbConn.prepareStatement("" + sFindPartitionsSQL);
            dbr = dbps.executeQuery();
            String sPartitionedTable = null;

            while (dbr.next())
            {
                sPartitionedTable = dbr.getString(1).trim();
                // The duplicate check keeps a table listed once even when it has several partition
                // expressions. bPartitionsFound is true only if this call added a name.
                if ( sPartitionedTable != null &&
                    !partitionedTables.contains(sPartitionedTable) )
                {
                	partitionedTables.add(sPartitionedTable);
                    bPartitionsFound = true;
                }

            }

        }
        catch (SQLException se)
        {
            //The catalog view SYSDATAPARTITIONEXPRESSION may not exist on this DB2 level
            if (se.getErrorCode() == -204 || se.getSQLState().trim().equals("42704"))
            {
                return false;
            }
            if (TRACE)
            {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                                      className,
                                      "findPartitionedPerfTables",
                                      se);
            }
            throw se;

        }
        finally
        {
            if (dbr != null)
            {
                try
                {
                    dbr.close();
                }
                catch (SQLException f)
                {
                }
            }
            if (dbps != null)
            {
                try
                {
                    dbps.close();
                }
                catch (SQLException f)
                {
                }
            }
        }

         if (TRACE)
         {
             traceLogger.exit(IRecordType.TYPE_INFO,
                              className,
                              "findPartitionedPerfTables",
                              "Found tables = " + partitionedTables.toString());
         }

        return bPartitionsFound;
    }
    
    public static void createTablePartition(DBConnection dbConn, String tableName, int devId) throws SQLException
    {
         // Only tables found by findPartitionedSnapshotTables get a partition; others return at
         // once. partitionedTables must already be loaded, since a null list fails here.
         if (!partitionedTables.contains(tableName))
         {
             return;
         }

         final String METHOD = "createTablePartition";

         DBPreparedStatement dbps = null;
         DBResultSet rs = null;

         // Partition P<devId> covers exactly one key value: STARTING devId up to devId+1
         // exclusive, e.g. devId 42 gives "ADD PARTITION P42 STARTING 42 ENDING 43 EXCLUSIVE".
         // tableName and devId go straight into the SQL text.
         String sCreatePartitionSQL = "ALTER TABLE " + tableName + " ADD PARTITION P" + devId +
                                      " STARTING " + devId + " ENDING " + (devId+1) + " EXCLUSIVE";

         // Confirms the new range by its LOWVALUE matching devId within this connection's schema;
         // a non-blank DATAPARTITIONNAME counts as success.
         String sCheckPartitionSQL = "SELECT DATAPARTITIONNAME FROM SYSIBM.SYSDATAPARTITIONS " +
                 "WHERE TABSCHEMA='" + dbConn.getSchema() + "' " +
                 "AND TABNAME='" + tableName + "' " +
                 "AND LOWVALUE='" + devId + "'";

         // Bounds the create-then-check loop to 5 passes; each pass reissues the ALTER, so a
         // second pass that reaches DB2 for an existing partition ends in the 42710 branch below.
         int createAttempts = 0;
         try
         {
             /* 
              * make sure the partition exists before records are written into it
              */
             while (createAttempts < 5) // we will stop trying after 5 attempts and throw a SQLException
             {
                 dbps = dbConn.prepareStatement(sCreatePartitionSQL + "");
                 dbps.executeUpdate();
                 // The partition is committed before the catalog check and before any caller
                 // writes rows, so it survives a later rollback of the caller's work on this
                 // connection.
                 dbConn.commit(); // Commit the created partition
                 dbps.close();
                 dbps = null;
                 
                 dbps = dbConn.prepareStatement(sCheckPartitionSQL + "");
                 rs = dbps.executeQuery();
                 if (rs != null && rs.next())
                 {
                     String partitionName = rs.getString(1);
                     if (partitionName != null && !partitionName.trim().equals(""))
                     {
                         if (TRACE)
                         {
                             traceLogger.exit(IRecordType.TYPE_INFO,
                                              className,
                                              METHOD,
                                              "Created partition for device " + devId + " on table " + tableName);
                         }
                         return;
                     }
                     
 
                     if (createAttempts < 5) // log a message to be friendly to the user
                     {
                         if (TRACE)
                         {
                             traceLogger.text(IRecordType.TYPE_INFO,
                                              className,
                                              METHOD,
                                              "Unable to create partition " +
                                              devId + " on table " + tableName + ", attempting to create again.");
                         }
                     }
                 }
                 
                 // rs is closed here without a null check, so this relies on executeQuery
                 // returning a result set.
                 rs.close();
                 rs = null;
                 dbps.close();
                 dbps = null;
                 createAttempts++;

             }

             // if we have reached this point in the flow, we were unable to create the partition
             if (createAttempts >= 5)
             {
                 String errString = "Unable to create partition " + devId + " on table " + tableName + ". DB2 reason is unknown.";
                 throw new SQLException(errString);
             }
         }
         catch (SQLException se)
         {
             // SQLSTATE 42710 means the object already exists; an existing partition for this
             // device is treated as success, not failure.
             if (se.getSQLState().trim().equalsIgnoreCase("42710"))
             {
                 if (TRACE)
                 {
                     traceLogger.exit(IRecordType.TYPE_INFO,
                                      className,
                                      METHOD,
                                      "Partition for device " + devId + " already exists in table " + tableName);
                 }
                 return;
             }
             else if (se.getSQLState().trim().equalsIgnoreCase("428FT"))
             {
                 if (TRACE)
                 {
                     traceLogger.exit(IRecordType.TYPE_INFO,
                                      className,
                                      METHOD,
                                      "The table " + tableName + " is not partitioned.");
                 }
                 return;
             }
             else
             {
                 if (TRACE)
                 {
                     traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                                           className,
                                           METHOD,
                                           se);
                 }
                 throw se;
             }
         }
         finally
         {
             if (dbps != null)
             {
                 try
                 {
                     dbps.close();
                 }
                 catch (SQLException f)
                 {
                 }
             }
             if (rs != null)
             {
                 try
                 {
                     rs.close();
                 }
                 catch (SQLException f)
                 {
                 }
             }
         }
    }

} // end SnapshotService class
