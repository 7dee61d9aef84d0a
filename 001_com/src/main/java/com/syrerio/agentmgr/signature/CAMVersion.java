package com.syrerio.agentmgr.signature;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * Title: com.syrerio.agentmgr package
 * </p>
 * 
 * Common Agent Manager version information access class for applications
 * installed in WebSphere and for war files.
 * 
 */
public class CAMVersion {

	/**
	 * the name of this class
	 */
	private final static String	CLASSNAME					                     = CAMVersion.class.getName();

	/**
	 * the copyright statement
	 */
	private final static String	COPYRIGHT					                     = Copyright.IBM_COPYRIGHT;
	/**
	 * This is the resource bundle for resource names
	 */
	private final static String	RESOURCE_BUNDLE		                             = "com.syrerio.agentmgr.signature.CAMResources";

	/**
	 * This is the resource bundle for messages
	 */
	private final static String	MESSAGE_BUNDLE		                             = "com.syrerio.agentmgr.signature.CAMMessages";

	/**
	 * Row 0 is the agent manager and row 1 is the recovery service. Column 0 is the name accepted
	 * on the command line, and column 1 is the name passed to WASSigFileRead.
	 */
	private static String[][] APPS = new String[2][2];

	/**
	 * This is the full name of the agent manager war file
	 */
	private final static String	AM_WAR                         	                 = ResourceBundle
	                                                                                         .getBundle(RESOURCE_BUNDLE)
	                                                                                         .getString(CAMResources.AM_WAR);

	/**
	 * This is the full name of the agent manager ear file
	 */
	private final static String	AM_EAR                         	                 = ResourceBundle
			                                                                                 .getBundle(RESOURCE_BUNDLE)
			                                                                                 .getString(CAMResources.AM_EAR);

	/**
	 * This is the full name of the recovery agent manager war file
	 */
	private final static String	REC_WAR                         	             = ResourceBundle
			                                                                                 .getBundle(RESOURCE_BUNDLE)
			                                                                                 .getString(CAMResources.REC_WAR);

	/**
	 * This is the full name of the recovery agent manager ear file
	 */
	private final static String	REC_EAR                         	             = ResourceBundle
			                                                                                 .getBundle(RESOURCE_BUNDLE)
			                                                                                 .getString(CAMResources.REC_EAR);

	/**
	 * This is the separator for paths in the zip file
	 */
	private final static String	UNIX_SLASH                      	             = "/";

	/**
	 * This is the full name of the WEB-INF directory
	 */
	private final static String	WEB_INF                        	                 = ResourceBundle
			                                                                                 .getBundle(RESOURCE_BUNDLE)
			                                                                                 .getString(CAMResources.WEB_INF);

	/**
	 * This is the full name of the installedApps directory
	 */
	private final static String	INSTALLED_APPS                         	         = ResourceBundle
	                                                                                 .getBundle(RESOURCE_BUNDLE)
			                                                                                 .getString(CAMResources.INSTALLED_APPS);

	/**
	 * This is the full name of the agent manager application
	 */
	private final static String	AM_APP                         	                 = ResourceBundle
	                                                                                 .getBundle(RESOURCE_BUNDLE)
	                                                                                 .getString(CAMResources.AM_APP);

	/**
	 * This is the full name of the agent recovery service application
	 */
	private final static String	ARS_APP                         	             = ResourceBundle
	                                                                                 .getBundle(RESOURCE_BUNDLE)
	                                                                                 .getString(CAMResources.ARS_APP);

	/**
	 * This is the path prefix of the agent manager signature file in the war file
	 */
	private final static String	MANAGER_PREFIX                      	         = WEB_INF + UNIX_SLASH
			                                                                                 + SigConstants.MANAGER_PREFIX;

	/**
	 * This is the path prefix of the recovery service signature file in the war file
	 */
	private final static String	RECOVERY_PREFIX                     	         = WEB_INF + UNIX_SLASH
			                                                                                 + SigConstants.RECOVERY_PREFIX;

