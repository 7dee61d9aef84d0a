/*
 * Holds the target subsystem, pool and device connection for one disk-manager operation, plus a
 * DiskManagerOperationData in cDataObj that subclass getters cast to their own data type.
 * Subclasses implement validate, validatePreExecution and fillInPolicyData, and use the static
 * assert helpers to reject missing values (MissingParameterException, code HWN020002E) or bad
 * values (InvalidParameterException, code HWN020003E). Subsystem, pool and connection are set
 * through setters after construction. usesNativeConnection and getSubSystemID need the subsystem
 * set first, or they throw IllegalStateException.
 */
package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.DiskManagerOperationData;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class DiskManagerOperation implements IDiskManagerOperation {

    
    /**
     * While this is null, usesNativeConnection() and getSubSystemID() throw IllegalStateException.
     */
    private StorageSubsystem cStorageSubsystem = null;
    private StoragePool cStoragePool = null;
    private DeviceConnection cDeviceConnection = null;
    /**
     * Extra values keyed by string. The copy constructor hands this same map to the copy, so
     * entries added through either object are seen by both.
     */
    private Map<String,Object> cSupplementalData = new HashMap<String,Object>();
    
    /** shared data container */
    protected DiskManagerOperationData cDataObj = null;
    
    /**
     * Takes the data object, subsystem, pool and connection references from pCloneData without
     * duplicating any of them, so the copy and the source point at the same instances.
     */
    protected DiskManagerOperation(DiskManagerOperation pCloneData)
    {
        this(pCloneData.cDataObj);
        cStorageSubsystem = pCloneData.cStorageSubsystem;
        cStoragePool = pCloneData.cStoragePool;
        cDeviceConnection = pCloneData.cDeviceConnection;
        cSupplementalData = pCloneData.cSupplementalData;
        
    }
    
    protected DiskManagerOperation(DiskManagerOperationData pData) {
        cDataObj = pData;
    }
    
    
    /**
     * Validate if all necessary data is there for performing further validation and
     * processing. 
     * Validation of value ranges and relations across parameters has to be done
     * during pre-execution phase.
     */
    public abstract void validate(DiskManagerConstants.ControlOperation pOp) throws TPCServerException, InvalidParameterException,
                                                               MissingParameterException;

    /**
     * Both subclasses shown here simply call validate from this method.
     */
    public abstract void validatePreExecution(DiskManagerConstants.ControlOperation pOp)
                                              throws TPCServerException,InvalidParameterException,
                                                     MissingParameterException;
    
    public abstract void fillInPolicyData(DiskManagerConstants.ControlOperation pOp, Properties pPolicyData);
    
    /**
     * Fails with HWN020002E, naming pName, when isParameterDefined rejects the value.
     */
    protected static void assertMandatoryParameter(Object pParam, String pName) throws MissingParameterException {
        if (!isParameterDefined(pParam)) {
            throw new MissingParameterException(0, new TPCMessage("HWN020002E", new String[] {pName}));
        }
    }

    protected static void assertAlternateMandatoryParameter(Object pParam1, String pName1, Object pParam2, String pName2)
                                                                    throws MissingParameterException
    {
        // Passes if at least one value is defined. The message joins both names as "a|b" so the
        // caller sees the alternatives.
        if (!isParameterDefined(pParam1) && !isParameterDefined(pParam2)) {
            throw new MissingParameterException(0, new TPCMessage("HWN020002E", new String[] {pName1 + "|" + pName2}));
        }
    }

    /**
     * If both values are missing, it throws MissingParameterException (HWN020002E). If both are
     * supplied, it throws InvalidParameterException (HWN020003E). Exactly one passes.
     */
    protected static void assertMutualExclusiveMandatoryParameter(Object pParam1, String pName1, Object pParam2, String pName2)
                                                                                 throws MissingParameterException
    {
        if (!isParameterDefined(pParam1) && !isParameterDefined(pParam2)) {
            throw new MissingParameterException(0, new TPCMessage("HWN020002E", new String[] {pName1 + "|" + pName2}));
        }
        if (isParameterDefined(pParam1) && isParameterDefined(pParam2)) {
            throw new InvalidParameterException(0, new TPCMessage("HWN020003E", new String[] {pName1 + "|" + pName2}));
        }
    }


    private static boolean isParameterDefined(Object pParam) {
        // Null, a zero-length array of any component type, an empty List and an empty Map count as
        // undefined. Every other object counts as defined, including a zero number.
        if (pParam == null || ((pParam.getClass().isArray()) && (Array.getLength(pParam) == 0))
                           || ((pParam instanceof List) && (((List)pParam).size() == 0))
                           || ((pParam instanceof Map) && (((Map)pParam).size() == 0))) {
            return false;
        }
        return true;
    }
    
    /**
     * Checks presence first, then each non-null bound. A value equal to a bound passes.
     */
    protected static void assertMandatoryParameterRange(Number pParam, String pName, Number pLowerBoundary, Number pUpperBoundary)
                    throws MissingParameterException, InvalidParameterException {
        assertMandatoryParameter(pParam, pName);
        if (pLowerBoundary != null) {
            // By operator precedence this reads as (Long and below by longValue) or (below by
            // doubleValue). A Long is compared as a long, and every value is also compared as a
            // double, so either test failing throws HWN020003E. Example: size 0 with lower bound 1
            // gives 0 < 1 and is rejected; size 1 passes.
            if ((pParam instanceof Long) && (pParam.longValue() < pLowerBoundary.longValue())
                || (pParam.doubleValue() < pLowerBoundary.doubleValue())) {
                throw new InvalidParameterException(0, new TPCMessage("HWN020003E", new String[] {pName}));
            }
        }
        // A null upper bound skips the maximum check, which the create validation in
        // VolumeModificationOD relies on.
        if (pUpperBoundary != null) {
           if ((pParam instanceof Long) && (pParam.longValue() > pUpperBoundary.longValue())
                || (pParam.doubleValue() > pUpperBoundary.doubleValue())) {
               throw new InvalidParameterException(0, new TPCMessage("HWN020003E", new String[] {pName}));
           }
        }
    }

    public boolean usesNativeConnection() {
        return usesNativeConnection(getStorageSubsystem());
    }
    
    
    /**
     * Returns true only for the six listed type strings, matched exactly and case-sensitively. A
     * null type or any other type gives false, while a null subsystem throws
     * IllegalStateException.
     */
    public static boolean usesNativeConnection(StorageSubsystem pSS) {
        if (pSS == null) {
            throw new IllegalStateException("Storage subsystem not yet set");
        }
        
        String mSSType = pSS.getType(); 
        if ("DS8000".equals(mSSType)) {
            return true;
        }
        if ("SVC".equals(mSSType)) {
            return true;
        }
        if ("Storwize V7000".equals(mSSType)) {
            return true;
        }
        if ("XIV".equals(mSSType)) {
            return true;
        }
        if ("SONAS".equals(mSSType)) {
            return true;
        }
        if ("Storwize V7000U".equals(mSSType)) {
            return true;
        }
        return false;
    }
    
    
    public String getSubSystemID() {
        if (getStorageSubsystem() == null) {
            throw new IllegalStateException("Storage subsystem not yet set");
        }
        // Builds the external key from the subsystem's name and name format through
        // ExternalKeyConverter.
        return ExternalKeyConverter.frameKeyStorageSubsystem(getStorageSubsystem().getName(), getStorageSubsystem().getNameFormat());
    }

    public StorageSubsystem getStorageSubsystem() {
        return cStorageSubsystem;
    }

    public void setStorageSubsystem(StorageSubsystem pStorageSubsystem) {
        this.cStorageSubsystem = pStorageSubsystem;
    }

    public StoragePool getStoragePool() {
        return cStoragePool;
    }

    public void setStoragePool(StoragePool pStoragePool) {
        this.cStoragePool = pStoragePool;
    }
    
    public DeviceConnection getDeviceConnection() {
        return cDeviceConnection;
    }
    
    
    @Override
    public String toString()
    {
        StringBuilder mSB = new StringBuilder();
        // Each part ends with a comma so that subclass toString output can be appended directly.
        mSB.append("device:").append(this.cStorageSubsystem).append(",");
        mSB.append("pool:").append(this.cStoragePool).append(",");
        mSB.append("connection:").append(this.cDeviceConnection).append(",");
        return mSB.toString();
    }


    public void setDeviceConnection(DeviceConnection pDeviceConnection) {
        this.cDeviceConnection = pDeviceConnection;
    }

    /**
     * Returns the value previously stored under pKey, or null if there was none.
     */
    public Object addSupplementalData(String pKey, Object pValue) {
        return cSupplementalData.put(pKey, pValue);
    }
    
    public Object getSupplementalData(String pKey) {
        return cSupplementalData.get(pKey);
    }

    public DiskManagerOperationData getDataObj()
    {
        return cDataObj;
    }

    /**
     * @param pDataObj the data object to set
     */
    public void setDataObj(DiskManagerOperationData pDataObj)
    {
        // Subclass getters cast cDataObj to their own data type, so an object of another type set
        // here makes them throw ClassCastException.
        this.cDataObj = pDataObj;
    }
}
