package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.infrastructure.database.objects.Port;

import java.util.ArrayList;
import java.util.Arrays;

import javax.cim.CIMObjectPath;

/**
 * Input of a volume assignment or unassignment on one subsystem: the volumes (external keys,
 * their subsystem rows and CIM paths), the host WWPNs and names, LUNs, host type setting,
 * mapping mode and force flag.
 */
public class AssignmentParameter extends ConfigurationParameter {

    /** Unmapping modes (the unassignment's mode parameter): unmap, unmask, both. */
    public static final int MAP = 1;
    public static final int UNMASK = 2;
    public static final int UNMASK_AND_UNMAP = 3;

    /**
     * All arrays and the port list stay null until set, and they are stored and returned as given,
     * not copied.
     */
    private String[] cVolumeIDs = null;
    private CIMObjectPath[] cVolumeCOPs = null;
    private String[] cInitiatorWWPNs = null;
    private String[] cHostNames = null;
    private String[] cDeviceNumbers = null;
    private ArrayList<Port> cInitiatorPorts = null;
    private CIMObjectPath cClientSettingDataCOP = null;
    /**
     * The mode defaults to MAP (1). setMappingMode accepts any int, so only 1, 2 and 3 have names.
     */
    private int cMappingMode = MAP;
    private boolean cForce = false;

    public AssignmentParameter() {
    }

    public String[] getVolumeIDs() { return cVolumeIDs; }
    public void setVolumeIDs(String[] pIDs) { cVolumeIDs = pIDs; }
    public CIMObjectPath[] getVolumeCOPs() { return cVolumeCOPs; }
    public void setVolumeCOPs(CIMObjectPath[] pCOPs) { cVolumeCOPs = pCOPs; }

    /** The host WWPNs as a list (empty when none are set). */
    public ArrayList<String> getInitiatorWWPNs() {
        // A new list is made on each call, so changes to it never reach the stored array.
        // getInitiatorWWPNsArray returns null instead of an empty list.
        return cInitiatorWWPNs == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(cInitiatorWWPNs));
    }

    public String[] getInitiatorWWPNsArray() { return cInitiatorWWPNs; }
    public void setInitiatorWWPNs(String[] pWWPNs) { cInitiatorWWPNs = pWWPNs; }
    public String[] getHostNames() { return cHostNames; }
    public void setHostNames(String[] pNames) { cHostNames = pNames; }
    public String[] getDeviceNumbers() { return cDeviceNumbers; }
    public void setDeviceNumbers(String[] pNumbers) { cDeviceNumbers = pNumbers; }
    public ArrayList<Port> getInitiatorPorts() { return cInitiatorPorts; }
    public void setInitiatorPorts(ArrayList<Port> pPorts) { cInitiatorPorts = pPorts; }
    public CIMObjectPath getClientSettingDataCOP() { return cClientSettingDataCOP; }
    public void setClientSettingDataCOP(CIMObjectPath pCOP) { cClientSettingDataCOP = pCOP; }
    public int getMappingMode() { return cMappingMode; }
    public void setMappingMode(int pMode) { cMappingMode = pMode; }
    public boolean getForce() { return cForce; }
    public void setForce(boolean pForce) { cForce = pForce; }
}
