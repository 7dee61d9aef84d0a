/*
 * Error status border: paintBorder draws a one-pixel red frame and then the status strip, and the
 * fixed insets keep the content clear of both.
 */
package com.ibm.ps.uil.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Marks a component in error: a red frame and a red strip with a white cross at the leading edge.
 */
class UilErrorBorder extends UilAbstractStatusBorder {

    private static final Color ERROR_COLOR = new Color(0xCC, 0x00, 0x00);

    /**
     * A left inset of 11 clears the 1-pixel frame and the 8-pixel strip beside it, plus a 2-pixel
     * gap.
     */
    private final Insets insets_ = new Insets(2, 11, 2, 2);

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ERROR_COLOR);
        g.drawRect(0, 0, width - 1, height - 1);
        paintStatus(g, 0, 0, width, height);
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return insets_;
    }

    public void paintStatus(Graphics g, int x, int y, int width, int height) {
        g.setColor(ERROR_COLOR);
        g.fillRect(x + 1, y + 1, 8, height - 2);
        // The white cross, 5 pixels wide and centred at x+5, is drawn only when the height exceeds
        // 12.
        if (height > 12) {
            int cx = x + 5;
            int cy = y + height / 2;
            g.setColor(Color.white);
            g.drawLine(cx - 2, cy - 2, cx + 2, cy + 2);
            g.drawLine(cx - 2, cy + 2, cx + 2, cy - 2);
        }
    }
}
