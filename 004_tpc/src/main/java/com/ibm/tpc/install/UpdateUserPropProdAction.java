/*
 * Installer action that writes the network address and host name an agent should use into a user
 * properties file, as my.ip and my.name. install first runs the platform's miniprobe utility
 * through callMiniProbe and createMiniProbeCmd, but only when the installer variable
 * varMultipleIPTested is exactly "false". callMiniProbe turns the utility's KEY=VALUE output into
 * installer variables: varMultipleIP, varValidIP, varValidHost and varNetworkNameOpt. install then
 * reads those variables back, so the probe must run before they are read. Any failure is logged as
 * a warning and leaves the file unwritten.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class UpdateUserPropProdAction extends ProductAction{
	private String userPropFile;
	private String miniprobe;
	/**
	 * Compared with "Data" in callMiniProbe. It must be set before a NUMIP of 1 or less or a
	 * VALIDHOST line is parsed; otherwise the comparison throws and the probe is marked untested.
	 */
	private String agentType;
	
	//---- constructor
	public UpdateUserPropProdAction(){
	    this.userPropFile = null;
	   
        this.miniprobe = null;
        this.agentType = null;
	}
	
	//----- _setters/_getters
	public void setUserPropFile (String userPropFile){ this.userPropFile = userPropFile;}	
	public String getUserPropFile (){ return this.userPropFile; }
	
	public void setAgentType(String agt) { this.agentType = agt; }
	public String getAgentType() { return this.agentType; }
	
	public void setMiniprobe (String dir ) { this.miniprobe = dir; }
	public String getMiniprobe (){ return this.miniprobe; }
	
	/**
	 * This methods creates the command to be run for the miniprobe utility.
	 * @return The miniprobe command line
	 */
	private String createMiniProbeCmd() {
		String cmd = null;
		String miniprobe = null;
		String bindir = null;
		String serverName = null;
		String serverPort = null;
		String miniprobe_service = "";
		
		short os = Platform.getOSType();
				
		try {
			serverName = getServices().getISDatabase().getVariableValue("varDevSrvName");
			serverPort = getServices().getISDatabase().getVariableValue("varDevSrvPort");
			// The probe is given the configured port plus 9; for example, "3000" becomes "3009".
			// If the variable is missing or not a number, the exception is only logged, and
			// serverPort keeps its raw value, possibly null, in the command.
			int port = new Integer(serverPort).intValue() + 9;
			serverPort = new Integer(port).toString();
		}
		catch (Exception e) {
			logEvent(this, "dbg", "Error:" + e.toString());
			e.toString();
		}
		
        try {
        	String tmpVal = getServices().getISDatabase().getVariableValue("varMiniprobeService");
        	if (tmpVal != null && !tmpVal.equals("")) {
        		// try to parse service as integer value. Don't use it if we can't parse it as an integer
        		Integer.parseInt(tmpVal);
        		// For example, a value of "2" yields "--miniprobe-service 2".
        		miniprobe_service = "--miniprobe-service " + tmpVal;
        	}
        	
        	logEvent(this, "dbg", miniprobe_service);
        }
        catch (Exception e) {
        	// something went wrong. Don't override default miniprobe service
        }
        
		// An OS type outside 1 to 8 leaves the binary name null, and the command then ends in
		// "null".
		switch (os) {
			case Platform.WINDOWS : miniprobe = "miniprobe.exe";
					                break;
			case Platform.LINUX_X86 :
			case Platform.LINUX_X86_64 : miniprobe = "miniprobe.linux_i386";
					                break;
			case Platform.LINUX_PPC  : miniprobe = "miniprobe.linux_power";
									break;
			case Platform.LINUX_S390 : miniprobe = "miniprobe.linux_s390";
									break;
			case Platform.AIX : miniprobe = "miniprobe.aix";
								  break;
			case Platform.HPUX : miniprobe = "miniprobe.hp-ux";
				                break;
			case Platform.SOLARIS : miniprobe = "miniprobe.solaris";
									   break;
            default: break;
		}
		// On a "/" separator the path is used bare. Otherwise the directory and binary name are
		// wrapped in double quotes. Either way the shape is <dir><sep><binary> -l <server> <port>,
		// with a trailing space when no service option is set.
		if (File.separator.equals("/")) {
			cmd = resolveString( getMiniprobe() ) + File.separator + miniprobe + " -l " + serverName + " " + serverPort;
		}
		else { //Windows 
			cmd = "\"" + resolveString( getMiniprobe() ) + File.separator + miniprobe + "\" -l " + serverName + " " + serverPort;
		}
		// Add the miniprobe_service to the command line. It will be an empty string if not set.
		cmd += " " + miniprobe_service;
		
		return cmd;
	} // createMiniProbeCmd
	
	
	public void install( ProductActionSupport support ) throws ProductException
	{							
		String userPropFile = getUserPropFile();
		
		
		if( userPropFile == null || userPropFile.length() == 0 ) {
			return;
		}
		
		userPropFile = resolveString( userPropFile ).trim();
		
        Properties p = new Properties();
        try {
        	// A null value throws here and skips the whole update, because the catch below also
        	// covers the file work.
        	String str = getServices().getISDatabase().getVariableValue("varMultipleIPTested");
        	
        		if (str.equals("false")) {
        			callMiniProbe();
            }
        	    
		
		
		// A missing file is not an error: the properties start empty and the file is created on
		// store.
		if( new File(userPropFile).exists() ) {
        		InputStream merging  = new FileInputStream(userPropFile);
        		p.load( merging );
        		merging.close();
		}
		

		
		String tmp = new String(); 
		
		// Read after the probe because callMiniProbe sets varMultipleIP from the NUMIP line.
		String multiple = getServices().getISDatabase().getVariableValue("varMultipleIP");
		
		if (multiple.equals("true")) {
			String validHost = getServices().getISDatabase().getVariableValue("varValidHost");
			String validIP = getServices().getISDatabase().getVariableValue("varValidIP");
			
			// With several addresses, the chosen pair is written only when both values exist;
			// otherwise any existing my.ip and my.name are left as they were.
			if ((validHost != null) && (validIP != null)) {
				p.setProperty("my.ip", validIP);
				p.setProperty("my.name", validHost);
			}
		}
		else {
			// When varMultipleIP is anything other than "true", any earlier my.ip and my.name
			// entries are removed.
			tmp = p.getProperty("my.ip");
			if (tmp != null)
				p.remove("my.ip");
			
			tmp = p.getProperty("my.name");
			if (tmp != null)
				p.remove("my.name");
           }
		
		// Properties.store rewrites the whole file, so comments and the key order of the original
		// file are not kept.
		OutputStream out = new FileOutputStream(userPropFile);
        	p.store( out, null );
        	out.close();
		}

		catch ( Exception e ) 
		{ 
			logEvent( this, "wrn", e); 
		} 
	}
        
        // Performs replace() in this case same as install().
        public void replace (ProductAction oldAction, ProductActionSupport support) throws ProductException
	{
		install (support);
	}
	
	//  This method is used internally during the build process and should not be called explicitly.
	public void build( ProductBuilderSupport support )
	{
		super.build( support );
		try 
		{
			support.putClass( this.getClass().getName() );
		} 
		catch ( IOException e ) 
		{
			support.logEvent( this, "err", e );
		}
	}
	
	public void callMiniProbe () throws ProductException {
		Runtime r = Runtime.getRuntime();
		// Only one read into this 1000-byte buffer is made, so output beyond what that single call
		// returns is not parsed.
		byte[] bArray = new byte[1000];
		String[] sArray = null;
		String cmd = null;
		
		new Platform();
		
		cmd = createMiniProbeCmd();
		
		logEvent(this, "dbg", "cmd = " + cmd);
		try {
			Process p = r.exec(cmd);
			
			p.waitFor();
			InputStream is = p.getInputStream();
			is.read(bArray);
			sArray = new String(bArray).split("\n");
			
			logEvent(this, "dbg", "Checking for multiple IP's");
			// Marked as tested before parsing so a later install does not probe again; the catch
			// below resets it to "false" on any failure.
			getServices().getISDatabase().setVariableValue("varMultipleIPTested", "true");
			for (int i = 0; i < sArray.length; i++) {
				// Each line is expected as KEY=VALUE. Splitting on "=" keeps only the text between
				// the first and second "=", so "VALIDHOST=a=b" gives "a".
				String[] token = sArray[i].split("=");
				String val = null;
				String var = null;
				
				// Removing trailing \r for Windows
				if (token.length > 1 && token[1] != null) {
					val = token[1];
					int j = val.indexOf('\r');
					if (j != -1) {
						val = val.substring(0, j);
					}
				}
				
				// A NUMIP above 1 sets varMultipleIP to "true". A value of 1 or less sets "false"
				// and, for a Data agent, sets the network name option to "-N NO". A non-numeric
				// count throws and ends parsing.
				if (token[0].equals("NUMIP") && token.length > 1 && token[1] != null) {
					logEvent(this, "dbg", "Found " + val + " IP Addresses");
					
					if (new Integer(val).intValue() > 1) {
						getServices().getISDatabase().setVariableValue("varMultipleIP", "true");
						var = getServices().getISDatabase().getVariableValue("varMultipleIP");
						logEvent(this, "dbg", "varMultipleIP = " + var);
					}
					else {
						if (getAgentType().equals("Data"))
							getServices().getISDatabase().setVariableValue("varNetworkNameOpt", "-N NO");
						getServices().getISDatabase().setVariableValue("varMultipleIP", "false");
						var = getServices().getISDatabase().getVariableValue("varMultipleIP");
						logEvent(this, "dbg", "varMultipleIP = " + var);
					}
				}
				
				if (token[0].equals("VALIDIP") && token.length > 1 && token[1] != null) {
					logEvent(this, "dbg", "varValidIP = " + val);
					getServices().getISDatabase().setVariableValue("varValidIP", val);
				}
				
				// For a Data agent the reported host also becomes the network name option; for
				// example, host1 gives "-N host1", replacing any "-N NO" set from an earlier line.
				if (token[0].equals("VALIDHOST") && token.length > 1 && token[1] != null) {
					logEvent(this, "dbg", "varValidHost = " + val);
					getServices().getISDatabase().setVariableValue("varValidHost",val);
					if (getAgentType().equals("Data")) {
						String opt = "-N " + val;
						getServices().getISDatabase().setVariableValue("varNetworkNameOpt", opt);
					}
				}
			}
		}
		catch (Exception e) {
			try {
				// Resetting the flag lets the next install run the probe again.
				getServices().getISDatabase().setVariableValue("varMultipleIPTested", "false");
			}
			catch (Exception e2) {
				e2.toString();
			}
				logEvent(this, "dbg", "Error:" + e.toString());
				}	 
	}
}
