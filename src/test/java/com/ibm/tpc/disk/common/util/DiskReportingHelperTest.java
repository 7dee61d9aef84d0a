/*
 * Checks how DiskReportingHelper uses the row classes' column metadata. getColumnInfo returns the
 * same column info as the row class's own static lookup, or fails with HWN021503E for an unknown
 * column. createWhereClauseMap turns attribute values into a where-clause map keyed by column
 * info. One LogTraceHelper is made per test instance and passed to each call.
 */
package com.ibm.tpc.disk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;

/** Column look-ups and where clauses over the repository row classes. */
public class DiskReportingHelperTest {

    private final LogTraceHelper cLTH = LogTraceHelper.entry(this, "test");

    @Test
    public void columnOfRowClassOrError() {
        assertEquals(StorageVolume.getColumnInfo("MDISK_ID"), DiskReportingHelper.getColumnInfo(StorageVolume.class, "MDISK_ID", cLTH));
        try {
            DiskReportingHelper.getColumnInfo(StorageVolume.class, "NO_SUCH_COLUMN", cLTH);
            fail();
        } catch (TPCServerException e) {
            assertEquals("HWN021503E", e.getTPCMessage().getMsgId());
        }
    }

    @Test
    public void whereClauseKeepsSetValuesAsText() {
        HashMap<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("INSTANCE_ID", "P1");
        attrs.put("SUBSYSTEM_ID", Integer.valueOf(4));
        attrs.put("NAME", null);
        // The NAME entry has a null value and is dropped, so two of the three attributes remain.
        // The Integer 4 is stored as the text "4".
        Hashtable where = DiskReportingHelper.createWhereClauseMap(StoragePool.class, attrs, cLTH);
        assertEquals(2, where.size());
        assertEquals("4", where.get(StoragePool.getColumnInfo("SUBSYSTEM_ID")));
        assertEquals("P1", where.get(StoragePool.getColumnInfo("INSTANCE_ID")));
    }
}
