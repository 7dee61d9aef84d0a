/*
 * Supplies the English text of the discovery job log messages as a ListResourceBundle. Each public
 * constant is a lookup key whose value equals its own field name. The contents table pairs each
 * such key with a message that starts with a BTADS identifier and may hold numbered placeholders
 * such as {0}. Callers fetch a text through the ResourceBundle API using one of these constants,
 * and the inherited lookup code calls getContents to build its key-to-text map. The placeholders
 * are filled by whoever formats the fetched text, not by this class.
 */
package com.ibm.tpc.discovery.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work; this subclass only supplies the key and text table
 * through getContents. getString then answers from a map built from that table, and a key absent
 * from the table makes it throw MissingResourceException unless a parent bundle holds the key.
 */
public class JobLoggingTMS extends ListResourceBundle {

   public static final String COPYRIGHT = "com.syrerio.sanmgmt.Constants.COPYRIGHT";
   /**
    * Matches this class's own package and simple name, which is the base-name form
    * ResourceBundle.getBundle takes when loading a class-based bundle.
    */
   public static final String CLASS_NAME = "com.ibm.tpc.discovery.resources.JobLoggingTMS";
   /**
    * Referring to these constants rather than to string literals lets the compiler catch a
    * misspelled key. This text lists the process as {2} before the run ID {0} and the job ID {1};
    * with arguments R1, J1, P the line reads Starting Discover Process P , with Device Server RUN
    * ID R1 , and Job ID J1 .
    */
   public static final String DiscoverJob_jobStarted = "DiscoverJob_jobStarted";
   public static final String DiscoverJob_jobFinished = "DiscoverJob_jobFinished";
   /**
    * The text puts {1}, the process, before {0}, the job ID, so callers pass the job ID first even
    * though it appears second.
    */
   public static final String DiscoverJob_childJobStarted = "DiscoverJob_childJobStarted";
   public static final String DiscoverJob_childJobFinished = "DiscoverJob_childJobFinished";
   /**
    * The outband scanner texts take the scanner as {0} and the agent as {1}, and the failure text
    * adds a return code as {2}. Changing the index order in a text changes which argument lands
    * where, so callers and text must change together.
    */
   public static final String OutbandScanner_invoke = "OutbandScanner_invoke";
   public static final String OutbandScanner_Successful = "OutbandScanner_Successful";
   public static final String OutbandScanner_Failed = "OutbandScanner_Failed";
   /**
    * Its text matches the inband counterpart's except for the message identifier, so the
    * identifier is the only way to tell the two apart in a log.
    */
   public static final String OutbandScanHandler_UnknownHostException = "OutbandScanHandler_UnknownHostException";
   public static final String OutbandScanner_retrieveDataError = "OutbandScanner_retrieveDataError";
   public static final String TSANMLegacyParserJob_Run = "TSANMLegacyParserJob_Run";
   /**
    * The three DESaxParser texts take the run ID as {0}, the job ID as {1} and a detail text as
    * {2}. The W or E letter ending each identifier follows the severity named in its text.
    */
   public static final String DESaxParserParserJob_Warning = "DESaxParserParserJob_Warning";
   public static final String DESaxParserParserJob_Exception = "DESaxParserParserJob_Exception";
   public static final String DESaxParserParserJob_FatalError = "DESaxParserParserJob_FatalError";
   public static final String TSANMLegacyParserJob_Error = "TSANMLegacyParserJob_Error";
   public static final String SLPObjectParserJob_Run = "SLPObjectParserJob_Run";
   /**
    * {0} is the number of CIM/OMs found. If the text is formatted with MessageFormat and a Number
    * is passed, the number is grouped per locale, so 1234 prints as 1,234 in an English locale.
    */
   public static final String SLPObjectParser_NumCIMOMsFound =
      "SLPObjectParser_NumCIMOMsFound";
   public static final String SLPObjectParserJob_Error = "SLPObjectParserJob_Error";
   /**
    * The text reports that a long-running job was cancelled; it takes the run ID, job ID and
    * discover request as {0}, {1} and {2}.
    */
   public static final String DiscoverJob_JobCanceled = "DiscoverJob_JobCanceled";
   /**
    * Marked I, so an unchanged scan is reported as information rather than as a warning; {0} is
    * the scanner and {1} the agent.
    */
   public static final String TSANMLegacyParserJob_SameBenchmark = "TSANMLegacyParserJob_SameBenchmark";

