package com.syrerio.agent.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.srm.guid.TivGuid;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ServerSocketFactory;

// Wizard action that performs one of several install-time tasks, selected by
// the "action" bean property (GUID reset, script and properties updates,
// port checks, result logging and registry inspection).


public class Utility extends WizardAction {
	private static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Acme\n"
			+ "(C)Copyright Acme Corporation 2004.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with Acme Corp.\n\n";
	
	// Constants acting as commands for this class; used in property used to call this class
	private static final String RESET_GUID = "reset_guid";
	private static final String UPDATE_SCRIPTS = "scripts";
	private static final String CHECK_PORTS = "check_ports";
	private static final String MERGE_PROPERTIES = "merge";
	private static final String UPDATE_PROPERTIES = "update";
	private static final String LOG_RESULTS = "log_results";
	private static final String REBOOT_REQUIRED = "reboot_required";
	
	private static final String SEP = File.separator;
	
	public static final String ENDPOINT_FILE = SEP + "config" + SEP + "endpoint.properties";
	public static final String SMF_FILE = SEP + "config" + SEP + "smfnonstop.properties";
	public static final String NONSTOP_FILE = SEP + "config" + SEP + "nonstop.properties";
	
	// Bean properties and processing state
	private String action = "";
	private String success = "";
	private String key = "";
	private String value = "";
	private String header = "";
	
	// Set from the Wizard Variables
	private String installLocation = "";
	private String agentJvmParms = "";
	private String baseAgentPort = "";
	private String serviceName = "";
	
	// Indicate if this is a Windows machine or not
	private static boolean isWindows = false;
	
	static Class unescapedPropertiesClass;
	static Class commandReturnBundleClass;
	static Class epLocalRegistryClass;

	public void execute(WizardBeanEvent beanEvent) {
		// Default to success
		boolean result = true;
		
		// Is this a Windows machine?
		isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
		
		// Save frequently used values from the Wizard Variables
		installLocation = 	resolveString("$N($W(beanEPVariables.installLocation))");
		agentJvmParms = 	resolveString("$W(beanArguments.agentJVMParms)");
		baseAgentPort = 	resolveString("$W(beanEPVariables.port)");
		serviceName = 		resolveString("$W(beanEPVariables.serviceName)");
		
		// Process the various actions that this class can perform
		String propFilename = installLocation + ENDPOINT_FILE;
		if (RESET_GUID.equals(action)) {
			// Each action returns false on failure; execute maps that to a status update.
			result = resetGuid();
		} else if (UPDATE_SCRIPTS.equals(action)) {
			result = updateScripts();
		} else if (CHECK_PORTS.equals(action)) {
			result = checkPorts();
		} else if (MERGE_PROPERTIES.equals(action)) {
			result = mergePropertyFiles();
		} else if (UPDATE_PROPERTIES.equals(action)) {
			result = updateProperties();
		} else if (LOG_RESULTS.equals(action)) {
			result = logResults();
		} else if (REBOOT_REQUIRED.equals(action)) {
			result = examineWindowsRegistry();
		} else {
			logEvent(this, "dbg", "Utility called with unsupported action " + action);
			// default to failure
			result = false;
		}
		
		// On failure, update the status, except for CHECK_PORTS,
		// whose status is left unchanged here
		if (! result) {
			boolean installing = 
				Boolean.valueOf(resolveString("$W(beanArguments.installTimeExecution)")).booleanValue();
			String installLoc = resolveString("$N($P(beanProdComEndpoint.installLocation))");	
			// A port conflict on CHECK_PORTS leaves the status unchanged, so the wizard can report
			// it instead.
			if (CHECK_PORTS.equals(action)) {
				// Do not change the status here
				logEvent(this, "dbg", "Utility." + action + " returning " + result + "; not changing status");
			} else {
				// Every other failed action records status code -122 for the current install or
				// uninstall.
				GenerateStatus.updateStatus(installing, installLoc, 
						-122);
				logEvent(this, "dbg", "Utility." + action + 
						" returning " + result + "; setting status" +
						" (" + installing + ", " + installLoc + ", " + 
						-122 + ")");
			}
		}

		// Save the return value in case Wizard logic is based upon it
		success = (result) ? "true" : "false";
	}

	/**
	 * Executes an O/S command line and returns a CommandReturnBundle object; see comments
	 * in class CommandReturnBundle for details of the composition of this object.
	 *
	 */
	public static CommandReturnBundle executeCommand(String command) {
		String[] arrCommand = {command};
		return executeCommand(arrCommand);
	}

