package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;

import java.sql.SQLException;
import java.util.Hashtable;

/*
* This maps StorageExtent objects from the NAPI into StorageExtent objects in TPC.
* 
* sNAME will be StorageExtent for DiskDrive + serial
*/
public class XIVCLI_StorageExtentToDBMapper extends DBAttributeMapper {

    // various constants needed for extent objects found in NAPI namespace
    private static final String sCAPACITY = "size";
    private static final String sOPERATIONALSTATUS = "status";
    /**
     * The serial key differs from sDEVICEID ("serial") so the plain serial can be stored under its
     * own attribute.
     */
    private static final String sSERIAL = "sserial";
    private static final String sNAME = "sname";
    private static final String sDISPLAYNAME = "component_id";
    private static final String sDEVICEID = "serial"; 
    private static final String sISVIRTUAL = "isvirtual";
    private static final String sSYSTEMNAME = "system_name";
    private static final String sELEMENTNAME = "elementname";
    private static final String sCONSOLIDATEDSTATUS = "con_status";
    private static final String section_name = "extent_list";

    // hardcoded values
    private static final String vendor = "IBM";
    private static final String model = "XIV";
    private static final String defaultConsolidatedStatus = "0";

    // sname will be storageextent for + diskdrive name which is serial.
    private static final String namePrefix = "StorageExtent for DiskDrive ";

    // block size will be 512.
    private static final String sBLOCKSIZE = "blocksize";
    private static final String sNUMBEROFBLOCKS = "numberofblocks";
    private static final String PV2Extent_ExtentID = "pv2extent_extentid";

    public static final int OS_BYTES_IN_MB = 1048576; // (1024*1024)
    
    /**
     * The static registration routine.
     * 
     * @return the registration data
     */
    public static RegistrationData[] getRegistrationData() {
        String vendor = null;
        String deviceType = "NAPI_XIV";
        String model = null;

        RegistrationData rd = new RegistrationData(section_name, model, deviceType,
                    vendor);
        return new RegistrationData[] { rd };
    }

    public XIVCLI_StorageExtentToDBMapper() 
    {
        mapperVersion = 2;

        // create a ColumnInfo for these attributes. Some of these require mapping rules..
        ColumnInfo deviceID = TResStorageExtentTable.getColumnInfo("DEVICE_ID");
        deviceID.setIsPrimaryKey();
        m_htAttribToMapperInfo.put(this.sDEVICEID.toLowerCase(), new MapperInfo(deviceID));

        // add the subsystem_id columninfo so that values from getThreadLocalCache can be identified.
        ColumnInfo ssidID = TResStorageExtentTable.getColumnInfo("SUBSYSTEM_ID");
        ssidID.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ssid", new MapperInfo(ssidID));

        ColumnInfo systemNames = TResStorageExtentTable.getColumnInfo("SYSTEM_NAMES_ID");
        this.addSpecializedMapping(this.sSYSTEMNAME.toLowerCase(), systemNames, 5);
        addSpecializedMapping(TResStorageExtentTable.getColumnInfo("STORAGE_EXTENT_ID"), 3);

        m_htAttribToMapperInfo.put(this.sCAPACITY.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("TOTAL_CAPACITY")));
        
