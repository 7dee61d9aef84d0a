package com.ibm.tpc.server.guireq.rm;

import java.io.Serializable;

/**
 * The state of the connection to the replication server at a time: 1 while being checked, 0 once it answered.
 */
public class RMStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;

	private int portNumber;

	/**
	 * Any int is accepted; nothing limits it to the two codes.
	 */
	private int statusCode;

	/**
	 * Null until set. The Timestamp is stored as given, and as it is mutable, later changes to it
	 * show here.
	 */
	private java.sql.Timestamp statusTime;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public java.sql.Timestamp getStatusTime() {
		return statusTime;
	}

	public void setStatusTime(java.sql.Timestamp statusTime) {
		this.statusTime = statusTime;
	}
}