	/**
	 * Executes an O/S command line (in the form of an array of tokens)
	 * and returns a CommandReturnBundle object; see comments
	 * in class CommandReturnBundle for details of the composition of this object.
	 *
	 */
	public static CommandReturnBundle executeCommand(String[] command) {

		CommandReturnBundle crb = new CommandReturnBundle();
		
		try {
			Process p = null;
			// Call exec() differently, depending upon how many elements there are in the
			// command array
			if (command.length == 1) {
				p = Runtime.getRuntime().exec(command[0]);
			} else {				
				p = Runtime.getRuntime().exec(command);
			}
			
			// Save any error output from the command, read on its own thread so that
			// neither stream can fill up and block the command
			final InputStream errStream = p.getErrorStream();
			final String[] errHolder = new String[1];
			Thread errThread = new Thread() {
				public void run() {
					try {
						errHolder[0] = captureProcessStdErr(errStream);
					} catch (IOException x) {
						crb.logMessages.add("Utility.executeCommand could not read the error output: " + x);
					}
				}
			};
			errThread.start();
			// Save any output from the command
			crb.commandStdOut = captureProcessStdOut(p.getInputStream());
			errThread.join();
			crb.commandStdErr = errHolder[0]; 
			
			p.waitFor();
			int rc = p.exitValue();
			
			// Release the process handle
			p.destroy();				
			
			crb.success = (rc == 0);
			crb.logMessages.add("Utility.executeCommand(" + getCommandLine(command) + ") returned " + rc);
			
			
		} catch (Throwable x) {
			crb.logMessages.add("Utility.executeCommand returning " + crb.success + " after catching exception " + x);
			crb.logMessages.add("Stacktrace: " + Utility.getStackTrace(x));
		} 
		
		return crb;

	}
	
	/**
	 * 
	 * Convenience routine which paints an exception's stacktrace and returns the resulting string.
	 * 
	 * @param aThrowable    Throwable object to print the stacktrace of
	 * @return				String representing the resulting stacktrace, or null if
	 * 						aThrowable is null or the stacktrace could not be produced.
	 * 
	 */
	public static String getStackTrace(Throwable aThrowable) {
        String stacktrace = null;
        ByteArrayOutputStream byteArray = null;
        PrintWriter printWriter = null;
        try {
			// A null argument is turned into an exception so that the method returns null instead
			// of a trace.
			if (null  == aThrowable) throw new IllegalArgumentException();
            byteArray = new ByteArrayOutputStream();
            printWriter = new PrintWriter(byteArray, true);
            aThrowable.printStackTrace( printWriter );
            stacktrace = byteArray.toString();
        }
        catch ( Exception x ) {
            x.printStackTrace();
        }
        finally {
        	try {
        		if (byteArray != null) {
        			byteArray.close();
        		}
        		if (printWriter != null) {
        			printWriter.close();
        		}
        	} catch (IOException x) {
                x.printStackTrace();
        	}
        }
        return stacktrace;
    }

	public void build(WizardBuilderSupport support) {
		try {
			// Each class is loaded once and cached in its static field. A load failure is
			// swallowed by the empty catch below.
			support.putClass((unescapedPropertiesClass != null ? unescapedPropertiesClass : (unescapedPropertiesClass = classForName("com.syrerio.agent.install.UnescapedProperties"))).getName());
			support.putClass((commandReturnBundleClass != null ? commandReturnBundleClass : (commandReturnBundleClass = classForName("com.syrerio.agent.install.CommandReturnBundle"))).getName());
			support.putClass((epLocalRegistryClass != null ? epLocalRegistryClass : (epLocalRegistryClass = classForName("com.syrerio.agent.install.EPLocalRegistry"))).getName());
		}
		catch (Exception e) {}
	}
	
	/**
	 * Encrypts a string. 
	 * @param input string to encrypt.
	 * @return the encrypted string, an empty string if input is null or blank,
	 * or "EncryptionFailure" if an exception is thrown.
	 */
	public static String encrypt(String input) {
		return encrypt(input, null);
    }
	
	/**
	 * Encrypts a string, logging any failure to the given logger. 
	 * @param input string to encrypt.
	 * @param logger action used for logging, may be null.
	 * @return the encrypted string, an empty string if input is null or blank,
	 * or "EncryptionFailure" if an exception is thrown.
	 */
	public static String encrypt(String input, WizardAction logger) {
        String encrypted = "";
        // Null or blank input returns "" without calling the encrypter; a failure returns the
        // fixed marker string instead of throwing.
        if ( (input != null) && (input.trim().length() > 0) ) {
            try {
                encrypted = DESEncrypter.encrypt(input);
            } catch (Exception e) {
                if (logger != null) {
                	logger.logEvent(logger, "dbg", "EPVariables.encrypt caught exception " + e);
                	logger.logEvent(logger, "dbg", Utility.getStackTrace(e));
                }
                encrypted = "EncryptionFailure";
            }
        }
        return encrypted;
    }
	
