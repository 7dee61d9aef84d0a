/*
 * Registers a server in the product database during install, deletes that registration on
 * uninstall, and can instead ask the data server to refresh. install and uninstall both call
 * getDataBaseInfo first, which loads connection values from installer variables. They then open a
 * connection through TPCUtility, do their work, and close it again in a finally block. install
 * connects as the regular database user and stores the returned id in serverId. uninstall connects
 * as the database admin and reads the id to delete from a properties file, choosing the key by
 * serverType.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.syrerio.itsrm.common.ReqHandler;
import com.syrerio.itsrm.install.ServerInfo;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketRegistry;
import com.syrerio.itsrm.server.TPCServerInfo;
import com.syrerio.srm.util.SRMCrypto;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

public class UpdateServRegistration 
          extends ProductAction
{ 
  /**
   * These raw values may still hold installer variable expressions; install runs resolveString on
   * serverName and portNumber again before using them.
   */
  private String 	serverName		= "";
  private String 	portNumber 		= "";
  private String 	password		= "";
  /**
   * Chooses the branch in install and the property key in getServerID: 0xFF is refresh-only, 1
   * takes name, port and password from installer variables, and 3 to 7 map to the tip_* keys.
   */
  private int 		serverType;
  /**
   * install sets this from the id the database returns; uninstall does not read it and looks the
   * id up in the properties file instead.
   */
  private String 	serverId 		= "";
  private String	tipID			= "";
  private String	tip_SOAP_ID		= "";
  private String	tip_secure_ID	= "";
  private String	tip_adminhost_ID	= "";
  private String	tip_adminhost_secure_ID	= "";
  
  public void setServerName( String value ) {
	    serverName = value;
  }  

  public String getServerName( ) {
	    return serverName;
  } 
  
  public void setPortNumber( String value ) {
	    portNumber = value;
  }

  public String getPortNumber( ) {
	    return portNumber;
  }
  
  public void setPassword( String value ) {
	    password = value;
  }
  
  public String getPassword( ) {
		return password;
  }
  
  public void setServerType( int value ) {
	    serverType = value;

  }
  
  public int getServerType( ) {
		return serverType;
  }
  
  public void setServerId( String value ) {
	    serverId = value;

  }
  
  public String getServerId( ) {
		return serverId;
  }

  /**
   * getDataBaseInfo fills these connection settings. install connects with dbUser and dbPassWord,
   * uninstall with dbAdmin and dbAdminPW.
   */
  private byte		dbType 		= 0;
  private String	host		= "";
  private String	dbPort		= "";
  private String	driverName 	= "";
  private String	database 	= "";
  private String	schema 		= "";
  private String	dbUser 		= "";	
  private String	dbPassWord 	= "";
  private String 	dbAdmin	 	= "";
  private String 	dbAdminPW 	= "";
  
  public void install(ProductActionSupport context)
                                            throws ProductException {
    
    this.logEvent(this,Log.DBG,"ENTRY execute " +this.getClass().getName());
    TPCUtility tpcUtility = new TPCUtility();

    try {
        System.setProperty("tpc.environment","TPC Installer");
        this.logEvent(this, Log.DBG, "System Variable tpc.environment set to: " + System.getProperty("tpc.environment"));
        // Must run before setDBConnection, because the connection is built from the fields this
        // call fills.
        getDataBaseInfo(); 
        tpcUtility.setDBConnection(dbType,host,dbPort,null,database,schema,dbUser,dbPassWord);
        this.logEvent(this, Log.DBG, "Information - UpdateServRegistration::install()  - Connect Database");
        
        // 0xFF: only ask the data server to refresh, nothing is registered
        if (serverType == 0xFF)
        	notifyDataServer(tpcUtility, (short)0);
        else
        {
        	// For type 1, the values set through the setters are replaced by installer variables.
        	// Every other type keeps whatever was set before install ran.
        	if (getServerType() == 1)
        	{
	        	setServerName(resolveString("$V(varDevSrvName)"));
				setPortNumber(resolveString("$V(varDevSrvPort)"));
				setPassword(resolveString("$V(varHostAuthUsrPW)"));
        	}
			this.logEvent(this, Log.DBG, "Server Name: "+ getServerName());
			this.logEvent(this, Log.DBG, "Port Number: "+ getPortNumber());
			
			String resolveSName = resolveString(serverName);
			int returnServerId = 0;
			String resolvePW = "";
			// A port that is not numeric throws NumberFormatException. Neither catch here handles
			// it, so it leaves install after the finally block has closed the connection.
			int iPortNumber = Integer.parseInt(resolveString(portNumber));
			// Only type 1 sends an encrypted password; every other type passes the empty string.
			// If encryption fails, the error is logged and registration still goes ahead with the
			// empty string.
			if (getServerType() == 1)
			{
				try {
						resolvePW = SRMCrypto.encrypt(resolveString(password));
						this.logEvent(this, Log.DBG, "Information - UpdateServRegistration::install() - Encrypt Password");
				}
				catch (Exception e) {
					    this.logEvent(this, Log.DBG, "Error - UpdateServRegistration::install() - Encrypt Password error");
			            this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::install() failed. Encrypt password error");
			            this.logEvent(this,Log.ERR,e);
		        }	
			}
		    returnServerId = tpcUtility.setServerInfo(resolveSName,iPortNumber,serverType, resolvePW );
		    // setServerInfo returns -1 when no id is available, and serverId then keeps its
		    // earlier value.
		    if (returnServerId != -1) {
		    	serverId = Integer.toString(returnServerId);
		    	this.logEvent(this, Log.DBG, "Information - UpdateServRegistration::install() ServerID=" + serverId);
		        
		    }
        }
	    // The finally block below closes the connection again and ignores any error from that
	    // second call.
	    tpcUtility.terminateDBConnection();	      	    
    }
    catch (SilentInstallException e){
        this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::install() failed.");
        this.logEvent(this,Log.ERR,e);
    } finally {
    	try {
    		tpcUtility.terminateDBConnection();
	    } catch (Exception ig) {};
	}
        
    this.logEvent(this,Log.DBG,"EXIT execute " +this.getClass().getName());
  }
  
  /**
   * An upgrade repeats the full install, so the server is registered again with the current
   * settings.
   */
  public void replace(ProductAction oldAction, ProductActionSupport context)
		   throws ProductException {
	   this.install(context);
  }
  
 
  /**
   * Connects with the admin account, then deletes the row whose id getServerID reads from the
   * properties file. A null or empty id is only logged. A non-numeric id throws
   * NumberFormatException, which the general handler below catches and logs.
   */
  public void uninstall(ProductActionSupport context)
                                           throws ProductException {
    
    this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::uninstall()");
    TPCUtility tpcUtility = new TPCUtility();
    try {
        System.setProperty("tpc.environment","TPC Installer");
        this.logEvent(this, Log.DBG, "System Variable tpc.environment set to: " + System.getProperty("tpc.environment"));
        getDataBaseInfo();
		tpcUtility.setDBConnection(dbType, host, dbPort, null, database, schema, dbAdmin, dbAdminPW);
		
		String serverid = getServerID();
		if (serverid != null && !serverid.equals("")) { 
				int iServerId = Integer.parseInt(serverid);
				tpcUtility.deleteServerInfo(iServerId);
				this.logEvent(this, Log.DBG, "Information - UpdateServRegistration::uninstall() Delete serverID: " + serverid);
		}
		else {
			this.logEvent(this,Log.DBG,"Error - UpdateServRegistration::uninstall() failed - Cannot get server id.");
			this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::uninstall() failed - Cannot get server id.");
		}
		tpcUtility.terminateDBConnection();
    } catch (Exception e) {
        this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::uninstall() failed.");
        this.logEvent(this,Log.ERR,e);
	} finally {
		try {
			tpcUtility.terminateDBConnection();
		} catch (Exception ig) {};
	}
  }
  
  /**
   * Loads every connection value from installer variables into fields. Both install and uninstall
   * call it before opening their connection.
   */
  private void getDataBaseInfo()
  {
	  this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::getDataBaseInfo()");

	  
	  host		 		= this.resolveString("$V(varDBHost)");
	  dbPort			= this.resolveString("$V(varDBPort)");	  	  
	  driverName		= this.resolveString("$V(varDBDriver)");	  
	  database			= this.resolveString("$V(varDBName)");
	  schema			= this.resolveString("$V(varDBSchm)");
	  dbUser 			= this.resolveString("$V(varDBUsrID)");
	  dbPassWord		= this.resolveString("$V(varDBUsrPW)");
	  dbAdmin			= this.resolveString("$V(varDBAdmUsr)");
	  dbAdminPW			= this.resolveString("$V(varDBAdmPW)");  

  }

  /**
   * Loads conf/tsnmdbparms.properties under the install location and picks the key by server type:
   * 3 tip_id, 4 tip_SOAP_id, 5 tip_secure_id, 6 tip_adminhost_id, 7 tip_adminhost_secure_id,
   * anything else server_id. For example, type 2 returns the server_id value. The result is null
   * when the key is absent and the empty string when the file cannot be read.
   */
  public String getServerID() {
	  
	  String propFile = this.resolveString("$N($P(absoluteInstallLocation)/conf/tsnmdbparms.properties)");
	  String serverid = ""; 
	  
	  this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::getServerID() from file: "+ propFile);
	  try {
				FileInputStream fis = new FileInputStream(propFile);
				Properties props = new Properties();
				props.load(fis);
				fis.close(); 
				if (getServerType() == 3)
				{
					serverid = props.getProperty("tip_id");
				}
				else if (getServerType() == 4)
				{
					serverid = props.getProperty("tip_SOAP_id");
				}
				else if (getServerType() == 5)
				{
					serverid = props.getProperty("tip_secure_id");
				}
				else if (getServerType() == 6)
				{
					serverid = props.getProperty("tip_adminhost_id");
				}
				else if (getServerType() == 7)
				{
					serverid = props.getProperty("tip_adminhost_secure_id");
				}				
				else
				{
					serverid = props.getProperty("server_id");
				}
				
				this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::getServerID() ServerID=" + serverid);
				
	    }
		catch (Exception e) { 
			this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::getServerID() failed.");
	        this.logEvent(this,Log.ERR,e);
		}
	  
	  return serverid;
  }
  
  /**
   * Looks up the host and port registered for sServerType, opens a socket there, and sends a
   * request whose payload is a TPCServerInfo of type REFRESH. A null lookup returns quietly.
   * Socket and transmit failures are logged and never rethrown, so the caller cannot tell whether
   * the refresh happened.
   */
  public void notifyDataServer(TPCUtility tpcUtility, short sServerType) {
	    
	    this.logEvent(this,Log.DBG,"ENTRY execute - UpdateServRegistration::notifyDataServer()");	
	    ServerInfo srvrInfo;

		try {
		    srvrInfo = TPCUtility.getServerInfo(sServerType);
			if (srvrInfo == null)
			{
		        this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::notifyDataServer() failed - serverinfo is null.");
				return;
			}
			String dataServerHost = srvrInfo.getServerName();
			int dataServerPort = srvrInfo.getPortNumber();
			// make sure the destination is set to the data server
			try {   	  
		  		// SocketRegistry.connect opens the connection, and ReqHandler wraps it in a
		  		// transceiver. The request object is filled and sent through that transceiver.
		  		Socket connection = SocketRegistry.connect(dataServerHost, dataServerPort);
		        ReqHandler rh = new ReqHandler(false);
		        
		        // construct the request...
		        // get a socket transceiver object
		        Object transceiverObject = rh.getSocketTransceiverObject(connection,dataServerHost);
		        // get a request object
		        Object requestObject = rh.getRequestObject();
		        // fill in request data
		        rh.setRequestTypeCode(requestObject,(short)1);
		        // The service name is taken from index 1 of RequestCode.serviceNames, the same
		        // index as the type code set on the line above.
		        rh.setRequestServiceName(requestObject,RequestCode.serviceNames[1]);
		        rh.setRequestSubType(requestObject,(short)35);
		        rh.setRequestMachineName(requestObject,dataServerHost);
		        rh.setRequestFlags(requestObject,(byte)5);
		     
		        // set up server information message
		        TPCServerInfo dsi = new TPCServerInfo();
		        dsi.setType(TPCServerInfo.REFRESH);
		        // Casting the object from getRequestObject to Request gives access to requestData,
		        // which carries the refresh message.
		        Request rObj = (Request)requestObject;
		        rObj.requestData = (Object)dsi;
		        Response responseObject;
		        responseObject = (Response)rh.transmitRequestObject(transceiverObject,requestObject,(Object)null);	        
		        // A status of 0 counts as success. Any other status is logged at debug level only.
		        if (responseObject.status == 0) {
		        	this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::notifyDataServer() successful.");
		       }
		       else {
			       	this.logEvent(this,Log.DBG,"Information - UpdateServRegistration::notifyDataServer() failed.");
		       }
		        rh.transceiverClose(transceiverObject);	       	        	        	
	        }
		  catch(Exception e) {
		        this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::notifyDataServer() failed.");
		        this.logEvent(this,Log.ERR,e);
		  }
		} catch (SilentInstallException e) {
	        this.logEvent(this,Log.ERR,"Error - UpdateServRegistration::notifyDataServer() getServerInfo failed.");
	        this.logEvent(this,Log.ERR,e);
		}
		
	  }	  
  	  /**
  	   * Adds TPCServerInfo, SilentInstallException and this class to the built installer so they
  	   * are present when the action runs. If adding fails, the error is logged and the build
  	   * continues.
  	   */
  	  public void build(ProductBuilderSupport support) {
  	    super.build(support);
  	    
  	    try {
  	      support.putClass(TPCServerInfo.class.getName());
  	      support.putClass(SilentInstallException.class.getName());
  	      support.putClass(this.getClass().getName());
  	    }
  	    catch (IOException e) {
  	      support.logEvent(this,Log.ERR,e);
  	    } 
  	  }   
   
   
  
  
}
