package com.ibm.ps.uil.util;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

/**
 * A border that marks a component's status with a strip at its leading edge. paintStatus draws
 * only the marking, so tabs and cells can use it inside their own frame.
 */
public abstract class UilAbstractStatusBorder extends AbstractBorder {

    protected static final Color STATUS_REQUIRED_BORDER_COLOR = new Color(0x9C, 0x96, 0x6B);
    protected static final Color STATUS_REQUIRED_LEFT_MARGIN_COLOR = new Color(0xF7, 0xF3, 0xC6);

    /**
     * Paints only the status marking in the given rectangle, not the frame, so a tab or cell can
     * add it to its own drawing.
     */
    public abstract void paintStatus(Graphics g, int x, int y, int width, int height);
}