   /**
    * The inband scanner texts take their arguments in the same order as the outband ones: scanner
    * {0}, agent {1}, and for a failure the return code {2}.
    */
   public static final String InbandScanner_invoke = "InbandScanner_invoke";
   public static final String InbandScanner_Successful = "InbandScanner_Successful";
   public static final String InbandScanner_Failed = "InbandScanner_Failed";
   public static final String InbandScanHandler_UnknownHostException = "InbandScanHandler_UnknownHostException";
   /**
    * Despite the parser-job prefix, this text reports a failure while persisting data rather than
    * while parsing. Its arguments follow the other DESaxParser texts: run ID, job ID, detail.
    */
   public static final String DESaxParserParserJob_PersistError = "DESaxParserParserJob_PersistError";
   /**
    * {0} receives the failure description as a single argument. If the text is formatted with
    * MessageFormat and an exception object is passed, its toString result is what appears.
    */
   public static final String Router_Error = "Router_Error";
   public static final String DiscoverSNMPAgents_foundAgent = "DiscoverSNMPAgents_foundAgent";
   /**
    * Marked E, unlike the plain found-agent text, and its text states that no discovery is done
    * through that address; {0} is the address.
    */
   public final static String DiscoverSNMPAgents_foundAgentWithoutRecord =
      "DiscoverSNMPAgents_foundAgentWithoutRecord";
   /**
    * {0} and {1} bound the scanned address range, start first and end second.
    */
   public final static String DiscoverSNMPAgents_startingScan =
      "DiscoverSNMPAgents_startingScan";
   public final static String DiscoverSNMPAgents_startingAgentProbes =
      "DiscoverSNMPAgents_startingAgentProbes";
   public final static String TSANMLegacyParserJob_Successful =
      "TSANMLegacyParserJob_Successful";
   /**
    * This text is built from two literals joined with +, which the compiler folds into one
    * constant, so its row holds a single String like every other row.
    */
   public final static String DiscoverJob_jobSuccessful = "DiscoverJob_jobSuccessful";
   public final static String DiscoverJob_jobFailed = "DiscoverJob_jobFailed";

   /**
    * The generic Scanner texts add the scanner kind as {0}, so the scanner name and target shift
    * to {1} and {2}, and Scanner_Failed takes the return code as {3}. A caller moving from the
    * outband or inband keys must shift its arguments by one.
    */
   public final static String Scanner_invoke = "Scanner_invoke";
   public final static String Scanner_Successful = "Scanner_Successful";
   public final static String Scanner_Failed = "Scanner_Failed";

   /**
    * The parser-job texts start with the parser name as {0}, followed by run ID {1}, job ID {2}
    * and return code {3}. ParserJob_Run's text is the same as TSANMLegacyParserJob_Run's apart
    * from its identifier.
    */
   public final static String ParserJob_Run = "ParserJob_Run";
   public final static String ParserJob_Warning = "ParserJob_Warning";
   public final static String ParserJob_Exception = "ParserJob_Exception";
   public final static String ParserJob_Failed = "ParserJob_Failed";
   /**
    * {0} is the CIMOM and {1} its address. The NeedCredentials variant adds that security
    * information must be configured, yet it is also marked I.
    */
   public final static String SLPObjectParser_FoundCIMOM = "SLPObjectParser_FoundCIMOM";
   public final static String SLPObjectParser_FoundCIMOMNeedCredentials =
      "SLPObjectParser_FoundCIMOMNeedCredentials";
   /**
    * The FromAgent parser texts take the data kind {0}, the agent {1} and a detail {2}, unlike the
    * earlier DESaxParser texts, which take run and job IDs.
    */
   public final static String DESaxParserParserJobFromAgent_Warning =
      "DESaxParserParserJobFromAgent_Warning";
   public final static String DESaxParserParserJobFromAgent_Exception =
      "DESaxParserParserJobFromAgent_Exception";
   public final static String DESaxParserParserJobFromAgent_FatalError =
      "DESaxParserParserJobFromAgent_FatalError";
   public final static String OutbandScanner_McData_i10k = "OutbandScanner_McData_i10k";

