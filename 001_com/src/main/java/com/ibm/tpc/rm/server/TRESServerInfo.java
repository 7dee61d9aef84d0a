package com.ibm.tpc.rm.server;

import java.io.Serializable;

/**
 * A server the product talks to, as kept in T_RES_SERVER: its host name and port.
 */
public class TRESServerInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields keep their defaults (null and 0) until set, and nothing checks the port range.
	 */
	private String serverName;

	private int portNumber;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}
}
