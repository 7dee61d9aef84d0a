package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.integration.itm.client.AbstractAttributeGroup;
import com.ibm.tpc.integration.itm.client.AttributeGroup;
import com.ibm.tpc.integration.itm.client.DataCollectionException;
import com.ibm.tpc.integration.itm.client.ITMUtil;
import com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces.InstantiationFailedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Class for requesting data from IBM TotalStorage Productivity Center
 * 
 * This class request data from several servers
 * by calling IBM TotalStorage Productivity Center (IBM TPC) API
 */
public class QueryServiceAttributeGroupLoader {

	/** Attribute Groups */
	private Set<AbstractAttributeGroup> attributeGroups;
	
	/** IBM TPC Servers */
	private TPCServer[] servers;

	/** Properties containing all queries */
	private Properties sqlQueries;

	/** Logger */
	PDLogger log;
	
	
	/**
	 * Constructor 
	 * 
	 * Initializes Attribute Groups using a single given IBM TPC server.
	 * 
	 * @param pQueryPropertyFile
	 * 					Path to properties file containing attribute-queries
	 * @param pTPCServer
	 * 					IBM TPC server to request data from
	 * @param pLogger
	 * 					Logger used for primary information logging
	 * @throws InstantiationFailedException
	 * 					if Initialization fails
	 */
	public QueryServiceAttributeGroupLoader(String pQueryPropertyFile, TPCServer pTPCServer, PDLogger pLogger) throws InstantiationFailedException{
		
		String methodName = "QueryServiceAttributeGroupLoader"; // LOGGING
		pLogger.entry(Level.DEBUG_MAX,getClass().getName(), methodName, pQueryPropertyFile);
		// initialize sets log, and the exit call at the end depends on that.
		initialize(pQueryPropertyFile, pLogger);

		servers = new TPCServer[1];
		servers[0] = pTPCServer;

		// servers must be set before this, because every group is built with the servers array.
		instantiateAttributeGroups();
		log.exit(Level.DEBUG_MAX,getClass().getName(), methodName);
	}

	/**
	 * Constructor 
	 * 
	 * Initializes Attribute Groups with loaded data from connected servers.
	 * Tries to connect using loaded information.
	 * If no server information is stored yet, it is taken from the configuration and stored.
	 * 
	 * @param pQueryPropertyFile
	 * 					Path to properties file containing attribute-queries
	 * @param pConfiguration
	 * 					Configuration properties containing the TPC server information
	 * @param pLogger
	 * 					Logger used for primary information logging
	 * @throws InstantiationFailedException
	 * 					if Initialization fails
	 */
	public QueryServiceAttributeGroupLoader(String pQueryPropertyFile, Properties pConfiguration, PDLogger pLogger) throws InstantiationFailedException{
		
		String methodName = "QueryServiceAttributeGroupLoader"; // LOGGING
		pLogger.entry(Level.DEBUG_MAX,getClass().getName(), methodName, pQueryPropertyFile);
		// Must run first: it sets log and attributeGroups, which everything below uses.
		initialize(pQueryPropertyFile, pLogger);

		// Loading Saved TPC-Server information
		Properties tpcServerProperties = new Properties();
		FileInputStream inputStream = null;
		try 
		{
			inputStream = new FileInputStream(TPCServer.PROPERTY_FILE);
			tpcServerProperties.load(inputStream);
			// Saved servers take precedence; checkITMsavedServers then reconciles them with the
			// current configuration.
			servers = TPCServer.load(tpcServerProperties);
			//---------------------------------------------------
			// Check for configuration changes
			//---------------------------------------------------
			servers = TPCServer.checkITMsavedServers(servers, pConfiguration, pLogger);
		} 
		// No TPC-Server configurations stored yet
		catch (IOException pEx)
		{
			// Retrieving Server information from the configuration
			String tpcAddress = pConfiguration.getProperty(QueryServiceConfig.TPC_ADDRESS);
			// A missing or non-numeric TPC_PORT throws NumberFormatException here, and that
			// exception is not caught in this constructor.
			int tpcPort = Integer.parseInt(pConfiguration.getProperty(QueryServiceConfig.TPC_PORT));
			
			// Password has to be handled carefully 
			String tpcPassword = pConfiguration.getProperty(QueryServiceConfig.TPC_PASSWORD);
			FileOutputStream outputStream = null;
			try 
			{
				// Creation of new TPCServer object
				TPCServer newServer = TPCServer.newInstance(tpcAddress, tpcAddress, tpcPort, tpcPassword);
				
				// Saving TPC server information
				newServer.storeIn(tpcServerProperties);
				// Persisted so that later starts take the saved-servers branch above instead of
				// reading the configuration again.
				outputStream = new FileOutputStream(TPCServer.PROPERTY_FILE);
				tpcServerProperties.store(outputStream, null);
				pLogger.text(Level.DEBUG_MID,getClass().getName(), methodName, "Stored new TPC Server " + newServer.toString());

				servers = new TPCServer[1];
				servers[0] = newServer;
			} catch (Exception pEx1) {
				// Any failure while creating or storing the server ends up here and aborts
				// construction, since no group can collect data without a server.
				pLogger.exception(Level.ERROR, getClass().getName(), methodName, pEx1, "TPC Password incorrect");
				throw new InstantiationFailedException();
			}
			finally 
			{
				try {
					if(outputStream != null) outputStream.close();
				} catch (IOException pEx1) {}
			}
		}
		finally 
		{
			try {
				if(inputStream != null) inputStream.close();
			} catch (IOException pEx){}
		}

		//---------------------------------------------------
		// Initializing Attribute Groups
		//---------------------------------------------------
		instantiateAttributeGroups();
		pLogger.exit(Level.DEBUG_MAX,getClass().getName(), methodName);
	}

