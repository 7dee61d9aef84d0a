package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Repository writes shared by the disk manager's reports and the post-collection steps: the
 * storage tier (STAR) back-end attributes of a pool.
 */
public abstract class DiskReportingOperationsBase extends DiskOperations {

    /** The pool columns holding the STAR back-end attributes (also their attribute names). */
    public static final String[] STAR_POOL_COLUMNS = { "BACKEND_TYPE", "BACKEND_RAID_TYPE", "BACKEND_DISK_TYPE",
            "BACKEND_DISK_COUNT", "BACKEND_READ_IO_CAPABILITY" };

    /**
     * Each COALESCE keeps the stored value when its parameter is null, so a caller may set any
     * subset of the five attributes in one call.
     */
    private static final String SET_STAR_SQL = "UPDATE T_RES_STORAGE_POOL SET BACKEND_TYPE = COALESCE(?, BACKEND_TYPE), "
            + "BACKEND_RAID_TYPE = COALESCE(?, BACKEND_RAID_TYPE), BACKEND_DISK_TYPE = COALESCE(?, BACKEND_DISK_TYPE), "
            + "BACKEND_DISK_COUNT = COALESCE(?, BACKEND_DISK_COUNT), BACKEND_READ_IO_CAPABILITY = COALESCE(?, BACKEND_READ_IO_CAPABILITY) "
            + "WHERE POOL_ID = ?";

    protected DiskReportingOperationsBase() {
    }

    protected DiskReportingOperationsBase(DiskManager pDiskManager) {
        super(pDiskManager);
    }

    /**
     * Writes the STAR back-end attributes of the pool (a null one stays as it is) and commits.
     * @return true when the pool exists
     */
    public static boolean setStoragePoolSTARAttributes(Integer pPoolID, Integer pBackendType, Integer pRAIDType, Integer pDiskType,
            Integer pDiskCount, Integer pReadIOCapability, DBConnection pCon) throws SQLException {
        PreparedStatement mPS = pCon.getConnection().prepareStatement(SET_STAR_SQL);
        try {
            // The order must match the placeholders: the five attributes in column order, then the
            // pool id for the WHERE clause.
            Integer[] mValues = { pBackendType, pRAIDType, pDiskType, pDiskCount, pReadIOCapability, pPoolID };
            for (int i = 0; i < mValues.length; i++) {
                // Binding with Types.INTEGER lets a null go out as a typed SQL NULL.
                mPS.setObject(i + 1, mValues[i], java.sql.Types.INTEGER);
            }
            boolean mFound = mPS.executeUpdate() > 0;
            // The commit runs even when no row matched, and then false is returned.
            pCon.commit();
            return mFound;
        } finally {
            mPS.close();
        }
    }
}
