package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.srm.util.SRMCrypto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * \brief This is the class which can be used to register TPC Servers.
 * 
 * \details It maintains a list of TPC servers along with the connection details to the server. 
 */
public class TPCServer {

	/**
	 * The file in which the registered TPC servers are stored.
	 */
	public static String PROPERTY_FILE = "tpc_server.properties";
	
	/**
	 *  The delimiter to be used. 
	 */
	public static final String DELIMITER=";";
	
	/**
	 * The encoded form of the delimiter inside addresses. 
	 */
	public static final String DELIMITER_CODE="%3B";
	
	private String id;
	
	private String address;
	
	private int port;
	
	private String encryptedPassword;
	
	private IDevSrvMonitorService connection = null;
	
	/** 
	 * Factory method to create new Server.<br>
	 * Automatically encrypts the incoming plaintext password.
	 * 
	 * @param id - Unique Id for the server
	 * @param address - Name or IP of the machine
	 * @param port - Port
	 * @param password - Plaintext password, used for encryption
	 * @return Server with encrypted password
	 * @throws Exception
	 */
	public static TPCServer newInstance(String id, String address, int port, String password) throws Exception {
		// Only the encrypted form is kept on the instance, so a plaintext password never reaches
		// the property file or toString().
		String encryptedPassword = encryptPassword(password);
		return new TPCServer( id,  address,  port,  encryptedPassword);
	}
    
    /** 
	 * Factory method to load all saved Servers and store them in an array
	 * 
	 * @param tpcServerProperties Properties which are loaded from the PROPERTY_FILE. 
	 * @return Array of Servers
	 */
	public static TPCServer[] load(Properties tpcServerProperties) {
    	
    	// Each property key is a server id and its value is "address;port;encryptedPassword"; the
    	// array has exactly one slot per key, in the Properties' hash order rather than insertion
    	// order.
    	Set keySet = tpcServerProperties.keySet();
    	
    	TPCServer[] result = new TPCServer[keySet.size()];
    	
    	Iterator<String> i = keySet.iterator();
    	
    	int cntServer = 0;
    	while (i.hasNext()){
    		String id = i.next();
    		result[cntServer] = new TPCServer(id,tpcServerProperties.getProperty(id));
    		cntServer++;
    	}
    	
    	return result;
    }
    
	/** 
	 * Creates an instance of a newServer. 
	 * 
	 * @param id - Unique Id for the TPC server
	 * @param propertyString - Input for parsing <br> 
	 * 			(consist of the address, port and password)
	 */
    private TPCServer (String id, String propertyString) {
    	this.id = id;
    	// A malformed value leaves address, port or password at their defaults (null, 0, null)
    	// instead of failing the whole load.
    	parsePropertyString(propertyString);
    }
    
   /** 
    * Creates an instance of a Server.
    * @param id - Unique Id for the TPC server
    * @param address - IP or Host
    * @param port - Port of the server
    * @param encryptedPassword - Encrypted password to connect to the server
    */
    private TPCServer (String id, String address, int port, String encryptedPassword) {
    	this.id = id;
    	// The address is decoded here too, so an address given to newInstance that contains "%3B"
    	// is stored with ";" in its place.
    	this.address = decodeAddress(address);
    	this.port = port;
    	this.encryptedPassword = encryptedPassword;
    }

    /** 
     * Gets a connection to the TPC server
     * 
     * @return <code>IDevSrvMonitorService</code>
     * @throws Exception
     */
    public IDevSrvMonitorService getConnection() throws Exception {
    	// The first successful bind is cached; later changes to address, port or password do not
    	// affect an existing connection.
    	if (connection == null) {
	    	// The default security context is process-wide, so binding to one server replaces the
	    	// credentials used for any other bind.
	    	SecurityContext.setDefaultContext(new SystemSecurityContext(getDecryptedPassword()));
	    	connection = (IDevSrvMonitorService) ServiceRegistry.bind(address, port, "DevSrvMonitor", IDevSrvMonitorService.class); 
    	}
    	return connection;
    }
    
    /** 
     * Provides a string representation of the TPC Server.
     */
    @Override
    public String toString() {
    	// Only the encrypted password is shown, so listing servers does not reveal the plaintext.
    	return id+"="+address+":"+port+":"+encryptedPassword;
    }
    
