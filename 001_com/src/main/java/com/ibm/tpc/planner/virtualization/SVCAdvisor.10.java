package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_WorkloadProfile;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor
{
	private PlannerData planIn;

	private int[] svcSubsystemIDs;

	private double size;

	private int number;

	private ThinProvisioningProfile tpProfile = null;
	private int rsize = 100;

	private Planner_WorkloadProfile pwpd = null;

	// Prefix for the names of newly planned volumes
	private String userDefinedVolumeLabelPrefix = null;


	private OptimizerEntityMap iDb;

	HashMap<Long, EntityStats> originalStats;

	HashMap<Long, HashMap<Long, EntityStats>> originalMdgStats;

	HashMap<Long, EntityStats> newStats;

	HashMap<Long, HashMap<Long, EntityStats>> newMdgStats;

	private ArrayList<SVCAllocationPlan> originalPlans;

	private ArrayList<SVCAllocationPlan> plans;

	private ArrayList<StorageVolume> usableVols;

	private boolean _mirrorTargetPlanning = false;

	public boolean _spaceOnlyUtilizationLogic = true;

	private static final String className = SVCAdvisor.class.getName();

	private static ILogger traceLogger;


	/**
	 * Space in an MDG that can still be promised: free space minus space already promised to
	 * earlier and current plans, each rounded up to whole extents.
	 */
	private double getAllocatableSpace(StoragePool sp)
	{
		double allocatableSpace = 0;
		double allocatableRealSpace = sp.getFreeSpace();

		double promisedAlready = 0;
		if (originalPlans != null)
		{
			for (int i = 0; i < originalPlans.size(); i++)
			{
				if (originalPlans.get(i).getMdiskgroup().getEntityId() == sp.getEntityId())
				{
					// For unassigned volumes, don't consider this allocation promise in computing
					// allocatable space...
					if (originalPlans.get(i).getExistingUnassigned() == null)
					{
						double volSize = originalPlans.get(i).getSize();
						double extentSize = sp.getExtentSize();

						// Rounds up to a whole extent, e.g. size 10 with extent 4 counts as 12; an
						// extent size of 0 or less leaves the size as is.
						if (extentSize > 0)
							if (volSize % extentSize > 0)
								volSize += (extentSize - volSize % extentSize);

						promisedAlready += volSize;
					}
				}
			}
		}

		if (plans != null)
		{
			for (int i = 0; i < plans.size(); i++)
			{
				if (plans.get(i).getMdiskgroup().getEntityId() == sp.getEntityId())
				{
					if (plans.get(i).getExistingUnassigned() == null)
					{
						double volSize = plans.get(i).getSize();
						double extentSize = sp.getExtentSize();

						if (extentSize > 0)
							if (volSize % extentSize > 0)
								volSize += (extentSize - volSize % extentSize);

						promisedAlready += volSize;
					}
				}
			}
		}


		// With thin provisioning the limit is the lower of virtual room under the over-allocation
		// bound and real free space scaled up by rsize, e.g. 50 real free at rsize 100 allows at
		// most 50 virtual.
		if (tpProfile != null)
		{
			double allocatableVirtualSpace = 0;
			allocatableVirtualSpace = (tpProfile.getOverAllocationBound() * 1.0 / 100) * sp.getTotalSpace()
					- sp.getVirtualCapacity();
			allocatableVirtualSpace -= promisedAlready;
			// Each promised volume uses only rsize percent of its size in real space.
			allocatableRealSpace = allocatableRealSpace - (promisedAlready * rsize / 100);

			if (allocatableVirtualSpace > (allocatableRealSpace * 100 / rsize))
			{
				allocatableSpace = allocatableRealSpace * 100 / rsize;
			}
			else
			{
				allocatableSpace = allocatableVirtualSpace;
			}
		}
		else
		{
			// Without a profile the result may be negative and is returned without clamping.
			allocatableSpace = allocatableRealSpace - promisedAlready;
			return allocatableSpace;
		}
		// The thin-provisioned result is clamped to zero.
		if (allocatableSpace < 0)
			allocatableSpace = 0;
		return allocatableSpace;
	}

	/**
	 * Fetches the thin provisioning profile with the given name from the database and keeps it
	 * as the current profile.
	 * 
	 * @param profileName -
	 *            specifies a candidate TPProfile name in the database
	 * @return ThinProvisioningProfile with name as the input argument - could be null if there is
	 *         no such profile or the lookup fails
	 */
	private ThinProvisioningProfile getThinProvisioningProfile(String profileName)
	{
		String methodName = "getThinProvisioningProfile";
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		try
		{
			// Sets the field as well as returning it, so getAllocatableSpace and plan creation use
			// this profile afterwards; on failure the field is cleared to null.
			tpProfile = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(traceLogger, profileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if ((null != traceLogger) && (traceLogger.isLogging()))
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
			tpProfile = null;
		}
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return tpProfile;
	}

	/**
	 * Picks one MDG and I/O group for each of the number volumes in turn, using the lowest
	 * projected peak utilization of every impacted component, and adds each result to plans.
	 */
	private void runPerfAlgo() throws InsufficientSpaceException, InvalidParameterException
	{
		String methodName = "runPerfAlgo";
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Leftover WPDs from an earlier run would inflate the scores, so they are reset before
		// stats are computed.
		resetEntityWpds(); // reset extra WPDs set on sp's and iog's

		initializeStats();

		// Hashmap - due to extent allocation. Inner Hashmap - Long PoolID, Int: number of volumes
		// to be allocated from this pool
		HashMap<Long, HashMap<Long, Integer>> impactedPools = new HashMap<Long, HashMap<Long, Integer>>();
		// newStats starts as a copy so the original stats stay unchanged while volumes are added
		// one at a time.
		this.newStats = clonePoolStatsMap(originalStats);
		this.newMdgStats = cloneMdgStatsMap(originalMdgStats);
		impactedPools = getImpactedPoolsHashMap();

		HashMap<Long, HashMap<String, Boolean>> existingVdiskNames = new HashMap<Long, HashMap<String, Boolean>>();

		int count = 0;

		// count only advances when a plan is added; every other path throws, so the loop ends.
		while (count < number)
		{
			// Start value larger than any real utilization percentage, so the first acceptable MDG
			// always replaces it.
			double min = 100000000;
			boolean newMin = false;
			StoragePool chosenMdg = null;
			IOGroup chosenIogroup = null;
			HashMap<Long, EntityStats> minStats = null;
			HashMap<Long, HashMap<Long, EntityStats>> minMdgStats = null;

			for (int i = 0; i < svcSubsystemIDs.length; i++)
			{
				SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

				if (isUnacceptable(svc))
					continue;

				IOGroup bestIgrp = null;

				// Mirror targets always use the first I/O group of the plan input
				if (_mirrorTargetPlanning)
				{
					// Mirror targets always use the first I/O group of the plan input, whatever
					// the cluster.
					bestIgrp = (IOGroup) iDb.getEntityObject(new Long(planIn.getAllIogroups()[0].getId()));
				}
				else
				{
					bestIgrp = chooseIogroup(svc);
				}

				List mdgs = svc.getStoragePools();

				for (int j = 0; j < mdgs.size(); j++)
				{
					StoragePool mdg = (StoragePool) mdgs.get(j);

					if (isUnacceptable(mdg))
						continue;

					// An MDG short of space is still considered if it holds a reusable unassigned
					// volume.
					if ((getAllocatableSpace(mdg) < size) && (!hasUsableVol(mdg)))
						continue;

					HashMap<Long, Integer> impactedPools4Mdg = impactedPools.get(new Long(mdg.getEntityId()));

					double max = -1;
					String maxComponent = "";
					// Candidate scores are built in fresh maps so that pools which lose the
					// comparison never touch newStats or newMdgStats; only the winner's maps are
					// merged after the scan.
					HashMap<Long, EntityStats> tempStats = new HashMap<Long, EntityStats>();
					HashMap<Long, HashMap<Long, EntityStats>> tempMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();

					Iterator iter = impactedPools4Mdg.keySet().iterator();

					// Iterate across all the impacted pools and collect utilization stats and
					// determine max utilization
					while (iter.hasNext())
					{
						Long l = (Long) iter.next();
						StoragePool sp = (StoragePool) iDb.getEntityObject(l);

						int numberOfVolsFromThisPool = impactedPools4Mdg.get(l).intValue();

						// For each such storage pool, temporarily add a WPD for its share of the
						// new volume and rescore the pool.
						double iorate = ((size / 1024.0) * pwpd.getIoDemand() * numberOfVolsFromThisPool)
								/ mdg.getStorageVolumes(4).size();
						// The id encodes the number of volumes taken from this pool, e.g. 2
						// volumes give -2001, which keeps these temporary WPD ids negative and
						// apart from the whole-volume id -101.
						long wpdId = -1 - (1000 * numberOfVolsFromThisPool);

						WorkloadProfileData wpdSplit = new WorkloadProfileData(
								"" + wpdId, pwpd.getDescription(), iorate,
								pwpd.getAverageTransferSize(),
								pwpd.getAverageTransferSize(),
								pwpd.getRandomReadPerc(),
								pwpd.getRandomWritePerc(),
								pwpd.getSequentialReadPerc(),
								pwpd.getSequentialWritePerc(),
								pwpd.getReadCacheHitPerc(),
								pwpd.getWriteDestagePerc(),
								pwpd.getAverageCacheHoldTime(),
								pwpd.isCustom());

						Vector volWpd = (Vector) sp.getWpdMap(-1).get((double) 0);

						volWpd.add(wpdSplit);
						EntityStats poolDB = new EntityStats();
						EntityStats scDB = new EntityStats();
						try
						{
							getStatsAnalyzerPool(sp, volWpd, poolDB, scDB, -1);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							if ((null != traceLogger) && (traceLogger.isLogging()))
								traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
						}

						// Now the target wpd has been used to score resources - undo this on sps to
						// avoid double counting.
						volWpd.remove(volWpd.size() - 1);

						EntityStats old = newStats.get(l);
						EntityStats subsystemDB = tempStats.get(new Long(sp.getStorageController().getEntityId()));

						if (subsystemDB == null)
							subsystemDB = newStats.get(new Long(sp.getStorageController().getEntityId()));

						// Subsystem stats build on earlier pools of the same subsystem within this
						// candidate, found in tempStats first, so several pools from one
						// controller add up.
						EntityStats newSubsystemDB = updateSCStats(old, poolDB, subsystemDB);

						tempStats.put(new Long(sp.getStorageController().getEntityId()), newSubsystemDB);
						tempStats.put(l, poolDB);

						ArrayList utilal = getMaxUtilization(newSubsystemDB, 0);
						double maxPool = ((Double) utilal.get(1)).doubleValue();

						if (max < maxPool)
						{
							max = maxPool;
							maxComponent = "SUBSYS:" + sp.getStorageController().getName() + "-"
									+ (String) utilal.get(0);
						}

						utilal = getMaxUtilization(poolDB, 0);
						maxPool = ((Double) utilal.get(1)).doubleValue();

						if (max < maxPool)
						{
							max = maxPool;
							maxComponent = "POOL:" + sp.getName() + "(" + sp.getStorageController().getName()
									+ ")-"
									+ (String) utilal.get(0);
						}
					} // end of while-loop running over impacted pools

					// Set wpd on MDG for whole new volume
					long wpdId = -100L - 1;

					WorkloadProfileData wpdWhole = new WorkloadProfileData(
							wpdId + "", pwpd.getDescription(),
							((size / 1024.0) * pwpd.getIoDemand()),
							pwpd.getAverageTransferSize(),
							pwpd.getAverageTransferSize(),
							pwpd.getRandomReadPerc(),
							pwpd.getRandomWritePerc(),
							pwpd.getSequentialReadPerc(),
							pwpd.getSequentialWritePerc(),
							pwpd.getReadCacheHitPerc(),
							pwpd.getWriteDestagePerc(),
							pwpd.getAverageCacheHoldTime(),
							pwpd.isCustom());

					int iogrpId = (int) bestIgrp.getEntityId();
					Vector mdgWpd = (Vector) mdg.getWpdMap(iogrpId).get((double) 0);

					mdgWpd.add(wpdWhole);
					EntityStats mdgIgrpDB = new EntityStats();
					EntityStats igrpDB = new EntityStats();
					try
					{
						getStatsAnalyzerPool(mdg, mdgWpd, mdgIgrpDB, igrpDB, iogrpId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if ((null != traceLogger) && (traceLogger.isLogging()))
							traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
					}

					// Same rule as for pools: the trial whole-volume WPD is taken back off so each
					// candidate is scored only against the MDG's own load.
					mdgWpd.remove(mdgWpd.size() - 1);
					EntityStats old = null;
					EntityStats iogrpDB = newStats.get(new Long(iogrpId));
					// Passing null as the old stats adds the MDG's load to the I/O group without
					// taking anything away.
					EntityStats newIgrpDB = updateSCStats(old, mdgIgrpDB, iogrpDB);

					tempStats.put(new Long(iogrpId), newIgrpDB);
					HashMap<Long, EntityStats> map = new HashMap<Long, EntityStats>();

					map.put(new Long(iogrpId), mdgIgrpDB);
					tempMdgStats.put(new Long(mdg.getEntityId()), map);

					ArrayList utilal = getMaxUtilization(newIgrpDB, 0);
					double maxUtil4Igrp = ((Double) utilal.get(1)).doubleValue();

					if (max < maxUtil4Igrp)
					{
						IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrpId));
						max = maxUtil4Igrp;
						maxComponent = "IGRP:" + igrp.getName() + "-" + (String) utilal.get(0);
					}

					String message = "For MDG: " + mdg.getName() + " (of SVC: " + svc.getName()
							+ ")"
							+ ", if chosen, max utilization of an impacted component (per Disk Magic) will be "
							+ max
							+ " for COMPONENT:" + maxComponent;
					if ((null != traceLogger) && (traceLogger.isLogging()))
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);


					boolean toChange = false;

					// Lower peak utilization wins; on a tie an MDG with a reusable unassigned
					// volume is preferred, and after that space decides.
					if (min > max)
						toChange = true;
					else if (min == max)
					{
						boolean mdgHasUsableVol1 = hasUsableVol(mdg);
						// chosenMdg is null only while min is still the start value, which a real
						// score equal to it would tie with.
						boolean mdgHasUsableVol2 = hasUsableVol(chosenMdg);

						if (mdgHasUsableVol1 == mdgHasUsableVol2)
						{
							if (_spaceOnlyUtilizationLogic)
							{
								// In space-only mode the tie goes to the MDG left with the smaller
								// fraction of its total space free after this volume, packing
								// pools tighter; otherwise the MDG with more allocatable space
								// wins.
								double as1 = (getAllocatableSpace(mdg) - size) / mdg.getTotalSpace();
								double as2 = (getAllocatableSpace(chosenMdg) - size) / chosenMdg.getTotalSpace();

								if (as1 < as2)
									toChange = true;
							}
							else
							{
								if (getAllocatableSpace(mdg) > getAllocatableSpace(chosenMdg))
									toChange = true;
							}
						}
						else if (mdgHasUsableVol1)
							toChange = true;
					}
					if (toChange)
					{
						newMin = true;
						chosenMdg = mdg;
						chosenIogroup = bestIgrp;
						minStats = tempStats;
						minMdgStats = tempMdgStats;
						min = max;
					}
				}
			}

			// Only the winning candidate's scores are committed, and its WPDs are hard-set on the
			// pools and the MDG so the next loop iteration scores against the load already
			// planned.
			if (newMin)
			{
				Iterator iter = minStats.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					EntityStats db = minStats.get(l);
					if (db != null)
						newStats.put(l, db);
				}

				iter = minMdgStats.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					HashMap<Long, EntityStats> map = minMdgStats.get(l);
					if (map != null)
					{
						// Per-MDG maps are merged key by key so stats for other I/O groups of the
						// same MDG are kept.
						if (!newMdgStats.containsKey(l))
						{
							newMdgStats.put(l, map);
						}
						else
						{
							HashMap<Long, EntityStats> newMdgMap = newMdgStats.get(l);

							if (newMdgMap == null)
								newMdgStats.put(l, map);
							else
							{
								Iterator iter2 = map.keySet().iterator();

								while (iter2.hasNext())
								{
									Long l2 = (Long) iter2.next();
									newMdgMap.put(l2, map.get(l2));
								}
							}
						}
					}
				}

				// Set wpds on sp's for best iogroup
				Long chosenMdgId = new Long(chosenMdg.getEntityId());

				HashMap<Long, Integer> impactedPools4Mdg = impactedPools.get(chosenMdgId);
				iter = impactedPools4Mdg.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					StoragePool sp = (StoragePool) iDb.getEntityObject(l);

					int numberOfVolsFromThisPool = impactedPools4Mdg.get(l).intValue();

					// For each such storage pool, keep a hardset WPD for its share of the new
					// volume.
					double iorate = ((size / 1024.0) * pwpd.getIoDemand() * numberOfVolsFromThisPool)
							/ chosenMdg.getStorageVolumes(4).size();
					long wpdId = -1 - (1000 * numberOfVolsFromThisPool);

					WorkloadProfileData wpdSplit = new WorkloadProfileData(
							"" + wpdId, pwpd.getDescription(), iorate,
							pwpd.getAverageTransferSize(),
							pwpd.getAverageTransferSize(),
							pwpd.getRandomReadPerc(),
							pwpd.getRandomWritePerc(),
							pwpd.getSequentialReadPerc(),
							pwpd.getSequentialWritePerc(),
							pwpd.getReadCacheHitPerc(),
							pwpd.getWriteDestagePerc(),
							pwpd.getAverageCacheHoldTime(),
							pwpd.isCustom());

					Vector volWpd = (Vector) sp.getWpdMap(-1).get((double) 0);
					volWpd.add(wpdSplit);
					HashMap newWpdMap4igrp = new HashMap();
					newWpdMap4igrp.put(new Double(0), volWpd);
					HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
					newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
					sp.setHardSetWpdsMap(newSpWpdMap);
				}

				// Set wpd on MDG for whole new volume
				long wpdId = -100L - 1;

				WorkloadProfileData wpdWhole = new WorkloadProfileData(
						wpdId + "", pwpd.getDescription(),
						((size / 1024.0) * pwpd.getIoDemand()),
						pwpd.getAverageTransferSize(), pwpd.getAverageTransferSize(),
						pwpd.getRandomReadPerc(),
						pwpd.getRandomWritePerc(),
						pwpd.getSequentialReadPerc(),
						pwpd.getSequentialWritePerc(),
						pwpd.getReadCacheHitPerc(),
						pwpd.getWriteDestagePerc(),
						pwpd.getAverageCacheHoldTime(),
						pwpd.isCustom());

				Vector mdgWpd = (Vector) chosenMdg.getWpdMap((int) chosenIogroup.getEntityId()).get((double) 0);
				mdgWpd.add(wpdWhole);
				HashMap newWpdMap4igrp = new HashMap();
				newWpdMap4igrp.put(0.0, mdgWpd);
				HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
				newSpWpdMap.put(new Long(chosenIogroup.getEntityId()), newWpdMap4igrp);
				chosenMdg.setHardSetWpdsMap(newSpWpdMap);
			}

			// A peak utilization above 100 percent, or no acceptable MDG at all (min stays at its
			// large start value), ends planning with an InsufficientSpaceException.
			if (min <= 100) // reasonable
			{
				SVCAllocationPlan plan = new SVCAllocationPlan(count);
				// If it is reasonable to create a new volume, check for pre-existing usable
				// volumes in the chosen MDG
				boolean set = false;
				int chosenIndex = -1;

				// An unassigned existing volume in the chosen MDG is reused in place of a new
				// volume; it is taken out of usableVols so it is planned only once.
				if (usableVols.size() > 0)
				{
					for (int j = 0; j < usableVols.size(); j++)
					{
						StorageVolume vol = (StorageVolume) usableVols.get(j);

						if (vol.getStoragePool().getEntityId() == chosenMdg.getEntityId())
						{
							plan.setSvc((SVCCluster) vol.getStoragePool().getStorageController());
							plan.setMdiskgroup(vol.getStoragePool());

							plan.setExistingUnassigned(vol);
							plan.setName(vol.getElementName());
							plan.setIoGroup(getIogroup4Volume(vol));
							plan.setPreferredNode(getPreferredNode4Volume(vol));
							plan.setSize(vol.getSize());
							chosenIndex = j;
							set = true;
							break;
						}
					}
				}

				if (set == false)
				{

					SVCCluster svc = (SVCCluster) chosenMdg.getStorageController();
					plan.setSvc(svc);
					plan.setMdiskgroup(chosenMdg);
					// Names of existing volumes are gathered once per SVC, lower-cased, and cached
					// for the rest of this run, so names planned earlier in the same run are also
					// seen.
					HashMap<String, Boolean> thisSVCvdisks = existingVdiskNames.get(new Long(svc.getEntityId()));

					if (thisSVCvdisks == null)
					{
						thisSVCvdisks = new HashMap<String, Boolean>();
						List sps = svc.getStoragePools();

						for (int j = 0; j < sps.size(); j++)
						{
							StoragePool sp = (StoragePool) sps.get(j);
							List vdisks = sp.getStorageVolumes(2);

							for (int k = 0; k < vdisks.size(); k++)
							{
								StorageVolume vdisk = (StorageVolume) vdisks.get(k);
								thisSVCvdisks.put(vdisk.getDisplayName().toLowerCase(), Boolean.TRUE);
							}
						}
						existingVdiskNames.put(new Long(svc.getEntityId()), thisSVCvdisks);
					}


					int ipostfix = 0;
					String potentialName = userDefinedVolumeLabelPrefix + ipostfix;

					// Names are matched without case, and a name stored with a leading "*" also
					// counts as taken; the suffix counts up from 0 until a free name is found.
					while (thisSVCvdisks.containsKey(potentialName.toLowerCase())
							|| thisSVCvdisks.containsKey("*" + potentialName.toLowerCase()))
					{
						ipostfix++;
						potentialName = userDefinedVolumeLabelPrefix + ipostfix;
					}

					plan.setName(potentialName);
					// Recording the new name makes the next volume on this SVC get the next
					// suffix.
					thisSVCvdisks.put(potentialName.toLowerCase(), Boolean.TRUE);

					if (tpProfile != null)
					{
						SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile
								.getThinProvisioningArgs4Subsystem("SVC");

						plan.setTpArgs(args);
					}

					if (!(_mirrorTargetPlanning))
					{
						plan.setIoGroup(chosenIogroup);
						// The preferred node is picked within the chosen I/O group; mirror targets
						// instead use the first node of the plan input.
						selectPreferredNodePerf(chosenIogroup, plan);
					}
					else
					{
						plan.setMirrorTarget(true);
						IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(planIn.getAllIogroups()[0].getId()));
						plan.setIoGroup(igrp);
						SVCNode node = (SVCNode) iDb.getEntityObject(new Long(planIn.getAllSVCNodes()[0].getId()));
						plan.setPreferredNode(node);
					}
					plan.setSize(size);
				}
				else
				{
					usableVols.remove(chosenIndex);
				}

				plans.add(plan);
				count++;
			}
			else
			{
				long allocationPromised = 0;

				// This adds size once per plan made so far, so it equals plans.size() * size.
				for (int j = 0; j < plans.size(); j++)
				{
					allocationPromised += size;
				}

				// Couldn't get a volume from available space on MDGs - construct and throw an
				// InsufficientSpaceException
				if ((null != traceLogger) && (traceLogger.isLogging()))
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Could not generate a valid plan from possible candidate resources");
				System.out.println(getExplanations(true));
				cleanUp();
				String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";"
						+ allocationPromised + "#";
				throw new InsufficientSpaceException(allocationPromised, me);
			}
		}

		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}


}
