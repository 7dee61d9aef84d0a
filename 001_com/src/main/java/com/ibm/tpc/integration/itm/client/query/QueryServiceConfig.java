package com.ibm.tpc.integration.itm.client.query;

/**
 * Represents the names of the properties needed for the Query Service.
 *
 */
public class QueryServiceConfig {
	// -------------------------------------------------------------------
	// Used Properties
	// -------------------------------------------------------------------
	
	/** Property string representing the TPC-Address */
	public static final String TPC_ADDRESS = "TPC_ADDRESS";
	
	/** Property string representing the TPC-Port */
	public static final String TPC_PORT = "TPC_PORT";
	
	/** Property string representing the TPC-Password */
	public static final String TPC_PASSWORD = "TPC_PASSWORD";
	
	/** Property string representing the Delimiter of several Queries in Property file */
	public static final String QUERY_FILE_DELIMITER = "#";
	
	/** Property string representing the file name for Preferences */
	public static final String QUERY_FILE = "sql_queries.properties";
	
	/** Property string representing the delimiter used in queries */
	public static final String FIELD_DELIMITER = ",";
	
	/** Property string representing the suffix of queries-key. Important for instantiation */
	public static final String SUFFIX_QUERY = "DATA";
	
	/** Property string representing the suffix of api-key. Important for instantiation */
	public static final String SUFFIX_API = "API";
	
	/** Property string representing data server api key. Important for instantiation */
	public static final String API_DATA_SERVER = "DATASERVER_API";
	
	/** Property string representing device server api key. Important for instantiation */
	public static final String API_DEVICE_SERVER = "DEVICESERVER_API";
	
	/** Property string representing data server services api key. Important for instantiation */
	public static final String API_DATA_SERVER_SERVICES = "DATASERVER_SERVICES_API";
	
	/** Property string representing device server services api key. Important for instantiation */
	public static final String API_DEVICE_SERVER_SERVICES = "DEVICESERVER_SERVICES_API";
}
