package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResChunkSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResChunkTable;
import com.ibm.tpc.infrastructure.database.tables.TResDatabaseTable;
import com.ibm.tpc.infrastructure.database.tables.TResDatafileTable;
import com.ibm.tpc.infrastructure.database.tables.TResDeviceAgentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResFilesystemSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResFilesystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResHbaTable;
import com.ibm.tpc.infrastructure.database.tables.TResHypervisorSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResHypervisorTable;
import com.ibm.tpc.infrastructure.database.tables.TResLogicalDiskTable;
import com.ibm.tpc.infrastructure.database.tables.TResRdbmsTable;
import com.ibm.tpc.infrastructure.database.tables.TResShareTable;
import com.ibm.tpc.infrastructure.database.tables.TResTablespaceTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareFileSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareFileTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmdiskSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmdiskTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolgroupTable;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskHistSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskHistTable;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Responsible for creating/deleting host snapshots.
 */
public class CRSnapshotHost extends CRCommon
{
	protected static final String HBA_TABLE = TResHbaTable.getTablename();
	protected static final String DISK_HIST_TABLE = TStatDiskHistTable.getTablename();
	protected static final String FILESYSTEM_TABLE = TResFilesystemTable.getTablename();
	protected static final String CHUNK_TABLE = TResChunkTable.getTablename();
	protected static final String HYPERVISOR_TABLE = TResHypervisorTable.getTablename();
	protected static final String VMWARE_VM_TABLE = TResVmwareVmTable.getTablename();
	protected static final String VMWARE_VMDISK_TABLE = TResVmwareVmdiskTable.getTablename();
	protected static final String VMWARE_FILE_TABLE = TResVmwareFileTable.getTablename();
	protected static final String VOLGROUP_TABLE = TResVolgroupTable.getTablename();
	protected static final String SHARE_TABLE = TResShareTable.getTablename();
	protected static final String LOGICAL_DISK_TABLE = TResLogicalDiskTable.getTablename();
	protected static final String DISK_TABLE = TStatDiskTable.getTablename();
	protected static final String RDBMS_TABLE = TResRdbmsTable.getTablename();
	protected static final String DATABASE_TABLE = TResDatabaseTable.getTablename();
	protected static final String TABLESPACE_TABLE = TResTablespaceTable.getTablename();
	protected static final String DATAFILE_TABLE = TResDatafileTable.getTablename();
	
	/**
	 * This type code is passed to every create and delete call, tagging the rows as belonging to
	 * the host view. The same code appears in the instrumenter label built below.
	 */
	private static final short systemType_ = ChangeRover.TYPE_CR_HOST;
	private static final String systemName_ = "Host View";
	private static CRInstrumenter viewInst_ = null;
	
	private static ILogger tracelogger = null;   // ChangeRover trace logger
    private static final String CLASSNAME = CRSnapshotHost.class.getName();
    private static boolean TRACE = false;
    
	static
    {
        // TRACE is fixed once, when the class loads. Turning on the trace logger later does not
        // enable tracing for this class.
        tracelogger = LogManagerFactory.getTraceLogger( "san.ChangeRoverTraceLogger" );
        // If no trace logger is returned, TRACE stays false and none of the tracelogger calls in
        // this class run, so a null logger is never used.
        if ( tracelogger != null )
            TRACE = tracelogger.isLogging();        
        
		// The label reads "Type: 54(Host View)", built from the two constants above.
		viewInst_ = new CRInstrumenter( "Type: " + systemType_ + "(" + systemName_ + ")" );
    }
	
