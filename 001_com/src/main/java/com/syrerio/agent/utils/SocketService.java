package com.syrerio.agent.utils;

import com.syrerio.agentmgr.resources.AgentManagerException;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

/**
 * The OSGi service that hands out the agent's socket factories: secure ones made from the agent's
 * credentials when secure communication is on, otherwise plain ones.
 */
public interface SocketService {

	/**
	 * Secure and plain factories share this type, so callers need not know which kind they get.
	 */
	SocketFactory getSocketFactory() throws AgentManagerException;

	ServerSocketFactory getServerSocketFactory() throws AgentManagerException;
}