	/**
	 * Decrypts a string. 
	 * @param input string to decrypt.
	 * @return the decrypted string, an empty string if input is null or blank,
	 * or "DecryptionFailure" if an exception is thrown.
	 */
	public static String decrypt(String input) {
		return decrypt(input, null);
    }
	
	/**
	 * Decrypts a string, logging any failure to the given logger. 
	 * @param input string to decrypt.
	 * @param logger action used for logging, may be null.
	 * @return the decrypted string, an empty string if input is null or blank,
	 * or "DecryptionFailure" if an exception is thrown.
	 */
	public static String decrypt(String input, WizardAction logger) {
        String decrypted = "";
        // Null or blank input returns "" without calling the decrypter; a failure returns the
        // fixed marker string instead of throwing.
        if ( (input != null) && (input.trim().length() > 0) ) {
            try {
                decrypted = DESEncrypter.decrypt(input);
            } catch (Exception e) {
            	if (logger != null) {
            		logger.logEvent(logger, "dbg", "EPVariables.decrypt caught exception: " + e);
            		logger.logEvent(logger, "dbg", Utility.getStackTrace(e));
            	}
            	decrypted = "DecryptionFailure";
            }
        }
        return decrypted;
    }
	
	

	/** Return the name of the action to be processed
	 */
    public String getAction() {
		return action;
	}

	/**
	 * This method sets the target action
	 */
	public void setAction(String actionName) {
		action = actionName;
	}

	/** Indicate whether the action performed successfully
	 * 
	 */
	public String getSuccess() {
		return success;
	}
    /** Set the success indicator after an action is finished
     *
     */
	public void setSuccess(String successValue) {
		success = successValue;
	}
	
	/** 
	 * Assists in capturing stdout output that was generated when an O/S command was run with
	 * the method "executeCommand()".  If stdout output <I>was</I> produced, then
	 * it is saved in a string, which this routine returns.  Otherwise <TT>null</TT> is returned.
	 * 
	 */
	private static String captureProcessStdOut(InputStream is) throws java.io.IOException {
		// Read the output line by line
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		
		String line = null;
		StringBuffer output = new StringBuffer("");
		while ((line = in.readLine()) != null) {
			output.append(line + "\n");			
		}

		// An empty stream gives null rather than "", so callers must check for null.
		return (output.length() == 0) ? null : output.toString();
	}

	/**
	 * Captures stderr output that was generated when an O/S command was run with
	 * the method "executeCommand()".  If stderr output <I>was</I> produced, then
	 * it is saved in a string, which this routine returns.  Otherwise <TT>null</TT> is returned.
	 * 
	 */
	private static String captureProcessStdErr(InputStream is) throws java.io.IOException {
		// Read the error output line by line
		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		
		String line = null;
		StringBuffer output = new StringBuffer("");		
		while ((line = in.readLine()) != null) {
			output.append(line + "\n");
		}

		return (output.length() == 0) ? null : output.toString();
	}
	
    private static String getCommandLine(String [] cmdLine) {
        // this method flattens the array of tokens in the cmdLine param and
        // returns a string rep of the contents of this array
        String arrayElem = null;

        List singles = new Vector();
        StringTokenizer st = null;

        for (int k = 0; k < cmdLine.length; k++) {
            // should only land in here once if the client hasn't used multiple
            // tokens to spec their cmd line
            arrayElem = cmdLine[k];
            // Each element is split again on whitespace, so a single string or an array both log
            // as one space-separated line.
            st = new StringTokenizer(arrayElem);
            while (st.hasMoreTokens()) {
                // break up each entry into its own token
                singles.add(st.nextToken());
            }
        }

        // at this point, the entire cmdLine has been split into separate
        // tokens, all of which are contained in the Vector called singles.
        // Dump everything back into the String[] from which we started.
        cmdLine = new String[singles.size()];
        Iterator iter = singles.iterator();
        int z = 0;
        while (iter.hasNext()) {
            cmdLine[z] = (String) iter.next();
            z++;
        }

        // flatten cmdLine to a String obj and mask the passwd, so it can be
        // logged obscured
        boolean nextArgIsPassword = false;
        StringBuffer sb = new StringBuffer(128);
        if (cmdLine != null) {
            for (int i = 0; i < cmdLine.length; i++) {
                if (nextArgIsPassword) {
                    nextArgIsPassword = false;
                    for (int j = 0; j < cmdLine[i].length(); j++) {
                        sb.append("*");
                    }
                    sb.append(" ");
                } else {
                    sb.append(cmdLine[i]).append(" ");
                }
                // we peek-a-boo one arg ahead so we know when we're dealing
                // with the passwd and mask it only when necessary
                if (cmdLine[i].equals("-password")) {
                    nextArgIsPassword = true;
                }
            }
        }
		return sb.toString().trim();
	}
    
