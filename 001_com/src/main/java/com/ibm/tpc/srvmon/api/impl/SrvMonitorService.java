package com.ibm.tpc.srvmon.api.impl;

import com.ibm.tpc.srvmon.collector.cim.CIMMonitorBase;

import java.io.File;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The monitor of the server it runs in: memory, heap, processors and threads of the JVM, dumps
 * (threads, system properties) shown or written to files, configuration values, and monitors
 * (the built-in JVM monitor and loaded collectors) whose samples are taken every interval while
 * capture is on and kept for their period.
 */
public class SrvMonitorService {
	/**
	 * Name of the built-in monitor. It is the one monitor without a collector, which is how sample
	 * and readMonitorDataInfo tell it apart.
	 */
	static final String JVM = "JVM";
	/**
	 * One row per value of jvmData, in the same order; bit i of the getDSMData mask selects row i.
	 */
	private static final String[][] JVM_INFO = { { "totalMemory", "Bytes the JVM holds" }, { "freeMemory", "Bytes free in the JVM" },
			{ "heapUsed", "Heap bytes used" }, { "threads", "Live threads" } };

	/** One monitor: its settings and the samples (time, values...) it kept. */
	static final class Monitor {
		final CIMMonitorBase collector;
		/**
		 * Milliseconds: one sample a minute, kept for an hour, so about 60 samples at steady
		 * state. lastSample starts at 0, so the first tick with capture on samples at once.
		 */
		long interval = 60000, period = 3600000, lastSample;
		boolean capture;
		/**
		 * Entries are {Long time, data}, oldest first.
		 */
		final LinkedList samples = new LinkedList();

		Monitor(CIMMonitorBase collector, boolean capture) {
			this.collector = collector;
			this.capture = capture;
		}
	}

	/**
	 * Insertion order: getAreas lists the monitors in the order they were added.
	 */
	private final Map monitors = new LinkedHashMap();
	private final Map config = new HashMap();
	private boolean debug;
	private String serverType;
	private Timer timer;
	private File dumpDir = new File(System.getProperty("tsnm.baseDir", "."), "log");

	/**
	 * Adds the JVM monitor with capture on and starts a daemon timer that ticks every second after
	 * a one-second delay. The tick is the finest step, so an interval below 1000 ms still gives at
	 * most one sample a second.
	 */
	public synchronized boolean startup(String pServerType) {
		serverType = pServerType;
		monitors.put(JVM, new Monitor(null, true));
		timer = new Timer("SrvMonitor", true);
		timer.schedule(new TimerTask() {
			public void run() {
				sample(System.currentTimeMillis());
			}
		}, 1000, 1000);
		return true;
	}

	/**
	 * Stops sampling; the monitors and their kept samples stay readable.
	 */
	public synchronized void shutdown() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	/** Takes a sample of every capturing monitor whose interval has passed and drops samples older than its period. */
	synchronized void sample(long now) {
		for (Object o : monitors.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			Monitor m = (Monitor) e.getValue();
			// A sample is due once interval ms have passed, e.g. with interval 60000 and the last
			// sample at 10000, at 70000 or later.
			if (!m.capture || now - m.lastSample < m.interval)
				continue;
			m.lastSample = now;
			// A collector failure is stored as a sample whose data is the exception text.
			Object data = m.collector == null ? jvmData() : collectorData(m.collector);
			m.samples.addLast(new Object[] { new Long(now), data });
			// Drops from the front while the oldest sample is more than period old. With period
			// 3600000 and now 7200000, samples taken before 3600000 go. A shortened period takes
			// effect only at the next sample.
			while (!m.samples.isEmpty() && now - ((Long) ((Object[]) m.samples.getFirst())[0]).longValue() > m.period)
				m.samples.removeFirst();
		}
	}

	private Object[] jvmData() {
		Runtime r = Runtime.getRuntime();
		return new Object[] { new Long(r.totalMemory()), new Long(r.freeMemory()),
				new Long(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed()), getThreadCount() };
	}

