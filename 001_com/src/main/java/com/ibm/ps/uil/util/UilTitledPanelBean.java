/*
 * Keeps one TitledBorder as the panel's border and passes title, justification, font and colour
 * through to it, repainting after each change so the new value shows.
 */
package com.ibm.ps.uil.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel with a titled border. TitleStyle is the TitledBorder title justification.
 */
public class UilTitledPanelBean extends JPanel {

    /**
     * The accessors work on this instance, so their changes stop showing once setBorder puts
     * another border on the panel.
     */
    private final TitledBorder border_ = BorderFactory.createTitledBorder("");

    /**
     * The title starts empty until setTitle is called.
     */
    public UilTitledPanelBean() {
        setBorder(border_);
    }

    public void setTitle(String title) {
        border_.setTitle(title);
        repaint();
    }

    public String getTitle() {
        return border_.getTitle();
    }

    public void setTitleStyle(int style) {
        border_.setTitleJustification(style);
        repaint();
    }

    public int getTitleStyle() {
        return border_.getTitleJustification();
    }

    public void setTitleFont(Font font) {
        border_.setTitleFont(font);
        repaint();
    }

    public Font getTitleFont() {
        return border_.getTitleFont();
    }

    public void setTitleColor(Color color) {
        border_.setTitleColor(color);
        repaint();
    }

    public Color getTitleColor() {
        return border_.getTitleColor();
    }
}
