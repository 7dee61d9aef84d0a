/*
 * Seeds one thin-provisioning profile row whose only subsystem settings are in the SVC_ columns,
 * with the other two subsystem columns null. It checks that the helper reads the row into a
 * profile holding its over-allocation bound, typed settings for each subsystem that has values,
 * and null for the rest. An unknown profile name gives null.
 */
package com.ibm.tpc.planner.thinprovisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;

/** Profiles read from the repository (H2, schema of tpcdb.sql). */
public class ThinProvisioningProfileDBHelperTest {

    @BeforeClass
    public static void rows() throws Exception {
        // A separate in-memory database, kept open by DB_CLOSE_DELAY=-1; the pool is reset so it
        // picks up this URL.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBPreparedStatement st = con.prepareStatement("INSERT INTO T_PLANNER_TP_PROFILE (NAME, OVERALLOCATION_BOUND,"
                + " SVC_RSIZE_PERCENT, SVC_GRAINSIZE, SVC_AUTOEXPAND, SVC_WARNING_PERCENT, XIV_LOCKING_BEHAVIOR, DS8K_SE_TYPE)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        st.setString(1, "svc-only");
        st.setInt(2, 300);
        st.setInt(3, 20);
        st.setInt(4, 256);
        // The auto-expand flag is stored as 1 and comes back as true.
        st.setInt(5, 1);
        st.setInt(6, 80);
        // Both of these columns are null, so the profile has no settings for those two subsystem
        // types.
        st.setString(7, null);
        st.setString(8, null);
        st.executeUpdate();
        st.close();
        con.commit();
        con.close();
    }

    @Test
    public void profileCarriesOnlyTheSubsystemSettingsItHas() throws Exception {
        ThinProvisioningProfile p = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(null, "svc-only");
        assertEquals(300, p.getOverAllocationBound());
        // Settings come back keyed by subsystem type string and typed per subsystem, hence the
        // cast.
        SVCThinProvisioningArgs svc = (SVCThinProvisioningArgs) p.getThinProvisioningArgs4Subsystem("SVC");
        assertEquals(20, svc.getRSizePercent());
        assertEquals(256, svc.getGrainsize());
        assertTrue(svc.getAutoexpand());
        assertEquals(80, svc.getWarningPercent());
        assertNull(p.getThinProvisioningArgs4Subsystem("XIV"));
        assertNull(p.getThinProvisioningArgs4Subsystem("DS8000"));
        // A missing profile gives null rather than an exception.
        assertNull(ThinProvisioningProfileDBHelper.getThinProvisioningProfile(null, "no-such-profile"));
    }
}
