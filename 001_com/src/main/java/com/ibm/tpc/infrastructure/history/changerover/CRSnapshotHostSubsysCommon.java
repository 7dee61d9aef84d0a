/*
 * Builds and removes snapshots of the host subsystem common view, which here spans the physical
 * volume, storage volume and device access tables. create and delete each restart one shared
 * instrumenter. They then pass those three tables, in a fixed order, to createEntitySnapshot or
 * deleteEntitySnapshot with this view's type code. On SQLException they roll the connection back
 * and rethrow; create also commits after the third table. The place helpers map one of four known
 * table names to its key, snapshot-id or deletion-id columns and store values in the static
 * sqlParams_ map. They throw IllegalArgumentException for any other name. getStats returns a copy
 * of the instrumenter.
 */
package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.database.tables.TResDevAccessSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResDevAccessTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

//=====================================================================================================
/**
 * This is host subsystem common view snapshot handler
 *
 *
 */
public class CRSnapshotHostSubsysCommon extends CRCommon
{
	/**
	 * These names are passed to the snapshot calls and compared with equals in the place helpers.
	 * A name equal to none of these four is rejected there.
	 */
	protected static final String DATA_PATH_TABLE 			= TResDataPathTable.getTablename();
	protected static final String PHYSICAL_VOLUME_TABLE 	= TResPhysicalVolumeTable.getTablename();
	protected static final String STORAGE_VOLUME_TABLE 		= TResStorageVolumeTable.getTablename();
	protected static final String DEV_ACCESS_TABLE  		= TResDevAccessTable.getTablename();
	
	/**
	 * Type code passed to createEntitySnapshot and deleteEntitySnapshot. Together with
	 * systemName_, it is built into the instrumenter's name.
	 */
	private static final short systemType_ = ChangeRover.TYPE_CR_HOST_SUBSYS_COMMON;
	private static final String systemName_= "HostSubsystemCommon View";

  /**
   * One instrumenter shared by every create and delete call. Each call restarts it, so its counts
   * and times describe only the latest call.
   */
  private static CRInstrumenter viewInst_ = null;

  private static ILogger traceLogger   = null;

  private static final String CLASSNAME = CRSnapshotHostSubsysCommon.class.getName();
  
  /**
   * Fixed once when the class loads. It is true only if a trace logger was found and reported that
   * it was logging; later changes in logging are not seen.
   */
  private static boolean TRACE = false;
    
    static
      {
    	traceLogger =  LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
      if( traceLogger != null ) TRACE = traceLogger.isLogging();
      // The name comes out as "Type: " followed by systemType_ and "(HostSubsystemCommon View)".
      viewInst_ = new CRInstrumenter( "Type: " + systemType_ + "(" + systemName_ + ")" );
      }

	//=================================================================================================
	
	//-----------------------------------------------------------------------------------------------
	/**
	* Generates a host subsystem common view snapshot
	* 
	* @param sqlConn The DB connection to use
	* @param snapshotId The snapshot ID
	* 
	* @throws SQLException
	*/
	//-----------------------------------------------------------------------------------------------
    public static void create( DBConnection sqlConn, 
                               int          snapshotId )
    	throws Exception
        {
        String methodName = " create( " + snapshotId + " )";

        // Entry and exit records pair up only on success. A failure writes an exception record
        // instead of the exit record.
        if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );

        try
        	{ 
		    // Resets counters and records the start before any table is touched, so nothing from
		    // an earlier create or delete carries over into this run's statistics.
		    viewInst_.restart( sqlConn );
		
        	//	snapshots each table of the view in turn
	        createPhysicalVolumeSnapshot( sqlConn, snapshotId, PHYSICAL_VOLUME_TABLE );
	        createStorageVolumeSnapshot ( sqlConn, snapshotId, STORAGE_VOLUME_TABLE );
	        createDevAccessSnapshot 	( sqlConn, snapshotId, DEV_ACCESS_TABLE );

	            	        
	        // Reached only after all three tables return. A failure in any one of them goes to the
	        // rollback below and never reaches this commit.
	        sqlConn.commit();
            
		    if( TRACE ) 
		    	{ 
			    // The end time is recorded only when tracing is on. Otherwise restart left it
			    // null, and getStats reports a null end time.
			    viewInst_.setEndTs( sqlConn );
				traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
				}
        	}
        catch ( SQLException sqlEx )
			{
		    // A failure during rollback is ignored, so the original SQLException is the one
		    // rethrown. Exceptions other than SQLException leave create without passing through
		    // this rollback.
		    try { sqlConn.rollback(); } catch( SQLException sqlEx1 ) { }
		    if( TRACE ) traceLogger.exception( IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx );
		    throw sqlEx;
		    }
        }

	//--------------------------------------------------------------------------------------------
	/**
	* Removes a host subsystem common view snapshot
	* 
	* @param sqlConn The DB connection to use
	* @param snapshotId The snapshot ID
	* 
	* @throws SQLException
	*/
	//--------------------------------------------------------------------------------------------
    public static void delete( DBConnection sqlConn, int snapshotId )
        	throws SQLException
            {
            String methodName =" delete( " + snapshotId + " )";
            
            if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
    
          try {
		    	// Same restart-then-three-tables sequence and table order as create, but each
		    	// table goes to deleteEntitySnapshot. No commit is issued in this method.
		    	viewInst_.restart( sqlConn );
    		    deleteEntitySnapshot( sqlConn, snapshotId, PHYSICAL_VOLUME_TABLE, systemType_, viewInst_ );
    		    deleteEntitySnapshot( sqlConn, snapshotId, STORAGE_VOLUME_TABLE,  systemType_, viewInst_ );
    		    deleteEntitySnapshot( sqlConn, snapshotId, DEV_ACCESS_TABLE,  	   systemType_, viewInst_ );

    		    
            	if( TRACE )
					{ 
					// As in create, the end time is set only under tracing.
					viewInst_.setEndTs( sqlConn );
					traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
					}
              	}
		    catch ( SQLException sqlEx )
		        {
		        // Rolls back and rethrows as create does; this method declares only SQLException.
		        try { sqlConn.rollback(); } catch( SQLException sqlEx1 ) { }
		        if( TRACE ) traceLogger.exception( IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx );
		        throw sqlEx;
		        }
            } 

	//--------------------------------------------------------------------------------------------
	/**
	* Retrieves an overview of what a snapshot has accomplished so far
	* 
	* @return The snapshot "status"
	*/
	//--------------------------------------------------------------------------------------------
    public static CRInstrumenter getStats()
        {
        // Returns a copy, so the caller's counters stay fixed when a later create or delete
        // restarts viewInst_. The copy's Timestamp objects are the same instances.
        return new CRInstrumenter( viewInst_ );
        }

	//=============================================================================================   
    // snapshotColType: 1 selects the SNAPSHOT_ID column, 2 the DELETION_SS_ID column
    protected static void placeTableSpecificSnapshotIdSqlParam
        ( Hashtable sqlParams, String tableName, int snapshotId, int snapshotColType )
        throws IllegalArgumentException
        {
        // Used only in the exception message thrown at the end.
        String methodName ="placeTableSpecificsnapshotIdSqlParams(" + tableName + 
            ", " + snapshotId+ snapshotColType + ", " + ")";
        // The id is stored as its decimal string, for example 42 becomes "42".
        String snapshotIdStr = String.valueOf(snapshotId);
        // Any unknown table or column type sets this flag, so one throw at the end covers both
        // cases. For example, PHYSICAL_VOLUME_TABLE with type 3 falls to the innermost else.
        boolean illegalArgument = false;
        
        // The columns come from the matching Snapshot table classes, not the base tables, so each
        // key names a snapshot-table column.
        if( tableName.equals( DATA_PATH_TABLE ) )
        {
            if( snapshotColType == 1 ) 
                sqlParams_.put( TResDataPathSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr );
            else
                if( snapshotColType == 2 ) 
                    sqlParams_.put( TResDataPathSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr );
                else
                    illegalArgument = true;
        }
        else if( tableName.equals( PHYSICAL_VOLUME_TABLE ) )
        {
                if( snapshotColType == 1 ) 
                    sqlParams_.put( TResPhysicalVolumeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), 
                        snapshotIdStr );
                else
                    if( snapshotColType == 2 ) 
                        sqlParams_.put( TResPhysicalVolumeSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                            snapshotIdStr );
                    else
                        illegalArgument = true;
        }
        else if( tableName.equals( STORAGE_VOLUME_TABLE ) )      
        {
                if( snapshotColType == 1 ) 
                    sqlParams_.put( TResStorageVolumeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), 
                        snapshotIdStr );
                else
                    if( snapshotColType == 2 ) 
                        sqlParams_.put( TResStorageVolumeSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                            snapshotIdStr );
                    else
                        illegalArgument = true;
        }
        else if( tableName.equals( DEV_ACCESS_TABLE ) )         
        {
              if( snapshotColType == 1 ) 
                    sqlParams_.put( TResDevAccessSnapshotTable.getColumnInfo("SNAPSHOT_ID"), 
                        snapshotIdStr );
                else
                    if( snapshotColType == 2 ) 
                        sqlParams_.put( TResDevAccessSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                            snapshotIdStr );
                    else
                        illegalArgument = true;
        }
        else
            illegalArgument = true;
            
        // When this throws, nothing has been put, because each rejected branch skips its put.
        if( illegalArgument )
            throw new IllegalArgumentException( methodName + ": " 
            +"Invalid/Unsupported table name or snapshot column type.");
    }
        
	//------------------------------------------------------------------------------------------------
	/**
	* Place the unique key fields, specific to a table (stored in Hashtable of
	* [column_name, column_value] pairs) into the sql key query field values Hashtable. Does not support table
	* view names.
	* 
	* @param sqlParams Hashtable to place the column, value pairs into
	* @param tableName The database table name/ID
	* @param entityIdAryLst ArrayList of unique key values, per the table ID passed 
	* as "tableName"
	* 
	* @throws IllegalArgumentException
	* 
	*/
    //---------------------------------------------------------------------------------------------
    protected static void placeTableSpecificUniqueIdSqlParam( Hashtable  sqlParams, String tableName,
            ArrayList entityIdAryLst )
            throws IllegalArgumentException
        {
        // toString on the list runs before any check, so a null list throws NullPointerException
        // here.
        String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + 
            entityIdAryLst.toString() + ")";
        // Single-key tables use only the first element and ignore the rest. An empty list makes
        // next() throw NoSuchElementException, and an element that is not a String causes a
        // ClassCastException.
        Iterator idIter = entityIdAryLst.iterator();
        
        if( tableName.equals( DATA_PATH_TABLE ) )
        {
            sqlParams_.put( TResDataPathTable.getColumnInfo("DATA_PATH_ID"), 
                    (String)idIter.next() );
        }
        else if( tableName.equals( PHYSICAL_VOLUME_TABLE ) )
        {
                sqlParams_.put( TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID"), 
                        (String)idIter.next() );
         }
         else if( tableName.equals(STORAGE_VOLUME_TABLE) )
         {
            sqlParams_.put( TResStorageVolumeTable.getColumnInfo("SVID"),(String)idIter.next() );
         }
         else if( tableName.equals( DEV_ACCESS_TABLE ) )
        {
        
        // Device access rows use four key columns, read from the list in the fixed order
        // CONTROLLER_ID, DEVICE_ID, TARGET, LUN. A list shorter than four throws
        // NoSuchElementException partway through.
        Vector hashKeys = new Vector();
        Vector hashValues = new Vector();
        hashKeys.add(TResDevAccessTable.getColumnInfo("CONTROLLER_ID"));
        hashValues.add((String)idIter.next());
        hashKeys.add(TResDevAccessTable.getColumnInfo("DEVICE_ID"));
        hashValues.add((String)idIter.next());
        hashKeys.add(TResDevAccessTable.getColumnInfo("TARGET"));
        hashValues.add((String)idIter.next());
        hashKeys.add(TResDevAccessTable.getColumnInfo("LUN"));
        hashValues.add((String)idIter.next());

           try {
          
            // Unlike the other branches, this replaces sqlParams_ with a new table built from the
            // paired key and value vectors instead of adding to it.
            sqlParams_ = ComplexQuery.generateHashtable( hashKeys, hashValues );
           } 
           catch (SQLException e) {
            // On SQLException the stack trace is printed and the method returns normally, leaving
            // sqlParams_ as it was.
            e.printStackTrace();
        }
         }
        else
            throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name.");        
    }
        
	//------------------------------------------------------------------------------------------------
	/**
	* Place the unique key field, specific to a table (stored in Hashtable of
	* [column_name, column_value] pairs) into the sql key query field values Hashtable. Does not support table
	* view names.
	* 
	* @param sqlParams Hashtable to place the column, value pairs into
	* @param tableName The database table name/ID
	* @param entityIdStr The unique key value, per the table ID passed as "tableName"
	* 
	* @throws IllegalArgumentException
	* 
	*/
	//-----------------------------------------------------------------------------------------------
    private static void placeTableSpecificUniqueIdSqlParam( Hashtable  sqlParams, String tableName,
                                                     String entityIdStr )
                                          throws IllegalArgumentException
                                                 {
         // Same table-to-key-column mapping as the list overload, but with a single value. For
         // DEV_ACCESS_TABLE the value goes to CONTROLLER_ID alone.
         String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + 
                                                        entityIdStr + ")";
        
         if( tableName.equals( DATA_PATH_TABLE ) )
        {
            sqlParams_.put( TResDataPathTable.getColumnInfo("DATA_PATH_ID"), 
                    entityIdStr );
        }
        else if( tableName.equals( PHYSICAL_VOLUME_TABLE ) )
        {
                sqlParams_.put( TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID"), 
                        entityIdStr );
         }
         else if( tableName.equals(STORAGE_VOLUME_TABLE) )
         {
            sqlParams_.put( TResStorageVolumeTable.getColumnInfo("SVID"), entityIdStr );
         }
         else if( tableName.equals( DEV_ACCESS_TABLE ) )
         {
          sqlParams_.put( TResDevAccessTable.getColumnInfo("CONTROLLER_ID"), entityIdStr );
        }
        else
            throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name.");        
    }
        
	//---------------------------------------------------------------------------------------------------
	/**
	* Place the DeletionSsId field, specific to a table (stored in Hashtable of
	* [column_name, column_value] pairs) into the sql update field values Hashtable. Does not support table
	* view names.
	* 
	* @param sqlParams Hashtable to place the column, value pairs into
	* @param tableName The database table name/ID
	* @param deletionSsId The key value for the local table entity to mark as logically deleted.
	* 
	* @throws IllegalArgumentException
	* 
	*/
    //---------------------------------------------------------------------------------------------
    private static void placeTableSpecificDeletionSsIdSqlParam( Hashtable sqlParams, String tableName,
            int deletionSsId )
            throws IllegalArgumentException
            {
            // Stores the deletion id under each known table's snapshot DELETION_SS_ID column. This
            // is the same column that snapshotColType 2 selects in
            // placeTableSpecificSnapshotIdSqlParam.
            String methodName = "placeTableSpecificDeletionSsIdSqlParams(" + tableName + ", " + 
            deletionSsId + ")";
            String deletionSsIdStr = String.valueOf(deletionSsId);
            
            if( tableName.equals( DATA_PATH_TABLE ) )
            {
                sqlParams_.put( TResDataPathSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                    deletionSsIdStr );
            }
            else if( tableName.equals( PHYSICAL_VOLUME_TABLE ) ) 
            {
                    sqlParams_.put( TResPhysicalVolumeSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                    		deletionSsIdStr );
            }
               else if( tableName.equals( STORAGE_VOLUME_TABLE ) ) 
            {
                    sqlParams_.put( TResStorageVolumeSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                        deletionSsIdStr );
            }
            else if( tableName.equals( DEV_ACCESS_TABLE ) )
            {
                sqlParams_.put( TResDevAccessSnapshotTable.getColumnInfo("DELETION_SS_ID"), 
                        deletionSsIdStr );
            }
            else
                throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name."); 
    }
    
	//=================================================================================================   
	
	//-------------------------------------------------------------------------------------------------
	/**
	* Construct a snapshot of one entity table of the host subsystem common view.
	* 
	* @param sqlConn The DB connection to use
	* @param snapshotId The key value for the snapshot to be created
	* @param tableName The table name
	* 
	* @throws SQLException
	*/
	//-------------------------------------------------------------------------------------------------
    private static void createDataPathSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) 
        	   	throws SQLException
    {
        // Each per-table wrapper only adds trace entry and exit around createEntitySnapshot. The
        // tableName argument, not the wrapper chosen, decides which table is processed.
        String methodName = "createDataPathSnapshot(" + snapshotId + ", " + tableName + ")";

        if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
                                   
        createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );

        if( TRACE ) traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
    }

    private static void createPhysicalVolumeSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) 
    	   	throws SQLException
    {
        String methodName = "createPhysicalVolumeSnapshot(" + snapshotId + ", " + tableName + ")";

        if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
                                   
        // Called first by create. An SQLException skips the exit record and propagates to create's
        // rollback.
        createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );

        if( TRACE ) traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
    }
    
    private static void createStorageVolumeSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) 
    	   	throws SQLException
    {
        String methodName = "createStorageVolumeSnapshot(" + snapshotId + ", " + tableName + ")";

        if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
                                   
        // Called second by create, after the physical volume table.
        createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );

        if( TRACE ) traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
    }
    
    private static void createDevAccessSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) 
    	   	throws SQLException
    {
        String methodName = "createDevAccessSnapshot(" + snapshotId + ", " + tableName + ")";

        if( TRACE ) traceLogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
                                   
        // Called last by create; the commit follows only after this returns.
        createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );

        if( TRACE ) traceLogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
    }
}
