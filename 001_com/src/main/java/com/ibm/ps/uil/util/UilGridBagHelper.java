package com.ibm.ps.uil.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Fills a container row by row with a GridBagLayout: items go left to right in the current row
 * with the default constraints set so far; nextRow starts a new row.
 */
public class UilGridBagHelper {

    private final Container container_;
    private final GridBagConstraints defaults_ = new GridBagConstraints();
    private int row_ = 0;
    private int column_ = 0;

    public UilGridBagHelper(Container container) {
        container_ = container;
        container_.setLayout(new GridBagLayout());
        // Every item anchors at the top left of its cell unless the defaults are changed.
        defaults_.anchor = GridBagConstraints.NORTHWEST;
    }

    public void setDefaultInsets(Insets insets) {
        defaults_.insets = insets;
    }

    public void setDefaultWeightx(int weightx) {
        defaults_.weightx = weightx;
    }

    public void setDefaultWeighty(int weighty) {
        defaults_.weighty = weighty;
    }

    public void setDefaultFill(int fill) {
        defaults_.fill = fill;
    }

    public void addItem(Component item) {
        // The defaults are cloned so that setting gridx and gridy does not change them for later
        // items.
        GridBagConstraints c = (GridBagConstraints) defaults_.clone();
        // Columns count from 0 in each row. The second item after two nextRow calls gets gridx 1
        // and gridy 2.
        c.gridx = column_++;
        c.gridy = row_;
        container_.add(item, c);
    }

    public void nextRow() {
        row_++;
        column_ = 0;
    }
}