	static {
        APPS[0][0] = ResourceBundle
        .getBundle(RESOURCE_BUNDLE)
        .getString(CAMResources.AGENT_MANAGER);
        // Must equal a name WASSigFileRead accepts; it compares case-insensitively against this
        // same column.
        APPS[0][1] = "AgentManager";
        APPS[1][0] = ResourceBundle
        .getBundle(RESOURCE_BUNDLE)
        .getString(CAMResources.AGENT_RECOVERY_SERVICE);
        APPS[1][1] = "AgentRecoveryService";
	}

	/**
	 * Main method to run this program
	 * 
	 * @param args
	 *            the WebSphere installation directory, the node name and
	 *            optionally the application name
	 */
	public static void main(String[] args) {

        String currentAppName = null;
        
		// the apps are used to determine which application to display

		
		if (args.length != 2 && args.length != 3) {
			// Wrong argument count exits with -1, and an unknown application name exits with -2.
			Object[] inserts = new Object[2];
			inserts[0] = APPS[0][1];
			inserts[1] = APPS[1][1];
			System.out.println(getMessage(CAMMessages.SYNTAX, inserts));
			System.exit(-1);			
		} else {
			ArrayList myList = new ArrayList();
			if (args.length == 2) {
				myList.add(APPS[0][1]);
				myList.add(APPS[1][1]);
			} else {
				// The comparison uses the default locale's collation rules rather than plain char
				// equality.
				Collator myCollator = Collator.getInstance();
				if (myCollator.compare(args[2],APPS[0][0]) != 0 && myCollator.compare(args[2],APPS[1][0]) != 0) {
					Object[] inserts = new Object[2];
					inserts[0] = APPS[0][1];
					inserts[1] = APPS[1][1];
					System.out.println(getMessage(CAMMessages.SYNTAX, inserts));
					System.exit(-2);					
				} else {
					if (myCollator.compare(args[2],APPS[0][0]) == 0) {
						myList.add(APPS[0][1]);
					} else if (myCollator.compare(args[2],APPS[1][0]) == 0) {
						myList.add(APPS[1][1]);
					}
				}
			}
			// Each application is reported on its own, so a failure for one still lets the other
			// print.
			for (int i = 0; i < myList.size(); i++) {
    			String appName = (String)myList.get(i);
    			try {
    				// args[0] is the WebSphere home and args[1] is the node name; they are used
    				// only as path segments.
    				SigFile sigFile = WASSigFileRead(args[0], args[1], appName);
    				if (sigFile != null) {
    					Object[] inserts = new Object[3];
    					String type = sigFile.getType();
    					// The type comes from the file name prefix, so here it is only manager or
    					// recovery.
    					if (type.equalsIgnoreCase(SigConstants.MANAGER))
    						inserts[0] = AM_APP;
    					else
    						inserts[0] = ARS_APP;
    					inserts[1] = sigFile.getVRMFInfo();
    					inserts[2] = sigFile.getLevel();
    					System.out.println(getMessage(CAMMessages.VERSION,
    							inserts));
    				} else {
    					// WASSigFileRead throws instead of returning null, so this branch is only
    					// defensive.
    					System.out
    							.println(getMessage(
    									CAMMessages.FILE_NOT_FOUND_VERSION_ERROR,
    									new Object[] { appName }));
    				}
    			} catch (FileNotFoundException fnfe) {
    				System.out
    						.println(getMessage(
    								CAMMessages.FILE_NOT_FOUND_VERSION_ERROR,
    								new Object[] { appName }));
    			} catch (IOException ioe) {
    					System.out.println(getMessage(
    							CAMMessages.IO_EXCEPTION_VERSION_ERROR, null));
    			} catch (Throwable t) {
    				// Also catches IllegalArgumentException from file name validation in SigFile.
    				System.out
    						.println(getMessage(
    								CAMMessages.GENERIC_VERSION_ERROR,
    								new Object[] { appName }));
    			}
    		}
		}
		
		// Exits with 0 once all lookups have run, even if some of them printed an error.
		System.exit(0);
	}

