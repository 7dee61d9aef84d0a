/*
 * Converts optimizer entities (pools, controllers, volumes) into PlannerData spec components, and
 * renames and measures the planned volumes held in a PlannerData. The getPlannerData overloads
 * look up a component by entity id in an input array; the pool and volume variants create a new
 * component when none matches. reinstaneInput puts subsystems, pools and pool-to-subsystem links
 * back into a plan that lacks them. updateVolumePrefix renames state-2 volumes to the prefix plus
 * the lowest free number, then calls setMaxAllowedPrefixLength. That method uses the static
 * per-type length table to store prefix and name limits and an exceeded flag on the PlannerData.
 */
package com.ibm.tpc.planner.storage.volume;

import com.ibm.log.PDLogger;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.optimizer.framework.entity.RaidType;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Message;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.storage.resiliency.common.PlannerDataHelper;
import com.ibm.tpc.planner.storage.resiliency.common.ResiliencyPlannerUtils;
import com.syrerio.itsrm.logging.TraceLoggerFactory;
import com.syrerio.sanmgmt.Environment;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.logging.LoggerBridge;

import java.util.HashMap;
import java.util.Vector;

 /**
 * This class is used to translate the input information (such as the
 * pools, subsystems and volumes) into PlannerData components, and to
 * maintain the volume names held in a PlannerData object.
 */
public class PlannerDataUtil {
	
