/*
 * Builds a UilMCSFTableBean over a five-row model whose Size column reports Integer, so sizes sort
 * by number, and reads the table's current row order from the first column. The tests cover
 * sorting by several columns, the header's filter toggle, the limit of six sorted columns and the
 * string filter conditions. The headless property is set before any component is created so the
 * tests run without a display.
 */
package com.ibm.ps.uil.mcsftable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class UilMCSFTableBeanTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    private static UilMCSFTableBean table() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                { "vol01", "pool_a", new Integer(120) }, { "vol02", "pool_b", new Integer(40) },
                { "data7", "pool_a", new Integer(500) }, { "vol03", "pool_a", new Integer(80) },
                { "vol04", "pool_b", new Integer(300) } },
                new Object[] { "Volume", "Pool", "Size" }) {
            public Class getColumnClass(int column) {
                return column == 2 ? Integer.class : String.class;
            }
        };
        return new UilMCSFTableBean(model);
    }

    /**
     * Joins column 0 of each visible row in view order, separated by single spaces.
     */
    private static String rows(UilMCSFTableBean table) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < table.getRowCount(); i++)
            s.append(table.getValueAt(i, 0)).append(' ');
        return s.toString().trim();
    }

    @Test
    public void sortsByseveralColumnsAndFiltersThroughTheHeader() {
        UilMCSFTableBean table = table();
        assertTrue(table.getTableHeader() instanceof UilMCSFTableHeader);
        // Pool ascending, then Size descending within a pool: pool_a gives data7 (500), vol01
        // (120), vol03 (80), and pool_b gives vol04 (300), vol02 (40).
        table.setSortedColumn(1, true);
        table.addSortedColumn(2, false);
        assertEquals("data7 vol01 vol03 vol04 vol02", rows(table));
        assertEquals(0, table.getSortedColumnPosition(1));
        assertEquals(1, table.getSortedColumnPosition(2));
        assertFalse(table.isColumnSorted(0));

        UilDefaultMCSFTableStringFilter filter = new UilDefaultMCSFTableStringFilter();
        filter.setObjectValue("VOL");
        table.setColumnFilter(0, filter);
        assertTrue(table.areAnyFiltersSet());
        assertEquals("set but not applied", "data7 vol01 vol03 vol04 vol02", rows(table));
        // Toggling applies the filter VOL without regard to case, dropping data7 and keeping the
        // sort order; toggling again brings back all five rows.
        table.toggleFilterForColumn(0);
        assertEquals("vol01 vol03 vol04 vol02", rows(table));
        table.toggleFilterForColumn(0);
        assertEquals(5, table.getRowCount());

        // a plain click on a sort arrow replaces the sort
        table.setSortedColumn(2, true);
        // Size ascending alone gives 40, 80, 120, 300, 500, and column 1 is no longer sorted.
        assertEquals("vol02 vol03 vol01 vol04 data7", rows(table));
        assertEquals(-1, table.getSortedColumnPosition(1));
    }

    @Test
    public void atMostSixColumnsSortAtOnce() {
        DefaultTableModel model = new DefaultTableModel(1, 8);
        UilMCSFTableBean table = new UilMCSFTableBean(model);
        // Of eight columns added in turn, only the first six get positions 0 to 5; adding column 2
        // again keeps its position and switches it to descending.
        for (int i = 0; i < 8; i++)
            table.addSortedColumn(i, true);
        assertEquals(5, table.getSortedColumnPosition(5));
        assertFalse(table.isColumnSorted(6));
        table.addSortedColumn(2, false);
        assertEquals(2, table.getSortedColumnPosition(2));
        assertFalse(((UilMCSFTableColumn) table.getColumnModel().getColumn(2)).isSortedAscending());
    }

    @Test
    public void stringFilterConditions() {
        UilDefaultMCSFTableStringFilter f = new UilDefaultMCSFTableStringFilter();
        f.setObjectValue("Ab");
        assertTrue(f.matches("xaby"));
        f.setMatchCase(true);
        assertFalse(f.matches("xaby"));
        f.setCondition(UilDefaultMCSFTableStringFilter.PREFIX);
        assertTrue(f.matches("Abc"));
        assertFalse(f.matches("cAb"));
        f.setCondition(UilDefaultMCSFTableStringFilter.IS_EMPTY);
        assertTrue(f.matches(null));
        assertTrue(f.matches("  "));
        f.setCondition(UilDefaultMCSFTableStringFilter.NOT_EMPTY);
        assertFalse(f.matches(null));
        assertTrue(f.matches("x"));
    }
}
