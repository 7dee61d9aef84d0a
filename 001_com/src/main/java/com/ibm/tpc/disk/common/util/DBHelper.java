package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.CIMOMSelector.SubsystemConnectionData;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.IoGroup;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;

/**
 * Repository look-ups of the disk manager's control operations. An instance holds one pooled
 * connection from creation until close(). Host definitions of a subsystem are the host names
 * of its data paths (T_RES_DATA_PATH.UNKNOWN_HOST_NAME) with their initiator ports; their host
 * types are the client setting data rows of the subsystem.
 */
public class DBHelper {

    /**
     * Null only after close(); every look-up of this helper goes through this connection.
     */
    protected DBConnection cConn = null;

    public DBHelper() {
        // A helper is never created without a connection, so the methods can use cConn until
        // close().
        cConn = ServiceUtils.getConnection();
        if (cConn == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", "no repository connection", null);
        }
    }

    /** The helper's repository connection. */
    public DBConnection getConnection() {
        return cConn;
    }

    /** The extent (managed disk) rows of the subsystem with the given device IDs, in that order. */
    public List<StorageExtent> getStorageExtents(int pSubsystemID, List<String> pDeviceIDs) {
        List<StorageExtent> mResult = new ArrayList<StorageExtent>();
        try {
            // One query per ID, so the result keeps the order of pDeviceIDs and repeats a repeated
            // ID. The first unknown ID ends the call with no partial list.
            for (String bID : pDeviceIDs) {
                Hashtable mWhere = new Hashtable();
                mWhere.put(StorageExtent.getColumnInfo("DEVICE_ID"), bID);
                mWhere.put(StorageExtent.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(pSubsystemID));
                StorageExtent.StorageExtentCursor mCursor = StorageExtent.getCursor(cConn, mWhere, null);
                try {
                    if (!mCursor.next()) {
                        throw DiskMessageHelper.getTPCServerException("HWN021503E", "no extent " + bID, null);
                    }
                    mResult.add(mCursor.getObject());
                } finally {
                    // Closed in finally so the cursor is also released when the not-found
                    // exception is thrown.
                    mCursor.close();
                }
            }
        } catch (SQLException e) {
            throw sqlError(e);
        }
        return mResult;
    }

    /** The I/O group of the subsystem with the device's I/O group number, null when there is none. */
    public IoGroup getIOGroupObject(int pSubsystemID, int pIOGroupNumber) {
        // IO_GROUP_ID is the device's own group number and GROUP_ID the repository key, so two
        // look-ups are needed. Only the first row is used.
        List<Object[]> mRows = query("SELECT GROUP_ID FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ? AND IO_GROUP_ID = ?", pSubsystemID, pIOGroupNumber);
        return mRows.isEmpty() ? null : getIOGroupObject(((Number) mRows.get(0)[0]).intValue());
    }

    /** Gives the connection back to the pool; later calls on this helper fail. */
    public void close() {
        try {
            if (cConn != null) {
                cConn.close();
            }
        } catch (SQLException e) {
            LogTraceHelper.entry(this, "close").traceError("close failed", e);
        } finally {
            // Cleared even when closing fails, so a second close() does nothing.
            cConn = null;
        }
    }

    /** Puts the value under the key unless it is null (a Hashtable takes no nulls). */
    public static void putObjectIntoHashtable(Hashtable pTable, Object pKey, Object pValue) {
        // A null key or value is skipped without an error.
        if (pKey != null && pValue != null) {
            pTable.put(pKey, pValue);
        }
    }