   /**
    * Neither topology text has a placeholder, so any arguments passed when formatting them are
    * ignored.
    */
   public final static String AdvancedTopologyScanner_TopologyXmlGeneratorError =
      "AdvancedTopologyScanner_TopologyXmlGeneratorError";
   public final static String AdvancedTopologyScanner_setIeContainsPortXrefsFailed =
      "AdvancedTopologyScanner_setIeContainsPortXrefsFailed";
   public final static String OutbandScanner_unableToCreateEntityException =
      "OutbandScanner_unableToCreateEntityException";
   public final static String OutbandScanner_invalidCiscoAddress =
      "OutbandScanner_invalidCiscoAddress";
   /**
    * Takes only the scanner as {0}; the text carries no agent and no time value.
    */
   public final static String OutbandScanner_Timeout = "OutbandScanner_Timeout";
   /**
    * {0} carries the SQL error as one argument.
    */
   public final static String ParserMapper_Error = "ParserMapper_Error";
   /**
    * BSP_Error and BSP_Warning share the number 0063 and differ only in their E or W letter, so
    * the full identifier, letter included, is needed to tell them apart. The warning text has no
    * placeholder.
    */
   public final static String BSP_Error = "BSP_Error";
   public final static String BSP_Warning = "BSP_Warning";
   /**
    * Same range order as the SNMP scan: {0} is the start and {1} the end.
    */
   public final static String AutoDiscoverSS_startingScan = "AutoDiscoverSS_startingScan";
   /**
    * {0} receives the whole agent list as one argument, so the caller builds that list string
    * before formatting.
    */
   public final static String AgentsForFabric = "AgentsForFabric";
   public final static String Scanners_NotFound_ForAgent = "Scanners_NotFound_ForAgent";
   /**
    * These agent-level texts take only the agent as {0} and state that no scanners are invoked for
    * it.
    */
   public final static String AgentConfiguredForNoSANCalls =
      "AgentConfiguredForNoSANCalls";
   public final static String No_ConnectionInfo_ForAgent = "No_ConnectionInfo_ForAgent";
   public final static String Added_InbandScanner_Job =
      "Added_InbandScanner_Job";
   public final static String NoFabricsDiscoveredByAgent = "NoFabricsDiscoveredByAgent";
   public final static String InbandScanner_invoked = "InbandScanner_invoked";
   public final static String ReceivedAgentResponse = "ReceivedAgentResponse";
   public final static String ErrorProcessingAgentResponse =
      "ErrorProcessingAgentResponse";

   /**
    * The two cancel texts differ only in whether a partial scan result is persisted, and neither
    * takes an argument.
    */
   public final static String AutoDiscoverSS_ScanCancel_WithResult =
      "AutoDiscoverSS_ScanCancel_WithResult";
   public final static String AutoDiscoverSS_ScanCancel = "AutoDiscoverSS_ScanCancel";
   public final static String AutoDiscoverSS_Scanning_DSXIV =
      "AutoDiscoverSS_Scanning_DSXIV";
   /**
    * {0} is how many addresses are being scanned and {1} the total. With MessageFormat and numeric
    * arguments, 1500 and 20000 print as 1,500 out of 20,000 in an English locale.
    */
   public final static String AutoDiscoverSS_ScanProgress =
      "AutoDiscoverSS_ScanProgress";
   public final static String AutoDiscoverSS_Scanning_SVC =
      "AutoDiscoverSS_Scanning_SVC";
   public final static String AutoDiscoverSS_Done_DSXIV = "AutoDiscoverSS_Done_DSXIV";
   public final static String AutoDiscoverSS_Done_SVC = "AutoDiscoverSS_Done_SVC";

