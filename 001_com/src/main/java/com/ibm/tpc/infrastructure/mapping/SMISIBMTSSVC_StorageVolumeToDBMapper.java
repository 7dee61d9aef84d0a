/*
 * Maps a CIM storage-volume instance, held as a Hashtable of lower-case attribute names to string
 * values, onto the storage volume table. It does this by adding attribute-to-column entries to the
 * generic volume mapper and by rewriting the hashtable before handing it on. When a group name is
 * present, persist first stores the volume's IO group through the inner IOGroupMapper and feeds
 * the generated IO group key back into the volume's attributes. It then normalises unique IDs,
 * device IDs and the space-efficient, copy-service and mirror-overhead values. If the volume ID,
 * name and subsystem are all known, it deletes rows for the same volume ID under another name
 * before the superclass writes the row, and the IO group result is merged into the returned
 * result.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.tables.TResIoGroupTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;

public class SMISIBMTSSVC_StorageVolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper
{
/**
 * Attribute key for the number of copies of a mirrored volume; it is stored in MIRROR_COUNT and
 * drives the overhead calculation in persist.
 */
protected static final String	COPY_COUNT					= "copycount";
/**
 * Written both to the data and delta redundancy goals of every volume and to the redundancy column
 * of volumes with more than one copy.
 */
protected static final String	REDUNDANCY_RAID1			= "1";

public static final String COPYRIGHT = "\n" +
"    Licensed Materials - Property of Examplesoft\n" +
"    5608-TPC\n" +
"    (c) Copyright Examplesoft 2005  All Rights Reserved.\n" +
"    US Government Users Restricted Rights - Use, duplication or\n" +
"    disclosure restricted by GSA ADP Schedule Contract with\n" +
"    Examplesoft.\n";

public static final String sType = "type";
public static final String sNATIVESTATUS = "nativestatus";
public static final String sGROUPNAME = "groupname";
public static final String sGROUPID = "groupid";
/**
 * Key for the owning subsystem. It is a primary-key column of the IO group row and one of the
 * three values that must be present before stale volume rows are deleted.
 */
public static final String sSUBSYSTEMIDIO = "ref_toplevelsystem_id";
/**
 * Carries the IO group key generated by IOGroupMapper into the volume's IO_GROUP_ID column;
 * persist sets it only when a group name is present.
 */
public static final String sAUTOIOGROUPID = "autoiogrpid";

/**
 * Registers the entries that persist relies on when it writes derived keys such as uniqueid2,
 * deviceid2, autoiogrpid, is_se_volume, redundancy and overhead into the hashtable.
 */
