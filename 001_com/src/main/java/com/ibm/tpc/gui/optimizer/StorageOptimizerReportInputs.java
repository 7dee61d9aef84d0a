package com.ibm.tpc.gui.optimizer;

import java.io.Serializable;
import java.util.Map;

/**
 * Inputs of an optimizer report job: the analysis run it reads and the source and target
 * subsystems (keyed by subsystem id).
 */
public class StorageOptimizerReportInputs implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int analysisJobID;
	public int analysisScheduleID;
	public int analysisJobNumber;
	/**
	 * These are raw maps keyed by subsystem id, and this class does not fix the type of their
	 * values.
	 */
	public Map sourceSubsystemIDS;
	public Map targetSubsystemIDS;
}
