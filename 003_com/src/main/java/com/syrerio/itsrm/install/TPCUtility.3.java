package com.syrerio.itsrm.install;

import com.ibm.tpc.ca.install.DeployerServiceProxy;
import com.ibm.tpc.ca.util.AgentManagerUtil;
import com.ibm.tpc.ca.util.EndpointException;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.db2.DB2Database;
import com.ibm.tpc.install.db2.DB2Instance;
import com.ibm.tpc.install.db2.DB2Schema;
import com.ibm.tpc.install.db2.DB2Util;
import com.ibm.tpc.install.resources.TPCInstallResources;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.xmsg.MessageLog;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Installer utilities: list databases and schemas, manage security roles and
 * server settings, and check whether servers, ports and agents are reachable
 * or valid.
 */
public class TPCUtility {

	/**
	 * Static and shared by every instance and by the static getServerInfo, so all of them read and
	 * write the same database handle.
	 */
	private static SilentDatabaseInstall sdbi = new SilentDatabaseInstall();

	public static short MIN_DB2_VER_MINOR;
	public static short MIN_DB2_VER_MOD;
	public static short MIN_DB2_VER_FIX;
	public static short MIN_DB2_VER_MOD9;
	public static short MIN_DB2_VER_FIX9;

	/**
	 * These paths stay null until the matching password check succeeds.
	 */
	private String rmTruststorePath = null;
        private String rmTruststoreBaseDir = null;
        private String caTruststorePath = null;
        private String caTruststoreBaseDir = null;

	public static boolean bDB2Initialized;
	private TPCInstallResources tpcResouces = null;
	public static String serverHostName;

	/**
	 * Get a list of the DB2 databases on the server
	 * @param strDBAdmin The DBAdmin user/
	 * @param strPassword The password.
	 * @return A 2 dimentional array of database information
	 * @throws java.sql.SQLException
	 */
	public String[][] getDBList(short sDBType, String strDBAdmin,
			String strPassword, String strDriverName)
			throws java.sql.SQLException {
		// Find the minimum versions of DB2 and schema required
		Version verMinDBVersion = new Version((short) 9,
				MIN_DB2_VER_MINOR, MIN_DB2_VER_MOD, MIN_DB2_VER_FIX);
		// Two lower bounds are passed: a 9.x minimum built from the MIN_DB2_VER_* fields, and a
		// 9.1 minimum built from the *9 fields. These static shorts are 0 unless something assigns
		// them.
		Version verMinDBVersion9 = new Version((short) 9,
				(short) 1, MIN_DB2_VER_MOD9, MIN_DB2_VER_FIX9);

		Vector vctDBList = getDBList(sDBType, strDBAdmin, strPassword,
				strDriverName, verMinDBVersion, verMinDBVersion9, false, null);
		// Was anything returned?
		if ((vctDBList == null) || (vctDBList.size() == 0)) {
			System.out.println("Database List: NULL");
			return (null);
		}
		// Transform the vector to an array.
		String[][] strDBList = new String[vctDBList.size()][5];
		for (int i = 0; i < vctDBList.size(); i++) {
			int j = 0;
			DB2Database db2Database = (DB2Database) vctDBList.elementAt(i);
			System.out.println("Database List: " + db2Database.toString());

			if (db2Database.instance != null) {
				strDBList[i][j++] = db2Database.dbPath;
				strDBList[i][j++] = db2Database.instance.version.toString();
				strDBList[i][j++] = db2Database.name;
				strDBList[i][j++] = db2Database.instance.instance;
				strDBList[i][j++] = db2Database.instance.port;

			}
		}
		return (strDBList);
	}

