/*
 * Registers an installed server in the product database and removes that registration on
 * uninstall, driven by serverType. install reads connection settings from installer variables
 * (getDataBaseInfo), connects through TPCUtility as the regular database user, and then either
 * asks the data server to refresh (notifyDataServer) or writes a server record and keeps the
 * returned id. uninstall connects as the database admin, reads the id back from
 * conf/tsnmdbparms.properties with a key chosen by server type, and deletes that record. Most
 * failures are logged rather than thrown, and the connection is terminated in a finally block.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.common.ReqHandler;
import com.syrerio.itsrm.install.ServerInfo;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import SelriTro.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketRegistry;
import com.syrerio.itsrm.server.TPCServerInfo;
import com.syrerio.srm.util.SRMCrypto;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

public class UpdateServRegistration extends ProductAction {

        private String  serverName  = "";
        private String  portNumber  = "";
        private String  password  = "";
        /**
         * Unset, it defaults to 0, which getServerID maps to the "server_id" key.
         */
        private int     serverType;
        private String  serverId = "";
        /**
         * @param serverName  The serverName to set. */
        public void setServerName( String serverName) {
                this.serverName = serverName;
        }
        /**
         * @return Returns the serverName. */
        public String getServerName() {
                return serverName;
        }
        /**
         * @param portNumber  The portNumber to set. */
        public void setPortNumber( String portNumber) {
                this.portNumber = portNumber;
        }
        /**
         * @return Returns the portNumber. */
        public String getPortNumber() {
                return portNumber;
        }
        /**
         * @param password  The password to set. */
        public void setPassword( String password) {
                this.password = password;
        }
        /**
         * @return Returns the password. */
        public String getPassword() {
                return password;
        }
        /**
         * @param serverType  The serverType to set. */
        public void setServerType( int serverType) {
                this.serverType = serverType;
        }
        /**
         * @return Returns the serverType. */
        public int getServerType() {
                return serverType;
        }
        /**
         * @param serverId  The serverId to set. */
        public void setServerId( String serverId ) {
                this.serverId = serverId;
        }
        /**
         * @return Returns the serverId. */
        public String getServerId() {
                return serverId;
        }


        private String  tipID = "";
        private String  tip_SOAP_ID = "";
        private String  tip_secure_ID = "";
        private String  tip_adminhost_ID = "";
        private String  tip_adminhost_secure_ID = "";


    /* ---------------------------------------------------------------------
     *   Database connection settings
     * --------------------------------------------------------------------- */
    private byte     aDbType = 0;
    /**
     * Filled from installer variables by getDataBaseInfo, which both install and uninstall call
     * before opening the connection.
     */
    private String   aHost = "";
    private String   aDbPort = "";
    private String   aDriverName = "";
    private String   aDatabase = "";
    private String   aSchema = "";
    private String   aDbUser = "";
    private String   aDbPassWord = "";
    private String   aDbAdmin = "";
    private String   aDbAdminPW = "";


	/* ---------------------------------------------------------------------
	 *   Install the product.
	 * --------------------------------------------------------------------- */
	public void install(ProductActionSupport support)
	throws ProductException {
		logEvent(
			 this,
			 "dbg",
			 "ENTRY execute "+this.getClass().getName());

        TPCUtility tpcUtility = new TPCUtility();
        try {
            // This sets a JVM-wide system property, so every other component running in the
            // installer process sees it as well.
            System.setProperty("tpc.environment", "TPC Installer");
            logEvent(
                this,
                "dbg",
                "System Variable tpc.environment set to: "
                    + System.getProperty("tpc.environment"));

            getDataBaseInfo();
            // Uses the ordinary user credentials; uninstall connects with the admin credentials
            // instead.
            tpcUtility.setDBConnection(
                aDbType,
                aHost,
                aDbPort,
                null,
                aDatabase,
                aSchema,
                aDbUser,
                aDbPassWord);
			logEvent(
				 this,
				 "dbg",
				 "Information - UpdateServRegistration::install()  - Connect Database");
            // Server type 0xff only notifies the data server; other types are registered in the database.
            if(serverType == 0xff)
            	{
            		// Only the data server is contacted on this path: no record is written and
            		// serverId keeps its current value.
            		notifyDataServer(tpcUtility, ( short ) 0);

            	}

            else
            {
		       // For type 1 the server name, port and password come from installer variables and
		       // overwrite any values configured on the action.
		       if (getServerType()==1) {
					  setServerName(resolveString("$V(varDevSrvName)"));
					  setPortNumber(resolveString("$V(varDevSrvPort)"));
					  setPassword(resolveString("$V(varHostAuthUsrPW)"));
				 }

				 logEvent(
					 this,
					 "dbg",
					 "Server Name: "+(getServerName()));
				 logEvent(
					 this,
					 "dbg",
					 "Port Number: "+(getPortNumber()));

				 String resolveSName = resolveString(serverName);
				 String resolvePW = "";
				 // An empty or non-numeric port makes parseInt throw NumberFormatException, which
				 // the SilentInstallException handler does not catch, so it leaves install once
				 // the finally block has run.
				 int iPortNumber = Integer.parseInt(resolveString(portNumber));

				 // Only type 1 sends a password. For every other type, or when encryption fails,
				 // resolvePW stays "" and registration goes ahead with it.
				 if (getServerType() == 1) {
						 try {
							 resolvePW = SRMCrypto.encrypt(resolveString(password));
							 logEvent(
								 this,
								 "dbg",
								 "Information - UpdateServRegistration::install() - Encrypt Password");
						 } catch (Exception e) {
							 logEvent(
								 this,
								 "dbg",
								 "Error - UpdateServRegistration::install() - Encrypt Password error");
							 logEvent(
								 this,
								 "err",
								 "Error - UpdateServRegistration::install() failed. Encrypt password error");
							 logEvent(this, "err", e);
						 }
				 }

				// A result of -1 leaves serverId unchanged; any other result is stored as its
				// decimal string, e.g. 12 becomes "12".
				int returnServerId = tpcUtility.setServerInfo(resolveSName, iPortNumber, serverType, resolvePW);
				if (returnServerId != (-1)) {

				          // The id is kept only in this field; uninstall reads the id from the
				          // properties file through getServerID, not from here.
				          serverId = Integer.toString(returnServerId);
						  logEvent(
							  this,
							  "dbg",
							  "Information - UpdateServRegistration::install() ServerID="+serverId);
				}
            }


            // The finally block terminates the connection again and ignores any error from that
            // second call.
            tpcUtility.terminateDBConnection();

        } catch (SilentInstallException e) {
			 logEvent(
				 this,
				 "err",
				 "Error - UpdateServRegistration::install() failed.");
			 logEvent(this, "err", e);
        } finally {
            try {
                tpcUtility.terminateDBConnection();
            } catch (Exception e) {
                // Keep ignoring the error.
            }
        }
		logEvent(
			 this,
			 "dbg",
			 "EXIT execute "+this.getClass().getName());
    }

    /* ---------------------------------------------------------------------
     *   Replace a previous instance of this product action by
     *   installing again.
     * --------------------------------------------------------------------- */
    public void replace(
        ProductAction oldPA,
        ProductActionSupport support)
        throws ProductException {
        // A replace performs a full install again, including a second server registration or
        // data-server notification.
        install(support);
    }


	/* ---------------------------------------------------------------------
	 *   Uninstall the product.
	 * --------------------------------------------------------------------- */
    public void uninstall(ProductActionSupport support)
    throws ProductException {
		logEvent(
			 this,
			 "dbg",
			 "Information - UpdateServRegistration::uninstall()");
        TPCUtility tpcUtility = new TPCUtility();
        try {
            System.setProperty("tpc.environment", "TPC Installer");
            logEvent(
                this,
                "dbg",
                "System Variable tpc.environment set to: "
                    + System.getProperty("tpc.environment"));

			getDataBaseInfo();
			// Connects with the admin user and password rather than the ordinary database user.
			tpcUtility.setDBConnection(aDbType, aHost, aDbPort, null, aDatabase, aSchema, aDbAdmin, aDbAdminPW);

            String serverid = getServerID();
		    // Both outcomes of getServerID are handled here: null when the file lacks the key, and
		    // "" when the file could not be read.
		    if( serverid != null && !serverid.equals(""))
		    {
		    	int iServerId;
		    	// A non-numeric id throws NumberFormatException here, which the catch below logs
		    	// instead of propagating.
		    	iServerId = Integer.parseInt(serverid);
		        tpcUtility.deleteServerInfo(iServerId);
				logEvent(
					this,
					"dbg",
					"Information - UpdateServRegistration::uninstall() Delete serverID: "
							+ serverid);
			} else {
				logEvent(
					this,
					"dbg",
					"Error - UpdateServRegistration::uninstall() failed - Cannot get server id.");
				// Logged at both debug and error level, and uninstall continues without deleting
				// anything.
				logEvent(this, "err", "Error - UpdateServRegistration::uninstall() failed - Cannot get server id.");
			}
			tpcUtility.terminateDBConnection();

		} catch (Exception e) {
			logEvent(
				this,
				"err",
				"Error - UpdateServRegistration::uninstall() failed.");
			logEvent(this, "err", e);
		} finally {
            try {
                tpcUtility.terminateDBConnection();
            } catch (Exception e) {
                // Keep ignoring the error.
            }
        }

    }


	/**
	 * getDataBaseInfo
	 */
	private void getDataBaseInfo() {
		logEvent(
			 this,
			 "dbg",
			 "Information - UpdateServRegistration::getDataBaseInfo()");
		// Each value is resolved afresh from its installer variable, so changes made earlier in
		// the installer session are picked up.
		aHost = resolveString("$V(varDBHost)");
		aDbPort = resolveString("$V(varDBPort)");
		aDriverName = resolveString("$V(varDBDriver)");
		aDatabase = resolveString("$V(varDBName)");
		aSchema = resolveString("$V(varDBSchm)");
		aDbUser = resolveString("$V(varDBUsrID)");
		aDbPassWord = resolveString("$V(varDBUsrPW)");
		aDbAdmin = resolveString("$V(varDBAdmUsr)");
		aDbAdminPW = resolveString("$V(varDBAdmPW)");
	}

    /**
     * getServerID
     * @return serverid
     */
    public String getServerID() {
        // Resolves the path of conf/tsnmdbparms.properties under the product's absolute install
        // location.
        String propFile = resolveString("$N($P(absoluteInstallLocation)/conf/tsnmdbparms.properties)");
        String serverid = "";
        FileInputStream fis;
        Properties p;

		logEvent(
			 this,
			 "dbg",
			 "Information - UpdateServRegistration::getServerID() from file: "+propFile);

        try {
           // A missing or unreadable file is caught below and logged, and the method then returns
           // "".
           fis = new FileInputStream( propFile );
           p = new Properties();
           p.load( fis );
           fis.close();

           // serverType 3 to 7 select the tip_id, tip_SOAP_id, tip_secure_id, tip_adminhost_id and
           // tip_adminhost_secure_id keys; every other type, including 0 and 1, reads server_id.
           // For example, type 5 reads tip_secure_id.
           if(getServerType() == 3)
           {
           	serverid = p.getProperty( "tip_id" );
           }
 		   else if(getServerType() == 4)
           {
           	serverid = p.getProperty( "tip_SOAP_id" );
           }
  		   else if(getServerType() == 5)
           {
           	serverid = p.getProperty( "tip_secure_id" );
           }
  		   else if(getServerType() == 6)
           {
           	serverid = p.getProperty( "tip_adminhost_id" );
           }
  		   else if(getServerType() == 7)
           {
           	serverid = p.getProperty( "tip_adminhost_secure_id" );
           }
           else
           {
               serverid = p.getProperty( "server_id" );
	       	}

            logEvent(
	            this,
    	        "dbg",
        	    "Information - UpdateServRegistration::getServerID() ServerID="+serverid);
        } catch (Exception e) {
	        logEvent(
    	        this,
        	    "err",
                "Error - UpdateServRegistration::getServerID() failed.");
            logEvent(this, "err", e);
        }
        return serverid;
    }

    //---------------------------------------------------------
    //   This method notifies the data server of a change to the database.
    //---------------------------------------------------------
    public void notifyDataServer( TPCUtility tpcUtility, short sServerType) {
        String dataServerHost;
        int    dataServerPort;
        logEvent(this, "dbg", "ENTRY execute - UpdateServRegistration::notifyDataServer()");
        try {
           // Use TPCUtility to obtain the server host to contact.
           ServerInfo serverInfo = TPCUtility.getServerInfo( sServerType);
           if (serverInfo == null){
                logEvent(this, "dbg", "Information - UpdateServRegistration::notifyDataServer() failed - serverinfo is null.");
           }
           else{
	           dataServerHost = serverInfo.getServerName();
	           dataServerPort = serverInfo.getPortNumber();
	
	           try {
	               // open a socket and ask the server to refresh its information.
	               Socket            connection     = SocketRegistry.connect( dataServerHost, dataServerPort );
	               ReqHandler        rh             = new ReqHandler( false );
	               Object            transceiverObject = rh.getSocketTransceiverObject( connection, dataServerHost );
	               Object            requestObject = rh.getRequestObject();
	               // The request is built with a fixed type code, service name, subtype and flag
	               // byte, plus the data server's host as the machine name.
	               rh.setRequestTypeCode( requestObject, ( short ) 1 );
	               rh.setRequestServiceName( requestObject, RequestCode.serviceNames[ 1 ] );
	               rh.setRequestSubType( requestObject, ( short ) 35 );
	               rh.setRequestMachineName( requestObject, dataServerHost );
	
	               rh.setRequestFlags(requestObject, (byte) 5);
	
	               TPCServerInfo dsi = new TPCServerInfo();
	               // The payload is a TPCServerInfo whose type is set to REFRESH, attached
	               // directly as the request's data.
	               dsi.setType(TPCServerInfo.REFRESH);
	               Request rObj = (Request) requestObject;
	               rObj.requestData = dsi;
	               Response responseObject = (Response)rh.transmitRequestObject( transceiverObject, requestObject, null );
	               // Status 0 is logged as success; any other status is logged as failure at debug
	               // level only, and no exception is raised.
	               if ( responseObject.status == 0 ) {
	                      logEvent(this, "dbg", "Information - UpdateServRegistration::notifyDataServer() successful.");
	               } else {
	                      logEvent(this, "dbg", "Information - UpdateServRegistration::notifyDataServer() failed.");
	               }
	               // Reached only when no exception occurred after the transceiver was opened.
	               rh.transceiverClose( transceiverObject );
	           } catch (Exception e) {
	               logEvent(this, "err", "Error - UpdateServRegistration::notifyDataServer() failed.");
	               logEvent(this, "err", e);
	            }
	        }
         } catch (SilentInstallException e) {
             logEvent(this, "err", "Error - UpdateServRegistration::notifyDataServer() getServerInfo failed.");
             logEvent(this, "err", e);
         }
     }


   /* ---------------------------------------------------------------------
    * build
    * --------------------------------------------------------------------- */
	 public void build(ProductBuilderSupport support)
	 {
		 super.build(support);
		 try{
				// Adds TPCServerInfo and SilentInstallException to the build alongside this class.
				support.putClass(TPCServerInfo.class.getName());
				support.putClass(SilentInstallException.class.getName());
				support.putClass(getClass().getName());
		} catch (IOException e) {
				support.logEvent(this, "err", e);
		}
	 }
}