	/**
	 * Chosen once in the static initializer; if it stays null, traceLogging stays false, so every
	 * trace call below is skipped.
	 */
	private static ILogger traceLogger = null;
    /**
     * Computed once at class load, so later changes to the logger's level do not turn tracing on
     * or off here.
     */
    static private boolean traceLogging = false;
    private static int envType = Environment.getEnv().environmentType();
    private static final String className = PlannerDataUtil.class.getName();
    /**
     * Maximum volume name length keyed by the exact, case-sensitive subsystem type string;
     * "Unknown" is the fallback and "SVC61" is used for SVC code levels not starting with 3, 4 or
     * 5.
     */
    private static HashMap<String,Integer> maxVolumeLengthBySS = new HashMap<String, Integer>();
	static{
		
		if (envType == 1) { // Single service
	        traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");
	    }
	    else {// Embedded services 
	        // In embedded mode a PDLogger is wrapped in a LoggerBridge so the rest of the class
	        // uses the single ILogger interface.
	        PDLogger pd = com.syrerio.itsrm.logging.TraceLoggerFactory.getLogger("planner.logger");
	        traceLogger = new LoggerBridge(pd);
	    }
	    if (traceLogger != null && traceLogger.isLogging()) {
	    	traceLogging = true;
	    }

		/********************************************
		 * max volume name length is based on subsystem type - define the properties now
		 *********************************************/
		maxVolumeLengthBySS.put("ESS", Integer.valueOf(8));
		maxVolumeLengthBySS.put("DS4000", Integer.valueOf(30));
		maxVolumeLengthBySS.put("DS5000", Integer.valueOf(30));
		maxVolumeLengthBySS.put("DS6000", Integer.valueOf(16));
		maxVolumeLengthBySS.put("DS8000", Integer.valueOf(16));
		maxVolumeLengthBySS.put("XIV", Integer.valueOf(63));
		maxVolumeLengthBySS.put("SVC", Integer.valueOf(15));
		maxVolumeLengthBySS.put("SVC61", Integer.valueOf(60));
        maxVolumeLengthBySS.put("HDS", Integer.valueOf(16));
		maxVolumeLengthBySS.put("HP", Integer.valueOf(30));
		maxVolumeLengthBySS.put("XP", Integer.valueOf(16));
		maxVolumeLengthBySS.put("EMC", Integer.valueOf(16));
		maxVolumeLengthBySS.put("FUJITSU", Integer.valueOf(16));
		maxVolumeLengthBySS.put("NetApp", Integer.valueOf(249));
		maxVolumeLengthBySS.put("SUN", Integer.valueOf(16));
		maxVolumeLengthBySS.put("Storwize V7000", Integer.valueOf(60));
		maxVolumeLengthBySS.put("Unknown", Integer.valueOf(16));	
	}


	
	/**
	 * Either reuses the matching component from inputPools or creates one named from poolIn; in
	 * both cases the key and the capacity and status fields below are overwritten, so a reused
	 * component is changed in place.
	 */
	public static Planner_StoragePool getPlannerData(Planner_Component[] inputPools, StoragePool poolIn){
		if(poolIn == null){
    		return null;
    	}
		Planner_StoragePool poolOut = null;
		Planner_Component[] mdgs = inputPools;
		if(inputPools != null){
			for(int i=0; i<mdgs.length; i++){
				
				if(mdgs[i].getId() == poolIn.getEntityId()){
					poolOut = (Planner_StoragePool) mdgs[i];
					break;
				}
				
			}
		}

    	if(poolOut == null){
    		// The entity id is narrowed to int by the cast, so ids beyond the int range wrap.
    		poolOut = new Planner_StoragePool((int)poolIn.getEntityId());
    		poolOut.setDisplayName(poolIn.getName());
    		poolOut.setFormat(poolIn.getFormat());
    	}
    	// poolIn must have a storage controller, since its name and name format are read to build
    	// the key.
    	String poolIDString = ExternalKeyConverter.frameKeyStoragePool(poolIn.getTpcInstanceId(), poolIn.getStorageController().getName(), poolIn.getStorageController().getNameFormat());
		poolOut.poolDMID = poolIDString;
    	// Entity sizes are in MB; the two 1024L factors give bytes in at least long arithmetic,
    	// e.g. 2 MB becomes 2 * 1024 * 1024 = 2,097,152 bytes.
    	poolOut.setAvailableRealSpace(poolIn.getFreeSpace()*1024L*1024L);	//MBs to bytes
    	poolOut.setAvailableSpace(poolIn.getTotalAvailableSpace()*1024L*1024L);
    	poolOut.setConfiguredRealSpace(poolIn.getConfiguredSpace()*1024L*1024L);

    	// True only when the group id is non-null and not blank after trimming, so "  " gives
    	// false.
    	poolOut.setEncryptable (poolIn.getEncryptionGroupId()!=null && !poolIn.getEncryptionGroupId().trim().equals((""))? true:false);
    	poolOut.setFormat(poolIn.getFormat());
    	poolOut.setNumberOfVolumes(poolIn.getNumVolumes(1));
    	poolOut.setOnline(poolIn.isOnline());
    	RaidType r=RaidType.getRaidType(poolIn.getRaidType());
    	poolOut.setRaidLevel(r.getTpcDbRaidStr());
    	poolOut.setOperationalStatus(poolIn.getOperationalStatus());
    	poolOut.setPoolDiskType(poolIn.getPoolDiskType());
    	poolOut.setTotalManagedSpace(poolIn.getTotalSpace()*1024L*1024L);
    	poolOut.setVirtualCapacity(poolIn.getVirtualCapacity()*1024L*1024L);
    	return poolOut;
	}
	
	/**
	 * Unlike the pool and volume variants, never creates a component; returns null after the error
	 * message when no id matches.
	 */
	public static Planner_Subsystem getPlannerData(Planner_Component[] inputSSs, StorageController subsysIn){
    	if(subsysIn == null){
    		return null;
    	}
    	Planner_Subsystem subsysOut = null;
    	Planner_Component[] subsystems = inputSSs;
    	if(inputSSs != null){
    		for(int i=0; i<subsystems.length; i++){
    			if(subsystems[i].getId() == subsysIn.getEntityId()){
    				subsysOut = (Planner_Subsystem) subsystems[i];
    				break;
    			}
    		}
    	}
    	
    	if(subsysOut == null){
    		//this is not supposed to be null cos we should've found the subsystem in the list
    		System.err.println("WEIRD!!!! COULDNT FIND SUBSYSTEM IN PLANNERDATA. SHOULD NEVER HAPPEN");
    	}
    	
    	return subsysOut;
    }