        m_htAttribToMapperInfo.put(this.sOPERATIONALSTATUS.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("OPERATIONAL_STATUS")));
        m_htAttribToMapperInfo.put(this.sNAME.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put(this.sDISPLAYNAME.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("DISPLAY_NAME")));
        
        m_htAttribToMapperInfo.put(this.sELEMENTNAME.toLowerCase(),new MapperInfo(
        		TResStorageExtentTable.getColumnInfo("ELEMENT_NAME")));
        m_htAttribToMapperInfo.put(this.sSERIAL.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("SERIAL_NUMBER")));
        m_htAttribToMapperInfo.put(this.sISVIRTUAL.toLowerCase(), new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("IS_VIRTUAL")));
        m_htAttribToMapperInfo.put(this.sBLOCKSIZE, new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("BLOCK_SIZE")));
        m_htAttribToMapperInfo.put(this.sNUMBEROFBLOCKS, new MapperInfo(
                        TResStorageExtentTable.getColumnInfo("NUM_OF_BLOCKS")));

        addSpecializedMapping(TResStorageExtentTable.getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"),
                    				5);
        addSpecializedMapping( TResStorageExtentTable.getColumnInfo("CREATION_CLASS_NAME_ID"),
                    				4);
        addSpecializedMapping(TResStorageExtentTable .getColumnInfo("UPDATE_TIMESTAMP"),
        													2);
    }

    private String handleOpStatInfo(Hashtable htValues) {
        // TODO Connect the NAPI status info to the DB Op stat enum here.
        return "4";
    }

    private String addNamePrefix(String name) {
        return (name != null) ? namePrefix + name : namePrefix;

    }

    /**
* Persist the values of the current record to the database, expecting values in the 
* htValues that match the database table they are written to.
* 
* @param conn The connection to use to write the data.
* @param htValues The hashtable of values from the NAPI collection section for the current record's data.
* @param scanID The current vpid for this scan session.
* @return MapperResult The result of the persist operation.
*/
    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID)
                throws SQLException {
        final String methodName = "persist(DBConnection conn, Hashtable htValues, String scanID)";

        logEntry(myClassname, methodName, new Object[] { conn, htValues, scanID });

         // pull out the serial to use as the basis for our plain text name, used for any name like fields.
        String deviceID = (String) htValues.get(this.sDEVICEID);

         // verify that deviceID is non-null, otherwise just throw the SQLException since it can't operate properly without it.
         if (deviceID == null) {
             // Without a device serial there is no primary key value, so the record cannot be
             // persisted.
             throw new SQLException(
                        "XIVCLI_DiskListToDBMapper requires non-null value for serial");
         }

         // store as plain text the serial info.
         htValues.put(this.sSERIAL.toLowerCase(), deviceID);

         // add a namePrefix to various name values.
         htValues.put(this.sNAME.toLowerCase(), addNamePrefix(deviceID));
         htValues.put(this.sELEMENTNAME.toLowerCase(), addNamePrefix(deviceID));
         htValues.put(this.sDISPLAYNAME.toLowerCase(), addNamePrefix(deviceID));
         // pull the XIV subsystem serial number from the cache and use it as part of the combined serial number in the snid field
         // later on.
         String ssSerial = (String) this.getThreadLocalCache().get("xiv_subsystem_serial".toLowerCase());
         htValues.put("xiv_subsystem_serial".toLowerCase(), ssSerial);

         // add in subsystem id since it's required for this object.
         String ssID = (String) this.getThreadLocalCache().get("ssid".toLowerCase());
         logInfo(myClassname, methodName, "ssID"+ssID);

         htValues.put("ssid".toLowerCase(), ssID);

         // make a snid.
         String snid = "XIV:" + ssSerial;
         // The system name is "XIV:" followed by the subsystem serial, e.g. "XIV:1300123"; if the
         // serial is missing from the cache this becomes "XIV:null".
         htValues.put(this.sSYSTEMNAME.toLowerCase(), "XIV:" + ssSerial);

         // add in isVirtual, always false for disk drives
         htValues.put(this.sISVIRTUAL.toLowerCase(), "0");

         // let's up-convert capacity, which comes in over MB.....
         String capacityStr = (String) htValues.remove(this.sCAPACITY.toLowerCase());
         try 
         {
        	 if( null != capacityStr )
        	 {
                 // Capacity arrives in MB and is turned into a count of 512-byte blocks, e.g. 2 MB
                 // gives 2 * 1048576 / 512 = 4096 blocks; the same count fills both capacity and
                 // block count.
                 long cap = Long.parseLong(capacityStr) * OS_BYTES_IN_MB / 512;
            	 capacityStr = Long.toString(cap);
                  
            	 // put back the value, converted, in order to get into the table.
                 htValues.put(this.sCAPACITY.toLowerCase(), capacityStr);
                 htValues.put(this.sNUMBEROFBLOCKS.toLowerCase(), capacityStr);
        	 }
         }
         catch (Exception ex) 
         {
             // On a non-numeric capacity the value stays removed, so neither capacity nor block
             // count is written for this record.
             logException(myClassname,
                        "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                        ex,
                        "Capacity value of \"" + capacityStr + "\" could not be converted to an integer and multiplied by 512.");
         }

         // add in blocksize info
         htValues.put(this.sBLOCKSIZE, 512);

         //need to mess with the operational status....
         htValues.put(this.sOPERATIONALSTATUS.toLowerCase(), 
        		 		handleOpStatInfo(htValues));
         htValues.put(this.sCONSOLIDATEDSTATUS.toLowerCase(), 
        		 		defaultConsolidatedStatus);
         htValues.put("SYSTEM_CREATION_CLASS_NAME_ID".toLowerCase(),
                    "IBMTSDS_StorageSystem");
         // mocking up a bunch of data that XIV will not provide....
         htValues.put("CREATION_CLASS_NAME_ID".toLowerCase(), "IBMTSDS_DiskDrive");
         htValues.put("SYSTEM_CREATION_CLASS_NAME_ID".toLowerCase(),
                    "IBMTSDS_StorageSystem");
         htValues.put("CREATION_CLASS_NAME_ID".toLowerCase(),
                    "IBMTSDS_DiskDrive");

         MapperResult mr = super.persist(conn, htValues, scanID);
 
         // Read after the base persist so the extent id filled in during persist can be cached for
         // later mappers in the same thread.
         String stoextId = (String)htValues.get("STORAGE_EXTENT_ID".toLowerCase());
         
         this.getThreadLocalCache().put("deviceID".toLowerCase(), deviceID);
         // Later mappers on the same thread read the device serial and extent id from these cache
         // entries to link to this extent.
         this.getThreadLocalCache().put(PV2Extent_ExtentID, stoextId);
         
         logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mr);
         return mr;
    }
    
}
