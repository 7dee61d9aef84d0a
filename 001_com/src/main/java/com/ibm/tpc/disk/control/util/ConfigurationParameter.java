/*
 * Carries the inputs and running state of one configuration request against a storage subsystem;
 * the subclasses add their per-item lists on top of what this class holds. Every field starts null
 * and is set on its own through its setter, so a reader gets back exactly what was stored and has
 * to allow for null itself. Nothing here checks that the subsystem row, its CIM path and its
 * external key describe the same subsystem.
 */
package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import javax.cim.CIMObjectPath;

/**
 * Input of a configuration request on one storage subsystem through its CIM agent: the
 * subsystem (row, external key and CIM path), the agent and its client, the subsystem's
 * capabilities, the job token, and the result being built with the API method's name.
 */
public class ConfigurationParameter {

    private Token cToken = null;
    private StorageSubsystem cStorageSubsystem = null;
    private CIMObjectPath cStorageSubsystemCIMOP = null;
    /**
     * External key of the subsystem, kept apart from the row and not filled by either constructor,
     * so toString shows null until it is set.
     */
    private String cStorageSubsystemID = null;
    private CapabilityData cCapability = null;
    private CIMOM cCimom = null;
    private CIMClientWrapper cCIMClientWrapper = null;
    /**
     * Job result built so far; the setter replaces the whole reference rather than changing the
     * stored result.
     */
    private TPCAsyncResult cTPCAsyncResult = null;
    private String cAPIMethodName = null;

    /**
     * Leaves every field null; a caller fills them through the setters.
     */
    public ConfigurationParameter() {
    }

    /**
     * Takes only the subsystem row and its CIM path; the external key, agent, client, capability,
     * token, result and method name stay null until set.
     */
    public ConfigurationParameter(StorageSubsystem pStorageSubsystem, CIMObjectPath pStorageSubsystemCIMOP) {
        cStorageSubsystem = pStorageSubsystem;
        cStorageSubsystemCIMOP = pStorageSubsystemCIMOP;
    }

    public Token getToken() { return cToken; }
    public void setToken(Token pToken) { cToken = pToken; }
    public StorageSubsystem getStorageSubsystem() { return cStorageSubsystem; }
    public void setStorageSubsystem(StorageSubsystem pSS) { cStorageSubsystem = pSS; }
    public CIMObjectPath getStorageSubsystemCIMOP() { return cStorageSubsystemCIMOP; }
    public void setStorageSubsystemCIMOP(CIMObjectPath pCOP) { cStorageSubsystemCIMOP = pCOP; }
    public String getStorageSubsystemID() { return cStorageSubsystemID; }
    public void setStorageSubsystemID(String pID) { cStorageSubsystemID = pID; }
    public CapabilityData getCapability() { return cCapability; }
    public void setCapability(CapabilityData pCapability) { cCapability = pCapability; }
    public CIMOM getCimom() { return cCimom; }
    public void setCimom(CIMOM pCimom) { cCimom = pCimom; }
    public CIMClientWrapper getCIMClientWrapper() { return cCIMClientWrapper; }
    public void setCIMClientWrapper(CIMClientWrapper pClient) { cCIMClientWrapper = pClient; }
    public TPCAsyncResult getTPCAsyncResult() { return cTPCAsyncResult; }
    public void setTPCAsyncResult(TPCAsyncResult pResult) { cTPCAsyncResult = pResult; }
    public String getAPIMethodName() { return cAPIMethodName; }
    public void setAPIMethodName(String pName) { cAPIMethodName = pName; }

    @Override
    public String toString() {
        // Prints only the external key and the agent, not the row or path, so two parameters on
        // the same subsystem print alike.
        return getClass().getSimpleName() + "[subsystem=" + cStorageSubsystemID + ",cimom=" + cCimom + "]";
    }
}