	/**
	 * getData is protected in another package, so it is reached by reflection. Any failure answers
	 * the exception text instead of data.
	 */
	private static Object collectorData(CIMMonitorBase c) {
		try {
			Method m = CIMMonitorBase.class.getDeclaredMethod("getData");
			m.setAccessible(true);
			return m.invoke(c);
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** Loads a collector (a CIMMonitorBase class) as a monitor named after it; answers "OK" or the error. */
	public synchronized String loadCollector(String pCollectorClassName) {
		try {
			// The class needs a public no-argument constructor. The new monitor starts with
			// capture off, and an existing monitor of the same name is replaced along with its
			// samples.
			CIMMonitorBase c = (CIMMonitorBase) Class.forName(pCollectorClassName).newInstance();
			monitors.put(c.getCollectorName(), new Monitor(c, false));
			return "OK";
		} catch (Exception e) {
			return "ERROR - cannot load collector " + pCollectorClassName + ": " + e;
		}
	}

	/** {total, free, max} bytes of the JVM. */
	public long[] getMemoryData() {
		Runtime r = Runtime.getRuntime();
		return new long[] { r.totalMemory(), r.freeMemory(), r.maxMemory() };
	}

	/** {init, used, committed, max} bytes of the heap. */
	public long[] getHeapData() {
		MemoryUsage u = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
		return new long[] { u.getInit(), u.getUsed(), u.getCommitted(), u.getMax() };
	}

	public int getProcessorCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public Integer getThreadCount() {
		return new Integer(ManagementFactory.getThreadMXBean().getThreadCount());
	}

	public synchronized Object[] getAreas() {
		return monitors.keySet().toArray();
	}

	/** The latest data of an area; for the JVM area only the values whose bit is set in the mask. */
	public synchronized Object[] getDSMData(String pArea, int pDataMask) {
		if (JVM.equals(pArea)) {
			Object[] all = jvmData();
			List out = new ArrayList();
			// E.g. mask 5 (bits 0 and 2) gives {totalMemory, heapUsed}, and mask 0 gives an empty
			// array.
			for (int i = 0; i < all.length; i++)
				if ((pDataMask & (1 << i)) != 0)
					out.add(all[i]);
			return out.toArray();
		}
		// An unknown area gives null. A collector area gives its current value, not a kept sample.
		Monitor m = (Monitor) monitors.get(pArea);
		return m == null ? null : new Object[] { collectorData(m.collector) };
	}

	public synchronized String[][] getDataInfo(String pArea) {
		return readMonitorDataInfo(pArea);
	}

	/** Dump text of the named parts ("threads", "properties"; all when null or empty). */
	public String getDump(String pNames) {
		StringBuilder sb = new StringBuilder("Server monitor dump of " + serverType + "\n");
		// Names are matched as substrings, so "threads,properties" selects both parts.
		boolean all = pNames == null || pNames.trim().length() == 0;
		if (all || pNames.contains("threads"))
			for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
				sb.append(t);
		if (all || pNames.contains("properties"))
			sb.append(System.getProperties()).append('\n');
		return sb.toString();
	}

	public String writeDump(String pNames) {
		return write("dump", getDump(pNames));
	}

	/** No caches are kept by this server, so the cache dump only names the components asked for. */
	public String getCacheDump(String pNames) {
		return "No cache data for " + pNames;
	}

	public String writeCacheDump(String pNames) {
		return write("cachedump", getCacheDump(pNames));
	}

	/**
	 * The thread dump text written to a file; true when the file was written.
	 */
	public boolean writeJavaCore() {
		return write("javacore", getDump("threads")) != null;
	}

	public boolean writeHeapDump() {
		try {
			// The HotSpot bean is looked up by name, so on a JVM without it the answer is false,
			// not a load error.
			Object bean = ManagementFactory.newPlatformMXBeanProxy(ManagementFactory.getPlatformMBeanServer(),
					"com.sun.management:type=HotSpotDiagnostic", Class.forName("com.sun.management.HotSpotDiagnosticMXBean"));
			dumpDir.mkdirs();
			// TRUE dumps only live (reachable) objects.
			bean.getClass().getMethod("dumpHeap", String.class, boolean.class).invoke(bean,
					new File(dumpDir, "heapdump." + System.currentTimeMillis() + ".hprof").getPath(), Boolean.TRUE);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Writes the text to a new file in the log directory and answers its path (null on failure). */
	private String write(String kind, String text) {
		// The name carries the time in milliseconds, so two writes of one kind within the same
		// millisecond use the same file.
		File f = new File(dumpDir, kind + "." + System.currentTimeMillis() + ".txt");
		try {
			dumpDir.mkdirs();
			FileWriter w = new FileWriter(f);
			w.write(text);
			w.close();
			return f.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized int getConfiguration(String pName) {
		Integer v = (Integer) config.get(pName);
		// Names never set read as 0.
		return v == null ? 0 : v.intValue();
	}

	public synchronized void setConfiguration(String pName, int pValue) {
		config.put(pName, new Integer(pValue));
	}

	/**
	 * Unknown names throw here, while readMonitorDataInfo answers null for them.
	 */
	private Monitor monitor(String pName) {
		Monitor m = (Monitor) monitors.get(pName);
		if (m == null)
			throw new IllegalArgumentException("No monitor " + pName);
		return m;
	}

	/**
	 * Intervals and periods are in milliseconds; a change is seen at the next timer tick.
	 */
	public synchronized long getInterval(String pName) { return monitor(pName).interval; }
	public synchronized void setInterval(String pName, long pInterval) { monitor(pName).interval = pInterval; }
	public synchronized long getPeriod(String pName) { return monitor(pName).period; }
	public synchronized void setPeriod(String pName, long pPeriod) { monitor(pName).period = pPeriod; }
	public synchronized boolean isCaptureEnabled(String pName) { return monitor(pName).capture; }
	public synchronized void setCaptureEnabled(String pName, boolean pEnabled) { monitor(pName).capture = pEnabled; }
	public void enableDebug(boolean pEnabled) { debug = pEnabled; }
	public boolean isDebugEnabled() { return debug; }

	/** The samples kept by a monitor, oldest first: each {time, data}. */
	public synchronized Object[] readMonitorData(String pName) {
		return monitor(pName).samples.toArray();
	}

	/** The newest samples of a monitor, at most that many. */
	public synchronized Object[] readMonitorData(String pName, int pNumOfSets) {
		Object[] all = readMonitorData(pName);
		// E.g. with 10 samples, asking for 3 gives the last 3, asking for 20 gives all 10, and
		// asking for 0 gives none. A negative count puts the start past the end, and copyOfRange
		// throws IllegalArgumentException.
		return Arrays.copyOfRange(all, Math.max(0, all.length - pNumOfSets), all.length);
	}

	/** Names and descriptions of a monitor's values. */
	public synchronized String[][] readMonitorDataInfo(String pName) {
		Monitor m = (Monitor) monitors.get(pName);
		if (m == null)
			return null;
		if (m.collector == null)
			return JVM_INFO;
		// A collector monitor has one row: its name and description.
		return new String[][] { { m.collector.getCollectorName(), m.collector.getCollectorDescription() } };
	}
}
