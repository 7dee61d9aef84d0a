package com.ibm.ps.uil.mcsftable;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A multi-column sort and filter table. Its header (UilMCSFTableHeader) shows per column the sort
 * arrows, the sort position, a filter row and a bar that switches the column's filter on and off.
 * Up to six columns sort the rows together, in the order they were added; the active filters of
 * all columns must match for a row to show.
 */
public class UilMCSFTableBean extends JTable {

    /** Most columns that sort at once (the header has a sort icon per position). */
    static final int MAX_SORTED_COLUMNS = 6;

    private ResourceBundle resourceBundle_;
    private boolean showFilterHeader_ = true;
    /**
     * Holds column objects, not indices, in sort-key order, with at most MAX_SORTED_COLUMNS
     * entries. The order survives column moves in the view. Columns recreated by
     * createDefaultColumnsFromModel are new objects and so are not in the list.
     */
    private final Vector sortedColumns_ = new Vector();
    private final TableRowSorter sorter_;

    public UilMCSFTableBean(TableModel model) {
        super(model);
        // The sorter stays on the constructor's model. JTable.setModel does not replace it while
        // autoCreateRowSorter is off.
        sorter_ = new TableRowSorter(model);
        sorter_.setRowFilter(new RowFilter() {
            public boolean include(RowFilter.Entry entry) {
                // Loops over view columns, so a column removed from the column model takes its
                // filter out of the test. The value is read by model index because the entry holds
                // model values.
                for (int i = 0; i < getColumnCount(); i++) {
                    UilMCSFTableColumn column = (UilMCSFTableColumn) getColumnModel().getColumn(i);
                    IUilMCSFTableFilter filter = column.getFilter();
                    // A null filter, an inactive one or one without criteria lets every row
                    // through.
                    if (filter != null && filter.isActive() && filter.isFilterSet()
                            && !filter.matches(entry.getValue(column.getModelIndex())))
                        return false;
                }
                return true;
            }
        });
        // Sorting is only done through the header's arrows and the context menu.
        for (int i = 0; i < model.getColumnCount(); i++)
            sorter_.setSortable(i, false);
        // setSortable(false) only stops toggleSortOrder, which a plain header click would call.
        // The keys set in applySort still sort these columns.
        setRowSorter(sorter_);
        // getBundle throws MissingResourceException when the base name is not found.
        setResourceBundle(ResourceBundle.getBundle("com.ibm.ps.uil.nls.UilInternalResources"));
    }

    protected JTableHeader createDefaultTableHeader() {
        // JTable's constructor also calls this, after it has set the columnModel field.
        return new UilMCSFTableHeader(columnModel);
    }

    /**
     * JTable's constructor calls this before this class's fields are assigned, so it must not use
     * sorter_, sortedColumns_ or the bundle. It reads only the model.
     */
    public void createDefaultColumnsFromModel() {
        TableModel model = getModel();
        if (model == null)
            return;
        // Every column is replaced so that each one is a UilMCSFTableColumn. getMCSFColumn casts
        // without checking, so a plain TableColumn added elsewhere makes the sort, filter and menu
        // code throw ClassCastException.
        while (getColumnModel().getColumnCount() > 0)
            removeColumn(getColumnModel().getColumn(0));
        for (int i = 0; i < model.getColumnCount(); i++) {
            // A new column sorts ascending and has a null filter until setColumnFilter gives it
            // one.
            TableColumn column = new UilMCSFTableColumn(i);
            column.setHeaderValue(model.getColumnName(i));
            addColumn(column);
        }
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle_;
    }

    /**
     * Sets the bundle of texts and images; the header then loads its icons from it.
     */
    public void setResourceBundle(ResourceBundle bundle) {
        resourceBundle_ = bundle;
        // The header is null after setTableHeader(null). setTable binds it to this table again.
        if (getTableHeader() != null)
            getTableHeader().setTable(this);
    }

    public boolean getShowFilterHeader() {
        return showFilterHeader_;
    }

    /**
     * The header's height depends on the filter row, so it is resized as well.
     */
    public void setShowFilterHeader(boolean show) {
        showFilterHeader_ = show;
        refreshHeader();
    }

