package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.VolumeAssignmentData.AccessRight;
import com.ibm.tpc.disk.api.VolumeAssignmentData.InitiatorPort;
import com.ibm.tpc.disk.api.VolumeAssignmentData.UnassignMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Parameters for assigning and unassigning a volume to initiator ports. Values live in the shared
 * VolumeAssignmentData.
 */
public class VolumeAssignmentOD extends VolumeOperationOD {

    public VolumeAssignmentOD(VolumeAssignmentData pData) {
        super(pData);
    }

    public VolumeAssignmentOD(VolumeAssignmentOD pCloneData)
    {
        super(pCloneData);
    }

    
    /**
     * Pre-execution runs the same checks as validate, so the duplicate removal runs again; it is
     * repeatable, since a second pass finds nothing to remove.
     */
    @Override
    public void validatePreExecution(ControlOperation pOp) throws TPCServerException,
                                                                  InvalidParameterException, MissingParameterException {
        validate(pOp);
    }
    
    @Override
    public void fillInPolicyData(ControlOperation pOp, Properties pPolicyData)
    {
      // no policy data here for assignment 
    }

    
    
    /**
     * Besides checking, this mutates the data: duplicate initiator ports are removed from the
     * shared list. Any operation other than assign or unassign throws an unchecked
     * UnsupportedOperationException.
     */
    @Override
    public void validate(ControlOperation pOp) throws TPCServerException,
                                                      InvalidParameterException, MissingParameterException {

        // Now check operation specific parameters:
        switch (pOp) {
        case VOL_ASSIGN:
        case VOL_UNASSIGN:
            // Both operations are similar with regard to parameters they need.
            // Differentiation is done based on operation type.
            assertMandatoryParameter(getVolumeID(), "VolumeID");
            // Must come before the duplicate removal, which iterates the list and would fail on
            // null.
            assertMandatoryParameter(getInitiatorPorts(), "InitiatorPorts");
            removeDuplicateInitiatorPorts();
            removeDuplicateHosts();
            break;
        default:
            throw new UnsupportedOperationException("Operation not supported: " + pOp);
        }
    }

    /**
     * Hook left empty here; subclasses may override it.
     */
    protected void removeDuplicateHosts()
    {
    }

    /**
     * Keeps one port per WWPN. A named entry beats an unnamed one; between two named entries, or
     * two unnamed ones, the earlier wins. Whitespace-only names count as unnamed. Example: [A
     * unnamed, A "h1", A "h2"] leaves only A "h1".
     */
    protected void removeDuplicateInitiatorPorts()
    {
        HashMap<String,InitiatorPort> wwpnMap = new HashMap<String,InitiatorPort>();
        // duplicate entries to be removed
        List<InitiatorPort> duplicateInitiators = new ArrayList<InitiatorPort>(); 
        for (InitiatorPort initiatorPort : this.getInitiatorPorts()) {
            String wwpn = initiatorPort.getWWPN();
            if (wwpnMap.containsKey(wwpn)) {
                // we have to chose to keep the named/the eariler entry
                if (initiatorPort.getName()==null || initiatorPort.getName().trim().length()<=0) {
                    // new one has no names, so it is out
                    duplicateInitiators.add(initiatorPort);
                } else {
                    InitiatorPort initiatorPort2 = wwpnMap.get(wwpn);
                    if (initiatorPort2.getName()==null || initiatorPort2.getName().trim().length()==0) {
                        // new one has name, so it can be entered (will delete the other)
                        duplicateInitiators.add(initiatorPort2);
                        // The named newcomer replaces the unnamed entry in the map, so later
                        // duplicates are compared against it.
                        wwpnMap.put(wwpn, initiatorPort);
                    } else {
                        // both have names, so new one is out for this option
                        duplicateInitiators.add(initiatorPort);
                    }
                }
            } else {
                // add it
                wwpnMap.put(wwpn, initiatorPort);
            }
        }
        if (!duplicateInitiators.isEmpty()) {
            // Edits the list held by the data object in place, so that list must be mutable.
            // Survivors keep their original order.
            this.getInitiatorPorts().removeAll(duplicateInitiators);
        }
        
    }

