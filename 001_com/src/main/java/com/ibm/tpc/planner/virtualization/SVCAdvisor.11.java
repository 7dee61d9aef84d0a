package com.ibm.tpc.planner.virtualization;

import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.RaidType;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor
{
	/** planner parameter data set by calling program**/
	private StoragePlannerInputs     inputs                  = null;
	
	/** database ids of the SVC that are included in this virtualization plan **/
	private int[]                   svcSubsystemIDs          = null;
	/** total space in MB for plan**/
	private double                  size                     = 0;
	/** entity map DB **/
	private OptimizerEntityMap      iDb                      = null;
	/** key = SVC db id; value = backendSubsystems for that SVC**/
	private HashMap<Long, ArrayList<Long>>   backendSubsystems        ;
	
	/** key = subsystem id; value = subsystem stats **/
	HashMap<Long, EntityStats>              originalStats           ;
	/** key = mdisk group id; value = hashmap of stats (key=iogroupid; value=stats) **/
	HashMap<Long, HashMap<Long, EntityStats>>     originalMdgStats        ;
	/** key = mdisk group id; value = hashmap of wpds (key=iogroupid; value=wpds[always only 1]) **/
	HashMap<Long, HashMap<Long, Vector>>          originalWpds            ;
	/** key = subsystem/mdisk group id; value = proposed stats **/
	HashMap<Long, EntityStats> newStats                 = null;

	/** list of SVC allocation plans that existed before this plan was run **/
	private ArrayList<SVCAllocationPlan> originalPlans           ;
	/** list of newly created SVC allocation plans **/
	private ArrayList<SVCAllocationPlan> plans                   ;
	/** vector of virtual volumes that exist and can be used**/
	private ArrayList<StorageVolume>     usableVols              = null;
	
	/** flag so we don't recalculate anything again **/
	private boolean  haveRunModels = false;
	private boolean  _workingOnExistingStorage = false;
	private static final String className=SVCAdvisor.class.getName();
	private  static ILogger traceLogger;
	
	/**
	 * Gets whether there is any usable volumes in a mdiskgroup
	 **/
	private boolean hasUsableVol(StoragePool sp)
	{
		boolean hasUsable = false;
		if (usableVols != null)
		{
			for (int i = 0; i < usableVols.size(); i++)
			{
				StorageVolume vol = (StorageVolume) usableVols.get(i);
				// Pools match by entity id; with usableVols null or empty the result is always
				// false.
				if (vol.getStoragePool().getEntityId() == sp.getEntityId())
				{
					hasUsable = true;
					break;
				}
			}
		}
		return hasUsable;
	}
	
	/**
	 * updates a cluster of storage controller stats by removing stats from an old pool and adding equivalent stats from a new pool
	 **/
	private EntityStats updateSCStats(EntityStats oldPool, EntityStats newPool, EntityStats subsystem)
	{
		EntityStats retStats = new EntityStats();
		HashMap retMap = new HashMap();
		// Only the stats at time key 0.0 are read and written.
		HashMap subStats = (HashMap) subsystem.getStats(0.0);
		HashMap oldPoolStats = (oldPool == null) ? null : (HashMap) oldPool.getStats(0.0);
		HashMap newPoolStats = (HashMap) newPool.getStats(0.0);
		Iterator iter = subStats.keySet().iterator();
		while (iter.hasNext())
		{
			String key = (String) iter.next();
			/** part of stats comming from subsys not participating in virtualization **/
			Double finalVal = (Double) subStats.get(key) - 
					          ((oldPool == null)?0:((Double)oldPoolStats.get(key)).doubleValue()) + 
					          (Double) newPoolStats.get(key);
			retMap.put(key, finalVal);
		}
		retStats.putStats(0.0, retMap);
		return retStats;
	}
	
	/**
	 * counts, per mdisk group, how many of its non-local mdisks come from each backend pool
	 **/
	private HashMap<Long, HashMap<Long, Integer>> getImpactedPoolsHashMap()
	{
		HashMap<Long, HashMap<Long, Integer>> impactedPools = new  HashMap<Long, HashMap<Long, Integer>>();
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			if (!isUnacceptable(svc))
			{
				List mdgs = svc.getStoragePools();
				for (int j = 0; j < mdgs.size(); j++)
				{
					StoragePool mdg = (StoragePool) mdgs.get(j);
					if (!isUnacceptable(mdg))
					{
						HashMap<Long, Integer> impactedPools4Mdg = new HashMap<Long, Integer>();
						// Volume type 4 lists the mdisks of the group; local mdisks have no
						// backend pool and are not counted.
						List vols = mdg.getStorageVolumes(4);
						for (int k = 0; k < vols.size(); k++)
						{
							Mdisk vol = (Mdisk) vols.get(k);
							if (!vol.isLocalMdisk())
							{
								Long backendPoolId = new Long(vol.getBackendStorageVolume().getStoragePool().getEntityId());
								if (!impactedPools4Mdg.containsKey(backendPoolId))
									impactedPools4Mdg.put(backendPoolId, new Integer(1));
								else
									impactedPools4Mdg.put(backendPoolId, new Integer(1 + 
											                                         impactedPools4Mdg.get(backendPoolId).intValue()));
							}
						}
						// Every acceptable group gets an entry, an empty map if all its mdisks are
						// local.
						impactedPools.put(new Long(mdg.getEntityId()), impactedPools4Mdg);
					}
				}
			}
		}
		return impactedPools;
	}
	
	/**
	 * reset workload profile data for managed entities by hard setting the saved original values
	 **/
	private void resetEntityWpds()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = (ArrayList<Long>) backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = (Long) beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = (EntityStats) originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							// restore from the saved wpds if there are any for this pool
							if (originalWpds.containsKey(new Long(sp.getEntityId())))
							{
								// The key -1 holds the volume level wpds of a backend pool, as
								// stored by setOriginalWpds.
								if (originalWpds.get(new Long(sp.getEntityId())).containsKey(new Long(-1)))
								{
									Vector volWpd = (Vector) ((HashMap) originalWpds.get(new Long(sp.getEntityId()))).get(new Long(-1));
									HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
									// A clone is stored so that later changes to the pool's wpds
									// leave the saved original untouched and a further reset still
									// works.
									newWpdMap4igrp.put(new Double(0), cloneWpdVector(volWpd));
									HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
									newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
									sp.setHardSetWpdsMap(newSpWpdMap);
								}
							}
							else
							{
							// Pools without a saved copy keep their current wpds, minus entries
							// that no longer match an entity.
							Vector volWpd = (Vector) sp.getWpdMap(-1).get(new Double(0));
				            // remove volume wpds that do not belong to existing volumes
				            ArrayList<Integer> toRemove = new ArrayList<Integer>();
				            if (volWpd != null)
				            {
					            for (int l = 0; l < volWpd.size(); l++)
					            {
						            // "optimizer-default" entries are always kept; any other id
						            // must parse as a number, since it is looked up as an entity
						            // id.
						            if (!((WorkloadProfileData) volWpd.get(l)).getId().equals("optimizer-default"))
						            {
							            if (iDb.getEntityObject(new Long(((WorkloadProfileData) volWpd.get(l)).getId())) == null)
								            toRemove.add(new Integer(l));
						            }
					            }
					            // Removes from the highest index down so the remaining saved
					            // indexes stay valid.
					            for (int l = toRemove.size()-1; l >= 0; l--)
					            {
						            volWpd.removeElementAt(((Integer) toRemove.get(l)).intValue());
					            }
				            }
							HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
							newWpdMap4igrp.put(new Double(0), cloneWpdVector(volWpd));
							HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
							newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
							sp.setHardSetWpdsMap(newSpWpdMap);
							}
						}
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								// Mdisk groups are restored per iogroup; a group or iogroup with
								// no saved entry keeps its current wpds.
								if (originalWpds.containsKey(mdg.getEntityId()) && originalWpds.get(mdg.getEntityId()).containsKey(new Long(igrp.getEntityId())))
								{
									Vector mdgWpd = (Vector) originalWpds.get(mdg.getEntityId()).get(new Long(igrp.getEntityId()));
									HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
									newWpdMap4igrp.put(new Double(0), cloneWpdVector(mdgWpd));
									HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
									newSpWpdMap.put(new Long(igrp.getEntityId()), newWpdMap4igrp);
									// Each call passes a map holding only this iogroup, so the
									// result for groups with several iogroups depends on how
									// setHardSetWpdsMap merges them.
									mdg.setHardSetWpdsMap(newSpWpdMap);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * save off the initial state of the workload profile data for managed entities;
	 * the saved vectors are copies made by cloneWpdVector
	 */
	private void setOriginalWpds()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = (ArrayList<Long>) backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = (Long) beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = (EntityStats) originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							Vector volWpd = (Vector) sp.getWpdMap(-1).get(new Double(0));
							HashMap<Long, Vector> map = new HashMap<Long, Vector>();
							map.put(new Long(-1), cloneWpdVector(volWpd));
							// Backend pools are saved under iogroup key -1; the clone keeps the
							// snapshot separate from later changes.
							this.originalWpds.put(new Long(sp.getEntityId()),map);
						}
			
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								Vector volWpd = (Vector) mdg.getWpdMap(((int) igrp.getEntityId())).get(new Double(0));
								HashMap<Long, Vector> map = new HashMap<Long, Vector>();
								map.put(new Long(igrp.getEntityId()), cloneWpdVector(volWpd));
								// A new map replaces the previous one for this mdisk group on
								// every iogroup, so only the last acceptable iogroup's wpds stay
								// saved.
								this.originalWpds.put(new Long(mdg.getEntityId()),map);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * initialize all of the performance data for all of the entities in this database
	 **/
	private void initializeStats()
	{
		final String methodName = "initializeStats";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,  className, methodName);
		
		// dont have to update stats again if models have been run before
		if (this.haveRunModels == true)
			return;
		
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = (ArrayList<Long>) backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = (Long) beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = (EntityStats) originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							EntityStats poolDB = new EntityStats();
							try
							{
								// Fills poolDB and adds this pool's share to scDB; on failure the
								// partial poolDB is still stored below.
								getStatsAnalyzerPool(sp, (Vector) sp.getWpdMap(-1).get(new Double(0)), poolDB, scDB, -1);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								if (traceLogger != null && traceLogger.isLogging())
						 			traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
							}
							// Pool stats and subsystem stats share originalStats, so pool and
							// subsystem ids must not collide.
							originalStats.put(new Long(sp.getEntityId()), poolDB);
						}
						originalStats.put(beLong, scDB);
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								EntityStats mdgIgrpDB = new EntityStats();
								// Iogroup totals build up over every mdisk group, so the entry is
								// reused rather than replaced.
								EntityStats igrpDB = (EntityStats) originalStats.get(new Long(iogrp_id));
								if (igrpDB == null)
									igrpDB = new EntityStats();
								try
								{
									getStatsAnalyzerPool(mdg, (Vector) mdg.getWpdMap(iogrp_id).get(new Double(0)), mdgIgrpDB, igrpDB, iogrp_id);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									if (traceLogger != null && traceLogger.isLogging())
							 			traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
								}
								originalStats.put(new Long(iogrp_id), igrpDB);
								igrpStats4Mdg.put(new Long(iogrp_id), mdgIgrpDB);
								// Re-put after each iogroup; it is the same map object, so the
								// group ends up with all its acceptable iogroups.
								this.originalMdgStats.put(new Long(mdg.getEntityId()), igrpStats4Mdg);
							}
						}
					}
					// Set only when an SVC has a backend subsystem list; otherwise a later call
					// computes everything again.
					this.haveRunModels = true;
				}
			}
		}
	}

	/**
	 * choose which iogroup to ivirtualize a set of storage volumes, based on performance
	 **/
	private IOGroup chooseIogroup(SVCCluster svc)
	{
		IOGroup bestIgrp = null;
		// Starting bound for the lowest utilization; an iogroup whose utilization is at or above
		// it is never chosen, and null is returned if none qualifies.
		double minIg = 100000000;
		Vector igrps = svc.getIoGroupVec();
		for (int j = 0; j < igrps.size(); j++)
		{
			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) igrps.get(j)).intValue()));
			if (isUnacceptable(igrp))
				continue;

			// The memory check applies only to planning task type 2 with session type 2, or when
			// working on existing storage; otherwise only utilization decides.
			if( ( ( inputs.planningTaskType.equals( 2 )  && inputs.resiliencyPlannerInput.getSessionType().equals(2))) || _workingOnExistingStorage)
			{
				// skip iogroups without enough free mirroring memory left after the existing and new plans on it
				double avlFreeMemory = (1.0 * igrp.getMirroringFreeMemory());
				
				for (int k = 0; k < originalPlans.size(); k++)
				{
					if (((SVCAllocationPlan)originalPlans.get(k)).getIoGroup().getEntityId() == igrp.getEntityId())
					{
						// Each existing plan on this iogroup reserves 4096 once its size exceeds
						// 8192, otherwise half its size, e.g. 6000 MB reserves 3000.
						avlFreeMemory = avlFreeMemory - ((((SVCAllocationPlan)originalPlans.get(k)).getSize() > 8192)?4096:(((SVCAllocationPlan)originalPlans.get(k)).getSize()  * 1.0)/2);
					}
				}

				for (int k = 0; k < plans.size(); k++)
				{
					if (((SVCAllocationPlan)plans.get(k)).getIoGroup().getEntityId() == igrp.getEntityId())
					{
						// Same charge for plans created in this run, so several new plans cannot
						// all claim the same free memory.
						avlFreeMemory = avlFreeMemory - (((((SVCAllocationPlan)plans.get(k)).getSize() > 8192)?4096:(((SVCAllocationPlan)plans.get(k)).getSize() * 1.0)/2));
					}
				}
		
				// Mirroring memory needed by this plan: half its size in MB with a floor of 4096,
				// e.g. 20000 MB needs 10000 and 5000 MB needs 4096.
				double memoryRequired = (size <= 8192)? 4096 : (size * 1.0)/2;
				if (avlFreeMemory < memoryRequired)
					continue;
			}
			
			double util = 1000000;
				// newStats must hold an entry for every acceptable iogroup here, keyed by its
				// entity id.
				util = (double) igrp.getMaxUtilization(newStats.get(new Long(igrp.getEntityId())),0.0);
			if (util < minIg)
			{
				bestIgrp = igrp;
				minIg = util;
			}
		}
		return bestIgrp;
	}
	
	/** 
	 * choose node in iogroup on which to perform the workload (only chooses based on CPU allocations)
	*/
	private void selectPreferredNodePerf(IOGroup igrp, SVCAllocationPlan plan)
	{
		SVCNode[] nodes = igrp.getNodes();
		// Assumes exactly two nodes with nodes[0] and nodes[1] non-null; ties go to nodes[0].
		SVCNode chosen = (nodes[0].getCpuUtil() <= nodes[1].getCpuUtil()) ? nodes[0] : nodes[1];
		HashMap stats = (HashMap) newStats.get(new Long(igrp.getEntityId())).getStats(0.0);
		// Adds the iogroup's proposed "SMP" value to the chosen node so that later choices in the
		// same run see the higher CPU load; newStats must already hold "SMP" for this iogroup.
		chosen.setCpuUtil(chosen.getCpuUtil() + ((Double) stats.get("SMP")).doubleValue());
		plan.setPreferredNode(chosen);
	}

	/**
	 * Run the virtualization planner in performance mode; only traces entry and exit
	 **/
	private void runFastPerfAlgo() throws InvalidParameterException, InsufficientSpaceException
	{
		final String methodName = "runFastPerfAlgo";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,  className, methodName);
		
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT,  className, methodName);
	}
	
	/**
	 * debug function to print the entire configuration for a run
	 **/
	private void printConfiguration()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			System.out.println("SVC: " + svc.getName() + " (DevType= "+svc.getStorageControllerType().getDevType() + ")");
			System.out.println("\tMDISKGROUPS:");
			List mdgs = svc.getStoragePools();
			for (int j = 0; j < mdgs.size(); j++)
			{
				StoragePool sp = (StoragePool) mdgs.get(j);
				System.out.println("\t\t|" + sp.getEntityId()  + "|" + sp.getName() + 
						                       "|VD:" + sp.getStorageVolumes(2).size()  + 
						                       "|MD:" + sp.getStorageVolumes(4).size() + 
						                       "|FS:" + (sp.getFreeSpace()) + 
						                       "|AS:" + getAllocatableSpace(sp)+
						                       "|TS:" + sp.getTotalSpace());
				System.out.println("\n\t\t\tVOLUMES:");
				List vols = sp.getStorageVolumes(2);
				for (int k = 0; k < vols.size(); k++)
				{
					StorageVolume vol = (StorageVolume) vols.get(k);
					System.out.println("\t\t\t\t|" + vol.getEntityId() + "|" + vol.getName() + "|" + vol.getSize() + "|" + vol.getPreferredNode());
					// print at most the first 11 volumes
					if (k == 10)
						break;
				}
			}
			Vector iogrps = svc.getIoGroupVec();
			System.out.println("\tIOGROUPS:");
			for (int j = 0; j < iogrps.size(); j++)
			{
				IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long((((Integer) iogrps.get(j)).longValue())));
				System.out.println("\t\t|" + igrp.getEntityId() + "|" + igrp.getName() + "|" + igrp.getSvcId() + "|");
				SVCNode[] nodes = igrp.getNodes();
				// Nodes are printed only when the first two entries are non-null.
				if (nodes != null && nodes[0] != null && nodes[1] != null)
				{
					for (int k = 0; k < nodes.length; k++)
					{
						System.out.println("\t\t\t|" + nodes[k].getEntityId() + "|NODE: " + nodes[k].getName() + "|" + nodes[k].getSvcId() + "|");
					}
				}
			}
			System.out.println("\nBACKEND SUBSYSTEMS\n");
			ArrayList<Long> beSubsystems = (ArrayList<Long>) backendSubsystems.get(svc.getEntityId());
			// Throws if an SVC has no backend subsystem list.
			for (int j = 0; j < beSubsystems.size(); j++)
			{
				StorageController sc = (StorageController) iDb.getEntityObject((Long) beSubsystems.get(j));
				System.out.println("SUBSYS: " + sc.getName() + "|" + sc.getStorageControllerType() + "|");
			}
			System.out.println();
		}
	}
	
	/**
	 * Get planner data for an mdisk group, reusing the matching input component if there is one
	 * 
	 * @param inputMdgs
	 * @param mdgIn
	 */
	private Planner_Mdiskgroup getPlannerData(Planner_Component[] inputMdgs, StoragePool mdgIn)
	{
		if (mdgIn == null)
			return null;
		
		Planner_Mdiskgroup mdgOut = null;
		Planner_Component[] mdgs = inputMdgs;
		if (inputMdgs != null)
		{
			for (int i = 0; i < mdgs.length; i++)
			{
				// Input components match by id; a match must be a Planner_Mdiskgroup or the cast
				// fails.
				if (mdgs[i].getId() == mdgIn.getEntityId())
				{
					mdgOut = (Planner_Mdiskgroup) mdgs[i];
					break;
				}
			}
		}
		
		if (mdgOut == null)
		{
			// With no matching input, a new entry is named after the pool.
			mdgOut = new Planner_Mdiskgroup((int) mdgIn.getEntityId());
			mdgOut.setDisplayName(mdgIn.getName());
		}
		
		String poolIDString = ExternalKeyConverter.frameKeyStoragePool(
                mdgIn.getTpcInstanceId(),
                mdgIn.getStorageController().getName(), 
                mdgIn.getStorageController().getNameFormat());
		
		mdgOut.poolDMID = poolIDString;
		// The pool reports MB; multiplying by 1024 twice gives bytes, e.g. 10 MB becomes 10485760.
		mdgOut.setAvailableRealSpace(mdgIn.getFreeSpace() * 1024L * 1024L);
		mdgOut.setAvailableSpace(mdgIn.getTotalAvailableSpace() * 1024L * 1024L);
		mdgOut.setConfiguredRealSpace(mdgIn.getConfiguredSpace() * 1024L * 1024L);
		// A blank or whitespace-only encryption group id counts as not encryptable.
		mdgOut.setEncryptable(mdgIn.getEncryptionGroupId() != null && 
		                     !mdgIn.getEncryptionGroupId().trim().equals(""));
		mdgOut.setNumberOfVolumes(mdgIn.getNumVolumes(2));
		mdgOut.setOnline(mdgIn.isOnline());
		mdgOut.setPoolDiskType(mdgIn.getPoolDiskType());
		mdgOut.setTotalManagedSpace(mdgIn.getTotalSpace() * 1024L * 1024L);
		mdgOut.setVirtualCapacity(mdgIn.getVirtualCapacity() * 1024L * 1024L);
		mdgOut.setOperationalStatus(mdgIn.getOperationalStatus());
		RaidType raidType = RaidType.getRaidType(mdgIn.getRaidType());
		mdgOut.setRaidLevel(raidType.getTpcDbRaidStr());
		
		return mdgOut;
	}
	
}
