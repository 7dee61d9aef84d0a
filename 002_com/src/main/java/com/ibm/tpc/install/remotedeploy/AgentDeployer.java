package com.ibm.tpc.install.remotedeploy;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agentmgr.client.QueryClient;
import com.syrerio.agentmgr.client.query.AQueryBuilder;
import com.syrerio.agentmgr.client.query.RetrieveAgentsByWhereClause;
import com.syrerio.agentmgr.credentialmgr.CredentialServiceImpl;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentContactInfo;
import com.syrerio.agentmgr.resources.AgentDetailLevel;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.AgentQueryResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Reads the CAS setup and Agent Manager endpoint properties once, queries the Agent Manager for
 * deployable agents and tracks deploy jobs by job number in controllerMap.
 */
public class AgentDeployer {
	// Time format useful in creating log files for traceability
	public static final String DATETIME_FORMAT_FOR_LOGNAME = "yyMMdd_HHmmss"; //$NON-NLS-1$

	private String m_baseConfigDir = null;

	// data member declaration
	private String m_am_host;
	private int m_am_port;
	private String m_am_uri;
	private String m_am_pw;
    private String m_fm_host;
	private int m_fm_port;
	private String m_fm_ha_pw;
	private String m_fm_was_loc;
	private String m_amPropFile;
	private String m_fmPropFile;

	private Properties endpointProperties = null;
	private QueryClient queryClient = null;
	private int m_listen_port;
	private HashMap controllerMap;

    /**
     *
     * Checks whether the bundle server is available.
     *
     * @return always TRUE
     */
    public boolean verifyBundleServer() {
    	return true;

    }

