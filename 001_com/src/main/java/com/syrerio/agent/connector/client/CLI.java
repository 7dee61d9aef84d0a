/*
 * Command-line client that sends one command to a service on the agent and prints the reply. main
 * loads the message bundle first, because help() reads it. parseArgs then fills host, port,
 * locale, config file, service name, command and arguments. run reads the port from the config
 * file if no -port was given, applies that file's SSL settings, obtains a remote CLIService proxy
 * and prints each returned line to stdout. Any failure prints usage or a localized message to
 * stderr and exits with status 1; otherwise main exits with 0.
 */
package com.syrerio.agent.connector.client;

import com.syrerio.agent.connector.common.CLIService;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agent.utils.MessageFormatter;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.ResourceBundle;

public class CLI {
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String host = ConfigurationConstants.getDefaultHost();
	/**
	 * -1 means no -port was given; run only reads ep.port from the config file while the port is
	 * still negative.
	 */
	private int port = -1;
	private String service = null;
	private String cmd = null;
	private String[] cmdArgs = null;
	private String locale = null;
	private String configFile = null;
	/**
	 * Static because main fills it before parseArgs runs, and help() may be reached from inside
	 * parseArgs.
	 */
	private static ResourceBundle resbundle = null;
	
	public static void main(String[] args) {
		CLI cli = new CLI();
    	resbundle = MessageFormatter.getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
		cli.parseArgs(args);
		cli.run();
		System.exit(0);
	}
	
	/**
	 * Options are read left to right, each taking the next token as its value, and the first
	 * unrecognised token ends them; "-port 9000 svc list a b" gives port 9000, service "svc",
	 * command "list" and cmdArgs ["a","b"].
	 */
	private void parseArgs(String[] args) {
		if( args == null || args.length == 0 || 
			args[0].equalsIgnoreCase("help") ||
			args[0].equalsIgnoreCase("-help"))
		{
			help();
			System.exit(1);
		}
		
		// The default is set before the loop so that a later -conf can replace it.
		configFile = ConfigurationConstants.getAgentConfigFile();
		
		int index = 0;
		for(index = 0; index < args.length; index++) {
			if(args[index].equalsIgnoreCase("-host")) {
				// An option given as the last token has no value, so usage is shown and the
				// process exits 1.
				if(args.length <= index + 1) {
					help();
					System.exit(1);
				}
				host = args[index+1];
				index++;
			}
			else if(args[index].equalsIgnoreCase("-port")) {
				if(args.length <= index + 1) {
					help();
					System.exit(1);
				}
				try {
					port = Integer.parseInt(args[index + 1]);
					index++;
				}
				catch(Exception e) {
					help();
					System.exit(1);
				}
			}
			else if(args[index].equalsIgnoreCase("-locale")) {
				if(args.length <= index + 1) {
					help();
					System.exit(1);
				}
				locale = args[index+1];
				index++;
			}
			else if(args[index].equalsIgnoreCase("-conf")) {
				if(args.length <= index + 1) {
					help();
					System.exit(1);
				}
				configFile = args[index+1];
				index++;
			}
			else {
				// first non-option argument is the service name
				break;
			}
		}
		// At least the service and the command must follow the options; "-host h svc" stops at
		// index 2 with length 3, which is less than 4, so usage is shown.
		if(args.length < (index + 2)) {
			help();
			System.exit(1);
		}
		service = args[index];
		index++;
		cmd = args[index];
		index++;
		// When nothing follows the command, cmdArgs stays null and is sent to handleCLIRequest as
		// null.
		if(args.length > index) {
			cmdArgs = new String[args.length - index];
			for(int i=0; i < (args.length - index); i++) {
				cmdArgs[i] = args[index+i];
			}
		}
	}
	
	private void help() {
		System.err.println("  " + MessageFormatter.getLocalizedMessage(resbundle, "BTC4016I"));
		System.err.println("\tagentcli -help");
		System.err.println("  " + MessageFormatter.getLocalizedMessage(resbundle, "BTC4013I"));
		System.err.println(" agentcli [-conf configfile] cli list");
		System.err.println("  " + MessageFormatter.getLocalizedMessage(resbundle, "BTC4014I"));
		System.err.println(" agentcli [-conf configfile] servicename help");
		System.err.println("  " + MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4015I"));
		System.err.println(" agentcli [-conf configfile] servicename command [args]");
	}
	
	/**
	 * The default port is kept when ep.port is absent, and also when it does not parse, in which
	 * case a warning naming that default is printed.
	 */
	private void getAgentPort() throws Exception {
		Properties p = new Properties();
		FileInputStream fis = new FileInputStream(configFile);
		
		p.load(fis);
		port = ConfigurationConstants.getDefaultPort();
		
		try {
			String portString = p.getProperty("ep.port");
			if(portString != null)
				port = Integer.parseInt(portString);
		}
		catch(NumberFormatException nfe) {
			System.err.println(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4044W", "" + port));
		}
		
		if(fis != null)
			try { fis.close(); } catch(Exception e) {};
	}
	
	/**
	 * Config and SSL failures are reported with the config file path, and proxy or call failures
	 * with the port, each under its own message key.
	 */
	private void run() {
		CLIService cli = null;
		String[] output = null;
		
		try {
			if(port < 0)
				getAgentPort();
			// The SSL settings are applied before the proxy is requested, so they are in place
			// when the connection is made.
			OSGIServiceProxyFactory.setSSLConfiguration(configFile);
		}
		catch(Exception e) {
			System.err.println(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4042E", configFile));
			System.exit(1);
		}		
		
		try {
			cli = (CLIService)OSGIServiceProxyFactory.getProxy(host, port, CLIService.class);
			output = cli.handleCLIRequest(service, cmd, cmdArgs, locale);
		}
		catch(Exception e) {
			System.err.println(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4043E", "" + port));
			System.exit(1);
		}
		
		// An empty or null reply prints nothing, and main then exits 0.
		if(output == null || output.length == 0)
			return;
		
		for(int i=0; i < output.length; i++)
			System.out.println(output[i]);
	}
}
