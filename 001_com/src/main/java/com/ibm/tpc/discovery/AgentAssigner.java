package com.ibm.tpc.discovery;

import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * this is the base class for optimal masters/agents assignment 
 */


public abstract class AgentAssigner {


    //constant value for discovery not being run in standalone mode
    public static final boolean STANDALONE = false;
    // number of resources we are working with
    protected int numResources;
    // the resources this assigner works on
    protected String[] resources;
    // maps a resource to the candidate agents that qualify to
    // probe the resource
    protected Hashtable<String, CandidateAgent[]> resourceToCandidateAgentsMap;

	// maps each resource to its equivalent candidate agent subsets. Each subset contains one or more agents.
 
	  protected Hashtable<String, CandidateAgentsSubset> resourceToEquivalentSubsetsMap;
//  hash table that stores the subset selected for each resource. Indexed by resources
    protected Hashtable<String, CandidateAgentsSubset> resourceToSelectedSubsetsMap;
 //    hash table that stores the first run agents designated to discover each resource. Indexed by resources (array) 
    protected Hashtable<String, TreeSet> resourceToFirstRunAgentsMap;
    // hash table that stores the sescond run agents designated to discover each resource. Indexed by resources (array)
    protected Hashtable<String, TreeSet> resourceToSecondRunAgentsMap;
    // accumulates the agents already selected for the resources processed so far
    protected CandidateAgentsSubset selectedAgentsSet = new CandidateAgentsSubset();
    // ping ids of the agents that could not be pinged; an agent listed here is not pinged again
    protected TreeSet agentsNotPingable = new TreeSet();
    // ping ids of the agents that were pinged successfully; an agent listed here is not pinged again
    protected TreeSet agentsPingedSuccessfully = new TreeSet();
    
    final static String TRACE_NAME="san.DiscoverProcessTraceLogger";
    final static String MESSAGE_NAME="san.DiscoverProcessMsgLogger";
    final static String MSG_FILE=FabricManagerConstants.MSG_FILE;

    private static ILogger msgLogger=null;
    private static ILogger traceLogger=null;
	private static final String className = AgentAssigner.class.getName();


    /**
     * The loggers are created once for the class, and messages use the shared message file.
     */
    static 
    {
        msgLogger=LogManagerFactory.getMessageLogger(MESSAGE_NAME);
        traceLogger=LogManagerFactory.getTraceLogger(TRACE_NAME);
        msgLogger.setMessageFile(MSG_FILE);
    }

    
    // names of the agents that are disabled

    protected TreeSet<String> disabledAgents = new TreeSet<String>();

    
    // names of the agents that are not running
    
    protected TreeSet<String> agentsNotRunning = new TreeSet<String>();

    //int constant values are chosen for return values 
    protected static int SOME_LIMITATIONS = 1;
    protected static int NO_LIMITATIONS = 2;
    protected Hashtable<String, String> agentToFabricsNotBeenProbedMap;

		   
  /**
   * constructor for creating an agent assigner,  typically based on a group of resources
   * 
   */
    public AgentAssigner(String[] resources) 
    {
        // A null resources array counts as zero resources, so every per-resource loop does
        // nothing.
        this.resources = resources;
        if (resources != null) 
        {
        	numResources = resources.length;
        } else 
        {
            numResources = 0;
        }
        
        
        // start with empty maps for candidate agents, subsets and run lists
        resourceToCandidateAgentsMap = new Hashtable<String, CandidateAgent[]>();
        resourceToEquivalentSubsetsMap = new Hashtable<String, CandidateAgentsSubset>();
        resourceToSelectedSubsetsMap = new Hashtable<String, CandidateAgentsSubset>();
        resourceToFirstRunAgentsMap = new Hashtable<String, TreeSet>();
        resourceToSecondRunAgentsMap = new Hashtable<String, TreeSet>();
        // Every map starts empty, so lookups for a resource return null until
        // getCandidateAgentsForResources or computeEquivAgentSets fill it.
        agentToFabricsNotBeenProbedMap=new Hashtable<String, String>();
    }

    
	  /**
		     * get hash table that is used to keep track of fabrics that have not been probed
		     * by an agent
		     *
		     */
    public Hashtable getAgentToFabricsNotBeenProbedMap() 
    {
        return agentToFabricsNotBeenProbedMap;
    }

    
    /**
     * Replaces the map itself rather than copying its entries, so the caller and this assigner
     * share one map.
     */
    public void setAgentToFabricsNotBeenProbedMap(Hashtable agentToFabricsNotBeenProbedMap) 
    {
        this.agentToFabricsNotBeenProbedMap = agentToFabricsNotBeenProbedMap;
    }

    
    public TreeSet<String> getSelectedAgentsSet() 
    {
        return selectedAgentsSet;
    }

    
    public TreeSet<String> getDisabledAgents() 
    {
        return disabledAgents;
    }

    
    public TreeSet<String> getAgentsNotRunning() 
    {
        return agentsNotRunning;
    }

    
    public int getNumResources() 
    {
        return numResources;
    }

    
    // a null array counts as no resources
    public void setResources(String[] resources) 
    {
        this.resources = resources;
        if (resources != null)
        {
            numResources = resources.length;
        } else 
        {
            numResources = 0;
        }
    }

    
    public String[] getResources() 
    {
        return resources;
    }

    
    public void setResourceToCandidateAgentsMap(Hashtable<String, CandidateAgent[]> resourceToCandidateAgentsMap) 
    {
        this.resourceToCandidateAgentsMap = resourceToCandidateAgentsMap;
    }

    
    public Hashtable<String, CandidateAgent[]> getResourceToCandidateAgentsMap() 
    {
        return resourceToCandidateAgentsMap;
    }

    
    public void setResourceToEquivalentSubsetsMap(Hashtable<String, CandidateAgentsSubset> resourceToEquivalentSubsetsMap) 
    {
        this.resourceToEquivalentSubsetsMap = resourceToEquivalentSubsetsMap;
    }

    
    public Hashtable<String, CandidateAgentsSubset> getResourceToEquivalentSubsetsMap() 
    {
        return resourceToEquivalentSubsetsMap;
    }

    
    public void setResourceToSelectedSubsetsMap(Hashtable<String, CandidateAgentsSubset> resourceToSelectedSubsetsMap) 
    {
        this.resourceToSelectedSubsetsMap = resourceToSelectedSubsetsMap;
    }

    
    public Hashtable<String, CandidateAgentsSubset> getResourceToSelectedSubsetsMap() 
    {
        return resourceToSelectedSubsetsMap;
    }

    
    public void setResourceToFirstRunAgentsMap(Hashtable<String, TreeSet> resourceToFirstRunAgentsMap) 
    {
        this.resourceToFirstRunAgentsMap = resourceToFirstRunAgentsMap;
    }

    
    public Hashtable<String, TreeSet> getResourceToFirstRunAgentsMap() 
    {
        return resourceToFirstRunAgentsMap;
    }

    
    public void setResourceToSecondRunAgentsMap(Hashtable<String, TreeSet> resourceToSecondRunAgentsMap) 
    {
        this.resourceToSecondRunAgentsMap = resourceToSecondRunAgentsMap;
    }

    
    public Hashtable<String, TreeSet> getResourceToSecondRunAgentsMap() 
    {
        return resourceToSecondRunAgentsMap;
    }

