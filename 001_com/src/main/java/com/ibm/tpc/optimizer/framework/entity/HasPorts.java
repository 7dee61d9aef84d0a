package com.ibm.tpc.optimizer.framework.entity;

import java.util.List;

/** An entity reached through ports. */
public interface HasPorts {
	/**
	 * Port's constructor calls this on its owner.
	 */
	void addPort(Port port);
	List getPortList();
}