    /** The frame the table is in, or null. */
    public Frame getParentFrame() {
        // A table inside a JDialog or JWindow gives null, because neither is a Frame.
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    }

    /**
     * Screen location for a filter window of the given width: just below the column's header,
     * aligned with its leading edge.
     */
    public Point getLocationForFilter(int column, int width) {
        // column is a view index, and the rectangle is in header coordinates. Example: a rectangle
        // at x 100, width 80, with a filter width of 200. Left to right gives x 100. Right to left
        // gives 100 + 80 - 200 = -20, so the window's right edge lines up with the column's right
        // edge at 180.
        Rectangle r = getTableHeader().getHeaderRect(column);
        Point p = new Point(getComponentOrientation().isLeftToRight() ? r.x : r.x + r.width - width, r.y + r.height);
        SwingUtilities.convertPointToScreen(p, getTableHeader());
        return p;
    }

    /**
     * column is a view index. The new filter replaces the old one, and all filters are applied
     * again at once.
     */
    public void setColumnFilter(int column, IUilMCSFTableFilter filter) {
        getMCSFColumn(column).setFilter(filter);
        applyFilters();
    }

    /** Whether any column has filter criteria (applied or not). */
    public boolean areAnyFiltersSet() {
        // Also returns true for filters that have criteria but are switched off.
        for (int i = 0; i < getColumnCount(); i++) {
            IUilMCSFTableFilter filter = getMCSFColumn(i).getFilter();
            if (filter != null && filter.isFilterSet())
                return true;
        }
        return false;
    }

    public boolean isColumnSorted(int column) {
        // Compares column objects, so the answer follows the column when it moves in the view.
        return sortedColumns_.contains(getMCSFColumn(column));
    }

    /** Position (0 first) of the column among the sorted columns, -1 when it is not sorted. */
    public int getSortedColumnPosition(int column) {
        return sortedColumns_.indexOf(getMCSFColumn(column));
    }

    /** Sorts the rows by this column only. */
    public void setSortedColumn(int column, boolean ascending) {
        // Columns dropped here keep their isSortedAscending value; only membership in the list
        // decides sorting.
        sortedColumns_.removeAllElements();
        addSortedColumn(column, ascending);
    }

    /**
     * Adds the column as the last sort key, or changes its direction when it already sorts. A
     * column beyond the sixth is not added.
     */
    public void addSortedColumn(int column, boolean ascending) {
        UilMCSFTableColumn tc = getMCSFColumn(column);
        // The direction is stored before the size check. A column refused because six columns
        // already sort still keeps the new direction, and applySort runs either way.
        tc.setSortedAscending(ascending);
        // Example: after adding A to F, adding G is ignored and the keys stay A to F.
        if (!sortedColumns_.contains(tc) && sortedColumns_.size() < MAX_SORTED_COLUMNS)
            sortedColumns_.addElement(tc);
        applySort();
    }

    public void clearSortedColumn(int column) {
        // A column that is not sorted leaves the list unchanged, but the rows are still sorted
        // again.
        sortedColumns_.removeElement(getMCSFColumn(column));
        applySort();
    }

    /** Switches the column's filter on or off (a filter without criteria stays off). */
    public void toggleFilterForColumn(int column) {
        IUilMCSFTableFilter filter = getMCSFColumn(column).getFilter();
        // A filter without criteria is never switched, so its active flag stays as it was.
        if (filter != null && filter.isFilterSet()) {
            filter.setActive(!filter.isActive());
            applyFilters();
        }
    }

    /** Lets the user edit the column's filter and applies it when it changed. */
    public void editFilterForColumn(int column) {
        IUilMCSFTableFilter filter = getMCSFColumn(column).getFilter();
        // When editFilter returns false, nothing is applied again and the dirty flags stay as they
        // are.
        if (filter != null && filter.editFilter(column, this))
            applyFilters();
    }

