/*
 * Carries an XIV volume modification request, turns it into numbered external-process task
 * properties, and supplies the size limits for new volumes. addProperties writes keys suffixed
 * with an underscore and the task number: the pool display name and the volume name for every
 * operation, the target volume's element name as the name for deletes, and, for creates, a
 * generated name when none is set, a count of one and the size in 512-byte blocks.
 * getDefaultSupportedVolumeSizeRange picks the minimum and divisor by code level and takes the
 * maximum from the pool's free space.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.XIVVolModificationData;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.gui.disk.common.DiskConstants;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.util.Properties;

public class XIVVolModificationOD extends VolumeModificationOD {
    public final static String POOL_NAME_PROP = "task_pool";
    public final static String NAME_PROP = "task_name";
    // minimum and divisor volume size in bytes for XIV before v11
    public static long MIN_VOL_SIZE = (long) 16 * 1024 * 1024 * 1024;
    public static long VOL_DIVISOR_SIZE = XIVVolModificationOD.MIN_VOL_SIZE;
    // minimum and divisor volume size in bytes for XIV v11 and higher
    public static long V11_MIN_VOL_SIZE = 17208180736L;
    public static long V11_VOL_DIVISOR_SIZE = XIVVolModificationOD.V11_MIN_VOL_SIZE;
        
    public final static String NUMBER_OF_VOLUMES_PROP = "task_number";

    public final static String SIZE_UNIT_PROP = "task_size_unit";

    public final static String BLOCKS = "blocks";

    public XIVVolModificationOD (XIVVolModificationData pData) {
        super (pData);
    }
    
    public XIVVolModificationOD (VolumeModificationOD pCloneData) {
        super (pCloneData);
    }
  
    public void validatePreExecution (ControlOperation pOp)
    throws TPCServerException, InvalidParameterException,
    MissingParameterException {
        // no pre-execution validation for XIV
    }


    public void validate(ControlOperation pOp)
    throws TPCServerException, InvalidParameterException,
    MissingParameterException {
        super.validate(pOp);
    }

    public void fillInPolicyData (ControlOperation pOp, Properties pPolicyData) {
        super.fillInPolicyData(pOp, pPolicyData);
    }

    public Properties addProperties(Properties props, ControlOperation pOp,
            int taskNum) {
        XIVVolModificationData xmdata = (XIVVolModificationData) cDataObj;
        // The pool's display name is written for every operation, so getStoragePool must be
        // non-null even for deletes.
        props.setProperty(POOL_NAME_PROP + "_" + taskNum, getStoragePool()
                .getDisplayName());
        if (pOp.equals (ControlOperation.VOL_DELETE))
            xmdata.setName (getStorageVolume().getElementName());
        if (pOp.equals(ControlOperation.VOL_CREATE)) {
            String volname = getName ();
            // A null or empty name triggers generateVolumeName before the name property is written
            // at the end.
            if (volname == null || volname.length () == 0) {
                generateVolumeName (); 
            }
            props.setProperty(NUMBER_OF_VOLUMES_PROP + "_" + taskNum, Long
                    .toString(1));
            props.setProperty(SIZE_UNIT_PROP + "_" + taskNum, BLOCKS);
            double size =  getSize ();
            // Rounds up to whole 512-byte blocks: 17179869184 bytes gives 33554432 blocks, and
            // 1000 bytes gives ceil(1.95) = 2.
            long blocks = (long)Math.ceil(size / 512);
            props.setProperty("task_size_" + taskNum, Long
                    .toString(blocks));
            props.setProperty("task_pool_id_" + taskNum, xmdata.getPoolID ());
        }
        props.setProperty(NAME_PROP + "_" + taskNum, xmdata.getName());

        return props;
    }

    /**
     * Returns the minimum volume size, the maximum volume size and the size divisor, in bytes.
     */
    public static long[] getDefaultSupportedVolumeSizeRange(
            StorageSubsystem pStorageSubsystem, StoragePool pStoragePool)
        throws TPCServerException, InvalidParameterException {
        // Index 0 holds the minimum, index 1 the maximum and index 2 the divisor.
        long result[] = new long[3];
        boolean is11OrHigher = DiskConstants.isXIVVersion11OrHigher(pStorageSubsystem.getCodeLevel ());
        if (is11OrHigher) {
            result[0] = XIVVolModificationOD.V11_MIN_VOL_SIZE;
            result [2] = XIVVolModificationOD.V11_VOL_DIVISOR_SIZE;
        } else {
            result[0] = XIVVolModificationOD.MIN_VOL_SIZE;
            result [2] = XIVVolModificationOD.VOL_DIVISOR_SIZE;
        }
        
        // Available space is multiplied by 512, so it is treated as a count of 512-byte blocks;
        // the 512L keeps the product in long, so 2000000 blocks give 1024000000 bytes.
        result[1] = pStoragePool.getTotalAvailableSpace () * 512L;
        return result;
    }
}
