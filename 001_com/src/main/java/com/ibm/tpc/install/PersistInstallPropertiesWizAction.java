package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Manages the persistence of user input values for resume after failed install
 *
 */
public class PersistInstallPropertiesWizAction extends WizardAction {

	/**
	 * True means execute reads saved values; false means it writes them.
	 */
	private boolean prePanels = true;
	private boolean isUninstall = false;

	/**
	 * The length of both parallel arrays, so it must equal the highest index used plus one.
	 */
	private static final int totalVarsToPersist = 108;

	/**
	 * Both arrays are parallel. Index i of varsToPersist names the installer variable, and index i
	 * of varsToEncrypt says whether its value is DES-encrypted in the file. For example, index 4
	 * "varRMRegUsrPW" is encrypted on write and decrypted on read through the 4 in dataServerVars.
	 */
	private static final String[] varsToPersist = new String[totalVarsToPersist];
	private static final boolean[] varsToEncrypt = new boolean[totalVarsToPersist];


	static {
	    // Some names appear at more than one index, for example "varCAPort" at 5 and 7 and
	    // "varCommonUsrPW" at 16 and 78. When writing, the later index overwrites the same key, so
	    // each duplicate must carry the same varsToEncrypt flag as its twin.
	    varsToPersist[0] = "varAMHostname";
	    varsToPersist[1] = "varAMRegPort";
	    varsToPersist[2] = "varAMPubPort";
	    varsToPersist[3] = "varRMRegUsrID";
	    varsToPersist[4] = "varRMRegUsrPW";
	    varsToPersist[5] = "varCAPort";
	    varsToPersist[6] = "varCAPassword";
	    varsToPersist[7] = "varCAPort";
	    varsToPersist[8] = "varCertLoc";
	    varsToPersist[9] = "varYesDwnldCert";
	    varsToPersist[10] = "varNoDwnldCert";
	    varsToPersist[11] = "varCAInstallLoc";
	    varsToPersist[12] = "varCASvcName";
	    varsToPersist[13] = "varCASvcUsrID";
	    varsToPersist[14] = "varCASvcUsrPW";
	    varsToPersist[15] = "varCommonUsrID";
	    varsToPersist[16] = "varCommonUsrPW";
	    varsToPersist[17] = "varAllUsrIDPW";
	    varsToPersist[18] = "varCARegPW";
	    varsToPersist[19] = "varCASvcIDPW";
	    varsToPersist[20] = "varHostAuthPW";
	    varsToPersist[21] = "varNASFilerIDPW";
	    varsToPersist[22] = "varRMRegIDPW";
	    varsToPersist[23] = "varWSAdmIDPW";
	    varsToPersist[24] = "varDBUsrIDPW";
	    varsToPersist[25] = "varDBAdmIDPW";
	    varsToPersist[26] = "varDBUsrID";
	    varsToPersist[27] = "varDBUsrPW";
	    varsToPersist[28] = "varDBHost";
	    varsToPersist[29] = "varDBPort";
	    varsToPersist[30] = "varDBName";
	    varsToPersist[31] = "varDBSchm";
	    varsToPersist[32] = "varDBDriver";
	    varsToPersist[33] = "varCreateLocalDB";
	    varsToPersist[34] = "varInstallNewCA";
	    varsToPersist[35] = "varUseOldCA";
	    varsToPersist[36] = "varCAInstallLoc";
	    varsToPersist[37] = "varDataSrvName";
	    varsToPersist[38] = "varDataSrvPort";
	    varsToPersist[39] = "varDevSrvName";
	    varsToPersist[40] = "varDevSrvPort";
	    varsToPersist[41] = "varTPCSUGrp";
	    varsToPersist[42] = "varHostAuthUsrPW";
	    varsToPersist[43] = "varWSAdmUsrID";
	    varsToPersist[44] = "varWSAdmUsrPW";
	    varsToPersist[45] = "varDataAdmGrp";
	    varsToPersist[46] = "varDiskAdmGrp";
	    varsToPersist[47] = "varFabricAdmGrp";
	    varsToPersist[48] = "varTapeAdmGrp";
	    varsToPersist[49] = "varTPCAdmGrp";
	    varsToPersist[50] = "varDataOpGrp";
	    varsToPersist[51] = "varDiskOpGrp";
	    varsToPersist[52] = "varFabricOpGrp";
	    varsToPersist[53] = "varTapeOpGrp";
	    varsToPersist[54] = "varNASFilerUsr";
	    varsToPersist[55] = "varNASFilerPW";
	    varsToPersist[56] = "varSelSNMPComm";
	    varsToPersist[57] = "varDataAgtScan";
	    varsToPersist[58] = "varDataAgtScripts";
	    varsToPersist[59] = "varCASvcName";
	    varsToPersist[60] = "varCASvcUsrID";
	    varsToPersist[61] = "varCASvcUsrPW";
	    varsToPersist[62] = "varDBAdmPW";
	    varsToPersist[63] = "varNormalContSize";
	    varsToPersist[64] = "varNormalContBytes";
	    varsToPersist[65] = "varKeyContDir";
	    varsToPersist[66] = "varNormalContDir";
	    varsToPersist[67] = "varKeyContSize";
	    varsToPersist[68] = "varKeyContBytes";
	    varsToPersist[69] = "varBigContDir";
	    varsToPersist[70] = "varBigContSize";
	    varsToPersist[71] = "varBigContBytes";
	    varsToPersist[72] = "varTempContDir";
	    varsToPersist[73] = "varTempContSize";
	    varsToPersist[74] = "varTempContBytes";
	    varsToPersist[75] = "varSMSMngd";
	    varsToPersist[76] = "varDMSMngd";
	    varsToPersist[77] = "varCommonUsrID";
	    varsToPersist[78] = "varCommonUsrPW";
	    varsToPersist[79] = "varSrvName";
	    varsToPersist[80] = "varSrvPort";
	    varsToPersist[81] = "varAgtPort";
	    varsToPersist[82] = "varDBAdmUsr";
	    varsToPersist[83] = "varTPCInstallLoc";
	    varsToPersist[84] = "varDataSrvInstallLoc";
	    varsToPersist[85] = "varUseRemoteDB";
	    varsToPersist[86] = "varRmtDBHost";
	    varsToPersist[87] = "varRmtDBName";
	    varsToPersist[88] = "varRmtDBPort";
	    varsToPersist[89] = "varRmtDBSchm";
	    varsToPersist[90] = "varDataSrvNameForAgent";
	    varsToPersist[91] = "varDevSrvNameForAgent";
	    varsToPersist[92] = "varASTMngd";
	    varsToPersist[93] = "varTempUser";
	    varsToPersist[94] = "varTempUserSize";
	    varsToPersist[95] = "varTempUserBytes";
	    varsToPersist[96] = "varDBDrive";
	    varsToPersist[97] = "varTIPInstallLoc";
	    varsToPersist[98] = "varTIPUsrID";
	    varsToPersist[99] = "varTIPUsrPW";
	    varsToPersist[100] = "varSRAType";
	    varsToPersist[101] = "varSRAPort";
	    varsToPersist[102] = "varSRAUsrID";
	    varsToPersist[103] = "varSRAUsrIDPW";
	    varsToPersist[104] = "varSRACertFile";
	    varsToPersist[105] = "varSRACertFilePP";
	    varsToPersist[106] = "varLDAPBindPW";
	    varsToPersist[107] = "varTransLogDir";

	    varsToEncrypt[0] = false;
    	varsToEncrypt[1] = false;
    	varsToEncrypt[2] = false;
    	varsToEncrypt[3] = false;
    	varsToEncrypt[4] = true;
    	varsToEncrypt[5] = false;
    	varsToEncrypt[6] = true;
    	varsToEncrypt[7] = false;
    	varsToEncrypt[8] = false;
    	varsToEncrypt[9] = false;
    	varsToEncrypt[10] = false;
    	varsToEncrypt[11] = false;
    	varsToEncrypt[12] = false;
    	varsToEncrypt[13] = false;
    	varsToEncrypt[14] = true;
    	varsToEncrypt[15] = false;
    	varsToEncrypt[16] = true;
    	varsToEncrypt[17] = false;
    	varsToEncrypt[18] = true;
    	varsToEncrypt[19] = false;
    	varsToEncrypt[20] = true;
    	varsToEncrypt[21] = false;
    	varsToEncrypt[22] = false;
    	varsToEncrypt[23] = false;
    	varsToEncrypt[24] = false;
    	varsToEncrypt[25] = false;
    	varsToEncrypt[26] = false;
    	varsToEncrypt[27] = true;
    	varsToEncrypt[28] = false;
    	varsToEncrypt[29] = false;
    	varsToEncrypt[30] = false;
    	varsToEncrypt[31] = false;
    	varsToEncrypt[32] = false;
    	varsToEncrypt[33] = false;
    	varsToEncrypt[34] = false;
    	varsToEncrypt[35] = false;
    	varsToEncrypt[36] = false;
    	varsToEncrypt[37] = false;
    	varsToEncrypt[38] = false;
    	varsToEncrypt[39] = false;
    	varsToEncrypt[40] = false;
    	varsToEncrypt[41] = false;
    	varsToEncrypt[42] = true;
    	varsToEncrypt[43] = false;
    	varsToEncrypt[44] = true;
    	varsToEncrypt[45] = false;
    	varsToEncrypt[46] = false;
    	varsToEncrypt[47] = false;
    	varsToEncrypt[48] = false;
    	varsToEncrypt[49] = false;
    	varsToEncrypt[50] = false;
    	varsToEncrypt[51] = false;
    	varsToEncrypt[52] = false;
    	varsToEncrypt[53] = false;
    	varsToEncrypt[54] = false;
    	varsToEncrypt[55] = true;
    	varsToEncrypt[56] = false;
    	varsToEncrypt[57] = false;
    	varsToEncrypt[58] = false;
    	varsToEncrypt[59] = false;
    	varsToEncrypt[60] = false;
    	varsToEncrypt[61] = true;
    	varsToEncrypt[62] = true;
    	varsToEncrypt[63] = false;
    	varsToEncrypt[64] = false;
    	varsToEncrypt[65] = false;
    	varsToEncrypt[66] = false;
    	varsToEncrypt[67] = false;
    	varsToEncrypt[68] = false;
    	varsToEncrypt[69] = false;
    	varsToEncrypt[70] = false;
    	varsToEncrypt[71] = false;
    	varsToEncrypt[72] = false;
    	varsToEncrypt[73] = false;
    	varsToEncrypt[74] = false;
    	varsToEncrypt[75] = false;
    	varsToEncrypt[76] = false;
    	varsToEncrypt[77] = false;
    	varsToEncrypt[78] = true;
    	varsToEncrypt[79] = false;
    	varsToEncrypt[80] = false;
    	varsToEncrypt[81] = false;
    	varsToEncrypt[82] = false;
    	varsToEncrypt[83] = false;
    	varsToEncrypt[84] = false;
    	varsToEncrypt[85] = false;
    	varsToEncrypt[86] = false;
    	varsToEncrypt[87] = false;
    	varsToEncrypt[88] = false;
    	varsToEncrypt[89] = false;
    	varsToEncrypt[90] = false;
	    //skip 91
    	varsToEncrypt[92] = false;
    	varsToEncrypt[93] = false;
    	varsToEncrypt[94] = false;
    	varsToEncrypt[95] = false;
    	varsToEncrypt[96] = false;
    	varsToEncrypt[97] = false;
    	varsToEncrypt[98] = false;
    	varsToEncrypt[99] = true;
    	varsToEncrypt[100] = false;
    	varsToEncrypt[101] = false;
    	varsToEncrypt[102] = false;
    	varsToEncrypt[103] = true;
    	varsToEncrypt[104] = false;
    	varsToEncrypt[105] = true;
    	varsToEncrypt[106] = true;
	}

