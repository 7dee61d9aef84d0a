package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVCAdvisor {

	private StoragePlannerInputs inputs;
	private int[] svcSubsystemIDs;
	private double size;
	private ThinProvisioningProfile tpProfile = null;
	
	private OptimizerEntityMap iDb;
	
	private HashMap<Long, ArrayList<Long>> backendSubsystems;

	private ArrayList<SVCAllocationPlan> originalPlans;  //contains only original plans
	//output
	private ArrayList<SVCAllocationPlan> plans; //contains original as well as new generated plans

	// use for DMM where no derived plans are needed.
	private ArrayList<StorageVolume> usableVols;
	
	private static final String className = SVCAdvisor.class.getName();
	private static ILogger traceLogger = null;
	private static ILogger msgLogger = null;
	private static boolean msgLogging = false;
	
 
	private void notContainingNodesIogroupsFilter(){
		String methodName = "notContainingNodesIogroupsFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//for each SVC we think is acceptable, check its IO groups
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., iogrps in this svc)
	    		Vector iogrps = svc.getIoGroupVec();
	    		if(iogrps != null){
	    			for(int j=0; j<iogrps.size(); j++){
	    			    // The IO group list holds Integer ids, which are widened to Long for the
	    			    // entity map lookup.
	    			    IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iogrps.get(j)).longValue()));
	    			    if( !isUnacceptable(igrp) ){
		        			SVCNode nodes[] = igrp.getNodes();
		            		
		            		// A null or incomplete node array rejects the IO group, since it needs
		            		// both nodes. This assumes the array has at least two slots.
		            		if(nodes == null || nodes[0] == null || nodes[1] == null){  //an IO group needs both of its nodes
		            			String reason = "INVALID candidate IO group since it does not have two nodes associated with it";
		            			markUnacceptable(igrp, reason);
		            			if(traceLogger != null && traceLogger.isLogging())
		        		        {
		        		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
		        		        }
		            		}
	    			    }
	    			}
	    		}
			}
		}
		
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}
	
	
	//For non-autoselect case (or a workload profile other than space-only), if any backend subsystem of an mdiskgroup is not
	//configured in TPC, the SVC is eliminated (for the space-only profile only the pool is eliminated)
	//Similarly, we need to check whether TPC can determine the device type of backend subsystems;
	//if it can't, we may not be able to collect perf info for them so the SVC is eliminated
	//if backend subsystems of any SVC are not configured, throw an exception naming those SVCs
	private void svcBackendConfiguredFilter()
		throws PlannerException
	{
		String methodName = "svcBackendConfiguredFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
        // The check is skipped for profile "PERF_PROF6_NAME" with RAIDLevel 0, and whenever the
        // capacity planner is not used.
        if(  (inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.RAIDLevel == 0) 
        		|| ! inputs.useCapacityPlanner){
        	return; //don't check for this condition
        }
        
        StringBuffer backendExceptionArg = new StringBuffer("");
        
        //for each SVC we think is acceptable, check its pools in turn (and keep the acceptable once)
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			if( !isUnacceptable(sp)){

	    				List vols = sp.getStorageVolumes(4);  //get all vols in this pool
	    				
	    				if(sp.getTotalSpace() > 0){  //the pool has space, otherwise nothing to worry about
	    					boolean isFine = false;
                			// isFine ends up reflecting the last mdisk examined unless the loop
                			// breaks. Without the break, a bad mdisk followed by a good one leaves
                			// the pool accepted.
                			if(vols != null && !vols.isEmpty()){
                    			for(int k=0; k<vols.size(); k++){
                    				Mdisk mdisk = (Mdisk)vols.get(k);	//as backend for the pool
                    				
                    				//a missing backend pool counts as not configured, as well as a missing backend volume
                    				if( !mdisk.isLocalMdisk() && (mdisk.getBackendStorageVolume() == null || mdisk.getBackendStorageVolume().getStoragePool() == null)){
                    					
                    					isFine = false;  //if any of backend vols not found, then the pool is eliminated
                    					if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){
                    						break;
                    					}
                    				}
                    				else{
                    					isFine = true;
                    				}
                    			}
                			}
                			else{
                				if(traceLogger != null){
                					traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
    								"Unable to find mdisks for mdiskgroup " + sp.getName());
                				}
                			}
                			
    				
	    					if( !isFine){
	    						// Under this condition the whole SVC is rejected and named in the
	    						// exception; otherwise only the pool is rejected and no exception
	    						// follows.
	    						if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){                		
	    							String reason = "INVALID candidate SVC since not all of its backend subsystem are configured into this TPC (or some are missing), which is not acceptable when RAID level is other than auto-select or when a workload profile is other than space-only";
			    					markUnacceptable(svc, reason);
			    					if(traceLogger != null && traceLogger.isLogging()){
			    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
			    					}
			    					
			    					if(msgLogging){ 
			    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0545I", svc.getDisplayName());
			    					}
			    					
			    					backendExceptionArg.append(svc.getDisplayName()).append(", ");
			    					// One bad pool is enough to reject the SVC, so its other pools
			    					// are not examined and its name is added only once.
			    					break;
	    						}
	    						else{
	    							String reason = "INVALID candidate mdiskgroup since not all of its backend disks are from subsystems currently configured into this TPC (or some are missing), which is not acceptable when RAID level is other than auto-select";
	    							markUnacceptable(sp, reason);
	    							if(traceLogger != null && traceLogger.isLogging()){
			    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
			    					}
			    					
			    					if(msgLogging){ 
			    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0537I", sp.getName(), svc.getDisplayName());
			    					}
	    						}
	    					}
	    				}
	    			}
	    		}
	    	
				//now let's also check for device type support requirement
				if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){                		
					ArrayList<Long> beSubsys = backendSubsystems.get(svc.getEntityId());
					if (beSubsys != null) {
						for(int j=0; j<beSubsys.size(); j++){
							StorageController sc = (StorageController)iDb.getEntityObject(beSubsys.get(j));
							// A device type of 0 is taken to mean it could not be determined, and
							// that alone rejects the SVC.
							if(sc.getStorageControllerType().getDevType() == 0){
								
								String reason = "INVALID candidate SVC since TPC is unable to determine device type for its backend subsystems for performance collection";
		    					markUnacceptable(svc, reason);
		    					if(traceLogger != null && traceLogger.isLogging()){
		    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
		    					}
		    					
		    					if(msgLogging){ 
		    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0517I", svc.getDisplayName());
		    					}
		    					
		    					break;
							}
						}
					}
					
				}
			}
		}
		
		// This is thrown only after all SVCs are checked. The last two characters drop the
		// trailing ", ", e.g. "A, B, " becomes "A, B".
		if(backendExceptionArg.length() > 0){
			throw new PlannerException("PLNMSG_BackendsUnconfigured", 
				new String[]{backendExceptionArg.toString().substring(0, backendExceptionArg.length()-2)}, null);
		}
		
        
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}
	
	//check whether the mdiskgroups have enough free space to serve the request
	private void notEnoughSpaceFilter(){
		String methodName = "notEnoughSpaceFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//for each SVC we think is acceptable, check its pools
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			
	    			if( !isUnacceptable(sp)){                		
	    				boolean poolAcceptable = false;
	    				// Pools holding any volume in usableVols are kept regardless of space,
	    				// because those volumes are planned to be extended in place.
	    				if(usableVols != null){
	    					// some volumes are being planned for extension, these volume's pools are not elgible for being thrown out
	    					for(int k=0; k<usableVols.size(); k++){
	    						if(usableVols.get(k).getStoragePool().getEntityId() == sp.getEntityId()){
	    							poolAcceptable = true;
	    							break;
	    						}
	    					}
	    					if(poolAcceptable){
	    						continue;
	    					}
	    				}
	    				
	    				double allocatableSpace = getAllocatableSpace(sp);
	    				// size is the requested amount; a pool is rejected when it cannot hold it
	    				// even after getAllocatableSpace's adjustments.
	    				if(allocatableSpace < size )
	    				{                		
	    					String reason = "INVALID candidate mdiskgroups since it does not have enough allocatable space to provision vdisks (considering thin-provisioning and overallocation bound, if applicable)";
	    					markUnacceptable(sp, reason);
	    					if(msgLogging){
	    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0518I", sp.getName(), svc.getDisplayName());
	    					}
	    					
	    					if(traceLogger != null && traceLogger.isLogging()){
	    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
	    					}
	    				}
	    			}
	    		}
			}
		}
		
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}

	
	
	/*
	 * Checks whether the IO group has enough free mirroring memory for a mirrored vdisk of the
	 * requested size, optionally checking first that the SVC code level supports vdisk mirroring.
	 * If the mirroring info cannot be obtained, the IO group is assumed to support it.
	 */
	private boolean isVdiskMirroringSupported4Iogroup(IOGroup igrp, SVCCluster svc, boolean checkSVCSupport)
	{
		String methodName = "isVdiskMirroringSupported4Iogroup";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//the SVC code level check can be skipped when the caller has already done it
		boolean codeLevelIsGood = true;
		if(checkSVCSupport){		
			codeLevelIsGood = isCodeLevel43Plus(svc);
			if( !codeLevelIsGood){
				return false; //not support ==> if not support, there's no differentiation among iogrps
			}
		}
		
		
		
		Boolean iogrpWorks = null;
		//so at this point we can safely check iogroups
		try{
			long mirroringFreeMemory = igrp.getMirroringFreeMemory();
			// Zero or negative free mirroring memory rejects the IO group at once, whatever the
			// size.
			if(mirroringFreeMemory > 0)   	 {                        	 
				//check free mem if it supports mirrored vdisk, then
				double avlFreeMemory = 1.0*igrp.getMirroringFreeMemory();
				
				//for this planning task type,
				//we consider the remaining free memory related with plans generated before (in original and new plans queue)
				if(inputs.planningTaskType.equals(3)){
					for(int j=0; j<originalPlans.size(); j++){
						if(originalPlans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()){
								// Each earlier plan on this IO group uses mirroring memory like a
								// new request: half its size, capped at 4*1024 once size exceeds
								// 8*1024. For example, a plan of size 2048 takes 1024.
								avlFreeMemory -= originalPlans.get(j).getSize()>8*1024? 4*1024 : originalPlans.get(j).getSize()*1.0/2;
						}
					}
					for(int j=0; j<plans.size(); j++){
						if(plans.get(j).getIoGroup().getEntityId() == igrp.getEntityId())
						{
								avlFreeMemory -= plans.get(j).getSize()>8*1024? 4*1024 : plans.get(j).getSize()*1.0/2;
						}
					}
				}
				
				//check if mirroring memory is enough to accommodate the size requested
				double memoryRequired = size <= 8*1024?4*1024 : 1.0*size/2;
				if(avlFreeMemory >= memoryRequired){
					iogrpWorks = Boolean.TRUE;
				}
				else{
					iogrpWorks = Boolean.FALSE;  
				}
			}
			else{
				iogrpWorks = Boolean.FALSE;  
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if(traceLogger != null && traceLogger.isLogging())
		    {
		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
		    }
		}
		
		// Null means an exception came before a verdict; the IO group is then kept rather than
		// dropped.
		if(iogrpWorks == null){
			if(traceLogger != null && traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain vdisk mirroring support info for IOGROUP: " + igrp.getName() + " of SVC:" + svc.getName() + ". Assuming it supports it.");
            }
			
			iogrpWorks = Boolean.TRUE;
		}
		
		return iogrpWorks;
	}
	
	//checks whether the SVC code level (its leading major.minor number) is at least 4.3
	private boolean isCodeLevel43Plus(SVCCluster svc)
	{
		String methodName = "isCodeLevel43Plus";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		Boolean codeLevelIsGood = null;
		
		try{
	        String clstr = svc.getCodeLevelString();
	        
	        String codeLevelStart = null;
        	if(clstr != null){	//return <major>.<minor[.other] [dummy_name]
        		// The dot is unescaped, so it matches any character: "4x3" or "4 3" also match,
        		// and parseDouble then throws, which the catch below turns into "below 4.3".
        		Pattern p= Pattern.compile("[0-9]+.[0-9]+");  //the pattern to serach for
        		Matcher m = p.matcher(clstr);
        		
        		int beginIndex = 0;
        		int endIndex = 0;
        		//take only the first occurrence of the pattern
                while (m.find()){
                    beginIndex = m.start();
                    
                    endIndex = m.end();
                    
                    break;
                }   
            	// If nothing matched, both indexes stay 0 and this yields "", so codeLevelStart is
            	// non-null and parseDouble("") throws, which the catch below turns into "below
            	// 4.3".
            	codeLevelStart = clstr.substring(beginIndex, endIndex);
        	}
	        
	        
	        if (codeLevelStart != null) {
	        	if(traceLogger != null && traceLogger.isLogging())
	            {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, ">>>>>>>>>>>>>>>>> 222 SVC:" + svc.getName() + ". CodeLevel: " + codeLevelStart);
	            }
	        	
	            // Compared as a decimal number, "4.10" parses to 4.1 and so counts as below 4.3.
	            double codeLevelD = Double.parseDouble(codeLevelStart);
	            if(codeLevelD >= 4.3){
	            	codeLevelIsGood = Boolean.TRUE;
	            }
	            else{
	            	codeLevelIsGood = Boolean.FALSE;
	            }
	        }
		}
		catch(Exception e){
			e.printStackTrace();
			if(traceLogger != null && traceLogger.isLogging())
		    {
		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
		    }
		}
        
        // Null here means no code-level string or a failed parse; the level is then treated as
        // below 4.3, so the SVC is dropped by both the mirroring and thin-provisioning filters.
        if(codeLevelIsGood == null){
        	if(traceLogger != null && traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain code level for SVC:" + svc.getName() + ". Assuming less than 4.3 (so no thin-provisioning or vdisk mirroring).");
            }
			codeLevelIsGood = Boolean.FALSE;
        }
        
        return codeLevelIsGood;

	}
	
	/*
	 * logic:
	 * 	code level >= 4.3 ?
	 * 	then the SVC supports mirroring (the only other criterion is mirroring supported IO grps)
	 * 
	 */
	//check if vdisk mirroring is supported:
	//an SVC is kept only if its code level is at least 4.3
	//and it has at least one iogroup with enough mirroring free memory
	private void vdiskMirroringSupportFilter()
	{
		String methodName = "vdiskMirroringSupportFilter";
		if(traceLogger != null && traceLogger.isLogging()){
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//go through acceptabel SVCs
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        	if( !isUnacceptable(svc)){
        		boolean codeLevelIsGood = isCodeLevel43Plus(svc);
        		if( !codeLevelIsGood){
        			String reason = "INVALID candidate SVC since it does not support vdisk mirroring (code level is below v4.3)";
        			markUnacceptable(svc, reason);
        			if(traceLogger != null && traceLogger.isLogging()){
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
    		        }
        			if(msgLogging){
        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0548I", svc.getDisplayName());
        			}
        		}
        		else
        		{
        			//so at this point we know that the code level is >= 4.3
        			//and we have to see if it supports vdisk mirroring
        			//seems that we DO have to check iogroup mirroring capas
        			boolean svcAcceptable = false;
        			Vector iogrps = svc.getIoGroupVec();
        			// An SVC with no IO groups, or only rejected ones, leaves svcAcceptable false
        			// and is rejected below.
        			if(iogrps != null && iogrps.size() > 0){
            			for(int j=0; j<iogrps.size(); j++){
            				IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iogrps.get(j)).longValue()));
            			    if(!isUnacceptable(igrp)){
            			    	// The code level was checked just above, so it is not checked
            			    	// again per IO group.
            			    	boolean iogrpWorks = isVdiskMirroringSupported4Iogroup(igrp, svc, false);
            			    	if( !iogrpWorks){
            			    		String reason = "INVALID candidate IO group since it does have enough available mirroring memory";
                        			markUnacceptable(igrp, reason);
             
                        			if(msgLogging){
                        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0540I", igrp.getName(), svc.getDisplayName());
                        			}				    					
                        			if(traceLogger != null && traceLogger.isLogging()){
                        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                        			}
            			    	}
            			    	else{
            			    		svcAcceptable = true;
            			    	}
            			    }
            			}
        			}
        			
        			if( !svcAcceptable){
        				String reason = "INVALID candidate SVC for vdisk mirroring since no IO group in it supports vdisk mirroring" ;
        				markUnacceptable(svc, reason);
        				if(traceLogger != null && traceLogger.isLogging()){
        					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
        				}
        				if(msgLogging){
     						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0547I", svc.getDisplayName());
     					}
        			}
        		}
        	}
		}
		
		if(traceLogger != null && traceLogger.isLogging()){
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	//if any mdiskgroup is not online, then need to eliminate the pool
	private void offlineMdiskgroupFilter(){
		String methodName = "offlineMdiskgroupFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
		//for each SVC we think is acceptable, check its pools
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			if( !isUnacceptable(sp)){
	    				boolean poolOnline = sp.isOnline();
	    				if( !poolOnline){
	    					String reason = "INVALID candidate mdiskgroup since it is not online";
	    					markUnacceptable(sp, reason);
	    					if(msgLogging){
	    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0519I", sp.getName(), svc.getDisplayName());
	    					}
	    					
	    					if(traceLogger != null && traceLogger.isLogging()){
	    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
	    					}
	    				}
	    			}
	    		}
			}
		}
        
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}


	/*
	 * logic:
	 * 	code level >= 4.3 ?
	 * 	then the SVC supports thin-provisioning
	 * 
	 */
	private void thinProvisioningSupportFilter()
	{
		String methodName = "thinProvisioningSupportFilter";
		if(traceLogger != null && traceLogger.isLogging()){
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		// With no thin-provisioning profile, no SVC is filtered out on this ground.
		if(tpProfile == null){   //only consider it when a profile is specified
			return;
		}
		
		//go through SVCs
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        	if( !isUnacceptable(svc)){
        		
        		Boolean supported = null;
	        	
	        	// isCodeLevel43Plus catches its own exceptions, so supported ends up null only
	        	// when it returns false; both cases reject the SVC.
	        	try{
		        	if(isCodeLevel43Plus(svc)){
		        		supported = Boolean.TRUE;
		        	}
	        	}
	        	catch(Exception e){
	    			e.printStackTrace();
	    			if(traceLogger != null && traceLogger.isLogging())
	    		    {
	    		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
	    		    }
	    		}
	    		
	    		if(supported == null){
	    			if(traceLogger != null && traceLogger.isLogging())
	                {
	                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain thin-provisioning capability for SVC:" + svc.getName() + ". Assuming not supported.");
	                }
	    			supported = Boolean.FALSE;
	    		}

        		if( !supported){
        			String reason = "INVALID candidate SVC since it does not support thin-provisioning (code level is below v4.3)";
        			markUnacceptable(svc, reason);
        			if(traceLogger != null && traceLogger.isLogging()){
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
    		        }
        			if(msgLogging){
        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0548I", svc.getDisplayName());
        			}
        		}
        	}
		}
		
		if(traceLogger != null && traceLogger.isLogging()){
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}

}
