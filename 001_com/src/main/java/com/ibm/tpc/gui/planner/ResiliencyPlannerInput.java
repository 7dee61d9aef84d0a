package com.ibm.tpc.gui.planner;

import java.io.Serializable;

/**
 * The replication part of a storage plan's inputs: the replication session type and the sync
 * rate of the copies.
 */
public class ResiliencyPlannerInput implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper types, so null means the value was not given. Unboxing a null throws
	 * NullPointerException.
	 */
	private Integer sessionType;
	private Short syncRate;

	public Integer getSessionType() {
		return sessionType;
	}

	public void setSessionType(Integer sessionType) {
		this.sessionType = sessionType;
	}

	public Short getSyncRate() {
		return syncRate;
	}

	public void setSyncRate(Short syncRate) {
		this.syncRate = syncRate;
	}
}