    /**
     * Each entry is an index into varsToPersist, not a name. Inserting or reordering entries in
     * varsToPersist silently changes which variables every component list loads.
     */
    private static final int [] dbSchemaVars =
        { 15, 16, 26, 27, 28, 29, 30, 31, 32, 62, 63, 65,
         66, 67, 69, 70, 72, 73, 82, 83, 92, 93, 94, 95,
         96, 107
        };

    	private static final int [] dataServerVars =
         {0, 1, 3, 4, 6, 8, 15, 16, 26, 27, 28, 29,
    	  30, 31, 32, 38, 41, 45, 46, 48, 49, 50, 51,
    	  52, 53, 54, 55, 57, 58, 83, 84, 85, 86, 87,
          88, 89
        };

    	private static final int [] dataAgentVars =
         {0, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13,
    	  14, 15, 16, 37, 38, 83, 90
        };

    	private static final int [] deviceServerVars =
         {0, 1, 3, 4, 6, 8, 26, 27, 28, 29, 30, 31,
    	  39, 40, 42, 43, 44, 82, 83, 85, 86, 87, 88,
    	  89, 91, 106
    	};

    private static final int [] deviceAgetntVars =
         {0, 1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
	  39, 40, 42, 83, 91
    };

    private static final int [] guiVars =
       { 37, 38, 83
       };