	/**
	 * Method for testing purposes.
	 * 
	 * Reads a xml-file, merges ITM_TPC_Attributes
	 * and writes the result back in a second xml-file.
	 * 
	 * @param pInputFile
	 * 					XML-File containing ITM-Attributes
	 * @param pOutputFile
	 * 					XML-File where the results should written
	 * @throws IOException
	 */
	public void addXMLtoFile(File pInputFile, File pOutputFile) throws IOException{
		String methodName = "addXMLtoFile"; // LOGGING
		log.entry(Level.DEBUG_MAX,getClass().getName(), methodName);
		try
		{
			// Create document builder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();

			// Parse document of *.xml-file
			Document xmlDocument = db.parse(pInputFile);
			// Each group adds its own XML to the parsed document before it is written out.
			for(AbstractAttributeGroup attributeGroup : attributeGroups){
				ITMUtil.addAttributeGroupXML(attributeGroup, xmlDocument);
			}

			OutputFormat format = new OutputFormat();
			format.setIndenting(true);
			// Write to File
			XMLSerializer serializer = new XMLSerializer(new FileOutputStream(pOutputFile),format);
			serializer.serialize(xmlDocument);
		} catch (ParserConfigurationException pEx){
			log.exception(Level.ERROR, getClass().getName(), methodName, pEx);
			throw new IOException(pEx.toString());
		} catch (SAXException pEx) {
			log.exception(Level.ERROR, getClass().getName(), methodName, pEx);
			throw new IOException(pEx.toString());
		} catch (TransformerFactoryConfigurationError pEx) {
			log.exception(Level.ERROR, getClass().getName(), methodName, pEx);
			throw new IOException(pEx.toString());
		}
		finally {
			log.exit(Level.DEBUG_MAX,getClass().getName(), methodName);
		}
	}

	/**
	 *
	 * @return All Attribute Group
	 */
	public AttributeGroup[] getAttributeGroups(){
		// The returned array is in the set's sort order.
		return attributeGroups.toArray(new AttributeGroup[0]);
	}

