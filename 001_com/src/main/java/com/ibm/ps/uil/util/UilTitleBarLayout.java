/*
 * Keeps one component per named slot and sizes the bar from their preferred sizes.
 * addLayoutComponent fills a slot, preferredLayoutSize adds up the preferred widths and takes the
 * tallest part, and layoutContainer gives the right fill whatever width the other visible parts
 * leave, mirroring the row when the container runs right to left.
 */
package com.ibm.ps.uil.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Lays out a header panel's title bar in one row, from the leading edge: the left start picture
 * ("ls"), the left fill ("lf"), the title text ("ta"), the right fill ("rf", which takes the space
 * left over) and the buttons ("ba"). Every part gets the full height of the bar.
 */
class UilTitleBarLayout implements LayoutManager2 {

    private static final String[] SLOTS = { "ls", "lf", "ta", "rf", "ba" };

    /**
     * parts_ holds the component of each slot at the same index as SLOTS, so index 3 is the
     * stretched right fill; null means the slot is empty.
     */
    private final Component[] parts_ = new Component[SLOTS.length];

    /**
     * Adding to a filled slot replaces its component; a name not in SLOTS throws
     * IllegalArgumentException.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        for (int i = 0; i < SLOTS.length; i++) {
            if (SLOTS[i].equals(constraints)) {
                parts_[i] = comp;
                return;
            }
        }
        throw new IllegalArgumentException("no title bar slot: " + constraints);
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        for (int i = 0; i < parts_.length; i++) {
            if (parts_[i] == comp)
                parts_[i] = null;
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = 0;
        int h = 0;
        for (int i = 0; i < parts_.length; i++) {
            if (parts_[i] != null && parts_[i].isVisible()) {
                Dimension d = parts_[i].getPreferredSize();
                w += d.width;
                h = Math.max(h, d.height);
            }
        }
        return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int height = parent.getHeight() - insets.top - insets.bottom;
        int width = parent.getWidth() - insets.left - insets.right;
        // fixed sums the preferred widths of visible parts other than the right fill: in a 300
        // pixel bar with parts of 20, 10, 100 and 60 the fill gets 300 - 190 = 110, and 0 once the
        // others need more than the bar has.
        int fixed = 0;
        for (int i = 0; i < parts_.length; i++) {
            if (i != 3 && parts_[i] != null && parts_[i].isVisible())
                fixed += parts_[i].getPreferredSize().width;
        }
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        int x = 0;
        for (int i = 0; i < parts_.length; i++) {
            if (parts_[i] == null || !parts_[i].isVisible())
                continue;
            int w = (i == 3) ? Math.max(0, width - fixed) : parts_[i].getPreferredSize().width;
            // Right to left, the same offset is counted from the right edge, so in that bar the 20
            // pixel start picture sits at 280.
            int left = ltr ? insets.left + x : insets.left + width - x - w;
            parts_[i].setBounds(left, insets.top, w, height);
            x += w;
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * No sizes are cached, so there is nothing to clear.
     */
    public void invalidateLayout(Container target) {
    }
}
