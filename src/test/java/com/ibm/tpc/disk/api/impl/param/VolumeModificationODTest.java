/*
 * Exercises the checks that volume modification objects run before a create or delete request goes
 * on, asserting the exception type and message id that each rejected input produces. The generic
 * VolumeModificationOD is checked for a missing pool, a zero size and a deletion that names
 * nothing. The native DS8000 variant is checked for turning a byte size into a block count,
 * padding the logical subsystem id and rejecting an unaligned size. The two virtual disk variants
 * are checked for a warning limit and for a name that only the newer one accepts. Each case wraps
 * a new OD around one data object, so settings carry over from case to case.
 */
package com.ibm.tpc.disk.api.impl.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVCVolModificationOD;

import org.junit.Test;

/** The checks a volume request passes before it is sent to a device. */
public class VolumeModificationODTest {

    @Test
    public void creationNeedsPoolAndPositiveSize() {
        // With a size but no pool id, creation has to fail as a missing parameter with HWN020002E.
        VolumeModificationData mData = new VolumeModificationData();
        mData.setSize(1024);
        try {
            new VolumeModificationOD(mData).validate(ControlOperation.VOL_CREATE);
            fail();
        } catch (MissingParameterException e) {
            assertEquals("HWN020002E", e.getTPCMessage().getMsgId());
        }
        // Once a pool id is present the zero size is what is left wrong, and the expected failure
        // switches to InvalidParameterException with HWN020003E.
        mData.setPoolID("P0+DS-75ABC+1");
        mData.setSize(0);
        try {
            new VolumeModificationOD(mData).validate(ControlOperation.VOL_CREATE);
            fail();
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }
        try {
            // A blank data object has to fail deletion as missing; no message id is checked for
            // this case.
            new VolumeModificationOD(new VolumeModificationData()).validate(ControlOperation.VOL_DELETE);
            fail();
        } catch (MissingParameterException e) {
            // a deletion names its volume
        }
    }

    @Test
    public void nativeDS8000SizeBecomesBlocksAndLssIsPadded() {
        ESSNIVolModificationData mData = new ESSNIVolModificationData();
        mData.setPoolID("P0+DS-75ABC+1");
        mData.setSize(131072);
        mData.setLSS("5");
        mData.setEAM(ESSNIVolModificationData.ExtentAllocationMethod.EAM_UNDEFINED);
        mData.setSAM(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_STANDARD);
        mData.setVDT(ESSNIVolModificationData.VolumeDataType.NIDataTypeBlock512);
        mData.setVT(ESSNIVolModificationData.VolumeType.NIVolumeTypeFixedBlockBase);
        // A new OD is built here and again below, so each one reads the data as it stands at that
        // moment.
        ESSNIVolModificationOD mOD = new ESSNIVolModificationOD(mData);
        mOD.validatePreExecution(ControlOperation.VOL_CREATE);
        // 131072 bytes in 512-byte blocks gives 131072 / 512 = 256, and the LSS "5" comes back
        // left-padded to two characters.
        assertEquals(256L, mOD.getSize());
        assertEquals("05", mOD.getLSS());

        mData.setSize(1000); // not a multiple of 64 KiB
        // Only the size differs from the passing case above; the rejection has to carry
        // HWN021610E.
        try {
            new ESSNIVolModificationOD(mData).validatePreExecution(ControlOperation.VOL_CREATE);
            fail();
        } catch (InvalidParameterException e) {
            assertEquals("HWN021610E", e.getTPCMessage().getMsgId());
        }
    }

    @Test
    public void virtualDiskRulesAndNameLengthByVersion() {
        // The size given is 1L << 30, that is 1073741824 bytes.
        SVCVolModificationData mData = new SVCVolModificationData("P0+SVC1+1", 1L << 30);
        mData.setWarningLimit((short) 80); // a warning limit needs a real size
        try {
            new SVCVolModificationOD(mData).validate(ControlOperation.VOL_CREATE);
            fail();
        } catch (MissingParameterException e) {
            assertEquals("HWN020002E", e.getTPCMessage().getMsgId());
        }
        // With the limit set to -1, the earlier missing-parameter failure is not expected, so the
        // 19-character name is what SVCVolModificationOD must reject.
        mData.setWarningLimit((short) -1);
        mData.setName("vdisk_name_of_20_ch");
        try {
            new SVCVolModificationOD(mData).validate(ControlOperation.VOL_CREATE);
            fail();
        } catch (InvalidParameterException e) {
            // version 5 allows 15 characters
        }
        // The same data passes SVC6VolModificationOD without an exception, so the name length
        // limit depends on the class version.
        new SVC6VolModificationOD(mData).validate(ControlOperation.VOL_CREATE);
    }
}
