/*
 * Provides the agent's message catalogue as a ListResourceBundle. Each public constant is a lookup
 * key, and the private table pairs each key with an English text that begins with that same key. A
 * text is obtained by passing a constant to the bundle's getString, and its {0}, {1}, ...
 * placeholders are then filled by argument index. The table is the only state: it is never changed
 * here, and the Java bundle machinery reads it through getContents the first time a key is looked
 * up. A bundle class for a specific locale on the same base name takes this class as its parent,
 * so any key it lacks resolves here.
 */
package com.ibm.tpc.integration.itm.ua;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates the class by reflection, so it needs a public no-argument
 * constructor; the implicit default constructor serves. getContents is the only method overridden.
 */
public class TPCUAMessages extends ListResourceBundle {
	
    /*
     * Localizable messages for the Tivoli Storage Productivity Center 
     * Universal Agent.
     */
    
    public static final String COPYRIGHT="Norvale Confidential (C) Copyright Norvale 2005. 5608-VC4 "+
                                         "Norvale Tivoli Storage Productivity Center All Rights Reserved Licensed Material - Property of Norvale "+
                                         "The source code for this program is not published or otherwise divested of its trade "+
                                         "secrets, irrespective of what has been deposited with the U. S. Copyright Office.";
  	/**
  	 * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
  	 * expects. If the class is renamed or moved and this string is not updated, a lookup by it
  	 * throws MissingResourceException.
  	 */
  	public static final String CLASS_NAME = "com.ibm.tpc.integration.itm.ua.TPCUAMessages";
    
    
    /**
     * Each key constant's value equals its own field name, so the field, the table key and the
     * code printed at the start of the text are one string. Changing a value without changing the
     * matching table row breaks that match. Of these first five success texts, three take a server
     * name at {0}.
     */
    public static final String PBCUA2001I="PBCUA2001I";
    
    public static final String PBCUA2002I="PBCUA2002I";
        
    public static final String PBCUA2003I="PBCUA2003I";
    
    public static final String PBCUA2004I="PBCUA2004I";
    
    public static final String PBCUA2005I="PBCUA2005I";
    
    /**
     * PBCUA3001W and PBCUA3001E, further down, differ only in the final letter and are separate
     * keys. Choosing the wrong constant gives the other text with no error, and this one takes no
     * arguments.
     */
    public static final String PBCUA3001W="PBCUA3001W";
    
    /**
     * PBCUA1002E and PBCUA1003E each take the server name at {0}. The text of PBCUA1003E also says
     * the server was not removed.
     */
    public static final String PBCUA1002E="PBCUA1002E";
    
    public static final String PBCUA1003E="PBCUA1003E";
    
    /**
     * PBCUA1005E takes the server name at {0} and says it was not added because it is already
     * monitored. PBCUA1006E takes no arguments.
     */
    public static final String PBCUA1005E="PBCUA1005E";
    
    public static final String PBCUA1006E="PBCUA1006E"; 
    
    /**
     * PBCUA1007E takes the remote version at {0} and the supported versions at {1}. MessageFormat
     * inserts a String argument as is, but formats a Number with locale grouping, so 1234 prints
     * as 1,234 in English.
     */
    public static final String PBCUA1007E="PBCUA1007E"; 
    
    /**
     * PBCUA1008E takes no arguments and names both properties files in its text. PBCUA1010E
     * appends a detail at {0} after its sentence.
     */
    public static final String PBCUA1008E="PBCUA1008E"; 
    
    public static final String PBCUA1010E="PBCUA1010E"; 
    
    /**
     * Takes the name of the JDBC driver at {0}.
     */
    public static final String PBCUA1011E="PBCUA1011E"; 
    
    /**
     * Takes the repository database address at {0}.
     */
    public static final String PBCUA1014E="PBCUA1014E"; 
    
    /**
     * PBCUA1015E takes the database server at {0}. PBCUA1016E takes the server at {0} and the
     * rejected database name at {1}.
     */
    public static final String PBCUA1015E="PBCUA1015E"; 
    
    public static final String PBCUA1016E="PBCUA1016E"; 
       
    /**
     * Takes the repository address at {0}.
     */
    public static final String PBCUA1017E="PBCUA1017E"; 
    
    /**
     * The whole body of the text is {0} followed by a period. An argument Timeout gives
     * "PBCUA1018E Timeout.", and an argument that already ends in a period prints two.
     */
    public static final String PBCUA1018E = "PBCUA1018E";
    