	/**
	 * Returns the matching component or a new one with only its id set; no volume fields are
	 * copied in either case.
	 */
	public static Planner_StorageVolume getPlannerData(Planner_Component[] inputVolumes, StorageVolume volIn){
		if(volIn == null){
    		return null;
    	}
		Planner_StorageVolume volOut = null;
		Planner_Component[] volumes = inputVolumes;
		if(inputVolumes != null){
    		for(int i=0; i<volumes.length; i++){
    			if(volumes[i].getId() == volIn.getEntityId()){
    				volOut = (Planner_StorageVolume) volumes[i];
    				break;
    			}
    		}
		}
    	
    	if(volOut == null){
    		volOut = new Planner_StorageVolume((int)volIn.getEntityId());
    	}
    	return volOut;
	}

	/************************************
	 * PlannerData does not always keep all information. The Planner specs hold more information than what's passed through PlannerData.
	 * Persist such information that isnt passed through PlannerData
	 * @param plan
	 * @param inputSSs
	 * @param inputPools
	 * @param inputPool2SS
	 */
	public static void reinstaneInput(PlannerData plan, Planner_Subsystem[] inputSSs, Planner_StoragePool[] inputPools, Planner_Pool2Subsystem[] inputPool2SS) {
		
		// Snapshot taken before adding, so two entries of inputSSs with the same id are both
		// added; all three input arrays must be non-null, since their lengths are read.
		Planner_Subsystem[] capPlannerSvcs = plan.getAllSubsystems();
		//add all SubSystems
		for(int i=0; i<inputSSs.length; i++){
			boolean isThere = false;
			for(int j=0; j<capPlannerSvcs.length; j++){
				if(inputSSs[i].getId() == capPlannerSvcs[j].getId()){
					isThere = true;
					break;
				}
			}
			
			if(!isThere){
				plan.add(inputSSs[i]);
			}
		}
		
		// Taken after the subsystem loop; pools added below are not in it, so duplicate pool ids
		// in inputPools are also both added.
		Planner_StoragePool[] capPlannerMdgs = plan.getAllStoragePools();
		//add all pools
		for(int i=0; i<inputPools.length; i++){
			boolean isThere = false;
			for(int j=0; j<capPlannerMdgs.length; j++){
				if(inputPools[i].getId() == capPlannerMdgs[j].getId()){
					isThere = true;
					break;
				}
			}
			
			if(!isThere){
				plan.add(inputPools[i]);
				
				//associate with subsystems
				for(int j=0; j<inputPool2SS.length; j++){
					if(inputPool2SS[j].getPool().getId() == inputPools[i].getId()){
						plan.add(inputPool2SS[j]);
					}
				}
			}
		}
	}

	/**
	 * Returns only the header "PLANNERDATA: " (with "null" appended for a null pd); the contents
	 * go to the trace log, and only when tracing is on.
	 */
	public static String printPlannerData(PlannerData pd){
		String methodName = "";
		String ret = "PLANNERDATA: ";
		if(pd == null){
			ret+= "null";
			return ret;
		}

		if (!traceLogging) return ret;
		
		Vector vec = pd.getData();
		
		for(int i=0; i<vec.size(); i++){
			Object obj = vec.get(i);
			if(obj instanceof Planner_Subsystem){
				Planner_Subsystem ss = (Planner_Subsystem)obj;
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SS: ID = " + ss.getId() + ", Name = " + ss.getName());				
			}
			// The Mdiskgroup and SVCVdisk subclasses are excluded, so only plain pools and plain
			// volumes are listed.
			if(obj instanceof Planner_StoragePool && !(obj instanceof Planner_Mdiskgroup)){
				Planner_StoragePool pool = (Planner_StoragePool)obj;
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Pool: ID = " + pool.getId() + 
						", DisplayName = " + pool.getDisplayName());
				Planner_Subsystem[] subs = pd.getAssociatedSubsystems( pool);
				// Only the first associated subsystem is logged; the array must hold at least one
				// entry.
				Planner_Subsystem ss = subs[0];
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "associated with SS: ID = " + ss.getId() + ", Name = " + ss.getName());				
			}
			if(obj instanceof Planner_StorageVolume && !(obj instanceof Planner_SVCVdisk)){
				Planner_StorageVolume volume = (Planner_StorageVolume) obj;
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Vol: ID = " + volume.getId()
						+ ", Name = " + volume.getName() + ", Size = " + volume.getSize() + " Bytes");
				