	/**
	 * Create new snapshots of the Host View topology tables.
	 * 
	 * @param sqlConn		DBConnection to the TPC Database
	 * @param snapshotId	ID of the SNAPSHOT_RECORD to be associated with snapshot of entity being created.
	 * @throws Exception	Bubbles up any Exceptions generated during snapshot create process.
	 */
	public static void create( DBConnection sqlConn, int snapshotId ) throws Exception
	{
		// The method name includes the snapshot id, so trace entry, exit and exception records can
		// be matched to a single run.
		String methodName = " create( " + snapshotId + " )";
		
        if ( TRACE )
            tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
        
		try
		{
			/**
			 * Start instrumenting
			 */
			viewInst_.restart( sqlConn );
			
			/**
			 * Start create process.
			 */
			
			// HBAs
			createHbaSnapshot( sqlConn, snapshotId, HBA_TABLE );
			
			// Filesystems.
			createFilesystemSnapshot( sqlConn, snapshotId, FILESYSTEM_TABLE );
			
			// Hypervisors.
			createHypervisorSnapshot( sqlConn, snapshotId, HYPERVISOR_TABLE );
			
			// VMware VMs.
			createVmwareVmSnapshot( sqlConn, snapshotId, VMWARE_VM_TABLE );
			
			// VMware VMs Disks.
			createVmwareVmDiskSnapshot( sqlConn, snapshotId, VMWARE_VMDISK_TABLE );
			
			// VMware Files.
			createVmwareFileSnapshot( sqlConn, snapshotId, VMWARE_FILE_TABLE );
			
			// Commit transaction.
			sqlConn.commit();
			
			/**
			 * End instrumentation
			 */
			if ( TRACE )
			{
				// The end timestamp is recorded only when tracing is on. With tracing off,
				// getStats returns whatever the instrumenter holds after restart.
				viewInst_.setEndTs( sqlConn );
				tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
			}
		}
		catch ( SQLException sqlEx )
		{
			/**
			 * Roll back and throw SQLException back.
			 */
			try
			{
				// The rollback is best effort: a failure during rollback is swallowed so that the
				// original SQLException is the one rethrown. Exceptions that are not SQLException
				// pass through without any rollback here.
				sqlConn.rollback();
			}
			catch ( SQLException sqlEx1 ) { }
			
			if ( TRACE )
				tracelogger.exception( IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx );
			
			// Anytime a SQL exception pops it must be reported back to the callee.
			throw sqlEx;
		}
	}
	
	/**
	 * Delete a given snapshot of the Host View
	 * 
	 * @param sqlConn		DBConnection to the TPC database
	 * @param deletionSsId	ID of the SNAPSHOT_RECORD that this deletion will be associated with.
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	public static void delete( DBConnection sqlConn, int deletionSsId ) throws SQLException
	{
		// The method name includes the deletion id, so trace records for one delete call can be
		// told apart from others.
		String methodName = " delete( " + deletionSsId + " )";
		
        if ( TRACE )
            tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
        
		try
		{
			/**
			 * Start instrumenting
			 */
			viewInst_.restart( sqlConn );
			
			/**
			 * Start delete process.
			 */
			
			// HBAs
			deleteEntitySnapshot( sqlConn, deletionSsId, HBA_TABLE, systemType_, viewInst_ );
			
			// Filesystems.
			deleteEntitySnapshot( sqlConn, deletionSsId, FILESYSTEM_TABLE, systemType_, viewInst_ );
			
			// Hypervisors.
			deleteEntitySnapshot( sqlConn, deletionSsId, HYPERVISOR_TABLE, systemType_, viewInst_ );
			
			// VMware VMs.
			deleteEntitySnapshot( sqlConn, deletionSsId, VMWARE_VM_TABLE, systemType_, viewInst_ );
			
			// VMware VMs Disks.
			deleteEntitySnapshot( sqlConn, deletionSsId, VMWARE_VMDISK_TABLE, systemType_, viewInst_ );
			
			// VMware Files.
			deleteEntitySnapshot( sqlConn, deletionSsId, VMWARE_FILE_TABLE, systemType_, viewInst_ );
			
