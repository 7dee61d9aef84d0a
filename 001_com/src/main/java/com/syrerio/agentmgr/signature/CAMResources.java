package com.syrerio.agentmgr.signature;

import java.util.ListResourceBundle;

/**
 * <p>
 * Title: com.syrerio.agentmgr package
 * </p>
 * 
 * Common Agent Manager resources
 * 
 */
public final class CAMResources extends ListResourceBundle {

	/**
	 * the name of this bundle class
	 */
	private final static String CLASSNAME = "CAMResources";

	/**
	 * the copyright statement
	 */
	private final static String COPYRIGHT = Copyright.IBM_COPYRIGHT;

	/**
	 * This is the definition for the agent manager application
	 */
	public final static String	AGENT_MANAGER		                     = "AGENT_MANAGER";

	/**
	 * This is the definition for the agent recovery service application
	 */
	public final static String	AGENT_RECOVERY_SERVICE		             = "AGENT_RECOVERY_SERVICE";

	/**
	 * This is the name of the war file for the agent manager application
	 */
	public final static String	AM_WAR                         	         = "AM_WAR";

	/**
	 * This is the name of the ear file for the agent manager application
	 */
	public final static String	AM_EAR                         	         = "AM_EAR";

	/**
	 * This is the name of the war file for the recovery agent manager
	 * application
	 */
	public final static String	REC_WAR		                             = "REC_WAR";

	/**
	 * This is the name of the ear file for the recovery agent manager
	 * application
	 */
	public final static String	REC_EAR                         	         = "REC_EAR";

	/**
	 * This is the name of the WEB-INF directory
	 */
	public final static String	WEB_INF            	                     = "WEB-INF";

	/**
	 * This is the name of the installedApps directory
	 */
	public final static String	INSTALLED_APPS                         	 = "INSTALLED_APPS";

	/**
	 * This is the verbose name of the agent manager application
	 */
	public final static String	AM_APP               	                 = "AM_APP";

	/**
	 * This is the verbose name of the recovery agent manager application
	 */
	public final static String	ARS_APP               	                 = "ARS_APP";

	/**
	 * the resources as name&#151;value pairs
	 * 
	 * @see #getContents()
	 */
	private final static Object[][] contents_ = new Object[][] {
		{ AGENT_MANAGER, "AgentManager" },
		{ AGENT_RECOVERY_SERVICE, "AgentRecoveryService" },
		{ AM_APP, "Agent Manager" },
		{ ARS_APP, "Agent Recovery Service" },
		{ AM_WAR, "AgentManager.war" },
		{ AM_EAR, "AgentManager.ear" },
		{ REC_WAR, "AgentRecoveryService.war" },
		{ REC_EAR, "AgentRecoveryService.ear" },
		{ WEB_INF, "WEB-INF" },
        { INSTALLED_APPS, "installedApps" }
		};

	/**
	 * Get the resources
	 * 
	 * @return Object[][] the resources
	 */
	@Override
    public Object[][] getContents() {
		// Values are file and directory names used to build paths, so they must match the
		// installed layout exactly. An example path is
		// <wasHome>/installedApps/<node>/AgentManager.ear/AgentManager.war/WEB-INF. WEB-INF is
		// also the entry prefix inside a war file. The AGENT_MANAGER and AGENT_RECOVERY_SERVICE
		// values are the names accepted on the command line, and CAMVersion compares them against
		// its own literal application names.
		return contents_;
	}

}