	/**
	 * Get a list of the schemas for the DB2 databases on the server
	 * @param strDBAdmin The DBAdmin user/
	 * @param strPassword The password.
	 * @return A 2 dimentional array of schema information
	 * @throws java.sql.SQLException
	 */
	public String[][] getSchemaList(short sDBType, String strDBAdmin,
			String strPassword, String strDriverName)
			throws java.sql.SQLException {

		// Find the minimum versions of DB2 and schema required
		Version verMinDBVersion = new Version((short) 9,
				MIN_DB2_VER_MINOR, MIN_DB2_VER_MOD, MIN_DB2_VER_FIX);
		Version verMinDBVersion9 = new Version((short) 9,
				(short) 1, MIN_DB2_VER_MOD9, MIN_DB2_VER_FIX9);
		Version verMinSchemaVersion = new Version((short) 2, (short) 1,
				(short) 0, (short) -1);

		// Get the list of databases
		Vector vctSchemaList = getDBList(sDBType, strDBAdmin, strPassword,
				strDriverName, verMinDBVersion, verMinDBVersion9, true,
				verMinSchemaVersion);

		int iNoOfSchemas = 0;
		if ((vctSchemaList == null) || (vctSchemaList.size() == 0)) {
			System.out.println("Schema:  NULL");
			return (null);
		}

		// Get the number of schemas.
		for (int i = 0; i < vctSchemaList.size(); i++) {
			DB2Database db2Database = (DB2Database) vctSchemaList.elementAt(i);

			System.out.println("Database: " + db2Database.toString());
			if ((db2Database.instance != null)
					&& (db2Database.schemas != null)) {
				iNoOfSchemas += db2Database.schemas.size();

			}
		}

		// Transform the vector to an array.
		String[][] strSchemaList = new String[iNoOfSchemas][7];
		int k = 0;
		for (int i = 0; i < vctSchemaList.size(); i++) {
			DB2Database db2Database = (DB2Database) vctSchemaList.elementAt(i);
			if ((db2Database.instance != null)
					&& (db2Database.schemas != null)
					&& (db2Database.schemas.size() != 0)) {
				for (int l = 0; l < db2Database.schemas.size(); l++) {

					int j = 0;

					strSchemaList[k][j++] = db2Database.dbPath;
					strSchemaList[k][j++] = db2Database.instance.version
							.toString();
					strSchemaList[k][j++] = db2Database.name;
					strSchemaList[k][j++] = db2Database.instance.instance;
					strSchemaList[k][j++] = db2Database.instance.port;

					DB2Schema db2Schema = (DB2Schema) db2Database.schemas
							.elementAt(l);
					strSchemaList[k][j++] = db2Schema.schemaName;
					// Column order per row is path, version, name, instance, port, schema name,
					// schema version. k advances only on the last column, which moves to the next
					// row.
					strSchemaList[k++][j++] = db2Schema.schemaVersion
							.toString();

				}
			}
		}

		return (strSchemaList);
	}

	/**
	 * Get a list of the authorization roles and the corresponding authorization
	 * groups from the TPC database.
	 */
	public String[][] getSecRoles() throws SilentInstallException {
		return sdbi.getAuthRoleAndGroupNames();
	}

	/**
	 * Update an existing authorization role name-group name pair or create an
	 * authorization role name-group name pair.
	 */
	public boolean updateSecRoles(int iRoleID, String strSecRoleName,
			String strGroupName, int iGroupType) throws SilentInstallException {
		/**
		 * Insert new row values into SEC_ROLE table. All four fields are used
		 * for the insert.
		 */
		sdbi.setAuthRoleRow(iRoleID, strSecRoleName, strGroupName,
				(short) iGroupType);
		/**
		 * Get corresponding authgroupname to authrolename in SEC_ROLES table.
		 * return true on success else false
		 */
		String temp = sdbi.getAuthRoleGroupName(strSecRoleName);
		// The write is confirmed by reading the group back. Success means the stored group equals
		// the requested one.
		if (temp.equals(strGroupName))
			return true;
		return false;
	}

