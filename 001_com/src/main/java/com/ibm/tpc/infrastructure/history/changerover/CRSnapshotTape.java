package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeCartridgeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeCartridgeTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeDriveSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeDriveTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeFrameSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeFrameTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaChangerSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaChangerTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * CRSnapshotTape is used to create and delete a Tape snapshot.
 * 
 * <p>
 * The following elements comprise the Tape System:
 * <cl>
 * <it>Tape media changer</it> <it>Tape drive</it> <it>Tape cartridge</it>
 * <it>Tape frame</it>
 * </cl>
 */
public class CRSnapshotTape extends CRCommon {

        // Name of the tape tables 
        protected static final String TAPE_MEDIA_CHANGER_TABLE = TResTapeMediaChangerTable.getTablename();
        /**
         * The names are read once when the class loads. Every table comparison below relies on
         * these exact strings.
         */
        protected static final String TAPE_DRIVE_TABLE = TResTapeDriveTable.getTablename();
        protected static final String TAPE_FRAME_TABLE = TResTapeFrameTable.getTablename();
        protected static final String TAPE_CARTRIDGE_TABLE = TResTapeCartridgeTable.getTablename();
        
        // Name associated with the Tape system type
        private static final short systemType_ = ChangeRover.TYPE_CR_TAPE;
        private static final String systemName_ = "Tape View";
        
        // Instrumentation for the tape view build/re-build
        private static CRInstrumenter viewInst_;
        
        // Used for tracing
        private static ILogger traceLogger = null;
        /**
         * The fully qualified class name identifies this class in trace entry, exit and exception
         * records.
         */
        private static final String CLASSNAME = CRSnapshotTape.class.getName();

        // Trace (level)
        private static boolean TRACE = false;

        // Configure the trace
        static {
            // The logger may be null. TRACE then stays false, and every trace call in this class
            // is guarded by TRACE, so a null logger is never dereferenced.
            traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
            if (null != traceLogger) {
                TRACE = traceLogger.isLogging();
            }

            // The label combines the system type number and name, for example "Type: 56(Tape
            // View)". Because it is built once when the class loads, all create and delete calls
            // share this one instrumenter.
            viewInst_ = new CRInstrumenter("Type: " + systemType_ + "(" + systemName_ + ")");
        }

