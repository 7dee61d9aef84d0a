package com.ibm.tpc.server.guireq.rm;

import java.io.Serializable;

/**
 * Where the portal (TIP) server of the replication manager runs.
 */
public class TIPInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String tipHost;

	/**
	 * 0 until set; nothing checks the range.
	 */
	private int tipPort;

	public String getTipHost() {
		return tipHost;
	}

	public void setTipHost(String tipHost) {
		this.tipHost = tipHost;
	}

	public int getTipPort() {
		return tipPort;
	}

	public void setTipPort(int tipPort) {
		this.tipPort = tipPort;
	}
}
