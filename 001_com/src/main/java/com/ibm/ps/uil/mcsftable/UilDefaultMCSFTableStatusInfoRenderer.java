/*
 * Renders status cells of a sort/filter table by borrowing the text, icon and colours that the
 * status list cell renderer produces for the same value, on top of the table renderer's usual
 * setup.
 */
package com.ibm.ps.uil.mcsftable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.ibm.ps.uil.util.UilDefaultStatusInfoListCellRenderer;

/**
 * Shows UilStatusInfo cells of a sort/filter table with the status colour, full label and small
 * icon, as the status filter's list shows them.
 */
public class UilDefaultMCSFTableStatusInfoRenderer extends DefaultTableCellRenderer {

    private final UilDefaultStatusInfoListCellRenderer statusRenderer_ = new UilDefaultStatusInfoListCellRenderer();
    private final JList list_ = new JList();

    public boolean isShowColor() {
        return true;
    }

    public boolean isShowText() {
        return true;
    }

    public boolean isShowIcon() {
        return true;
    }

    public boolean isUseFullText() {
        return true;
    }

    public boolean isUseSmallIcon() {
        return true;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The base call sets the table's font, border and selection colours before the status text
        // and icon overwrite the label's.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // list_ serves only as the JList argument the list renderer needs; it is never shown.
        JLabel status = (JLabel) statusRenderer_.getListCellRendererComponent(list_, value, row, isSelected, hasFocus);
        label.setText(status.getText());
        label.setIcon(status.getIcon());
        // Selected cells keep the table's selection colours, so the selection stays visible over
        // status colours.
        if (!isSelected) {
            label.setBackground(status.getBackground());
            label.setForeground(status.getForeground());
        }
        return label;
    }
}
