/*
 * Persists one entry of an XIV disk_list section as a row of the physical volume table. The
 * constructor maps lowercase input keys to table columns, and DEVICE_ID plus SYSTEM_NAMES_ID form
 * the row key. persist rewrites the incoming Hashtable in place before handing it to the base
 * class: it fills in serial fallbacks, takes the subsystem serial and ssid from the thread-local
 * cache, converts capacity to sectors, translates status, and splits vendor from model. Afterwards
 * it stores the physical volume id in the same cache.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * XIVCLI_DiskListToDBMapper maps the disk_list section of an XIV device
 * into the physical volume table.
 */
public class XIVCLI_DiskListToDBMapper extends DBAttributeMapper
{

    // IBM PE input attribute keys
    private static final String sCAPACITY = "size";

    private static final String sOPERATIONALSTATUS = "status";

    private static final String sSERIAL = "sserial";

    private static final String sORIGINALSERIAL = "original_serial";

    private static final String sMODEL = "model";

    private static final String sVENDOR = "vendor";

    private static final String sNAME = "sname";

    private static final String sDISPLAYNAME = "component_id";

    /**
     * The input key serial feeds DEVICE_ID, while sserial feeds SERIAL_NUMBER; persist copies the
     * device serial into sserial, so both columns get the same value.
     */
    private static final String sDEVICEID = "serial";

    private static final String sSYSTEMNAME = "system_name";

    private static final String sCONSOLIDATEDSTATUS = "con_status";

    private static final String sFIRMWARE = "firmware";

    // TPC DB output attribute keys
    private static final String section_name = "disk_list";

    /**
     * Vendor and model written when the input has no model entry at all.
     */
    private static final String vendor = "IBM";
    private static final String model = "XIV";
    private static final String PV2Extent_VolID="pv2extent_volid";


    /**
     * 1024 * 1024 = 1048576 bytes, used to turn a megabyte capacity into 512-byte sectors.
     */
    public static final int OS_BYTES_IN_MB = 1024 * 1024;

    public static RegistrationData[] getRegistrationData()
    {

        // A single registration ties this mapper to the disk_list section under the NAPI_XIV key.
        RegistrationData mR1 = new RegistrationData(section_name,
        		null, "NAPI_XIV", null);

        return new RegistrationData[] { mR1 };
    }

