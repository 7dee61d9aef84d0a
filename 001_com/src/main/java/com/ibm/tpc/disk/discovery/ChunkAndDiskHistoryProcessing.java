/*
 * Refreshes the derived disk tables of one storage subsystem after a probe, and derives backend
 * attributes for its pools from their internal disks. ssPostProcessing looks up the subsystem,
 * sorts its id into SVC and subsystem id arrays by OS type, then drives the chunk, disk-stat and
 * disk-history accessors over one connection, commits, and updates the report views.
 * CalculateSVCReadIOCapability walks the pools that have no virtual extents using
 * getInternalPools, reads each pool's disks using getInternalDisks, and stores attributes only for
 * pools whose disks agree on type and RAID level. Both query helpers keep their prepared statement
 * in the shared statement field, and CalculateSVCReadIOCapability closes that field in its finally
 * block.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.dbaccess.ViewReportTablesUpdater;
import com.ibm.tpc.disk.api.impl.DiskReportingOperationsBase;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.syrerio.itsrm.TStorm.repository.TResChunk;
import com.syrerio.itsrm.TStorm.repository.TStatDisk;
import com.syrerio.itsrm.TStorm.repository.TStatDiskHist;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.SQLUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class ChunkAndDiskHistoryProcessing {
   
   /**
    * Sums is_virtual per pool for the subsystem and keeps only pools whose sum is 0, so a pool
    * with even one virtual extent is left out; for example, pools with sums 0 and 2 return only
    * the first.
    */
   private static final String GET_DISTINCT_INTERNAL_POOLS = "select distinct pool_id from (select pool_id, sum(is_virtual) as is_virtual from t_res_storage_extent where subsystem_id = ? group by pool_id) as t_extent where t_extent.is_virtual = 0";
   /**
    * Returns one row per physical volume and extent pair in the pool, with the columns disk_type,
    * speed, is_solid_state and raid_level in the order that CalculateSVCReadIOCapability reads by
    * index 1 to 4.
    */
   private static final String GET_INTERNAL_DISKS_BY_POOL = "select pv.disk_type, pv.speed, pv.is_solid_state, se.raid_level from t_res_physical_volume pv, t_res_storage_extent se, t_res_physicalvolume2extent ve where se.storage_extent_id = ve.storage_extent_id and se.pool_id = ? and pv.physical_volume_id = ve.physical_volume_id";
   
   
   /**
    * Shared by getInternalPools and getInternalDisks, and each call replaces its value. After a
    * run it holds the last statement prepared, which is the only one the finally block of
    * CalculateSVCReadIOCapability closes.
    */
   PreparedStatement statement = null;
   
   /**
    * Post processing method for DS8K Chunk, Stat, and Disk tables.
    *
    * @param pParameters
    * @return true if the processing succeeded
    */
   public boolean ssPostProcessing(Map pParameters) {
       final LogTraceHelper mLTH = LogTraceHelper.entry(ChunkAndDiskHistoryProcessing.class, "ssPostProcessing",
               new Object[]{pParameters});
       DBConnection mCon = null;
       Connection dbc = null;
       // Returned as the method result; it becomes false only when an exception reaches the catch
       // block.
       Boolean mResult = new Boolean(true);
       try {
    	   int repoTypeTPC = 5;
    	  
           // All accessors below share this one connection, so the commit at the end covers the
           // chunk, disk and history writes together.
           mCon = ServiceUtils.getConnection();
           String mSSID = (String)pParameters.get("SUBSYSTEMID");
           StorageSubsystem pSS = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
           dbc = mCon.getConnection();          
           // repositoryType is a static field of SQLUtil, so this assignment applies to every
           // later SQLUtil use in the process, not just to this call.
           SQLUtil.repositoryType = repoTypeTPC;
           int svcIDs[] = new int[0]; //avoid NULL pointer logic later
           int ssIDs[] = new int[0]; //avoid NULL pointer logic later
           
           // OS type 14 goes into both arrays; 21, 38 and 44 go only into svcIDs; every other type
           // goes only into ssIDs. So every subsystem gets at least one of the two passes.
           if(pSS.getOsType() == 21 ||
                   pSS.getOsType() == 14 || 
                   pSS.getOsType() == 38 || 
                   pSS.getOsType() == 44) {
               svcIDs = new int[1];
               svcIDs[0] = pSS.getSubsystemId();
           }
           
           if(pSS.getOsType() != 21 &&
                   pSS.getOsType() != 38 && 
                   pSS.getOsType() != 44) {
               ssIDs = new int[1];
               ssIDs[0] = pSS.getSubsystemId();
           }
           
           // Chunk info is populated first, then the disk-stat update and insert, then the history
           // insert, all driven by the same two id arrays.
           TResChunk chkAccessor = new TResChunk(dbc);
          
           mLTH.traceInfo("calling ssPopulateChunkInfo()");
           chkAccessor.ssPopulateChunkInfo(ssIDs);
          
           mLTH.traceInfo("calling svcPopulateChunkInfo()");
           chkAccessor.svcPopulateChunkInfo(svcIDs);

           TStatDisk statAccessor = new TStatDisk(dbc);
           
           mLTH.traceInfo("calling updateSSandSVCDisks");
           statAccessor.updateSSandSVCDisks(svcIDs, ssIDs);
           
           mLTH.traceInfo("calling insertSSandSVCDisks");
           statAccessor.insertSSandSVCDisks(svcIDs, ssIDs);
           
           TStatDiskHist histAccessor = new TStatDiskHist(dbc);
          
           mLTH.traceInfo("calling insertSSandSVCDisks_history");
           histAccessor.insertSSandSVCDisks(svcIDs, ssIDs);

           // The history accessor commits first, then the connection itself. Both commits happen
           // before the report-view update, so if that update throws, the method returns false,
           // but the rollback in the catch block does not undo rows already committed here.
           histAccessor.commit();   
           mCon.commit();

           // Go to Report_tables and update
           ViewReportTablesUpdater reportTablesUpdater = new ViewReportTablesUpdater();

           reportTablesUpdater.updateViewTables(pSS.getSubsystemId(), (short) 78, false, true);

       } catch (Exception ge) {
           // Any exception from the lookup, the accessors or the view update is traced here and
           // makes the method return false; a failure of the rollback itself is swallowed.
           mLTH.traceError("ssPostProcessing", ge);
           mResult = false;
           try {
               if (mCon != null) {
                   mCon.rollback();
               }
           } catch (SQLException e) {
               // already logged above
           }
       } finally {
            // The connection is closed whether or not processing succeeded; close errors are
            // ignored so they cannot change the result.
            if (mCon != null) {
               try {
                   mCon.close();
               } catch (Exception e) {
                   // ignore error
               }
            }
           mLTH.exit(mResult);
       }

       return mResult;
   }
   
   /**
    * Calculates the SVC read IO capability attributes of the internal pools of a subsystem.
    *
    * @param mSSID
    * @return true
    */
   public boolean CalculateSVCReadIOCapability(String mSSID) {
       final LogTraceHelper mLTH = LogTraceHelper.entry(ChunkAndDiskHistoryProcessing.class, "CalculateSVCReadIOCapability",
               new Object[]{mSSID});

       DBConnection mCon = null;
       // Never set to false below, so the method returns true even when an exception is caught and
       // traced.
       Boolean mResult = new Boolean(true);
	    // RAIDType, DiskType, DiskCount and isMixed are declared once for the whole subsystem and
	    // are reset at the start of each pool, so values from one pool do not carry over.
	    int RAIDType = 1; // unknown
	    int DiskType = 1; // unknown
	    int DiskCount = 0;
   	    
  	   	// -1 means no disk of the current pool has been seen yet. The first disk sets pDiskType
  	   	// and pRaidType, and each later disk is compared with them.
  	   	int pDiskType = -1;
  	   	int pRaidType = -1;
  	   	boolean isMixed = false;	    
  	   	
        try {
            mCon = ServiceUtils.getConnection();

            StorageSubsystem pSS = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
            SQLUtil.repositoryType = 5;
     	   	
            
            // getInternalPools returns null if the query fails; then no pool is processed and the
            // method still returns true.
            ResultSet pools = getInternalPools(pSS.getSubsystemId(), mCon.getConnection());
       		if (pools != null) {
    			int poolID;
            	while (pools.next()) {
            		poolID = pools.getInt(1);
            		RAIDType = 1; // unknown
            		DiskType = 1; // unknown
            		DiskCount = 0;
            		pDiskType = -1;
            		pRaidType = -1;
            		isMixed = false;
        			// Each pool runs its own disk query, which replaces the shared statement
        			// field.
        			ResultSet disks = getInternalDisks(poolID, mCon.getConnection());
                    if (disks != null) { // for each pool                    		
                    	int diskType;
            			int diskSpeed;
                    	int isSolid;
            			String raid_level;
            			while(disks.next()) {
            				diskType = disks.getInt(1);
            				diskSpeed = disks.getInt(2);
            				isSolid = disks.getInt(3);
            				// trim lets space-padded values match the RAID names below; a value
            				// that is empty after trimming leaves RAIDType unchanged.
            				raid_level = disks.getString(4).trim();

            				// Counts returned rows, that is, physical volume and extent pairs,
            				// rather than distinct disks.
            				DiskCount = DiskCount + 1;
            					                            	  
            				 // Solid state wins over disk_type. An FC disk at a speed other than
            				 // 10000 or 15000, or any other disk_type, keeps the value left by the
            				 // previous disk, which for the first disk is 1 (unknown).
            				 if(isSolid == 1)
            					 DiskType = 8; // solid state
            				 else if(diskType == 6){ //fc
            				      if(diskSpeed == 10000)  //10k rpm
            				    	  DiskType = 6;
            				 	  else if(diskSpeed == 15000) //15k rpm
            				 		  DiskType = 5;
            				 }else if(diskType == 7){ //sas
            					 DiskType = 7;
            				 }
            				   
            				 // Example: disks classified 7, 7, 8 give pDiskType 7; the third disk
            				 // mismatches, which sets isMixed and stops reading this pool.
            				 if(pDiskType  == -1){
            					 pDiskType  = DiskType; 
            				 }else if (pDiskType != DiskType){
            					isMixed = true;
            					break; 
            				 }
     					                        
            				 //check RAID type  
            				 if ((raid_level.length() != 0)){
                              // Matching ignores case, so RAID5 and raid5 both give 4; any name
                              // other than raid0, raid1, raid5, raid6 or raid10 keeps the previous
                              // RAIDType.
                              if (raid_level.compareToIgnoreCase("raid0") == 0)
            							RAIDType = 2;
                              else if (raid_level.compareToIgnoreCase("raid1") == 0)
            							RAIDType = 3;
                              else if (raid_level.compareToIgnoreCase("raid5") == 0)
            							RAIDType = 4;
                              else if (raid_level.compareToIgnoreCase("raid6") == 0)
            							RAIDType = 5;
                              else if (raid_level.compareToIgnoreCase("raid10") == 0)
            							RAIDType = 6;
            				 }              				 
            				        				                                        				                               
            				 // This check runs only for disks whose type already matched, so
            				 // either check can mark the pool as mixed.
            				 if(pRaidType  == -1)
            				 	pRaidType  = RAIDType; 
            				 else if(pRaidType != RAIDType) {
            					isMixed = true;
            					break;            					
            				 }
            			}//while(disks.next()) 
            			// Reached after the loop ends normally or breaks, so the disk ResultSet is
            			// closed in both cases.
            			disks.close();
                    }//if (disks != null) {// for each pool

                    int BackendType = 2;
                    // only pools with a uniform, known RAID and disk type get the attributes
                    if (!isMixed &&
                        (RAIDType != 1) &&
                        (DiskType != 1) &&
                        (DiskCount != 0)) {
                                                  
                        // Example: three SAS rows all at raid5 leave isMixed false, DiskType 7,
                        // RAIDType 4 and DiskCount 3, so the pool is written with backend type 2,
                        // RAID type 4, disk type 7 and count 3.
                        DiskReportingOperationsBase.setStoragePoolSTARAttributes(Integer.valueOf(poolID), 
                                                                                 Integer.valueOf(BackendType),
                                                                                 Integer.valueOf(RAIDType), Integer.valueOf(DiskType),
                                                                                 Integer.valueOf(DiskCount), null, mCon);
                    }

            	}//while (pools.next()) {
        		// Closed only after all pools are done; an exception partway through skips this
        		// close.
        		pools.close();			   			
    		}//if (pools != null) {
	    } catch (Exception ge) {
	        mLTH.traceError("CalculateSVCReadIOCapability", ge);
	        try {
	            if (mCon != null) {
	                // Rolls back any uncommitted work on the connection; this method issues no
	                // commit of its own.
	                mCon.rollback();
	            }
	        } catch (SQLException e) {
	            // already logged above
	        }
	    } finally {
			// Closes only the statement currently held in the shared field. That is the pools
			// statement if no pool row was read, and otherwise the last disk statement.
			try {
				if (statement != null)
					statement.close();
			} catch (Exception e) {
				// ignore error
			}
	        if (mCon != null) {
	            try {
	                mCon.close();
	            } catch (Exception e) {
	                // ignore error
	            }
	         }
	         mLTH.exit(mResult);
	    }	    
	    return mResult;
   } //CalculateSVCReadIOCapability(String mSSID)   
	
	    /**
	     * This method loads the pools of a subsystem that have no virtual extents.
	     * 
	     * @throws GeneralException
	     * @return ResultSet
	     */
	    public ResultSet getInternalPools(int ss_id, Connection dbc) throws GeneralException {

	        ResultSet pools = null;
            final LogTraceHelper mLTH = LogTraceHelper.entry(ChunkAndDiskHistoryProcessing.class, "getInternalPools",
                    new Object[]{Integer.valueOf(ss_id), dbc});
	        try
	        {
				// Stores the statement in the shared field rather than in a local; on SQLException
				// the error is traced and null is returned instead of throwing.
				statement = dbc.prepareStatement(GET_DISTINCT_INTERNAL_POOLS);
				statement.setInt(1, ss_id);
				pools = statement.executeQuery();
	        }
	        catch (SQLException sqle) {
	            mLTH.traceError("getInternalPools", sqle);   
	        }
	        
	        return pools;
	    }
	 	
	    /**
	     * This method loads the physical disks backing a pool from the database.
	     * 
	     * @throws GeneralException
	     * @return ResultSet
	     */
	    public ResultSet getInternalDisks(int poolID, Connection dbc) throws GeneralException {

	        ResultSet disks = null;
            final LogTraceHelper mLTH = LogTraceHelper.entry(ChunkAndDiskHistoryProcessing.class, "getInternalDisks",
                    new Object[]{Integer.valueOf(poolID), dbc});
	        try
	        {
			  // Replaces the shared statement field. A SQLException is traced and null is
			  // returned, which the caller treats as a pool with no disks, so DiskCount stays 0
			  // and no attributes are written.
			  statement = dbc.prepareStatement(GET_INTERNAL_DISKS_BY_POOL);	            
	            statement.setInt(1, poolID);
	            disks = statement.executeQuery();
	        }	        
	        catch (SQLException sqle) {
	            mLTH.traceError("getInternalDisks", sqle);   
	        }
	        
	        return disks;
	    }

}