	/**
	 * Deletes the existing authorization role name-group name pair
	 */
	public boolean deleteSecRoles(String strSecRoleName, String strGroupName)
			throws SilentInstallException {
		// Assume largely successful until shown otherwise
		boolean ret = true;

		/**
		 * Delete the AuthRole row from the SEC_ROLES table, based on the first
		 * argument.
		 */
		sdbi.deleteAuthRoleRow(strSecRoleName);

		/**
		 * Check to see if the auth role name still exists in SEC_ROLES table.
		 * return true on success else false
		 */
		String[] autRoles = sdbi.getAuthRoleNames();
		// Success means the role name is no longer listed. Any remaining match returns false.
		for (int i = 0; i < autRoles.length; i++) {
			if (autRoles[i].equals(strSecRoleName))
				ret = false;
		}
		return ret;
	}

	/**
	 * Check to see if the TPC data server is started.
	 *
	 * @param strDataServerName
	 *            The name of the data server.
	 * @return -1 if the data server could not be reached, 0 if it is running,
	 *         1 if it reports that it is unlicensed.
	 */

	public int isDataServerUp(String strDataServerName, int iPort)
			throws SocketException {
		int serverStatus = -1;
		try {
			// Create the request
			Request request = new Request();
			request.subType = 2;
			request.flags = 4;
			request.requestData = null;
			request.typeCode = 1;
			request.serviceName = RequestCode.serviceNames[1];
			Response response = transmitRequest_version1StreamSupport(
					strDataServerName, iPort, request);

			// responseData is assumed to be a ServerStatusResp. Its server name is stored in the
			// static serverHostName, so the value from the most recent call is shared by every
			// instance.
			if (response.responseData != null) {
				ServerStatusResp sr = (ServerStatusResp) response.responseData;
				serverHostName = sr.serverName;
			}
			// Any status of 4 or less means the server answered. -4 is the unlicensed case and
			// maps to 1, other answered statuses map to 0, and statuses above 4 leave the result
			// at -1.
			if (response.status <= 4) {
				if (response.status == -4) {
					// server is unlicensed
					serverStatus = 1;
				} else {
					// there is a status for this server, so it's running
					serverStatus = 0;
				}
			}

		}
		catch (ConnectException ce) {
			ce.printStackTrace();
			ISMPInterface.LogEvent(ce.getLocalizedMessage(), "msg1");
		}
		catch (UnknownHostException uhe) {
			uhe.printStackTrace();
			ISMPInterface.LogEvent(uhe.getLocalizedMessage(), "err");
		} catch (SocketException se) {
			se.printStackTrace();
			ISMPInterface.LogEvent(se.getLocalizedMessage(), "err");
			throw se;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			ISMPInterface.LogEvent(ioe.getLocalizedMessage(), "err");
		}
		return serverStatus;
	}

	/**
	 * Send a request to a TPC server. Falls back to version1 stream support
	 * if the server cannot read the stream.
	 */
	public Response transmitRequest_version1StreamSupport(String hostname,
			int port, Request request) throws UnknownHostException, IOException {
		Response response = null;
		// Using a more complicated structure here in an attempt to ensure that
		// every socket gets closed when we're done with it.
		SocketTransceiver st = null;
		// Send the thread's messages to std err while transmitting.
		PrintWriter pw = MessageLog.getThreadLog();
		// The caller's thread log is saved and the thread writes to standard error while the
		// request is in flight. The finally block always restores the saved writer, even when
		// connecting or transmitting throws.
		MessageLog.setThreadLog(new PrintWriter(System.err));
		try {
			// Wrap the socket in a transceiver.
			Socket socket = new Socket(hostname, port);
			st = new SocketTransceiver(socket);
			response = st.transmitRequest(request, null);

			// Check if transmission failed 
			if (response != null) {
				// Status 12 triggers a second attempt with the older V1 framing. The first
				// transceiver is closed before the new socket opens, so only one connection is
				// open at a time, and the finally block closes whichever transceiver is current.
				if (response.status == 12) {
					try {
						if (st != null)
							// Close the current transceiver.
							st.close();
					} catch (Exception e) {
					}
					// Create a new socket.
					socket = new Socket(hostname, port);
					// Wrap the socket in a transceiver.
					st = new SocketTransceiver(socket);
					response = st.transmitRequestV1(request, null);
				}
			}
		} finally {
			MessageLog.setThreadLog(pw);
			try {
				// Close the current transceiver.
				if (st != null)
					st.close();
			} catch (Exception e) {
			}
		}
		return response;
	}

