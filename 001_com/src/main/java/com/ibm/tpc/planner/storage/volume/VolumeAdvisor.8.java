package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class VolumeAdvisor {
	private int[] subsystemIDs;
	
	// used for XIV and DS8K thin provisioning
	private ThinProvisioningProfile tpProfile = null;
	private XIVThinProvisioningArgs xivTPArgs = null;
	private DS8KThinProvisioningArgs ds8kTPArgs = null;
	
	private OptimizerEntityMap iDb;    
	HashMap<Long, EntityStats> originalStats;
	HashMap<Long, HashMap<Long,Vector>> originalWpds;
	private HashMap<String,Integer> lssNumberOfVolumes;
	private boolean haveRunModels = false;
	
    private static final String className = VolumeAdvisor.class.getName(); 
	private static ILogger traceLogger;
	private static boolean traceLogging;

	/**
	 * Set the wpds of each pool back to the original values.
	 */
	private void resetEntityWpds(){   
		// Restores every pool of each acceptable subsystem to a single hard-set profile map of the
		// shape {-1 -> {0.0 -> vector}}. Pools that have a snapshot get a clone of it. Pools
		// without one keep their current vector, minus stale entries.
		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                EntityStats scDB = (EntityStats)originalStats.get(svcLong);
                if (scDB == null) {
                    scDB = new EntityStats();
                }
                for (int k=0; k<svc.getStoragePools().size(); k++){
                    StoragePool sp = (StoragePool)svc.getStoragePools().get(k);
                    
                    // A pool that has a snapshot but no -1 entry in it is left untouched.
                    if (originalWpds.containsKey(new Long(sp.getEntityId())) ){
                        //there is a valid wpd, reset it to the original whatever it is
                        if (originalWpds.get(sp.getEntityId()).containsKey(new Long(-1))){
                            Vector volWpd = (Vector)originalWpds.get(sp.getEntityId()).get(new Long(-1));
                            HashMap newWpdMap4igrp = new HashMap();
                            newWpdMap4igrp.put(0.0, cloneWpdVector(volWpd));
                            HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                            newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
                            sp.setHardSetWpdsMap(newSpWpdMap);
                        }
                    } else {
                        //no original wpd: drop the entries whose entity no longer exists
                        Vector volWpd = (Vector) sp.getWpdMap(-2).get(0.0); //0.0 key is used for vol wpds
                        ArrayList<Integer> toRemove = new ArrayList<Integer>();
                        if (volWpd != null) {
                            for (int l=0; l<volWpd.size();l++){
                                // An entry is stale when its id no longer resolves to an entity in
                                // iDb. The "optimizer-default" entry is never removed, because its
                                // id is not an entity id.
                                if ((!((WorkloadProfileData)volWpd.get(l)).getId().equals("optimizer-default")) && iDb.getEntityObject(new Long(((WorkloadProfileData)volWpd.get(l)).getId())) == null) {
                                    toRemove.add(l);
                                }
                            }
                            // Removal runs from the highest index down, so earlier removals do not
                            // shift the indexes still to be removed. For example, to drop indexes
                            // [1, 3] from a vector of 5, index 3 goes first, then index 1.
                            // Removing 1 first would shift the old index 3 to index 2, and the
                            // wrong element would be removed.
                            for (int l = toRemove.size()-1; l >= 0; l--) {
                                volWpd.removeElementAt(toRemove.get(l));
                            }                            
                        }
                        HashMap newWpdMap4igrp = new HashMap();
                        newWpdMap4igrp.put(0.0, cloneWpdVector(volWpd));
                        HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                        newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
                        sp.setHardSetWpdsMap(newSpWpdMap);
                    }
                }               
            }
		}
	}

	/**
	 * Snapshots each pool's current volume workload profile vector (pool map -2, key 0.0) under
	 * key -1, so resetEntityWpds can later restore it. A clone is stored, so later edits to the
	 * pool's live vector do not change the snapshot.
	 */
	private void setOriginalWpds(){
		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                List mdgs = svc.getStoragePools();
                for(int j=0; j<mdgs.size(); j++){
                    StoragePool mdg = (StoragePool)mdgs.get(j);
                    Vector volWpd = ((Vector) mdg.getWpdMap(-2).get(0.0));
                    HashMap<Long,Vector> map = new HashMap<Long,Vector>();
                    map.put(new Long(-1), cloneWpdVector(volWpd));
                    originalWpds.put(new Long(mdg.getEntityId()), map);
                }
            }
		}
	}

	/**
	 * Computes pool and subsystem statistics once per advisor. Each pool is keyed by its entity id
	 * and each subsystem by its id, both in originalStats. A subsystem's existing stats object is
	 * reused, so repeated runs would accumulate into it.
	 */
	private void initializeStats(){    	
	    String methodName = "initializeStats";    
	    if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);  

	    // After the first acceptable subsystem has been processed, later calls return at once and
	    // the cached statistics are kept.
	    if (this.haveRunModels == true) return;

		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                EntityStats scDB = (EntityStats) originalStats.get(svcLong);
                if (scDB == null) {
                    scDB = new EntityStats();
                }
                for (int k = 0; k < svc.getStoragePools().size(); k++) {
                    StoragePool sp = (StoragePool) svc.getStoragePools().get(k);
                    EntityStats poolDB = new EntityStats();
                    
                    // A failure on one pool is logged and skipped. The pool still gets an entry,
                    // an empty EntityStats, so every pool has stats and the loop goes on.
                    try {
                        getStatsAnalyzerPool(sp,	(Vector) sp.getWpdMap(-1).get(0.0), poolDB, scDB, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (traceLogging)
                            traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
                    }
                    originalStats.put(new Long(sp.getEntityId()), poolDB);
                }
                originalStats.put(svcLong, scDB);
                // The flag is set only when at least one acceptable subsystem was processed. With
                // none, the next call tries again.
                this.haveRunModels = true;
            }
        }
    }


    /**
     * Check whether the supplied SE volume can be used to meet the profile.
     * A volume is usable if it is thin provisioned and resides in a pool
     * that has enough space to cover the expected overallocation of the profile.
     *
     * @param vol the volume to check
     * @return true if the volume can be used
     */
    private boolean isUsableSEVolume(StorageVolume vol) {
        String methodName = "isUsableSEVolume";
        
        //check the vol details
        if (vol.getSEVolumeType() == 0)
            return false;

        //check the pool details
        StoragePool pool = (StoragePool) vol.getStoragePool();

        // XIV thin provisioning
        if (pool.getStorageController().getType().getDevType() == 7) {
            String poolLockMode = pool.getLockBehavior();
            if (poolLockMode != null && poolLockMode.trim().equalsIgnoreCase(xivTPArgs.getLockingBehavior().trim())) {            	
	            if ((tpProfile.getOverAllocationBound() * pool.getConfiguredSpace() / 100) < pool.getTotalAvailableSpace()) {
		            if (traceLogging) 
		                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Matching (thin) volume found for XIV " + vol.getDisplayName());
		            return true;
	            }
            }
        // DS8K thin provisioning criteria
        } else if (pool.getStorageController().getType().getDevType() == 3) {
            if ( ( ((vol.getSEVolumeType() == 1) && (ds8kTPArgs.getSEType() == 1)) ||
                   ((vol.getSEVolumeType() == 2) && (ds8kTPArgs.getSEType() == 0))
                 )
                 && (((tpProfile.getOverAllocationBound() * pool.getTotalSpace() )) / 100)  > pool.getVirtualCapacity())
            {
                if (traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Matching thin volume found for DS8K " + vol.getDisplayName() + " " + ds8kTPArgs.toString());
                return true;
            }
        }

        return false;
    }

    /**Get default supported volume size range: min, max and default size
     * 
     * @param poolID of the pool
     * @return sizeRange containing (1)min, (2)max, (3)default,
     * all -1 if the range could not be retrieved
     */
    private static long[] getDefaultSupportedVolumeSizeRange(String poolID){
        long[] bSizesSupported = null;
        try{
            bSizesSupported = DiskManager.get().getDefaultSupportedVolumeSizeRange(poolID);
            // Any missing, wrong-length or partly -1 answer becomes {-1, -1, -1}. Callers test for
            // -1 rather than for null.
            if(bSizesSupported == null || bSizesSupported.length != 3 || bSizesSupported[0] == -1 ||
               bSizesSupported[1] == -1 || bSizesSupported[2] == -1){             
                if (traceLogger!=null && traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getDefaultSupportedVolumeSizeRange", "getSupportedSizeRage returned an invalid value for poolID: " + poolID);
                
                bSizesSupported = new long[3]; //set default invalid vales
                bSizesSupported[2] = -1;
                bSizesSupported[1] = -1;
                bSizesSupported[0] = -1;
            }
            // A default size of 0 is raised to 1. The -1 sentinel is left as it is, since only an
            // exact 0 is replaced.
            if(bSizesSupported[2] == 0){
                bSizesSupported[2] = 1; //default vol size must not be zero
            }

        }catch(Exception e){
            if (traceLogger!=null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_INFO, className, "getDefaultSupportedVolumeSizeRange", "Error in retrieving supported volume size range of poolID: " + poolID);
            bSizesSupported = new long[3]; //set default invalid vales
            bSizesSupported[2] = -1;
            bSizesSupported[1] = -1;
            bSizesSupported[0] = -1;
        }
        return bSizesSupported;
    }

    
    /**
     * Converts the XIV locking behavior of the profile to the values used by the optimizer.
     */
    private static void setXIVLockingMode(XIVThinProvisioningArgs xivTPArgs) {
        if (xivTPArgs != null) {
            String profileLockingMode = xivTPArgs.getLockingBehavior();        
            // convert lockingBehavior to match optimizer attributes
            if (profileLockingMode.equalsIgnoreCase("Read-only")) {
            	xivTPArgs.setLockingBehavior("read_only");
            } else if (profileLockingMode.equalsIgnoreCase("No IO")) {
            	xivTPArgs.setLockingBehavior("no_io");
            }
        }
    }    
    
    
    /**
     * Internally XIV thin provisioning profile uses "read_only" and "no_io".
     * This method converts them back to "Read-only" and "No IO".
     */
    private static void setXIVLockingModePlan(XIVThinProvisioningArgs xivTPArgs) {
        if (xivTPArgs != null) {
            String profileLockingMode = xivTPArgs.getLockingBehavior();        
            // convert lockingBehavior back from the optimizer attributes
            if (profileLockingMode.equalsIgnoreCase("read_only")) {
            	xivTPArgs.setLockingBehavior("Read-only");
            } else if (profileLockingMode.equalsIgnoreCase("no_io")) {
            	xivTPArgs.setLockingBehavior("No IO");
            }
        }
    }    
    

    /**
     * Gets the set of HBA WWNs that are attached to a specific host
     * 
     * @param id
     *            - The host ID
     * @return HashMap<wwpn_name, wwpn_value>
     */
    private HashMap LookupHostPorts(int id) throws DeviceCfgDataException {
        String methodName = "LookupHostPorts";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " ID " + id);

        HashMap<String, String> hostPorts = null;

        // The port table is joined to the host view and to fabrics through port-to-port links in
        // either direction. Only rows detectable on all three sides count, and only for hosts with
        // the 'server:' prefix.
        String dbpsPortSQL = "SELECT P.PORT_ID, P.NAME, P2P2F.FABRIC_WWN " + "FROM T_RES_PORT P, T_VIEW_VHOST2PORT H2P, T_RES_PORT2PORT P2P, T_VIEW_PORT2PORT2FABRIC P2P2F " + "WHERE P.DETECTABLE = 1 " + "AND P2P.DETECTABLE = 1 " + "AND P2P2F.DETECTABLE = 1 "
                + "AND H2P.PREFIX_ID = 'server:' " + "and H2P.HOST_ID = ? " + "and H2P.PORT_ID = P.PORT_ID and " + "(P2P.PORT_ID1 = P.PORT_ID OR " + "P2P.PORT_ID2 = P.PORT_ID)" + " and P2P.PORT2PORT_ID = P2P2F.PORT2PORT_ID";

        DBConnection dbCon = ServiceUtils.getConnection();
        DBPreparedStatement dbpsPort = null;
        DBResultSet dbrs = null;

        try {
            dbpsPort = dbCon.prepareStatement(dbpsPortSQL);
            dbpsPort.setInt(1, id);
            dbrs = dbpsPort.executeQuery();
            // A host with no rows fails the plan with code 4. Its message key carries the host id
            // in the form "PLNMSG_PlanFailNoHBA;<id>#".
            if (dbrs.getFetchSize() == 0) {
                if (traceLogger != null && traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Info: " + methodName + " method " + "Host " + String.valueOf(id) + "does not have any HBA ports." + " Throwing exception.");

                // data is not good, so throw exception
                String em = "PLNMSG_PlanFailNoHBA;" + String.valueOf(id) + "#";
                Exception ex = new Exception(em);
                throw new DeviceCfgDataException((short) 4, null, null, ex);
            }

            hostPorts = new HashMap(dbrs.getFetchSize());

            // The result maps port NAME to FABRIC_WWN. A port seen on several links keeps only the
            // last fabric read.
            while (dbrs.next()) {
                // dbrs.current() returns the row number in the result set;
                // on row 0 advance once more.
                if (dbrs.current() == 0) {
                    dbrs.next();
                }
                hostPorts.put(dbrs.getString("NAME"), dbrs.getString("FABRIC_WWN"));
            }

        } catch (SQLException dbe) {
            if (traceLogger != null && traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
            // throw internal error
            throw new DeviceCfgDataException((short) 5, null, null, dbe);
        } finally { // cleanup resources
            try {
                dbrs.close();
            } catch (Exception dbe) {
            }
            try {
                dbpsPort.close();
            } catch (Exception dbe) {
            }

        }
        // The connection is closed only after the result set and statement. This happens outside
        // the finally block, so a query failure returns without reaching this close. A close
        // failure is reported as internal error 5.
        try {
            dbCon.close();
        } catch (SQLException e) {
            if (traceLogger != null && traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            // throw internal error
            throw new DeviceCfgDataException((short) 5, null, null, e);
        }

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "Exit: " + methodName + " method returning " + hostPorts.toString());
        return hostPorts;
    }

	
    /**
	 *  For DS8K, records in lssNumberOfVolumes the number of volumes that can still be
	 *  created within each LSS of the subsystem, keyed by "SUBSYSTEM-LSS".
	 * @throws DeviceCfgDataException 
	 */
	private void createESSLssMap(long id) throws DeviceCfgDataException
	{
		    String methodName = "createESSLssMap"; //$NON-NLS-1$
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " ID "+ id); 
	        
	        // Groups volume counts per pool, then per LSS. NUMBER_SPARES is the count of pools in
	        // each LSS, and it is used below as the spare allowance.
	        String dbpsESSLssQuerySQL = " SELECT "+
			                     " LSS, "+ 
			                     " SUM(NUMBER_VOLUMES) AS NUMBER_VOLUMES, "+
			                     " COUNT (LSS) AS NUMBER_SPARES "+
			                     " FROM "+
			                     " (SELECT "+
			                     " POOL.LSS AS LSS, "+
			                     " (SELECT "+
			                     " COUNT (*) "+
			                     "  FROM "+
			                     " T_RES_STORAGE_VOLUME SV "+
			                     "  WHERE "+
			                     " SV.POOL_ID = POOL.POOL_ID) AS NUMBER_VOLUMES "+
			                     "  FROM "+
			                     " T_RES_STORAGE_POOL POOL "+
			                     "  WHERE "+
			                     " POOL.LSS IS NOT NULL "+
			                     " AND POOL.SUBSYSTEM_ID = ? "+
			                     "  GROUP BY "+
			                     " POOL.LSS, "+
			                     " POOL.POOL_ID) AS LSS "+
			                     " GROUP BY "+
			                     " LSS " ;


			DBConnection dbCon = ServiceUtils.getConnection();
	        DBPreparedStatement dbpsLSS = null;
	        DBResultSet dbrs = null;
	        try {
	        	dbpsLSS = dbCon.prepareStatement(dbpsESSLssQuerySQL);	        	
	            // Bind the subsystem id
	        	dbpsLSS.setLong(1, id);	        	
	            dbrs = dbpsLSS.executeQuery();
	            // Add the remaining volumes of each LSS to the map
				while (dbrs.next()) {
					
				int lss = dbrs.getInt("LSS");
				int configuredVolumes = dbrs.getInt("NUMBER_VOLUMES");
				int spareVolumes = dbrs.getInt("NUMBER_SPARES");
				/*
				 * The spare volumes for LSS > 24 are always 6
				 * */
				if (lss > 24) {
					spareVolumes = 6;
				}	
				
				/*
				 * Total Number of volumes with a LSS ID is limited to 256
				 * */
				int remainingVolumes = 256 - configuredVolumes - spareVolumes;
				
				
				// The result is clamped at 0. For example, LSS 30 with 252 volumes gives 256 - 252
				// - 6 = -2, which becomes 0.
				if (remainingVolumes < 0 ){
					remainingVolumes = 0;
				}
				
				
				/*				 				
				 * Check if the hash map contains this LSS ID
				 * */
				String ssLssId = Long.toString(id) + "-" + Integer.toString(lss);					
				// Keys have the form "<subsystem>-<lss>", for example "5-12". A repeated call for
				// the same subsystem adds to the stored count rather than replacing it. That case
				// is logged as a warning.
				Integer numOfVolumes = (Integer) lssNumberOfVolumes.get(ssLssId);
				if (numOfVolumes == null) {
					lssNumberOfVolumes.put(ssLssId, new Integer(remainingVolumes));
					String validLSS = "SS-LSS identifier:  " + ssLssId + " added " + remainingVolumes + " volumes."; //$NON-NLS-1$ //$NON-NLS-2$
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, validLSS);
				}
				else {
					String invalidLSS = "SS-LSS identifier:  " + ssLssId + " currently has " + numOfVolumes.toString() + " volumes and is adding " + remainingVolumes + " volumes."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					numOfVolumes = numOfVolumes.intValue() + new Integer(remainingVolumes).intValue();
					lssNumberOfVolumes.put(ssLssId, numOfVolumes);
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_WARN, className, methodName, invalidLSS);
				}
	        }

	        } catch (SQLException dbe) {
	            if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                dbe); //internal error
	        } finally { //cleanup resources
	            try {
	                dbrs.close();
	            } catch (Exception dbe) {
	            }
	            try {
	                dbpsLSS.close();
	            } catch (Exception dbe) {
	            }
	        }

			try {
				dbCon.close();
			} catch (SQLException e) {
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                e); //internal error
			}

	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 	        
	 }

	
	
    /**
	 *  getEssLss Returns the identifier of the LSS of a single pool, in the format "SUBSYSTEM-LSS",
	 *  or null if the pool has no LSS.
	 * @throws DeviceCfgDataException 
	 */
	private String getEssLss(long subsysid, long poolid) throws DeviceCfgDataException
	{
		    String methodName = "getEssLss"; //$NON-NLS-1$
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " SUBSYS ID: " + subsysid + " POOL ID: " + poolid); 	        
	        
	        String dbpsESSLssQuerySQL = " SELECT "+ 
			" LSS "+
			" FROM "+
			" T_RES_STORAGE_POOL "+
			"  WHERE "+
			" LSS IS NOT NULL "+
			" AND SUBSYSTEM_ID = ? "  +
			" AND POOL_ID = ? " ;			 
			 
			 DBConnection dbCon = ServiceUtils.getConnection();
	        DBPreparedStatement dbpsLSS = null;
	        DBResultSet dbrs = null;
	        String ssLssId = null;
	        
	        try {
	        	dbpsLSS = dbCon.prepareStatement(dbpsESSLssQuerySQL);	        	
	            // Bind the subsystem and pool ids
	        	dbpsLSS.setLong(1, subsysid);	        	
	        	dbpsLSS.setLong(2, poolid);	                    	
	        	
	            dbrs = dbpsLSS.executeQuery();
	            //If the resultset is not empty, continue statements
				if (dbrs.next()) {

					//Extract the LSS ID. 
				int lss = dbrs.getInt("LSS");
				/*				 				
				 * Return the SS-LSS Id 
				 * */
				ssLssId = Long.toString(subsysid) + "-" + Integer.toString(lss);					
				String validLSS = "SS-LSS identifier:  " + ssLssId + " added for pool identifier: "+poolid; //$NON-NLS-1$ //$NON-NLS-2$			
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, validLSS);
				}								
	        } catch (SQLException dbe) {
	            if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                dbe); //internal error
	        } finally { //cleanup resources
	            try {
	                dbrs.close();
	            } catch (Exception dbe) {
	            }
	            try {
	                dbpsLSS.close();
	            } catch (Exception dbe) {
	            }
	        }

			try {
				dbCon.close();
			} catch (SQLException e) {
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                e); //internal error
			}
	        
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 
	        return ssLssId;
	 }

}
