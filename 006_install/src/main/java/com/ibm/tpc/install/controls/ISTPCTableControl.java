package com.ibm.tpc.install.controls;

import com.installshield.database.runtime.ISVariable;
import com.installshield.ui.controls.ISControl;

/**
 * Table control contract; rows and columns are zero-based as in Swing tables.
 */
public interface ISTPCTableControl extends ISControl {

    public static final String KEY_TYPED_EVENT  = "keyTyped";
    public static final String INSERT_UPDATE_EVENT  = "insertUpdate";
    public static final String REMOVE_UPDATE_EVENT  = "removeUpdate";
    public static final String CHANGED_UPDATE_EVENT = "changedUpdate";
    /**
     * Mouse events fired in addition to the document and key events.
     */
    public static final String CLICK_EVENT = "clickEvent";
    public static final String DOUBLE_CLICK_EVENT = "doubleClickEvent";


    public void setCaption(String caption);
    public String getCaption();

    /** Returns the variable associated with this table. */
    public ISVariable getVariable();

    /** Adds row to the table. */
    public void addRow(String[] row);

    /** Make a row editable */
    public void setEditable(int row, boolean editable);

    /** Make the whole table editable */
    public void setEditable(boolean editable);

    /** Check and uncheck the RadioButtons and CheckBoxes */
    public void setCheckBox(int row, boolean checked);

    /** Returns the data in the table as a matrix */
    public String[][] getData();

    /** Sets the table data */
    public void setData(String[][] data);

    /** Refresh the Table */
    public void refreshTable();

    /** Returns the row count in the table */
    public int getRowCount();

    /** Get selected row */
    public int getSelectedRow();

    /** Set the selected row to the row given as input */
    public void setSelectedRow(int row);

    /** Get selected row count */
    public int getSelectedRowCount();

    /** Get all the selected rows */
    public int[] getSelectedRows();

    /** To get the value in a particular cell */
    public Object getValueAt(int row, int column);

    /** Returns true if a cell is being edited */
    public boolean isEditing();

    /** Returns true if a particular row is selected */
    public boolean isRowSelected(int row);

    /** Set the Selection Mode */
    public void setSelectionMode(int iSelectionMode);

    /** Enabling the Row Selection Mode */
    public void setRowSelectionAllowed(boolean isRowSelectionAllowed);

    /** Selects the rows in between the param values */
    public void setRowSelectionInterval(int Value1, int Value2);

    /**Returns the data of a particular row as string array */
    public String[] getRowData(int rowNumber );

    /** Set the value in a particular row and column */
    public void setValueAt(Object Value, int rownumber,  int colnumber);

}