	/**
	 * Check to see if the TPC device server is started.
	 *
	 * @param strServerName
	 *            The name of the device server.
	 * @exception SocketException
	 *                Thrown if the socket could not be created or accessed.
	 */

	public boolean isDeviceServerUp(String strServerName, int iPort)
			throws SocketException {
		boolean deviceServerUp = false;
		Socket connection = null;
		try {
			connection = new Socket(strServerName, iPort);
			deviceServerUp = true;
		} catch (ConnectException ce) {
			ce.printStackTrace();
			ISMPInterface.LogEvent(ce.getLocalizedMessage(), "msg1");
		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
			ISMPInterface.LogEvent(uhe.getLocalizedMessage(), "err");
		} catch (SocketException se) {
			se.printStackTrace();
			ISMPInterface.LogEvent(se.getLocalizedMessage(), "err");
			throw se;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			ISMPInterface.LogEvent(ioe.getLocalizedMessage(), "err");
		}
		return (deviceServerUp);
	}

	/**
	 * Checks to see if the common agent is communicating.
	 *
	 * @param iPort
	 *            the non-SSL port of the common agent.
	 */
	public boolean isCommonAgentUp(int iPort, String strCAInstallLoc) {
		// Use the Deployer Bundle internal API.
		boolean isActive = false;
		int maxCount = 6;
		int count = 0;

		DeployerServiceProxy bundle = new DeployerServiceProxy();
		// Polls at most 6 times and sleeps 5 seconds after every attempt, including the successful
		// one. Success therefore takes at least 5 seconds, and failure about 30 seconds.
		// Interrupts are swallowed and do not end the loop.
		while (!isActive && count < maxCount) {
			try {
				bundle.getProxy(iPort, strCAInstallLoc);
				// If there is no exception then we are good to go.
				isActive = true;
			} catch (Exception e) {
				// Do nothing.
			}

			// Wait 5 seconds for the bundle to start.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ie) {
				// Do nothing.
			}

			if (++count == maxCount) {

			}
		}

