package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A strategy that receives volume assignment operation requests and converts
 * them into logical endpoint properties for the implementation layer.
 */
public abstract class VolAssignmentOpStrategy extends VolMappingOpStrategy {
 
	//This map of host to one or several ports is only used between the convertToEPProps
	//and the addAdditionalProps methods
	private Map<String, ArrayList<String>> hostToPortMap = null;
	// The maximum number of retries to get a unique host name
	private static final int MAXIMUM_UNIQUE_HOST_NAME_RETRIES = 1000;
	
	/**
	 * Holds a volume ID together with the initiator ports it is assigned to.
	 */
	public class VolAssignInfo{		
		String volumeID;
		List<VolumeAssignmentData.InitiatorPort> initiatorPorts;
		public VolAssignInfo(String vID, List<VolumeAssignmentData.InitiatorPort> initPorts){
			this.volumeID = vID;
			this.initiatorPorts = initPorts;
		}
		public String getVolumeID(){
			return this.volumeID;
		}		
		public List<VolumeAssignmentData.InitiatorPort> getInitiatorPorts(){
			return this.initiatorPorts;
		}
	}
	
	/**
	 * Per-host LUN lists kept on the instance. Nothing in this class reads or writes them;
	 * calculateAndStoreLun overrides may use them.
	 */
	protected HashMap<String, List<Integer>> hostToLun = new HashMap<String, List<Integer>>();
	
	/**
	 * Runs once per assignment request. hostToPortMap and the inherited allHosts persist across
	 * calls on this instance, so hosts created for an earlier request stay known and cannot be
	 * generated again.
	 */
	protected void convertToEPProps(VolumeAssignmentOD volAssignOD,  LinkedHashMap<String, String> propsMap) { 
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "method", new Object[]{volAssignOD});

		Map<String, String> portToHostMap = getPortToHostMap();
		
		// Keep the map as an instance data member so that the additional props can 
		// easily retrieve it.
		if (hostToPortMap == null) {
			// Created lazily and never reset, so addAdditionalProps and later requests see the
			// hosts added here.
			hostToPortMap = new HashMap<String, ArrayList<String>>();
		}
		
		// Connect to the database so we can retrieve any information needed
		DBHelper dbHelper = new DBHelper();
		
