package com.ibm.tpc.disk.collection;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;

/** The probe of a subsystem; keeps the probe and collection status of the subsystem row. */
public class ProbeGenericSubsystemProcess
{
    /**
     * Sets the status (18 running, 0 done, 9 failed...) of the subsystem with this key
     * ("name+nameFormat") into its PROBE_STATUS and/or COLLECTION_STATUS, and commits.
     */
    public static void setCollectionStatus(String subsystemKey, int status, boolean probeStatus, boolean collectionStatus) throws Exception
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            int subsystemId = ExternalKeyManager.getStorageSubsystem(subsystemKey, con).getSubsystemId();
            // With both flags set, the result is "PROBE_STATUS = ?, COLLECTION_STATUS = ?"; with
            // one flag, only its column.
            String set = (probeStatus ? "PROBE_STATUS = ?" : "") + (probeStatus && collectionStatus ? ", " : "") + (collectionStatus ? "COLLECTION_STATUS = ?" : "");
            // With neither flag set, nothing is updated or committed. The subsystem lookup has
            // still run, and finally closes the connection.
            if (set.length() == 0)
                return;
            PreparedStatement ps = con.getConnection().prepareStatement("UPDATE T_RES_STORAGE_SUBSYSTEM SET " + set + " WHERE SUBSYSTEM_ID = ?");
            int i = 1;
            if (probeStatus)
                ps.setInt(i++, status);
            if (collectionStatus)
                ps.setInt(i++, status);
            // The subsystem id takes the last placeholder: 2 with one column, 3 with both.
            ps.setInt(i, subsystemId);
            ps.executeUpdate();
            ps.close();
            con.commit();
        }
        finally
        {
            con.close();
        }
    }
}