    /**
     * @return the cVolumeID
     */
    public String getVolumeID()
    {
        return ((VolumeAssignmentData)cDataObj).getVolumeID();
    }

    /**
     * @param pVolumeID the cVolumeID to set
     */
    public void setVolumeID(String pVolumeID)
    {
        ((VolumeAssignmentData)cDataObj).setVolumeID(pVolumeID);
    }

    /**
     * @return the cInitiatorPorts
     */
    public List<InitiatorPort> getInitiatorPorts()
    {
        return ((VolumeAssignmentData)cDataObj).getInitiatorPorts();
    }

    /**
     * @param pInitiatorPorts the cInitiatorPorts to set
     */
    public void setInitiatorPorts(List<InitiatorPort> pInitiatorPorts)
    {
        ((VolumeAssignmentData)cDataObj).setInitiatorPorts(pInitiatorPorts);
    }

    
    public List<String> getTargetPorts()
    {
        return ((VolumeAssignmentData)cDataObj).getTargetPorts();
    }


    /**
     * @param pTargetPorts the cTargetPorts to set
     */
    public void setTargetPorts(List<String> pTargetPorts)
    {
        ((VolumeAssignmentData)cDataObj).setTargetPorts(pTargetPorts);
    }

    /**
     * @return the cLUNID
     */
    public String getLUNID()
    {
        return ((VolumeAssignmentData)cDataObj).getLUNID();
    }


    /**
     * @param pLunid the cLUNID to set
     */
    public void setLUNID(String pLunid)
    {
        ((VolumeAssignmentData)cDataObj).setLUNID(pLunid);
    }


    /**
     * @return the cHostType
     */
    public String getHostType()
    {
        return ((VolumeAssignmentData)cDataObj).getHostType();
    }


    /**
     * @param pHostType the cHostType to set
     */
    public void setHostType(String pHostType)
    {
        ((VolumeAssignmentData)cDataObj).setHostType(pHostType);
    }


    /**
     * @return the cHostTypeDescription
     */
    public String getHostTypeDescription()
    {
        return ((VolumeAssignmentData)cDataObj).getHostTypeDescription();
    }


    /**
     * @param pHostTypeDescription the cHostTypeDescription to set
     */
    public void setHostTypeDescription(String pHostTypeDescription)
    {
        ((VolumeAssignmentData)cDataObj).setHostTypeDescription(pHostTypeDescription);
    }


    public AccessRight getRights()
    {
        return ((VolumeAssignmentData)cDataObj).getRights();
    }


    /**
     * @param pRights the cRights to set
     */
    public void setRights(AccessRight pRights)
    {
        ((VolumeAssignmentData)cDataObj).setRights(pRights);
    }


    public boolean getForce()
    {
        return ((VolumeAssignmentData)cDataObj).getForce();
    }


    /**
     * @param pForce the cForce to set
     */
    public void setForce(boolean pForce)
    {
        ((VolumeAssignmentData)cDataObj).setForce(pForce);
    }


    public UnassignMode getUnassignMode()
    {
        return ((VolumeAssignmentData)cDataObj).getUnassignMode();
    }
    

    /**
     * @param pUnassignMode the cUnassignMode to set
     */
    public void setUnassignMode(UnassignMode pUnassignMode)
    {
        ((VolumeAssignmentData)cDataObj).setUnassignMode(pUnassignMode);
    }


    @Override
    public String toString()
    {
        StringBuilder mSB = new StringBuilder();
        mSB.append("volume:").append(this.getVolumeID()).append(",");
        mSB.append("initiator_ports:").append(this.getInitiatorPorts()).append(",");
        mSB.append("target_ports:").append(this.getTargetPorts()).append(",");
        mSB.append("host_type:").append(this.getHostType()).append(",");
        mSB.append("host_description:").append(this.getHostTypeDescription()).append(",");
        mSB.append("lun_id:").append(this.getLUNID()).append(",");
        mSB.append("rights:").append(this.getRights()).append(",");
        mSB.append("force:").append(this.getForce()).append(",");
        mSB.append("unassign_mode:").append(this.getUnassignMode()).append(",");
        // Subsystem, pool and connection from the base come first, followed by the assignment
        // fields.
        return super.toString() + mSB.toString();        
    }

    
    
}
