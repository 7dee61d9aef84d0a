package com.syrerio.agentmgr.client.query;

/**
 * <code>RetrieveAgentsByWhereClause</code> builds a query that retrieves agents
 * using the String provided during instantiation of the class. If null is passed in,
 * it will use the <code>getAllAgentsString()</code> method. Obviously the string should
 * only contain a where clause and nothing else.
 * 
 * Also note that if the string contains an "and" then the 
 * attribute provided by <code>deletedFilter</code> attribute by the <code>AQueryBuilder</code>
 * class will be added.
 * 
 */
public class RetrieveAgentsByWhereClause extends AQueryBuilder {

	// Internal debugging constants //////////////////////////////////////////
	
	private static final String CLASSNAME = RetrieveAgentsByWhereClause.class.getName();
	

	// Member variables //////////////////////////////////////////////////////
    
	/** The filter that was used to retrieve the agents */
	private String whereClause_ = null;
	
	// Constructors //////////////////////////////////////////////////////////

	/**
	 * Constructor which accepts the where clause to use.  
	 *
	 * @param whereClause - the where clause, or null to retrieve all agents
	 * 
	 */
	public RetrieveAgentsByWhereClause(String whereClause)
	{
		//If no where clause provided then use getAllAgentsString() method
		if(whereClause == null)
		{
			// The default comes from the base class. It gets the deleted filter later only if it
			// contains " and ".
			whereClause_ = getAllAgentsString();
		}
		else
		{
			whereClause_ = whereClause;
		}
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
		String wc = whereClause_;
		// Only the first " and " is split on, and the match ignores case. A clause with no " and "
		// is returned without the deleted-rows filter.
		int andIndex = whereClause_.toLowerCase().indexOf(" and ");
		if(andIndex >= 0)
		{	
			String whereClauseBegin = whereClause_.substring(0, andIndex);
			// The split starts one character past the space, so the result is the first part, then
			// the deleted filter, then "and ...". This relies on the deleted filter beginning with
			// a space and ending with a complete condition.
			String whereClauseEnd = whereClause_.substring(andIndex+1);
			
			wc = new StringBuffer()
				.append(whereClauseBegin)
				.append(this.deletedFilter_)
				.append(whereClauseEnd)
				.toString();
		}
		return wc;
	}	
}
