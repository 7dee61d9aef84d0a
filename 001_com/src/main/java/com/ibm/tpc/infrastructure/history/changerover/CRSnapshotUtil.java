/*
 * Builds, once during class initialisation, the SQL text that keeps per-table *_SNAPSHOT history
 * tables in step with their live tables, and hands that text out by system type and table name.
 * Six table families each have parallel static arrays: unique-ID columns, their Java types,
 * primary-key columns and insert where-clauses. The last static block feeds these arrays to the
 * gen* methods, which fill one Hashtable per family and statement kind, reading column lists from
 * the snapshot table classes by reflection. The public getters pick a family from systemType and
 * return the stored text, or null when none was generated.
 */
package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.ClassHelper;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

//
// Contains utility methods to support full-copy snapshot creation logic.
//

@SuppressWarnings("unchecked")
public class CRSnapshotUtil
{
    ////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    //
    ////////////////////////////////////////////////////////////////////////////        

    protected static final String SNAPSHOT_TABLE_SUFFIX = "_SNAPSHOT";
    /**
     * Left out of the compared and copied column lists because the insert statement supplies its
     * value itself. It is also the join column between a snapshot table and the metadata table in
     * the cleanse statement.
     */
    protected static final String SNAPSHOT_ID_COLNAME = "SNAPSHOT_ID";
    /**
     * Both names come from SnapshotMetadata at class load, so they are not compile-time constants.
     * They must stay declared above cleanseInconsistentSSEntriesStmtTemplate, which concatenates
     * them during the same textual-order static initialisation; declared below it, they would
     * still be null when that statement is built.
     */
    protected static final String SS_MD_TBL_SS_CONSISTENT_COLNAME = SnapshotMetadata.getColumnInfo("SNAPSHOT_CONSISTENT").getName();
    protected static final String SS_MD_TBL_SS_TYPE_COLNAME = SnapshotMetadata.getColumnInfo("SNAPSHOT_TYPE").getName();
    /**
     * No generator here substitutes this token or DELETION_SS_ID_TOKEN. The insert statement keeps
     * "<<SNAPSHOT_ID>>" and "<<DELETION_SS_ID>>" in its stored text, so whoever executes it must
     * replace both first; the protected visibility lets classes of this package use the same
     * constants to do so.
     */
    protected static final String SNAPSHOT_ID_TOKEN = "<<SNAPSHOT_ID>>";
    
    /**
     * Every token is passed to String.replaceAll as a regular expression; none contains a
     * metacharacter, so each matches literally. The replacement text is interpreted too, so a
     * table or column name containing '$' or a backslash would break substitution.
     */
    private static final String BASE_TABLENAME_TOKEN = "<<BASE_TABLENAME>>";
    protected static final String DELETION_SS_ID_TOKEN = "<<DELETION_SS_ID>>";
    /**
     * Public so other classes can name the column. In the templates, a value of -1 selects rows
     * that have not yet been given a deletion snapshot ID. The deletion statement moves rows from
     * -1 to the bound snapshot ID, and the modification, deletion and advance statements consider
     * only the -1 rows.
     */
    public  static final String DELETION_SS_ID_COLNAME = "DELETION_SS_ID";    
    private static final String KEY_COL_NAME_TOKEN            = "<<KEY_COL_NAME>>";
    private static final String COL_NAME_TOKEN                = "<<COL_NAME>>";
    private static final String BASE_TBL_KEY_COL_NAME_TOKEN   = "<<BASE_TBL_KEY_COL_NAME>>";
    private static final String SS_TBL_KEY_COL_NAME_TOKEN     = "<<SS_TBL_KEY_COL_NAME>>";
    /**
     * The space inside this token is part of it. The chunked where-clause and the count/range
     * templates spell it with the same space, so any change must be made to every spelling, or the
     * token would stay in the SQL unreplaced.
     */
    private static final String BASE_TBL_INT_KEY_COL_NAME_TOKEN 
                                                              = "<<BASE_TBL_INT_ KEY_COL_NAME>>";
    /**
     * The low and high tokens are never replaced here and remain in the stored chunked statement
     * for the caller. The chunked where-clause tests key > low AND key <= high, so chunks (0,100]
     * and (100,200] cover 1 to 200 without overlap. A first chunk must start below the smallest
     * key, because the minimum itself is excluded when low equals it.
     */
    protected static final String BASE_TBL_INT_KEY_COL_LOW_VAL_TOKEN 
                                                              = "<<BASE_TBL_INT_KEY_COL_LOW_VAL>>";
    protected static final String BASE_TBL_INT_KEY_COL_HIGH_VAL_TOKEN
                                                              = "<<BASE_TBL_INT_KEY_COL_HIGH_VAL>>";
    /**
     * Marks where the already built SELECT, FROM and WHERE prefix of a modification query is
     * copied in as the IN subquery that finds each key's newest live snapshot row.
     */
    protected static final String DELTA_DETECT_INTERMEDIATE_STMT_TOKEN
                                                              = "<<DELTA_DETECT_INTERMEDIATE_STMT>>";
    // delta detection modes: restricted to a range of an int key column (chunking) or over the whole table
    
    protected static final int DELTA_DETECTION_WITH_CHUNKING     = 1;
    /**
     * Passed as deltaDetectionType to genDeltaDetectionSqlStmts, where it only chooses the
     * where-clause start. With chunking the query is also limited to a low/high range of one int
     * unique ID column; otherwise it covers the whole table.
     */
    protected static final int DELTA_DETECTION_WITHOUT_CHUNKING  = 2;

    ////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    //
    ////////////////////////////////////////////////////////////////////////////

    // delta types: modification-detection, new-entity-detection and deleted-entity-detection
    protected static final int  DELTA_TYPE_MODIFICATION           = 1;
    /**
     * Chooses the case in getDeltaDetectionStmt: modification looks up the compare query, addition
     * the EXCEPT select of new keys, and deletion the update that stamps removed keys.
     * getChunkedDeltaDetectionStmt accepts only the modification value and returns null for the
     * others.
     */
    protected static final int  DELTA_TYPE_ADDITION               = 2;
    protected static final int  DELTA_TYPE_DELETION               = 3; 

    /**
     * Chooses the purge map in getSnapshotPurgeStmt. The update step advances the newest live rows
     * to a new snapshot ID, the delete step removes the rows of one snapshot ID, and the select
     * step lists snapshot IDs below a bound. Any other value yields null.
     */
    protected static final int  PURGE_OP_UPDATE_STEP              = 1; 
    protected static final int  PURGE_OP_DELETE_STEP              = 2;
    protected static final int  PURGE_OP_SELECT_STEP              = 3; 

    /**
     * Equals the -1 that String.indexOf returns when the substring is absent; the primary-key
     * membership test compares against it.
     */
    private static final int    NO_MATCHING_SUBSTRING             = -1;

    /**
     * Only the starting capacity of the StringBuffers; they grow as text is appended, so long
     * statements are not cut short.
     */
    protected static final int  DEFAULT_SBUF_SIZE                 = 100;

    /**
     * The leading space lets a label be prefixed to a column name and appended straight after
     * other SQL. "L" and "SS" must match the aliases the templates' FROM clauses give the live and
     * snapshot tables. Passed to replaceAll as a pattern, the '.' also matches any character.
     */
    private static String BASE_TABLE_LABEL = " L.";
    private static String SS_TABLE_LABEL = " SS.";
    
    /**
     * In each row the count at index 1 is read with Integer.parseInt, so it must be a decimal
     * string equal to the number of names after it; a wrong count either drops key columns or
     * indexes past the row. Generators read row i of this array with row i of the matching
     * primary-key or where-clause array, so each family must list the same tables in the same
     * order.
     */
    private static final String [][] baseTablesUniqueId;
    private static final String [][] hostSubsysCommonTablesUniqueId;
    private static final String [][] storageSubsystemTablesUniqueId;
    private static final String [][] hostSwitchCommonTablesUniqueId;
    private static final String [][] hostTablesUniqueId;
    private static final String [][] tapeTablesUniqueId;
    
    static
    {
        // Base family, served by the getters for systemType 51. Composite rows show the layout:
        // CONTROLLER has count "2" followed by COMPUTER_ID and CONTROLLER_ID, so its unique ID is
        // the pair of both.
        baseTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotBase.PORT_TABLE, "1", "PORT_ID" },                     

            {CRSnapshotBase.NODE_TABLE, "1", "NODE_ID" },
            {CRSnapshotBase.NODE2HBA_TABLE, "1", "NODE2HBA_ID"},
            {CRSnapshotBase.PE2NODE_TABLE, "1", "PE2NODE_ID"},
            {CRSnapshotBase.TAPE_LIBRARY_TABLE, "1", "TAPE_LIBRARY_ID"},
            {CRSnapshotBase.SWITCH_BLADE_TABLE, "1", "SWITCH_BLADE_ID"},
            {CRSnapshotBase.BLADE2PORT_TABLE, "1", "BLADE2PORT_ID"},
            
            {CRSnapshotBase.PHY_PE_TABLE, "1", "PHY_PE_ID"},
            {CRSnapshotBase.STORAGE_SUBSYSTEM_TABLE, "1", "SUBSYSTEM_ID"},
            {CRSnapshotBase.SWITCH2PORT_TABLE, "1", "SWITCH2PORT_ID"},
            {CRSnapshotBase.CONTROLLER_TABLE, "2", "COMPUTER_ID", "CONTROLLER_ID"},
            {CRSnapshotBase.VENDOR_TABLE, "1", "VENDOR_ID"},
            {CRSnapshotBase.MODEL_TABLE, "1", "MODEL_ID"},
            {CRSnapshotBase.PORT2PORT_TABLE, "1", "PORT2PORT_ID"},
            {CRSnapshotBase.FABRIC2SWITCH_TABLE, "1", "FABRIC2SWITCH_ID"},
            {CRSnapshotBase.FABRIC_TABLE, "1", "FABRIC_ID"},
            
            {CRSnapshotBase.ZSET2ZONE_TABLE, "1", "ZSET2ZONE_ID"},
            {CRSnapshotBase.ZONE_TABLE, "1", "ZONE_ID"},
            {CRSnapshotBase.ZONE2MEMBER_TABLE, "1", "ZONE2MEMBER_ID"},
            {CRSnapshotBase.ZONE2ALIAS_TABLE, "1", "ZONE2ALIAS_ID"},
            {CRSnapshotBase.ALIAS_TABLE, "1", "ALIAS_ID"},
            {CRSnapshotBase.ALIAS2MEMBER_TABLE, "1", "ALIAS2MEMBER_ID"},
            {CRSnapshotBase.ZONE_MEMBER_TABLE, "1", "ZONE_MEMBER_ID"},
            {CRSnapshotBase.ZSET_TABLE, "1", "ZSET_ID"},
            
            {CRSnapshotBase.GROUP_TABLE, "1", "GROUP_ID" },
            {CRSnapshotBase.GROUP2RES_TABLE, "4", "ANCESTORS", "GROUP_ID", "RESOURCE_ID", "RES_INDICATOR" },
            {CRSnapshotBase.GROUP2PROFILE_TABLE, "3", "GROUP_ID", "PROFILE_ID", "PROFILE_TYPE" },
                        
            {CRSnapshotBase.HOST_TABLE, "1", "COMPUTER_ID" },
            
            {CRSnapshotBase.SWITCH_TABLE, "1", "SWITCH_ID" },
            