	/**
	 * Read a signature file from a WebSphere (WAS) node
	 * @param wasHomeDir the was home directory
	 * @param nodeName the name of the node
	 * @param appName the name of the application
	 * @return the signature file
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception IllegalArgumentException
	 */
	public static SigFile WASSigFileRead(String wasHomeDir, String nodeName,
			String appName) throws FileNotFoundException,
			IllegalArgumentException, IOException {

		SigFile sigFile = null;
		String prefix = null;

		// Builds <wasHome>/installedApps/<node>/<app>.ear/<app>.war/WEB-INF using the platform
		// separator.
		StringBuffer sb = new StringBuffer(512);
		sb.append(wasHomeDir).append(File.separatorChar).append(INSTALLED_APPS).append(
				File.separatorChar).append(nodeName).append(File.separatorChar);
		// Any other application name is rejected before the disk is touched.
		if (appName.equalsIgnoreCase(APPS[0][1])
				|| appName.equalsIgnoreCase(APPS[1][1])) {
			if (appName.equalsIgnoreCase(APPS[0][1])) {
				sb.append(AM_EAR).append(File.separatorChar).append(AM_WAR).append(File.separatorChar);
				prefix = SigConstants.MANAGER_PREFIX;
			} else if (appName.equalsIgnoreCase(APPS[1][1])) {
				sb.append(REC_EAR).append(File.separatorChar).append(REC_WAR).append(File.separatorChar);
				prefix = SigConstants.RECOVERY_PREFIX;
			}
		} else {
			throw new IllegalArgumentException(
					"Invalid Application Name passed : " + appName);
		}
		sb.append(WEB_INF);
		File parent = new File(sb.toString());
		if (parent.exists()) {
			// Only the first child whose name starts with prefix is read. Listing order is
			// unspecified, so with several matches which one wins can vary.
			File[] children = parent.listFiles();
			for (int i = 0; i < children.length; i++) {
				// SigFile also requires the .sys extension, so a prefix match without it ends in
				// IllegalArgumentException.
				if ((children[i].getName()).startsWith(prefix)) {
					sigFile = new SigFile(children[i].getAbsoluteFile()
							.toString());
					break;
				}
			}
			if (sigFile != null) {
				return sigFile;
			} else {
				// The message carries the directory that was searched.
				throw new FileNotFoundException(sb.toString());
			}
		} else {
			throw new FileNotFoundException(sb.toString());
		}
	}

	/**
	 * Read a signature file from a war file
	 * @param warFileName the name of the war file
	 * @return the signature file
	 * @exception IOException
	 * @exception FileNotFoundException
	 */
	public static SigFile WARSigFileRead(String warFileName)
			throws FileNotFoundException, IOException {

		SigFile sigFile = null;

		ZipFile warFile = null;
		// Set only once the ZipFile constructor succeeds, so close is attempted only on an opened
		// file.
		boolean warFileOpen = false;
		try {
			warFile = new ZipFile(warFileName);
			warFileOpen = true;
			for (Enumeration enumeration = warFile.entries(); enumeration
					.hasMoreElements();) {
				ZipEntry element = (ZipEntry) enumeration.nextElement();
				if (!element.isDirectory()) {
					String name = element.getName();
					// Checked before the recovery prefix; the first matching entry in zip order
					// decides, and the type comes from the prefix rather than the entry name.
					if (name.startsWith(MANAGER_PREFIX)) {
						// SigFile reads and closes the entry stream inside its constructor, before
						// the finally block closes the zip.
						sigFile = new SigFile(warFile.getInputStream(element),
								SigConstants.MANAGER);
						break;
					}
					if (name.startsWith(RECOVERY_PREFIX)) {
						sigFile = new SigFile(warFile.getInputStream(element),
								SigConstants.RECOVERY);
						break;
					}
				}
			}

		} finally {
			if (warFile != null) {
				if (warFileOpen) {
					try {
						// A close failure is ignored so that it cannot replace the result or the
						// original exception.
						warFile.close();
					} catch (Exception e) {
					}
				}
			}
		}
		if (sigFile != null) {
			return sigFile;
		} else {
			// Thrown without a message when no entry matches either prefix.
			throw new FileNotFoundException();
		}
	}

	/**
	 * Retrieve the message
	 * @param key the key for the message
	 * @param inserts the inserts for the message
	 * @return the message being retrieved
	 */
	private static String getMessage(String key, Object[] inserts) {

		// The bundle is looked up for the default locale on every call.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(MESSAGE_BUNDLE);
		return MessageFormat.format(resourceBundle.getString(key), inserts);

	}
}