	/**
	 * Uses the TivGuid class to overwrite the GUID with all 255 values.
	 */
	private boolean resetGuid() {
		boolean success = false;
		logEvent(this, "dbg", "Utility.resetGuid called");

		// Sixteen bytes, each 255, are written as the GUID; success means writeGuid returned 0.
		int[] iaGuidID = { 255, 255, 255, 255, 255, 255, 255, 255, 255, 255,
				255, 255, 255, 255, 255, 255 };

		// Write the GUID
		TivGuid tivGuid = new TivGuid();
		int iRet = tivGuid.writeGuid(iaGuidID);

		// Set the return code
		success = (iRet == 0);
		logEvent(this, "dbg", "Utility.resetGuid returning " + success);
		return success;
	}
	
	/**
	 * Checks ports to ensure they are not in use by another application
	 * 
	 * If an agent already exists at the install location and its configured port is the
	 * same as the proposed port, the ports will be in use by that agent, so no port
	 * checking is performed.
	 * 
	 */
	private boolean checkPorts() {
		boolean success = true;
		ServerSocketFactory ssf = ServerSocketFactory.getDefault();
		ServerSocket ss = null;

		String port = resolveString("$W(beanEPInfoPanel.EP_Port)");
		// A non-numeric port throws NumberFormatException here, which is not caught inside this
		// method.
		int agentPort = Integer.parseInt(port);
		// The SMF and nonstop ports are fixed offsets from the base port. For example, base 9510
		// gives SMF 9514 and nonstop 9515, matching the ports written by updateNonstopProperties
		// and updateSmfProperties.
		int smfPort = agentPort + 4;
		int nonstopPort = agentPort + 5;

		String installLocation = resolveString("$N($P(beanProdComEndpoint.installLocation))");
		String propFilename = installLocation + ENDPOINT_FILE;
		// Read in the original configuration port BEFORE this install
		int originalAgentPort = -1;    // Assume the original port was invalid
		try {
			originalAgentPort = Integer.parseInt(Property
					.getProperty(propFilename, "ep.port"));
		} catch (Exception x) {
		}

		// Upon an update (only) check to see if the original port is the same as
		// the proposed new port.  If it is, then do not do any port checking at all.
		
		EPExistWizCond epExistWizCond=new EPExistWizCond();
		boolean agentExist = epExistWizCond.agentExist(installLocation);
		// originalAgentPort stays -1 when the properties file or key cannot be read, so a missing
		// file always leads to the full port scan.
		if (agentExist && (agentPort == originalAgentPort) ) {
			// We have detected an update with the same port numbers; there's nothing
			// to check, so return TRUE
			logEvent(this, "dbg", "Utility.checkPorts detected an upgrade using the same base port ("+
					agentPort + "), so no port checking is performed.");
			success = true;

		} else {
			// Either a fresh install or an upgrade using new ports;
			// scan for active ports.
			
			// Part 1: Check the Agent port
			try {
				// A successful bind that is closed right away shows the port is free. Only
				// BindException marks it as in use; any other IOException is ignored and the port
				// is treated as available.
				ss = ssf.createServerSocket(agentPort);
				ss.close();
				logEvent(this, "dbg", "Utility.checkPorts: Info: The port needed by the Common Agent ("
								+ agentPort + ") is available.");
			} catch (BindException e) {
				logEvent(this, "dbg", "Utility.checkPorts: Error: The port needed by the Common Agent ("
								+ agentPort + ") is in use by another application.");
				success = false;
			} catch (IOException e) {
			}

			// Part 2: Check the SMF port
			try {
				ss = ssf.createServerSocket(smfPort);
				ss.close();
				logEvent(this, "dbg", "Utility.checkPorts: Info: The port needed by SMF ("
								+ smfPort + ") is available.");
			} catch (BindException e) {
				logEvent(this, "dbg", "Utility.checkPorts: Error: The port needed by SMF ("
								+ smfPort + ") is in use by another application.");
				success = false;
			} catch (IOException e) {
			}

			// Part3: Check the NonStop port
			try {
				ss = ssf.createServerSocket(nonstopPort);
				ss.close();
				logEvent(this, "dbg", "Utility.checkPorts: Info: The port needed by nonstop ("
								+ nonstopPort + ") is available.");
			} catch (BindException e) {
				logEvent(this, "dbg", "Utility.checkPorts: Error: The port needed by nonstop ("
								+ nonstopPort + ") is in use by another application.");
				success = false;
			} catch (IOException e) {
			}
		}
		return success;
	}
	
