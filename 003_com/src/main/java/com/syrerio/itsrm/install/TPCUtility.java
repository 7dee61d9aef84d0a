/*
 * Gathers static and instance helpers for an installer wizard: native library loading, lookups of
 * installed components in the registry or UNIX files, DB2 instance, database and schema queries,
 * Windows service, account and permission checks, server and port probes, IPv4 name selection for
 * agents, TIP scripts and license reading. Most methods run an external command or script, read
 * its output or a file it writes, and turn that into a return code, an ISDatabase variable or a
 * wizard message. Static state links calls: sdbi is set up once by setDBConnection, serverHostName
 * is filled by isDataServerUp for createMiniProbeCmd, and instance strings, ipv4Enabled and saved
 * agent server names are cached. On one object, readLicenseInfo must run before
 * isLicenseUpgradePathValid.
 */
package com.syrerio.itsrm.install;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.Platform;
import com.ibm.tpc.install.resources.TPCInstallResources;
import com.installshield.event.ISQueryContext;
import com.installshield.util.FileUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.db2.DB2Util;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.middleware.data.MiddlewareCrypto;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import com.ibm.tpc.ca.install.DeployerServiceProxy;
import com.ibm.tpc.ca.util.AgentManagerUtil;
import com.ibm.tpc.ca.util.EndpointException;
import com.ibm.tpc.install.db2.DB2Database;
import com.ibm.tpc.install.db2.DB2Instance;
import com.ibm.tpc.install.db2.DB2Schema;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.agentmgr.resources.AgentManagerException;
import SelriTro.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.xmsg.MessageLog;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.event.ISContext;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.sanmgmt.middleware.data.LUMInfoException;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.syrerio.sanmgmt.middleware.data.TPCGroupData;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import javax.swing.JComboBox;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;
import javax.swing.JOptionPane;
import com.ibm.tpc.common.helper.IpAddressHelper;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.common.Util;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * Utility methods used by the installer: library loading, agent detection and
 * registry lookups, native agent setup, disk space queries and OS detection.
 */
public class TPCUtility {

/** Flag that determines if a library should be loaded. */
  private static boolean bLibLoaded = false;

/** Custom utility for setting up databases silently. */
  private static SilentDatabaseInstall sdbi = new SilentDatabaseInstall();

/** Flag that indicates if the DB connection has been initialized 
 *  for use.
 */
  private static boolean bDBConnectInitialize = false;

  // Operating system type lookup codes.

  /** Operating system type code for AIX.*/
  public static final short AIX = 0;

  /** Operating system type code for Windows.*/
  public static final short WINDOWS = 11;

  /** Operating system type code for HP-UX.*/
  public static final short HP_UX = 21;

  /** Operating system type code for Linux.*/
  public static final short LINUX = 31;

  /** Operating system type code for Solaris.*/
  public static final short SOLARIS = 41;

  /** Flag for an unknown return value. */
  public static final short UNKNOWN = -1;

  // Database type codes

  /** Value for "DB2".*/
  public static final short DB2 = 0;

  /** Value for "Oracle".*/
  public static final short ORACLE = 1;

  // Installation context codes

  /** Installation context for Data Server.*/
  public static final short DATA_SERVER_TYPE = 0;

  /** Installation context for Device Server.*/
  public static final short DEVICE_SERVER_TYPE = 1;

  /** Installation context for TPCR.*/
  public static final short TPCR_TYPE = 2;

  /** Installation context for TIP.*/
  public static final short TIP_TYPE = 3;

  /** Installation context for TIP SOAP connections.*/
  public static final short TIP_SOAP_CONNECTION_TYPE = 4;

  /** Installation context for secure TIP connections.*/
  public static final short TIP_SECURE_TYPE = 5;

  /** Installation context for TIP administrative host connections.*/
  public static final short TIP_ADMIN_HOST_TYPE = 6;

  /** Installation context for secure TIP administrative host connections.*/
  public static final short TIP_ADMIN_HOST_SECURE_TYPE = 7;

  /** Contextual flag for notifying the Data Server.*/
  public static final short NOTIFY_DATA_SERVER = (short) 0xFF;

  /** Contexual string for the Device Server.*/
  public static final String DEVICE_SERVER_CONTEXT = "DeviceServer";

  /** Contextual string for the AM agent/CA .*/
  public static final String AM_CA_CONTEXT = "AM";

  // Database versioning codes

  /** Minimum DB2 version required for use.*/
  public static final short MIN_DB2_VER_MAJOR = 9;
  
  /** Minimum DB2 version required for use.*/
  public static short MIN_DB2_VER_MINOR = 5;

  /**
   * Together with MIN_DB2_VER_MINOR9 this names a second accepted DB2 level, 9.1, paired with
   * MIN_DB2_VER_MOD9 and MIN_DB2_VER_FIX9. getDBList and getSchemaList write the literals 9 and 1
   * into that Version instead of reading these two constants, so changing them here does not
   * change those checks.
   */
  public static final short MIN_DB2_VER_MAJOR9 = 9;

  public static final short MIN_DB2_VER_MINOR9 = 1;

  /**
   * Not final: the static block below overwrites this and the other modification and fix minimums
   * according to os.name. On any platform the block does not name, such as Solaris or HP-UX, they
   * keep their initial value 0.
   */
  public static short MIN_DB2_VER_MOD = 0;

  public static short MIN_DB2_VER_FIX = 0;

  /**
   * The MOD9 and FIX9 pair applies only to the 9.1 level, while MIN_DB2_VER_MOD and
   * MIN_DB2_VER_FIX apply to the 9.x level whose minor number is MIN_DB2_VER_MINOR.
   */
  public static short MIN_DB2_VER_MOD9 = 0;

  public static short MIN_DB2_VER_FIX9 = 0;

  // Platform-specific minimum DB2 modification and fix levels.
  static
  {
      if(System.getProperty("os.name").startsWith("Windows"))
      {
    	  MIN_DB2_VER_MOD = 200;
          MIN_DB2_VER_FIX = 98;

    	  MIN_DB2_VER_MOD9 = 200;
          MIN_DB2_VER_FIX9 = 98;

      }
      else if ( System.getProperty("os.name").startsWith("AIX"))
      {
    	  MIN_DB2_VER_MOD = 0;
    	  MIN_DB2_VER_FIX = 2;
    	  
    	  MIN_DB2_VER_MOD9 = 0;
    	  MIN_DB2_VER_FIX9 = 2;

      }
      else if (System.getProperty("os.name").startsWith("Linux"))
      {
          if(System.getProperty("os.version").startsWith("2.4"))
          {
        	  MIN_DB2_VER_MOD = 0;
        	  MIN_DB2_VER_FIX = 2;
          }
          else
          {
        	  MIN_DB2_VER_MINOR = 5;
        	  
        	  MIN_DB2_VER_MOD = 0;
        	  MIN_DB2_VER_FIX = 3;
        	  
              MIN_DB2_VER_MOD9 = 0;
              MIN_DB2_VER_FIX9 = 3;
          }
      }
      // Each JVM that loads this class gets the tpc.environment property, as a side effect of
      // class loading rather than of any method call.
      System.setProperty("tpc.environment", "TPC Installer");
  }

  // Minimum schema version

  public static final short MIN_SCH_VER_MAJOR = 2;

  /**
   * getSchemaList builds its minimum schema version from literals (2, 1, 0, -1) that match these
   * four constants instead of reading them.
   */
  public static final short MIN_SCH_VER_MINOR = 1;

  public static final short MIN_SCH_VER_MOD = 0;

  public static final short MIN_SCH_VER_FIX = -1;

  /**
   * These five values equal the literals passed to AgentManagerUtil in isAMRMPasswordValid and
   * isCAPasswordValid. Those calls spell the strings out, so editing a constant here does not
   * change what they send.
   */
  public static final String AM_QUERY_URI = "/AgentMgr/AgentManagerQuery";

  public static final String AM_QUERY_WSDL = "wsdl/AgentManagerQuery.wsdl";

  public static final String AUTH_TYPE = "IBM Tivoli Storage Productivity Center";

  public static final String CERT_ALIAS = "agentcert";

  public static final String TRUSTSTORE_FILE = "agentTrust.jks";

  /**
   * The four truststore fields stay null until a password validator succeeds. isAMRMPasswordValid
   * fills the RM pair and isCAPasswordValid fills the CA pair, each from the temporary truststore
   * directory that AgentManagerUtil reports. The getTemp… getters only return them.
   */
  private String rmTruststorePath = null;

  private String rmTruststoreBaseDir = null;

  private String caTruststorePath = null;

  private String caTruststoreBaseDir = null;

  private String failedToContactHeader = null;

  private String failedToContactMsg = "";

  public static final short CA_REG_VALIDATION = 1;

  public static final short RM_REG_VALIDATION = 2;

  public static final short DOWNLOAD_CERT = 3;

  public static final short VERIFY_CERT = 4;

  /**
   * Lazily filled caches. Once a get…InstallationVersion method sets one of these, later calls
   * return it without reading the registry again, and the same object is also published to
   * InstallData.
   */
  Installation installation = null;

  Installation GUIInstallation = null;

  AgentInstallation agentInstallation = null;

  /**
   * Public and static. Each DB2 helper in this class calls DB2Util.initialize(null) whenever this
   * flag is false, and the shown code only reads it.
   */
  public static boolean bDB2Initialized = false;

  private TPCInstallResources tpcResouces = null;

  // Permission bits
  public static final byte w = 4;

  public static final byte r = 2;

  public static final byte x = 1;

  /**
   * Equals the value checkDirPermissionsInPanel returns when permission is missing on the first
   * directory (-11 - 0).
   */
  public static final int chkPermSilentStatus = -11;

  /**
   * Used by getTPCDagtServicePrefix as the Windows prefix of data agent service names. An instance
   * number is appended to it, for example "TPCDagt2".
   */
  private static String TPCDagtServiceName = "TPCDagt";

  /**
   * Prefix of the data server user account. getTSRMsrvUserAcount appends an instance number, for
   * example "TSRMsrv1".
   */
  private static String TSRMsrvUserAcount = "TSRMsrv";

  private static String TSRMsrvServiceName = "TSRMsrv";

  /**
   * Fixed Windows service name that isDeviceSrvServiceInstalled looks up through
   * getDeviceServiceName.
   */
  private static String deviceServiceName = "IBMWAS5Service - Device server";

  /**
   * Set by isTSRMsrvServiceInstalled from the digits after the service prefix.
   * getTSRMsrvUserAcount uses it when no data server instance is recorded in the registry.
   */
  private static String detectedInstanceNo = null;

  /**
   * Caches for getDataSrvInstanceString and getDataAgtInstanceString. A null here means "not found
   * yet", so a lookup that finds nothing is repeated on the next call.
   */
  private static String dataSrvInstance = null;

  private static String dataAgtInstance = null;

  /**
   * Holds the formatted message of the last failed checkDBConnection. It is not cleared when a
   * later check succeeds.
   */
  private String checkDBConnectionErrMessage;

  // Solaris zone types
  public static final int GLOBAL_ZONE = 0;

  /**
   * The three codes CheckGlobalZone returns. ZONEADM_EXCEPTION means that running or reading
   * zoneadm failed.
   */
  public static final int NON_GLOBAL_ZONE = 1;

  public static final int ZONEADM_EXCEPTION = 2;

  /**
   * Filled by isDataServerUp from the server name in the status response. createMiniProbeCmd uses
   * it as the last miniprobe argument and calls isDataServerUp first when it is still null.
   */
  public static String serverHostName = null;
    
  /** METADATA package name. */
  private static String PACKAGE_NAME = "eWAS";

  /**
   * getTIPSavedVariables and getLDAPSavedVariables write this file name out literally rather than
   * reading this field.
   */
  private static final String installPropFile = "InstallVariable.properties";

    // Authentication types for TIP
  private static String FILE_BASED_AUTH = "FILE_AUTH";

  private static String OS_AUTH = "OS_AUTH";

  private static String LDAP_AUTH = "LDAP_AUTH";

  /**
   * The ADMU identifiers are matched as substrings of the serverStatus log by
   * verifyExistingTIPServerStatus. The first line containing any of them decides the result.
   */
  private static String ERROR_CREDENTIALS = "ADMU0002E";

    // TIP status values
  private static String SERVER_STARTED = "ADMU0508I";

  private static String SERVER_STOPPED = "ADMU0509I";

    // result values
    // return codes from the scripts
  public static String SUCCESS = "0";
    
  /**
   * verifyExistingTIP starts from this value, but each of its return paths returns either SUCCESS
   * or a resolved message.
   */
  public static String FAIL = "-1";

    // saved variables
    // indexes into the array returned by getTIPSavedVariables
  public static int SAVED_TIP_LOCATION = 0;

  /**
   * Indexes into the array from getTIPSavedVariables. The SAVED_LDAP_ indexes reuse 0 to 2 for the
   * separate array that getLDAPSavedVariables returns.
   */
  public static int SAVED_TIP_ID = 1;

  public static int SAVED_TIP_PW = 2;

  public static int SAVED_LDAP_ID = 0;

  public static int SAVED_LDAP_PW = 1;

  public static int SAVED_LDAP_GRP = 2;

    //License Information
  private int licenseFileType = -1;

  /** license bitmap */
  private int licenseBitmap = -1;

  /** has Device Licensed */
  private boolean deviceLi = false;

  /** has Disk Licensed */
  private boolean diskLi = false;

  /** has Fabric Licensed */
  private boolean fabricLi = false;

  /** has Data Licensed */
  private boolean dataLi = false;

  /**
   * Like the other license flags, mreLi and selectLi stay false until readLicenseInfo decodes the
   * license bitmap.
   */
  private boolean mreLi = false;

  private boolean selectLi = false;

   /**
    * Meaningful only after readLicenseInfo has returned true on this object. Before that it
    * reports the initial false.
    */
   public boolean isDiskLi() {
		return diskLi;
	}

   /**
    * Same precondition as isDiskLi: readLicenseInfo must have run on this instance.
    */
   public boolean isDataLi() {
		return dataLi;
	}

  private boolean seLi = false;

  private boolean beLi = false;

  /** Logon user rights. */
  public static final String[] LOGON_USER_RIGHTS = {"SeServiceLogonRight"};
  /**
   * Null means checkIPv4Enabled has not run yet. After the first call it holds the answer for the
   * rest of the JVM, even if interfaces change.
   */
  public static Boolean ipv4Enabled = null;

  /**
   * Read from the ISDatabase on the first call to either setVarServerNameForAgent variant. A
   * non-null value means the name came from saved or options values, and the agent-name logic then
   * leaves that variable alone.
   */
  private static String mVarDataSrvNameForAgentReadFromSavedOrOptions = null;

  private static String mVarDevSrvNameForAgentReadFromSavedOrOptions = null;

  /**
   * Shared by setVarServerNameForAgentV4 and V6, so whichever runs first does the one-time read of
   * the saved names for both.
   */
  private static boolean firstCall = true;

  /**
   * The resource bundle created here supplies the messages that isCAPasswordValid prints on
   * success and failure.
   */
  public TPCUtility()
  {
     tpcResouces = new TPCInstallResources();
  }
  
  /**
   * Loads a library, either from a temporary copy of the file at the
   * given URL or, if no URL is given, from the full file path in the name.
   *
   * @param urlLib The URL used to create the temporary file.
   * @param strLibName The name of the library to load.
   */
  public static void LoadLibrary(URL urlLib, String strLibName)
  {
     // The load path below does not change bLibLoaded, so a call with the flag false loads the
     // library again.
     if(!bLibLoaded)
     {
        // With a URL, the library is first copied to a temporary file by FileUtils.createTempFile
        // and that copy's path is loaded. IO and link failures are printed and swallowed, so the
        // caller cannot tell a failed load from a good one.
        if (urlLib != null)
        {
           try
           {
              //Create a system tmp file and load the library
              String tempfile = FileUtils.createTempFile(urlLib, strLibName);
              System.load(tempfile);
              System.out.println("Loading Lib file = " + tempfile);
           }
           catch (java.io.IOException ioe) { System.out.println("IOException " + ioe);}
           catch (UnsatisfiedLinkError ule){ System.out.println("UnsatisfiedLinkError = " + ule);}

        }
        else
        {
           //The library name is the full file path to the lib
           //Use System.load(strName) to load the lib 
           System.out.println("strLibName = " + strLibName);
           // System.load needs an absolute path. Unlike the URL branch, an UnsatisfiedLinkError
           // here is not caught and reaches the caller.
           System.load(strLibName);
        }

     }
     else
     {
        bLibLoaded = true;
     }

  }

  //Overloaded LoadLibrary method is a convenience

  /**
   * Loads a library using its full file path.
   *
   * @param strLibName The name of the library to load.
   */
  public  void LoadLibrary(String strLibName) 
  { 
    LoadLibrary(null, strLibName);

  }

  /**
   * Loads the TSRMins library.
   */
  public void LoadLibrary()
  {
    LoadLibrary(null, "TSRMins");
  }

  /**
   * Returns whatever RXACheck.connect returns, or -11 when constructing or connecting throws. The
   * connection is closed only after a 0 result. The last constructor argument, 60000, is passed
   * through unchanged.
   */
  public static int validateRXAAgent(String hostName, String user, String passwd, String cert, String passPhrase) {

      int retval = -11;
      try {
          RXACheck rxa = new RXACheck(hostName, user, passwd, cert, passPhrase, 60000);
          retval = rxa.connect();
          if (retval == 0) { // the server connection was successful
              rxa.disconnect();
          }
      }
      catch (Exception e) 
      {
          System.out.println(e.toString());
      }
      
      return retval;
  }

  public static boolean isManagedAgent(String serverName,String agentLocation) {

      boolean retval = false;
      String   ls_str = null;
      BufferedReader br = null;
      FileReader fr = null;
      String lineStr = null;
      String[] tmp = null;

      // The agent's settings file is read from <agentLocation>/agent/config/Agent.config. If the
      // file is missing, br stays null and the method returns false without an error.
      String agentConfig = agentLocation + File.separator + "agent" + File.separator + 
          "config" + File.separator + "Agent.config";

      try {
          if(new File(agentConfig).exists()) {
              fr = new FileReader(new File(agentConfig));
              br = new BufferedReader(fr);
          }

          if(br != null) {
              while ((lineStr = br.readLine()) != null) {
                  // Any line containing "Servername" is split on '=', and only the second field is
                  // compared, exactly and case-sensitively. "Servername=srvA" matches serverName
                  // "srvA", but " srvA" with a leading space does not. A matching line that has no
                  // '=' throws, the catch stops the scan, and false is returned.
                  if(lineStr.indexOf("Servername") != -1) {
                      tmp = lineStr.split("=");
                      
                      if(tmp[1].equals(serverName)) {
                          retval = true;
                          break;
                      }
                  }
              }
          }

          if(br != null) {
              br.close();
          }
          if(fr != null) {
              fr.close();
          }
      } catch(Exception e) {
          System.out.println(e.toString());
      }

      return retval;
  }

    /**
     * Returns the install locations of the agents found in the Windows
     * registry or in the UNIX agent registry file, or null if none.
     */
    public static String[] getSRAAgentLocations(ISQueryContext context) {

        // Up to 100 locations fit in the temporary array; ctr ends up as the number of usable
        // slots.
        String[] retval    = null;
        String[] tmpRetval = new String[100];
        int      ctr       = 0;
        Runtime  r         = Runtime.getRuntime();
        Process  p         = null;
        String   lineStr   = null;
        String   unixRegistry = "/etc/Tivoli/TSRM/registryNA";
        String   tmpPath   = null;
        BufferedReader br  = null;

        try {
            // A backslash separator is taken to mean Windows, where locations come from the "Home"
            // value of each subkey under SOFTWARE\IBM\TPCAGENT. The root code 4 is passed to
            // Win32RegistryService unchanged.
            if(File.separator.equals("\\")) {
                try {
                    Win32RegistryService  winRegSvc = (Win32RegistryService) context.getService("win32RegistryService");
                    if(winRegSvc.keyExists(4, "SOFTWARE\\IBM\\TPCAGENT")){
                        String[] subKeys = winRegSvc.getSubkeyNames(4, "SOFTWARE\\IBM\\TPCAGENT");
                        // On Windows ctr is the subkey count, and slot j is filled only if that
                        // subkey still exists. Any failure in this block returns null immediately,
                        // discarding locations already read.
                        ctr = subKeys.length;
                        for(int j = 0; j < subKeys.length; j++) {
                            String key = "SOFTWARE\\IBM\\TPCAGENT\\" + subKeys[j];
                            if(winRegSvc.keyExists(4, key)){
                                tmpPath = winRegSvc.getStringValue(4, key, "Home", false);
                                tmpRetval[j] = new String(tmpPath);
                            }
                        }
                    }
                } catch(Exception e) {
                    System.out.println(e.toString());
                    return retval;
                }
            } else if(new File(unixRegistry).exists()) {
                FileReader fr = new FileReader(new File(unixRegistry));
                br = new BufferedReader(fr);
                String token = null;
                token = "Home=";
                while ((lineStr = br.readLine()) != null) {
                    if(lineStr.indexOf(token) != -1) {
                        String[] tmp = lineStr.split("=");
                        tmpRetval[ctr] = new String(tmp[1]);
                        ctr++;
                    }
                }
            }
        } catch(Exception e) {
            System.out.println(e.toString());
        }

        // The first ctr entries are copied into an array of exactly that size. When nothing was
        // found, null is returned rather than an empty array.
        if(ctr > 0) {
            retval = new String[ctr];
            for(int k = 0; k < ctr; k++) {
                retval[k] = new String(tmpRetval[k]);
            }
        }
        return retval;
    }

