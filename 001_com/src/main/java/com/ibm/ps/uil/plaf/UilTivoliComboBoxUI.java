/*
 * Metal-based combo box look and feel whose arrow button is reconfigured by the combo's editable
 * and enabled states. A non-editable combo has its arrow button stretched over the whole box,
 * while an editable one keeps the default Metal layout with an icon-only button. installDefaults
 * and the property change listener both call editablePropertyChanged and
 * enabledUilTivoliPropertyChanged, which set colors and the button's focus and border flags. The
 * focus listener selects the editor text, toggles the button's border background and hides the
 * popup on permanent focus loss. Minimum size is cached until the inherited dirty flag is set.
 */
package com.ibm.ps.uil.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 *    Overview:
 *            This class implements the look and feel of the combobox.
 */


public class UilTivoliComboBoxUI extends MetalComboBoxUI
{
    private final static String COPYRIGHT =
        "Licensed Materials-Property of Sample Vendor\n" +
            "Sample Vendor Presentation Services\n" +
            "(C)Copyright Sample Vendor 2000,2003\n" +
            "All rights reserved\n" +
            "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule " +
            "Contract w/Sample Vendor";

    public static ComponentUI createUI(JComponent c)
     {
       // A new instance per combo box is needed because the inherited comboBox, arrowButton and
       // listBox fields belong to one combo.
       return new UilTivoliComboBoxUI();
     }