   /**
    * This and the later InbandScanner_Not and DisabledFabric texts take the scanner as {0} and the
    * agent address as {1}, and each says the scanner will not be invoked.
    */
   public final static String InbandScanner_NotCurrentlyAssigned = "InbandScanner_NotCurrentlyAssigned";
   /**
    * Marked W and has no placeholder; its text reports that more agents are being invoked after a
    * first run failed.
    */
   public final static String RunningFailover = "RunningFailover";
   /**
    * {0} receives the limitation detail as one argument, appended after the fixed sentence; the
    * opposite case uses NoLimitationsForProbe, where {0} is the fabric.
    */
   public final static String LimitationsForProbe = "LimitationsForProbe";
   public final static String NoLimitationsForProbe = "NoLimitationsForProbe";
   public final static String NotUsingAgentAssignment = "NotUsingAgentAssignment";
   public final static String AutoDiscoverSS_List = "AutoDiscoverSS_List";
   public final static String AutoDiscoverSS_NoSS_Found = "AutoDiscoverSS_NoSS_Found";
   public final static String AutoDiscoverSS_Finish = "AutoDiscoverSS_Finish";
   /**
    * Marked E; {0} is the agent whose scanners cannot be invoked.
    */
   public final static String NotRegisteredWithAgentManager = "NotRegisteredWithAgentManager";
   public final static String NoAgentsAvailableToProbeFabric = "NoAgentsAvailableToProbeFabric";
   public final static String InbandScanner_NotCurrentlyRunning =  "InbandScanner_NotCurrentlyRunning";
   public final static String InbandScanner_DisabledFabric = "InbandScanner_DisabledFabric";
   public final static String InbandScanner_NotReachable = "InbandScanner_NotReachable";

   /**
    * The fabric probe limitation texts read as a group. The switch text ends with a dash, and the
    * three Configure texts refer to the above limitation, so their wording assumes they are logged
    * after the preamble and the switch lines.
    */
   public static final String FabricProbeLimitationPreamble = "FabricProbeLimitationPreamble";
   public static final String FabricProbeLimitationForSwitch = "FabricProbeLimitationForSwitch";
   public static final String ConfigureCIMOMToOvercomeFabricProbeLimitation="ConfigureCIMOMToOvercomeFabricProbeLimitation";
   public static final String ConfigureOutbandAgentToOvercomeFabricProbeLimitation="ConfigureOutbandAgentToOvercomeFabricProbeLimitation";
   public static final String ConfigureSRAToOvercomeFabricProbeLimitation="ConfigureSRAToOvercomeFabricProbeLimitation";

   /**
    * Called by the inherited ListResourceBundle lookup, which reads each row's first element as a
    * String key and its second as the value. A null in either place causes a NullPointerException
    * when the table is loaded.
    */
   @Override
   public Object[][] getContents() {
      // Returns the shared static array itself, not a copy.
      return contents;
   }

