package com.ibm.ps.uil.mcsftable;

/**
 * A column filter of a UilMCSFTableBean. A filter is set when it has criteria; it is active when
 * the table applies it to the rows; it is dirty when its criteria changed since it was applied.
 */
public interface IUilMCSFTableFilter {

    /** The comparison value of the filter (its type depends on the filter). */
    Object getObjectValue();

    void setObjectValue(Object newValue);

    /** Whether a cell value passes the filter. */
    boolean matches(Object matchTest);

    /** The text shown for the filter in the column header. */
    String getStringRepresentation();

    void setStringRepresentation(String filterString);

    /**
     * Lets the user edit the filter of the given view column of the table; returns whether the
     * filter changed.
     */
    boolean editFilter(int column, UilMCSFTableBean table);

    /**
     * Only a filter that is both active and set takes part in the table's row filter.
     */
    boolean isActive();

    void setActive(boolean active);

    boolean isFilterSet();

    /**
     * The table clears this flag on every filter each time it applies the filters.
     */
    boolean isDirty();

    void setDirty(boolean dirty);
}
