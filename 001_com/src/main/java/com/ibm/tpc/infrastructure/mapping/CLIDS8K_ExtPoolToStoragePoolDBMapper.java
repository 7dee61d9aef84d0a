/*
 * Turns the parsed "showextpool" section of a DS8K device into one storage pool table row per
 * call. The constructor maps each attribute key to a table column, three of them marked as primary
 * key. `persist` first builds a fresh property table with `processPropertiesForUpdate`, which
 * converts capacities, derives flags and scales repository sizes by the pool format's block size.
 * It then hands that table to the superclass and caches the written POOL_ID in the thread-local
 * cache. The thread-local cache must already hold "ref_toplevelsystem_id" as an Integer, because
 * the properties and both cache-key builders read it.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_OutputParser;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class CLIDS8K_ExtPoolToStoragePoolDBMapper extends DBAttributeMapper

{
	/**
	 * Section key passed in the registration data, so this mapper is chosen for that section of
	 * the parsed output.
	 */
	public static final String section_name = "showextpool";
	
	/**
	 * Shared by every instance and read on every call; its single entry is turned into both the
	 * operational and the consolidated status, so all pools get the same status values.
	 */
	public static Vector operationalStatus = new Vector();
	static {	  
	    operationalStatus.add("2");  // every reported pool is marked as OK
	}
	
	private static final String INSTANCE_ID	                   =   "id";
	private static final String NAME                           =   "name";
	private static final String NATIVE_STATUS                  =   "status";
	private static final String NUMBER_OF_STORAGE_VOLUMES      =   "numvols";
	/**
	 * Keys must match the attribute names in the incoming properties exactly, including the
	 * parenthesised suffix.
	 */
	private static final String TOTLSTOR                       =   "totlstor (2^30b)";
    private static final String AVAILSTOR                      =   "availstor (2^30b)";
	private static final String RANK_GROUP                     =   "rankgrp";
	private static final String FORMAT                         =   "stgtype";
	
	private static final String ENCRYPTED = "encrypted";
	private static final String ENCRYPTABLE = "encryptable";
	private static final String ENCRYPTION_GROUP = "encryption group";
	private static final String FREE_SPACE    = "free_space";
	private static final String CONFIGURED_SPACE 	= "configured_space";
	private static final String REAL_CAPACITY 		= "real_cap";
	private static final String VIRTUAL_CAPACITY 	= "virtual_cap";
	private static final String USED_VIRTUAL_CAPACITY = "used_virtual_cap";
	private static final String PHYSICAL_OVERALLOCATION_PERCENTAGE 	= "physical_overallocation_percentage";
	private static final String IS_EXTENT_LIMIT_ENABLED = "is_extent_limit_enabled";
	private static final String IS_SE_POOL = "is_se_pool";
	private static final String REPOSITORY_CAPACITY 		= "repository_capacity";
	private static final String USED_REPOSITORY_CAPACITY    = "used_repository_cap";
	
	
	/**
	 * Registers for device type "NAPI_DS8K" with a null version, under `section_name`.
	 */
	public static DBAttributeMapper.RegistrationData[] getRegistrationData()
	{
		String deviceType = "NAPI_DS8K";
		String version = null;
		DBAttributeMapper.RegistrationData registrationData = new DBAttributeMapper.RegistrationData(section_name, version, deviceType, null); 
		DBAttributeMapper.RegistrationData[] registrationDataArray = {registrationData };
		return registrationDataArray;
	}
	
	public CLIDS8K_ExtPoolToStoragePoolDBMapper()
	{

		
		this.mapperVersion = 2;

		// INSTANCE_ID, SUBSYSTEM_ID and CLASS_NAME_ID together form the primary key, so all three
		// must be filled by `processPropertiesForUpdate` before the superclass persists.
		ColumnInfo mInstanceIDCol = TResStoragePoolTable.getColumnInfo("INSTANCE_ID");
		mInstanceIDCol.setIsPrimaryKey();
		this.m_htAttribToMapperInfo.put(INSTANCE_ID, new MapperInfo(mInstanceIDCol));
				
		ColumnInfo mSubsysIDCol = TResStoragePoolTable.getColumnInfo("SUBSYSTEM_ID");
		mSubsysIDCol.setIsPrimaryKey();
		this.m_htAttribToMapperInfo.put("ref_toplevelsystem_id".toLowerCase(), new MapperInfo(mSubsysIDCol));
		
		ColumnInfo mClassNameInfo = TResStoragePoolTable.getColumnInfo("CLASS_NAME_ID");
		mClassNameInfo.setIsPrimaryKey();
		// The class name goes through a specialized mapping rather than a plain column copy; its
		// value is the literal set near the end of `processPropertiesForUpdate`.
		this.addSpecializedMapping("ref_classname".toLowerCase(), mClassNameInfo, 4);
		
			
	    this.m_htAttribToMapperInfo.put(NAME, new MapperInfo(TResStoragePoolTable.getColumnInfo("DISPLAY_NAME")));
	    this.m_htAttribToMapperInfo.put(NUMBER_OF_STORAGE_VOLUMES, new MapperInfo(TResStoragePoolTable.getColumnInfo("NUMBER_OF_STORAGE_VOLUMES")));
	    this.m_htAttribToMapperInfo.put(CONFIGURED_SPACE, new MapperInfo(TResStoragePoolTable.getColumnInfo("CONFIGURED_SPACE")));
	    // Several columns are filled from one input value: `totlstor` also feeds CONFIGURED_SPACE,
	    // TOTAL_MANAGED_SPACE and REAL_CAPACITY, and `availstor` feeds three free-space columns.
	    this.m_htAttribToMapperInfo.put(TOTLSTOR, new MapperInfo(TResStoragePoolTable.getColumnInfo("CAPACITY")));
	    this.m_htAttribToMapperInfo.put("TOTAL_MANAGED_SPACE".toLowerCase(), new MapperInfo(TResStoragePoolTable.getColumnInfo("TOTAL_MANAGED_SPACE")));
	    this.m_htAttribToMapperInfo.put(FREE_SPACE, new MapperInfo(TResStoragePoolTable.getColumnInfo("FREE_SPACE")));
	    this.m_htAttribToMapperInfo.put("REMAINING_MANAGED_SPACE".toLowerCase(), new MapperInfo(TResStoragePoolTable.getColumnInfo("REMAINING_MANAGED_SPACE")));
	    this.m_htAttribToMapperInfo.put(AVAILSTOR, new MapperInfo(TResStoragePoolTable.getColumnInfo("TOTAL_AVAILABLE_SPACE")));
	    this.m_htAttribToMapperInfo.put(REAL_CAPACITY, new MapperInfo(TResStoragePoolTable.getColumnInfo("REAL_CAPACITY")));
	    this.m_htAttribToMapperInfo.put(VIRTUAL_CAPACITY, new MapperInfo(TResStoragePoolTable.getColumnInfo("VIRTUAL_CAPACITY")));
	    // The used virtual capacity is stored in the USED_CAPACITY column.
	    this.m_htAttribToMapperInfo.put(USED_VIRTUAL_CAPACITY, new MapperInfo(TResStoragePoolTable.getColumnInfo("USED_CAPACITY")));
	    this.m_htAttribToMapperInfo.put(PHYSICAL_OVERALLOCATION_PERCENTAGE, new MapperInfo(TResStoragePoolTable.getColumnInfo("OVERALLOCATION_PERCENTAGE")));
	    this.m_htAttribToMapperInfo.put(IS_SE_POOL, new MapperInfo(TResStoragePoolTable.getColumnInfo("IS_SE_POOL")));
	    this.m_htAttribToMapperInfo.put(RANK_GROUP, new MapperInfo(TResStoragePoolTable.getColumnInfo("RANK_GROUP")));
	    this.m_htAttribToMapperInfo.put(FORMAT, new MapperInfo(TResStoragePoolTable.getColumnInfo("FORMAT")));
	    this.m_htAttribToMapperInfo.put("OPERATIONAL_STATUS".toLowerCase(), new MapperInfo(TResStoragePoolTable.getColumnInfo("OPERATIONAL_STATUS")));
	    this.m_htAttribToMapperInfo.put("CONSOLIDATED_STATUS".toLowerCase(), new MapperInfo(TResStoragePoolTable.getColumnInfo("CONSOLIDATED_STATUS")));
	    this.m_htAttribToMapperInfo.put(ENCRYPTED, new MapperInfo(TResStoragePoolTable.getColumnInfo("IS_ENCRYPTED")));
	    this.m_htAttribToMapperInfo.put(ENCRYPTABLE, new MapperInfo(TResStoragePoolTable.getColumnInfo("IS_ENCRYPTABLE")));
	    this.m_htAttribToMapperInfo.put(ENCRYPTION_GROUP, new MapperInfo(TResStoragePoolTable.getColumnInfo("ENCRYPTION_GROUP_ID")));
	    
	    // set the primordial value to 0 always for this mapper.
	    this.m_htAttribToMapperInfo.put("primordial", new MapperInfo(TResStoragePoolTable.getColumnInfo("PRIMORDIAL")));
        this.m_htAttribToMapperInfo.put(REPOSITORY_CAPACITY, new MapperInfo(TResStoragePoolTable.getColumnInfo("REPOSITORY_CAPACITY")));
        this.m_htAttribToMapperInfo.put(USED_REPOSITORY_CAPACITY, new MapperInfo(TResStoragePoolTable.getColumnInfo("USED_REPOSITORY_CAP")));
	    // These columns have no attribute key and are filled by the superclass; POOL_ID is read
	    // back in `persist` after the write.
	    this.addSpecializedMapping(TResStoragePoolTable.getColumnInfo("POOL_ID"), 3);
	    this.addSpecializedMapping(TResStoragePoolTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
	    this.addSpecializedMapping(TResStoragePoolTable.getColumnInfo("DETECTABLE"), 1);
	}
	
	
	/**
	 * Writes one pool row and caches its POOL_ID under a key from `buildPoolThreadLocalKey`, so
	 * other code on the same thread can look the pool up. Example: system id 7 and pool id "P1"
	 * give the cache key "ibmtsds_extentpool:7:ibmtsds:p1".
	 */
	public MapperResult persist(DBConnection conn, Hashtable props, String scanID) throws SQLException
	{
		MapperResult mr = null;
		// Only the converted and copied values reach the superclass; the caller's `props` is read
		// but never changed.
		Hashtable stgPoolProps = new Hashtable();
		
		processPropertiesForUpdate(conn, props, stgPoolProps);
		
		mr = super.persist(conn, stgPoolProps, scanID);
		// Nothing is cached when no row was modified.
		if (!(mr.getModifiedRows().isEmpty())) {
				ColumnInfo ci = TResStoragePoolTable.getColumnInfo("POOL_ID");   

				// "id" here holds the built instance ID ("IBMTSDS:" plus the raw id), not the raw
				// pool id.
				String key = buildPoolThreadLocalKey((String)stgPoolProps.get("id"));
				Hashtable modifiedRow = (Hashtable)mr.getModifiedRows().get(TResStoragePoolTable.getTablename());
				// Modified rows are keyed by table name, and each row is keyed by ColumnInfo; the
				// POOL_ID value is a String parsed to an Integer.
				getThreadLocalCache().put(key.toLowerCase(), new Integer((String)modifiedRow.get(ci)));
		}
		
		return mr;
	}
	
	private void addToBigIntegerValueInThreadCache(String key, Long additionalValue) {
		BigInteger cacheValue = (BigInteger)getThreadLocalCache().get(key);
		if (cacheValue == null) 
			cacheValue = BigInteger.ZERO;
		if (additionalValue != null) {
			cacheValue = cacheValue.add(BigInteger.valueOf(additionalValue));
		}
		getThreadLocalCache().put(key, cacheValue);
	}
	
	
	/**
	 * Fills `stgPoolProps` from `props`. Values are converted (capacities, flags, scaled
	 * repository sizes) or set as constants. `name`, `numvols` and `rankgrp` are copied unchanged,
	 * and they must not be null because Hashtable rejects null values.
	 */
	private void processPropertiesForUpdate(DBConnection conn, Hashtable props, Hashtable stgPoolProps) throws SQLException 
	{
		// need to know the format of this pool so that I can adjust the repository sizes appropriately.
		boolean isCKD = false;
		int blockSize = 512;
		String value =(String) props.get(FORMAT);
		// The format is looked up in "ESS_Format" first and then in "DS_Format"; the first
		// non-null code is stored as `stgtype`.
		String formatValue = DBConstants.getValueFromKey("ESS_Format", value);
        if(formatValue != null){
            stgPoolProps.put("stgtype", formatValue);
        }else{
            formatValue = DBConstants.getValueFromKey("DS_Format", value);
            if(formatValue != null)
                stgPoolProps.put("stgtype", formatValue);
        }
        if(formatValue != null) {
            // The format code chooses a block size and whether the pool is CKD: codes 1–2 give
            // 512, codes 3–4 give 520, and codes 5–8 are CKD with larger sizes. Any other code, or
            // no format, gives -1, which leaves repository values unscaled.
            Integer format = Integer.parseInt(formatValue);
        	switch(format) {
        	case 1:
        	case 2:
        		blockSize = 512;
        		isCKD = false;
        		break;
        	case 3:
        	case 4:
        		blockSize = 520;
        		isCKD = false;
        		break;
        	case 5:
        		blockSize = 712140;
        		isCKD = true;
        		break;
        	case 6:
        		blockSize = 849960;
        		isCKD = true;
        		break;
        	case 7:
        		blockSize = 849960;
        		isCKD = true;
        		break;
        	case 8:
        		blockSize = 880020;
        		isCKD = true;
        		break;
        	default:
        		blockSize = -1;
        	}
		}	else {
			blockSize = -1;
		}
		
		
		
		value = (String)props.get(TOTLSTOR);
		if (value != null) {
   		    // The same input is parsed twice with different last arguments. The first result goes
   		    // to CAPACITY and CONFIGURED_SPACE, the second to TOTAL_MANAGED_SPACE and
   		    // REAL_CAPACITY. If the first parse returns null, none of the four is set.
   		    Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GB"), 512, 8);
   		    if (capacity != null) {
	   		    stgPoolProps.put(TOTLSTOR, capacity);
	   		    stgPoolProps.put(CONFIGURED_SPACE, capacity);
	   		    
	   		    capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GB"), 512, -5);
   		        stgPoolProps.put("TOTAL_MANAGED_SPACE".toLowerCase(), capacity);
   		        stgPoolProps.put(REAL_CAPACITY, capacity);
   		    }
	   	}
   		
   		value = (String)props.get(AVAILSTOR);
   		if (value != null) {
   		    // One parsed value fills the available, remaining-managed and free space columns.
   		    Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GB"), 512, -5);
   		    if (capacity != null) {
   		        stgPoolProps.put(AVAILSTOR, capacity);
   		        stgPoolProps.put("REMAINING_MANAGED_SPACE".toLowerCase(), capacity);
   		        stgPoolProps.put(FREE_SPACE, capacity);
   		    }
   		    
		}
   		
   		value = (String)props.get(VIRTUAL_CAPACITY);
		if (value != null) {
   		    Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GB"), 512, -5);
   		    // 0 means a fully allocated pool, 1 means a space efficient pool
   		    stgPoolProps.put(VIRTUAL_CAPACITY, capacity);
   		    // Any value other than exactly "0" marks a space-efficient pool. For example "0" gives
   		    // "0", while "12.5" or even "0.0" gives "1".
   		    String isSEPool = "0"; // default fully allocated pool 
   		    if (!value.equals("0")) {// ds8k se pool
   		        isSEPool = "1";
   		    } 
   	        stgPoolProps.put(IS_SE_POOL, isSEPool);
   		}
   		
   		value = (String)props.get(USED_VIRTUAL_CAPACITY);
   		if (value != null) {
   		    Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GB"), 512, -5);
   		    stgPoolProps.put(USED_VIRTUAL_CAPACITY, capacity);
		}
   		
   		// When the block size is known and the value is above zero, the value is scaled by
   		// `getAdjustedValue`; zero, negative or unknown-format values are stored as they came.
   		// Example: format 3 (520) and 1000 give 1016.
   		value = (String)props.get(REPOSITORY_CAPACITY);
        if (value != null) {      
            Long repCapNapi = Long.parseLong(value);
            Long repCapAdjusted = repCapNapi;
            if ((blockSize > 0) && (repCapNapi > 0)) {
                repCapAdjusted = getAdjustedValue(blockSize, repCapNapi);
            } // else we will leave the value as is since we don't know the block size.
            stgPoolProps.put(REPOSITORY_CAPACITY, String.valueOf(repCapAdjusted));
        }

        value = (String)props.get(USED_REPOSITORY_CAPACITY); 
        if (value != null) {
            // CKD pools scale the used repository value by block size. Other pools run a
            // non-negative value through `parseCapacity` with the suffix "GT", and keep a negative
            // value as the raw string.
            if (isCKD) {    
                Long repCapNapi = Long.parseLong(value);
                Long repCapAdjusted = repCapNapi;
                if ((blockSize > 0) && (repCapNapi >= 0)) {
                    repCapAdjusted = getAdjustedValue(blockSize, repCapNapi);
                } // else we will leave the value as is since we don't know the block size.
                stgPoolProps.put(USED_REPOSITORY_CAPACITY, String.valueOf(repCapAdjusted));
            } else {       
                Long repCapNapi = Long.parseLong(value);
                if (repCapNapi >= 0) {
                    Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity((value + "GT"), 512, -5);
                    stgPoolProps.put(USED_REPOSITORY_CAPACITY, capacity);
                } else {
                    stgPoolProps.put(USED_REPOSITORY_CAPACITY, value);
                }
            }
		}
		
		value = (String)props.get(PHYSICAL_OVERALLOCATION_PERCENTAGE);
		if (value != null) {
		    // The percentage is multiplied by 100 and truncated to a whole number, so "1.5" is
		    // stored as 150.
		    Float percentage = new Float(value);
   		    Long percentageValue = new Long((long)(percentage.floatValue() * 100));
   		    stgPoolProps.put(PHYSICAL_OVERALLOCATION_PERCENTAGE, percentageValue);
		}
		
		// Every pool written here is non-primordial.
		stgPoolProps.put("PRIMORDIAL".toLowerCase(), "0");
		value = (String)props.get(INSTANCE_ID);
		// The instance ID is built before the encryption block because the encryption cache key is
		// derived from it.
		String instanceID = buildPoolInstanceID(value);
		stgPoolProps.put(INSTANCE_ID, instanceID);
		
		value = (String)props.get(ENCRYPTION_GROUP);
		if (value != null) {
		    // An encryption group ending in "0" marks the pool as not encrypted but encryptable;
		    // any other ending marks it encrypted and not encryptable.
		    if (value.endsWith("0")) {
		        stgPoolProps.put(ENCRYPTED, "0");
		        stgPoolProps.put(ENCRYPTABLE, "1");
		    } else {
		        stgPoolProps.put(ENCRYPTED, "1");
                stgPoolProps.put(ENCRYPTABLE, "0");
		    }
		    
		    String cacheKey = buildPoolEncryptionThreadLocalKey(instanceID);
		    stgPoolProps.put(ENCRYPTION_GROUP, value);
		    // The raw group value is cached per pool under a lowercased key, alongside the column
		    // value.
		    getThreadLocalCache().put(cacheKey.toLowerCase(), value);
		}
		
		// The subsystem part of the primary key comes from the thread-local cache, not from
		// `props`.
		stgPoolProps.put("ref_toplevelsystem_id".toLowerCase(), MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
		value = DBConstants.convertOperationalstatusArrayToBitValue(operationalStatus);
        stgPoolProps.put("OPERATIONAL_STATUS".toLowerCase(), value);
        value = DBConstants.convertOperationalstatusArrayToConsolidatedValue(operationalStatus);
        stgPoolProps.put("CONSOLIDATED_STATUS".toLowerCase(), value);
		stgPoolProps.put("numvols", props.get("numvols"));
		stgPoolProps.put(NAME, props.get(NAME));
		stgPoolProps.put(RANK_GROUP, props.get(RANK_GROUP));
		// Constant class name consumed by the specialized class-name mapping.
		stgPoolProps.put("ref_classname", "IBMTSDS_ExtentPool");
		
	}
	
	/**
	 * Scales by blockSize/512 and rounds to the nearest whole number, so a 512 block size leaves
	 * the value unchanged.
	 */
	private Long getAdjustedValue(int blockSize, Long repCapNapi) {
        Long repCapAdjusted = Math.round(repCapNapi.longValue() * (blockSize/512.0));
        return repCapAdjusted;
    }


	/**
	 * Prefixes the raw pool id, e.g. "P1" becomes "IBMTSDS:P1"; a null id yields "IBMTSDS:null"
	 * through string concatenation.
	 */
	public static String buildPoolInstanceID (String poolID) throws SQLException 
	{
		String ID = "IBMTSDS:";
		ID += poolID;
		return ID;
	}	
	
	/**
	 * The top-level system id is cast to Integer, so it must be cached as an Integer before this
	 * is called.
	 */
	public static String buildPoolThreadLocalKey(String instanceID) throws SQLException
	{
		String key = "IBMTSDS_ExtentPool:";
		key += ((Integer)MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache())).intValue();
		key += ":" + instanceID;
		return key;
	}
	
	/**
	 * The extra ":Encryption:" segment keeps this key distinct from the POOL_ID key of the same
	 * pool, so both entries coexist in the cache.
	 */
	public static String buildPoolEncryptionThreadLocalKey(String instanceID) throws SQLException
	{
	    String key = "IBMTSDS_ExtentPool:Encryption:";
		key += ((Integer)MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache())).intValue();
		key += ":" + instanceID;
	    return key;
	}
	
	
}
