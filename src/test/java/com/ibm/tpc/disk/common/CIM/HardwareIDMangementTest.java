/*
 * Checks how HardwareIDMangement matches the StorageHardwareIDs an agent reports against the WWPNs
 * asked for, without a real agent. agentHolding subclasses CIMClientWrapper so that its
 * association calls answer from a list. associatorNames yields one management-service path, and
 * associators yields one hardware ID instance per WWPN given, keeping duplicates. The tests then
 * call retrieveStorageHardwareIDs with two WWPNs and check either the error or the count.
 */
package com.ibm.tpc.disk.common.CIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCServerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger16;
import javax.wbem.CloseableIterator;

import org.junit.Test;

/** The StorageHardwareIDs a CIM agent, standing in here, holds for a subsystem. */
public class HardwareIDMangementTest {

    /**
     * Adapts a list to CloseableIterator; remove and close do nothing, so the code under test can
     * close it without effect.
     */
    private static <E> CloseableIterator<E> iterator(final List<E> pItems) {
        final Iterator<E> it = pItems.iterator();
        return new CloseableIterator<E>() {
            public boolean hasNext() { return it.hasNext(); }
            public E next() { return it.next(); }
            public void remove() { }
            public void close() { }
        };
    }

    private static CIMInstance hardwareID(String pWWPN) {
        // IDType is fixed at 2 for every instance, and only StorageID varies.
        return new CIMInstance(new CIMObjectPath("IBMTSDS_StorageHardwareID", "root/ibm"), new CIMProperty<?>[] {
                new CIMProperty<UnsignedInteger16>("IDType", CIMDataType.UINT16_T, new UnsignedInteger16(2)),
                new CIMProperty<String>("StorageID", CIMDataType.STRING_T, pWWPN) });
    }

    private static HardwareIDMangement agentHolding(final String... pWWPNs) throws Exception {
        CIMClientWrapper client = new CIMClientWrapper("u", "p", "http://127.0.0.1:1", "root/ibm") {
            public CloseableIterator<CIMObjectPath> associatorNames(CIMObjectPath p, String a, String r, String ro, String rr,
                    com.ibm.tpc.disk.common.log.LogTraceHelper l) {
                return iterator(Arrays.asList(new CIMObjectPath("IBMTSDS_StorageHardwareIDManagementService", "root/ibm")));
            }
            public CloseableIterator<CIMInstance> associators(CIMObjectPath p, String a, String r, String ro, String rr, boolean q,
                    boolean o, String[] pl, com.ibm.tpc.disk.common.log.LogTraceHelper l) {
                List<CIMInstance> ids = new ArrayList<CIMInstance>();
                // Order and repeats of pWWPNs are kept, which lets a test give one WWPN two IDs.
                for (String w : pWWPNs)
                    ids.add(hardwareID(w));
                return iterator(ids);
            }
        };
        return new HardwareIDMangement(null, client, new CIMObjectPath("IBMTSDS_StorageSystem", "root/ibm"), "IBM.2107-75XY123+1", null);
    }

    @Test
    public void severalIDsForOneWWPNAreRefusedAlsoWhenTheOtherWWPNHasOne() throws Exception {
        HardwareIDMangement mgmt = agentHolding("10000000C9000001", "10000000C9000001", "10000000C9000002");
        try {
            // A modifiable copy is passed, since Arrays.asList alone yields a fixed-size list. The
            // first WWPN has two IDs and the second has one, so the call must throw HWN021529E
            // rather than return the single match.
            mgmt.retrieveStorageHardwareIDs(new ArrayList<String>(Arrays.asList("10000000C9000001", "10000000C9000002")), false);
            fail("the second WWPN was left out");
        } catch (TPCServerException e) {
            assertEquals("HWN021529E", e.getTPCMessage().getMsgId());
        }
    }

    @Test
    public void oneIDPerWWPNIsReturned() throws Exception {
        HardwareIDMangement mgmt = agentHolding("10000000C9000002", "10000000C9000003", "10000000C9000001");
        // The agent reports three IDs, but only the two whose WWPNs were asked for come back; the
        // ID ending in 03 is left out.
        ArrayList ids = mgmt.retrieveStorageHardwareIDs(new ArrayList<String>(Arrays.asList("10000000C9000001", "10000000C9000002")), false);
        assertEquals(2, ids.size());
    }
}
