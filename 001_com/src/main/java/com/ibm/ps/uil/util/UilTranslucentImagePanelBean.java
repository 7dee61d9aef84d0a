/*
 * Paints a background fill, then the image tiled from the top left over it, each through an alpha
 * composite of 1 minus its translucence; each setter stores its value and repaints.
 */
package com.ibm.ps.uil.util;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints its background colour and a background image (tiled) over it, each with
 * its own translucence from 0 (opaque) to 1 (invisible).
 */
public class UilTranslucentImagePanelBean extends JPanel {

    private ImageIcon backgroundImage_ = null;
    private float imageTranslucence_ = 0f;
    private float panelTranslucence_ = 0f;

    public UilTranslucentImagePanelBean() {
        // Not opaque, so Swing paints what lies behind first and the translucent fill blends with
        // it.
        setOpaque(false);
    }

    public void setBackgroundImage(ImageIcon image) {
        backgroundImage_ = image;
        repaint();
    }

    public ImageIcon getBackgroundImage() {
        return backgroundImage_;
    }

    public Float getImageTranslucence() {
        return new Float(imageTranslucence_);
    }

    public void setImageTranslucence(Float translucence) {
        // translucence must not be null and must stay within 0 to 1, since
        // AlphaComposite.getInstance rejects other alphas when painting; 0.25 gives alpha 0.75.
        imageTranslucence_ = translucence.floatValue();
        repaint();
    }

    public Float getPanelTranslucence() {
        return new Float(panelTranslucence_);
    }

    public void setPanelTranslucence(Float translucence) {
        panelTranslucence_ = translucence.floatValue();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // A copy of the graphics keeps these composites out of later painting; dispose releases
        // it.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - panelTranslucence_));
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        // An image without size is skipped, which also keeps the loops below from stepping by 0; a
        // 32 pixel square image tiles a 100 by 70 panel in 4 columns and 3 rows.
        if (backgroundImage_ != null && backgroundImage_.getIconWidth() > 0 && backgroundImage_.getIconHeight() > 0) {
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - imageTranslucence_));
            for (int y = 0; y < getHeight(); y += backgroundImage_.getIconHeight())
                for (int x = 0; x < getWidth(); x += backgroundImage_.getIconWidth())
                    backgroundImage_.paintIcon(this, g2, x, y);
        }
        g2.dispose();
    }
}
