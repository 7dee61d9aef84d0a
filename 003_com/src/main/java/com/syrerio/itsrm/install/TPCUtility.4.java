package com.syrerio.itsrm.install;

import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.db2.DB2Database;
import com.ibm.tpc.install.db2.DB2Instance;
import com.ibm.tpc.install.db2.DB2Util;
import com.installshield.event.ISContext;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.sanmgmt.middleware.data.LUMInfoException;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

public class TPCUtility {
    private static SilentDatabaseInstall sdbi = new SilentDatabaseInstall();
    private static boolean bDBConnectInitialize = false;
    public static boolean bDB2Initialized;
    private static String TSRMsrvUserAcount;
    private static String TSRMsrvServiceName;
    private static String deviceServiceName;
    private static String detectedInstanceNo;
    private static String dataSrvInstance;
    private static String dataAgtInstance;
  
    /**
     * Only type 0 looks up an instance; any other type ends in the "DB2 instance is null"
     * exception. Lookup failures are printed and swallowed, so callers see only that generic
     * exception. DFTDBPATH, when given, is cleared and filled only if an instance is found.
     */
    public Version getDBSoftwareInfo2 (short sDBType, String strDBAdmin, String strPassword, StringBuffer DFTDBPATH) throws java.sql.SQLException, Exception
    {
        // Determine if DB2 is installed, and if so, return its version
        Object instance = null;
        try {
	        switch (sDBType)
	        {
	        case 0:
	            // This method only reads the flag and never sets it, so the utility is initialised
	            // again on every call until other code sets it to true.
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
            if ( DFTDBPATH != null ) {
            	// A non null parameter was passed in for storing the
            	// default db path, so set it here. 
            	// The user may or may not have set a return string here
            	// on the way in.
            	DFTDBPATH.setLength(0);    				
            	// A blank or whitespace-only default path leaves the buffer empty instead of
            	// copying the blanks.
            	if ( (db2Instance.DFTDBPATH != null) && (db2Instance.DFTDBPATH.trim().length() > 0) ) {
            		DFTDBPATH.append( db2Instance.DFTDBPATH );
            	}
            }
        	// The instance has been found so return the version
        	return (Version) db2Instance.version;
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

        // The check is case-sensitive here, unlike the upper-cased checks elsewhere in this class.
        if ( System.getProperty("os.name").startsWith("Windows") ) {   
            strLicLibPath = System.getProperty("is.external.home");
            strLicLibPath = strLicLibPath + "\\data\\server\\bin\\win32_i386\\i4clntjni.dll";
	        ISMPInterface.LogEvent("dbg", " Staring check of TPCInfo values");
	        tpcLumInfo.registerLicense(licenseLocation, strLicLibPath);
        } else {
        	tpcLumInfo.registerLicense(licenseLocation);
        }
        
        // Always true; failures reach the caller only as exceptions.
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
        
        tpcLumInfo.registerLicense(productIndex, productName);
        return true;
    }
    
    public void setDBConnection(byte aDbType,String aHost,String aDbPort, String aDriverName,
    							String aDatabase,String aSchema,String aDbUser,String aDbPassWord) throws SilentInstallException {
    	// A null or blank driver name falls back to the DB2 JCC driver class.
    	if(aDriverName == null || aDriverName.trim().length() == 0) aDriverName = "com.ibm.db2.jcc.DB2Driver";
    	
    	// The first successful call fixes the connection for the whole JVM, and later calls with
    	// other parameters are ignored. The flag is set only after initializeApi returns, so a
    	// call that throws leaves it false and the next call tries again.
    	if(bDBConnectInitialize == false) {	
    		sdbi.initializeApi(aDbType, aDriverName, aHost, aDbPort, aDatabase, aSchema, aDbUser, aDbPassWord, 0);
        	bDBConnectInitialize = true;
    	}
    }
    
    /**
     * This does nothing and does not reset bDBConnectInitialize, so setDBConnection will not
     * initialise again afterwards.
     */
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
        Object instance = getDBInstanceInfo(sDBType, strDBAdmin, strPassword);

        return instance != null;
    }

    /** Basic tests of methods */
    public static void main(String[] args) {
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
        // This also ends the recursion when a level above the root is asked for. File.getParent
        // gives null there, and the next call returns null.
        if( strPath == null || strPath.trim().length() == 0 ) {
			// A null value or length of zero was sent in, so return null
			return null;
		}

        // Instantiate a new file to operate on and take the parent of the file
        // that is returned. Decrement the parent level 

		File filePath = new File( strPath );
        strPath = filePath.getParent();
        
        // Any level of 1 or less, including the -1 used by the one-argument form, returns the
        // immediate parent. For example, "/opt/a/b/c" with level 2 gives "/opt/a".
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
		if(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
			// simply return true on Windows; no dir perms concepts
			return true;
		}
		
		String sourceLoc = System.getProperty("is.external.home");
		String scriptRelLoc = "util/unix/check_perm.sh";
		String fs = System.getProperty("file.separator");

		String CheckDirPermsScript = sourceLoc.endsWith(fs) ? sourceLoc + scriptRelLoc : sourceLoc + fs + scriptRelLoc;
		
		// A missing script counts as "no permission" instead of being skipped.
		if(!(new File(CheckDirPermsScript).exists())) {
			String errMess = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FileNotFoundError", new String[] {CheckDirPermsScript});
			ISMPInterface.LogEvent(errMess, "err");
			return false;
		}
		
		// if perm is greater than 7 then reset its max value to 7
		if(permType > 7) permType = 7;
		
		String[] cmd = {CheckDirPermsScript, dirName, userName, String.valueOf(permType)};
		
		Process process = null;
		// Starts nonzero so that a process that never starts counts as failure.
		int exit=1;
		try {
			// The array form passes each argument as it is, so directory and user names that
			// contain spaces stay single arguments.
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
		// 7 asks for read, write and execute together.
		return hasUserRequiredDirPermissions(userName, dirName, 7);
	}
	
	/**
	 *	Deletes the TPC Data Server user account on Windows when this is requested
	 *	and the TPC Data Server was not installed.
	 *	Returns the exit code of the delete command, or -1.
	*/
	public static int deleteTSRMsrv1(ISControlContext isControlContext)
	{
		// -1 is returned when not on Windows, when deletion was not requested, when the Data
		// Server was installed, or when any exception occurs.
		int retval = -1;
	    System.out.println("Enterning TPCUtility.deleteTSRMsrv1..\n");
	    String cmd = System.getProperty("is.external.home") + "\\tool\\installutil.exe";
	    String args = " -deleteuser -user ";
	    Runtime r = Runtime.getRuntime ();
	    if(System.getProperty("os.name").startsWith("Win")) {
	    	try {       
	            // Get account    
	    		String user = isControlContext.getServices().getISDatabase().getVariableValue("varDataSrvAccName");
	    		String deleteAccount = isControlContext.getServices().getISDatabase().getVariableValue("varDeleteAccount");
	    		// A null variable value throws here and ends in the catch below, which leaves -1.
	    		if(deleteAccount.equals("true")) {
		    		// The array form keeps the user name as one argument; args is used only to
		    		// build the log line.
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
		
		// A null array is treated as empty, which yields 0.
		if(dirNames == null) dirNames = new String[0];
		
		// address the issue of checking the same dir but targeted for different products
		Vector checkedDirs = new Vector();
		String dirPath = "";
		
		for(int i = 0; i < dirNames.length; i++) {
			// Null or blank entries are skipped but still take up an index, so return codes keep
			// matching the caller's array.
			if(dirNames[i] == null || dirNames[i].trim().length() == 0) continue;
			
			// Use the canonical path so that the same dir is recognized when written differently
			try {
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
						// Silent installs only log the failure; no dialog is shown.
						if(ic != null && !((Object) ic instanceof ISSilentContext)) {
							ic.getServices().displayUserMessage(wrnDlgTitle, wrnDlgMsg, 4);
						}
						
						// Notify forward event that the user does NOT have required permissions
						if(ic != null && (Object) ic instanceof ISDialogQueryContext) ((ISDialogQueryContext) (Object) ic).setReturnValue(false);
					} catch (ServiceException srvEx) {
						ISMPInterface.LogEvent(srvEx.getMessage(), "err");
					}
					
					// The code is -11 minus the index in the caller's array, counting skipped
					// blank entries. For example, a failure on the third entry (i=2) returns -13.
					// Any nonzero result therefore means a failed directory.
					return -11-i;
				}
				
				// A path is recorded only after it passes, so an identical later entry is not
				// checked again.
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
		// Non-Windows systems and a null name always report "not found".
		if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return false;
		if(serviceName == null) return false;
		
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
		
		// Lookup is by exact service key. The display name is returned when it is non-blank,
		// otherwise the key, and null when no such service exists.
		if(serviceW32Exists(wizardServices,serviceName)){					
			// Service was found so return its name
			
			Win32Service win32Service = (Win32Service)wizardServices.getService("win32Service");					
			// Check if Display Name is available for the obtained service name
			String dispName = win32Service.getNTServiceDisplayName(serviceName);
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
	    // Suffix precedence: the Data Server instance from the registry, then the number found by
	    // isTSRMsrvServiceInstalled, then "1".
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
		// Only OS types 0 and 11 have a prefix; every other type yields null.
		switch (getOSType())
		{
			case 0:
				return "TSRMsrv";
				
			case 11:
				return TSRMsrvServiceName;
				
			default:
				return null;
		}
	}
	
	/** Returns TPC Data Server service name for this instance
	 * @return
	 */
	public static String getTSRMsrvServiceName() {
	    // Null when no Data Server instance is registered or the OS type has no prefix.
	    String instance = getDataSrvInstanceString();
		if (instance==null) 
		{
			return null;
		}
		String srvName = ""; 
		switch (getOSType())
		{
		case 0:
			srvName = "TSRMsrv";
			break;
			
		case 11:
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
		
		// Types 0 and 11 have no start script.
		switch (getOSType())
		{
		case 0:
		case 11:
			return null;
		}

		// Set instance install path default value, when TPC Data Server is not installed yet..
		if(dataSrvInstallLocation == null) return startScriptUnix;
		
		// For example, "/opt/tpc" with instance "1" gives "/opt/tpc/server/tpcdsrv1".
		return (dataSrvInstallLocation + File.separator + "server" + File.separator + startScriptUnix + instance);
	}
	
	/** Returns the TPC Data Agent instance number read from the TSRM registry,
	 *  or null if no agent installation is found. The result is cached.
	 * @return
     */
    public static String getDataAgtInstanceString() {
		String instance = null;
		
		// Only a found instance is cached. A null result queries the registry again on the next
		// call.
		if(dataAgtInstance != null) {
			return dataAgtInstance;
		}
		
		try {
			TSRMRegistry tsrmReg; 
			// Type 11 reads the Windows registry; every other type reads the UNIX one.
			if(TPCUtility.getOSType() == 11) {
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
	    	// The string always comes from String.valueOf of an int, so parsing cannot fail. For
	    	// example, installed instance 3 gives prefix + 4.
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
    	
    	// Only a found instance is cached. A null result queries the registry again on the next
    	// call.
    	if(dataSrvInstance != null) {
    		return dataSrvInstance;
    	}
    	
    	try {
    		TSRMRegistry tsrmReg; 
    		if(TPCUtility.getOSType() == 11) {
    			tsrmReg = new WindowsTSRMRegistry();
    		} else {
    	        tsrmReg = new UnixTSRMRegistry();
    		}
    	    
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
		String[] srvList = win32Service.enumNTServiceKeys(48, 3);
		if(srvList != null && srvList.length > 0) {
			for(int i=0; i<srvList.length; i++) {
				// The first existing service whose key starts with the prefix is returned, in
				// enumeration order. A longer name that shares the prefix also matches.
				if(win32Service.serviceExists(srvList[i]) && srvList[i].startsWith(srvPrefix)) {
					// try to convert last letters into an instance number
					try {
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
		// A null context or a non-Windows system always reports "not installed".
		if(ic == null) return false;
		if(!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) return false;
		
		String serviceNamePrefix = getTSRMsrvServicePrefix(); //The prefix is the default service name
		// Looks up the exact prefix name, which is the default service name.
		String serviceName = getServiceName(ic.getServices(),serviceNamePrefix);
		String tSRMSrvDispName = null;
		// When nothing is found, instance 1 is assumed and used only in the log message.
		if (serviceName == null){
		    serviceName = serviceNamePrefix + "1";
		}else{

			try {
				// remove left trimmed zero-s 
				detectedInstanceNo = String.valueOf(Integer.parseInt(serviceName.substring(serviceNamePrefix.length())));
			}catch (NumberFormatException nfe) {
				ISMPInterface.LogEvent(nfe.getMessage(), "err");
			}
				
			// Non-null only when a service with this exact name exists, and that name decides
			// whether the install is blocked.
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
			// The dialog and the forward block apply only in dialog query contexts, but true is
			// returned in every context.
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

}
