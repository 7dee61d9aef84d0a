package com.ibm.ps.uil.util;

import javax.swing.DefaultListSelectionModel;

/**
 * A list selection where a click on a single row adds it to or removes it from the selection,
 * so the other rows stay selected (as with check boxes).
 */
public class UilDefaultStickyListSelectionModel extends DefaultListSelectionModel {

    public void setSelectionInterval(int index0, int index1) {
        // A click on one selected row deselects it. Anything else, ranges included, only adds rows
        // and never clears the others.
        if (index0 == index1 && isSelectedIndex(index0))
            removeSelectionInterval(index0, index1);
        else
            addSelectionInterval(index0, index1);
    }
}