    private static final int [] cliVars =
       { 83
       };

    private static final int [] sraVars =
       { 37, 38, 100, 101, 102, 103, 104, 105 };

    private static final String installPropFile = "InstallVariable.properties";
    private static final int [] createLocalDBVar =
       { 33
       };

    private static final int [] TIPVars =
    { 97, 98, 99
    };

	public void setIsUninstall(boolean isUninstall ) {

    	this.isUninstall = isUninstall;
    }

    public boolean getIsUninstall() {

    	return this.isUninstall;
    }

    public void execute(WizardBeanEvent event) {
        ISDatabase isDatabase = null;
        try {
            // Without the installer variable database, neither reading nor writing is possible, so
            // the action does nothing.
            isDatabase = event.getWizard().getServices().getISDatabase();
        } catch (ServiceException e1) {
            logEvent(this, "dbg", "Unable to access Install Shield Variables: " + e1.getMessage());
            return;
        }


        // Before the panels run, stored values are preloaded and the certificate location is
        // derived from the preloaded agent manager host, ports and CA password. After the panels,
        // the current values are saved for a later resume.
        if (this.prePanels) {
            readProperties(isDatabase);
        	String hostName = resolveString(isDatabase.getVariable("varAMHostname").getValue());
            setCertLoc(hostName, isDatabase.getVariable("varAMRegPort").getValue(), isDatabase.getVariable("varAMPubPort").getValue(), isDatabase.getVariable("varCAPassword").getValue(), isDatabase);
        } else {
            writeProperties(isDatabase);
        }
    }

