/*
 * Tests two helpers for volume-to-WWPN mapping results. The first records one done assignment, V1
 * to a WWPN in lower case, as a success in a TPCAsyncResult. It then asks
 * createEmptyMappingResultsForMissingMappings for each volume and WWPN pair that has no result.
 * The second checks that a PrivilegeToWWPNs equals one built on the same privilege path after
 * initiators are added to it, and which WWPNs it lists.
 */
package com.ibm.tpc.disk.control.util;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.common.TPCResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMObjectPath;

import org.junit.Test;

public class TPCConfigurationResultHelperTest {

    @Test
    public void onlyPairsWithoutResultAreReportedMissing() {
        TPCAsyncResult result = new TPCAsyncResult();
        List<ExtendedVolumeAssignments> done = new ArrayList<ExtendedVolumeAssignments>();
        ExtendedVolumeAssignments eva = new ExtendedVolumeAssignments();
        eva.setStorageVolumeID("V1");
        eva.setStorageID("10000000c9000001"); // case of the WWPN does not matter
        done.add(eva);
        TPCResultHelper.addAsyncSubResultsSuccess(result, done, "assignStorageVolumesToWWPNs");

        // Two volumes times two WWPNs give four pairs; V1 with ...0001 already has a result
        // despite the case difference, so three remain.
        ArrayList missing = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(result, new String[] { "V1", "V2" },
                new String[] { "10000000C9000001", "10000000C9000002" }, "SS+1", "HWN021679I", "HWN021680E", null);

        List<String> pairs = new ArrayList<String>();
        for (Object o : missing) {
            pairs.add(((ExtendedVolumeAssignments) o).getStorageVolumeID() + "/" + ((ExtendedVolumeAssignments) o).getStorageID());
        }
        // The expected list pairs each volume with each WWPN in the order the arrays give them.
        assertEquals(Arrays.asList("V1/10000000C9000002", "V2/10000000C9000001", "V2/10000000C9000002"), pairs);
    }

    @Test
    public void privilegesAreTheSameWhenTheyNameTheSamePrivilege() {
        CIMObjectPath priv = new CIMObjectPath("CIM_AuthorizedPrivilege", "root/ibm");
        PrivilegeToWWPNs a = new PrivilegeToWWPNs(priv, new StorageHardwareID("AA", null));
        HardwareIDCollection coll = new HardwareIDCollection(null);
        ArrayList ids = new ArrayList();
        ids.add(new StorageHardwareID("bb", null));
        ids.add(new StorageHardwareID("AA", null));
        coll.addStorageHardwareIDs(ids);
        a.addInitiator(coll);
        // The other side was built from the privilege path alone, with no initiator, yet compares
        // equal.
        assertEquals(new PrivilegeToWWPNs(priv), a);
        // The ids were added as bb then AA, on top of the AA passed to the constructor; the
        // expected list holds AA once, then bb.
        assertEquals(Arrays.asList("AA", "bb"), a.getWWPNs());
    }
}
