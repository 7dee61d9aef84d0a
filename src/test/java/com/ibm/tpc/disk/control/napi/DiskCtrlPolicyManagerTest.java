/*
 * Checks that DiskCtrlPolicyManager.enrichOpParams fills the unset fields of volume creation data.
 * The class setup stores one policy row in an in-memory H2 database: VOL_CREATE.grainSize set to
 * GS_64. The tests then enrich a thin SVC request, a fully allocated SVC request with a given
 * virtualization type, and an empty ESSNI request, and read back the resulting fields.
 */
package com.ibm.tpc.disk.control.napi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVCVolModificationOD;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Unset values of volume requests come from the control policy; a disk manager setting overrides a default. */
public class DiskCtrlPolicyManagerTest {

    @BeforeClass
    public static void policySettingInRepository() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:policytest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Context "Policy" and attribute "VOL_CREATE.grainSize" form the setting; the first
            // test expects its value GS_64 in place of the default.
            PreparedStatement mPS = mCon.getConnection().prepareStatement("INSERT INTO T_RES_CONFIG_DATA (CONTEXT, ATTRIBUTE, VALUE) VALUES (?, ?, ?)");
            mPS.setString(1, "Policy");
            mPS.setString(2, "VOL_CREATE.grainSize");
            mPS.setString(3, "GS_64");
            mPS.executeUpdate();
            mPS.close();
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void thinSVCVolumeGetsPolicyDefaults() {
        // Virtual size 10 GiB, 10 * 1024^3 bytes; turning on thin provisioning is what brings in
        // real size, grain size and warning limit.
        SVCVolModificationData mData = new SVCVolModificationData("P0+SVC1+1", 10L * 1024 * 1024 * 1024);
        mData.setUseThinProvisioning(Boolean.TRUE);
        SVCVolModificationOD mOD = new SVCVolModificationOD(mData);
        DiskCtrlPolicyManager.enrichOpParams(ControlOperation.VOL_CREATE, mOD);

        // 20 percent of 10 GiB is 2 GiB, 2147483648 bytes.
        assertEquals(2L * 1024 * 1024 * 1024, mOD.getRealSize()); // 20 percent
        assertEquals(SVCVolModificationData.GrainSize.GS_64, mOD.getGrainSize()); // setting over file default
        assertEquals(80, mOD.getWarningLimit());
        assertEquals(SVCVolModificationData.VirtualizationType.STRIPED, mOD.getVirtType());
        assertEquals(SVCVolModificationData.CacheMode.READWRITE, mOD.getCacheMode());
        assertEquals(1, mOD.getNumberOfCopies());
    }

    @Test
    public void fullSVCVolumeKeepsGivenValuesAndGetsNoThinSettings() {
        // Thin provisioning is left unset here, and the virtualization type given here must
        // survive enrichment.
        SVCVolModificationData mData = new SVCVolModificationData("P0+SVC1+1", 1L << 30);
        mData.setVirtType(SVCVolModificationData.VirtualizationType.SEQUENTIAL);
        SVCVolModificationOD mOD = new SVCVolModificationOD(mData);
        DiskCtrlPolicyManager.enrichOpParams(ControlOperation.VOL_CREATE, mOD);

        assertEquals(SVCVolModificationData.VirtualizationType.SEQUENTIAL, mOD.getVirtType());
        // -1 for real size and null for grain size show that neither thin value was filled in.
        assertEquals(-1L, mOD.getRealSize());
        assertNull(mOD.getGrainSize());
    }

    @Test
    public void nativeDS8000VolumeGetsAllocationDefaults() {
        // Every field starts unset, so all three values checked below come from the policy.
        ESSNIVolModificationOD mOD = new ESSNIVolModificationOD(new ESSNIVolModificationData());
        DiskCtrlPolicyManager.enrichOpParams(ControlOperation.VOL_CREATE, mOD);

        assertEquals(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_STANDARD, mOD.getSAM());
        assertEquals(ESSNIVolModificationData.VolumeDataType.NIDataTypeBlock512, mOD.getVDT());
        assertEquals("00", mOD.getLSS());
    }
}
