package com.ibm.tpc.integration.itm.client.query;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.io.FileInputStream;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

/**
 * Small Program to test IBM TPC connections. 
 */
public class TPCConnectionTest 
{
	/** Servers to test */
	private TPCServer[] mServer = null;
	
	/** String to hide the actual password */
	private static final String HIDDEN_PASSWORD = "**********";
	
	/** Constant-String to break text */
	private final static String MESSAGE_DELIMITER = "-----------------------------------------------------------------";

	// Input-Parameters
	private String serverName;
	private int serverPort;
	private String sql;
	private String password;
	
	/**
	 * This static initializer reorders the IBMJCE provider relative to
	 * IBMJCEFIPS when IBMJCEFIPS is registered ahead of it
	 */
	static {
		
		Provider[] mProvider = Security.getProviders();
		
		int mIBMJCEFIPSCount = -1;
		int mIBMJCECount     = -1;
		
		for (int i = 0; i < mProvider.length; i++) {
			if(mProvider[i].getName().equals("IBMJCEFIPS")) {
				mIBMJCEFIPSCount = i;
			}
			if(mProvider[i].getName().equals("IBMJCE")) {
				mIBMJCECount = i;
			}
		}
		
		// Runs only when both providers are present and IBMJCEFIPS is ahead; an absent IBMJCE
		// leaves its index at -1, so the test fails.
		if(mIBMJCEFIPSCount < mIBMJCECount && mIBMJCEFIPSCount > -1) {
			Provider mIP = Security.getProvider("IBMJCE");
			
			Security.removeProvider("IBMJCE");
			// The indexes are 0-based and insertProviderAt is 1-based, so IBMJCE takes the place of
			// IBMJCEFIPS, which moves one down. For example, FIPS at index 2 makes IBMJCE position 3,
			// which is index 2.
			Security.insertProviderAt(mIP, mIBMJCEFIPSCount + 1);
		}
	}
	
	/**
	 * Reads the saved server information from TPCServer.PROPERTY_FILE.
	 */
	public TPCConnectionTest(){
		// A missing or unreadable file only prints a message and leaves mServer null, so run_tests
		// then does nothing.
		Properties mProp = new Properties();
		FileInputStream inputStream = null;
		try 
		{
			System.out.println(MESSAGE_DELIMITER);
			System.out.println("Reading configuration file...");
			inputStream = new FileInputStream(TPCServer.PROPERTY_FILE);
			mProp.load(inputStream);
			mServer = TPCServer.load(mProp);
		} catch (Exception pEx){
			System.out.println("Problem occured during reading the property file.");
		}
		finally 
		{
			try {
				if(inputStream != null) inputStream.close();
			} catch (Exception pEx){}
		}
	}
	/**
	 * Testing the connection to one server and printing the result.
	 * 
	 * @param serverName   
	 * 			String, representing name of server
	 * @param serverPort   
	 * 			int, representing the port of server
	 * @param password	
	 * 			String, representing the password for the server 
	 */
	private void testConnection(String serverName, int serverPort, String password){
		// sendRequest reads these fields rather than taking parameters, so they must be set before
		// it is called.
		this.serverName = serverName;
		this.serverPort = serverPort;
		this.password = password;
		
		System.out.println(MESSAGE_DELIMITER);
		System.out.println("Connecting to server:");
		System.out.println("Server    :" + serverName);
		System.out.println("Port      :" + serverPort);
		System.out.println("Password  :******");
		System.out.print("Trying to establish connection...");
		try{
			sendRequest();
		}catch (Exception pEx) {
			System.out.println(MESSAGE_DELIMITER);
			if(pEx.getMessage()!=null){
				System.out.println(pEx.getMessage());
			}
			System.out.println(pEx.getCause());
			System.out.println("failed.");
		}
	}

	/**
	 * Send request to IBM TPC using the given information
	 */
	public void sendRequest(){
		TPCResult mResult = null;
		String resultString = null;
		// Configure Security-Context
		SecurityContext.setDefaultContext(new SystemSecurityContext(password));		           
		IDevSrvMonitorService deviceService;

		// Bind service 
		deviceService = (IDevSrvMonitorService) ServiceRegistry.bind(serverName, serverPort, "DevSrvMonitor", IDevSrvMonitorService.class);

		try 
		{
			if (deviceService == null) {
				System.out.print("failed. ( No connection to service can be established )");
			}
			else {
				// Execute SQL
				mResult = deviceService.retrieveDataThroughSQLQuery("SELECT COUNT(*) FROM T_RES_SERVER FOR FETCH ONLY");
				// A return code other than 0, or no result at all, counts as failure; the messages
				// are printed only when a result object exists.
				if( mResult == null || mResult.getRc() != 0) {
					System.out.println("failed.");	
					if(mResult != null){
						if(mResult.getLocalizedMessage()!=null){
							System.out.println(mResult.getLocalizedMessage());
						}
						if(mResult.getMessage()!=null){
							System.out.println(mResult.getMessage());
						}
					}
				}
				else {
					System.out.println("succeeded.");
					System.out.println("Connection established successfully.");
				}
			}
		}
		catch (Throwable pEx) 
		{			
			pEx.printStackTrace();
			System.out.println("failed.");	
			System.out.println(MESSAGE_DELIMITER);
			System.out.println(pEx.getCause());
			if(pEx.getMessage()!=null){
				System.out.println(pEx.getMessage());
			}
		}
	}
		
	public void run_tests(){
		// Each server is tried on its own; an exception from one, such as a password that cannot
		// be decrypted, does not stop the rest.
		if(mServer!=null){
			for(int i = 0; i < mServer.length; i++){
				try{
					testConnection(mServer[i].getAddress(), mServer[i].getPort(), mServer[i].getDecryptedPassword());
				}
				catch (Exception pEx) {
					System.out.println(MESSAGE_DELIMITER);
					System.out.println(pEx.getCause());
				}
			}
		}
	}
	/** Just for testing 
	 * @param args
	 */
	public static void main(String args[]){
		TPCConnectionTest mTest = new TPCConnectionTest();
		mTest.run_tests();
	}
}
