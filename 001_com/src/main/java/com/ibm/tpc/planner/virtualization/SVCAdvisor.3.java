package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode2Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.ibm.tpc.planner.storage.volume.PlannerDataUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;

public class SVCAdvisor  {
	private PlannerData planIn;
	private double size;
	private OptimizerEntityMap iDb;
	private ArrayList<SVCAllocationPlan> originalPlans;
	private ArrayList<SVCAllocationPlan> plans;
	private boolean _mirrorTargetPlanning = false;

	private static final String className = SVCAdvisor.class.getName();
	private static ILogger traceLogger;

	private boolean volumeSizeAdjusted = false;

	/**
	 * Create output PlannerData, and do not prune the resource the volumes do not use
	 */
	private PlannerData createOutputPlannerDataAdviseWithoutPruning () {
		String methodName = "createOutputPlannerDataAdviseWithoutPruning";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
		PlannerData planOut = planIn;

		// id --> PlannerComponent (will include the new ones too)
		HashMap<Long, Planner_Component> alreadyIn = new HashMap<Long, Planner_Component>();

		boolean hasNewVol = false;
		// what SVCs are existing:
		Planner_SVC[] psvcs = planIn.getAllSVCs();

		for (int i = 0; i < psvcs.length; i++) {
			// alreadyIn holds every component already in the input keyed by id, so later plans
			// reuse those objects instead of adding duplicates.
			alreadyIn.put(new Long(psvcs[i].getId()), psvcs[i]);
		}

		Planner_Mdiskgroup[] pmdgs = planIn.getAllMdiskgroups();


		for (int i = 0; i < pmdgs.length; i++) {
			alreadyIn.put(new Long(pmdgs[i].getId()), pmdgs[i]);
			StoragePool sp = (StoragePool)iDb.getEntityObject(new Long (pmdgs[i].getId()));
			if (sp != null) {
				// Existing mdisk groups that the entity map also knows are replaced in the array
				// with a fresh Planner_Mdiskgroup built from the pool entity.
				pmdgs[i] = getPlannerData(pmdgs, sp);
			} 
		}

		Planner_Iogroup[] pigrps = planIn.getAllIogroups();
		for (int i = 0; i < pigrps.length; i++) {
			alreadyIn.put(new Long(pigrps[i].getId()), pigrps[i]);
		}

		Planner_SVCNode[] pnodes = planIn.getAllSVCNodes();
		for (int i = 0; i < pnodes.length; i++) {
			alreadyIn.put(new Long(pnodes[i].getId()), pnodes[i]);
		}

		Planner_SVCVdisk[] pvdisks = planIn.getAllSVCVdisks();
		for (int i = 0; i < pvdisks.length; i++) {
			alreadyIn.put(new Long(pvdisks[i].getId()), pvdisks[i]);
		}

		for (int i = 0; i < plans.size(); i++) {
			SVCAllocationPlan plan = (SVCAllocationPlan) plans.get(i);
			if (_mirrorTargetPlanning) {
				// In mirror-target planning only the last plan is processed; setting i to
				// plans.size() ends the loop after this one pass.
				plan = (SVCAllocationPlan)plans.get(plans.size()-1);
				i = plans.size();

			}
			StoragePool mdg = plan.getMdiskgroup();


			Planner_Mdiskgroup pmdg = null;

			// The SVC must already be in planIn; this method never adds an SVC, so an unknown
			// cluster id yields null and the next line fails.
			Planner_SVC psvc = (Planner_SVC)alreadyIn.get(
					new Long(plan.getSvc().getEntityId()));
			psvc.setDisplayName(plan.getSvc().getDisplayName());

			if (!alreadyIn.containsKey(new Long(mdg.getEntityId()))) {
				pmdg = getPlannerData(null, plan.getMdiskgroup());
				planOut.add(pmdg);

				Planner_Mdiskgroup2SVC mdg2svc = 
					new Planner_Mdiskgroup2SVC(pmdg, psvc);
				planOut.add(mdg2svc);
				alreadyIn.put(new Long(pmdg.getId()), pmdg);

			} else {
				pmdg = (Planner_Mdiskgroup)alreadyIn.get(new Long(mdg.getEntityId()));

			}
			// set the pool key on the Planner_Mdiskgroup
			String poolIDString = ExternalKeyConverter.frameKeyStoragePool(mdg.getTpcInstanceId(), 
					mdg.getStorageController().getName(), mdg.getStorageController().getNameFormat());
			// The pool key is set on every pass, whether the mdisk group was newly added or found
			// already present.
			pmdg.poolDMID = poolIDString;

			IOGroup igrp = plan.getIoGroup();
			SVCNode node = plan.getPreferredNode();
			Planner_Iogroup pigrp = null;
			Planner_SVCNode pnode = null;

			if (!alreadyIn.containsKey(new Long(igrp.getEntityId()))) {
				pigrp = getPlannerData(null, plan.getIoGroup());
				planOut.add(pigrp);	
				Planner_Iogroup2SVC igrp2svc = new Planner_Iogroup2SVC(
						pigrp, psvc);
				planOut.add(igrp2svc);
				SVCNode[] nodes = plan.getIoGroup().getNodes();
				if (nodes != null) {
					for (int j = 0; j < nodes.length; j++) {

						Planner_SVCNode tmpPnode = getPlannerData(null, nodes[j]);
						// Only the node matching the plan's preferred node is kept in pnode, so
						// the vdisk-to-node link below points at it.
						if (nodes[j].getEntityId() == node.getEntityId()) {
							pnode = tmpPnode;
						}
						planOut.add(tmpPnode);
						Planner_SVCNode2Iogroup node2iogrp = 
							new Planner_SVCNode2Iogroup(tmpPnode, pigrp);
						planOut.add(node2iogrp);
						// Every node of a newly added IO group is registered by id, so a later
						// plan on the same IO group finds its preferred node in the else branch.
						alreadyIn.put(new Long(nodes[j].getEntityId()), tmpPnode);
					}
				}
				alreadyIn.put(new Long(igrp.getEntityId()), pigrp);

			} else {
				pigrp = (Planner_Iogroup)alreadyIn.get(new Long(igrp.getEntityId()));
				// The preferred node is looked up only when the IO group was already present; it
				// is null if the node was never registered.
				pnode = (Planner_SVCNode)alreadyIn.get(new Long(node.getEntityId()));

			}



			Planner_SVCVdisk pvdisk = null;

			if (plan.getExistingUnassigned() != null) {
				if (!alreadyIn.containsKey(new Long(plan.getExistingUnassigned().getEntityId()))) {      
					pvdisk = getPlannerData(null, plan.getExistingUnassigned());
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					// size is in the plan's unit and is scaled by 1024 twice before truncation to
					// long, e.g. 1.5 becomes 1572864.
					pvdisk.setSize((long)(size*1024.0*1024.0));
					// State 1 marks an existing unassigned vdisk, state 2 a newly created one;
					// pruneSVCPlannerData later removes state 0 vdisks.
					pvdisk.setState(1);

					planOut.add(pvdisk);
					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
							new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
					planOut.add(vdisk2mdg);					
				} else {
					pvdisk = (Planner_SVCVdisk)alreadyIn.get(new Long(
							plan.getExistingUnassigned().getEntityId()));
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					pvdisk.setSize((long)(size*1024.0*1024.0));
					pvdisk.setState(1);
				}
				Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
						pvdisk, pnode);
				planOut.add(vdisk2node);

			} else {
				// creating new vdisk.
				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(
						(-1*(i+originalPlans.size()+1)));
				newVdisk.setName(plan.getName());
				newVdisk.setSize((long)(size*1024.0*1024.0));
				newVdisk.setState(2);
				hasNewVol = true;
				// set the thin-provisioning parameters if the plan has them
				if (plan.getTpArgs() != null) {
					newVdisk.setThinProvisioned(plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(), 
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent());
				}
				planOut.add(newVdisk);
				Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
						new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
				planOut.add(vdisk2mdg);					
				// Mirror targets get no preferred node link, since no node is tied to them.
				if (!plan.isMirrorTarget()) {

					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							newVdisk, pnode);
					planOut.add(vdisk2node);
				}

			}


		}

		// The informational messages are added after all plans so each appears once, however many
		// vdisks caused it.
		if (volumeSizeAdjusted) {
			PlannerDataUtil.addMessage(planOut, "INFO", 
					"PLNMSG_VolumeSizeAdjusted",
					null);
		}

		if (hasNewVol) {

			PlannerDataUtil.addMessage(planOut, "INFO", 
					"PLNMSG_VolumeNameIsPotential",
					null);
		}
		return planOut;

	}


	/**
	 * Create output PlannerData, and do not prune the resource the volumes do not use
	 * Builds on the original PlannerData received
	 */
	private PlannerData createOutputPlannerDataAdviseWithoutPruning2 () {
		String methodName = "createOutputPlannerDataAdviseWithoutPruning2";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		PlannerData planOut = planIn;
		// cleanSVCPlannerData returns the removed SVC components grouped by type; index 0 holds
		// SVCs, 1 mdisk groups, 2 vdisks, 3 IO groups, 4 nodes, and every re-add below relies on
		// that order.
		Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
		// inPlan records ids already re-added to planOut, so each component and its link is added
		// once even when several plans share it.
		HashMap<Long, Boolean> inPlan = new HashMap<Long, Boolean> ();

		for (int i = 0; i < plans.size(); i++) {
			SVCAllocationPlan plan = (SVCAllocationPlan) plans.get(i);
			if (_mirrorTargetPlanning) {
				plan = (SVCAllocationPlan)plans.get(plans.size()-1);
				// As above, mirror-target planning handles only the last plan and exits the loop
				// after it.
				i = plans.size();
			}

			// get the objects 
			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], plan.getSvc());
			psvc.setDisplayName(plan.getSvc().getDisplayName());
			Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1], plan.getMdiskgroup());
			
			// add to Planner Data if not there already
			if (!inPlan.containsKey(plan.getSvc().getEntityId())) {
				planOut.add(psvc);
				inPlan.put(plan.getSvc().getEntityId(), Boolean.TRUE);
			}


			if ( !inPlan.containsKey(plan.getMdiskgroup().getEntityId())) {
				planOut.add(pmdg);
				Planner_Mdiskgroup2SVC mdg2svc = 
						new Planner_Mdiskgroup2SVC(pmdg, psvc);
				planOut.add(mdg2svc);
				inPlan.put(plan.getMdiskgroup().getEntityId(), Boolean.TRUE);
			}

			Planner_Iogroup pigrp = null;
			Planner_SVCNode ppnode = null;
			// IO group and nodes are skipped for mirror targets
			if (!plan.mirrorTarget) {
				// get the objects 
				pigrp = getPlannerData(savedPlannerComponents[3], plan.getIoGroup());
				ppnode = getPlannerData(savedPlannerComponents[4], plan.getPreferredNode());
				if (!inPlan.containsKey(plan.getIoGroup().getEntityId())) {
					planOut.add(pigrp);
					// add Io group to SVC 
					Planner_Iogroup2SVC iogrp2svc = 
							new Planner_Iogroup2SVC(pigrp, psvc);

					planOut.add(iogrp2svc);

					inPlan.put(new Long(plan.getIoGroup().getEntityId()), Boolean.TRUE);

					// now the nodes for the IO group
					SVCNode[] nodes = plan.getIoGroup().getNodes();
					if (nodes != null) {

						for (int j = 0; j < nodes.length; j++) {
							// need to do it only if we have not looked at this node
							// we put an object in the preferred node case so need to use
							// a boolean to track it
							if (!inPlan.containsKey(
									new Long(nodes[j].getEntityId()))) {
								Planner_SVCNode pnode = null;
								// The preferred node object is reused rather than rebuilt, so the
								// node added here is the same one the vdisk links to.
								if ((nodes[j].getEntityId()) == ppnode.getId()) {
									pnode = ppnode;
								} else {
									pnode = getPlannerData(savedPlannerComponents[4], nodes[j]);

								}

								planOut.add(pnode);
								inPlan.put(new Long(nodes[j].getEntityId()), Boolean.TRUE);
								// connect Node to IO group
								Planner_SVCNode2Iogroup node2iogrp = 
										new Planner_SVCNode2Iogroup(pnode, pigrp);
								planOut.add(node2iogrp);
							}
						}	
					}


				}
			}

			Planner_SVCVdisk pvdisk = null;

			if (plan.getExistingUnassigned() != null) {
				// An existing vdisk already handled by an earlier plan is skipped and gets no
				// second size, state or links.
				if (!inPlan.containsKey(
						new Long(plan.getExistingUnassigned().getEntityId()))) {
					pvdisk = getPlannerData(savedPlannerComponents[2], plan.getExistingUnassigned());
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					pvdisk.setSize((long)(size*1024.0*1024.0));
					// we expect these volumes to be in unassigned state
					pvdisk.setState(1);


					planOut.add(pvdisk);
					// have vdsk -> mdg
					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
							new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
					planOut.add(vdisk2mdg);		
					// also we do a vdisk -> preferred node (this is how we determine that the vdisk assocaited 
					// with the IO group
					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							pvdisk, ppnode);
					planOut.add(vdisk2node);
					inPlan.put(plan.getExistingUnassigned().getEntityId(), Boolean.TRUE);

				}

			} else{
				// for allocate, need to create a new vdisk
				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(
						(-1*(i+originalPlans.size()+1)));
				newVdisk.setName(plan.getName());
				newVdisk.setSize((long)(size*1024.0*1024.0));
				newVdisk.setState(2);
				// set the thin-provisioning parameters if the plan has them
				if (plan.getTpArgs() != null) {
					newVdisk.setThinProvisioned(plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(), 
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent());
				}
				planOut.add(newVdisk);
				Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
						new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
				planOut.add(vdisk2mdg);	

				if (!plan.isMirrorTarget()) {

					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							newVdisk, ppnode);
					planOut.add(vdisk2node);
				}
			}
		}

		// have to add back the stuff that was cleaned off 
		for (int i = 0; i < savedPlannerComponents[0].length; i++) {
			Planner_SVC psvc = (Planner_SVC)savedPlannerComponents[0][i];
			if (!inPlan.containsKey(new Long(psvc.getId()))) {
				planOut.add(psvc);

			}
		}

		for (int i = 0; i < savedPlannerComponents[1].length; i++) {
			Planner_Mdiskgroup pmdg = (Planner_Mdiskgroup)savedPlannerComponents[1][i];
			// Each saved mdisk group must resolve to a pool in the entity map whose controller is
			// an SVCCluster, or this cast or the next call fails.
			StoragePool mdg= (StoragePool)iDb.getEntityObject(new Long (pmdg.getId()));
			SVCCluster svc = (SVCCluster) mdg.getStorageController();

			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], svc);
			if (!inPlan.containsKey(new Long(pmdg.getId()))) {
				planOut.add(pmdg);
				planOut.add(new Planner_Mdiskgroup2SVC(pmdg, psvc));

			}
		}

		Planner_SVCVdisk[] vdisks = planOut.getAllSVCVdisks();

		for (int i = 0; i < vdisks.length; i++) {
			// for volumes already in the DB, reset their ID to DB format
			if ((vdisks[i].getState() == 0) ||
					(vdisks[i].getState() == 1) ) {
				StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(
						new Long(vdisks[i].getId()));
				String dmID = ExternalKeyConverter.frameKeyStorageVolume (vdiskIn.getName(), vdiskIn.getNameFormat(), vdiskIn.getStoragePool().getStorageController().getName(),
						vdiskIn.getStoragePool().getStorageController().getNameFormat());
				vdisks[i].setIdStr(dmID);
			}
		}	
		return planOut;

		
	}
	/**
	 * Prune the PlannerData.  Delete the volumes that we are not mapping, and 
	 * any component that is not required
	 */
	public PlannerData pruneSVCPlannerData(PlannerData pd) {
		String methodName = "pruneSVCPlannerData";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		PlannerData planOut = pd;

		// Here we need to prune the componenets off that are not being used
		Planner_SVCVdisk[] currentVdisks = planOut.getAllSVCVdisks();
		if (currentVdisks != null) {
			for (int j = 0; j < currentVdisks.length; j++) {
				Planner_SVCVdisk pvdisk = currentVdisks[j];
				// Unused database vdisks are dropped unless their input role is 2; their mdisk
				// group and node links go first so no link points at a removed vdisk.
				if (pvdisk.getState() == 0 
						&& pvdisk.getInputRole() != 2) {
					// remove this vdisk, we did not use it
					// remove the components which connect to this vdisk
					Planner_SVCVdisk2Mdiskgroup[] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
					for(int k=0;k < vdisk2mdgs.length;k++){
						if (vdisk2mdgs[k].getVdisk().getId() == currentVdisks[j].getId()) {
							planOut.getData().remove(vdisk2mdgs[k]);
						}
					}
					Planner_SVCVdisk2SVCNode[] vdisk2nodes = planOut.getAllSVCVdisk2SVCNodes();
					for(int k=0;k < vdisk2nodes.length;k++){
						if (vdisk2nodes[k].getVdisk().getId() == currentVdisks[j].getId()) {
							planOut.getData().remove(vdisk2nodes[k]);
						}
					}
					planOut.getData().remove(pvdisk);

				} 

			}

		}




		Planner_Mdiskgroup[] currentMdgs = planOut.getAllMdiskgroups();
		if (currentMdgs != null) {
			for (int j = 0 ; j < currentMdgs.length; j++) {
				// Links are fetched again for each mdisk group because the vdisk removal above
				// changes the data.
				Planner_SVCVdisk2Mdiskgroup[] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
				boolean shouldStay = false;
				for(int k=0;k < vdisk2mdgs.length;k++){
					if (vdisk2mdgs[k].getMdiskgroup().getId() == currentMdgs[j].getId()) {
						shouldStay = true;
						break;
					}
				}

				if (!shouldStay) {
					// no volumes using this mdg, prune off
					Planner_Mdiskgroup2SVC[] mdg2svc  = planOut.getAllMdiskgroup2SVCs();
					for (int k = 0; k < mdg2svc.length; k++) {
						if (mdg2svc[k].getMdg().getId() == currentMdgs[j].getId()) {		
							planOut.getData().remove(mdg2svc[k]);
							// Only the first mdisk group to SVC link is removed, which assumes one
							// link per mdisk group.
							break;
						}

					}
					planOut.getData().remove(currentMdgs[j]);
				}
			}
		}

		// for the SVC, we need to remove anyone who has no associated MDG

		Planner_SVC[] currentSvcs = planOut.getAllSVCs();

		if (currentSvcs != null) {
			for (int j = 0; j < currentSvcs.length; j++) {
				Planner_Mdiskgroup[] mdgs = planOut.getAssociatedMdiskgroups(currentSvcs[j]);
				// An SVC left with no mdisk group after the step above is removed with its IO
				// groups, nodes and their links, so this step must follow mdisk group pruning.
				if (mdgs == null || mdgs.length == 0) {
					// this  SVC  was not used, delete it and all the stuff
					// connecting it to the svc

					// also remove the nodes and the iogrp
					Planner_Iogroup[] iogrps = planOut.getAssociatedIogroups(currentSvcs[j]);
					if (iogrps != null) {
						Planner_Iogroup2SVC[] iogrp2svc = planOut.getAllIogroup2SVCs();
						for(int k=0;k < iogrp2svc.length;k++){

							if (iogrp2svc[k].getSvc().getId() == currentSvcs[j].getId()) {
								planOut.getData().remove(iogrp2svc[k]);
							}
						}
						for (int k = 0; k < iogrps.length; k++) {

							Planner_SVCNode[] nodes = planOut.getAssociatedSVCNodes(iogrps[k]);
							if (nodes != null) {
								Planner_SVCNode2Iogroup[] node2iogrp = planOut.getAllSVCNodes2Iogroups();
								for(int i=0;i < node2iogrp.length;i++){
									if (node2iogrp[i].getIogrp().getId() == iogrps[k].getId()) {
										planOut.getData().remove(node2iogrp[i]);
									}
								}
								for (int l = 0; l < nodes.length; l++) {
									planOut.getData().remove(nodes[l]);
								}

							}
							planOut.getData().remove(iogrps[k]);
						}
					}
					planOut.getData().remove(currentSvcs[j]);
				}
			}
		}




		// All storage volumes, pools and subsystems are removed outright, with their links first;
		// only SVC components survive pruning.
		Planner_StorageVolume[] currentVolumes = planOut.getAllStorageVolumes();
		if (currentVolumes != null) {
			for (int j = 0; j < currentVolumes.length; j++) {	
				Planner_StorageVolume pvol = currentVolumes[j];
				// remove the volume2pool and volume2subsystem
				Planner_Volume2Pool[] volume2pools = planOut.getAllVolume2Pools();
				if (volume2pools != null) {
					for(int k=0;k < volume2pools.length;k++){
						if (volume2pools[k].getVolume().getId() == currentVolumes[j].getId()) {
							planOut.getData().remove(volume2pools[k]);
						}
					}
				}

				Planner_Volume2Subsystem[] volume2subsystems = planOut.getAllVolume2Subsystems();
				if (volume2subsystems != null) {
					for(int k=0;k < volume2subsystems.length;k++){
						if (volume2subsystems[k].getVolume().getId() == currentVolumes[j].getId()) {
							planOut.getData().remove(volume2subsystems[k]);
						}
					}
				}
				planOut.getData().remove(pvol);	
			}
		}


		// remove all the storage pools

		Planner_StoragePool[] currentPools = planOut.getAllStoragePools();
		if (currentPools != null) {
			for (int j = 0; j < currentPools.length; j++) {	
				// remove the pool2subsystem
				Planner_Pool2Subsystem[] pool2SS = planOut.getAllPool2Subsystems();
				if (pool2SS != null) {
					for(int k=0;k < pool2SS.length;k++){
						if (pool2SS[k].getPool().getId() == currentPools[j].getId()) {
							planOut.getData().remove(pool2SS[k]);
							break;
						}
					}
				}
				planOut.getData().remove(currentPools[j]);
			}
		}
		// remove all the subsystems
		Planner_Subsystem[] currentSSs = planOut.getAllSubsystems();
		if (currentSSs != null) {
			for (int j = 0; j < currentSSs.length; j++) {

				planOut.getData().remove(currentSSs[j]);
			}
		}


		return planOut;
	}



	
}
