/*
 * Renders status values in a list. An Integer or UilStatusInfo value gets its text, icon,
 * accessible name and colours from a UilStatusInfoHelper, as five flags choose; any other value
 * renders as DefaultListCellRenderer would. The helper is created on first use when none was set.
 */
package com.ibm.ps.uil.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a status value (an Integer or a UilStatusInfo) in a list: its colour, its label (full or
 * abbreviated) and its icon (small or not), each as chosen.
 */
public class UilDefaultStatusInfoListCellRenderer extends DefaultListCellRenderer {

    /**
     * Set by setStatusInfoHelper or, if still null, created on the first status cell.
     */
    private UilStatusInfoHelper helper_ = null;
    private boolean showColor_ = true;
    private boolean showText_ = true;
    private boolean showIcon_ = true;
    private boolean useFullText_ = true;
    private boolean useSmallIcon_ = true;

    public void setStatusInfoHelper(UilStatusInfoHelper helper) {
        helper_ = helper;
    }

    public void setShowColor(boolean show) {
        showColor_ = show;
    }

    public void setShowText(boolean show) {
        showText_ = show;
    }

    public void setShowIcon(boolean show) {
        showIcon_ = show;
    }

    public void setUseFullText(boolean full) {
        useFullText_ = full;
    }

    public void setUseSmallIcon(boolean small) {
        useSmallIcon_ = small;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        int status;
        // Values that are neither Integer nor UilStatusInfo, null included, keep the default label
        // unchanged.
        if (value instanceof Integer)
            status = ((Integer) value).intValue();
        else if (value instanceof UilStatusInfoHelper.UilStatusInfo)
            status = ((UilStatusInfoHelper.UilStatusInfo) value).getUilStatusValue();
        else
            return label;
        if (helper_ == null)
            helper_ = new UilStatusInfoHelper();
        String text = useFullText_ ? helper_.getLabel(status) : helper_.getAbbreviation(status);
        label.setText(showText_ ? text : null);
        label.setIcon(showIcon_ ? helper_.getIcon(status, useSmallIcon_) : null);
        // The accessible name always uses the full label, even when the text is hidden or
        // abbreviated.
        label.getAccessibleContext().setAccessibleName(helper_.getLabel(status));
        // Selected rows keep the list's selection colours, so status colours apply only to
        // unselected cells.
        if (showColor_ && !isSelected) {
            label.setBackground(helper_.getBackground(status));
            label.setForeground(helper_.getForeground(status));
        }
        return label;
    }
}
