/*
 * Turns one XIV config_get record into a storage subsystem row and then fills in the data that
 * depends on it. The constructor binds lowercased attribute keys to TResStorageSubsystemTable
 * columns. persist checks the record, adds computed and fixed values to the caller's Hashtable,
 * and hands it to the base mapper. From the returned row it reads the generated SUBSYSTEM_ID and
 * publishes it and related keys in the thread-local cache. It then writes two client setting rows,
 * the capability data and the extra NAPI IP addresses, in that order. The last two steps only
 * trace their failures; earlier failures throw SQLException.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.common.api.SubsystemCredentialStatus;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.tables.TResAutodiscoveredDevicesTable;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredNapiTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * DBAttributeMapper for XIV xCLI storage subsystem config_get data.
 */

public class XIVCLI_ConfigGetToDBMapper extends DBAttributeMapper {
    /****
     * Attribute fields used for registration
     **/
    private static final String className = XIVCLI_ConfigGetToDBMapper.class.getName();

    /**
     * Keys looked up in the config_get Hashtable. Every lookup lowercases them, and sTIMEZONE
     * contains a space, so it matches only an input key with exactly that text.
     */
    private static final String sMODEL = "machine_model";
    private static final String sSERIAL = "machine_serial_number";
    private static final String sTYPE = "machine_type";
    private static final String sTIMEZONE = "timezone value";
    private static final String sDNSPRIMARY = "dns_primary";
    private static final String sSYSTEMNAME = "system_name";
    private static final String sVERSIONNAME = "system_version";
    private static final String sNAME = "name";
    private static final String sNAMEFORMAT = "nameformat";
    public static final String sDISPLAYNAME = "displayname";
    
    public static final String INPUTIP = "inputIPAddress";
    /**
     * persist writes both keys into the thread-local cache, where sSSID holds the generated
     * subsystem id.
     */
    public static final String sSSID = "ssid";
    public static final String sSSSERIAL = "xiv_subsystem_serial";

    public static final String HOST_ELEMENT_NAME = "host_element_name";
    /**
     * populateClientSettingData writes one client setting row for each of these element names,
     * default first.
     */
    public static final String DEFAULT_HOST_TYPE_ELEMENT_NAME = "default";
    public static final String HPUX_HOST_TYPE_ELEMENT_NAME = "hpux";

    /* section name this mapper registers for */
    public static final String section_name = "config_get";

    /******* naming, field defaults *******/
    private static final String sSUBSYSTEMNAME = "subsystemname";
    /**
     * Each of these strings is used both as the lowercased params key and as the value persist
     * stores under it.
     */
    private static final String sMFGTYPE = "XIV";
    private static final String sACCESSINFO = "xivgui";
    private static final String sVENDOR = "IBM";
    private static final String sOSTYPE = "ostype";
    private static final String sOPERATIONALSTATUS = "opereationalstatus";
    private static final String sCOLLECTIONSTATUS = "collectionstatus";
    private static final String sNVS = "nvs";
    private static final String sCONSOLIDATEDSTATUS = "consolidatedstatus";
    private static final String sPROPAGATEDSTATUS = "propogatedstatus";
    private static final String sCACHE = "cache_memory";

    // operational -- collection -- nvs -- consolidated -- propagation
    private static final String defaultopstat = "4";
    private static final String defaultcollecstatus = "0";
    private static final String defaultnvs = "0";
    private static final String defaulconsolidatedst = "0";
    private static final String defaultpropstat = "0";

    /**
     * Fixed cache size in GB. persist converts it to bytes as a long, so the product cannot
     * overflow int arithmetic.
     */
    private static final long defaultCacheGB = 120l;

    /**
     * Registers this mapper once, for the config_get section of NAPI_XIV devices, with no version
     * restriction.
     */
    public static RegistrationData[] getRegistrationData() {
        String deviceType = "NAPI_XIV";
        String version = null;

        RegistrationData mR1 = new RegistrationData(section_name, version, deviceType, null);

        return new RegistrationData[] { mR1 };
    }

