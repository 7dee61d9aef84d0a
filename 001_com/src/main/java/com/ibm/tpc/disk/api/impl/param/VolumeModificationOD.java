/*
 * Parameter holder for volume create and delete. Getters and setters read and write a
 * VolumeModificationData held in the inherited cDataObj, and validate checks that the fields each
 * operation needs are present. validatePreExecution just repeats validate, and fillInPolicyData
 * adds nothing. Static helpers give a default size range from a pool's free space, and
 * generateVolumeName can assign a generated name.
 */
package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.util.Calendar;
import java.util.Properties;

public class VolumeModificationOD extends VolumeOperationOD {

    public static long MIN_VOL_SIZE = 1;
    public static long VOL_DIVISOR_SIZE = 1;
    
    /**
     * Start of every name built by generateVolumeName.
     */
    protected static final String TPC_PREFIX = "tpc_";
        
    public VolumeModificationOD(VolumeModificationData pData) {
        super(pData);
    }

    public VolumeModificationOD(VolumeModificationOD pCloneData) {
        super(pCloneData);
    }
    
    @Override
    public void validatePreExecution(ControlOperation pOp) throws TPCServerException,
                                                                  InvalidParameterException, MissingParameterException {
        // No range or cross-parameter checks run here beyond those in validate.
        validate(pOp);
    }
    
    @Override
    public void fillInPolicyData(ControlOperation pOp, Properties pPolicyData)
    {
      // no policy data here for Modifications 
    }

    
    @Override
    public void validate(ControlOperation pOp) throws TPCServerException,
                                                      InvalidParameterException, MissingParameterException {

        // Now check operation specific parameters:
        switch (pOp) {
        // Create requires a pool ID and a size of at least 1. The size is a primitive long boxed
        // to Long, so it is never null and only the lower bound can fail. Example: size 0 gives 0
        // < 1 and throws InvalidParameterException; there is no upper limit because the bound is
        // null.
        case VOL_CREATE:
            assertMandatoryParameter(getPoolID(), "PoolID");
            assertMandatoryParameterRange(getSize(), "Size", 1, null);
            break;
        case VOL_DELETE:
            assertMandatoryParameter(getVolumeID(), "VolumeID");
            break;
        default:
            // Any other operation, including the assignment ones, throws
            // UnsupportedOperationException rather than a parameter exception.
            throw new UnsupportedOperationException("Operation not supported: " + pOp);
        }        
    }
    
    /**
     * The redundancy and reservation arguments are not passed on, so this returns the same array
     * as the two-argument overload.
     */
    public static long[] getDefaultSupportedVolumeSizeRange(StorageSubsystem pStorageSubsystem,
                                                            StoragePool pStoragePool, int pDataRedundancy,
                                                            int pPackageRedundancy, int pDeltaReservation)
                            throws TPCServerException, InvalidParameterException {
        // Redundancy and reservation are ignored here; this just takes the MAX free space from the pool,
        // we do not consider overhead or min size here...
        return getDefaultSupportedVolumeSizeRange(pStorageSubsystem, pStoragePool);
    }
    
    public static long[] getDefaultSupportedVolumeSizeRange(StorageSubsystem pStorageSubsystem,
                                                            StoragePool pStoragePool)
                    throws TPCServerException, InvalidParameterException {
        // Element 0 is 1, element 1 is the pool's free space times 512, and element 2 is 1.
        // Example: free space 2048 gives 1,048,576. The subsystem argument is not read, and a null
        // pool throws NullPointerException.
        long[] result = new long[3];
        result[0] = 1L;
        result[1] = pStoragePool.getFreeSpace() * 512; // convert to bytes?
        result[2] = 1L;
        return result;
    }

    /**
     * @return the cPoolID
     */
    public String getPoolID()
    {
        // Each accessor casts cDataObj, so it must hold a VolumeModificationData.
        return ((VolumeModificationData)cDataObj).getPoolID();
    }

    /**
     * @param pPoolID the cPoolID to set
     */
    public void setPoolID(String pPoolID)
    {
        ((VolumeModificationData)cDataObj).setPoolID(pPoolID);
    }

    /**
     * @return the cSize
     */
    public long getSize()
    {
        return ((VolumeModificationData)cDataObj).getSize();
    }

    /**
     * @param pSize the cSize to set
     */
    public void setSize(long pSize)
    {
        ((VolumeModificationData)cDataObj).setSize(pSize);
    }

    /**
     * @return the cName
     */
    public String getName()
    {
        return ((VolumeModificationData)cDataObj).getName();
    }

    /**
     * @param pName the cName to set
     */
    public void setName(String pName)
    {
        ((VolumeModificationData)cDataObj).setName(pName);
    }

    /**
     * @return the cVolumeID
     */
    public String getVolumeID()
    {
        return ((VolumeModificationData)cDataObj).getVolumeID();
    }

    /**
     * @param pVolumeID the cVolumeID to set
     */
    public void setVolumeID(String pVolumeID)
    {
        ((VolumeModificationData)cDataObj).setVolumeID(pVolumeID);
    }
    
    /**
     * Returns the given Properties as is, without adding entries.
     */
    public Properties addProperties(Properties props, ControlOperation pOp, int taskNum){
           
        return props;
    }
       
    protected void generateVolumeName() {
        StringBuffer name = new StringBuffer();
        // The name is the prefix, the current milliseconds, "_", and a random int from 0 to 99999
        // without zero padding. Example: now 123456 and a random value of 0.04217 give
        // "tpc_123456_4217".
        long now = Calendar.getInstance().getTimeInMillis();
        int five_digit = new Double(Math.random()*100000).intValue();
        name.append(TPC_PREFIX).append(now).append("_").append(five_digit);
        // This overwrites any name already set in the data object.
        this.setName(name.toString());
    }

    

    /**
     * Appends to super.toString, whose output ends with a comma.
     */
    @Override
    public String toString()
    {
        StringBuilder mSB = new StringBuilder();
        mSB.append("poolID:").append(this.getPoolID()).append(",");
        mSB.append("volumeID:").append(this.getVolumeID()).append(",");
        mSB.append("size:").append(this.getSize()).append(",");
        mSB.append("name:").append(this.getName()).append(",");
        return super.toString() + mSB.toString();        
    }

}