    /** 
     * Stores this server in <code>Properties</code>
     * @param tpcServerProperties
     */
    public void storeIn(Properties tpcServerProperties) {
    	// Putting an existing id overwrites that server's entry, so ids stay unique within the
    	// file.
    	tpcServerProperties.put(id, toPropertyString());
    }
    
    /** 
	 * Gets the identifier for the TPC Server
	 * 
	 * @return Server Id
	 */
    public String getId() {
    	return id;
    }
    
    /** 
	 * Gets the password
	 * 
	 * @return Decrypted password
	 */
    public String getDecryptedPassword() throws Exception {
    	return SRMCrypto.decrypt(encryptedPassword);
    }
    
    /** 
	 * Encrypts the password
	 * 
	 * @return Encrypted password
	 */
    private static String encryptPassword(String password) throws Exception {
    	return SRMCrypto.encrypt(password);
    }

    /** 
	 * Converts the tpc-server object to a string representation
	 * 
	 * @return Both attributes and constants separated by delimiter ";"
	 * 
	 */
    private String toPropertyString() {
    	// The address is encoded so a ";" inside it cannot split the stored value; for example
    	// "a;b", port 9550 becomes "a%3Bb;9550;<encrypted>".
    	return encodeAddress()+DELIMITER+Integer.toString(port)+DELIMITER+encryptedPassword;
    }
    
    /** 
	 * Extracts the attributes from the given string and assigns the value to the class attribute.
	 * 
	 * @param propertyString - String containing both class attributes and constants with a delimiter of ";".
	 * 
	 */
    private void parsePropertyString(String propertyString) {
    	// The split follows the layout written by toPropertyString: index 0 is the address, 1 the
    	// port, 2 the encrypted password.
    	String[] properties = propertyString.split(DELIMITER);
    	
    	try {
    		address = decodeAddress(properties[0].trim());
    		// Port is not trimmed, so " 9550" with a space makes parseInt fail and leaves port 0
    		// and the password null.
    		port = Integer.parseInt(properties[1]);
    		encryptedPassword = properties[2].trim();
    	} catch (Exception pEx) {
    		// Malformed entries leave the remaining fields unset
    	}
    }
    
    /** 
	 * Encodes the delimiter contained in the address
	 * 
	 * @return Address with ";" replaced by "%3B"
	 */
    private String encodeAddress() {
    	// DELIMITER is used as a regex here; ";" has no special meaning in a regex, so it is
    	// matched literally.
    	return address.replaceAll(DELIMITER, DELIMITER_CODE);
    }
    
    /** 
	 * Decodes the delimiter code contained in the given address
	 * 
	 * @return Address with "%3B" replaced by ";"
	 */
    private String decodeAddress(String pAddress) {
    	return pAddress.replaceAll(DELIMITER_CODE,DELIMITER);
    }
    
    /** 
     * This is the main method which helps us to parse the command line arguments to extract the values.<br>
     * Uses System.out.println() and System.exit() calls.
     * 
     * @param args The command line arguments:<br>
     * - <code>"add id address port password"</code><br>
	 * - <code>"list"</code><br>
	 * - <code>"rm id"</code><br>
	 * The program exits if "add" is not given exactly id, address, port and password, or "rm" is not given exactly an id.
     * @throws Exception 
     */
    public static void main(String args[]) throws Exception {
    	if (args.length == 0) {
    		System.out.println("Usage:");
        	System.out.println("- \"add <id> <address> <port> <password>\"");
        	System.out.println("- \"list\"");
        	System.out.println("- \"rm <id>\"");
    	}
    	else if (args[0].equals("a") || args[0].equals("add")) {
    		if (args.length != 5) {
    			System.out.println("add needs exactly 4 Parameters:<id> <address> <port> <password>");
    			System.exit(-1);
    		}
    		
    		// Initialize the properties file
    		Properties p = new Properties();
    		try {
    			// A missing file is not an error for add: the new server starts a fresh file.
    			p.load(new FileInputStream(PROPERTY_FILE));
    		}
    		catch (IOException e) {
    			// The file is probably not there
    			System.out.println("File not found, creating new one");
    		}
    		 
    		// Create new TPCServer, store it in the properties and save to disk.
    		TPCServer newServer = TPCServer.newInstance(args[1],args[2],Integer.parseInt(args[3]),args[4]);
    		newServer.storeIn(p);
    		// The whole property set is rewritten, so every existing entry is kept and only this
    		// id is added or replaced.
    		p.store(new FileOutputStream(PROPERTY_FILE), null);
    		
    		System.out.println("Stored: "+newServer.toString());
    		
    	}
    	else if (args[0].equals("l") || args[0].equals("list")) {
    		// Get Properties
    		Properties p = new Properties();
    		try {
    			p.load(new FileInputStream(PROPERTY_FILE));
    		}
    		catch (IOException e) {
    			System.out.println("File not found, no server registered");
    			// With no file there is nothing to list, so this exits with status 0.
    			System.exit(0);
    		}
    		
    		System.out.println("Listing registered Servers:");
    		
    		// Load the servers, iterate and display
    		for (TPCServer server : TPCServer.load(p)) {
    			System.out.println("- "+server.toString());
    		}
    			
    	}
    	else if (args[0].equals("rm")) {
    		if (args.length != 2) {
    			System.out.println("rm needs exactly 2 Parameters: rm <id>");
    			System.exit(-1);
    		}
    		// Get Properties
    		Properties p = new Properties();
    		try {
    			p.load(new FileInputStream(PROPERTY_FILE));
    		}
    		catch (IOException e) {
    			System.out.println("File not found,can't remove server");
    			System.exit(-1);
    		}
    		
    		// Remove server from properties and store the property
    		if (p.size() > 1) {
    			p.remove(args[1]);
        		p.store(new FileOutputStream(PROPERTY_FILE),null);
        		System.out.println("Removed server "+args[1]);
    			
    		}
    		else {
    			System.out.println("Can't remove last server");
    		}
    		
    	}
    	else {
    		
    		for (String str : args) {
    			System.out.println(str);
    		}
    		
    		System.out.println("Usage:");
    		System.out.println("- \"add <id> <address> <port> <password>\"");
    		System.out.println("- \"list\"");
    		System.out.println("- \"rm <id>\"");
    	}
    }