    public XIVCLI_DiskListToDBMapper()
    {
       mapperVersion = 2;
       
       // DEVICE_ID and SYSTEM_NAMES_ID are both flagged as primary key columns, so a disk row is
       // identified by the pair.
       ColumnInfo deviceIDCol=TResPhysicalVolumeTable.getColumnInfo("DEVICE_ID");
       deviceIDCol.setIsPrimaryKey();
       m_htAttribToMapperInfo.put(sDEVICEID.toLowerCase(), new MapperInfo(deviceIDCol));
        
       ColumnInfo systemNamesCol=TResPhysicalVolumeTable.getColumnInfo("SYSTEM_NAMES_ID");
       systemNamesCol.setIsPrimaryKey();
       // system_name is registered through addSpecializedMapping with code 5, not as a plain
       // mapping; persist always sets its value to "XIV:" plus the cached subsystem serial.
       addSpecializedMapping(sSYSTEMNAME.toLowerCase(), systemNamesCol, 5);
        
       m_htAttribToMapperInfo.put(sCAPACITY.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("CAPACITY")));
       m_htAttribToMapperInfo.put(sOPERATIONALSTATUS.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("OPERATIONAL_STATUS")));
       m_htAttribToMapperInfo.put(sCONSOLIDATEDSTATUS.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("CONSOLIDATED_STATUS")));
       m_htAttribToMapperInfo.put(sNAME.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("NAME")));
       m_htAttribToMapperInfo.put(sDISPLAYNAME.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISPLAY_NAME")));
       m_htAttribToMapperInfo.put(sSERIAL.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SERIAL_NUMBER")));
       m_htAttribToMapperInfo.put(sFIRMWARE.toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("FIRMWARE_REV")));
       // These two keys are never taken from the section input; persist overwrites them with
       // values read from the thread-local cache.
       m_htAttribToMapperInfo.put("xiv_subsystem_serial".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SUBSYSTEM_SERIAL_NUMBER")));
       
       m_htAttribToMapperInfo.put("ssid", new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SUBSYSTEM_ID")));
       
       addSpecializedMapping(sMODEL.toLowerCase(), TResPhysicalVolumeTable.getColumnInfo("MODEL_ID"), 7);
       addSpecializedMapping(sVENDOR.toLowerCase(), TResPhysicalVolumeTable.getColumnInfo("VENDOR_ID"), 6);
       // The columns from here on have no input key and are registered only by column and numeric
       // code.
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("DISCOVERED_TIME"), 9);
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("DETECTABLE"), 1);
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID"), 3);
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"), 5);
       addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("CREATION_CLASS_NAME_ID"), 4);
    }

    // XIV value does not do operational status
    private String handleOpStatInfo(Hashtable htValues)
    {
    	
        // Removes the status entry from the given table and returns the fixed string "4", whatever
        // value was removed.
        String opStatStr = (String) htValues.remove(sOPERATIONALSTATUS.toLowerCase());
        return "4";

    }


    private String getOperationalStatus(String status_string)
    {
        
        return XCLI_MapperAttributeStatusLookup.getDiskStatus(status_string);
    }

    /**
     * Applies the same disk status lookup again, this time to the already translated operational
     * status rather than to the raw input.
     */
    private String getConsolidatedStatus(String opStatus)
    {
        return XCLI_MapperAttributeStatusLookup.getDiskStatus(opStatus);
    }

    @Override
    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException
    {

        String methodName = "persist(DBConnection conn, Hashtable htValues, String scanID)";

        logEntry(myClassname, methodName, new Object[] { conn, htValues, scanID });

        // Either serial or original_serial must be present, or persist throws SQLException before
        // anything is written.
        String deviceID = (String) htValues.get(sDEVICEID.toLowerCase());
        String originalserial = (String) htValues
                .get(sORIGINALSERIAL.toLowerCase());

        // At least one of serial and original_serial must be present
        if (deviceID == null)
        {
            if (originalserial == null)
            {
                throw new SQLException(
                        "XIVCLI_DiskListToDBMapper requires non-null value for either serial or original_serial");
            }

            // When only original_serial exists it fills both the device id and the serial number,
            // for example original_serial "S1" gives serial = sserial = "S1".
            htValues.put(sSERIAL.toLowerCase(), originalserial);
            htValues.put(sDEVICEID.toLowerCase(), originalserial);

        }
        else
        {
            // both serial numbers go into the same column
        	htValues.put(sSERIAL.toLowerCase(), deviceID);
        }

        // The display name is also used as the name
        String displayname = (String)htValues.get(sDISPLAYNAME);
        // Hashtable rejects null values, so a missing component_id makes this put throw
        // NullPointerException.
        htValues.put(sNAME.toLowerCase(), displayname);

		// The subsystem serial and ssid must already be in the thread-local cache; a null from
		// either makes the following Hashtable put throw NullPointerException.
		String ssSerial = (String) getThreadLocalCache().get("xiv_subsystem_serial".toLowerCase())
				;
		htValues.put("xiv_subsystem_serial".toLowerCase(), ssSerial);
	
		String ssID = (String) getThreadLocalCache().get("ssid".toLowerCase());
        htValues.put("ssid".toLowerCase(), ssID);
        // For a cached serial "ABC" the system name becomes "XIV:ABC".
        String snid="XIV:"+ssSerial;
        // the system name is built from the XIV serial
        htValues.put(sSYSTEMNAME.toLowerCase(), snid);
        
        // The raw capacity is removed first and is put back only after a successful conversion.
        String capacityStr = (String) htValues
                .remove(sCAPACITY.toLowerCase());
        try
        {
            // Capacity comes in MB; needs to be stored in sectors (512
            // bytes)
            if (capacityStr != null)
            {
                // Megabytes times 1048576 divided by 512 equals megabytes times 2048, so "100"
                // becomes 204800 sectors.
                long cap = Long.parseLong(capacityStr) * OS_BYTES_IN_MB
                        / 512L;
                capacityStr = Long.toString(cap);
                htValues.put(sCAPACITY.toLowerCase(), capacityStr);
            }
        }
        catch (Exception e)
        {
            // A non-numeric capacity is logged and not rethrown, so the capacity key stays removed
            // and the row is persisted without it.
            logException(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", e,
                    "Capacity value of \"" + capacityStr
                            + "\" could not be converted to an integer and multiplied by 512.");
        }
        
        // The raw status string is passed through the disk status lookup, and the result replaces
        // it under the same key.
        String opStatus = getOperationalStatus((String) htValues
                .get(sOPERATIONALSTATUS));
        htValues.put(sOPERATIONALSTATUS.toLowerCase(), opStatus);

        htValues.put(sCONSOLIDATEDSTATUS.toLowerCase(), getConsolidatedStatus(opStatus));

        // Split a combined "vendor model" or "vendor-model" value
        if (htValues.get(sMODEL)!=null){	
            String bVendorModelStr=(String) htValues.get(sMODEL);
            String[] bDelimiters= {" ","-"};
            String bVendor="IBM";
            String bModel="XIV";
            for (String aPossibleDelimiter : bDelimiters) {
               int bDelimiterPos=bVendorModelStr.indexOf(aPossibleDelimiter);
               // The delimiter must lie after the first character and at least two characters
               // before the end: "ABC-D100" has '-' at 3, and 3 < 6, giving vendor "ABC" and model
               // "D100", while "AB C" fails (2 < 2 is false) and keeps the defaults. The space is
               // tried before the hyphen, and the first delimiter that passes wins.
               if (bDelimiterPos>0 && bDelimiterPos<bVendorModelStr.length()-2) {
                  bVendor=bVendorModelStr.substring(0,bDelimiterPos);
                  bModel=bVendorModelStr.substring(bDelimiterPos+1);
                  break;
               }      
            }
        
            // When a model entry exists, the split result replaces it, so the model column gets
            // only the part after the delimiter.
            htValues.put(sVENDOR.toLowerCase(),bVendor);
            htValues.put(sMODEL.toLowerCase(),bModel);
        }
        else {
          htValues.put(sVENDOR.toLowerCase(),vendor);
          htValues.put(sMODEL.toLowerCase(),model);  
        }

        // Fixed class names for XIV disk drives
        htValues.put("SYSTEM_CREATION_CLASS_NAME_ID".toLowerCase(), "IBMTSDS_StorageSystem");
        htValues.put("CREATION_CLASS_NAME_ID".toLowerCase(), "IBMTSDS_DiskDrive");

        // Now do the primary physical content insert
        MapperResult mr = super.persist(conn, htValues, scanID);
        // This reads the physical volume id back from htValues after the base persist and stores
        // it under pv2extent_volid in the thread-local cache, replacing the value left by the
        // previous disk.
        String phyVolId = (String)htValues.get("PHYSICAL_VOLUME_ID".toLowerCase());
        // Cache the physical volume id for later use in this scan
           getThreadLocalCache().put(PV2Extent_VolID.toLowerCase(), phyVolId);

        logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mr);
        return mr;
    }
    
   
    
}
