package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Registered only for device type "A14", as a variant of the SE volume mapper.
 */
public class SMISIBMTSDS_SEVolumeXIVToDBMapper
    extends SMISIBMTSDS_SEVolumeToDBMapper
{
    public static RegistrationData[] getRegistrationData()
    {
        String mCIMClass     = "IBMTSDS_SEVolume";
        String mSMIS         = null;    //SMIS not needed for SE-volume
        String mDeviceType   = "A14";   //Note only for XIV
        String mAgentVersion = null;

        RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);

        return new RegistrationData[] { mR1 };
    }

    public SMISIBMTSDS_SEVolumeXIVToDBMapper()
    {
        m_htAttribToMapperInfo.put("deltareservation", new MapperInfo(TResStorageVolumeTable.getColumnInfo("DELTA_RESERVATION")));

        // The name is copied into "wwn" in persist, so VPD_PAGE83_DATA receives the volume name.
        m_htAttribToMapperInfo.put("wwn", new MapperInfo(TResStorageVolumeTable.getColumnInfo("VPD_PAGE83_DATA") ));  //additional mapping beyond what is already happening
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)
        throws SQLException
    {
        //---------------------------------------------------------------
        pParams.remove("lss");
        //take the used space from the virtualspaceconsumed CIM attribute when present
        String mCIMUsedSpace = (String) pParams.get(sVIRTUALSPACECONSUMED);
        if (mCIMUsedSpace != null && mCIMUsedSpace.trim().length() > 0) {
            pParams.put("USED_SPACE".toLowerCase(), mCIMUsedSpace);
        }

        //--------------------------------------------------------
        //must be set here in a specifc arrays mapper ...
        //as name will be different for DS8K and XIV ! ...
        pParams.put("wwn",pParams.get("name"));
        //--------------------------------------------------------
        addUniqueID(pParams);
        //---------------------------------------------------------------

        return super.persist(pConn, pParams, pScanID);
    }

    /**
     * Overrides the parent addUniqueID so the unique id is built from the
     * volume name and the serial number of the system.
     * @param pParams
     */
     @Override
     protected void addUniqueID(Hashtable pParams) {
        //the wwn is taken from the name
        String mLUNWWN = (String)pParams.get("name");
        String mSystemName = (String)pParams.get("systemname");
        int mLUNWWNlength = mLUNWWN==null?0:mLUNWWN.length();

        if (mLUNWWNlength > 4 && mSystemName != null) {
              String mLUNID = mLUNWWN.substring(mLUNWWNlength - 4);

              //------------------------------------------------------------
              //the serial number is the part of the system name
              //after the last '-'
              String mSerialNumber = new String();
              int mSerialIndex = mSystemName.lastIndexOf('-');
              mSerialIndex += 1;
              // A system name with no '-' leaves the serial empty, giving "/00ab".
              if (mSerialIndex > 0) {
                  mSerialNumber = mSystemName.substring(mSerialIndex);
              }
              //------------------------------------------------------------

              String mUniqueID = mSerialNumber + "/" + mLUNID;
              pParams.put("UNIQUE_ID".toLowerCase(), mUniqueID.toLowerCase() );
         }
     }

}
