package com.syrerio.agentmgr.client.query;

/**
 * Builds a query that retrieves agents filtered by agent version, operational
 * status, JVM version, operating system type and operating system architecture.
 */
public class RetrieveAgentsByVersion extends AQueryBuilder {

	// Internal debugging constants //////////////////////////////////////////
	
		private static final String CLASSNAME = RetrieveAgentsByVersion.class.getName();
		
	// Member variables //////////////////////////////////////////////////////
    
	/** JVM version. */
	private String jvmVersion_ = null;
	
	/** Agent version. */
	private Integer agentVersion_ = null;
	
	/** OS type. */
	private Integer osType_ = null;
	
	/** OS architecture. */
	private Integer osArchitecture_ = null;

	/** Agent operational state. */
	private Integer agentStatus_ = null;

	/** Where clause. */
	private StringBuffer whereClause_ = null;

	// Constructors //////////////////////////////////////////////////////////

	/**
	 * Do-nothing Constructor.  
	 */
	public RetrieveAgentsByVersion()
	{
	}	

	
	/**
	 * Constructor which accepts initial filter data.  
	 *
	 * @param	agentVersion - Integer containing the
	 * version of the agents to retrieve.
	 * @param	agentStatus - Integer containing the
	 * operational status of the agents to retrieve
	 * @param	jvmVersion - String containing the
	 * JVM version of the agents to retrieve.
	 * @param	osType - Integer containing the
	 * operating system type of the agents to retrieve.
	 * @param	osArchitecture - Integer containing the
	 * operating system architecture of the agents to retrieve.
	 */
	public RetrieveAgentsByVersion(Integer agentVersion, 
		                           Integer agentStatus,
									String jvmVersion,
									Integer osType,
									Integer osArchitecture) {
									
        // A null argument leaves that filter off, so this constructor matches the no-argument one
        // when every argument is null.
        addAgentVersionFilter(agentVersion);
        addAgentStatusFilter(agentStatus);
        addJvmVersionFilter(jvmVersion);
        addOsTypeFilter(osType);
        addOsArchitectureFilter(osArchitecture);
	}

	//
	// Public Methods
	//

	/**
	 * Set the agent version.
	 *
	 * @param	agentVersion - Integer containing the
	 * version of the agents to retrieve.
	 */
	public void addAgentVersionFilter(Integer agentVersion)
	{
		agentVersion_ = agentVersion;
	}
    
    
	/**
	 * Set the agent status.
	 *
	 * @param	agentStatus - Integer containing the
	 * operational status (Starting, Stopping, etc) of the agents to retrieve.
	 */
	public void addAgentStatusFilter(Integer agentStatus) 
	{
		agentStatus_ = agentStatus;
	}	

		
	/**
	* Set the JVM version
	*
	 * @param	jvmVersion - String containing the
	 * JVM version of the agents to retrieve.
	*/
	public void addJvmVersionFilter(String jvmVersion)
	{
		jvmVersion_ = jvmVersion;
	}
	
    
	/**
	 * Set the OS type
	 *
	 * @param	osType - Integer containing the
	 * operating system type of the agents to retrieve.
	 */
	public void addOsTypeFilter(Integer osType)
	{
		osType_ = osType;
	}
    
    
	/**
	 * Set the OS architecture
	 *
	 * @param	osArchitecture - Integer containing the
	 * operating system architecture of the agents to retrieve.
	 */
	public void addOsArchitectureFilter(Integer osArchitecture) 
	{
		osArchitecture_ = osArchitecture;
	}

	/**
	 * Get the where clause.
	 *
	 * @return A string containing the where clause.
	 */
	public String getWhereClause()
	{
		// Each call rebuilds the clause from scratch, so filters changed after an earlier call are
		// always reflected and nothing is appended twice.
		whereClause_ = new StringBuffer(getAllAgentsString());
		// The deleted-rows filter follows the base string directly; every later filter starts with
		// " and", so it relies on the base string and this filter already forming a complete
		// condition.
		whereClause_.append(this.deletedFilter_);
		if(agentVersion_ != null)
		{
			// The value is an Integer, so it is appended as a bare number with no quoting.
			whereClause_.append(" and A.AGNT_VERS_NUM =").append(agentVersion_);
		}
		
		// A status filter joins against the operational state table, so the query text must also
		// bring in the AOS alias.
		if(agentStatus_ != null)
		{
			//Only match the most recently reported operational state
			whereClause_.append(" and AOS.ME_GUID = A.ME_GUID");
			whereClause_.append(" and AOS.AGST_OPER_STATUS = ");
			whereClause_.append(agentStatus_);
			// The subquery keeps only the latest report per agent, so an agent whose newest state
			// differs from the requested status is excluded even if an older row matches.
			whereClause_.append(" and AOS.AGST_REPORT_TS = (select max(AGST_REPORT_TS) from CDB.AGENT_OPER_STATE AOS2 where AOS2.ME_GUID = AOS.ME_GUID)");
		}
		
		if(jvmVersion_ != null)
		{
			// Escape quotes so the value stays inside the SQL string literal
			whereClause_.append(" and A.AGNT_JVM_VER = '").append(jvmVersion_.replaceAll("'", "''")).append("'");
		}

		if(osType_ != null)
		{
			// Type and architecture both use the OS alias, which the base string must supply
			// whenever either filter is set.
			whereClause_.append(" and OS.OS_TYPE = ").append(osType_);
		}

		if(osArchitecture_ != null)
		{
			whereClause_.append(" and OS.OS_ARCHITECTURE =").append(osArchitecture_);
		}
		
		return whereClause_.toString();
	}	
}
