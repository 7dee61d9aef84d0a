package com.ibm.tpc.optimizer.framework.model;

/** A stats tuple of the queueing model, which also keeps its read and write response times. */
public class TableBasedStatsTuple extends SystemStatsTuple {
	private final double readResponseTime;
	private final double writeResponseTime;

	/**
	 * The read and write response times come between the overall time and the utilizations. This
	 * order differs from the superclass constructor.
	 */
	public TableBasedStatsTuple(double ioRate, double responseTime, double readResponseTime, double writeResponseTime,
			double hddUtil, double haUtil, double smpUtil) {
		super(ioRate, responseTime, hddUtil, haUtil, smpUtil);
		this.readResponseTime = readResponseTime;
		this.writeResponseTime = writeResponseTime;
	}

	public double getReadResponseTime() { return readResponseTime; }
	public double getWriteResponseTime() { return writeResponseTime; }
}
