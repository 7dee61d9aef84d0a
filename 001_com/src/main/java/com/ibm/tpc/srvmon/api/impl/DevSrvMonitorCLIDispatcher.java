package com.ibm.tpc.srvmon.api.impl;

import com.syrerio.sanmgmt.middleware.data.CliDispatcher;

/**
 * Runs the monitor service's command-line requests: a request names a public method of the
 * service, which is called with the given arguments.
 */
class DevSrvMonitorCLIDispatcher
{
	/**
	 * Any object; its public methods are what a request can call.
	 */
	private final Object service;

	DevSrvMonitorCLIDispatcher(Object service)
	{
		this.service = service;
	}

	/**
	 * The answer is whatever CliDispatcher returns for the call on the service.
	 */
	String dispatch(String method, String[] args)
	{
		return CliDispatcher.dispatch(service, method, args);
	}
}
