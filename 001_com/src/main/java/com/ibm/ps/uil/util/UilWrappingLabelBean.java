package com.ibm.ps.uil.util;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label that wraps its text at word boundaries. Unless it resizes automatically, its
 * preferred width is the ideal width and its preferred height the height of the text wrapped at
 * that width.
 */
public class UilWrappingLabelBean extends JTextArea {

    private int idealWidth_ = 0;
    private boolean autoResize_ = true;

    public UilWrappingLabelBean() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFocusable(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }

    public void setIdealWidth(int width) {
        idealWidth_ = width;
        revalidate();
    }

    public void setAutoResize(boolean autoResize) {
        autoResize_ = autoResize;
        revalidate();
    }

    public Dimension getPreferredSize() {
        // With auto resize on, or no ideal width, the plain text area size is used.
        if (autoResize_ || idealWidth_ <= 0)
            return super.getPreferredSize();
        // A text area wraps at its current width, so it is sized to the ideal width first. Its
        // preferred height then follows the wrapped lines.
        if (getWidth() != idealWidth_)
            setSize(idealWidth_, Short.MAX_VALUE);
        return new Dimension(idealWidth_, super.getPreferredSize().height);
    }

    public Dimension getPreferredScrollableViewportSize() {
        // A scroll viewport asks for the same size as the layout does.
        return getPreferredSize();
    }
}
