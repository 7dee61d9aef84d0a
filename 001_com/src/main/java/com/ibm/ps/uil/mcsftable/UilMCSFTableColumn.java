package com.ibm.ps.uil.mcsftable;

import javax.swing.table.TableColumn;

/**
 * A column of a UilMCSFTableBean: a table column with a sort direction and a filter.
 */
public class UilMCSFTableColumn extends TableColumn {

    /**
     * Counts only while the column is in the table's sort list, and keeps its last value after the
     * column is cleared.
     */
    private boolean sortedAscending_ = true;
    private IUilMCSFTableFilter filter_ = null;

    public UilMCSFTableColumn(int modelIndex) {
        super(modelIndex);
    }

    public boolean isSortedAscending() {
        return sortedAscending_;
    }

    public void setSortedAscending(boolean ascending) {
        sortedAscending_ = ascending;
    }

    /** The column's filter; null when the column cannot be filtered. */
    public IUilMCSFTableFilter getFilter() {
        return filter_;
    }

    public void setFilter(IUilMCSFTableFilter filter) {
        // This does not filter again; UilMCSFTableBean.setColumnFilter also applies the filters.
        filter_ = filter;
    }
}
