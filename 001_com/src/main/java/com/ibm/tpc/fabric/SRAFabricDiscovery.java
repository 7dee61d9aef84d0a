package com.ibm.tpc.fabric;

import com.ibm.tpc.discovery.FabricDiscovery;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A fabric discovery on one SRA, run in its own thread; at most one runs per agent address. */
public class SRAFabricDiscovery extends Thread {

	private static final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

	private final String ipAddress;

	public SRAFabricDiscovery(String ipAddress) {
		super("SRAFabricDiscovery " + ipAddress);
		this.ipAddress = ipAddress;
	}

	@Override
	public synchronized void start() {
		// Adding to the synchronized set is atomic. A second thread for an address already in the
		// set is never started and does nothing.
		if (running.add(ipAddress)) {
			super.start();
		}
	}

	@Override
	public void run() {
		try {
			new FabricDiscovery(ipAddress).invokeAndProcess(ipAddress, true);
		} finally {
			// The address is removed even when the discovery throws, so a failed run does not
			// block later runs for this address.
			running.remove(ipAddress);
		}
	}

	/** Whether a fabric discovery of the SRA at this address is running. */
	public static boolean isJobRunning(String ipAddress) {
		return running.contains(ipAddress);
	}
}