	private static final String SERVICE_SCRIPT = "service.";
	private static final String AGENT_CLI_SCRIPT = "agentcli.";
	private static final String JVM_PARM_PREFIX = "JVM_PARMS=";
	
	
	/** Updates agentcli and service scripts to reflect the new agent JVM parms that
	 * are used to start the Common Agent
	 */
	private boolean updateScripts() {
		boolean success=false;
		
		// Set up platform specific information 
		String ext="bat";
		String prefix="set ";
		String jvmParms = agentJvmParms;
		
		if (!isWindows) {
			// Is UNIX
			ext = "sh";
			prefix = "";
			// on unix there might be blanks in the path we want
			// to add a "\" before each blank
			// ie:
			// JAVA_LOCATION=/home/test /ibm/java/bin/java => JAVA_LOCATION=/home/test\ /ibm/java/bin/java
			jvmParms = jvmParms.replaceAll("\\p{Blank}", "\\\\ ");
		}
		
		String agentcli  = installLocation + SEP + AGENT_CLI_SCRIPT + ext;
		String service = installLocation + SEP + SERVICE_SCRIPT + ext;
		
		// Each matching line is replaced by everything up to and including JVM_PARMS=
		// followed by the new parms
		String searchString = prefix + JVM_PARM_PREFIX;
		String replaceString = prefix + JVM_PARM_PREFIX + jvmParms;
		
		// Attempt to modify both files
		success = modifyFile(agentcli, searchString, replaceString);
		success = modifyFile(service, searchString, replaceString);

		
		logEvent(this, "dbg", "Utility.updateScripts returning " + success);
		return success;
	}
	