    /**
     * Takes the server address at {0} and appends a detail at {1}.
     */
    public static final String PBCUA1019E = "PBCUA1019E";
    
    /**
     * Takes the rejected port value at {0}.
     */
    public static final String PBCUA1020E = "PBCUA1020E";
    
    /**
     * PBCUA1021E takes the repository at {0}. PBCUA1022E takes no arguments.
     */
    public static final String PBCUA1021E="PBCUA1021E";
    
    public static final String PBCUA1022E="PBCUA1022E";
    
    /**
     * PBCUA1023E and PBCUA1024E each take a file name at {0}. The first covers a file that cannot
     * be found or written to, and the second covers a failed write.
     */
    public static final String PBCUA1023E="PBCUA1023E";
    
    public static final String PBCUA1024E="PBCUA1024E";
    
    /**
     * Takes the kind of data at {0} and the server at {1}, in the same order as in the text.
     */
    public static final String PBCUA1025E="PBCUA1025E";
    
    /**
     * PBCUA1026E, PBCUA1027E and PBCUA1028E each append a detail at {0} after their sentence.
     */
    public static final String PBCUA1026E="PBCUA1026E";
    
    public static final String PBCUA1027E="PBCUA1027E";

    public static final String PBCUA1028E="PBCUA1028E";

    /**
     * This key is out of numeric order here and in the table. Position has no effect, because
     * lookup goes by key only.
     */
    public static final String PBCUA1009E="PBCUA1009E"; 
    
    /**
     * Takes the file at {0} and the exception at {1}. The {0} in the text is joined in as a
     * separate literal, which gives the same string as writing it inline.
     */
    public static final String PBCUA3000E = "PBCUA3000E";
    
    /**
     * The text writes its file placeholder as ''{0}''. Under MessageFormat each doubled quote
     * becomes one literal quote and {0} is still replaced, so an argument a.log prints as
     * ('a.log').
     */
    public static final String PBCUA3001E = "PBCUA3001E";

    /**
     * Takes three arguments: the encoding at {0}, the file at {1} and the exception at {2}.
     */
    public static final String PBCUA3002E = "PBCUA3002E";

    /**
     * Takes no arguments and refers the reader to an earlier log entry.
     */
    public static final String PBCUA3003E = "PBCUA3003E";
  
    /**
     * The usage text lists four options: -collect, -config list, -config add and -config remove.
     * Add takes seven flag and value pairs in args[2] to args[15], and remove takes -tpcDisplay
     * and a name. The text has no braces or quotes, so MessageFormat returns it unchanged,
     * newlines included.
     */
    public static final String PBCUA3004I = "PBCUA3004I";
    
    /**
     * Takes no arguments and names three retrieval methods in its text.
     */
    public static final String PBCUA3005E = "PBCUA3005E";
    
    /**
     * Takes the exception at {0}.
     */
    public static final String PBCUA3006E = "PBCUA3006E";
    
    /**
     * PBCUA3007E takes the file name at {0}, and PBCUA3008E takes the encoding at {0}.
     */
    public static final String PBCUA3007E = "PBCUA3007E";

    public static final String PBCUA3008E = "PBCUA3008E";
    
    /**
     * Takes no arguments.
     */
    public static final String PBCUA3009E = "PBCUA3009E";

    /**
     * PBCUA3010I and PBCUA3011I take no arguments and report the start and end of the collector
     * thread.
     */
    public static final String PBCUA3010I = "PBCUA3010I";

    public static final String PBCUA3011I = "PBCUA3011I";

    /**
     * Appends a detail at {0} after a dash.
     */
    public static final String PBCUA3012E = "PBCUA3012E";
    
    
    /**
     * Takes the server at {0} and the port at {1}. An Integer port of 50000 is formatted as 50,000
     * in English, while a String keeps the plain digits.
     */
    public static final String PBCUA3013E = "PBCUA3013E";


    /**
     * Has the same arguments as PBCUA3013E, for the data server.
     */
    public static final String PBCUA3014E = "PBCUA3014E";        
    
    /**
     * Takes the encrypted password text at {0} and the exception at {1}.
     */
    public static final String PBCUA3015E = "PBCUA3015E";   

    public static final String PBCUA3016E = "PBCUA3016E";   
    
    /**
     * PBCUA3017E takes the server at {0} and the port at {1}. PBCUA3018E adds the exception at {2}
     * and says collection goes on with the next server.
     */
    public static final String PBCUA3017E = "PBCUA3017E";
    