        /**
         * Create Tape snapshot.
         *
         * @param sqlConn
         *            - a database connection
         * @param snapshotId
         *            - snapshot ID
         * @throws Exception
         */
        public static void create( DBConnection sqlConn, int snapshotId )
                   throws Exception
        {
            // The snapshot ID is embedded so that trace records for concurrent snapshots can be
            // told apart.
            String methodName = " create( " + snapshotId + " )";

            if ( TRACE )
                traceLogger.entry(
                       IRecordType.TYPE_ENTRY,
                       CLASSNAME,
                       methodName );
           
            // do the work
            try {
            	
            	// Restart the instrumentation
                viewInst_.restart( sqlConn );
            	
                // Create Tape media changer snapshot for this snapshotId
            	createTapeMediaChangerSnapshot( sqlConn, snapshotId, TAPE_MEDIA_CHANGER_TABLE );

            	// Create TapeDrive snapshot for this snapshotId
            	createTapeDriveSnapshot( sqlConn, snapshotId, TAPE_DRIVE_TABLE );
            	
            	// Create TapeFrame snapshot for this snapshotId
            	createTapeFrameSnapshot( sqlConn, snapshotId,  TAPE_FRAME_TABLE );
            	
            	// Create TapeCartridge snapshot for this snapshotId
            	createTapeCartridgeSnapshot( sqlConn, snapshotId,  TAPE_CARTRIDGE_TABLE );
                
                // The four entity tables are committed together only after all of them succeed, so
                // a failure in any one rolls back the rows written for the earlier ones in this
                // call.
                sqlConn.commit();
                
                // The end timestamp is recorded only when tracing is on. With tracing off, the
                // instrumentation keeps only its restart state from this call.
                if ( TRACE ) {
                	// Set the instrumentation end time
                	viewInst_.setEndTs( sqlConn );

                	traceLogger.exit(
                		IRecordType.TYPE_EXIT,
                		CLASSNAME,
                		methodName );
                }
                
            } catch ( SQLException sqlEx ) {
                // Rollback is best effort. A failure while rolling back is swallowed so that the
                // original SQLException reaches the caller unchanged.
                try{
                    sqlConn.rollback();
                }
                catch ( SQLException sqlEx1 ) {}

                if ( TRACE ) {
                    traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        CLASSNAME,
                        methodName,
                        sqlEx );
                }
                // The SQLException is rethrown after logging. Other exceptions from the steps
                // above propagate without a rollback or trace.
                throw( sqlEx );
            }

        }

        /**
         * Delete Tape snapshot.
         *
         * @param sqlConn
         *                  - a database connection
         * @param snapshotId
         *                  - snapshot ID
         * @throws SQLException
         */
        public static void delete( DBConnection sqlConn, int snapshotId )
                   throws SQLException
        {
            // The snapshot ID is embedded so that trace records for concurrent snapshots can be
            // told apart.
            String methodName = " delete( " + snapshotId + " )";

            if ( TRACE )
                traceLogger.entry(
                       IRecordType.TYPE_ENTRY,
                       CLASSNAME,
                       methodName );

            // do the work
            try {
            	// Restart the instrumentation
            	viewInst_.restart( sqlConn );
            	
                // Delete Tape snapshot media changer entries for this snapshotId
                deleteEntitySnapshot(
                    sqlConn,
                    snapshotId,
                    TAPE_MEDIA_CHANGER_TABLE,
                    systemType_,
                    viewInst_ );

                // Delete Tape snapshot TapeDrive entries for this snapshotId
                deleteEntitySnapshot(
                    sqlConn,
                    snapshotId,
                    TAPE_DRIVE_TABLE,
                    systemType_,
                    viewInst_ );

                // Delete Tape snapshot TapeFrame entries for this snapshotId
                deleteEntitySnapshot(
                    sqlConn,
                    snapshotId,
                    TAPE_FRAME_TABLE,
                    systemType_,
                    viewInst_ );

                // Delete Tape snapshot TapeCartridge entries for this snapshotId
                deleteEntitySnapshot(
                    sqlConn,
                    snapshotId,
                    TAPE_CARTRIDGE_TABLE,
                    systemType_,
                    viewInst_ );
                
                // As in create, the end timestamp is set only under tracing.
                if ( TRACE ) {
                	// Set the instrumentation end time
                	viewInst_.setEndTs( sqlConn );

                	traceLogger.exit(
                	        IRecordType.TYPE_EXIT,
                	        CLASSNAME,
                	        methodName );
                }
                
            } catch ( SQLException sqlEx ) {
                // A delete failure rolls back whatever this connection has not yet committed, not
                // just the tape rows. A failure while rolling back is swallowed so the original
                // error is rethrown.
                try{
                    sqlConn.rollback();
                }
                catch ( SQLException sqlEx1 ) {}

                if ( TRACE ) {
                    traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        CLASSNAME,
                        methodName,
                        sqlEx );
                }
                throw( sqlEx );
            }

        }

        /**
         * Returns a copy of its class's instrumentation.
         * 
         * @return a CRInstrumenter object
         */
        public static CRInstrumenter getStats() {
        	
        	// A new instrumenter built from the shared one is returned, so callers work with their
        	// own object rather than the static field.
        	return new CRInstrumenter(viewInst_);
        }
        
        /*============ Common methods for creating snapshot ============*/

        /**
         * Place the Tape table-specific snapshot-id SQL parameter
         *
         * @param sqlParams
         *            - SQL Parameter hash table
         * @param tableName
         *            - reference table
         * @param snapshotId
         *            - most current snapshot Id
         * @param snapshotColType
         *            - Table specific snapshot Id column (1: snapshot ID, 2: deletion snapshot ID)
         *
         * @throws IllegalArgumentException
         */
        protected static void placeTableSpecificSnapshotIdSqlParam(
                                  Hashtable sqlParams,
                                  String tableName,
                                  int snapshotId,
                                  int snapshotColType )
                               throws IllegalArgumentException
        {
            // Rather than the sqlParams argument, every branch below writes into the inherited
            // sqlParams_ table. The snapshot ID goes in as its decimal string, so 42 is stored as
            // "42". Column type 1 selects the SNAPSHOT_ID column and 2 selects DELETION_SS_ID. Any
            // other value throws.
            final String methodName =
                "placeTableSpecificsnapshotIdSqlParams(" +
                    tableName + ", " + snapshotId + snapshotColType + ", " + ")";
            String snapshotIdStr = String.valueOf( snapshotId );
            boolean illegalArgument = false;

            // Only the four tape table names are matched, and they are compared by string
            // equality. A table added to the tape system needs a branch here, in both unique-ID
            // methods and in create/delete, or it is rejected as unsupported.
            if( tableName.equals( TAPE_MEDIA_CHANGER_TABLE ))
            {
                if ( snapshotColType == 1 )
                {
                    sqlParams_.put(
                      TResTapeMediaChangerSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr );
                }
                else if ( snapshotColType == 2 )
                {
                    sqlParams_.put(
                      TResTapeMediaChangerSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr );
                }
                else
                {
                    illegalArgument = true;
                }
            }
            else if( tableName.equals( TAPE_DRIVE_TABLE ))
            {
                if ( snapshotColType == 1 )
                {
                    sqlParams_.put(
                      TResTapeDriveSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr );
                }
                else if ( snapshotColType == 2 )
                {
                    sqlParams_.put(
                      TResTapeDriveSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr );
                }
                else
                {
                    illegalArgument = true;
                }
            }
            else if( tableName.equals( TAPE_FRAME_TABLE ))
            {
                if ( snapshotColType == 1 )
                {
                    sqlParams_.put(
                      TResTapeFrameSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr );
                }
                else if ( snapshotColType == 2 )
                {
                    sqlParams_.put(
                      TResTapeFrameSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr );
                }
                else
                {
                    illegalArgument = true;
                }
            }
            else if( tableName.equals( TAPE_CARTRIDGE_TABLE ))
            {
                if ( snapshotColType == 1 )
                {
                    sqlParams_.put(
                      TResTapeCartridgeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), snapshotIdStr );
                }
                else if ( snapshotColType == 2 )
                {
                    sqlParams_.put(
                      TResTapeCartridgeSnapshotTable.getColumnInfo("DELETION_SS_ID"), snapshotIdStr );
                }
                else
                {
                    illegalArgument = true;
                }
            }
            else
            {
                illegalArgument = true;
            }

            // The checks only set a flag, so a bad table name or column type falls through to this
            // single throw. Nothing is placed in that case, because every put sits inside a valid
            // branch.
            if ( illegalArgument == true )
            {
                throw new IllegalArgumentException( methodName + ": " +
                    "Invalid/Unsupported table name or snapshot column type.");
            }

        } // placeTableSpecificSnapshotIdSqlParam()

        /**
         * Place a TAPE system-specific unique ID SQL Parameter
         *
         * @param sqlParams
         *            - SQL Parameter hash table
         * @param tableName
         *            - reference table
         * @param entityIdAryLst
         *            - list containing the Device Id (or Tag) and the
         *              Tape Library Id in that specified order
         *
         * @throws IllegalArgumentException
         */
        protected static void placeTableSpecificUniqueIdSqlParam(
                                  Hashtable sqlParams,
                                  String tableName,
                                  ArrayList entityIdAryLst )
                               throws IllegalArgumentException
        {

            // The message is built before the table check, so a null list throws
            // NullPointerException here even for an unsupported table.
            final String methodName =
                "placeTableSpecificUniqueIdSqlParams(" +
                    tableName + ", " + entityIdAryLst.toString() + ")";
            // The list order is a contract. The first element becomes the device ID (or tag) and
            // the second becomes the library ID. Both are cast to String, so a non-String element
            // throws ClassCastException. A list shorter than two throws NoSuchElementException
            // after the first column may already be placed.
            Iterator entityIdIter = entityIdAryLst.iterator();

            if( tableName.equals( TAPE_MEDIA_CHANGER_TABLE ))
            {
                // Media changers and drives are keyed by DEVICE_ID plus TAPE_LIBRARY_ID. Frames
                // and cartridges below use TAG instead of DEVICE_ID.
                sqlParams_.put(
                  TResTapeMediaChangerTable.getColumnInfo( "DEVICE_ID" ),
                  (String)entityIdIter.next() );
                sqlParams_.put(
                  TResTapeMediaChangerTable.getColumnInfo("TAPE_LIBRARY_ID"),
                  (String)entityIdIter.next() );

            }
            else if( tableName.equals( TAPE_DRIVE_TABLE ))
            {
                sqlParams_.put(
                  TResTapeDriveTable.getColumnInfo( "DEVICE_ID" ),
                  (String)entityIdIter.next() );
                sqlParams_.put(
                  TResTapeDriveTable.getColumnInfo("TAPE_LIBRARY_ID"),
                  (String)entityIdIter.next() );

            }
            else if( tableName.equals( TAPE_FRAME_TABLE ))
            {
                sqlParams_.put(
                  TResTapeFrameTable.getColumnInfo( "TAG" ),
                  (String)entityIdIter.next() );
                sqlParams_.put(
                  TResTapeFrameTable.getColumnInfo("TAPE_LIBRARY_ID"),
                  (String)entityIdIter.next() );

            }
            else if( tableName.equals( TAPE_CARTRIDGE_TABLE ))
            {
                sqlParams_.put(
                  TResTapeCartridgeTable.getColumnInfo( "TAG" ),
                  (String)entityIdIter.next() );
                sqlParams_.put(
                  TResTapeCartridgeTable.getColumnInfo("TAPE_LIBRARY_ID"),
                  (String)entityIdIter.next() );

            }
            else
            {
                // Reaching this point means no parameter was placed for the unknown table.
                throw new IllegalArgumentException( methodName + ": " +
                    "Invalid/Unsupported table name." );
            }

        } // placeTableSpecificUniqueIdSqlParam()


        /*============ Private methods for building snapshot ============*/

        /**
         * Place a TAPE system-specific unique ID SQL Parameter
         *
         * @param sqlParams
         *            - SQL Parameter hash table
         * @param tableName
         *            - reference table
         * @param entityIdStr
         *            - entity ID string
         *
         * @throws IllegalArgumentException
         */
        private static void placeTableSpecificUniqueIdSqlParam(
                                  Hashtable sqlParams,
                                  String tableName,
                                  String entityIdStr )
                               throws IllegalArgumentException
        {

            final String methodName =
                "placeTableSpecificUniqueIdSqlParams(" +
                    tableName + ", " + entityIdStr + ")";

            // This single-string form places one column per table: the library ID for media
            // changers and drives, and the tag for frames and cartridges. The same string
            // therefore means different things depending on the table.
            if( tableName.equals( TAPE_MEDIA_CHANGER_TABLE ))
            {
                // In this snapshot context, this is the TAPE library ID
                sqlParams_.put(
                  TResTapeMediaChangerTable.getColumnInfo( "TAPE_LIBRARY_ID" ),
                  entityIdStr );

            }
            else if( tableName.equals( TAPE_DRIVE_TABLE ))
            {
                // In this snapshot context, this is the TAPE library ID

                sqlParams_.put(
                  TResTapeDriveTable.getColumnInfo("TAPE_LIBRARY_ID"),
                  entityIdStr );

            }
            else if( tableName.equals( TAPE_FRAME_TABLE ))
            {
                // In this snapshot context, this is the frame tag

                sqlParams_.put(
                  TResTapeFrameTable.getColumnInfo("TAG"),
                  entityIdStr );

            }
            else if( tableName.equals( TAPE_CARTRIDGE_TABLE ))
            {
                // In this snapshot context, this is the cartridge tag

                sqlParams_.put(
                  TResTapeCartridgeTable.getColumnInfo("TAG"),
                  entityIdStr );

            }
            else
            {
                // Reaching this point means no parameter was placed for the unknown table.
                throw new IllegalArgumentException( methodName + ": " +
                    "Invalid/Unsupported table name." );
            }

        } // placeTableSpecificUniqueIdSqlParam()

        /**
         * Place Tape specific deletion snapshot-id SQL parameter.
         * Places nothing for the tape tables.
         *
         * @param sqlParams
         *            - SQL Parameter hash table
         * @param tableName
         *            - reference table
         * @param deletionSsId
         *            - snapshot id for deletion
         *
         * @throws IllegalArgumentException
         */
        private static void placeTableSpecificDeletionSsIdSqlParam(
                                  Hashtable sqlParams,
                                  String tableName,
                                  int deletionSsId )
                               throws IllegalArgumentException
        {
            final String methodName =
                "placeTableSpecificDeletionSsIdSqlParams(" +
                    tableName + ", " + deletionSsId + ")";
            String deletionSsIdStr = String.valueOf( deletionSsId );

        } // placeTableSpecificDeletionSsIdSqlParam()

        /**
         * Create a tape media changer snapshot
         *
         * @param sqlConn
         *            - a database connection
         * @param snapshotId
         *            - snapshot ID
         * @param tableName
         *            - Table name associated with Tape media changer snapshot
         *
         * @throws SQLException
         */
        private static void createTapeMediaChangerSnapshot(
                                DBConnection sqlConn,
                                int snapshotId,
                                String tableName )
                        throws SQLException
        {
            final String methodName =
                "createTapeMediaChangerSnapshot(" + snapshotId + ", " + tableName + ")";

            if ( TRACE )
                traceLogger.entry(
                    IRecordType.TYPE_ENTRY,
                    CLASSNAME,
                    methodName );
           
            // All four entity steps delegate to the same inherited routine. They differ only in
            // the table name, which steers the table-specific parameter methods in this class.
            createEntitySnapshot(
                sqlConn,
                snapshotId,
                tableName,
                systemType_,
                viewInst_ );
            
            if ( TRACE )
                traceLogger.exit(
                	IRecordType.TYPE_EXIT,
                	CLASSNAME,
                	methodName );
            
        } // createTapeMediaChangerSnapshot()

    
        /**
         * Create a TapeDrive snapshot
         *
         * @param sqlConn
         *            - a database connection
         * @param snapshotId
         *            - snapshot ID
         * @param tableName
         *            - Table name associated with TapeDrive snapshot
         *
         * @throws SQLException
         */
        private static void createTapeDriveSnapshot(
                                DBConnection sqlConn,
                                int snapshotId,
                                String tableName )
                        throws SQLException
        {
            final String methodName =
                "createTapeDriveSnapshot(" + snapshotId + ", " + tableName + ")";

            if ( TRACE )
                traceLogger.entry(
                    IRecordType.TYPE_ENTRY,
                    CLASSNAME,
                    methodName );
            
            createEntitySnapshot(
                sqlConn,
                snapshotId,
                tableName,
                systemType_,
                viewInst_ );
            
            if ( TRACE )
                traceLogger.exit(
                	IRecordType.TYPE_EXIT,
                	CLASSNAME,
                	methodName );
            
        } // createTapeDriveSnapshot()

        /**
         * Create a TapeFrame snapshot
         *
         * @param sqlConn
         *            - a database connection
         * @param snapshotId
         *            - snapshot ID
         * @param tableName
         *            - Table name associated with TapeFrame snapshot
         *
         * @throws SQLException
         */
        private static void createTapeFrameSnapshot(
                                DBConnection sqlConn,
                                int snapshotId,
                                String tableName )
                        throws SQLException
        {
            final String methodName =
                "createTapeFrameSnapshot(" + snapshotId + ", " + tableName + ")";

            if ( TRACE )
                traceLogger.entry(
                    IRecordType.TYPE_ENTRY,
                    CLASSNAME,
                    methodName );
            
            createEntitySnapshot(
                sqlConn,
                snapshotId,
                tableName,
                systemType_,
                viewInst_ );
            
            if ( TRACE )
                traceLogger.exit(
                	IRecordType.TYPE_EXIT,
                	CLASSNAME,
                	methodName );
            
        } // createTapeFrameSnapshot()

        /**
         * Create a TapeCartridge snapshot
         *
         * @param sqlConn
         *            - a database connection
         * @param snapshotId
         *            - snapshot ID
         * @param tableName
         *            - Table name associated with TapeCartridge snapshot
         *
         * @throws SQLException
         */
        private static void createTapeCartridgeSnapshot(
                                DBConnection sqlConn,
                                int snapshotId,
                                String tableName )
                        throws SQLException
        {
            final String methodName =
                "createTapeCartridgeSnapshot(" + snapshotId + ", " + tableName + ")";

            if ( TRACE )
                traceLogger.entry(
                    IRecordType.TYPE_ENTRY,
                    CLASSNAME,
                    methodName );
            
            createEntitySnapshot(
                sqlConn,
                snapshotId,
                tableName,
                systemType_,
                viewInst_ );
            
            if ( TRACE )
                traceLogger.exit(
                	IRecordType.TYPE_EXIT,
                	CLASSNAME,
                	methodName );
            
        } // createTapeCartridgeSnapshot()

}
