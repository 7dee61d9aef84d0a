/*
 * Persists IBMTSDS_SEVolume instances through the parent volume mapper. The constructor adds
 * column mappings for package and data redundancy, and persist adjusts the parameters before
 * handing them to the parent. Registration gives only the CIM class, so any SMI-S version, device
 * type or agent version matches.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.SQLException;
import java.util.Hashtable;

public class SMISIBMTSDS_SEVolumeToDBMapper
    extends SMISIBMTSDS_VolumeToDBMapper
{
    public static RegistrationData[] getRegistrationData()
    {
        String mCIMClass     = "IBMTSDS_SEVolume";
        String mSMIS         = null;    //SMIS not needed for SE-volume
        String mDeviceType   = null;
        String mAgentVersion = null;

        RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);

        return new RegistrationData[] { mR1 };
    }

    protected static final String sVIRTUALSPACECONSUMED = "virtualspaceconsumed";
    public SMISIBMTSDS_SEVolumeToDBMapper()
    {
        m_htAttribToMapperInfo.put("packageredundancy", new MapperInfo(StorageVolume.getColumnInfo("PACKAGE_REDUNDANCY")));
        m_htAttribToMapperInfo.put("dataredundancy", new MapperInfo(StorageVolume.getColumnInfo("DATA_REDUNDANCY")));
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)
        throws SQLException
    {
        //default the used space when none was given
        if (pParams.get("USED_SPACE".toLowerCase())==null) {
            pParams.put("USED_SPACE".toLowerCase(), "-512");
        }
        // Every volume stored through this mapper has is_se_volume set to "1", whatever the input
        // held.
        pParams.put( "IS_SE_VOLUME".toLowerCase(), "1" );
        return super.persist(pConn, pParams, pScanID);
    }
}
