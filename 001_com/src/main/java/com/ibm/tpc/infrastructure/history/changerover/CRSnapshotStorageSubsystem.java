package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResDiskGroupSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResDiskGroupTable;
import com.ibm.tpc.infrastructure.database.tables.TResIoGroupTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalvolume2extentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalvolume2extentTable;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResTieringInfoSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResTieringInfoTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class CRSnapshotStorageSubsystem extends CRCommon {

  // Relational Tables for the statistic collected by the storage subsystem view
  protected static final String STORAGE_POOL_TABLE
                        = TResStoragePoolTable.getTablename();
  protected static final String STORAGE_EXTENT_TABLE
                        = TResStorageExtentTable.getTablename();
  protected static final String PHYSICALVOLUME2EXTENT_TABLE
                        = TResPhysicalvolume2extentTable.getTablename();
  protected static final String DISK_GROUP_TABLE
                        = TResDiskGroupTable.getTablename();
  protected static final String VOLUME2EXTENT_TABLE
                        = TResVolume2extentTable.getTablename();
  protected static final String TIERING_INFO_TABLE
                        = TResTieringInfoTable.getTablename();
  protected static final String IO_GROUP_TABLE
                        = TResIoGroupTable.getTablename();
  protected static final String REDUNDANCY_TABLE
                        = TResRedundancyTable.getTablename();

  // System type code for the storage subsystem view.
  private static final short systemType_ = ChangeRover.TYPE_CR_STORAGE_SUBSYSTEM;
  private static final String systemName_ = "StorageSubsystem View";

  // Trace object
  private static ILogger traceLogger = null;
  private final static String CLASSNAME = CRSnapshotStorageSubsystem.class.getName();
  /**
   * Decided once at class load; enabling the trace logger afterwards has no effect on this class.
   */
  private static boolean TRACE = false;
  static{
    traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
    // TRACE stays false when no trace logger is available, which keeps every traceLogger call
    // below from running on a null logger.
    if(traceLogger != null) TRACE = traceLogger.isLogging();
  }

  private static CRInstrumenter viewInst_
            = new CRInstrumenter("Type: " + systemType_ + "(" + systemName_ + ")");

  /**
   * Captures a snapshot of the storage subsystem view for snapshotId by copying six tables in a
   * fixed order. IO group and redundancy tables are not copied here even though helpers for them
   * exist.
   */
  public static void create(DBConnection sqlConn, int snapshotId) throws Exception {
    String methodName = " create( " + snapshotId + " )";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    try {
      // Resets the shared per-view instrumentation before each run; getStats() reports whatever
      // the most recent create or delete accumulated.
      viewInst_.restart(sqlConn);

      createStoragePoolSnapshot(sqlConn, snapshotId, STORAGE_POOL_TABLE);
      createStorageExtentSnapshot(sqlConn, snapshotId, STORAGE_EXTENT_TABLE);
      createPhysicalVolume2ExtentSnapshot(sqlConn, snapshotId, PHYSICALVOLUME2EXTENT_TABLE);
      createTieringInfoSnapshot(sqlConn, snapshotId, TIERING_INFO_TABLE);
      createDiskGroupSnapshot(sqlConn, snapshotId, DISK_GROUP_TABLE);
      createVolume2ExtentSnapshot(sqlConn, snapshotId, VOLUME2EXTENT_TABLE);
      // Single commit for all six tables; the whole snapshot becomes visible together here.
      sqlConn.commit();
      // The end timestamp is recorded only when tracing is on, so the instrumenter's end time is
      // not updated otherwise.
      if(TRACE){
        viewInst_.setEndTs(sqlConn);
        traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
      }
    } catch (SQLException sqlEx) {
      // On failure the rows of all six tables written so far are undone. The rollback's own
      // SQLException is swallowed so the original error is the one rethrown.
      try {
        sqlConn.rollback();
      } catch (SQLException ignore) {}
      if(TRACE)
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx);
      // Only SQLException is rolled back; any other Exception, such as an IllegalArgumentException
      // from a helper, leaves the method without rollback and with the transaction still open.
      throw sqlEx;
    }
  }

  public static void delete(DBConnection sqlConn, int snapshotId) throws SQLException {
    String methodName = " delete( " + snapshotId + " )";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    try {
      viewInst_.restart(sqlConn);

      // Deletion runs over the same six tables that create() fills, but in a different order:
      // tiering info is removed last rather than fourth.
      deleteEntitySnapshot(sqlConn, snapshotId, STORAGE_POOL_TABLE, systemType_, viewInst_);
      deleteEntitySnapshot(sqlConn, snapshotId, STORAGE_EXTENT_TABLE, systemType_, viewInst_);
      deleteEntitySnapshot(sqlConn, snapshotId, PHYSICALVOLUME2EXTENT_TABLE, systemType_, viewInst_);
      deleteEntitySnapshot(sqlConn, snapshotId, DISK_GROUP_TABLE, systemType_, viewInst_);
      deleteEntitySnapshot(sqlConn, snapshotId, VOLUME2EXTENT_TABLE, systemType_, viewInst_);
      deleteEntitySnapshot(sqlConn, snapshotId, TIERING_INFO_TABLE, systemType_, viewInst_);

      // No commit is issued here, unlike create(); the deletions stay pending until the caller
      // commits on the same connection, and a later rollback by the caller undoes them.
      if(TRACE){
        viewInst_.setEndTs(sqlConn);
        traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
      }
    } catch (SQLException sqlEx) {
      try {
        sqlConn.rollback();
      } catch (SQLException ignore) {}
      if(TRACE)
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, sqlEx);
      throw sqlEx;
    }
  }

  /**
   * Returns a copy built from the shared instrumenter so callers can read the statistics without
   * holding the live object that later runs restart.
   */
  public static CRInstrumenter getStats() {
    return new CRInstrumenter(viewInst_);
  }



  /**************************************************************
   * This is a helper method that sets the snapshotId column name and value in
   * a table specific manner. It puts a name/value pair in the sqlParams if the
   * table and column type are supported, otherwise, throws an IllegalArgumentException.
   *
   * @param sqlParams     - contains name value pairs for each sql column and entry
   * @param tableName     - specifies the table name to create the snapshot for
   * @param snapshotId    - specifies the snapshot id being captured
   * @param snapshotColType - specifies the column type [1=snapshot_id,2=deletion_ss_id]
   * @throws IllegalArgumentException - if no snapshot id  could be placed in the sqlParams
   */
  protected static void placeTableSpecificSnapshotIdSqlParam(Hashtable sqlParams,
                                                             String tableName,
                                                             int snapshotId,
                                                             int snapshotColType)
                                                             throws IllegalArgumentException {
    String methodName
         = new StringBuilder().append("placeTableSpecificsnapshotIdSqlParams(")
         .append(tableName).append(", ").append(snapshotId).append(snapshotColType)
         .append(", ").append(")").toString();


    // The id is stored as its decimal string, e.g. 42 becomes "42".
    String snapshotIdStr = String.valueOf(snapshotId);
    boolean illegalArgument = false;

    // Place the snapshot id in a RES table specific way
    if(tableName.equals(STORAGE_POOL_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResStoragePoolSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResStoragePoolSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else if(tableName.equals(STORAGE_EXTENT_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResStorageExtentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResStorageExtentSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else if(tableName.equals(PHYSICALVOLUME2EXTENT_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResPhysicalvolume2extentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResPhysicalvolume2extentSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else if(tableName.equals(DISK_GROUP_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResDiskGroupSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResDiskGroupSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else if(tableName.equals(VOLUME2EXTENT_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResVolume2extentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResVolume2extentSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else if(tableName.equals(TIERING_INFO_TABLE)){
        if(snapshotColType == 1){
            sqlParams_.put(TResTieringInfoSnapshotTable.getColumnInfo("SNAPSHOT_ID"),
                           snapshotIdStr);
        }else if(snapshotColType == 2){
            sqlParams_.put(TResTieringInfoSnapshotTable.getColumnInfo("DELETION_SS_ID"),
                           snapshotIdStr);
        }else{
            illegalArgument = true;
        }
    }else {
        illegalArgument = true;
    }

    // The error is raised only after the branch chain, so for an unknown table or column type
    // nothing has been put in the map.
    if(illegalArgument == true){
      throw new IllegalArgumentException(methodName
                                         + ": Invalid/Unsupported table name"
                                         + " or snapshot column type.");
    }
  }



  /**************************************************************
   * This is a helper method that sets the uniq id column name/s and value/s in the
   * sqlParams iteratively for a given table. Each table may have more than one
   * unique (primary key) type column. In case of multiple primary key columns,
   * the ArrayList is iterated and its order is expected to be the same as in the
   * table's definition. If a name/value pair could not be placed in the sqlParams,
   * throws an IllegalArgumentException.
   *
   * @param sqlParams     - contains name value pairs for each sql column and value
   * @param tableName     - specifies the table name to create the snapshot for
   * @param entityIdAryLst- contains the unique id values for a given entity.
   * @throws IllegalArgumentException - if the table name is not supported
   */
  protected static void placeTableSpecificUniqueIdSqlParam(Hashtable sqlParams,
                                                           String tableName,
                                                           ArrayList entityIdAryLst)
                                                           throws IllegalArgumentException {
    // Built before the table check so an empty or null list fails here through toString(), before
    // any lookup.
    String methodName = "placeTableSpecificUniqueIdSqlParams("
        + tableName + ", " + entityIdAryLst.toString() + ")";

    //Place the S/S unique id in a RES table specific way ...
    Iterator iterator = entityIdAryLst.iterator();
    if(tableName.equals(STORAGE_POOL_TABLE)){
      sqlParams_.put(TResStoragePoolTable.getColumnInfo("POOL_ID"),
          (String)iterator.next());
    }else if(tableName.equals(STORAGE_EXTENT_TABLE)){
      sqlParams_.put(TResStorageExtentTable.getColumnInfo("STORAGE_EXTENT_ID"),
          (String)iterator.next());
    }else if(tableName.equals(PHYSICALVOLUME2EXTENT_TABLE)){
      sqlParams_.put(TResPhysicalvolume2extentTable.getColumnInfo("PHYSICAL_VOLUME_ID"),
          (String)iterator.next());
      sqlParams_.put(TResPhysicalvolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID"),
          (String)iterator.next());
    }else if(tableName.equals(DISK_GROUP_TABLE)){
      sqlParams_.put(TResDiskGroupTable.getColumnInfo("DISK_GROUP_ID"),
          (String)iterator.next());
    }else if(tableName.equals(VOLUME2EXTENT_TABLE)){
      sqlParams_.put(TResVolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID"),
          (String)iterator.next());
      sqlParams_.put(TResVolume2extentTable.getColumnInfo("VOLUME_ID"),
          (String)iterator.next());
    }else if(tableName.equals(IO_GROUP_TABLE)){
      sqlParams_.put(TResIoGroupTable.getColumnInfo("IO_GROUP_ID"),
          (String)iterator.next());
    }else if(tableName.equals(REDUNDANCY_TABLE)){
      sqlParams_.put(TResRedundancyTable.getColumnInfo("REDUNDANCY_ID"),
          (String)iterator.next());
    }else if(tableName.equals(TIERING_INFO_TABLE)){
      sqlParams_.put(TResTieringInfoTable.getColumnInfo("TIERING_INFO_ID"),
          (String)iterator.next());
    }else{
      throw new IllegalArgumentException(methodName
          + ": Invalid/Unsupported table name.");
    }
  }


  //overloaded method of the above taking a single entity id
  private static void placeTableSpecificUniqueIdSqlParam(Hashtable sqlParams,
                                                         String tableName,
                                                         String entityIdStr)
                                                         throws IllegalArgumentException {
    String methodName = "placeTableSpecificUniqueIdSqlParams("
      + tableName + ", " + entityIdStr + ")";

    if(tableName.equals(STORAGE_POOL_TABLE)){
      sqlParams_.put(TResStoragePoolTable.getColumnInfo("POOL_ID"),entityIdStr);
    }else if(tableName.equals(STORAGE_EXTENT_TABLE)){
      sqlParams_.put(TResStorageExtentTable.getColumnInfo("STORAGE_EXTENT_ID"),entityIdStr);
    }else if(tableName.equals(PHYSICALVOLUME2EXTENT_TABLE)){
      sqlParams_.put(TResPhysicalvolume2extentTable.getColumnInfo("PHYSICAL_VOLUME_ID"),entityIdStr);
    }else if(tableName.equals(DISK_GROUP_TABLE)){
      sqlParams_.put(TResDiskGroupTable.getColumnInfo("DISK_GROUP_ID"),entityIdStr);
    }else if(tableName.equals(VOLUME2EXTENT_TABLE)){
      sqlParams_.put(TResVolume2extentTable.getColumnInfo("VOLUME_ID"),entityIdStr);
    }else if(tableName.equals(IO_GROUP_TABLE)){
      sqlParams_.put(TResIoGroupTable.getColumnInfo("IO_GROUP_ID"),entityIdStr);
    }else if(tableName.equals(REDUNDANCY_TABLE)){
      sqlParams_.put(TResRedundancyTable.getColumnInfo("REDUNDANCY_ID"),entityIdStr);
    }else{
      throw new IllegalArgumentException(methodName
          + ": Invalid/Unsupported table name.");
    }
  }

  /**************************************************************
   * Placeholder for setting the deletion ss id column in a table specific
   * manner. It places nothing in the sqlParams.
   *
   * @param sqlParams     - contains name value pairs for each sql column and entry
   * @param tableName     - specifies the table name
   * @param deletionSsId  - specifies the deletion snapshot id
   */
  private static void placeTableSpecificDeletionSsIdSqlParam(Hashtable sqlParams,
                                                             String tableName,
                                                             int deletionSsId)
                                                             throws IllegalArgumentException {
    String methodName = "placeTableSpecificDeletionSsIdSqlParams("
        + tableName + ", " + deletionSsId + ")";

    // The string is computed but never placed in the map; callers get no DELETION_SS_ID entry from
    // this method.
    String deletionSsIdStr = String.valueOf(deletionSsId);

    // No-op.
  }


  /**************************************************************
   * This is a helper method that creates the storage pool snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createStoragePoolSnapshot(DBConnection sqlConn,int snapshotId, String tableName)
      throws SQLException {
    String methodName = "createStoragePoolSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  /**************************************************************
   * This is a helper method that creates the storage extent snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createStorageExtentSnapshot(DBConnection sqlConn,
                                                  int snapshotId,
                                                  String tableName)
                                                  throws SQLException{
    String methodName = "createStorageExtentSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);

    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);

    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

 /**************************************************************
   * This is a helper method that creates the physical volume to extent
   * snapshot entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createPhysicalVolume2ExtentSnapshot(DBConnection sqlConn,
                                                          int snapshotId,
                                                          String tableName)
                                                          throws SQLException{
    String methodName
         = "createPhysicalVolume2ExtentSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);

    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);

    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  /**************************************************************
   * This is a helper method that creates the disk group snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createDiskGroupSnapshot(DBConnection sqlConn,
                                              int snapshotId,
                                              String tableName)
                                              throws SQLException{
    String methodName = "createDiskGroupSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  /**************************************************************
   * This is a helper method that creates the volume to extent snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createVolume2ExtentSnapshot(DBConnection sqlConn,
                                                  int snapshotId,
                                                  String tableName)
                                                  throws SQLException{
    String methodName = "createVolume2ExtentSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  /**************************************************************
   * This is a helper method that creates the IO group snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createIoGroupSnapshot(DBConnection sqlConn,
                                            int snapshotId,
                                            String tableName)
                                            throws SQLException{
    String methodName = "createIoGroupSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  /**************************************************************
   * This is a helper method that creates the redundancy snapshot
   * entries for the given snapshotId.
   *
   * @param sqlConn       - a sql connecton to perform the work on.
   * @param snapshotId   - unique id to represent the points in time for the snapshot
   * @param tableName     - specifies the table name to create the snapshot for
   * @throws SQLException - if the snapshot could not be created
   */
  private static void createRedundancySnapshot(DBConnection sqlConn,
                                            int snapshotId,
                                            String tableName)
                                            throws SQLException{
    String methodName = "createRedundancySnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }

  // Creates the tiering info snapshot entries; create() commits them with the other tables.
  private static void createTieringInfoSnapshot(DBConnection sqlConn,
                                                  int snapshotId,
                                                  String tableName)
                                                  throws SQLException{
    String methodName = "createTieringInfoSnapshot(" + snapshotId + ", " +tableName + ")";
    if(TRACE)
      traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
    createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
    if(TRACE)
      traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
  }




}