	private boolean modifyFile (String filename, String searchString, String replaceString) {
		logEvent(this, "dbg", "Utility.modifyFile replacing ["+searchString + "] with [" + 
				replaceString + "] in file [" + filename + "]");

		boolean success=false;
		int linesReplaced = 0;
		
		File originalFile = new File(filename);
		File tempFile = new File(filename+".tmp");
		
		// Proceed only if the original file exists
		if (originalFile.exists()) {

			// Create a temp file and open a writer
			try {
				tempFile.createNewFile();
				BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
				String line = null;
				
				// Create a reader for the original file
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(originalFile)));
				
				// Cycle through the file and copy it to the temp
				// NOTE: This does not break after startsWith is found since 
				// there _could_ be multiple instances of "set JVM_PARMS"; all of them are replaced
					while ((line = in.readLine()) != null) {
						// Every line that starts with searchString is replaced, not only the
						// first; a line with leading spaces does not match.
						if (line.startsWith(searchString)) {
							line = replaceString;
							linesReplaced++;
						}
						out.write(line);
						out.newLine();
					}
					
				// Ok, the copy and replacement is complete; clean up the files
				in.close();
				out.close();
				// The temp file is deleted when the JVM exits if the rename below does not happen.
				// After a successful rename that file name no longer exists.
				tempFile.deleteOnExit();
				
				
				// The original file is replaced only when at least one line matched; otherwise it
				// is left untouched and the method returns false.
				if (linesReplaced > 0) {
					// Delete the original file
					if (originalFile.delete()) {
						// Try to rename the temp file
						if (tempFile.renameTo(originalFile)) {
							success = true;
						} else {
							logEvent(this, "dbg", "Utility.modifyFile failed to rename "
									+ tempFile + " to " + originalFile);
						}
					} else {
						logEvent(this, "dbg", "Utility.modifyFile failed to delete original file "
								+ filename);
					}
				} else {
					logEvent(this,  "dbg", "Utility.modifyFile modified 0 lines in " 
							+ filename);
				}
			} catch (IOException e) {
				logEvent(this, "dbg", "Utility.modifyFile caught exception " + e.getMessage());
				logEvent(this, "dbg", getStackTrace(e));
			}
		} else {
			logEvent(this, "dbg", "Utility.modifyFile can't modify " + filename
					+ ", beacuse the file doesn't exist.");
		}

		return success;
	}
	
	/**
	 * This method merges properties files to preserve their content.
	 * This for instance takes the old version of the endpoint.properties and 
	 * merges them with the properties of the current version.
	 * The old values overwrite the new values of the current properties 
	 * @return true if the merged file was stored, false otherwise
	 */
	private boolean mergePropertyFiles () {
		boolean success=false;
		String oldFilename = installLocation + ENDPOINT_FILE + ".bak";
		String propFilename = installLocation + ENDPOINT_FILE;		
		
		logEvent(this, "dbg", "Utility.merge merging "+ oldFilename + " with " + propFilename );
		
		Properties propertyOld = new Properties();
		Properties propertyNew = new Properties();
		
		File fOld = new File (oldFilename);
		File fProp = new File (propFilename);
		
		// Must have two files to merge, otherwise don't attempt it
		if ( fOld.isFile() && fProp.isFile() ) {
		
			
			try {	
				// Read the old properties and the new 
				propertyOld.load(new FileInputStream(oldFilename));
				propertyNew.load(new FileInputStream(propFilename));
				
				Enumeration enumProp = propertyOld.propertyNames();
				// Every key from the .bak file overwrites the current value; keys found only in
				// the current file are kept.
				while (enumProp.hasMoreElements()) {
					String key = (String) enumProp.nextElement();
					String oldValue = propertyOld.getProperty(key);
					logEvent(this, "dbg", "Utility.mergePropertyFiles updating " + propFilename + ":" + key + " with " + oldValue);
					propertyNew.setProperty(key, oldValue);
				}
				
				// Save the new properties file with the old values in place
				propertyNew.store(new FileOutputStream(propFilename), header);
				success=true;
	
			} catch (Exception e) {
				logEvent(this, "dbg", "Utility.mergePropertyFiles encountered exception merging " + oldFilename + " with " + propFilename + ": " + e.getMessage());
				logEvent(this, "dbg", getStackTrace(e));
				success=false;
			}
		} else {
			logEvent(this, "dbg", "Utility.mergePropertyFiles cannot merge files: at least one does not exist.");
		}
		return success;
	}
    

	private boolean updateProperties () {
		boolean success=false;
		
		logEvent(this, "dbg", "Utility.updateProperties called");
		success = updateEndpointProperties();
		// Every update is run; success is true only if all three updates succeed.
		success = updateNonstopProperties() && success;
		success = updateSmfProperties() && success;
		
		
		logEvent(this, "dbg", "Utility.updateProperties returning " +success );

		return success;
	}
	
	private boolean updateEndpointProperties () {
		boolean success = true;
		String propFilename = installLocation + ENDPOINT_FILE;
		
		logEvent(this, "dbg", "Utility.updateProperties modifying "
				+ propFilename);

		// Gather the values
		String version = resolveString("$P(beanProdComEndpoint.key.version.major)"
				+ "."
				+ "$P(beanProdComEndpoint.key.version.minor)"
				+ "."
				+ "$P(beanProdComEndpoint.key.version.maintenance)"
				+ "."
				+ "$P(beanProdComEndpoint.key.version.update)");
		String label = resolveString("$W(beanEPVariables.name)");
		String port = baseAgentPort;
		String download = resolveString("$W(beanEPVariables.downloadTrustChoice)");
		String hostname = resolveString("$W(beanEPVariables.primRegSvr)");
		String regPort = resolveString("$W(beanEPVariables.primRegPort)");
		String pubPort = resolveString("$W(beanEPVariables.ARSPortPublic)");
		String regPW = resolveString("$W(beanEPVariables.regPasswd)");
		String regURI = resolveString("$W(beanEPVariables.ARSContextRoot)");
		String bundle = "1";
		long now = System.currentTimeMillis();

		// Get a setter
		Property setter = new Property();

		// Set the values
		setter.setProperty(propFilename, "agent.version", version);
		setter.setProperty(propFilename, "agent.label", label);
		setter.setProperty(propFilename, "ep.port", port);
		setter.setProperty(propFilename, "agent.ssl.truststore.download", download);
		setter.setProperty(propFilename, "Registration.Server.Host", hostname);
		setter.setProperty(propFilename, "Registration.Server.Port", regPort);
		setter.setProperty(propFilename, "ARS.port.public", pubPort);
		setter.setProperty(propFilename, "Registration.Server.PW", regPW);
		setter.setProperty(propFilename, "Registration.URI", regURI);
		setter.setProperty(propFilename, "Update.SystemBundle", bundle);
		setter.setProperty(propFilename, "agent.install.date", Long.toString(now));

		// Log the changes
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "agent.version" + " to " + version);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "agent.label" + " to " + label);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "ep.port" + " to " + port);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "agent.ssl.truststore.download" + " to " + download);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "Registration.Server.Host" + " to " + hostname);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "Registration.Server.Port" + " to " + regPort);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "ARS.port.public" + " to " + pubPort);
		// The password value itself is not logged
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "Registration.Server.PW" + " to ********");
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "Registration.URI" + " to " + regURI);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "Update.SystemBundle" + " to " + bundle);
		logEvent(this, "dbg", "Utility.updateProperties set "
				+ "agent.install.date" + " to " + now + " ["
				+ (new Date(now)) + "]");

		return success;
	}
	
	private boolean updateNonstopProperties () {
		boolean success=true;	
		Properties properties = new UnescapedProperties();
		// A non-numeric base port throws here, before the try, and is not caught by this method.
		int basePort = Integer.parseInt(baseAgentPort);
		// The nonstop process listens on base+4 and talks to the agent on base+5.
		// updateSmfProperties uses the same two ports with the roles swapped.
		int nonStopToAgentPort = basePort + 4;
		int agentToNonStopPort = basePort + 5;
		
		String propFilename = installLocation + NONSTOP_FILE;

		try
		{
			FileInputStream propInStream = new FileInputStream(propFilename);
			properties.load(propInStream);
			
			String oldParms = properties.getProperty("parameter");
			StringBuffer newParms = new StringBuffer("");
			
			// Override the nonstop's parameter string so that the
			// JVM parms are set for the nonstop process
			if (isWindows) {
				// Put back the leading quote, then add the new parameters, a space, and the
				// rest of the original string (leaving off its leading quote)
				newParms.append("\"");
				newParms.append(agentJvmParms);
				newParms.append(" ");
				// substring(1) assumes the stored value starts with a quote; it drops the first
				// character whatever it is, and throws if "parameter" is missing (null) or empty.
				newParms.append(oldParms.substring(1));
			} else {
				// Unix doesn't have quotes
				// Need to put in the new parms immediately prior to the first "-D"
				int strLength = oldParms.length();
				// If "-D" is absent, indexOf returns -1 and substring(0, -1) throws, so the update
				// fails and is caught below.
				int firstparmLocation = oldParms.indexOf("-D");
				newParms.append(oldParms.substring(0,firstparmLocation));
				newParms.append(" ");
				newParms.append(agentJvmParms);
				newParms.append(" ");
				newParms.append(oldParms.substring(firstparmLocation));
			}
			properties.setProperty("parameter", newParms.toString());
			
			// Equality is only possible if the rebuilt string happens to match the original; both
			// branches simply log the result.
			if (oldParms.equals(newParms.toString())) {
				logEvent(this, "dbg", "Utility.updateNonstopProperties set Agent JVM Parms to [" + newParms + "]");		
			} else {
				logEvent(this, "dbg", "Utility.updateNonstopProperties converted Agent JVM Parms string [" +
					oldParms + "] into [" + newParms + "]");
			}
			// Set the nonstops port
			properties.setProperty("myport", String.valueOf(nonStopToAgentPort));
			logEvent(this, "dbg", "Utility.updateNonstopProperties set myport to " + nonStopToAgentPort);
			
			// Override the agent's port in the nonstops prop file
			properties.setProperty("port", String.valueOf(agentToNonStopPort));
			logEvent(this, "dbg", "Utility.updateNonstopProperties set port to " + agentToNonStopPort);
			
			// The service name is only set on Windows
			if (isWindows) {
				properties.setProperty("myservice", serviceName);
				logEvent(this, "dbg", "Utility.updateNonstopProperties set service name to " + serviceName);	
			}
			
			// The input is closed before the same file is reopened for writing, because opening
			// the output stream truncates the file.
			propInStream.close();
			
			// NOW that we have modified all the properties, we can store them and exit
			FileOutputStream propOutStream = new FileOutputStream(propFilename);
			properties.store(propOutStream, null);
			propOutStream.close();
			success=true;
	
		} catch (Exception e) {
			logEvent(this, "dbg", "Utility.updateNonstopProperties caught exception " + e.getMessage());
			logEvent(this, "dbg", getStackTrace(e));
			success=false;
		}
	
		return success;
	}

	private boolean updateSmfProperties () {
		boolean success=true;	
		Properties properties = new UnescapedProperties();

		int basePort = Integer.parseInt(baseAgentPort);
		int nonStopToAgentPort = basePort + 4;
		int agentToNonStopPort = basePort + 5;
		
		String propFilename = installLocation + SMF_FILE;

		try
		{
			FileInputStream propInStream = new FileInputStream(propFilename);
			properties.load(propInStream);
			
			// Set the SMF process's ports; they mirror the nonstop process's ports
			properties.setProperty("myport", String.valueOf(agentToNonStopPort));
			logEvent(this, "dbg", "Utility.updateSmfProperties set myport to " + agentToNonStopPort);
			
			properties.setProperty("port", String.valueOf(nonStopToAgentPort));
			logEvent(this, "dbg", "Utility.updateSmfProperties set port to " + nonStopToAgentPort);
			
			// The service name is only set on Windows
			if (isWindows) {
				properties.setProperty("service", serviceName);
				logEvent(this, "dbg", "Utility.updateSmfProperties set service name to " + serviceName);	
			}
			
			propInStream.close();
			FileOutputStream propOutStream = new FileOutputStream(propFilename);
			properties.store(propOutStream, null);
			propOutStream.close();
			success=true;
	
		} catch (Exception e) {
			
			logEvent(this, "dbg", "Utility.updateSmfProperties caught exception " + e.getMessage());
			logEvent(this, "dbg", getStackTrace(e));
			success=false;
		}

		
		return success;
	}
	
	private boolean logResults () {
		String appl = "Common Agent Installer";
		
		boolean installing = Boolean.valueOf(
				resolveString("$W(beanArguments.installTimeExecution)")).booleanValue();
		if (! installing) {
			appl = "Common Agent Uninstaller";
		} 
		String results = resolveString("$W(GenerateStatus.cachedStatus)");
		
		// Results is 0 if the install was successful and non-zero otherwise
		if ( results.equals("0") ) {
			logEvent(this, "dbg", appl + " succeeded with a return code of " + results );
			
			// Additional logging for languages that are added ;-) 
			String language = resolveString("$W(beanArguments.locale)");
			if (language.equals("la")) {
				// Latin
				logEvent(this, "dbg", "Valui ad satanam in computatrum meum invocandum");		
				} 
			if (language.equals("la_pig")) {
				// Pig Latin
				logEvent(this, "dbg", "Alui-vay ad-way atanam-say in-way omputatrum-cay eum-may invocandum-way");		
			}
			
		} else {
			// Error - save the results
			logEvent(this, "dbg", appl + " failed with a return code of " + results );
		}
			
		return true;
	}
	
	private boolean examineWindowsRegistry() {
		String installLoc = resolveString("$P(absoluteInstallLocation)");
		String registryKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
		String registryKeyValue = "PendingFileRenameOperations";
		boolean result = true;
		boolean installing = Boolean.valueOf(
				resolveString("$W(beanArguments.installTimeExecution)")).booleanValue();
		try {
			Win32RegistryService winRegServ = (Win32RegistryService)getService("win32RegistryService");
			// Root 4 is HKEY_LOCAL_MACHINE
			if (winRegServ.valueExists(4, registryKey, registryKeyValue)) {
			    // The PendingFileRenameOperation key exists
				logEvent(this, "dbg", "Utility.examineWindowsRegistry has detected a Windows Registry entry for key " + 
						registryKeyValue);
				SystemUtilService suServ = (SystemUtilService)getService("systemUtilService");
			  
				// OK, get the list of entries that are flagged for deletion
				String[] filenames = winRegServ.getMultiStringValue(4, registryKey, registryKeyValue);
				for (int i = 0; i < filenames.length; i++) {
					// Scan for only files with the install location in them
					if (filenames[i].indexOf(installLoc) > 0) {
						// Flag all the files that are impacted
						if (installing) {
							// Install; if these registry entries are not removed, the files will
							// be deleted at the next reboot and the Common Agent will be impacted
							logEvent(this, "dbg", "WARNING: The Windows Registry entry HKEY_LOCAL_MACHINE\\" + registryKey + "\\" + 
									registryKeyValue + " has the following entry: " + filenames[i]);
							logEvent(this, "dbg", "If this key is not removed, the file will be deleted at the next machine reboot,"
								+ " and the Common Agent will be impacted.");
						} else {
							// Uninstall; the files are deleted at the next reboot,
							// therefore set the "reboot required" variable
							logEvent(this, "dbg", "Utility.examineWindowsRegistry detected this file is marked for " +
									"deletion at the next reboot: " + filenames[i]);
							// Only during uninstall are matching entries turned into a reboot
							// request. During install they are only reported.
							suServ.setRebootRequired(true);
						}
					} // End files with matching install location
				}  // End for each of the files marked for deletion upon reboot
			} else {
				// Nothing flagged to be deleted upon reboot
				logEvent(this, "dbg", "Utility.examineWindowsRegistry has detected no entry in the Windows Registry for key " + 
						registryKeyValue);
			}
		} catch (ServiceException se) {
			logEvent(this, "err", "Caught an exception trying to interrogate the Windows Registry: " + se);
			// continue anyway
			result = true;
		}
		
		return result;
	}
	
	// Loads a class by name, rethrowing a missing class as NoClassDefFoundError
	static Class classForName(String className) {
      try {
		return Class.forName(className);
      }
      catch (ClassNotFoundException error) {
		throw new NoClassDefFoundError(error.getMessage());
      }
    }

}
// End public class Utility extends WizardAction