    private void writeProperties(ISDatabase database) {
    	String loc = null;

		loc = resolveString("$N($P(absoluteInstallLocation))");

    	File f = new File(loc+File.separator+"config"+File.separator+installPropFile);
    	logEvent(this, "dbg", "Inside PersistInstallProperties::writeProperties...");

        // The parent "config" directory and an empty file are created first. If this fails, the
        // later FileOutputStream fails too and that error is only logged.
        if (!f.exists()) {
        	try {
				f.getParentFile().mkdirs();
				f.createNewFile();
			} catch (IOException e) {
				logEvent(this, "dbg", "Unable to write install properties.");
				logEvent(this, "dbg", e.getMessage());
				// unable to write properties file - this will cause failure but it is probably a disk error and fatal in any case
			}
        } else if (f.isDirectory()) {
        	logEvent(this, "dbg", "Unable to create properties file because a directory exists with the same name");
        	return;
        }

    	database.getVariableValue("varInstallTIP");
        Properties p = new Properties();

    	for (int i=0; i<varsToPersist.length;i++) {

    		String key = varsToPersist[i];

	    ISVariable var = database.getVariable(key);
	    if (var == null) {
	        logEvent(this, "dbg", "The variable " + key + " does not exist in the installer."
		        + "The variable will not be stored to the properties file.");
	        continue;
	    } else if (var.getValue() == null &&
	    		(key.equals("varDataSrvNameForAgent") || key.equals("varDevSrvNameForAgent"))){
	    	logEvent(this, "dbg", "The variable " + key + "Has null value."
			        + "The variable will not be stored to the properties file.");
	    	continue;
		}

	    // When the DB schema is already installed, keep the previously stored value
            String value;
	    // Index 33 is "varCreateLocalDB". When a DB schema is already installed, the value already
	    // in the file is kept and the current installer value is ignored. The file may have just
	    // been created empty above, in which case nothing is found and the installer value is
	    // written.
	    if (i == 33 && TPCSuiteInstallData.bDBSchemaInstalled) {
	        Properties readProp = new Properties();
	        try {
	            readProp.load(new FileInputStream(f));
	            value = readProp.getProperty(key);
	            if (value != null && !("".equals(value)) ) {
	                    p.setProperty(key, value);
	                continue; // We have a stored value, so move on and write it out
	            }
	        } catch (IOException e) {
	            // unable to read properties but so what
	        }

	    }

	    // Otherwise, write the value
	    value = (var.isValueNull())? "" : resolveString(var.getValue());
	    // If encryption throws, the unencrypted value is kept and still stored.
	    if ( varsToEncrypt[i] ) {
	        try {
	            value = DESEncrypter.encrypt(value);
	        } catch (Exception e) {
	            logEvent(this, "dbg", "Unable to encrypt key " + key + " - " + e);
		}
	    }

	    // Values flagged for encryption are masked in the log, both here and when reading.
	    logEvent(this, "dbg", "key = "+key+" value = "+(varsToEncrypt[i] ? "********" : value));

	    // The whole file is rewritten from this Properties object. A key that is skipped above
	    // drops out of the file, even if an earlier run stored it.
	    p.setProperty(key, value);
    	}

    	// The stream is closed in finally so the file handle is released even when store fails.
    	FileOutputStream fos = null;
		try {
			logEvent(this, "dbg", "Writing properties(p.store)");
	    	fos = new FileOutputStream(f);
			p.store(fos, "");
		} catch (IOException e) {
			logEvent(this, "dbg", "An error occured when attempting to store the install properties: "
					+ e.getMessage());
		} finally {
			try{
				if (fos != null)
					fos.close();
			} catch (IOException ex) {}
		}

	    logEvent(this, "dbg", "exiting PersistInstallProperties::writeProperties...");
	}