    /**
     *
     * Queries the Agent Manager for all registered agents, excluding the
     * architectures filtered out by the where clause, and keeps only the
     * active agents that have a usable contact IP address.
     *
     * @return An array of the matching agents, sorted by display name
     */
    public AgentInfo[] getFilteredAgentList() throws IOException,
                                         AgentManagerException,
                                         ClassNotFoundException,
                                         NoSuchFieldException {
    	AgentInfo[] agentArray = null;
    	String hostName = null;
    	String location = null;

    	TreeMap agentInfoMap = new TreeMap();

    	String[] ipAddresses = null;
    	int hostPort = 0;

        // Excludes OS architecture 8 and the combination of OS type 36 with OS architecture 3
    	String whereClause = AQueryBuilder.getAllAgentsString() +
               		         " and (OS.OS_ARCHITECTURE <> " + 8 + ")" + //$NON-NLS-1$ //$NON-NLS-2$
				             " and (OS.OS_TYPE <> " + 36 + 	 //$NON-NLS-1$
               		         " or OS.OS_ARCHITECTURE <> " + 3 + " )"; //$NON-NLS-1$ //$NON-NLS-2$

    	AgentDetailLevel detail = new AgentDetailLevel();
        detail.increaseDetail("ALL");


        RetrieveAgentsByWhereClause query = new RetrieveAgentsByWhereClause(whereClause);
        query.setDetailLevel(detail);

        // A limit of -1 asks for every matching agent, so the threshold check below only trips if
        // the Agent Manager still reports truncation.
        AgentQueryResults results = queryClient.queryAgents(query, -1); //-1 means no maximum

        Agent[] agents = results.getAgents();
        if (agents != null) {

            // A truncated result is rejected outright rather than returning a partial agent list.
            if (results.isThresholdExceeded()) {
                throw new AgentManagerException("Threshold " + agents.length + " was exceeded!");
            }

            for (int i=0; i< agents.length; i++) {
                // based on the current status filter the agent
            	AgentOperationalStatus[] agentOpStatus = agents[i].getAgentOperationalStatus();

        		// Agents with no operational status history are skipped; only the last entry in
        		// the array is taken as the current status.
        		if ( agentOpStatus.length > 0 ) {

            		int opStatus = agentOpStatus[agentOpStatus.length-1].getStatus();

            		// add only agents whose latest status is 5 (active) on the list
            		if ( opStatus == 5 )
            		{
            			hostName = agents[i].getEndpointDescription().getCanonicalHostName();
                        location = agents[i].getInstallDirectory();

                        // extract agent version information
        				String caVersion = Integer.toString(agents[i].getAgentVersion())
								  + "." + Integer.toString(agents[i].getAgentMajorRelease())
								  + "." + Integer.toString(agents[i].getAgentMinorRelease());

        				// selects only those agents which information contains a useful
        				// common agent contact information
        				AgentContactInfo[] agentContacts = agents[i].getAgentContactInfo();

        				ArrayList ipAddressList = new ArrayList();

        				for (int j = 0; j < agentContacts.length; j++) {
        					// While bEnableCasIpv6Install is set, every non-null address is
        					// kept; otherwise only addresses without a colon (IPv4
        					// form) are kept.
        					if ( agentContacts[j].getIpAddress() != null &&
        						 ( TPCSuiteInstallData.bEnableCasIpv6Install ||
        						   agentContacts[j].getIpAddress().indexOf(":") < 0 ) ) {
        						    ipAddressList.add(agentContacts[j].getIpAddress().trim());
        							// The port is overwritten per accepted contact, so the agent
        							// gets the port of the last kept address.
        							hostPort = agentContacts[j].getContactPort();
        					}
        				}

        				// An agent with no kept address is dropped entirely, never added with an
        				// empty IP list.
        				if (ipAddressList.size() != 0) {
        					ipAddresses = new String[ipAddressList.size()];
        					ipAddressList.toArray(ipAddresses);


        					AgentInfo commonAgentInfo = new AgentInfo(hostName,
        							                                  ipAddresses,
        							                                  caVersion,
        							                                  hostPort,
        							                                  location);

        					String agentDisplayName = commonAgentInfo.getDisplayName();
        					if ( agentInfoMap != null ) {
        						AgentInfo mapEntry = (AgentInfo) agentInfoMap.get(agentDisplayName);
        						// Agents sharing a display name collapse to one entry; a later
        						// agent replaces the stored one when its version is newer or
        						// equal, so on a tie the last one seen wins.
        						if ( mapEntry == null || isOlderVersion(mapEntry.getVersion(), caVersion) ) {
        							agentInfoMap.put(agentDisplayName, commonAgentInfo);
        						}
        					} else
        						agentInfoMap.put(agentDisplayName, commonAgentInfo);
        				}
            		}
        		}
            }

            // The TreeMap orders keys by display name with case-sensitive String ordering, which
            // differs from the case-insensitive AgentInfo.compareTo.
            agentArray = new AgentInfo[agentInfoMap.size()];

        	int i = 0;
			// Draining the map by first key fills the array in ascending key order and leaves the
			// map empty.
			while (!agentInfoMap.isEmpty() ) {
     			Object key = agentInfoMap.firstKey();
     			agentArray[i++] = (AgentInfo) agentInfoMap.get(key);
     			agentInfoMap.remove(key);
     		}
        }
        else {
            // A null agent array is treated as a failed query, unlike an empty array, which yields
            // an empty result.
            throw new AgentManagerException("GetAgentsByWhereClause returned null!");
        }

    	return agentArray;
    }