    public static final String PBCUA3018E = "PBCUA3018E";
    
    /**
     * PBCUA3019E and PBCUA3020E are the data server texts that match PBCUA3017E and PBCUA3018E,
     * with the same argument order.
     */
    public static final String PBCUA3019E = "PBCUA3019E";
    
    public static final String PBCUA3020E = "PBCUA3020E";

    /**
     * Takes the target file name at {0}.
     */
    public static final String PBCUA3021E = "PBCUA3021E";

    /**
     * PBCUA3022E and PBCUA3023E take no arguments.
     */
    public static final String PBCUA3022E = "PBCUA3022E";

    public static final String PBCUA3023E =  "PBCUA3023E";
    
    /**
     * PBCUA3025W and PBCUA3026E each take an exception at {0}.
     */
    public static final String PBCUA3025W =  "PBCUA3025W";
    
    public static final String PBCUA3026E =  "PBCUA3026E";
    
    /**
     * Takes the schema name at {0}.
     */
    public static final String PBCUA3027E =  "PBCUA3027E";
    
    /**
     * Like PBCUA3001E, this text uses ''{0}'', so the SQL text is printed between single quotes.
     */
    public static final String PBCUA3028E =  "PBCUA3028E";
    
    /**
     * PBCUA3030E takes the SQL exception at {0}, and PBCUA3031E takes the server details at {0}.
     */
    public static final String PBCUA3030E =  "PBCUA3030E";
    
    public static final String PBCUA3031E = "PBCUA3031E";
    
    /**
     * PBCUA3032I and PBCUA3033I take no arguments. PBCUA3034I takes the InterruptedException at
     * {0}.
     */
    public static final String PBCUA3032I = "PBCUA3032I";
    
    public static final String PBCUA3033I = "PBCUA3033I";
    
    public static final String PBCUA3034I = "PBCUA3034I";
    
    /**
     * Takes no arguments. The table name and SERVER_TYPE = 1 appear in it as fixed text.
     */
    public static final String PBCUA3035W = "PBCUA3035W";
    
    /**
     * Takes the SQL statement at {0}, which is printed inside square brackets.
     */
    public static final String PBCUA3036E = "PBCUA3036E";
    
    /**
     * Takes the provider number at {0} and the exception at {1}. A small Integer such as 3 prints
     * as 3, but 1000 or more gains a grouping separator.
     */
    public static final String PBCUA3037E = "PBCUA3037E";

    /**
     * Takes the server number at {0}.
     */
    public static final String PBCUA3038W = "PBCUA3038W";
    
    /**
     * PBCUA3039E and PBCUA3040E each take an exception at {0}.
     */
    public static final String PBCUA3039E = "PBCUA3039E";
    
    public static final String PBCUA3040E = "PBCUA3040E";

    /**
     * Takes the kind of server at {0} and the exception at {1}.
     */
    public static final String PBCUA3041E = "PBCUA3041E";

    /**
     * Takes no arguments.
     */
    public static final String PBCUA3042E = "PBCUA3042E";
    
    /**
     * Takes the server at {0}.
     */
    public static final String PBCUA3043W = "PBCUA3043W";
    
    /**
     * Takes the authorization ID at {0}.
     */
    public static final String PBCUA3044E = "PBCUA3044E";

