package com.syrerio.agent.deployer;

import com.syrerio.agent.net.SocketHandler;

import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * OSGIService to expose various actions to the framework, which should be available to other bundles.
 */
public interface DeployerService extends com.syrerio.agent.net.SocketHandler
{
    //Copyright
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * This defines the bundle as being in an uninstalled state.
     * Uninstalled packages have had their resources uninstalled and deleted from storage.
     */
    public static final int UNINSTALLED = Bundle.UNINSTALLED;

    /**
     * This defines the bundle as being in an installed state.
     * Installed packages are ready to be STARTED, but their resources have not completed being resolved while in the INSTALLED state.
     */
    public static final int INSTALLED = Bundle.INSTALLED;

    /**
     * This defines the bundle as being in a resolved state.
     * Resolved packages are both installed and are ready to be started, and their resources have been verified to be resolved.
     */
    public static final int RESOLVED = Bundle.RESOLVED;

    /**
     * This defines the bundle as being in a starting state.
     * Starting packages are in the startup methods process.
     */
    public static final int STARTING = Bundle.STARTING;

    /**
     * This defines the bundle as being in a stopping state.
     * Stopping packages are in the shutdown methods process.
     */
    public static final int STOPPING = Bundle.STOPPING;

    /**
     * This defines the bundle as being in an active state.
     * Active packages are in the running state and has a valid Bundle context object.
     */
    public static final int ACTIVE = Bundle.ACTIVE;

    //Maximum number of times that an operation will be attempted
    public static final int MAX_OP_ATTEMPTS = 3;

    /**
     * Takes a bundle name and reports the outcome as a String. Framework failures are thrown as
     * BundleException.
     */
    public String installBundle(String bundleName) throws BundleException;

    public String updateBundle(String bundleName) throws BundleException;

    public String uninstallBundle(String bundleName) throws BundleException;

    /**
     * Takes no bundle name, so it applies to the framework as a whole rather than to one bundle.
     */
    public void refresh();

    //Returns a list of bundles in the framework along with their current states.
    public String[] queryBundles();

    //Takes a bundle name and invokes <bundle-activator>.start(ctx:BundleContext)
    public String startBundle(String bundleName) throws BundleException;

    //Takes a bundle name and invokes <bundle-activator>.stop(ctx:BundleContext)
    public String stopBundle(String bundleName) throws BundleException;

    //Takes a bundle name and returns a Dictionary object of the name-value pairs of the headers in the bundle's manifest.
    public Dictionary getHeaders(String bundleName);

    //Gets the state of the specified bundle.
    public int getState(String bundleName);

    /* Framework services */

    //Returns a list of all services registered in the framework.
    public String[] getServices();

    //Returns the list of services registered by the specified bundle.
    public String[] getBundleServices(String bundleName);

    //Returns the list of services in use by the specified bundle.
    public String[] getServicesInUseByBundle(String bundleName);

    /* File manipulation utility functions */
    public String getSubagentBaseDirectory();

    /**
     * The subagent methods work under getSubagentBaseDirectory. The agent methods from
     * getAgentBaseDirectory onward mirror them under their own base directory.
     */
    public String createSubagentDirectory(String directoryName);

    /**
     * Reports success as a boolean instead of throwing.
     */
    public boolean deleteSubagentDirectory(String directoryName);

    /**
     * The file contents are passed in as a String, not as a stream or byte array.
     */
    public String copySubagentFile(String fileData, 
                                  String directoryName, 
                                  String fileName);

    /**
     * Takes the same directory and file names as copySubagentFile, so the two can be used as a
     * matching pair.
     */
    public boolean deleteSubagentFile(String directoryName, 
                                  String fileName);

    public String getAgentBaseDirectory();

    public String createAgentDirectory(String directoryName);

    public boolean deleteAgentDirectory(String directoryName);

    public String copyAgentFile(String fileData, 
                               String directoryName, 
                               String fileName);

    public boolean deleteAgentFile(String directoryName, 
                               String fileName);

}
