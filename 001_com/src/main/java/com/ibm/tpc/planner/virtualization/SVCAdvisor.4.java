package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode2Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_WorkloadProfile;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates allocation plans for SVC storage.
 * 
 * This class takes input from a parent planner
 *  (is supplied PlannerData object), processes it, and
 *  creates allocation plans based on the input. Each plan is
 *  specific enough to fulfill the requirement.
 * 
 */
public class SVCAdvisor {
	//Input and output data
	private StoragePlannerInputs inputs;
	private PlannerData planIn;
	
	private int[] svcSubsystemIDs;
	private double size;
	private int number;
	private ThinProvisioningProfile tpProfile = null;
	private int rsize = 100;
	private Planner_WorkloadProfile pwpd=null;
	private String userDefinedVolumeLabelPrefix = null;
	private OptimizerEntityMap iDb;
    private ArrayList<SVCAllocationPlan> originalPlans;
    private ArrayList<SVCAllocationPlan> plans;
	private boolean _mirrorTargetPlanning=false;

	
	private static final String className = SVCAdvisor.class.getName();
    private static ILogger traceLogger;    
    private static ILogger msgLogger;
    private static boolean msgLogging;

    /**
     * Loads the resultant plans to a planner data object. Each plan
     * 	results in an SVC_Vdisk object (marked to-be-created unless an existing
     * unassigned vdisk is reused), that is related to an Mdiskgroup, the preferred SVC, IO Group, and node. The
     * IO Group is related to each SVC through the Iogroup2SVC relationship, and the
     * SVC is related to the Mdiskgroup through the Mdg2svc relationship.
     */
    private PlannerData createOutputPlannerDataAdvise () 
    {
    	String methodName = "createOutputPlannerDataAdvise";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
    	PlannerData planOut = planIn;
    	// The output reuses the input PlannerData; its SVC components are taken out first and
    	// indexed by kind (0 SVC, 1 Mdiskgroup, 2 vdisk, 3 IO group, 4 node) so they can be looked
    	// up and re-added only when a plan uses them.
    	Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
    	HashMap<Long, Boolean> inPlan = new HashMap<Long, Boolean>();
    	
		for (int i = 0; i < plans.size(); i++) 
		{
			SVCAllocationPlan plan = plans.get(i);
			if(_mirrorTargetPlanning==true)
			{
				// In mirror-target planning only the last plan is emitted: the loop jumps to it
				// and sets i past the end so the body runs once, and i then equals plans.size()
				// when the new vdisk id is computed.
				plan=plans.get(plans.size()-1);
				i=plans.size();
			}
			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], plan.getSvc());
   			psvc.setDisplayName(plan.getSvc().getDisplayName());
   			Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1], plan.getMdiskgroup());
   			// inPlan is keyed by entity id and shared across SVCs, Mdiskgroups, IO groups, nodes
   			// and vdisks, so each entity and its relations are added to the output at most once
   			// however many plans reference it.
   			if (inPlan.containsKey(plan.getSvc().getEntityId()) == false) 
   			{
   				planOut.add(psvc);		
   				inPlan.put(plan.getSvc().getEntityId(), Boolean.TRUE);
   			}
   			
   			if (inPlan.containsKey(plan.getMdiskgroup().getEntityId()) == false) 
   			{
   				planOut.add(pmdg);			
   				Planner_Mdiskgroup2SVC mdg2svc = new Planner_Mdiskgroup2SVC(pmdg, psvc);
   				planOut.add(mdg2svc);		
   				inPlan.put(plan.getMdiskgroup().getEntityId(), Boolean.TRUE);
   			}
    			
   			Planner_Iogroup pigrp = null;
    		Planner_SVCNode ppnode = null;
   			// Mirror-target plans carry no IO group or preferred node, so pigrp and ppnode stay
   			// null and no vdisk-to-node relation is added for them further down.
   			if(!plan.mirrorTarget)
   			{
   			pigrp = getPlannerData(savedPlannerComponents[3], plan.getIoGroup());
   			ppnode = getPlannerData(savedPlannerComponents[4], plan.getPreferredNode());
   			if (inPlan.containsKey(plan.getIoGroup().getEntityId()) == false) // add only if not in output PDB
   			{
		    	planOut.add(pigrp);			
		    	Planner_Iogroup2SVC iogrp2svc = new Planner_Iogroup2SVC(pigrp, psvc);
		    	planOut.add(iogrp2svc);		
		    	inPlan.put(new Long(plan.getIoGroup().getEntityId()), Boolean.TRUE);
	    			
		    	SVCNode[] nodes = plan.getIoGroup().getNodes();
		    	if (nodes != null)
		    	{
		    		for (int j = 0; j < nodes.length; j++)
		    		{
		    			if (inPlan.containsKey(nodes[j].getEntityId())== false) // add node if not in the PDB
		    			{
		    				Planner_SVCNode pnode = null;
		    				// The preferred node is reused rather than fetched again so the same
		    				// planner object is added to the output and related to the IO group.
		    				if (nodes[j].getEntityId() == ppnode.getId()) 
		    					pnode = ppnode;
		    				else
		    					pnode = getPlannerData(savedPlannerComponents[4], nodes[j]);		
		    				planOut.add(pnode);	
		    				inPlan.put(new Long(nodes[j].getEntityId()), Boolean.TRUE);
		    					
		    				Planner_SVCNode2Iogroup node2iogrp = new Planner_SVCNode2Iogroup(pnode, pigrp);
		    				planOut.add(node2iogrp);
		    			}
		    		}
		    	}
   			}
    		}
   			if (plan.getExistingUnassigned() != null)
   			{
   				if (inPlan.containsKey(plan.getExistingUnassigned().getEntityId()) == false)
   				{
   					Planner_SVCVdisk pvdisk = getPlannerData(savedPlannerComponents[2], plan.getExistingUnassigned());
   					pvdisk.setName(plan.getExistingUnassigned().getElementName());
   					pvdisk.setSize((long)(size*1024*1024));
   					// State 1 marks a reused existing vdisk and state 2 a vdisk to be created; the
   					// loop after the plans fills the external id only for states 0 and 1, since
   					// only those have an entity in iDb.
   					pvdisk.setState(1);
   					planOut.add(pvdisk);		
   			
   					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
   					planOut.add(vdisk2mdg);		
   							
   					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(pvdisk, ppnode);
					planOut.add(vdisk2node);						
   					inPlan.put(plan.getExistingUnassigned().getEntityId(), Boolean.TRUE);
   				}
   			}
   			else
   			{
   				// New vdisks get negative ids so they cannot clash with ids of existing entities;
   				// offsetting by originalPlans.size() keeps them distinct from ids handed out for
   				// earlier plans, e.g. i=0 with 3 original plans gives -4.
   				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(-1*(i+originalPlans.size()+1));
   				newVdisk.setName(plan.getName());
   				newVdisk.setSize((long)(size*1024*1024));
   				newVdisk.setState(2);
    			if (plan.getTpArgs() != null) 
    			{
					newVdisk.setThinProvisioned(
							plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(),
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent()
							);
    			}
    			planOut.add(newVdisk);			
    			
    			Planner_SVCVdisk2Mdiskgroup vdisk2mdg = new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
       			planOut.add(vdisk2mdg);		
       			if(!plan.isMirrorTarget())
       			{
       				Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(newVdisk, ppnode);
       			    planOut.add(vdisk2node);						
       			}
   			}
   		}
    	Planner_SVCVdisk [] vdisks = planOut.getAllSVCVdisks();
    	for (int i = 0; i < vdisks.length; i++) 
    	{
    		// Vdisks still to be created have no stored entity, so they are left without an
    		// external id string.
    		if (vdisks[i].getState() == 0 || 
    				vdisks[i].getState() == 1)
    		{
      			StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
    			// The external key is built from the volume's own name and format together with
    			// its controller's name and format.
    			String dmID = ExternalKeyConverter.frameKeyStorageVolume
							(vdiskIn.getName(), vdiskIn.getNameFormat(), vdiskIn.getStoragePool().
	    					getStorageController().getName(), vdiskIn.getStoragePool().getStorageController().
	    					getNameFormat());
    			vdisks[i].setIdStr(dmID);
    		}
      	}
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	
    	return planOut;
    }

	/**
	 * Returns all Mdiskgroups of the given PlannerData as source candidates.
	 */
	private Planner_Mdiskgroup [] getSourceCandidateMDGs(PlannerData pd)
	{
		Planner_Mdiskgroup [] mdgs = pd.getAllMdiskgroups();
		return mdgs;
	}

	
    /**
     * Validates the inputs and derives per-vdisk size, count, thin-provisioning settings, name
     * prefix and workload profile. Every failure calls cleanUp before throwing; combinedPlanner
     * non-zero enables the resiliency checks.
     */
    private void processInputs(int combinedPlanner) throws InvalidParameterException, PlannerException 
    {
    	String methodName = "processInputs";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        if (planIn == null)
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"Input PlannerData to SVC Planner is null");
        	cleanUp ();
            throw new InvalidParameterException
					(1, "PlannerData is null");
        }
        
        if (inputs == null)
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"Input StoragePlannerInputs to SVC Planner is null");
        	cleanUp();
            throw new InvalidParameterException
					(2, "Input StoragePlannerInputs to SVC Planner is null");
        }
        
        if ((inputs.virtualizedStorage == null) ||
        	(inputs.virtualizedStorage == false))
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"SVC Planner incorrectly called. virtualizedStorage is not TRUE");
        	cleanUp();
            throw new InvalidParameterException
						(2, "SVC Planner incorrectly called. virtualizedStorage is not TRUE");
        }
        // For combined planning of task types 2 or 3, resiliency input with a session type is
        // required before the later checks dereference it.
        if(combinedPlanner!=0 && 
        		(inputs.planningTaskType.equals(3) ||
        				inputs.planningTaskType.equals(2)) && 
        		(inputs.resiliencyPlannerInput == null || inputs.resiliencyPlannerInput.getSessionType() == null))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect Inputs: ResiliencyPlannerInput or its SessionType is null");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect Inputs: ResiliencyPlannerInput or its SessionType is null");
        }
        // Task type 3 with virtual storage only supports session type 2, the vdisk-mirroring
        // session.
        if(combinedPlanner!=0 && 
        		inputs.planningTaskType.equals(3) && 
        		!inputs.resiliencyPlannerInput.getSessionType().equals(2))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect Inputs: While provisioning resiliency with virtual storage using SVCAdvisor, " +
                				"resiliency session type should be for vdisk-mirroring");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect Inputs: While provisioning resiliency with virtual storage using SVCAdvisor, " +
								"resiliency session type should be for vdisk-mirroring");
        }
        // Sync rate is a percentage and must lie in 0..100 inclusive.
        if(combinedPlanner!=0 && 
        		(inputs.planningTaskType.equals(3) ||
        				inputs.planningTaskType.equals(2)) && 
        		inputs.resiliencyPlannerInput.getSessionType().equals(2) && 
        		(inputs.resiliencyPlannerInput.getSyncRate() == null || 
        		 inputs.resiliencyPlannerInput.getSyncRate().shortValue() < 0 ||
        		 inputs.resiliencyPlannerInput.getSyncRate().shortValue() > 100))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect ResiliencyPlannerInput.Syncrate input: " +
                				"Syncrate should be non-null, short between 0 and 100");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect ResiliencyPlannerInput.Syncrate input: " +
								"Syncrate should be non-null, short between 0 and 100");
        }
        
        // Outside task type 3 capacity is not divided and an exact, positive volume count is
        // required, which also guards the division when computing size.
        if (inputs.planningTaskType.equals(3) == false)
        {
        	if (inputs.divideCapacity == null || inputs.divideCapacity.intValue() != 0)
        	{
        		if (traceLogger != null && traceLogger.isLogging())
        			traceLogger.text(IRecordType.TYPE_ERROR, 
        					className, 
    						methodName, 
    						"Incorrect volume inputs: divideCapacity should be 0");
        		cleanUp();
        		throw new InvalidParameterException
						(2, "Incorrect volume inputs: divideCapacity should be 0");
        	}
        	
        	if (inputs.lowEndNumVol.equals(inputs.hiEndNumVol) == false ||
        			inputs.lowEndNumVol.intValue() <= 0) 
        	{
        		if (traceLogger != null && traceLogger.isLogging())
        			traceLogger.text(IRecordType.TYPE_ERROR, 
        					className, 
    						methodName, 
    						"Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to " +
    								"positive non-zero integers and equal");
        		cleanUp();
        		throw new InvalidParameterException
						(2, "Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to " +
								"positive non-zero integers and equal");
        	}
        }
        
        Planner_SVC[] svcs = planIn.getAllSVCs();
    	if(svcs == null || svcs.length == 0) 
    	{
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_INFO, 
	            		className, 
						methodName, 
						"No SVCs were selected.");
			String reason = 
				"Could not find any SVCs. Either no SVCs were selected or " +
					"the selected subsystems only allowed provisioning of volumes";
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            		className, 
						methodName, 
						reason);
		    
		    cleanUp ();
		    
		    if (msgLogging)
		        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0101E");
		    throw new PlannerException
		    			("PLNMSG_NoSubsystemVirtualDisks", null, null);
		}

    	// Subsystem ids are kept so later checks can fetch each SVC entity from iDb.
    	svcSubsystemIDs = new int[svcs.length];
		for (int i = 0; i< svcs.length; i++) 
    	{
			svcSubsystemIDs[i] = svcs[i].getId();
		}
		
	    Planner_StorageVolume[] volumes = planIn.getAllStorageVolumes();
	    if (volumes != null && volumes.length > 0)
	    {
	    	int ignoreVolumes = 0;
	    	for (int i=0; i<volumes.length; i++)
	    	{
	    		// Volumes with input role 1 are ignored; any other selected volume makes the input
	    		// unusable for a virtual disk plan.
	    		if (volumes[i].getInputRole() == 1)
	    			ignoreVolumes++;
	    	}
	    	if (ignoreVolumes != volumes.length)
	    	{
				String reason = "Volumes were selected in a plan for virtual disks and cannot be processed";
				if (traceLogger != null && traceLogger.isLogging())
		            traceLogger.text(IRecordType.TYPE_ERROR, 
		            		className, 
							methodName, 
							reason);
			    
			    cleanUp ();
			    
			    if (msgLogging)
			        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0103E");
			    throw new PlannerException
			    			("PLNMSG_VolumesNotValidForVirtualDiskPlan", null, null);
	    	}
	    }

	    // size is in the units that setSize later multiplies by 1024*1024; capacity is scaled by
	    // 1024 and split evenly across hiEndNumVol volumes, e.g. capacity 2 with 4 volumes gives
	    // 2*1024/4 = 512 per vdisk. The non-thin validation above requires hiEndNumVol to be
	    // positive, so the division is by a non-zero count.
	    size = inputs.capacity*1024/inputs.hiEndNumVol.intValue();
	    number = inputs.hiEndNumVol.intValue();

	    if(inputs.thinProvisioningProfileName != null)
	    {
	    	// A blank profile name means no thin provisioning, the same as a null name.
	    	if(inputs.thinProvisioningProfileName.trim().length() == 0)
	    	{
	    		tpProfile = null;
	    	}
	    	else
	    	{
	    		tpProfile = getThinProvisioningProfile(inputs.thinProvisioningProfileName);
	    		if(tpProfile == null) {
	    			if (traceLogger != null && traceLogger.isLogging())
			            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
			            "Could not obtain thin-provisioning profile");
	    			cleanUp();
	    			throw new InvalidParameterException(2, "Could not obtain thin-provisioning profile");
	    		}
	    		if(tpProfile != null) 
	    		{
	    			// A profile without SVC settings falls back to fully allocated vdisks, and
	    			// rsize keeps its default of 100.
	    			SVCThinProvisioningArgs args = (SVCThinProvisioningArgs)tpProfile.getThinProvisioningArgs4Subsystem("SVC");
	    			if(args != null)
	    			{
	    				rsize = args.getRSizePercent();
	    			}
	    			else
	    			{
	    	    		if (traceLogger != null && traceLogger.isLogging())
	        	            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
	        	            "No SVC settings in the thin-provisioning profile. Proceeding as non-thin-provisionined");
	    				tpProfile = null;
	    			}
	    		}
	    	}
	    }
	    
	    
	    if ((inputs.userDefinedVolumeLabelPrefix == null) || 
	        (inputs.userDefinedVolumeLabelPrefix.length() == 0))
	    {
	    	if (traceLogger != null && traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
            "No vdisk name prefix defined. Using 'vol'");
            userDefinedVolumeLabelPrefix = "vol";
	    }
	    else 
	    	userDefinedVolumeLabelPrefix = inputs.userDefinedVolumeLabelPrefix;
	    
	    // A performance profile is looked up only when the capacity planner is used and the
	    // profile is not PERF_PROF6_NAME; failing to find it is an input error.
	    if(!(inputs.perfProfileName.equals("PERF_PROF6_NAME")) && inputs.useCapacityPlanner)
	    {
	    	 pwpd = PlannerData.getWpd(inputs.perfProfileName);
	    	 if(pwpd == null)
	    	 {
 				if (traceLogger != null && traceLogger.isLogging())
				    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
				    "Could not find any performance profile based on the input");
				cleanUp();
				throw new InvalidParameterException(2, "Could not find any performance profile based on the input");
	    	 }     
	    }
	    
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        
        return;
    }
    
	/**
	 * This method is required to determine if all SVCs in the configuration were of code level 6 or later
	 */
	private boolean srgComposedOnlyFromSVC6()
	{
		String methodName = "srgComposedOnlyFromSVC6";
		
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
		boolean bAllSvc6 = true;
		
		for(int i = 0; i < svcSubsystemIDs.length; i++) 
		{
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			// Unacceptable SVCs are skipped and do not affect the result.
			if(!isUnacceptable(svc))
			{
				String codeLevel = svc.getCodeLevelString();
				// An unknown code level counts as older than 6.
				if(codeLevel == null)
				{
					bAllSvc6 = false;
					break;
				}
				else
				{
					// The major version is the text before the first dot, e.g. "6.1.0" gives 6; a
					// code level without a dot makes indexOf return -1 and substring throw.
					int pointIndex = codeLevel.indexOf(".");
					String version = codeLevel.substring(0, pointIndex);
					if(Integer.parseInt(version) < 6)
					{
						bAllSvc6 = false;
						break;
					}
				}
			}
		}
		
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "bAllSvc6 = " + bAllSvc6);
		
		return bAllSvc6;
	}
}