   /**
    * Each row is a two-element key and text pair. Keys must be distinct, because if two rows
    * shared a key, the later row's text would replace the earlier one in the loaded map; row order
    * otherwise has no effect on lookup. If these texts are formatted with MessageFormat, a single
    * quote starts quoting, so an apostrophe added to a text must be written twice.
    */
   static private final Object[][] contents = {

         { DiscoverJob_jobStarted,
         		"BTADS0000I Starting Discover Process {2} , with Device Server RUN ID {0} , and Job ID {1} ."},
         { DiscoverJob_jobFinished,
         		"BTADS0001I Discover Process with Device Server RUN ID {0} and Job ID {1} is complete with Status= {2} , Return Code= {3} ."},
         { DiscoverJob_childJobStarted,
         		"BTADS0002I Starting Child Discover Process {1} with Job ID= {0} ."},
         { DiscoverJob_childJobFinished,
         		"BTADS0003I The Child Discover Process with Job ID {0} has completed with Status= {1} and Return Code= {2} ."}, 
         { OutbandScanner_invoke,
                "BTADS0010I Invoking outband scanner {0} on agent {1} ."},
         { OutbandScanner_Successful,
                "BTADS0011I Outband scanner {0} on agent {1} completed succesfully."},
         { OutbandScanner_Failed,
                "BTADS0012E Outband Scanner {0} on agent {1} failed with return code {2} ."},
         { OutbandScanHandler_UnknownHostException,
         		"BTADS0013E Error invoking {0} on host {1} ."},
         { OutbandScanner_retrieveDataError,
         	    "BTADS0019E An outband scanner failed to capture the scan data."},
         { TSANMLegacyParserJob_Run,
                "BTADS0020I Processing {0} data from agent {1} ."},
         { DESaxParserParserJob_Warning,
        	    "BTADS0021W Warning encountered while parsing Fabric XML for job: RUN ID= {0} , and Job ID= {1} . {2} ."},
         { DESaxParserParserJob_Exception,
        	    "BTADS0022E Exception encountered while parsing Fabric XML for job: RUN ID= {0} , and Job ID= {1} . {2} ."},
         { DESaxParserParserJob_FatalError,
        	    "BTADS0023E Fatal error encountered while parsing Fabric XML for job: RUN ID= {0} , and Job ID= {1} . {2} ."},
         { TSANMLegacyParserJob_Error,
        	    "BTADS0024E Error encountered processing scanner {0} data from agent {1} . {2} ."},
        
         { SLPObjectParserJob_Run,
        		"BTADS0025I Running job to discover CIM/OMs through Service Location Protocol: RUN ID= {0} , Job ID= {1} ."},
         { SLPObjectParser_NumCIMOMsFound, 
        	 	"BTADS0026I Service Location Protocol has found {0} CIM/OMs."}, 
         { SLPObjectParserJob_Error,
        	   "BTADS0027E Error encountered by a Service Location Protocol job: RUN ID= {0} , and Job ID= {1} . {2} ."},
         { DiscoverJob_JobCanceled,
	  	        "BTADS0028I The Device Server Job with RUN ID=: {0} , Job ID= {1} , Discover Request= {2} has been cancelled since it is long running."},
         
         { TSANMLegacyParserJob_SameBenchmark,
        	 	"BTADS0029I Scanner {0} data from agent {1} has not changed since last scan."}, 
         
         { InbandScanner_invoke,
                "BTADS0030I Invoking inband Scanner {0} on agent {1} ."},
         { InbandScanner_Successful,
                "BTADS0031I Inband Scanner {0} on Agent {1} completed successfully."},
         { InbandScanner_Failed,
                "BTADS0032E Inband Scanner {0} failed on agent {1} with Return Code {2} ."},
         { InbandScanHandler_UnknownHostException,
         		"BTADS0033E Error invoking {0} on host {1} ."},
         { DESaxParserParserJob_PersistError,
         		"BTADS0034E Fatal error encountered while persisting the data for job: RUN ID= {0} , and Job ID= {1} . {2} ."},  	   
         { Router_Error,
         		"BTADS0035E The execution of the job failed with: {0} ."},  
         { DiscoverSNMPAgents_foundAgent,
                "BTADS0036I Found SNMP Target at {0} ."},
         { DiscoverSNMPAgents_foundAgentWithoutRecord,
                "BTADS0037E Found SNMP Target at {0} but it is not persisted in the database. Will NOT perform discovery of information using the address."},
         { DiscoverSNMPAgents_startingScan,
        		"BTADS0038I Starting scan of SNMP agents from {0} to {1} ."},
         { DiscoverSNMPAgents_startingAgentProbes,
        		"BTADS0039I Starting probe of detected agents."},         
         { TSANMLegacyParserJob_Successful,
        	     "BTADS0040I Processing of Scanner {0} data from Agent {1} completed successfully."},
         { DiscoverJob_jobSuccessful,
        		"BTADS0041I Discover Process with Device Server" + " RUN ID {0} and Job ID {1} completed successfully."},
         { DiscoverJob_jobFailed,
        	  	"BTADS0042E Discover Process with Device Server RUN ID {0} and Job ID {1} failed with return code {2} ."},
         { Scanner_invoke, "BTADS0043I Invoking {0} scanner {1} on target {2} ."},
         { Scanner_Successful, "BTADS0044I {0} scanner {1} on target {2} completed succesfully."},
         { Scanner_Failed, "BTADS0045E {0} Scanner {1} on target {2} failed with return code {3} ."},
         { ParserJob_Run,
                "BTADS0046I Processing {0} data from agent {1} ."},
         { ParserJob_Warning,
        	    "BTADS0047W The {0} parser encountered a warning while parsing XML for job with RUN ID= {1} , and Job ID {2} . The return code from the parser job is {3} ."},
         { ParserJob_Exception,
        	    "BTADS0048E The {0} parser encountered an exception while parsing XML from job with RUN ID= {1} , and Job ID= {2} .The return code from the parser is {3} ."},
         { ParserJob_Failed,
        	    "BTADS0049E The {0} parser for Device Server job with RUN ID= {1} , and Job ID= {2} failed. The return code from the parser is {3} ."},
         { SLPObjectParser_FoundCIMOM,
  	      	  "BTADS0050I Service Location Protocol has found CIMOM, {0} , at address {1} ."},
           { SLPObjectParser_FoundCIMOMNeedCredentials,
    	      	  "BTADS0051I Service Location Protocol has found CIMOM, {0} , at address {1} , which requires security information to be configured."},
           { DESaxParserParserJobFromAgent_Warning,"BTADS0052W Warning encountered while parsing {0} data from agent {1}. {2}."},
           { DESaxParserParserJobFromAgent_Exception,"BTADS0053E Exception encountered while parsing {0} data from agent {1}. {2}."},
          { DESaxParserParserJobFromAgent_FatalError,"BTADS0054E Fatal error encountered while parsing {0} data from agent {1}. {2}."},
           { OutbandScanner_McData_i10k,"BTADS0055E Outband Scanner {0} on agent {1} encountered the presence of a McData i10k. These devices do not report correctly via SNMP and can only be used with CIM agents."},
           { AdvancedTopologyScanner_TopologyXmlGeneratorError,"BTADS0056E Errors in Topology XML generator."},
           { AdvancedTopologyScanner_setIeContainsPortXrefsFailed,"BTADS0057E Errors occurred while resolving InterconnectElement and Port relationship."},
           { OutbandScanner_unableToCreateEntityException,"BTADS0058E Errors in creating an entity."},
           { OutbandScanner_invalidCiscoAddress,"BTADS0059E The outband agent target address {0} is not a Cisco device or is invalid."},
           { OutbandScanner_Timeout,"BTADS0060E Outband Scanner {0} is not responding."},
           { ParserMapper_Error,"BTADS0062E Encountered SQL error {0} while persisting some data."},
           { BSP_Error,"BTADS0063E The execution of the PM BSP invocation failed with: {0} ."},
           { BSP_Warning,"BTADS0063W The performance data collection for the current device is not enabled."},
           { AutoDiscoverSS_startingScan ,"BTADS0064I Starting scan of Storage Subsystems from {0} to {1} ."},
           { AgentsForFabric,"BTADS0065I Outband and inband agents for fabric(s) specified in probe are {0} "},
           { Scanners_NotFound_ForAgent,"BTADS0066I Could not find scanners for agent {0} "},
           { AgentConfiguredForNoSANCalls,"BTADS0067I Agent {0} is configured for no SAN calls and so no scanners will be invoked for this particular agent"},
           { No_ConnectionInfo_ForAgent,"BTADS0068I Could not retrieve connection information for agent {0}. Will not be able to invoke scanners for this particular agent"},
           { Added_InbandScanner_Job,"BTADS0069I Added inband scanner job with id {0} discover request {1} for agent {2}."},
           { NoFabricsDiscoveredByAgent,"BTADS0070I Agent {0} has not discovered any fabrics and will not be used during the probe."},
           { InbandScanner_invoked,"BTADS0071I Invoked inband Scanner {0} on agent {1} ."},
           { ReceivedAgentResponse,"BTADS0072I Successfully received response from agent for job {0} with request id {1} ."},
           { ErrorProcessingAgentResponse,"BTADS0073E Received error response from agent for job {0} with request id {1}. Return code is {2}."},
           { AutoDiscoverSS_ScanCancel_WithResult, "BTADS0074E IP Scan Discovery was canceled due to a hung socket/thread detected. Partial result of the scan will be persisted."},
           { AutoDiscoverSS_ScanCancel, "BTADS0075E IP Scan Discovery was canceled due to a hung socket/thread detected."},
           { AutoDiscoverSS_Scanning_DSXIV, "BTADS0076I IP Scan Discovery has started for DS and XIV subsystems."},
           { AutoDiscoverSS_ScanProgress, "BTADS0077I Scanning {0} out of {1} IP addresses."},
           { AutoDiscoverSS_Scanning_SVC, "BTADS0078I IP Scan Discovery has started for SVC subsystems."},
           { AutoDiscoverSS_Done_DSXIV, "BTADS0079I IP Scan Discovery for DS and XIV was done."},
           { AutoDiscoverSS_Done_SVC, "BTADS0080I IP Scan Discovery for SVC was done"},
           { InbandScanner_NotCurrentlyAssigned, "BTADS0081I Inband Scanner {0} for agent address {1} was determined to be not necessary for probing fabric/fabrics and will not be invoked ."},
           { RunningFailover, "BTADS0082W First run of probe using a subset of agents to probe fabric/fabrics failed. Will invoke additional agents that were not previously run."},
           { LimitationsForProbe, "BTADS0083W Some or all information may not be collected for fabric/fabrics since agent/agents are not configured and/or not currently operational. {0} "},
           { NoLimitationsForProbe, "BTADS0084I No limitations for probing fabric {0} based on mix of agents configured."},
           { NotUsingAgentAssignment, "BTADS0085W Encountered a exception while determining agent assignments. Will invoke all available agents for fabric probe."},
           { AutoDiscoverSS_List, "BTADS0086I Following Storage Subsystems were discovered {0} "},
           { AutoDiscoverSS_NoSS_Found, "BTADS0087I IP Scan Discovery did not find any DS8000, SVC, and XIV subsystems in the given IP range."},
           { AutoDiscoverSS_Finish, "BTADS0088I IP Scan Discovery finished."},
           { NotRegisteredWithAgentManager, "BTADS0089E Device server is not registered with agent manager. Will not be able to invoke scanners for agent {0}."},
           { NoAgentsAvailableToProbeFabric, "BTADS0090E There are no agents that are currently available to probe fabric {0}."},
           { InbandScanner_NotCurrentlyRunning, "BTADS0091W Inband Scanner {0} for agent address {1} is currently not running and will not be invoked."},
           { InbandScanner_DisabledFabric, "BTADS0092W Inband Scanner {0} for agent address {1} is currently disabled from performing fabric functions and will not be invoked."},
           { InbandScanner_NotReachable, "BTADS0093W Inband Scanner {0} for agent address {1} is currently not reachable and will not be invoked."},
           { FabricProbeLimitationPreamble, "BTADS0094W Fabric probe for fabric {0} has some limitations."},
           { FabricProbeLimitationForSwitch, "BTADS0095W For switch {0} following information will not be collected -"},
           { ConfigureCIMOMToOvercomeFabricProbeLimitation, "BTADS0096I The above fabric probe limitation can be overcome by configuring a CIMOM to manage fabric {0}."},
           { ConfigureOutbandAgentToOvercomeFabricProbeLimitation, "BTADS0097I The above fabric probe limitation can be overcome by configuring out of band fabric agent/(s) to manage switches in fabric {0}."},
           { ConfigureSRAToOvercomeFabricProbeLimitation, "BTADS0098I The above fabric probe limitation can be overcome by configuring SRA to manage fabric {0}."}
    };
 }