	/**
	 * Method iterates through properties and instantiates Attribute Groups.
	 * 
	 * Key-Value sets are generated from the property. The key determines the 
	 * Attribute Group. Suffix is DATA --> QueryServiceAttributeGroup, API --> Others
	 * The elements of each value are separated by QUERY_FILE_DELIMITER.
	 * 
	 * Three elements in each set are standardized: 
	 * 				- [0]String representing Attribute group Name
	 * 				- [1]String representing Column names separated by FIELD_DELIMITER
	 * 				- [2]String representing SQL-Command (DATA) or a list separated by FIELD_DELIMITER (API)
	 * 
	 */
	private void instantiateAttributeGroups(){

		String methodName = "instantiateAttributeGroups"; // LOGGING
		log.entry(Level.DEBUG_MAX,getClass().getName(), methodName);

		// Load sets from properties
		for(Object propertyName : sqlQueries.keySet()){
			// The value is split on "#" into the name, the columns and the query or list, so a
			// value with fewer than three parts throws ArrayIndexOutOfBounds. That is caught
			// below, and the key is skipped.
			String[] properties = ((String)sqlQueries.get(propertyName)).split(QueryServiceConfig.QUERY_FILE_DELIMITER);
			AbstractAttributeGroup qs = null;
			
			try 
			{
				log.entry(Level.INFO, this, "Property-Name: " + propertyName);
				// Checks for the suffix "DATA". An "_API" key takes a group only when it exactly
				// equals one of the four API constants; any other key leaves qs null and is
				// ignored.
				if( ((String)propertyName).endsWith(QueryServiceConfig.SUFFIX_QUERY) ){
					log.text(Level.INFO,getClass().getName(), methodName, "Instanciate QueryServiceAttributeGroup");
					qs = new QueryServiceAttributeGroup((String)propertyName, properties[1],properties[0], servers, properties[2], log);
				} else if(((String)propertyName).endsWith(QueryServiceConfig.SUFFIX_API)){
					if( ((String)propertyName).equals(QueryServiceConfig.API_DEVICE_SERVER) ) {
						log.text(Level.DEBUG_MAX,getClass().getName(), methodName, "Instanciate DeviceServerAttributeGroup");
						// For API groups, the third part is split on "," into a list. For example,
						// "a,b" becomes {"a","b"}.
						qs = new DeviceServerAttributeGroup((String)propertyName, properties[1],properties[0], servers, properties[2].split(QueryServiceConfig.FIELD_DELIMITER), log);
					}else if( ((String)propertyName).equals(QueryServiceConfig.API_DEVICE_SERVER_SERVICES) ) {
						log.text(Level.DEBUG_MAX,getClass().getName(), methodName, "Instanciate DeviceServerServiceAttributeGroup");
						qs = new DeviceServerServiceAttributeGroup((String)propertyName, properties[1], 
								properties[0], servers, properties[2].split(QueryServiceConfig.FIELD_DELIMITER), log);
					}else if( ((String)propertyName).equals(QueryServiceConfig.API_DATA_SERVER) ) {
						log.text(Level.DEBUG_MAX,getClass().getName(), methodName, "Instanciate DataServerAttributeGroup");
						qs = new DataServerAttributeGroup((String)propertyName, properties[1],properties[0], servers, properties[2].split(QueryServiceConfig.FIELD_DELIMITER), log);
					}else if( ((String)propertyName).equals(QueryServiceConfig.API_DATA_SERVER_SERVICES) ) {
						log.text(Level.DEBUG_MAX,getClass().getName(), methodName, "Instanciate DataServerServiceAttributeGroup");
						qs = new DataServerServiceAttributeGroup((String)propertyName, properties[1], 
								properties[0], servers, properties[2].split(QueryServiceConfig.FIELD_DELIMITER), log);
					}
				}
				if( qs != null ){
					// attributeGroups is a TreeSet, so a group that compares equal to one already
					// added is dropped as a duplicate.
					attributeGroups.add(qs);
					log.text(Level.DEBUG_MAX,getClass().getName(), methodName, ((String)propertyName) + " added to Attribute Groups");
				}
			} catch(InstantiationFailedException pEx){
				log.exception(Level.ERROR, getClass().getName(), methodName, pEx);
			} catch (Throwable pEx1) {
				log.exception(Level.ERROR, getClass().getName(), methodName, pEx1);
			}
			finally {
				log.exit(Level.DEBUG_MAX,getClass().getName(), methodName);
			}
		}
	}

