/*
 * Provides the agent's display strings as a ListResourceBundle. Public constants are keys, and the
 * private table maps each key to English text for data category names, server field labels, and
 * agent, alert and server component names. As with any ListResourceBundle, the table is read
 * through getContents on the first lookup, and a key absent from it makes getString throw
 * MissingResourceException.
 */
package com.ibm.tpc.integration.itm.ua;

import java.util.ListResourceBundle;

/**
 * Is created by ResourceBundle.getBundle through its implicit public no-argument constructor.
 */
public class TPCUAResources extends ListResourceBundle
{
	
	private static final String COPYRIGHT="Norvale Confidential (C) Copyright Norvale 2005. 5608-VC4 "+
				                          "  Norvale Tivoli Storage Productivity Center All Rights Reserved Licensed Material - Property of Norvale "+
				                          "The source code for this program is not published or otherwise divested of its trade "+
				                          "secrets, irrespective of what has been deposited with the U. S. Copyright Office.";
	
	/**
	 * VERSION_COMPATIBILITY maps to the lowercase phrase "version compatibility". Each of the
	 * other category keys maps to a capitalised word, for example TAPE_LIBRARY to "Tape Library"
	 * and HBA to "HBA".
	 */
	public static final String VERSION_COMPATIBILITY = "VERSION_COMPATIBILITY";
	public static final String DASHBOARD = "DASHBOARD";
	public static final String COMPUTER = "COMPUTER";
	public static final String FABRIC = "FABRIC";
	public static final String HBA = "HBA";
	public static final String SWITCH = "SWITCH";
	public static final String SUBSYSTEM = "SUBSYSTEM";
	public static final String TAPE_LIBRARY = "TAPE_LIBRARY";
	public static final String OTHER = "OTHER";

	/**
	 * There is one label for each field of a server definition: display name, host, port, schema,
	 * database name and user.
	 */
	public static final String LABEL_TPC_SERVER_DISPLAY_NAME = "LABEL_TPC_SERVER_DISPLAY_NAME";
	public static final String LABEL_TPC_DB_SERVER_HOST_NAME = "LABEL_TPC_DB_SERVER_HOST_NAME";
	public static final String LABEL_TPC_DB_SERVER_PORT = "LABEL_TPC_DB_SERVER_PORT";
	public static final String LABEL_TPC_DB_SCHEMA_NAME = "LABEL_TPC_DB_SCHEMA_NAME";
	public static final String LABEL_TPC_DB_NAME = "LABEL_TPC_DB_NAME";
	public static final String LABEL_TPC_DB_USER = "LABEL_TPC_DB_USER";
	
	/**
	 * Maps to "N/A".
	 */
	public static final String LABEL_NA = "LABEL_NA";
	
    
	/**
	 * From CIMOM through DEVICE_SERVER_SERVICE each text equals its key, so getString returns the
	 * key itself. A bundle for another locale can still replace any of these texts without
	 * changing the keys.
	 */
	public static final String CIMOM = "CIMOM";
	public static final String DATAAGENTS = "DATAAGENTS";
	public static final String INBANDAGENTS = "INBANDAGENTS";
	public static final String OUTBANDAGENTS = "OUTBANDAGENTS";
	public static final String TPC_SERVERS = "TPC_SERVERS";
	public static final String VMWARE = "VMWARE";
	public static final String PROBESTATUS = "PROBESTATUS";
	public static final String SCHEDULED_JOBS = "SCHEDULED_JOBS";
	public static final String JOB_STATUS = "JOB_STATUS";

	/**
	 * Alert keys follow the same rule: the text equals the key.
	 */
	public static final String SWITCH_ALERTS = "SWITCH_ALERTS";
	public static final String FABRIC_ALERTS = "FABRIC_ALERTS";
	public static final String COMPUTER_ALERTS = "COMPUTER_ALERTS";
	public static final String SUBSYSTEM_ALERTS = "SUBSYSTEM_ALERTS";
	public static final String TAPELIBRARY_ALERTS = "TAPELIBRARY_ALERTS";
	public static final String UNRELATED_ALERTS = "UNRELATED_ALERTS";
	public static final String OTHER_ALERTS = "OTHER_ALERTS";