		// The finally block closes the DB connection and ends the trace even if validation or host
		// naming throws.
		try {
			
			//initialize all baseline provisioning utils to implementation specific versions
			initProvisioningUtils();
			
			//List of additional hosts for post-processing.
			Set<String> postProcessHosts = new HashSet<String>();
			
			// Make sure the user has Assign access for this assignment
			dbHelper.validateAssignAccess(volAssignOD);
			
			// Get all the assignment specific information
			int subsystemId = volAssignOD.getStorageSubsystem().getSubsystemId();
			List<VolumeAssignmentData.InitiatorPort>  initiatorPorts = volAssignOD.getInitiatorPorts();
			String volume = getVolumeName(volAssignOD);
			int volumeID = volAssignOD.getStorageVolume().getSvid();
			String ssDisplayName = getSubsystemName(volAssignOD);
			String hostType = getHostType(volAssignOD);
			Set<String> subsystemPorts = getSubsystemPorts(volAssignOD);
			String volumeGroupType = getVolumeGroupType(volAssignOD);
			
			// Initialize the port to host map and host to port map for the subsystem
			prepareHostPortCaches(subsystemId, initiatorPorts, portToHostMap, hostToPortMap, dbHelper); 
			
			// Local variables for the loop
			String wwpn = null;
			String host = null;
			String hostGroup = null;
			ArrayList<String> newwwpns = new ArrayList<String>();
			String newHostname = null;
			boolean OneWWPNPerHost = true;
			
			ArrayList<String> hostsInGroup = null;
			OneWWPNPerHost = useOneWWPNPerHost();
			
			// Each port either defines a new host or maps the volume to the host that already owns
			// the port. A port without a WWPN aborts the whole request.
			for(VolumeAssignmentData.InitiatorPort currentPort : initiatorPorts) {
		
				wwpn = currentPort.getWWPN();
				if (wwpn == null) {
					String msg = "Port does not contain a wwpn: " + currentPort.toString();
					mLTH.traceError(msg, null);
					throw DiskMessageHelper.getTPCServerException("HWN021503E", msg, mLTH);
				}
				
				
				if (newHostNeeded(wwpn, portToHostMap)) {
					
					// Now ask subsystem for all its host definitions so we don't
					// have duplicate host names.
					if (allHosts == null) {
						// Loaded only when the first new host is needed, and then kept, so names
						// generated in this request are added to the same set and never clash.
						allHosts = dbHelper.getHostsForSubsystem(subsystemId);
					}
					
					// Mode is decided once per request by useOneWWPNPerHost. The default true
					// gives every new WWPN its own host.
					if(OneWWPNPerHost) {
						// One new host per port
						String newHost = generateHostName(currentPort, allHosts);
						// add the new host to the complete hosts list
						allHosts.add(newHost);
						
						convertToCreateHostEPProps(newHost, hostType, wwpn, ssDisplayName, propsMap);
						// Recorded before the assign props so a later port that resolves to this
						// host is skipped by newMappingNeeded.
						addToAssignmentsCache(volumeID, newHost);
						
						ArrayList<String> wwpns = new ArrayList<String>();
						wwpns.add(wwpn);
						
						String volGroup = getVolumeGroup(volAssignOD, wwpn);
						String hostID = getHostID(wwpn, ssDisplayName);
						
						hostsInGroup = new ArrayList<String>();
						hostsInGroup.add(newHost);
						
						// Create lun (returns null if LUN mapping not supported)
						Integer lun = calculateAndStoreLun(hostsInGroup, null, subsystemId, dbHelper);
						
						convertToAssignHostEPProps(volume, volGroup, volumeGroupType, newHost, hostType, hostID, null, 
								wwpns, lun, subsystemPorts, ssDisplayName, 
								propsMap, false);
						addToVolumeGroupCaches(volume, wwpn, volGroup);
						
						postProcessHosts.add(newHost);
				
						// Save the host/port information so we don't create 
						// more hosts with the same name.
						portToHostMap.put(wwpn, newHost);
						ArrayList<String> ports = new ArrayList<String>();
						ports.add(wwpn);
						hostToPortMap.put(newHost, ports);
						
					} else {
						// Collect all the new wwpns first and create a single
						// host for them after the loop
						if (newHostname == null) {
							// Only the first new port names the shared host. The name is reserved
							// in allHosts at once, even though the host itself is created after
							// the loop.
							String newHost = generateHostName(currentPort, allHosts);
														
							// add the new host to the complete hosts list
							allHosts.add(newHost);						
							
							newHostname = newHost;
						}
						
						newwwpns.add(wwpn);
						// The mapping for collected WWPNs is emitted once after the loop, so
						// nothing per port happens here.
						continue;
					}
				}
				else {
					// A host definition exists for the initiator port
					host = getHost(wwpn, portToHostMap);
					hostGroup = getHostGroup(host, subsystemId, dbHelper);
					if (hostGroup != null && hostGroup.length() > 0) {
						// A clustered host maps through its group, so every member goes to
						// post-processing, not just the owning host.
						hostsInGroup = getHostsInGroup(hostGroup, subsystemId, dbHelper);
						postProcessHosts.addAll(hostsInGroup);
					} else {
						hostsInGroup = new ArrayList<String>();
						hostsInGroup.add(host);
						postProcessHosts.add(host);
					}
				
					// Skip the mapping if it has already been requested in this operation
					boolean isToBeMapped = newMappingNeeded(volumeID, host);
					
					if(isToBeMapped){
						addToAssignmentsCache(volumeID, host);
					
						// Get the LUN (returns null if LUN mapping not supported)
						Integer lun = calculateAndStoreLun(hostsInGroup, hostGroup, subsystemId, dbHelper);
					
						String volGroup = getVolumeGroup(volAssignOD, wwpn);
						String hostID = getHostID(wwpn, ssDisplayName);
				
						convertToAssignHostEPProps(volume, volGroup, volumeGroupType, host, hostType, hostID, hostGroup, 
											   getPorts(host, hostToPortMap), lun, subsystemPorts, ssDisplayName, 
											   propsMap, isChangeHostTypeNeeded(dbHelper, host, wwpn, subsystemId, hostType));
						addToVolumeGroupCaches(volume, wwpn, volGroup);
					} else {
						// Since we're not adding it to the assignment
						// request, let's log it to trace for possible debug later
						mLTH.traceAlways("Volume " + volume + " will not be explicitly assigned to host " + host + " since a new assignment will include this also.");
					}					
				}
			}
			
			// Create one host for all the collected new wwpns
			if (OneWWPNPerHost == false && (newHostname != null) )
			{
				// Join the wwpns with ':'
				String multiWWPNsParam = new String();
				// For example, collected WWPNs A, B and C give "A:B:C".
				for(String currentPort : newwwpns) {
					if (multiWWPNsParam.length() == 0)
						multiWWPNsParam = currentPort;
					else
						multiWWPNsParam += ":" + currentPort;
				}
				
				convertToCreateHostEPProps(newHostname, hostType, multiWWPNsParam, ssDisplayName, propsMap);
				addToAssignmentsCache(volumeID, newHostname);
				
				// Volume group and host ID are taken from the first new wwpn
				String volGroup = new String();
				String hostID = new String();
				Iterator iter = newwwpns.iterator();
				if (iter.hasNext()) {
					String currentPort = (String)iter.next();
					volGroup = getVolumeGroup(volAssignOD, currentPort);
					hostID = getHostID(currentPort, ssDisplayName);
				}

				hostsInGroup = new ArrayList<String>();
				hostsInGroup.add(newHostname);
				
				// Create lun (returns null if LUN mapping not supported)
				Integer lun = calculateAndStoreLun(hostsInGroup, null, subsystemId, dbHelper);
				
				convertToAssignHostEPProps(volume, volGroup, volumeGroupType, newHostname, hostType, hostID, null, 
						newwwpns, lun, subsystemPorts, ssDisplayName, 
						propsMap, false);
				// The cache key is the first collected WWPN, the one the volume group was derived from.
				addToVolumeGroupCaches(volume, newwwpns.get(0), volGroup);
				
				// Add it to the host name array for call to addAdditionalProps
				postProcessHosts.add(newHostname);
				
				//add this instance to the local cache for additional properties
				for(String currentPort : newwwpns) {
					portToHostMap.put(currentPort, newHostname);
				}
				// The same list object that was passed to the assign props is stored as this
				// host's port list.
				hostToPortMap.put(newHostname, newwwpns);
			}
			
			//EPImpl strategies may want to post-process to add more props
			addAdditionalProps(volAssignOD, postProcessHosts, volume, propsMap, dbHelper);
			
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
			mLTH.exit(null);
		}
	}

	/** This method can be overridden by the developer to do additional host name validation. 
	 * 	@param name
	 *	@return boolean valid true else false
	 */
	public boolean validateHostName(String name)
	{
		return true;
	}
	
	/** This method can be overridden by the developer to add a prefix.
	 *  @param name
	 *	@return String
	 */
	public String addTPCHostnamePrefix(String name)
	{
		return name;
	}
	
	/**
	 * Generate a unique host name for the supplied InitiatorPort. A unique
	 * name is one which is not already known to the storage subsystem. The
	 * known hosts names must be supplied in the Set of hosts parameter.
	 * 
	 * @param initiatorPort (contains additional information for the host name definition)
	 * @param hosts (used for duplicate name checking)
	 * @return The host name
	 */
	protected String generateHostName(VolumeAssignmentData.InitiatorPort initiatorPort, Set<String> hosts) {
		
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "generateHostName(InitiatorPort initiatorPort, Set<String> hosts)", 
				new Object[]{initiatorPort, hosts});
		
		// Name preference: port name, then WWPN, then the prefixed default "tpc" if validation
		// fails.
		String hostName = initiatorPort.getName();
		String generatedHostName = null;
		
		try {			
			if (hostName == null || hostName.length() < 1) {
				// Fall back to the WWPN as the base name
				hostName = initiatorPort.getWWPN();
			}
			
			hostName = addTPCHostnamePrefix(hostName);
			boolean hostNameFound = false;
			
			// Strip everything from the last hyphen on
			int mIndex = hostName.lastIndexOf("-");
			if( mIndex >= 0) {
				hostName = hostName.substring(0, mIndex);
			}
			
			int hostnameMaxLength = getHostnameMaxLength();
			
			// Remove any spaces from the name
			hostName = removeSpacesFromHostname(hostName);
			
			// If too long, cut at the first '.' or at the maximum length
			if(hostName.length() > hostnameMaxLength) {
	
				// For example, with a limit of 8, "longhostname.example" becomes "longhost". A dot
				// within the limit cuts there, so "srv.example.long" becomes "srv".
				mIndex = hostName.indexOf(".");
				
				if( (mIndex < 0) || (mIndex > hostnameMaxLength) ) 
					mIndex = hostnameMaxLength;
				
				hostName = hostName.substring(0, mIndex);
			}
			
			// If the host name is not valid, use a default base name
			if (!validateHostName(hostName)) {
				hostName = addTPCHostnamePrefix("tpc");
			}

			// Make sure the generated name does not exist in the array.
			if (hosts.contains(hostName)) {
				// Make sure we leave space at the end of the host name to 
				// append a 3-digit random number:
				int maxSize = hostnameMaxLength - 3;
				if(hostName.length() > maxSize) {
					hostName = hostName.substring(0, maxSize);
				}

				Random randomGenerator = new Random();
				// Starting at a random offset and wrapping covers all 1000 suffixes exactly once.
				// For example, a start of 998 tries 998, 999, 0, 1 and so on.
				int randomStartValue = randomGenerator.nextInt(1000);
				
				for(int i = 0; i < MAXIMUM_UNIQUE_HOST_NAME_RETRIES; i++) {
					int randomValue = randomStartValue + i;
					if(randomValue >= 1000) randomValue -= 1000;
					generatedHostName = hostName + randomValue;
					if(!hosts.contains(generatedHostName)) {
						hostNameFound = true;
						break;
					}
					mLTH.traceInfo("Generated host name " + generatedHostName + " for port " + initiatorPort.getWWPN());
				}
			} else {
				generatedHostName = hostName;
				hostNameFound = true;
			}
			
			// Reached only when all 1000 suffixed names are already taken.
			if(!hostNameFound) {
				String msg = "Unable to generate a host name for port " + initiatorPort + " using base name " + hostName;
				mLTH.traceError(msg, null);
				throw DiskMessageHelper.getTPCServerException("HWN021503E", msg, mLTH);
			}
			
		} finally { 
			mLTH.exit(generatedHostName);
		}
		
		return generatedHostName;
	}
	
	/**
	 * This method can be overridden by the developer to do additional name validation.
	 * @param name
	 * @param maxCharacters
	 * @return boolean true if valid false if otherwise
	 */
	protected boolean validateName(String name, Short maxCharacters) {
		if ( name == null ) {
			throw new NullPointerException ( "name is null" );
		}
		
		// Backslashes are not counted against the maximum length
		if ( (maxCharacters != null ) && (maxCharacters >= 0) )
		{
			// Backslashes are dropped only for the length check. The character checks below still
			// see them.
			String formatedName = name.replace("\\", "");
			
			if ( formatedName.length() > maxCharacters )
				return false;			
		}
		
		char [] nameArray = name.toCharArray();		
		// An empty name throws ArrayIndexOutOfBoundsException here.
		if (Character.isDigit(nameArray[0])) {
			return false;
		}
		
		// Names may not start with '-', ' ' or '.', and may not end with a space.
		if ( ((nameArray[0] == '-') || (nameArray[0] == ' ') || (nameArray[0] == '.') || (nameArray[nameArray.length-1] == ' ') ) ) {
			return false;
		}
		for (int idx=0; idx<nameArray.length; idx++) {
			if ( !( ( nameArray[idx] >= 'a' && nameArray[idx] <= 'z') ||
					( nameArray[idx] >= 'A' && nameArray[idx] <= 'Z') ||
					( nameArray[idx] >= '0' && nameArray[idx] <= '9') ||
					( nameArray[idx] == '_' ) || ( nameArray[idx] == '-') 
					|| ( nameArray[idx] == ' ') 
					|| ( nameArray[idx] == '.' ) 
					|| ( nameArray[idx] == '\\') ))
				return false;
		}
		
		return true;
	}
	
	public void addToAssignmentsCache(int volume, String host) {
		// The set is replaced only when it is missing. Otherwise the stored set is changed in
		// place, and the put is then redundant.
		Set<String> assignments = getVolumeHostAssignments().get(volume);
		if (assignments == null) {
			assignments = new HashSet<String>();					
		}
		assignments.add(host);
		getVolumeHostAssignments().put(volume, assignments);
		
	}
	
	public void addToVolumeGroupCaches(String volume, String wwpn, String volGroup) {
		if (volGroup != null) {
			
			// Keyed by WWPN even though the map name refers to hosts. A later volume group for the
			// same WWPN overwrites the earlier one.
			getHostToVolumeGroupAssignments().put(wwpn, volGroup);
			
			Set<String> volumes = getVolumeGroupToVolumeAssignments().get(volGroup);
			if (volumes == null) {
				volumes = new HashSet<String>();					
			}
			volumes.add(volume);
			getVolumeGroupToVolumeAssignments().put(volGroup, volumes);
		}
	}
		
	/**
	 * Checks if the volume to host mapping request should
	 * be submitted to the subsystem. This determination is made
	 * based on the requests that have already been submitted in
	 * this operation
	 * @param volumeId
	 * @param host
	 * @return true if the mapping should be created
	 */
	public boolean newMappingNeeded(int volumeId, String host) {
		boolean createMapping = true;
		Set<String> newMappings = getVolumeHostAssignments().get(volumeId);
		if (newMappings != null) {
			createMapping = !newMappings.contains(host);
		}
		
		return createMapping;
	}
	
	/**
	 * Checks if no host is known yet for the given port.
	 * @param wwpn
	 * @param portToHostMap
	 * @return true if a new host has to be created
	 */
	protected boolean newHostNeeded(String wwpn, Map<String, String> portToHostMap) {
		String host = null;
		host = portToHostMap.get(wwpn);
		// An empty host name counts as unknown, the same as no entry.
		return host == null || host.length() < 1;
	}
	
	/**
	 * Calculates the LUN for the hosts. The default implementation does not
	 * support LUN mapping.
	 * @return the LUN or null if LUN mapping is not supported
	 */
	protected Integer calculateAndStoreLun(List<String> hosts, String clusterName, int subsystemId, DBHelper dbHelper) {
		// Returns null so the assign props carry no LUN. Subclasses that map LUNs override this.
		return null;
	}
	
	protected boolean isChangeHostTypeNeeded(DBHelper dbHelper, String hostName, String wwpn, int subsystemId, String hostType) {
		return false;
	}
	

	/** Whether a separate host is created for each new WWPN.
	 * @return true
	 */
	protected boolean useOneWWPNPerHost(){
		return true;
	}
	
	
	/** Remove spaces in the hostname.
	 * @param hostName
	 */
	protected String removeSpacesFromHostname(String hostName){
		// This removes only the space character. Tabs and other whitespace remain.
		hostName = hostName.replaceAll(" ", "");
		return hostName;
	}
	
	@Override
	protected abstract void initProvisioningUtils();
	
	
	/**
	 * Lets implementations add more logical endpoint properties after the
	 * assignment properties have been created.
	 */
	protected abstract void addAdditionalProps(VolumeAssignmentOD volAssignOD, Set<String> postProcessHosts, 
			String volume, LinkedHashMap<String, String> propsMap, DBHelper dbHelper);
	
	/**
	 * Convert the create host type of operation into the corresponding logical endpoint 
	 * properties needed for the plugin strategy.
	 * 
	 * @param hostName
	 * @param hostType
	 * @param wwpns
	 * @param ssDisplayName
	 * @param propsMap
	 */
	protected abstract void convertToCreateHostEPProps(String hostName, String hostType,
			String wwpns, String ssDisplayName, Map<String, String> propsMap);
	

	/**
	 * Convert the assign type of operation into the corresponding logical endpoint 
	 * properties needed for the plugin strategy.
	 *
	 * The command represents the set of operations required to assign a volume to a host
	 * @param volume
	 * @param volumeGroup
	 * @param volumeGroupType
	 * @param host
	 * @param hostType
	 * @param hostId
	 * @param hostGroup
	 * @param portList
	 * @param lun
	 * @param availablePorts
	 * @param ssDisplayName
	 * @param propsMap
	 * @param changeHostType
	 */
	protected abstract void convertToAssignHostEPProps(String volume, String volumeGroup, String volumeGroupType, String host, String hostType, String hostId, String hostGroup,
			ArrayList<String> portList, Integer lun, Set<String> availablePorts, String ssDisplayName,
			Map<String, String> propsMap, boolean changeHostType);

	protected abstract short getHostnameMaxLength();
	
}
