package com.ibm.ps.uil.plaf;

import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * The combo box arrow button. It paints the current value (when the box is not editable) and the
 * arrow icon; with showBorderBackground it also fills its background, as a non-editable enabled
 * box does.
 */
class UilTivoliComboBoxButton extends MetalComboBoxButton {

    private boolean showBorderBackground_ = true;

    UilTivoliComboBoxButton(JComboBox comboBox, Icon icon, boolean iconOnly, CellRendererPane pane, JList list) {
        super(comboBox, icon, iconOnly, pane, list);
    }

    void setShowBorderBackground(boolean show) {
        showBorderBackground_ = show;
        // Filling follows the flag, so the button paints its own background only while the border
        // background is shown.
        setContentAreaFilled(show);
        repaint();
    }

    boolean isShowBorderBackground() {
        return showBorderBackground_;
    }

    public void paintComponent(Graphics g) {
        // With filling off, the area is painted in the combo box's background, so the value looks
        // like part of the box. An icon-only button is left unfilled.
        if (!showBorderBackground_ && !iconOnly) {
            g.setColor(comboBox.getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