    /**
     * Key and text pairs returned by getContents. ListResourceBundle rejects a null key or value
     * when it builds its lookup table, so every row needs both. A key listed twice leaves only one
     * of its rows reachable. A key used in code but missing here makes getString throw
     * MissingResourceException. Under MessageFormat a single quote starts quoted text, so a
     * literal apostrophe has to be written as two quotes. Quoted placeholders such as '{0}' in
     * PBCUA3015E to PBCUA3021E and PBCUA3041E would print the braces there; their callers
     * replace each {n} as plain text instead, which keeps the quotes as written. Messages with
     * no placeholders print their text unchanged only if callers do not pass them through
     * MessageFormat.
     */
    private final static Object[][] CONTENTS = 
    {
     		{PBCUA2001I,"PBCUA2001I Database repository credentials for Norvale Tivoli Storage Productivity " +
      				"Center server {0} successfully persisted."},
     		{PBCUA2002I,"PBCUA2002I Database repository credentials for Norvale Tivoli Storage Productivity " +
  				"Center server {0} were successfully removed."},
     		{PBCUA2003I,"PBCUA2003I SQL based data collection for Norvale Tivoli Storage Productivity " +
  				"Center server {0} completed successfully."},
     		{PBCUA2004I,"PBCUA2004I Complete."},
     		{PBCUA2005I,"PBCUA2005I There are no Norvale Tivoli Storage Productivity Center servers being monitored."},
     		{PBCUA3001W,"PBCUA3001W There are no Norvale Tivoli Storage Productivity " +
  				"Center servers to monitor. There is no data collection to perform."}, 
     		{PBCUA1002E,"PBCUA1002E Norvale Tivoli Storage Productivity " +
  				"Center database server credentials " +
  				"are not valid for server {0}."},
     		{PBCUA1003E,"PBCUA1003E Norvale Tivoli Storage Productivity " +
				"Center database credentials for server " +
				"{0} cannot be found. The server was not removed."},
     		{PBCUA1005E,"PBCUA1005E The Norvale Tivoli Storage Productivity Center server {0} was not " +
				"added. The server was not added because it is already being monitored."},
     		{PBCUA1006E,"PBCUA1006E The input provided for the new Norvale Tivoli Storage Productivity " +
				"Center server is not valid. None of the fields should be left blank."},
     		{PBCUA1007E,"PBCUA1007E The remote Norvale Tivoli Storage Productivity Center server installation is not " +
				"supported by this Norvale Tivoli Storage Productivity Center Universal Agent. " +
				"Remote version: {0}, Local supported versions: {1}"},
     		{PBCUA1008E,"PBCUA1008E Could not locate the Norvale Tivoli Storage Productivity Center tpcua.properties " +
				"or tpcua.servers.properties file."},
     		{PBCUA1010E,"PBCUA1010E An error occurred while reading from Norvale Tivoli Storage Productivity Center " +
				"tpcua.properties file. {0}"},
     		{PBCUA1011E,"PBCUA1011E Could not load jdbc driver {0}."},
     		{PBCUA1014E,"PBCUA1014E The database repository username and password specified for " +
				"Norvale Tivoli Storage Productivity Center repository database {0} address is not valid."},
     		{PBCUA1015E,"PBCUA1015E Could not connect to Norvale Tivoli Storage Productivity Center database " +
				"server {0}. Please check that the server is up and available, and that any required " +
				"firewall authorization has been granted on the necessary ports."},
     		{PBCUA1016E,"PBCUA1016E Connection to Norvale Tivoli Storage Productivity Center database server " +
				"{0} address was successful, but the specified database repository name " +
				"{1} is not valid."},
     		{PBCUA1017E,"PBCUA1017E An error occurred during data collection when setting the schema and " +
				"transaction isolation for the database repository {0} address."},
     		{PBCUA1018E,"PBCUA1018E {0}."},
     		{PBCUA1019E,"PBCUA1019E An error occurred when closing a connection with the Norvale Tivoli Storage " +
				"Productivity Center database repository server {0} address. " +
				"{1}"},
     		{PBCUA1020E, "PBCUA1020E The port {0} for the Norvale Tivoli Storage Productivity Center server's " +
				"database repository is not a valid positive integer."},
     		{PBCUA1021E, "PBCUA1021E An error occurred while defining a new Norvale Tivoli Storage Productivity Center " +
				"server and setting the schema and transaction isolation for the database repository " +
				"{0}. The new Norvale Tivoli Storage Productivity Center server cannot persist."},
     		{PBCUA1022E, "PBCUA1022E Could not persist the new Norvale Tivoli Storage Productivity Center " +
				"server definition because the tpcua.servers.properties file exists."},
     		{PBCUA1023E, "PBCUA1023E The Norvale Tivoli Storage Productivity Center server definition cannot be " +
				"removed. " +
				"The {0} file cannot be found or cannot be written to."},
     		{PBCUA1024E, "PBCUA1024E The Norvale Tivoli Storage Productivity Center server definition could not " +
				"be removed. " +
				"There was a problem writing to the {0} file."},             
     		{PBCUA1025E, "PBCUA1025E Error while collecting {0} data from Norvale Tivoli Storage Productivity " +
				"Center server {1}."},
     		{PBCUA1026E, "PBCUA1026E The credentials for a Norvale Tivoli Storage Productivity Center server were found " +
				"to be not valid while reading the properties file. This server " +
				"definition will be ignored. {0}"},
     		{PBCUA1027E, "PBCUA1027E The password cannot be encrypted and is stored in plain text. {0}"},
            {PBCUA1028E, "PBCUA1028E The password cannot be decrypted and is sent as is. {0}"},
     		{PBCUA1009E,"PBCUA1009E Improper usage."},
     		{PBCUA3000E, "PBCUA3000E Exception occurred during deleting " + "{0}" + " within " +
				"method TPCUA.deleteOutputFilesIfExist(). " +
				"Exception = {1}"},
     		{PBCUA3001E, "PBCUA3001E File not found exception (''{0}'') occurred within method " +
				"TPCUA.initializeLogFiles(). " +
				"Exception = {1}."},
     		{PBCUA3002E, "PBCUA3002E Unsupported encoding exception " +
				"(encoding = {0}) occurred while trying to open " +
				"the file {1} within method TPCUA.initializeLogFiles(). " +
				"Exception = {2}."},
     		{PBCUA3003E, "PBCUA3003E The initialization of one or more log files failed. " + 
				"This is caused by an exception which occurred within " + 
				"TPCUA.initializeLogFiles() during opening the log file in write mode. " + 
				"Possible exceptions include FileNotFoundException or UnsupportedEncodingException. " + 
				"For details, please refer to the latest error log entry " + 
				"caused by TPCUA.initializeLogFiles()."},
     		{PBCUA3004I, "PBCUA3004I Usage = \n" + 
				" \n" + 
				" - Valid Option 1: Collect data\n" + 
				" args[0] = -collect\n" + 
				" \n" + 
				" - Valid Option 2: List TPC Servers\n" + 
				" args[0] = -config\n" + 
				" args[1] = list\n" + 
				" \n" + 
				" - Valid Option 3: Add TPC Server\n" + 
				" args[0] = -config\n" + 
				" args[1] = add\n" + 
				" args[2] = -tpcDisplay\n" + 
				" args[3] = <tpc_server_display_name>\n" + 
				" args[4] = -tpcDBIP\n" + 
				" args[5] = <tpc_server_database_ip>\n" + 
				" args[6] = -tpcDBPort\n" + 
				" args[7] = <tpc_database_server_listening_port>\n" + 
				" args[8] = -tpcDBSchema\n" + 
				" args[9] = <tpc_database_schema_name>\n" + 
				" args[10] = -tpcDBName\n" + 
				" args[11] = <name_of_the_tpc_database>\n" + 
				" args[12] = -tpcDBUser\n" + 
				" args[13] = <tpc_database_user>\n" + 
				" args[14] = -tpcDBPass\n" + 
				" args[15] = <tpc_database_password>\n" + 
				" \n" + 
				" - Valid Option 4: Remove TPC Server\n" + 
				" args[0] = -config\n" + 
				" args[1] = remove\n" + 
				" args[2] = -tpcDisplay\n" + 
				" args[3] = <tpc_server_display_name_to_remove>\n"
				+ "\n"
				},
     		{PBCUA3005E, "PBCUA3005E At least one of the parameters of the data retrieval services is not " +
     				"correct. Possible data retrieval services which failed are: " +
     				"getSubsystemInformation(), getDashboardInformation(), getDataset()."
     		},
     		{PBCUA3006E, "PBCUA3006E Failed to initialize the data collection files. " +
     				"Exception = {0}."
     		},
     		{PBCUA3007E, "PBCUA3007E File not found exception during writing the data collected " +
				"via the monitoring API. Filename = {0}."
     		},
     		{PBCUA3008E, "PBCUA3008E Unsupported encoding exception while writing the data collected " +
				"via the monitoring API. Encoding = {0}."
     		},
     		{PBCUA3009E, "PBCUA3009E UAAPICollectorThread construction failed. Collection of TPC DB " +
					"servers to monitor does not contain any server information."
			},
			{PBCUA3010I, "PBCUA3010I Universal Agent API collector thread started."
			},
			{PBCUA3011I, "PBCUA3011I Universal Agent API collector thread terminated."
			},
			{PBCUA3012E, "PBCUA3012E The TPC server information could not be retrieved from the database - {0}."
			},
			{PBCUA3013E, "PBCUA3013E Failed to retrieve device server information: Server = {0}, port = {1}."
			},
			{PBCUA3014E, "PBCUA3014E Failed to retrieve data server information: Server = {0}, port = {1}."
			},
			{PBCUA3015E, "PBCUA3015E Password decryption failed. " +
					"Encrypted password = '{0}'. Exception = '{1}'."
			},
			{PBCUA3016E, "PBCUA3016E Failed to retrieve a device server proxy connection: Server = '{0}', port = {1}."
			},
			{PBCUA3017E, "PBCUA3017E Failed to retrieve the device server data from server = '{0}' at port number {1}."
			},
			{PBCUA3018E, "PBCUA3018E Exception occurred during receiving device server-related data from server = " +
					"'{0}' at port number {1}. Exception = {2}. If there are any additional registered TPC servers " +
					"from which to gather data, data collection will continue with the next available TPC server."
			},
			{PBCUA3019E, "PBCUA3019E Failed to retrieve the data server data from server = '{0}' at port number {1}."
			},
			{PBCUA3020E, "PBCUA3020E Exception occurred during receiving data server related data from server = " +
					"'{0}' at port number {1}. Exception = {2}"
			},
			{PBCUA3021E, "PBCUA3021E Unable to delete the data collection target file '{0}'. " +
					"Please verify file access permissions and remaining disk space and " +
					"try again."
			},
			{PBCUA3022E, "PBCUA3022E TPCServerInfoProvider construction failed. The required DB access credentials are " + 
					"null."
			},
			{PBCUA3023E, "PBCUA3023E TPCServerInfoProvider construction failed. The triple DES key to encrypt the DB " +
					"access password is null."
		    },
		    {PBCUA3025W, "PBCUA3025W Error during opening the DB connection: The DB access password can not be decrypted. " +
		            "The password as-is will be used. Password decrypt exception = {0}"
		    },
		    {PBCUA3026E, "PBCUA3026E Failed to open the DB connection. SQL exception occurred = {0}"
		    },
		    {PBCUA3027E, "PBCUA3027E Failed to prepare the DB connection. DB Schema specified does not exist - " +
		    		"schema name = {0}."
		    },
		    {PBCUA3028E, "PBCUA3028E Failure parsing the SQL query string: SQL string = ''{0}''."
		    },
		    {PBCUA3030E, "PBCUA3030E Failure while receiving the TPC device server info. " +
		    		"SQL exception occurred. Exception = {0}."
		    },
		    {PBCUA3031E, "PBCUA3031E Failure opening the DB connection of the registered TPC DB. " +
					"Please verify server access information and try again. Server info = {0}."
		    },
		    {PBCUA3032I, "PBCUA3032I Waiting for the UA API data collector thread to terminate..."
		    },
		    {PBCUA3033I, "PBCUA3033I The UA API data collector thread terminated."
		    },
		    {PBCUA3034I, "PBCUA3034I Error waiting for the UA API data collector thread. " +
		    		"InterruptedException = {0}."
		    },
			{PBCUA3035W, "PBCUA3035W There are multiple device server entries within the table T_RES_SERVER. " +
					"Normally, only one device server entry is allowed (SERVER_TYPE = 1). Note that " +
					"this configuration may lead to problems."
			},
			{PBCUA3036E, "PBCUA3036E Failed to retrieve the device server information " +
					"(SERVER_TYPE = 1) from the table T_RES_SERVER. " +
					"The SQL statement [ {0} ] returned an empty result set."
			},
			{PBCUA3037E, "PBCUA3037E Runtime exception occurred within the registered TPC server info " +
					"provider number {0}. Runtime exception = {1}."
			},
			{PBCUA3038W, "PBCUA3038W Warning." +
					" The reference of the registered TPC server number {0} is" +
					" null. Data from this server can not be gathered."
			},
			{PBCUA3039E, "PBCUA3039E Uncaught exception occurred within the Universal " +
					"Agent data collector thread. Exception = {0}."
			},
			{PBCUA3040E, "PBCUA3040E Failed to instantiate a DeviceServerCommunicator object. " +
					"Exception = {0}."
			},
			{PBCUA3041E, "PBCUA3041E Failed to retrieve the {0} server data via the monitoring API call. " +
					"An exception '{1}' occurred."
			},
			{PBCUA3042E, "PBCUA3042E Illegal timestamp received. Unable to convert this timestamp to " +
					"TEP based timestamp."
			},
			{PBCUA3043W, "PBCUA3043W The TPC server {0} is an unsupported version. " +
					"Thus only the SQL based data collection will be performed. " +
					"Data collection via TPC monitoring API will be skipped."
			},
			{PBCUA3044E, "PBCUA3044E The authorization ID {0} does not have the " +
					"privilege to perform the specified operation."
			},
    };
    
    /**
     * Returns the static table itself. ListResourceBundle calls this method when it first builds
     * its lookup table and reuses that table afterwards.
     */
    public Object[][] getContents() {return CONTENTS;}

}
