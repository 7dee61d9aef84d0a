package com.ibm.ps.uil.plaf;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Drawing helpers of the Tivoli look and feel.
 */
public class UilTivoliUtils {

    /**
     * Draws a raised 3D frame inside the rectangle: top and left edges in the light colour,
     * bottom and right edges in the dark colour.
     */
    public static void draw3DButtonBorder(Graphics g, int x, int y, int w, int h, Color light, Color dark) {
        Color old = g.getColor();
        g.setColor(light);
        // The light edges stop at w - 2 and h - 2 because the dark edges cover the far corners.
        // For w = 10, the light top line ends at x + 8 and the dark right line is at x + 9.
        g.drawLine(x, y, x + w - 2, y);
        g.drawLine(x, y, x, y + h - 2);
        g.setColor(dark);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.setColor(old);
    }
}