	/**
	 * The data server and device server groups each have a base key plus DB, AGENTS and SERVICE
	 * variants, and each text again equals its key.
	 */
	public static final String DATA_SERVER = "DATA_SERVER";
	public static final String DATA_SERVER_DB  = "DATA_SERVER_DB";
	public static final String DATA_SERVER_AGENTS  = "DATA_SERVER_AGENTS";
	public static final String DATA_SERVER_SERVICE  = "DATA_SERVER_SERVICE";
	
	public static final String DEVICE_SERVER = "DEVICE_SERVER";
	public static final String DEVICE_SERVER_DB  = "DEVICE_SERVER_DB";
	public static final String DEVICE_SERVER_AGENTS  = "DEVICE_SERVER_AGENTS";
	public static final String DEVICE_SERVER_SERVICE  = "DEVICE_SERVER_SERVICE";

    
	
    
    /**
     * Returns the static table declared below this method. That order is legal, because static
     * fields are set when the class initialises, before any call can reach this method.
     */
    public Object[][] getContents(){ return contents_;}
    
	/**
	 * Row order does not affect lookup. Each key appears once, so every row is reachable.
	 */
	private static final Object[][] contents_ = 
	{
         {VERSION_COMPATIBILITY,"version compatibility"},
         {DASHBOARD, "Dashboard"},
         {COMPUTER, "Computer"},
         {FABRIC, "Fabric"},
         {HBA, "HBA"},
         {SWITCH, "Switch"},
         {SUBSYSTEM, "Subsystem"},
         {TAPE_LIBRARY, "Tape Library"},
         {OTHER, "Other"},
         {LABEL_TPC_SERVER_DISPLAY_NAME, "TPC Server Display Name"},
         {LABEL_TPC_DB_SERVER_HOST_NAME, "TPC DB Server Host Name"},
         {LABEL_TPC_DB_SERVER_PORT, "TPC DB Server Port"},
         {LABEL_TPC_DB_SCHEMA_NAME, "TPC DB Schema Name"},
         {LABEL_TPC_DB_NAME, "TPC DB Name"},
         {LABEL_TPC_DB_USER, "TPC DB User"},
         {LABEL_NA, "N/A"},
         {CIMOM, "CIMOM"},
         {DATAAGENTS, "DATAAGENTS"},
         {INBANDAGENTS, "INBANDAGENTS"},
         {OUTBANDAGENTS, "OUTBANDAGENTS"},
         {TPC_SERVERS, "TPC_SERVERS"},
         {VMWARE, "VMWARE"},
         {PROBESTATUS, "PROBESTATUS"},
         {SCHEDULED_JOBS, "SCHEDULED_JOBS"},
         {JOB_STATUS, "JOB_STATUS"},
		//Alerts
         {SWITCH_ALERTS, "SWITCH_ALERTS"},
         {FABRIC_ALERTS, "FABRIC_ALERTS"},
         {COMPUTER_ALERTS, "COMPUTER_ALERTS"},
         {SUBSYSTEM_ALERTS, "SUBSYSTEM_ALERTS"},
         {TAPELIBRARY_ALERTS, "TAPELIBRARY_ALERTS"},
         {UNRELATED_ALERTS, "UNRELATED_ALERTS"},
         {OTHER_ALERTS, "OTHER_ALERTS"},

         {DATA_SERVER, "DATA_SERVER"},
         {DATA_SERVER_DB, "DATA_SERVER_DB"},
         {DATA_SERVER_AGENTS, "DATA_SERVER_AGENTS"},
         {DATA_SERVER_SERVICE, "DATA_SERVER_SERVICE"},
		
         {DEVICE_SERVER, "DEVICE_SERVER"},
         {DEVICE_SERVER_DB, "DEVICE_SERVER_DB"},
         {DEVICE_SERVER_AGENTS, "DEVICE_SERVER_AGENTS"},
         {DEVICE_SERVER_SERVICE, "DEVICE_SERVER_SERVICE"},

	    	
	};
    
}
