/*
 * Holds the choices made for one virtual disk as the planner fills them in through setters. Only
 * the volume number is fixed at construction; every other field stays null, zero or false until
 * set. toString prints the choices as a one-line trace and copes with unset parts.
 */
package com.ibm.tpc.planner.virtualization;

import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;

/**
 * The plan for one virtual disk: the SVC, managed-disk group, I/O group and preferred node it
 * goes to, its name and size (MB), the unassigned vdisk reused (if any), its thin-provisioning
 * settings and whether it is the target of a mirror.
 */
public class SVCAllocationPlan {
	/**
	 * Identifies the vdisk in toString output; set once.
	 */
	private final int volumeNumber;
	private SVCCluster svc;
	private StoragePool mdiskgroup;
	private IOGroup ioGroup;
	private SVCNode preferredNode;
	/**
	 * An unassigned vdisk to reuse instead of creating a new one; null when a new vdisk is
	 * planned.
	 */
	private StorageVolume existingUnassigned;
	private String name;
	/**
	 * Size in MB; 0 until set.
	 */
	private double size;
	private SVCThinProvisioningArgs tpArgs;
	/**
	 * Package-private, so classes in this package can set it directly as well as through the
	 * setter.
	 */
	boolean mirrorTarget;

	public SVCAllocationPlan(int volNum) { this.volumeNumber = volNum; }

	public int getVolumeNumber() { return volumeNumber; }
	public SVCCluster getSvc() { return svc; }
	public void setSvc(SVCCluster svc) { this.svc = svc; }
	public StoragePool getMdiskgroup() { return mdiskgroup; }
	public void setMdiskgroup(StoragePool mdiskgroup) { this.mdiskgroup = mdiskgroup; }
	public IOGroup getIoGroup() { return ioGroup; }
	public void setIoGroup(IOGroup ioGroup) { this.ioGroup = ioGroup; }
	public SVCNode getPreferredNode() { return preferredNode; }
	public void setPreferredNode(SVCNode preferredNode) { this.preferredNode = preferredNode; }
	public StorageVolume getExistingUnassigned() { return existingUnassigned; }
	public void setExistingUnassigned(StorageVolume existingUnassigned) { this.existingUnassigned = existingUnassigned; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public double getSize() { return size; }
	public void setSize(double size) { this.size = size; }
	public SVCThinProvisioningArgs getTpArgs() { return tpArgs; }
	public void setTpArgs(SVCThinProvisioningArgs tpArgs) { this.tpArgs = tpArgs; }
	public boolean isMirrorTarget() { return mirrorTarget; }
	public void setMirrorTarget(boolean mirrorTarget) { this.mirrorTarget = mirrorTarget; }

	public String toString() {
		// Each related object prints as null when unset instead of throwing, so a half-filled plan
		// can be traced, e.g. [PLAN FOR Vdisk=3(null):\tSVC=null, MDG: null, IOgroup: null, Node:
		// null, size=0.0].
		return "[PLAN FOR Vdisk=" + volumeNumber + "(" + name + "):\tSVC=" + (svc == null ? null : svc.getName()) + ", MDG: "
				+ (mdiskgroup == null ? null : mdiskgroup.getName()) + ", IOgroup: " + (ioGroup == null ? null : ioGroup.getName())
				+ ", Node: " + (preferredNode == null ? null : preferredNode.getName()) + ", size=" + size + "]";
	}
}