    private void readProperties(ISDatabase database) {
    	String loc = null;

		loc = resolveString("$N($P(absoluteInstallLocation))");

    	File f = new File(loc+File.separator+"config"+File.separator+installPropFile);
    	// A missing file means nothing was saved before, so the installer's defaults are left
    	// untouched.
    	if (!f.exists()) {
			logEvent(this, "dbg", "Install Properties file does not exist.  Assuming a fresh install.");
    		return; // fresh install assumed, do not attempt preloading of data
    	}
    	FileInputStream fis = null;
    	try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			logEvent(this, "dbg", "Unable to read properties");
			logEvent(this, "dbg", e.getMessage());
			return;
		}

    	Properties p = new Properties();
    	// The stream is closed in the finally block whether or not loading succeeds. A load
    	// failure leaves every installer variable unchanged.
    	try {
			p.load(fis);
		} catch (IOException e) {
			logEvent(this, "dbg", "Unable to read properties file.  Install variables will not be loaded.");
			logEvent(this, "dbg", e.getMessage());
			// fatal, therefore return now
			return;
		} finally {
			try {
				fis.close();
			} catch (IOException e) {}
		}

    	// repetetive code follows
    	// for the various components

    	if (isUninstall) {
	    	readPropertiesForComponent(dbSchemaVars, p, database);
	    	readPropertiesForComponent(dataServerVars, p, database);
	    	readPropertiesForComponent(deviceServerVars, p, database);
	    	readPropertiesForComponent(guiVars, p, database);
	    	readPropertiesForComponent(cliVars, p, database);
	    	readPropertiesForComponent(dataAgentVars, p, database);
	    	readPropertiesForComponent(deviceAgetntVars, p, database);
	    	readPropertiesForComponent(createLocalDBVar, p, database);
            readPropertiesForComponent(TIPVars, p, database);
	    	readPropertiesForComponent(sraVars, p, database);

    	} else {

	    	// Outside uninstall, a component's variables are loaded only when that component is
	    	// installed at a version these checks accept.
	    	if ( TPCSuiteInstallData.bDBSchemaInstalled &&
	    			(TPCSuiteInstallData.dbSchmInstallVer.startsWith("3")
	    			 || TPCSuiteInstallData.dbSchmInstallVer.startsWith("4")) ) {
		    	logEvent(this, "dbg", "Reading properties for dbschema");
		    	readPropertiesForComponent(dbSchemaVars, p, database);
		    }

		    if ( TPCSuiteInstallData.bDataSrvInstalled &&
		    	 TPCSuiteInstallData.bDataSrv3XInstalled ) {
		    	logEvent(this, "dbg", "Reading properties for data server");
		    	readPropertiesForComponent(dataServerVars, p, database);
		    }

		    // Device server, data agent and device agent values are loaded only when the wizard
		    // has a UI.
		    if ( TPCSuiteInstallData.bDevSrvInstalled &&
		    	 TPCSuiteInstallData.bDevSrv3XInstalled &&
		    	 getWizard().getUI() != null ) {
		    	logEvent(this, "dbg", "Reading properties for device server");
		    	readPropertiesForComponent(deviceServerVars, p, database);
		    }

		    if ( TPCSuiteInstallData.bSRAInstalled &&
		            TPCSuiteInstallData.sraInstallVer.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) >= 0 ) {
		            logEvent(this, "dbg", "Reading properties for SRA");
            readPropertiesForComponent(sraVars, p, database);
        }

