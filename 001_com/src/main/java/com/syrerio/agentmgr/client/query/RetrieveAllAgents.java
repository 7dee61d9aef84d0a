package com.syrerio.agentmgr.client.query;

/**
 * <code>RetrieveAllAgents</code> builds a query that retrieves all of the agents
 * available.
 * 
 */
public class RetrieveAllAgents extends AQueryBuilder {

	// Internal debugging constants //////////////////////////////////////////
	
	private static final String CLASSNAME = RetrieveAllAgents.class.getName();
	

	// Constructors //////////////////////////////////////////////////////////

	/**
	 * Do-nothing Constructor.  
	 *
	 */
	public RetrieveAllAgents()
	{
	}	

	//
	// Public Methods
	//
	
	/**
	 * Get the where clause.
	 *
	 * @return A string containing the where clause.
	 */
	public String getWhereClause()
	{
		StringBuffer whereClause = new StringBuffer(getAllAgentsString());
		// The deleted filter always follows the base string, so any added condition has to begin
		// with " and".
		whereClause.append(this.deletedFilter_);
		
		//Add additional detail (requires and on the where clause)
		if (getDetailLevel().isAgentRequired()) {
			// This join is added only when the detail level asks for agent data. It assumes the
			// base string already brings in the R and ME aliases.
			whereClause.append(" and R.ME_SRC_GUID = ME.ME_GUID");
		}
		return whereClause.toString();
	}	
}