    /** The header context menu of a column: sorting and its filter. */
    public void showContextMenuAt(final int column, Point p) {
        // The filter is read once, so labels and enabled states show the filter as it was when the
        // menu opened.
        final IUilMCSFTableFilter filter = getMCSFColumn(column).getFilter();
        JPopupMenu menu = new JPopupMenu();
        // The keys are given without a suffix; addMenuItem adds _MENUITEM and _MNEMONIC.
        addMenuItem(menu, "TEXT_MCSFTABLE_SORT_ASCENDING", true, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setSortedColumn(column, true);
            }
        });
        addMenuItem(menu, "TEXT_MCSFTABLE_SORT_DESCENDING", true, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setSortedColumn(column, false);
            }
        });
        addMenuItem(menu, "TEXT_MCSFTABLE_CLEAR_SORT", isColumnSorted(column), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearSortedColumn(column);
            }
        });
        menu.addSeparator();
        addMenuItem(menu, "TEXT_MCSFTABLE_EDIT_FILTER", filter != null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editFilterForColumn(column);
            }
        });
        boolean active = filter != null && filter.isActive();
        // The label names the action the item will take: Remove while the filter is active, Apply
        // otherwise. It is enabled only for a filter with criteria, the same condition
        // toggleFilterForColumn checks.
        addMenuItem(menu, active ? "TEXT_MCSFTABLE_UNAPPLY_FILTER" : "TEXT_MCSFTABLE_APPLY_FILTER",
                filter != null && filter.isFilterSet(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                toggleFilterForColumn(column);
            }
        });
        // Switches the filter row for the whole table, not only for this column.
        addMenuItem(menu, showFilterHeader_ ? "TEXT_MCSFTABLE_HIDE_FILTER_ROW" : "TEXT_MCSFTABLE_SHOW_FILTER_ROW", true,
                new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setShowFilterHeader(!showFilterHeader_);
            }
        });
        // p is in header coordinates.
        menu.show(getTableHeader(), p.x, p.y);
    }

    private void addMenuItem(JPopupMenu menu, String key, boolean enabled, ActionListener action) {
        // Both keys must exist, or getString throws MissingResourceException. The mnemonic must
        // not be empty, or charAt(0) throws.
        JMenuItem item = new JMenuItem(resourceBundle_.getString(key + "_MENUITEM"));
        item.setMnemonic(resourceBundle_.getString(key + "_MNEMONIC").charAt(0));
        item.setEnabled(enabled);
        item.addActionListener(action);
        menu.add(item);
    }

    private UilMCSFTableColumn getMCSFColumn(int column) {
        // column is a view index, and every column must be a UilMCSFTableColumn.
        return (UilMCSFTableColumn) getColumnModel().getColumn(column);
    }

    private void applySort() {
        // The keys follow the list order, so the first column added is the primary key. Example:
        // the list [B descending, A ascending] with model indices 1 and 0 gives the keys (1,
        // DESCENDING), (0, ASCENDING).
        Vector keys = new Vector();
        for (int i = 0; i < sortedColumns_.size(); i++) {
            UilMCSFTableColumn tc = (UilMCSFTableColumn) sortedColumns_.elementAt(i);
            keys.addElement(new RowSorter.SortKey(tc.getModelIndex(),
                    tc.isSortedAscending() ? SortOrder.ASCENDING : SortOrder.DESCENDING));
        }
        // setSortKeys sorts and filters the rows again. With no keys, rows keep model order but
        // the filters still apply.
        sorter_.setSortKeys(keys);
        refreshHeader();
    }

    private void applyFilters() {
        // Every dirty flag is cleared, including those of inactive filters, because sort() below
        // applies the current criteria of all of them.
        for (int i = 0; i < getColumnCount(); i++) {
            IUilMCSFTableFilter filter = getMCSFColumn(i).getFilter();
            if (filter != null)
                filter.setDirty(false);
        }
        // The row filter reads each filter's state at this call, so this is what makes filter
        // changes show.
        sorter_.sort();
        refreshHeader();
    }

    private void refreshHeader() {
        JTableHeader header = getTableHeader();
        if (header != null) {
            // the header's height depends on the filter row and on whether any filter is set
            header.resizeAndRepaint();
            header.revalidate();
        }
    }
}
