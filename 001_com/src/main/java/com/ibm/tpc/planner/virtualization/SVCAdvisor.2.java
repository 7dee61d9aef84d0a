package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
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
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor {
    
    //--------------------------------------------------------------------------
    // Instance variables
    //--------------------------------------------------------------------------
    
    private StoragePlannerInputs inputs; // inputs to planner
    private PlannerData planIn;
    private int [] svcSubsystemIDs;
    private double size; // Size of the storage for which advise is being given.
    
    private OptimizerEntityMap iDb;
    
    private boolean haveCorrectConfig = false;
    private boolean _mirrorTargetPlanning = false;
    private boolean _workingOnExistingStorage = false;
    private boolean _explanationsAreGood = false;
    
    private static final String className = SVCAdvisor.class.getName();
    private static ILogger traceLogger;

    //-----------------------------------------------------------------
    // getRecommendedVdiskMirrors
    //-----------------------------------------------------------------
    /**
     * Given existing vdisk(s), get recommendations for mirror targets
     * for each source vdisk specified in input. 
     * 
     * @param plannerData representing the existing source vdisks which 
     * need to be mirrored. Atleast one vdisk must be specified.
     * @param sinputs planner inputs used as the base for planning each mirror target
     * @param candidates (Can be null) If not null; then specifies
     * a list of mdisk groups that can be used as candidates for
     * mirror target planning
     * @return plannerData object which contains the source vdisks 
     * (specified in the input) plus, for each of them, a new vdisk
     * that has been planned as the target of the mirror from that source vdisk. */
    public PlannerData getRecommendedVdiskMirrors(PlannerData plannerData, 
    											  StoragePlannerInputs sinputs, Planner_Mdiskgroup[] candidates)
		throws InvalidParameterException, InsufficientSpaceException, PlannerException {
		
		String methodName = "getRecommendedVdiskMirrors";
		if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
		
        // Seeing this method invoked resets this indicator since a new explanation
        // is forthcoming, and we dont want toooo many explanations!
        _explanationsAreGood = false;
        
		// mapConfig must run before every call. This flag is cleared again at the end, so a second
		// call without a new mapConfig fails here.
		if( haveCorrectConfig == false ) {
			if ((traceLogger != null) && (traceLogger.isLogging())) {
				traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
						"Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +
						methodName + " requires an invocation of mapConfig");
		    }
		    // Every error exit calls cleanUp() before throwing, so a failed call leaves no partial
		    // state behind for the next one.
		    cleanUp();
            throw new InvalidParameterException(1,
			        "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +
			        methodName + " requires an invocation of mapConfig");
		}
		
		Planner_SVCVdisk [] vdisks = plannerData.getAllSVCVdisks();
		// At least one vdisk is required. An empty or null list is rejected before any planning
		// starts.
		if (vdisks== null || vdisks.length == 0) {
		    if ((traceLogger != null) && (traceLogger.isLogging())) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Input contained no vdisks to be used as mirroring source.");
            }
            cleanUp();
		    throw new InvalidParameterException(1,
		            "Input contained no vdisks to be used as mirroring source.");
		}
		
		for (int i=0; i<vdisks.length; i++) {
		    // Each source starts again from the caller's inputs, so that settings from the
		    // previous iteration do not carry over.
		    inputs = sinputs; // clear old inputs
		    Planner_SVCVdisk pvdisk = (Planner_SVCVdisk)vdisks[i];
       		// Vdisks with input role 1 or 2 are skipped
       		if (pvdisk.getInputRole() != 2 &&
       			     pvdisk.getInputRole() != 1) {
       			
       	        PlannerData pd = new PlannerData();
                Planner_Mdiskgroup [] pmdgs = plannerData.getAssociatedMdiskgroups(pvdisk);
                // A source vdisk must map to exactly one mdisk group, because that group decides
                // the owning SVC and is excluded as a mirror target.
                if (pmdgs == null || pmdgs.length != 1) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid mdiskgroup data in input.");
			   		}   
			   		cleanUp();
			   		throw new InvalidParameterException(
			        1,
			        "Invalid mdiskgroup data in input.");
                }
                Planner_Mdiskgroup pmdg = (Planner_Mdiskgroup)pmdgs[0];
                Planner_SVC psvc = plannerData.getAssociatedSVC(pmdg);
                if (psvc == null) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid SVC data in input.");
	                }
	                cleanUp();
	                throw new InvalidParameterException(1,
	                    "Invalid SVC data in input.");
		        }
                pd.add(psvc);
                SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(psvc.getId()));
		        if (svc == null) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
			            "Could not find SVC: " + psvc.getId() + " in configuration map. Maybe its not detectable");
		            }
			        cleanUp();
			        throw new InvalidParameterException(
			        1,
			        "Could not find SVC: " + psvc.getId() + " in configuration map. Maybe its not detectable");
		        } 
                IOGroup inputIogroup = null;
		       
                Planner_SVCNode [] pnodes = plannerData.getAssociatedSVCNodes(pvdisk);
                Planner_SVCNode pnode = null;
                Planner_Iogroup pigrp = null;
                // No preferred node was given for this source. The SVC's iogroups are searched for
                // a node that hosts the vdisk, and that node and its iogroup are attached to
                // plannerData. Existing planner entries are reused where their ids match.
                if (pnodes == null || pnodes.length == 0) {
                    // It is possible that user has not marked the vdisk as mirror source and not even marked its iogroup/node.
                    // So, we plan to lok for the vdisk on one of the iogroups and use associated iogroup/node.
                    Vector igrps = svc.getIoGroupVec();
                    if (igrps != null) {
				        boolean found = false;
				        for (int j=0;j<igrps.size(); j++) {
				            IOGroup igrp = 
				                (IOGroup)iDb.getEntityObject(new Long(((Integer)igrps.get(j)).longValue()));
				            SVCNode [] nodes = igrp.getNodes();
				            // Only iogroups with exactly two nodes are searched.
				            if (nodes != null && nodes.length == 2) {
				                for ( int k=0; k<2; k++) {
				                    ArrayList <StorageVolume> vd = nodes[k].getVdisks();
				                    for (int l=0; l<vd.size(); l++) {
				                        if ((vd.get(l)).getEntityId() == pvdisk.getId()) {
				                            inputIogroup = igrp;
				                            Planner_SVCNode[] n2 = plannerData.getAllSVCNodes();
				                            boolean exists = false;
				                            // Reuses a node already in plannerData so it is not
				                            // added twice.
				                            for (int x=0; x<n2.length; x++) {
				                                if (n2[x].getId() == nodes[k].getEntityId()) {
				                                    exists = true;
				                                    pnode = n2[x];
				                                    break;
				                                }
				                            }
				                            if (!exists) {
					                            pnode = getPlannerData(null,nodes[k]);
					                            plannerData.add(pnode);
				                            }
				                            plannerData.add(new Planner_SVCVdisk2SVCNode(pvdisk, pnode));
				                            
				                            Planner_Iogroup[] pigrps = plannerData.getAllIogroups();
				                            exists = false;
				                            for (int x=0; x<pigrps.length; x++) {
				                                if (pigrps[x].getId() == igrp.getEntityId()) {
				                                    exists = true;
				                                    pigrp = pigrps[x];
				                                    break;
				                                }
				                            }
				                            // A new iogroup is linked to both the SVC and the
				                            // node. An existing iogroup only gets a node link if
				                            // the node has none yet.
				                            if (!exists) {
				                                pigrp = getPlannerData(null, igrp);
				                                plannerData.add(pigrp);
				                                plannerData.add(new Planner_Iogroup2SVC(pigrp, psvc));
				                                plannerData.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
				                            } else {
				                            	Planner_Iogroup i2 = plannerData.getAssociatedIogroup(pnode);
				                            	if (i2 == null) {
				                            		plannerData.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
				                            	}
				                            }
				                            
				                            found = true;
				                        }
				                        // The found flag breaks out of all three nested loops once
				                        // the first matching node is found.
				                        if (found) {
				                            break;
				                        }
				                    }
				                    if (found) {
				                        break;
				                    }
				                }
				                if (found) {
				                    break;
				                }
				            } 
				        }
				    }
                } else {
                    // When nodes are given, only the first is used, and its iogroup must already
                    // be linked in plannerData.
                    pnode = pnodes[0];
                    pigrp = plannerData.getAssociatedIogroup(pnode);
                    inputIogroup = (IOGroup)iDb.getEntityObject(new Long(pigrp.getId()));
                }
                // Both the node and the iogroup must be resolved, either from the input or from
                // the search above.
                if (pnode == null || pigrp == null) {
                    if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid iogroup and preferred node data in input.");
	                }
	                cleanUp();
	                throw new InvalidParameterException(1, "Invalid iogroup and preferred node data in input.");
                }
                // Bytes to MiB. The division is on longs, so the remainder is dropped before the
                // cast. For example, 2147483648 bytes gives 2048.0, and 1572864 bytes gives 1.0.
                size = (double) (pvdisk.getSize()/1048576L);
                // The source's iogroup must support mirroring for this vdisk size; otherwise the
                // whole call fails.
                if (!isVdiskMirroringSupported4Iogroup(inputIogroup, svc, true)) {
                	String message = "IOgroup: " + pigrp.getName() + " of vdisk: " + pvdisk.getName() +
                		" can not be used for mirroring.  " + 
                		"(Maybe mirroring memory is not configured or doesnt have enough size)";
	                if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);
	                }
	                cleanUp();
		            throw new InvalidParameterException(1, message);
                }
                // pd is a per-source planning input holding just this SVC, its iogroup, the node
                // and the candidate mdisk groups.
                pd.add(pigrp);
                pd.add(new Planner_Iogroup2SVC(pigrp, psvc));
                pd.add(pnode);
                pd.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
                
                boolean zeroEntries4SVC = true;
                
                // user can plan on multiple candidates for this source
                // we are here evaluating config data passed by user from
                // this list of candidates
		        if (candidates != null) {
                    for (int c=0; c<candidates.length; c++) {
			                StoragePool mdg = (StoragePool)iDb.getEntityObject(
			                    new Long(candidates[c].getId()));
			            if (mdg == null) {
			            	if ((traceLogger != null) && traceLogger.isLogging()) {
			                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
			                    "Could not find Mdiskgroup: " + candidates[c].getDisplayName() +
			                    " in database. Maybe candidate SRG contained elements not in original planning.");
				            }
			            } else {
			                // A candidate is accepted only if it belongs to the source's SVC and
			                // is not the source's own mdisk group. Unknown candidates are logged
			                // and skipped.
			                if(mdg.getStorageController().getEntityId() == psvc.getId() &&
					           mdg.getEntityId() != pmdg.getId()) {
                                // Owning SVC of the input vdisk has atleast
					            // one mdg available besides the one on which
					            // the source vdisk resides
                                zeroEntries4SVC = false;
                                pd.add(candidates[c]);
                                pd.add(new Planner_Mdiskgroup2SVC(candidates[c], psvc));
                           }
                       }
                    }
                }
                
		        // When no usable candidate was supplied, every other mdisk group of the source's
		        // SVC becomes a candidate. If there are none, the call fails.
		        if (zeroEntries4SVC == true) {
                    // We will go ahead and plan possible candidates
                    // that do not reside on the mdisk group on which the 
                    // source vdisk resides.
                    boolean zeroCandidates = true;
                    SVCCluster mySvc = (SVCCluster)iDb.getEntityObject(new Long(psvc.getId()));
                    if (mySvc == null) {
                        if ((traceLogger != null) && traceLogger.isLogging()) {
		        	        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid SVC data in input.");
		                }	
		                cleanUp();
		                throw new InvalidParameterException(
	                    1,
	                    "Invalid SVC data in input.");
                   }
		    
                    Iterator iter = mySvc.getStoragePools().iterator();
                    while(iter.hasNext()) {
                        StoragePool myMdg = (StoragePool)iter.next();
                        if (myMdg.getEntityId() == pmdg.getId()) continue;
                        Planner_Mdiskgroup candidate = getPlannerData(null, myMdg);
                        pd.add(candidate);
                        pd.add(new Planner_Mdiskgroup2SVC(candidate, psvc));
                        zeroCandidates = false;
                    }
                    if (zeroCandidates == true) {
                        if ((traceLogger != null) && traceLogger.isLogging()) {
		        	    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
		        	    "No valid candidate mdiskgroup exists in the input. " +
                        "Valid candidate is one which is on the same SVC as source, but a different mdiskgroup than the source.");
		                }	
		                cleanUp();
		                throw new InvalidParameterException(
	                    1,
	                    "No valid candidate mdiskgroup exists in the input. " + 
                        "Valid candidate is one which is on the same SVC as source, but a different mdiskgroup than the source.");
                    }
                }
		        
		        // Plan a single new vdisk of the source vdisk's capacity
		        StoragePlannerInputs svci = (StoragePlannerInputs)sinputs.clone();
		        // Asks for exactly one volume of the source's full capacity, so that the output of
		        // advise() holds a single vdisk to use as the mirror.
		        svci.divideCapacity = new Integer(0);
		        svci.hiEndNumVol = new Integer(1);
		        svci.lowEndNumVol = svci.hiEndNumVol;
		        // Bytes to GiB, done in double so that fractional gigabytes survive. For example,
		        // 2147483648 bytes gives 2.0.
		        svci.capacity =  new Double(((double)pvdisk.getSize()*(1.0))/1073741824);
		        svci.useUnassignedVol = false;
		        svci.RAIDLevel = inputs.RAIDLevel;
		        svci.userDefinedVolumeLabelPrefix = "Mirror4V"+i;
		        svci.planningTaskType = 1;
		        svci.useCapacityPlanner = true;
		        // Flags read during advise(). They stay set across the loop and are cleared only
		        // after every source has been processed.
		        _mirrorTargetPlanning = true;
		        // Set for any source vdisk whose state is not 2.
		        _workingOnExistingStorage = (pvdisk.getState() != 2);

                PlannerData pdOut = advise(pd, svci);
                
                Planner_SVCVdisk [] vdisks2 = pdOut.getAllSVCVdisks();
                if (vdisks2 == null || vdisks2.length != 1) {
                    System.err.println("Only sanity check. Should never happen. During mirror target " +
                    		"planning, vdisks planned were incorrect");
                }
                Planner_SVCVdisk mirrorVdisk = vdisks2[0];
                mirrorVdisk.setMirrored(true);
                // The mirror is named after its source with a "-copy" suffix.
                mirrorVdisk.setName(vdisks[i].getName()+"-copy");
                // Add will happen later down the line where we make sure pmirrorVdisk has an id that doesnt collide with original config..
                
                // sanity: lets ensure id doesnt collide
                boolean idCollides = true;
                // Moves the planned mirror's id down by the number of source vdisks until it
                // matches no source vdisk id, so the id added to plannerData below does not clash.
                // For example, with 3 sources holding ids 5, 6 and 7, a planned id of 7 becomes 4.
                while (idCollides) {
                	idCollides = false;
                	for (int k=0; k<vdisks.length; k++) {
            			if (mirrorVdisk.getId() == vdisks[k].getId()) {
                			idCollides = true;
                			mirrorVdisk.setId(mirrorVdisk.getId()-vdisks.length);
                			break;
                		}
                	}
                }
                
                Planner_Mdiskgroup [] mdgs2 = pdOut.getAssociatedMdiskgroups(mirrorVdisk);
                if (mdgs2 == null || mdgs2.length > 1) {
                    System.err.println("Only sanity check. Should never happen. During mirror target " +
                    		           "planning, mdiskgroups planned were incorrect");
                }
                Planner_Mdiskgroup mirrorMdg = mdgs2[0];
                Planner_SVC mirrorSvc = pdOut.getAssociatedSVC(mirrorMdg);
                
                // Adds the target mdisk group and its SVC link only if plannerData does not
                // already contain a group with that id.
                Planner_Mdiskgroup [] currentMdgs = plannerData.getAllMdiskgroups();
                boolean exists = false;
                if (currentMdgs != null) {
                    for (int j=0; j<currentMdgs.length; j++) {
                        if (currentMdgs[j].getId() == mirrorMdg.getId()) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (exists == false) {
                    plannerData.add(mirrorMdg);
                    plannerData.add(new Planner_Mdiskgroup2SVC(mirrorMdg, mirrorSvc));
                }
                
                plannerData.add(new Planner_SVCVdisk2Mdiskgroup(mirrorVdisk, mirrorMdg));
                plannerData.add(mirrorVdisk);
                
                // Links the source to its mirror, using the sync rate from the resiliency input of
                // this iteration.
                Planner_SVCVdiskSynchronized vdiskSync = new Planner_SVCVdiskSynchronized(vdisks[i], mirrorVdisk);
                vdiskSync.setCopyType(2);
                vdiskSync.setSyncRate(inputs.resiliencyPlannerInput.getSyncRate());
                plannerData.add(vdiskSync);
                
                // Each source's advice is accepted before the next source is planned.
                acceptAdvice();
			}
		}
		PlannerData planOut = createOutputPlannerDataVdiskMirror(plannerData);
		if ((traceLogger != null) && traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
		            "PLANNERDATA RETURNED BY GetRecommendedVdiskMirros: \n" + printPlannerData(planOut));
		}

		// Resets the mirror-planning state so that the next call needs a fresh mapConfig.
		_mirrorTargetPlanning = false;
		_workingOnExistingStorage = false;
        haveCorrectConfig = false;
        
        if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return planOut;
    }
    
    
    //-----------------------------------------------------------------
    // createOutputPlannerDataVdiskMirror
    //-----------------------------------------------------------------
    /** Prepares the output Planner data for vdisk mirror planning: removes mdisk groups
     * without vdisks and SVCs without mdisk groups, sets SVC display names and
     * the external keys of current vdisks.
     * @return PlannerData containing the recommended mirror targets.
     */
    private PlannerData createOutputPlannerDataVdiskMirror(PlannerData plannerData) {
        String methodName = "createOutputPlannerDataVdiskMirror";
	
    	// Works on the caller's PlannerData object itself rather than on a copy.
    	PlannerData planOut = plannerData;
    	  
		Planner_Mdiskgroup [] currentMdgs = planOut.getAllMdiskgroups();
		if (currentMdgs != null) {
		    for (int j=0; j<currentMdgs.length; j++) {
                // Mdisk groups with no vdisk link are removed together with their SVC link, which
                // drops unused candidates from the output.
                Planner_SVCVdisk2Mdiskgroup [] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
                boolean shouldStay = false;
                for (int k=0; k<vdisk2mdgs.length; k++) {
                    if (vdisk2mdgs[k].getMdiskgroup().getId() == currentMdgs[j].getId()) {
                        shouldStay = true;
                        break;
                    }
                }
                if (shouldStay == false) {
                    Planner_Mdiskgroup2SVC [] mdg2svcs = planOut.getAllMdiskgroup2SVCs();
                    for (int k=0; k<mdg2svcs.length; k++) {
                        if (mdg2svcs[k].getMdg().getId() == currentMdgs[j].getId()) {
                            planOut.getData().remove(mdg2svcs[k]);
                            break;
                        }
                    }
                    planOut.getData().remove(currentMdgs[j]);
                }
            }
        }
		
		Planner_SVC [] psvcs = planOut.getAllSVCs();
		if (psvcs != null) {
		    for (int i=0; i<psvcs.length; i++) {
                Planner_SVC psvc = psvcs[i];
                // Display names come from the configuration map. SVCs left with no mdisk group
                // after the pruning above are removed.
                psvc.setDisplayName(((SVCCluster)iDb.getEntityObject(new Long(psvc.getId()))).getDisplayName());
                Planner_Mdiskgroup [] mdgs = planOut.getAssociatedMdiskgroups(psvc);
                if (mdgs == null || mdgs.length == 0) {
                    planOut.getData().remove(psvc);
                }
            }
        }
		
		Planner_SVCVdisk [] vdisks = plannerData.getAllSVCVdisks();
		for (int i=0; i<vdisks.length; i++) {
		    // Only vdisks in state 0 or 1 get an external key. The key is built from the vdisk
		    // name and the name of its controller.
		    if (vdisks[i].getState() == 0 ||
		        vdisks[i].getState() == 1) {
		     		StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
					String dmID = ExternalKeyConverter.frameKeyStorageVolume(vdiskIn.getName(), vdiskIn.getNameFormat(), 
							vdiskIn.getStoragePool().getStorageController().getName(),
							vdiskIn.getStoragePool().getStorageController().getNameFormat());
					vdisks[i].setIdStr(dmID);
		    }
		}
		
	    return planOut;
    }
	
	/**
     * Creates the output Planner data for recommended mdisk groups: adds every
     * acceptable SVC that has acceptable mdisk groups, together with those mdisk
     * groups, and sets the external keys of current vdisks.
     * @return PlannerData containing the recommended SVCs and mdisk groups
     */
    private PlannerData createOutputPlannerDataGetRecommendedMdgs() 
    throws InsufficientSpaceException {
    	String methodName = "createOutputPlannerDataGetRecommendedMdgs";
    	if ((traceLogger != null) && traceLogger.isLogging()) {
    	    traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
    	}
    	
    	// Works on planIn itself. cleanSVCPlannerData() returns the removed SVC and mdisk group
    	// entries, which getPlannerData uses when rebuilding them.
    	PlannerData planOut = planIn;
		
		Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
		
		for (int i=0; i<svcSubsystemIDs.length; i++) {
            SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        		
            // Unacceptable SVCs and mdisk groups are left out.
            if (isUnacceptable(svc)) {
                continue;
            }
        
            Planner_SVC psvc = getPlannerData(savedPlannerComponents[0],svc); 
            psvc.setDisplayName(svc.getDisplayName());
            boolean toAdd = false;
            List mdgs = svc.getStoragePools();
            for (int j=0; j<mdgs.size(); j++) {
                StoragePool sp = (StoragePool)mdgs.get(j);
                if (isUnacceptable(sp)) {
                    continue;
                }
                
                Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1],sp);
                planOut.add(pmdg);
                Planner_Mdiskgroup2SVC pmdg2svc = new Planner_Mdiskgroup2SVC(pmdg, psvc);
                planOut.add(pmdg2svc);
                toAdd = true;
            }
            
            // An SVC is added only if at least one of its mdisk groups was accepted.
            if (toAdd == true) {
                planOut.add(psvc);
            }
        }
		
		// The same external-key step as in the mirror output.
		Planner_SVCVdisk [] vdisks = planOut.getAllSVCVdisks();
		for (int i=0; i<vdisks.length; i++) {
		    if (vdisks[i].getState() == 0 ||
		        vdisks[i].getState() == 1) {
		     		StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
					String dmID = ExternalKeyConverter.frameKeyStorageVolume(vdiskIn.getName(), vdiskIn.getNameFormat(), 
                            vdiskIn.getStoragePool().getStorageController().getName(),
                            vdiskIn.getStoragePool().getStorageController().getNameFormat());
					vdisks[i].setIdStr(dmID);
		    }
		}
		
	    if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return planOut;
	}
	
}
