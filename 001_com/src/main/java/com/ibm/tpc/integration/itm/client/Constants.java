/*
 * Defines the fixed text labels for values reported about a device server and a data server, each
 * one a public string constant. They are grouped into server details, counts of server agents by
 * state, per-service fields, and the text used when a property has no value. The device server and
 * data server sets mirror each other, with the data server adding network connection, connection
 * limit, more agent states and request counts.
 */
package com.ibm.tpc.integration.itm.client;

/**
 * Constants defining the Device Server and Data Server data collection. 
 *
 */
public class Constants {
	
	/**
	 * Holds the same text as DATASERVER_COLLECTION_TIMESTAMP, so the two are equal by value and
	 * cannot be told apart as keys.
	 */
	public static final String DEVICESERVER_COLLECTION_TIMESTAMP   = "Data Collection Timestamp"; 
	public static final String DEVICESERVER_SERVERNAME             = "Device Server Name";
	public static final String DEVICESERVER_DEVICESERVERPORT       = "Device Server Port";
	public static final String DEVICESERVER_STARTTIME              = "Device Server Start Time";
	public static final String DEVICESERVER_ELAPSEDTIME            = "Device Server Elapsed Time";
	public static final String DEVICESERVER_VMSIZE                 = "Device Server VM Size";
	/**
	 * The total, online and offline labels cover agent counts; no unreachable or upgrade states
	 * are defined for the device server.
	 */
	public static final String DEVICESERVER_SERVERAGENTS_TOTAL     = "Device Server Server Agents Total";
	public static final String DEVICESERVER_SERVERAGENTS_ONLINE    = "Device Server Server Agents Online";
	public static final String DEVICESERVER_SERVERAGENTS_OFFLINE   = "Device Server Server Agents Offline";
	
	/**
	 * Label for the service block; the three labels below it cover a service's name, version and
	 * run status.
	 */
	public static final String DEVICESERVER_SERVICE                = "Device Server Service";
	public static final String DEVICESERVER_SERVICE_NAME           = "Device Server Agents Name";
	public static final String DEVICESERVER_SERVICE_VERSION        = "Device Server Agents Version";
	public static final String DEVICESERVER_SERVICE_RUNSTATUS      = "Device Server Agents Run Status";

	
	// ITM / ITCAM reserved text strings
	public static final String DEVICESERVER_PROPERTY_NOT_SET       = "UNKNOWN";
	
	/**
	 * Same text as the device server timestamp label above.
	 */
	public static final String DATASERVER_COLLECTION_TIMESTAMP   = "Data Collection Timestamp"; 
	public static final String DATASERVER_SERVERNAME             = "Data Server Name";
	public static final String DATASERVER_SERVERPORT             = "Data Server Port";
	public static final String DATASERVER_STARTTIME              = "Data Server Start Time";
	public static final String DATASERVER_ELAPSEDTIME            = "Data Server Elapsed Time";
	public static final String DATASERVER_VMSIZE                 = "Data Server VM Size";
	public static final String DATASERVER_NETWORKCONNECTION      = "Data Server Network Connection";
	public static final String DATASERVER_MAXCONNECTIONS         = "Data Server Max. Connections";

	/**
	 * Agent count labels here also include unreachable, upgrading and upgrade required states.
	 */
	public static final String DATASERVER_SERVERAGENTS_TOTAL     = "Data Server Server Agents Total";
	public static final String DATASERVER_SERVERAGENTS_ONLINE    = "Data Server Server Agents Online";
	public static final String DATASERVER_SERVERAGENTS_OFFLINE   = "Data Server Server Agents Offline";
	public static final String DATASERVER_SERVERAGENTS_UNREACHABLE = "Data Server Server Agents Unreachable";
	public static final String DATASERVER_SERVERAGENTS_UPGRADING = "Data Server Server Agents Upgrading";
	public static final String DATASERVER_SERVERAGENTS_UPGRADEREQUIRED = "Date Server Server Agents Upgrade Required";
	
	/**
	 * Service block label; the labels after it cover each service's name, run status, pending and
	 * processed requests and idle threads.
	 */
	public static final String DATASERVER_SERVICE                = "Data Server Service";
	public static final String DATASERVER_SERVICE_NAME           = "Data Server Service Name";
	public static final String DATASERVER_SERVICE_RUNSTATUS      = "Data Server Service Run Status";
	public static final String DATASERVER_SERVICE_PENDINGREQUESTS= "Data Server Service Pending Requests";
	public static final String DATASERVER_SERVICE_PROCESSEDREQUESTS="Data Server Service Processed Requests";
	public static final String DATASERVER_SERVICE_IDLETHREADS      ="Data Server Service IDLE Threads";

	
	// ITM / ITCAM reserved text strings
	public static final String DATASERVER_PROPERTY_NOT_SET       = "UNKNOWN";

}