    /**
     *
     * This method is a util method that compares two dot-separated Common Agent versions
     * part by part.
     *
     * @return  TRUE if the existing version is older than or equal to the current version<br>
     * 		    FALSE if the existing version is newer than the current version
     */
    public boolean isOlderVersion(String existingVer, String currentVer) {
    	// Versions are compared numerically part by part, so "1.10.0" is newer than "1.9.0"; a
    	// non-numeric part throws NumberFormatException.
    	int result = 0;
    	Pattern pattern = Pattern.compile("Z");
    	String replaceExisting = existingVer.replace('.', 'Z');
    	String replaceCurrent = currentVer.replace('.', 'Z');
    	String[] verExisting = pattern.split(replaceExisting);
    	String[] verCurrent = pattern.split(replaceCurrent);
    	// The loop runs over the existing version's parts, so an existing version with more parts
    	// than the current one throws ArrayIndexOutOfBoundsException, while extra current parts
    	// are ignored.
    	for (int i = 0; i < verExisting.length; i++) {
    		Integer existingInt = new Integer(verExisting[i]);
    		Integer currentInt = new Integer(verCurrent[i]);
			result = existingInt.compareTo(currentInt);
    		if(result < 0) {
    			return true;
    		}
    		else if(result > 0) {
    			return false;
    		}


    	}

    	// Versions are the same, return True.
    	return true;

    }

    /**
     * constructor
     *
     * Reads the setup.properties and the Agent Manager endpoint.properties files
     * below the given directory.
     *
     * @param fm_dir The full path of the CAS directory
     *
     * @throws FileNotFoundException
     * @throws IOException
     * @throws UnknownHostException
     * @throws NumberFormatException
     */
	public AgentDeployer(String fm_dir)
		throws FileNotFoundException,
			   IOException,
			   UnknownHostException,
			   NumberFormatException {

		m_fmPropFile = fm_dir + File.separatorChar + "conf" + File.separatorChar + "setup.properties"; //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$

		// Both property streams are left open after loading.
		FileInputStream setupStream = new FileInputStream(m_fmPropFile);
		Properties setupProperties = new Properties();
		setupProperties.load(setupStream);

		m_fm_was_loc = setupProperties.getProperty("wasLocation"); //$NON-NLS-1$
		m_fm_ha_pw = setupProperties.getProperty("installationPass"); //$NON-NLS-1$
		// A missing manager.port or listen.port key makes parseInt throw NumberFormatException,
		// aborting construction.
		m_fm_port = Integer.parseInt(setupProperties.getProperty("manager.port")); //$NON-NLS-1$

		// The returned address is discarded; the call only lets construction fail with
		// UnknownHostException when the local host name does not resolve.
		InetAddress.getLocalHost();
		m_fm_host = setupProperties.getProperty("agent.deployer"); //$NON-NLS-1$

		m_listen_port = Integer.parseInt(setupProperties.getProperty("listen.port")); //$NON-NLS-1$

		m_amPropFile = fm_dir + File.separatorChar + "conf" + File.separatorChar + "AgentManager" +  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
						File.separatorChar + "config" + File.separatorChar + "endpoint.properties"; //$NON-NLS-1$ //$NON-NLS-2$

		FileInputStream endpointStream = new FileInputStream(m_amPropFile);
		endpointProperties = new Properties();
		endpointProperties.load(endpointStream);


		m_am_port = Integer.parseInt(endpointProperties.getProperty("Registration.Server.Port")); //$NON-NLS-1$
		m_am_host = endpointProperties.getProperty("Registration.Server.Host"); //$NON-NLS-1$
		m_am_uri = endpointProperties.getProperty("Registration.URI"); //$NON-NLS-1$
		m_am_pw = endpointProperties.getProperty("Registration.Server.PW"); //$NON-NLS-1$

		m_baseConfigDir = fm_dir;


		controllerMap = new HashMap();

	}

