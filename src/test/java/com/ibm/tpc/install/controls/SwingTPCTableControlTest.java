/*
 * Checks that the table control turns an encoded string of four "||"-wrapped cells, each ended by
 * "::", into two one-cell rows, "ab" and "c", with the two "false" cells not returned as rows.
 */
package com.ibm.tpc.install.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SwingTPCTableControlTest {

    @Test
    public void storedRowsWithShortCellsAreReadBack() {
        Object[][] rows = new SwingTPCTableControl().toObjectsFromDataAndAttrib("||false||::||false||::||ab||::||c||::");
        assertEquals(2, rows.length);
        assertArrayEquals(new Object[] {"ab"}, rows[0]);
        assertArrayEquals(new Object[] {"c"}, rows[1]);
    }
}
