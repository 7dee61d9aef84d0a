/*
 * Answers the disk manager's repository queries and writes pool columns and the STAR type tables.
 * Most public methods follow one path: check mandatory arguments, open a connection, and resolve
 * external keys through subsystem or pool, which turn a malformed or unknown key into an
 * InvalidParameterException. They then run SQL through rows, which returns each row as a map from
 * upper-cased column label to value and filters it in memory, and finally narrow the columns with
 * select or frame external keys with ExternalKeyConverter. Each method releases its connection in
 * finallyCheckConnection and turns an SQLException into a server exception carrying the driver's
 * message. Writes go through write, which checks every name against the table's columns before
 * building the INSERT or UPDATE, and are committed before release.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Reports of the disk manager over the repository: the subsystems, pools and volumes (by their
 * external keys) whose columns have given values, and the column values of given ones. Filters
 * and attribute lists name columns of the entity's table; values compare as text.
 */
public class DiskReportingOperations extends DiskReportingOperationsBase {

    /**
     * Has no WHERE clause, so it lists every subsystem for the in-memory filter;
     * getStorageSubsystemAttributes appends its own SUBSYSTEM_ID condition to it.
     */
    private static final String SS_SQL = "SELECT * FROM T_RES_STORAGE_SUBSYSTEM";
    /**
     * These queries bind only repository IDs; the caller's attribute filter is applied afterwards
     * in rows, not in SQL.
     */
    private static final String POOL_SQL = "SELECT * FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ?";
    private static final String VOLUME_SQL = "SELECT * FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?";
    private static final String POOL_VOLUME_SQL = "SELECT * FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ? AND POOL_ID = ?";
    /**
     * Besides naming the table, this value selects the port-specific key handling in keyOf and
     * element.
     */
    private static final String PORT_TABLE = "T_RES_PORT";
    private static final String POOL_TABLE = "T_RES_STORAGE_POOL";
    /**
     * The three STAR tables are handled alike and are expected to have TYPE_ID and NAME columns,
     * which starTypes, setStarType and deleteStarType use.
     */
    private static final String STAR_BACKEND_TYPE = "T_RES_STAR_BACKEND_TYPE";
    private static final String STAR_DISK_TYPE = "T_RES_STAR_BACKEND_DISK_TYPE";
    private static final String STAR_RAID_TYPE = "T_RES_STAR_BACKEND_RAID_TYPE";
    /**
     * The outer joins keep a data path even when its ports or masking row are missing; the joined
     * names are then null. DP.VOLUME_ID is compared with a text parameter, which is why callers
     * bind the volume ID as a String.
     */
    private static final String ASSIGNMENTS_SQL = "SELECT DP.*, IP.NAME AS INITIATOR_PORT_NAME, TP.NAME AS TARGET_PORT_NAME, MI.HOST_ELEMENT_NAME AS HOST_NAME"
            + " FROM T_RES_DATA_PATH DP LEFT OUTER JOIN T_RES_PORT IP ON IP.PORT_ID = DP.INITIATOR_PORT_ID"
            + " LEFT OUTER JOIN T_RES_PORT TP ON TP.PORT_ID = DP.TARGET_PORT_ID"
            + " LEFT OUTER JOIN T_RES_MASKING_INFO MI ON MI.MASKING_INFO_ID = DP.MASKING_INFO_ID WHERE DP.VOLUME_ID = ?";
    /**
     * SVID is cast to text to match DP.VOLUME_ID. DISTINCT drops the repeats of a volume reached
     * by several paths of the same masking row.
     */
    private static final String HOST_VOLUMES_SQL = "SELECT DISTINCT V.NAME, V.NAME_FORMAT FROM T_RES_DATA_PATH DP, T_RES_STORAGE_VOLUME V"
            + " WHERE DP.MASKING_INFO_ID = ? AND V.SUBSYSTEM_ID = DP.SUBSYSTEM_ID AND CAST(V.SVID AS VARCHAR(256)) = DP.VOLUME_ID";
    /**
     * Each scalar subquery aggregates one table for the subsystem, and the outer query returns one
     * row for an existing subsystem. Following standard SQL, COUNT over no rows gives 0, while SUM
     * over no rows gives NULL.
     */
    private static final String AGGR_SQL = "SELECT (SELECT COUNT(*) FROM T_RES_STORAGE_POOL P WHERE P.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS POOL_COUNT,"
            + " (SELECT SUM(P.CAPACITY) FROM T_RES_STORAGE_POOL P WHERE P.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS POOL_CAPACITY,"
            + " (SELECT SUM(P.FREE_SPACE) FROM T_RES_STORAGE_POOL P WHERE P.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS POOL_FREE_SPACE,"
            + " (SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME V WHERE V.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS VOLUME_COUNT,"
            + " (SELECT SUM(V.CAPACITY) FROM T_RES_STORAGE_VOLUME V WHERE V.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS VOLUME_CAPACITY,"
            + " (SELECT COUNT(*) FROM T_RES_PHYSICAL_VOLUME D WHERE D.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS DISK_COUNT,"
            + " (SELECT SUM(D.CAPACITY) FROM T_RES_PHYSICAL_VOLUME D WHERE D.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS DISK_CAPACITY,"
            + " (SELECT COUNT(*) FROM T_RES_PORT T WHERE T.SUBSYSTEM_ID = S.SUBSYSTEM_ID) AS PORT_COUNT"
            + " FROM T_RES_STORAGE_SUBSYSTEM S WHERE S.SUBSYSTEM_ID = ?";

