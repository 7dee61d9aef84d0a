package com.ibm.tpc.planner.virtualization;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.storage.volume.PlannerDataUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor {

    private PlannerData addPlannerMessages(PlannerData pdIn){    	
    	for(int i=0; i<svcSubsystemIDs.length; i++){
    		boolean goOn = true;
    		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
    		
    		if (svc != null){
	    		String svcName = svc.getDisplayName();
	    		
	    		// A rejected SVC gets a single warning, and its pools and I/O groups are not
	    		// reported.
	    		if (unacceptableExplanations.containsKey(svc.getEntityId())){
	    			String reason = (String) unacceptableExplanations.get(svc.getEntityId());
	    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_SVC_UNACCEPTABLE_EXPL", new String[]{svcName, reason});
	    			goOn = false;
	    		}
	    		else {
	    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_SVC_VALID_CANDIDATE", new String[]{svcName});
	    		}
	    		
	    		if (!goOn) continue;
	    		
	    		// check MDG
	    		List mdgs = svc.getStoragePools();
				Iterator iter = mdgs.iterator();
				while (iter.hasNext()){
				    StoragePool sp = (StoragePool)iter.next();
				    if (sp == null) continue;
				    String mdiskGrouplName = sp.getName();

				    // Pools and I/O groups share the unacceptableExplanations map with SVCs, keyed
				    // by entity id.
				    if (unacceptableExplanations.containsKey(sp.getEntityId())){
		    			String reason = (String) unacceptableExplanations.get(sp.getEntityId());
		    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_MDISKGROUP_UNACCEPTABLE_EXPL", new String[]{mdiskGrouplName, reason});
		    		} else {
		    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_MDISKGROUP_VALID_CANDIDATE", new String[]{mdiskGrouplName});
		    		}
				}
				
				// check I/O group
				Vector igrps = svc.getIoGroupVec();
				iter = igrps.iterator();
				while (iter.hasNext()) {
					// getIoGroupVec holds Integer ids that must be widened to Long for the entity
					// lookup.
					IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iter.next()).longValue()));
					if (igrp == null) continue;
					String ioGroupName = igrp.getName();
					
					if (unacceptableExplanations.containsKey(new Long(igrp.getEntityId()))){
		    			String reason = (String) unacceptableExplanations.get(new Long(igrp.getEntityId()));
		    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_IOGROUP_UNACCEPTABLE_EXPL", new String[]{ioGroupName, reason});
		    		} else {
		    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_IOGROUP_VALID_CANDIDATE", new String[]{ioGroupName});
		    		}
				}
    		}
    	}
    	return pdIn;
    }

    /**
	 * Method to get HBA ports or Host ports of a Host based on the ID passed.
	 *
	 * @param id Value passed is the Host id.
	 * @return map of Host port names to fabric WWNs
	 * @throws DeviceCfgDataException
	 */
	private HashMap LookupHostPorts(int id) throws DeviceCfgDataException 	{
		String methodName = "LookupHostPorts";

		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY,
					 				    className, methodName,
					 				    "Entry: " + methodName + " method. Parameters: " +
					 				    "DBConnection " + " ID " + id);
		}

		HashMap<String, String> hostPorts = null;

		// Find the host ports linked to this host.
		String dbpsPortSQL =
			"SELECT P.PORT_ID, P.NAME, P2P2F.FABRIC_WWN FROM T_RES_PORT P, T_VIEW_VHOST2PORT H2P, T_RES_PORT2PORT P2P, T_VIEW_PORT2PORT2FABRIC P2P2F " +
			"WHERE P.DETECTABLE = 1 AND P2P.DETECTABLE = 1 AND P2P2F.DETECTABLE = 1 AND H2P.PREFIX_ID = 'server:' and H2P.HOST_ID = ? " + 
			"and H2P.PORT_ID = P.PORT_ID and (P2P.PORT_ID1 = P.PORT_ID OR P2P.PORT_ID2 = P.PORT_ID) and P2P.PORT2PORT_ID = P2P2F.PORT2PORT_ID";

		DBConnection dbCon = ServiceUtils.getConnection();
		DBPreparedStatement dbpsPort  	= null;
		DBResultSet dbrs 				= null;
		try {
			dbpsPort  = dbCon.prepareStatement(dbpsPortSQL);
			dbpsPort.setInt(1, id);
			dbrs = dbpsPort.executeQuery();

			// The query ends with a fetch-size test, so an empty result makes the plan fail with
			// an error key carrying the host id between ';' and '#'.
			if (dbrs.getFetchSize() == 0){
		  		// Server does not have HBA ports, throw exception.
		  		if (traceLogger != null && traceLogger.isLogging()){
					traceLogger.text(IRecordType.TYPE_INFO,
							  			   className, methodName, "Info: " + methodName + " method " +
							  			   "Host " + String.valueOf(id) + "does not have any HBA ports. Throwing exception.");
				}

		  		String em = "PLNMSG_PlanFailNoHBA;" + String.valueOf(id) + "#";
		  		Exception ex = new Exception(em);
		  		throw new DeviceCfgDataException((short) 4, null, null, ex);
		  	}
		  	else {
		  		hostPorts = new HashMap<String, String>(dbrs.getFetchSize());
		  		while (dbrs.next()){
		  		    // If the cursor is still at position 0 after next(), it is moved once more
		  		    // before reading.
		  		    if(dbrs.current() == 0)
				    		dbrs.next();
		  			// Ports are keyed by name, so a port linked to several fabrics keeps only the
		  			// last fabric WWN read.
		  			hostPorts.put(dbrs.getString("NAME"),(String) dbrs.getString("FABRIC_WWN"));
		  		}
		  	}
		} catch (SQLException dbe) {
			if (traceLogger != null && traceLogger.isLogging()){
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
									  			className, methodName, dbe);
			}
			throw new DeviceCfgDataException ((short) 5,null, null, dbe);
		} finally {
			// Closing failures are ignored so that the first exception is not masked; dbrs or
			// dbpsPort may still be null here.
			try{ dbrs.close(); }
			catch (Exception dbe) {};
			try{ dbpsPort.close() ;}
			catch (Exception dbe) {};
		}

		try{
			// The connection is closed only after a normal return; if an exception is thrown
			// above, this close is never reached.
			dbCon.close();
		} catch (SQLException e) {
			if (traceLogger != null && traceLogger.isLogging()){
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
									  			className, methodName, e);
			}
			throw new DeviceCfgDataException ((short) 5,null, null, e);
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
						  			   className, methodName, "Exit: " + methodName + " method returning " + hostPorts.toString());
		}
		return hostPorts;
	}

    /**
     * Invoked per storage pool
     * Queries the supported volume size range of the pool
     *
     * @param poolID external key of storage pool
     * @return SIZE_RANGE[3]: min size, max size and divisor in bytes
     */
    private static long[] getDefaultSupportedVolumeSizeRange(String poolID){
		long[] bSizesSupported = null;
		try{
		    bSizesSupported = DiskManager.get().getDefaultSupportedVolumeSizeRange(poolID);
		    if(bSizesSupported == null ||  bSizesSupported.length != 3 ||  bSizesSupported[0] == -1 ||  bSizesSupported[1] == -1 ||  bSizesSupported[2] == -1){
		    	if (traceLogger != null && traceLogger.isLogging()){
    	    		traceLogger.text(IRecordType.TYPE_INFO,
							   		className, "getDefaultSupportedVolumeSizeRange", "getSupportedSizeRage returned an invalid value for poolID: " + poolID);
		    	}
		    	// Any invalid reply becomes a -1 triple, which sizeFilter treats as "unable to get
		    	// size range".
		    	bSizesSupported = new long[3];
		    	bSizesSupported[2] = -1;
		    	bSizesSupported[1] = -1;
		    	bSizesSupported[0] = -1;
	    	}
	    	// A divisor of 0 would make the modulo test in sizeFilter produce NaN, so it is
	    	// treated as 1 byte.
	    	if(bSizesSupported[2] == 0)
			    		bSizesSupported[2] = 1;
		}catch(Exception e){
	    	if (traceLogger != null && traceLogger.isLogging()){
	    		traceLogger.text(IRecordType.TYPE_INFO,
						  		className, "getDefaultSupportedVolumeSizeRange", "Error in retrieving supported volume size range of poolID: " + poolID);
	    	}
		}
		return bSizesSupported;
    }

    /**
     * Filter out unacceptable storage pools of the SVC subsystems based on size range of volume
     *
     * @throws PlannerException if no subsystem has a pool that supports the volume size
     */
    private void sizeFilter() throws PlannerException {
    	String methodName = "sizeFilter";

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY,
				  className, methodName);
		}

		int unAcceptableSubsystems = 0;
		double absoluteMin = 1E12;
        double absoluteMax = 0;

        for(int i = 0; i < svcSubsystemIDs.length; i++){
            SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
            // svc is not null-checked here, unlike in addPlannerMessages.
            if(!isUnacceptable(svc)){
            	List pools = svc.getStoragePools();

                int unAcceptablePools = 0;
            	for(int j = 0; j < pools.size(); j++){
    				StoragePool sp = (StoragePool) pools.get(j);
    				if(sp != null && !isUnacceptable(sp)){

				       	// check size
				    	String poolDMID = ExternalKeyConverter.frameKeyStoragePool(
				    			   			sp.getTpcInstanceId(), sp.getStorageController().getName(), sp.getStorageController().getNameFormat());
			    		long[] byteRange = getDefaultSupportedVolumeSizeRange(poolDMID);

		    			long minSize = byteRange[0];
			    		long maxSize = byteRange[1];
			    		long divisor = byteRange[2];

			    		if (traceLogger != null && traceLogger.isLogging()){
	        		    	String info = "Allowed Min size = " + minSize + " (bytes). Max size = " +
						    				maxSize + "(bytes). Divisor = " + divisor + "(bytes) for pool " + poolDMID + ".";
	        		    	traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, info);
		        		}

			        	// Current size is in (MBs)
    			        if(minSize >= 0 && maxSize >= 0){
	        		        // size is in MB; for example 10.5 MB becomes 11010048 bytes.
	        		        double sizeInBytes = size*1024*1024;
	        		        double minSizeMB = minSize/(1024.0*1024.0);
	        		        double maxSizeMB = maxSize/(1024.0*1024.0);
	        		        
	        		        // A minimum of 0 MB is skipped, so absoluteMin keeps the smallest
	        		        // positive minimum; it starts at 1E12 MB so the first positive pool
	        		        // minimum always replaces it.
	        		        absoluteMin = (absoluteMin > minSizeMB && minSizeMB > 0) ? minSizeMB : absoluteMin;
	        		        absoluteMax = (absoluteMax < maxSizeMB) ? maxSizeMB : absoluteMax;
	        		        
	        		        if (sizeInBytes >= minSize && sizeInBytes <= maxSize){
	        		        	if (sizeInBytes % divisor != 0){
	        		        		// The pool requires each volume to be a multiple of divisor bytes,
	        		        		// so round the volume size up to the next multiple.
	        		        		
	        		        		int multipleOfBytes = (int) Math.floor(size*1024*1024/divisor);
	        		        		if ((1.0*multipleOfBytes)*divisor < size*1024*1024) {
	        		        			// size is an instance field, so the rounded value is
	        		        			// carried into every later pool and subsystem checked in
	        		        			// this pass and into the failure message below.
	        		        			size = ((1.0*multipleOfBytes)+1)*divisor/(1024*1024);
	        		        			if (traceLogger != null && traceLogger.isLogging())
	        		        				traceLogger.text(IRecordType.TYPE_WARNING,
						   		className, methodName, "Volume Planner has reset the size of each volume to be a multiple of " + divisor + " bytes. New size (MB): " + size);
	        		        			sizeInBytes = size*1024*1024;
	        		        			volumeSizeAdjusted = true;
	        		        		}
	        		        	}
	        		        }
	        		        
	        		        if(sizeInBytes < minSize){
	        		    	    // not acceptable
	     						String reason = "Size too small " + size + " MB. Min should be " + minSizeMB + " MB for pool " + poolDMID + ".";
	     						markUnacceptable(sp, reason);
								unAcceptablePools++;

    		        		    	if (traceLogger != null && traceLogger.isLogging()){
    		        		    	    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
    		        		    	}

    		        		    	if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
								className, methodName, "HWNLM0553I", new Object []{new Double(size), new Double(minSizeMB), poolDMID});
    		        		    	}
			   		    }else if(sizeInBytes > maxSize){
    					    // not acceptable
     						String reason = "Size too big " + size + " MB. Max should be " + maxSizeMB + " MB for pool " + poolDMID + ".";
							markUnacceptable(sp, reason);
							unAcceptablePools++;

				        		if (traceLogger != null && traceLogger.isLogging()){
				        		    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
				        		}

				        		if(msgLogging){
							msgLogger.message(IRecordType.TYPE_INFO,
							className, methodName, "HWNLM0554I", new Object []{new Double(size), new Double(maxSizeMB), poolDMID});
				        		}
				    	    }

					if (traceLogger != null && traceLogger.isLogging()){
	        		    		String info = "Allowed Min size = " + minSizeMB + " (MBs) Max size = " +
								maxSizeMB + " (MBs) for pool " + poolDMID + ".";
	        		    		traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, info);
					}
	        		    }
	        		    else{
		   		    	    // not acceptable
						String reason = "Unable to get size range for pool " + poolDMID + ".";
						markUnacceptable(sp, reason);

						if (traceLogger != null && traceLogger.isLogging()){
	        		    	    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
	        		    	}
	            		    }
			   	}
				else {
    				    unAcceptablePools++;
    				}
		        }

			    // A subsystem counts as unacceptable only when every pool is either null, already
			    // unacceptable, or rejected for size; an empty pool list also counts, since 0
			    // equals 0.
			    if(unAcceptablePools == pools.size())
    			    unAcceptableSubsystems++;
			}
    	}


    	// The failure needs absoluteMax > 0, so if no pool reported a usable range the method
    	// returns without throwing even when every subsystem is unacceptable.
    	if(unAcceptableSubsystems == svcSubsystemIDs.length && absoluteMax > 0){
			// size and absoluteMin/absoluteMax are in MB, so dividing by 1024 reports GB; the
			// first value is the total of all volumes.
			throw new PlannerException("PLNMSG_PlanFailInvalidSize", new String[]{(size*number)/1024+"", number+"", size/1024+"",
																					 absoluteMin/1024 + "", absoluteMax/1024 + ""}, null);
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
				  className, methodName);
		}
    }

    /**
     * Filter out unacceptable SVC ids based on usability and performance of
     * device and subsystem
     *
     * @param useCapacityPlanner
     * @throws PlannerException if none of the SVC subsystems has performance data
     */
    private void subsystemFilter(boolean useCapacityPlanner)throws PlannerException{
		String methodName = "subsystemFilter";

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY,
				  className, methodName);
		}

		for(int i = 0; i < svcSubsystemIDs.length; i++){
	    	SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

	    	if (!isUsableSVC(svc)){
	    	    String reason = "User specified that the svc be ignored.";
	    	    markUnacceptable(svc, reason);

	    	    if (traceLogger != null && traceLogger.isLogging()){
	   	    	   	    traceLogger.text(IRecordType.TYPE_INFO,
					className, methodName, reason);
	    	   	}
		   }
		}

		// The "PERF_PROF6_NAME" profile skips all performance checks, as does running without the
		// capacity planner.
		if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && useCapacityPlanner){
		    try{
			boolean svcHasPerfData = true;
			boolean backendHasPerfData = true;
			
			// Counting before and after shows how many SVCs the performance checks alone removed.
			int unacceptableBefore = unacceptableSVCs.size();
			if(!inputs.perfProfileName.equals("PERF_PROF6_NAME")){
	        	OptimizerCollectorPerformance perfData = new OptimizerCollectorPerformance(iDb, null);

				for(int j = 0; j < svcSubsystemIDs.length; j++){
				    	SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[j]));
	
				    	if (!isUnacceptable(svc)){
	        		    	// A device type of 0 means the SVC cannot be checked for performance
	        		    	// data and is rejected before the collector is queried.
	        		    	if(svc.getStorageControllerType().getDevType() == 0){
					    	    // not acceptable
	    	    				String reason = "Invalid candidate device for performance data for Planner";
	    	    				markUnacceptable(svc, reason);
	
	    	    				if (traceLogger != null && traceLogger.isLogging()){
	        		    			traceLogger.text(IRecordType.TYPE_INFO,
				     			className, methodName, reason);
	    	    				}
	        		    		if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
				className, methodName, "HWNLM0517I", svc.getDisplayName());
	        		    		}
	        		    	}
			        		else{
	        		    	    	// The (short) 3 argument is passed as is to the collector; the
	        		    	    	// trace below labels the result as daily data.
	        		    	    	svcHasPerfData = perfData.isExistsPerformanceDataForPerformanceTimeInterval(svc, inputs.startTimeForPerfAnalysis,
				            inputs.endTimeForPerfAnalysis,
				            (short) 3);
							
						    if (traceLogger != null && traceLogger.isLogging()){
	        		    			traceLogger.text(IRecordType.TYPE_INFO,
							className, methodName, "Daily Performance data available for " + svc.getDisplayName() + "? " + svcHasPerfData);
        		    				}

		        		    	if (!svcHasPerfData){
					        	    // eliminate as a candidate
			    				    String reason = svc.getDisplayName() + " does not have performance data for the specified time interval.";
			    				    markUnacceptable(svc, reason);
	
	    			    		    if (traceLogger != null && traceLogger.isLogging()){
	        			    			traceLogger.text(IRecordType.TYPE_INFO,
					className, methodName, reason);
	    			    		    }
	    	        		    		if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
					className, methodName, "HWNLM0529I", svc.getDisplayName());
	        		    			}
	        			   	    }
						    else{
	            		   		    // check backend for performance data
	            		   		    ArrayList<Long> beSubsys = (ArrayList<Long>)backendSubsystems.get(svc.getEntityId());
	                                // An SVC with no entry in backendSubsystems is accepted on its
	                                // own performance data alone.
	                                if (beSubsys != null) {
	                		   		    for(int k = 0; k < beSubsys.size(); k++){
        		                	  	    StorageController ss = (StorageController)iDb.getEntityObject((Long)beSubsys.get(k));
				    			if(ss.getStorageControllerType().getDevType() == 0){
    	                                    // not acceptable
    	            					String reason = "INVALID candidate SVC since TPC is unable to determine device type for its backend subsystems for performance collection";
	
			    					markUnacceptable(svc, reason);
							    	if (traceLogger != null && traceLogger.isLogging()){
			        		    		traceLogger.text(IRecordType.TYPE_INFO,
			className, methodName, reason);
		    				    		}
							    	if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
				className, methodName, "HWNLM0517I", ss.getDisplayName());
								}
		    						// One backend of unknown device type disqualifies the SVC, so
		    						// the rest of its backends are not checked.
		    						break;
			        		    		}
							    	backendHasPerfData = perfData.isExistsPerformanceDataForPerformanceTimeInterval(ss, inputs.startTimeForPerfAnalysis,
				        										inputs.endTimeForPerfAnalysis,
																(short) 3);
							        if (traceLogger != null && traceLogger.isLogging()){
		        			    	   	traceLogger.text(IRecordType.TYPE_INFO,
								className, methodName, "Daily Performance data available for backend device " + ss.getDisplayName() + "? " + backendHasPerfData);
		    					    }
		        			   	    if (!backendHasPerfData){
								        // eliminate as a candidate
								        String reason = "The backend subsystem " + ss.getDisplayName() + "has no performance data, so eliminating the SVC " + svc.getDisplayName();
								        markUnacceptable(svc, reason);
								        if (traceLogger != null && traceLogger.isLogging()){
		        			    	    	   	traceLogger.text(IRecordType.TYPE_INFO,
								   className, methodName, reason);
		    						}
								if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
								className, methodName, "HWNLM0529I", ss.getDisplayName());
								}
						        // The first backend without performance data disqualifies the SVC;
						        // later backends are not queried.
						        break;
						   	    }
				                        } // for
	                                } // if (beSubsys != null)
	                            }
					}  // if (!isUnacceptable(svc))
	        		}
				}
				
				int unacceptableAfter = unacceptableSVCs.size();
				// The no-performance-data failure is raised only when no SVC was unacceptable
				// before this pass and every one is unacceptable after it; SVCs already dropped by
				// isUsableSVC stop the throw.
				if(unacceptableBefore == 0 && unacceptableAfter == svcSubsystemIDs.length){
					throw new PlannerException("PLNMSG_PlanFailNoPerfData", null, null);
				}	
		    }
		}
		catch(TPCRemoteException e){
				if (traceLogger != null && traceLogger.isLogging()){
        			traceLogger.exception(IRecordType.TYPE_ERROR,
								  className, methodName, e);
    			}
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
				  className, methodName);
		}
    	}
    }

    private StoragePlannerInputs inputs;
    private int[] svcSubsystemIDs;
    private double size;
    private int number;
    private OptimizerEntityMap iDb;

    private HashMap<Long, ArrayList<Long>> backendSubsystems;
    private HashMap<Long, Boolean> unacceptableSVCs; // svc id to true/false
    private HashMap<Long, String> unacceptableExplanations; // entity id to reason
    private static final String className = SVCAdvisor.class.getName();
    private static ILogger traceLogger;
    private static ILogger msgLogger;
    private static boolean msgLogging;
    private boolean volumeSizeAdjusted = false;
    
    /**
     * Finds the statistic with the highest utilization in the stats of the
     * passed time, ignoring IOrate and SERVICE_TIME
     *
     * @param aggrStatsDB
     * @param time
     * @return <pre>
     * ret[0]=name of the statistic with the highest utilization (String)
     *	ret[1]=value of maxUtil (Double)
     * </pre>
     */
    public ArrayList getMaxUtilization(EntityStats aggrStatsDB, double time){
		ArrayList ret = new ArrayList();
		ret.add("");
		String statsType;
		ret.add(new Double(0));

		double statUtil;
		double maxUtil = 0;

		Object[] results = aggrStatsDB.getStats(time, time);
		if(results == null)
			return ret;

		// Only the first element of the getStats result is read, as a map from stat name to
		// Double.
		HashMap statsMap = (HashMap) results[0];
		if(statsMap == null)
			return ret;

    		for(Iterator iter = statsMap.keySet().iterator(); iter.hasNext();){
			statsType = (String)iter.next();
    	    		// IOrate and SERVICE_TIME are rates and times, not utilizations, so they are
    	    		// left out of the maximum.
    	    		if(statsType.equals("IOrate") || statsType.equals("SERVICE_TIME"))
	 			continue;
		   	statUtil = ((Double)statsMap.get(statsType)).doubleValue();

		   	// Only values above 0 replace the default, so when every value is 0 or below, the
		   	// result stays "" and 0.0.
		   	if(statUtil > maxUtil){
	    	    			maxUtil = statUtil;
				ret.set(0, statsType);
				ret.set(1, new Double(maxUtil));
		   	}
		}

		return ret;
    }
}
