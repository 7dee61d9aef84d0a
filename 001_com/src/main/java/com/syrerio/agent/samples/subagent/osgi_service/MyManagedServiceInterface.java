package com.syrerio.agent.samples.subagent.osgi_service;

/**
 * Your subagent should define an OSGi managed-service interface that extends 
 * com.syrerio.agent.dmis.subagents.ipc.ManagedService
 */
public interface MyManagedServiceInterface  {
	/**
	 * Interface fields are implicitly public static final, so this text is a constant visible to
	 * every implementer.
	 */
	public static final String COPYRIGHT = 
		"\n\n" +
		"Licensed Materials - Property of Acme Systems\n" +
		"(C)Copyright Acme Systems 2004.\n"+
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n"+
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
    /**
     * Returns the name of this service.
     */
    public String getName();
 
}
