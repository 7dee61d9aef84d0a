/*
 * Maps CIM storage-capability instances onto StoragePool database columns. getRegistrationData
 * registers the mapper for three CIM class names, and the constructor fills the
 * attribute-to-column table inherited from DBAttributeMapper. persist then rewrites the incoming
 * parameter table before handing it to the superclass persist: it derives a RAID level from
 * descriptive text when none is given, reduces it to a space-separated list of recognised levels,
 * and swaps the numeric class id for a class name. getRaidFromSMIS and getRaidLevel separately
 * compute a level from the redundancy defaults.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.Normalizer;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;

import java.sql.SQLException;
import java.util.Hashtable;

public class SMISCIM_StorageCapabilitiesToDBMapper extends DBAttributeMapper
{
	public static final java.lang.String CR = "(C) Copyright IBM Corp. 2005.";

	/**
	 * Provide our own registration so we can pass in our own cimclass and smis for
	 * generic mappers
	 */
	public static DBAttributeMapper.RegistrationData[] getRegistrationData() {
		// Returns one entry per CIM class this mapper serves; SMIS version, device type and agent
		// version are null in each, so only the class name tells them apart.
		DBAttributeMapper.RegistrationData[] result = new DBAttributeMapper.RegistrationData[3];
		
		String mCIMClass =  "CIM_StorageCapabilities";
		String mSMIS = null;
		
		String mDeviceType = null;
		String mAgentVersion = null;
		
		// Each RegistrationData is built from the current value of mCIMClass, so it must be
		// created before the variable is reassigned for the next class.
		RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);
		
			mCIMClass = "IBMTSESS_StorageCapabilities";  

		RegistrationData mR2 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion); 
		
			mCIMClass = "IBMTSSVC_StorageCapabilities";  

		RegistrationData mR3 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);  
		
		result[0] = mR1;   
		result[1] = mR2; 
		result[2] = mR3;
		return result;
	}
	
	/**
	 *  Constructor
	 */ 
	public SMISCIM_StorageCapabilitiesToDBMapper()	{
		
		//This is the version of the Mapper.  It tells the
		//Mapping framework which set of mappings to use.
		//If 2 then all mappings within this class will be used
		//if 1 then to use the mapper versions set by the dbschema the
		//"non-specialized" mappers will be used
		mapperVersion = 2;
		
		// Keys are lowercase attribute names, matching how persist reads parameters, and each
		// value names the StoragePool column that receives that attribute.
		m_htAttribToMapperInfo.put("dataredundancydefault", 
		                           new MapperInfo(StoragePool.getColumnInfo("DATA_REDUNDANCY_DEF")));
		  
		   
		m_htAttribToMapperInfo.put("dataredundancymax",    
		                           new MapperInfo(StoragePool.getColumnInfo("DATA_REDUNDANCY_MAX")));
		
		m_htAttribToMapperInfo.put("dataredundancymin",       
		                           new MapperInfo(StoragePool.getColumnInfo("DATA_REDUNDANCY_MIN")));
		
		m_htAttribToMapperInfo.put("deltareservationdefault",    
		                           new MapperInfo(StoragePool.getColumnInfo("DELTA_RES_DEF")));
		
		m_htAttribToMapperInfo.put("deltareservationmax",  
		                           new MapperInfo(StoragePool.getColumnInfo("DELTA_RES_MAX")));
	 
		m_htAttribToMapperInfo.put("deltareservationmin",   
		                           new MapperInfo(StoragePool.getColumnInfo("DELTA_RES_MIN")));
	 	
		m_htAttribToMapperInfo.put("packageredundancydefault", 
		                           new MapperInfo(StoragePool.getColumnInfo("PCK_REDUNDANCY_DEF")));
		
		m_htAttribToMapperInfo.put("packageredundancymax",  
		                           new MapperInfo(StoragePool.getColumnInfo("PCK_REDUNDANCY_MAX")));

		m_htAttribToMapperInfo.put("packageredundancymin", 
		                           new MapperInfo(StoragePool.getColumnInfo("PCK_REDUNDANCY_MIN")));

		// The key evaluates to "raid_level", the same key persist reads and rewrites.
		m_htAttribToMapperInfo.put("RAID_LEVEL".toLowerCase(),          
		                           new MapperInfo(StoragePool.getColumnInfo("RAID_LEVEL")));
		         
		// Instance id, subsystem id and class name id are each flagged as primary-key columns, so
		// together they identify the pool row.
		ColumnInfo instIDColumn = StoragePool.getColumnInfo("INSTANCE_ID");                      
		instIDColumn.setIsPrimaryKey();                                 
		m_htAttribToMapperInfo.put("ref_instance_id", new MapperInfo(instIDColumn));
		
		ColumnInfo subsystemIDColumn = StoragePool.getColumnInfo("SUBSYSTEM_ID");                      
		subsystemIDColumn.setIsPrimaryKey();                                 
		m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(subsystemIDColumn));
		
		ColumnInfo classIDColumn = StoragePool.getColumnInfo("CLASS_NAME_ID");                      
		classIDColumn.setIsPrimaryKey();                                 
		if (mapperVersion == 1)                                                  
		{														 
			m_htAttribToMapperInfo.put("ref_storagepool_class_id", new MapperInfo(classIDColumn));
		}														 
		else													
		{														 
			addSpecializedMapping(StoragePool.getColumnInfo("DETECTABLE"), 1);
			
			addSpecializedMapping(StoragePool.getColumnInfo("UPDATE_TIMESTAMP"), 2);
			addSpecializedMapping("ref_storagepool_class_id", classIDColumn, 4);		 
		}															 
	}
	
	/** 
	 * In the persist function we need to do special processing so the RAID level
	 * is taken from the element name, caption, supported RAID values or
	 * description when it is not passed in
	 */ 
	@Override
	public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException
	{
		// Fallback chain: when no RAID level was supplied, element name, caption, supported RAID
		// values and description are tried in that order. The first that starts with "raid" once
		// lowercased is stored whole. Every later block is skipped because the key is then set.
		if (pParams.get("RAID_LEVEL".toLowerCase()) == null)
		{
            String mElementName = (String)pParams.get("elementname");
            if (mElementName != null)
			{
           	 	mElementName = mElementName.toLowerCase();

                if (mElementName.startsWith("raid"))
                {
                	pParams.put("RAID_LEVEL".toLowerCase(),mElementName);
                }
            }
       	} 	
        
		//Try the caption
		if (pParams.get("RAID_LEVEL".toLowerCase()) == null)
		{
            String mElementName = (String)pParams.get("caption");
            if (mElementName != null)
			{
           	 	mElementName = mElementName.toLowerCase();

                if (mElementName.startsWith("raid"))
                {
                	pParams.put("RAID_LEVEL".toLowerCase(),mElementName);
                }
            }
       	}
       	 
		//Try the supportedraidvalues
		if (pParams.get("RAID_LEVEL".toLowerCase()) == null)
		{
            String mElementName = (String)pParams.get("supportedraidvalues");
            if (mElementName != null)
			{
           	 	mElementName = mElementName.toLowerCase();

                if (mElementName.startsWith("raid"))
                {
                	pParams.put("RAID_LEVEL".toLowerCase(),mElementName);
                }
            }
       	}
       	
		//Try the description
		if (pParams.get("RAID_LEVEL".toLowerCase()) == null)
		{
            String mElementName = (String)pParams.get("description");
            if (mElementName != null)
			{
           	 	mElementName = mElementName.toLowerCase();

                if (mElementName.startsWith("raid"))
                {
                	pParams.put("RAID_LEVEL".toLowerCase(),mElementName);
                }
            }
       	}

       	 
       	//Only allow valid RAID Levels and cleanup this field if we can
       	String mElementName = (String)pParams.get("RAID_LEVEL".toLowerCase());
       	// A supplied level is matched as is, case-sensitively, so only lowercase "raid" substrings
       	// count. The value is reduced to the recognised levels it contains, prepended in check
       	// order.
       	if (mElementName != null)
       	{
           	// Starts as a single space, so every prepended level is followed by a space and the
           	// result ends in two spaces, e.g. "raid5  ".
           	String mRaid_Level = new String(" ");
           	
           	// Example: "raid10 pool" matches here, giving "raid10  ". The raid0 check then fails
           	// because "raid10" does not contain "raid0", and the raid1 check is skipped because
           	// "raid1" is already present.
           	if (mElementName.indexOf("raid10") != -1) {mRaid_Level = "raid10 " + mRaid_Level;}
    		if (mElementName.indexOf("raid01") != -1) {mRaid_Level = "raid01 " + mRaid_Level;}
        	// The second condition stops raid0 or raid1 being added again after raid10 or raid01
        	// matched. For instance, "raid01" contains "raid0", so without it the result would be
        	// "raid0 raid01  ".
        	if (mElementName.indexOf("raid0") != -1 && mRaid_Level.indexOf("raid0") == -1) {mRaid_Level = "raid0 " + mRaid_Level;}
    		if (mElementName.indexOf("raid1") != -1 && mRaid_Level.indexOf("raid1") == -1) {mRaid_Level = "raid1 " + mRaid_Level;}
    		if (mElementName.indexOf("raid2") != -1) {mRaid_Level = "raid2 " + mRaid_Level;}
    		if (mElementName.indexOf("raid3") != -1) {mRaid_Level = "raid3 " + mRaid_Level;}
    		if (mElementName.indexOf("raid4") != -1) {mRaid_Level = "raid4 " + mRaid_Level;}
    		if (mElementName.indexOf("raid5") != -1) {mRaid_Level = "raid5 " + mRaid_Level;}
    		if (mElementName.indexOf("raid6") != -1) {mRaid_Level = "raid6 " + mRaid_Level;}

    		// If nothing matched, mRaid_Level is still " ", so the key is removed and no level is
    		// written. For example, "raid-5" contains no "raid5" substring.
    		if (mRaid_Level.indexOf("raid") != -1)
    		{
    			pParams.put("RAID_LEVEL".toLowerCase(),mRaid_Level);
    		}
    		else
    		{
    			pParams.remove("RAID_LEVEL".toLowerCase());
    		}
       	}
		
		String classID =
			(String) pParams.get("ref_storagepool_class_id");
		MapperResult mReturnResult = new MapperResult();
		
		// Without a class id nothing is persisted and an empty MapperResult is returned.
		if (classID != null)
		{
			// The id must parse as a short, otherwise NumberFormatException propagates. It is
			// replaced by the value Normalizer returns for it before the superclass writes the
			// row.
			classID = Normalizer.CreationClassNameGetName(
				pConn,
				Short.parseShort(classID));
			pParams.put("ref_storagepool_class_id", classID);
            		mReturnResult = super.persist(pConn, pParams, pScanID);
		}
   
		return mReturnResult;
	} 
	
	/**
	 * Builds "raid" plus the level computed from the three redundancy defaults, or returns null
	 * when no level matches or anything throws, including a non-numeric value.
	 */
	public static String getRaidFromSMIS(Hashtable pParams)
	{
		String mRaid_Level = null;
		try
		{
            // -1 stands for an absent value, and no branch of getRaidLevel accepts it as a match.
            int mDataRedundancy = -1;
            int mPackageRedundancy = -1;
            int mExtentStripeLength = -1;

            String mDataRedundancyString = (String)pParams
                .get("dataredundancydefault");
            if (mDataRedundancyString != null)
            {
                mDataRedundancy = Integer
                    .parseInt(mDataRedundancyString);
            }

            String mPackageRedundancyString = (String)pParams
                .get("packageredundancydefault");
            if (mPackageRedundancyString != null)
            {
                mPackageRedundancy = Integer
                    .parseInt(mPackageRedundancyString);
            }

            // The extent stripe length is read here only to tell RAID 1 from RAID 10; it has no
            // column in the mapping table.
            String mExtentStripeLengthString = (String)pParams
                .get("extentstripelengthdefault");
            if (mExtentStripeLengthString != null)
            {
                mExtentStripeLength = Integer
                    .parseInt(mExtentStripeLengthString);
            }

            int raid = getRaidLevel(mDataRedundancy, mPackageRedundancy,
                mExtentStripeLength);

            // Example: dataredundancydefault "2", packageredundancydefault "1" and
            // extentstripelengthdefault "1" give 1, so the result is "raid1"; a level of 15 yields
            // "raid15".
            if (raid > -1)
            {
                mRaid_Level = "raid" + Integer.toString(raid);
            }
		}
		catch (Throwable e)
		{
			//we don't care about exceptions; just return null if something goes wrong.
		}
		return mRaid_Level;
	}

	 /**
	  * Branches are tested in order and the first match wins; any combination not listed returns
	  * -1.
	  */
	 public static int getRaidLevel(
            int dataRedundancy,
            int packageRedundancy,
            int extentStripeLength)
        {
            int raidLevel = -1;

            if (packageRedundancy == 0 && dataRedundancy == 1)
            {
                raidLevel = 0;
            }
            else if (packageRedundancy == 1 && dataRedundancy > 1 &&
                extentStripeLength == 1)
            {
                // When package redundancy is 1 and data redundancy exceeds 1, the stripe length
                // decides the level: exactly 1 gives 1, more than 1 gives 10. A missing stripe
                // length (-1) fits neither branch, nor the data-redundancy-1 branch below, so the
                // result stays -1.
                raidLevel = 1;
            }
            else if (packageRedundancy == 1 && dataRedundancy > 1 &&
                extentStripeLength > 1)
            {
                raidLevel = 10;
            }
            else if (packageRedundancy == 1 && dataRedundancy == 1)
            {
                // Package redundancy 1 with data redundancy 1 gives 5; package redundancy 2 with
                // data redundancy 1 gives 6.
                raidLevel = 5;
            }
            else if (packageRedundancy == 2 && dataRedundancy == 1)
            {
                raidLevel = 6;
            }
            else if (packageRedundancy == 2 && dataRedundancy == 2)
            {
                // Package redundancy 2 with data redundancy 2 gives 15. getRaidFromSMIS turns this
                // into "raid15", which the persist filter would reduce to "raid1  ".
                raidLevel = 15;
            }

            return raidLevel;
        }

}
