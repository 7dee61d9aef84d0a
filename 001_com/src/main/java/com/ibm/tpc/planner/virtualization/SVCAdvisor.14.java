package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.Collection;
import java.util.HashMap;

/**
 * Plans SVC clusters while respecting replication manager registration and existing replication
 * relationships.
 */
public class SVCAdvisor {
	private static final String className = SVCAdvisor.class.getName();

	private static ILogger traceLogger;
	private static ILogger msgLogger;
	private static boolean msgLogging;

	private StoragePlannerInputs inputs; // planner input objects.
	private OptimizerEntityMap iDb; // SVC advisor instance level object
									// database

	// volumes registered to TPC-R, grouped by subsystem
	private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

	private int[] svcSubsystemIDs; // svc cluster IDs selected by user from planning wiz.
	private HashMap<Long, Boolean> unacceptableSVCs; // entities as unacceptables - svc uid v boolean

	/**
	 * Global filtering applied immediately following the DB selection parsing.<br>
	 * For SVC Subsystem:<br>
	 * if TPC-R registration required, only subsystems registered to TPC-R can be
	 * planned for.
	 *
	 * @throws PlannerException Thrown for exception encountered
	 */
	private void subsystemTPCRFilter() throws PlannerException {
		final String methodName = "subsystemTPCRFilter";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Registration is only checked for planning task type 2 with a session type other than 2;
		// every other combination returns without filtering.
		if (!inputs.planningTaskType.equals(2))
			return; // no need to check registration

		if (inputs.resiliencyPlannerInput.getSessionType() == null)
			return; // nothing to do.

		if (inputs.resiliencyPlannerInput.getSessionType().equals(2))
			return; // no need to check registration into TPC-R

		// check if TPC-R is installed
		if (!ReplicationManager.isReplicationManagerInstalled())
			throw new PlannerException("PLNMSG_ReplicationManagerNotInstalled", null, null);

		// check the subsystems
		int unacceptableBefore = unacceptableSVCs.size();
		// Collects the display names of rejected clusters, each preceded by a space, for the error
		// message.
		String name = "";

		// An RMException from the registration lookup is traced and swallowed, so the filter ends
		// early and clusters not yet checked stay acceptable.
		try {
			for (int i = 0; i < svcSubsystemIDs.length; i++) {
				SVCCluster subsys = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

				// if previously flagged as bad, don't bother
				if (isUnacceptable(subsys))
					continue;

				// make sure to use/append name format for correctly querying
				String ssKey = subsys.getName().trim() + "+" + subsys.getNameFormat();
				RMSubSystemBean rmss = ReplicationManager.getRMEnabledSubSystemInfo(ssKey);
				if (rmss == null) {
					String reason = "Subsystem " + subsys.getDisplayName()
							+ " not registerred into TPC-R, skipping it.";
					name += " " + subsys.getDisplayName();
					markUnacceptable(subsys, reason);
					if (traceLogger != null && traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);

					if (msgLogging)
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
								"HWNLM815W", subsys.getDisplayName());
				}
			}

			int unacceptableAfter = unacceptableSVCs.size();
			// fail only when every subsystem was rejected by this check
			if (unacceptableBefore == 0 && unacceptableAfter == svcSubsystemIDs.length) {
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR", new String[] { name }, null);
			}

		} catch (RMException e) {
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
		}

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	/**
	 * check if volume is in an replication relationship
	 * 
	 * @param sv storage volume
	 * @return true if volume is part of existing replication
	 */
	private boolean isVolumeInReplication(StorageVolume sv) {
		final String methodName = "isVolumeInReplication";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// With no registered volumes, every volume counts as not in replication.
		if (tpcrRegisteredVolumes == null)
			return false;
		if (tpcrRegisteredVolumes.size() == 0)
			return false;

		// first find the subsystem bean by serial num or alias
		String ssSN = sv.getStoragePool().getStorageController().getSerialNum(); // controller sn
		String svcClusterIdAlias = sv.getStoragePool().getStorageController().getNameAlias();
		// A missing alias becomes empty so the equals call below cannot throw; the controller
		// still matches through its serial number.
		if (svcClusterIdAlias == null)
			svcClusterIdAlias = "";
		String ssType = sv.getStoragePool().getStorageController().getType().getContName();

		for (RMSubSystemBean rmssbn : tpcrRegisteredVolumes) {
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
						rmssbn.getType() + " " + rmssbn.getSerialNumber());

			// A registered subsystem matches only when its type equals this controller's type and
			// either the serial number or the alias agrees.
			if (ssType.equals(rmssbn.getType())) {
				if (ssSN.equals(rmssbn.getSerialNumber()) || svcClusterIdAlias.equals(rmssbn.getNameAlias())) {
					Collection<RMVolumeBean> vols = rmssbn.getRMVolumes();
					for (RMVolumeBean rmVol : vols) {
						if (traceLogger != null && traceLogger.isLogging())
							traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
									rmVol.getVolumeSerial() + " " + sv.getVolumeId() + " " + rmVol.getVolumeIOGroup()
											+ " " + sv.getIogroupId());
	
						// Volume ids are compared without regard to case, and the I/O group must
						// also match, so the same id in another I/O group is not treated as
						// replicated.
						if (sv.getVolumeId().equalsIgnoreCase(rmVol.getVolumeSerial())) {
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(sv.getIogroupId()));
							if (igrp.getGroupId().equals(rmVol.getVolumeIOGroup())) {
								if (traceLogger != null && traceLogger.isLogging())
									traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
											sv.getElementName() + " found in existing replication relationship");
								// Returns straight from the loop, so no exit trace is written on
								// this path.
								return true;
							}
						}
					}
				}
			}
		}

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return false;
	}

}
