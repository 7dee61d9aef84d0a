package com.ibm.tpc.optimizer.framework.model;

import java.util.LinkedList;
import java.util.List;

/** The result of one performance model run over a time span: a list of stats tuples. */
public class SystemStats {
	private final double start;
	private final double end;
	/**
	 * Tuples are kept in the order they are added. getList returns this live list.
	 */
	private final List list = new LinkedList();

	public SystemStats(double start, double end) {
		this.start = start;
		this.end = end;
	}

	/** Stats of an idle system: one tuple with no I/O, at time 0. */
	public static SystemStats getDefSystemStats() {
		SystemStats s = new SystemStats(0.0, 0.0);
		s.add(new TableBasedStatsTuple(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
		return s;
	}

	public void add(SystemStatsTuple tuple) { list.add(tuple); }
	public List getList() { return list; }
	public double getStart() { return start; }
	public double getEnd() { return end; }
}