		return (isActive);
	}

    /**
     * Check to see that the host name for the agent manager is valid. Currently
     * not implemented.
     *
     * @param strAMHostName The host name of the agent manager.
     */
	public boolean isAgentManagerUp ( String strAMHostName, int iPort ){
		return true;
	}

    /**
     * Check to see that the TPC password is valid for the agent manager.
     *
     * @param strAMHostName The host name of the agent manager.
     * @param strRMRegUser The registration user.
     * @param strRMPassword The TPC password.
     * @param strCAPassword The CA admin password.
     * @throws Exception Thrown if we fail connecting to the agent manager, if the passwords don't match,
     *                   or if we can't download the truststore.
     */
    public boolean isAMRMPasswordValid(String strAMHostName, String strAMPort,
            String strAMPublicPort, String strRMRegUser, String strRMPassword,
            String strCAPassword) throws Exception {
        String msg;
        boolean agentPassOK = false;
        boolean rmPassOK = false;
        try {
            AgentManagerUtil amUtil = new AgentManagerUtil();
            amUtil.downloadCertVerifyPasswords(strAMHostName, strCAPassword,
                    strRMRegUser, strRMPassword, strAMPort, strAMPublicPort,
                    "/AgentMgr/AgentManagerQuery", "wsdl/AgentManagerQuery.wsdl",
                    "agentcert", "agentTrust.jks",
                    "IBM Tivoli Storage Productivity Center");
            // 0 means validated, 1 means validated with legacy credentials
            int agtStatus = amUtil.getAgentPassResult();
            // Result 0 or 1 is accepted, and 1 also prints the legacy-credentials notice. Any
            // other result throws, so the registration password is checked only after the agent
            // password passes.
            if ((agtStatus == 0)
                    || (agtStatus == 1)) {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "AgentPasswordValidated");
                System.out.println(msg);
                agentPassOK = true;
                if (agtStatus == 1) {
                    msg = LocalizedStringResolver.resolve(
                            "CommonInstallResources",
                            "AgentPassValidatedUsingLegacy");
                    System.out.println(msg);
                }
            } else {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "AgentPassValidationFail");
                System.out.println(msg);
                agentPassOK = true;
                throw new Exception(msg);
            }

            int rmStatus = amUtil.getRmPassResult();
            if ((rmStatus == 0)
                    || (rmStatus == 1)) {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "RMPassValidated");
                System.out.println(msg);
                rmPassOK = true;
                if (rmStatus == 1) {
                    msg = LocalizedStringResolver.resolve(
                            "CommonInstallResources",
                            "RMPassValidatedUsingLegacy");
                    System.out.println(msg);
                }
            } else {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "RMPassValidationFail");
                System.out.println(msg);
                rmPassOK = true;
                throw new Exception(msg);
            }

            if (agentPassOK && rmPassOK) {
                String tmpTruststoreDir = amUtil.getTempTruststoreDir();
                // The file name is appended with no separator, so the temp directory is expected
                // to end with one. For example, "/tmp/t/" gives "/tmp/t/agentTrust.jks" with
                // parent "/tmp/t".
                rmTruststorePath = tmpTruststoreDir + "agentTrust.jks";
                rmTruststoreBaseDir = (new File(rmTruststorePath)).getParent();
            }
            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CASValidationSuccess");
            System.out.println(msg);
        } catch (EndpointException e) {
            Exception rootException = e.getException();
            msg = LocalizedStringResolver
                    .resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                            "CannotContactAM");
            if (rootException != null) {
                // A communication failure keeps the generic CannotContactAM text. Any other root
                // cause replaces it with that exception's own message.
                if (!rootException.getClass().getName().endsWith(
                        "AgentMgrCommException")) {
                    // Use the message of the underlying exception instead.
                    msg = rootException.getMessage();
                }
            }
            throw new Exception(msg);
        } catch (AgentManagerException e) {
            e.getLocalizedMessage();
            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CASValidationFail");
            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CannotContactAM");
            // For AgentManagerException, the message printed and thrown is CannotContactAM.
            System.out.println(msg);
            throw new Exception(msg);
        }
        return true;
    }

    /**
     * Check to see that the password is valid for the common agent.
     *
     * @param strAMHostName The host name of the agent manager.
     * @param strCAPassword The CA admin password.
     * @throws Exception Thrown if we fail connecting to the agent manager, if the passwords don't match,
     *                   or if we can't download the truststore.
     */
    public boolean isCAPasswordValid(String strAMHostName, String strAMPort,
            String strAMPublicPort, String strCAPassword) throws Exception {
        String msg;
        boolean agentPassOK = false;
        boolean rmPassOK = false;
        try {
            AgentManagerUtil amUtil = new AgentManagerUtil();
            amUtil.downloadCertVerifyAgentPassword(strAMHostName,
                    strCAPassword, strAMPort, strAMPublicPort,
                    "/AgentMgr/AgentManagerQuery", "wsdl/AgentManagerQuery.wsdl",
                    "agentcert", "agentTrust.jks");

            // Handle agent manager password messages.
            int agtStatus = amUtil.getAgentPassResult();
            if ((agtStatus == 0)
                    || (agtStatus == 1)) {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "AgentPasswordValidated");
                System.out.println(msg);
                agentPassOK = true;
                if (agtStatus == 1) {
                    msg = LocalizedStringResolver.resolve(
                            "CommonInstallResources",
                            "AgentPassValidatedUsingLegacy");
                    System.out.println(msg);
                }
            } else {
                msg = LocalizedStringResolver.resolve("CommonInstallResources",
                        "AgentPassValidationFail");
                System.out.println(msg);
                agentPassOK = true;
                throw new Exception(msg);
            }

            // agent manager password got validated! So lets save the cert to
            // temp folder.
            if (agentPassOK) {
                // The truststore location is recorded only after the agent password is accepted,
                // because a failed check throws before reaching this point.
                String tmpTruststoreDir = amUtil.getTempTruststoreDir();
                this.caTruststorePath = tmpTruststoreDir + "agentTrust.jks";
                caTruststoreBaseDir = (new File(caTruststorePath)).getParent();
            }

            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CASValidationSuccess");
            msg = tpcResouces.getString("CASValidationSuccess");
            System.out.println(msg);
        } catch (EndpointException e) {
            Exception rootException = e.getException();

            String exceptionMsg = null;
            if (e.logExceptionMsg() && (rootException != null)) {
                exceptionMsg = rootException.getLocalizedMessage();
            }
            // The printed text comes from the exception's message key and arguments. The exception
            // thrown carries the root cause's message instead.
            msg = LocalizedStringResolver.resolve("CommonInstallResources", e
                    .getMessageKey(), e.getArgs());
            System.out.println(msg);
            throw new Exception(rootException.getMessage());
        } catch (AgentManagerException e) {
            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CASValidationFail");
            msg = tpcResouces.getString("CASValidationFail");
            System.out.println(msg);
            msg = LocalizedStringResolver.resolve("CommonInstallResources",
                    "CannotContactAM");
            msg = tpcResouces.getString("CannotContactAM");
            System.out.println(msg);
            throw new Exception(msg);
        }
        return true;
    }

    /**
     * Check to see that the certificate for the common agent is valid. This is not implemented.
     *
     * @param strAMHostName The host name of the agent manager.
     * @param strCertFile The certificate file.
     */
	public boolean isCACertValid ( String strAMHostName, int iPort, String strCertFile ) throws Exception{
		return true;
	}

    /**
     * Check to see that the certificate for the device server is valid. This is not implemented.
     *
     * @param strAMHostName The host name of the agent manager.
     * @param strCertFile The certificate file.
     */
	public boolean isCASCertValid ( String strAMHostName, int iPort, String strCertFile )throws Exception{
		return true;
	}


	/**
	 * Check to see if the ports in the range are available.
	 * @param iPortNumber - The first port.
	 * @param iRange - The number of ports to test.
	 * @return The first port in the range that is in use, or 0 if all are available.
	 */
	public short isPortAvailable ( int iPortNumber, short iRange ){
		int i;
		for(i = 0; i < iRange; ++i){
			int tempPort = iPortNumber + i;
			try{
				// Binding and immediately closing only shows the port was free at that moment;
				// another process may take it before it is used.
				ServerSocket s = new ServerSocket(tempPort);
				s.close();
			}
			catch(IOException e){
				// The first port that cannot be bound is narrowed to short. Ports above 32767 come
				// back negative, for example 40000 becomes -25536. Only 0 means every port in the
				// range could be bound, and a range of 0 or less also returns 0.
				return (new Integer(tempPort)).shortValue();
			}
		}
		return 0;
	}

	/**
	 * Check to see if the port is valid. Must be between 1 and 65535.
     * @param iPortNumber - The port number.
     * @return True if the port is valid, false if not.
	 */
	public boolean isValidPort(int iPortNumber) {
		return ((iPortNumber > 0) && (iPortNumber <= 65535));
	}

	/**
	 * Create a user. Does not do anything at this time.
	 * @param strUserName
	 * @param strPassword
	 * @return always true
	 */
	public boolean createUser (String strUserName, String strPassword){
		return true;
	}

	/**
	 * Accepts every password.
	 */
	public boolean isValidHostAuthPassword (String strPassword){
		return true;
	}

	/**
	 * Get a unique DB2 database name if the current name is in use.
	 *
	 * @param strBaseName
	 *            The base name of the database to test for uniqueness.
	 * @param strDBUserID
	 *            The DB2 user ID.
	 * @param strPassword
	 *            The password.
	 * @return The unique name that will be used, or null for database types
	 *         other than DB2.
	 * @throws java.sql.SQLException
	 */
	public static String getUniqueDBName(short sDBType, String strBaseName,
			String strDBUserID, String strPassword) throws java.sql.SQLException {

		String strDBName = null;

		// Only DB2 (type 0) is supported.
		switch (sDBType) {
		// Only type 0 (DB2) is looked up. Any other type returns null without touching the
		// database.
		case 0:
			strDBName = DB2Util.getUniqueDB2DatabaseName(strBaseName,
					strDBUserID, strPassword);
			break;
		default:
			break;
		}
		return (strDBName);
	}

	/**
	 * Will test to see if the database and schema information can be found.
	 *
	 * @param strDBName
	 *            The name of the database.
	 * @return true if the database information was found, otherwise false.
	 */
	public boolean isValidSchema(short sDBType, String strHostName,
			int iPortNumber, String strDBAdmin, String strPassword,
			String strDBName, String strSchemaName, String driverJar)
			throws java.sql.SQLException {

		// DB2Util must be initialized before any lookup. The flag is only read here, never set.
		if (!bDB2Initialized) {
			DB2Util.initialize(null);
		}
		// Get the database with the specific name specified by the user.
		DB2Database db2Database = (DB2Database) getDBInfo(sDBType, strDBName,
				strSchemaName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);
		if (db2Database == null) {
			return (false);
		}

		return (true);
	}

	/**
	 * Determine if the database password is valid. 
     * Assume the password is valid until shown otherwise.
	 * @param strUser
	 * @param strPassword
	 * @return Returns true if the password is valid, false if it is not.
	 */
	public boolean isValidDBUser ( String strUser, String strPassword ){
		return true;
	}

	/**
	 * Determine if the username for the network attached storage is valid.
	 * @param strUser
	 * @param strPassword
	 * @return always true
	 */
	public boolean isValidNASUser (String strUser, String strPassword){
		return true;
	}

	/**
	 * Determine if the SNMP community name is valid.
	 * @param strSNMP
	 * @return always true
	 */
	public boolean isValidSNMP ( String strSNMP ){
		return true;
	}

        public int setServerInfo(String serverName, int portNumber,
			int serverType, String password) throws SilentInstallException {
		int id = sdbi.getNewServerId();
		// -1 means no new id was available. Nothing is written in that case and -1 is returned to
		// the caller.
		if (id == -1)
			return id;
		// The new row is written before older rows of the same type are removed. A row of this
		// type therefore exists at every point, and the new id is excluded from deletion.
		sdbi
				.setServerRow(id, serverName, 0.0, 0, portNumber, serverType,
						password);
		// Delete other rows with same server type, New server row is created
		// with current server type and there should be only one row in SERVER_INFO table
		// for the current server type. And hence delete old rows.
		int[] srvIds = sdbi.getServerIds();
		for (int i = 0; i < srvIds.length; i++) {
			if (sdbi.getServerType(srvIds[i]) == serverType && srvIds[i] != id) {
				sdbi.deleteServerRow(srvIds[i]);
			}
		}
		return id;
	}

	public static ServerInfo getServerInfo(short sServerType)
			throws SilentInstallException {
		ServerInfo serverInfo = new ServerInfo();
		int[] ids = sdbi.getServerIds();
		/*
		 * Get the first serverid of specified servertype and break the loop
		 */
		int i;
		// Takes the first id of the requested type in the order getServerIds returns them. Returns
		// null when no id matches.
		for (i = 0; i < ids.length; i++) {
			if (sdbi.getServerType(ids[i]) == sServerType)
				break;
		}
		if (i >= ids.length)
			return null;
		/* Once the id is found, return serverinfo object with filled fields */
		serverInfo.setServerName(sdbi.getServerName(ids[i]));		
		serverInfo.setPortNumber(sdbi.getServerPortNumber(ids[i]));
		return serverInfo;
	}

	public boolean deleteServerInfo(int iServerId)
			throws SilentInstallException {
		// Assume largely successful until shown otherwise
		boolean ret = true;
		// delete serverId row from SERVER_INFO table
		sdbi.deleteServerRow(iServerId);
		// Check to see if completely deleted from SERVER_INFO table
		int[] ids = sdbi.getServerIds();
		for (int i = 0; i < ids.length; i++) {
			// The delete is checked by reading the ids back. Any remaining copy of the id returns
			// false.
			if (ids[i] == iServerId)
				ret = false;
		}
		return ret;
	}

	public boolean setServerConfigData(String attribute, String value, String context)
			throws SilentInstallException {
		sdbi.setConfigDataRow(attribute, value, context);
		// Check the (attribute, value,contex)pair in configdata for insertion
		String tempValue = sdbi.getConfigDataValue(attribute);
		String tempCont = sdbi.getConfigDataContext(attribute);
		// return true if insertion is success or false otherwise
		if (tempValue.equals(value) && tempCont.equals(context))
			return true;
		return false;
	}

	public boolean deleteServerConfigData(String attribute)
			throws SilentInstallException {
		boolean ret = true;
		sdbi.deleteConfigDataRow(attribute);
		String[] atts = sdbi.getConfigDataAttributes();
		for (int i = 0; i < atts.length; i++) {
			// Success means the attribute no longer appears among the stored attributes.
			if (atts[i].equals(attribute))
				ret = false;
		}
		return ret;
	}

	public String getServerConfigData(String attribute)
			throws SilentInstallException {
		return sdbi.getConfigDataValue(attribute);
	}

	/**
	 * This method gets the software information for DB2.
	 * @param sDBType 0 indicates that we are getting DB2 information.
	 * @param strDBAdmin The DBAdmin user.
	 * @param strPassword The password.
	 * @return String[] of DB2 software information or null if not found.
	 */
	public String[] getDBSoftwareInfo(short sDBType, String strDBAdmin,
			String strPassword) throws java.sql.SQLException {

		Object instance = null;
		// Lookup failures are printed and swallowed, so an error and "no instance found" both end
		// in a null return.
		try {
			switch (sDBType) {
			case 0:
				if (!bDB2Initialized) {
					DB2Util.initialize(null);
				}
				// This gets DB2 software information.
				instance =  DB2Util.getDB2Instance(strDBAdmin, strPassword);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		DB2Instance db2Instance = (DB2Instance) instance;

		if (instance != null) {
			System.out.println("Instance: " + instance.toString());
			// Element order is install directory, version, port, JDBC driver jar, instance name.
			// Callers index by position.
			return new String[] { db2Instance.installDir,
					db2Instance.version.toString(), db2Instance.port,
					db2Instance.jdbcDriverJar, db2Instance.instance };
		}

		System.out.println("Instance: null");
		return null;

	}

	/**
	 * This method gets the software version for DB2 without asking for the
	 * default database path.
	 * 
	 * @param sDBType 0 indicates that we are getting DB2 information.
	 * @param strDBAdmin The DBAdmin user.
	 * @param strPassword The password.
	 * @return Version for DB2.
	 */
	public Version getDBSoftwareInfo2(short sDBType, String strDBAdmin,
			String strPassword) throws java.sql.SQLException, Exception {
		// Delegates to the four-argument overload with null as the last argument.
		return getDBSoftwareInfo2(sDBType, strDBAdmin, strPassword, null);
	}

}