    /**
     * NAME and NAME_FORMAT are flagged as primary key columns. persist always fills both: the name
     * from type and serial, and the format with 0, which the data conversion on nameformat renders
     * through "SMISName_Format". The other entries copy one params key each into one subsystem
     * column.
     */
    public XIVCLI_ConfigGetToDBMapper() {

        mapperVersion = 2;
        m_dataConverter.addSimpleDataConversion(sNAMEFORMAT, "SMISName_Format");
        ColumnInfo ciName = null;
        ColumnInfo ciNameFormat = null;

        ciName = TResStorageSubsystemTable.getColumnInfo("NAME");
        ciName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put(sNAME.toLowerCase(), new MapperInfo(ciName));
        ciNameFormat = TResStorageSubsystemTable.getColumnInfo("NAME_FORMAT");
        ciNameFormat.setIsPrimaryKey();
        m_htAttribToMapperInfo.put(sNAMEFORMAT.toLowerCase(), new MapperInfo(ciNameFormat));

        m_htAttribToMapperInfo.put(sSERIAL.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("SERIAL_NUMBER")));
        m_htAttribToMapperInfo.put(sTIMEZONE.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("TIME_ZONE")));

        m_htAttribToMapperInfo.put(INPUTIP.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("IP_ADDRESS")));

        m_htAttribToMapperInfo.put(sDISPLAYNAME.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put(sVERSIONNAME.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("CODE_LEVEL")));
        m_htAttribToMapperInfo.put(sMFGTYPE.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("TYPE")));
        m_htAttribToMapperInfo.put(sACCESSINFO.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("ACCESS_INFO")));
        m_htAttribToMapperInfo.put(sOSTYPE.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("OS_TYPE")));
        m_htAttribToMapperInfo.put(sCACHE.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("CACHE")));
        m_htAttribToMapperInfo.put(sOPERATIONALSTATUS.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("OPERATIONAL_STATUS")));
        m_htAttribToMapperInfo.put(sCOLLECTIONSTATUS.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("COLLECTION_STATUS")));
        m_htAttribToMapperInfo.put(sNVS.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("NVS")));
        m_htAttribToMapperInfo.put(sCONSOLIDATEDSTATUS.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("CONSOLIDATED_STATUS")));
        m_htAttribToMapperInfo.put(sPROPAGATEDSTATUS.toLowerCase(), new MapperInfo(
                TResStorageSubsystemTable.getColumnInfo("PROPAGATED_STATUS")));
        m_htAttribToMapperInfo.put(
                "CREDENTIAL_STATUS".toLowerCase(), new MapperInfo(
                        TResStorageSubsystemTable.getColumnInfo("CREDENTIAL_STATUS")));

        // These columns are set through specialized mappings rather than a plain key copy.
        // MODEL_ID and VENDOR_ID are tied to the machine_model and "ibm" keys, and the other three
        // take no attribute key.
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), 3);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
        addSpecializedMapping(sMODEL.toLowerCase(),
                TResStorageSubsystemTable.getColumnInfo("MODEL_ID"), 7);
        addSpecializedMapping(sVENDOR.toLowerCase(),
                TResStorageSubsystemTable.getColumnInfo("VENDOR_ID"), 6);
    }

    /**
     * Persists the storage subsystem from the config_get values and stores the related
     * client setting, capability and IP data.
     */
    @Override
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        // The order of steps matters. The params must be complete before super.persist, the
        // subsystem id must be cached before handleCapabilityData reads it, and the IP update runs
        // last.
        logEntry(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                new Object[] { pConn, pParams, pScanID });
        MapperResult mr = null;
        /* subsystem primary key */
        String pkLocName = sTYPE.toLowerCase();
        String pkModel = sMODEL.toLowerCase();
        String pkSerial = sSERIAL.toLowerCase();

        String systemName = sSYSTEMNAME.toLowerCase();
        // A missing machine_type or machine_model throws SQLException before anything is written
        // to the database.
        String primaryKeyLocName = (String) pParams.get(pkLocName);
        if (primaryKeyLocName == null) {
            String eMsg = "XIVCLI_ConfigGetToDBMapper requires non-null value for " + sTYPE;
            throw new SQLException(eMsg);
        }

        String primaryKeyModel = (String) pParams.get(pkModel);
        if (primaryKeyModel == null) {
            String eMsg = "XIVCLI_ConfigGetToDBMapper requires non-null value for " + sMODEL;
            throw new SQLException(eMsg);
        }

        String primaryKeySystemName = (String) (pParams.get(systemName));
        String primaryKeySN = (String) pParams.get(pkSerial);

        // The subsystem name is type and serial joined by a dot, so type "2810" with serial
        // "1300123" gives "2810.1300123".
        pParams.put(sNAME.toLowerCase(), primaryKeyLocName + "." + primaryKeySN);

        if (primaryKeySN == null) {
            String eMsg = "XIVCLI_ConfigGetToDBMapper requires non-null value for " + sSERIAL;
            throw new SQLException(eMsg);
        }

        // With the same values the display name becomes "XIV-2810-1300123-IBM".
        String p_displayname = "XIV" + '-' + primaryKeyLocName + '-' + primaryKeySN + '-' + "IBM";
        pParams.put(sDISPLAYNAME.toLowerCase(), p_displayname);

        // These puts overwrite any incoming values in the caller's Hashtable, so the caller sees
        // the fixed type, access info, vendor and status defaults after the call.
        pParams.put(sMFGTYPE.toLowerCase(), sMFGTYPE);
        pParams.put(sACCESSINFO.toLowerCase(), sACCESSINFO);
        pParams.put(sVENDOR.toLowerCase(), sVENDOR);

        pParams.put(sOPERATIONALSTATUS.toLowerCase(), defaultopstat);
        pParams.put(sCOLLECTIONSTATUS.toLowerCase(), defaultcollecstatus);
        pParams.put(sNVS.toLowerCase(), defaultnvs);
        pParams.put(sCONSOLIDATEDSTATUS.toLowerCase(), defaulconsolidatedst);
        pParams.put(sPROPAGATEDSTATUS.toLowerCase(),
                defaultcollecstatus);
        pParams.put(sOSTYPE.toLowerCase(), String
                .valueOf(36));

        // Stored as an Integer rather than a String, unlike the other defaults.
        pParams.put(sNAMEFORMAT.toLowerCase(), 0);

        pParams.put("CREDENTIAL_STATUS".toLowerCase(), ""
                + SubsystemCredentialStatus.PRESENT.toID());

        // 120 * 1024 * 1024 * 1024 = 128849018880 bytes, stored as its decimal string.
        long cacheBytes = defaultCacheGB * 1024 * 1024 * 1024;
        pParams.put(sCACHE.toLowerCase(), String.valueOf(cacheBytes));

        mr = super.persist(pConn, pParams, pScanID);

        /* look up the generated subsystem id */
        Hashtable htResults = (Hashtable) (mr.getAllRows().get(TResStorageSubsystemTable.getTablename()));
        String autoId = (String) htResults.get(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"));

        if (autoId == null) {
            throw new SQLException("XIVCLI_ConfigGetToDBMapper was unable to determine the auto-generated ID for the subsystem named: "
                    + primaryKeyLocName + "." + primaryKeyModel);
        }
        String nameKey = sNAME.toLowerCase();
        String subsystemname = (String) pParams.get(nameKey);

        Object value = null;
        Object key = null;
        // sSSID is written twice with the same value, since subsystemid is read from the same row
        // entry as autoId. ref_toplevelsystem_id is needed by handleCapabilityData, which runs
        // later.
        getThreadLocalCache().put(sSSID, autoId);
        getThreadLocalCache().put(sSSSERIAL, primaryKeySN);

        key = TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID");
        value = htResults.get(key);
        String subsystemid = (String) value;

        getThreadLocalCache().put(sSUBSYSTEMNAME.toLowerCase(), primaryKeyLocName + "." + primaryKeySN);

        getThreadLocalCache().put(sDISPLAYNAME.toLowerCase(), p_displayname);

        getThreadLocalCache().put(nameKey, subsystemname);
        getThreadLocalCache().put(sSSID, subsystemid);
        getThreadLocalCache().put(sTYPE.toLowerCase(), primaryKeyLocName);

        getThreadLocalCache().put("ref_toplevelsystem_id", autoId);

        // Client setting rows may throw SQLException out of persist. The capability and IP steps
        // never throw SQLException, because they catch their own failures.
        populateClientSettingData(pConn, autoId, pScanID);

        handleCapabilityData(pConn, pParams);

        // Handle the multiple IPs!
        handleMultipleIPs(pConn, pParams);
        logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mr);
        return mr;
    }

    /**
     * Stores the second and third IP address (ip2, ip3) of the registered NAPI device and removes
     * autodiscovered NAPI entries with those addresses.
     *
     * @param pConn
     *          the database connection
     * @param pParams
     *          the config_get values
     */
    private void handleMultipleIPs(DBConnection pConn, Hashtable pParams) {
        // Sets the registered NAPI's second and third addresses from ip2 and ip3. It then deletes
        // autodiscovered device rows of resource type 78 that carry either address. It returns
        // early when ref_napi_id is absent or when both addresses are null.
        String napiIDStr = null;

        // Without a NAPI id there is nothing to update
        if ((napiIDStr = (String) pParams.get("ref_napi_id")) == null) {
            return;
        }

        // This parse is outside the try block, so a non-numeric ref_napi_id throws
        // NumberFormatException out of persist.
        int napiID = Integer.parseInt((String) pParams.get("ref_napi_id"));
        String ip2 = (String) pParams.get("ip2");
        String ip3 = (String) pParams.get("ip3");
        DBPreparedStatement updateStatement = null;

        // If they both are null -- lets bail
        if (ip2 == null && ip3 == null) {
            // Nothing to do -- we don't have any IP's to work with.
            return;
        }

        // Update the second and third IP address of the registered NAPI
        StringBuffer updateIPs = new StringBuffer("update ");
        updateIPs.append(TResRegisteredNapiTable.getTablename());
        updateIPs.append(" set ");

        // Add in the second IP:
        updateIPs.append("SECOND_IP_ADDRESS");
        updateIPs.append(" = ?, ");

        // Add in the third IP:
        updateIPs.append("THIRD_IP_ADDRESS");
        updateIPs.append(" = ? where ");

        // Add the where clause:
        updateIPs.append("NAPI_ID");
        updateIPs.append(" = ?");

        try {

            updateStatement = pConn.prepareStatement(updateIPs.toString());
            updateStatement.setString(1, (ip2 == null) ? null : ip2);
            updateStatement.setString(2, (ip3 == null) ? null : ip3);
            updateStatement.setInt(3, napiID);

            updateStatement.executeUpdate();
            // The update is committed on its own, so it stays in place even if the deletes that
            // follow fail.
            pConn.commit();

            // Remove the autodiscovered NAPI entries for these IPs
            StringBuffer delIpInRelationship = new StringBuffer("Delete from ");
            delIpInRelationship.append(TResAutodiscoveredDevicesTable.getTablename());
            delIpInRelationship.append(" where ");

            delIpInRelationship.append("RESOURCE_TYPE");
            delIpInRelationship.append(" =  ");
            delIpInRelationship.append(78);
            delIpInRelationship.append(" and ");

            delIpInRelationship.append("IP_ADDRESS");
            delIpInRelationship.append(" = ? ");

            // One delete statement is reused, running once for each non-null address with only the
            // bound address changed.
            updateStatement = pConn.prepareStatement(delIpInRelationship.toString());
            if (ip2 != null) {
                updateStatement.setString(1, ip2);
                updateStatement.executeUpdate();
            }
            if (ip3 != null) {
                updateStatement.setString(1, ip3);
                updateStatement.executeUpdate();
            }
            pConn.commit();

        } catch (Exception eoo) {
            // Failures are only traced
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, "handleMultipleIPs()", eoo);
            }
        } finally {
            // Only the statement held last, the delete statement once it is prepared, is closed
            // here.
            if (updateStatement != null) {
                try {
                    updateStatement.close();
                } catch (Exception yuck) {
                    // Oh well, can't do alot about it.
                }
            }
        }
    }

    /**
     * Ensures that a Napi2device row links the subsystem to its NAPI, and that the row points at a
     * capability data record filled with fixed values. Every exception, including a missing
     * ref_napi_id or a missing cached subsystem id, is traced and swallowed.
     */
    private void handleCapabilityData(DBConnection pConn, Hashtable pParams) {
        Napi2device napiDevice = null;
        String shortDummyCap = "0";
        String dummyCap = "AP,BSP,BSV,CS,DDL,FCTP,HP,I,MM,MCS,PP,S,";
        short one = 1;
        short inactive = 0;
        short twoHP_StarterHP = 2;

        try {
            napiDevice = new Napi2device();
            // The device id comes from the ref_toplevelsystem_id entry that persist put into the
            // thread-local cache.
            int dev_id = Integer.parseInt(MapperUtilities.retrieveKey("ref_toplevelsystem_id",
                    getThreadLocalCache()).toString());
            int napi_id = Integer.parseInt((String) pParams.get("ref_napi_id"));
            int mapping_id = -1;
            boolean hasMapping = false;

            napiDevice.setDeviceId(dev_id);
            napiDevice.setNapiId(napi_id);

            // retrieve reports whether a mapping already exists for this device and NAPI pair. If
            // it does, its capability id decides between update and insert below.
            hasMapping = napiDevice.retrieve(pConn);

            if (hasMapping) {
                mapping_id = napiDevice.getCapabilityId();
            } else {
                // No mapping yet, create it
                napiDevice.setUpdateTimestamp(CurrentTime.getTimestamp(pConn));
                napiDevice.insert(pConn);
            }

            CapabilityData capData = new CapabilityData(mapping_id, // capabilityDataId
                    "2008CLI", // scanner
                    "Array", // deviceCategory
                    dummyCap, // dataCollected
                    one,
                    one,
                    one,
                    one,
                    inactive,
                    inactive,
                    one,
                    inactive,
                    one,
                    Integer.MAX_VALUE,
                    shortDummyCap,
                    inactive,
                    3,
                    one,
                    one,
                    inactive,
                    inactive,
                    inactive,
                    one,
                    one,
                    one,
                    inactive,
                    inactive,
                    null,
                    one,
                    100,
                    inactive,
                    one,
                    100L,
                    2048,
                    twoHP_StarterHP,
                    inactive,
                    dev_id); // device ID

            // A new mapping keeps mapping_id at -1, and an existing one with a capability id of 0
            // or less is treated the same way. In both cases new capability data is inserted under
            // an identifier from AutoIdentifier, and the Napi2device row is updated to point to
            // it.
            if (mapping_id > 0) {
                capData.update(pConn);
            } else {
                capData.setCapabilityDataId(AutoIdentifier.getIdentifier(1, 1));
                capData.insert(pConn);
                // Link the Napi2device entry to the new capability data
                napiDevice.setCapabilityId(capData.getCapabilityDataId());
                napiDevice.setUpdateTimestamp(CurrentTime.getTimestamp(pConn));
                napiDevice.update(pConn);
            }
            // A single commit covers the mapping insert and the capability insert or update.
            pConn.commit();

        } catch (Exception e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, "handleCapabilityData()", e);
            }
            // Just eat the exception
        }

    }

    /**
     * Persists two client setting rows for the subsystem through the special-type mapper, first
     * with element name "default" and then with "hpux". It returns only the second result, and
     * persist does not use it.
     */
    private MapperResult populateClientSettingData(DBConnection pConn, String pSubSystemID, String pScanID) throws SQLException {
        MapperResult mr = null;
        NAPIXIV_SpecialTypeToClientSettingDataDBMapper otherMapper = new NAPIXIV_SpecialTypeToClientSettingDataDBMapper();

        // First the default
        Hashtable xivAgentTable = new Hashtable();
        xivAgentTable.put("ELEMENT_NAME".toLowerCase(), DEFAULT_HOST_TYPE_ELEMENT_NAME);
        // SUBSYSTEM_ID is stored under an upper-case key, while ELEMENT_NAME is lowercased. The
        // same Hashtable is reused for both calls, so only the element name differs between them.
        xivAgentTable.put("SUBSYSTEM_ID", pSubSystemID);

        mr = otherMapper.persist(pConn, xivAgentTable, pScanID);

        // Now the others
        xivAgentTable.put("ELEMENT_NAME".toLowerCase(), HPUX_HOST_TYPE_ELEMENT_NAME);
        mr = otherMapper.persist(pConn, xivAgentTable, pScanID);

        return mr;

    }

}
