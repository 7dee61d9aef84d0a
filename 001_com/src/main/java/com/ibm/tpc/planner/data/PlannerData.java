/*
 * Holds all of a plan's objects in one Vector: components, and association links that each have a
 * left and a right end. The getAll methods for the link kinds (the ...2... classes) also match
 * subclasses, while the others match the exact class only. The associated lookups walk every link
 * of one kind and return the far ends of the links that touch a given component; ends match by
 * identity, or by same class and id. Removal drops a component together with every link that
 * touches it. Every lookup scans the whole vector, so its cost grows with the plan.
 */
package com.ibm.tpc.planner.data;

import com.ibm.tpc.planner.data.spec.*;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The planner's data: devices, their parts and the links between them, as read for a plan or
 * made by it. Pools and volumes are listed apart from their SVC kinds (mdisk groups, vdisks).
 */
public class PlannerData implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Holds everything in insertion order, and getData hands out this live Vector, so outside
	 * changes show up in every lookup.
	 */
	private Vector data = new Vector();
	private Planner_AdviseZoningArgs adviseZoningArgs;
	/**
	 * These limits are only stored and returned; nothing here checks names against them.
	 */
	private boolean volumeNameLengthExceeded = false;
	private int maxPrefixLengthAllowed;
	private int maxVolumeLengthAllowed;

	/**
	 * The predefined workload profiles PERF_PROF1_NAME .. PERF_PROF5_NAME (OLTP standard, OLTP high,
	 * data warehouse, batch sequential, document archival): I/O demand per GB, transfer size (KB),
	 * random/sequential read/write, read hit and destage percentages. PERF_PROF6_NAME (space only)
	 * has none.
	 */
	public static Planner_WorkloadProfile getWpd(String name) {
		// Passes the profile's numbers to wpd in its parameter order; PERF_PROF1_NAME, for
		// example, gets demand 1.0 and transfer size 8. Any other name, including PERF_PROF6_NAME
		// and null, returns null.
		if ("PERF_PROF1_NAME".equals(name))
			return wpd("OLTP Standard", 1.0, 8, 60, 25, 10, 5, 50, 33);
		if ("PERF_PROF2_NAME".equals(name))
			return wpd("OLTP High", 3.0, 8, 60, 25, 10, 5, 50, 33);
		if ("PERF_PROF3_NAME".equals(name))
			return wpd("Data Warehouse", 0.5, 32, 20, 5, 65, 10, 60, 20);
		if ("PERF_PROF4_NAME".equals(name))
			return wpd("Batch Sequential", 0.25, 64, 5, 5, 50, 40, 20, 50);
		if ("PERF_PROF5_NAME".equals(name))
			return wpd("Document Archival", 0.05, 16, 40, 10, 10, 40, 30, 80);
		return null;
	}

	/**
	 * Narrows the six percentages to short and always passes 60 and false as the last two
	 * arguments.
	 */
	private static Planner_WorkloadProfile wpd(String d, double demand, int xfer, int rr, int rw, int sr, int sw, int hit, int destage) {
		return new Planner_WorkloadProfile(d, demand, xfer, (short) rr, (short) rw, (short) sr, (short) sw, (short) hit,
				(short) destage, 60, false);
	}

	/**
	 * Does not check for duplicates. An object added twice is returned twice by the getAll
	 * methods, while the associated lookups skip repeats.
	 */
	public void add(Object o) {
		data.add(o);
	}

	public Vector getData() {
		return data;
	}

	/** Objects of exactly this class (components) or of this class or below (links). */
	private <T> T[] all(Class<T> c, boolean exact) {
		// With exact set, getClass equality leaves out subclass instances; otherwise isInstance
		// keeps them. Array.newInstance gives the array the runtime type of c, so callers' typed
		// arrays do not fail with a ClassCastException.
		List<T> out = new ArrayList<T>();
		for (Object o : data) {
			if (exact ? o.getClass() == c : c.isInstance(o))
				out.add(c.cast(o));
		}
		return out.toArray((T[]) Array.newInstance(c, out.size()));
	}

	/**
	 * Distinct objects match only when both are Planner_Components of the same class with equal
	 * ids. Two Planner_Host objects with id 7 match, but a host 7 and a pool 7 do not.
	 */
	private static boolean same(Object a, Object b) {
		if (a == b)
			return true;
		if (a instanceof Planner_Component && b != null && a.getClass() == b.getClass())
			return ((Planner_Component) a).getId() == ((Planner_Component) b).getId();
		return false;
	}

	/** The other ends of the links of class link that have end as one end. */
	private <T> T[] associated(Class<? extends Planner_Association> link, Object end, Class<T> c) {
		// The left end is tested first, so a link with the component at both ends yields its right
		// end. A far end that is not of class c is skipped, and repeats are dropped through
		// contains.
		List<T> out = new ArrayList<T>();
		for (Planner_Association a : all(link, false)) {
			Object other = same(a.getLeft(), end) ? a.getRight() : same(a.getRight(), end) ? a.getLeft() : null;
			if (other != null && c.isInstance(other) && !out.contains(other))
				out.add(c.cast(other));
		}
		return out.toArray((T[]) Array.newInstance(c, out.size()));
	}

	/**
	 * Returns null for an empty array and ignores any elements after the first.
	 */
	private static <T> T first(T[] a) {
		return a.length == 0 ? null : a[0];
	}

	/**
	 * Searches links of the argument's runtime class and its subclasses, matching ends in the same
	 * left and right order, so a link with swapped ends is not found. It returns the first match
	 * found.
	 */
	private <T extends Planner_Association> T findLink(T link) {
		for (Planner_Association a : all(link.getClass(), false)) {
			if (same(a.getLeft(), link.getLeft()) && same(a.getRight(), link.getRight()))
				return (T) a;
		}
		return null;
	}

	/**
	 * Looks only at objects of exactly class c and returns the first with the id, or null if there
	 * is none.
	 */
	private <T extends Planner_Component> T byId(Class<T> c, int id) {
		for (T t : all(c, true)) {
			if (t.getId() == id)
				return t;
		}
		return null;
	}

	/**
	 * Removes the given kinds of components and every link that touches one of them, and returns
	 * the removed components, one array per kind in the order given.
	 */
	private Planner_Component[][] clean(Class[] kinds) {
		// The cast to Planner_Component[] needs every kind to be a subclass of Planner_Component,
		// because all builds an array of the kind's own class.
		Planner_Component[][] removed = new Planner_Component[kinds.length][];
		List<Object> gone = new ArrayList<Object>();
		for (int i = 0; i < kinds.length; i++) {
			removed[i] = (Planner_Component[]) all(kinds[i], true);
			for (Planner_Component c : removed[i])
				gone.add(c);
		}
		// Iterates over a snapshot so that removing from the Vector does not disturb the loop. The
		// removed links are not part of the result.
		for (Object o : data.toArray()) {
			if (gone.contains(o))
				data.remove(o);
			else if (o instanceof Planner_Association
					&& (gone.contains(((Planner_Association) o).getLeft()) || gone.contains(((Planner_Association) o).getRight())))
				data.remove(o);
		}
		return removed;
	}

	/** Removes a component and every link that touches it. */
	public void remove(Object component) {
		// Compares by identity only, whereas clean uses contains and so equals. Like clean, it
		// iterates over a snapshot while removing.
		for (Object o : data.toArray()) {
			if (o == component || (o instanceof Planner_Association
					&& (((Planner_Association) o).getLeft() == component || ((Planner_Association) o).getRight() == component)))
				data.remove(o);
		}
	}

	/**
	 * The result keeps the order of this array: index 2 holds the removed vdisks.
	 */
	public Planner_Component[][] cleanSVCPlannerData() {
		return clean(new Class[] { Planner_SVC.class, Planner_Mdiskgroup.class, Planner_SVCVdisk.class,
				Planner_Iogroup.class, Planner_SVCNode.class });
	}

	/**
	 * Index 0 holds the removed subsystems and index 1 the removed pools.
	 */
	public Planner_Component[][] cleanVolumePlannerData() {
		return clean(new Class[] { Planner_Subsystem.class, Planner_StoragePool.class });
	}

	public Planner_DataPath[] getAllDataPaths() { return all(Planner_DataPath.class, true); }
	public Planner_Host[] getAllHosts() { return all(Planner_Host.class, true); }
	public Planner_Iogroup[] getAllIogroups() { return all(Planner_Iogroup.class, true); }
	public Planner_Mdiskgroup[] getAllMdiskgroups() { return all(Planner_Mdiskgroup.class, true); }
	public Planner_Policy[] getAllPolicies() { return all(Planner_Policy.class, true); }
	public Planner_Port[] getAllPorts() { return all(Planner_Port.class, true); }
	public Planner_SVCNode[] getAllSVCNodes() { return all(Planner_SVCNode.class, true); }
	public Planner_SVCVdisk[] getAllSVCVdisks() { return all(Planner_SVCVdisk.class, true); }
	public Planner_SVC[] getAllSVCs() { return all(Planner_SVC.class, true); }
	public Planner_StoragePool[] getAllStoragePools() { return all(Planner_StoragePool.class, true); }
	public Planner_StorageVolume[] getAllStorageVolumes() { return all(Planner_StorageVolume.class, true); }
	public Planner_Subsystem[] getAllSubsystems() { return all(Planner_Subsystem.class, true); }
	public Planner_Zone[] getAllZones() { return all(Planner_Zone.class, true); }
	public Planner_ZoneSet[] getAllZoneSets() { return all(Planner_ZoneSet.class, true); }
	public Planner_SVCVdiskSynchronized[] getAllSVCVdiskSynchronized() { return all(Planner_SVCVdiskSynchronized.class, true); }
	public Planner_StorageVolumeSynchronized[] getAllStorageVolumeSynchronized() { return all(Planner_StorageVolumeSynchronized.class, true); }
	public Planner_Iogroup2SVC[] getAllIogroup2SVCs() { return all(Planner_Iogroup2SVC.class, false); }
	public Planner_Mdiskgroup2SVC[] getAllMdiskgroup2SVCs() { return all(Planner_Mdiskgroup2SVC.class, false); }
	public Planner_Pool2Subsystem[] getAllPool2Subsystems() { return all(Planner_Pool2Subsystem.class, false); }
	public Planner_SVCNode2Iogroup[] getAllSVCNodes2Iogroups() { return all(Planner_SVCNode2Iogroup.class, false); }
	public Planner_SVCVdisk2Mdiskgroup[] getAllSVCVdisk2Mdiskgroups() { return all(Planner_SVCVdisk2Mdiskgroup.class, false); }
	public Planner_SVCVdisk2SVCNode[] getAllSVCVdisk2SVCNodes() { return all(Planner_SVCVdisk2SVCNode.class, false); }
	public Planner_Volume2Pool[] getAllVolume2Pools() { return all(Planner_Volume2Pool.class, false); }
	public Planner_Volume2Subsystem[] getAllVolume2Subsystems() { return all(Planner_Volume2Subsystem.class, false); }
	public Planner_Zone2Port[] getAllZone2Ports() { return all(Planner_Zone2Port.class, false); }
	public Planner_ZoneSet2Zone[] getAllZoneSet2Zones() { return all(Planner_ZoneSet2Zone.class, false); }

	public Planner_Host[] getAssociatedHosts(Planner_Port p) { return associated(Planner_Port2Host.class, p, Planner_Host.class); }
	/**
	 * When a node is linked to several I/O groups, only the first one found is returned.
	 */
	public Planner_Iogroup getAssociatedIogroup(Planner_SVCNode n) { return first(associated(Planner_SVCNode2Iogroup.class, n, Planner_Iogroup.class)); }
	public Planner_Iogroup[] getAssociatedIogroups(Planner_SVC s) { return associated(Planner_Iogroup2SVC.class, s, Planner_Iogroup.class); }
	public Planner_Mdiskgroup[] getAssociatedMdiskgroups(Planner_SVC s) { return associated(Planner_Mdiskgroup2SVC.class, s, Planner_Mdiskgroup.class); }
	public Planner_Mdiskgroup[] getAssociatedMdiskgroups(Planner_SVCVdisk v) { return associated(Planner_SVCVdisk2Mdiskgroup.class, v, Planner_Mdiskgroup.class); }
	public Planner_StoragePool[] getAssociatedPools(Planner_StorageVolume v) { return associated(Planner_Volume2Pool.class, v, Planner_StoragePool.class); }
	public Planner_StoragePool[] getAssociatedPools(Planner_Subsystem s) { return associated(Planner_Pool2Subsystem.class, s, Planner_StoragePool.class); }
	public Planner_Port[] getAssociatedPorts(Planner_Zone z) { return associated(Planner_Zone2Port.class, z, Planner_Port.class); }
	public Planner_SVC getAssociatedSVC(Planner_Iogroup i) { return first(associated(Planner_Iogroup2SVC.class, i, Planner_SVC.class)); }
	public Planner_SVC getAssociatedSVC(Planner_Mdiskgroup m) { return first(associated(Planner_Mdiskgroup2SVC.class, m, Planner_SVC.class)); }

	/** Through the vdisk's mdisk group, else through its node's I/O group. */
	public Planner_SVC getAssociatedSVC(Planner_SVCVdisk v) {
		// The first mdisk group that has an SVC decides the result. The I/O groups of the vdisk's
		// nodes are tried only when no mdisk group has an SVC, and each call repeats the lookup
		// scans.
		for (Planner_Mdiskgroup m : getAssociatedMdiskgroups(v)) {
			if (getAssociatedSVC(m) != null)
				return getAssociatedSVC(m);
		}
		for (Planner_SVCNode n : getAssociatedSVCNodes(v)) {
			Planner_Iogroup i = getAssociatedIogroup(n);
			if (i != null && getAssociatedSVC(i) != null)
				return getAssociatedSVC(i);
		}
		return null;
	}

	public Planner_SVCNode[] getAssociatedSVCNodes(Planner_Iogroup i) { return associated(Planner_SVCNode2Iogroup.class, i, Planner_SVCNode.class); }
	public Planner_SVCNode[] getAssociatedSVCNodes(Planner_SVCVdisk v) { return associated(Planner_SVCVdisk2SVCNode.class, v, Planner_SVCNode.class); }
	public Planner_Subsystem[] getAssociatedSubsystems(Planner_Port p) { return associated(Planner_Port2Subsystem.class, p, Planner_Subsystem.class); }
	public Planner_Subsystem[] getAssociatedSubsystems(Planner_StoragePool p) { return associated(Planner_Pool2Subsystem.class, p, Planner_Subsystem.class); }
	public Planner_StorageVolume[] getAssociatedVolumes(Planner_StoragePool p) { return associated(Planner_Volume2Pool.class, p, Planner_StorageVolume.class); }
	public Planner_StorageVolume[] getAssociatedVolumes(Planner_Subsystem s) { return associated(Planner_Volume2Subsystem.class, s, Planner_StorageVolume.class); }
	public Planner_Zone[] getAssociatedZones(Planner_ZoneSet s) { return associated(Planner_ZoneSet2Zone.class, s, Planner_Zone.class); }

	/**
	 * These return the first component of exactly that class with the id, or null.
	 */
	public Planner_Host getHost(int id) { return byId(Planner_Host.class, id); }
	public Planner_StoragePool getPool(int id) { return byId(Planner_StoragePool.class, id); }
	public Planner_StorageVolume getVolume(int id) { return byId(Planner_StorageVolume.class, id); }

	/** The link in this plan between the same two components, or null. */
	public Planner_Pool2Subsystem getPool2Subsystem(Planner_Pool2Subsystem l) { return findLink(l); }
	/**
	 * Matches on the two ends, so it can return a different link object that sits in this plan.
	 */
	public Planner_Volume2Pool getVolume2Pool(Planner_Volume2Pool l) { return findLink(l); }
	public Planner_Volume2Subsystem getVolume2Subsystem(Planner_Volume2Subsystem l) { return findLink(l); }

	/**
	 * A non-null value makes SanPlannerOrchestrator.integratedSANAdvise run the zoning planner.
	 */
	public void setAdviseZoningArgs(Planner_AdviseZoningArgs args) { adviseZoningArgs = args; }
	public Planner_AdviseZoningArgs getAdviseZoningArgs() { return adviseZoningArgs; }
	public Planner_Host[] getAssociatedHosts(Planner_HBA h) { return associated(Planner_HBA2Host.class, h, Planner_Host.class); }
	public Planner_HBA[] getAssociatedHBAs(Planner_Host h) { return associated(Planner_HBA2Host.class, h, Planner_HBA.class); }
	public Planner_HBA[] getAssociatedHBAs(Planner_Port p) { return associated(Planner_Port2HBA.class, p, Planner_HBA.class); }
	public boolean isVolumeNameLengthExceeded() { return volumeNameLengthExceeded; }
	public void setVolumeNameLengthExceeded(boolean b) { volumeNameLengthExceeded = b; }
	public int getMaxPrefixLengthAllowed() { return maxPrefixLengthAllowed; }
	public void setMaxPrefixLengthAllowed(int n) { maxPrefixLengthAllowed = n; }
	public int getMaxVolumeLengthAllowed() { return maxVolumeLengthAllowed; }
	public void setMaxVolumeLengthAllowed(int n) { maxVolumeLengthAllowed = n; }
}