public SMISIBMTSSVC_StorageVolumeToDBMapper()
{
    //maps existing attribute
    m_htAttribToMapperInfo.put(sType, new MapperInfo(TResStorageVolumeTable.getColumnInfo("VDISK_TYPE")));

    //maps existing attribute
    m_htAttribToMapperInfo.put(sNATIVESTATUS, new MapperInfo(TResStorageVolumeTable.getColumnInfo("NATIVE_STATUS")));
    
    //maps existing attribute
    m_dataConverter.addSimpleDataConversion("controlled", "Boolean");
    // The Boolean conversion registered just before applies to this attribute; isformatted and
    // nosinglepointoffailure use the same pairing of conversion followed by mapping.
    m_htAttribToMapperInfo.put("controlled", new MapperInfo(TResStorageVolumeTable.getColumnInfo("IS_ASSIGNED")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("fcid", new MapperInfo(TResStorageVolumeTable.getColumnInfo("FLASH_COPY_ID")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("fcname", new MapperInfo(TResStorageVolumeTable.getColumnInfo("FLASH_COPY_NAME")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("scid", new MapperInfo(TResStorageVolumeTable.getColumnInfo("METRO_MIRROR_ID")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("scname", new MapperInfo(TResStorageVolumeTable.getColumnInfo("METRO_MIRROR_NAME")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("cachestate", new MapperInfo(TResStorageVolumeTable.getColumnInfo("FAST_WRITE_STATE")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("uniqueid", new MapperInfo(TResStorageVolumeTable.getColumnInfo("VPD_PAGE83_DATA")));

    // uniqueid2 has no direct source attribute; persist derives it from uniqueid with
    // transformSVCUniqueId.
    m_htAttribToMapperInfo.put("uniqueid2", new MapperInfo(TResStorageVolumeTable.getColumnInfo("UNIQUE_ID")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("deviceid2", new MapperInfo(TResStorageVolumeTable.getColumnInfo("VOLUME_ID")));
    
    //maps existing attribute
    m_htAttribToMapperInfo.put("preferrednode", new MapperInfo(TResStorageVolumeTable.getColumnInfo("PREFERRED_NODE")));

    m_dataConverter.addSimpleDataConversion("isformatted", "Boolean");
    m_htAttribToMapperInfo.put("isformatted", new MapperInfo(TResStorageVolumeTable.getColumnInfo("IS_FORMATTED")));
    
     m_htAttribToMapperInfo.put(sAUTOIOGROUPID, new MapperInfo(TResStorageVolumeTable.getColumnInfo("IO_GROUP_ID")));
     
     // volume placement policy attributes
     m_dataConverter.addSimpleDataConversion("nosinglepointoffailure", "Boolean");
     // These four placement-policy attributes are mapped, but persist overwrites all of them with
     // fixed values before writing, so incoming values for them are never stored.
     m_htAttribToMapperInfo.put("nosinglepointoffailure", new MapperInfo(TResStorageVolumeTable.getColumnInfo("NO_SINGLE_PT_FAILURE")));
     m_htAttribToMapperInfo.put("dataredundancygoal", new MapperInfo(TResStorageVolumeTable.getColumnInfo("DATA_REDUNDANCY")));
     m_htAttribToMapperInfo.put("deltareservationgoal", new MapperInfo(TResStorageVolumeTable.getColumnInfo("DELTA_RESERVATION")));
     m_htAttribToMapperInfo.put("packageredundancygoal", new MapperInfo(TResStorageVolumeTable.getColumnInfo("PACKAGE_REDUNDANCY")));
     
     // persist fills these keys: is_se_volume for space-efficient volumes, and redundancy and
     // overhead only for volumes with more than one copy.
     m_htAttribToMapperInfo.put("IS_SE_VOLUME".toLowerCase(), new MapperInfo(TResStorageVolumeTable.getColumnInfo("IS_SE_VOLUME")));
     m_htAttribToMapperInfo.put(COPY_COUNT, new MapperInfo(TResStorageVolumeTable.getColumnInfo("MIRROR_COUNT")));
     m_htAttribToMapperInfo.put("REDUNDANCY".toLowerCase(), new MapperInfo(TResStorageVolumeTable.getColumnInfo("REDUNDANCY")));
     m_htAttribToMapperInfo.put("OVERHEAD".toLowerCase(), new MapperInfo(TResStorageVolumeTable.getColumnInfo("OVERHEAD")));
     
}

/**
 * Persists the data from Hashtable into StorageVolume table.
 * @param pConn The database connection.
 * @param pParams The parameters we are mapping.
 * @param pScanID SCANID
 * @return MapperResult The result of the persisted rows, including the IO group rows.
 * @exception SQLException
 */
@Override
public com.ibm.tpc.infrastructure.mapping.MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)throws java.sql.SQLException
{   
    logEntry(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",new Object[]{pConn,pParams,pScanID});
    // These are set first and unconditionally, so every volume stores the same placement goals
    // whatever the source supplied.
    pParams.put("nosinglepointoffailure", "false");
    pParams.put("dataredundancygoal", REDUNDANCY_RAID1);
    pParams.put("deltareservationgoal", REDUNDANCY_RAID1);
    pParams.put("packageredundancygoal", "0");
    
    MapperResult mIOResult = null;
    // The IO group is persisted before the volume so that its generated key exists when the volume
    // row is written. Without a group name no IO group row is written and autoiogrpid keeps
    // whatever value was supplied.
    if (pParams.get(sGROUPNAME) != null)
    {      
        // add extra mapping to IO Group in here
        pParams.put(sSUBSYSTEMIDIO, pParams.get(sSUBSYSTEMIDIO));
        IOGroupMapper mIOGroupMapper = new IOGroupMapper();
        mIOResult = mIOGroupMapper.persist(pConn, pParams, pScanID);
        // The IO group result holds its rows keyed by table name, and each row is keyed by
        // ColumnInfo, so the generated IO_GROUP_ID is read from the IO group table's row.
        Hashtable mAllRowsIOGRP = mIOResult.getAllRows();
        String mAutoGenIOGRPID = (String)((Hashtable) mAllRowsIOGRP.get(TResIoGroupTable.getTablename())).get(TResIoGroupTable.getColumnInfo("IO_GROUP_ID"));
        
		pParams.put(sAUTOIOGROUPID, mAutoGenIOGRPID);
    }
    
	// A 32-character uniqueid also yields uniqueid2. Any other length keeps uniqueid as it is and
	// leaves uniqueid2 unset, unless the value is "0".
	String mUniqueID = (String)pParams.get("uniqueid");
	if (mUniqueID != null)
	{
		// Transform a 32-char unique ID into its lower-case "18 chars/14 chars" form
		String mUniqueID2 = transformSVCUniqueId(mUniqueID);
		if (mUniqueID2 != null)
			pParams.put("uniqueid2", mUniqueID2);
		else
		{
			// A unique ID of "0" falls back to the volume name
			if (mUniqueID.equalsIgnoreCase("0"))
			{
				// A unique ID of "0" is replaced by the volume name, and uniqueid2 is derived only
				// if that name is itself 32 characters long, otherwise it is left unset.
				mUniqueID = (String)pParams.get("name");
				mUniqueID2 = transformSVCUniqueId(mUniqueID);
				if (mUniqueID != null)
					pParams.put("uniqueid", mUniqueID);
				else
					pParams.remove("uniqueid");
				if (mUniqueID2 != null)
					pParams.put("uniqueid2", mUniqueID2);
				else
					pParams.remove("uniqueid2");
			}
		}
	}
	
	//For SVC virtual disk mapping
	String mDeviceID = (String)pParams.get("deviceid");	
	// The device ID is copied rather than moved, so deviceid stays in the hashtable and is still
	// available to the stale-row delete below, while deviceid2 fills VOLUME_ID.
	if (mDeviceID != null) {
           pParams.put("deviceid2", mDeviceID);
	}
	
	String mIsSEVDisk = (String)pParams.get("isspaceefficient");
	// The comparison is case-sensitive, so only the exact string true marks a volume as space
	// efficient; values such as True or 1 leave is_se_volume unset.
	if (mIsSEVDisk != null && mIsSEVDisk.length()>0 && mIsSEVDisk.equals("true")) {
	   pParams.put("IS_SE_VOLUME".toLowerCase(), "1");
	   
	   //For Volumes that are space efficient ,set the display name of the volume
	   String elementName = (String)pParams.get("elementname");
	   // An element name vol1 is stored as the display name *vol1; an empty or missing element
	   // name sets no display name.
	   if (elementName != null && elementName.length()>0)
               pParams.put("DISPLAY_NAME".toLowerCase(), "*"+elementName);
	   pParams.put("USED_SPACE".toLowerCase(), "-512");
	}
	
	String mIOGrpID = (String)pParams.get(sGROUPID);	
	// Copy-service placeholders are filled only when an IO group ID is present. A missing flash
	// copy name sets fcname and fcid to a single space and copy_relationship to 0. A name of many,
	// in any case and with surrounding spaces, forces fcid to many. Any other name leaves fcid as
	// supplied.
	if (mIOGrpID != null) {
	   String mFCName = (String)pParams.get("fcname");
	   String mSCName = (String)pParams.get("scname");
	   
           if (mFCName==null)
           {
	       pParams.put("fcname", " ");
	       pParams.put("fcid", " ");	   
	       pParams.put("copy_relationship", "0");
	   }
	   else if (mFCName.trim().equalsIgnoreCase("many")) 
 	   {	             
	       pParams.put("fcid", "many");	          
	   }
 	   
 	   // The metro mirror fields follow the same blank-placeholder rule, but there is no many case
 	   // for them.
 	   if (mSCName==null) 
 	   {	
 	       pParams.put("scname", " ");
 	       pParams.put("scid", " ");	
 	   }
	}
	// mirrored volumes: overhead is capacity/512 per extra copy
	String mCopyCount = (String) pParams.get(COPY_COUNT);
        // A non-numeric copy count makes Integer.parseInt throw NumberFormatException, which ends
        // persist before the stale-row deletes and the superclass write.
        if (mCopyCount != null)
        {
        	BigDecimal VAL_512 = new BigDecimal(512);
        	int mNoCopies =Integer.parseInt(mCopyCount);
        	// A copy count of 1 or less leaves redundancy and overhead unset.
        	if (mNoCopies >1) {
	        	BigDecimal bCapacity = new BigDecimal(calculateCapacity(pParams));		
				// The two-argument divide keeps the capacity's scale and rounds half-even
				// (rounding mode 6), and the quotient is then multiplied by the number of extra
				// copies. For example, a capacity of 1048576 with copycount 3 gives 2048 × 2, an
				// overhead of 4096.
				BigDecimal bOverhead = bCapacity.divide(VAL_512, 6);		
				bOverhead = bOverhead.multiply(new BigDecimal(mNoCopies-1));
				pParams.put("REDUNDANCY".toLowerCase(), REDUNDANCY_RAID1);
				pParams.put("OVERHEAD".toLowerCase(), bOverhead.toString());
        	}
        }
	// remove stale entries with the same volume ID but a different name
	// from the CIMKEY volume table and the storage volume table
	
	String mName= (String)pParams.get("name");
	String mSubSysID = (String)pParams.get(sSUBSYSTEMIDIO);
	
	// All three values are needed to identify stale rows; if any one is missing, both deletes are
	// skipped.
	if (mDeviceID!=null && mName !=null && mSubSysID !=null ) {
            Hashtable mappings = new Hashtable();
          
            mappings.put(StorageVolume.getColumnInfo("SUBSYSTEM_ID"), mSubSysID);
            mappings.put(StorageVolume.getColumnInfo("VOLUME_ID"),mDeviceID);
            mappings.put(StorageVolume.getColumnInfo("NAME"), mName);
            
	    // The CIM key rows are deleted first because this delete finds them through the storage
	    // volume rows that the second delete removes. In the reverse order, those CIM key rows
	    // would no longer be matched.
	    String sqlDeleteBeginning = "delete from t_res_cimkey_volume";
	    StringBuffer sqld = new StringBuffer(sqlDeleteBeginning);
	  // This matches storage volume rows in the same subsystem with the same volume ID but a
	  // different name. For example, after a rename from a to b, the old row still named a is
	  // selected when the incoming name is b.
	  sqld.append(" where volume_id in (select svid from t_res_storage_volume where subsystem_id= ?  and volume_id= ? and name != ?)");
	    
	    PreparedStatement psd = null;
	    int valued = -1;
	    try {
	        psd = pConn.getConnection().prepareStatement(sqld.toString());
	        // The parameters are bound in the order subsystem, volume ID, name, which must match
	        // the order of the three question marks in the SQL.
	        int paramCounter = 1;
	        setPreparedStatementParameter(psd,
	          StorageVolume.getColumnInfo("SUBSYSTEM_ID"), paramCounter++, 
	          mappings);
	        setPreparedStatementParameter(psd,
	                StorageVolume.getColumnInfo("VOLUME_ID"), paramCounter++,
	            mappings);
	        setPreparedStatementParameter(psd,
	            StorageVolume.getColumnInfo("NAME"), 
	            paramCounter++, mappings);
    	       
	        valued = psd.executeUpdate();
	        // Each delete commits on its own, so this one stays in effect even if the second
	        // delete or the later superclass write fails.
	        pConn.commit();
	     	    
	    } finally {
	        if (psd != null) {
	      try {
	            psd.close();
	        } catch (Exception ie) {
	            logException(myClassname,"persist",ie,  " Ignore exception with delete identical CIMKEY volume entries");
	        }
	    }
	  }    
	  
	    sqlDeleteBeginning = "delete from t_res_storage_volume";
	    sqld = new StringBuffer(sqlDeleteBeginning);
	    sqld.append(" where subsystem_id= ?  and volume_id= ? and name != ?");
	    
	    psd = null;
	    valued = -1;
	    try {
	        psd = pConn.getConnection().prepareStatement(sqld.toString());
	        int paramCounter = 1;
	        setPreparedStatementParameter(psd,
	          StorageVolume.getColumnInfo("SUBSYSTEM_ID"), paramCounter++, 
	          mappings);
	        setPreparedStatementParameter(psd,
	                StorageVolume.getColumnInfo("VOLUME_ID"), paramCounter++,
	            mappings);
	        setPreparedStatementParameter(psd,
	            StorageVolume.getColumnInfo("NAME"), 
	            paramCounter++, mappings);
	        valued = psd.executeUpdate();
	        pConn.commit();
	    	    
	    } finally {
	        if (psd != null) {
	            try {
	                psd.close();
	            } catch (Exception ie) {
	        	logException(myClassname,"persist",ie," Ignore exception with delete identical STORAGE_VOLUME volume entries");
	            }
	        }
	    }    
	}
	// The superclass writes the volume row from the rewritten hashtable. The IO group result is
	// appended so that callers see the rows of both tables.
	MapperResult mReturnResult = super.persist(pConn, pParams, pScanID);
	if (mIOResult != null)
	   mReturnResult.addMapperResult(mIOResult);
	
	logExit(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",mReturnResult);
	return mReturnResult;
}

/**
 * Returns null unless the ID is exactly 32 characters long. Otherwise it lower-cases the ID and
 * inserts a slash after the 18th character, so the result is 33 characters: 18, a slash, then the
 * last 14. persist uses the null result to decide on its fallback to the volume name.
 */
public static String transformSVCUniqueId(String pUniqueId)
{
	String  mTransformedUniqueID =	null;
	if (pUniqueId != null && pUniqueId.length() == 32) {
		mTransformedUniqueID = (pUniqueId.substring(0,18) + "/" + pUniqueId.substring(18,32)).toLowerCase();
	}
	return mTransformedUniqueID;
}

/**
 * Registers this mapper for a single CIM class, with no SMI-S version, device type or agent
 * version given.
 */
public static RegistrationData[] getRegistrationData()
{
	String mCIMClass = "IBMTSSVC_StorageVolume";
	String mSMIS = null;
    String mDeviceType = null;
    String mAgentVersion = null;
    
	RegistrationData mR1= new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);
		
	return new RegistrationData[]{mR1};
}

/**
 * Persists the IO group row, identified by group ID and subsystem ID, with NAME taken from
 * groupname. As an inner class it reads the outer attribute-key constants, and persist reads the
 * generated IO_GROUP_ID from the result this mapper returns.
 */
private class IOGroupMapper extends DBAttributeMapper
{
	public IOGroupMapper()
	{
        mapperVersion = 2;
        // GROUP_ID and SUBSYSTEM_ID are both marked as primary key, so the IO group row is
        // identified by the pair taken from groupid and ref_toplevelsystem_id.
        ColumnInfo mIDInfo = TResIoGroupTable.getColumnInfo("GROUP_ID");
        mIDInfo.setIsPrimaryKey();
        MapperInfo mIDMapperInfo = new MapperInfo(mIDInfo);
        m_htAttribToMapperInfo.put(sGROUPID, mIDMapperInfo);
        ColumnInfo mIOGroupIdColumn = TResIoGroupTable.getColumnInfo("IO_GROUP_ID");
        mIOGroupIdColumn.setAutoGenerated();
        if (mapperVersion == 1)
        {
            mIDMapperInfo.setDerivedColumn(mIOGroupIdColumn);
    
        } else
        {
            addSpecializedMapping(mIOGroupIdColumn,3);
        }
        ColumnInfo subsID = TResIoGroupTable.getColumnInfo("SUBSYSTEM_ID");
        subsID.setIsPrimaryKey();
        m_htAttribToMapperInfo.put(sSUBSYSTEMIDIO, new MapperInfo(subsID) );
        
        m_htAttribToMapperInfo.put(sGROUPNAME, new MapperInfo(TResIoGroupTable.getColumnInfo("NAME")));
	}
}
}
