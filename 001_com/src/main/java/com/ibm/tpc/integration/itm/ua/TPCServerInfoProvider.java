package com.ibm.tpc.integration.itm.ua;

import com.syrerio.itsrm.server.TPCServerInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/**
 * This class is used to retrieve data from the TPC server. It establishes a JDBC connection to a DB2
 * database which is needed to lookup the TPC server data.
 *
 */
public class TPCServerInfoProvider {
	
	/**
	 * Only rows with SERVER_TYPE 1 are read, highest SERVER_ID first, so the first row is the one
	 * used.
	 */
	private final static String SERVERINFO_SQLQUERY =
		"select SERVER_ID, SERVER_NAME, SERVER_TOKEN, COMPUTER_ID, PORT_NUMBER, SERVER_TYPE, PASSWORD from T_RES_SERVER where SERVER_TYPE = 1 ORDER BY SERVER_ID DESC";
		
	private final static String DB_ACCESS_PROTOCOL = "jdbc";
	private final static String DB_ACCESS_SUBPROTOCOL = "db2";
	
	private final static String DBCONNECTION_SET_SCHEMA = "SET SCHEMA ";
	private final static String DBCONNECTION_SCHEMANAME_REPLACEPATTERN = "#####";
	/**
	 * "#####" is replaced by the schema name, matched case-insensitively against the catalog.
	 */
	private final static String DBCONNECTION_SELECT_SCHEMANAME = "SELECT schemaname FROM SYSCAT.SCHEMATA WHERE UPPER(schemaname) = UPPER('" + DBCONNECTION_SCHEMANAME_REPLACEPATTERN + "')";

	
	private final static String DBTABLE_COLUMNNAME_SERVERID = "SERVER_ID";
	private final static String DBTABLE_COLUMNNAME_SERVERNAME = "SERVER_NAME";
	private final static String DBTABLE_COLUMNNAME_SERVERTOKEN = "SERVER_TOKEN";
	private final static String DBTABLE_COLUMNNAME_COMPUTERID  = "COMPUTER_ID";
	private final static String DBTABLE_COLUMNNAME_PORTNUMBER  = "PORT_NUMBER";
	private final static String DBTABLE_COLUMNNAME_SERVERTYPE  = "SERVER_TYPE";
	private final static String DBTABLE_COLUMNNAME_PASSWORD = "PASSWORD";
	
	private Logger logger = Logger.getLogger(TPCServerInfoProvider.class.getName());

	private ResourceBundle messageResourceBundle = null;
	
	private DBAccessCredentials dbAccessCredentials = null;

