package com.syrerio.agent.utils;

import java.io.File;

/**
 * Where the agent keeps its files, all under its base directory: the one set with
 * setBaseDirectory, else the system property com.syrerio.agent.BaseDirectory (as the launcher
 * reads it), else the current directory.
 */
public class ConfigurationConstants {

	public static final String BASE_DIRECTORY_PROPERTY = "com.syrerio.agent.BaseDirectory"; //$NON-NLS-1$
	public static final String DEFAULT_HOST = "localhost"; //$NON-NLS-1$
	public static final int DEFAULT_PORT = 9510;

	/**
	 * Takes precedence over the system property when set; null means the property is used.
	 */
	private static String baseDirectory = null;

	public static void setBaseDirectory(String dir) {
		baseDirectory = dir;
	}

	public static String getBaseDirectory() {
		// A directory set here is returned as given, not made absolute.
		if (baseDirectory != null)
			return baseDirectory;
		// The property is read on every call, so a later change to it takes effect.
		String base = System.getProperty(BASE_DIRECTORY_PROPERTY);
		if (base == null)
			base = System.getProperty("user.dir"); //$NON-NLS-1$
		// Made absolute, e.g. "agent" with user.dir "/opt" gives "/opt/agent".
		return new File(base).getAbsolutePath();
	}

	public static String getConfigDirectory() {
		return getBaseDirectory() + File.separator + "config"; //$NON-NLS-1$
	}

	/** endpoint.properties, the agent's settings. */
	public static String getAgentConfigFile() {
		return getConfigDirectory() + File.separator + "endpoint.properties"; //$NON-NLS-1$
	}

	/** The file the configurator keeps the agent's last error in. */
	public static String getAgentLastErrorFile() {
		return getConfigDirectory() + File.separator + "lastError.properties"; //$NON-NLS-1$
	}

	public static String getSubagentsDirectory() {
		return getBaseDirectory() + File.separator + "subagents"; //$NON-NLS-1$
	}

	/** The directory with the agent's message files (coreMsgs...). */
	public static String getMessageBundleDirectory() {
		return getBaseDirectory() + File.separator + "messages"; //$NON-NLS-1$
	}

	public static String getKeystoreFile() {
		return getBaseDirectory() + File.separator + "cert" + File.separator + "agentKeys.jks"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String getTruststoreFile() {
		return getBaseDirectory() + File.separator + "cert" + File.separator + "agentTrust.jks"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The file holding the key store password (see PasswordFile). */
	public static String getPasswordFile() {
		return getBaseDirectory() + File.separator + "cert" + File.separator + "pwd"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String getDefaultHost() {
		return DEFAULT_HOST;
	}

	public static int getDefaultPort() {
		return DEFAULT_PORT;
	}

	/** "C:\a\b" becomes "C:/a/b", for file URLs. */
	public static String changeBackslashToSlash(String path) {
		// Null is passed through.
		return path == null ? null : path.replace('\\', '/');
	}
}
