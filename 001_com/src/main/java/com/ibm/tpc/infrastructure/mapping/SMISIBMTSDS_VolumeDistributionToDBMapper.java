/*
 * Maps IBMTSDS_VolumeDistribution association instances onto the storage volume mapping of the
 * parent class. persist first resolves the antecedent extent to a storage extent id, unless the
 * parameters already carry one. It then replaces the association keys with the dependent volume's
 * keys and confirms that the volume is known. The check uses the name and name format when both
 * are present, or else fills them in with updateNameAndNameFormat. Only a known volume is passed
 * to super.persist. Exceptions are logged and an empty MapperResult is returned.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CimkeyVolume;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.sql.SqlStorageVolume;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class SMISIBMTSDS_VolumeDistributionToDBMapper
    extends SMISIBMTSDS_VolumeToDBMapper
{
    public static final String COPYRIGHT =
        "\n    Licensed Materials - Property of IBM" +
        "\n    5608-TPC" +
        "\n    (c) Copyright IBM Corp. 2007  All Rights Reserved." +
        "\n    US Government Users Restricted Rights - Use, duplication or" +
        "\n    disclosure restricted by GSA ADP Schedule Contract with" +
        "\n    IBM Corp.\n";

    public static RegistrationData[] getRegistrationData()
    {
        String mCIMClass     = "IBMTSDS_VolumeDistribution";
        String mSMIS         = null;
        String mDeviceType   = null;
        String mAgentVersion = null;

        RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);

        return new RegistrationData[] { mR1 };
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)
        throws SQLException
    {
        logEntry(getClass().getName(),
            "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
            new Object[]{pConn, pParams, pScanID});

        MapperResult mReturnResult = null;

        try {
            /*
             * The pParams argument will contain a COP of CIM_VolumeDistribution. We need to
             * turn around and map that to a COP for CIM_StorageVolume. We do that by
             * changing the key references from CIM_VolumeDistribution to CIM_StorageVolume.
             */
            if( pParams.get("ref_storageextent_id") == null )
            {
                //Get the antecendent
                Hashtable /* <String(keycommon), String(value)> */ mExtentCOP =
                        (Hashtable) pParams.get("antecedent");

                // With no antecedent, or an empty one, nothing is persisted and an empty result
                // comes back.
                if(mExtentCOP == null || mExtentCOP.isEmpty())
                {
                    return new MapperResult();
                }

                //Get the value for the subsystem ID
                String mSubsystemID = (String) pParams.get("ref_toplevelsystem_id");

                //Get the value for deviceid
                String mDeviceID = (String) mExtentCOP.get("deviceid");

                //The storage extent to look up
                StorageExtent mExtent = new StorageExtent();
                // A null or non-numeric subsystem id makes parseInt throw. The catch below logs
                // it, and the caller gets an empty result.
                mExtent.setSubsystemId(Integer.parseInt(mSubsystemID));
                mExtent.setDeviceId(mDeviceID);

                //retrieve the storage extent
                if(mExtent.retrieve(pConn) == false)
                {
                    // If no extent matches this subsystem and device id, nothing is persisted.
                    return new MapperResult();
                }

                //get the id of the storage extent
                String mExtentID = String.valueOf(mExtent.getStorageExtentId());
                //set the value for the storageextentid
                pParams.put("ref_storageextent_id", mExtentID);
            }


            // Removing "dependent" keeps the nested table out of what the parent persists. Its
            // keys are merged into pParams below and replace any keys with the same name.
            Hashtable /* <String(keycommon), String(value)> */ mVolumeCOP =
                    (Hashtable) pParams.remove("dependent");

            if(mVolumeCOP == null || mVolumeCOP.isEmpty())
            {
                return new MapperResult();
            }

            pParams.remove("antecedent");
            pParams.putAll(mVolumeCOP);

            // The dependent's "instance" value moves to "ref_classname".
            pParams.put("ref_classname", pParams.remove("instance"));

            String mName = (String) pParams.get("name");
            String mNameFormat = (String) pParams.get("nameformat");
            String mSubsystemID = (String) pParams.get("ref_toplevelsystem_id");
            boolean bVolumeExists = false;
            // When both values are present, the volume is looked up by subsystem, name and name
            // format. nameformat must parse as a short, or the exception is caught and logged
            // below.
            if ((mName != null) && (mNameFormat != null)) {
                StorageVolume bVol = new StorageVolume();
                bVol.setSubsystemId(Integer.parseInt(mSubsystemID));
                bVol.setName(mName);
                bVol.setNameFormat(Short.parseShort(mNameFormat));
                bVolumeExists = bVol.retrieve(pConn);
            } else {
                // Otherwise the name and name format are read from the database by device id. The
                // volume counts as existing only if that lookup stored both values.
                updateNameAndNameFormat(pConn, pParams);
                bVolumeExists = ((String) pParams.get("name") != null) && ((String) pParams.get("nameformat") != null);
            }
            // If the volume is not known, mReturnResult stays null and an empty result is
            // returned.
            if (bVolumeExists) {
                mReturnResult = super.persist(pConn, pParams, pScanID);
            }


            logExit(getClass().getName(),
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                mReturnResult);

        } catch (Exception e) {
            // Exceptions, including SQLException, are not rethrown. The caller gets an empty
            // MapperResult instead.
            logException(getClass().getName(),
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                e, "Persisting the storage volume failed.");

        } finally {
            // The finally block also runs on the early returns above, so exit is logged on every
            // path.
            logExit(getClass().getName(),
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                mReturnResult);
        }

        return mReturnResult == null? new MapperResult() : mReturnResult;
    }

    /**
     * Looks up the name and name format of the volume by its device id and
     * subsystem and stores them in the given values.
     */
    private void updateNameAndNameFormat(DBConnection conn, Hashtable htValues)
        throws SQLException {

        logEntry(myClassname,
            "updateNameAndNameFormat(DBConnection conn, Hashtable htValues)",
            new Object[]{conn, htValues});

        // Without a subsystem id no query runs, and htValues keeps no name or nameformat. The
        // caller then treats the volume as missing.
        Object subsystemID = htValues.get("ref_toplevelsystem_id");

        if (subsystemID != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            try  {
                // The bindings below assume this query takes the device id as parameter 1 and the
                // subsystem id as parameter 2.
                String sql = SqlStorageVolume.getQueryString(1);
                
                String sysNameID = (String)htValues.get("ref_system_names_id");
                if (sysNameID != null) {
                    // The optional SYSTEM_NAMES_ID filter adds a third placeholder, which is bound
                    // only under the same condition below.
                    sql += " and SYSTEM_NAMES_ID = ?";
                }
                
                ps = conn.getConnection().prepareStatement(sql);
                setPreparedStatementParameter(
                    ps, CimkeyVolume.getColumnInfo("DEVICE_ID"), 1, htValues.get("deviceid"));
                setPreparedStatementParameter(
                    ps, StorageVolume.getColumnInfo("SUBSYSTEM_ID"), 2, subsystemID);

                if (sysNameID != null) {
                    setPreparedStatementParameter(
                        ps, CimkeyVolume.getColumnInfo("SYSTEM_NAMES_ID"), 3, sysNameID);
                }
                rs = ps.executeQuery();
                // Only the first matching row is used, so with duplicate device ids the first row
                // returned wins.
                if (rs.next()) {
                    htValues.put("name", rs.getString("NAME"));
                    htValues.put("nameformat", rs.getString("NAME_FORMAT"));
                } else {
                    // A miss is only logged. The caller then sees no name or nameformat and skips
                    // persisting.
                    logInfo(myClassname,
                        "updateNameAndNameFormat(DBConnection conn, Hashtable htValues)",
                        "Unable to find a name & nameformat value using query: " + sql);
                }
            }
            finally {
                // The result set can exist only after the statement, so it is closed inside the
                // statement check. Errors on close are ignored so they do not hide an earlier
                // exception.
                if (ps != null) {
                    if (rs != null) {
                        try {
                            rs.close();
                        }
                        catch(SQLException ignore) {
                        }
                    }
                    try {
                        ps.close();
                    }
                    catch(SQLException ignore) {
                    }
                }
            }
        }
    }
}
