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

  public static final short MIN_DB2_VER_MAJOR9 = 9;

  public static final short MIN_DB2_VER_MINOR9 = 1;

  public static short MIN_DB2_VER_MOD = 0;

  public static short MIN_DB2_VER_FIX = 0;

  public static short MIN_DB2_VER_MOD9 = 0;

  public static short MIN_DB2_VER_FIX9 = 0;

  // Platform-specific minimum DB2 modification and fix levels.
  static
  {
      // Only the os.name prefix decides which levels apply. HP-UX, Solaris and any other system
      // keep every modification and fix level at 0.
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
          // A 2.4 kernel sets only MIN_DB2_VER_MOD and MIN_DB2_VER_FIX, so MOD9 and FIX9 stay at 0
          // there.
          if(System.getProperty("os.version").startsWith("2.4"))
          {
        	  MIN_DB2_VER_MOD = 0;
        	  MIN_DB2_VER_FIX = 2;
          }
          else
          {
        	  // MIN_DB2_VER_MINOR is not final because this block assigns it.
        	  MIN_DB2_VER_MINOR = 5;
        	  
        	  MIN_DB2_VER_MOD = 0;
        	  MIN_DB2_VER_FIX = 3;
        	  
              MIN_DB2_VER_MOD9 = 0;
              MIN_DB2_VER_FIX9 = 3;
          }
      }
      // This runs once at class load, so the property is set before any method of this class runs.
      System.setProperty("tpc.environment", "TPC Installer");
  }

  // Minimum schema version

  public static final short MIN_SCH_VER_MAJOR = 2;

  public static final short MIN_SCH_VER_MINOR = 1;

  public static final short MIN_SCH_VER_MOD = 0;

  public static final short MIN_SCH_VER_FIX = -1;

  public static final String AM_QUERY_URI = "/AgentMgr/AgentManagerQuery";

  public static final String AM_QUERY_WSDL = "wsdl/AgentManagerQuery.wsdl";

  public static final String AUTH_TYPE = "IBM Tivoli Storage Productivity Center";

  public static final String CERT_ALIAS = "agentcert";

  public static final String TRUSTSTORE_FILE = "agentTrust.jks";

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

  Installation installation = null;

  Installation GUIInstallation = null;

  AgentInstallation agentInstallation = null;

  public static boolean bDB2Initialized = false;

  private TPCInstallResources tpcResouces = null;

  // Permission bits
  public static final byte w = 4;

  public static final byte r = 2;

  public static final byte x = 1;

  public static final int chkPermSilentStatus = -11;

  /**
   * Windows service names used by the installer.
   */
  private static String TPCDagtServiceName = "TPCDagt";

  private static String TSRMsrvUserAcount = "TSRMsrv";

  private static String TSRMsrvServiceName = "TSRMsrv";

  private static String deviceServiceName = "IBMWAS5Service - Device server";

  private static String detectedInstanceNo = null;

  private static String dataSrvInstance = null;

  private static String dataAgtInstance = null;

  private String checkDBConnectionErrMessage;

  // Solaris zone types
  public static final int GLOBAL_ZONE = 0;

  public static final int NON_GLOBAL_ZONE = 1;

  public static final int ZONEADM_EXCEPTION = 2;

  public static String serverHostName = null;
    
  /** METADATA package name. */
  private static String PACKAGE_NAME = "eWAS";

  private static final String installPropFile = "InstallVariable.properties";

  private static String FILE_BASED_AUTH = "FILE_AUTH";

  private static String OS_AUTH = "OS_AUTH";

  private static String LDAP_AUTH = "LDAP_AUTH";

  private static String ERROR_CREDENTIALS = "ADMU0002E";

  private static String SERVER_STARTED = "ADMU0508I";

  private static String SERVER_STOPPED = "ADMU0509I";

  public static String SUCCESS = "0";
    
  public static String FAIL = "-1";

  public static int SAVED_TIP_LOCATION = 0;

  public static int SAVED_TIP_ID = 1;

  public static int SAVED_TIP_PW = 2;

  public static int SAVED_LDAP_ID = 0;

  public static int SAVED_LDAP_PW = 1;

  public static int SAVED_LDAP_GRP = 2;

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

  private boolean mreLi = false;

  private boolean selectLi = false;

   public boolean isDiskLi() {
		return diskLi;
	}

   public boolean isDataLi() {
		return dataLi;
	}

  private boolean seLi = false;

  private boolean beLi = false;

  /** Logon user rights. */
  public static final String[] LOGON_USER_RIGHTS = {"SeServiceLogonRight"};
  /**
   * Stays null until set elsewhere, so callers can tell "not yet determined" apart from true or
   * false.
   */
  public static Boolean ipv4Enabled = null;

  private static String mVarDataSrvNameForAgentReadFromSavedOrOptions = null;

  private static String mVarDevSrvNameForAgentReadFromSavedOrOptions = null;

  /**
   * Initially true, so code that tests it can act on the first call only.
   */
  private static boolean firstCall = true;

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
     // With a URL, the library is copied to a temporary file and loaded from there, and IO or link
     // errors are only printed. Without a URL, strLibName is passed to System.load as a path, and
     // its errors reach the caller.
     if(!bLibLoaded)
     {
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
    // Instance convenience form that forwards to the static loader with no URL.
    LoadLibrary(null, strLibName);

  }

  /**
   * Loads the TSRMins library.
   */
  public void LoadLibrary()
  {
    // Passes "TSRMins" straight to System.load as the path.
    LoadLibrary(null, "TSRMins");
  }

  public static int validateRXAAgent(String hostName, String user, String passwd, String cert, String passPhrase) {

      // -11 is returned when the RXACheck constructor or connect() throws. Otherwise the connect()
      // result is returned unchanged.
      int retval = -11;
      try {
          RXACheck rxa = new RXACheck(hostName, user, passwd, cert, passPhrase, 60000);
          retval = rxa.connect();
          // Disconnects only after a successful connect, meaning a result of 0.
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

      String agentConfig = agentLocation + File.separator + "agent" + File.separator + 
          "config" + File.separator + "Agent.config";

      try {
          // A missing Agent.config yields false without reading anything.
          if(new File(agentConfig).exists()) {
              fr = new FileReader(new File(agentConfig));
              br = new BufferedReader(fr);
          }

          if(br != null) {
              while ((lineStr = br.readLine()) != null) {
                  // A line counts if "Servername" appears anywhere in it. The value after the
                  // first '=' must equal serverName exactly, with no trimming.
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
          // A matching line without '=' throws here, and the method returns false.
          System.out.println(e.toString());
      }

      return retval;
  }

    /**
     * Returns the install locations of the agents found in the Windows
     * registry or in the UNIX agent registry file, or null if none.
     */
    public static String[] getSRAAgentLocations(ISQueryContext context) {

        String[] retval    = null;
        // The UNIX registry file is collected into at most 100 slots. A 101st Home= entry throws,
        // is caught, and the first 100 are returned.
        String[] tmpRetval = new String[100];
        int      ctr       = 0;
        Runtime  r         = Runtime.getRuntime();
        Process  p         = null;
        String   lineStr   = null;
        // On UNIX every line containing "Home=" counts, and its path is the text after the first
        // '='.
        String   unixRegistry = "/etc/Tivoli/TSRM/registryNA";
        String   tmpPath   = null;
        BufferedReader br  = null;

        try {
            if(File.separator.equals("\\")) {
                try {
                    Win32RegistryService  winRegSvc = (Win32RegistryService) context.getService("win32RegistryService");
                    if(winRegSvc.keyExists(4, "SOFTWARE\\IBM\\TPCAGENT")){
                        String[] subKeys = winRegSvc.getSubkeyNames(4, "SOFTWARE\\IBM\\TPCAGENT");
                        // On Windows the count is the number of subkeys under TPCAGENT, so each
                        // subkey maps to the slot with the same index.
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
                    // A registry failure returns null even if some locations were already read.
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

        // Returns null rather than an empty array when nothing is found.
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
        // Stays null when Agent.exe is absent, when the run fails, or when no version line is
        // printed.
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

      String cmd         = null, miniprobe = null, bindir = null, serverName = null, serverPort = null;

      TPCUtility tpcUtil = new TPCUtility();
      short os = Platform.getOSType();
      bindir   = wizard.getServices().resolveString("$N($J(is.external.home)/data/remote)");

      try {  // Trying to get Data Server Name and Port
          serverName = wizard.getServices().getISDatabase().getVariableValue("varDataSrvName");
          serverPort = wizard.getServices().getISDatabase().getVariableValue("varDataSrvPort");
          // isDataServerUp is called only while serverHostName is null, and its return value is
          // discarded. serverHostName becomes the last argument of the command.
          if (TPCUtility.serverHostName == null) {
              tpcUtil.isDataServerUp(serverName, new Integer(serverPort));
          }
          int port = new Integer(serverPort).intValue();
          // The probe port is the Data Server port plus 10, for example 9000 becomes 9010. A
          // missing or non-numeric port throws here, is logged, and serverPort stays unchanged.
          port += 10;
          serverPort = new Integer(port).toString();
      } catch(Exception e) {
          ISMPInterface.LogEvent("dbg", "Error:" + e.toString());
          e.toString();
      }

      // Pick the miniprobe binary for the platform type
      switch(os) {
          case 1: {
              miniprobe = "miniprobe.exe";
              break;
          }
          case 2: {
              miniprobe = "miniprobe.linux_i386";
              break;
          }
          case 3: {
              miniprobe = "miniprobe.linux_power";
              break;
          }
          case 4: {
              miniprobe = "miniprobe.linux_s390";
              break;
          }
          case 5: {
              miniprobe = "miniprobe.aix";
              break;
          }
          case 6: {
              miniprobe = "miniprobe.hp-ux";
              break;
          }
          case 7: {
              miniprobe = "miniprobe.solaris";
              break;
          }
          default:
              break;
      }
      if(File.separator.equals("/")) {

          /*the serverHostName can be filled with hostname or IP address*/
          cmd = bindir + File.separator + miniprobe + " -l " + serverName + " " + serverPort + " " +
              serverHostName;
      } else {
          // On Windows the executable path is quoted so that a bindir containing spaces stays one
          // program name.
          cmd = "\"" + bindir + File.separator + miniprobe + "\"" + " -l " + serverName + " " + serverPort + " " +
              serverHostName;
      }
      return cmd;
  }

    public static void setNativeAgentInfo(Wizard wizard)   {

        Runtime   runtime   = Runtime.getRuntime();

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
            // Only one read() of at most 2000 bytes is parsed, and it may return fewer. Output
            // beyond that is never seen, and unused buffer bytes end up in the last line.
            sArray = new String(bArray).split("\n");
            for(int i = 0; i < sArray.length; i++) {
                // Lines are KEY=value and are split on every '=', so only the text between the
                // first and second '=' is used as the value.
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
                    // A location or port must be longer than one character to be stored, while
                    // NAMULTISRV below accepts a single character.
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

    // Returns 0 when df fails, its output cannot be parsed, or no data line follows the header.
    // Every exception is swallowed.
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

            // With -Pk the columns are filesystem, 1024-blocks, used, available, so the fourth
            // token is taken. AIX "df -k" lists filesystem, 1024-blocks, free, so the third is
            // taken there.
            StringTokenizer st = new StringTokenizer(str, " ");
            token = st.nextToken();
            // A line with a single token, such as a wrapped filesystem name, is skipped.
            if(!st.hasMoreTokens())
                continue;
            token = st.nextToken();
            if(getOSType() == AIX)
                token = st.nextToken();
            else {
                token = st.nextToken();
                token = st.nextToken();

            }
            // The column counts 1 KB blocks, so 2048 available blocks gives 2,097,152 bytes. If
            // several data lines appear, the last one parsed wins.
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
    // Windows is matched by the "Win" prefix, and the others only by exact name, ignoring case.
    // Anything else returns UNKNOWN (-1), and getBytes then uses "df -Pk".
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


  }