    protected static RuntimeException sqlError(SQLException pEx) {
        return DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), null);
    }

    /**
     * Arguments are bound in order: the first goes to the first '?'. All rows are read into memory
     * before the statement closes, because closing a JDBC statement also closes its result set.
     * The result is an empty list when nothing matches, never null. Values come back as JDBC
     * objects, so callers cast numbers to Number and not to a fixed type.
     */
    protected List<Object[]> query(String pSQL, Object... pArgs) {
        try {
            Connection mCon = cConn.getConnection();
            PreparedStatement mPS = mCon.prepareStatement(pSQL);
            try {
                for (int i = 0; i < pArgs.length; i++) {
                    mPS.setObject(i + 1, pArgs[i]);
                }
                ResultSet mRS = mPS.executeQuery();
                List<Object[]> mRows = new ArrayList<Object[]>();
                int mCols = mRS.getMetaData().getColumnCount();
                while (mRS.next()) {
                    Object[] bRow = new Object[mCols];
                    for (int c = 0; c < mCols; c++) {
                        bRow[c] = mRS.getObject(c + 1);
                    }
                    mRows.add(bRow);
                }
                return mRows;
            } finally {
                mPS.close();
            }
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    /** The pool row with the given ID, null when there is none. */
    public StoragePool getStoragePoolObject(Integer pPoolID) {
        try {
            StoragePool mPool = new StoragePool();
            // A null ID throws NullPointerException here.
            mPool.setPoolId(pPoolID.intValue());
            return mPool.retrieve(cConn) ? mPool : null;
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    /** The pool the volume lives in. */
    public StoragePool getStoragePool(StorageVolume pVolume) {
        return getStoragePoolObject(Integer.valueOf(pVolume.getPoolId()));
    }

    /** The name of the pool with the given ID, null when there is none. */
    public String getPoolName(int pPoolID) {
        StoragePool mPool = getStoragePoolObject(Integer.valueOf(pPoolID));
        return mPool == null ? null : mPool.getName();
    }

    /** The I/O group row with the given ID, null when there is none. */
    public IoGroup getIOGroupObject(int pGroupID) {
        try {
            IoGroup mGroup = new IoGroup();
            mGroup.setGroupId(pGroupID);
            return mGroup.retrieve(cConn) ? mGroup : null;
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    /** Initiator WWPN (upper case) to the host it is defined under on the subsystem. */
    public Map<String, String> getHostsForInitiators(int pSubsystemID, List<VolumeAssignmentData.InitiatorPort> pPorts) {
        Map<String, String> mResult = new HashMap<String, String>();
        for (VolumeAssignmentData.InitiatorPort bPort : pPorts) {
            // Both sides are compared in upper case, so the WWPN's case does not matter. A port
            // with paths to several hosts maps to the first host returned. A port without a host
            // is left out of the map.
            List<Object[]> bRows = query("SELECT DISTINCT D.UNKNOWN_HOST_NAME FROM T_RES_DATA_PATH D, T_RES_PORT P"
                    + " WHERE D.INITIATOR_PORT_ID = P.PORT_ID AND D.SUBSYSTEM_ID = ? AND UPPER(P.NAME) = ?"
                    + " AND D.UNKNOWN_HOST_NAME IS NOT NULL", pSubsystemID, bPort.getWWPN().toUpperCase());
            if (!bRows.isEmpty()) {
                mResult.put(bPort.getWWPN().toUpperCase(), (String) bRows.get(0)[0]);
            }
        }
        return mResult;
    }

    /** The names of all hosts defined on the subsystem. */
    public Set<String> getHostsForSubsystem(int pSubsystemID) {
        Set<String> mResult = new HashSet<String>();
        for (Object[] bRow : query("SELECT DISTINCT UNKNOWN_HOST_NAME FROM T_RES_DATA_PATH WHERE SUBSYSTEM_ID = ?"
                + " AND UNKNOWN_HOST_NAME IS NOT NULL", pSubsystemID)) {
            mResult.add((String) bRow[0]);
        }
        return mResult;
    }

    /** The host type stored for the host on the subsystem, null when none is stored. */
    public String getHostType(String pHostName, String pWWPN, int pSubsystemID) {
        List<Object[]> mRows = query("SELECT HOST_TYPE FROM T_RES_CLIENT_SETTING_DATA WHERE SUBSYSTEM_ID = ? AND ELEMENT_NAME = ?",
                pSubsystemID, pHostName);
        // Only the first row counts; a null HOST_TYPE also gives null.
        return mRows.isEmpty() || mRows.get(0)[0] == null ? null : mRows.get(0)[0].toString();
    }

    /** Port name (WWPN) to port ID of the subsystem's own (target) ports. */
    public Map<String, Integer> getTargetPortIDs(int pSubsystemID) {
        Map<String, Integer> mResult = new HashMap<String, Integer>();
        for (Object[] bRow : query("SELECT NAME, PORT_ID FROM T_RES_PORT WHERE SUBSYSTEM_ID = ?", pSubsystemID)) {
            // Keys are upper case, so callers must upper-case a WWPN before looking it up. Rows
            // without a name are skipped, and a repeated name keeps the last port ID.
            if (bRow[0] != null) {
                mResult.put(((String) bRow[0]).toUpperCase(), ((Number) bRow[1]).intValue());
            }
        }
        return mResult;
    }

    /**
     * The lowest LUN not yet used by the host (or cluster) on the subsystem and not in pTaken.
     */
    public Integer getFirstAssignableLUN(int pSubsystemID, String pEntityName, boolean pIsCluster, List<Integer> pTaken) {
        // Copied so that pTaken is not changed.
        Set<Integer> mUsed = new HashSet<Integer>(pTaken);
        List<String> mHosts = new ArrayList<String>();
        if (pIsCluster) {
            // getHostsInCluster returns an empty list, so for a cluster only pTaken blocks
            // numbers.
            mHosts.addAll(getHostsInCluster(pEntityName, pSubsystemID));
        } else {
            mHosts.add(pEntityName);
        }
        for (String bHost : mHosts) {
            for (Object[] bRow : query("SELECT HOST_LUN_ID FROM T_RES_DATA_PATH WHERE SUBSYSTEM_ID = ? AND UNKNOWN_HOST_NAME = ?",
                    pSubsystemID, bHost)) {
                if (bRow[0] != null) {
                    try {
                        // HOST_LUN_ID is text: " 12 " counts as 12, and a value that is not
                        // decimal blocks nothing.
                        mUsed.add(Integer.valueOf(bRow[0].toString().trim()));
                    } catch (NumberFormatException e) {
                        // a LUN in another notation does not block a number
                    }
                }
            }
        }
        // Gaps are filled first. For example, used {0, 1, 3} gives 2; the result is never
        // negative.
        int mLun = 0;
        while (mUsed.contains(mLun)) {
            mLun++;
        }
        return Integer.valueOf(mLun);
    }

    /** The repository keeps no host clusters, so a host belongs to none. */
    public String getClusterForHost(String pHostName, int pSubsystemID) {
        return null;
    }

    /** The repository keeps no host clusters, so a cluster has no known hosts. */
    public ArrayList<String> getHostsInCluster(String pCluster, int pSubsystemID) {
        return new ArrayList<String>();
    }

    /**
     * An assignment needs the volume in the repository, on the operation's subsystem and not
     * reserved.
     */
    public void validateAssignAccess(VolumeAssignmentOD pOD) {
        validateAccess(pOD, "assign");
    }

    /** An unassignment needs the same as an assignment. */
    public void validateUnAssignAccess(VolumeAssignmentOD pOD) {
        validateAccess(pOD, "unassign");
    }

    private void validateAccess(VolumeAssignmentOD pOD, String pWhat) {
        StorageVolume mVol = pOD.getStorageVolume();
        // The volume must be on the operation's own subsystem. All three refusals use the same
        // message, with the operation name as an insert.
        if (mVol == null || pOD.getStorageSubsystem() == null || mVol.getSubsystemId() != pOD.getStorageSubsystem().getSubsystemId()) {
            throw DiskMessageHelper.getTPCServerException("HWN021536E", pOD.getVolumeID(), pWhat, null);
        }
        List<Object[]> mRows = query("SELECT RESERVED FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", mVol.getSvid());
        if (mRows.isEmpty()) {
            throw DiskMessageHelper.getTPCServerException("HWN021536E", pOD.getVolumeID(), pWhat, null);
        }
        Object mReserved = mRows.get(0)[0];
        // RESERVED that is null, blank or "0" means free; any other text, such as "1", refuses the
        // operation.
        if (mReserved != null && mReserved.toString().trim().length() > 0 && !"0".equals(mReserved.toString().trim())) {
            throw DiskMessageHelper.getTPCServerException("HWN021536E", pOD.getVolumeID(), pWhat, null);
        }
    }

    /**
     * Checks that each volume external key names a volume of the repository; the parameter gets
     * the subsystem (row and key) of the first volume.
     */
    public void getStorageVolumesAndSubsystemObjects(AssignmentParameter pParams, String[] pVolumeIDs) {
        for (String bID : pVolumeIDs) {
            try {
                // Any failure for a key (bad format, unknown subsystem or unknown volume) becomes
                // HWN021611E with that key; the cause is not kept.
                String bSSKey = ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(bID, null);
                StorageSubsystem bSS = ExternalKeyManager.getStorageSubsystem(bSSKey, cConn);
                ExternalKeyManager.getStorageVolume(bID, bSS.getSubsystemId(), cConn);
                // A subsystem already on the parameter is kept; otherwise the first volume sets
                // it.
                if (pParams.getStorageSubsystem() == null) {
                    pParams.setStorageSubsystem(bSS);
                    pParams.setStorageSubsystemID(bSSKey);
                }
            } catch (Exception e) {
                throw DiskMessageHelper.getTPCServerException("HWN021611E", bID, null);
            }
        }
    }

    /** The CIM paths of the parameter's volumes (of its subsystem) in the agent's namespace; the subsystem's path is set on the parameter. */
    public CIMObjectPath[] getVolumeAndSubsystemCOPs(SubsystemConnectionData pConnection, AssignmentParameter pParams) {
        pParams.setStorageSubsystemCIMOP(pConnection.getSubsystemCop());
        // Same length and index order as getVolumeIDs().
        CIMObjectPath[] mCOPs = new CIMObjectPath[pParams.getVolumeIDs().length];
        for (int i = 0; i < mCOPs.length; i++) {
            try {
                // Needs getStorageSubsystem() to be set already, as
                // getStorageVolumesAndSubsystemObjects does.
                StorageVolume bVolume = ExternalKeyManager.getStorageVolume(pParams.getVolumeIDs()[i], pParams.getStorageSubsystem().getSubsystemId(), cConn);
                mCOPs[i] = ExternalKeyManager.getCIMObjectPath(ExternalKeyManager.getStorageVolumeCIM(bVolume.getSvid(), pConnection.getCimNamespaceID(), cConn),
                        pConnection.getCimNamespace());
            } catch (Exception e) {
                throw DiskMessageHelper.getTPCServerException("HWN021611E", pParams.getVolumeIDs()[i], null);
            }
        }
        return mCOPs;
    }

    /** The port rows (T_RES_PORT, by name) of the host WWPNs the repository knows. */
    public Port[] getInitiatorPortObjects(AssignStorageVolumesParameter pParams, String[] pWWPNs) throws SQLException {
        List<Port> mPorts = new ArrayList<Port>();
        for (String bWWPN : pWWPNs) {
            // Matches port rows of any subsystem by case-insensitive name. An unknown WWPN adds
            // nothing, so the result can be shorter than pWWPNs, or longer when a name is on
            // several rows.
            for (Object[] bRow : query("SELECT PORT_ID FROM T_RES_PORT WHERE UPPER(NAME) = ?", bWWPN.toUpperCase())) {
                Port bPort = new Port();
                bPort.setPortId(((Number) bRow[0]).intValue());
                if (bPort.retrieve(cConn)) {
                    mPorts.add(bPort);
                }
            }
        }
        return mPorts.toArray(new Port[mPorts.size()]);
    }

    /** The CIM path of the subsystem's client setting data (host type) in the agent's namespace; an unknown host type is an error. */
    public CIMObjectPath getClientSettingDataCOP(SubsystemConnectionData pConnection, int pSubsystemID, int pHostType,
            String pHostTypeDescription, AssignStorageVolumesParameter pParams) {
        // The first matching row's instance ID is used.
        List<Object[]> mRows = query("SELECT INSTANCE_ID FROM T_RES_CLIENT_SETTING_DATA WHERE SUBSYSTEM_ID = ? AND HOST_TYPE = ?", pSubsystemID, pHostType);
        if (mRows.isEmpty() || mRows.get(0)[0] == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", "no host type " + pHostType + " (" + pHostTypeDescription + ")", null);
        }
        // The path's only key is InstanceID; the host, the cluster and pParams play no part.
        return new CIMObjectPath(null, pConnection.getCimNamespace(), "CIM_StorageClientSettingData",
                new CIMProperty<?>[] { new CIMProperty<String>("InstanceID", CIMDataType.STRING_T, (String) mRows.get(0)[0]) });
    }
}
