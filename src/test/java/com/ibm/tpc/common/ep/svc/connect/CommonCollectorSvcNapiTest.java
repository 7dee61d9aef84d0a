/*
 * Checks that getHashMapList takes the first line of a comma-separated listing as column names and
 * turns each later nonempty line into a row keyed by those names.
 */
package com.ibm.tpc.common.ep.svc.connect;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class CommonCollectorSvcNapiTest {

    @Test
    public void delimitedListingBecomesRowsByColumn() {
        String listing = "sequence_number,last_timestamp,object_type,error_code\n"
                + "120,1700000300,node,\n"
                + "\n"
                + "119,1700000200,mdisk,1620\n";
        ArrayList<HashMap<String, String>> rows = CommonCollectorSvcNapi.getHashMapList(listing, ",");
        assertEquals(2, rows.size());
        assertEquals("120", rows.get(0).get("sequence_number"));
        // An empty trailing field still keeps its column, as an empty string.
        assertEquals("", rows.get(0).get("error_code"));
        assertEquals("1620", rows.get(1).get("error_code"));
        assertEquals("mdisk", rows.get(1).get("object_type"));
    }
}
