package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.tables.TGroup2profileSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TGroup2profileTable;
import com.ibm.tpc.infrastructure.database.tables.TGroup2resSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TGroup2resTable;
import com.ibm.tpc.infrastructure.database.tables.TGroupSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TGroupTable;
import com.ibm.tpc.infrastructure.database.tables.TResAlias2memberSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResAlias2memberTable;
import com.ibm.tpc.infrastructure.database.tables.TResAliasSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResAliasTable;
import com.ibm.tpc.infrastructure.database.tables.TResBlade2PortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResBlade2portTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySwitchTable;
import com.ibm.tpc.infrastructure.database.tables.TResControllerSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResControllerTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabric2switchSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabric2switchTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabricSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;
import com.ibm.tpc.infrastructure.database.tables.TResHostSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;
import com.ibm.tpc.infrastructure.database.tables.TResModelSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResModelTable;
import com.ibm.tpc.infrastructure.database.tables.TResNode2hbaSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResNode2hbaTable;
import com.ibm.tpc.infrastructure.database.tables.TResNodeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPe2nodeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPe2nodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhyPeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhyPeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPort2portSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPort2portTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResServerTable;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitch2portSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitch2portTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibrarySnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;
import com.ibm.tpc.infrastructure.database.tables.TResVendorSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVendorTable;
import com.ibm.tpc.infrastructure.database.tables.TResZone2aliasSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZone2aliasTable;
import com.ibm.tpc.infrastructure.database.tables.TResZone2memberSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZone2memberTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;
import com.ibm.tpc.infrastructure.database.tables.TResZset2zoneSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZset2zoneTable;
import com.ibm.tpc.infrastructure.database.tables.TResZsetSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResZsetTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

// ----------------------------------------------------------------------- // 
// Change Rover Database Layer - Base Snapshot View class
// ----------------------------------------------------------------------- // 
public class CRSnapshotBase extends CRCommon 
{
    protected static final String PORT_TABLE = TResPortTable.getTablename();
    protected static final String NODE_TABLE = TResNodeTable.getTablename();
    protected static final String NODE2HBA_TABLE = TResNode2hbaTable.getTablename();
    protected static final String PE2NODE_TABLE = TResPe2nodeTable.getTablename();
    protected static final String TAPE_LIBRARY_TABLE = TResTapeLibraryTable.getTablename();
    protected static final String SWITCH_BLADE_TABLE = TResSwitchBladeTable.getTablename();
    protected static final String BLADE2PORT_TABLE = TResBlade2portTable.getTablename();
    protected static final String PHY_PE_TABLE = TResPhyPeTable.getTablename();
    protected static final String STORAGE_SUBSYSTEM_TABLE = TResStorageSubsystemTable.getTablename();
    protected static final String SWITCH2PORT_TABLE = TResSwitch2portTable.getTablename();
    protected static final String CONTROLLER_TABLE = TResControllerTable.getTablename();
    protected static final String VENDOR_TABLE = TResVendorTable.getTablename();
    protected static final String MODEL_TABLE = TResModelTable.getTablename();
    protected static final String PORT2PORT_TABLE = TResPort2portTable.getTablename();
    protected static final String FABRIC2SWITCH_TABLE = TResFabric2switchTable.getTablename();
    protected static final String FABRIC_TABLE = TResFabricTable.getTablename();
    protected static final String ZSET2ZONE_TABLE = TResZset2zoneTable.getTablename();
    protected static final String ZONE_TABLE = TResZoneTable.getTablename();
    protected static final String ZONE2MEMBER_TABLE = TResZone2memberTable.getTablename();
    protected static final String ZONE2ALIAS_TABLE = TResZone2aliasTable.getTablename();
    protected static final String ALIAS_TABLE = TResAliasTable.getTablename();
    protected static final String ALIAS2MEMBER_TABLE = TResAlias2memberTable.getTablename();
    protected static final String ZONE_MEMBER_TABLE = TResZoneMemberTable.getTablename();
    protected static final String ZSET_TABLE = TResZsetTable.getTablename();
    protected static final String GROUP_TABLE = TGroupTable.getTablename();
    protected static final String GROUP2RES_TABLE = TGroup2resTable.getTablename();
    protected static final String GROUP2PROFILE_TABLE = TGroup2profileTable.getTablename();
    protected static final String SERVER_TABLE = TResServerTable.getTablename();
    protected static final String HOST_TABLE = TResHostTable.getTablename();
    protected static final String SWITCH_TABLE = TResSwitchTable.getTablename();
    protected static final String CIMKEY_PORT_TABLE = TResCimkeyPortTable.getTablename();
    protected static final String CIMKEY_SWITCH_TABLE = TResCimkeySwitchTable.getTablename();
    protected static final String CIMKEY_SUBSYSTEM_TABLE = TResCimkeySubsystemTable.getTablename();
    protected static final String SS_METADATA_TABLE = TResSnapshotMetadataTable.getTablename();
	
    /**
     * This system type is passed to every snapshot utility call, which selects the Base view rules
     * for delta detection, id types and metadata.
     */
    private static final short systemType_ = ChangeRover.TYPE_CR_BASE;
    private static final String systemName_ = "Base View";
    
    private static final int DEFAULT_ARRAYLIST_SIZE = 100;
    
    /**
     * The entity id is read from the first column of each delta detection query's result.
     */
    private static final int DBRS_UNIQUE_ID_IDX = 1;
    
    private static DBResultSet dbrs_;
    