		    if ( TPCSuiteInstallData.bGUIInstalled &&
		    	 TPCSuiteInstallData.guiInstallVer.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) >= 0 ) {
		    	logEvent(this, "dbg", "Reading properties for GUI");
		    	readPropertiesForComponent(guiVars, p, database);
		    }

		    if ( TPCSuiteInstallData.bCLIInstalled &&
		    		TPCSuiteInstallData.cliInstallVer.startsWith("3")) {
		    	logEvent(this, "dbg", "Reading properties for CLI");
		    	readPropertiesForComponent(cliVars, p, database);
		    }

		    if ( TPCSuiteInstallData.bDataAgtInstalled &&
		    		TPCSuiteInstallData.dataAgtInstallVer.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) >= 0 &&
		    		getWizard().getUI() != null ) {
		    	logEvent(this, "dbg", "Reading properties for Data Agent");
		    	readPropertiesForComponent(dataAgentVars, p, database);
		    }

		    if ( TPCSuiteInstallData.bDevAgtInstalled &&
		    		TPCSuiteInstallData.devAgtInstallVer.startsWith("3") &&
		    		getWizard().getUI() != null ) {
		    	logEvent(this, "dbg", "Reading properties for Device Agent");
		    	readPropertiesForComponent(deviceAgetntVars, p, database);
		    }

            if ( TPCSuiteInstallData.bTIPInstalled &&
                    TPCSuiteInstallData.tipInstallVer.startsWith("4")) {
                logEvent(this, "dbg", "Reading properties for TIP");
            readPropertiesForComponent(TIPVars, p, database);
        }

    	}
    }

    // assumes that all variables have been setup in the database
    private void readPropertiesForComponent(int [] vars, Properties p, ISDatabase database) {
    	for (int i=0; i < vars.length; i++) {
    		String varName = varsToPersist[vars[i]];
    		String value = p.getProperty(varName);
    		ISVariable var = database.getVariable(varName);
    		// For these names, a key absent from the file falls back to the installer's own
    		// current value, so it is set back to itself instead of to null.
    		if ( varName.equalsIgnoreCase("varDataSrvInstallLoc") && value == null )
    		    value = resolveString(database.getVariable(varName).getValue());
            if ( varName.equalsIgnoreCase("varDevSrvNameForAgent") && value == null )
                value = resolveString(database.getVariable(varName).getValue());

            if ( varName.equalsIgnoreCase("varSRAType") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
            if ( varName.equalsIgnoreCase("varSRAPort") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
            if ( varName.equalsIgnoreCase("varSRAUsrID") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
            if ( varName.equalsIgnoreCase("varSRAUsrIDPW") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
            if ( varName.equalsIgnoreCase("varSRACertFile") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
            if ( varName.equalsIgnoreCase("varSRACertFilePP") && value == null )
            {
                value = resolveString(database.getVariable(varName).getValue());
            }
    		if ( var == null ) {
    			logEvent(this, "dbg", "The variable " + varName + " does not exist in the installer" +
    										  "unable to load property");
    		} else {
    			logEvent(this, "dbg", "varName = "+varName+" value = "+(varsToEncrypt[vars[i]] ? "********" : value));
    			// Decryption uses the flag of the index listed in the component array, so a name
    			// stored encrypted must be listed by an index whose flag is also true.
    			if (varsToEncrypt[vars[i]]) {
    				try {
						value = DESEncrypter.decrypt(value);
					} catch (Exception e) {
			            logEvent(this, "dbg", "Unable to decrypt key " + varName + " - " + e);
					}
    			}

    			// Any or all of these settings can be null when they are only valid for remote database which may not be the choice
    			if ( ( varName.equals("varRmtDBName") || varName.equals("varRmtDBPort") || varName.equals("varRmtDBHost") || varName.equals("varRmtDBSchm")
    		        ) && ( value == null ) ) {
    			    logEvent(this, "dbg", "varName = "+varName+" value = " +value);
    			    continue;
    			}
    			var.setValue(value);
    		}
    	}
    }

    public boolean isPrePanels() {
		return this.prePanels;
	}

	public void setPrePanels(boolean prePanels) {
		this.prePanels = prePanels;
	}

	/**
	 * Checks the CA registration password against the agent manager. Only when the check passes
	 * does it set varCertLoc to the temporary CA truststore directory. It returns false on an
	 * invalid password or any exception, leaving varCertLoc unchanged.
	 */
	private boolean setCertLoc(String strAMHost, String strAMRegPort, String strAMPubPort,
                               String strCARegPassword, ISDatabase isDatabase){

        boolean bValid = false;
        String strErrorMsg = "";
        String sMsgParm = LocalizedStringResolver.resolve(
        		"com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent");
        TPCUtility tpcUtility = new TPCUtility();
        try{
            logEvent(this, "dbg", "Check for valid CA Reg password...");
            bValid = tpcUtility.isCAPasswordValid(strAMHost, strAMRegPort, strAMPubPort, strCARegPassword);

            if ( !bValid ){
                strErrorMsg = LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.TPCInstallResources", "InvalidRegPWError",
                        new String[] { sMsgParm });
                return bValid;
            }
            String certPath = tpcUtility.getTempCATruststoreBaseDir();
            isDatabase.setVariableValue("varCertLoc", certPath);
            logEvent(this, "dbg", "varCertLoc = " + isDatabase.getVariableValue("varCertLoc"));
        }catch(Exception e){
            logEvent(this, "err", "Caught Exception: " + e);
            strErrorMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources", "CAPasswordError",
                    new String[] {e.getMessage() });
            return bValid;
        }
        logEvent(this, "dbg", "Inside PersistInstallPropertiesWizAction with return value "+ String.valueOf(bValid) );
        return bValid;
    }
}