			/**
			 * End instrumentation
			 */
			if ( TRACE )
			{
				viewInst_.setEndTs( sqlConn );
				tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
			}
		}
		catch ( SQLException sqlEx )
		{
			/**
			 * Roll back and throw SQLException back.
			 */
			try
			{
				// As in create, a failure during rollback is ignored so the first error reaches
				// the caller unchanged.
				sqlConn.rollback();
			}
			catch ( SQLException sqlEx1 ) { }
			
			if ( TRACE )
				tracelogger.exception( IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx );
			
			// Anytime a SQL exception pops it must be reported back to the callee.
			throw sqlEx;
		}
	}
	
	/**
	 * Retrieve a copy of the instrumentation of the last call to create or delete.
	 *  
	 * @return	copy of the view's instrumenter
	 */
	public static CRInstrumenter getStats()
	{
		// A new instrumenter is built from the shared one, so later restarts do not change the
		// object returned to the caller.
		return new CRInstrumenter( viewInst_ );
	}

	/**
	 * Place the table specific snapshot column and the snapshotId value into sqlParams_.
	 *  
	 * @param sqlParams		generic Hashtable used for keeping mappings of snapshot column names to values
	 * @param tableName		name of table being operated on
	 * @param snapshotId	ID of the SNAPSHOT_RECORD being snapshot
	 * @param snapshotColType
	 * 						whether to use SNAPSHOT_ID (snapshotColType = 1)
	 * 						or whether to use DELETION_SS_ID (snapshotColtype = 2)
	 * @throws IllegalArgumentException
	 * 		Thrown if support is unavailable for the entity type or column type.
	 */
	protected 
	static void placeTableSpecificSnapshotIdSqlParam( Hashtable sqlParams, String tableName, int snapshotId, int snapshotColType )
		throws IllegalArgumentException
	{
		// This string is built only for the exception message; it is not used for tracing. Note
		// that snapshotId and snapshotColType are appended with no separator between them.
		String methodName = new StringBuilder()
		.append( "placeTableSpecificsnapshotIdSqlParams" ).append("(")
		.append( tableName ).append( ", " )
		.append( snapshotId ).append( snapshotColType ).append( ", " )
		.append( ")" ).toString(); 
				
		// The id is stored as its decimal text form; for example, snapshotId 42 is stored as "42".
		String snapshotIdStr = String.valueOf( snapshotId );
		boolean illegalArgument = false;
		
		// HBAs
		if ( tableName.equals( HBA_TABLE ) )
		{
			// A column type of 1 selects the SNAPSHOT_ID column, and 2 selects the DELETION_SS_ID
			// column of the snapshot table that pairs with tableName. Any other value falls
			// through to the exception thrown at the end of the method.
			if ( snapshotColType == 1 )
			{
				// HBA snapshot columns are looked up on the device agent snapshot table, not on an
				// HBA specific snapshot table.
				sqlParams_.put( 
						TResDeviceAgentSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResDeviceAgentSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// Disk Historic Statistics
		else if ( tableName.equals( DISK_HIST_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TStatDiskHistSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TStatDiskHistSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}

		}
		// Filesystems
		else if ( tableName.equals( FILESYSTEM_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResFilesystemSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResFilesystemSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// File System Chunk Mappings
		else if ( tableName.equals( CHUNK_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResChunkSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResChunkSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// Hypervisor
		else if ( tableName.equals( HYPERVISOR_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResHypervisorSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResHypervisorSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// VMware VMs
		else if ( tableName.equals( VMWARE_VM_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResVmwareVmSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResVmwareVmSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// VMware VM Disks
		else if ( tableName.equals( VMWARE_VMDISK_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResVmwareVmdiskSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResVmwareVmdiskSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// VMware Files
		else if ( tableName.equals( VMWARE_FILE_TABLE ) )
		{
			if ( snapshotColType == 1 )
			{
				sqlParams_.put( 
						TResVmwareFileSnapshotTable.getColumnInfo( "SNAPSHOT_ID" ), snapshotIdStr );
			}
			else if ( snapshotColType == 2 )
			{
				sqlParams_.put( 
						TResVmwareFileSnapshotTable.getColumnInfo( "DELETION_SS_ID" ), snapshotIdStr );
			}
			else
			{
				illegalArgument = true;
			}
		}
		// Unsupported table
		else
		{
			// Only the eight tables listed above accept a snapshot column here. Volume groups,
			// shares, logical disks, disks and the database related tables are rejected, even
			// though the unique id helpers below accept them.
			illegalArgument = true;
		}
		
		// The failure is recorded in a flag and thrown once at the end, so an unknown table and an
		// unknown column type produce the same message. Nothing is placed in either case.
		if ( illegalArgument )
			throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name or snapshot column type." );
	}	
	
	/**
	 * Given an ArrayList of values of the compound key identifying a row uniquely in the
	 * table and the name of the table itself insert the table specific compound key
	 * parameters into sqlParams_.
	 * 
	 * @param sqlParams		generic Hashtable used for keeping mappings of snapshot column names to values
	 * @param tableName		name of table being operated on
	 * @param entityIdAryLst
	 * 						values of parameters of a compound key that identifies a row in the table
	 * @throws IllegalArgumentException
	 * 		Thrown if support is unavailable for the entity type.
	 */
	protected
	static void placeTableSpecificUniqueIdSqlParam( Hashtable sqlParams, String tableName, ArrayList entityIdAryLst )
		throws IllegalArgumentException
	{
		// Key values are taken from entityIdAryLst strictly by position, so the list must hold
		// them in exactly the column order used by the branch for the table: one value for
		// single-key tables, two for logical disks and RDBMSes, three for disk history and shares,
		// four for chunks. A shorter list makes Iterator.next throw NoSuchElementException, and
		// extra values are silently ignored.
		String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + entityIdAryLst.toString() + ")";
		
        if ( TRACE )
            tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
        
		/**
		 * The key values are consumed in the order of the key columns.
		 */
		Iterator idIterator = entityIdAryLst.iterator();
		
		// HBAs
		if ( tableName.equals( HBA_TABLE ) )
			sqlParams_.put( TResHbaTable.getColumnInfo( "HBA_ID" ), (String)idIterator.next() );
		// Disk Historic Statistics
		else if ( tableName.equals( DISK_HIST_TABLE ) )
		{
			// Disk history rows are keyed by three values, consumed in this order: disk id, then
			// statistic time, then statistic type. A list such as ["12", "ts", "3"] gives
			// DISK_ID=12, STATISTIC_TIME=ts and STATISTIC_TYPE=3.
			sqlParams_.put( TStatDiskHistTable.getColumnInfo( "DISK_ID" ), (String)idIterator.next() );
			sqlParams_.put( TStatDiskHistTable.getColumnInfo( "STATISTIC_TIME" ), (String)idIterator.next() );
			sqlParams_.put( TStatDiskHistTable.getColumnInfo( "STATISTIC_TYPE" ), (String)idIterator.next() );	
		}
		// Filesystems
		else if ( tableName.equals( FILESYSTEM_TABLE ) )
			sqlParams_.put( TResFilesystemTable.getColumnInfo( "FILESYSTEM_ID" ), (String)idIterator.next() );	
		// Filesystem Chunk Mappings
		else if ( tableName.equals( CHUNK_TABLE ) )
		{
			// Chunk rows need four values, consumed in order: collection id, disk id, logical disk
			// id, sequence number. Reordering these lines changes which value lands in which
			// column, because the list has no names.
			sqlParams_.put( TResChunkTable.getColumnInfo( "COLLECTION_ID" ), (String)idIterator.next() );
			sqlParams_.put( TResChunkTable.getColumnInfo( "DISK_ID" ), (String)idIterator.next() );		
			sqlParams_.put( TResChunkTable.getColumnInfo( "LOGICAL_DISK_ID" ), (String)idIterator.next() );
			sqlParams_.put( TResChunkTable.getColumnInfo( "SEQNO" ), (String)idIterator.next() );
		}
		// Hypervisors
		else if ( tableName.equals( HYPERVISOR_TABLE ) )
			sqlParams_.put( TResHypervisorTable.getColumnInfo( "HYPERVISOR_ID" ), (String)idIterator.next() );	
		// VMware VMs
		else if ( tableName.equals( VMWARE_VM_TABLE ) )
			sqlParams_.put( TResVmwareVmTable.getColumnInfo( "VM_ID" ), (String)idIterator.next() );	
		// VMware VM Disks
		else if ( tableName.equals( VMWARE_VMDISK_TABLE ) )
			sqlParams_.put( TResVmwareVmdiskTable.getColumnInfo( "VMDISK_ID" ), (String)idIterator.next() );	
		// VMware Files
		else if ( tableName.equals( VMWARE_FILE_TABLE ) )
			sqlParams_.put( TResVmwareFileTable.getColumnInfo( "VMWARE_FILE_ID" ), (String)idIterator.next() );	
		// Vol Groups
		else if ( tableName.equals( VOLGROUP_TABLE ) )
			sqlParams_.put( TResVolgroupTable.getColumnInfo( "VOLGROUP_ID" ), (String)idIterator.next() );	
		// Shares
		else if ( tableName.equals( SHARE_TABLE ) )
		{
			// Share rows take three values in order: computer id, resource id and resource type.
			sqlParams_.put( TResShareTable.getColumnInfo( "COMPUTER_ID" ), (String)idIterator.next() );
			sqlParams_.put( TResShareTable.getColumnInfo( "RESOURCE_ID" ), (String)idIterator.next() );		
			sqlParams_.put( TResShareTable.getColumnInfo( "RESOURCE_TYPE" ), (String)idIterator.next() );
		}
		// Logical Disks
		else if ( tableName.equals( LOGICAL_DISK_TABLE ) )
		{
			// Logical disk rows take two values, the logical disk id followed by the parent
			// logical disk id.
			sqlParams_.put( TResLogicalDiskTable.getColumnInfo( "LOGICAL_DISK_ID" ), (String)idIterator.next() );
			sqlParams_.put( TResLogicalDiskTable.getColumnInfo( "PARENT_LOGDISK_ID" ), (String)idIterator.next() );
		}
		// Disks
		else if ( tableName.equals( DISK_TABLE ) )
			sqlParams_.put( TStatDiskTable.getColumnInfo( "DISK_ID" ), (String)idIterator.next() );
		// RDBMSes
		else if ( tableName.equals( RDBMS_TABLE ) )
		{
			// RDBMS rows take two values, the computer id followed by the RDBMS name.
			sqlParams_.put( TResRdbmsTable.getColumnInfo( "COMPUTER_ID" ), (String)idIterator.next() );
			sqlParams_.put( TResRdbmsTable.getColumnInfo( "RDBMS_NAME" ), (String)idIterator.next() );
		}
		// Databases
		else if ( tableName.equals( DATABASE_TABLE ) )
			sqlParams_.put( TResDatabaseTable.getColumnInfo( "DATABASE_ID" ), (String)idIterator.next() );
		// Tablespaces
		else if ( tableName.equals( TABLESPACE_TABLE ) )
			sqlParams_.put( TResTablespaceTable.getColumnInfo( "TABLESPACE_ID" ), (String)idIterator.next() );
		// Datafiles
		else if ( tableName.equals( DATAFILE_TABLE ) )
			sqlParams_.put( TResDatafileTable.getColumnInfo( "TABLESPACE_ID" ), (String)idIterator.next() );
		else
			throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name." );
	}

	/**
	 * Place the table specific key column name and the given value into sqlParams_.
	 * Used when the row is identified by a single column value.
	 * 
	 * @param sqlParams		generic Hashtable used for keeping mappings of snapshot column names to values
	 * @param tableName		name of table being operated on
	 * @param entityIdStr	column value for the key column
	 * @throws IllegalArgumentException
	 * 		Thrown if support is unavailable for the entity type.
	 */
	protected 
	static void placeTableSpecificUniqueIdSqlParam( Hashtable sqlParams, String tableName, String entityIdStr )
		throws IllegalArgumentException
	{
		// This single-value overload fills only the first key column of each table. For compound
		// keys such as chunks, shares, RDBMSes and disk history, that leaves the row matched by a
		// partial key rather than one unique row.
		String methodName = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + entityIdStr + ")";
		
		// HBAs
		if ( tableName.equals( HBA_TABLE ) )
			sqlParams_.put( TResHbaTable.getColumnInfo( "HBA_ID" ), entityIdStr );
		// Disk Historic Statistics
		else if ( tableName.equals( DISK_HIST_TABLE ) )
			sqlParams_.put( TStatDiskHistTable.getColumnInfo( "DISK_ID" ), entityIdStr );	
		// Vol Groups
		else if ( tableName.equals( VOLGROUP_TABLE ) )
			sqlParams_.put( TResVolgroupTable.getColumnInfo( "VOLGROUP_ID" ), entityIdStr );	
		// Filesystems
		else if ( tableName.equals( FILESYSTEM_TABLE ) )
			sqlParams_.put( TResFilesystemTable.getColumnInfo( "FILESYSTEM_ID" ), entityIdStr );	
		// Shares
		else if ( tableName.equals( SHARE_TABLE ) )
			sqlParams_.put( TResShareTable.getColumnInfo( "COMPUTER_ID" ), entityIdStr );	
		// Logical Disks		
		else if ( tableName.equals( LOGICAL_DISK_TABLE ) )
			sqlParams_.put( TResLogicalDiskTable.getColumnInfo( "LOGICAL_DISK_ID" ), entityIdStr );
		// Filesystem Chunk Mappings
		else if ( tableName.equals( CHUNK_TABLE ) )
			sqlParams_.put( TResChunkTable.getColumnInfo( "COLLECTION_ID" ), entityIdStr );
		// Disks
		else if ( tableName.equals( DISK_TABLE ) )
			sqlParams_.put( TStatDiskTable.getColumnInfo( "DISK_ID" ), entityIdStr );
		// RDBMSes
		else if ( tableName.equals( RDBMS_TABLE ) )
			sqlParams_.put( TResRdbmsTable.getColumnInfo( "COMPUTER_ID" ), entityIdStr );
		// Databases
		else if ( tableName.equals( DATABASE_TABLE ) )
			sqlParams_.put( TResDatabaseTable.getColumnInfo( "DATABASE_ID" ), entityIdStr );
		// Tablespaces
		else if ( tableName.equals( TABLESPACE_TABLE ) )
			sqlParams_.put( TResTablespaceTable.getColumnInfo( "TABLESPACE_ID" ), entityIdStr );
		// Datafiles
		else if ( tableName.equals( DATAFILE_TABLE ) )
			sqlParams_.put( TResDatafileTable.getColumnInfo( "TABLESPACE_ID" ), entityIdStr );
		else
			throw new IllegalArgumentException( methodName + ": Invalid/Unsupported table name." );
	}

	/**
	 * Placeholder for placing table specific deletionSsId parameters; currently places nothing.
	 *  
	 * @param sqlParams		generic Hashtable used for keeping mappings of snapshot column names to values
	 * @param tableName		name of table being operated on
	 * @param deletionSsId	ID of the SNAPSHOT_RECORD being deleted
	 * @throws IllegalArgumentException
	 * 		Declared for callers; not thrown.
	 */
	private static void placeTableSpecificDeletionSsIdSqlParam( Hashtable sqlParams, String tableName, int deletionSsId )
		throws IllegalArgumentException
	{
		// This method places no parameters; tableName and deletionSsId only go into local strings.
		String methodName = "placeTableSpecificDeletionSsIdSqlParams(" + tableName + ", " + deletionSsId + ")" ;
		
		String deletionSsIdStr = String.valueOf( deletionSsId );
	}	

	/**
	 * Snapshot the HBA table.
	 * 
	 * @param sqlConn		DBConnection to TPC database
	 * @param snapshotId	SNAPSHOT_RECORD ID that will be associated with these snapshots
	 * @param tableName		name of table being snapshot.
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createHbaSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createHbaSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		// All per-table snapshot helpers delegate to the same generic routine with this view's
		// type code and instrumenter. They differ only in their trace names.
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the disk historic statistics table.
	 * 
	 * @param sqlConn		DBConnection to TPC database
	 * @param snapshotId	SNAPSHOT_RECORD ID that will be associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createDiskHistSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		// The create method never calls this helper, nor those for chunks, volume groups, shares,
		// logical disks, disks, RDBMSes, databases, tablespaces or datafiles. Only HBA,
		// filesystem, hypervisor, VM, VM disk and VMware file tables are snapshot by create.
		String methodName = "createDiskHistSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the filesystem table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createFilesystemSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createFilesystemSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the chunk table.
	 * 
	 * @param sqlConn		DBConnection to TPC database
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs
	 */
	private static void createChunkSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createChunkSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}

	/**
	 * Snapshot the hypervisor table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createHypervisorSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createHypervisorSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the VMware VM table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createVmwareVmSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createVmwareVmSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the VMware VM disk table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createVmwareVmDiskSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createVmwareVmDiskSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the VMware file table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createVmwareFileSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createVmwareFileSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the volume group table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createVolgroupSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createVolgroupSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}

	/**
	 * Snapshot the share table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createShareSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createShareSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the logical disk table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createLogicalDiskSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createLogicalDiskSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the disk table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createDiskSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createDiskSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the RDBMS table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createRdbmsSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createRdbmsSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}

	/**
	 * Snapshot the database table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createDatabaseSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createDatabaseSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}

	/**
	 * Snapshot the tablespace table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createTablespaceSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createTablespaceSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
	
	/**
	 * Snapshot the datafile table.
	 * 
	 * @param sqlConn		DBConnection to TPC database.
	 * @param snapshotId 	ID of SNAPSHOT_RECORD entry associated with these snapshots
	 * @param tableName		Name of table being snapshot
	 * @throws SQLException	Back to the caller if a problem occurs.
	 */
	private static void createDatafileSnapshot( DBConnection sqlConn, int snapshotId, String tableName ) throws SQLException
	{
		String methodName = "createDatafileSnapshot(" + snapshotId + ", " + tableName + ")";
		
		if ( TRACE )
			tracelogger.entry( IRecordType.TYPE_ENTRY, CLASSNAME, methodName );
		
		createEntitySnapshot( sqlConn, snapshotId, tableName, systemType_, viewInst_ );
		
		if ( TRACE )
			tracelogger.exit( IRecordType.TYPE_EXIT, CLASSNAME, methodName );
	}
}