	private static CRInstrumenter viewInst_;
	private static ILogger traceLogger = null;
	private static final String CLASSNAME = CRSnapshotBase.class.getName();
	private static boolean TRACE = false;
	private static StringBuffer msgSbuf_ = null;
	static {

		// Used for TRACE in java
		traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
		// Tracing stays off when no trace logger is available, so later traceLogger calls guarded
		// by TRACE never see null.
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();
			
		
		// The message buffer is allocated only for a non-zero trace level. Its initial capacity
		// reuses DEFAULT_ARRAYLIST_SIZE, which is 100.
		if (ChangeRover.CR_TRACE_LEVEL !=0 )
			msgSbuf_ = new StringBuffer(DEFAULT_ARRAYLIST_SIZE);
			
		/* Initialize all static message counts and message builders */
        CRCommon.initStructuresAndVariables( targetSsIds_, tokenParams_, sqlParams_, sqlQueryStmt_,
                															numInserts_, numUpdates_, numDeletes_ );
        dbrs_ = null;
		// The label identifies this view in instrumentation output, for example "Type: 51(Base
		// View)".
		viewInst_ = new CRInstrumenter("Type: "+systemType_+"("+systemName_+")");
	}

    public static SnapshotMetadata create( DBConnection sqlConn,
            									String snapshotName ) throws Exception
    {
        String methodName = " create";
        int NUM_IDS = 1;
        // Stays -1 until an identifier has been allocated.
        int snapshotId = -1;
        SnapshotMetadata snapMd = null;
        boolean bBaseSnapshotCreatedSuccessfully = false;
        
		/*
         * If the trace flag is turned on call the Trace Entry
         */
        if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
        
        Timestamp currTs;
        try
        {
        	// Resets the shared instrumenter so statistics cover only this create run.
        	viewInst_.restart(sqlConn);
    		
    		// Generate snapshotId
    		snapshotId = AutoIdentifier.getIdentifier(9, NUM_IDS );
            
    		// Get current timestamp
            currTs = CurrentTime.getTimestamp( sqlConn );
            
            // Create snapshot metadata for new Base snapshot
            snapMd = CRSnapshotUtil.createSnapshotMetadata( sqlConn, snapshotId, currTs,
            															CRSnapshotUtil.SYSTEM_ID_PARAM_VALUE_DONT_CARE, systemType_, false,
            															systemType_, null );
            // The name is applied only when metadata was created and a name was given. The update
            // persists it within the transaction that the next commit closes.
            if( snapMd!=null && snapshotName!=null )
            {
            	snapMd.setName(snapshotName);
            	snapMd.update( sqlConn ); 
            }
            /* Commit the new snapshot metadata */
            sqlConn.commit();

    		/* Create Port Snapshot tables */
    		createPortSnapshot( sqlConn, snapshotId, PORT_TABLE );
    		/* Create Node Snapshot tables */
    		createNodeSnapshot( sqlConn, snapshotId, NODE_TABLE );
    		/* Create Node2hba Snapshot tables */
    		createNode2HbaSnapshot( sqlConn, snapshotId, NODE2HBA_TABLE );
    		/* Create PE2Node Snapshot tables */
    		createPE2NodeSnapshot( sqlConn, snapshotId, PE2NODE_TABLE );
    		/* Create Tape Library Snapshot tables */
    		createTapeLibrarySnapshot( sqlConn, snapshotId, TAPE_LIBRARY_TABLE );
    		/* Create Switch Blade Snapshot tables */
    		createSwitchBladeSnapshot( sqlConn, snapshotId, SWITCH_BLADE_TABLE );
    		/* Create Blade2Port Snapshot tables */
    		createBlade2PortSnapshot( sqlConn, snapshotId, BLADE2PORT_TABLE );
    		/* Create Physical PE Snapshot tables */
    		createPhyPESnapshot( sqlConn, snapshotId, PHY_PE_TABLE );
    		/* Create Storage Subsystem Snapshot tables */
    		createStorageSubsystemSnapshot( sqlConn, snapshotId, STORAGE_SUBSYSTEM_TABLE );
    		/* Create Switch2Port Snapshot tables */
    		createSwitch2PortSnapshot( sqlConn, snapshotId, SWITCH2PORT_TABLE );
    		/* Create Controller Snapshot tables */
    		createControllerSnapshot( sqlConn, snapshotId, CONTROLLER_TABLE );
    		/* Create Vendor Snapshot tables */
    		createVendorSnapshot( sqlConn, snapshotId, VENDOR_TABLE );
    		/* Create Model Snapshot tables */
    		createModelSnapshot( sqlConn, snapshotId, MODEL_TABLE );
    		/* Create Port2Port Snapshot tables */
    		createPort2PortSnapshot( sqlConn, snapshotId, PORT2PORT_TABLE );
    		/* Create Fabric2Switch Snapshot tables */
    		createFabric2SwitchSnapshot( sqlConn, snapshotId, FABRIC2SWITCH_TABLE );
    		/* Create Fabric Snapshot tables */
    		createFabricSnapshot( sqlConn, snapshotId, FABRIC_TABLE );
    		/* Create ZSet2Zone Snapshot tables */
    		createZSet2ZoneSnapshot( sqlConn, snapshotId, ZSET2ZONE_TABLE );
    		/* Create Zone Snapshot tables */
    		createZoneSnapshot( sqlConn, snapshotId, ZONE_TABLE );
    		/* Create Zone2Member Snapshot tables */
    		createZone2MemberSnapshot( sqlConn, snapshotId, ZONE2MEMBER_TABLE );
    		/* Create Zone2Alias Snapshot tables */
    		createZone2AliasSnapshot( sqlConn, snapshotId, ZONE2ALIAS_TABLE );
    		/* Create Alias Snapshot tables */
    		createAliasSnapshot( sqlConn, snapshotId, ALIAS_TABLE );
    		/* Create Alias2Member Snapshot tables */
    		createAlias2MemberSnapshot( sqlConn, snapshotId, ALIAS2MEMBER_TABLE );
    		/* Create ZoneMember Snapshot tables */
    		createZoneMemberSnapshot( sqlConn, snapshotId, ZONE_MEMBER_TABLE );
    		/* Create ZoneSet Snapshot tables */
    		createZoneSetSnapshot( sqlConn, snapshotId, ZSET_TABLE );
    		/* Create Group Snapshot tables */
    		createGroupSnapshot( sqlConn, snapshotId, GROUP_TABLE );
    		/* Create Group2Res Snapshot tables */
    		createGroup2resSnapshot( sqlConn, snapshotId, GROUP2RES_TABLE );
    		/* Create Group2Profile Snapshot tables */
    		createGroup2profileSnapshot( sqlConn, snapshotId, GROUP2PROFILE_TABLE );
    		/* Create Host Snapshot tables */
    		createHostSnapshot( sqlConn, snapshotId, HOST_TABLE );
    		/* Create Switch Snapshot tables */
    		createSwitchSnapshot( sqlConn, snapshotId, SWITCH_TABLE );

    		// Commits all entity snapshot rows together. A SQLException before this point rolls
    		// them back, but the metadata row is kept.
    		sqlConn.commit();
    		
			if (TRACE)
			{
				viewInst_.setEndTs(sqlConn);
				traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
			}
			// Set just before returning so the finally block leaves a fully built snapshot
			// untouched.
			bBaseSnapshotCreatedSuccessfully = true;
    		return snapMd;
        }
        catch (SQLException sqlEx)
        {
            try {
                // A failure during rollback is swallowed so that the original SQLException is the
                // one rethrown.
                sqlConn.rollback();
            } catch (SQLException sqlEx1) {}
            if (TRACE)
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx);
            // Rethrown after rollback. The finally block still runs and stamps the end time if
            // metadata was created.
            throw sqlEx;
        }
        finally
        {
        	// If finished with errors, update snapshot_metadata row to indicate that this
        	// snapshot is no longer valid/in-progress
        	if( !bBaseSnapshotCreatedSuccessfully && snapMd!=null )
        	{
        		// Runs for any failure after the metadata row exists, SQL or not. The end time is
        		// stamped so the row no longer looks in progress.
        		currTs = CurrentTime.getTimestamp( sqlConn );
        		snapMd.setSnapshotEndTime(currTs);
        		snapMd.update(sqlConn);
                sqlConn.commit();
        	}
        }
    }

    public static void delete( DBConnection sqlConn,
						        	 int snapshotId ) throws SQLException
    {
        String methodName = " delete( " + snapshotId + " )";

		/*
         * If the trace flag is turned on call the Trace Entry
         */
        if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
        
        try
        {
        	// Resets the shared instrumenter so statistics cover only this delete run.
        	viewInst_.restart(sqlConn);

            // Delete the Base view specific snapshot rows
        	deleteEntitySnapshot(sqlConn, snapshotId, PORT_TABLE);
        	// Each table is cleared in turn and nothing here commits. A failure part way through
        	// is rolled back below, and committing a successful delete is left to the caller.
        	deleteEntitySnapshot(sqlConn, snapshotId, NODE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, NODE2HBA_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, PE2NODE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, TAPE_LIBRARY_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, SWITCH_BLADE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, BLADE2PORT_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, PHY_PE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, STORAGE_SUBSYSTEM_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, SWITCH2PORT_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, CONTROLLER_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, VENDOR_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, MODEL_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, PORT2PORT_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, FABRIC2SWITCH_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, FABRIC_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZSET2ZONE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZONE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZONE2MEMBER_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZONE2ALIAS_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ALIAS_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ALIAS2MEMBER_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZONE_MEMBER_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, ZSET_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, GROUP_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, GROUP2RES_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, GROUP2PROFILE_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, HOST_TABLE);
        	deleteEntitySnapshot(sqlConn, snapshotId, SWITCH_TABLE);
			
			if (TRACE)
			{
				viewInst_.setEndTs(sqlConn);
				traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
			}	
        }
        catch (SQLException ex)
        {
            try {
                // A failure during rollback is swallowed so that the original SQLException is the
                // one rethrown.
                sqlConn.rollback();
            } catch (SQLException sqlEx1) {}
            if (TRACE)
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, ex);
			throw ex;
        }
    }
    
    public static CRInstrumenter getStats()
    {
    	// Returns a new instrumenter built from the shared one rather than the shared instance
    	// itself.
    	return new CRInstrumenter(viewInst_);
    }
    
    //----------------------------------------------------------------------------
    // Entity specific snapshot operations
    //----------------------------------------------------------------------------
    
    /**
     * 
     * @param tableName
     * @param methodName
     * @param numDetected
     * @param numInserts
     * @param numUpdates
     */
	protected static void traceTableOperations( String tableName, String methodName,
			int numDetected,
			int numInserts,
			int numUpdates )
	{
		// Only trace level 1 logs these counts. The buffer exists only when the trace level was
		// non-zero at class load, and level 1 satisfies that.
		if ( ChangeRover.CR_TRACE_LEVEL == 1 ) {
			// The one static buffer is reused for every message, so it is emptied before each
			// message is built.
			msgSbuf_.delete( 0, msgSbuf_.length() );
			msgSbuf_.append(tableName).append( " - Detected: ").append(numDetected).append(" rows (modified & added entities)" );
			traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, msgSbuf_.toString());

			msgSbuf_.delete( 0, msgSbuf_.length() );
			msgSbuf_.append(tableName).append( " - Inserted: ").append(numInserts).append(" rows (modified & added entities)" );
			traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, msgSbuf_.toString());

			msgSbuf_.delete( 0, msgSbuf_.length() );
			msgSbuf_.append(tableName).append( " - Updated: ").append(numUpdates).append(" rows (deleted entities)" );
			traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, msgSbuf_.toString());
		}
	}
	
	/**
	 * 
	 * @param methodName
	 * @param targetSsIds_
	 * @param tokenParams_
	 * @param sqlParams_
	 * @param numInserts_
	 * @param numUpdates_
	 */
	protected static void traceEntryAndInitVariables( String methodName,
			ArrayList targetSsIds_,
			Hashtable tokenParams_,
			Hashtable sqlParams_,
			int numInserts_,
			int numUpdates_ )
	{
		/*
         * If the trace flag is turned on call the Trace Entry
         */
        if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
        System.out.println("Entry: "+CLASSNAME+methodName);

        // Clear the list used to hold the set of deleted entity ids
        targetSsIds_.clear();
        
        // Increment the local insert and update counts
        numInserts_++;
        numUpdates_++;
        
		// Clear token Param map
        tokenParams_.clear();
        
		// Clear sql Param map
        sqlParams_.clear();
	}
	
	/**
	 * Closes the statement behind the result set and returns null for reassignment. A null input
	 * is returned unchanged.
	 */
	protected static DBResultSet closeDBResultSet( DBResultSet dbrs )
	throws SQLException
	{
		if( dbrs!=null )
		{
	        dbrs.getStatement().close();
		    // This clears only the local reference. Callers must assign the returned null back to
		    // their own field.
		    dbrs = null;
		}
	    return dbrs;
	}

	/**
	 * 
	 * @param sqlConn
	 * @param tableName
	 * @param targetSsIds_
	 */
	private static int getModifiedNAddedEntitiesToBeSnapshoted(
			DBConnection sqlConn,
			String tableName,
			ArrayList targetSsIds_ )
	throws SQLException
	{
		String dataType = null;
		String sqlQueryStmt = null;
		String methodName = "getModifiedNAddedEntitiesToBeSnapshoted()";
		int numSsIds = 0;
		try
		{
				/* Detect Modified Entities (i.e. non-deleted entities)*/
				sqlQueryStmt = null;
				// Get snapshot specific entity modification cases
				sqlQueryStmt = CRSnapshotUtil.getDeltaDetectionStmt(CRSnapshotUtil.DELTA_TYPE_MODIFICATION, systemType_, tableName);
				
				// Execute the query only if it is supported for this snapshot/table combination
				if( sqlQueryStmt!=null )
				{
					// The result set goes into the shared static field, so the finally block below
					// can close whichever query was open when an exception occurred.
					dbrs_= ComplexQuery.sqlQuery(sqlConn, sqlQueryStmt, null);
				
					// Collect all entities that matched the modified entity query
					while(dbrs_.next()) 
					{
						/* Insert into our ArrayList */
						dataType = CRSnapshotUtil.getUniqueIdColDataType( systemType_, tableName );
						// The id column type is looked up per row, and every id is stored as a
						// string whatever its column type.
						if( dataType.equals( "int" ) )
						{
							targetSsIds_.add( String.valueOf( dbrs_.getInt( DBRS_UNIQUE_ID_IDX ) )) ; 
						}
						else if( dataType.equals( "short" ) )
							targetSsIds_.add( String.valueOf( dbrs_.getShort( DBRS_UNIQUE_ID_IDX ) )) ;
						else if( dataType.equals( "long" ) )
							targetSsIds_.add( String.valueOf( dbrs_.getLong( DBRS_UNIQUE_ID_IDX ) )) ;
						else if( dataType.equals( "String" ) )
							targetSsIds_.add( dbrs_.getString( DBRS_UNIQUE_ID_IDX ) );
						
						// Counts every row read, across both queries. An id returned by both the
						// modified and the added query is added to the list twice.
						numSsIds++;
					}
					// Close these resources
					dbrs_ = closeDBResultSet( dbrs_ ); 
				}
				
				/* Detect Newly Added Entities */
				sqlQueryStmt = CRSnapshotUtil.getDeltaDetectionStmt(CRSnapshotUtil.DELTA_TYPE_ADDITION, systemType_, tableName);

				// Execute the query only if it is supported for this snapshot/table combination
				if( sqlQueryStmt!=null )
				{
					// Reuses the shared result set field. The previous result set was already
					// closed and set to null just above.
					dbrs_= ComplexQuery.sqlQuery(sqlConn, sqlQueryStmt, null);
				
					// Collect all entities that matched the added entity query
					while(dbrs_.next()) 
					{
						/* Insert into our ArrayList */
						dataType = CRSnapshotUtil.getUniqueIdColDataType( systemType_, tableName );
						if( dataType.equals( "int" ) )
						{
							targetSsIds_.add( String.valueOf( dbrs_.getInt( DBRS_UNIQUE_ID_IDX ) )) ; 
						}
						else if( dataType.equals( "short" ) )
							targetSsIds_.add( String.valueOf( dbrs_.getShort( DBRS_UNIQUE_ID_IDX ) )) ;
						else if( dataType.equals( "long" ) )
							targetSsIds_.add( String.valueOf( dbrs_.getLong( DBRS_UNIQUE_ID_IDX ) )) ;
						else if( dataType.equals( "String" ) )
							targetSsIds_.add( dbrs_.getString( DBRS_UNIQUE_ID_IDX ) );
						
						numSsIds++;
					}
					// Close these resources
					dbrs_ = closeDBResultSet( dbrs_ ); 
				}
				
				// Method succeeded - Return the # of entity ids being snapshoted
				return  numSsIds;
		}
		catch( SQLException ex )
		{
			if (TRACE)
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, "getModifiedNAddedEntitiesToBeSnapshoted()", ex);
			// Rethrow exception to invoking method
			throw ex;
		}
		finally
		{
			// Close these resources
			closeDBResultSet( dbrs_ ); 
		}
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Storage Subsystem Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createStorageSubsystemSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createStorageSubsystemSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot Rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Port Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createPortSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createPortSnapshot(" + snapshotId + ", " +
					    													tableName + ")";
		
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot Rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Node Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createNodeSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createNodeSnapshot(" + snapshotId + ", " + 
					    														tableName + ")";
		
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Node2Hba Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createNode2HbaSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createNode2HbaSnapshot(" + snapshotId + ", " +
					    															tableName + ")";	
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to 
     * take the PE2Node Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createPE2NodeSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createPE2NodeSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Tape Library Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createTapeLibrarySnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createTapeLibrarySnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot Rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Switch Blade Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createSwitchBladeSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createSwitchBladeSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot Rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Blade2Port Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createBlade2PortSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createBlade2PortSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}

    /**
     * Use Base Snapshot rules to 
     * take the Physical PE Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createPhyPESnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createPhyPESnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Switch2Port Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createSwitch2PortSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createSwitch2PortSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Controller Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createControllerSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createControllerSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}

    /**
     * Use Base Snapshot rules to take Entity Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     * @throws SQLException
     */
    private static void createEntitySnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
		// Delegates to the shared CRCommon implementation with this view's system type and
		// instrumenter, so the statistics accumulate in viewInst_.
		createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
	}

    /**
     * Use Base Snapshot rules to delete Entity Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     * @throws SQLException
     */
    private static void deleteEntitySnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
		// Delegates to the shared CRCommon implementation with this view's system type and
		// instrumenter.
		deleteEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
	}
	
	/**
	 * Place the entity specific /X/_SNAPSHOT table snapshot column
	 * name-value pair within the shared <code> sqlParams_ </code> hashtable
	 * @param sqlParams Sql Parameters Hashtable (not written to)
	 * @param tableName Name of the table from which to look up the 
	 * 					          snapshot/delta detection column name
	 * @param snapshotId Snapshot id value
	 * @param snapshotColType 1 for the snapshot id column, 2 for the deletion snapshot id column
	 * 
	 */
	protected static void placeTableSpecificSnapshotIdSqlParam( Hashtable sqlParams, 
	        																	String tableName,
	        																	int snapshotId,
	        																	int snapshotColType ) throws IllegalArgumentException
	{
		// Built only for the exception message. The snapshot id and column type are appended with
		// no separator between them.
		String methodName = new StringBuilder().append("placeTableSpecificsnapshotIdSqlParams(")
																 .append(tableName).append( ", " )
																 .append(snapshotId).append(snapshotColType)
																 .append( ", " ).append( ")" ).toString();		
		// Parameter values are stored as strings, the same form the unique id lists use.
		String snapshotIdStr = String.valueOf( snapshotId );
		boolean illegalArgument = false;
		
		// Set this column; otherwise throw illegal argument exception 
			if( tableName.equals( PORT_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResPortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResPortSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( NODE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResNodeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResNodeSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( NODE2HBA_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResNode2hbaSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResNode2hbaSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( PE2NODE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResPe2nodeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResPe2nodeSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( TAPE_LIBRARY_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResTapeLibrarySnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResTapeLibrarySnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( SWITCH_BLADE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResSwitchBladeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResSwitchBladeSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( BLADE2PORT_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResBlade2PortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResBlade2PortSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( PHY_PE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResPhyPeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResPhyPeSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( STORAGE_SUBSYSTEM_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResStorageSubsystemSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResStorageSubsystemSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( SWITCH2PORT_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResSwitch2portSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResSwitch2portSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( CONTROLLER_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResControllerSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResControllerSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( VENDOR_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResVendorSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResVendorSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( MODEL_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResModelSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResModelSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( PORT2PORT_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResPort2portSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResPort2portSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( FABRIC2SWITCH_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResFabric2switchSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResFabric2switchSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( FABRIC_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResFabricSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResFabricSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZSET2ZONE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZset2zoneSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZset2zoneSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZONE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZoneSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZoneSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZONE2MEMBER_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZone2memberSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZone2memberSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZONE2ALIAS_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZone2aliasSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZone2aliasSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ALIAS_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResAliasSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResAliasSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ALIAS2MEMBER_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResAlias2memberSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResAlias2memberSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZONE_MEMBER_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZoneMemberSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZoneMemberSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( ZSET_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResZsetSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResZsetSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( GROUP_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TGroupSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TGroupSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( GROUP2RES_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TGroup2resSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TGroup2resSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( GROUP2PROFILE_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TGroup2profileSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TGroup2profileSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( HOST_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResHostSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResHostSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else if( tableName.equals( SWITCH_TABLE ) )
			{
				if( snapshotColType==1 )
					sqlParams_.put( TResSwitchSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr);
				else if( snapshotColType==2 )
					sqlParams_.put( TResSwitchSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr);
				else
					illegalArgument = true;
			}
			else
			{
				illegalArgument = true;
			}
		
			// Covers both an unknown table and a known table with a column type other than 1 or 2.
			// In either case no parameter has been placed.
			if( illegalArgument )
				throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name or snapshot column type." );
	}
	
	/**
	 * Place the entity specific table primary key identifier
	 * column name-value pair(s) for the entity within the shared <code> sqlParams_ </code> hashtable
	 * @param sqlParams Sql Parameters Hashtable (not written to)
	 * @param tableName Name of the table from which to look up the 
	 * 					          key column name(s)
	 * @param entityIdAryLst Key values, in key column order
	 * 
	 */
	protected static void placeTableSpecificUniqueIdSqlParam( Hashtable sqlParams, String tableName, 
	        																			ArrayList entityIdAryLst ) throws IllegalArgumentException
	{
		// Method name for method signature formation
		String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName +
		", " + entityIdAryLst.toString() + ")";
		
		// Iterator over the key values; tables with composite keys consume
		// one value per key column
		Iterator s = entityIdAryLst.iterator();
		
		// set this column; otherwise throw illegal argument exception here
		if( tableName.equals( PORT_TABLE ))
			sqlParams_.put( TResPortTable.getColumnInfo( "PORT_ID" ), (String)s.next() );
		else if( tableName.equals( NODE_TABLE ))
			sqlParams_.put( TResNodeTable.getColumnInfo( "NODE_ID" ), (String)s.next() );
		else if( tableName.equals( NODE2HBA_TABLE ))
			sqlParams_.put( TResNode2hbaTable.getColumnInfo( "NODE2HBA_ID" ), (String)s.next() );
		else if( tableName.equals( PE2NODE_TABLE ))
			sqlParams_.put( TResPe2nodeTable.getColumnInfo( "PE2NODE_ID" ), (String)s.next() );
		else if( tableName.equals( TAPE_LIBRARY_TABLE ))
			sqlParams_.put( TResTapeLibraryTable.getColumnInfo( "TAPE_LIBRARY_ID" ), (String)s.next() );
		else if( tableName.equals( SWITCH_BLADE_TABLE ))
			sqlParams_.put( TResSwitchBladeTable.getColumnInfo( "SWITCH_BLADE_ID" ), (String)s.next() );
		else if( tableName.equals( BLADE2PORT_TABLE ))
			sqlParams_.put( TResBlade2portTable.getColumnInfo( "BLADE2PORT_ID" ), (String)s.next() );
		else if( tableName.equals( PHY_PE_TABLE ))
			sqlParams_.put( TResPhyPeTable.getColumnInfo( "PHY_PE_ID" ), (String)s.next() );
		else if( tableName.equals( STORAGE_SUBSYSTEM_TABLE ))
			sqlParams_.put( TResStorageSubsystemTable.getColumnInfo( "SUBSYSTEM_ID" ), (String)s.next() );
		else if( tableName.equals( SWITCH2PORT_TABLE ))
			sqlParams_.put( TResSwitch2portTable.getColumnInfo( "SWITCH2PORT_ID" ), (String)s.next() );
		else if( tableName.equals( CONTROLLER_TABLE ))
		{
			// The controller key is composite. Two values are taken in order, COMPUTER_ID then
			// CONTROLLER_ID, so the list must hold at least two, or Iterator.next throws
			// NoSuchElementException.
			sqlParams_.put( TResControllerTable.getColumnInfo( "COMPUTER_ID" ), (String)s.next() );
			sqlParams_.put( TResControllerTable.getColumnInfo( "CONTROLLER_ID" ), (String)s.next() );
		}
		else if( tableName.equals( VENDOR_TABLE ))
			sqlParams_.put( TResVendorTable.getColumnInfo( "VENDOR_ID" ), (String)s.next() );
		else if( tableName.equals( MODEL_TABLE ))
			sqlParams_.put( TResModelTable.getColumnInfo( "MODEL_ID" ), (String)s.next() );
		else if( tableName.equals( PORT2PORT_TABLE ))
			sqlParams_.put( TResPort2portTable.getColumnInfo( "PORT2PORT_ID" ), (String)s.next() );
		else if( tableName.equals( FABRIC2SWITCH_TABLE ))
			sqlParams_.put( TResFabric2switchTable.getColumnInfo( "FABRIC2SWITCH_ID" ), (String)s.next() );
		else if( tableName.equals( FABRIC_TABLE ))
			sqlParams_.put( TResFabricTable.getColumnInfo( "FABRIC_ID" ), (String)s.next() );
		else if( tableName.equals( ZSET2ZONE_TABLE ))
			sqlParams_.put( TResZset2zoneTable.getColumnInfo( "ZSET2ZONE_ID" ), (String)s.next() );
		else if( tableName.equals( ZONE_TABLE ))
			sqlParams_.put( TResZoneTable.getColumnInfo( "ZONE_ID" ), (String)s.next() );
		else if( tableName.equals( ZONE2MEMBER_TABLE ))
			sqlParams_.put( TResZone2memberTable.getColumnInfo( "ZONE2MEMBER_ID" ), (String)s.next() );
		else if( tableName.equals( ZONE2ALIAS_TABLE ))
			sqlParams_.put( TResZone2aliasTable.getColumnInfo( "ZONE2ALIAS_ID" ), (String)s.next() );
		else if( tableName.equals( ALIAS_TABLE ))
			sqlParams_.put( TResAliasTable.getColumnInfo( "ALIAS_ID" ), (String)s.next() );
		else if( tableName.equals( ALIAS2MEMBER_TABLE ))
			sqlParams_.put( TResAlias2memberTable.getColumnInfo( "ALIAS2MEMBER_ID" ), (String)s.next() );
		else if( tableName.equals( ZONE_MEMBER_TABLE ))
			sqlParams_.put( TResZoneMemberTable.getColumnInfo( "ZONE_MEMBER_ID" ), (String)s.next() );
		else if( tableName.equals( ZSET_TABLE ))
			sqlParams_.put( TResZsetTable.getColumnInfo( "ZSET_ID" ), (String)s.next() );
		else if( tableName.equals( GROUP_TABLE ))
			sqlParams_.put( TGroupTable.getColumnInfo( "GROUP_ID" ), (String)s.next() );
		else if( tableName.equals( GROUP2RES_TABLE ))
		{
			// The Group2res key takes four values in this exact order: ANCESTORS, GROUP_ID,
			// RESOURCE_ID, RES_INDICATOR.
			sqlParams_.put( TGroup2resTable.getColumnInfo( "ANCESTORS" ), (String)s.next() );
			sqlParams_.put( TGroup2resTable.getColumnInfo( "GROUP_ID" ), (String)s.next() );
			sqlParams_.put( TGroup2resTable.getColumnInfo( "RESOURCE_ID" ), (String)s.next() );
			sqlParams_.put( TGroup2resTable.getColumnInfo( "RES_INDICATOR" ), (String)s.next() );
		}
		else if( tableName.equals( GROUP2PROFILE_TABLE ))
		{
			// The Group2profile key takes three values in order: GROUP_ID, PROFILE_ID,
			// PROFILE_TYPE.
			sqlParams_.put( TGroup2profileTable.getColumnInfo( "GROUP_ID" ), (String)s.next() );
			sqlParams_.put( TGroup2profileTable.getColumnInfo( "PROFILE_ID" ), (String)s.next() );
			sqlParams_.put( TGroup2profileTable.getColumnInfo( "PROFILE_TYPE" ), (String)s.next() );
		}
		else if( tableName.equals( SERVER_TABLE ))
			sqlParams_.put( TResServerTable.getColumnInfo( "SERVER_ID" ), (String)s.next() );
		else if( tableName.equals( HOST_TABLE ))
			sqlParams_.put( TResHostTable.getColumnInfo( "COMPUTER_ID" ), (String)s.next() );
		else if( tableName.equals( SWITCH_TABLE ))
			sqlParams_.put( TResSwitchTable.getColumnInfo( "SWITCH_ID" ), (String)s.next() );
		else if( tableName.equals( CIMKEY_PORT_TABLE ))
			sqlParams_.put( TResCimkeyPortTable.getColumnInfo( "CIMKEY_PORT_ID" ), (String)s.next() );
		else if( tableName.equals( CIMKEY_SWITCH_TABLE ))
			sqlParams_.put( TResCimkeySwitchTable.getColumnInfo( "CIMKEY_SWITCH_ID" ), (String)s.next() );
		else if( tableName.equals( CIMKEY_SUBSYSTEM_TABLE ))
			sqlParams_.put( TResCimkeySubsystemTable.getColumnInfo( "CIMKEY_SUBSYSTEM_ID" ), (String)s.next() );
		else
		{
			// An unknown table name throws before anything is placed, so the shared map is left as
			// it was.
			throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name." );
		}
	}
	
	/**
	 * Place the entity specific table primary key identifier
	 * column name-value pair for the entity within the shared <code> sqlParams_ </code> hashtable
	 * @param sqlParams Sql Parameters Hashtable (not written to)
	 * @param tableName Name of the table from which to look up the 
	 * 					          key column name
	 * @param entityIdStr Key value
	 * 
	 */
	private static void placeTableSpecificUniqueIdSqlParam( Hashtable sqlParams, String tableName, 
	        																			String entityIdStr ) throws IllegalArgumentException
	{
		// Method name for method signature formation
		String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName +
		", " + entityIdStr + ")";
		
		// set this column; otherwise throw illegal argument exception here
		if( tableName.equals( PORT_TABLE ))
			sqlParams_.put( TResPortTable.getColumnInfo( "PORT_ID" ), entityIdStr );
		else if( tableName.equals( NODE_TABLE ))
			sqlParams_.put( TResNodeTable.getColumnInfo( "NODE_ID" ), entityIdStr );
		else if( tableName.equals( NODE2HBA_TABLE ))
			sqlParams_.put( TResNode2hbaTable.getColumnInfo( "NODE2HBA_ID" ), entityIdStr );
		else if( tableName.equals( PE2NODE_TABLE ))
			sqlParams_.put( TResPe2nodeTable.getColumnInfo( "PE2NODE_ID" ), entityIdStr );
		else if( tableName.equals( TAPE_LIBRARY_TABLE ))
			sqlParams_.put( TResTapeLibraryTable.getColumnInfo( "TAPE_LIBRARY_ID" ), entityIdStr );
		else if( tableName.equals( SWITCH_BLADE_TABLE ))
			sqlParams_.put( TResSwitchBladeTable.getColumnInfo( "SWITCH_BLADE_ID" ), entityIdStr );
		else if( tableName.equals( PHY_PE_TABLE ))
			sqlParams_.put( TResPhyPeTable.getColumnInfo( "PHY_PE_ID" ), entityIdStr );
		else if( tableName.equals( STORAGE_SUBSYSTEM_TABLE ))
			sqlParams_.put( TResStorageSubsystemTable.getColumnInfo( "SUBSYSTEM_ID" ), entityIdStr );
		else if( tableName.equals( SWITCH2PORT_TABLE ))
			sqlParams_.put( TResSwitch2portTable.getColumnInfo( "SWITCH2PORT_ID" ), entityIdStr );
		else if( tableName.equals( CONTROLLER_TABLE ))
			sqlParams_.put( TResControllerTable.getColumnInfo( "CONTROLLER_ID" ), entityIdStr );
		else if( tableName.equals( VENDOR_TABLE ))
			sqlParams_.put( TResVendorTable.getColumnInfo( "VENDOR_ID" ), entityIdStr );
		else if( tableName.equals( MODEL_TABLE ))
			sqlParams_.put( TResModelTable.getColumnInfo( "MODEL_ID" ), entityIdStr );
		else if( tableName.equals( PORT2PORT_TABLE ))
			sqlParams_.put( TResPort2portTable.getColumnInfo( "PORT2PORT_ID" ), entityIdStr );
		else if( tableName.equals( FABRIC2SWITCH_TABLE ))
			sqlParams_.put( TResFabric2switchTable.getColumnInfo( "FABRIC2SWITCH_ID" ), entityIdStr );
		else if( tableName.equals( FABRIC_TABLE ))
			sqlParams_.put( TResFabricTable.getColumnInfo( "FABRIC_ID" ), entityIdStr );
		else if( tableName.equals( ZSET2ZONE_TABLE ))
			sqlParams_.put( TResZset2zoneTable.getColumnInfo( "ZSET2ZONE_ID" ), entityIdStr );
		else if( tableName.equals( ZONE_TABLE ))
			sqlParams_.put( TResZoneTable.getColumnInfo( "ZONE_ID" ), entityIdStr );
		else if( tableName.equals( ZONE2MEMBER_TABLE ))
			sqlParams_.put( TResZone2memberTable.getColumnInfo( "ZONE2MEMBER_ID" ), entityIdStr );
		else if( tableName.equals( ZONE2ALIAS_TABLE ))
			sqlParams_.put( TResZone2aliasTable.getColumnInfo( "ZONE2ALIAS_ID" ), entityIdStr );
		else if( tableName.equals( ALIAS_TABLE ))
			sqlParams_.put( TResAliasTable.getColumnInfo( "ALIAS_ID" ), entityIdStr );
		else if( tableName.equals( ALIAS2MEMBER_TABLE ))
			sqlParams_.put( TResAlias2memberTable.getColumnInfo( "ALIAS2MEMBER_ID" ), entityIdStr );
		else if( tableName.equals( ZONE_MEMBER_TABLE ))
			sqlParams_.put( TResZoneMemberTable.getColumnInfo( "ZONE_MEMBER_ID" ), entityIdStr );
		else if( tableName.equals( GROUP_TABLE ))
			sqlParams_.put( TGroupTable.getColumnInfo( "GROUP_ID" ), entityIdStr );
		else if( tableName.equals( GROUP2RES_TABLE ))
			sqlParams_.put( TGroup2resTable.getColumnInfo( "ANCESTORS" ), entityIdStr );
		else if( tableName.equals( GROUP2PROFILE_TABLE ))
			sqlParams_.put( TGroup2profileTable.getColumnInfo( "GROUP_ID" ), entityIdStr );
		else if( tableName.equals( SERVER_TABLE ))
			sqlParams_.put( TResServerTable.getColumnInfo( "SERVER_ID" ), entityIdStr );
		else if( tableName.equals( HOST_TABLE ))
			sqlParams_.put( TResHostTable.getColumnInfo( "COMPUTER_ID" ), entityIdStr );
		else if( tableName.equals( SWITCH_TABLE ))
			sqlParams_.put( TResSwitchTable.getColumnInfo( "SWITCH_ID" ), entityIdStr );
		else if( tableName.equals( CIMKEY_PORT_TABLE ))
			sqlParams_.put( TResCimkeyPortTable.getColumnInfo( "CIMKEY_PORT_ID" ), entityIdStr );
		else if( tableName.equals( CIMKEY_SWITCH_TABLE ))
			sqlParams_.put( TResCimkeySwitchTable.getColumnInfo( "CIMKEY_SWITCH_ID" ), entityIdStr );
		else if( tableName.equals( CIMKEY_SUBSYSTEM_TABLE ))
			sqlParams_.put( TResCimkeySubsystemTable.getColumnInfo( "CIMKEY_SUBSYSTEM_ID" ), entityIdStr );
		else
		{
			// An unknown table name throws before anything is placed, so the shared map is left as
			// it was.
			throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name." );
		}
	}
	
	/**
	 * Builds the deletion snapshot id value for the supplied table;
	 * no parameter is placed
	 * @param sqlParams Sql Parameters Hashtable
	 * @param tableName Name of the table
	 * @param deletionSsId Deletion snapshot id value
	 * 
	 */
	private static void placeTableSpecificDeletionSsIdSqlParam( Hashtable sqlParams, String tableName, 
	        																			int deletionSsId ) throws IllegalArgumentException
	{
		// Method name for method signature formation
		String methodName = "placeTableSpecificDeletionSsIdSqlParams(" + tableName +
		", " + deletionSsId + ")";
		
		String deletionSsIdStr = String.valueOf( deletionSsId );
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Vendor Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createVendorSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createVendorSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Model Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createModelSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createModelSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Port2Port Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createPort2PortSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createPort2PortSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Fabric2Switch Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createFabric2SwitchSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createFabric2SwitchSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Fabric Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createFabricSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createFabricSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the ZSet2Zone Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZSet2ZoneSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZSet2ZoneSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Zone Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZoneSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZoneSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Alias Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createAliasSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createAliasSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Zone2Member Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZone2MemberSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZone2MemberSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Zone2Alias Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZone2AliasSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZone2AliasSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Alias2Member Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createAlias2MemberSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createAlias2MemberSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the ZoneMember Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZoneMemberSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZoneMemberSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the ZoneSet Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createZoneSetSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createZoneSetSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Group Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createGroupSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createGroupSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Group2Res Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createGroup2resSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createGroup2resSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Group2Profile Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createGroup2profileSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createGroup2profileSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Server Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createServerSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createServerSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Host Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createHostSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createHostSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the Switch Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createSwitchSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createSwitchSnapshot(" + snapshotId + ", " +
					    														tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the CIM key Port Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createCimkeyPortSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createCimkeyPortSnapshot(" + snapshotId + ", " +
					    															tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the CIM key Switch Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createCimkeySwitchSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createCimkeySwitchSnapshot(" + snapshotId + ", " +
					    																tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
	
    /**
     * Use Base Snapshot rules to
     * take the CIM key Subsystem Snapshot
     * @param sqlConn
     * @param snapshotId
     * @param tableName
     */
    private static void createCimkeySubsystemSnapshot( DBConnection sqlConn,
					    			int snapshotId,
					    			String tableName )
	throws SQLException
	{
    	String methodName = "createCimkeySubsystemSnapshot(" + snapshotId + ", " +
					    																	tableName + ")";
		/** Trace entry for entity snapshot operation */
		if (TRACE)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME,methodName);
		
		/* Use Base Snapshot rules to snapshot this entity */
		createEntitySnapshot( sqlConn, snapshotId, tableName );
		
		/** Trace exit for entity snapshot operation */
		if (TRACE)
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
	}
}