	/**
     * return set of agents that could not be pinged
     */
    
	   public TreeSet getAgentsNotPingable() {
	        return agentsNotPingable;
	    }


/**
 * return set of agents that were pinged successfully
 * 
 * @return TreeSet
 */
	    
	    public TreeSet getAgentsPingedSuccessfully() {
	        return agentsPingedSuccessfully;
	    }


  
    /**
     * return the class names of the candidate agents api implementations
     * used by this particular flavor of agent assigner
     */
    
    protected abstract String[] getAgentTypesForOptimization() ;

	/**
	 * instantiates the ICandidateAgentsApi implementation named by each
	 * agent type
	 * 
	 * return ICandidateAgentsApi array, one entry per agent type
	 **/
    
    protected ICandidateAgentsApi[] getCandidateAgentsApi(String[] agentTypesForOptimization) throws Exception 
    {
        final String methodName = "getCandidateAgentsApi";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ICandidateAgentsApi[] candidateAgentsApi = null;
        // A null or empty type list is refused before any class is loaded.
        if (agentTypesForOptimization == null || agentTypesForOptimization.length == 0) 
        {
            throw new Exception();
        }
        candidateAgentsApi = new ICandidateAgentsApi[agentTypesForOptimization.length];
        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agentTypesForOptimization.length is " + agentTypesForOptimization.length);
        }
        Class classDefinition;
		for (int i = 0; agentTypesForOptimization != null && i < agentTypesForOptimization.length; i++) 
		{
            try 
           { 
                classDefinition = Class.forName(agentTypesForOptimization[i]);
                if (classDefinition != null) 
                {
                    if (traceLogger.isLogging()) 
                    {
                        traceLogger.text(IRecordType.TYPE_ERROR, className,
                            methodName, "setting classDefinition for class " + agentTypesForOptimization[i]);
                    }
                    // Each class needs a public no-argument constructor and must implement
                    // ICandidateAgentsApi; any failure is logged and rethrown as a bare Exception,
                    // which drops the original cause.
                    candidateAgentsApi[i] = ((ICandidateAgentsApi) (classDefinition.newInstance()));
                } else 
                {
                    if (traceLogger.isLogging()) 
                    {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "classDefinition for class " + agentTypesForOptimization[i] + " is null");
                    }
                    throw new Exception();
                }
            } catch (Exception e) 
            {
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className,
               		methodName, e);
                if (traceLogger.isLogging())
                {
                    traceLogger.exception(IRecordType.TYPE_ERROR, className,
                           methodName, e);
                }
                throw new Exception();
            }
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return candidateAgentsApi;
    }

    
