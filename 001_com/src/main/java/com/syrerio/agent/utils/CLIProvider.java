package com.syrerio.agent.utils;

import java.rmi.RemoteException;

/**
 * Service that handles commands entered at the endpoint CLI.
 */
public interface CLIProvider {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication \n" +"" +
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	
	/**
	 * Service property key under which the CLI alias of a service is registered
	 */
	public static final String CLI_SERVICE_ALIAS =
		"com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias";

	/**
	 * Handles a CLI command addressed to this provider.
	 * 
	 * @param commandName prefix of command that has been called.
	 * @param arguments any arguments entered after command (can be null)
	 * @param sessionID
	 * @return the command output as an array of strings (can be null)
	 * @throws RemoteException
	 */
	public String[] handleCLICommand(String commandName, String[] arguments, String sessionID)
		throws RemoteException;


	/**
	 * Returns help for this provider.
	 * First element is a one line description of the command syntax and necessary arguments.
	 * Second element is a longer command description
	 * 
	 * @param sessionID
	 * @return help text (can be null)
	 * @throws RemoteException
	 */
	public String[] handleCLIHelp(String sessionID) throws RemoteException;

}