    /**
     * Leaves the manager null and, since it is private, cannot be used from outside the class.
     */
    private DiskReportingOperations() {
    }

    public DiskReportingOperations(DiskManager pDiskManager) {
        // The base constructor keeps the manager and calls initialize.
        super(pDiskManager);
    }

    @Override
    protected void initialize() {
        // nothing to initialize
    }

    /** The keys of the subsystems matching the filter (all when it is empty). */
    public String[] getStorageSubsystems(HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // A null or empty filter matches every subsystem. Filter names are matched
        // case-insensitively against column labels, and values are compared as trimmed text. The
        // exit trace in finally runs on failure too, listing the keys collected so far.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageSubsystems", pAttributes);
        List<String> mKeys = new ArrayList<String>();
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            for (Map<String, Object> bRow : rows(mCon, SS_SQL, pAttributes)) {
                // A subsystem key is framed from the row's NAME and its NAME_FORMAT narrowed to
                // short.
                mKeys.add(ExternalKeyConverter.frameKeyStorageSubsystem((String) bRow.get("NAME"), ((Number) bRow.get("NAME_FORMAT")).shortValue()));
            }
            return mKeys.toArray(new String[mKeys.size()]);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
            mLTH.exit(mKeys);
        }
    }

    /** Per subsystem key the values of the attributes (all columns when none are named). */
    public HashMap[] getStorageSubsystemAttributes(String[] pSubsystemIDs, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        // Runs before the entry trace and is given no trace helper.
        ParameterChecker.assertMandatoryParameter(1, "SubsystemIDs", pSubsystemIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageSubsystemAttributes", pSubsystemIDs, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pSubsystemIDs.length];
            for (int i = 0; i < pSubsystemIDs.length; i++) {
                // The position i is passed so that a bad key is reported with its place in the
                // array.
                StorageSubsystem bSS = subsystem(pSubsystemIDs[i], i, mCon, mLTH);
                // The subsystem was just resolved by key, so the query by its ID is relied on to
                // return its row, and get(0) takes that row; select then applies the attribute
                // names as argument 2.
                mResult[i] = select(rows(mCon, SS_SQL + " WHERE SUBSYSTEM_ID = ?", null, bSS.getSubsystemId()).get(0), pAttribList, 2);
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The keys of the pools of the subsystem that match the filter. */
    public String[] getStoragePoolsForSubsystem(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemID", pSubsystemID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStoragePoolsForSubsystem", pSubsystemID, pAttributes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            // The single key is argument 1, so index 1 is reported when it is bad.
            StorageSubsystem mSS = subsystem(pSubsystemID, 1, mCon, mLTH);
            List<String> mKeys = new ArrayList<String>();
            for (Map<String, Object> bRow : rows(mCon, POOL_SQL, pAttributes, mSS.getSubsystemId())) {
                // Pool keys are framed from INSTANCE_ID plus the subsystem's name and name format.
                mKeys.add(ExternalKeyConverter.frameKeyStoragePool((String) bRow.get("INSTANCE_ID"), mSS.getName(), mSS.getNameFormat()));
            }
            return mKeys.toArray(new String[mKeys.size()]);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Per pool key the values of the attributes (all columns when none are named). */
    public HashMap[] getStoragePoolAttributes(String[] pPoolIDs, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "PoolIDs", pPoolIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStoragePoolAttributes", pPoolIDs, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pPoolIDs.length];
            for (int i = 0; i < pPoolIDs.length; i++) {
                // pool derives the subsystem from the pool key and finds the pool inside it; a
                // failure reports position i.
                StoragePool bPool = pool(pPoolIDs[i], i, mCon, mLTH);
                // The row is re-read by POOL_ID so that every column is available to select.
                mResult[i] = select(rows(mCon, "SELECT * FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", null, bPool.getPoolId()).get(0), pAttribList, 2);
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The keys of the volumes of the subsystem that match the filter. */
    public String[] getStorageVolumesForSubsystem(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemID", pSubsystemID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageVolumesForSubsystem", pSubsystemID, pAttributes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StorageSubsystem mSS = subsystem(pSubsystemID, 1, mCon, mLTH);
            // volumeKeys frames each row's NAME and NAME_FORMAT together with this subsystem's
            // name and format.
            return volumeKeys(rows(mCon, VOLUME_SQL, pAttributes, mSS.getSubsystemId()), mSS);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The keys of the volumes in the pool that match the filter. */
    public String[] getStorageVolumesForPool(String pPoolID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "PoolID", pPoolID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageVolumesForPool", pPoolID, pAttributes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StoragePool mPool = pool(pPoolID, 1, mCon, mLTH);
            // The subsystem key is derived from the pool key again because pool does not return
            // it; an IDParseException from this derivation is caught below as argument 1.
            StorageSubsystem mSS = subsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pPoolID, mLTH), 1, mCon, mLTH);
            // The caller's filter is applied on top of both the subsystem and the pool condition.
            return volumeKeys(rows(mCon, POOL_VOLUME_SQL, pAttributes, mSS.getSubsystemId(), mPool.getPoolId()), mSS);
        } catch (IDParseException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pPoolID, mLTH);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Per volume key the values of the attributes (all columns when none are named). */
    public HashMap[] getStorageVolumeAttributes(String[] pVolumeIDs, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "StorageVolumeIDs", pVolumeIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageVolumeAttributes", pVolumeIDs, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pVolumeIDs.length];
            for (int i = 0; i < pVolumeIDs.length; i++) {
                try {
                    // A failing subsystem is reported at position i, while a malformed or unknown
                    // volume key is reported through the catch below as argument 1.
                    StorageSubsystem bSS = subsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(pVolumeIDs[i], mLTH), i, mCon, mLTH);
                    // The SVID is the repository's volume ID, used for the row query that follows.
                    int bSvid = ExternalKeyManager.getStorageVolume(pVolumeIDs[i], bSS.getSubsystemId(), mCon).getSvid();
                    mResult[i] = select(rows(mCon, "SELECT * FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", null, bSvid).get(0), pAttribList, 2);
                } catch (IDParseException | EntityNotFoundException e) {
                    throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pVolumeIDs[i], mLTH);
                }
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Smallest size, largest size (the pool's free space) and size step, in bytes, of a new volume in the pool. */
    public long[] getDefaultSupportedVolumeSizeRange(String pPoolID) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "StoragePoolID", pPoolID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getDefaultSupportedVolumeSizeRange", pPoolID);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StoragePool mPool = pool(pPoolID, 1, mCon, mLTH);
            StorageSubsystem mSS = subsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pPoolID, mLTH), 1, mCon, mLTH);
            // The size computation belongs to VolumeModificationOD; this method only resolves the
            // pool and the subsystem.
            return VolumeModificationOD.getDefaultSupportedVolumeSizeRange(mSS, mPool);
        } catch (IDParseException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pPoolID, mLTH);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The name of the vendor with the ID; null when there is none. */
    public String getVendorNameFromID(int pVendorID) throws TPCServerException {
        // Reads the NAME of the one vendor row through the shared name helper.
        return name("SELECT NAME FROM T_RES_VENDOR WHERE VENDOR_ID = ?", pVendorID);
    }

    /** The name of the model with the ID; null when there is none. */
    public String getModelNameFromID(int pModelID) throws TPCServerException {
        return name("SELECT NAME FROM T_RES_MODEL WHERE MODEL_ID = ?", pModelID);
    }

    /**
     * The SQL must select a NAME column and bind one ID; when several rows match, only the first
     * row is read.
     */
    private String name(String pSQL, int pID) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "name", pSQL, pID);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            List<Map<String, Object>> mRows = rows(mCon, pSQL, null, pID);
            // An unknown ID gives null rather than an exception.
            return mRows.isEmpty() ? null : (String) mRows.get(0).get("NAME");
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
            // The exit trace is written even when the query fails.
            mLTH.exit(null);
        }
    }

    /** The keys ("name+nameFormat+subsystemName+subsystemNameFormat") of the subsystem's ports that match the filter. */
    public String[] getPortsForSubsystem(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // Port keys take the volume key shape; see keyOf.
        return keysForSubsystem("getPortsForSubsystem", PORT_TABLE, pSubsystemID, pAttributes);
    }

    public HashMap[] getPortAttributes(String[] pPortIDs, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        return attributes("getPortAttributes", PORT_TABLE, pPortIDs, pAttribList);
    }

    /** The keys ("name+subsystemName+subsystemNameFormat") of the IO groups of the SVC that match the filter. */
    public String[] getIOGroupsForSVC(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return keysForSubsystem("getIOGroupsForSVC", "T_RES_IO_GROUP", pSubsystemID, pAttributes);
    }

    public HashMap[] getIOGroupAttributes(String[] pIOGroupKeys, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        return attributes("getIOGroupAttributes", "T_RES_IO_GROUP", pIOGroupKeys, pAttribList);
    }

    /** The keys ("name+subsystemName+subsystemNameFormat") of the subsystem's extents that match the filter. */
    public String[] getExtentsForSubsystem(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return keysForSubsystem("getExtentsForSubsystem", "T_RES_STORAGE_EXTENT", pSubsystemID, pAttributes);
    }

    public HashMap[] getExtentAttributes(String[] pExtentKeys, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        return attributes("getExtentAttributes", "T_RES_STORAGE_EXTENT", pExtentKeys, pAttribList);
    }

    /** The keys ("name+subsystemName+subsystemNameFormat") of the subsystem's disks that match the filter. */
    public String[] getPhysicalVolumesForSubsystem(String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return keysForSubsystem("getPhysicalVolumesForSubsystem", "T_RES_PHYSICAL_VOLUME", pSubsystemID, pAttributes);
    }

    public HashMap[] getPhysicalVolumeAttributes(String[] pPhysicalVolumeKeys, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        return attributes("getPhysicalVolumeAttributes", "T_RES_PHYSICAL_VOLUME", pPhysicalVolumeKeys, pAttribList);
    }

    /**
     * The table name is concatenated into the SQL and comes from the fixed names passed by this
     * class's own callers. The subsystem key is argument 1.
     */
    private String[] keysForSubsystem(String pMethod, String pTable, String pSubsystemID, HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemID", pSubsystemID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, pMethod, pSubsystemID, pAttributes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StorageSubsystem mSS = subsystem(pSubsystemID, 1, mCon, mLTH);
            // The caller's filter is applied in memory by rows after the query.
            List<Map<String, Object>> mRows = rows(mCon, "SELECT * FROM " + pTable + " WHERE SUBSYSTEM_ID = ?", pAttributes, mSS.getSubsystemId());
            String[] mKeys = new String[mRows.size()];
            for (int i = 0; i < mKeys.length; i++) {
                // The same keyOf framing is used by element, so each key returned here can be
                // looked up again by the matching attributes method.
                mKeys[i] = keyOf(pTable, mRows.get(i), mSS);
            }
            return mKeys;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    private HashMap[] attributes(String pMethod, String pTable, String[] pKeys, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        // Every key is resolved, and its columns selected, in array order; the first bad key stops
        // the whole call.
        ParameterChecker.assertMandatoryParameter(1, "IDs", pKeys, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, pMethod, pKeys, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pKeys.length];
            for (int i = 0; i < pKeys.length; i++) {
                // Argument 2 is reported when an attribute name is not a column of the table.
                mResult[i] = select(element(pTable, pKeys[i], mCon, mLTH), pAttribList, 2);
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The row of the subsystem element (port, IO group, extent, disk) with the key. */
    private Map<String, Object> element(String pTable, String pKey, DBConnection pCon, LogTraceHelper pLTH) throws SQLException {
        String mSSKey;
        try {
            // Port keys are parsed in the volume key shape and all other elements in the pool key
            // shape, matching how keyOf frames them.
            mSSKey = PORT_TABLE.equals(pTable) ? ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(pKey, pLTH)
                    : ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pKey, pLTH);
        } catch (IDParseException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pKey, pLTH);
        }
        StorageSubsystem mSS = subsystem(mSSKey, 1, pCon, pLTH);
        // The scan frames a key for every row of the subsystem in this table and returns the first
        // row whose key equals the one given, so its cost grows with the number of those rows.
        for (Map<String, Object> bRow : rows(pCon, "SELECT * FROM " + pTable + " WHERE SUBSYSTEM_ID = ?", null, mSS.getSubsystemId())) {
            if (pKey.equals(keyOf(pTable, bRow, mSS))) {
                return bRow;
            }
        }
        // When no row frames to the given key, the key is reported as argument 1.
        throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pKey, pLTH);
    }

    private static String keyOf(String pTable, Map<String, Object> pRow, StorageSubsystem pSS) {
        // Ports use NAME and NAME_FORMAT in the volume key shape; a null NAME_FORMAT counts as 0.
        // Other tables use NAME in the pool key shape.
        if (PORT_TABLE.equals(pTable)) {
            Number mFormat = (Number) pRow.get("NAME_FORMAT");
            return ExternalKeyConverter.frameKeyStorageVolume((String) pRow.get("NAME"), mFormat == null ? 0 : mFormat.shortValue(),
                    pSS.getName(), pSS.getNameFormat());
        }
        return ExternalKeyConverter.frameKeyStoragePool((String) pRow.get("NAME"), pSS.getName(), pSS.getNameFormat());
    }

    /**
     * Per volume its data paths (data path ID to the path's columns, the names of its initiator
     * (host) and target (subsystem) ports and the host name) that match the filters.
     */
    public HashMap[] getStorageVolumeAssignments(String[] pVolumeIDs, HashMap pFilters) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "StorageVolumeIDs", pVolumeIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageVolumeAssignments", pVolumeIDs, pFilters);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pVolumeIDs.length];
            for (int i = 0; i < pVolumeIDs.length; i++) {
                int bSvid;
                try {
                    // The subsystem is derived from the volume key. Any failure here reports
                    // argument 1, not the key's position.
                    StorageSubsystem bSS = subsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(pVolumeIDs[i], mLTH), 1, mCon, mLTH);
                    bSvid = ExternalKeyManager.getStorageVolume(pVolumeIDs[i], bSS.getSubsystemId(), mCon).getSvid();
                } catch (IDParseException | EntityNotFoundException e) {
                    throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pVolumeIDs[i], mLTH);
                }
                HashMap<Object, Map<String, Object>> bPaths = new HashMap<Object, Map<String, Object>>();
                // The SVID is bound as text to match DP.VOLUME_ID. Filters may name any joined
                // column, including the aliases INITIATOR_PORT_NAME, TARGET_PORT_NAME and
                // HOST_NAME, because rows checks against column labels.
                for (Map<String, Object> bRow : rows(mCon, ASSIGNMENTS_SQL, pFilters, String.valueOf(bSvid))) {
                    // Paths are keyed by DATA_PATH_ID; if two rows share an ID, the later one
                    // replaces the earlier.
                    bPaths.put(bRow.get("DATA_PATH_ID"), bRow);
                }
                mResult[i] = bPaths;
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /**
     * The hosts the subsystem masks volumes to (host name to the columns of its masking row),
     * with the keys of their volumes under "VOLUMES" when asked for.
     */
    public HashMap getHostInfo(String pSubsystemID, HashMap pFilters, boolean pIncludeVolumes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemID", pSubsystemID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getHostInfo", pSubsystemID, pFilters, pIncludeVolumes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StorageSubsystem mSS = subsystem(pSubsystemID, 1, mCon, mLTH);
            HashMap<String, HashMap<String, Object>> mHosts = new HashMap<String, HashMap<String, Object>>();
            for (Map<String, Object> bRow : rows(mCon, "SELECT * FROM T_RES_MASKING_INFO WHERE SUBSYSTEM_ID = ?", pFilters, mSS.getSubsystemId())) {
                // Masking rows are grouped by HOST_ELEMENT_NAME. The first row of a host supplies
                // the columns kept, and later rows of the same host only add volumes. Rows without
                // a host name are grouped under the null key.
                String bHost = (String) bRow.get("HOST_ELEMENT_NAME");
                HashMap<String, Object> bInfo = mHosts.get(bHost);
                if (bInfo == null) {
                    // The row is copied so that adding VOLUMES does not change the map that rows
                    // returned.
                    bInfo = new HashMap<String, Object>(bRow);
                    if (pIncludeVolumes) {
                        bInfo.put("VOLUMES", new ArrayList<String>());
                    }
                    mHosts.put(bHost, bInfo);
                }
                if (pIncludeVolumes) {
                    List<String> bVolumes = (List<String>) bInfo.get("VOLUMES");
                    // Each masking row brings its own volumes, and the contains check keeps a
                    // volume reached through several masking rows of the same host only once.
                    for (String bKey : volumeKeys(rows(mCon, HOST_VOLUMES_SQL, null, bRow.get("MASKING_INFO_ID")), mSS)) {
                        if (!bVolumes.contains(bKey)) {
                            bVolumes.add(bKey);
                        }
                    }
                }
            }
            return mHosts;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** The host types (client settings) the subsystem offers, by type number. */
    public HostType[] getHostTypes(String pSubsystemID) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemID", pSubsystemID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getHostTypes", pSubsystemID);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StorageSubsystem mSS = subsystem(pSubsystemID, 1, mCon, mLTH);
            // The TreeMap orders the result by type number; the first row seen for a type supplies
            // its element name.
            Map<Integer, HostType> mTypes = new TreeMap<Integer, HostType>();
            for (Map<String, Object> bRow : rows(mCon, "SELECT * FROM T_RES_CLIENT_SETTING_DATA WHERE SUBSYSTEM_ID = ?", null, mSS.getSubsystemId())) {
                Number bType = (Number) bRow.get("HOST_TYPE");
                // Rows without a HOST_TYPE are skipped, and a repeated type number is ignored.
                if (bType != null && !mTypes.containsKey(bType.intValue())) {
                    mTypes.put(bType.intValue(), new HostType(bType.intValue(), (String) bRow.get("ELEMENT_NAME")));
                }
            }
            return mTypes.values().toArray(new HostType[mTypes.size()]);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Per subsystem the counts and capacity sums of its pools, volumes, disks and ports (the named ones, or all). */
    public HashMap[] getStorageSubsystemAggrInfo(String[] pSubsystemIDs, String[] pAttribList) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "SubsystemIDs", pSubsystemIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageSubsystemAggrInfo", pSubsystemIDs, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap[] mResult = new HashMap[pSubsystemIDs.length];
            for (int i = 0; i < pSubsystemIDs.length; i++) {
                StorageSubsystem bSS = subsystem(pSubsystemIDs[i], 1, mCon, mLTH);
                // select keeps the caller's spelling as the key. For example, attribute
                // "pool_count" returns a map with key "pool_count" holding the POOL_COUNT value.
                mResult[i] = select(rows(mCon, AGGR_SQL, null, bSS.getSubsystemId()).get(0), pAttribList, 2);
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Smallest size, largest size and size step, in bytes, of a new volume with that redundancy and reservation in the pool. */
    public long[] getSupportedVolumeSizeRange(String pPoolID, int pDataRedundancy, int pPackageRedundancy, int pDeltaReservation)
            throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "StoragePoolID", pPoolID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getSupportedVolumeSizeRange", pPoolID, pDataRedundancy, pPackageRedundancy, pDeltaReservation);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            StoragePool mPool = pool(pPoolID, 1, mCon, mLTH);
            StorageSubsystem mSS = subsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pPoolID, mLTH), 1, mCon, mLTH);
            // The three numbers are passed unchanged to the VolumeModificationOD overload that
            // takes them.
            return VolumeModificationOD.getDefaultSupportedVolumeSizeRange(mSS, mPool, pDataRedundancy, pPackageRedundancy, pDeltaReservation);
        } catch (IDParseException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pPoolID, mLTH);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Sets pool columns (attribute name = column name) of the pools. */
    public boolean setStoragePoolAttributes(String[] pPoolIDs, HashMap<String, Integer> pAttribList) throws TPCServerException, InvalidParameterException {
        // Any pool column may be named; write checks each name against the table's columns.
        return writePools("setStoragePoolAttributes", pPoolIDs, pAttribList);
    }

    /** Sets STAR back-end attributes (names in STAR_POOL_COLUMNS) of the pools. */
    public boolean setStoragePoolSTARAttributes(String[] pPoolIDs, HashMap<String, Integer> pAttribList) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(2, "attributes", pAttribList, null);
        for (String bName : pAttribList.keySet()) {
            // Names are compared upper-cased with STAR_POOL_COLUMNS before any pool is touched, so
            // one unknown name means nothing is written.
            if (!Arrays.asList(STAR_POOL_COLUMNS).contains(bName.toUpperCase())) {
                throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", bName, null);
            }
        }
        return writePools("setStoragePoolSTARAttributes", pPoolIDs, pAttribList);
    }

    /**
     * Both arguments are checked here for every caller; the attribute names and values are the
     * same for each pool.
     */
    private boolean writePools(String pMethod, String[] pPoolIDs, HashMap<String, Integer> pAttribList) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "PoolIDs", pPoolIDs, null);
        ParameterChecker.assertMandatoryParameter(2, "attributes", pAttribList, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, pMethod, pPoolIDs, pAttribList);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            for (String bPoolID : pPoolIDs) {
                // Each pool is resolved and updated in turn on one connection. An unknown column
                // in the attributes is reported as argument 2.
                write(mCon, POOL_TABLE, pAttribList, "POOL_ID", pool(bPoolID, 1, mCon, mLTH).getPoolId(), 2);
            }
            // The commit happens once, after every pool has been written; an exception on a later
            // pool skips it.
            mCon.commit();
            return true;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
            mLTH.exit(null);
        }
    }

    /** Per pool its STAR back-end attributes that are set. */
    public HashMap<String, Integer>[] getStoragePoolSTARAttributes(String[] pPoolIDs) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "PoolIDs", pPoolIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStoragePoolSTARAttributes", (Object) pPoolIDs);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap<String, Integer>[] mResult = new HashMap[pPoolIDs.length];
            for (int i = 0; i < pPoolIDs.length; i++) {
                // The pool is resolved by key and then read by POOL_ID to get all its columns.
                Map<String, Object> bRow = rows(mCon, "SELECT * FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", null, pool(pPoolIDs[i], 1, mCon, mLTH).getPoolId()).get(0);
                mResult[i] = new HashMap<String, Integer>();
                for (String bName : STAR_POOL_COLUMNS) {
                    // Only columns with a value are put in the map, so a missing name means that
                    // attribute is not set for the pool.
                    if (bRow.get(bName) != null) {
                        mResult[i].put(bName, ((Number) bRow.get(bName)).intValue());
                    }
                }
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    public HashMap<Integer, HashMap<String, Object>> getSTARBackendTypes() throws TPCServerException {
        // The three STAR getters differ only in the table they read.
        return starTypes(STAR_BACKEND_TYPE);
    }

    public HashMap<Integer, HashMap<String, Object>> getSTARBackendDiskTypes() throws TPCServerException {
        return starTypes(STAR_DISK_TYPE);
    }

    public HashMap<Integer, HashMap<String, Object>> getSTARBackendRAIDTypes() throws TPCServerException {
        return starTypes(STAR_RAID_TYPE);
    }

    public boolean setSTARBackendType(Hashtable<String, Object> pAttributes) throws TPCServerException, InvalidParameterException {
        return setStarType(STAR_BACKEND_TYPE, pAttributes);
    }

    public boolean setSTARBackendDiskType(Hashtable<String, Object> pAttributes) throws TPCServerException, InvalidParameterException {
        return setStarType(STAR_DISK_TYPE, pAttributes);
    }

    public boolean setSTARBackendRAIDType(Hashtable<String, Object> pAttributes) throws TPCServerException, InvalidParameterException {
        return setStarType(STAR_RAID_TYPE, pAttributes);
    }

    public boolean deleteSTARBackendType(String pType) throws TPCServerException, InvalidParameterException {
        return deleteStarType(STAR_BACKEND_TYPE, pType);
    }

    public boolean deleteSTARBackendDiskType(String pType) throws TPCServerException, InvalidParameterException {
        return deleteStarType(STAR_DISK_TYPE, pType);
    }

    public boolean deleteSTARBackendRAIDType(String pType) throws TPCServerException, InvalidParameterException {
        return deleteStarType(STAR_RAID_TYPE, pType);
    }

    /** The types of the table: type ID to the type's columns. */
    private HashMap<Integer, HashMap<String, Object>> starTypes(String pTable) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "starTypes", pTable);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            HashMap<Integer, HashMap<String, Object>> mTypes = new HashMap<Integer, HashMap<String, Object>>();
            // Every row of the table is read, with no filter.
            for (Map<String, Object> bRow : rows(mCon, "SELECT * FROM " + pTable, null)) {
                // Types are keyed by TYPE_ID, and each row is copied into its own map.
                mTypes.put(((Number) bRow.get("TYPE_ID")).intValue(), new HashMap<String, Object>(bRow));
            }
            return mTypes;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /** Creates the type named by the NAME attribute (with the next free TYPE_ID unless one is given) or updates it. */
    private boolean setStarType(String pTable, Hashtable<String, Object> pAttributes) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "attributes", pAttributes, null);
        // The type is identified by NAME; a missing name, like missing attributes, is reported as
        // argument 1.
        ParameterChecker.assertMandatoryParameter(1, "NAME", pAttributes.get("NAME"), null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "setStarType", pTable, pAttributes);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            // Whether a row with this NAME already exists decides between inserting and updating.
            List<Map<String, Object>> mOld = rows(mCon, "SELECT * FROM " + pTable + " WHERE NAME = ?", null, pAttributes.get("NAME"));
            Map<String, Object> mValues = new HashMap<String, Object>(pAttributes);
            if (mOld.isEmpty()) {
                if (!mValues.containsKey("TYPE_ID")) {
                    // COALESCE makes the first ID 1 in an empty table; otherwise the new ID is the
                    // maximum plus one, so a maximum of 4 gives 5.
                    mValues.put("TYPE_ID", rows(mCon, "SELECT COALESCE(MAX(TYPE_ID), 0) + 1 AS NEXT_ID FROM " + pTable, null).get(0).get("NEXT_ID"));
                }
                write(mCon, pTable, mValues, null, null, 1);
            } else {
                // The update is keyed by the existing TYPE_ID; a TYPE_ID among the attributes
                // would be set as well.
                write(mCon, pTable, mValues, "TYPE_ID", mOld.get(0).get("TYPE_ID"), 1);
            }
            mCon.commit();
            return true;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    private boolean deleteStarType(String pTable, String pType) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "type", pType, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteStarType", pTable, pType);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            PreparedStatement mPS = mCon.getConnection().prepareStatement("DELETE FROM " + pTable + " WHERE NAME = ?");
            try {
                mPS.setString(1, pType);
                // Deleting nothing means no type has that name. The exception is thrown before the
                // commit.
                if (mPS.executeUpdate() == 0) {
                    throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pType, mLTH);
                }
            } finally {
                mPS.close();
            }
            mCon.commit();
            return true;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    /**
     * Inserts the values (column name to value) into the table, or updates the row whose key
     * column has the key; a name that is no column of the table is refused.
     */
    private static int write(DBConnection pCon, String pTable, Map<String, ?> pValues, String pKeyColumn, Object pKey, int pIndex) throws SQLException {
        List<String> mColumns = new ArrayList<String>();
        // The condition 1 = 0 returns no rows, so the query yields only the table's column labels.
        PreparedStatement mPS = pCon.getConnection().prepareStatement("SELECT * FROM " + pTable + " WHERE 1 = 0");
        try {
            ResultSetMetaData mMeta = mPS.executeQuery().getMetaData();
            for (int c = 1; c <= mMeta.getColumnCount(); c++) {
                mColumns.add(mMeta.getColumnLabel(c).toUpperCase());
            }
        } finally {
            mPS.close();
        }
        // The names are copied once, so the column order in the SQL and the order of the bound
        // parameters stay the same.
        List<String> mNames = new ArrayList<String>(pValues.keySet());
        // For example, values {name, type_id} with no key column give "INSERT INTO T (NAME,
        // TYPE_ID) VALUES (?, ?)". With key column TYPE_ID they give "UPDATE T SET NAME = ?,
        // TYPE_ID = ? WHERE TYPE_ID = ?".
        StringBuilder mSQL = new StringBuilder(pKeyColumn == null ? "INSERT INTO " + pTable + " (" : "UPDATE " + pTable + " SET ");
        for (int i = 0; i < mNames.size(); i++) {
            // An unknown name is refused before any SQL is built or run, using the caller's
            // argument index.
            if (!mColumns.contains(mNames.get(i).toUpperCase())) {
                throw DiskMessageHelper.getInvalidParameterException(pIndex, "HWN020003E", mNames.get(i), null);
            }
            mSQL.append(i > 0 ? ", " : "").append(mNames.get(i).toUpperCase()).append(pKeyColumn == null ? "" : " = ?");
        }
        if (pKeyColumn == null) {
            mSQL.append(") VALUES (");
            for (int i = 0; i < mNames.size(); i++) {
                mSQL.append(i > 0 ? ", ?" : "?");
            }
            mSQL.append(")");
        } else {
            mSQL.append(" WHERE ").append(pKeyColumn).append(" = ?");
        }
        mPS = pCon.getConnection().prepareStatement(mSQL.toString());
        try {
            for (int i = 0; i < mNames.size(); i++) {
                mPS.setObject(i + 1, pValues.get(mNames.get(i)));
            }
            if (pKeyColumn != null) {
                // The key is bound after all the values, matching its position in the WHERE
                // clause.
                mPS.setObject(mNames.size() + 1, pKey);
            }
            // Returns the number of rows changed, which is 1 for an insert.
            return mPS.executeUpdate();
        } finally {
            mPS.close();
        }
    }

    /** The name of the operating system type (entry of the OS_Types table of the repository constants); null when there is none. */
    public String getOSNameFromOSType(int pOsType) throws TPCServerException {
        return constantName("OS_Types", pOsType);
    }

    /** The name of the port type (entry of the Port_Types table of the repository constants); null when there is none. */
    public String getPortNameFromPortType(int pPortType) throws TPCServerException {
        return constantName("Port_Types", pPortType);
    }

    private String constantName(String pTable, int pValue) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "constantName", pTable, pValue);
        // The properties are read again on every call. A missing resource leaves them empty, so
        // every lookup then gives null.
        Properties mValues = new Properties();
        try {
            InputStream mIn = DBConstants.class.getResourceAsStream("dbconstants.properties");
            if (mIn != null) {
                try {
                    mValues.load(mIn);
                } finally {
                    mIn.close();
                }
            }
        } catch (IOException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        }
        // Keys are sorted so that, when several names share a value, the alphabetically first one
        // is returned.
        for (String bKey : new TreeSet<String>(mValues.stringPropertyNames())) {
            // The key must start with the table name and a dot, and its value must equal the
            // number as trimmed text. For example, "OS_Types.Foo=3" with value 3 returns "Foo".
            if (bKey.startsWith(pTable + ".") && String.valueOf(pValue).equals(mValues.getProperty(bKey).trim())) {
                mLTH.exit(bKey);
                return bKey.substring(pTable.length() + 1);
            }
        }
        mLTH.exit(null);
        return null;
    }

    /** Gives the connection back (leftover work is rolled back); a failure is only traced. */
    private static void finallyCheckConnection(DBConnection pCon, LogTraceHelper pLTH) {
        // The connection is null when getConnection threw before the assignment, and then there is
        // nothing to release.
        if (pCon != null) {
            try {
                pCon.close();
            } catch (SQLException e) {
                pLTH.traceError("Repository connection could not be released", e);
            }
        }
    }

    private static String[] volumeKeys(List<Map<String, Object>> pRows, StorageSubsystem pSS) {
        String[] mKeys = new String[pRows.size()];
        for (int i = 0; i < mKeys.length; i++) {
            // Volume keys combine the row's NAME and NAME_FORMAT with the subsystem's name and
            // name format.
            mKeys[i] = ExternalKeyConverter.frameKeyStorageVolume((String) pRows.get(i).get("NAME"),
                    ((Number) pRows.get(i).get("NAME_FORMAT")).shortValue(), pSS.getName(), pSS.getNameFormat());
        }
        return mKeys;
    }

    private StorageSubsystem subsystem(String pKey, int pIndex, DBConnection pCon, LogTraceHelper pLTH) throws SQLException {
        try {
            // Both a malformed key and an unknown key become an InvalidParameterException at the
            // caller's index.
            return ExternalKeyManager.getStorageSubsystem(pKey, pCon);
        } catch (IDParseException | EntityNotFoundException e) {
            throw DiskMessageHelper.getInvalidParameterException(pIndex, "HWN020003E", pKey, pLTH);
        }
    }

    private StoragePool pool(String pKey, int pIndex, DBConnection pCon, LogTraceHelper pLTH) throws SQLException {
        try {
            // The subsystem is derived from the pool key, and the pool is looked up inside that
            // subsystem.
            StorageSubsystem mSS = ExternalKeyManager.getStorageSubsystem(ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pKey, pLTH), pCon);
            return ExternalKeyManager.getStoragePool(pKey, mSS.getSubsystemId(), pCon);
        } catch (IDParseException | EntityNotFoundException e) {
            throw DiskMessageHelper.getInvalidParameterException(pIndex, "HWN020003E", pKey, pLTH);
        }
    }

    /**
     * The rows of the query (column name to value) whose columns have the filter's values; a
     * filter naming a column the table does not have is refused.
     */
    private static List<Map<String, Object>> rows(DBConnection pCon, String pSQL, Map pFilter, Object... pArgs) throws SQLException {
        PreparedStatement mPS = pCon.getConnection().prepareStatement(pSQL);
        try {
            for (int i = 0; i < pArgs.length; i++) {
                // The arguments are bound in order to the SQL's parameter markers, starting at 1.
                mPS.setObject(i + 1, pArgs[i]);
            }
            ResultSet mRS = mPS.executeQuery();
            ResultSetMetaData mMeta = mRS.getMetaData();
            List<String> mColumns = new ArrayList<String>();
            for (int c = 1; c <= mMeta.getColumnCount(); c++) {
                // Labels are upper-cased so that filter names and attribute names match
                // case-insensitively.
                mColumns.add(mMeta.getColumnLabel(c).toUpperCase());
            }
            // Filter names are checked before any row is read, and an unknown one is always
            // reported as argument 2.
            if (pFilter != null) {
                for (Object bKey : pFilter.keySet()) {
                    if (!mColumns.contains(String.valueOf(bKey).toUpperCase())) {
                        throw new InvalidParameterException(2, new com.ibm.tpc.common.api.TPCMessage("HWN020003E", new String[] { String.valueOf(bKey) }));
                    }
                }
            }
            List<Map<String, Object>> mRows = new ArrayList<Map<String, Object>>();
            while (mRS.next()) {
                Map<String, Object> bRow = new HashMap<String, Object>();
                for (int c = 0; c < mColumns.size(); c++) {
                    bRow.put(mColumns.get(c), mRS.getObject(c + 1));
                }
                // Only the rows that pass the filter are kept; the query itself returned every row
                // matching its WHERE clause.
                if (matches(bRow, pFilter)) {
                    mRows.add(bRow);
                }
            }
            return mRows;
        } finally {
            mPS.close();
        }
    }

    private static boolean matches(Map<String, Object> pRow, Map pFilter) {
        // A null filter matches every row, and so does an empty one, because its loop finds
        // nothing to reject.
        if (pFilter == null) {
            return true;
        }
        for (Object bKey : pFilter.keySet()) {
            Object bValue = pRow.get(String.valueOf(bKey).toUpperCase());
            Object bWanted = pFilter.get(bKey);
            // A null wanted value matches only a null column. Otherwise both sides are compared as
            // trimmed text, so a wanted Integer 5 matches a column holding 5L or "5 ".
            if (bWanted == null ? bValue != null : bValue == null || !String.valueOf(bValue).trim().equals(String.valueOf(bWanted).trim())) {
                return false;
            }
        }
        return true;
    }

    /** The named columns of the row (all when none are named); an unknown name is refused. */
    private static HashMap select(Map<String, Object> pRow, String[] pAttribList, int pIndex) {
        // With no names given, the whole row is copied, keyed by upper-case labels.
        if (pAttribList == null || pAttribList.length == 0) {
            return new HashMap<String, Object>(pRow);
        }
        HashMap<String, Object> mResult = new HashMap<String, Object>();
        for (String bName : pAttribList) {
            String bColumn = bName.toUpperCase();
            if (!pRow.containsKey(bColumn)) {
                // A name that is not a column of the row is refused at the caller's argument
                // index.
                throw new InvalidParameterException(pIndex, new com.ibm.tpc.common.api.TPCMessage("HWN020003E", new String[] { bName }));
            }
            // The result is keyed by the caller's spelling of the name, not by the upper-cased
            // label.
            mResult.put(bName, pRow.get(bColumn));
        }
        return mResult;
    }
}