/**
 * function for getting the entities of a particular resource
 * 
 * @param resource
 * @throws Exception
 * @return String[]
 */
    
    protected abstract String[] getEntitiesForResource(String resource) throws Exception;

    /**
 * method for retrieving an attribute value of the resource that is passed
 * on to the candidate agents apis
 * 
 * @param resource
 * @throws Exception
 * @return String
 */
   
    protected abstract String getResourceAttribute1(String resource) throws Exception;


   /**
    * collects for each resource the candidate agents of all agent types and
    * initializes the first run and second run agent lists of the resource
    */
    
    protected void getCandidateAgentsForResources(int numCapabilities, String[] capabilities) throws Exception 
    {
        final String methodName = "getCandidateAgentsForResources";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ICandidateAgentsApi[] agentApis = null;
        int apiIndex = 0;
        int resourceCounter = 0;
        String[] entities = null;
        CandidateAgent[] candidateAgents = null;
        CandidateAgent[] candidateAgentsForAgentType = null;
        CandidateAgent[] candidateAgentsInMap = null;
        int startingId = 1;
        TreeSet firstRunAgents = null;
        TreeSet secondRunAgents = null;
  
  // get the Java Classes pertaining to the agent types from the derived class

        agentApis = getCandidateAgentsApi(getAgentTypesForOptimization());


        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "number of resources is " + numResources);
        }
        for (resourceCounter = 0; resourceCounter < numResources;
             ++resourceCounter) 
        {
            //        initialize the first submission agents and second submission agents; allocate space for the hash table mapping the resource
            // to each list (or treeset in this case)
            
            firstRunAgents = new TreeSet();
            // Both run lists are put in the maps for every resource, including those with no
            // entities, so the later determine methods always find a set for a processed resource.
            getResourceToFirstRunAgentsMap().put(resources[resourceCounter], firstRunAgents);
            secondRunAgents = new TreeSet();
            getResourceToSecondRunAgentsMap().put(resources[resourceCounter], secondRunAgents);
            
            // for each resource, get all agents that could be used to discover the resource.

            entities = getEntitiesForResource(resources[resourceCounter]);
            if (entities != null) 
            {
                if (traceLogger.isLogging())
                {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                               "entities in resource " + resources[resourceCounter] + " are " + entities);
                }
                String resourceAttribute1 = getResourceAttribute1(resources[resourceCounter]);
               
             // assign ID's starting at 1 for each resource                        
                startingId = 1;
                
                // for each agent type retrieve the candidate agents of this resource
                
                for (apiIndex = 0; agentApis != null && apiIndex < agentApis.length; ++apiIndex) 
                {
                	                	
                    candidateAgentsForAgentType =agentApis[apiIndex].getSortedCandidateAgents(resources[resourceCounter], entities.length, numCapabilities, entities, capabilities, startingId, resourceAttribute1,this);
                    if (candidateAgentsForAgentType != null) 
                    {
                        // update the starting integer id
                        
                        startingId += candidateAgentsForAgentType.length;
                        if (traceLogger.isLogging())
                        {
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                                 methodName, "for " + resources[resourceCounter] + " api class " + agentApis[apiIndex] + " candidate agents are " + candidateAgentsForAgentType);
                        }
                        
                        //Check if map already contains an array for this resource;
                        // if so, append the new array to the old array
                        
                        candidateAgentsInMap =getResourceToCandidateAgentsMap().get(resources[resourceCounter]);
                        if (candidateAgentsInMap == null ) 
                        {
                           
                         // if nothing in map yet, add one entry that maps resource ids to candidate agents
                         getResourceToCandidateAgentsMap().put(resources[resourceCounter],candidateAgentsForAgentType);
                    } 
                        else 
                        {
                            // concatenate arrays for each resource
                        	candidateAgents = new CandidateAgent[candidateAgentsForAgentType.length+ candidateAgentsInMap.length];
							System.arraycopy(candidateAgentsForAgentType, 0,
									candidateAgents, 0,
                                    candidateAgentsForAgentType.length);
                            System.arraycopy(candidateAgentsInMap, 0, candidateAgents,
                                             candidateAgentsForAgentType.length, candidateAgentsInMap.length);
                                             
                    getResourceToCandidateAgentsMap().put(resources[resourceCounter], candidateAgents);
                        }
                    } 
                    else 
                    {
                        if (traceLogger.isLogging())
                        {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                                 "for " + resources[resourceCounter] + " api class " + agentApis[apiIndex] + " has no candidate agents");
                        }
                    }
                }
            } else 
            {
                if (traceLogger.isLogging())
                {
                    traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName,
                                         "resource " + resources[resourceCounter] + " has no entities");
                }
            }
        }
        if (traceLogger.isLogging())
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * function that returns a subset of candidate agents which support a given
     * capability, for a given entity, of a particular resource
     * 
     * @param resource
     * @param entity
     * @param capability
     * @param candidateAgents
     * @return CandidateAgentsSubset
     */
   
    protected CandidateAgentsSubset getSubsetCoveringCapability(String resource,String entity, String capability,
                                                                CandidateAgent[] candidateAgents) 
    {
        final String methodName = "getSubsetCoveringCapability";
        if (traceLogger.isLogging()) 
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        CandidateAgentsSubset subsetCoveringCapability = new CandidateAgentsSubset();
        if (candidateAgents == null) 
        {
            if (traceLogger.isLogging()) 
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "resource " + resource + " has no candidate agents");
            }
        } else if (candidateAgents != null) 
        {
        	if (traceLogger.isLogging()) 
        	{
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                        "resource " + resource + " has "
                                + candidateAgents.length + " candidate agents");
        	}
        }
        // a capability value of 1 means the agent supports the capability
        for (int agentCounter = 0; candidateAgents != null
                && agentCounter < candidateAgents.length; ++agentCounter) 
        {
            // Only a capability value of exactly 1 counts as support; any other value leaves the
            // agent out.
            if (candidateAgents[agentCounter].getCapabilityGrid()
                    .getCapability(entity, capability) == 1) 
            {
                subsetCoveringCapability.add(candidateAgents[agentCounter]);
            }
        }
        // This message is written even when trace logging is off, since it is not guarded by
        // isLogging.
        if (subsetCoveringCapability.size() == 0) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "subset covering resource " + resource + " entity "
                            + entity + " capability " + capability
                            + " is empty");
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return subsetCoveringCapability;
    }

    
   // method to check if a particular subset already exists in the array

    protected boolean doesSubsetExistInSubsetsArray(CandidateAgentsSubset subset, CandidateAgentsSubset[] subsets,
                                                    int numSubsets) 
    {
        final String methodName = "doesSubsetExistInSubsetsArray";
        if (traceLogger.isLogging()) 
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        boolean exists = false;
        if (subsets != null )
        {
        	if (traceLogger.isLogging()) 
        	{
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                        "subsets are " + subsets);
        	}
        } else if (subset == null)
        {
        	if (traceLogger.isLogging()) 
        	{
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                        "subset is null");
        	}
        }
        if (subset != null)
        {
        	if (traceLogger.isLogging()) 
        	{
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                        "subset is " + subset);
        	}
        		
        } else if (subset == null)
        {
        	if (traceLogger.isLogging()) 
        	{
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                        "subset is null");
        	}
        }
        // Only the first numSubsets entries are compared, so unfilled null slots past that count
        // are never touched. Equality follows CandidateAgentsSubset.equals.
        for (int i = 0; subsets != null && i < numSubsets; ++i) 
        {
            
           if (subsets[i].equals(subset)) 
            {
                exists = true;
                break;
            }
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "exist is " + exists);
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return exists;
    }


    /* traces the equivalent subsets of each resource */
    
    public void printEquivalentSubsets() 
    {
        final String methodName = "printEquivalentSubsets";
        if (traceLogger.isLogging()) 
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        CandidateAgentsSubset subsetForResource = null;
        StringBuffer temp = null;
        for (int resourceCounter = 0; resourceCounter < numResources;
             ++resourceCounter) 
        {

        	// get the equivalent subsets already stored for the resource
            
            subsetForResource = getResourceToEquivalentSubsetsMap().get(resources[resourceCounter]);
            temp = new StringBuffer();
            
			temp.append("subset for resource " + resources[resourceCounter]
					+ " are as below\n");
			if (subsetForResource != null) {
				temp.append(subsetForResource);
			}
            if (traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_MISC_DATA, className,
                                     methodName, temp.toString());
            }
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    
    /**
     * returns the preamble of the limitation text for a resource
     */
    
    public abstract String getLimitationTextResourcePreamble(String resource);

    
    /**
     * function that collects the agents of all subsets in the given collection
     * of subsets into one set
     * 
     * @param agents
     * @return TreeSet of CompositeCandidateAgents
     */
    
    public TreeSet getCompositeCandidateAgents(CandidateAgentsSubset agents) 
    {
        final String methodName = "getCompositeCandidateAgents";
        if (traceLogger.isLogging()) 
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        // A null argument gives null rather than an empty set; callers check for null before using
        // the result.
        if (agents == null)
        {
            if (traceLogger.isLogging()) 
            {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            return null;
        }
        else if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "agents is " + agents);
        }
        Iterator it = null;
        Iterator it2 = null;
        CompositeCandiateAgent elem = null;
        CandidateAgentsSubset subset = null;
        TreeSet compositeCandidateAgents = new TreeSet();
        if (agents != null)
        {
            it = agents.iterator();
            while (it != null && it.hasNext()) 
            {
            	// process a subset in this collection of subsets:
	             	subset = (CandidateAgentsSubset) it.next();
	            	it2 = subset.iterator();
	            	while (it2 != null && it2.hasNext())
	            	{
	            		elem = (CompositeCandiateAgent)it2.next();
	            		compositeCandidateAgents.add(elem);
	            	}
            }
        } 
        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "compositeCandidateAgents is " + compositeCandidateAgents);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return compositeCandidateAgents;
    }

    
    
    /**
     * print a subset of candidate agents that support some capability, for a given entity of a particular resource
     */
    
    public void printSubsetForCapability(String resource, String entity, String capability, CandidateAgentsSubset subset)
    {

        final String methodName = "printSubsetForCapability";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        StringBuffer temp = new StringBuffer();
        temp.append("subsets for resource " + resource + " entity " + entity + " capability " + capability + " are as below\n");
        if (subset != null) 
        {
            temp.append(subset);
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, temp.toString());
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }
    

    /**
     * print a subset of candidate agent, for a given entity of a particular resource
     * 
     */
    
    public void printSubsetForEntity(String resource, String entity, CandidateAgentsSubset subset) 
    {

        final String methodName = "printSubsetForEntity";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className,
                                 methodName);
        }
        StringBuffer temp = new StringBuffer();
		temp.append("subsets for resource " + resource + " entity " + entity
					+ " are as below\n");		
		if (subset != null) 
		{
			temp.append(subset);
		}
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className,
                                 methodName, temp.toString());
        }

        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    
    /**
     * function that pings the composite candidate agents of the subset;
     * returns false as soon as one agent is known to be unpingable or fails
     * its ping, or if the subset has no agents; returns true if all agents
     * were pinged successfully
     * 
     * @param subset
     * @return boolean
     * @throws Exception
     */
    
    protected boolean pingCandidateAgents(CandidateAgentsSubset subset)
            throws Exception 
    {
        final String methodName = "pingCandidateAgents";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        Iterator it = null;
        CompositeCandiateAgent element = null;
        boolean pingStatus = false;
        TreeSet compositeCandidateAgents = null;
        
        compositeCandidateAgents = getCompositeCandidateAgents(subset);
        
        // A null or empty subset yields false, since pingStatus keeps its initial value.
        if (compositeCandidateAgents != null
                && compositeCandidateAgents.size() > 0) 
        {
	    
        // if any agent in the list has already been found unpingable, do not ping the others
            
	            it = compositeCandidateAgents.iterator();
	            while (it != null && it.hasNext())
	            {
	            	element =(CompositeCandiateAgent)it.next();
	                // Before any ping, one agent already recorded as unpingable makes the whole
	                // subset fail at once, so no other agent is pinged.
	                if (getAgentsNotPingable().size() > 0 && getAgentsNotPingable().contains(element.getPingId())) 
	                {
	                    if (traceLogger.isLogging())
	                    {
	                        traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "agent " + element.getPingId() + " is aleady in agents not pingable list");
	                    }

	                    if (traceLogger.isLogging())
	                    {
	                        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	                    }
	                    return pingStatus; }
	        }
	            
	            
	            it = compositeCandidateAgents.iterator();
	            while (it != null && it.hasNext()) 
	            {
	                element = (CompositeCandiateAgent)it.next();
	                // Agents that already passed are not pinged again; their earlier success
	                // counts.
	                if (getAgentsPingedSuccessfully().contains(element.getPingId()))
	                {
	                    pingStatus = true;
	                } 
	                else 
	                {

	                    // check if it is a valid agent in the environment
	                	
	                	pingStatus = element.ping();
	                }

	   
	                // if the agent is unpingable
	                
	                if (!pingStatus) 
	                {
	                    if (traceLogger.isLogging())
	                    {
	                        traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "ping for agent " + element.getPingId() + " returned false");
	                    }
	                    // The first failed ping stops the loop, so later agents in the subset are
	                    // not pinged, and the failing agent is never pinged again by this
	                    // assigner.
	                    getAgentsNotPingable().add(element.getPingId());
	                    break;
	                } 
	                else 
	                {
	                    if (traceLogger.isLogging()) 
	                    {
	                        traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "ping for agent " + element.getPingId() + " is scucessful");
	                    }
	                    getAgentsPingedSuccessfully().add(element.getPingId());
	                }
	            }

        } else if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName,
                                 "no agent in subset pingStatus is false");
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return pingStatus;
    }

    
    
    /**
     * reports the limitations for a resource given its selected subset;
     * implemented by subclasses
     * 
     * 
     * @return SOME_LIMITATIONS or NO_LIMITATIONS
     */
    
    public abstract int printLimitations(String resource,CandidateAgentsSubset selectedSubset);
    

    /**
     * 
     * determine which ones of the agents go in the first run
     * 
     * @param resource
     * @param equivalentSubsets
     * @param selectedSubset
     */
    
    protected void determineFirstRunAgents(String resource,CandidateAgentsSubset equivalentSubsets, CandidateAgentsSubset selectedSubset)
    {
        final String methodName = "determineFirstRunAgents";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "equivalent subsets for resource " + resource + " is " + equivalentSubsets);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "selectedSubset for resource " + resource + " is " + selectedSubset);
        }
        Iterator it = null;
        CompositeCandiateAgent element = null;
        boolean alwaysRun = false;
        TreeSet firstRunAgents = getResourceToFirstRunAgentsMap().get(resource);
        TreeSet compositeEquivalentSubsetsAgents = null;
        TreeSet compositeSelectedSubsetAgents = null;
        compositeSelectedSubsetAgents = getCompositeCandidateAgents(selectedSubset);
        compositeEquivalentSubsetsAgents =getCompositeCandidateAgents(equivalentSubsets);
        if (compositeEquivalentSubsetsAgents != null && compositeEquivalentSubsetsAgents.size() > 0)
        {
            it = compositeEquivalentSubsetsAgents.iterator();
            while (it != null && it.hasNext()) 
            {
            	element = (CompositeCandiateAgent)it.next();
               	// for run always agents
            	if ( element.isAgentAlwaysRun() ) 
           	 	{
           		 	// add agents that should always be run

            		firstRunAgents.add(element);
            	}
            	else 
            	{
	                // add agents that are in the selected subsets:
                    if (compositeSelectedSubsetAgents != null && compositeSelectedSubsetAgents.contains(element))
                    {
                        firstRunAgents.add(element);
                    } 
                    else if (traceLogger.isLogging())
                    {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agent " + element.getId() + " for resource " + resource + " is not in selected subset and so will not be added to the first run list");
                    }
            }
        }
            
        } else if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "no agents in equivalent subset ");
        }
        // Putting the same set back is redundant when it came from the map, but it leaves an empty
        // list unchanged in the map.
        if (firstRunAgents != null && firstRunAgents.size() > 0) 
        {
            getResourceToFirstRunAgentsMap().put(resource, firstRunAgents);
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName,
                                 "First run agents are " + getResourceToFirstRunAgentsMap().get(resource));
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    
    /**
     * determine which ones of the agents go in the 2nd run
     * 
     * @param resource
     * @param equivalentSubsets
     * @param selectedSubset
     */
    
    protected void determineSecondRunAgents(String resource,CandidateAgentsSubset equivalentSubsets, CandidateAgentsSubset selectedSubset)
    {
        final String methodName = "determineSecondRunAgents";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "equivalent subsets for resource " + resource
                                 + " is " + equivalentSubsets);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                 "selectedSubset for resource " + resource
                                 + " is " + selectedSubset);
        }
        Iterator it = null;
        CompositeCandiateAgent element = null;
        boolean alwaysRun = false;
        TreeSet firstRunAgents = getResourceToFirstRunAgentsMap().get(resource);
        TreeSet secondRunAgents = getResourceToSecondRunAgentsMap().get(resource);
        TreeSet compositeEquivalentSubsetsAgents = null;
        TreeSet compositeSelectedSubsetAgents = null;
        compositeSelectedSubsetAgents = getCompositeCandidateAgents(selectedSubset);
        compositeEquivalentSubsetsAgents =  getCompositeCandidateAgents(equivalentSubsets);
        if (compositeEquivalentSubsetsAgents != null && compositeEquivalentSubsetsAgents.size() > 0)
        {
           
        it = compositeEquivalentSubsetsAgents.iterator();
            while (it != null && it.hasNext())
            {
               element = (CompositeCandiateAgent)it.next();
              
                // check for not run always agents
                if (!( element.isAgentAlwaysRun() ))
                {

                // add agents that should be run--if needed--in the 2nd run.
                // exclude from this list agents that are already in the
                // 1st run, or are in the selected subsets
                if (compositeSelectedSubsetAgents != null &&! compositeSelectedSubsetAgents.contains(element) && (firstRunAgents == null ||! firstRunAgents.contains(element)))
                {
                	// secondRunAgents is the set created in getCandidateAgentsForResources; it is
                	// null if that method has not run for this resource.
                	secondRunAgents.add(element); 
                } 
                else if (compositeSelectedSubsetAgents == null && (firstRunAgents == null ||! firstRunAgents.contains(element)))
                {
                	secondRunAgents.add(element);
                } 
                else if (traceLogger.isLogging())
                {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agent " + element.getId() + " for resource " + resource + " is designated as agent subject to assignment and agent is already included in first run list and so will not be added to the second run list");
                }
            } 
            else if (traceLogger.isLogging()) 
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agent " + element.getId() + " for resource " + resource + " is designated as run always and so will not be added to the second run list");
            }
        }
     }
       if (secondRunAgents != null && secondRunAgents.size() > 0) 
        {
            getResourceToSecondRunAgentsMap().put(resource, secondRunAgents);
        }
        if (traceLogger.isLogging())
        {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className,
                                 methodName, "Second run agents are " +
                                 getResourceToSecondRunAgentsMap().get(resource));
        }
        if (traceLogger.isLogging())
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }
    

    /**
     * function that selects a subset from the equivalent subsets of each
     * resource, checks it for limitations and determines the first and
     * second run agents
     */
    
    protected int makeAssignments() throws Exception 
    {
        final String methodName = "makeAssignments";
        int retValue = NO_LIMITATIONS;
        int status = SOME_LIMITATIONS;
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        CandidateAgentsSubset subsetsForResource = null;
        int candidateSubsetCounter = 0;
        boolean pingStatus = false;
        CandidateAgentsSubset selectedSubset = null;

        for (int resourceCounter = 0; resourceCounter < numResources;
             ++resourceCounter) 
        {

        	// get the equivalent subsets computed for the resource and pick the first one
            
            subsetsForResource = getResourceToEquivalentSubsetsMap().get(resources[resourceCounter]);
            if (subsetsForResource != null && subsetsForResource.size() != 0) 
            {
                if (subsetsForResource != null) 
                {
                    // candidateSubsetCounter is never advanced, so the first equivalent subset is
                    // always the one selected.
                    selectedSubset =new CandidateAgentsSubset(subsetsForResource.getElement(candidateSubsetCounter));
                    getResourceToSelectedSubsetsMap().put(resources[resourceCounter], selectedSubset);
                    if (traceLogger.isLogging())
                    {
                        traceLogger.text(IRecordType.TYPE_INFO, className,methodName, "Selected a subset for resource  " + resources[resourceCounter]);
                     }
                }
            }
            else if (traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_MISC_DATA, className,
                                     methodName,
                                     "Empty equivalents subsets for resource " +
                                     resources[resourceCounter]);
            }
        }
        // Selection for all resources finishes before any limitation check or run list is built;
        // resources without a selected subset get neither.
        for (int resourceCounter = 0; resourceCounter < numResources; ++resourceCounter) 
        {
            selectedSubset = getResourceToSelectedSubsetsMap().get(resources[resourceCounter]);
            if (selectedSubset != null && selectedSubset.size() != 0)
            {
                if (traceLogger.isLogging())
                {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "checking for limitations for resource " + resources[resourceCounter]);
                }
                status = printLimitations(resources[resourceCounter], selectedSubset);
                // Any single resource with limitations makes the whole call return
                // SOME_LIMITATIONS; otherwise it returns NO_LIMITATIONS.
                if (status == SOME_LIMITATIONS) 
                {
                    retValue = SOME_LIMITATIONS;
                }
                // determine the agents for both first run and second run
                determineFirstRunAgents(resources[resourceCounter], getResourceToEquivalentSubsetsMap().get(resources[resourceCounter]), selectedSubset);
                determineSecondRunAgents(resources[resourceCounter], getResourceToEquivalentSubsetsMap().get(resources[resourceCounter]), selectedSubset);
            
            } 
            else if (traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_MISC_DATA, className,
                                     methodName, "Empty equivalents subsets for resource " + resources[resourceCounter]);
            }
        }
        if (traceLogger.isLogging())
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return retValue;
    }

    
    
   /**
    * function that computes the equivalent sets of agents for each resource.
    * If all candidate agents of a resource are already in the selected set,
    * they form the resource's subset; otherwise covering subsets are computed
    * per capability, then per entity, then for the resource.
    * @param numCapabilities
    * @param capabilities
    * @throws Exception
    */
 
    protected void computeEquivAgentSets(int numCapabilities,String[] capabilities) throws Exception 
    {
        final String methodName = "computeEquivAgentSets";
        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        EquivalentAgentsFinder equivFinder = new EquivalentAgentsFinder();
        CandidateAgentsSubset[] subsetsForCapability = null;
        int subsetsForCapabilityCounter = 0;
        CandidateAgentsSubset tempSubset = null;
        CandidateAgentsSubset[] subsetsForEntity = null;
        int subsetsForEntityCounter = 0;
        CandidateAgentsSubset subsetForResource = null;
        String[] entities = null;
        CandidateAgent[] candidateAgents =null;
        
        // get the candidate agents for each resource

        if (traceLogger.isLogging()) 
        {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "number of capabilities is " + numCapabilities);
        }
        // Fills resourceToCandidateAgentsMap and resets the first and second run lists of every
        // resource; the loop below reads that map, so this call must come first.
        getCandidateAgentsForResources( numCapabilities, capabilities);
        for (int resourceCounter = 0; resourceCounter < numResources;++resourceCounter) 
        {
        candidateAgents=getResourceToCandidateAgentsMap().get(resources[resourceCounter]);
        		
// tempSubset should be a set that includes all candidate agents			
        		tempSubset = new CandidateAgentsSubset();
        		
	// go through candidateAgents for given resource and add each to aSet
        		
        		CandidateAgentsSubset  aSet = new CandidateAgentsSubset();
        		for (int candidateAgentCounter = 0;candidateAgents != null && candidateAgentCounter < candidateAgents.length; ++candidateAgentCounter) 
        		{
						aSet.add(candidateAgents[candidateAgentCounter]);
						
					}
        		if ( aSet.size() > 0 )
        			tempSubset.add(aSet);
        			
        		// if tempset doen't exist in selectedAgentSet, then go through the rest of the procedure, each time on a per entity basis:
        		
        		if ( tempSubset.size() > 0 && selectedAgentsSet.containsSameElements(tempSubset) ) 
        		{
        			subsetForResource = tempSubset;
					getResourceToEquivalentSubsetsMap().put(resources[resourceCounter], subsetForResource);
             
					if (traceLogger.isLogging()) 
					{
						traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName,		
             
										"candidate agents for " + resources[resourceCounter] +
										" are all already in selected set, will set all selected subset for resource" +
										 " to be all candidate agents for resource");
					}
				}else
				{
					 entities = getEntitiesForResource(resources[resourceCounter]);
					 if (entities == null) 
					 {
					        if (traceLogger.isLogging())
					        {
					            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "no entities for resource " + resources[resourceCounter]);
					        } 	
					 }
					 else 
					 {
					        if (traceLogger.isLogging()) 
					        {
					            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "number of entities for resource " + resources[resourceCounter] + " is " + entities.length);
					        }

	       // for each entity, collect one subset per capability, then
            // compute the covering subsets of the entity
          
	                     subsetsForEntity = new CandidateAgentsSubset[entities.length];
	                     subsetsForEntityCounter = 0;
	                     
	                     for (int entityCounter = 0; entityCounter < entities.length; ++entityCounter)
	                     {
	                        
	                        // initialize the counter and also the number of capabilities
	                    	
	                    	subsetsForCapabilityCounter = 0;
	                        subsetsForCapability = new CandidateAgentsSubset[numCapabilities];
	                        for (int capabilityCounter = 0; capabilityCounter < numCapabilities; ++capabilityCounter)
	                        {
	                           	// check if subset covering capability exists
	                        	
	                        	tempSubset = getSubsetCoveringCapability(resources[resourceCounter], entities[entityCounter], capabilities[capabilityCounter], candidateAgents);
	                            // Only non-empty subsets not already collected for this entity are
	                            // kept; the loop bound is the count filled so far, since later
	                            // array slots are still null.
	                            if (tempSubset != null && tempSubset.size() > 0 && !doesSubsetExistInSubsetsArray(tempSubset, subsetsForCapability, subsetsForCapabilityCounter)) 
	                            {
	                                subsetsForCapability[subsetsForCapabilityCounter] = tempSubset;
	                                ++subsetsForCapabilityCounter;
	                            } 
	                            else if (traceLogger.isLogging())
	                            {
	                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no subsets covering resource " + resources[resourceCounter] + " entity " + entities[entityCounter] + " capability " + capabilities[capabilityCounter]);
	                            }
	                        }
	                        if (subsetsForCapabilityCounter > 0)
	                        {
	                        // compute the covering subsets from the subsets found for the capabilities
	                        
	                        	tempSubset = equivFinder.computeCoveringSubsets(subsetsForCapability);
	                            // Identical covering subsets from different entities are stored
	                            // once, so the final covering computation sees each distinct
	                            // subset a single time.
	                            if (tempSubset != null && tempSubset.size() > 0 && !doesSubsetExistInSubsetsArray(tempSubset, subsetsForEntity, subsetsForEntityCounter)) 
	                            {
	                                subsetsForEntity[subsetsForEntityCounter] = tempSubset;
	                                ++subsetsForEntityCounter;
	                            } else if (traceLogger.isLogging())
	                            {
	                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no subsets covering resource " + resources[resourceCounter] + " entity " + entities[entityCounter]);
	                            }
	                        }
	                     }
	                     if (subsetsForEntityCounter > 0)
	                     {
	                    	 tempSubset = equivFinder.computeCoveringSubsets(subsetsForEntity);
	                        if (tempSubset != null && tempSubset.size() > 0) 
	                        {
	                            subsetForResource = tempSubset;
	                            getResourceToEquivalentSubsetsMap().put(resources[resourceCounter], subsetForResource);
                                
                            //use selectedAgentsSet attribute to accumulate a list of candidate agents adding
	                            
                                //along the array of agents already selected for the previously processed resources.
                                getSelectedAgentsSet().addAll(subsetForResource);
	                        } 
	                        else if (traceLogger.isLogging())
	                        {
	                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no subsets covering resource " + resources[resourceCounter] );
	                        }
	                     }
					 }
				}
        }
        if (traceLogger.isLogging()) 
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    
  /** This method prints out the resources that this agent assigner is trying to work
   * 
   */
 
    public String printResources() 
    {
        	        final String methodName = "printResources";
        	        if (traceLogger.isLogging()) 
        	        {
        	            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        	        }
        	        int i = 0;
        	        StringBuffer buffer = new StringBuffer();
        			// Relies on numResources matching the resources array, which the constructor
        			// and setResources keep in step.
        			for (i = 0; i < getNumResources(); i++) 
        			{
        	            buffer.append(getResources()[i].toString());
        	            buffer.append(" ");
        	        }
        			if (traceLogger.isLogging())
        			{
        			    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        			}
        	        return buffer.toString();
        	    }

    
    /**
     * returns the candidate agents mapped to the given resource, or null
     * if the resource has none
     * 
     * @param resource
     * @return CandidateAgent[]
     */
    
	public CandidateAgent[] getCandidateAgentsForResource(String resource) {
		final String methodName = "getCandidateAgentsForResource";
		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		CandidateAgent[] agents = null;
		// Returns null both when the resource has no entry and when the resource is not in the
		// map.
		if (getResourceToCandidateAgentsMap().containsKey(resource)) {
			agents = getResourceToCandidateAgentsMap().get(
					resource);
		} else if (traceLogger.isLogging()) {
			traceLogger
					.text(IRecordType.TYPE_INFO, className, methodName,
							"no candidate agents for resource  "
									+ resource);
		}
			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return agents;
		}


	}