	/**
	 * 
	 * @param pQueryPropertyFile 	String, representing path to property-file
	 * @param pLogger				PDLogger, for logging purposes
	 * @throws InstantiationFailedException
	 */
	private void initialize(String pQueryPropertyFile, PDLogger pLogger) throws InstantiationFailedException{
		String methodName = "initialize"; // LOGGING
		pLogger.entry(Level.DEBUG_MAX, getClass().getName(), methodName);
		
		// A fresh set on every call; elements need an ordering, because TreeSet compares them.
		attributeGroups = new TreeSet<AbstractAttributeGroup>();
		log = pLogger;
		log.text(Level.DEBUG_MAX,getClass().getName(), methodName, methodName, "--- START QueryServiceAttributeGroupLoader ---");
		
		//---------------------------------------------------
		// Try to retrieve the properties file
		//---------------------------------------------------
		sqlQueries = new Properties();
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(pQueryPropertyFile);
			sqlQueries.load(inputStream);
		} catch (IOException pEx) {
			log.exception(Level.ERROR, getClass().getName(), methodName, pEx);
			// An unreadable query file aborts construction, since no group can be built without
			// it.
			throw new InstantiationFailedException();
		} finally {
			log.exit(Level.DEBUG_MAX,getClass().getName(), methodName);
			try {
				if(inputStream != null) inputStream.close();
			} catch (IOException pEx) {}
		}
	}


	// TEST - MAIN 
	public static void main(String args[]) throws InstantiationFailedException{
		if(args.length != 5){
			System.err.println("There need to be exactly five parameters");
			System.err.println("<input_file> <output_file> <tpc_address> <tpc_port> <tpc_password>");
			System.exit(-1);
		}

		// Check if files exist
		File input = new File(args[0]);
		File output = new File(args[1]);
		if(! input.exists()){
			System.err.println("ERROR File " + args[0] + " does not exist");
			System.exit(-1);
		} else if (!input.canRead()){
			System.err.println("ERROR Cannot read file " + args[0]);
			System.exit(-1);
		}
		// check if values are correct
		PDLogger log = new PDLogger("Client");
		ConsoleHandler console = new ConsoleHandler(); /** Handles output to console */ 
		log.addLogEventListener(console);
		log.setLevel(Level.INFO);
		TPCServer server;
		try{
			// "xml_config" is used as the server name here, and the address comes from the
			// arguments.
			server = TPCServer.newInstance("xml_config",args[2], Integer.parseInt(args[3]), args[4]);
		} catch(NumberFormatException pEx){
			System.err.println("ERROR <tpc_port> has to be a number");
			System.exit(-1);
			return;
		} catch (Exception pEx){
			System.err.println("ERROR <tpc_password> is wrong");
			System.exit(-1);
			return;
		}
		System.out.print("Collecting data...");
		// The query file name is fixed and is resolved against the working directory.
		QueryServiceAttributeGroupLoader qs= new QueryServiceAttributeGroupLoader("sql_queries.properties",server,log);
		System.out.println(" finsihed");
		try{
			qs.addXMLtoFile(input, output);
		} catch(IOException pEx){
			pEx.printStackTrace();
		}
		try {
			Iterator<AbstractAttributeGroup> it = qs.attributeGroups.iterator();
			// Skips the first four groups in sort order and prints the data of the fifth, so at
			// least five groups must be loaded.
			it.next();
			it.next();
			it.next();
			it.next();
			String[][] arr = it.next().getData();
			for(String[] arr2 : arr){
				for(String s : arr2){
					System.out.print(s + ", ");
				}
				System.out.println();
			}
		} catch(DataCollectionException pEx){
			pEx.printStackTrace();
		}
		System.out.println("\nXML wrote to file " + args[1]);
	}
}