 	private String tripleDESKey;
	
	
	/**
	 * This method is an internal helper method in order to retrieve messages from the properties file for internationalization
	 * being appended with depending message parameters (if any).
	 * @param messageId - Id of the message existing in the properties file.
	 * @param parameters - String array containing placeholder replacements within the messages used in the properties file.
	 * @return - The correct message text from the properties file depending on tool's locale.
	 */
	private String getMessage(String messageId, String[] parameters) {
		String messageText = "";
		
		if (messageId != null) {
			try {
				messageText = this.messageResourceBundle.getString(messageId);
			}
			catch (MissingResourceException e) {
				messageText = "A localized version of " + messageId + " could not be found.";				
			}
			if (parameters != null) {
				for (int i=0; i<parameters.length; i++) {
					messageText = messageText.replaceAll("\\{" + i + "\\}", Matcher.quoteReplacement(parameters[i]));
				}
			}
		}
		return messageText;
	}
	
	
	/**
	 * Creates a TPCServerInfoProvider instance which can be used immediately.
	 * 
	 * @param dbAccessCredentials The credentials used to access the database; must not be null.
	 * @param tripleDESKey The key used to decrypt the database password; must not be null.
	 */
	public TPCServerInfoProvider(DBAccessCredentials dbAccessCredentials, String tripleDESKey) {
		
		final String RESOURCE_BUNDLE_NAME = "com.ibm.tpc.integration.itm.ua.TPCUAMessages";
		
		try {
			messageResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		catch (MissingResourceException exc) {
			String errorMsg = "Unable to load the resource bundle from the class '" + RESOURCE_BUNDLE_NAME + "'. Exception = " + exc.toString();
			logger.error(errorMsg);
			throw new RuntimeException(errorMsg);
		}				

				
		// The bundle is loaded first so the null-argument errors can use localized messages.
		if (dbAccessCredentials == null) {
			String errorMsg = getMessage("PBCUA3022E", null);
			logger.error(errorMsg);
			throw new NullPointerException(errorMsg);
		}

		if (tripleDESKey == null) {
			String errorMsg = getMessage("PBCUA3023E", null);
			logger.error(errorMsg);
			throw new NullPointerException(errorMsg);
		}
		
		this.dbAccessCredentials = dbAccessCredentials;
		this.tripleDESKey = tripleDESKey;
	}
	
	
	/**
	 * Retrieves the DB connection URL.
	 * 
	 * @param protocol The DB server access protocol.
	 * @param subProtocol	The DB server access sub-protocol.
	 * @return The DB connection URL.
	 */
	private String getDBConnectionURL(String protocol, String subProtocol) {
		
		if ((protocol != null) && (subProtocol!= null)) {
			return protocol + ":" + subProtocol + "://" + this.dbAccessCredentials.getDBServerName() + ":" + 
					this.dbAccessCredentials.getDBServerPort() + "/" + this.dbAccessCredentials.getDBName(); 
		}
		else {
			throw new NullPointerException("TPCDBServerAttributes.getDBConnectionURL(): Null pointer given for protocol and/or sub-protocol.");
		}		
	}
			
	/**
	 * Opens a JDBC connection for the database according to the attributes set in the object.
	 * @return The JDBC connection or null, if the connection could not be established.
	 */
	private Connection openDBConnection() {
		
		Connection connection = null;
		String decryptedPassword = "";
		
		try {
			// If decryption fails, the stored password is used as plain text.
			decryptedPassword = TripleDESEncryptionTool.decryptString(this.tripleDESKey, this.dbAccessCredentials.getDBPassword());
		}
		catch (Exception exc) {
			// Fall back to the stored password as given
			String warningMsg = getMessage("PBCUA3025W", new String[] {exc.toString()});
			logger.warn(warningMsg);
			decryptedPassword = this.dbAccessCredentials.getDBPassword();
		}		
		
		
		// First, try to open a JDBC connection ...
		try {
			connection = DriverManager.getConnection(
					getDBConnectionURL(DB_ACCESS_PROTOCOL, DB_ACCESS_SUBPROTOCOL),
					this.dbAccessCredentials.getDBUserName(),
					decryptedPassword);
			
			return connection;
		}
		catch (SQLException exc) {
			
			String errorMsg = getMessage("PBCUA3026E", new String[] {exc.toString()});
			logger.error(errorMsg);
			
			try {
				// When getConnection throws, connection is still null, so this close never runs in
				// practice.
				if (connection != null) {
					connection.close();
					connection = null;
				}
			}
			catch (SQLException dummy){}
			
			return null;
		}		
	}

	/**
	 * Prepares a connection for accessing data later (checks that the schema exists and sets it as the
	 * current schema) and sets the isolation level to "read uncommitted".
	 * @param connection The JDBC connection object.
	 * @throws SQLException if anything goes wrong on a application or database system level.
	 */
	private void prepareConnection(Connection connection) throws SQLException {

		PreparedStatement statement = null;
		ResultSet result = null;

		try {
			// First, check whether the given schema name is valid ...
			String selectStatement = DBCONNECTION_SELECT_SCHEMANAME;
			if (selectStatement.indexOf(DBCONNECTION_SCHEMANAME_REPLACEPATTERN) >= 0) {
				// Escape quotes for the SQL literal and the replacement for the regex engine
				selectStatement = selectStatement.replaceFirst(DBCONNECTION_SCHEMANAME_REPLACEPATTERN,
						Matcher.quoteReplacement(this.dbAccessCredentials.getDBSchemaName().replace("'", "''")));
			}

			statement = connection.prepareStatement(selectStatement);
			result = statement.executeQuery();
					
			// No matching schema in the catalog ends the preparation with an SQLException, which
			// the caller logs.
			if ((result == null) || (result.next() == false))
			{
				String errorMsg = getMessage("PBCUA3027E", new String[] {this.dbAccessCredentials.getDBSchemaName()});
				logger.error(errorMsg);
				throw new SQLException(errorMsg);
			}				
			
			// Use the schema name as stored in the catalog, as a delimited identifier
			String catalogSchemaName = result.getString(1);
			result.close();
			result = null;
						
			// The statement is closed here and reassigned below, so the finally block closes only
			// the second one.
			statement.close();

			// Now, execute the 'SET SCHEMA' statement ...
			statement = connection.prepareStatement(DBCONNECTION_SET_SCHEMA + "\"" + catalogSchemaName.replace("\"", "\"\"") + "\"");
			statement.executeUpdate();
						
			// Set the transaction isolation to uncommitted ...
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		}
		catch(SQLException pEx) {
			throw pEx;
		}
		finally {

			if (result != null) {
				result.close();
			}
			
			if (statement != null) {
				statement.close();
			}
		}
	}

	
	
	/**
	 * Retrieves the TPC server attributes from the DB2 database table containing the servers.
	 * SQL errors are logged and not thrown; null is returned if no connection could be
	 * established or no entry was read. 
	 * @return - A TPCServerInfo instance holding all retrieved TPC server attributes.  
	 */
	public TPCServerInfo retrieveTPCDBServerInfo(){
		
		String sqlQuery = SERVERINFO_SQLQUERY;						

		// First, obtain a temporary database connection for the DB2 database defined by the attributes of this object ...
		Connection dbConnection = openDBConnection();
		
		if (dbConnection != null) {
			
			PreparedStatement statement = null;
			ResultSet result = null;
			TPCServerInfo serverInfo = null;
						
			try {
				// Set connection transaction isolation etc., prepare everything for access later ...
				prepareConnection(dbConnection);

				// Execute the query ...
				statement = dbConnection.prepareStatement(sqlQuery);				
				result = statement.executeQuery();
				
				if (result.next()) {
					
					serverInfo = new TPCServerInfo();					
	                // Read but not copied into serverInfo.
	                int serverId =
	                    result.getInt(DBTABLE_COLUMNNAME_SERVERID);
	                serverInfo
	                    .setServerName(result
	                        .getString(DBTABLE_COLUMNNAME_SERVERNAME));
	                serverInfo
	                    .setServerToken(result
	                        .getDouble(DBTABLE_COLUMNNAME_SERVERTOKEN));
	                serverInfo
	                    .setComputerId(result
	                        .getInt(DBTABLE_COLUMNNAME_COMPUTERID));
	                serverInfo
	                    .setPortNumber(result
	                        .getInt(DBTABLE_COLUMNNAME_PORTNUMBER));
	                serverInfo
                        .setServerType(result
                            .getInt(DBTABLE_COLUMNNAME_SERVERTYPE));
	                serverInfo.setPassWord(result
	                    .getString(DBTABLE_COLUMNNAME_PASSWORD));
		                
	                // Only checks whether a second row exists; the first row stays the result.
	                if (result.next()) {
	                	// More than one server entry found; the first one is used
	                	String warningMsg = getMessage("PBCUA3035W", null);
	                	logger.warn(warningMsg);
	                }
				}
				else {
					String errorMsg = getMessage("PBCUA3036E", new String[] {SERVERINFO_SQLQUERY});				
					logger.error(errorMsg);
				}
			}
			catch (SQLException exc) {
				String errorMsg = getMessage("PBCUA3030E", new String[] {exc.toString()});			
				logger.error(errorMsg);				
			}
			finally {
				
				// Close failures are ignored so that the method still returns its result.
				try {
					if (result != null) {
						result.close();
					}
					if (statement != null) {
						statement.close();
					}
					if (dbConnection != null) {
						dbConnection.close();
					}
				}
				catch (Exception dummy) {
				}			
			}		
			
			return serverInfo;	
		}
		else {
			// The credentials are shown through their toString, which masks the password.
			String errorMsg = getMessage("PBCUA3031E", new String[] {this.dbAccessCredentials.toString()});				
			logger.error(errorMsg);
			return null;
		}
	}
}
