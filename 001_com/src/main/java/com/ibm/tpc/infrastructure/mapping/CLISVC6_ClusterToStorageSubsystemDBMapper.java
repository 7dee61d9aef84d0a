/*
 * Persists a storage cluster's tiering data by turning parallel per-tier vectors into one
 * tiering-info row per tier, and registers the mapper for the "cluster" type under "NAPI_SVC". The
 * outer mapper's CLI-dependent step builds a fresh TieringInfoDBMapper and hands it the shared
 * parameter table. That inner mapper writes each tier's values into single-tier keys and calls the
 * inherited persist once per tier.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTieringInfoTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Mapper for cluster table to subsystem entity types
 */
public class CLISVC6_ClusterToStorageSubsystemDBMapper extends
		CLISVC_ClusterToStorageSubsystemDBMapper {	

	protected class TieringInfoDBMapper extends DBAttributeMapper
	{	    
	    
	    /**
	     * Rows are keyed on the four columns marked as primary key: tiering info id, entity id,
	     * subsystem id and tier.
	     */
	    public TieringInfoDBMapper()
	    {
	    	mapperVersion = 2;
	    	ColumnInfo ciTieringInfoID = TResTieringInfoTable.getColumnInfo("TIERING_INFO_ID");
	    	ciTieringInfoID.setIsPrimaryKey();  	
	    	addSpecializedMapping(ciTieringInfoID, 3);
	    	
	    	ColumnInfo ciEntityId = TResTieringInfoTable.getColumnInfo("ENTITY_ID");
	    	ciEntityId.setIsPrimaryKey();
	    	ColumnInfo ciSubsystemId = TResTieringInfoTable.getColumnInfo("SUBSYSTEM_ID");
	    	ciSubsystemId.setIsPrimaryKey();
	    	ColumnInfo ciTier = TResTieringInfoTable.getColumnInfo("TIER");
	    	ciTier.setIsPrimaryKey();

	    	m_htAttribToMapperInfo.put("ENTITY_ID".toLowerCase(), new MapperInfo(ciEntityId));
	    	m_htAttribToMapperInfo.put("SUBSYSTEM_ID".toLowerCase(), new MapperInfo(ciSubsystemId));
	    	m_htAttribToMapperInfo.put("EASY_TIER".toLowerCase(), new MapperInfo(TResTieringInfoTable.getColumnInfo("EASY_TIER")));
	    	m_htAttribToMapperInfo.put("EASY_TIER_STATUS".toLowerCase(), new MapperInfo(TResTieringInfoTable.getColumnInfo("EASY_TIER_STATUS")));
	    	m_htAttribToMapperInfo.put("singletier", new MapperInfo(ciTier));
	    	// The capacity is divided by 512 before it is stored, so a reported "1024" is written
	    	// as 2; the conversion and the column mapping share the key "singletiercapacity".
	    	m_dataConverter.addCalculationDataConversion("singletiercapacity", "/", "512");
	    	m_htAttribToMapperInfo.put("singletiercapacity", new MapperInfo(TResTieringInfoTable.getColumnInfo("TIER_CAPACITY")));
	    	m_dataConverter.addCalculationDataConversion("singletierfreecapacity", "/", "512");
	    	m_htAttribToMapperInfo.put("singletierfreecapacity", new MapperInfo(TResTieringInfoTable.getColumnInfo("TIER_FREE_CAPACITY")));
	    	
	    	addSpecializedMapping(TResTieringInfoTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
	    }
	    
	    @Override
	    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException
	    {
	        final String method = "persist(DBConnection pConn, Hashtable pParams, String pScanID)"; //$NON-NLS-1$
	        logEntry(myClassname, method, new Object[] {pConn, pParams, pScanID});
	        MapperResult mapperResult = new MapperResult();
	        
	        // put entity id
	        pParams.put("ENTITY_ID".toLowerCase(), (String)pParams.get("SUBSYSTEM_ID".toLowerCase()));
	        
	        // The three vectors are read as parallel lists, where index i in each describes the
	        // same tier.
	        Vector tierArray = (Vector)pParams.get("TIER".toLowerCase());
	        Vector tierCapacitiesArray = (Vector)pParams.get("TIER_CAPACITY".toLowerCase());
	        Vector tierFreeCapacitiesArray = (Vector)pParams.get("TIER_FREE_CAPACITY".toLowerCase());
	        // If any vector is missing or their lengths differ, nothing is written and an empty
	        // MapperResult is returned.
	        if ( tierArray != null && tierCapacitiesArray != null && tierFreeCapacitiesArray != null )
	        {
	        	if ( (tierArray.size() == tierCapacitiesArray.size()) && (tierArray.size() == tierFreeCapacitiesArray.size()) )
	        	{
	        		// With tiers [A, B], two rows are persisted; the single-tier keys are
	        		// overwritten on each pass and stay in pParams afterwards, and only the last
	        		// call's result is returned.
	        		for ( int i=0; i<tierArray.size(); i++)
	        		{
	        			String tier = (String)tierArray.elementAt(i);
	        			String tierCapacity = (String)tierCapacitiesArray.elementAt(i);
	        			String tierFreeCapacity = (String)tierFreeCapacitiesArray.elementAt(i);
	        			pParams.put("singletier", tier);
	        			pParams.put("singletiercapacity", tierCapacity);
	        			pParams.put("singletierfreecapacity", tierFreeCapacity);
	        			mapperResult = super.persist(pConn, pParams, pScanID);
	        		}
	        	}

	        }
	        
	        logExit(myClassname, method, new Object[] {mapperResult});
	        return mapperResult;
	    }
	}
	
	/**
	 * Registers this mapper for "cluster" with a null id and the "NAPI_SVC" tag.
	 */
	public static RegistrationData[] getRegistrationData()
	{
		String id = null;
		RegistrationData rd = new RegistrationData("cluster",
				id,
				"NAPI_SVC", null);

		return new RegistrationData[] {rd};
	}
	
	@Override
	protected void persistCLIdependent(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException
	{
    	final String method = "persistCLIdependent"; //$NON-NLS-1$
    	logEntry(myClassname, method, null);
    	// A new inner mapper is built for each call, and its persist result is not used.
    	TieringInfoDBMapper tieringInfoDBMapper = new TieringInfoDBMapper();
    	tieringInfoDBMapper.persist(pConn, pParams, pScanID);
    	logExit(myClassname, method, null);
	}
}