    public void installUI(JComponent c)
    {
        super.installUI(c);
        // The property change listener sets this again after every property change.
        comboBox.setRequestFocusEnabled(true);
    }

    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
    }

    /**
     * Sets the default foreground color, background color and font.
     */
    protected void installDefaults()
    {
        super.installDefaults();

        // The null checks on arrowButton in both methods let them run before the arrow button
        // exists.
        enabledUilTivoliPropertyChanged();
        editablePropertyChanged();
    }

    /**
     * Returns the default ListCellRenderer for combo box items.
     */
    protected ListCellRenderer createRenderer()
    {
        // As a UIResource, BasicComboBoxUI can tell this renderer apart from one set by the
        // application when the UI is uninstalled.
        return new BasicComboBoxRenderer.UIResource();
    }

    /**
     * Returns the default editor.
     */
    protected ComboBoxEditor createEditor()
    {
        return new UilTivoliComboBoxEditor.UIResource();
    }

    /**
     * Creates the popup portion of the combo box.  The ComboPopup returned MUST
     * also be an instance of javax.swing.plaf.basic.BasicComboPopup.
     *
     *@see  #setPopupVisible
     */
    protected ComboPopup createPopup()
    {
        UilTivoliComboPopup popup = new UilTivoliComboPopup(comboBox);
        // Making the combo the popup's accessible parent places the popup under the combo in the
        // accessibility tree.
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }

    /**
     * Note:
     * these getters are here simply so the listeners on the JComboBox
     * can get a hold of the individual subcomponents
     */
    JComboBox getUilTivoliComboBox()
    {
        // The static nested listeners hold only a reference to this UI, so they reach the
        // protected combo parts through these package-private getters.
        return comboBox;
    }

    JButton getUilTivoliArrowButton()
    {
        return arrowButton;
    }

    Component getUilTivoliEditor()
    {
        return editor;
    }

    /**
     * Creates an arrow button.  Only one instance of the arrow button should
     * be created.  You can not use one component in both an editable
     * and non-editable combo box.
     *
     *@return  a button which represents the popup control
     */
    protected JButton createArrowButton()
    {
        UilTivoliComboBoxButton button = new UilTivoliComboBoxButton(comboBox,
                          UilTivoliIconFactory.getComboBoxIcon(),
                          comboBox.isEditable(),
                          currentValuePane,
                          listBox);
        // Margin of 0 top, 1 left, 1 bottom and 3 right; the bottom margin enters the editable
        // minimum height.
        button.setMargin(new Insets(0, 1, 1, 3));
        return button;
    }

    /**
     * Editable combo boxes use the default layout; otherwise the arrow
     * button covers the whole combo box.
     */
    public void layoutComboBox(Container parent, MetalComboBoxLayoutManager manager)
    {
        // With a 120x22 non-editable combo, the arrow button gets bounds (0,0,120,22) and covers
        // the whole box; a non-editable combo with no arrow button lays out nothing.
        if (comboBox.isEditable())
        {
            manager.superLayout(parent);
        }
        else if (arrowButton != null)
        {
            int width = comboBox.getWidth();
            int height = comboBox.getHeight();
            arrowButton.setBounds(0, 0, width, height);
        }
    }

    /**
     * Computes the minimum size and caches it until it is marked dirty.
     */
    public Dimension getMinimumSize(JComponent c)
    {
        if (!isMinimumSizeDirty)
        {
            // A copy is returned each time so callers cannot change the cached size.
            return new Dimension(cachedMinimumSize);
        }
        Dimension size = null;

        if (!comboBox.isEditable() &&
             arrowButton != null &&
             arrowButton instanceof UilTivoliComboBoxButton)
        {
            UilTivoliComboBoxButton button = (UilTivoliComboBoxButton)arrowButton;
            Insets buttonInsets = button.getInsets();
            Insets insets = comboBox.getInsets();

            // Width adds the button's right inset twice plus the icon width. With display 80x16,
            // combo insets 1 on each side, button insets 2 on each side and a 10-pixel icon: width
            // 80+2+4+2+10 = 98, height 16+2+4-1 = 21.
            size = getDisplaySize();
            size.width += insets.left + insets.right;
            size.width += buttonInsets.left + buttonInsets.right;
            size.width += buttonInsets.right + button.getComboIcon().getIconWidth();
            size.height += insets.top + insets.bottom;
            size.height += buttonInsets.top + buttonInsets.bottom - 1;
        }
        else if (comboBox.isEditable() &&
                  arrowButton != null &&
                  editor != null)
        {
            // No arrow width is added here. With display 80x16, editor insets 2 top and bottom,
            // margin 0 and 1, and combo insets 1 and 1: width stays 80, height 16+4+1+2 = 23.
            size = getDisplaySize();
            Insets margin = arrowButton.getMargin();
            Insets insets = comboBox.getInsets();

            if (editor instanceof JComponent)
            {
                Insets editorInsets = ((JComponent)editor).getInsets();
                size.height += editorInsets.top + editorInsets.bottom;
            }
            size.height += margin.top + margin.bottom;
            size.height += insets.top + insets.bottom;
        }
        else
        {
            size = super.getMinimumSize(c);
        }

        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;

        return new Dimension(cachedMinimumSize);
    }

    public PropertyChangeListener createPropertyChangeListener()
    {
        return new UilTivoliPropertyChangeListener(this);
    }

    public static class UilTivoliPropertyChangeListener extends BasicComboBoxUI.PropertyChangeHandler
    {
        public UilTivoliPropertyChangeListener(UilTivoliComboBoxUI ui)
        {
            // PropertyChangeHandler is an inner class of BasicComboBoxUI, so ui.super() supplies
            // ui as the enclosing instance of the superclass part.
            ui.super();
            this.ui = ui;
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            // The base handling runs first, so the recoloring below applies on top of whatever it
            // changed.
            super.propertyChange(e);

            (ui.getUilTivoliComboBox()).setRequestFocusEnabled(true);
            String propertyName = e.getPropertyName();

            if (propertyName.equals("editable"))
            {
                ui.editablePropertyChanged();
            }
            else if (propertyName.equals("enabled"))
            {
                ui.enabledUilTivoliPropertyChanged();
            }
        }

        private final UilTivoliComboBoxUI ui;
    }

    protected void editablePropertyChanged()
    {
        if (comboBox.isEditable())
        {
            // The combo background is always replaced, but the list colors change only while its
            // foreground is a ColorUIResource, which keeps colors the application set on the list.
            comboBox.setBackground(new ColorUIResource(
                                   UIManager.getColor("ComboBox.editableBackground")));
            if (listBox != null &&
                listBox.getForeground() instanceof ColorUIResource)
            {
                listBox.setForeground(new ColorUIResource(
                                      UIManager.getColor("ComboBox.editableForeground")));
                listBox.setBackground(new ColorUIResource(
                                      UIManager.getColor("ComboBox.editableBackground")));
            }
        }
        else
        {
            comboBox.setBackground(new ColorUIResource(
                                   UIManager.getColor("ComboBox.background")));
            if (listBox != null &&
                listBox.getForeground() instanceof ColorUIResource)
            {
                listBox.setForeground(new ColorUIResource(
                                      UIManager.getColor("ComboBox.foreground")));
                listBox.setBackground(new ColorUIResource(
                                      UIManager.getColor("ComboBox.background")));
            }
        }
        if (arrowButton != null &&
            arrowButton instanceof UilTivoliComboBoxButton)
        {
            UilTivoliComboBoxButton button = (UilTivoliComboBoxButton)arrowButton;
            // An editable combo gets an icon-only button that takes focus on click only when
            // non-editable and enabled, and that shows its border background only when
            // non-editable.
            button.setIconOnly(comboBox.isEditable());
            button.setRequestFocusEnabled(
                        !comboBox.isEditable() && comboBox.isEnabled());
            button.setShowBorderBackground(!comboBox.isEditable());
            comboBox.repaint();
        }
    }

    void enabledUilTivoliPropertyChanged()
    {
        if (arrowButton != null &&
            arrowButton instanceof UilTivoliComboBoxButton)
        {
            UilTivoliComboBoxButton b = (UilTivoliComboBoxButton)arrowButton;
            b.setRequestFocusEnabled(!comboBox.isEditable() && comboBox.isEnabled());
            b.setShowBorderBackground(!comboBox.isEditable() && comboBox.isEnabled());
            // Reached only with an arrow button present; the list's enabled state then follows the
            // combo's.
            listBox.setEnabled(comboBox.isEnabled());
            comboBox.repaint();
        }
    }

    protected FocusListener createFocusListener()
    {
        return new UilFocusListener(this);
    }

    public static class UilFocusListener extends BasicComboBoxUI.FocusHandler
    {
        public UilFocusListener(UilTivoliComboBoxUI ui)
        {
            ui.super();
            this.ui = ui;
        }

        public void focusGained(FocusEvent e)
        {
            // The editor component must be a JTextField and the arrow button a
            // UilTivoliComboBoxButton here, or the casts throw ClassCastException.
            if (ui.getUilTivoliComboBox().isEditable())
            {
                ((JTextField)(ui.getUilTivoliEditor())).selectAll();
                ((UilTivoliComboBoxButton)(ui.getUilTivoliArrowButton())).setShowBorderBackground(true);
            }
            ui.getUilTivoliComboBox().repaint();
        }

        public void focusLost(FocusEvent e)
        {
            if (ui.getUilTivoliComboBox().isEditable())
            {
                ((UilTivoliComboBoxButton)(ui.getUilTivoliArrowButton())).setShowBorderBackground(false);
            }
            // A temporary focus loss leaves the popup as it is; only a permanent loss hides it.
            if (!e.isTemporary())
            {
                ui.setPopupVisible(ui.getUilTivoliComboBox(), false);
            }
            ui.getUilTivoliComboBox().repaint();
        }

        private final UilTivoliComboBoxUI ui;
    }
}