    /** 
     * Gets the address attribute
     * 
     * @return Class attribute- address
     */
    public String getAddress() {
    	return this.address;
    }
    
    /** 
     * Gets the port attribute
     * 
     * @return Class attribute- Port
     */
    public int getPort() {
    	return this.port;
    }
    
    /** 
	 * Replaces saved TPC servers that differ from the configured one and rewrites the property file.
	 * 
	 * @param pServer The list of TPC server's.
	 * @param pConfiguration Configuration holding TPC_ADDRESS, TPC_PORT and TPC_PASSWORD.
	 * @param pLogger Logger.
	 * @return Updated TPC server's.
	 */
	public static TPCServer[] checkITMsavedServers(TPCServer[] pServer,
			Properties pConfiguration,PDLogger pLogger){
		
		final String name = "checkITMsavedServers";
		
		String tpcAddress = pConfiguration.getProperty("TPC_ADDRESS");
		// A missing or non-numeric TPC_PORT throws here, outside the try, and reaches the caller.
		int tpcPort = Integer.parseInt(pConfiguration.getProperty("TPC_PORT"));
		String tpcPassword = pConfiguration.getProperty("TPC_PASSWORD");
		
		try {
			// The configured address doubles as the id of the replacement server.
			TPCServer newServer = TPCServer.newInstance(tpcAddress,tpcAddress,tpcPort,tpcPassword);
			FileOutputStream ostream = null;
			int i;
			for (i=0;i<pServer.length;i++) {
				
				// The password is compared ignoring case, so configured and stored passwords
				// differing only in case count as equal.
				if ( !pServer[i].getAddress().equalsIgnoreCase(tpcAddress) ||
					 pServer[i].getPort() != tpcPort ||
					 !pServer[i].getDecryptedPassword().equalsIgnoreCase(tpcPassword) ) {

					// A fresh Properties holds only the configured server, so writing it drops
					// every other saved entry from the file.
					Properties tpcServerProperties = new Properties();
					newServer.storeIn(tpcServerProperties);

					try {
						ostream = new FileOutputStream(TPCServer.PROPERTY_FILE);
						tpcServerProperties.store(ostream, null);
					}
					finally {
						if (ostream != null) {
							ostream.close();
						}
					}
					
					// Every differing slot gets the same instance, which therefore shares one
					// cached connection.
					pServer[i] = newServer;
					pLogger.text(Level.INFO, null, "Restart","Update the saved TPC Server " + newServer.toString());
					
				}
				
			}
		}
		catch (Exception pEx) {
			pLogger.exception(Level.INFO, null, name, pEx);
		}
		catch (Throwable t) {
			// Do nothing
		}
				
		return pServer;
	}


}
