package com.ibm.tpc.optimizer.framework.model;

import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.optimizer.framework.entity.RaidType;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The disk performance model: from the workload profiles placed in a pool it works out the
 * back-end disk load (read misses plus destaged writes times the RAID write penalty), the disk
 * utilization, and with an open queue per disk the response times, and the port and processor
 * utilizations of the controller.
 */
public class OptimizerDiskMagicUtility {
	static final double HDD_OPS = 150.0;        // random ops/s one spinning disk serves
	static final double SSD_OPS = 5000.0;       // ops/s one solid-state disk serves
	static final double CACHE_HIT_MS = 0.2;
	static final double CACHE_WRITE_MS = 0.5;
	static final double CONTROLLER_OPS = 50000.0;
	static final double DEFAULT_PORTS_MBPS = 1600.0;
	static final double MAX_UTIL = 0.99;

	public SystemStats getDiskMagicSystemStatsForStoragePool(Vector wpds, StoragePool sp, double start, double end, OptimizerJob nJob) {
		double ioRate = 0, readOps = 0, readHits = 0, destaged = 0, mbPerSec = 0;
		for (Iterator it = wpds.iterator(); it.hasNext();) {
			WorkloadProfileData w = (WorkloadProfileData) it.next();
			// Null entries are skipped.
			if (w == null)
				continue;
			double r = w.getIoRate();
			// The read share is capped at 1, so the write share 1 - readFrac never goes negative.
			double readFrac = Math.min(100, w.getRandomReadPerc() + w.getSequentialReadPerc()) / 100.0;
			ioRate += r;
			readOps += r * readFrac;
			readHits += r * readFrac * w.getReadCacheHitPerc() / 100.0;
			// A destage percentage of 0 counts as all writes destaged.
			destaged += r * (1 - readFrac) * (w.getWriteDestagePerc() > 0 ? w.getWriteDestagePerc() / 100.0 : 1.0);
			mbPerSec += r * (readFrac * w.getReadXferSize() + (1 - readFrac) * w.getWriteXferSize()) / 1024.0;
		}
		int raid = sp.getRaidType();
		int penalty = RaidType.getDiskMagicRaidType(raid);
		// For example, 1000 ops at 70% reads with 80% hits give 140 misses. 300 writes with a
		// penalty of 4 add 1200, so backendOps = 1340.
		double backendOps = (readOps - readHits) + destaged * penalty;

		// When the pool's disk count is unknown, 8 disks per array are assumed.
		long disks = sp.getNumOfPhyDisksInPool() > 0 ? sp.getNumOfPhyDisksInPool() : sp.getNumDiskArrays() * 8;
		double diskOps = sp.getPoolDiskType() == 1 ? SSD_OPS : HDD_OPS;
		// The cap of 0.99 keeps 1/(1-u) at most 100, and at least one disk avoids division by
		// zero. With 16 HDDs, 1340 / 2400 gives about 0.56.
		double u = Math.min(MAX_UTIL, backendOps / (Math.max(1, disks) * diskOps));
		double serviceMs = 1000.0 / diskOps;
		// For an HDD, 6.67 ms / (1 - 0.56) is about 15.1 ms, plus the pool's read service time.
		double readMissMs = serviceMs / (1 - u) + sp.getReadST();
		double writeMs = CACHE_WRITE_MS / (1 - u);

		double writeOps = ioRate - readOps;
		// This is the response time weighted by operation count. It is 0 when there is no I/O.
		double rt = ioRate > 0 ? (readHits * CACHE_HIT_MS + (readOps - readHits) * readMissMs + writeOps * writeMs) / ioRate : 0.0;
		double readRt = readOps > 0 ? (readHits * CACHE_HIT_MS + (readOps - readHits) * readMissMs) / readOps : 0.0;

		double portMbps = 0;
		List ports = sp.getStorageController() == null ? null : sp.getStorageController().getPortList();
		if (ports != null)
			for (Iterator it = ports.iterator(); it.hasNext();)
				portMbps += ((Port) it.next()).getSpeed() * 100.0;
		// When no port speed is known, 1600 MB/s in total is assumed.
		if (portMbps <= 0)
			portMbps = DEFAULT_PORTS_MBPS;

		SystemStats s = new SystemStats(start, end);
		// Each utilization is given in percent and capped at 99.
		s.add(new TableBasedStatsTuple(ioRate, rt, readRt, writeOps > 0 ? writeMs : 0.0, 100.0 * u,
				100.0 * Math.min(MAX_UTIL, mbPerSec / portMbps), 100.0 * Math.min(MAX_UTIL, ioRate / CONTROLLER_OPS)));
		return s;
	}
}
