package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Filters candidate storage subsystems for a volume request by fabric connectivity to the planned
 * hosts and by replication registration, recording each rejected subsystem with a reason.
 */
public class VolumeAdvisor{

	private StoragePlannerInputs inputs;
	private PlannerData planIn; 
	private int[] subsystemIDs; 
	private double size; 
	private double epsilon = 1.0E-6;
	private OptimizerEntityMap iDb;	
	private HashMap<Long,Boolean> unacceptableSubsystems;
	private HashMap<Long,String> unacceptableExplanations;
	
    private static final String className = VolumeAdvisor.class.getName();
    private static ILogger traceLogger = null;
    private static ILogger msgLogger = null; 
    private static boolean msgLogging = false;
    private static boolean traceLogging = false;

    /**
     * Set when the requested volume size was adjusted to match an allowable
     * ESS volume size.
     */    
    private boolean volumeSizeAdjusted = false;
    
    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;
    
        private void fabricBasedFilter() throws PlannerException {
                String methodName = "fabricBasedFilter"; 
                if(traceLogger != null && traceLogger.isLogging()){
                        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
                }

                Planner_Policy[] policies = planIn.getAllPolicies();

                boolean redundantFabrics = false; 
                boolean multiplePaths = false; 
                int unAcceptableSubsystems = 0; 
                String hostNames = "";
                String subsystemNames = ""; 

                // Only the last policy in the array decides redundancy and multipath; earlier
                // policies are ignored.
                if(policies != null && policies.length > 0 && policies[policies.length - 1].isRedPath()){
                     redundantFabrics = true; 
                }

                if(policies != null && policies.length > 0 && policies[policies.length - 1].isMultiPath()){
                     multiplePaths = true; 
                } 

                // With redundant paths requested every host must share at least two fabrics with a
                // subsystem; otherwise one shared fabric is enough.
                int minFabricCommonalityRequired  = redundantFabrics ? 2 : 1; 
  		HashMap<Integer,HashMap<String,Integer>> hostsFabrics = new HashMap<Integer,HashMap<String,Integer>>(); 

                Planner_Host[] pHosts = planIn.getAllHosts(); 

                if(pHosts == null || pHosts.length == 0){
                    return; 
                }

                // Builds, per host ID, a map from fabric WWN to the number of that host's ports on
                // the fabric. A host whose port lookup fails still gets an empty map, so later
                // lookups by host ID never return null.
                for(int hi = 0; hi < pHosts.length; hi++){
                     if(hi==0)
                         hostNames = pHosts[hi].getName(); 
                     else hostNames = hostNames + " , " + pHosts[hi].getName(); 
                     HashMap<String,Integer> fabrics4host = new HashMap<String,Integer>(); 
                     try{
                         HashMap hostPorts = LookupHostPorts(pHosts[hi].getHostID());
                         Iterator it = hostPorts.keySet().iterator();
                         while(it.hasNext()){
                             // Each value of the host port map is taken as the fabric WWN of that
                             // port; two ports on one fabric give a count of 2.
                             String fabric4port = (String) hostPorts.get((String)it.next());
                             Integer numPorts = fabrics4host.get(fabric4port);                             
                             if(numPorts == null){
                                 fabrics4host.put(fabric4port,new Integer(1));
                             }else{
                                 fabrics4host.put(fabric4port,(Integer.valueOf(numPorts.intValue() + (new Integer(1)).intValue())));
                             }
                         }
                     }catch(Exception ex){
                         if(traceLogger != null && traceLogger.isLogging()){
                            traceLogger.text(IRecordType.TYPE_ERROR,className, methodName, ex.getMessage());     
                          } 	
                         ex.printStackTrace();
                     }
                   hostsFabrics.put(new Integer(pHosts[hi].getHostID()), fabrics4host);
               }

               String debugPrint = "[" + pHosts.length + "] "; 
               for(int hi = 0; hi < pHosts.length; hi++){
                     debugPrint = debugPrint + "HOST::" + pHosts[hi].getName() + "::"; 
                     Iterator<String> it = hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID())).keySet().iterator(); 
                     int numHostFabric = 0;
                     if(it.hasNext()){
                     while(it.hasNext()){
                           if(numHostFabric == 0)
                              debugPrint = debugPrint + it.next();
                           else debugPrint = debugPrint + ","  + it.next(); 
                           numHostFabric++; 
                      }
                     }else{
                        debugPrint = debugPrint + "NONE"; 
                     } 
                     debugPrint = debugPrint + "\n"; 
               }

               if(traceLogger != null && traceLogger.isLogging()){
                           traceLogger.text(IRecordType.TYPE_INFO,className, methodName, debugPrint);
               }

                // A subsystem is rejected if any host shares too few fabrics with it or, when
                // multipath is required, has fewer than two paths to it. If every subsystem ends
                // up rejected, the planning fails.
                for(int i = 0; i < subsystemIDs.length; i++){

                        StorageController subsys = (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
                        if(i == 0)
                             subsystemNames = subsys.getDisplayName(); 
                        else 
                            subsystemNames = subsystemNames + " , " + subsys.getDisplayName(); 
                        
                        // Subsystems rejected by an earlier filter still count toward the
                        // all-rejected check at the end.
                        if(isUnacceptable(subsys)){
                            unAcceptableSubsystems++;                            
                            continue; 
                        }

                        HashMap<Integer,Integer> numCommonFabricsWithHosts = new HashMap<Integer,Integer>();
                        HashMap<Integer,Integer> numPathsWithHosts = new HashMap<Integer,Integer>();
                        HashMap<Integer,HashMap<String,Integer>> hostssFabrics = new HashMap<Integer,HashMap<String,Integer>>();
                        Iterator<Integer> it2;
                        List<Port> ports4subsys = subsys.getPortList(); 
             
                        // Each subsystem port on a fabric the host also uses adds the host's port
                        // count on that fabric to the path total. For example, two subsystem ports
                        // on fabric A and a host with three ports on A give six paths.
                        for(int k = 0; k < ports4subsys.size(); k++){
                            String fabric = ports4subsys.get(k).getFabricWWN();
                            if(fabric == null)
                                 continue;
                            for(int hi = 0; hi < pHosts.length; hi++){
                                HashMap<String,Integer> hostFabrics = hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));                                
                                HashMap<String,Integer> commonFabrics = hostssFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));
                                Integer numOfPorts = hostFabrics.get(fabric);
                                if(numOfPorts != null){
                                    // A fabric is counted once per host however many subsystem
                                    // ports sit on it; the per-host commonFabrics map tracks which
                                    // fabrics are already counted.
                                    if(commonFabrics == null || !commonFabrics.containsKey(fabric)){
                                        Integer numCommon = numCommonFabricsWithHosts.get(new Integer(pHosts[hi].getHostID()));
                                        if(numCommon == null){
                                            numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),new Integer(1));
                                        }else{
                                            numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),new Integer(numCommon.intValue() + 1));
                                        }
                                        if(commonFabrics == null){
                                            commonFabrics = new HashMap<String,Integer>();
                                        }
                                        commonFabrics.put(fabric, numOfPorts);
                                        hostssFabrics.put(pHosts[hi].getHostID(), commonFabrics); 
                                    }

                                    Integer hostPaths = numPathsWithHosts.get(pHosts[hi].getHostID());
                                    if(hostPaths != null){
                                        Integer hostPorts = new Integer(hostPaths.intValue() + numOfPorts.intValue());
                                        numPathsWithHosts.put(pHosts[hi].getHostID(), hostPorts);
                                    }else{
                                        numPathsWithHosts.put(pHosts[hi].getHostID(), numOfPorts);
                                    }
                                }else{
                                    // Records zero for a host with no shared fabric so the
                                    // commonality check below rejects the subsystem, unless
                                    // another port adds a shared fabric.
                                    if(!numCommonFabricsWithHosts.containsKey(new Integer(pHosts[hi].getHostID()))) 
                                       numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()), new Integer(0)); 
                                }
                            }

                        } 

                         
                        int numFabric = 0; 
                        debugPrint = "SUBSYSTEM::" +subsys.getDisplayName() + "::"; 
                        for(int k = 0; k < ports4subsys.size(); k++){
                            String fabricName = ports4subsys.get(k).getFabricWWN();
                            if(fabricName != null){
                               if(numFabric == 0)
                                   debugPrint = debugPrint + fabricName; 
                               else debugPrint = debugPrint + "," + fabricName; 
                               numFabric++; 
                            }
                        }
                        
                        if(numFabric == 0){
                            debugPrint = debugPrint + "NONE"; 
                        } 
                        
                        debugPrint = debugPrint + "\n"; 
                        if(traceLogger != null && traceLogger.isLogging()){
                            traceLogger.text(IRecordType.TYPE_INFO,className, methodName, debugPrint);
                        }

                        // An empty map means the subsystem has no port with a known fabric.
                        it2 = numCommonFabricsWithHosts.keySet().iterator(); 
                        if(it2.hasNext()){
                            while(it2.hasNext()){
                                int numCommonFabrics = numCommonFabricsWithHosts.get((Integer)it2.next()).intValue(); 
                                String numFabrics = "Number of common fabrics with hosts: " + numCommonFabrics + " Number of required common fabrics: " + minFabricCommonalityRequired; 
                                if(traceLogger != null && traceLogger.isLogging()){
                                      traceLogger.text(IRecordType.TYPE_INFO,className, methodName, numFabrics);
                                }
                                if(numCommonFabrics < minFabricCommonalityRequired){
                                   String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are not enough common fabrics to the the host to satisfy the request.";
                                   markUnacceptable(subsys,reason);
                                   unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                                   if(traceLogging)
                                       traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                                   unAcceptableSubsystems++;
                                   // One failing host is enough to reject the subsystem, so the
                                   // remaining hosts are not checked.
                                   break; 
                                }
                            }
                        }else{
                            String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are no common fabrics to the the host to satisfy the request.";
                            markUnacceptable(subsys,reason);
                            unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                            if(traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                            unAcceptableSubsystems++;
                        }

                        // Skips the path check once the fabric check has rejected the subsystem,
                        // so one subsystem is not counted twice.
                        if(isUnacceptable(subsys))
                            continue; 

                        // The path map has entries only for hosts with at least one shared fabric;
                        // hosts with none were already rejected above.
                        it2 = numPathsWithHosts.keySet().iterator(); 
                        if(it2.hasNext()){     
                            while(it2.hasNext()){
                                int numPaths = numPathsWithHosts.get(Integer.valueOf(it2.next().intValue())).intValue(); 
                                String numFabrics = "Number of paths with hosts: " + numPaths; 
                               if(traceLogger != null && traceLogger.isLogging()){
                                      traceLogger.text(IRecordType.TYPE_INFO,className, methodName, numFabrics);
                               }
                                if(multiplePaths && numPaths < 2){
                                   String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are not enough enough paths to the the host to satisfy the request."; 
                                   markUnacceptable(subsys,reason);
                                   unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                                   unAcceptableSubsystems++;
                                   if(traceLogging)
                                       traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                                   break;
                                }
                            }
                        }else{
                            String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are no paths to the the host to satisfy the request.";
                            markUnacceptable(subsys,reason);
                            unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                            if(traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                            unAcceptableSubsystems++;
                        }
                    }

                // Compared against the full subsystem count, so rejections from earlier filters
                // are included in the total.
                if(unAcceptableSubsystems == subsystemIDs.length){
                        String[] commonArgs = new String[2];
                        commonArgs[0] = hostNames;
                        commonArgs[1] = subsystemNames;
                        throw new PlannerException("PLNMSG_PlanFailCommonFabrics", commonArgs, null);
                }
                if(traceLogger != null && traceLogger.isLogging()){
                                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                }
                
        }
    
    /**
     * Fills in a missing external key (poolDMID) of each planner storage pool.
     * The external key is constructed from the instance id and the name and name
     * format of the pool's storage controller in the entity map.
     */
    
    private void setPoolDMID(){
    	Planner_StoragePool[] pPools = planIn.getAllStoragePools();
    	for(int i = 0; i < pPools.length; i++){
    		// Only blank or null keys are filled; an existing key is kept. Pools that have no
    		// entity in the map keep their blank key.
    		if((pPools[i].poolDMID == null) || (pPools[i].poolDMID.trim().equals(""))){
    			StoragePool sp = (StoragePool)iDb.getEntityObject(new Long(pPools[i].getId()));
    			if(sp != null)
    				pPools[i].poolDMID = ExternalKeyConverter.frameKeyStoragePool(
					    	sp.getTpcInstanceId(),sp.getStorageController().getName(),
					    	sp.getStorageController().getNameFormat());
    		}	
    	}
    }
 
    /**
     * get the max stats value for subsystem object cached in the stats DB
     *
     */  
    public ArrayList getMaxUtilization(EntityStats aggrStatsDB, double time){
 
    	// The result always has two entries, a stat type name and its value. It defaults to an
    	// empty name and 0.0 when no stats are found or none is positive.
    	ArrayList ret = new ArrayList();
    	ret.add("");
    	ret.add(new Double(0.0));
    	
    	double statUtil;
    	double maxUtil = 0.0;
    	
    	// The stats are requested for the single instant given as both the start and the end of
    	// the range.
    	Object results[] = aggrStatsDB.getStats(time, time);
    	
    	if(results == null)
    		return ret;
    	
    	// Only the first element of the result array is read, as a map from stat type to a Double
    	// value.
    	HashMap statsMap = (HashMap)results[0];
    	if(statsMap==null)
    			return ret;
    	
    	Iterator iter = statsMap.keySet().iterator();
    	   
    	while (iter.hasNext()){
    		String statsType = (String) iter.next();
           // IO rate and service time are not utilization percentages, so they are excluded from
           // the maximum.
           if(statsType.equals("IOrate") || statsType.equals("SERVICE_TIME"))
        	     continue;
           statUtil = ((Double)statsMap.get(statsType)).doubleValue();
           // The strict comparison keeps the first stat type seen when values tie, in the map's
           // iteration order.
           if(statUtil > maxUtil){
        	        maxUtil = statUtil;
        	        ret.set(0, statsType);
        	        ret.set(1, maxUtil);
           }
           
    	}   	
    
    	return ret;
    	
    }
 
    /*
     * Returns true if the pool number following "-P" in the pool's DMID is even.
     */
    private static boolean getEvenOrOddSFI(String aPoolDMID){
    	String methodName = "getEvenOrOddSFI";
    	boolean even = false;
        // The pool number is read from after the last "-P" up to the next "+". A missing "+" makes
        // indexOf return -1 and substring throw StringIndexOutOfBoundsException, which the catch
        // below does not handle. A DMID with no "-P" counts as odd.
        int idx = aPoolDMID.lastIndexOf("-P");
        if(idx != -1){
	           try { 
		           int poolNumber = Integer.parseInt(aPoolDMID.substring(idx+2, aPoolDMID.indexOf("+", idx)));
	                   if(poolNumber % 2 == 0)
		               even = true;
	            }catch(NumberFormatException e){
		        if (traceLogger != null && traceLogger.isLogging()){
			   String warn = "Unable to parse Pool Name "+ aPoolDMID  +".";
			   traceLogger.text(IRecordType.TYPE_WARN, className, methodName, warn);		
                        }
	            }
        }
        return even;
    }
    
    /*
     * Compare anticipated size of volume on ESS (allowable volume size) to requested size
     * of volume.  If both agree to two decimal places after dividing by 1024, adjust
     * the global size requirement.
     */
    private boolean matchESSVolSize(long essVolSize){
    	// The sizes are treated as the same when they differ by less than epsilon.
    	if(Math.abs(size - essVolSize) < epsilon)
    		return true;
    	else{
    		// Sizes are compared after dividing by 1024 and rounding to at most two fraction
    		// digits. For example, a request of 10240.5 and a volume of 10240 both format as "10".
    		// On a match the requested size is replaced by the volume size and volumeSizeAdjusted
    		// is set.
    		DecimalFormat format = new DecimalFormat();
    		format.setMaximumFractionDigits(2);
    		String reqSz = format.format(size/1024.0);
    		String volSz = format.format(essVolSize/1024.0);
    		if(reqSz.equals(volSz)){
    			size = essVolSize;
    			volumeSizeAdjusted = true;
    			return true;
    		}else
    			return false;
    	}
    }

	/**
	 * Runs only for planning task type 2. For that type, each remaining subsystem must match a
	 * subsystem registered in the replication manager, or it is rejected.
	 */
	private void subsystemTPCRFilter() throws PlannerException {
		String methodName = "subsystemTPCRFilter";
		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		try {
			if (!inputs.planningTaskType.equals(2))
				return;

			if (!ReplicationManager.isReplicationManagerInstalled())
				throw new PlannerException("PLNMSG_ReplicationManagerNotInstalled", null, null);

			// The count taken before this filter ensures the failure below is raised only when
			// this filter alone rejected every subsystem.
			int unacceptableBefore = unacceptableSubsystems.size();

			String name = "";
			Collection<RMSubSystemBean> tpcrRegisteredSubsystems = ReplicationManager.getRMEnabledSubSystems();
			if(tpcrRegisteredSubsystems == null || tpcrRegisteredSubsystems.size() == 0)
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR",new String[]{name},null);

			for (int i = 0; i < subsystemIDs.length; i++) {
				StorageController subsys = (StorageController) iDb.getEntityObject(new Long(subsystemIDs[i]));
				if (isUnacceptable(subsys))
					continue;
				boolean foundInTPCR = false;
				for (RMSubSystemBean rmssbn : tpcrRegisteredSubsystems) {
					if(traceLogging) {
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
								rmssbn.getType() + " " + subsys.getType().getContType() + " " + 
						                         rmssbn.getSerialNumber() + " " + subsys.getSerialNum());
					}
					if(! rmssbn.getType().equals(subsys.getType().getContName()))
						continue; //this is a different subsystem type
					// The first five characters of the registered serial are dropped, and the rest
					// must end the subsystem's serial. A registered serial shorter than five
					// characters makes substring throw.
					String rmser = rmssbn.getSerialNumber().trim().substring(5);
					if(subsys.getSerialNum().trim().endsWith(rmser)){						
						foundInTPCR = true;
						break;
					}
				}
				if (!foundInTPCR) {
					String reason = "Subsystem " + subsys.getDisplayName() + " not registerred into TPC-R, skipping it.";
					name = name + " " + subsys.getDisplayName();
					markUnacceptable(subsys, reason);
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
					if (msgLogging)
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM815W", subsys.getDisplayName());
				}
			}
			int unacceptableAfter = unacceptableSubsystems.size();
			// If earlier filters had already rejected some subsystems, a complete rejection here
			// throws nothing.
			if (unacceptableBefore == 0 && unacceptableAfter == subsystemIDs.length) 
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR",new String[]{name},null);
		} catch (RMException e) {
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
		}
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
    
	/**
	 * Returns true when the volume's serial, taken from its unique ID, matches a volume of a
	 * registered subsystem with the same type and serial suffix. It returns false when no
	 * registered volumes are loaded.
	 */
	private boolean isVolumeInReplication(StorageVolume sv) {
         String methodName = "isVolumeInReplication";
        if(traceLogging)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
        if(tpcrRegisteredVolumes == null || tpcrRegisteredVolumes.size() == 0)
        	return false;
        
        String ssSN = sv.getStoragePool().getStorageController().getSerialNum();
        String ssType = sv.getStoragePool().getStorageController().getType().getContName();
        
        for (RMSubSystemBean rmssbn : tpcrRegisteredVolumes) {
        	if(traceLogging)
        		traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        				rmssbn.getType()+" " + rmssbn.getSerialNumber());
        	// Unlike the subsystem filter, the registered serial is used here whole, without
        	// dropping its first five characters.
        	if(ssType.equals(rmssbn.getType()) && ssSN.endsWith(rmssbn.getSerialNumber())){
        		Collection<RMVolumeBean> vols = rmssbn.getRMVolumes();
        		String tpcsvSerial = getSerialFromUniqueId(sv.getUniqueId());
        		for(RMVolumeBean rmVol: vols){
        			if(traceLogging)
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
        						rmVol.getVolumeSerial() + " " + tpcsvSerial);
        			if(tpcsvSerial.equalsIgnoreCase(rmVol.getVolumeSerial())){
        				// This line logs without checking traceLogging, so traceLogger must be set
        				// whenever a match is found.
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        						sv.getElementName() + " found in existing replication relationship");
        				// The early return skips the exit trace record.
        				return true;
        			}
        		}
        	}
        }
        
        if(traceLogging)
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        
        return false;
	    }
    
    /**
     * Returns the part after the single "/" in the unique ID. It returns an empty string for null
     * or for any other number of slashes, so the ID "a/b/c" yields "".
     */
    private String getSerialFromUniqueId(String volUniqueId){
    	if(volUniqueId == null)
    		return "";
    	String [] split;
    	split = volUniqueId.split("/");
    	if(split.length == 2)
    		return split[1];
    	else
    		return "";
    }
    
}