            {CRSnapshotBase.CIMKEY_PORT_TABLE, "1", "CIMKEY_PORT_ID" },
            {CRSnapshotBase.CIMKEY_SWITCH_TABLE, "1", "CIMKEY_SWITCH_ID" },
            {CRSnapshotBase.CIMKEY_SUBSYSTEM_TABLE, "1", "CIMKEY_SUBSYSTEM_ID" }
            
        };
        
        // Host/subsystem common family, systemType 98. The device-access row keys on four columns,
        // so its insert binds four values and its queries join on four columns.
        hostSubsysCommonTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotHostSubsysCommon.DATA_PATH_TABLE, "1", "DATA_PATH_ID" },
            {CRSnapshotHostSubsysCommon.PHYSICAL_VOLUME_TABLE, "1", "PHYSICAL_VOLUME_ID" },
            {CRSnapshotHostSubsysCommon.STORAGE_VOLUME_TABLE, "1", "SVID" },
            {CRSnapshotHostSubsysCommon.DEV_ACCESS_TABLE, "4", "CONTROLLER_ID", "DEVICE_ID", "TARGET", "LUN" },
        };
        
        // Storage subsystem family, systemType 52. The volume-to-extent row lists
        // STORAGE_EXTENT_ID first. That matters because the first name is the one joined in the
        // where-clause start, and the one the insert where-clause must name.
        storageSubsystemTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotStorageSubsystem.STORAGE_POOL_TABLE, "1", "POOL_ID" }, 
            {CRSnapshotStorageSubsystem.STORAGE_EXTENT_TABLE, "1", "STORAGE_EXTENT_ID" },
            {CRSnapshotStorageSubsystem.PHYSICALVOLUME2EXTENT_TABLE, "2", "PHYSICAL_VOLUME_ID", "STORAGE_EXTENT_ID" },
            {CRSnapshotStorageSubsystem.DISK_GROUP_TABLE, "1", "DISK_GROUP_ID" },
            {CRSnapshotStorageSubsystem.VOLUME2EXTENT_TABLE, "2", "STORAGE_EXTENT_ID", "VOLUME_ID" },
            {CRSnapshotStorageSubsystem.IO_GROUP_TABLE, "1", "IO_GROUP_ID" },
            {CRSnapshotStorageSubsystem.REDUNDANCY_TABLE, "1", "REDUNDANCY_ID" },
            {CRSnapshotStorageSubsystem.TIERING_INFO_TABLE, "1", "TIERING_INFO_ID" },
        };
        
        // Host/switch common family, systemType 97; both rows have single-column identifiers.
        hostSwitchCommonTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotHostSwitchCommon.DEVICE_AGENT_TABLE, "1", "DEVICE_AGENT_ID" },
            {CRSnapshotHostSwitchCommon.AGENT_TABLE, "1", "COMPUTER_ID" },
        };
                    
        // Host family, systemType 54. The disk-history and chunk rows have three- and four-column
        // identifiers, so their inserts bind three and four values.
        hostTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotHost.HBA_TABLE, "1", "HBA_ID" },
            // unique identifier for DISK_HIST consists of 3 columns
            {CRSnapshotHost.DISK_HIST_TABLE, "3", "DISK_ID", "STATISTIC_TIME", "STATISTIC_TYPE" },
            {CRSnapshotHost.FILESYSTEM_TABLE, "1", "FILESYSTEM_ID" },
            // unique identifier for CHUNK consists of 4 columns
            {CRSnapshotHost.CHUNK_TABLE, "4", "COLLECTION_ID", "DISK_ID", "LOGICAL_DISK_ID", "SEQNO" },
            {CRSnapshotHost.HYPERVISOR_TABLE, "1", "HYPERVISOR_ID" },
            {CRSnapshotHost.VMWARE_VM_TABLE, "1", "VM_ID" },
            {CRSnapshotHost.VMWARE_VMDISK_TABLE, "1", "VMDISK_ID" },            
            {CRSnapshotHost.VMWARE_FILE_TABLE, "1", "VMWARE_FILE_ID" },            
        };
    
        // Tape family, systemType 56. Every row keys on a pair whose first column has type String
        // in the matching type array, so chunking falls to TAPE_LIBRARY_ID at index 1.
        tapeTablesUniqueId = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier (def: '1'), unique identifier column names ...}
            {CRSnapshotTape.TAPE_MEDIA_CHANGER_TABLE, "2", "DEVICE_ID", "TAPE_LIBRARY_ID"}, 
            {CRSnapshotTape.TAPE_DRIVE_TABLE, "2", "DEVICE_ID", "TAPE_LIBRARY_ID"}, 
            {CRSnapshotTape.TAPE_FRAME_TABLE, "2", "TAG", "TAPE_LIBRARY_ID"}, 
            {CRSnapshotTape.TAPE_CARTRIDGE_TABLE, "2", "TAG", "TAPE_LIBRARY_ID"},
        };
    }

    // following constants used to differentiate amongst the columns accessible from the 
    // 2 dimensional string arrays used to capture unique identifiers and the associated
    // types for each of the various entity objects
    
    private static final int TABLE_NAME_COL_IDX           = 0;
    /**
     * Unique ID names or types begin at index 2, after the table name and count. For the
     * CONTROLLER row, index 2 holds COMPUTER_ID and index 3 CONTROLLER_ID; UNIQUE_ID_COL_START_IDX
     * + j addresses the j-th identifier column.
     */
    private static final int UNIQUE_ID_COL_START_IDX      = 2;
    /**
     * Index 1 carries a different payload in each array family, which is why several constants
     * share the value. It holds the count in the ID and type arrays, the space-separated list in
     * the primary-key arrays, and the where-clause in the creation template arrays.
     */
    private static final int PKEY_ID_COL_LIST_IDX         = 1;    
    private static final int NUM_UNIQUE_ID_COLS_IDX       = 1;   // in the 2 dimensional Unique ID col-name / col-type string arrays
    private static final int WHERE_CLAUSE_COL_IDX         = 1;   // in the 2 dimensional Unique ID col-name / where-clause string arrays
    /**
     * Column positions in reservedDBWords: first the spelling as it appears, then the quoted
     * spelling put into the generated SQL.
     */
    private static final int RESERVED_COLNAME_COL_IDX     = 0;   // in the 2 dimensional Reserved Word Handling col-name arrays
    private static final int NON_RESERVED_COLNAME_COL_IDX = 1;   // in the 2 dimensional Reserved Word Handling non-reserved-col-name arrays
    
    /**
     * Used here only as the starting value of idxOfFirstIntKeyCol, which
     * getIdxOfFirstIntTypeUniqueId always overwrites before any test. The tests treat any negative
     * index as no usable int column.
     */
    protected static final int    SYSTEM_ID_PARAM_VALUE_DONT_CARE         = -9;
    
    // Java data type names of the unique ID columns
    
    protected static final String DB_COL_DATA_TYPE_INT                    = "int";
    /**
     * These strings are compared with String.equals and returned by getUniqueIdColDataType, so
     * callers receive exactly one of these six names. Only "int" qualifies a column as a chunking
     * key; a short key such as the vendor identifier does not.
     */
    protected static final String DB_COL_DATA_TYPE_SMALLINT               = "short";
    protected static final String DB_COL_DATA_TYPE_BIGINT                 = "long";
    protected static final String DB_COL_DATA_TYPE_STRING                 = "String";
    protected static final String DB_COL_DATA_TYPE_CHAR                   = "char";
    protected static final String DB_COL_DATA_TYPE_TIMESTAMP              = "Timestamp";
        
    private static String deltaDetectSelectStmtTemplate = 
            "SELECT SS.<<KEY_COL_NAME>>, MAX(SS.SNAPSHOT_ID) FROM <<BASE_TABLENAME>> L, <<BASE_TABLENAME>>_SNAPSHOT SS WHERE ( L.<<KEY_COL_NAME>> = SS.<<KEY_COL_NAME>> AND  SS.DELETION_SS_ID = -1 AND    ( (CASE       WHEN (      L.<<COL_NAME>> IS NULL              AND SS.<<COL_NAME>> IS NOT NULL ) THEN 1        WHEN (     SS.<<COL_NAME>> IS NULL              AND  L.<<COL_NAME>> IS NOT NULL ) THEN 1        WHEN (     SS.<<COL_NAME>> != L.<<COL_NAME>> ) THEN 1        ELSE 0       END > 0 ) ";
    
    /**
     * First piece of each modification query. For a single-key table T with key K it becomes
     * "SELECT  SS.K, MAX(SS.SNAPSHOT_ID) FROM T L, T_SNAPSHOT SS ". The L. and SS. labels used
     * elsewhere refer to these two aliases.
     */
    private static String deltaDetectSelectClauseStmtTemplate = 
            "SELECT <<SS_TBL_KEY_COL_NAME>>, MAX(SS.SNAPSHOT_ID) FROM <<BASE_TABLENAME>> L, <<BASE_TABLENAME>>_SNAPSHOT SS ";
    /**
     * Opens the outer WHERE with a parenthesis that deltaDetectTerminateSelectStmtTemplate closes.
     * Because this prefix is also copied into the IN subquery, the copy's parenthesis is closed by
     * the ") " that follows the inserted prefix in deltaDetectWhereClauseCaseStartStmtTemplate.
     */
    private static String deltaDetectWhereClauseStartStmtTemplate = 
            "WHERE ( SS.DELETION_SS_ID = -1 AND L.<<KEY_COL_NAME>> = SS.<<KEY_COL_NAME>> ";
    // restricts delta detection to a range of values of an int unique ID column
    private static String deltaDetectWithChunkingWhereClauseStartStmtTemplate = 
            "WHERE ( SS.DELETION_SS_ID = -1 AND L.<<BASE_TBL_INT_ KEY_COL_NAME>> > <<BASE_TBL_INT_KEY_COL_LOW_VAL>> " +
                  "AND L.<<BASE_TBL_INT_ KEY_COL_NAME>> <= <<BASE_TBL_INT_KEY_COL_HIGH_VAL>> AND L.<<KEY_COL_NAME>> = SS.<<KEY_COL_NAME>> " ;

    /**
     * Appended once for each unique ID column after the first, so composite keys are joined column
     * by column; for CONTROLLER it adds "AND  L.CONTROLLER_ID =  SS.CONTROLLER_ID ". Single-column
     * tables never use it.
     */
    private static String deltaDetectWhereClauseRptgIdStmtTemplate = 
            "AND <<BASE_TBL_KEY_COL_NAME>> = <<SS_TBL_KEY_COL_NAME>> ";
    
    /**
     * The IN subquery is the same SELECT/FROM/WHERE prefix followed by a GROUP BY on the key, so
     * it yields each key with its highest live SNAPSHOT_ID. The outer query keeps only snapshot
     * rows matching that pair, which is the newest live copy. The CASE returns 1 when exactly one
     * side is NULL or the values differ, because a plain != is never true when either side is
     * NULL.
     */
    private static String deltaDetectWhereClauseCaseStartStmtTemplate = 
            "AND ( (<<SS_TBL_KEY_COL_NAME>>, SS.SNAPSHOT_ID) IN       ( <<DELTA_DETECT_INTERMEDIATE_STMT>> )        GROUP BY (<<SS_TBL_KEY_COL_NAME>>) ) ) AND  ( (CASE     WHEN (      L.<<COL_NAME>> IS NULL            AND SS.<<COL_NAME>> IS NOT NULL ) THEN 1      WHEN (     SS.<<COL_NAME>> IS NULL            AND  L.<<COL_NAME>> IS NOT NULL ) THEN 1      WHEN (     SS.<<COL_NAME>> != L.<<COL_NAME>> ) THEN 1      ELSE 0     END > 0 ) ";
    
    /**
     * Appended for each further compared column, so an entity qualifies when any one column
     * differs. Each clause repeats the NULL handling of the first column's CASE.
     */
    private static String deltaDetectCaseOrClauseTemplate = 
            " OR (CASE     WHEN (      L.<<COL_NAME>> IS NULL            AND SS.<<COL_NAME>> IS NOT NULL ) THEN 1      WHEN (     SS.<<COL_NAME>> IS NULL            AND  L.<<COL_NAME>> IS NOT NULL ) THEN 1      WHEN (     SS.<<COL_NAME>> != L.<<COL_NAME>> ) THEN 1      ELSE 0     END > 0 ) ";
    
    /**
     * Closes the parenthesis of the CASE group and the outer WHERE, then groups by the key. Each
     * changed entity is therefore returned once, with its key columns and the newest live snapshot
     * ID it differs from.
     */
    private static String deltaDetectTerminateSelectStmtTemplate = 
            " ) ) " + 
            "GROUP BY (<<SS_TBL_KEY_COL_NAME>>) ";

    /**
     * Returns keys present in the live table but absent from the snapshot table. The EXCEPT
     * removes every key that has any snapshot row whose DELETION_SS_ID is not -9, including rows
     * already stamped with a deletion ID. EXCEPT compares whole column lists, so composite keys
     * work with the same text. The statement takes no parameters.
     */
    private static String addedEntitiesDetectSelectStmtTemplate = 
            "  SELECT <<BASE_TBL_KEY_COL_NAME>>   FROM   <<BASE_TABLENAME>> L EXCEPT   SELECT <<SS_TBL_KEY_COL_NAME>>   FROM   <<BASE_TABLENAME>>_SNAPSHOT SS   WHERE   SS.DELETION_SS_ID != -9 ";
    
    /**
     * Stamps removal: every snapshot row still at DELETION_SS_ID -1 whose key no longer appears in
     * the live table gets the bound snapshot ID. The outer IN tests the bare key list, which is
     * why the generator strips the L. labels from it. The trailing -1 test leaves rows stamped
     * earlier untouched. The statement takes one parameter, the deletion snapshot ID.
     */
    private static String deletedEntitiesDetectNUpdateStmtTemplate = 
            "UPDATE <<BASE_TABLENAME>>_SNAPSHOT SET DELETION_SS_ID =  ? WHERE (<<KEY_COL_NAME>>) IN  ( SELECT <<SS_TBL_KEY_COL_NAME>>    FROM   <<BASE_TABLENAME>>_SNAPSHOT SS    WHERE   SS.DELETION_SS_ID = -1  EXCEPT    SELECT <<BASE_TBL_KEY_COL_NAME>>    FROM   <<BASE_TABLENAME>> L  ) AND DELETION_SS_ID = -1 ";
    
    /**
     * Copies live rows into the snapshot table under the given snapshot and deletion IDs.
     * <<COLLIST>> and <<QUALIFIED_COLLIST>> each begin with ", ", so they follow the two fixed
     * columns directly. The two ID tokens stay in the stored text for the caller, and the where
     * clause carries one ? per unique ID column.
     */
    private static String insertStmtTemplate = 
            "INSERT INTO <<BASE_TABLE>>_SNAPSHOT (SNAPSHOT_ID, DELETION_SS_ID <<COLLIST>>) " + 
            "SELECT <<SNAPSHOT_ID>>, <<DELETION_SS_ID>> <<QUALIFIED_COLLIST>> " + 
            "FROM <<BASE_TABLE>> L <<WHERE_CLAUSE>>";     
    
    /**
     * Added for the second and later unique ID columns, so the insert copies one entity rather
     * than every row sharing the first key column. Each adds one ? after the one in the table's
     * own where clause.
     */
    private static String insertStmtRptgWhereClauseStmt = 
            "AND L.<<KEY_COL_NAME>> = ? ";

    /**
     * Takes two parameters, in order: the new snapshot ID for SET, then the upper bound. For each
     * key it finds the highest SNAPSHOT_ID at or below the bound among live rows and moves that
     * row to the new ID. Example: a key with live rows at 3 and 5, bound 8 and new ID 10 ends with
     * rows at 3 and 10.
     */
    private static String advanceLiveEntitiesDetectNUpdateStmtTemplate = 
            "UPDATE <<BASE_TABLENAME>>_SNAPSHOT SET SNAPSHOT_ID =  ? WHERE (<<SS_TBL_KEY_COL_NAME>>, SNAPSHOT_ID) IN (SELECT <<SS_TBL_KEY_COL_NAME>>, MAX(SNAPSHOT_ID )  FROM  <<BASE_TABLENAME>>_SNAPSHOT  WHERE SNAPSHOT_ID <= ?  AND DELETION_SS_ID = -1 GROUP BY (<<SS_TBL_KEY_COL_NAME>>) ) ";

    /**
     * Lists each distinct SNAPSHOT_ID below the bound, through the GROUP BY, skipping rows whose
     * DELETION_SS_ID is -9. After the advance step with a new ID at or above this bound, the
     * newest live rows are no longer below it: in the example above, bound 10 yields 3 for that
     * key but not 10.
     */
    private static String selectDefunctSnapshotIDsStmtTemplate = 
            "SELECT SNAPSHOT_ID FROM <<BASE_TABLENAME>>_SNAPSHOT WHERE SNAPSHOT_ID <  ? AND DELETION_SS_ID !=   -9 GROUP BY SNAPSHOT_ID ";
    
    /**
     * Deletes every row of one snapshot ID except those whose DELETION_SS_ID is -9. It takes one
     * parameter, a snapshot ID such as one listed by the select step.
     */
    private static String purgeDefunctEntitiesDeleteStmtTemplate = 
            "DELETE FROM <<BASE_TABLENAME>>_SNAPSHOT WHERE SNAPSHOT_ID =  ? AND DELETION_SS_ID !=   -9 ";
    
    /**
     * Deletes all snapshot rows whose snapshot ID has a metadata row with snapshot type 51 and
     * consistent flag 0; 0 is the flag createSnapshotMetadata stores for consistent == false. It
     * takes no parameters. Only <<BASE_TABLENAME>> is substituted later; the metadata names are
     * fixed when the class loads.
     */
    private static String cleanseInconsistentSSEntriesStmtTemplate = 
            "DELETE FROM <<BASE_TABLENAME>>_SNAPSHOT SS " + 
            "WHERE SS.SNAPSHOT_ID IN ( " + 
                                      "SELECT SS.SNAPSHOT_ID " + 
                                      "FROM <<BASE_TABLENAME>>_SNAPSHOT SS, " + CRSnapshotBase.SS_METADATA_TABLE + " MD " +
                                      "WHERE " + 
                                      "MD." +  SS_MD_TBL_SS_TYPE_COLNAME + " = " + 51 + " " + 
                                      "AND " + 
                                      "MD." +  SS_MD_TBL_SS_CONSISTENT_COLNAME + " = " + 0 + " " + 
                                      "AND " + 
                                      "MD." + SNAPSHOT_ID_COLNAME + " = " + "SS." + SNAPSHOT_ID_COLNAME +
                                      " ) " ;

    /**
     * Counts the live table and returns the minimum and maximum of one int key column. Its MIN and
     * MAX are over the same column the chunked query limits, because both generators choose that
     * column with getIdxOfFirstIntTypeUniqueId. The query has no alias, so the column name is
     * substituted bare.
     */
    private static String getRecCountAndValueRangeOfIntKeyStmtTemplate = 
            "SELECT COUNT(*), MIN(<<BASE_TBL_INT_ KEY_COL_NAME>>), MAX(<<BASE_TBL_INT_ KEY_COL_NAME>>) " + 
            "FROM <<BASE_TABLENAME>> " ;
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////
    //
    // Data
    //
    ////////////////////////////////////////////////////////////////////////////
    
    private static final String [][] baseTablesUniqueIdType;
    private static final String [][] hostSubsysCommonTablesUniqueIdType;
    private static final String [][] storageSubsystemTablesUniqueIdType;
    private static final String [][] hostSwitchCommonTablesUniqueIdType;
    private static final String [][] hostTablesUniqueIdType;
    private static final String [][] tapeTablesUniqueIdType;

    static
    {
        // Row layout: table name, count, then one Java type name per unique ID column, in the same
        // order as the names in the ID array. The last static block stores each whole row under
        // its table name in a *UniqueIdColTypeHtab map, so rows fetched from those maps also have
        // their types from index 2. The count here is the one getIdxOfFirstIntTypeUniqueId and
        // getNumUniqueIdCols parse.
        baseTablesUniqueIdType = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier, corresponding array of identifier column types ...}
            {CRSnapshotBase.PORT_TABLE, "1", DB_COL_DATA_TYPE_INT },                     
            
            {CRSnapshotBase.NODE_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotBase.NODE2HBA_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.PE2NODE_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.TAPE_LIBRARY_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.SWITCH_BLADE_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.BLADE2PORT_TABLE, "1", DB_COL_DATA_TYPE_INT},
            
            {CRSnapshotBase.PHY_PE_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.STORAGE_SUBSYSTEM_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.SWITCH2PORT_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.CONTROLLER_TABLE, "2", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.VENDOR_TABLE, "1", DB_COL_DATA_TYPE_SMALLINT},
            {CRSnapshotBase.MODEL_TABLE, "1", DB_COL_DATA_TYPE_SMALLINT},
            {CRSnapshotBase.PORT2PORT_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.FABRIC2SWITCH_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.FABRIC_TABLE, "1", DB_COL_DATA_TYPE_INT},
            
            {CRSnapshotBase.ZSET2ZONE_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ZONE_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ZONE2MEMBER_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ZONE2ALIAS_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ALIAS_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ALIAS2MEMBER_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ZONE_MEMBER_TABLE, "1", DB_COL_DATA_TYPE_INT},
            {CRSnapshotBase.ZSET_TABLE, "1", DB_COL_DATA_TYPE_INT},
            
            {CRSnapshotBase.GROUP_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotBase.GROUP2RES_TABLE, "4", DB_COL_DATA_TYPE_STRING, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_SMALLINT},
            {CRSnapshotBase.GROUP2PROFILE_TABLE, "3", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_SMALLINT },
            
            {CRSnapshotBase.HOST_TABLE, "1", DB_COL_DATA_TYPE_INT },
            
            {CRSnapshotBase.SWITCH_TABLE, "1", DB_COL_DATA_TYPE_INT },
            
            {CRSnapshotBase.CIMKEY_PORT_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotBase.CIMKEY_SWITCH_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotBase.CIMKEY_SUBSYSTEM_TABLE, "1", DB_COL_DATA_TYPE_INT }
            
        };
        
        // Every identifier in this family is int, so chunking uses the first column of each row.
        hostSubsysCommonTablesUniqueIdType = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier, corresponding array of identifier column types ...}
            {CRSnapshotHostSubsysCommon.DATA_PATH_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHostSubsysCommon.PHYSICAL_VOLUME_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHostSubsysCommon.STORAGE_VOLUME_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHostSubsysCommon.DEV_ACCESS_TABLE, "4", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT },
        };
        
        // All int. For the volume-to-extent row, canColBeUsedAsAChunkedDeltaDetectionKey passes
        // over the first int column when its name matches, which leaves VOLUME_ID at index 1 as
        // the chunking key.
        storageSubsystemTablesUniqueIdType = new String [][]
        {
            // format is {table_name, # of columns in composite unique identifier, corresponding array of identifier column types ...}
            {CRSnapshotStorageSubsystem.STORAGE_POOL_TABLE, "1", DB_COL_DATA_TYPE_INT }, 
            {CRSnapshotStorageSubsystem.STORAGE_EXTENT_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.PHYSICALVOLUME2EXTENT_TABLE, "2", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.DISK_GROUP_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.VOLUME2EXTENT_TABLE, "2", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.IO_GROUP_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.REDUNDANCY_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotStorageSubsystem.TIERING_INFO_TABLE, "1", DB_COL_DATA_TYPE_INT },
        };
        
        // Single int identifiers; chunking ranges over them directly.
        hostSwitchCommonTablesUniqueIdType = new String [][]
        {
            {CRSnapshotHostSwitchCommon.DEVICE_AGENT_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHostSwitchCommon.AGENT_TABLE, "1", DB_COL_DATA_TYPE_INT },
        };
        
        // For disk history the types are int, Timestamp and char, so chunking and the count/range
        // query use DISK_ID at index 0. For chunks the first int column is COLLECTION_ID.
        hostTablesUniqueIdType = new String [][]
        {
            {CRSnapshotHost.HBA_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHost.DISK_HIST_TABLE, "3", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_TIMESTAMP, DB_COL_DATA_TYPE_CHAR },
            {CRSnapshotHost.FILESYSTEM_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHost.CHUNK_TABLE, "4", DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_INT, DB_COL_DATA_TYPE_SMALLINT },
            {CRSnapshotHost.HYPERVISOR_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHost.VMWARE_VM_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHost.VMWARE_VMDISK_TABLE, "1", DB_COL_DATA_TYPE_INT },
            {CRSnapshotHost.VMWARE_FILE_TABLE, "1", DB_COL_DATA_TYPE_INT },
        };    
    
        // With a String in first place, getIdxOfFirstIntTypeUniqueId returns 1 for every tape row.
        // Chunking therefore ranges over TAPE_LIBRARY_ID, while the key join still starts with the
        // String column.
        tapeTablesUniqueIdType = new String [][]
        {
            {CRSnapshotTape.TAPE_MEDIA_CHANGER_TABLE, "2", DB_COL_DATA_TYPE_STRING, DB_COL_DATA_TYPE_INT}, 
            {CRSnapshotTape.TAPE_DRIVE_TABLE, "2", DB_COL_DATA_TYPE_STRING, DB_COL_DATA_TYPE_INT}, 
            {CRSnapshotTape.TAPE_FRAME_TABLE, "2", DB_COL_DATA_TYPE_STRING, DB_COL_DATA_TYPE_INT}, 
            {CRSnapshotTape.TAPE_CARTRIDGE_TABLE, "2", DB_COL_DATA_TYPE_STRING, DB_COL_DATA_TYPE_INT},
        };
    }

    // primary key columns of each table; these are left out of the compared columns in delta detection
    
    private static final String [][] baseTablesPrimaryKeyCols;
    private static final String [][] hostSubsysCommonTablesPrimaryKeyCols;
    private static final String [][] storageSubsystemTablesPrimaryKeyCols;
    private static final String [][] hostSwitchCommonTablesPrimaryKeyCols;
    private static final String [][] hostTablesPrimaryKeyCols;
    private static final String [][] tapeTablesPrimaryKeyCols;

    static
    {
        // Only index 1 of each row is read, as one space-separated list. The names in that list
        // are left out of the compared columns, together with SNAPSHOT_ID and DELETION_SS_ID. A
        // unique ID column not named here, such as PORT_ID for the port row, still enters the
        // comparison, where the key join makes both sides equal.
        baseTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotBase.PORT_TABLE,                 "NAME NAME_FORMAT" },                     
            
            {CRSnapshotBase.NODE_TABLE,                 "NAME NAME_FORMAT" },
            {CRSnapshotBase.NODE2HBA_TABLE,             "NODE_ID HBA_ID" },
            {CRSnapshotBase.PE2NODE_TABLE,              "PHY_PE_ID NODE_ID" },
            {CRSnapshotBase.TAPE_LIBRARY_TABLE,         "NAME NAME_FORMAT" },
            {CRSnapshotBase.SWITCH_BLADE_TABLE,         "VENDOR_ID SERIAL_NUMBER" },
            {CRSnapshotBase.BLADE2PORT_TABLE,           "BLADE2PORT_ID" },
            
            {CRSnapshotBase.PHY_PE_TABLE,               "PE_NAME" },
            {CRSnapshotBase.STORAGE_SUBSYSTEM_TABLE,    "NAME NAME_FORMAT" },
            {CRSnapshotBase.SWITCH2PORT_TABLE,          "PORT_ID SWITCH_WWN" },
            {CRSnapshotBase.CONTROLLER_TABLE,           "CONTROLLER_ID COMPUTER_ID" },
            {CRSnapshotBase.VENDOR_TABLE,               "VENDOR_NAME" },
            {CRSnapshotBase.MODEL_TABLE,                "MODEL_NAME" },
            {CRSnapshotBase.PORT2PORT_TABLE,            "PORT_ID1 PORT_ID2" },
            {CRSnapshotBase.FABRIC2SWITCH_TABLE,        "FABRIC_WWN SWITCH_WWN" },
            {CRSnapshotBase.FABRIC_TABLE,               "FABRIC_WWN" },
            
            {CRSnapshotBase.ZSET2ZONE_TABLE,            "ZONE_ID ZSET_ID" },
            {CRSnapshotBase.ZONE_TABLE,                 "FABRIC_WWN ZONE_NAME ACTIVE" },
            {CRSnapshotBase.ZONE2MEMBER_TABLE,          "ZONE_MEMBER_ID ZONE_ID" },
            {CRSnapshotBase.ZONE2ALIAS_TABLE,           "ZONE_ID ALIAS_ID" },
            {CRSnapshotBase.ALIAS_TABLE,                "FABRIC_WWN ALIAS_NAME" },
            {CRSnapshotBase.ALIAS2MEMBER_TABLE,         "ALIAS_ID ZONE_MEMBER_ID" },
            {CRSnapshotBase.ZONE_MEMBER_TABLE,          "MEMBER_NAME" },
            {CRSnapshotBase.ZSET_TABLE,                 "FABRIC_WWN ZSET_NAME ACTIVE" },
            
            {CRSnapshotBase.GROUP_TABLE,                "CREATOR", "NAME" },              
            {CRSnapshotBase.GROUP2RES_TABLE,            "ANCESTORS", "GROUP_ID", "RESOURCE_ID", "RES_INDICATOR" },             
            {CRSnapshotBase.GROUP2PROFILE_TABLE,        "GROUP_ID", "PROFILE_ID", "PROFILE_TYPE" },      
            
            {CRSnapshotBase.HOST_TABLE,                 "COMPUTER_ID" },
            
            {CRSnapshotBase.SWITCH_TABLE,               "SWITCH_WWN" },
            
            {CRSnapshotBase.CIMKEY_PORT_TABLE,          "PORT_ID CIM_NAMESPACE_ID" },
            {CRSnapshotBase.CIMKEY_SWITCH_TABLE,        "SWITCH_WWN CIM_NAMESPACE_ID" },
            {CRSnapshotBase.CIMKEY_SUBSYSTEM_TABLE,     "SUBSYSTEM_ID CIM_NAMESPACE_ID" },
            
        };
        
        // Host/subsystem common primary keys, listed in the same table order as
        // hostSubsysCommonTablesUniqueId, which the positional read at index i relies on.
        hostSubsysCommonTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotHostSubsysCommon.DATA_PATH_TABLE, "INITIATOR_PORT_ID TARGET_PORT_ID VOLUME_ID" },
            {CRSnapshotHostSubsysCommon.PHYSICAL_VOLUME_TABLE, "DEVICE_ID SYSTEM_NAMES_ID" },
            {CRSnapshotHostSubsysCommon.STORAGE_VOLUME_TABLE, "NAME NAME_FORMAT SUBSYSTEM_ID" },            
            {CRSnapshotHostSubsysCommon.DEV_ACCESS_TABLE, "CONTROLLER_ID DEVICE_ID TARGET LUN" },
        };
        
        // Storage subsystem primary keys, in the same table order as
        // storageSubsystemTablesUniqueId; names are matched as whole space-delimited words.
        storageSubsystemTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotStorageSubsystem.STORAGE_POOL_TABLE, "SUBSYSTEM_ID INSTANCE_ID CLASS_NAME_ID" }, 
            {CRSnapshotStorageSubsystem.STORAGE_EXTENT_TABLE, "DEVICE_ID SUBSYSTEM_ID" },
            {CRSnapshotStorageSubsystem.PHYSICALVOLUME2EXTENT_TABLE, "PHYSICAL_VOLUME_ID STORAGE_EXTENT_ID" },
            {CRSnapshotStorageSubsystem.DISK_GROUP_TABLE, "TAG" },
            {CRSnapshotStorageSubsystem.VOLUME2EXTENT_TABLE, "VOLUME_ID STORAGE_EXTENT_ID" },
            {CRSnapshotStorageSubsystem.IO_GROUP_TABLE, "NAME SUBSYSTEM_ID" },
            {CRSnapshotStorageSubsystem.REDUNDANCY_TABLE, "SUBSYSTEM_ID COMPONENT_ID" },
            {CRSnapshotStorageSubsystem.TIERING_INFO_TABLE, "ENTITY_ID SUBSYSTEM_ID TIER" },
        };
        
        // Host/switch common primary keys, in the order of hostSwitchCommonTablesUniqueId.
        hostSwitchCommonTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotHostSwitchCommon.DEVICE_AGENT_TABLE, "DEVICE_AGENT_ID" },
            {CRSnapshotHostSwitchCommon.AGENT_TABLE, "COMPUTER_ID" },
        };
                    
        // Host primary keys, in the order of hostTablesUniqueId; these names are dropped from the
        // compare columns by whole-word match.
        hostTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotHost.HBA_TABLE,                  "HBA_WWN HOST_ID NAME" },
            {CRSnapshotHost.DISK_HIST_TABLE,            "DISK_ID STATISTIC_TYPE STATISTIC_TIME" },
            {CRSnapshotHost.FILESYSTEM_TABLE,           "FILESYSTEM_ID" },
            {CRSnapshotHost.CHUNK_TABLE,                "COLLECTION_ID DISK_ID LOGICAL_DISK_ID SEQNO" },
            {CRSnapshotHost.HYPERVISOR_TABLE,           "UUID" },
            {CRSnapshotHost.VMWARE_VM_TABLE,            "HYPERVISOR_ID VM_NAME" },
            {CRSnapshotHost.VMWARE_VMDISK_TABLE,        "VM_ID NAME" },            
            {CRSnapshotHost.VMWARE_FILE_TABLE,          "FILESYSTEM_ID PATH" },            
        };    
    
        // Tape primary keys, in the order of tapeTablesUniqueId.
        tapeTablesPrimaryKeyCols = new String [][]
        {
            // format is {table_name, space-separated primary key column names}
            {CRSnapshotTape.TAPE_MEDIA_CHANGER_TABLE,   "TAPE_LIBRARY_ID DEVICE_ID"}, 
            {CRSnapshotTape.TAPE_DRIVE_TABLE,           "TAPE_LIBRARY_ID DEVICE_ID"}, 
            {CRSnapshotTape.TAPE_FRAME_TABLE,           "TAPE_LIBRARY_ID TAG"}, 
            {CRSnapshotTape.TAPE_CARTRIDGE_TABLE,       "TAPE_LIBRARY_ID TAG"},
        };
    }    
    

    // where clauses of the snapshot creation insert statements, per table
    
    private static final String [][] baseSnapshotCreationStmtTemplates;
    private static final String [][] hostSubsysCommonSnapshotCreationStmtTemplates;
    private static final String [][] storageSubsystemSnapshotCreationStmtTemplates;
    private static final String [][] hostSwitchCommonSnapshotCreationStmtTemplates;
    private static final String [][] hostSnapshotCreationStmtTemplates;
    private static final String [][] tapeSnapshotCreationStmtTemplates;

    static
    {
        // Each where clause must name the table's first unique ID column, because
        // genSnapshotCreationSqlStmts adds AND conditions only for columns 2 onward. For
        // CONTROLLER the stored insert ends "WHERE L.COMPUTER_ID = ? AND L.CONTROLLER_ID = ? ", so
        // the caller binds COMPUTER_ID, then CONTROLLER_ID, in the order of the ID array.
        baseSnapshotCreationStmtTemplates = new String  [][]
        {
            // format is {table_name, where_clause} 
            {CRSnapshotBase.PORT_TABLE,                 "WHERE L.PORT_ID = ? " },                     
            
            {CRSnapshotBase.NODE_TABLE,                 "WHERE L.NODE_ID = ? " },
            {CRSnapshotBase.NODE2HBA_TABLE,             "WHERE L.NODE2HBA_ID = ? "},
            {CRSnapshotBase.PE2NODE_TABLE,              "WHERE L.PE2NODE_ID = ? "},
            {CRSnapshotBase.TAPE_LIBRARY_TABLE,         "WHERE L.TAPE_LIBRARY_ID = ? "},
            {CRSnapshotBase.SWITCH_BLADE_TABLE,         "WHERE L.SWITCH_BLADE_ID = ? "},
            {CRSnapshotBase.BLADE2PORT_TABLE,           "WHERE L.BLADE2PORT_ID = ? "},
            
            {CRSnapshotBase.PHY_PE_TABLE,               "WHERE L.PHY_PE_ID = ? "},
            {CRSnapshotBase.STORAGE_SUBSYSTEM_TABLE,    "WHERE L.SUBSYSTEM_ID = ? "},
            {CRSnapshotBase.SWITCH2PORT_TABLE,          "WHERE L.SWITCH2PORT_ID = ? "},
            {CRSnapshotBase.CONTROLLER_TABLE,           "WHERE L.COMPUTER_ID = ? "},
            {CRSnapshotBase.VENDOR_TABLE,               "WHERE L.VENDOR_ID = ? "},
            {CRSnapshotBase.MODEL_TABLE,                "WHERE L.MODEL_ID = ? "},
            {CRSnapshotBase.PORT2PORT_TABLE,            "WHERE L.PORT2PORT_ID = ? "},
            {CRSnapshotBase.FABRIC2SWITCH_TABLE,        "WHERE L.FABRIC2SWITCH_ID = ? "},
            {CRSnapshotBase.FABRIC_TABLE,               "WHERE L.FABRIC_ID = ? "},
            
            {CRSnapshotBase.ZSET2ZONE_TABLE,            "WHERE L.ZSET2ZONE_ID = ? "},
            {CRSnapshotBase.ZONE_TABLE,                 "WHERE L.ZONE_ID = ? "},
            {CRSnapshotBase.ZONE2MEMBER_TABLE,          "WHERE L.ZONE2MEMBER_ID = ? "},
            {CRSnapshotBase.ZONE2ALIAS_TABLE,           "WHERE L.ZONE2ALIAS_ID = ? "},
            {CRSnapshotBase.ALIAS_TABLE,                "WHERE L.ALIAS_ID = ? "},
            {CRSnapshotBase.ALIAS2MEMBER_TABLE,         "WHERE L.ALIAS2MEMBER_ID = ? "},
            {CRSnapshotBase.ZONE_MEMBER_TABLE,          "WHERE L.ZONE_MEMBER_ID = ? "},
            {CRSnapshotBase.ZSET_TABLE,                 "WHERE L.ZSET_ID = ? "},
            
            {CRSnapshotBase.GROUP_TABLE,                "WHERE L.GROUP_ID = ? " },               
            {CRSnapshotBase.GROUP2RES_TABLE,            "WHERE L.ANCESTORS = ? " },              
            {CRSnapshotBase.GROUP2PROFILE_TABLE,        "WHERE L.GROUP_ID = ? " },       
            
            {CRSnapshotBase.HOST_TABLE,                 "WHERE L.COMPUTER_ID = ? " },
            
            {CRSnapshotBase.SWITCH_TABLE,               "WHERE L.SWITCH_ID = ? " },
            
            {CRSnapshotBase.CIMKEY_PORT_TABLE,          "WHERE L.CIMKEY_PORT_ID = ? " },
            {CRSnapshotBase.CIMKEY_SWITCH_TABLE,        "WHERE L.CIMKEY_SWITCH_ID = ? " },
            {CRSnapshotBase.CIMKEY_SUBSYSTEM_TABLE,     "WHERE L.CIMKEY_SUBSYSTEM_ID = ? " },
            
        };
        
        // For device access the clause names CONTROLLER_ID, and the generator appends DEVICE_ID,
        // TARGET and LUN, giving four parameters in that order.
        hostSubsysCommonSnapshotCreationStmtTemplates = new String [][]
        {
            // format is {table_name, where_clause}
            {CRSnapshotHostSubsysCommon.DATA_PATH_TABLE, "WHERE L.DATA_PATH_ID = ? " },
            {CRSnapshotHostSubsysCommon.PHYSICAL_VOLUME_TABLE, "WHERE L.PHYSICAL_VOLUME_ID = ? " },
            {CRSnapshotHostSubsysCommon.STORAGE_VOLUME_TABLE, "WHERE L.SVID = ? " },            
            {CRSnapshotHostSubsysCommon.DEV_ACCESS_TABLE, "WHERE L.CONTROLLER_ID = ? "},
        };
        
        // The volume-to-extent clause names STORAGE_EXTENT_ID, its first ID column, and VOLUME_ID
        // is appended as the second parameter. The physical-volume-to-extent row starts with
        // PHYSICAL_VOLUME_ID instead, following its own ID order.
        storageSubsystemSnapshotCreationStmtTemplates = new String  [][]
        {
            // format is {table_name, where_clause} 
            {CRSnapshotStorageSubsystem.STORAGE_POOL_TABLE, "WHERE L.POOL_ID = ? "}, 
            {CRSnapshotStorageSubsystem.STORAGE_EXTENT_TABLE, "WHERE L.STORAGE_EXTENT_ID = ? " },
            {CRSnapshotStorageSubsystem.PHYSICALVOLUME2EXTENT_TABLE, "WHERE L.PHYSICAL_VOLUME_ID = ? " },
            {CRSnapshotStorageSubsystem.DISK_GROUP_TABLE, "WHERE L.DISK_GROUP_ID = ? " },
            {CRSnapshotStorageSubsystem.VOLUME2EXTENT_TABLE, "WHERE L.STORAGE_EXTENT_ID = ? " },
            {CRSnapshotStorageSubsystem.IO_GROUP_TABLE, "WHERE L.IO_GROUP_ID = ? " },
            {CRSnapshotStorageSubsystem.REDUNDANCY_TABLE, "WHERE L.REDUNDANCY_ID = ? " },
            {CRSnapshotStorageSubsystem.TIERING_INFO_TABLE, "WHERE L.TIERING_INFO_ID = ? " },
        };
        
        // Single-key rows, so each of these inserts has exactly one parameter.
        hostSwitchCommonSnapshotCreationStmtTemplates = new String [][]
        {
            // format is {table_name, where_clause}
            {CRSnapshotHostSwitchCommon.DEVICE_AGENT_TABLE, "WHERE L.DEVICE_AGENT_ID = ? " },
            {CRSnapshotHostSwitchCommon.AGENT_TABLE, "WHERE L.COMPUTER_ID = ? " },
        };
        
        // Disk history binds DISK_ID, STATISTIC_TIME and STATISTIC_TYPE; chunk binds
        // COLLECTION_ID, DISK_ID, LOGICAL_DISK_ID and SEQNO, each in that order.
        hostSnapshotCreationStmtTemplates = new String [][]
        {
            // format is {table_name, where_clause}
            {CRSnapshotHost.HBA_TABLE, "WHERE L.HBA_ID = ? " },
            {CRSnapshotHost.DISK_HIST_TABLE, "WHERE L.DISK_ID = ? " },
            {CRSnapshotHost.FILESYSTEM_TABLE, "WHERE L.FILESYSTEM_ID = ? " },
            {CRSnapshotHost.CHUNK_TABLE, "WHERE L.COLLECTION_ID = ? " },
            {CRSnapshotHost.HYPERVISOR_TABLE, "WHERE L.HYPERVISOR_ID = ? " },
            {CRSnapshotHost.VMWARE_VM_TABLE, "WHERE L.VM_ID = ? " },
            {CRSnapshotHost.VMWARE_VMDISK_TABLE, "WHERE L.VMDISK_ID = ? " },            
            {CRSnapshotHost.VMWARE_FILE_TABLE, "WHERE L.VMWARE_FILE_ID = ? " },            
        };
    
        // Tape inserts bind the String DEVICE_ID or TAG first, then TAPE_LIBRARY_ID.
        tapeSnapshotCreationStmtTemplates = new String [][]
        {
            // format is {table_name, where_clause} 
            {CRSnapshotTape.TAPE_MEDIA_CHANGER_TABLE, "WHERE L.DEVICE_ID = ? "}, 
            {CRSnapshotTape.TAPE_DRIVE_TABLE, "WHERE L.DEVICE_ID = ? "}, 
            {CRSnapshotTape.TAPE_FRAME_TABLE, "WHERE L.TAG = ? "}, 
            {CRSnapshotTape.TAPE_CARTRIDGE_TABLE, "WHERE L.TAG = ? "},
        };
    }    
    
    // column names that are reserved database words, mapped to the quoted form
    // used in the generated statements
    
    private static final String [][] reservedDBWords;
    
    /**
     * Hashtable lookups are case-sensitive, so each accepted spelling of PARTITION needs its own
     * row. All three map to the same quoted lower-case identifier, which the generators put into
     * column lists and CASE comparisons. A spelling not listed, such as pArtition, is left
     * unchanged.
     */
    static
    {
        // 0th col --> String present; 1st col --> equivalent replacement String
        reservedDBWords = new String [][]
        {
            {"PARTITION", "\"partition\""}, 
            {"partition", "\"partition\""}, 
            {"Partition", "\"partition\""}
        };
    }
    
    
    ////////////////////////////////////////////////////////////////////////////
    //
    // Static data
    //
    ////////////////////////////////////////////////////////////////////////////

    private static ILogger traceLogger              = null;
    /**
     * Class name recorded with every trace entry of this class.
     */
    private static final String CLASSNAME           = CRSnapshotUtil.class.getName();
    /**
     * Starts false and is set from the trace logger in the last static block. Every trace call in
     * the class is guarded by it, so when no logger is returned nothing is written and traceLogger
     * is never dereferenced.
     */
    private static boolean TRACE                    = false;

    // unique ID column types, keyed by table name

    private static Hashtable baseUniqueIdColTypeHtab = new Hashtable();
    /**
     * Each *UniqueIdColTypeHtab maps a table name to that table's whole type row, name and count
     * included. They are filled before any generator runs, because the chunked generators fetch
     * rows from them to choose the range column.
     */
    private static Hashtable hostSubsysCommonUniqueIdColTypeHtab = new Hashtable(); 
    private static Hashtable storageSubsystemUniqueIdColTypeHtab = new Hashtable(); 
    private static Hashtable hostSwitchCommonUniqueIdColTypeHtab = new Hashtable();
    private static Hashtable hostUniqueIdColTypeHtab = new Hashtable();
    private static Hashtable tapeUniqueIdColTypeHtab = new Hashtable();
    
    // delta detection hashtables                                       
    
    private static Hashtable baseDeltaDetectionSqlHtab            = new Hashtable();
    /**
     * Statement maps, one per family and kind, keyed by table name. Only the generators write
     * them, during class initialisation, and the getters only read them afterwards. A table whose
     * generation was skipped or failed has no key, so its getter returns null.
     */
    private static Hashtable hostSubsysCommonDeltaDetectionSqlHtab    = new Hashtable(); 
    private static Hashtable storageSubsystemDeltaDetectionSqlHtab    = new Hashtable(); 
    private static Hashtable hostSwitchCommonDeltaDetectionSqlHtab = new Hashtable(); 
    private static Hashtable hostDeltaDetectionSqlHtab        = new Hashtable();
    private static Hashtable tapeDeltaDetectionSqlHtab            = new Hashtable();
    
    // added entities detection hashtables
    
    private static Hashtable baseAddedEntitiesDetectionSqlHtab            = new Hashtable();
    /**
     * Filled by genAddedDeletedEntitiesDetectionSqlStmts for every table of the family. That
     * generator needs no reflection, so these entries exist even where a compare query is missing.
     */
    private static Hashtable hostSubsysCommonAddedEntitiesDetectionSqlHtab    = new Hashtable(); 
    private static Hashtable storageSubsystemAddedEntitiesDetectionSqlHtab    = new Hashtable();
    private static Hashtable hostSwitchCommonAddedEntitiesDetectionSqlHtab = new Hashtable();
    private static Hashtable hostAddedEntitiesDetectionSqlHtab        = new Hashtable();
    private static Hashtable tapeAddedEntitiesDetectionSqlHtab            = new Hashtable();
    
    // deleted entities detect and update hashtables
    
    private static Hashtable baseDeletedEntitiesDetectNUpdateSqlHtab        = new Hashtable();
    /**
     * Deletion-stamping updates, built in the same loop as the addition queries and read by the
     * DELTA_TYPE_DELETION case.
     */
    private static Hashtable hostSubsysCommonDeletedEntitiesDetectNUpdateSqlHtab = new Hashtable(); 
    private static Hashtable storageSubsystemDeletedEntitiesDetectNUpdateSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonDeletedEntitiesDetectNUpdateSqlHtab = new Hashtable();
    private static Hashtable hostDeletedEntitiesDetectNUpdateSqlHtab      = new Hashtable();
    private static Hashtable tapeDeletedEntitiesDetectNUpdateSqlHtab         = new Hashtable();

    // snapshot creation hashtables
    
    private static Hashtable baseSnapshotSqlHtab           = new Hashtable();
    /**
     * Insert statements from genSnapshotCreationSqlStmts. Like the compare queries, they depend on
     * the reflective column lookup and are absent for a table whose lookup failed.
     */
    private static Hashtable hostSubsysCommonSnapshotSqlHtab   = new Hashtable();
    private static Hashtable storageSubsystemSnapshotSqlHtab   = new Hashtable();
    private static Hashtable hostSwitchCommonSnapshotSqlHtab   = new Hashtable();
    private static Hashtable hostSnapshotSqlHtab = new Hashtable();
    private static Hashtable tapeSnapshotSqlHtab = new Hashtable();
    
    // snapshot purge hashtables
    
    private static Hashtable baseAdvanceLiveEntitiesDetectNUpdateSqlHtab        = new Hashtable();
    /**
     * Update-step statements of the purge, read for PURGE_OP_UPDATE_STEP.
     */
    private static Hashtable hostSubsysCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab = new Hashtable(); 
    private static Hashtable storageSubsystemAdvanceLiveEntitiesDetectNUpdateSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab = new Hashtable();
    private static Hashtable hostAdvanceLiveEntitiesDetectNUpdateSqlHtab      = new Hashtable();
    private static Hashtable tapeAdvanceLiveEntitiesDetectNUpdateSqlHtab         = new Hashtable();
        
    /**
     * Select-step statements of the purge, read for PURGE_OP_SELECT_STEP.
     */
    private static Hashtable baseSelectSnapshotSqlHtab        = new Hashtable();
    private static Hashtable hostSubsysCommonSelectSnapshotSqlHtab = new Hashtable();
    private static Hashtable storageSubsystemSelectSnapshotSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonSelectSnapshotSqlHtab = new Hashtable();
    private static Hashtable hostSelectSnapshotSqlHtab      = new Hashtable();
    private static Hashtable tapeSelectSnapshotSqlHtab           = new Hashtable();
    
    /**
     * Delete-step statements of the purge, read for PURGE_OP_DELETE_STEP.
     */
    private static Hashtable basePurgeSnapshotSqlHtab        = new Hashtable();
    private static Hashtable hostSubsysCommonPurgeSnapshotSqlHtab = new Hashtable();
    private static Hashtable storageSubsystemPurgeSnapshotSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonPurgeSnapshotSqlHtab = new Hashtable();
    private static Hashtable hostPurgeSnapshotSqlHtab      = new Hashtable();
    private static Hashtable tapePurgeSnapshotSqlHtab           = new Hashtable();

    // inconsistent snapshot cleanup hashtables
    
    private static Hashtable baseCleanseInconsistentSsSqlHtab        = new Hashtable();
    /**
     * Cleanse deletes, one for every listed table, built without reflection.
     */
    private static Hashtable hostSubsysCommonCleanseInconsistentSsSqlHtab = new Hashtable();
    private static Hashtable storageSubsystemCleanseInconsistentSsSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonCleanseInconsistentSsSqlHtab = new Hashtable();
    private static Hashtable hostCleanseInconsistentSsSqlHtab      = new Hashtable();
    private static Hashtable tapeCleanseInconsistentSsSqlHtab           = new Hashtable();
    
    // chunked delta-detection hashtables                                       
    
    private static Hashtable baseChunkedDeltaDetectionSqlHtab            = new Hashtable();
    /**
     * Chunked compare queries. Tables with no usable int identifier, such as the vendor and model
     * rows whose only key is short, get none.
     */
    private static Hashtable hostSubsysCommonChunkedDeltaDetectionSqlHtab    = new Hashtable(); 
    private static Hashtable storageSubsystemChunkedDeltaDetectionSqlHtab    = new Hashtable(); 
    private static Hashtable hostSwitchCommonChunkedDeltaDetectionSqlHtab = new Hashtable(); 
    private static Hashtable hostChunkedDeltaDetectionSqlHtab        = new Hashtable();
    private static Hashtable tapeChunkedDeltaDetectionSqlHtab            = new Hashtable();
    
    // chunk range determiner hashtables
    
    private static Hashtable baseChunkRangeDeterminantSqlHtab        = new Hashtable();
    /**
     * Count and range queries. They are missing for the same tables as the chunked compare
     * queries, because both generators use getIdxOfFirstIntTypeUniqueId.
     */
    private static Hashtable hostSubsysCommonChunkRangeDeterminantSqlHtab = new Hashtable();
    private static Hashtable storageSubsystemChunkRangeDeterminantSqlHtab = new Hashtable();
    private static Hashtable hostSwitchCommonChunkRangeDeterminantSqlHtab = new Hashtable();
    private static Hashtable hostChunkRangeDeterminantSqlHtab      = new Hashtable();
    private static Hashtable tapeChunkRangeDeterminantSqlHtab           = new Hashtable();
    
    // hashtable for handling names in Reserved Words list
    private static Hashtable convertReservedDBWordHtab          = new Hashtable();
    

    /**
     * Runs after every field initialiser above it, so the arrays, templates and empty maps already
     * exist when the generators run. Moving this block above any of them would leave those fields
     * null at that point.
     */
    static
    {
        // The logger is looked up once; if the factory returns null, TRACE keeps its false value.
        traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
        if (traceLogger != null)
        {
            TRACE = traceLogger.isLogging();
        }
        
        // map each table to its unique ID column types for later use
        // during chunked delta detection
        
        for (int i = 0; i < CRSnapshotUtil.baseTablesUniqueIdType.length; i++)
        {
            // Stores the whole row, not only the types, so readers index the types from
            // UNIQUE_ID_COL_START_IDX.
            baseUniqueIdColTypeHtab.put(CRSnapshotUtil.baseTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.baseTablesUniqueIdType[i]);
        }

        for (int i = 0; i < CRSnapshotUtil.hostSubsysCommonTablesUniqueIdType.length; i++)
        {
            hostSubsysCommonUniqueIdColTypeHtab.put(CRSnapshotUtil.hostSubsysCommonTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.hostSubsysCommonTablesUniqueIdType[i]);
        }
        
        for (int i = 0; i < CRSnapshotUtil.storageSubsystemTablesUniqueIdType.length; i++)
        {
            storageSubsystemUniqueIdColTypeHtab.put(CRSnapshotUtil.storageSubsystemTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.storageSubsystemTablesUniqueIdType[i]);
        }        

        for (int i = 0; i < CRSnapshotUtil.hostSwitchCommonTablesUniqueIdType.length; i++)
        {
            hostSwitchCommonUniqueIdColTypeHtab.put(CRSnapshotUtil.hostSwitchCommonTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.hostSwitchCommonTablesUniqueIdType[i]);
        }        

        for (int i = 0; i < CRSnapshotUtil.hostTablesUniqueIdType.length; i++)
        {
            hostUniqueIdColTypeHtab.put(CRSnapshotUtil.hostTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.hostTablesUniqueIdType[i]);
        }        

        for (int i = 0; i < CRSnapshotUtil.tapeTablesUniqueIdType.length; i++)
        {
            tapeUniqueIdColTypeHtab.put(CRSnapshotUtil.tapeTablesUniqueIdType[i][TABLE_NAME_COL_IDX], CRSnapshotUtil.tapeTablesUniqueIdType[i]);
        }        

        // map the entries from reserved-db-word list to the normalized, valid db-query-friendly version of that word
        
        for (int i = 0; i < CRSnapshotUtil.reservedDBWords.length; i++)
        {
            // Reserved spellings become the keys and quoted forms the values used by
            // isColNameAReservedWord and convertReservedToNonReservedNameIfNecessary.
            CRSnapshotUtil.convertReservedDBWordHtab.put(CRSnapshotUtil.reservedDBWords[i][RESERVED_COLNAME_COL_IDX], CRSnapshotUtil.reservedDBWords[i][NON_RESERVED_COLNAME_COL_IDX]);
        }        

        if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, "static init block", "populated id hash tables; invoking SQL statement creation  ...");

        // Builds the whole-table compare queries, then the addition and deletion statements,
        // family by family. The type maps filled above are passed here too, but only chunked mode
        // reads them.
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.baseDeltaDetectionSqlHtab, CRSnapshotUtil.baseTablesUniqueId, CRSnapshotUtil.baseTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.baseUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.baseAddedEntitiesDetectionSqlHtab,CRSnapshotUtil.baseDeletedEntitiesDetectNUpdateSqlHtab,CRSnapshotUtil.baseTablesUniqueId);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostSubsysCommonDeltaDetectionSqlHtab, CRSnapshotUtil.hostSubsysCommonTablesUniqueId, CRSnapshotUtil.hostSubsysCommonTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.hostSubsysCommonAddedEntitiesDetectionSqlHtab,CRSnapshotUtil.hostSubsysCommonDeletedEntitiesDetectNUpdateSqlHtab,CRSnapshotUtil.hostSubsysCommonTablesUniqueId);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.storageSubsystemDeltaDetectionSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId, CRSnapshotUtil.storageSubsystemTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.storageSubsystemAddedEntitiesDetectionSqlHtab, CRSnapshotUtil.storageSubsystemDeletedEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostSwitchCommonDeltaDetectionSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId, CRSnapshotUtil.hostSwitchCommonTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.hostSwitchCommonAddedEntitiesDetectionSqlHtab, CRSnapshotUtil.hostSwitchCommonDeletedEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostDeltaDetectionSqlHtab, CRSnapshotUtil.hostTablesUniqueId, CRSnapshotUtil.hostTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.hostUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.hostAddedEntitiesDetectionSqlHtab, CRSnapshotUtil.hostDeletedEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.hostTablesUniqueId);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.tapeDeltaDetectionSqlHtab, CRSnapshotUtil.tapeTablesUniqueId, CRSnapshotUtil.tapeTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITHOUT_CHUNKING, CRSnapshotUtil.tapeUniqueIdColTypeHtab);
        CRSnapshotUtil.genAddedDeletedEntitiesDetectionSqlStmts(CRSnapshotUtil.tapeAddedEntitiesDetectionSqlHtab, CRSnapshotUtil.tapeDeletedEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.tapeTablesUniqueId);
        
        // Insert statements; each call pairs a where-clause array with the ID array of the same
        // family, row by row.
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.baseSnapshotSqlHtab, CRSnapshotUtil.baseSnapshotCreationStmtTemplates, CRSnapshotUtil.baseTablesUniqueId);
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.hostSubsysCommonSnapshotSqlHtab, CRSnapshotUtil.hostSubsysCommonSnapshotCreationStmtTemplates, CRSnapshotUtil.hostSubsysCommonTablesUniqueId);
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.storageSubsystemSnapshotSqlHtab, CRSnapshotUtil.storageSubsystemSnapshotCreationStmtTemplates, CRSnapshotUtil.storageSubsystemTablesUniqueId);
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.hostSwitchCommonSnapshotSqlHtab, CRSnapshotUtil.hostSwitchCommonSnapshotCreationStmtTemplates, CRSnapshotUtil.hostSwitchCommonTablesUniqueId);
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.hostSnapshotSqlHtab, CRSnapshotUtil.hostSnapshotCreationStmtTemplates, CRSnapshotUtil.hostTablesUniqueId);
        CRSnapshotUtil.genSnapshotCreationSqlStmts(CRSnapshotUtil.tapeSnapshotSqlHtab, CRSnapshotUtil.tapeSnapshotCreationStmtTemplates, CRSnapshotUtil.tapeTablesUniqueId);
        
        // Three purge statements for each table, built from the ID arrays alone.
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.baseAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.baseSelectSnapshotSqlHtab, CRSnapshotUtil.basePurgeSnapshotSqlHtab, CRSnapshotUtil.baseTablesUniqueId);
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.hostSubsysCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.hostSubsysCommonSelectSnapshotSqlHtab, CRSnapshotUtil.hostSubsysCommonPurgeSnapshotSqlHtab, CRSnapshotUtil.hostSubsysCommonTablesUniqueId);
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.storageSubsystemAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.storageSubsystemSelectSnapshotSqlHtab, CRSnapshotUtil.storageSubsystemPurgeSnapshotSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId);
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.hostSwitchCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.hostSwitchCommonSelectSnapshotSqlHtab, CRSnapshotUtil.hostSwitchCommonPurgeSnapshotSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId);
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.hostAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.hostSelectSnapshotSqlHtab, CRSnapshotUtil.hostPurgeSnapshotSqlHtab, CRSnapshotUtil.hostTablesUniqueId);
        CRSnapshotUtil.genSnapshotPurgeSqlStmts(CRSnapshotUtil.tapeAdvanceLiveEntitiesDetectNUpdateSqlHtab, CRSnapshotUtil.tapeSelectSnapshotSqlHtab, CRSnapshotUtil.tapePurgeSnapshotSqlHtab, CRSnapshotUtil.tapeTablesUniqueId);
        
        // Cleanse statements, which depend only on table names.
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.baseCleanseInconsistentSsSqlHtab, CRSnapshotUtil.baseTablesUniqueId);
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.hostSubsysCommonCleanseInconsistentSsSqlHtab, CRSnapshotUtil.hostSubsysCommonTablesUniqueId);
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.storageSubsystemCleanseInconsistentSsSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId);
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.hostSwitchCommonCleanseInconsistentSsSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId);
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.hostCleanseInconsistentSsSqlHtab, CRSnapshotUtil.hostTablesUniqueId);
        CRSnapshotUtil.genInconsistentSsCleanseSqlStmts(CRSnapshotUtil.tapeCleanseInconsistentSsSqlHtab, CRSnapshotUtil.tapeTablesUniqueId);
        
        // Chunked compare queries, from the same arrays as the whole-table ones. In chunking mode
        // the generator reads the type maps to choose the range column and skips tables that have
        // none.
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.baseChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.baseTablesUniqueId, CRSnapshotUtil.baseTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.baseUniqueIdColTypeHtab);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostSubsysCommonChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.hostSubsysCommonTablesUniqueId, CRSnapshotUtil.hostSubsysCommonTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.storageSubsystemChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId, CRSnapshotUtil.storageSubsystemTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostSwitchCommonChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId, CRSnapshotUtil.hostSwitchCommonTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.hostChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.hostTablesUniqueId, CRSnapshotUtil.hostTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.hostUniqueIdColTypeHtab);
        CRSnapshotUtil.genDeltaDetectionSqlStmts(CRSnapshotUtil.tapeChunkedDeltaDetectionSqlHtab, CRSnapshotUtil.tapeTablesUniqueId, CRSnapshotUtil.tapeTablesPrimaryKeyCols, CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING, CRSnapshotUtil.tapeUniqueIdColTypeHtab);
        
        // Count and range queries. These calls take the families in a different order from the
        // others, but each call passes one family's matching array and map.
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.baseChunkRangeDeterminantSqlHtab, CRSnapshotUtil.baseTablesUniqueId, CRSnapshotUtil.baseUniqueIdColTypeHtab);
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.hostSwitchCommonChunkRangeDeterminantSqlHtab, CRSnapshotUtil.hostSwitchCommonTablesUniqueId, CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.storageSubsystemChunkRangeDeterminantSqlHtab, CRSnapshotUtil.storageSubsystemTablesUniqueId, CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab);
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.hostSubsysCommonChunkRangeDeterminantSqlHtab, CRSnapshotUtil.hostSubsysCommonTablesUniqueId, CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab);
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.hostChunkRangeDeterminantSqlHtab, CRSnapshotUtil.hostTablesUniqueId, CRSnapshotUtil.hostUniqueIdColTypeHtab);
        CRSnapshotUtil.genGetTblCountAndKeyRangeSqlStmts(CRSnapshotUtil.tapeChunkRangeDeterminantSqlHtab, CRSnapshotUtil.tapeTablesUniqueId, CRSnapshotUtil.tapeUniqueIdColTypeHtab);
        
    }
    
    // timestamp columns are excluded from the generated delta-detection queries
    
    private static boolean isColExcludedFromDeltaDetection(ColumnInfo col)
    {
        boolean exclude = false;
        

        // Only java.sql.Types.TIMESTAMP is excluded; DATE and TIME columns are still compared. A
        // table whose only compare candidates are timestamps gets no compare query at all.
        if (col.getDataType() == Types.TIMESTAMP)
        {
            exclude = true;
        }
        
        return exclude;        
    }

    
    // checks whether a column name is in the reserved database words list
    
    private static boolean isColNameAReservedWord(String colName)
    {
        // Guards the lookup, because Hashtable.containsKey throws NullPointerException for a null
        // key.
        if (colName == null)
        {
            return false;
        }
        
        // Exact, case-sensitive match against the spellings in reservedDBWords.
        if (convertReservedDBWordHtab.containsKey(colName))
        {
            return true;
        }
        
        return false;
    }         

    // decides whether a unique ID column may serve as the range key in chunked delta detection
    
    private static boolean canColBeUsedAsAChunkedDeltaDetectionKey(String [] uniqueIdColTypes, String [] uniqueIds, int colIdx)
    {
        String methodName = " canColBeUsedAsAChunkedDeltaDetectionKey(" + uniqueIdColTypes + ", " + uniqueIds + ")";
        
        // Every column is accepted except STORAGE_EXTENT_ID of the volume-to-extent table,
        // identified by the name its table class reports for that column.
        boolean colCanBeUsed = true;
        
        // STORAGE_EXTENT_ID of the volume-to-extent table is not used as chunking key
        
        if (uniqueIds[TABLE_NAME_COL_IDX].equals(CRSnapshotStorageSubsystem.VOLUME2EXTENT_TABLE) && 
            uniqueIds[UNIQUE_ID_COL_START_IDX + colIdx].equals(TResVolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID").getName()))
        {
            colCanBeUsed = false;
        }
                
        return colCanBeUsed;
    }
    
    // returns the replacement for a reserved column name, or the name itself
    
    private static String convertReservedToNonReservedNameIfNecessary(String colName)
    {
        // Returns the quoted form for a listed reserved spelling, so PARTITION becomes the quoted
        // lower-case identifier. Any other name, including null, comes back unchanged.
        if (isColNameAReservedWord(colName))
        {
            return (String) convertReservedDBWordHtab.get(colName);
        }        
        
        return colName;
    }
    
    
    // builds a comma-separated list of the unique ID columns of a table, each with the given prefix
    
    private static String getCSVUniqueIdColNamesList(String [] uniqueIds, String prefix)
    {
        // The count is read from the ID row itself. With prefix " SS." the CONTROLLER row gives "
        // SS.COMPUTER_ID,  SS.CONTROLLER_ID", and with a null prefix it gives "COMPUTER_ID,
        // CONTROLLER_ID". A single-key row yields just its one name.
        int numUidCols = Integer.parseInt(uniqueIds[NUM_UNIQUE_ID_COLS_IDX]);
        String uidColListStr = null;

        // A null prefix contributes nothing; concatenating null directly would insert the text
        // "null".
        uidColListStr = prefix != null? prefix : null;
        uidColListStr = (uidColListStr != null? uidColListStr : "") + uniqueIds[UNIQUE_ID_COL_START_IDX];
        
        for (int j = 1; j < numUidCols; j++)
        {
            if (prefix != null)
            {
                uidColListStr = uidColListStr.concat(", ").concat(prefix).concat(uniqueIds[UNIQUE_ID_COL_START_IDX + j]);
            }
            else
            {
                uidColListStr = uidColListStr.concat(", ").concat(uniqueIds[UNIQUE_ID_COL_START_IDX + j]);
            }
        }    
        
        return uidColListStr;
    }
    
    
    // generates, per table, the query detecting modified entities by comparing
    // the live table with the latest live entries of its *_SNAPSHOT table
    private static void genDeltaDetectionSqlStmts(Hashtable deltaDetectionSqlHtab, String [][] uniqueIds, String [][] primaryKeyCols, int deltaDetectionType, Hashtable uniqueIdTypeHtab)
    {
        String methodName = " genDeltaDetectionSqlStmts()";
        String deltaStr = null, caseClauseStr = null, ssTblUidColListStr = null, uidColStr = null;
        int j = 0, numUidCols = 0;
        String [] uniqueIdColTypes = null;
        int idxOfFirstIntKeyCol = CRSnapshotUtil.SYSTEM_ID_PARAM_VALUE_DONT_CARE;
        
        String deltaTempStr = null;
        // One buffer serves every table in turn. It holds the query under construction, and
        // partway through, its contents are also copied out as the IN subquery.
        StringBuffer deltaStrSbuf = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        StringBuffer intermedDeltaStrSbuf = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        StringBuffer dbgSbuf = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        Class tableClass = null;
        String colName = null;
        boolean foundFirstNonKeyNonSSCol = false;
        ColumnInfo col = null;
        String ssTableName = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        // Each table is handled on its own: a skip or failure for one table leaves the others
        // unaffected.
        for (int i = 0; i < uniqueIds.length; i++)
        {
            // The reset happens at the top of the loop rather than the end, because the chunking
            // 'continue' and the catch both leave partial text in the buffer.
            if (deltaStrSbuf.length() > 0) 
            {
                // reset the buffer for the next table
                
                deltaStrSbuf.delete(0, deltaStrSbuf.length());
            }
            
            // Reset for each table, so the first compared column of every table again uses the
            // case-start template.
            foundFirstNonKeyNonSSCol = false;
            
            // select
            deltaStr = CRSnapshotUtil.deltaDetectSelectClauseStmtTemplate;
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][TABLE_NAME_COL_IDX]);
            numUidCols = Integer.parseInt(uniqueIds[i][NUM_UNIQUE_ID_COLS_IDX]);
            
            // Computed once per table and reused for the SELECT list, the IN tuple and both GROUP
            // BY lists.
            ssTblUidColListStr = getCSVUniqueIdColNamesList(uniqueIds[i], CRSnapshotUtil.SS_TABLE_LABEL);
            
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssTblUidColListStr);
            deltaStrSbuf.append(deltaStr);

            // where clause
            if (deltaDetectionType == CRSnapshotUtil.DELTA_DETECTION_WITH_CHUNKING)
            {
                // The chunked start restricts L to the range before joining the first key, so the
                // outer query and the copied IN subquery both see only that chunk.
                deltaStr = CRSnapshotUtil.deltaDetectWithChunkingWhereClauseStartStmtTemplate;
                
                // Fetches this table's type row by name; the ID row for the same table is
                // uniqueIds[i].
                uniqueIdColTypes = (String []) uniqueIdTypeHtab.get(uniqueIds[i][TABLE_NAME_COL_IDX]);
                idxOfFirstIntKeyCol = CRSnapshotUtil.getIdxOfFirstIntTypeUniqueId(uniqueIdColTypes, uniqueIds[i]);
                
                // With no usable int key the table gets no chunked query. The SELECT already in
                // the buffer is discarded by the next iteration's reset.
                if (idxOfFirstIntKeyCol < 0)
                {
                    if (TRACE) traceLogger.text(IRecordType.TYPE_INFORMATION, CLASSNAME, methodName, " NOTE: no qualified columns detected for building delta detection query using chunking for table: " + uniqueIds[i][TABLE_NAME_COL_IDX] + "; hence no query for " +
                            "detecting modified attributes will be generated for it... ");
                    
                    continue;
                }
                
                // Puts the chosen int column into both range tests; for the tape rows this is
                // TAPE_LIBRARY_ID.
                deltaStr = deltaStr.replaceAll(CRSnapshotUtil.BASE_TBL_INT_KEY_COL_NAME_TOKEN, uniqueIds[i][CRSnapshotUtil.UNIQUE_ID_COL_START_IDX + idxOfFirstIntKeyCol]);
            }
            else
            {
                deltaStr = CRSnapshotUtil.deltaDetectWhereClauseStartStmtTemplate;
            }
            
            // The first key column is joined here, using the L. and SS. prefixes written in the
            // template. Later key columns come from the repeat template below.
            uidColStr = uniqueIds[i][UNIQUE_ID_COL_START_IDX];

            // In chunked mode this also fills the KEY_COL_NAME join that follows the range tests.
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.KEY_COL_NAME_TOKEN, uidColStr);
            deltaStrSbuf.append(deltaStr);                
            
            for (j = 1; j < numUidCols; j++)
            {
                deltaStr = CRSnapshotUtil.deltaDetectWhereClauseRptgIdStmtTemplate;
                
                uidColStr = BASE_TABLE_LABEL.concat(uniqueIds[i][UNIQUE_ID_COL_START_IDX + j]);
                deltaStr = deltaStr.replaceAll(CRSnapshotUtil.BASE_TBL_KEY_COL_NAME_TOKEN, uidColStr);

                uidColStr = SS_TABLE_LABEL.concat(uniqueIds[i][UNIQUE_ID_COL_START_IDX + j]);
                deltaStr = deltaStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, uidColStr);
                
                deltaStrSbuf.append(deltaStr); 
            }
                
            deltaStr = CRSnapshotUtil.deltaDetectWhereClauseCaseStartStmtTemplate;
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            // The key list fills the IN tuple and the GROUP BY that ends the subquery.
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssTblUidColListStr);
            
            // At this point the buffer holds exactly the SELECT, FROM, WHERE start and key joins.
            // That text becomes the IN subquery, while the buffer keeps growing into the outer
            // query, so outer and inner queries share the same joins and, in chunked mode, the
            // same range.
            deltaTempStr = deltaStrSbuf.toString();
            deltaStr = deltaStr.replaceAll(CRSnapshotUtil.DELTA_DETECT_INTERMEDIATE_STMT_TOKEN, deltaTempStr);
            
            try
            {
                // The column list comes from the snapshot table, not the live one, so every
                // compared column must exist in both. SNAPSHOT_ID and DELETION_SS_ID are the
                // snapshot-only columns skipped below.
                ssTableName = uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX] + CRSnapshotUtil.SNAPSHOT_TABLE_SUFFIX;
                
                if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "i=" + i + "; Table: " + ssTableName);
                // Takes the superclass of the class of the object ClassHelper.getObject returns
                // for the snapshot table name, and calls its getColumns method reflectively.
                // Passing the Class object as the target works only if getColumns is static,
                // because Method.invoke ignores the target for static methods. Any reflective
                // failure lands in the catch, and the table gets no compare query.
                tableClass = ClassHelper.getObject(ssTableName).getClass().getSuperclass();
    
                // The returned Hashtable's values are ColumnInfo objects. Hashtable enumeration
                // order is unspecified, so the order of the CASE clauses in the stored query is
                // not fixed; since the clauses are OR-ed, the result does not change.
                Hashtable h = (Hashtable) tableClass.getDeclaredMethod("getColumns", null).invoke(tableClass,null);
    
                   for (Enumeration e = h.elements();
                     e.hasMoreElements();)
                   {
                    col = (ColumnInfo) e.nextElement();
                    
                    colName = col.getName();
                    
                    // The primary-key list is one space-separated string; a column is skipped
                    // only when its whole name is one of the names in that list (NAME is not
                    // skipped because of CLASS_NAME_ID). Row i of primaryKeyCols is read with the
                    // same i as row i of uniqueIds, so both arrays must list the same tables in
                    // the same order.
                    if (colName.equals(CRSnapshotUtil.SNAPSHOT_ID_COLNAME) || 
                        colName.equals(CRSnapshotUtil.DELETION_SS_ID_COLNAME) || 
                        (" " + primaryKeyCols[i][PKEY_ID_COL_LIST_IDX] + " ").indexOf(" " + colName + " ") != NO_MATCHING_SUBSTRING) 
                      continue;

                    if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "Column (name, type): (" + colName + ", " + col.getDataType() + ") ");
                    
                    // replace a reserved word column name with its quoted form
                    
                    String newColName = convertReservedToNonReservedNameIfNecessary(colName);
                    
                    // The quoted name is what enters the CASE text, so a PARTITION column is
                    // compared as L."partition" against SS."partition".
                    if (!colName.equals(newColName))     // equals() being checked assuming columns should match exactly
                    {
                        colName = newColName;            // change colName locally within this method
                        if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "changed Column name to: " + colName + ", as it is " + "a reserved database identifier.");
                    }
                    
                    // check to see if the column is one whose data-type is to be excluded from generated delta detection queries
                    
                    if (isColExcludedFromDeltaDetection(col))
                    {
                        // The skip happens before the first-column test, so a leading timestamp
                        // column does not use up the case-start template.
                        if (TRACE) traceLogger.text(IRecordType.TYPE_INFORMATION, CLASSNAME, methodName, " NOTE: No delta to be computed for column: " + colName + " ... Skipping ... ");
                        continue;
                    }
    
                    // The first compared column fills COL_NAME in the case-start text, which also
                    // carries the IN subquery; later columns only add OR clauses. Without this
                    // flag every column would repeat the subquery.
                    if (foundFirstNonKeyNonSSCol == false)
                    {
                        foundFirstNonKeyNonSSCol = true;
                        // replaceAll fills every COL_NAME occurrence, so all three WHEN branches
                        // of this CASE test the same column.
                        deltaStr = deltaStr.replaceAll(CRSnapshotUtil.COL_NAME_TOKEN, colName);
                        deltaStrSbuf.append(deltaStr);
                        continue;
                    }
                    
                    caseClauseStr = CRSnapshotUtil.deltaDetectCaseOrClauseTemplate;
                    caseClauseStr = caseClauseStr.replaceAll(CRSnapshotUtil.COL_NAME_TOKEN, colName);
                    deltaStrSbuf.append(caseClauseStr);            
                }
    
                // If no column qualified, the CASE group was never opened and the statement is
                // incomplete, so nothing is stored and the getter returns null for this table.
                if (foundFirstNonKeyNonSSCol == true)
                {            
                    //terminate with the equivalent statement
                    
                    deltaStr = CRSnapshotUtil.deltaDetectTerminateSelectStmtTemplate;
                    deltaStr = deltaStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssTblUidColListStr);
                    
                    deltaStrSbuf.append(deltaStr);
                    // Example for table T with key K and compared columns A and B: SELECT SS.K,
                    // MAX(SS.SNAPSHOT_ID) FROM T L, T_SNAPSHOT SS WHERE ( SS.DELETION_SS_ID = -1
                    // AND L.K = SS.K AND ( (SS.K, SS.SNAPSHOT_ID) IN ( same prefix ) GROUP BY
                    // (SS.K) ) ) AND ( (CASE on A) OR (CASE on B) ) ) GROUP BY (SS.K).
                    deltaDetectionSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], deltaStrSbuf.toString());
                }
                else
                {
                    if (TRACE) traceLogger.text(IRecordType.TYPE_INFORMATION, CLASSNAME, methodName, " NOTE: no qualified columns detected for delta computations " +
                            " for entity modifications for table: " + ssTableName + "; hence no query for detecting modified " +
                            "attributes will be generated for it... ");
                }
            }
            catch (Exception ex)
            {
            // A failure, such as a missing snapshot class or a reflective error, affects only this
            // table. With tracing off it passes without any record.
            if (TRACE) 
            { 
                dbgSbuf.append(" WARNING: Error in accessing content of ").append("database table: ").append(uniqueIds[i][TABLE_NAME_COL_IDX]).append("_SNAPSHOT").append(". No SQL statement will get generated."); 
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, ex, dbgSbuf.toString());               
            }
            }
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }

     /**
      * For each table, builds the addition query and the deletion-stamping update from the ID row
      * alone, so every listed table gets both. The L.-labelled key list feeds the live side of
      * each statement and the SS.-labelled list the snapshot side.
      */
     private static void genAddedDeletedEntitiesDetectionSqlStmts(Hashtable addedEntitiesDetectionSqlHtab, Hashtable deletedEntitiesDetectionSqlHtab, String [][] uniqueIds)
    {
        String methodName = " genAddedDeletedEntitiesDetectionSqlStmts()";
        String queryStr = null;
        String baseUidColListStr = null, ssUidColListStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        for (int i = 0; i < uniqueIds.length; i++)
        {
            // obtain the statement that will detect all entries in <table N> that have not been baselined
            
            queryStr = CRSnapshotUtil.addedEntitiesDetectSelectStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            
            // For CONTROLLER this gives " L.COMPUTER_ID,  L.CONTROLLER_ID".
            baseUidColListStr = getCSVUniqueIdColNamesList(uniqueIds[i], CRSnapshotUtil.BASE_TABLE_LABEL);
            
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TBL_KEY_COL_NAME_TOKEN, baseUidColListStr);
            
            ssUidColListStr = getCSVUniqueIdColNamesList(uniqueIds[i], CRSnapshotUtil.SS_TABLE_LABEL);
            
            queryStr = queryStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssUidColListStr);
            
            // Stored under the table name; the text has no parameters.
            addedEntitiesDetectionSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);            
                        
            // obtain statement that will detect all <table_N>_SS entries which need to be marked as having been deleted - 
            // they need to have had corresponding <table_N> entry having been deleted
            
            queryStr = CRSnapshotUtil.deletedEntitiesDetectNUpdateStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TBL_KEY_COL_NAME_TOKEN, baseUidColListStr);
            queryStr = queryStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssUidColListStr);
            
            // The update's outer IN names the snapshot table without an alias, so the L. labels
            // are removed: " L.COMPUTER_ID,  L.CONTROLLER_ID" becomes " COMPUTER_ID,
            // CONTROLLER_ID". This must run after the BASE_TBL_KEY_COL_NAME substitution above,
            // which needs the labelled form.
            baseUidColListStr = baseUidColListStr.replaceAll(CRSnapshotUtil.BASE_TABLE_LABEL, " ");
            queryStr = queryStr.replaceAll(CRSnapshotUtil.KEY_COL_NAME_TOKEN, baseUidColListStr);
            
            deletedEntitiesDetectionSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);
        }

        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }    

    /**
     * For each table, builds an INSERT ... SELECT that copies one entity's live row into the
     * snapshot table. Column names come reflectively from the snapshot class, minus SNAPSHOT_ID
     * and DELETION_SS_ID. Row i of the where-clause array is paired with row i of the ID array.
     */
    private static void genSnapshotCreationSqlStmts(Hashtable snapshotSqlHtab, String [][] tablesAndWhereClauses, String [][] uniqueIds)
    {
        String methodName = " genSnapshotCreationSqlStmts()";
        String insertStr = null;    
        StringBuffer colList = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        StringBuffer qualColList = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        StringBuffer dbgSbuf = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        StringBuffer whereClauseStrSbuf = new StringBuffer(CRSnapshotUtil.DEFAULT_SBUF_SIZE);
        String whereClauseRptgStr = null;
        String uidColStr = null;
        String colName = null;
        Class tableClass = null;
        int numUidCols = -1;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        for (int i = 0; i < tablesAndWhereClauses.length; i++)
        {
            // reset the buffers for the next table
            
            if (colList.length() > 0)
            {
                // All three buffers are cleared at the top of each pass, because a failure inside
                // the try leaves them partly filled.
                colList.delete(0, colList.length());
            }

            if (qualColList.length() > 0)
            {
                qualColList.delete(0, qualColList.length());                
            }

            if (whereClauseStrSbuf.length() > 0)
            {
                whereClauseStrSbuf.delete(0, whereClauseStrSbuf.length());
            }

            insertStr = insertStmtTemplate;            
                        
            // obtain the statement that would insert column duplicates going from <table N> (live) to <table>_SS
            try
            {
                if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "i=" + i + "; Table: " + tablesAndWhereClauses[i][CRSnapshotUtil.TABLE_NAME_COL_IDX] + CRSnapshotUtil.SNAPSHOT_TABLE_SUFFIX);
                // Same reflective lookup as in genDeltaDetectionSqlStmts; a failure here leaves
                // this table without an insert statement.
                tableClass = ClassHelper.getObject(tablesAndWhereClauses[i][CRSnapshotUtil.TABLE_NAME_COL_IDX] + CRSnapshotUtil.SNAPSHOT_TABLE_SUFFIX).getClass().getSuperclass();
    
                Hashtable h = (Hashtable) tableClass.getDeclaredMethod("getColumns", null).invoke(tableClass,null);           
                
                for (Enumeration e = h.elements();
                     e.hasMoreElements();)
                {
                    colName = ((ColumnInfo) e.nextElement()).getName();
                    
                    // Skipped because the INSERT lists these two columns first and takes their
                    // values from the two tokens.
                    if (colName.equals(CRSnapshotUtil.SNAPSHOT_ID_COLNAME) || 
                        colName.equals(CRSnapshotUtil.DELETION_SS_ID_COLNAME)) continue;
                    
                    // replace a reserved word column name with its quoted form
                    
                    String newColName = convertReservedToNonReservedNameIfNecessary(colName);
                    
                    // A reserved name is quoted in both lists, for example "partition" and
                    // L."partition".
                    if (!colName.equals(newColName))     // equals() being checked assuming columns should match exactly
                    {
                        colName = newColName;            // change colName locally within this method
                        if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "changed Column name to: " + colName + ", as it is " + "a reserved database identifier.");
                    }
                    
                    // Both lists are filled from one enumeration, so the n-th target column and
                    // the n-th L. column always line up, even though Hashtable order is
                    // unspecified.
                    colList.append(", " + colName);
                    qualColList.append(", L." + colName);
                }
                
                // For table T with columns A and B the text becomes INSERT INTO T_SNAPSHOT
                // (SNAPSHOT_ID, DELETION_SS_ID , A, B) SELECT <<SNAPSHOT_ID>>, <<DELETION_SS_ID>>
                // , L.A, L.B FROM T L followed by the where clause.
                insertStr = insertStr.replaceAll("<<BASE_TABLE>>", tablesAndWhereClauses[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
                insertStr = insertStr.replaceAll("<<COLLIST>>", colList.toString());
                insertStr = insertStr.replaceAll("<<QUALIFIED_COLLIST>>", qualColList.toString());
                // The table's own clause supplies the ? for the first unique ID column.
                whereClauseStrSbuf.append(tablesAndWhereClauses[i][CRSnapshotUtil.WHERE_CLAUSE_COL_IDX]);
                
                // obtain the total-number of unique ID columns included in the current table
                
                numUidCols = Integer.parseInt(uniqueIds[i][CRSnapshotUtil.NUM_UNIQUE_ID_COLS_IDX]);
                
                // start at 1, as the table's where clause already covers the first unique ID column;
                // the remaining ones are added as 'AND' conditions
                
                for (int j = 1; j < numUidCols; j++)
                {
                    // For GROUP2RES this appends GROUP_ID, RESOURCE_ID and RES_INDICATOR after the
                    // ANCESTORS clause, four parameters in all.
                    uidColStr = uniqueIds[i][UNIQUE_ID_COL_START_IDX + j];
    
                    whereClauseRptgStr = insertStmtRptgWhereClauseStmt;
                    whereClauseRptgStr = whereClauseRptgStr.replaceAll(CRSnapshotUtil.KEY_COL_NAME_TOKEN, uidColStr);
                    
                    whereClauseStrSbuf.append(whereClauseRptgStr);
                } 
                
                // Substituted last, because the where clause is complete only after the loop.
                insertStr = insertStr.replaceAll("<<WHERE_CLAUSE>>", whereClauseStrSbuf.toString());
                snapshotSqlHtab.put(tablesAndWhereClauses[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], insertStr);
            }
                catch (Exception ex)
                {
                    if (TRACE) 
                    {    
                        dbgSbuf.append("WARNING: Error in accessing/content of ").append("database table: ").append(tablesAndWhereClauses[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]).append("_SNAPSHOT").append(". No SQL statement will get generated."); 
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, ex, dbgSbuf.toString());               
                    }
                }            
        }
            
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);        
    }

    /**
     * Builds three purge statements for each table from the ID row alone: the advance update, the
     * select of older snapshot IDs and the delete by snapshot ID.
     */
    private static void genSnapshotPurgeSqlStmts(Hashtable advanceLiveEntitiesDetectNUpdateSqlHtab, Hashtable selectSnapshotSqlHtab, Hashtable purgeSnapshotSqlHtab, String [][] uniqueIds)
    {
        String methodName = " genSnapshotPurgeSqlStmts()";
        String queryStr = null, ssUidColListStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        for (int i = 0; i < uniqueIds.length; i++)
        {
            // obtain the statement that advances the snapshot ID of the latest live entries
            // up to a given snapshot ID to a new snapshot ID
            
            queryStr = CRSnapshotUtil.advanceLiveEntitiesDetectNUpdateStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            
            // No label, because the advance update refers to the snapshot table without an alias
            // in both its outer tuple and its subquery.
            ssUidColListStr = getCSVUniqueIdColNamesList(uniqueIds[i], null);
            
            queryStr = queryStr.replaceAll(CRSnapshotUtil.SS_TBL_KEY_COL_NAME_TOKEN, ssUidColListStr);
            
            advanceLiveEntitiesDetectNUpdateSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);        
            
            // obtain the statement that will find all snapshot IDs below a given snapshot ID
            queryStr = CRSnapshotUtil.selectDefunctSnapshotIDsStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            selectSnapshotSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);     
            
            // obtain statement that will delete all entries of a given snapshot ID
            queryStr = CRSnapshotUtil.purgeDefunctEntitiesDeleteStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            purgeSnapshotSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);     
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }

    /**
     * Substitutes only the table name into the cleanse template, so every listed table gets one
     * statement.
     */
    private static void genInconsistentSsCleanseSqlStmts(Hashtable cleanseInconsistentSsSqlHtab, String [][] uniqueIds)
    {
        String methodName = " genInconsistentSsCleanseSqlStmts()";
        String queryStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        for (int i = 0; i < uniqueIds.length; i++)
        {
            queryStr = CRSnapshotUtil.cleanseInconsistentSSEntriesStmtTemplate;
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX]);
            
            cleanseInconsistentSsSqlHtab.put(uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX], queryStr);     
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }
    
    // generates, per table, the query returning the record count and the min and max
    // values of the first usable int unique ID column
    
    private static void genGetTblCountAndKeyRangeSqlStmts(Hashtable chunkRangeDeterminantSqlHtab, String [][] uniqueIds, Hashtable uniqueIdTypeHtab)
    {
        String methodName = " genGetTblCountAndKeyRangeSqlStmts()";
        String queryStr = null;
        String [] uniqueIdColTypes = null;
        String tableName = null;
        int idxOfFirstIntKeyCol = CRSnapshotUtil.SYSTEM_ID_PARAM_VALUE_DONT_CARE;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        for (int i = 0; i < uniqueIds.length; i++)
        {
            queryStr = CRSnapshotUtil.getRecCountAndValueRangeOfIntKeyStmtTemplate;
            tableName = uniqueIds[i][CRSnapshotUtil.TABLE_NAME_COL_IDX];
            
            queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TABLENAME_TOKEN, tableName);
           
            // Fetches the type row by name from the family's map; getIdxOfFirstIntTypeUniqueId
            // reads the column count from this row.
            uniqueIdColTypes = (String []) uniqueIdTypeHtab.get(tableName);
            idxOfFirstIntKeyCol = CRSnapshotUtil.getIdxOfFirstIntTypeUniqueId(uniqueIdColTypes, uniqueIds[i]);

            // A negative index means no usable int key, as for the vendor and model rows whose
            // only key is short. Such tables get no range query, and their getter returns null.
            if (idxOfFirstIntKeyCol >= 0)
            {
                queryStr = queryStr.replaceAll(CRSnapshotUtil.BASE_TBL_INT_KEY_COL_NAME_TOKEN, uniqueIds[i][CRSnapshotUtil.UNIQUE_ID_COL_START_IDX + idxOfFirstIntKeyCol]);
            }
            else
            {
                if (TRACE) traceLogger.text(IRecordType.TYPE_INFORMATION, CLASSNAME, methodName, " NOTE: no qualified columns detected for determining record counts and chunking range for table: " + tableName + "; hence no query for " +
                        "determing these attributes will be generated for it... ");
                
                continue;
            }
            
            chunkRangeDeterminantSqlHtab.put(tableName, queryStr);     
        }

        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }

    /**
     * Fills a SnapshotMetadata row object and inserts it through the given connection. An
     * SQLException from the insert propagates, so no object is returned on failure; on success the
     * object holds exactly the values set here.
     */
    public static SnapshotMetadata createSnapshotMetadata(DBConnection sqlConn, int snapshotId, Timestamp currTs, int systemId, int systemType, boolean consistent, short snapshotType, String desc) throws SQLException
    {
        String methodName = " createSnapshotMetadata( " + snapshotId + ", " + currTs + ", " + systemId + ", " + systemType + ", " + consistent + ", " + snapshotType + " )";
        SnapshotMetadata snapMd = new SnapshotMetadata();
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        snapMd.setSnapshotId(snapshotId);
        snapMd.setSnapshotTime(currTs);
        snapMd.setSystemId(systemId);
        // The int system type is narrowed to short; values outside the short range wrap around.
        snapMd.setSystemType((short) systemType);
        // Stored as 1 or 0. A 0 together with snapshot type 51 is what the cleanse statement
        // selects for deletion.
        snapMd.setSnapshotConsistent((consistent == true)? (short) 1 : (short) 0);
        snapMd.setSnapshotType(snapshotType);
        if (desc != null) snapMd.setDescription(desc); // no description: the column stays NULL (row objects cannot hold null)
        
        if (TRACE) traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, methodName, "attempting to execute update query with SnapshotEndTime = <null>");
        
        // insert the snapshot metadata record
        snapMd.insert(sqlConn);
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return snapMd;
    }    
    
    // systemType values: 51 base, 98 host/subsystem common, 52 storage subsystem,
    // 97 host/switch common, 54 host, 56 tape
    
    public static String getDeltaDetectionStmt(int deltaType, int systemType, String tableName)
    {
        String methodName = " getDeltaDetectionStmt(" + deltaType + ", " + systemType + ", " + tableName + ")";
        String dbStmtStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        // Null comes back for an unknown delta type, an unknown system type or a table with no
        // stored statement, so callers must test the result. Modification queries exist only for
        // tables whose reflective lookup succeeded and that have at least one compared column.
        switch (deltaType)
        {
            case CRSnapshotUtil.DELTA_TYPE_MODIFICATION:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.baseDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapeDeltaDetectionSqlHtab.get(tableName);
                }
                
                break;
                
                // Addition and deletion statements exist for every listed table, because building
                // them needs no reflection.
                case CRSnapshotUtil.DELTA_TYPE_ADDITION:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.baseAddedEntitiesDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonAddedEntitiesDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemAddedEntitiesDetectionSqlHtab.get(tableName);
                }                
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonAddedEntitiesDetectionSqlHtab.get(tableName);
                }                
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostAddedEntitiesDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapeAddedEntitiesDetectionSqlHtab.get(tableName);
                }
            
                break;
            
            // The returned update takes one parameter, the deletion snapshot ID.
            case CRSnapshotUtil.DELTA_TYPE_DELETION:
            if (systemType == 51)
            {
                dbStmtStr = (String) CRSnapshotUtil.baseDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }
            else if (systemType == 98)
            {
                dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }
            else if (systemType == 52)
            {
                dbStmtStr = (String) CRSnapshotUtil.storageSubsystemDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }            
            else if (systemType == 97)
            {
                dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }            
            else if (systemType == 54)
            {
                dbStmtStr = (String) CRSnapshotUtil.hostDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }
            else if (systemType == 56)
            {
                dbStmtStr = (String) CRSnapshotUtil.tapeDeletedEntitiesDetectNUpdateSqlHtab.get(tableName);
            }
            
            break;
            
            default:
                dbStmtStr = null;    // the application SHOULD NOT run into this                    
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;        
    }

    /**
     * Returns the insert statement, which still contains the snapshot and deletion ID tokens; null
     * for an unknown system type or a table without one.
     */
    public static String getSnapshotCreationStmt(int systemType, String tableName)
    {
        String methodName = " getSnapshotCreationStmt(" + systemType + ", " + tableName + ")";
        String dbStmtStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        if (systemType == 51)
        {
            dbStmtStr = (String) CRSnapshotUtil.baseSnapshotSqlHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonSnapshotSqlHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            dbStmtStr = (String) CRSnapshotUtil.storageSubsystemSnapshotSqlHtab.get(tableName);
        }        
        else if (systemType == 97)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonSnapshotSqlHtab.get(tableName);
        }        
        else if (systemType == 54)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSnapshotSqlHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            dbStmtStr = (String) CRSnapshotUtil.tapeSnapshotSqlHtab.get(tableName);
        }
                
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;
    }

    /**
     * Returns one purge statement by step. The update binds the new snapshot ID, then the bound;
     * the select binds one bound; the delete binds one snapshot ID.
     */
    public static String getSnapshotPurgeStmt(int systemType, String tableName, int purgeOpType)
    {
        String methodName = " getSnapshotPurgeStmt(" + systemType + ", " + tableName + ", " + purgeOpType + ")";
        String dbStmtStr = null;
        boolean validTable = false;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        switch (purgeOpType)
        {
            case CRSnapshotUtil.PURGE_OP_UPDATE_STEP:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.baseAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }                
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }                
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapeAdvanceLiveEntitiesDetectNUpdateSqlHtab.get(tableName);
                }
                
                break;
                
                case CRSnapshotUtil.PURGE_OP_DELETE_STEP:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.basePurgeSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonPurgeSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemPurgeSnapshotSqlHtab.get(tableName);
                }                
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonPurgeSnapshotSqlHtab.get(tableName);
                }                
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostPurgeSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapePurgeSnapshotSqlHtab.get(tableName);
                }
            
                break;

                case CRSnapshotUtil.PURGE_OP_SELECT_STEP:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.baseSelectSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonSelectSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemSelectSnapshotSqlHtab.get(tableName);
                }                
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonSelectSnapshotSqlHtab.get(tableName);
                }            
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSelectSnapshotSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapeSelectSnapshotSqlHtab.get(tableName);
                }
                
                break;
            
            default:
                dbStmtStr = null;    // the application SHOULD NOT run into this                    
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;
    }
    
    /**
     * Returns the parameterless cleanse delete for the table, or null for an unknown system type
     * or table.
     */
    public static String getCleanseInconsistentSsStmt(int systemType, String tableName)
    {
        String methodName = " getCleanseInconsistentSsStmt(" + systemType + ", " + tableName + ")";
        String dbStmtStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        if (systemType == 51)
        {
            dbStmtStr = (String) CRSnapshotUtil.baseCleanseInconsistentSsSqlHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonCleanseInconsistentSsSqlHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            dbStmtStr = (String) CRSnapshotUtil.storageSubsystemCleanseInconsistentSsSqlHtab.get(tableName);
        }        
        else if (systemType == 97)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonCleanseInconsistentSsSqlHtab.get(tableName);
        }        
        else if (systemType == 54)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostCleanseInconsistentSsSqlHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            dbStmtStr = (String) CRSnapshotUtil.tapeCleanseInconsistentSsSqlHtab.get(tableName);
        }
                
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;        
    }
    
    // returns the chunked delta-detection statement for the given table
    
    public static String getChunkedDeltaDetectionStmt(int deltaType, int systemType, String tableName)
    {
        String methodName = " getChunkedDeltaDetectionStmt(" + deltaType + ", " + systemType + ", " + tableName + ")";
        String dbStmtStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        // Only modification has a chunked form. The returned text still holds the low and high
        // tokens, which must be replaced before the statement can run.
        switch (deltaType)
        {
            case CRSnapshotUtil.DELTA_TYPE_MODIFICATION:
                if (systemType == 51)
                {
                    dbStmtStr = (String) CRSnapshotUtil.baseChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 98)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 52)
                {
                    dbStmtStr = (String) CRSnapshotUtil.storageSubsystemChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 97)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 54)
                {
                    dbStmtStr = (String) CRSnapshotUtil.hostChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                else if (systemType == 56)
                {
                    dbStmtStr = (String) CRSnapshotUtil.tapeChunkedDeltaDetectionSqlHtab.get(tableName);
                }
                
                break;
            
            default:
                dbStmtStr = null;    // the application SHOULD NOT run into this                    
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;        
    }

    // returns the statement determining record count and int key range of the given table
    
    public static String getBaseTblRecCountNKeyRangeStmt(int systemType, String tableName)
    {
        String methodName = " getBaseTblRecCountNKeyRange(" + systemType + ", " + tableName + ")";
        String dbStmtStr = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        // Returns the count, MIN and MAX query, or null where the table has no usable int key or
        // the system type is unknown.
        if (systemType == 51)
        {
            dbStmtStr = (String) CRSnapshotUtil.baseChunkRangeDeterminantSqlHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSubsysCommonChunkRangeDeterminantSqlHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            dbStmtStr = (String) CRSnapshotUtil.storageSubsystemChunkRangeDeterminantSqlHtab.get(tableName);
        }
        else if (systemType == 97)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostSwitchCommonChunkRangeDeterminantSqlHtab.get(tableName);
        }
        else if (systemType == 54)
        {
            dbStmtStr = (String) CRSnapshotUtil.hostChunkRangeDeterminantSqlHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            dbStmtStr = (String) CRSnapshotUtil.tapeChunkRangeDeterminantSqlHtab.get(tableName);
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return dbStmtStr;        
    }

    // determines the Java data type of the (first) unique ID column of the given table
    
    public static String getUniqueIdColDataType(int systemType, String tableName)
    {
        String methodName = " getUniqueIdColDataTyp(" + systemType + ", " + tableName + ")";
        String uniqueIdDataTypeStr = null;
        String [] uniqueIdCols = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        if (systemType == 51)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.baseUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab.get(tableName);
        }                
        else if (systemType == 97)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab.get(tableName);
        }            
        else if (systemType == 54)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.tapeUniqueIdColTypeHtab.get(tableName);
        }
        
        // Returns the type of the first ID column, for example "String" for GROUP2RES and "short"
        // for the vendor row; null for an unknown table or system type.
        if (uniqueIdCols != null)
        {
            uniqueIdDataTypeStr = uniqueIdCols[UNIQUE_ID_COL_START_IDX];
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return uniqueIdDataTypeStr;        
    }

    // determines the Java data type of the unique ID column at the given index of the given table
    
    public static String getUniqueIdColDataType(int systemType, String tableName, int colIdx)
    {
        String methodName = " getUniqueIdColDataTyp(" + systemType + ", " + tableName + ", " + colIdx + ")";
        String uniqueIdDataTypeStr = null;
        String [] uniqueIdCols = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        if (systemType == 51)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.baseUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab.get(tableName);
        }                
        else if (systemType == 97)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab.get(tableName);
        }            
        else if (systemType == 54)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.tapeUniqueIdColTypeHtab.get(tableName);
        }
        
        // colIdx must be below the number of type entries after the name and count. For CONTROLLER
        // (row length 4) only 0 and 1 pass, and any other index gives null.
        if ((uniqueIdCols != null) && (colIdx >= 0) && (colIdx < uniqueIdCols.length - 2))
        {
            uniqueIdDataTypeStr = uniqueIdCols[UNIQUE_ID_COL_START_IDX + colIdx];
        }
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return uniqueIdDataTypeStr;        
    }

    // determines the number of unique ID columns of the given table
    
    public static int getNumUniqueIdCols(int systemType, String tableName)
    {
        String methodName = " getNumUniqueIdCols(" + systemType + ", " + tableName + ")";
        int numUniqueIdCols = -1;
        String [] uniqueIdCols = null;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        if (systemType == 51)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.baseUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 98)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSubsysCommonUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 52)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.storageSubsystemUniqueIdColTypeHtab.get(tableName);
        }                
        else if (systemType == 97)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostSwitchCommonUniqueIdColTypeHtab.get(tableName);
        }            
        else if (systemType == 54)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.hostUniqueIdColTypeHtab.get(tableName);
        }
        else if (systemType == 56)
        {
            uniqueIdCols = (String []) CRSnapshotUtil.tapeUniqueIdColTypeHtab.get(tableName);
        }
        
        // An unknown system type or table leaves uniqueIdCols null, and this parse then throws
        // NullPointerException, so callers must pass a known pair.
        numUniqueIdCols = Integer.parseInt(uniqueIdCols[NUM_UNIQUE_ID_COLS_IDX]);
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName, numUniqueIdCols);
        
        return numUniqueIdCols;        
    }

    // determines the position of the first 'int' column within the unique ID columns
    // of the given table; returns the index within the unique ID columns, or -1 if none
    public static int getIdxOfFirstIntTypeUniqueId(String [] uniqueIdColTypes, String [] uniqueIds)
    {
        String methodName = " getIdxOfFirstIntTypeUniqueId(" + uniqueIdColTypes + ", " + uniqueIds + ")";
        int colIdx = -1;
        String [] uniqueIdCols = null;
        // The count is read from the type row, so the ID row passed alongside must belong to the
        // same table and have at least as many names.
        int numUidCols = Integer.parseInt(uniqueIdColTypes[NUM_UNIQUE_ID_COLS_IDX]);;
        
        if (TRACE) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
        
        // Walks the identifier types in order. colIdx records each int column met, and the loop
        // stops at the first one canColBeUsedAsAChunkedDeltaDetectionKey accepts. Tape rows
        // (String, int) give 1, the volume-to-extent row gives 1 when its STORAGE_EXTENT_ID is
        // rejected, and the vendor row (short) gives -1.
        for (int i = 0; i < numUidCols; i++)
        {
            if (uniqueIdColTypes[CRSnapshotUtil.UNIQUE_ID_COL_START_IDX + i].equals(DB_COL_DATA_TYPE_INT)) 
            {
                colIdx = i;

                if (CRSnapshotUtil.canColBeUsedAsAChunkedDeltaDetectionKey(uniqueIdColTypes, uniqueIds, i))
                {
                    break;
                }
            }
        }        
        
        if (TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
        
        return colIdx;        
    }            

}