				Planner_StoragePool[] pools = pd.getAssociatedPools(volume);
				if(pools != null){
					for(int j=0; j<pools.length; j++){
						Planner_StoragePool pool = pools[j];
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " in "  
								+ "Pool: ID = " + pool.getId() + ", DisplayName = " + pool.getDisplayName());
				}
			}
			}
		}
		traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Is volume name length exceeded? "
				+ pd.isVolumeNameLengthExceeded());		
		traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Max prefix length allowed  " 
							+ pd.getMaxPrefixLengthAllowed());		
		traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Max volume length allowed  " 
							+ pd.getMaxVolumeLengthAllowed());
		return ret;
	}

	/**
	 * Add a Message to PlannerData's Messages
	 * @param plannerData
	 * @param type
	 * @param messageId
	 * @param argList
	 */
	public static PlannerData addMessage(PlannerData plannerData, String type, String messageId, String[] argList){
		// plannerData must be non-null; the same object is returned so calls can be chained.
		Planner_Message message = new Planner_Message();		
		message.setType(type);
		message.setMessageId(messageId);
		message.setArgList(argList);
		plannerData.add(message);		
		return plannerData;
	}
	
	/*******
	 * Sets the maximum volume name and prefix lengths allowed 
	 * @param pd
	 * @param prefix
	 * @param virtual
	 */	
	public static void setMaxAllowedPrefixLength(PlannerData pd, String prefix, boolean virtual)  {

		final String methodName = "setMaxAllowedPrefixLength";
		
		if(traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// found becomes the longest state-2 volume name over all subsystems; allowed starts at 128
		// and drops to the smallest per-type limit; plannerRequiresChars stays 1 when no volume is
		// found.
		int maxVolNameLengthFound = 0;
		int maxVolNameLengthAllowed = 128;
		int plannerRequiresChars = 1;
		int maxPrefixLenPossible = -1;
		Planner_Subsystem [] ss = null;
		if(virtual)
			ss = pd.getAllSVCs();
		else
			ss = pd.getAllSubsystems();
		// With no subsystems the method returns without touching pd, so limits and the flag from
		// an earlier call remain.
		if( ss == null ||  ss.length == 0)
			return;
		for(int i=0; i<ss.length; i++){
			int maxVolLengthAllowedForSS = -1;

			String ssType = ss[i].getType();
			if(traceLogging)
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Subsystem type= " + ssType);

			// For SVC the code level picks the limit: levels starting with 3, 4 or 5 give 15,
			// other levels give 60, and an unknown level gives 16.
			if (ssType!= null && ssType.trim().equals("SVC")) {
				String codeLevel = PlannerDataHelper.getSubsystemCodeLevel(ss[i].getId());
				if(traceLogging)
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SVC code level= " + codeLevel);

				if(codeLevel != null){
					if(codeLevel.startsWith("3") || codeLevel.startsWith("4") || codeLevel.startsWith("5"))
						maxVolLengthAllowedForSS = maxVolumeLengthBySS.get("SVC").intValue();
					else 
						maxVolLengthAllowedForSS = maxVolumeLengthBySS.get("SVC61").intValue();
				}else{
					//default to 16
					maxVolLengthAllowedForSS = maxVolumeLengthBySS.get("Unknown").intValue();
				}
			} else {
				// Types missing from the table, including a null type, fall back to 16.
				Integer max = maxVolumeLengthBySS.get(ssType);
				if(max == null){
					//default to 16
					max = maxVolumeLengthBySS.get("Unknown");
				}
				maxVolLengthAllowedForSS = max.intValue();
			}
			if(maxVolNameLengthAllowed > maxVolLengthAllowedForSS){
				maxVolNameLengthAllowed = maxVolLengthAllowedForSS;
			}
		
			Planner_StorageVolume []vols = null;
			// In virtual mode every SVC pass scans all vdisks and relies on the association filter
			// below to keep its own.
			if(virtual)
				vols = pd.getAllSVCVdisks();
			else
				vols = pd.getAssociatedVolumes(ss[i]);
			for (int j=0;j<vols.length;j++) {
					// Only state-2 volumes are measured; updateVolumePrefix renames by the same
					// filter, so the names measured are the names it assigned.
					if (vols[j].getState() == 2) {
						if(virtual) {
							Planner_SVCVdisk vd = (Planner_SVCVdisk) vols[j];
							Planner_SVC svc = pd.getAssociatedSVC(vd);
							// skip vdisks of other SVCs and mirrored vdisks
							if( svc!=null && svc.getId() != ss[i].getId() || vd.isMirrored())
								continue;
						}
						int len = vols[j].getName().length();
						if(len > maxVolNameLengthFound) 
							maxVolNameLengthFound = len;
					}
			}
		}
		// Example: longest name "vol12" (5) with prefix "vol" (3) needs 2 suffix chars; with a
		// smallest limit of 16 the maximum prefix is 14, and since 3 <= 14 the flag is false.
		if(maxVolNameLengthFound >0) 
			plannerRequiresChars = maxVolNameLengthFound - prefix.length();
		maxPrefixLenPossible = maxVolNameLengthAllowed - plannerRequiresChars;
		pd.setMaxPrefixLengthAllowed(maxPrefixLenPossible);
		pd.setMaxVolumeLengthAllowed(maxVolNameLengthAllowed);
		// prefix must be non-null here, since its length is read.
		if (prefix.length() > maxPrefixLenPossible)
			pd.setVolumeNameLengthExceeded(true);
		else
			pd.setVolumeNameLengthExceeded(false);
		
		if(traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
}

	/*******
	 * Updates the volume names to have the new prefix followed by a unique number
	 * @param pd 
	 * @param newPrefix - the new prefix for the volume Name
	 * @param virtual
	 */		
	public static void updateVolumePrefix(PlannerData pd, String newPrefix, boolean virtual){

		final String methodName = "updateVolumePrefix";
		
		if(traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// A null or blank prefix becomes "vol"; any other prefix only has its surrounding
		// whitespace trimmed.
		if(newPrefix == null || newPrefix.trim().length()==0){
			newPrefix = "vol";
		}
		newPrefix = newPrefix.trim();

		Planner_Subsystem [] ss = null;
		if(virtual)
			ss = pd.getAllSVCs();
		else
			ss = pd.getAllSubsystems();

		if( ss == null ||  ss.length == 0)
			return;

		for(int i=0; i<ss.length; i++){
			Planner_StorageVolume []vols = null;
			if(virtual)
				vols = pd.getAllSVCVdisks();
			else
				vols = pd.getAssociatedVolumes(ss[i]);
			// Existing names for this subsystem's id; each new name is appended, so later volumes
			// in the same pass cannot reuse it.
			Vector<String> existingVols = ResiliencyPlannerUtils.getExistingVNames(String.valueOf(ss[i].getId()), virtual);
			for (int j=0;j<vols.length;j++) {
					if (vols[j].getState() == 2) {
						if(virtual){
							Planner_SVCVdisk vd = (Planner_SVCVdisk) vols[j];
							Planner_SVC svc = pd.getAssociatedSVC(vd);
							// skip vdisks of other SVCs and mirrored vdisks
							if( svc!=null && svc.getId() != ss[i].getId() || vd.isMirrored())
								continue;
						}
						String potentialName = getUniqueName(newPrefix, existingVols);
						// Added in lower case because getUniqueName compares lower-case
						// candidates, which makes the check case-insensitive.
						existingVols.add(potentialName.toLowerCase());
						vols[j].setName(potentialName);
					}
			}
		}
		
		// Limits and the exceeded flag are recomputed from the new names and prefix just assigned.
		setMaxAllowedPrefixLength(pd, newPrefix, virtual);
		
		if(traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

   	/**
   	 * Tries prefix0, prefix1, ... until neither the lower-case name nor the same name with a
   	 * leading "*" is listed; e.g. a list of {vol0, *vol1} with prefix "vol" yields vol2. Entries
   	 * not stored in lower case never match.
   	 */
   	private static String getUniqueName(String newPrefix, Vector<String> existingVols) {
		String potentialName;
		int ipostfix = 0;
		potentialName = newPrefix + ipostfix;
		while(existingVols.contains(potentialName.toLowerCase())   // covers both new and old names
				|| existingVols.contains("*"+potentialName.toLowerCase())){ //covers old non-assigned names
			ipostfix++;
			potentialName = newPrefix + ipostfix;
		}
		return potentialName;
	}	
	
}
