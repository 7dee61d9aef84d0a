/*
 * Builds the external process that unmaps XIV volumes from hosts and supplies its post-processor.
 * getEPInfo checks that each operation is an XIVVolAssignmentOD, validates it for VOL_UNASSIGN,
 * converts it to properties through the inherited convertToEPProps, and records its subsystem and
 * volume in the post-process data map, then wraps the properties in an XIVControlExternalProcess.
 * convertToUnassignHostEPProps numbers each unmap task with the taskCount field, which getEPInfo
 * resets before the loop and publishes as task_total_count after it.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolUnassignmentOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XIVVolUnassignmentOp extends VolUnassignmentOpStrategy
{

    /**
     * Arrays.asList over these arrays gives fixed-size lists, so callers of the getters cannot add
     * or remove entries.
     */
    private final static ControlOperation[] SUPPORTED_OPS = new ControlOperation[]
    { ControlOperation.VOL_UNASSIGN };

    private final static StorageSubsystemType[] SUPPORTED_TYPES = new StorageSubsystemType[]
    { StorageSubsystemType.XIV };

    /**
     * Number of the last unmap task written; it is shared between getEPInfo and
     * convertToUnassignHostEPProps, so it belongs to the instance, not to one call.
     */
    private int taskCount = 0;

    private String myClassname = "com.ibm.tpc.infrastructure.mapping.XIVVolUnassignmentOp.java";

    /*********************************
     * 
     * Base Implementations
     * 
     ********************************/

    public XIVVolUnassignmentOp()
    {
    }

    /**
     * Return the control operations supported by this implementation
     */
    public List<ControlOperation> getSupportedOps()
    {
        return Arrays.asList(SUPPORTED_OPS);
    }

    /**
     * Return the storage types supported by this implementation
     */
    public List<StorageSubsystemType> getSupportedTypes()
    {
        return Arrays.asList(SUPPORTED_TYPES);
    }

    /**
     * Return the post processor for this implementation
     */
    public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData)
    {
        return new XIVVolUnassignmentPostProcess(cPostProcessDataForSubsystem);
    }

    protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();

        // Without this reset, a reused instance would continue numbering from its previous call
        // and report a wrong total.
        taskCount = 0; // reset the counter

        // Iterate over the operations
        DiskManagerOperation bOD = null;
        for (int i = 0; i < pOpData.size(); i++)
        {
            bOD = (DiskManagerOperation) pOpData.get(i);

            // Verify it is a volume assignment object.
            if (!(bOD instanceof XIVVolAssignmentOD))
                throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[]
                { "instance type" }));

            // Use the operation object to verify the data
            bOD.validatePreExecution(ControlOperation.VOL_UNASSIGN);

            // Convert the data in the volume assignment object to properties
            convertToEPProps((XIVVolAssignmentOD) bOD, propsMap);

            // write the subsystem and volume information to the post process data
            updatePostProcessData(bOD);
        }

        // The device connection comes from the first operation only; an empty list skips the loop
        // and then fails here with IndexOutOfBoundsException.
        NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();

        propsMap.put("task_total_count",""+taskCount);
        XIVControlExternalProcess mReturn = new XIVControlExternalProcess(pToken, mAPI,
                ControlOperation.VOL_UNASSIGN);

        // The process and the post-processor built in getPostProcess are both given
        // cPostProcessDataForSubsystem, so the entries written in updatePostProcessData go with
        // them.
        mReturn.setPostProcessData(cPostProcessDataForSubsystem);
        
        // Add the task properties to the EP object
        mReturn.addInputProperties(propsMap);

        return mReturn;
    }

    /**
     * Puts the subsystem details into the post process data and caches the volume for the subsystem.
     */
    public void updatePostProcessData(DiskManagerOperation dmo)
    {

        // The cast throws ClassCastException for other operation types; getEPInfo checks the type
        // before calling this method.
        XIVVolAssignmentOD volAssnOD = (XIVVolAssignmentOD) dmo;
     
        int subsystemId = volAssnOD.getStorageSubsystem().getSubsystemId();
        String serialNumber = volAssnOD.getStorageSubsystem().getSerialNumber();
        String subsystemName = volAssnOD.getStorageSubsystem().getName();
        String type = volAssnOD.getStorageSubsystem().getType();
        
        cPostProcessDataForSubsystem.put("ref_serial_num",serialNumber);
        cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", String.valueOf(subsystemId));
        // Lower-casing these constant keys leaves ssid, name and displayname; the subsystem id is
        // stored as a string under both this key and ref_toplevelsystem_id.
        cPostProcessDataForSubsystem.put("ssid".toLowerCase(),Integer.toString(subsystemId));
        cPostProcessDataForSubsystem.put("NAME".toLowerCase(), subsystemName);
        // For example, type T and serial 123 give XIV-T-123-IBM.
        String displayname = "XIV-"+ type +"-"+serialNumber+"-IBM";
        cPostProcessDataForSubsystem.put("displayname".toLowerCase(), displayname);
        
        cacheVolumeForSubsystem(volAssnOD.getStorageVolume().getElementName(),volAssnOD.getStorageVolume(),subsystemId);
        
    }

    /**
     * Adds the properties required by the CLI to unassign a volume from a host to propsMap.
     */
    protected void convertToUnassignHostEPProps(String volume, String volumeGroup, String host, String cluster,
            ArrayList<String> hosts, ArrayList<String> wwpns, Set<String> subsystemPorts, String ssDisplayName,
            Map<String, String> propsMap)
    {
        // Incrementing first makes the first task number 1, and every key of one task carries that
        // same number.
        taskCount++;

        String key = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
        propsMap.put(key, "unmap_volume");

        // Volume
        key = ExternalProcessUtil.buildKey("task_unassign_host_vdisk_id", taskCount);
        propsMap.put(key, volume);

        // Original Host
        key = ExternalProcessUtil.buildKey("task_unassign_host_originalhost", taskCount);
        propsMap.put(key, host);

        // A non-empty cluster name takes precedence; otherwise only the first entry of hosts is
        // used, so hosts must be non-empty in that case.
        if (cluster != null && cluster.length() > 0)
        {
            // Clustername
            key = ExternalProcessUtil.buildKey("task_unassign_host_clustername", taskCount);
            propsMap.put(key, cluster);
        }
        else
        {
            // Host
            key = ExternalProcessUtil.buildKey("task_unassign_host_hostname", taskCount);
            propsMap.put(key, hosts.get(0));
        }

        // WWPNList
        key = ExternalProcessUtil.buildKey("task_unassign_host_hbawwpns", taskCount);
        // The WWPN list is formatted by the XIV provisioning utilities set up in
        // initProvisioningUtils.
        String portListStr = provisioningUtils.buildPortList(wwpns);
        propsMap.put(key, portListStr);

    }

    @Override
    protected void initProvisioningUtils()
    {
        provisioningUtils = new XIVProvisioningUtils();
    }
}
