package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repository changes of the control operations' post processes (volume mappings). All changes
 * of one helper form one transaction: close() commits them, rollback() drops them.
 */
public class DBHelperCreateAndUpdate extends DBHelper {

    protected Token cToken = null;
    private boolean cRolledBack = false;

    /**
     * With auto-commit off, nothing reaches the repository until close() commits.
     */
    public DBHelperCreateAndUpdate(Token pToken) {
        super();
        cToken = pToken;
        try {
            cConn.setAutoCommit(false);
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    /**
     * Removes the data paths between each volume (by repository ID) and the ports of the hosts
     * it was unassigned from. Any failure rolls back all changes of this call.
     */
    public void updateMappings(String subsytemId, Map<Integer, Set<String>> unassignMapping) {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "updateMappings", new Object[] { unassignMapping });
        try {
            // On failure, the rollback also drops earlier uncommitted changes of this helper and
            // stops close() from committing. The error is logged as a warning and not thrown, so
            // the caller sees a normal return.
            for (Integer volSvid : unassignMapping.keySet()) {
                for (String host : unassignMapping.get(volSvid)) {
                    for (Integer port : getPortIdsForHost(subsytemId, host)) {
                        deleteDataPath(port, volSvid);
                    }
                }
            }
        } catch (Exception e) {
            mLTH.traceError("Internal error: Exception", e);
            DiskMessageHelper.getTPCMessage("HWN021693W", null, null, mLTH);
            rollback();
        } finally {
            mLTH.exit(null);
        }
    }

    /** The initiator ports the host has data paths from on the subsystem. */
    protected List<Integer> getPortIdsForHost(String pSubsystemId, String pHost) {
        List<Integer> mResult = new ArrayList<Integer>();
        for (Object[] bRow : query("SELECT DISTINCT INITIATOR_PORT_ID FROM T_RES_DATA_PATH WHERE SUBSYSTEM_ID = ? AND UNKNOWN_HOST_NAME = ?",
                Integer.parseInt(pSubsystemId), pHost)) {
            if (bRow[0] != null) {
                mResult.add(((Number) bRow[0]).intValue());
            }
        }
        return mResult;
    }

    /** Removes the data paths from the initiator port to the volume. */
    protected void deleteDataPath(Integer pPortId, Integer pVolumeSvid) {
        // VOLUME_ID is compared as text, so the svid is passed as its decimal string.
        update("DELETE FROM T_RES_DATA_PATH WHERE INITIATOR_PORT_ID = ? AND VOLUME_ID = ?", pPortId, String.valueOf(pVolumeSvid));
    }

    /** Whether the port still has data paths on the subsystem (to the volume, unless pVolumeSvid is -1). */
    protected boolean hasDataPaths(int pVolumeSvid, int pPortId, int pSubsystemId) {
        // -1 counts the port's paths to any volume. COUNT(*) always returns one row.
        List<Object[]> mRows = pVolumeSvid == -1
                ? query("SELECT COUNT(*) FROM T_RES_DATA_PATH WHERE INITIATOR_PORT_ID = ? AND SUBSYSTEM_ID = ?", pPortId, pSubsystemId)
                : query("SELECT COUNT(*) FROM T_RES_DATA_PATH WHERE INITIATOR_PORT_ID = ? AND SUBSYSTEM_ID = ? AND VOLUME_ID = ?",
                        pPortId, pSubsystemId, String.valueOf(pVolumeSvid));
        return ((Number) mRows.get(0)[0]).intValue() > 0;
    }

    /** Removes the host's definition on the subsystem: its remaining data paths and its host type. */
    protected void deleteHosts(String pSubsystemId, String pHost) {
        int mSSID = Integer.parseInt(pSubsystemId);
        // The data paths go first, then the host type row, both in the open transaction.
        update("DELETE FROM T_RES_DATA_PATH WHERE SUBSYSTEM_ID = ? AND UNKNOWN_HOST_NAME = ?", mSSID, pHost);
        update("DELETE FROM T_RES_CLIENT_SETTING_DATA WHERE SUBSYSTEM_ID = ? AND ELEMENT_NAME = ?", mSSID, pHost);
    }

    /** Drops all changes made through this helper. */
    protected void rollback() {
        try {
            cConn.rollback();
            // Set only when the rollback succeeded.
            cRolledBack = true;
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    private int update(String pSQL, Object... pArgs) {
        try {
            PreparedStatement mPS = cConn.getConnection().prepareStatement(pSQL);
            try {
                for (int i = 0; i < pArgs.length; i++) {
                    mPS.setObject(i + 1, pArgs[i]);
                }
                return mPS.executeUpdate();
            } finally {
                mPS.close();
            }
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    /** Commits the changes (unless rolled back) and gives the connection back. */
    @Override
    public void close() {
        try {
            // Once rolled back, the helper never commits again, not even changes made after the
            // rollback.
            if (cConn != null && !cRolledBack) {
                cConn.commit();
            }
        } catch (SQLException e) {
            throw sqlError(e);
        } finally {
            // The connection goes back to the pool even when the commit fails; the commit's
            // exception is still thrown.
            super.close();
        }
    }
}
