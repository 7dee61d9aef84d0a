package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.util.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProvisioningUtils
{
    /**
     * Builds a port list to send to assign/unassign volumes.
     * 
     * @param ports the ports to join
     * @return String the comma delimited port string
     */
    public String buildPortList(ArrayList<String> ports)
    {
        StringBuilder sb = new StringBuilder();

        for (String port : ports)
        {
            sb.append(port);
            sb.append(",");
        }

        // The trailing comma is dropped. For example, ["a","b"] gives "a,b", and an empty list
        // gives "".
        return (sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1));
    }

    /**
     * Gets the ports assigned to a host.
     * 
     * @param host
     * @param hostToPortMap
     */
    public ArrayList<String> getPorts(String host,
            Map<String, ArrayList<String>> hostToPortMap)
    {
        // Returns null for an unknown host. The returned list is the map's own list, not a copy.
        return hostToPortMap.get(host);
    }

    /**
     * Gets the volume name for provisioning operations.
     * 
     * @param volOD
     * @return
     */
    public String getVolumeName(VolumeAssignmentOD volOD)
    {
        return volOD.getStorageVolume().getElementName();
    }
    
    /**
     * Gets the host for a port.
     * 
     * @param port
     * @param portToHostMap
     * @return
     */
    public String getHost(String port, Map<String, String> portToHostMap)
    {
        return portToHostMap.get(port);
    }

    /**
     * Gets the host ID.
     * 
     * @param wwpn
     * @param ssDisplayName
     * 
     * @return hostID
     */
    public String getHostID(String wwpn, String ssDisplayName)
    {
        // Returns null here. Subclasses override this method when they need a host ID.
        return null;
    }

    /**
     * Gets the host group of a host.
     * 
     * @param host
     * @param subsystemPK
     * @param dh
     * @return
     */
    public abstract String getHostGroup(String host, int subsystemPK, DBHelper dh);

    /**
     * Gets the hosts of a host group.
     */
    public abstract ArrayList<String> getHostsInGroup(String hostGroup, int subsystemPK, DBHelper dh);

    
    /**
     * Gets the volume group for a volume assignment.
     * 
     * @param volAssignOD
     * @param wwpn
     * @param volumeGroupToVolumeAssignments
     * @param hostToVolumeGroupAssignments
     * @return
     */
    public String getVolumeGroup(VolumeAssignmentOD volAssignOD, 
    		String wwpn, 
    		Map<String, Set<String>> volumeGroupToVolumeAssignments, 
    		Map<String, String> hostToVolumeGroupAssignments)
    {
        // Returns null here. Subclasses override this method when they use volume groups.
        return null;
    }
        
    /**
     * Gets the subsystem's port ID(s).
     * @param volAssignOD
     * @return
     */
    public Set<String> getSubsystemPorts(VolumeAssignmentOD volAssignOD)
    {
        // Returns null here. Subclasses override this method to supply the subsystem's ports.
        return null;
    }
    
    /**
     * Gets the type of host as it is understood by the CIM client
     * @param hostType
     * @return
     */    
    public String getHostType(String hostType)
    {
        // Returns null here. Subclasses override this method to map host type strings.
        return null;
    }
    
    /**
     * Gets the type of host as it is understood by the CIM client
     * @param volAssignOD
     * @return
     */
    public abstract String getHostType(VolumeAssignmentOD volAssignOD);
    
    /**
     * Gets the subsystem name for provisioning operations.
     * 
     * @param volAssignOD
     * @return
     */
    public String getSubsystemName(VolumeAssignmentOD volAssignOD)
    {
        return volAssignOD.getStorageSubsystem().getDisplayName();
    }
    
    /**
     * Gets the host/port map from a port/host map.
     */
    public Map<String, ArrayList<String>> getHostToPortMap(Map<String, String> portToHostMap)
    {
        // Inverts the port-to-host map and groups ports by host. For example, {p1:h, p2:h, p3:g}
        // gives {h:[p1,p2], g:[p3]}. A null host becomes its own key, and the order of ports
        // within a host follows the key iteration order.
        Map<String, ArrayList<String>> hostToPortMap = new HashMap<String, ArrayList<String>>();
        ArrayList<String> ports;
        
        Iterator<String> pIterator = portToHostMap.keySet().iterator();
        
        while (pIterator.hasNext())
        {
             String port = pIterator.next();
             String host = portToHostMap.get(port);
             if (!hostToPortMap.containsKey(host))
             {
                 hostToPortMap.put(host, new ArrayList<String>());
             }
             
             ports = hostToPortMap.get(host);
             ports.add(port);
        }
        return hostToPortMap;
    }
    
    /**
     * Fills the initiator port/host and host/port caches for a subsystem.
     */
    public void prepareHostPortCaches(int subsystemId, List<VolumeAssignmentData.InitiatorPort> initiatorPorts, Map<String, String> portToHostMap, Map<String, ArrayList<String>> hostToPortMap, DBHelper dbHelper)
    {
        // Get the subsystem/execution node mappings by subsystem/port.
        // Use this information later right before we send unassignments
        // to the daemon/EP
        portToHostMap.putAll(dbHelper.getHostsForInitiators(subsystemId, initiatorPorts));
    
        // Use the port-to-host map to build a host-port map later.
        hostToPortMap.putAll(getHostToPortMap(portToHostMap));
    }
}
