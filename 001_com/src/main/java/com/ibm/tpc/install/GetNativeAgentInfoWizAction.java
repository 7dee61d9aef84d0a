/*
 * Wizard action that runs the native agent miniprobe binary for this operating system and turns
 * its key=value output into installer variables. createMiniProbeCmd builds the command line from
 * the data server name, the data server port plus 10 and TPCUtility.serverHostName. execute runs
 * the command, waits for it, and parses NALOCATION, NAPORT and NAMULTISRV into the native agent
 * variables. In some cases it also sets a default CA location and CA port, and finally it sets
 * varNASearchOpt.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.InputStream;

public class GetNativeAgentInfoWizAction extends WizardAction {
	private boolean silentInstall = false;
	private String sTPCInstallLoc = null;
	/**
	 * These static values are shared by all instances and set through the static setters. -1 and
	 * null mean not yet set, and execute proposes the CA port and location defaults only while
	 * they still hold these values.
	 */
	private static int portCA = -1;
	private static String installLocCA = null;		
		
	private String createMiniProbeCmd() {
		String cmd = null;
		
		String miniprobe = null;
		String bindir = null;
		String serverName = null;
		String serverPort = null; // TPC data server port 
		TPCUtility tpcUtil = new TPCUtility();
		
		// The Platform OS codes 1 to 8 pick the miniprobe binary below; any other code leaves the
		// name null, and the command then holds the text "null".
		short os = Platform.getOSType(); 
		bindir =  resolveString("$N($J(is.external.home)/data/remote)");
			
		try{			
			// compareTo returns 0 only when the variable equals true exactly; any other value,
			// including True, counts as not silent.
			int result = getServices().getISDatabase().getVariableValue("varSilentInstall").compareTo("true"); 
			
			if (result == 0) { 
				silentInstall = true; 		 				
			} else {
				silentInstall = false; 				 				
			}			
			serverName = getServices().getISDatabase().getVariableValue("varDataSrvName");						
			serverPort = getServices().getISDatabase().getVariableValue("varDataSrvPort");
			sTPCInstallLoc = resolveString(getServices().getISDatabase().getVariableValue("varTPCInstallLoc"));
			// isDataServerUp is called only when no server host name is known yet, because the
			// command below appends TPCUtility.serverHostName.
			if (TPCUtility.serverHostName ==  null) {
				tpcUtil.isDataServerUp(serverName, new Integer(serverPort));
			}
			
			// Server port for native agent is 10 more than TPC data server port			
			int port = new Integer(serverPort).intValue() + 10;			
			// Example: a data server port of 9549 yields 9559. A non-numeric port throws, the
			// error is logged, and serverPort keeps the text it was read with.
			serverPort = new Integer(port).toString();
								
		}catch(Exception e){
		    logEvent(this,"dbg", "Error:" + e.toString());	
		    e.toString();
		}
	    
		// Get the native agent probe miniprobe for the given operating system
	    switch (os) 
	    {
	    	case Platform.WINDOWS:
	    		miniprobe = "miniprobe.exe";
	    		break;
	    	case Platform.LINUX_X86:
	    	case Platform.LINUX_X86_64:
	    		miniprobe = "miniprobe.linux_i386";    		
	    		break;
	    	case Platform.LINUX_PPC:
	    		miniprobe = "miniprobe.linux_power";    		
	    		break;
	    	case Platform.LINUX_S390:
	    		miniprobe = "miniprobe.linux_s390";    		
	    		break;
	    	case Platform.AIX:
	    		miniprobe = "miniprobe.aix";    		
	    		break;
	    	case Platform.HPUX:
	    		miniprobe = "miniprobe.hp-ux";    		
	    		break;
	    	case Platform.SOLARIS:
	    		miniprobe = "miniprobe.solaris";    		
	    		break;	    						
	    	default:
	    }
		// Form the miniprobe command
	    // Add double quotes for Windows box
		if (File.separator.equals("/")) {
			// Unix-style example: <bindir>/miniprobe.aix -l <server> 9559 <host>. On Windows the
			// program path is quoted so that spaces in it survive.
			cmd = bindir + File.separator + miniprobe +  " -l " + serverName + " " + serverPort + " " + TPCUtility.serverHostName;
		} else {        			
			cmd = "\"" + bindir + File.separator + miniprobe +  "\" -l " + serverName + " " + serverPort + " " + TPCUtility.serverHostName;
		}			
	
		return cmd;
	}
	
	/**
	 * Example: /opt/tpc/na becomes /opt/tpc/na/ca; on Windows a backslash is used instead of the
	 * slash.
	 */
	public static String updateCAInstallLoc(String path) {		
		// Append the ca subdirectory using the platform separator
		if (File.separator.equals("\\")) {
			path = path + "\\ca";						
		} else { 				
			path = path + "/ca";						
		}			

		return path;
	}
	
	public static void setCAPort(int port) {
		portCA =  port;
	}
	
	public static void setCAInstallLoc(String loc) {
		installLocCA = loc;
	}
	
	public void execute(WizardBeanEvent evt) {
		// Create runtime to exec external cmd, miniprobe
		Runtime runtime = Runtime.getRuntime();
		byte bArray[] = new byte[2000];
		String sArray[] = null;
		String cmd = null;
		new Platform();
		String naLoc = null;
		int naPort = -1;
		int naMultiSrv = 0; // Native server multiserver flag
		
		cmd = createMiniProbeCmd();
		logEvent(this,"dbg", "cmd = " + cmd);
		logEvent(this,"dbg", "portCA: " + portCA);
		logEvent(this,"dbg", "installLocCA:" + installLocCA);
						
	    try {	    	
	    	Process p = runtime.exec(cmd);
	    					
		    // Wait for miniprobe to exit
			 p.waitFor();				
		 				
			InputStream is = p.getInputStream();		
			// Only one read of at most 2000 bytes is taken. A result of -1 at end of stream is
			// clamped to 0, which gives an empty string.
			int nRead = is.read(bArray);
			
			sArray = new String(bArray, 0, Math.max(nRead, 0)).split("\n");

			for(int i=0; i < sArray.length; i++)
			{
				String token[] = sArray[i].split("=");
				String val = null;
				String var = null; 
				int j;
				
				if(token.length > 1 && token[1] != null){
					val = token[1];
					// Cutting the value at the carriage return removes Windows line endings from
					// it.
					j = val.indexOf('\r');
					if(j != -1) val = val.substring(0,j);
				}
				
				logEvent(this,"dbg", "Val = " + val);
				
				if(token[0].equals("NALOCATION") && token.length > 1 && token[1] != null &&
						(val != null && (val.length() > 1)))
				{
					String caInstallLoc = null;
					logEvent(this,"dbg", "Native agent location : " + val);
					getServices().getISDatabase().setVariableValue("varNALoc", val);
					naLoc = new String(val);					
				    caInstallLoc = updateCAInstallLoc(val);
				    
				    if (!silentInstall) {
				    	// The CA location defaults to the agent location plus ca only in
				    	// interactive installs where no device agent is installed and no location
				    	// was set through setCAInstallLoc.
				    	if (!TPCSuiteInstallData.bDevAgtInstalled && installLocCA == null) {
				    		getServices().getISDatabase().setVariableValue("varCAInstallLoc", caInstallLoc);
				    		getServices().getISDatabase().setVariableValue("varNewCAInstallLoc", caInstallLoc);
				    	}
				    } 
				}	
				
				if(token[0].equals("NAPORT") && token.length > 1 && token[1] != null &&
						(val != null && (val.length() > 1 )))
				{
					logEvent(this,"dbg", "Native agent port : " + val);
					getServices().getISDatabase().setVariableValue("varNAPort", val);
					// A non-numeric port or multiserver value throws here, and the outer catch
					// stops parsing of the remaining lines.
					naPort = new Integer(val);
				}
				if(token[0].equals("NAMULTISRV") && token.length > 1 && token[1] != null &&
						(val != null && (val.length() > 0)))
				{
					logEvent(this,"dbg", "Native agent multi server : " + val);
					getServices().getISDatabase().setVariableValue("varNAMultiSrv", val);
					naMultiSrv = new Integer(val);
				}				
			} // end of for
			
			if (naLoc != null && !silentInstall) {
				// varCAPort defaults to the native agent port only when no device or data agent is
				// installed, no CA port was set, and the agent runs in multiserver mode with a
				// known port.
				if (!TPCSuiteInstallData.bDevAgtInstalled && !TPCSuiteInstallData.bDataAgtInstalled 
						&& portCA == -1 && naMultiSrv == 1 && naPort != -1) {					
					getServices().getISDatabase().setVariableValue("varCAPort", String.valueOf(naPort));
				}
			} 
		 	

		} catch(Exception e) {
		    logEvent(this,"dbg", "Error:" + e.toString());	
		}	
	    
		if (naLoc != null) {
			String opt = null;
			
			// Example: location C:\NA, multiserver 1 and port 9510 give C:\NA,<host>,1, stored as
			// -na "C:\NA,<host>,1" on Windows. In any other case the last field is 0.
			if (naMultiSrv == 1 && naPort != -1) {
				opt = naLoc + "," + TPCUtility.serverHostName + ",1";
			} else {
				opt = naLoc + "," + TPCUtility.serverHostName + ",0";
			}
			
		    // Add double quotes for Windows box
			if (File.separator.equals("\\")) {
				opt = "\"" + opt + "\"";
			}
			
			try{
				getServices().getISDatabase().setVariableValue("varNASearchOpt", "-na " + opt);
				logEvent(this,"dbg", "Native agent option : " + opt);
			}catch(Exception e3){
			    e3.toString();
			}
		}
	}	
}