    public static String getLocalSRAVersion(String agentLocation)
    {
        String SRAVersion = null;

        // Checking for agent currently installed (regardless of whether
        // it is managed or not).  If found, proceed to issue a CLI to
        // retrieve the version.
        String agentBinnaryLocation = (agentLocation + File.separator +
                                                       "agent" +
                                                       File.separator +
                                                       "bin" +
                                                       File.separator +
                                                       "Agent.exe");

        // The command is "<agentLocation>/agent/bin/Agent.exe -version". It runs only when that
        // file exists, otherwise null is returned.
        String agentCmdLine = (agentBinnaryLocation + " -version");

        File agentFile = new File(agentBinnaryLocation);

        if (agentFile.exists())
        {
            try
            {

                Process agentProc = Runtime.getRuntime().exec(agentCmdLine);

                InputStreamReader isAgentStdOut = null;
                BufferedReader    brAgentStdOut = null;

                StringBuffer      sbAgentStdErr = null;
                CmdOutputReader   agentStdErrReader = null;

                String agentStdOutLine = null;

                try
                {

                    // Collecting output on STDOUT:
                    isAgentStdOut = new InputStreamReader(agentProc.getInputStream());
                    brAgentStdOut = new BufferedReader(isAgentStdOut);

                    // Collecting output on STDERR:
                    sbAgentStdErr = new StringBuffer();
                    agentStdErrReader = new CmdOutputReader(agentProc.getErrorStream(), sbAgentStdErr);
                    // The error stream is drained into sbAgentStdErr by CmdOutputReader on its own
                    // thread, which is joined after stdout has been read so the buffer is complete
                    // before it is checked.
                    Thread threadAgentStdErrReader = new Thread(agentStdErrReader);

                    // Waiting for agent CLI run completion:
                    int agentExitCode = agentProc.waitFor();

                    // Grabbing any/all text currently on the Errorstream:
                    threadAgentStdErrReader.start();

                    // Extracting the version from STDOUT:
                    while ((agentStdOutLine = brAgentStdOut.readLine()) != null)
                    {
                        agentStdOutLine = agentStdOutLine.trim();

                        if ((null == SRAVersion) && (agentStdOutLine.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")))
                            SRAVersion = agentStdOutLine;
                    }
                    threadAgentStdErrReader.join();

                    // Completion of collecting STDOUT and STDERR entries.

                    // Report a non zero exit code together with the error output:
                    if ((0 != agentExitCode) && (sbAgentStdErr.toString().trim().length() > 0))
                    {
                        ISMPInterface.LogEvent("dbg", "TPCUtility::getLocalSRAVersion: " +
                            "agent executable returned " + String.valueOf(agentExitCode) +
                            ", error output:\n" + sbAgentStdErr.toString() + "\n");
                    }
                }
                catch (IOException e)
                {
                    ISMPInterface.LogEvent("dbg", "TPCUtility::getLocalSRAVersion: " +
                        "Exception encountered:\n" + e.toString());
                }
                finally
                {
                    if (null != brAgentStdOut)
                        brAgentStdOut.close();

                    if (null != isAgentStdOut)
                        isAgentStdOut.close();
                }
            }
            catch (IOException e)
            {
                ISMPInterface.LogEvent("dbg", "TPCUtility::getLocalSRAVersion: " +
                    "Exception encountered:\n" + e.toString());
            }
            catch (InterruptedException intrrEx)
            {
                ISMPInterface.LogEvent("dbg", "TPCUtility::getLocalSRAVersion: " +
                    "Exception encountered:\n" + intrrEx.toString());
            }
        }

        return SRAVersion;
    }

  private static String createMiniProbeCmd(Wizard wizard) {

      // Builds the miniprobe command line "<bindir>/<binary> -l <dataServer> <port+10>
      // <serverHostName>"; setNativeAgentInfo runs it.
      String cmd         = null, miniprobe = null, bindir = null, serverName = null, serverPort = null;

      TPCUtility tpcUtil = new TPCUtility();
      short os = Platform.getOSType();
      // bindir resolves to the data/remote folder under the is.external.home property, through the
      // wizard's string resolver.
      bindir   = wizard.getServices().resolveString("$N($J(is.external.home)/data/remote)");

      try {  // Trying to get Data Server Name and Port
          serverName = wizard.getServices().getISDatabase().getVariableValue("varDataSrvName");
          serverPort = wizard.getServices().getISDatabase().getVariableValue("varDataSrvPort");
          // When serverHostName is still unknown, isDataServerUp is called only for its side
          // effect of filling it. Its return value is ignored, so the command may carry "null" as
          // the last argument if the server cannot be reached.
          if (TPCUtility.serverHostName == null) {
              tpcUtil.isDataServerUp(serverName, new Integer(serverPort));
          }
          // The probe port is the data server port plus 10, so "9549" becomes "9559". A
          // non-numeric or missing port throws into the catch, which logs it and leaves serverPort
          // as read.
          int port = new Integer(serverPort).intValue();
          port += 10;
          serverPort = new Integer(port).toString();
      } catch(Exception e) {
          ISMPInterface.LogEvent("dbg", "Error:" + e.toString());
          e.toString();
      }

      // Pick the miniprobe binary for the platform type
      switch(os) {
          case Platform.WINDOWS: {
              miniprobe = "miniprobe.exe";
              break;
          }
          case Platform.LINUX_X86:
          case Platform.LINUX_X86_64: {
              miniprobe = "miniprobe.linux_i386";
              break;
          }
          case Platform.LINUX_PPC: {
              miniprobe = "miniprobe.linux_power";
              break;
          }
          case Platform.LINUX_S390: {
              miniprobe = "miniprobe.linux_s390";
              break;
          }
          case Platform.AIX: {
              miniprobe = "miniprobe.aix";
              break;
          }
          case Platform.HPUX: {
              miniprobe = "miniprobe.hp-ux";
              break;
          }
          case Platform.SOLARIS: {
              miniprobe = "miniprobe.solaris";
              break;
          }
          default:
              break;
      }
      // A '/' separator means UNIX, where the path is used unquoted. On Windows the binary path is
      // wrapped in double quotes so a bindir containing spaces stays one token for Runtime.exec.
      if(File.separator.equals("/")) {

          /*the serverHostName can be filled with hostname or IP address*/
          cmd = bindir + File.separator + miniprobe + " -l " + serverName + " " + serverPort + " " +
              serverHostName;
      } else {
          cmd = "\"" + bindir + File.separator + miniprobe + "\"" + " -l " + serverName + " " + serverPort + " " +
              serverHostName;
      }
      return cmd;
  }

    public static void setNativeAgentInfo(Wizard wizard)   {

        Runtime   runtime   = Runtime.getRuntime();

        // The probe's output is taken from a single read of at most 2000 bytes after the process
        // ends. Anything beyond that, or not yet buffered, is not parsed.
        byte[]    bArray    = new byte[2000];

        String[]  sArray    = null;

        String    cmd       = null;

        Platform  platform = new Platform();
        
        wizard.getUI();
        
        
        cmd = createMiniProbeCmd(wizard);

     
        ISMPInterface.LogEvent("dbg", "cmd = " + cmd);

        try {
            Process process     = runtime.exec(cmd);
            process.waitFor();
            InputStream inStream  = process.getInputStream();
            inStream.read(bArray);
            // The output is treated as KEY=VALUE lines split on '\n'. Given "NAPORT=9510\r\n",
            // token[1] is "9510\r" and the carriage-return strip below leaves "9510". Text after a
            // second '=' is dropped by the split.
            sArray = new String(bArray).split("\n");
            for(int i = 0; i < sArray.length; i++) {
                String[] token = sArray[i].split("=");
                String   val   = null, var = null;
                if((token.length > 1) && (token[1] != null)) {
                    val = token[1];
                    // Strip a trailing carriage return
                    int j      = val.indexOf((char)13);
                    if(j != -1) {
                        val = val.substring(0, j);
                    }
                }
                if(token[0].equals("NALOCATION")) {
                    // NALOCATION and NAPORT need a value longer than one character, while
                    // NAMULTISRV accepts a single character. Each recognised key writes its value
                    // to varNALoc, varNAPort or varNAMultiSrv in the ISDatabase.
                    if((token.length > 1) && (token[1] != null) && (val != null) && (val.length() > 1)) {
                        String caInstallLoc = null;
                        
                        ISMPInterface.LogEvent("dbg", "TPCUtility::setNativeAgentInfo Native agent location : " + val);
                        wizard.getServices().getISDatabase().setVariableValue("varNALoc", val);
                    }
                }
                if(token[0].equals("NAPORT")) {
                    if((token.length > 1) && (token[1] != null) && (val != null) && (val.length() > 1)) {
                        ISMPInterface.LogEvent("dbg", "TPCUtility::setNativeAgentInfo Native agent port : " + val);
                        wizard.getServices().getISDatabase().setVariableValue("varNAPort", val);
                    }
                }
                if(token[0].equals("NAMULTISRV")) {
                    if((token.length > 1) && (token[1] != null) && (val != null) && (val.length() > 0)) {
                        ISMPInterface.LogEvent("dbg", "TPCUtility::setNativeAgentInfo Native agent multi server : " + val);
                        wizard.getServices().getISDatabase().setVariableValue("varNAMultiSrv", val);     
                    }
                }
            }
        }catch(Exception e) {}
    
    }

 /**
     * Obtain the free space, in bytes, on the given file system.
     *<p>
     * @param fileSystem String representing the file system's name
     */
 public static long getBytes(String fileSystem){

    long bytes = 0;
    String cmd,str,token     = null;
    int ctr = 0;

    Runtime r = Runtime.getRuntime();

    //AIX doesn't support the posix standard so P option must be used
    if(getOSType() == AIX)
        cmd = "df -k "+ fileSystem;
    else
        cmd = "df -Pk "+ fileSystem;

    Process p = null;
    try {
         // The command runs to completion before its output is read, and the first line (the df
         // header) is skipped through the ctr counter.
         p = r.exec(cmd);

         p.waitFor();
         InputStream inputstream = p.getInputStream();
         InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
         BufferedReader bufferedreader = new BufferedReader(inputstreamreader);

         while ((str = bufferedreader.readLine()) != null) {

            // Skip the header line
            if(ctr == 0){
                ctr++;
                continue;
            }

            // With df -Pk the data line reads "filesystem total used available capacity mount".
            // The first two nextToken calls give the filesystem and the total, and two more give
            // the available figure. Example: "/dev/sda1 10000 4000 6000 40% /" yields 6000. On AIX
            // the third token (the free column of df -k) is used. A line with only one token is
            // skipped.
            StringTokenizer st = new StringTokenizer(str, " ");
            token = st.nextToken();
            if(!st.hasMoreTokens())
                continue;
            token = st.nextToken();
            if(getOSType() == AIX)
                token = st.nextToken();
            else {
                token = st.nextToken();
                token = st.nextToken();

            }
            // df reports 1024-byte units, so 6000 becomes 6,144,000 bytes. Any exception leaves
            // bytes at the last value assigned, or 0 when nothing was parsed.
            bytes = Long.parseLong(token) * 1024L;

            inputstream.close();
            bufferedreader.close();

            p.destroy();
            }

       } catch (Exception ee) {
      }

    return bytes;
  }


 /**
 * Returns the operating system type
 */
  public static short getOSType()
  {
    // os.name is matched case-insensitively in full for "Solaris" or "SunOS", "linux", "HP-UX" and
    // "AIX". For Windows only the case-sensitive prefix "Win" is checked. Anything else, such as
    // "Mac OS X", returns UNKNOWN (-1).
    short siOSType = UNKNOWN;
    String osName = System.getProperty("os.name", " ");
    if ( osName.equalsIgnoreCase("Solaris") ||
                        osName.equalsIgnoreCase("SunOS") )
      siOSType = SOLARIS;
    else if ( osName.equalsIgnoreCase("linux") )
      siOSType =   LINUX;
    else if ( System.getProperty("os.name").startsWith("Win"))
      siOSType = WINDOWS;
    else if ( osName.equalsIgnoreCase("HP-UX") )
      siOSType = HP_UX;
    else if ( osName.equalsIgnoreCase("AIX") )
      siOSType = AIX;
    return siOSType;
  }


  
	Installation getServerInstallationVersion() {
		// The record is read only once per object; later calls, including from getServerVersion
		// and getInstallLocation, reuse it.
		if (installation != null) return installation;
		try {
			TSRMRegistry registry;
			if (getOSType() == WINDOWS) 
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			// A failure to read the registry is printed and leaves the field null, which the
			// version and location getters turn into a null result.
			installation = registry.getServerInstallations();
			InstallData.installation = installation;
			// queryJARs is called only when a record was found; it fills in the detail that the
			// version getters read.
			if (installation != null)
				installation.queryJARs();
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return installation;
	}
	Installation getGUIInstallationVersion() {
		if (GUIInstallation != null) return GUIInstallation;
		try {
			TSRMRegistry registry;
			if (getOSType() == WINDOWS)
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			GUIInstallation = registry.getGUIInstallations();
			InstallData.GUIInstallation = GUIInstallation;
			if (GUIInstallation != null)
				GUIInstallation.queryJARs();
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return GUIInstallation;
	}
	AgentInstallation getAgentInstallationVersion() {
		if (agentInstallation != null) return agentInstallation;
		try {
			TSRMRegistry registry;
			if (getOSType() == WINDOWS)
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			agentInstallation = registry.getAgentInstallations();
			InstallData.agentInstallation = agentInstallation;
			if (agentInstallation != null) {
				// For agents, the version detail comes from readVersionDotTxt instead of
				// queryJARs.
				agentInstallation.readVersionDotTxt();
			}
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return agentInstallation;
	}
	public String getServerVersion() {
		installation = getServerInstallationVersion();
		if (installation != null && installation.tiServer != null) {
			// Formats the record as version.release.modification, so svVersion 4, svRelease 1 and
			// svModification 0 give "4.1.0". Null comes back when there is no installation or no
			// tiServer part.
			return (Byte.toString(installation.tiServer.svVersion)) + "." + Byte.toString(installation.tiServer.svRelease) + "." + Short.toString(installation.tiServer.svModification);
		} 
		return null;
	}
	public String getAgentVersion() {
		agentInstallation = getAgentInstallationVersion();
		if (agentInstallation != null && agentInstallation.tiAgent != null) {
			return (Byte.toString(agentInstallation.tiAgent.svVersion)) + "." + Byte.toString(agentInstallation.tiAgent.svRelease) + "." + Short.toString(agentInstallation.tiAgent.svModification);
		} 
		return null;
	}
	public String getGUIVersion() {
		GUIInstallation = getGUIInstallationVersion();
		// When no separate GUI record exists, the server installation record is used and stored in
		// GUIInstallation. Later getGUIVersion and getGUIInstallLocation calls then return the
		// server's data.
		if (GUIInstallation == null || GUIInstallation.tiGUI == null) {
			// No GUI installation data exists.
			// Use the server data instead.
			GUIInstallation = getServerInstallationVersion();
		}
		if (GUIInstallation != null && GUIInstallation.tiGUI != null) {
			return (Byte.toString(GUIInstallation.tiGUI.svVersion)) + "." + Byte.toString(GUIInstallation.tiGUI.svRelease) + "." + Short.toString(GUIInstallation.tiGUI.svModification);
		} 
		return null;
	}
	/**
	 *  Returns the version of the given component type.
	 *  
	 *  @param bCompType the component type
	 *  @return the version, in version.release.modification string format, or null.
	 */
	public String getVersion(byte bCompType) {
		// Component codes: 1 selects the GUI, 2 the agent and 4 the server. Any other code,
		// including 3, returns null.
		switch(bCompType) {
			case 1:
				return getGUIVersion();
			case 2:
				return getAgentVersion();
			case 4:
				return getServerVersion();
			default:
				return null;
		}		
	}
	public String getInstallLocation() {
		installation = getServerInstallationVersion();
		if (installation != null) {
			return installation.tiHome;		
		} 
		return null;
	}
	public String getGUIInstallLocation() {
		GUIInstallation = getGUIInstallationVersion();
		if (GUIInstallation != null) {
			return GUIInstallation.tiHome;		
		} 
		return null;
	}
	public String getAgentInstallLocation() {
		agentInstallation = getAgentInstallationVersion();
		if (agentInstallation != null) {
			return agentInstallation.tiHome;		
		} 
		return null;
	}
	/**
	 * Only AIX and Windows have a data agent service prefix. Other systems get null.
	 */
	private static  String getTPCDagtServicePrefix() {
		switch (getOSType()) {
			case AIX:
				return "TSRMagt";
			case 	WINDOWS:
				return TPCDagtServiceName;
			default:
				return null;
		}
	}
	public static String[] checkAuthPassword(String host, int port, String pWord) {
		String[] retval = new String[2];
		// Installs a process-wide default SecurityContext built from the password before binding.
		// This stays in effect after the method returns.
		SecurityContext.setDefaultContext(new SystemSecurityContext(pWord));    
		MiddlewareCrypto mCr = new MiddlewareCrypto();
		mCr.initialize(pWord.toCharArray());
		ISANDBParmsServiceR2 proxy = (ISANDBParmsServiceR2)ServiceRegistry.bind(host, port, "ConfigService", ISANDBParmsServiceR2.class);
		try {
		    // Returns ["0", null] when getParms succeeds. On failure the first entry is "-1" when
		    // the exception carried a message (included in the text), or "-2" when it did not, and
		    // the second entry is the resolved message.
		    proxy.getParms();
			retval[0] = new String("0");
	    } 
	    catch(Exception e) {
		    String errMsg = e.getMessage();
		    String sErrMsg = null;
		    if (errMsg != null) {
			    sErrMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","HostAuthError1", new String[]{ errMsg }, null);
			    retval[0] = new String("-1");
		    } else {			    	
				sErrMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","HostAuthError2",null);
			    retval[0] = new String("-2");
		    }	
			retval[1] = new String(sErrMsg);
	    }
		return retval;
	}
	public static int CheckGlobalZone() {
		int retval = NON_GLOBAL_ZONE;
		Runtime r = Runtime.getRuntime();
		try {
			// zoneadm list -p prints one colon-separated line per zone, starting with the zone id.
			// A line starting with '0' means zone id 0 is visible, which the code treats as
			// running in the global zone.
			Process p = r.exec("zoneadm list -p");
			p.waitFor();
			InputStream inputstream = p.getInputStream();
	        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
	        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
	  		String line;
	     	while((line = bufferedreader.readLine()) != null) {
	     		// An empty output line makes substring throw, and the catch then returns
	     		// ZONEADM_EXCEPTION, as does a missing zoneadm command.
	     		if (line.substring(0,1).equals("0")) {
	     			retval = GLOBAL_ZONE; //a zone with id 0 is listed
	     			break;
	     		}
	     	}
		}
		catch(Exception ex) {
			retval = ZONEADM_EXCEPTION; //undetermined zone
			System.out.println(ex.getMessage());
		}
		return retval;
	}
	public static boolean isSolaris10orGreater() {
        // The first two characters of os.version are dropped before parsing: "5.10" leaves "10"
        // (true), "5.9" leaves "9" (false). This happens before os.name is checked, so a version
        // string shorter than two characters throws even on other systems.
        String osVersion = (System.getProperty("os.version").substring(2));
        String osName = System.getProperty("os.name");
        boolean retval = false;
        //for simplicity, check first for sunOS, then check for version #
        if (osName.equals("SunOS")) {
        	if (new Integer(osVersion).intValue() >= 10)
        		retval = true;
        	else
        		retval = false;
        }
        return retval;
	}
	
  	public boolean checkDBConnection(byte aDbType, String aHost, String aDbPort, String aDriverName, String aDatabase, String aSchema, String aDbUser, String aDbPassWord) {
		boolean retval = false;
		// A null or blank driver defaults to the DB2 JCC driver.
		if (aDriverName == null || aDriverName.trim().length() == 0)
			aDriverName = "com.ibm.db2.jcc.DB2Driver";
	  	try {
			// setDBConnection initializes the shared sdbi only on the first call in the JVM. A
			// later check with different parameters reuses the first connection settings and
			// succeeds without contacting the new target.
			setDBConnection(aDbType, aHost, aDbPort, aDriverName, aDatabase, aSchema, aDbUser, aDbPassWord);
			retval = true;
			terminateDBConnection();
		}
		catch(SilentInstallException sie) {
			// On failure the SilentInstallException is formatted and stored for
			// getCheckDBConnectionErrMessage; the method itself only returns false.
			checkDBConnectionErrMessage = sie.getMessage(new MessageFormatterSilentInstall(this,null));
			retval = false;
		}
		return retval;
	}
	public boolean isValidGroup(String strGroupName) {
		return TPCRoles.checkLocalGroup(strGroupName);
	}
	/**
	 * @param strUserName	the user name, with a domain prefix for domain users
	 * @param strPassword	the password
	 * @return		the login validation result; a failed domain
	 * 				validation (-1) is returned as -3
	 */	
	public short isValidUser(String strUserName, String strPassword) {
		Integer ret = null;
		if (strUserName.indexOf("\\") > 0) {
			/*Domain validation*/
			ret = new Integer(TPCRoles.validateDomainLogin(strUserName, strPassword));	
			if ((ret.intValue()) == -1)
				ret = new Integer( -3);
		}
		else {
			ret = new Integer(TPCRoles.validateLocalLogin(strUserName, strPassword));
		}		
		return ret.shortValue();
	}


	public void closeDBConnectionPool() throws SilentInstallException {
		// The API is terminated before the pool is closed; both act on the shared sdbi, so any
		// later database call on it needs setting up again.
		sdbi.terminateApi();
		sdbi.closeConnectionPool();
	}
	
	public Object getDBInstanceInfo(short sDBType, String strDBAdmin, String strPassword) throws SQLException {
		Object instance = null;
		switch(sDBType) {
			case 0:
				// Only database type 0 (DB2) is handled. Any other type returns null without
				// initializing anything.
				if (!bDB2Initialized) DB2Util.initialize(null);
				instance = DB2Util.getDB2Instance(strDBAdmin, strPassword);
				break;
			default:
				break;
		}
		return instance;
	}
	/**
	 * Thin dispatcher to DB2Util.enumerateDB2Databases. With getCompliantSchemas true, the
	 * returned databases also carry the schemas at or above minSchemaVersion, which getSchemaList
	 * relies on.
	 */
	public Vector getDBList(short sDBType, String strDBAdmin, String strPassword, String driverJar, Version minDBVersion, Version minDBVersion9, boolean getCompliantSchemas, Version minSchemaVersion) throws SQLException {
		Vector dbs = null;
		switch(sDBType) {
			case 0:
				if (!bDB2Initialized) DB2Util.initialize(null);
				dbs = DB2Util.enumerateDB2Databases(strDBAdmin, strPassword, driverJar, minDBVersion, minDBVersion9, getCompliantSchemas, minSchemaVersion);
				break;
			default:
				break;
		}
		return dbs;
	}
	/**
	 * Returns the DB2Database found for the given name, schema, host and port, or null for a
	 * non-DB2 type. isValidSchema treats null as "not found".
	 */
	public Object getDBInfo(short sDBType, String strDBName, String strSchemaName, String strHostName, int iPortNumber, String strDBAdmin, String strPassword, String driverJar) throws SQLException {
		Object db = null;
		switch(sDBType) {
			case 0:
				if (!bDB2Initialized) DB2Util.initialize(null);
				db = DB2Util.getDB2Database(strDBName, strSchemaName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);
				break;
			default:
				break;
		}
		return db;
	}
	public String getNewDatabaseName (short sDBType, String strBaseDBName, String strDBAdmin, String strPassword, String driverJar, Version minDBVersion, Version minDBVersion9) throws SQLException {
		Vector dbv = getDBList(sDBType, strDBAdmin, strPassword, driverJar,minDBVersion, minDBVersion9, false, null);
		// When no database exists the base name itself is returned. If any database is found, the
		// method returns null for every type.
		if (dbv == null || dbv.size() == 0) return strBaseDBName;
		switch(sDBType) {
			case 0:
				String[] dbs = new String[dbv.size()];
				break;
			default:
				break;
		}
		return null;
	}
	
    private static boolean verifySwitchFirmwareInFabric(String fabricWWN, int fwRelease, Connection dbCon, String dbSchema) throws SQLException {
    	boolean isCompatible = false;
    	
    	// The fabric WWN is bound as a parameter, while dbSchema is concatenated into the SQL
    	// text, so it must be a plain schema name.
    	String query = "select distinct F2S.SWITCH_WWN, S.SWITCH_ID, S.VERSION from " + dbSchema + ".T_RES_FABRIC2SWITCH F2S, " + dbSchema + ".T_RES_SWITCH S" +
    			" where F2S.SWITCH_WWN = S.SWITCH_WWN and F2S.FABRIC_WWN=?";
    	
    	PreparedStatement ps = null;
    	try {
    		ps = dbCon.prepareStatement(query);
    		ps.setString(1, fabricWWN);
    		ResultSet rs = ps.executeQuery();
    	
    		while (rs.next()) {
    			String switchWWN = rs.getString(1);
    			int switchID = rs.getInt(2);
    			String switchVersion = rs.getString(3);
    			System.out.println("verifySwitchFirmwareInFabric: checking switch " + switchWWN + " with id " + switchID + " and version " + switchVersion);
    			ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: checking switch " + switchWWN + " with id " + switchID + " and version " + switchVersion);
    			
    			// Only switches with a non-empty version whose WWN passes isBrocadeWWN are
    			// checked; others are skipped without affecting the result.
    			if (switchVersion != null && switchVersion.length() > 0 && isBrocadeWWN(switchWWN)) {
    				// A leading 'v' is dropped and the text before the first '.' is the major
    				// release. For example, "v7.0.1" gives "7", which passes when fwRelease is 7
    				// or lower. A version without a dot is used whole, and a non-numeric major
    				// release throws NumberFormatException to the caller.
    				if (switchVersion.startsWith("v")) {
    					switchVersion = switchVersion.substring(1);
    				}
    				int pos = switchVersion.indexOf('.');	
    				String majorRelease = switchVersion;
    				
    				if (pos != -1) {
    					majorRelease = switchVersion.substring(0, pos);
    				}
    				System.out.println("verifySwitchFirmwareInFabric: for switch " + switchWWN + " majorRelease is " + majorRelease);
    				ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: for switch " + switchWWN + " majorRelease is " + majorRelease);
    					
    				// A single switch at or above fwRelease makes the whole fabric compatible and
    				// ends the scan.
    				if (majorRelease != null && Integer.parseInt(majorRelease) >= fwRelease) {
    					isCompatible = true;
    					break;
    				}
    			}
    		}
    	} finally {
    		// The statement is closed in finally whatever happens; a failure to close is ignored.
    		// The ResultSet is not closed separately.
    		try { ps.close(); } catch(Exception e) { }
    	}
			
		System.out.println("verifySwitchFirmwareInFabric: determined that fabric " + fabricWWN + " has isCompatible value of " + isCompatible);
		ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: determined that fabric " + fabricWWN + " has isCompatible value of " + isCompatible);
			
    	return isCompatible;
    }

    private static ArrayList getFabricWWNsWithBrocadeAPIButNoSMIS(ArrayList fabricWWNs, Connection dbCon, String dbSchema) throws SQLException {
    	ArrayList returnFabricWWNs = new ArrayList();

    	// Finds detectable switches in the fabric whose IP address has a target entry with USER_ID
    	// and PASSWORD both not null. The FABRIC_WWN value is appended as a parameter marker when
    	// the statement is prepared.
    	String query = "select switch.SWITCH_WWN  from " + dbSchema + ".T_RES_SWITCH switch, " + dbSchema + ".T_RES_FABRIC2SWITCH  F2S, " + dbSchema + ".T_RES_IP_TARGET IPT " +
    			" where F2S.DETECTABLE = 1 and F2S.SWITCH_WWN = switch.SWITCH_WWN and " +
    			"switch.DETECTABLE = 1 and switch.IP_ADDRESS = IPT.IP_ADDRESS and " +
    			"(IPT.USER_ID is not null or IPT.USER_ID = '') AND " +
    			"(IPT.PASSWORD is not null or IPT.PASSWORD = '') " +
    			" AND F2S.FABRIC_WWN = ";
    	
    	// Looks for a registered CIMOM recorded as a zone data source of type 3 for the same
    	// fabric.
    	String query2 = "select rc.SERVICE_URL  from " + dbSchema + ".T_RES_REGISTERED_CIMOM rc, " + dbSchema + ".T_RES_ZONE_DATASOURCE ds " +
    			" where ds.DATA_SOURCE_ID = rc.REG_CIMOM_ID and ds.DATA_SOURCE_TYPE = 3 and ds.FABRIC_WWN = ";
    	
    	Iterator i = fabricWWNs.iterator();
    	while (i.hasNext()) {
    		String fabricWWN = (String) i.next();
    		
    		PreparedStatement ps = null;
    		try {
    			System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: checking for api-enabled switches in fabric " + fabricWWN);
    			ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: checking for api-enabled switches in fabric " + fabricWWN);
    			ps = dbCon.prepareStatement(query + "?");
    			ps.setString(1, fabricWWN);
    			ResultSet rs = ps.executeQuery();
    			// One matching switch is enough. The fabric is kept only when the second query
    			// returns no row, so fabrics with such a CIMOM are dropped.
    			if (rs.next()) {
    				System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: found at least one api-enabled switch in fabric " + fabricWWN);
    				ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: found at least one api-enabled switch in fabric " + fabricWWN);
    				// found an api-enabled switch in this fabric, so check for an smis cimom in this fabric
    				PreparedStatement ps2 = null;
    				try {
    					ps2 = dbCon.prepareStatement(query2 + "?");
    					ps2.setString(1, fabricWWN);
    					System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: checking for SMIS cimom for fabric " + fabricWWN);
    					ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: checking for SMIS cimom for fabric " + fabricWWN);
    					ResultSet rs2 = ps2.executeQuery();
    					if (!rs2.next()) {
    						returnFabricWWNs.add(fabricWWN);
    						System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: no smis cimoms were found for fabric " + fabricWWN);
    						ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: no smis cimoms were found for fabric " + fabricWWN);
    					} else {
    						System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: found an smis cimom for fabric " + fabricWWN + " will ignore this fabric");
    						ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: found an smis cimom for fabric " + fabricWWN + " will ignore this fabric");
    					}
    				} finally {
    					// ps2 and ps are closed in nested finally blocks so a failing second query
    					// still releases the first statement.
    					try { ps2.close(); } catch(Exception e) { }
    				}
    			}
    		} finally {
    			try { ps.close(); } catch(Exception e) { }
    		}
    	}
    	
    	return returnFabricWWNs;
    }
    
    private static boolean isBrocadeWWN(String wwn) {
    	boolean ret = false;
    	// Brocade vendor ids are expected at offset 4 of the WWN
    	if (wwn.indexOf("00051E") != 4 && wwn.indexOf("006069") != 4 && wwn.indexOf("000533") != 4) {
    		ret = false;
    	} else {
    		ret = true;
    	}
    	return ret;
    }
    
    public String checkForBrocadeAPIUsage(short sDBType, String strDBName, String strSchemaName, String strHostName, int iPortNumber, String strDBAdmin, String strPassword, String driverJar) throws SQLException {
    	System.out.println("checkForBrocadeAPIUsage: starting check");
    	ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: starting check");
        // Stays null when there is nothing to report, which makes the method return null rather
        // than an empty string.
        StringBuffer warning = null;
        
    	// Only database type 0 is examined; for any other type the method logs and returns null.
    	if (sDBType == 0) {
    		System.out.println("checkForBrocadeAPIUsage: db type is db2");
    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: db type is db2");
    		if (!bDB2Initialized) DB2Util.initialize(null);
    		// DB2Util.getDB2Connection supplies the connection; a null result skips the checks,
    		// and the method returns null.
    		Connection dbCon = DB2Util.getDB2Connection(strDBName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);
    		System.out.println("checkForBrocadeAPIUsage: got a database connection");
    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: got a database connection");
    		if (dbCon != null) {
    			PreparedStatement ps = null;

    			// All fabrics are read first and filtered in Java with isBrocadeWWN before the
    			// per-fabric queries run.
    			String query = "SELECT FABRIC_WWN FROM " + strSchemaName + ".T_RES_FABRIC";
    			try {
    				ps = dbCon.prepareStatement(query);
    				System.out.println("checkForBrocadeAPIUsage: queried for fabrics");
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: queried for fabrics");
    				ResultSet rs = ps.executeQuery();			
    				
    				ArrayList brocadeWWNs = new ArrayList();
    				while (rs.next()) {
    					String fabricWWN = rs.getString(1);
    					System.out.println("checkForBrocadeAPIUsage: found fabric: " + fabricWWN);
    		    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: found fabric: " + fabricWWN);
    		    		
    					if (isBrocadeWWN(fabricWWN)) {
        					brocadeWWNs.add(fabricWWN);
        					System.out.println("checkForBrocadeAPIUsage: fabric " + fabricWWN + " is brocade, so keep");
        		    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: " + " fabric " + fabricWWN + " is brocade, so keep");
         				}
    				}
    				
    				// Each returned WWN is appended with ", " between entries, so fabrics A and B
    				// give "A, B".
    				ArrayList wwnsWithAPIButNoSMIS = getFabricWWNsWithBrocadeAPIButNoSMIS(brocadeWWNs, dbCon, strSchemaName);
    				Iterator i = wwnsWithAPIButNoSMIS.iterator();
    				while (i.hasNext()) {
    					String fabricWWN = (String) i.next();
    					if (warning == null) {
    						warning = new StringBuffer();
    					} else {
    						warning.append(", ");
    					}
    					warning.append(fabricWWN);
    				}
    			} catch(SQLException e) {
    				System.out.println("checkForBrocadeAPIUsage: got exception: " + e.getMessage());
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: got exception: " + e.getMessage());
    	    		System.out.println(e.getStackTrace());
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: " + e.getStackTrace());		
        		} finally {
        			try { ps.close(); } catch(Exception e) { }
        		}
    		}
    	}
    	
    	System.out.println("checkForBrocadeAPIUsage: finished checking -- warning is: " + warning);
		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: finished checking -- warning is: " + warning);
    	
    	return warning == null ? null : warning.toString();
    }


/**
 * Installer utilities: list databases and schemas, manage security roles and
 * server settings, and check whether servers, ports and agents are reachable
 * or valid.
 */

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
		// Both minimum versions are rebuilt on each call from the platform-dependent statics. The
		// major numbers 9 and 9.1 are literals here.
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

		// Two passes: the first counts the schemas so the array can be sized exactly, and the
		// second fills it.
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
				// Only databases with both an instance and a schema list add to the count, which
				// must match the second pass's filter or rows would be left null or the array
				// overrun.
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
				// One row per schema. The database columns repeat on every row and the schema name
				// and version fill columns 5 and 6. k advances only in the final assignment, so
				// each row is finished before the next starts.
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
		// Reads through the shared sdbi, so setDBConnection must have initialized the API first.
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
		// The write is confirmed by reading the group back for the role name. Success requires an
		// exact, case-sensitive match; a null read-back throws NullPointerException.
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
		// Success means the role name no longer appears in a fresh list of role names.
		// strGroupName plays no part in the delete or the check.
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

			// The server's own reported name is stored in the static serverHostName whenever the
			// response carries data, regardless of status.
			if (response.responseData != null) {
				ServerStatusResp sr = (ServerStatusResp) response.responseData;
				serverHostName = sr.serverName;
			}
			// Any status up to 4 counts as reachable. -4 is singled out as unlicensed (1) and
			// every other such status gives 0. A status above 4 leaves -1.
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
			// Connection refusals, unknown hosts and other IO errors are logged and give -1. Only
			// a SocketException is rethrown to the caller.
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
		// The thread's message log is redirected to standard error for the exchange, and the
		// finally block restores the previous writer even if sending throws.
		MessageLog.setThreadLog(new PrintWriter(System.err));
		try {
			// Wrap the socket in a transceiver.
			Socket socket = new Socket(hostname, port);
			st = new SocketTransceiver(socket);
			response = st.transmitRequest(request, null);

			// Check if transmission failed 
			if (response != null) {
				// Status 12 triggers one retry: the first transceiver is closed and a fresh socket
				// sends the request with transmitRequestV1. Whatever that second call returns is
				// the result.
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
			// The finally block closes the current transceiver, which on the retry path is the
			// second one, and ignores errors from closing.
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
			// Reachability means only that a TCP connection to the port opens. No protocol
			// exchange takes place, and the socket is left open.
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
		// Up to 6 attempts. Each pass sleeps 5 seconds, even right after a successful getProxy, so
		// the call takes 5 seconds at best and about 30 seconds when the agent never answers.
		int maxCount = 6;
		int count = 0;

		DeployerServiceProxy bundle = new DeployerServiceProxy();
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
            // One call downloads the certificate and checks both passwords. The outcomes are then
            // read through getAgentPassResult and getRmPassResult.
            amUtil.downloadCertVerifyPasswords(strAMHostName, strCAPassword,
                    strRMRegUser, strRMPassword, strAMPort, strAMPublicPort,
                    "/AgentMgr/AgentManagerQuery", "wsdl/AgentManagerQuery.wsdl",
                    "agentcert", "agentTrust.jks",
                    "IBM Tivoli Storage Productivity Center");
            // 0 means validated, 1 means validated with legacy credentials
            int agtStatus = amUtil.getAgentPassResult();
            // 0 and 1 are both accepted, with 1 only adding a notice. Any other agent result
            // throws with the localized failure text, and the RM result is then never examined.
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

            // The RM truststore path is the temporary directory plus "agentTrust.jks", and its
            // parent becomes the base directory. The directory string is concatenated as given, so
            // it needs a trailing separator for the path to land inside it.
            if (agentPassOK && rmPassOK) {
                String tmpTruststoreDir = amUtil.getTempTruststoreDir();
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
            // By default the caller sees the "cannot contact" message. When the wrapped cause is
            // anything other than an AgentMgrCommException, its own message is used instead.
            if (rootException != null) {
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
            // Same acceptance rule as isAMRMPasswordValid: 0 or 1 passes, anything else throws.
            // Only the agent password is checked here.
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
                // On success caTruststorePath becomes the temporary truststore directory plus
                // "agentTrust.jks", which getTempCATruststorePath and getTempCATruststoreBaseDir
                // then return.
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
            // The localized key and arguments come from the EndpointException, but the exception
            // thrown to the caller carries the root cause's message.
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
		// Each port in [iPortNumber, iPortNumber + iRange) is bound briefly with a ServerSocket.
		// The first bind that fails is returned, so 9549 with range 3 checks 9549, 9550 and 9551.
		// A range of 0 or less returns 0 at once.
		for(i = 0; i < iRange; ++i){
			int tempPort = iPortNumber + i;
			try{
				ServerSocket s = new ServerSocket(tempPort);
				s.close();
			}
			catch(IOException e){
				// The port is narrowed to short, so a busy port above 32767 comes back negative;
				// 40000, for example, is returned as -25536.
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
		// Bounds are inclusive: 1 and 65535 pass, while 0 and 65536 fail.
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
		case 0:
			// DB2Util.getUniqueDB2DatabaseName picks the name; any other database type returns
			// null.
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

		// Initialization is repeated here even though getDBInfo does the same check. The result
		// depends only on whether getDBInfo found the database and schema.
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
		// A new id of -1 is passed straight back and nothing is written.
		int id = sdbi.getNewServerId();
		if (id == -1)
			return id;
		// The new row is written first, and only then are older rows of the same server type
		// deleted. This keeps at most one row per type without a window in which none exists.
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
		// Returns name and port from the first id, in getServerIds order, whose type matches, or
		// null when none does. Only the name and port are filled in.
		int[] ids = sdbi.getServerIds();
		/*
		 * Get the first serverid of specified servertype and break the loop
		 */
		int i;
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
		// Confirmed by rereading the id list. True when the id is gone, including when it was
		// never present.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == iServerId)
				ret = false;
		}
		return ret;
	}

	public boolean setServerConfigData(String attribute, String value, String context)
			throws SilentInstallException {
		// The insert is confirmed by reading the value and context back for the attribute. Both
		// must equal the arguments exactly, and a null read-back throws NullPointerException.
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
		// True once the attribute no longer appears in a fresh attribute list, whether or not it
		// existed before.
		for (int i = 0; i < atts.length; i++) {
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
		// Failures are printed and swallowed, so an error and "no DB2 instance" both end in a null
		// return.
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
			// Five entries in order: install directory, version, port, JDBC driver jar and
			// instance name.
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
		return getDBSoftwareInfo2(sDBType, strDBAdmin, strPassword, null);
	}

  
    /**
     * Unlike getDBSoftwareInfo, a missing instance is reported by throwing "DB2 instance is null"
     * rather than returning null.
     */
    public Version getDBSoftwareInfo2 (short sDBType, String strDBAdmin, String strPassword, StringBuffer DFTDBPATH) throws java.sql.SQLException, Exception
    {
        // Determine if DB2 is installed, and if so, return its version
        Object instance = null;
        try {
	        switch (sDBType)
	        {
	        case 0:
	            if( bDB2Initialized == false ) {
	            	// attempt to initialize the util
	            	DB2Util.initialize(null);		            		
	            }
	            instance = (Object) DB2Util.getDB2Instance( strDBAdmin, strPassword );
	        	break;
	
	        default:
	            break;
	        }
        } catch (Exception e) {
            e.printStackTrace();
            // continue on and throw an exception below, so we can deal with the error...
        }
        DB2Instance db2Instance = (DB2Instance) instance;
        if ( instance != null ) {
        	System.out.println("Instance: " + instance.toString() );
            // When the caller passes a buffer, it is always cleared, then filled only if the
            // instance reports a non-blank default database path, so an empty buffer means
            // "unknown".
            if ( DFTDBPATH != null ) {
            	// A non null parameter was passed in for storing the
            	// default db path, so set it here. 
            	// The user may or may not have set a return string here
            	// on the way in.
            	DFTDBPATH.setLength(0);    				
            	if ( (db2Instance.DFTDBPATH != null) && (db2Instance.DFTDBPATH.trim().length() > 0) ) {
            		DFTDBPATH.append( db2Instance.DFTDBPATH );
            	}
            }
        	// The instance has been found so return the version
        	return db2Instance.version;
        } else {
            throw new Exception("DB2 instance is null");
        }
    }
    
    /**
     * Registers the license found at the given location. On Windows the path of the
     * license client library is passed as well.
     * @param licenseLocation
     * @return
     * @throws LUMInfoException
     * @throws SQLException
     */
    public boolean registerLicense( String licenseLocation ) throws LUMInfoException, SQLException {
        TPCLUMInfo tpcLumInfo = new TPCLUMInfo();
        String strLicLibPath;

        // On Windows the license client library path under is.external.home is passed along with
        // the license; elsewhere only the license location is given. The method returns true
        // unless registerLicense throws.
        if ( System.getProperty("os.name").startsWith("Windows") ) {   
            strLicLibPath = System.getProperty("is.external.home");
            strLicLibPath = strLicLibPath + "\\data\\server\\bin\\win32_i386\\i4clntjni.dll";
	        ISMPInterface.LogEvent("dbg", " Staring check of TPCInfo values");
	        tpcLumInfo.registerLicense(licenseLocation, strLicLibPath);
        } else {
        	tpcLumInfo.registerLicense(licenseLocation);
        }
        
        return true;
    }

    /**
     * Registers a license for a product index and name. 
     * @param productIndex index of the product
     * @param productName SHORT name of the product
     * @return
     * @throws SQLException
     */
    public boolean registerLicense(int productIndex, String productName) throws SQLException {
    	ISMPInterface.LogEvent("dbg", "Enter registerLicense("+productIndex+","+productName+")");

    	TPCLUMInfo tpcLumInfo = new TPCLUMInfo();
        
        // Delegates to TPCLUMInfo and returns true unless that call throws.
        tpcLumInfo.registerLicense(productIndex, productName);
        return true;
    }
    
    public void setDBConnection(byte aDbType,String aHost,String aDbPort, String aDriverName,
    							String aDatabase,String aSchema,String aDbUser,String aDbPassWord) throws SilentInstallException {
    	// A blank driver name defaults to the DB2 JCC driver.
    	if(aDriverName == null || aDriverName.trim().length() == 0) aDriverName = "com.ibm.db2.jcc.DB2Driver";
    	
    	// The static flag means only the first call in the JVM initializes sdbi. Later calls
    	// return at once, whatever parameters they pass.
    	if(bDBConnectInitialize == false) {	
    		sdbi.initializeApi(aDbType, aDriverName, aHost, aDbPort, aDatabase, aSchema, aDbUser, aDbPassWord, 0);
        	bDBConnectInitialize = true;
    	}
    }
    
    public void terminateDBConnection() throws SilentInstallException {
    }
    
    /** Returns TRUE if the database is already installed (instance exists)
     * 	False otherwise.
     * @param sDBType
     * @param strDBAdmin
     * @param strPassword
     * @return
     */
    public boolean isDBInstalled( short sDBType, String strDBAdmin, String strPassword ) 
    throws java.sql.SQLException {
        // True when getDBInstanceInfo finds an instance; for a non-DB2 type this is false.
        Object instance = getDBInstanceInfo(sDBType, strDBAdmin, strPassword);

        return instance != null;
    }

    /** Basic tests of methods */
    public static void main(String[] args) {
        // Exercises the validators and the DB2 listing and lookup against fixed sample hosts and
        // credentials, printing each result. Each step catches its own exception so the later
        // steps still run.
        TPCUtility tpcUtility = new TPCUtility();
        boolean bStatus = false;
        
        try {
            bStatus = tpcUtility.isCAPasswordValid(
                "agent-manager.example", "9511", "9513", "changeMe");                
        } catch (Exception e) {
            System.out.println(e);	            	
        }

        System.out.println("CA Validation: " + String.valueOf(bStatus));
        
        try {
            bStatus = tpcUtility.isAMRMPasswordValid(
                "agent-manager.example", "9511", "9513",
                "manager", "password", "changeMe");                
        } catch (Exception e) {
            System.out.println(e);	            	
        }

        System.out.println("AM Validation: " + String.valueOf(bStatus));

        System.out.println("Getting instance info");
        Object instance = null;
        try {
	        instance = tpcUtility.getDBInstanceInfo((short) 0,
	            "db2admin", "<db2-password>");
	    
        } catch (Exception e) {
            System.out.println(e);	            	
        }
        
        if (instance!=null) {
            System.out.println(instance.toString());
        }
        else                    
        {                    
            System.out.println("No instance found");	                
            System.out.println();
        }
        
        if (instance!=null) {
            System.out.println("Getting database list");
            
            try {
	            Vector dbs = tpcUtility.getDBList((short) 0, "db2admin", "<db2-password>",
		                "C:\\Program Files\\IBM\\SQLLIB\\java\\db2jcc.jar", new Version(8, 1, -1, -1), new Version(9, 1, -1, -1), false, null);
		            if (dbs!=null) {
		                for (int i=0; i<dbs.size(); i++) {
		                    System.out.println(dbs.get(i).toString()); 
		                }
	            }
		            System.out.println();
		            
		            System.out.println("Getting schema list");
		            dbs = tpcUtility.getDBList((short) 0, "db2admin", "<db2-password>",
		                "C:\\Program Files\\IBM\\SQLLIB\\java\\db2jcc.jar", new Version(8, 1, -1, -1), new Version(9, 1, -1, -1),
						true, new Version(2, 1, 0, -1));
		            if (dbs!=null) {
		                for (int i=0; i<dbs.size(); i++) {
		                    System.out.println(dbs.get(i).toString()); 
		                }
		            }
		            System.out.println();
	
	            String[][] strSchemaList = tpcUtility.getSchemaList((short) 0, "db2admin", "<db2-password>",
	                "C:\\Program Files\\IBM\\SQLLIB\\java\\db2jcc.jar");
	            if ( strSchemaList != null ) {
	            	for ( int i = 0; i<strSchemaList.length; i++ ) {
	            		System.out.println( strSchemaList[i][0] + ":"
	            				 + strSchemaList[i][1] + ":"
					  			 + strSchemaList[i][2] + ":"
					  			 + strSchemaList[i][3] + ":"
					  			 + strSchemaList[i][4] + ":"
					  			 + strSchemaList[i][5] + ":"
					  			 + strSchemaList[i][6] );
	            	}
	            }
	            if ( strSchemaList == null || strSchemaList.length == 0 ) {
	        	    System.out.println( "No valid TPC Schema exists on this system." );
	            }
		            try {
		                System.out.println("Validating local database parameters");

		                DB2Database udb = (DB2Database) tpcUtility.getDBInfo((short) 0,
		                    "TPC", "TPCDB", null, 50000, "db2admin", "<db2-password>",
		                    "C:\\Program Files\\IBM\\SQLLIB\\java\\db2jcc.jar");

		                System.out.println(udb.toString());
		                System.out.println();

			            
					} catch (java.sql.SQLException e) {
						e.printStackTrace();
					}
			            
				} catch (Exception e) {
			            System.out.println(e);	            	
	            }
	    }
        
        try {
            System.out.println("Validating remote database parameters");

            DB2Database udb = (DB2Database) tpcUtility.getDBInfo((short) 0,
            "TPCDB", "TPCDB", "db-server.example", 50000, "db2admin", "<db2-password>",
            "C:\\Program Files\\IBM\\SQLLIB\\java\\db2jcc.jar");

            System.out.println(udb.toString());
        	} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

    }

    /**
     * Calls the two-argument method with the level parameter passed in as a -1,
     * which returns the immediate parent dir.
     */
    public static String getParentDir( String strPath ) {
        return getParentDir( strPath, -1 );

    }

    /**
     * Returns the parent dir of a full path occurring iParentLevel number of levels up.
     */
    public static String getParentDir( String strPath, int iParentLevel ) {
        // Null or blank input returns null. The level counts generations: -1, 0 and 1 all give the
        // immediate parent.
        if( strPath == null || strPath.trim().length() == 0 ) {
			// A null value or length of zero was sent in, so return null
			return null;
		}

        // Instantiate a new file to operate on and take the parent of the file
        // that is returned. Decrement the parent level 

		File filePath = new File( strPath );
        // Each recursion level takes one getParent and decrements the count. "/a/b/c/d" with level
        // 2 gives "/a/b/c" first and then "/a/b". Running out of parents gives null, which the
        // blank check at the top returns.
        strPath = filePath.getParent();
        
        if ( iParentLevel > 1 ) {
           return getParentDir( strPath, iParentLevel-1 );
        } else {
    	    // if this recursion has been done enough, return this path to the parent
    	    return strPath;
        }
    }
    
    /**	Checks if the given user has the requested permission on a given
    * 	dir on an UNIX system.
    * 	Parameters:
    * 		userName user name which permission on the dir to be checked.
    * 		dir name the full path of the dir
    * 		perm required permission - a composition (ORed) of READ,WRITE, EXECUTE
    * 		           (READ=4,WRITE=2,EXECUTE=1). Values above 7 are capped at 7.
    * 	
    * 	Returns:
    * 		true if EVERY requested permission is available for the user on the given dir
    * 		false otherwise
    * 	The aforementioned method uses script check_perm.sh (util/unix/check_perm.sh).
    * 	Returns true WITHOUT any check on Windows platforms.
    * @param dirName
    * @param userName
    * @return true if required permission exists on the given dir
    */
    public static boolean hasUserRequiredDirPermissions(String dirName, String userName, int permType) {
		// On Windows permissions are not checked at all and true is returned.
		if(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
			// simply return true on Windows; no dir perms concepts
			return true;
		}
		
		String sourceLoc = System.getProperty("is.external.home");
		String scriptRelLoc = "util/unix/check_perm.sh";
		String fs = System.getProperty("file.separator");

		// The check is delegated to util/unix/check_perm.sh under is.external.home; a missing
		// script logs an error and counts as no permission.
		String CheckDirPermsScript = sourceLoc.endsWith(fs) ? sourceLoc + scriptRelLoc : sourceLoc + fs + scriptRelLoc;
		
		if(!(new File(CheckDirPermsScript).exists())) {
			String errMess = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FileNotFoundError", new String[] {CheckDirPermsScript});
			ISMPInterface.LogEvent(errMess, "err");
			return false;
		}
		
		// if perm is greater than 7 then reset its max value to 7
		if(permType > 7) permType = 7;
		
		// The script receives the directory, the user and the mask as separate arguments, and its
		// exit code decides: 0 means every requested bit is granted. IO or interrupt failures
		// count as no permission.
		String[] cmd = {CheckDirPermsScript, dirName, userName, String.valueOf(permType)};
		
		Process process = null;
		int exit=1;
		try {
			process = Runtime.getRuntime().exec(cmd);
			if (process != null){
				exit=process.waitFor();
        	}
			
			// if return value is zero then we have the required permissions;
			// otherwise return false
			if (exit != 0) return false;
            
		} catch (IOException ioEx) {
			ISMPInterface.LogEvent(ioEx.toString(), "err");
			return false;
		} catch (InterruptedException interrEx) {
			ISMPInterface.LogEvent(interrEx.getMessage(), "err");
			return false;
		}
       
		return true;
    }
    
	/**	Checks if the user has READ, WRITE and EXECUTE rights on a given
	 * 	dir on an UNIX system.
	 * 	Returns:
	 * 		true if all these permissions are available for the user on the given dir
	 * 		false otherwise
	 * @param dirName String which represents full path of a dir
	 * @param userName
	 * @return true if all these permissions exist on the given dir
	 */
	public static boolean hasUserRequiredDirPermissions(String userName, String dirName) {
		// Asks for the full mask 7. Note that this overload takes the user first and the directory
		// second, the reverse of the three-argument form.
		return hasUserRequiredDirPermissions(dirName, userName, 7);
	}
	
	/**
	 *	Deletes the TPC Data Server user account on Windows when this is requested
	 *	and the TPC Data Server was not installed.
	 *	Returns the exit code of the delete command, or -1.
	*/
	public static int deleteTSRMsrv1(ISControlContext isControlContext)
	{
		int retval = -1;
	    System.out.println("Enterning TPCUtility.deleteTSRMsrv1..\n");
	    String cmd = System.getProperty("is.external.home") + "\\tool\\installutil.exe";
	    String args = " -deleteuser -user ";
	    Runtime r = Runtime.getRuntime ();
	    // Does nothing outside Windows. The account is deleted only when varDeleteAccount is
	    // exactly "true" and the data server install did not complete.
	    if(System.getProperty("os.name").startsWith("Win")) {
	    	try {       
	            // Get account    
	    		String user = isControlContext.getServices().getISDatabase().getVariableValue("varDataSrvAccName");
	    		String deleteAccount = isControlContext.getServices().getISDatabase().getVariableValue("varDeleteAccount");
	    		if(deleteAccount.equals("true")) {
		    		// The command is passed as an array so a user name or tool path with spaces
		    		// stays one argument. The printed form is for the log only.
		    		String[] cmdArray = {cmd, "-deleteuser", "-user", user};
			    	System.out.println("\ncmd = " + "\"" + cmd + "\"" + args + user);
		    		// Execute the 'installutil.exe -deleteuser' command.	        
	 		        Process p = null;
	                // Make sure TPC Data Server install was not success.
			        if( TPCSuiteInstallData.bDataSrvInstalled == false) {	 		        
			        	p = r.exec (cmdArray);
			        }
			        if (p != null) {
			        	p.waitFor();
			        	System.out.println("\ncmd exit code = " + p.exitValue()); 		        
			        	// The exit code of installutil is returned. When the command was not run,
			        	// -1 is returned.
			        	retval = p.exitValue();
			        }
	    		}    		
	        } catch (Exception e) {
		        System.out.println(e.toString());
	        }
	    }
	    System.out.println("Exiting TPCUtility.deleteTSRMsrv1..\n");
	    return retval;
	}


	/**
	 * This method uses a static user message to notify of permissions validation failure.
	 * @param ic an instance of ISContext and its subclasses
	 * @param dirNames an array of the dir names
	 * @param userName name of the user who needs to have a permission on each of the dirs
	 * @param permMask the required permission value - e.g. READ+EXECUTE
	 * @return 0 if permissions on all the dirs are fine, or return -11-i
	 * where i (0-base) is an index of the dir on which a permission was not granted to the userName.
	 */
	public static int checkDirPermissionsInPanel(ISContext ic, String[] dirNames, String userName, int permMask) {
		// Check dir perms and notify user if required; nothing to check on Windows
		if(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return 0;
		
		// A null array is treated as empty and returns 0; null or blank entries are skipped.
		if(dirNames == null) dirNames = new String[0];
		
		// address the issue of checking the same dir but targeted for different products
		Vector checkedDirs = new Vector();
		String dirPath = "";
		
		for(int i = 0; i < dirNames.length; i++) {
			if(dirNames[i] == null || dirNames[i].trim().length() == 0) continue;
			
			// Use the canonical path so that the same dir is recognized when written differently
			try {
				// Canonical paths let "/opt/tpc/../tpc" and "/opt/tpc" count as one directory, so
				// each directory is checked at most once even when several products point to it.
				dirPath = (new File(dirNames[i])).getCanonicalPath();
			} catch (IOException ioEx) {
			}
						
			// check only those directories that were not checked before
			if(!checkedDirs.contains(dirPath)) {
				if(!hasUserRequiredDirPermissions(dirPath, userName, permMask)) {
					String wrnDlgTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NoDirPermTitle");
					String wrnDlgMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NoDirPermission", new String[] {userName, dirPath});
					try {
						ISMPInterface.LogEvent(wrnDlgMsg, "err");
						// Silent installs only log; interactive contexts also show the message,
						// and a dialog query context is told not to proceed.
						if(ic != null && !((Object) ic instanceof ISSilentContext)) {
							ic.getServices().displayUserMessage(wrnDlgTitle, wrnDlgMsg, 4);
						}
						
						// Notify forward event that the user does NOT have required permissions
						if(ic != null && (Object) ic instanceof ISDialogQueryContext) ((ISDialogQueryContext) (Object) ic).setReturnValue(false);
					} catch (ServiceException srvEx) {
						ISMPInterface.LogEvent(srvEx.getMessage(), "err");
					}
					
					// The failing position is encoded as -11 - i, so a failure on the third entry
					// (i = 2) returns -13. Only the first failing directory is reported.
					return -11-i;
				}
				
				checkedDirs.add(dirPath);
			}
		}
		
		return 0;
	
	}
	
	/**
	 * This method uses a static user message to notify of permissions validation failure.
	 * @param ic an instance of ISContext and its subclasses
	 * @param dirNames an array of the dir names
	 * @param userName name of the user who needs to have a permission on each of the dirs
	 * @return 0 if permissions on all the dirs are fine, or return -11-i
	 * where i (0-base) is an index of the dir on which a permission was not granted to the userName.
	 */
	public static int checkDirPermissionsInPanel(ISContext ic, String[] dirNames, String userName) {
		return checkDirPermissionsInPanel(ic, dirNames, userName, 7);
	}
	
	/* Checks if a given service exists on the system
	 * @param wizardServices
	 * @param serviceName
	 * @return
	 * @throws ServiceException
	 */
	static public boolean serviceW32Exists(WizardServices wizardServices, String serviceName) throws ServiceException {
		if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return false;
		if(serviceName == null) return false;
		
		// The check uses the wizard's win32Service by service key name and returns false on
		// non-Windows systems or for a null name.
		Win32Service win32Service = (Win32Service)wizardServices.getService("win32Service");					
		if (win32Service.serviceExists(serviceName)){
			return true;
		}
		return false;
	}

	/* 
	 * Checks service name on windows.
	 */
	static public String getServiceName(WizardServices wizardServices, String serviceName) throws ServiceException {
		if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return null;
		
		if(serviceW32Exists(wizardServices,serviceName)){					
			// Service was found so return its name
			
			Win32Service win32Service = (Win32Service)wizardServices.getService("win32Service");					
			// Check if Display Name is available for the obtained service name
			String dispName = win32Service.getNTServiceDisplayName(serviceName);
			// When the service exists, its display name is returned if it is non-blank, otherwise
			// the key name passed in. Null means the service is missing or the system is not
			// Windows.
			if (dispName != null && dispName.trim().length()>0){
				serviceName = dispName;
			}
			return serviceName;
		}			
		return null;
	}

	/** Returns the default TPC Data Server user
	 * @return
	 */
	public static String getTSRMsrvUserAcount() {
	    // The user name is the prefix plus an instance number, taken first from the registry's
	    // data server instance, then from detectedInstanceNo, and finally "1". For example,
	    // instance "2" gives "TSRMsrv2".
	    String instance = getDataSrvInstanceString();
		if (instance!=null)
		{
		    return (TSRMsrvUserAcount + instance);
		}
			    
	    String instanceDetected = detectedInstanceNo;
		if (instanceDetected!=null)
		{
			return (TSRMsrvUserAcount + instanceDetected);
		}
		else
		{
			return (TSRMsrvUserAcount + "1");
		}
	}
	
	/** Get TPC Data Server service name prefix
	 * @return
	 */
	private static String getTSRMsrvServicePrefix() {
		switch (getOSType())
		{
			case AIX:
				return "TSRMsrv";
				
			case WINDOWS:
				return TSRMsrvServiceName;
				
			default:
				return null;
		}
	}
	
	/** Returns TPC Data Server service name for this instance
	 * @return
	 */
	public static String getTSRMsrvServiceName() {
	    // Only AIX and Windows have a service name; on other systems, or when no server instance
	    // is recorded, null is returned.
	    String instance = getDataSrvInstanceString();
		if (instance==null) 
		{
			return null;
		}
		String srvName = ""; 
		switch (getOSType())
		{
		case AIX:
			srvName = "TSRMsrv";
			break;
			
		case WINDOWS:
			srvName = TSRMsrvServiceName; 
			break;
			
		default:
			return null;
		}
		
		return (srvName + instance);
	}

	/** Returns TPC Data Server startup script for this instance
	 * @return
	 */
	public static String getTSRMsrvStartSrvScriptName(String dataSrvInstallLocation) {
		String startScriptUnix = "tpcdsrv";
		
		String instance = getDataSrvInstanceString();
		if (instance==null) 
		{
			return null;
		}
		
		// AIX and Windows use services rather than a start script, so they return null here.
		switch (getOSType())
		{
		case AIX:
		case WINDOWS:
			return null;
		}

		// Set instance install path default value, when TPC Data Server is not installed yet..
		if(dataSrvInstallLocation == null) return startScriptUnix;
		
		return (dataSrvInstallLocation + File.separator + "server" + File.separator + startScriptUnix + instance);
	}
	
	/** Returns the TPC Data Agent instance number read from the TSRM registry,
	 *  or null if no agent installation is found. The result is cached.
	 * @return
     */
    public static String getDataAgtInstanceString() {
		String instance = null;
		
		if(dataAgtInstance != null) {
			return dataAgtInstance;
		}
		
		try {
			TSRMRegistry tsrmReg; 
			// The registry reader matches the OS; a LocalizableException while reading is
			// swallowed and treated as "no agent installed".
			if(TPCUtility.getOSType() == WINDOWS) {
				tsrmReg = new WindowsTSRMRegistry();
			} else {
		        tsrmReg = new UnixTSRMRegistry();
			}
		    
		    AgentInstallation inst = tsrmReg.getAgentInstallations();
		    if (inst != null) {
				instance = String.valueOf(inst.tiInstanceID);
			}
		} catch (LocalizableException spe) {
		}	
	    dataAgtInstance = instance;
	    return instance;
    }

    /**
     * This method returns the Data Agent service name for the instance following
     * the installed one, or for instance 1 if none is installed.
     * */
	public static String createTPCagtServiceName() {
		String svcName = null;
		String instanceString = null;
		
		instanceString = getDataAgtInstanceString();
	    if(instanceString != null) {
	    	// The new service takes the next instance number: an installed instance "2" gives
	    	// prefix + 3, for example "TPCDagt3" on Windows. Without an installed agent the number
	    	// is 1.
	    	int newInstance = new Integer(instanceString).intValue()+1;
	    	svcName = getTPCDagtServicePrefix() + newInstance;
	    } else {
	    	// No instances detected so set default instance to 1
	    	svcName = getTPCDagtServicePrefix() + 1;
	    }
	    
		return svcName;
	}

    /** Returns the TPC Data Server instance number read from the TSRM registry,
     *  or null if no server installation is found. The result is cached.
     * @return
     */
    public static String getDataSrvInstanceString() {
    	String instance = null;
    	
    	if(dataSrvInstance != null) {
    		return dataSrvInstance;
    	}
    	
    	try {
    		TSRMRegistry tsrmReg; 
    		if(TPCUtility.getOSType() == WINDOWS) {
    			tsrmReg = new WindowsTSRMRegistry();
    		} else {
    	        tsrmReg = new UnixTSRMRegistry();
    		}
    	    
    	    // Same lookup as the agent version, but for the server installation. Reading errors
    	    // are swallowed and give null.
    	    Installation inst = tsrmReg.getServerInstallations();
    	    if (inst != null) {
        		instance = String.valueOf(inst.tiInstanceID);
        	}
        } catch (LocalizableException spe) {
        }
        dataSrvInstance = instance;
        return instance;
    }
	/**
	 * Returns device server service name 
    */
    public static String getDeviceServiceName() {
    	return deviceServiceName;
    }
    
    
    /**
	 * This method accepts a prefix of a TSRM srv service name and tries to
	 * determine if the same Windows service is already installed on the system.
	 * @param wizardServices is an instance of WizardServices
	 * @param srvPrefix service prefix
	 * @return service name or null if service doesn't exist. Note that the 
	 * service name can be different (to get) than srvPrefix. 
	 */
    private static String findTSRMServiceName(WizardServices wizardServices, String srvPrefix) throws ServiceException {
    	if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return null;
    	
    	if(srvPrefix == null) return null;
    	
    	Win32Service win32Service = (Win32Service)wizardServices.getService("win32Service");					
		// Lists Windows service keys through enumNTServiceKeys with the arguments 48 and 3 passed
		// unchanged, and returns the first existing one whose name starts with the prefix.
		String[] srvList = win32Service.enumNTServiceKeys(48, 3);
		if(srvList != null && srvList.length > 0) {
			for(int i=0; i<srvList.length; i++) {
				if(win32Service.serviceExists(srvList[i]) && srvList[i].startsWith(srvPrefix)) {
					// try to convert last letters into an instance number
					try {
						// The suffix parse only tests for a number; its result is not used, and a
						// non-numeric suffix still returns the service.
						int noSymbIns = srvPrefix.length();
						String instNo = srvList[i].substring(noSymbIns);
						int instNoInt = Integer.parseInt(instNo);
					} catch (NumberFormatException nfe) {
						// not an instance number; the service is returned anyway
					}
					
					return srvList[i];
				}
			}
		}
		
		return null;
    }
    
    /**
	 * This method verifies if a TSRM srv service is already installed on the current system
	 * @param ic is an instance of ISContext
	 * @return true if the TSRM srv service was detected, false otherwise. 
	 */
	public static boolean isTSRMsrvServiceInstalled(ISContext ic) throws ServiceException {
		if(ic == null) return false;
		if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return false;
		
		String serviceNamePrefix = getTSRMsrvServicePrefix(); //The prefix is the default service name
		String serviceName = getServiceName(ic.getServices(),serviceNamePrefix);
		String tSRMSrvDispName = null;
		// Without a matching service, "<prefix>1" is only used in the log messages and no display
		// name is set, so the method reports false.
		if (serviceName == null){
		    serviceName = serviceNamePrefix + "1";
		}else{

			// The digits after the prefix become detectedInstanceNo; parsing drops leading zeros,
			// so "TSRMsrv01" yields "1".
			try {
				// remove left trimmed zero-s 
				detectedInstanceNo = String.valueOf(Integer.parseInt(serviceName.substring(serviceNamePrefix.length())));
			}catch (NumberFormatException nfe) {
				ISMPInterface.LogEvent(nfe.getMessage(), "err");
			}
				
			tSRMSrvDispName = getServiceName(ic.getServices(), serviceName);
		}
		
		String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
				"VerifyTSRMServiceExistence", new String[] {serviceName}, "Verifying if service "+serviceName +" exists on system...");
		ISMPInterface.LogEvent(mess, "msg1");
		
		// if service is not null then there is a service with the same display name installed on the system
		if(tSRMSrvDispName != null) {
			String dataSrv =LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataSrv");
			String cleanUpMess =resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
					"NewInstallCleanUpAction", new String[] {dataSrv}, "Please make sure you clean up your system before starting "+ dataSrv +" new installation.");
			
			String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					"TSRMsrvServiceExist", new String[] {tSRMSrvDispName, dataSrv}, "The service \"" + tSRMSrvDispName + "\" was detected" +
							" as being installed on the system prior to " + dataSrv +" product new installation.");
			
			errMess += "\n\n" + cleanUpMess;
			String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
					"TSRMsrvServiceExist.Title", "Service Check");
			
			ISMPInterface.LogEvent(errMess, "err");
			if ((Object) ic instanceof ISDialogQueryContext) {
				ic.getServices().displayUserMessage(errTitle, errMess, 4);
				// Notify forward event that the installation cannot proceed
				((ISDialogQueryContext) (Object) ic).setReturnValue(false);
			}
			
			return true;
		}
		
		mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
				"TSRMsrvServiceNotDetected", new String[] {serviceName}, "The service "+serviceName +" was not detected as being installed on the system");
		ISMPInterface.LogEvent(mess, "msg1");
		return false;
	}



  public static boolean userTSRMsrvExists(ISContext context)
    throws ServiceException
  {
    if (context == null)
    {
      return false;
    }

    if (!(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")))
    {
      // This method is not implemented for Linux/Unix.
      return false;
    }
    boolean usrExist = false;
    String usr = getTSRMsrvUserAcount();
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "VerifyTSRMUserExistence", new String[] { usr }, "Verifying if user account " + usr
      + " exists on system...");
    ISMPInterface.LogEvent(mess, "msg1");
    // The account is probed with an empty password. Only -1 is read as "no such user"; any other
    // result, including a password failure, means the account exists.
    int uid = new TPCUtility().isValidUser(usr, "");
    if (uid == -1)
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserNotExist", new String[] { usr }, "The user account " + usr
          + " does exists on the system.");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    else
    {
      String dataSrv = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataSrv");
      String cleanUpMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NewInstallCleanUpAction", new String[]
      {dataSrv}, "Please make sure you clean up your system before starting " + dataSrv + " new installation.");
      String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserExist", new String[]
      {usr, dataSrv}, "The user account " + usr + " required by " + dataSrv + " product already exists on the system");
      errMess += "\n\n" + cleanUpMess;
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserExist.Title", "User Check");
      ISMPInterface.LogEvent(errMess, "err");
      // Interactive contexts see the message and a dialog query context is told not to proceed;
      // others only log. The return value is true either way.
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(errTitle, errMess, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
      usrExist = true;
    }
    return usrExist;
  }

  /**
   * Method that checks if agent device service is already installed on system.
   * @param context
   * @return whether the service is installed or not
   * @throws ServiceException
   */
  public static boolean isDeviceSrvServiceInstalled(ISContext context)
    throws ServiceException
  {
    if (context == null)
    {
      return false;
    }

    boolean srvExist = false;
    String serviceName = getDeviceServiceName();
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "VerifyTSRMServiceExistence", new String[] { serviceName }, "Verifying if service "
      + serviceName + " exists on system...");
    ISMPInterface.LogEvent(mess, "msg1");
    // getServiceName returns null off Windows, so on other systems the service always counts as
    // absent.
    String deviceSrvDispName = getServiceName(context.getServices(), serviceName);
    if (deviceSrvDispName == null)
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceNotDetected", new String[] { serviceName }, "The service " + serviceName
          + " was not detected as being installed on the system");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    else
    {
      String devSrv = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevSrv");
      String cleanUpMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NewInstallCleanUpAction", new String[]
      {devSrv}, "Please make sure you clean up your system before starting " + devSrv + " new installation.");
      String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceExist", new String[]
      {deviceSrvDispName, devSrv}, "The service \"" + deviceSrvDispName + "\" was detected as being installed on the system prior to " + devSrv + " product new installation.");
      errMess += "\n\n" + cleanUpMess;
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceExist.Title", "Service Check");
      ISMPInterface.LogEvent(errMess, "err");
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(errTitle, errMess, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
      srvExist = true;
    }
    return srvExist;
  }

  /**
   * Method to check whether the directory holds a native agent executable (bin/Agent or bin/Agent.exe).
   * @param dirPathName directory path to check.
   * @return true if it contains the native agent executable.
   */
  public static boolean isNativeAgentDir(String dirPathName)
  {
    boolean retval = false;
    String tmpPath = null;
    if (dirPathName == null || dirPathName.length() == 0)
    {
      return retval;
    }
    String nat_id = "Agent.exe";
    // The executable is bin/Agent on systems with a '/' separator and bin/Agent.exe otherwise.
    // Only its existence is checked.
    if (File.separatorChar == '/')
    {
      nat_id = "Agent";
    }
    tmpPath = dirPathName + File.separator + "bin" + File.separator + nat_id;
    System.out.println("isNativeAgentDir check: " + tmpPath);
    if ((new java.io.File(tmpPath)).exists())
    {
      retval = true;
    }
    return retval;
  }

  /**
   * Method to check whether the directory is empty. A "lost+found" entry is ignored.
   * @param dirPathName directory path to check.
   * @return false if the path is a file or the directory contains other entries, else true.
   */
  public static boolean isEmptyDirectory(String dirPathName)
  {
    boolean retval = true;
    String spcName = "lost+found";
    String tmpDir = null;
    // Null, blank and nonexistent paths all count as empty, since list() returns null for a
    // missing directory.
    if (dirPathName == null)
    {
      return retval;
    }
    if (dirPathName.trim().length() == 0)
    {
      return retval;
    }
    if ((new java.io.File(dirPathName)).isFile())
    {
      retval = false;
    }
    else
    {
      String[] filesList = (new java.io.File(dirPathName)).list();
      if (filesList != null)
      {
        for (int i = 0; i < filesList.length; i++)
        {
          System.out.println("filesList = " + filesList[i]);
          tmpDir = dirPathName + File.separator + filesList[i];
          // A directory whose only entry is "lost+found" still counts as empty; any other entry
          // makes it non-empty and ends the scan.
          if (filesList[i].equals(spcName))
          {
            retval = true;
          }
          else
          {
            retval = false;
            break;
          }
        }
      }
    }
    return retval;
  }

  public String getTempRMTruststoreBaseDir()
  {
    return rmTruststoreBaseDir;
  }

  public String getTempRMTruststorePath()
  {
    return rmTruststorePath;
  }

  public String getTempCATruststoreBaseDir()
  {
    return caTruststoreBaseDir;
  }

  public String getTempCATruststorePath()
  {
    return caTruststorePath;
  }

  public static String resolveResMsg(String bundle, String msgKey, String[] msgArgs, String msgDefault)
  {
    String resMsg = "";
    // A null or empty key returns "" without consulting the bundle. The arguments are used only
    // when the array has at least one entry.
    if (msgKey == null || msgKey.length() <= 0)
    {
      return resMsg;
    }
    if (msgArgs == null || (msgArgs != null && msgArgs.length <= 0))
    {
      resMsg = LocalizedStringResolver.resolve(bundle, msgKey);
    }
    else
    {
      resMsg = LocalizedStringResolver.resolve(bundle, msgKey, msgArgs);
    }
    // The default replaces a null or blank resolved message. When no default is given, the blank
    // result is returned as is.
    if ((resMsg == null || resMsg.trim().length() == 0) && msgDefault != null)
    {
      resMsg = msgDefault;
    }
    return resMsg;
  }

  public static String resolveResMsg(String bundle, String msgKey, String msgDefault)
  {
    return resolveResMsg(bundle, msgKey, null, msgDefault);
  }

  /**
   * 
   * @param context
   * @return 0 if DB2 product identifier valid or 1 if no valid identifier was found or 2 if the verify check failed.
   * @throws ServiceException
   */
  public static int checkDB2ProdIdentifier(ISContext context)
    throws ServiceException
  {
    int run = 1;
    String uncertainDb2Mess = null;
    // Success means some stdout line of "db2licm -l" contains "db2ese", matched
    // case-insensitively. The test is indexOf > 0, so a line starting with it at position 0 does
    // not count.
    String db2LicenseCmd = "db2licm -l";
    String db2ProdIdentifier = "db2ese";
    String db2ProdIdent;
    Process proc = null;
    Thread th;
    try
    {
      String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyDB2ProdIdentifier", "Verifying DB2 product identifier...");
      ISMPInterface.LogEvent(mess, "msg1");
      proc = Runtime.getRuntime().exec(db2LicenseCmd);
      BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      StringBuffer sbErr = new StringBuffer();
      // The error stream is drained on its own thread while stdout is read, and joined after
      // waitFor, so sbErr is complete when the exit code is checked.
      th = new Thread(new CmdOutputReader(proc.getErrorStream(), sbErr));
      th.start();
      while ((db2ProdIdent = input.readLine()) != null)
      {
        if (db2ProdIdent.toUpperCase().indexOf(db2ProdIdentifier.toUpperCase()) > 0)
        {
          run = 0;
        }
      }
      input.close();
      int exit = proc.waitFor();
      th.join();
      // A non-zero exit with error text makes the result uncertain; the code becomes 2 and the
      // message includes that text.
      if (exit != 0)
      {
        if (sbErr != null && sbErr.toString().trim().length() > 0)
        {
          uncertainDb2Mess = sbErr.toString();
        }
      }
    }
    catch (IOException ioEx)
    {
      uncertainDb2Mess = ioEx.getMessage();
    }
    catch (InterruptedException intrrEx)
    {
      uncertainDb2Mess = intrrEx.getMessage();
    }
    // Return codes: 0 found, 1 not found with a clean run, 2 when the check itself failed. Both
    // non-zero cases log, show a message in dialog contexts, and tell the dialog not to proceed.
    if (run != 0)
    {
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProdIdentTitle", "DB2 product identifier");
      if (uncertainDb2Mess != null)
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyDB2ProdIdentifierFailed", new String[]
        {uncertainDb2Mess}, "An error was encountered when attempting to verify DB2 Product identifier:\n\n " + uncertainDb2Mess);
        errMess += "\n\n"
          + (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ? resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
            "DB2ProfileWinMissing", "Please make sure you invoke the installer in proper DB2 environment.")
            : resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProfileLinuxMissing", "Please make sure you run db2profile before invoking the installer."));

        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
        run = 2;
      }
      else
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProductIdentifierNotFound", "Valid DB2 product identifier \""
          + db2ProdIdentifier + "\" not found.");
        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
      }
    }
    else
    {
      String msg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProductIdentifierFound", "DB2 product identifier found.");
      ISMPInterface.LogEvent(msg, "msg1");
    }
    return run;
  }

  public static int checkDB2IsRunning(ISContext context)
    throws ServiceException
  {
    String uncertainDb2Mess = null;
    int run = 1;
    String line = "";
    String out = "";
    String[] db2StartCmd = null;
    String db2ProcIdentifier = "SQL1026N";
    Process proc = null;
    BufferedReader input = null;
    BufferedReader error = null;
    if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
    {
      // On UNIX db2start runs through a login shell as the user named in DB2INSTANCE; on Windows
      // it runs directly.
      db2StartCmd = new String[] { "db2start" };
    }
    else
    {
      db2StartCmd = new String[] { "sh", "-c", "su - $DB2INSTANCE -c db2start" };
    }
    try
    {
      proc = Runtime.getRuntime().exec(db2StartCmd);
      input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      error = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
      // Stdout and stderr lines are trimmed and joined with spaces, with a newline between the two
      // streams, so the message search below covers both.
      while ((line = input.readLine()) != null)
      {
        if (line.trim().length() > 0)
        {
          out += line.trim() + " ";
        }
      }
      out += "\n";
      while ((line = error.readLine()) != null)
      {
        if (line.trim().length() > 0)
        {
          out += line.trim() + " ";
        }
      }
      int exit = 0;
      try
      {
        exit = proc.waitFor();
      }
      catch (InterruptedException ex)
      {
        ex.printStackTrace();
      }
      // Exit code 127 stores the collected output as the reason for an uncertain result.
      if (exit == 127)
      {
        uncertainDb2Mess = out;
      }
      // Either of the two message identifiers anywhere in the output counts as the database
      // manager running (0).
      if (out.indexOf("SQL1063N") > -1 || out.indexOf(db2ProcIdentifier) > -1)
      {
        run = 0;
      }
      else
      {
        if (!(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")))
        {
          if (input != null)
          {
            input.close();
          }
          if (error != null)
          {
            error.close();
          }
          // On UNIX a second attempt sources the db2profile of the DB admin user, defaulting to
          // "db2inst1" when varDBAdmUsr is blank, and runs db2start again. Its output is appended
          // to the first attempt's output before the same search.
          String m_sDbUser = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
          if (m_sDbUser == null || m_sDbUser.trim().length() == 0)
          {
            m_sDbUser = "db2inst1";
          }
          proc = Runtime.getRuntime().exec(". ~/" + m_sDbUser + "/sqllib/db2profile | db2start");
          input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
          error = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
          while ((line = input.readLine()) != null)
          {
            if (line.trim().length() > 0)
            {
              out += line.trim() + " ";
            }
          }
          out += "\n";
          while ((line = error.readLine()) != null)
          {
            if (line.trim().length() > 0)
            {
              out += line.trim() + " ";
            }
          }
          try
          {
            exit = proc.waitFor();
          }
          catch (InterruptedException ex)
          {
            ex.printStackTrace();
          }
          if (out.indexOf("SQL1063N") > -1 || out.indexOf(db2ProcIdentifier) > -1)
          {
            run = 0;
          }
          else
          {
            run = 2;
          }
        }
        else
        {
          run = 2;
        }
      }
      ISMPInterface.LogEvent("db2start" + "\n" + out.trim(), "msg1");
    }
    catch (IOException ex)
    {
      // Log the exception message together with its stack trace
      StackTraceElement[] el = ex.getStackTrace();
      String exMsg = ex.getMessage() + "\n";
      for (int i = 0; i < el.length; i++)
      {
        exMsg += el[i].toString() + "\n";
      }
      ISMPInterface.LogEvent(exMsg, "err");
    }
    finally
    {
      try
      {
        if (input != null)
        {
          input.close();
        }
        if (error != null)
        {
          error.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // Return codes: 0 running, 1 not running after a clean check, and 2 when the check failed or
    // output from the start attempts matched neither identifier. On failure a message is logged
    // and shown in dialog contexts.
    if (run != 0)
    {
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsNotRunning.Title", "DB2 process");
      if (uncertainDb2Mess != null)
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2RunningVerifyFailed", new String[]
        {uncertainDb2Mess}, "An error was encountered when attempting to verify if DB2 database manager is active:\n\n " + uncertainDb2Mess);

        errMess += "\n\n"
          + (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ? resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
            "DB2ProfileWinMissing", "Please make sure you invoke the installer in proper DB2 environment.")
            : resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProfileLinuxMissing", "Please make sure you run db2profile before invoking the installer."));

        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
        run = 2;
      }
      else
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsNotRunning",
        "DB2 database manager must be active in order to continue the installation process"
            + "\n\nPlease ensure that DB2 instance is running before continue the installation.");
        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
      }
    }
    else
    {
      String msg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsRunning", "DB2 database manager is active.");
      ISMPInterface.LogEvent(msg, "msg1");
    }
    return run;
  }
  public static String getGID()
  {
    Runtime r = Runtime.getRuntime();
    String gid = null;
    try
    {
      // Parses the group name out of the first line of "id". From "uid=100(u) gid=200(staff)
      // groups=..." it takes the text between the first '(' and ')' after "gid", giving "staff".
      // No output or any parse error returns "adm".
      Process p = r.exec("id");
      BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String s = stdInput.readLine();
      if (s == null) //unknown error during id command
      {
        return "adm";	//return default value
      }
      int start, end;

      start = s.indexOf("gid");
      s = s.substring(start);
      start = s.indexOf("(") + 1;
      s = s.substring(start);
      end = s.indexOf(')');
      gid = s.substring(0, end);
    }
    catch (Exception e)
    {
      return "adm";
    }
    return gid;
  }

	//Get the Administrators group name. Could be English Administrators or a localized
  //string
  public static String getAdminGrpName()
  {
    Runtime r = Runtime.getRuntime();
    String name;
    try
    {
      // Asks wmic for the group's name; closing the process input lets wmic finish. The "Name"
      // header and blank lines are skipped, and the first other line is returned trimmed.
      Process p = r.exec("wmic /output:STDOUT group where sid='S-1-5-32-544' get Name");
      BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
      p.getOutputStream().close();
      while ((name = stdInput.readLine()) != null)
      {
        if (name.trim().equalsIgnoreCase("Name"))
        {
          continue;
        }
        else
          if (name.trim().equals(""))
          {
            continue;
          }
          else
          {
            // Before returning, a TempWmicBatchFile.bat left in the working directory is deleted
            // if present.
            File f = new File("TempWmicBatchFile.bat");
            if (f.exists())
            {
              f.delete();
            }
            return name.trim();
          }
      }
    }
    catch (Exception e)
    {
      return "Administrators"; //defaults to English name
    }
    return "Administrators"; //defaults to English name
  }

  public static boolean checkRunningCAInPanel(ISContext context, boolean isUninstall, int caPort, String caLocation)
    throws ServiceException
  {
    boolean run = true;
    String ca = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent", "Common agent");
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyCAIsRunning", new String[]
    {ca, caLocation, String.valueOf(caPort)}, "Verifying if Common agent is running...");
    ISMPInterface.LogEvent(mess, "msg1");
    // isCommonAgentUp takes between 5 and about 30 seconds, so this check blocks the panel for at
    // least that long.
    boolean proc = new TPCUtility().isCommonAgentUp(caPort, caLocation);
    if (!proc)
    {
      run = false;
      String dataDevAg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataAgt", "Data agent") + "/" + resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevAgt", "Device agent");
      String erMsg = "";
      // The message differs only for uninstall versus upgrade. Dialog contexts show it and are
      // told not to proceed, and false is returned.
      if(isUninstall){
        erMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUninstall", new String[]{ca, caLocation, String.valueOf(caPort), dataDevAg},
          "Common agent installed in " + caLocation + " location on port " + caPort + " is not running. "+
          "\n\nPlease start the Common agent in order to proceed with Data agent/Device agent uninstall.");
      }
      else{
        erMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUpgrade", new String[]{ca, caLocation, String.valueOf(caPort), dataDevAg},
          "Common agent installed in " + caLocation + " location on port " + caPort + " is not running. "+
          "\n\nPlease start the Common agent in order to proceed with Data agent/Device agent upgrade.");
      }
      ISMPInterface.LogEvent(erMsg, "err");
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(ca, erMsg, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
    }
    else
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ProcIsRunning", new String[] { ca }, "Common agent is running.");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    return run;
  }

  public static boolean hasCrtUserAdminPrivileges(WizardServices wizardServices)
    throws ServiceException
  {
    boolean hasAdmPrivilege = false;
    SecurityService secSrv = (SecurityService) wizardServices.getService("securityService");
    // The result is simply whether the current user is an administrator according to the wizard's
    // security service.
    boolean isAdm = secSrv.isCurrentUserAdmin();
    if (!isAdm)
    {
      hasAdmPrivilege = false;
    }
    else
    {
      hasAdmPrivilege = true;
    }
    return hasAdmPrivilege;
  }

  public String getCheckDBConnectionErrMessage()
  {
    return checkDBConnectionErrMessage;
  }


	/**
	 * This function assigns or verifies Windows account rights for multiple rights of the given user.
	 * A message popup dialog box will pop up if there is a failure.
	 * @param context ISContext object of the installer
	 * @param panelTitle Dialog box title String
	 * @param userName String of the user account
	 * @param accountRights String array of accounts rights
	 * @param configUserRights boolean - to assign(true) or to verify(false)
	 * @return boolean whether it succeeded or failed
	 * @throws ServiceException
	 */
	public static boolean checkWinAccountRightsInPanel(ISContext context, String panelTitle, String userName, String[] accountRights, boolean configUserRights)
		throws ServiceException
	{
		boolean bValid = true;
		String sErrMsg = "";
		String nativeLog = "";
		String seeLogMessage = "";

		StringBuffer rb = new StringBuffer("");
		int rightsCount = (accountRights != null)?accountRights.length:0;
		// The rights are joined with ", " for messages, so {"A", "B"} becomes "A, B".
		if (rightsCount > 0) {
			rb.append(accountRights[0]);
			if(rightsCount > 1) {
				for (int i=1;i<rightsCount;i++)
					rb.append(", ").append(accountRights[i]);
			}
		}
		String rightsList = rb.toString();
		int iValidRights =
			TPCRoles.validateAccountRights(userName, accountRights, configUserRights);
		
		// Result codes from validateAccountRights: -2 verify or assign failed, -1 no such user, 1
		// some rights missing (all three invalid), 0 already assigned and 2 newly assigned (both
		// valid). Any other code keeps bValid true with an empty message.
		switch (iValidRights) {
		case -2:
			if(!configUserRights) {
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorVerifyUserRights",
					new String[] {rightsList, userName},
					"Failed to verify the user rights " + rightsList + " for account \"" + userName + "\".");
			} else
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorConfigureUserRights",
					new String[] {rightsList, userName},
					"Failed to assign the user rights " + rightsList + " for account \"" + userName + "\".");
			bValid = false;
			break;
		case -1:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserNotExist",
				new String[] {userName}, null);
			bValid = false;
			break;
		case 0:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsAlreadyAssigned",
				new String[] {rightsList, userName},
				"User rights " + rightsList + " for account " + userName + " are already assigned.");
			bValid = true;
			break;
		case 1:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsNotAssigned",
				new String[] {rightsList, userName},
				"Some of the following user rights " + rightsList + " for account " + userName + " are not assigned.");
			bValid = false;
			break;
		case 2:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsAssignedOK",
				new String[] {rightsList, userName},
				"Assignment of user rights " + rightsList + " for account " + userName + " was successful.");
			bValid = true;
			break;
		}
		// When the native layer left a log, a pointer to it is appended to the message that is
		// logged, but not to the one shown in the dialog.
		nativeLog = TPCRoles.nativeLog();
		if (nativeLog != null && nativeLog.length() > 0)
			seeLogMessage =
					"\n" + LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
							"PureJavaProductServiceImpl.seeLogFile",
							new String[] { nativeLog });
		if (bValid == false)
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "err");
		else
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "msg1");
		// Popup a message box to indicate the failure.
		if (bValid == false && (context instanceof ISDialogQueryContext)) {
			context.getServices().displayUserMessage(
				panelTitle,
				sErrMsg,
				4);
			((ISDialogQueryContext) context).setReturnValue(false);
		}

		return bValid;		
	}

	/**
	 * Validate that the user account is a member of the administrative group.
	 * A message popup dialog box will pop up if there is a failure.
	 * @param context ISContext object of the installer
	 * @param panelTitle Dialog box title String
	 * @param userName String of the user account to be validated
	 * @return boolean whether the user is in the administrative group or not
	 * @throws ServiceException 
	 */
	public static boolean checkAdministrativeUser(ISContext context, String panelTitle, String userName)
		throws ServiceException
	{
		boolean bValid = true;
		String sErrMsg = "";
		String nativeLog = "";
		String seeLogMessage = "";
		
		// The administrators group name comes from TPCRoles; an empty name fails the check without
		// testing membership.
		String adminsGrp = TPCRoles.administratorsGroup();
		if(adminsGrp == null || adminsGrp.length() == 0) {
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorAdminGroup",
				null,
				"Failed to get the localized administrative group name.");
			bValid = false;
		}
		else {
			// Membership is tested against the local group only.
			bValid = TPCRoles.validateUserMembership(userName, adminsGrp, TPCGroupData.LOCAL_GROUP);
			if(!bValid)
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NonAdministrativeUser",
					new String[] {userName, adminsGrp},
					"User " + userName + " is not in administrative group " + adminsGrp + "." +
					" Please add user " + userName + " to group " + adminsGrp + ".");
			else
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "AdministrativeUser",
					new String[] {userName, adminsGrp},
					"User " + userName + " is in administrative group " + adminsGrp + ".");
		}

		nativeLog = TPCRoles.nativeLog();
		if (nativeLog != null && nativeLog.length() > 0)
			seeLogMessage = "\n" + LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
					"PureJavaProductServiceImpl.seeLogFile",
					new String[] { nativeLog });
		if (bValid == false)
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "err");
		else
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "msg1");

		// Popup a message box to indicate the failure.
		if (bValid == false && (context instanceof ISDialogQueryContext)) {
			context.getServices().displayUserMessage(
				panelTitle,
				sErrMsg,
				4);
			((ISDialogQueryContext) context).setReturnValue(false);
		}

		return bValid;
	}

	private static boolean deleteTree(File dir, boolean delayDelete, ISControlContext context) {
		// Logs which path is about to be removed or scheduled, then starts the recursion with
		// status true.
		context.getServices().logEvent(null, "dbg", (delayDelete ? "DeleteOnExit" : "Delete") + " Path = " + dir.getPath());
		return deleteTree(dir, delayDelete, true);
	}

	private static boolean deleteTree(File file, boolean delayDelete, boolean deleteStatus) {
		// lost+found directories and missing paths are left alone. Children are handled before
		// their parent, because File.delete cannot remove a non-empty directory.
		if (file.isDirectory() && file.getName().equals("lost+found"))
			return deleteStatus; // do not delete a lost+found directory
		if (!file.exists())
			return deleteStatus; // do not delete, if not exists
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length != 0)
				for (int i = 0; i < files.length; ++i)
					deleteTree(files[i], delayDelete, deleteStatus);
		}
		// delayDelete schedules removal at JVM exit; otherwise a failed immediate delete falls
		// back to the same scheduling. The deleteStatus argument is returned unchanged.
		if (delayDelete) {
			file.deleteOnExit();
		} else {
			if (!file.delete())
				file.deleteOnExit();
		}
		return deleteStatus;
	}

	// returns true if any entry of this directory is a native agent directory.
	public static boolean nativeAgentExits(String tpcDirPathName) {
		boolean retval = false;
		String tmpDir = null;
		// Each direct entry of the TPC directory is tested with isNativeAgentDir. A missing
		// directory gives false.
		String filesList[] = (new File(tpcDirPathName)).list();
		if (filesList != null) {
			for (int i = 0; i < filesList.length; i++) {
				tmpDir = tpcDirPathName + File.separator + filesList[i];
				if (isNativeAgentDir(tmpDir)) {
					retval = true;
					break;
				}
			}
		}
		return retval;
	}

	public static void cleanupCancel(ISControlContext context, boolean justLog) {
		String jreUID = null;
		String dbschemaUID = null;
		String guiUID = null;
		String cliUID = null;
		String dataSrvUID = null;
		String dataAgtUID = null;
		String devSrvUID = null;
		String devAgtUID = null;

		boolean dbschemaInstalled = false;
		boolean guiInstalled = false;
		boolean cliInstalled = false;
		boolean dataSrvInstalled = false;
		boolean dataAgtInstalled = false;
		boolean devSrvInstalled = false;
		boolean devAgtInstalled = false;
		boolean jreInstalled = false;

		String caLoc = null;
		String tpcLoc = null;
		String dataSrvLoc = null;
		String guiLoc = null;

		// With justLog the log directory is deleted first; the method then goes on with the full
		// component check below, as it does without the flag.
		if (justLog) {
			try {
				tpcLoc = context
						.getServices()
						.getISDatabase()
						.getVariableValue(
								"varTPCInstallLoc")
						.trim();
				tpcLoc = context.getServices().resolveString(tpcLoc);
				File logDir = new File(tpcLoc + File.separator + "log");
				deleteTree(logDir, false, context);
			} catch (Exception e) {
				context.getServices().logEvent(null, "err", e);
			}
		}

		// The wizard resolves the UID of each product bean so the registry service can be asked
		// which components are recorded as installed.
		jreUID = context.getServices().resolveString(
				"$P(beanJRE.key.UID)").trim(); //$NON-NLS-1$
		dbschemaUID = context.getServices().resolveString(
				"$P(beanDBSchemaInstall.key.UID)").trim(); //$NON-NLS-1$
		dataSrvUID = context.getServices().resolveString(
				"$P(beanDataServerInstall.key.UID)").trim(); //$NON-NLS-1$
		devSrvUID = context.getServices().resolveString(
				"$P(beanDeviceServerInstall.key.UID)").trim(); //$NON-NLS-1$
		dataAgtUID = context.getServices().resolveString(
				"$P(beanDataAgentInstall.key.UID)").trim(); //$NON-NLS-1$
		devAgtUID = context.getServices().resolveString(
				"$P(beanDeviceAgentInstall.key.UID)").trim(); //$NON-NLS-1$
		guiUID = context.getServices().resolveString(
				"$P(beanGUIInstall.key.UID)").trim(); //$NON-NLS-1$
		cliUID = context.getServices().resolveString(
				"$P(beanCLIInstall.key.UID)").trim(); //$NON-NLS-1$
		
		try {
			context.getServices().getService("registryService");

			SoftwareObject so = null;

			// get a reference to the registry service
			RegistryService regService = (RegistryService) context.getServices().getService(
					"registryService");
			
			// Check which components are registered as installed
			if ((so = regService.getNewestSoftwareObject(jreUID)) != null) {
				jreInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(dbschemaUID)) != null) {
				dbschemaInstalled = true;
			}
			// The data server, data agent and GUI also count as installed when the in-memory
			// TPCSuiteInstallData flags say so, even if the registry has no record yet.
			if ((so = regService.getNewestSoftwareObject(dataSrvUID)) != null
					|| TPCSuiteInstallData.bDataSrvInstalled) {
				dataSrvInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(devSrvUID)) != null) {
				devSrvInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(dataAgtUID)) != null
					|| TPCSuiteInstallData.bDataAgtInstalled) {
				dataAgtInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(devAgtUID)) != null) {
				devAgtInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(guiUID)) != null
					|| TPCSuiteInstallData.bGUIInstalled) {
				guiInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(cliUID)) != null) {
				cliInstalled = true;
			}
			
			context
					.getServices()
					.logEvent(
							null,
							"dbg",
							jreUID
									+ (jreInstalled ? " Installed\n" : " not Installed\n")
									+ dbschemaUID
									+ (dbschemaInstalled ? " Installed\n"
											: " not Installed\n")
									+ dataSrvUID
									+ (dataSrvInstalled ? " Installed\n"
											: " not Installed\n")
									+ devSrvUID
									+ (devSrvInstalled ? " Installed\n"
											: " not Installed\n") + dataAgtUID
									+ (dataAgtInstalled ? " Installed\n"
											: " not Installed\n")
									+ devAgtUID
									+ (devAgtInstalled ? " Installed\n"
											: " not Installed\n") + guiUID
									+ (guiInstalled ? " Installed\n"
											: " not Installed\n") + cliUID
									+ (cliInstalled ? " Installed\n"
											: " not Installed\n")
										);

			tpcLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varTPCInstallLoc")
					.trim();
			tpcLoc = context.getServices().resolveString(tpcLoc);
			context.getServices().logEvent(null, "dbg", "tpcLoc = " + tpcLoc);

			caLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varCAInstallLoc")
					.trim();
			caLoc = context.getServices().resolveString(caLoc);

			context.getServices().logEvent(null, "dbg", "caLoc = " + caLoc);

			dataSrvLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varDataSrvInstallLoc")
					.trim();
			dataSrvLoc = context.getServices().resolveString(dataSrvLoc);

			context.getServices()
					.logEvent(null, "dbg", "dataSrvLoc = " + dataSrvLoc);

			guiLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varGUIInstallLoc")
					.trim();
			guiLoc = context.getServices().resolveString(guiLoc);

			context.getServices().logEvent(null, "dbg", "guiLoc = " + guiLoc);
		} catch (ServiceException e) {
			context.getServices().logEvent(null, "err", e);
		}

		// if any images are installed, don't do cleanup
		if (!(dbschemaInstalled || dataSrvInstalled || devSrvInstalled
				|| dataAgtInstalled || devAgtInstalled || guiInstalled || cliInstalled)) {

			File tpcDir = new File(tpcLoc);
			File configDir = new File(tpcLoc + File.separator + "config");
			File serviceDir = new File(tpcLoc + File.separator + "service");
			File toolDir = new File(tpcLoc + File.separator + "tool");
			File uninstFilesDir = new File(tpcLoc + File.separator + "uninstallFiles");
			File logDir = new File(tpcLoc + File.separator + "log");
			File guiDir = new File(guiLoc);
			File dataDir = new File(dataSrvLoc);
			File devDir = new File(tpcLoc + File.separator + "device");
			File jreDir = new File(tpcLoc + File.separator + "jre");
			File uninstDir = new File(tpcLoc + File.separator + "_uninst");
			File caEndPointProp = new File(caLoc + File.separator + "config"
					+ File.separator + "endpoint.properties");
			File caUninstallJar = new File(caLoc + File.separator + "_uninst"
					+ File.separator + "uninstall.jar");

			File caDir = new File(caLoc);
			File cliDir = new File(tpcLoc + File.separator + "cli");
			File readmeDir = new File(tpcLoc + File.separator + "readme");
			File licenseDIr = new File(tpcLoc + File.separator + "license");
			File lostFoundDir = new File(tpcLoc + File.separator
					+ "lost+found");
			File TPClog = new File(tpcLoc + File.separator
					+ "TPC.log");
			File nonIBMLic = new File(tpcLoc + File.separator
					+ "non_ibm_license");
			File versionTxt = new File(tpcLoc + File.separator
					+ "version.txt");
			File notices =	new File(tpcLoc + File.separator
							+ "notices");

			// Component folders and top-level files are deleted immediately. The jre and _uninst
			// folders are only scheduled for deletion at exit, since they may still be in use by
			// the running installer.
			deleteTree(configDir, false, context);
			deleteTree(serviceDir, false, context);
			deleteTree(toolDir, false, context);
			deleteTree(uninstFilesDir, false, context);
			deleteTree(guiDir, false, context);
			deleteTree(dataDir, false, context);
			deleteTree(cliDir, false, context);
			deleteTree(readmeDir, false, context);
			deleteTree(licenseDIr, false, context);
			deleteTree(devDir, false, context);
			deleteTree(logDir, false, context);
			deleteTree(TPClog, false, context);
			deleteTree(nonIBMLic, false, context);
			deleteTree(versionTxt, false, context);
			deleteTree(notices, false, context);
			deleteTree(jreDir, true, context);
			deleteTree(uninstDir, true, context);

			// log
			if (caEndPointProp.exists()) {
				context.getServices().logEvent(null, "dbg",
						caEndPointProp.getPath() + " exists!");
			}
			if (caUninstallJar.exists()) {
				context.getServices().logEvent(null, "dbg",
						caUninstallJar.getPath() + " exists!");
			}

			if (!caLoc.startsWith(tpcLoc)) {
				context.getServices().logEvent(null, "dbg",
						caLoc + " not in tpc root");
			}
			// If the common agent left its endpoint.properties or uninstall.jar, its folder is
			// kept and the TPC root is removed only when the agent lies outside it. Otherwise the
			// agent folder is scheduled for deletion too.
			if (caEndPointProp.exists() || caUninstallJar.exists()) {
				if (!caLoc.startsWith(tpcLoc)) { // only if caLoc is not a subdir
													// of tpc root
					deleteTree(logDir, false, context);
					// The TPC root is kept while any entry still holds a native agent, and it is
					// never scheduled itself while a lost+found entry exists.
					if (!nativeAgentExits(tpcLoc)) {
						deleteTree(tpcDir, true, context);
						if (!lostFoundDir.exists()) { // cannot delete lost+found
							tpcDir.deleteOnExit();
						}
					}
				}
			} else {
				deleteTree(logDir, false, context);
				deleteTree(caDir, true, context);
				if (!nativeAgentExits(tpcLoc)) {
					deleteTree(tpcDir, true, context);
					if (!lostFoundDir.exists()) { // cannot delete lost+found
						tpcDir.deleteOnExit();
					}
				}
			}
		}
	}

	/**
	 * Determines whether IPv4 is enabled in the current environment.
	 * @return true if IPv4 stack is available 
	 */
	public static boolean checkIPv4Enabled() {
		if(ipv4Enabled != null) return ipv4Enabled.booleanValue();
		
		// If the interface list cannot be read at all, IPv4 is assumed to be available and that
		// answer is cached.
		Enumeration netIFs = null;
		try {
			netIFs = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
		}

		if (netIFs == null)
			return (ipv4Enabled = Boolean.TRUE).booleanValue();
		
		while (netIFs.hasMoreElements()) {
			NetworkInterface netIF = (NetworkInterface) netIFs.nextElement();
			Enumeration enumInetAddresses = netIF.getInetAddresses();
			if (enumInetAddresses == null)
				continue;
			while (enumInetAddresses.hasMoreElements()) {
				InetAddress ia = (InetAddress) enumInetAddresses.nextElement();
				if(ia instanceof Inet4Address && !ia.isLoopbackAddress() && !ia.isMulticastAddress() && !ia.getHostAddress().equals("0.0.0.0")) {
					ISMPInterface.LogEvent("checkIPv4Enabled:" + netIF.getName() + " " + ia.getHostName() + " " + ia.getHostAddress(), "dbg");
					return (ipv4Enabled = Boolean.TRUE).booleanValue();
				}
			}
		}
		return (ipv4Enabled = Boolean.FALSE).booleanValue();
	}
	
	public static boolean checkIfStringIsIPv6Address(String sAddress) {
		if( sAddress == null || sAddress.equals("") ) return false;
		try {
			// A host name counts too: getByName returns an Inet6Address when the name resolves to
			// one. Unknown hosts and null or empty input give false.
			InetAddress testIp = InetAddress.getByName(sAddress);			
			if (testIp instanceof Inet6Address) {
				ISMPInterface.LogEvent("checkIfStringIsIPv6Address: " + sAddress + " is an IPv6 or it resolves to an IPv6 address", "dbg");
				return true;
			} 
		}
		catch (UnknownHostException uhe) {
		}
		ISMPInterface.LogEvent("checkIfStringIsIPv6Address: " + sAddress + " is not an IPv6 address", "dbg");
		return false;
	}
	
	private static void getInet4AddressesAssociatedToNIWithIPv6(String sIPv6Address, ArrayList ia4List, ArrayList niList) 
		throws SocketException {
		
		// Missing output lists or an empty address make this a no-op. Results are added to the
		// caller's lists, not returned.
		if(ia4List == null || niList == null || sIPv6Address == null || sIPv6Address.length() == 0) return;
		
		Enumeration netIFs = NetworkInterface.getNetworkInterfaces();
		if (netIFs == null)
			return;
		
		ArrayList tempIa4 = new ArrayList();
		boolean keeper = false;
		while (netIFs.hasMoreElements()) {
			NetworkInterface netIF = (NetworkInterface) netIFs.nextElement();
			Enumeration enumInetAddresses = netIF.getInetAddresses();
			if (enumInetAddresses == null)
				continue;
			// The IPv4 addresses of each interface are gathered, and they are kept, together with
			// the interface, only if that interface also carries the exact IPv6 address string.
			// Loopback IPv4 addresses are not excluded here.
			tempIa4 = new ArrayList();
			keeper = false;
			while (enumInetAddresses.hasMoreElements()) {
				InetAddress ia = (InetAddress) enumInetAddresses.nextElement();
				if(ia instanceof Inet4Address && !ia.isMulticastAddress() && !ia.getHostAddress().equals("0.0.0.0")) {
					tempIa4.add(ia);
				}
				if(ia instanceof Inet6Address && ia.getHostAddress().equals(sIPv6Address)) {
					keeper = true;
				}
			}
			if(keeper) {
				niList.add(netIF);
				for(int i=0;i<tempIa4.size();i++) {
					ia4List.add((InetAddress)tempIa4.get(i));
				}
			}
		}
	}


	private static ArrayList findIPv4AddressKinToIPv6Address(String laSrvName, StringBuffer bErrMsg) {
		ArrayList inet4AddressList = new ArrayList();
		ArrayList niList = new ArrayList();
		ArrayList serverNameList = new ArrayList();
		InetAddress srvAddr = null;
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"findIPv4AddressKinToIPv6Address(" + laSrvName + ")");
		if (bErrMsg == null)
			bErrMsg = new StringBuffer();
		// Returns host names and addresses the agent can use over IPv4; an empty list means
		// failure, with the reason appended to bErrMsg.
		if (laSrvName == null || laSrvName.length() == 0) {
			bErrMsg.append("No address supplied");
			return serverNameList;
		}
		try {
			srvAddr = InetAddress.getByName(laSrvName);
		} catch (java.net.UnknownHostException e) {
		}
		// An IPv4 name or address is returned alone and unchanged, with no lookup of local
		// interfaces.
		if (srvAddr instanceof Inet4Address) {
			// Given server name is IPv4. Return as it is
			serverNameList.add(laSrvName);
			return serverNameList;
		}

		String srvName6Str = null;
		srvName6Str = srvAddr.getHostAddress();
		try {
			getInet4AddressesAssociatedToNIWithIPv6(srvName6Str, inet4AddressList, niList);
		} catch (SocketException e) {
			bErrMsg.append(e.getLocalizedMessage());
			return serverNameList;
		}
		// If no local interface carries the IPv6 address, the server is taken to be remote and the
		// IPv4 addresses its canonical name resolves to are used. For a local server with only
		// IPv6 addresses, the list stays empty and a localized message is appended.
		if (niList.size() == 0) {
			InetAddress[] remoteIa = null;
			try {
				remoteIa = InetAddress.getAllByName(srvAddr.getCanonicalHostName());
			} catch (java.net.UnknownHostException e) {
			}
			if (remoteIa != null) {
				for (int i = 0; i < remoteIa.length; i++) {
					if (remoteIa[i] instanceof Inet4Address) {
						inet4AddressList.add(remoteIa[i]);
					}
				}
			}
			if (inet4AddressList.size() == 0) {
				// No IPv4 address found: return empty list
				return serverNameList;
			}
		} else {
			if (inet4AddressList.size() == 0) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"AgentInstallDisabeldonIPv6OnlyInterfaces"));
				return serverNameList;
			}
		}
		// Each name is listed once, followed by its addresses. Two addresses a1 and a2 that both
		// resolve to "srv" give ["srv", "a1"] after the first, and a2 is then inserted right after
		// "srv", producing ["srv", "a2", "a1"].
		int index = -1;
		for (Iterator iterator = inet4AddressList.iterator(); iterator.hasNext();) {
			InetAddress tmpIa = (InetAddress) iterator.next();
			if ((index = serverNameList.indexOf(tmpIa.getHostName())) == -1) {
				serverNameList.add(tmpIa.getHostName());
			}
			if (!serverNameList.contains(tmpIa.getHostAddress())) {
				if (index == -1) {
					serverNameList.add(tmpIa.getHostAddress());
				} else {
					serverNameList.add(index + 1, tmpIa.getHostAddress());
				}
			}
		}

		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "findIPv4AddressKinToIPv6Address returns:\n");
		for (int i = 0; i < serverNameList.size(); i++) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", serverNameList.get(i) + "\n");
		}
		return serverNameList;
	}

	private static boolean preliminaryCheckIPv6Address(String srvName, StringBuffer bErrMsg, boolean[] bIPv6) {
		// An empty name passes untouched, and bIPv6 is not set.
		if (srvName == null || srvName.length() == 0) {
			return true;
		}
		InetAddress srvAddr = null;
		try {
			srvAddr = InetAddress.getByName(srvName);
		} catch (java.net.UnknownHostException e) {
			// An unknown host containing ':' is reported as a malformed IPv6 address; any other
			// unknown host gets the generic exception message. Both return false.
			if (srvName.indexOf(":") >= 0) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"WrongIPv6Format"));
			} else {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ExceptionError", new String[] { e.toString() }));
			}
			return false;
		}
		if (srvAddr instanceof Inet6Address) {
			bIPv6[0] = true;
			// By default disable to install with IPv6 format with scope-id.
			if ((srvName.indexOf(":") >= 0) && (srvName.indexOf("%") >= 0)) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"IPv6FormatWithZoneInfoNotAccepted"));
				return false;
			}
		} else {
			bIPv6[0] = false;
		}
		return true;
	}

	public static boolean setVarServerNameForAgent(String dataSrvName, String devSrvName, Wizard wizard, ISDatabase isdb,
			StringBuffer bErrMsg) {
		// The TPCSuiteInstallData flag chooses between the IPv4-resolving variant and the IPv6
		// variant, which stores the names as given.
		if (TPCSuiteInstallData.bEnableCasIpv6Install) {
			return setVarServerNameForAgentV6(dataSrvName, devSrvName, wizard, isdb, bErrMsg);
		} else {
			return setVarServerNameForAgentV4(dataSrvName, devSrvName, wizard, isdb, bErrMsg);
		}
	}

	public static boolean setVarServerNameForAgentV4(String dataSrvName, String devSrvName, Wizard wizard,
			ISDatabase isdb, StringBuffer bErrMsg) {
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4(" + dataSrvName + "," + devSrvName + ")");

		String title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSrvInfoHdg");
		String srvNameForDataAgent = null;
		String srvNameForDevAgent = null;
		String warning = "";
		boolean retValue = true;
		boolean[] devIPv6 = new boolean[] { false };
		boolean[] dataIPv6 = new boolean[] { false };

		// Blank server names become null so that the selection tests below treat them as "no
		// server".
		if (dataSrvName != null && dataSrvName.trim().length() == 0) {
			dataSrvName = null;
		}
		if (devSrvName != null && devSrvName.trim().length() == 0) {
			devSrvName = null;
		}
		if (bErrMsg == null) {
			bErrMsg = new StringBuffer();
		}
		// An address that fails the preliminary check stops the method with false before anything
		// is written to the ISDatabase.
		if (!preliminaryCheckIPv6Address(dataSrvName, bErrMsg, dataIPv6)
				|| !preliminaryCheckIPv6Address(devSrvName, bErrMsg, devIPv6)) {
			wizard.getServices().logEvent(wizard, "err", bErrMsg);
			return false;
		}
		if (firstCall) {
			firstCall = false;
			try {
				// A blank value, or one holding just two double quotes, counts as unset. A real
				// value marks the variable as supplied by saved or options values, and the logic
				// below never overwrites it.
				mVarDataSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDataSrvNameForAgent");
				if (mVarDataSrvNameForAgentReadFromSavedOrOptions != null
						&& (mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDataSrvNameForAgentReadFromSavedOrOptions
								.trim().equals("\"\""))) {
					mVarDataSrvNameForAgentReadFromSavedOrOptions = null;
				}
				mVarDevSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDevSrvNameForAgent");
				if (mVarDevSrvNameForAgentReadFromSavedOrOptions != null
						&& (mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDevSrvNameForAgentReadFromSavedOrOptions
								.trim().equals("\"\""))) {
					mVarDevSrvNameForAgentReadFromSavedOrOptions = null;
				}
			} catch (Exception ex) {
			}
		}
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"setVarServerNameForAgentV4:mVarDevSrvNameForAgentReadFromSavedOrOptions="
						+ mVarDevSrvNameForAgentReadFromSavedOrOptions + "\n");
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"setVarServerNameForAgentV4:mVarDataSrvNameForAgentReadFromSavedOrOptions="
						+ mVarDataSrvNameForAgentReadFromSavedOrOptions + "\n");

		boolean dataSelectedForInstall = false;
		boolean devSelectedForInstall = false;
		boolean dataAgentSelectedForInstall = false;
		boolean devAgentSelectedForInstall = false;
		WizardUI ui = wizard.getUI();
		// With AWT panels the selection comes from the TPCSuiteInstallData flags; otherwise it
		// comes from ISDatabase variables. The device server also needs the device server name
		// when it is installed or upgraded and IPv4 is available.
		if (ui instanceof AWTWizardUI) {
			dataAgentSelectedForInstall = (dataSrvName != null && (TPCSuiteInstallData.bInstallDataAgt
					|| TPCSuiteInstallData.bUpgradeDataAgt || TPCSuiteInstallData.bInstallRmtDataAgt || TPCSuiteInstallData.bUpgradeRmtDataAgt));
			dataSelectedForInstall = dataAgentSelectedForInstall;
			devAgentSelectedForInstall = (devSrvName != null && (TPCSuiteInstallData.bInstallDevAgt
					|| TPCSuiteInstallData.bUpgradeDevAgt || TPCSuiteInstallData.bInstallRmtDevAgt || TPCSuiteInstallData.bUpgradeRmtDevAgt));
			devSelectedForInstall = (devSrvName != null && (devAgentSelectedForInstall || (checkIPv4Enabled() && (TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv))));
		} else {
			ISVariable tmpHld = isdb.getVariable("varInstallDataAgt");
			isdb.getVariable("varInstallDataSrv");
			dataAgentSelectedForInstall = (dataSrvName != null && tmpHld != null && tmpHld.getValueAsBoolean());
			dataSelectedForInstall = dataAgentSelectedForInstall;

			ISVariable tmpHldRA = isdb.getVariable("varRmtDeployDevAgt");
			ISVariable tmpHld2 = isdb.getVariable("varInstallDevAgt");
			ISVariable checkSrvVar2 = isdb.getVariable("varInstallDevSrv");
			devAgentSelectedForInstall = (devSrvName != null && ((tmpHldRA != null && tmpHldRA.getValueAsBoolean()) || (tmpHld2 != null && tmpHld2
					.getValueAsBoolean())));
			devSelectedForInstall = (devSrvName != null && (devAgentSelectedForInstall || (checkIPv4Enabled() && (checkSrvVar2 != null && checkSrvVar2
					.getValueAsBoolean()))));
		}

		// Clear the server name variable of each agent that is not selected for
		// install, unless it was read from saved or options values.
		try {
			// The name variable of an unselected agent is cleared, unless it came from saved or
			// options values.
			if (!dataSelectedForInstall
					&& mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDataSrvNameForAgent", null);
			}
			if (!devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDevSrvNameForAgent", null);
			}
		} catch (Exception ex) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", ex.toString());
		}

		if (dataSelectedForInstall || devSelectedForInstall) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4: dataSelectedForInstall = "
					+ dataSelectedForInstall);
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4: devSelectedForInstall  = "
					+ devSelectedForInstall);
		} else {
			wizard.getServices()
					.logEvent(
							wizard,
							"dbg",
							"Agents are not selected for install "
									+ " and the following variables will not be set: varDataSrvNameForAgent, varDevSrvNameForAgent");
			return true;
		}

		boolean exitNow = false;
		// When both agents are selected, neither name was supplied earlier, and both servers have
		// the same name, one lookup serves both agents.
		if (dataSelectedForInstall
				&& mVarDataSrvNameForAgentReadFromSavedOrOptions == null
				&& devSelectedForInstall
				&& mVarDevSrvNameForAgentReadFromSavedOrOptions == null
				&& dataSrvName.equals(devSrvName)) {
			// If both agents are getting installed ONLY and data and device
			// server name is the same.
			ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(dataSrvName, bErrMsg);
			int howMany = srvNamesForAgent.size();
			switch (howMany) {
			// No IPv4 candidate is fatal only when an agent itself is installed; for a server-only
			// selection the message becomes a warning, and bErrMsg is emptied so it is not
			// reported twice.
			case 0:
				// No IPv4 name found: fail if an agent is installed, otherwise only warn
				if (dataAgentSelectedForInstall || devAgentSelectedForInstall) {
					retValue = false;
				} else {
					warning += "\n" + bErrMsg.toString();
					bErrMsg.setLength(0);
				}
				break;
			case 1:
				// With exactly one candidate it is used for both agents. A warning is added when
				// it differs from the name typed, for example an IPv4 address chosen for an IPv6
				// server name.
				srvNameForDataAgent = (String) srvNamesForAgent.get(0);
				srvNameForDevAgent = (String) srvNamesForAgent.get(0);
				if (!srvNameForDataAgent.equals(dataSrvName)) {
					warning += "\n"
							+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
									"ServerAgentsComunicationIPv4", new String[] { srvNameForDataAgent, dataSrvName });
				}
				break;
			default:
				title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerNameforAgents");
				String prompt = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerAgentsComunicationIPv4_2", new String[] { dataSrvName });
				String list1 = "";
				// Several candidates are offered in a combo box, preselecting the value already
				// stored in varDataSrvNameForAgent when it is in the list. The newline-separated
				// list1 is used by askForSrvNameForAgent in silent mode.
				JComboBox jc = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
				String tmp = isdb.getVariableValue("varDataSrvNameForAgent");
				for (int i = 0; i < srvNamesForAgent.size(); i++) {
					list1 += "\n" + srvNamesForAgent.get(i);
					if (srvNamesForAgent.get(i).equals(tmp)) {
						jc.setSelectedIndex(i);
					}
				}
				list1 = list1.trim();
				if (askForSrvNameForAgent(title, new Object[] { prompt, jc }, list1, null, wizard, bErrMsg)) {
					srvNameForDataAgent = (String) jc.getItemAt(jc.getSelectedIndex());
					srvNameForDevAgent = (String) jc.getItemAt(jc.getSelectedIndex());
				} else {
					retValue = false;
				}
			}
		} else {
			ArrayList displayObjects = new ArrayList();
			String list1 = "";
			String list2 = "";
			JComboBox jcData = null;
			JComboBox jcDev = null;

			if (dataSelectedForInstall) {
				// Without a supplied name the data server is resolved on its own, with the same 0,
				// 1 or many rules as above; a many-candidate result adds a prompt and combo box to
				// a shared dialog.
				if (mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
					ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(dataSrvName, bErrMsg);
					int howMany = srvNamesForAgent.size();
					switch (howMany) {
					case 0:
						// No IPv4 name found: fail if the agent is installed, otherwise only warn
						if (dataAgentSelectedForInstall) {
							retValue = false;
						} else {
							warning += "\n" + bErrMsg.toString();
							bErrMsg.setLength(0);
						}
						break;
					case 1:
						srvNameForDataAgent = (String) srvNamesForAgent.get(0);
						if (!srvNameForDataAgent.equals(dataSrvName)) {
							warning += "\n"
									+ LocalizedStringResolver
											.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
													"ServerDataAgentComunicationIPv4", new String[] {
															srvNameForDataAgent, dataSrvName });
						}
						break;
					default:
						String prompt = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"ServerDataAgentComunicationIPv4_2", new String[] { dataSrvName });
						jcData = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
						String tmp = isdb.getVariableValue("varDataSrvNameForAgent");
						for (int i = 0; i < srvNamesForAgent.size(); i++) {
							list1 += "\n" + srvNamesForAgent.get(i);
							if (srvNamesForAgent.get(i).equals(tmp)) {
								jcData.setSelectedIndex(i);
							}
						}
						list1 = list1.trim();
						displayObjects.add(prompt);
						displayObjects.add(jcData);
					}
				} else {
					// A supplied name that differs from the server name is replaced by the server
					// name when the latter is not IPv6. For an IPv6 server name the supplied value
					// is kept and a warning is added.
					if (!mVarDataSrvNameForAgentReadFromSavedOrOptions.equals(dataSrvName)) {
						if (!dataIPv6[0]) {
							srvNameForDataAgent = dataSrvName;
						} else {
							warning += "\n"
									+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											"ServerDataAgentComunicationIPv4", new String[] {
													mVarDataSrvNameForAgentReadFromSavedOrOptions, dataSrvName });
						}
					}
				}
			}
			if (devSelectedForInstall) {
				// Needed for :
				// 1) Server,
				// 2) Remote agent installation, from TPC server
				if (mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
					// A newline keeps any data server message separate from the device server
					// message that follows in bErrMsg.
					if (bErrMsg.length() > 0) {
						bErrMsg.append("\n");
					}
					ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(devSrvName, bErrMsg);
					int howMany = srvNamesForAgent.size();
					switch (howMany) {
					case 0:
						// No IPv4 name found: fail if the agent is installed, otherwise only warn
						if (devAgentSelectedForInstall) {
							retValue = false;
						} else {
							warning += "\n" + bErrMsg.toString();
							bErrMsg.setLength(0);
						}
						break;
					case 1:
						srvNameForDevAgent = (String) srvNamesForAgent.get(0);
						if (!srvNameForDevAgent.equals(devSrvName)) {
							warning += "\n"
									+ LocalizedStringResolver
											.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
													"ServerFabricAgentComunicationIPv4", new String[] {
															srvNameForDevAgent, devSrvName });
						}
						break;
					default:
						String prompt = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"ServerFabricAgentComunicationIPv4_2", new String[] { devSrvName });
						jcDev = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
						String tmp = isdb.getVariableValue("varDevSrvNameForAgent");
						for (int i = 0; i < srvNamesForAgent.size(); i++) {
							list2 += "\n" + srvNamesForAgent.get(i);
							if (srvNamesForAgent.get(i).equals(tmp)) {
								jcDev.setSelectedIndex(i);
							}
						}
						list2 = list2.trim();
						displayObjects.add(prompt);
						displayObjects.add(jcDev);
					}
				} else {
					if (!mVarDevSrvNameForAgentReadFromSavedOrOptions.equals(devSrvName)) {
						if (!devIPv6[0]) {
							srvNameForDevAgent = devSrvName;
						} else {
							warning += "\n"
									+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											"ServerFabricAgentComunicationIPv4", new String[] {
													mVarDevSrvNameForAgentReadFromSavedOrOptions, devSrvName });
						}
					}
				}
			}
			// One dialog collects every pending choice, so the user answers for both agents at
			// once. Cancelling, or silent mode, fails the whole method.
			if (displayObjects.size() > 0) {
				title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerNameforAgents");
				if (askForSrvNameForAgent(title, displayObjects.toArray(new Object[displayObjects.size()]), list1,
						list2, wizard, bErrMsg)) {
					if (jcData != null) {
						srvNameForDataAgent = (String) jcData.getItemAt(jcData.getSelectedIndex());
					}
					if (jcDev != null) {
						srvNameForDevAgent = (String) jcDev.getItemAt(jcDev.getSelectedIndex());
					}
				} else {
					retValue = false;
				}
			}
		}
		// Errors are only logged; warnings are also shown to the user with message type 3.
		if (!retValue) {
			wizard.getServices().logEvent(wizard, "err", bErrMsg);
		} else if (!warning.trim().equals("")) {
			wizard.getServices().logEvent(wizard, "msg1", warning.trim());
			try {
				wizard.getServices().displayUserMessage(title, warning.trim(), 3);
			} catch (ServiceException srvEx) {
			}
		}
		try {
			// Store the chosen server names unless read from saved or options values
			if (mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDataSrvNameForAgent", srvNameForDataAgent);
			}
			if (mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDevSrvNameForAgent", srvNameForDevAgent);
			}
			wizard.getServices().logEvent(wizard, "dbg",
					"Current varDataSrvNameForAgent = " + isdb.getVariableValue("varDataSrvNameForAgent"));
			wizard.getServices().logEvent(wizard, "dbg",
					"Current varDevSrvNameForAgent = " + isdb.getVariableValue("varDevSrvNameForAgent"));
		} catch (Exception ex) {
		}
		return retValue;
	}

    /**
     * With AWT panels, a modal OK/Cancel dialog is shown; only OK (option 0) returns true, and
     * cancel or close appends a localized notice to bErrMsg. In any other UI nothing is shown: the
     * prompts in objects[0] and objects[length - 2] with their offered names go into bErrMsg, and false is
     * returned.
     */
    private static boolean askForSrvNameForAgent(String title, Object[] objects, String srvNamesforDataAgent,
            String srvNamesForDevAgent, Wizard wizard, StringBuffer bErrMsg) {
        WizardUI ui = wizard.getUI();
        if (ui instanceof AWTWizardUI) // AWT panels
        {
            int iResult = JOptionPane
                    .showOptionDialog(null, objects, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
            if (iResult == 0) { // clicked Ok
                return true;
            } else {
                String tmp = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AnIPv4MustBeChosen");
                bErrMsg.append("\n" + tmp + "\n");
                return false;
            }
        } else {
            if (srvNamesforDataAgent != null && srvNamesforDataAgent.length() > 0) {
                String promt = (String) objects[0];
                bErrMsg.append(promt + "\n" + srvNamesforDataAgent);
            }
            if (srvNamesForDevAgent != null && srvNamesForDevAgent.length() > 0) {
                // When both prompts exist, objects is [dataPrompt, dataCombo, devPrompt,
                // devCombo], so length - 2 selects the device prompt; with only the device prompt
                // it is index 0.
                String promt = (String) objects[objects.length - 2];
                bErrMsg.append(promt + "\n" + srvNamesForDevAgent);
            }
            String tmp = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AnIPv4MustBeChosen_silent");
            bErrMsg.append("\n" + tmp);
        }
        return false;
    }
    public static boolean setVarServerNameForAgentV6(String dataSrvName, String devSrvName, Wizard wizard, ISDatabase isdb, StringBuffer bErrMsg) {
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6(" + dataSrvName + "," + devSrvName + ")");
        LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSrvInfoHdg");
        boolean retValue = true; // return value. true = succesfull
        if (dataSrvName != null) {
            if (dataSrvName.trim().length() == 0) {
                dataSrvName = null;
            }
        }
        if (devSrvName != null) {
            if (devSrvName.trim().length() == 0) {
                devSrvName = null;
            }
        }
        if (bErrMsg == null) {
            bErrMsg = new StringBuffer();
        }
        // Shares firstCall with the V4 variant, so the saved names are read only by whichever
        // variant runs first in the JVM.
        if (firstCall) {
            firstCall = false;
            try {
                mVarDataSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDataSrvNameForAgent");
                if (mVarDataSrvNameForAgentReadFromSavedOrOptions != null) {
                    if (mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().equals("\"\"")) {
                        mVarDataSrvNameForAgentReadFromSavedOrOptions = null;
                    }
                }
                mVarDevSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDevSrvNameForAgent");
                if (mVarDevSrvNameForAgentReadFromSavedOrOptions != null) {
                    if (mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().equals("\"\"")) {
                        mVarDevSrvNameForAgentReadFromSavedOrOptions = null;
                    }
                }
            } catch (Exception ie) {
                ISMPInterface.LogEvent("dbg", ie.toString());
            }
        }
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6:mVarDevSrvNameForAgentReadFromSavedOrOptions=" + mVarDevSrvNameForAgentReadFromSavedOrOptions + "\n");
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6:mVarDataSrvNameForAgentReadFromSavedOrOptions=" + mVarDataSrvNameForAgentReadFromSavedOrOptions + "\n");
        boolean dataSelectedForInstall = false;
        boolean devSelectedForInstall = false;
        WizardUI ui = wizard.getUI();
        ISVariable installDataAgt = null;
        if (ui instanceof AWTWizardUI) // AWT panels
        {
            dataSelectedForInstall = ((dataSrvName != null) && (TPCSuiteInstallData.bInstallDataAgt || TPCSuiteInstallData.bUpgradeDataAgt
                    || TPCSuiteInstallData.bInstallRmtDataAgt || TPCSuiteInstallData.bUpgradeRmtDataAgt));
            devSelectedForInstall = ((devSrvName != null) && ((TPCSuiteInstallData.bInstallDevAgt || TPCSuiteInstallData.bUpgradeDevAgt
                    || TPCSuiteInstallData.bInstallRmtDevAgt || TPCSuiteInstallData.bUpgradeRmtDevAgt) || (TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv)));
        } else // silent mode  
        {
            installDataAgt = isdb.getVariable("varInstallDataAgt");
            isdb.getVariable("varInstallDataSrv");
            dataSelectedForInstall = ((dataSrvName != null) && (installDataAgt != null && installDataAgt.getValueAsBoolean()));
            ISVariable installRmtDevAgt = isdb.getVariable("varRmtDeployDevAgt");
            ISVariable installDevAgt = isdb.getVariable("varInstallDevAgt");
            ISVariable installDevServer = isdb.getVariable("varInstallDevSrv");
            // In silent mode the device name is needed when a device agent (local or remote) or
            // the device server is selected, and the name is non-blank.
            devSelectedForInstall = ((devSrvName != null) && ((installRmtDevAgt != null && installRmtDevAgt.getValueAsBoolean()) || (installDevAgt != null && installDevAgt
                    .getValueAsBoolean())) || ((devSrvName != null) && (installDevServer != null && installDevServer.getValueAsBoolean())));
        }
        try {
            if (!(dataSelectedForInstall) && mVarDataSrvNameForAgentReadFromSavedOrOptions == null) // data agent is not selected for install and not read from saved or options
            {
                isdb.setVariableValue("varDataSrvNameForAgent", null);
            }
            if (!devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
                isdb.setVariableValue("varDevSrvNameForAgent", null);
            }
        } catch (Exception ie) {
            ISMPInterface.LogEvent("dbg", ie.toString());
        }
        if (dataSelectedForInstall || devSelectedForInstall) // if either of data or dev agent is selected for install 
        {
            ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6: dataSelectedForInstall = " + dataSelectedForInstall);
            ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6: devSelectedForInstall  = " + devSelectedForInstall);
            try {
                // No address resolution takes place here: each selected agent gets the server name
                // exactly as entered, unless a saved or options value is kept. The method returns
                // true.
                if (dataSelectedForInstall && mVarDataSrvNameForAgentReadFromSavedOrOptions == null) // and data agent is not read from saved or options  
                {
                    isdb.setVariableValue("varDataSrvNameForAgent", dataSrvName);
                }
                if (devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) // and dev agent is not read from saved or options  
                {
                    isdb.setVariableValue("varDevSrvNameForAgent", devSrvName);
                }
                wizard.getServices().logEvent(wizard, "dbg", "Current varDataSrvNameForAgent = " + isdb.getVariableValue("varDataSrvNameForAgent"));
                wizard.getServices().logEvent(wizard, "dbg", "Current varDevSrvNameForAgent = " + isdb.getVariableValue("varDevSrvNameForAgent"));
            } catch (Exception ie) {
                ISMPInterface.LogEvent("dbg", ie.toString());
            }
        } else // neither one is selected for install 
        {
            wizard.getServices().logEvent(wizard, "dbg",
                    "Agents are not selected for install  and the following variables will not be set: varDataSrvNameForAgent, varDevSrvNameForAgent");
        }
        return retValue;
    }
    // returns the saved TIP values when all of them are set, otherwise null
    public static String[] isTIPUpgrade(ISDatabase isdb) {
        ISMPInterface.LogEvent("dbg", "TPCUtility::::isTIPUpgrade()...enter");
        String[] savedTIPValues = new String[3];
        // Null from getTIPSavedVariables, or any of the three values missing, means this is not
        // treated as an upgrade.
        savedTIPValues = getTIPSavedVariables(isdb);
        if (savedTIPValues == null) { return null; }
        if (!(savedTIPValues[SAVED_TIP_ID] == null) && !(savedTIPValues[SAVED_TIP_PW] == null) && !(savedTIPValues[SAVED_TIP_LOCATION] == null)) {
            // this is an upgrade
            return savedTIPValues;
        } else {
            return null;
        }
    }
    // returns SUCCESS or an error message
    public static String verifyExistingTIPServerStatus(ISDatabase isdb, String sTipLoc, String sPW, String sID) {
        ISMPInterface.LogEvent("dbg", "Inside TPCUtility::::verifyExistingTIPServerStatus()...");
        String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus");
        String sErrMsg = SUCCESS;
        String sFileName = "";
        String sLogDir = "";
        String sStatusScript = "";
        String sScript = "";
        try {
            sLogDir = System.getProperty("java.io.tmpdir");
            // Missing temporary directory or blank credentials fail before any script runs.
            if ((sLogDir == null) || (sLogDir.equals("")) || (sPW == null) || (sPW.equals("")) || (sID == null) || (sID.equals(""))) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtililty::::verifyExistingTIP()...Can not get temp directories or passed credentials are invalid");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorValidateTIPStatus", new String[]{sMsgParm});
                return sErrMsg;
            }
            // The log path is the temporary directory with "tip_status.log" appended directly, so
            // it relies on that directory ending with a separator.
            String logFile = sLogDir + "tip_status.log";
            String[] args = {"", "server1", "-user", sID, "-password", sPW, "-logfile", ""};
            // On Windows the script and log paths are quoted so paths with spaces survive; on UNIX
            // the array elements are passed as is.
            if (TPCUtility.getOSType() == WINDOWS) // Windows
            {
                sStatusScript = sTipLoc + File.separator + "bin" + File.separator + "serverStatus.bat";
                args[0] = "\"" + sStatusScript + "\"";
                args[7] = "\"" + logFile + "\"";
            } else // unix
            {
                sStatusScript = sTipLoc + File.separator + "bin" + File.separator + "serverStatus.sh";
                args[0] = sStatusScript;
                args[7] = logFile;
            }
            File fStatus = new File(sStatusScript);
            if (!fStatus.exists()) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...can not find serverStatus script");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                return sErrMsg;
            }
            // clean up log file 
            File inFile = new File(logFile);
            // Any old log is deleted first so an old status line cannot decide the result.
            if (inFile.exists()) inFile.delete();
            // run script
            Process proc = Runtime.getRuntime().exec(args);
            if (proc == null) {
                ISMPInterface.LogEvent("dbg", "Error - TPCUtility::verifyExistingTIPServerStatus() - can not create process");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                return sErrMsg;
            }
            proc.waitFor();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile)));
            // scan output for tip status 
            String inputLine = "";
            // The first line holding one of the three identifiers decides the result; reaching the
            // end without one returns the "unknown" message.
            while (true) {
                inputLine = br.readLine();
                if (inputLine == null) {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...can not get TIP status");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                    return sErrMsg;
                }
                if (inputLine.indexOf(SERVER_STARTED) != -1) {
                    br.close();
                    return SUCCESS;
                }
                if (inputLine.indexOf(SERVER_STOPPED) != -1) {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...Tip Server is stopped");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_Stopped", new String[]{sMsgParm});
                    return sErrMsg;
                }
                if (inputLine.indexOf(ERROR_CREDENTIALS) != -1) // error credentials  
                {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...insufficient or empty credentials");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_insufficient_credentials", new String[]{sMsgParm});
                    return sErrMsg;
                }
            }
        } catch (FileNotFoundException fnf) {
            ISMPInterface.LogEvent("err", fnf.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (IOException e) {
            ISMPInterface.LogEvent("err", e.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (NullPointerException ne) {
            ISMPInterface.LogEvent("err", ne.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (InterruptedException ie) {
            ISMPInterface.LogEvent("err", ie.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        }
    }
    // returns SUCCESS or an error message
    public static String verifyExistingTIP(ISDatabase isdb, String sTipLoc, String sPW, String sID) {
        ISMPInterface.LogEvent("dbg", "Inside TPCUtility::::verifyExistingTIP()...");
        String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPAuthMethod");
        String sFileName = "";
        String sHomeDir = "";
        String sPropDir = "";
        String sVerifyScript = "";
        String sMyWSAdmin = "";
        String sScript = "";
        String sErrMsg = FAIL;
        try {
            sHomeDir = System.getProperty("is.external.home");
            sPropDir = System.getProperty("java.io.tmpdir");
            if ((sHomeDir == null) || (sPropDir == null)) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIP()...Can not get home or temp directories");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorValidateTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
            sHomeDir = sHomeDir.trim();
            sPropDir = sPropDir.trim();
            // A home property ending in "/." is trimmed so the script paths below do not carry it.
            if (sHomeDir.endsWith("/.")) sHomeDir = sHomeDir.substring(0, sHomeDir.length() - 2);
            String propFile = sPropDir + "tip_auth.properties";
            sMyWSAdmin = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + "wsadmin.properties";
            sScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + "checkAuthMethod.py";
            // The script receives the TIP id and password, the wsadmin properties file, the output
            // properties file, the TIP bin directory and the Python script. On Windows these paths
            // are quoted and use forward slashes, except the bin path, which uses backslashes.
            String[] args = {"", sID, sPW, "", "", "", ""};
            if (getOSType() == WINDOWS) // Windows
            {
                sFileName = "checkTIPAuthMethod.bat";
                sVerifyScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + sFileName;
                args[0] = "\"" + sVerifyScript + "\"";
                args[3] = "\"" + sMyWSAdmin.replace('\\', '/') + "\"";
                args[4] = "\"" + propFile.replace('\\', '/') + "\"";
                args[5] = "\"" + sTipLoc.replace('/', '\\') + File.separator + "bin" + "\"";
                args[6] = "\"" + sScript.replace('\\', '/') + "\"";
            } else // unix
            {
                sFileName = "checkTIPAuthMethod.sh";
                sVerifyScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + sFileName;
                args[0] = sVerifyScript;
                args[3] = sMyWSAdmin;
                args[4] = propFile;
                args[5] = sTipLoc + File.separator + "bin";
                args[6] = sScript;
            }
            Process proc = Runtime.getRuntime().exec(args);
            if (proc == null) {
                ISMPInterface.LogEvent("dbg", "Error - TPCUtility::verifyExistingTIP() - can not create process");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
            proc.waitFor();
            String sTIPAuthMethod = "";
            try {
                FileInputStream fis = new FileInputStream(propFile);
                Properties p = new Properties();
                p.load(fis);
                fis.close();
                // The authentication method read from the script's properties maps to the
                // ISDatabase flags: OS_AUTH sets varTIPOSAuth, while LDAP_AUTH or FILE_AUTH sets
                // varTIPLDAPSelect. Any other value, or a missing property or file, returns an
                // error message.
                sTIPAuthMethod = p.getProperty("tip.authentication.method");
                if (sTIPAuthMethod.equalsIgnoreCase(OS_AUTH)) {
                    isdb.setVariableValue("varTIPOSAuth", "true");
                    isdb.setVariableValue("varTIPLDAPSelect", "false");
                } else if (sTIPAuthMethod.equalsIgnoreCase(LDAP_AUTH) || sTIPAuthMethod.equalsIgnoreCase(FILE_BASED_AUTH)) {
                    isdb.setVariableValue("varTIPOSAuth", "false");
                    isdb.setVariableValue("varTIPLDAPSelect", "true");
                } else {
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
                    return sErrMsg;
                }
            } catch (Exception e) {
                ISMPInterface.LogEvent("err", "Error - TPCUtility::getTIPinfo() failed.");
                ISMPInterface.LogEvent("err", e.toString());
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "UnknownTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
        } catch (IOException e) {
            ISMPInterface.LogEvent("err", e.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
            return sErrMsg;
        } catch (InterruptedException ie) {
            ISMPInterface.LogEvent("err", ie.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
            return sErrMsg;
        }
        return SUCCESS;
    }
    public static int checkTIPLocation(String TIPLocation, ArrayList arrayDataTIP) {
        // Returns the index of the entry naming the same path, or -1 when there is none.
        // File.equals compares path strings, so "/opt/tip/" and "/opt/tip" can differ.
        if ((arrayDataTIP == null) || (TIPLocation == null) || (TIPLocation.equals("")) || (arrayDataTIP.size() == 0)) return -1;
        try {
            File fLoc = new File(TIPLocation);
            for (int i = 0; i < arrayDataTIP.size(); i++) {
                File fArray = new File((String) arrayDataTIP.get(i));
                if (fLoc.equals(fArray)) {
                    return i;
                }
            }
            return -1;
        } catch (NullPointerException ne) {
            return -1;
        }
    }



    /*
     * get variables saved from ITIP screen. These 3 variables are TIP's
     * install directory, TIP user id, TIP password. They are read from TPC's
     * InstallVariable.properties under the TPC install location.
     */
    public static String[] getTIPSavedVariables(ISDatabase isdb) {
        String[] ret = new String[3];
		ISMPInterface.LogEvent("dbg", "enter TPCUtility.getTIPSavedVariables");
        // get TPC installation location
        String TPCInstallLoc = isdb.getVariableValue("varTPCInstallLoc");
        String sTIPSavedUsrID = null;
        String sTIPSavedUsrPW = null;
        String sTIPSavedLocation = null;
        if (TPCInstallLoc != null) {
            // The saved TIP values come from config/InstallVariable.properties under the TPC
            // install location. A missing file, or a failure to read it, returns null.
            String propFile = TPCInstallLoc + File.separator + "config" + File.separator + "InstallVariable.properties";
            try {
                if (!(new File(propFile)).exists()) {
                        return null;
                }
                FileInputStream fis = new FileInputStream(propFile);
                Properties p = new Properties();
                p.load(fis);
                fis.close();
                sTIPSavedUsrID = p.getProperty("varTIPUsrID");
                sTIPSavedUsrPW = p.getProperty("varTIPUsrPW");
                sTIPSavedLocation=p.getProperty("varTIPInstallLoc");

                // The password is decrypted with DESEncrypter, and a failure returns null. When no
                // password is saved, an array of three nulls is returned instead, which
                // isTIPUpgrade treats as "no upgrade".
                if (sTIPSavedUsrPW != null) {
                    try {
                        sTIPSavedUsrPW = DESEncrypter.decrypt(sTIPSavedUsrPW);
                    }catch(Exception e){
						ISMPInterface.LogEvent("dbg"," TPCUtility... Unable to decrypt key - "+e.toString());
                    	return null;
                    }
                    ret[SAVED_TIP_LOCATION]= sTIPSavedLocation;
                    ret[SAVED_TIP_ID] = sTIPSavedUsrID;
                    ret[SAVED_TIP_PW] = sTIPSavedUsrPW;
                }
                return ret;
            }
            catch (FileNotFoundException fe) {
				ISMPInterface.LogEvent("dbg"," TPCUtility...Can't read InstallVariable.properties" + fe.toString());
            	return null;
            }
            catch (IOException io) {
				ISMPInterface.LogEvent("dbg"," TPCUtility...Can't read InstallVariable.properties" + io.toString());
            	// we are not supposed to throw exception, let it go
            	return null;
            }
        }
        return null;

    }


	/**
	 * TPCUtility::getInstalledTIPs()
	 * 
	 * Obtains a list of TIPs that are located on the local file system by
	 * running the tip_location script and parsing its XML output.
	 * 
	 * The method returns an ArrayList of Strings that contain the path of
	 * each TIP instance with a supported version.
	 * 
	 * It returns null if no TIPs were found locally or there was an error
	 * with the lookup process.
	 * 
	 * @return ArrayList of the file paths to potential TIP instances.
	 */
	public static ArrayList getInstalledTIPs(){
		ISMPInterface.LogEvent("dbg", "enter TPCUtililty::::getInstalledTIPs()");
		
		String sErrMsg = SUCCESS;
		String sLogDir = ""; // directory for log output from tip scripts
		String sHomeDir; // installation dir for ITIP
		String sFileName = "";
		
		String TIP_LOCATION_FILE = "tip_location.xml";
		String COMMAND_NAME = "tip_location";
		 
		ArrayList rcLocations = new ArrayList();
		
		String[] args;

		try
		{
		    sHomeDir = System.getProperty("is.external.home").trim();
		    String sUserName = System.getProperty("user.name").trim();
		    String sUserHome = System.getProperty("user.home").trim();
		    
		    // Save path to log dir
		    sLogDir = System.getProperty("java.io.tmpdir"); //USE TEMPORARY DIRECTORY AS SPECIFIED BY THE JRE.
		   
		    // A missing temporary or home directory, user name or user home aborts with null
		    // before the script runs.
		    if (sLogDir == null || sLogDir.equals("") || sHomeDir == null || sHomeDir.equals("")) {
				ISMPInterface.LogEvent("err",  "ERROR: TPCUtililty::::getInstalledTIPs()...Can not get home or temp directories for output");
		        return null;
		    }
		    
		    if (sUserName == null || sUserName.equals("") || sUserHome == null || sUserHome.equals("")){
				ISMPInterface.LogEvent("err",  "ERROR: TPCUtililty::::getInstalledTIPs()...Can not get user home or user name");
		        return null;
		    }
		    ISMPInterface.LogEvent("dbg",  "TPCUtility::::getInstalledTIPs()...locations:home, userhome, username,temp:"+sHomeDir+" "+sUserHome+" "+sUserName+" "+sLogDir);
		    // The script writes its XML result to tip_location.xml in the temporary directory; any
		    // old copy is deleted first so a stale file cannot be parsed.
		    String logFile = sLogDir+ File.separator + TIP_LOCATION_FILE;
		    // OS type 11 is Windows
		    if (TPCUtility.getOSType() == WINDOWS) {
		        args = new String[5];

		        String sTIPStartLoc = sHomeDir + File.separator +
		                              "tip" + File.separator + "cdimage" + File.separator + "doc" +
		                              File.separator + "samples" + File.separator + "DE";

		        String sCommand = sHomeDir+File.separator+"tip"+File.separator+"scripts"+File.separator+ COMMAND_NAME +".bat";

		        args[0] = "\"" + sCommand + "\"";
		        args[1] = "\"" + sTIPStartLoc + "\"";
		        args[2] = "\"" + sUserHome + "\"";
		        args[3] = "\"" + sUserName + "\"";
		        args[4] = "\"" + logFile + "\"";

		    }
		    else {
		        String sCommand;
		        args = new String[5];

		        sCommand = sCommand = sHomeDir+File.separator+"tip"+File.separator+"scripts"+File.separator+COMMAND_NAME+".sh";
		        String sTIPStartLoc =  sHomeDir + File.separator + "tip" +
		                              File.separator + "cdimage" + File.separator + "doc" +
		                              File.separator + "samples" + File.separator + "DE";
		        args[0] = sCommand;
		        args[1] = sTIPStartLoc;
		        args[2] = sUserHome;
		        args[3] = sUserName;
		        args[4] = logFile;
		    }

			ISMPInterface.LogEvent("dbg", " TPCUtility::::getInstalledTIPs()...parameters: " + args[0] + args[1] + args[2] + args[3] + args[4]);
			
		   
			// output file written by the tip_location script
			File inFile = new File(logFile);

			if(inFile.exists()){
				inFile.delete();
			}
			ISMPInterface.LogEvent("dbg", " TPCUtility::::getInstalledTIPs()...starting process");
	        Runtime runtime = Runtime.getRuntime();
	        Process proc = runtime.exec(args);
	        

	        BufferedReader input = null;
	        BufferedReader error = null;
	        try {
	             input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	             error = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
	             String line = "";

	            // Stdout is read fully before stderr, and both are only logged; the XML file is
	            // the actual result.
	            while ((line = input.readLine()) != null) {
	                if (line.trim().length() > 0) {
	                	 ISMPInterface.LogEvent("dbg", line);
	                }
	            }

	            while ((line = error.readLine()) != null) {
                    if (line.trim().length() > 0){
                    	 ISMPInterface.LogEvent("dbg", line);
                    }
	            }

	            int exit = 0;
	            try {
	                exit = proc.waitFor();
	            }
	            catch (InterruptedException ex) {
	            	ISMPInterface.LogEvent("err", ex.toString());
	            }
	        }
	        catch (IOException ex) {
	        	ISMPInterface.LogEvent("err", ex.toString());
	        }

	        if (proc == null) {
				ISMPInterface.LogEvent("err", "Error - TPCUtility::getInstalledTIPs() - can not create process");
	           return null;
	        }
		
	        int rc = proc.waitFor();

	        // Exit codes 0 and 1 are accepted; anything above 1 aborts with null.
	        if (rc > 1) {
				ISMPInterface.LogEvent("err", "An error occurred running tip_find.cmd exit value of " + rc);
	        	return null;
	        }
	        
	        /**
	         * Verify the script created its output file
	         */
	        if (!inFile.exists()) {
				ISMPInterface.LogEvent("err", "Error - TPCUtility::getInstalledTIPs() - can not create output file");
	           return null;
	        }
	        
	        
			ISMPInterface.LogEvent("dbg", " TPCUtility::::getInstalledTIPs()...parsing...");
			 DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
	         // do not resolve external entities in the script output
	         dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	         dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	         dbf.setExpandEntityReferences(false);
	         DocumentBuilder db = dbf.newDocumentBuilder();
	         Document doc = db.parse(inFile);
	         doc.getDocumentElement().normalize();

	         NodeList listOfTIPs = doc.getElementsByTagName("iuInstance");
	         int totalTIPs = listOfTIPs.getLength();
	         ISMPInterface.LogEvent("dbg", " TPCUtility::getInstalledTIPs() -" + totalTIPs + " TIPs were found on local system");
	         if(totalTIPs == 0){
	         	return null;
	         }
	         
	         // Each iuInstance element contributes the text of its discriminant (the TIP path)
	         // when the text of its first version element passes checkTIPVersion. A missing
	         // version or discriminant element throws NullPointerException, which returns null for
	         // the whole call.
	         for(int s=0; s<totalTIPs ; s++){
	        	 Node fstNode = listOfTIPs.item(s);
	        	 
	        	  
	        	 if(fstNode.getNodeType() == Node.ELEMENT_NODE){
	        		 Element fstElement = (Element) fstNode;
	        		 NodeList versionElementList = fstElement.getElementsByTagName("version");
	        		 Element versionElement = (Element) versionElementList.item(0);
	                 NodeList textVersionList = versionElement.getChildNodes();
	                 NodeList discriminantList = fstElement.getElementsByTagName("discriminant");
	        		 Element discriminantElement = (Element) discriminantList.item(0);
	                 NodeList textDiscriminantList = discriminantElement.getChildNodes();
	                 if(checkTIPVersion(textVersionList.item(0).getNodeValue().trim())){
	                	 	rcLocations.add(textDiscriminantList.item(0).getNodeValue().trim());
	        				ISMPInterface.LogEvent("dbg"," TPCUtility::getInstalledTIPs() - found TIP in directory: " + (String)rcLocations.get(rcLocations.size() - 1));

	                 }
	               }
	         }
	         // An empty result is returned as null, never as an empty list.
	         if( rcLocations == null || rcLocations.size() == 0){
	          return null;	
	         }
	         return rcLocations;
		}
        
		catch (FileNotFoundException fnf){
			ISMPInterface.LogEvent("err", fnf.toString());
			return null;
		}
		
		catch (IOException e){
			ISMPInterface.LogEvent("err", e.toString());
			return null;
		}
		
		catch (NullPointerException ne){
			ISMPInterface.LogEvent("err", ne.toString());
			return null;
		}
		
		catch (InterruptedException ie){
			ISMPInterface.LogEvent("err", ie.toString());
			return null;
		}
		
		catch (SAXParseException err) {
		    ISMPInterface.LogEvent("err", " " + err.getMessage ());
			return null;

	    }catch (SAXException e) {
	        ISMPInterface.LogEvent("err", " " + e.getMessage ());
			return null;

	    }catch (ParserConfigurationException pe) {
			ISMPInterface.LogEvent("err", " " + pe.getMessage ());
			return null;
	    }
		
	}

	private static boolean checkTIPVersion(String version) {

        // minimum supported TIP version
        int TIP_VERSION = 1;
        int TIP_RELEASE = 1;
        int TIP_MODIFICATION = 1;
        int TIP_BUILD = 0;

		ISMPInterface.LogEvent("dbg", " TIP version is " + version);

		try {
			// The separator comes from Util.getString for the key "API0002I", and each step skips
			// one character after it. Each field is checked against its own minimum: with a
			// one-character separator s, "1s1s1s5" passes and "1s0s9s9" fails at the release.
			int index = version.indexOf(Util.getString("API0002I"));
			int iVersion = Integer.parseInt(version.substring(0, index));
			if (iVersion < TIP_VERSION)
				return false;

			String tempString = version.substring(index + 1);
			index = tempString.indexOf(Util.getString("API0002I"));
			int iRelease = Integer.parseInt(tempString.substring(0, index));
			if (iRelease < TIP_RELEASE)
				return false;

			tempString = tempString.substring(index + 1);
			index = tempString.indexOf(Util.getString("API0002I"));
			// With only three fields, the missing separator gives index -1, so the modification
			// and the build are both parsed from the same last field; "1s1s2" passes.
			int iModification = Integer.parseInt(index == -1 ? tempString : tempString.substring(0, index));
			if (iModification < TIP_MODIFICATION)
				return false;

			tempString = tempString.substring(index + 1);
			index = tempString.indexOf(Util.getString("API0002I"));
			int iBuild = Integer.parseInt(index == -1 ? tempString : tempString.substring(0, index));
			if (iBuild >= TIP_BUILD)
				return true;

		} catch (NumberFormatException e) {
			ISMPInterface.LogEvent("err",  e.toString());
			ISMPInterface.LogEvent("err", "Can not recognize TIP version ");
			return false;
		}

		return false;
    }

    /**
     * createWinDoubleSlashPath
     * Static method for converting backslash to double backslash if the OS is Windows (OS type 11). Else
     * return the String
     * @param loc String
     * @return String with double backslashes if Windows.
     */
    public static String createWinDoubleSlashPath(String loc) {
        // Only Windows paths change; other systems get loc back untouched.
        if (getOSType() != WINDOWS) {
            return loc;
        }
        String path;
        try {
            File f = new File(loc);
            path = f.getAbsolutePath();
        }
        catch (NullPointerException ne) {
            return loc;
        }

        StringBuffer buf = new StringBuffer(path);
        // Each backslash is doubled. "C:\a\b" becomes "C:\\a\\b": the first is found at 2 and one
        // is inserted at 3, and the next search starts at 4 and finds 5. A path with no backslash
        // returns loc, not its absolute form.
        int ret = path.indexOf('\\');
        if (ret >= 0) {

            while (ret >= 0) {
                buf.insert(ret + 1, '\\');
                ret = (buf.indexOf("\\", ret + 2));
            }
            return buf.toString();
        }
        else {
            return loc;
        }
    }

    /**
     * Checks the database connection and reads which products are licensed.  Values are defined in
     * TPCLUMInfoChecker.
     * @return true if the license information was read, false otherwise
     */
    public boolean readLicenseInfo(WizardServices wizard) {
    	ISMPInterface.LogEvent("dbg", "enter TPCUtililty.readLicenseInfo(Context)");


		String sDBAdmUsr = null;
        String sDBAdmPW = null;
        String sDBHost = null;
        String sDBHostForDisplay = null;
        String sDBName = null;
        String sDBPort = null;
        String sDBSchema = null;
        byte aDbType = 0;
	        
	    try {	        
	        ISDatabase isDatabase = wizard.getISDatabase();
	        sDBAdmUsr = isDatabase.getVariableValue("varDBAdmUsr");
	        sDBAdmPW = isDatabase.getVariableValue("varDBAdmPW");
            sDBHost = isDatabase.getVariableValue("varDBHost");
            sDBHostForDisplay = IpAddressHelper.sanitizeIPv6Address(sDBHost);
            sDBName = isDatabase.getVariableValue("varDBName");
            sDBPort = isDatabase.getVariableValue("varDBPort");
            sDBSchema = isDatabase.getVariableValue("varDBSchm");	        
    	    // The connection check goes through the shared sdbi, so it also initializes that API
    	    // on the first call. On failure the formatted message is logged and the error text is
    	    // stored in TPCSuiteInstallData for the caller to show.
    	    boolean valid = checkDBConnection(aDbType, sDBHost, sDBPort, null, sDBName, sDBSchema, sDBAdmUsr, sDBAdmPW);
			            
		    if (!valid) {
					String db2ConnErrMess = getCheckDBConnectionErrMessage();
					
					TPCSuiteInstallData.sErrMsg = resolveResMsg(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"DBConnectionCheckFailedMess",
							new String[]{sDBHostForDisplay},
							"Failed to check the database connection on the host " + sDBHostForDisplay
								+ ".\nPlease verify that the Database administrator user ID and password are "
								+ "correct and database manager is active."
						);
					TPCSuiteInstallData.sErrTitle = resolveResMsg(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"Error", new String[] {}, "Error"
						);
					wizard.logEvent(this, "err", db2ConnErrMess);
					return false;
			}
		    
            String nodeLockFile = System.getProperty("is.external.home") + File.separator + "license" + File.separator + "key" + File.separator;
            // The license type comes from the first nodelock file found under license/key, checked
            // in the order SE, be, disk, data, mre, select. With none present, licenseFileType
            // keeps its previous value, initially -1.
            if((new File(nodeLockFile + File.separator +"nodelock.SE")) .exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCSEBM;
            } else if((new File(nodeLockFile + File.separator +"nodelock.be")) .exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCBEBM;
            } else if((new File(nodeLockFile + File.separator +"nodelock.disk")).exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCDISKBM;
            }else if((new File(nodeLockFile + File.separator +"nodelock.data")).exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCDATABM;
            }else if((new File(nodeLockFile + File.separator +"nodelock.mre")).exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCMREBM;
            }else if((new File(nodeLockFile + File.separator +"nodelock.select")).exists()) {
            	licenseFileType = TPCLUMInfoChecker.TPCSLCTBM;
            }
                        

            ISMPInterface.LogEvent("dbg","License file type is "+licenseFileType);

			TPCLUMInfo info = TPCLUMInfo.getTPCLumInfo();
			// The per-product flags are all decoded from one bitmap, using the masks from
			// TPCLUMInfoChecker.
			licenseBitmap = info.getLicenseInfo();

			deviceLi = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCDEVICEBM);
			diskLi =   TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCDISKBM);
			fabricLi =  TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCFABRICBM);
			dataLi = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCDATABM);
			seLi   = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCSEBM);
			beLi   = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCBEBM);
			mreLi  = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCMREBM);
			selectLi = TPCLUMInfoChecker.isProductLicensed(licenseBitmap,TPCLUMInfoChecker.TPCSLCTBM);
			
			ISMPInterface.LogEvent("dbg", "deviceLi = "+deviceLi);
			ISMPInterface.LogEvent("dbg", "diskLi =  "+diskLi);
			ISMPInterface.LogEvent("dbg", "fabricLi = "+fabricLi);
			ISMPInterface.LogEvent("dbg", "dataLi = "+dataLi);
			ISMPInterface.LogEvent("dbg", "seLi = "+seLi);
			ISMPInterface.LogEvent("dbg", "beLi = "+beLi);
			ISMPInterface.LogEvent("dbg", "mreLi = "+mreLi);
			ISMPInterface.LogEvent("dbg", "selectLi = "+selectLi);
        	
	    }
	    catch (Exception e) {
			// Any failure sets a generic license error in TPCSuiteInstallData and returns false,
			// leaving earlier field values in place.
			TPCSuiteInstallData.sErrMsg = resolveResMsg(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"ErrReadLicenseInfo",
					new String[] {},
					"Unable to read license information for the current TPC installation.");
			TPCSuiteInstallData.sErrTitle = resolveResMsg(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"Error", new String[] {}, "Error");
			ISMPInterface.LogEvent("dbg","TPCUtililty.readLicenseInfo(Context) - Unable to load license info"+e);
	        return false;
	    }
	    ISMPInterface.LogEvent("dbg","exit TPCUtililty.readLicenseInfo(Context) - returning true");
		return true;
    }    

	/**
	 * The upgrade path is invalid when only a Fabric license is present
	 * without an SE license or an SE license file.
	 */
	
	public boolean isLicenseUpgradePathValid() {
    	ISMPInterface.LogEvent("dbg", "Enter TPCUtility.isLicenseUpgradePathValid");
        boolean ret = false;

 		String invalidLicenseMessageTitle =  resolveResMsg(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"Error", new String[] {}, "Error"
			);
		
		// The shared error fields are cleared first, so a valid path leaves both null for the
		// caller.
		TPCSuiteInstallData.sErrMsg = null;
		TPCSuiteInstallData.sErrTitle = null;
		
        // The upgrade is refused only when a Fabric license exists, no SE license is present, and
        // no SE nodelock file was found by readLicenseInfo.
        if (fabricLi == true) {
	        if(seLi == false && licenseFileType != TPCLUMInfoChecker.TPCSEBM) {
            
	        	ISMPInterface.LogEvent("dbg", "Upgrading from frabric");
				TPCSuiteInstallData.sErrMsg = resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"ErrUpgradeFabric",
						new String[] {},
						"The Fabric license is no longer provided. Please obtain a proper license and restart the upgrade.");
	        	ret = false;
	        }else{
			    	ISMPInterface.LogEvent("dbg", "Valid upgrade path found.");
	        	ret = true;
	        } 
        }else {
			    	ISMPInterface.LogEvent("dbg", "Valid upgrade path found.");
	    	ret = true;
	    }	
		
		
		if(!ret) {
			TPCSuiteInstallData.sErrTitle = invalidLicenseMessageTitle;
		}
		
    	ISMPInterface.LogEvent("dbg", "exit TPCUtility.isLicenseUpgradePathValid().  Returning  " + ret);
        return ret;

	}



    /**
     * Get TIP LDAP configuration
     *
     * @param context   reference to the installation context
     */
    public static void getTIPLDAPConfig(ISContext context) {
        ISMPInterface.LogEvent("dbg", "enter TPCUtililty::::getTIPLDAPConfig()");

        final String COMMAND_NAME = "getTIPLDAPConfig";
        String tipID = "";
        String tipPW = "";
        
        String command = "";
        String script = "";
        String line = null;
        String tipLoc = "";
        String[] args = new String[5];
        // position of the password in args, kept out of the log
        int pwIndex = -1;

        // The result of this property read is not kept.
        System.getProperty("java.io.tmpdir");
        try {
            String tpcLoc = System.getProperty("is.external.home");            
            if (tpcLoc == null) {
                ISMPInterface.LogEvent("err", "Cannot resolve is.external.home");
            } else {
                // A home path ending in "/." is trimmed before it is passed on to the script.
                if (tpcLoc.endsWith("/.")) {
                    tpcLoc = tpcLoc.substring(0, (tpcLoc.length() - 2));                    
                }
            }            

            // Retrieve TIP admin ID and password from the database
            tipID = context.getServices().getISDatabase().getVariableValue("varTIPUsrID").trim();  
            tipPW = context.getServices().getISDatabase().getVariableValue("varTIPUsrPW").trim();
            
            // Run the script that reads the LDAP configuration of TIP
            if (TPCUtility.getOSType() == WINDOWS) {
                /** Retrieve install location of TIP */
                tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLocWin").trim();
                //resolve template string
                tipLoc = context.getServices().resolveString(tipLoc);

                script = tpcLoc + File.separator + "tip" + File.separator + "scripts" 
                            + File.separator + COMMAND_NAME + ".bat";                
                // On Windows the script runs through cmd.exe /c with the whole command wrapped in
                // an extra pair of quotes (args[2] and args[8]), while each argument keeps its own
                // quotes.
                args = new String[9];                
                args[0] = "cmd.exe";
                args[1] = "/c";
                args[2] = "\"";
                args[3] = "\"" + script + "\"";
                args[4] = "\"" + tipID + "\"";
                args[5] = "\"" + tipPW + "\"";
                args[6] = "\"" + tipLoc + "\"";
                args[7] = "\"" + tpcLoc  + "\"";
                args[8] = "\"";
                pwIndex = 5;
            } else {
                tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLoc").trim();
                //resolve template string
                tipLoc = context.getServices().resolveString(tipLoc);

                script = tpcLoc + File.separator + "tip"
                            + File.separator + "scripts" + File.separator + COMMAND_NAME + ".sh";                
                args = new String[5];
                // Run utility        
                args[0] = script;
                args[1] = tipID;
                args[2] = tipPW;
                args[3] = tipLoc;
                args[4] = tpcLoc;                        
                pwIndex = 2;
            }            
            
            command = "";
            for (int i = 0; i < args.length; i++) {
                // The password position is masked with asterisks so the logged command never shows
                // it.
                command = command + (i == pwIndex ? "********" : args[i]) + " ";
            }             
            ISMPInterface.LogEvent("dbg", "TPCUtility::::getTIPLDAPConfig()...command: " 
                        + command);

            Runtime runtime = Runtime.getRuntime();
            Process p = runtime.exec(args);
            
            // drain the script output into the log
            BufferedReader b = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = b.readLine()) != null) {
                ISMPInterface.LogEvent("dbg", line);
            }
        } catch (Exception e) {
            ISMPInterface.LogEvent("err", e.toString());
        }
    }
    
    /**
     * Try to decrypt the TIP WAS password so its readable to the admin.
     * 
     * @param context   reference to the installation context
     * @param password  password read from the DB
     * @return admin password
     */
    public static String decryptTIPWASPassword(ISContext context,
                                               String password) {
        
        ISMPInterface.LogEvent("dbg", 
                               "enter TPCUtililty::::decryptTIPWASPassword()");
        
        try {
            // Only passwords containing "xor" are passed to the decoder. Null or other passwords
            // are returned unchanged.
            if ( (null == password) ||
                 (-1 == password.indexOf("xor")) ) {
                // Password was empty or not encoded
                ISMPInterface.LogEvent("dbg", 
                        "TPCUtility::::decryptTIPWASPassword()...Empty or non-decoded password.");    
                
                return password;
            }
            
            // Get the TIP installation location
            String tipLoc = context.getServices().getISDatabase().
                                    getVariableValue("varTIPInstallLoc").
                                    trim();
            //resolve template string
            tipLoc = context.getServices().resolveString(tipLoc);
            
            // Run the WAS password decoder
            String dirSeparator;
            // The JVM extension path separator differs by platform: ';' on Windows and ':'
            // elsewhere.
            if (WINDOWS == getOSType()) {
                dirSeparator = ";";
            } else {
                dirSeparator = ":";
            }
            
            String[] args = new String[] {
                    tipLoc + File.separator + "java" + File.separator
                            + "bin" + File.separator + "java",
                    "-Djava.ext.dirs=" + tipLoc + File.separator + "lib"
                            + dirSeparator + tipLoc + File.separator + "plugins",
                    "-cp",
                    "com.ibm.ws.runtime_6.1.0.jar",
                    "com.ibm.ws.security.util.PasswordDecoder",
                    password };
            
            // This string is built only for the log and puts asterisks in place of the password;
            // the process runs from args.
            String command = qt(args[0]) + 
                    " -Djava.ext.dirs=" +  
                    qt(tipLoc + File.separator + "lib") + 
                    dirSeparator +
                    qt(tipLoc + File.separator + "plugins") + 
                    " -cp " +
                    "com.ibm.ws.runtime_6.1.0.jar " +
                    "com.ibm.ws.security.util.PasswordDecoder " +
                    "********";
            
            ISMPInterface.LogEvent("dbg", 
                                   "TPCUtility::::decryptTIPWASPassword()...Running: "
                                   + command);
            
            // Execute the WAS Security decoder
            Process decoder = Runtime.getRuntime().exec(args);
            
            // Process the command's return and return the admin password
            String results;
            BufferedReader input = new BufferedReader (new InputStreamReader(decoder.getInputStream()));

            while ( (results = input.readLine()) != null) {
                // The first output line containing "==" holds the result: everything three
                // characters after the last "==" is kept, with quotes removed. So ... == "abc"
                // yields abc. No such line, or any error, returns null.
                if ( -1 != results.indexOf("==") ) {
                    // Found the password, parse it from the output and return
                    results = results.substring(results.lastIndexOf("==") + 3).
                                      replaceAll("\"", "");
                    
                    return results;
                }
            } 
        } catch (Exception e) {
            ISMPInterface.LogEvent("err", e.toString());
        }
        
        return null;
    }
    
    /**
     * Adds quotes around the string if running in windows.
     */
    static String qt(String s) {
        // Quotes are added only on Windows, where this command string is logged; it is not used to
        // run anything.
        String qt = (WINDOWS == getOSType()) ? "\"" : "";
        return qt + s + qt;
    }
    
    public static String[] getLDAPSavedVariables(ISDatabase isdb) {
        String[] ret = new String[3];
        ISMPInterface.LogEvent("dbg", "enter TPCUtility.getLDAPSavedVariables");

        String TPCInstallLoc = isdb.getVariableValue("varTPCInstallLoc");
        String sLDAPSavedAdmID = null;
        String sLDAPSavedAdmPW = null;
        String sLDAPSavedAdmGroup = null;

        if (TPCInstallLoc != null) {
            String propFile = TPCInstallLoc + File.separator + "config" + File.separator
                    + "InstallVariable.properties";

            try {
                if (!((new File(propFile)).exists()))
                    return null;
                
                FileInputStream fis = new FileInputStream(propFile);

                Properties p = new Properties();
                p.load(fis);
                fis.close();

                // Same file and decryption as getTIPSavedVariables, but it also reads the
                // superuser group from varTPCSUGrp. With no saved password it returns three nulls
                // rather than null.
                sLDAPSavedAdmID = p.getProperty("varTIPUsrID");
                sLDAPSavedAdmPW = p.getProperty("varTIPUsrPW");
                sLDAPSavedAdmGroup = p.getProperty("varTPCSUGrp");

                if (sLDAPSavedAdmPW != null) {
                    try {
                        sLDAPSavedAdmPW = DESEncrypter.decrypt(sLDAPSavedAdmPW);
                    } catch (Exception e) {
                        ISMPInterface.LogEvent("dbg",
                                " TPCUtility.... Unable to decrypt key" +
                                " - " + e.toString());
                        return null;
                    }

                    ret[SAVED_LDAP_ID] = sLDAPSavedAdmID;
                    ret[SAVED_LDAP_PW] = sLDAPSavedAdmPW;
                    ret[SAVED_LDAP_GRP] = sLDAPSavedAdmGroup;
                }
            } catch (FileNotFoundException fe) {
                ISMPInterface.LogEvent("dbg",
                        " TPCUtility...Can't read InstallVariable.properties" + fe.toString());
                return null;
            } catch (IOException io) {
                ISMPInterface.LogEvent("dbg",
                        " TPCUtility...Can't read InstallVariable.properties" + io.toString());
                return null;
            }

            return ret;
        }
        
        return null;
    }

    /**
     * Will query the database and get a count of the NAPI storage subsystems that
     * need to be migrated.
     * 
     */
    public int getNAPIMigrationCount(short sDBType,
                                      String strDBName,
                                      String strSchemaName,
                                      String strHostName,
                                      int iPortNumber,
                                      String strDBAdmin,
                                      String strPassword,
                                      String driverJar) throws SQLException {
        ISMPInterface.LogEvent("dbg", "Enter getNAPIMigrationCount");
        PreparedStatement ps = null;
        Connection dbCon = null;
        
        int migrationCount = 0;
        
        // Create the statement
        StringBuilder statement = new StringBuilder();
        // Counts the subsystems that have a CIM key, a namespace linked to a registered CIMOM, and
        // an OS_TYPE in the listed set. The schema name is concatenated into the SQL text.
        statement.append("SELECT COUNT(1) FROM ");
        statement.append(strSchemaName);
        statement.append(".T_RES_CIMKEY_SUBSYSTEM A, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_CIMOM2NAMESPACE B, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_REGISTERED_CIMOM C, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_STORAGE_SUBSYSTEM D ");
        statement.append("WHERE ");
        statement.append("A.CIM_NAMESPACE_ID = B.CIM_NAMESPACE_ID AND ");
        statement.append("C.REG_CIMOM_ID = B.CIMOM_ID AND ");
        statement.append("D.SUBSYSTEM_ID = A.SUBSYSTEM_ID AND ");
        statement.append("D.OS_TYPE IN (25,36,21)");
        
        // Only DB2 (type 0) is queried. Other types, a null connection, or an SQL error logged
        // below all return 0.
        if (0 == sDBType) {
            if (!bDB2Initialized) {                
                DB2Util.initialize(null);                
            }
            
            // Get a connection to DB2
            dbCon = DB2Util.getDB2Connection(strDBName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);

            if (null != dbCon) {
                // Run the query
                try {
                    ps = dbCon.prepareStatement(statement.toString());
                    ResultSet rs = ps.executeQuery();

                    // COUNT always returns one row, so the first column of that row is the result.
                    if (rs.next()) {
                        migrationCount = rs.getInt(1);
                    }
                } catch (SQLException e) {
                    ISMPInterface.LogEvent("dbg", 
                                           "getNAPIMigrationCount: Got exception: " + e.getMessage());
                    ISMPInterface.LogEvent("dbg", 
                                           "getNAPIMigrationCount SQLException: " + e.getStackTrace());
                } finally {
                    if (null != ps) {
                        try {
                            ps.close();
                        } catch (Exception e) {                  
                        }
                    }
                }
            }
        }
        
        ISMPInterface.LogEvent("dbg", "getNAPIMigrationCount: Returning " + migrationCount);
                
        return migrationCount;
    }
}
