package com.syrerio.itsrm.install;

import com.ibm.tpc.common.helper.IpAddressHelper;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.common.Util;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Install helpers: static methods read saved TIP settings, find local TIP instances and escape
 * Windows paths, while each instance holds the license state that readLicenseInfo fills and
 * isLicenseUpgradePathValid reads.
 */
public class TPCUtility {

    // return codes from the scripts
    public static String SUCCESS;

    // indexes into the array returned by getTIPSavedVariables
    public static int SAVED_TIP_LOCATION;
    public static int SAVED_TIP_ID;
    public static int SAVED_TIP_PW;

    //License Information
    private int licenseFileType     = -1;
    private int licenseBitmap       = -1;

    /**
     * These flags change only in readLicenseInfo and stay false until it reaches the bitmap.
     */
    private boolean deviceLi = false;
    private boolean diskLi   = false;
    private boolean fabricLi = false;
    private boolean dataLi   = false;
    private boolean mreLi    = false;
    private boolean selectLi = false;

    private boolean seLi = false;
    private boolean beLi = false;

    /*
     * get variables saved from ITIP screen. These 3 variables are TIP's
     * install directory, TIP user id, TIP password. They are read from TPC's
     * InstallVariable.properties under the TPC install location.
     */
    public static String[] getTIPSavedVariables(ISDatabase isdb) {
        // Slots are filled only through the SAVED_TIP_* indexes.
        String[] ret = new String[3];
		ISMPInterface.LogEvent("dbg", "enter TPCUtility.getTIPSavedVariables");
        // get TPC installation location
        String TPCInstallLoc = isdb.getVariableValue("varTPCInstallLoc");
        String sTIPSavedUsrID = null;
        String sTIPSavedUsrPW = null;
        String sTIPSavedLocation = null;
        // A missing install location, a missing properties file, a read error or a failed
        // decryption all give null.
        if (TPCInstallLoc != null) {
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

                // When no password is saved, the array is still returned, with every slot left
                // null.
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
		    // If any of these system properties is unset, trim throws NullPointerException, which
		    // the catch below turns into a null return; the checks that follow mainly reject empty
		    // values.
		    sHomeDir = System.getProperty("is.external.home").trim();
		    String sUserName = System.getProperty("user.name").trim();
		    String sUserHome = System.getProperty("user.home").trim();
		    
		    // Save path to log dir
		    sLogDir = System.getProperty("java.io.tmpdir"); //USE TEMPORARY DIRECTORY AS SPECIFIED BY THE JRE.
		   
		    if (sLogDir == null || sLogDir.equals("") || sHomeDir == null || sHomeDir.equals("")) {
				ISMPInterface.LogEvent("err",  "ERROR: TPCUtililty::::getInstalledTIPs()...Can not get home or temp directories for output");
		        return null;
		    }
		    
		    if (sUserName == null || sUserName.equals("") || sUserHome == null || sUserHome.equals("")){
				ISMPInterface.LogEvent("err",  "ERROR: TPCUtililty::::getInstalledTIPs()...Can not get user home or user name");
		        return null;
		    }
		    ISMPInterface.LogEvent("dbg",  "TPCUtility::::getInstalledTIPs()...locations:home, userhome, username,temp:"+sHomeDir+" "+sUserHome+" "+sUserName+" "+sLogDir);
		    String logFile = sLogDir+ File.separator + TIP_LOCATION_FILE;
		    // OS type 11 is Windows
		    if (TPCUtility.getOSType() == 11) {
		        args = new String[5];

		        String sTIPStartLoc = sHomeDir + File.separator +
		                              "tip" + File.separator + "cdimage" + File.separator + "doc" +
		                              File.separator + "samples" + File.separator + "DE";

		        String sCommand = sHomeDir+File.separator+"tip"+File.separator+"scripts"+File.separator+ COMMAND_NAME +".bat";

		        // On Windows each argument is wrapped in double quotes so paths containing spaces
		        // stay single arguments when the array is joined into one command line. The script
		        // takes them in this order: script, start location, user home, user name, output
		        // file.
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

			// A leftover file from an earlier run is removed first, so the existence check after
			// the script finishes passes only if this run wrote it.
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

	            // Script output is copied to the debug log without blank lines; standard output is
	            // read to the end before standard error.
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

	        // Exit codes 0 and 1 are both accepted; only a value above 1 is treated as a failure.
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
	         // Normalizing merges adjacent text nodes, so item(0) below holds the whole text of
	         // each version and discriminant element.
	         doc.getDocumentElement().normalize();

	         NodeList listOfTIPs = doc.getElementsByTagName("iuInstance");
	         int totalTIPs = listOfTIPs.getLength();
	         ISMPInterface.LogEvent("dbg", " TPCUtility::getInstalledTIPs() -" + totalTIPs + " TIPs were found on local system");
	         if(totalTIPs == 0){
	         	return null;
	         }
	         
	         for(int s=0; s<totalTIPs ; s++){
	        	 Node fstNode = (Node)listOfTIPs.item(s);
	        	 
	        	  
	        	 if(fstNode.getNodeType() == Node.ELEMENT_NODE){
	        		 Element fstElement = (Element) fstNode;
	        		 NodeList versionElementList = fstElement.getElementsByTagName("version");
	        		 // Every iuInstance must contain version and discriminant elements with text;
	        		 // if either is missing, the NullPointerException is caught below and the
	        		 // whole lookup returns null, not just this entry.
	        		 Element versionElement = (Element) versionElementList.item(0);
	                 NodeList textVersionList = versionElement.getChildNodes();
	                 NodeList discriminantList = fstElement.getElementsByTagName("discriminant");
	        		 Element discriminantElement = (Element) discriminantList.item(0);
	                 NodeList textDiscriminantList = discriminantElement.getChildNodes();
	                 // The discriminant text is kept as the TIP path only when its version meets
	                 // the minimum.
	                 if(checkTIPVersion(((Node)textVersionList.item(0)).getNodeValue().trim())){
	                	 	rcLocations.add(((Node)textDiscriminantList.item(0)).getNodeValue().trim());
	        				ISMPInterface.LogEvent("dbg"," TPCUtility::getInstalledTIPs() - found TIP in directory: " + (String)rcLocations.get(rcLocations.size() - 1));

	                 }
	               }
	         }
	         // Callers receive null, never an empty list, when no instance passes the version
	         // check.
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

	/**
	 * Compares a version string part by part against the minimums below, splitting on the
	 * separator from Util.getString("API0002I"), and returns false at the first part that falls
	 * short.
	 */
	private static boolean checkTIPVersion(String version) {

        // minimum supported TIP version
        int TIP_VERSION = 1;
        int TIP_RELEASE = 1;
        int TIP_MODIFICATION = 1;
        int TIP_BUILD = 0;

		ISMPInterface.LogEvent("dbg", " TIP version is " + version);

		try {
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
			int iModification = Integer.parseInt(tempString.substring(0, index));
			if (iModification < TIP_MODIFICATION)
				return false;

			tempString = version.substring(index + 1);
			index = tempString.indexOf(Util.getString("API0002I"));
			int iBuild = Integer.parseInt(tempString.substring(0, index));
			if (iBuild >= TIP_BUILD)
				return true;

		} catch (NumberFormatException e) {
			// A part that is not a number rejects this version without failing the whole lookup.
			ISMPInterface.LogEvent("err",  e.toString());
			ISMPInterface.LogEvent("err", "Can not recognize TIP version ");
			return false;
		}

		// Reached only when the build number is below TIP_BUILD.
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
        if (getOSType() != 11) {
            return loc;
        }
        String path;
        try {
            // A null loc makes the File constructor throw NullPointerException, so null is
            // returned unchanged.
            File f = new File(loc);
            path = f.getAbsolutePath();
        }
        catch (NullPointerException ne) {
            return loc;
        }

        StringBuffer buf = new StringBuffer(path);
        // A path with no backslash is returned as given, not as the absolute path computed above.
        int ret = path.indexOf('\\');
        if (ret >= 0) {

            while (ret >= 0) {
                // Each backslash is doubled in place, and the search resumes two places on to step
                // past both the original and the inserted one; for example C:\tmp\x becomes
                // C:\\tmp\\x.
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
            // The sanitized host is used only in the error message; the connection check gets the
            // raw value.
            sDBHostForDisplay = IpAddressHelper.sanitizeIPv6Address(sDBHost);
            sDBName = isDatabase.getVariableValue("varDBName");
            sDBPort = isDatabase.getVariableValue("varDBPort");
            sDBSchema = isDatabase.getVariableValue("varDBSchm");	        
    	    boolean valid = checkDBConnection(aDbType, sDBHost, sDBPort, null, sDBName, sDBSchema, sDBAdmUsr, sDBAdmPW);
			            
		    // On failure the error text is left in the shared TPCSuiteInstallData fields for
		    // display, and no license state is read.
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
            // Only the first nodelock file found counts, checked in this order: SE, be, disk,
            // data, mre, select. If none exists, licenseFileType keeps its earlier value, -1
            // unless a previous call set it.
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
			// The product flags come from the license bitmap, independently of which nodelock file
			// was found; isLicenseUpgradePathValid looks at both.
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
    	// Relies on readLicenseInfo having run first; with no license data every flag is false and
    	// the path is reported valid.
    	ISMPInterface.LogEvent("dbg", "Enter TPCUtility.isLicenseUpgradePathValid");
        boolean ret = false;

 		String invalidLicenseMessageTitle =  resolveResMsg(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"Error", new String[] {}, "Error"
			);
		
		// Both shared error fields are cleared on every call so a message from an earlier step is
		// not shown; the title is set again only when the check fails.
		TPCSuiteInstallData.sErrMsg = null;
		TPCSuiteInstallData.sErrTitle = null;
		
        if (fabricLi == true) {
	        // An SE license counts whether it comes from the bitmap or from a nodelock.SE file.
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

}