	/**
	 * Starts the actual deployment job.  Creates a ThreadController for the job,
	 * registers it under the job number and calls start on it.
	 * @param jobno - job number of this job, must be unique across deploy jobs.
	 * @param targets - AgentInfo[] of targets to deploy to.
	 * @param max_threads - passed on to the ThreadController.
	 * @return 0 when started, -1 when the start failed
	 * @throws FileNotFoundException
	 */
	public int startDeployJob(int jobno, AgentInfo[] targets, int max_threads) throws FileNotFoundException {

		// Both paths are assigned in the constructor, so these checks only guard against later
		// changes to that initialization.
		if (m_amPropFile == null) throw new FileNotFoundException("endpoint.properties"); //$NON-NLS-1$

		if (m_fmPropFile == null) throw new FileNotFoundException("setup.properties"); //$NON-NLS-1$

		// Any exception while building or starting the controller is reported as -1.
		try {
			int port = 9559;
			ThreadController ctrlr = new ThreadController(jobno,
					targets,
					max_threads,
					m_baseConfigDir,
					m_fm_host,
					m_fm_port,
					m_fm_ha_pw,
					m_listen_port);

			// A reused job number replaces the earlier controller in the map, which can no longer
			// be reached.
			controllerMap.put(new Integer(jobno), ctrlr);
			ctrlr.start();

		} catch (Exception e) {
			return -1;
		}

		return 0;
	}
	
	/**
	 * Stops the deploy job by delegating to the proper ThreadController based on the job number
	 * @param jobno - the job number
	 * @return - the result of ThreadController.stopDeployJob()
	 */
	public int stopDeployJob(int jobno) {
		// An unknown job number leaves ctrlr null and throws NullPointerException, unlike the
		// counter getters that return -1.
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		return ctrlr.stopDeployJob(jobno);
	}

	/**
	 * Get the number of installation failures for a given job
	 * @param jobno - the job number
	 * @return - number of failures, -1 on error
	 */
	public int getNumDeployFail(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		if (ctrlr == null) return -1;
		return ctrlr.getNumDeployFail();
	}

	/**
	 * Get the number of installation successes for a given job
	 * @param jobno - the job number
	 * @return - the number of successes, -1 on error
	 */
	public int getNumDeploySuccess(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		if (ctrlr == null) return -1;
		return ctrlr.getNumDeploySuccess();
	}

	/**
	 * Get the number of installation aborts for a given job
	 * @param jobno - the job number
	 * @return the number of aborts, -1 on error
	 */
	public int getNumDeployAbort(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		if (ctrlr == null) return -1;
		return ctrlr.getNumDeployAbort();
	}
	
	/**
	 * Get the status of a deploy job
	 * @param jobno - the job number
	 * @return 	the status reported by the job's ThreadController, 0 if no such job exists
	 */
	public int getDeployJobStatus(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		if (ctrlr != null) return ctrlr.getDeployJobStatus();
		return 0;
	}
	
	/**
	 * Throws NullPointerException for an unknown job number.
	 */
	public AgentInfo[] getSuccessInstallHosts(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		return ctrlr.getDeploySuccesses();
	}
	
	/**
	 * Throws NullPointerException for an unknown job number.
	 */
	public DeployFailure[] getFailedInstallHosts(int jobno) { 
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		return ctrlr.getDeployFailures();
	}
	
	/**
	 * Throws NullPointerException for an unknown job number.
	 */
	public AgentInfo[] getAbortInstallHosts(int jobno) {
		ThreadController ctrlr = (ThreadController) controllerMap.get(new Integer(jobno));
		return ctrlr.getDeployAborts();
	}


	/**
	 *
	 * Sets up the Agent Manager configuration directory and initializes the
	 * query client used to contact the Agent Manager.
	 *
	 * @return the Agent Manager host name
	 */
	public String verifyAMRegistration() throws IOException,
			     							    AgentManagerException,
			     							    NoSuchFieldException,
                                                ClassNotFoundException {
		final String baseDirectory = m_baseConfigDir + File.separatorChar + "conf" + File.separatorChar + "AgentManager" +
		File.separatorChar;

		// The base directory is set before the credential service is built; getFilteredAgentList
		// needs this method to have run first, or queryClient is null.
		ConfigurationConstants.setBaseDirectory(baseDirectory);

		CredentialServiceImpl credentialService =
			new CredentialServiceImpl(endpointProperties);

		queryClient = new QueryClient();
		queryClient.initialize(credentialService.getSocketFactory(), endpointProperties);

		return m_am_host;
	}

}
