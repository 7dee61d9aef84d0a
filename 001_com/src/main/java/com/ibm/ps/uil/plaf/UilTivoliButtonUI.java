/*
 * Button look-and-feel delegate in which one static instance serves every button that asks
 * createUI for it. installDefaults caches dash gaps and four colors read from UIManager under the
 * property prefix, and those cached fields drive the text color, the focus rectangle and the
 * background; uninstallDefaults clears the flag so the next install reads them again. Each button
 * gets its own listener that swaps background colors when enabled changes and, on focus, makes a
 * default-capable JButton the root pane's default, restoring the earlier default when focus
 * leaves.
 */
package com.ibm.ps.uil.plaf;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class UilTivoliButtonUI extends BasicButtonUI
{
    private final static String COPYRIGHT =
        "Licensed Materials-Property of Sample Vendor\n" +
            "Sample Vendor Presentation Services\n" +
            "(C)Copyright Sample Vendor 2000,2003\n" +
            "All rights reserved\n" +
            "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule " +
            "Contract w/Sample Vendor";

    /* static factory method */
    public static ComponentUI createUI(JComponent c)
    {
        // The same instance is returned for every component, so the cached fields and the
        // initialized flag below are shared by all buttons using this UI.
        return uilTivoliButtonUI;
    }

    protected void installDefaults(AbstractButton b)
    {
        super.installDefaults(b);

        // UIManager is read only on the first install after construction or after
        // uninstallDefaults reset the flag; later installs reuse the cached values.
        if (!defaults_initialized)
        {
            // Keys are built from the prefix, so with BasicButtonUI's default prefix "Button." the
            // first key is "Button.dashedRectGapX".
            String pp = getPropertyPrefix();
            dashedRectGapX = UIManager.getInt(pp + "dashedRectGapX");
            dashedRectGapY = UIManager.getInt(pp + "dashedRectGapY");
            dashedRectGapWidth = UIManager.getInt(pp + "dashedRectGapWidth");
            dashedRectGapHeight = UIManager.getInt(pp + "dashedRectGapHeight");
            // The defaults under these keys must be ColorUIResource instances, or the cast throws
            // ClassCastException.
            focusColor = (ColorUIResource)UIManager.getColor(pp + "focus");
            disabledTextColor = (ColorUIResource)UIManager.getColor(pp + "disabledText");
            backgroundColor = (ColorUIResource)UIManager.getColor(pp + "background");
            disabledBackgroundColor = (ColorUIResource)UIManager.getColor(pp + "disabledBackground");
            defaults_initialized = true;
        }

        // An enabled button only gets the cached background if its current one is a
        // ColorUIResource, which keeps a color the application set; a disabled button always gets
        // the disabled background.
        if (b.isEnabled())
        {
            if (b.getBackground() instanceof ColorUIResource)
                b.setBackground(new ColorUIResource(backgroundColor));
        }
        else
        {
            b.setBackground(new ColorUIResource(disabledBackgroundColor));
        }
    }

    protected void uninstallDefaults(AbstractButton b)
    {
        super.uninstallDefaults(b);
        // Clearing the flag makes the next installDefaults, for this or any other button, reload
        // all gaps and colors from UIManager.
        defaults_initialized = false;
    }

    protected ColorUIResource getFocusColor()
    {
        return focusColor;
    }

    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text)
    {
        AbstractButton b = (AbstractButton)c;
        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();

        // Enabled text is offset by the text shift offset, which BasicButtonUI sets while the
        // button is armed and pressed; disabled text is drawn unshifted in the cached disabled
        // color, with the mnemonic still underlined.
        if (model.isEnabled())
        {
            g.setColor(b.getForeground());
            BasicGraphicsUtils.drawString(g,
                                      text,
                                      model.getMnemonic(),
                                      textRect.x + getTextShiftOffset(),
                                      textRect.y + fm.getAscent() + getTextShiftOffset());
        }
        else
        {
            g.setColor(new ColorUIResource(disabledTextColor));
            BasicGraphicsUtils.drawString(g,
                                      text,
                                      model.getMnemonic(),
                                      textRect.x,
                                      textRect.y + fm.getAscent());
        }
    }

    /**
     * Draws a dashed rectangle inside the button bounds to indicate focus.
     */
    public void paintFocus(Graphics g,
                           AbstractButton b,
                           Rectangle viewRect,
                           Rectangle textRect,
                           Rectangle iconRect)
    {
        // The rectangle uses the whole button size rather than viewRect: a 100x30 button with gaps
        // 3, 3, 6, 6 gets a dashed rectangle at (3,3) sized 94x24, an even 3-pixel inset on every
        // side.
        int width = b.getWidth();
        int height = b.getHeight();

        g.setColor(focusColor);
        BasicGraphicsUtils.drawDashedRect(g,
                                      dashedRectGapX,
                                      dashedRectGapY,
                                      width - dashedRectGapWidth,
                                      height - dashedRectGapHeight);
    }

    /**
     * Left empty so pressing draws no fill.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) { }

    protected BasicButtonListener createButtonListener(AbstractButton b)
    {
        // One listener is created per button, so its remembered previous default button belongs to
        // that button alone.
        return new UilTivoliButtonListener(this, b);
    }

    protected int dashedRectGapX;
    protected int dashedRectGapY;
    protected int dashedRectGapWidth;
    protected int dashedRectGapHeight;

    protected ColorUIResource focusColor;
    protected ColorUIResource disabledTextColor;
    protected ColorUIResource backgroundColor;
    protected ColorUIResource disabledBackgroundColor;

    private boolean defaults_initialized = false;

    private final static UilTivoliButtonUI uilTivoliButtonUI = new UilTivoliButtonUI();

    private static class UilTivoliButtonListener
        extends BasicButtonListener
    {
        public UilTivoliButtonListener(UilTivoliButtonUI ui, AbstractButton b)
        {
            super(b);
            this.ui = ui;
            previousDefault_ = null;
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            super.propertyChange(e);
            String propertyName = e.getPropertyName();
            AbstractButton b = (AbstractButton)e.getSource();

            // Unlike installDefaults, both directions here replace the background only when it is
            // a ColorUIResource.
            if (propertyName.equals("enabled"))
            {
                if (b.getBackground() instanceof ColorUIResource)
                {
                    if (!b.isEnabled())
                        b.setBackground(new ColorUIResource(ui.disabledBackgroundColor));
                    else
                        b.setBackground(new ColorUIResource(ui.backgroundColor));
                }
            }
        }

        /**
         * focusGained remembers the root pane's current default before making this button the
         * default; if the button already was the default, it remembers itself.
         */
        public void focusGained(FocusEvent e)
        {
            AbstractButton b = (AbstractButton)e.getSource();
            if (b instanceof JButton)
            {
                JButton button = (JButton)b;
                if (button.isDefaultCapable())
                {
                    JRootPane root = b.getRootPane();
                    if (root != null)
                    {
                        previousDefault_ = root.getDefaultButton();
                        root.setDefaultButton(button);
                    }
                }
            }

            b.repaint();
        }

        public void focusLost(FocusEvent e)
        {
            if (previousDefault_ != null)
            {
                JRootPane root = previousDefault_.getRootPane();
                if (root != null)
                {
                    // The remembered button is cleared only after a root pane was found; if none
                    // was found it is kept for the next focus loss.
                    root.setDefaultButton(previousDefault_);
                    previousDefault_ = null;
                }
            }
            else
            {
                // When nothing was remembered, this button is unset as default only if it still is
                // the default, so another button made default meanwhile stays.
                JRootPane root = ((AbstractButton)e.getSource()).getRootPane();
                if (root != null && root.getDefaultButton() == e.getSource())
                    root.setDefaultButton(null);
            }

            AbstractButton b = (AbstractButton)e.getSource();
            b.repaint();
        }

        private JButton previousDefault_;
        private final UilTivoliButtonUI ui;
    }
}
