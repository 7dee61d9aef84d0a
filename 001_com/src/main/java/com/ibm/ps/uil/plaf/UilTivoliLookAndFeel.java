package com.ibm.ps.uil.plaf;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The library's own look and feel: Metal (its original "steel" theme, on which the library's combo
 * box draws its value in the arrow button) with the library's colour palette and its button and
 * combo box UIs. The palette colours are numbered 1 to F, from darkest blue to lightest grey.
 */
public class UilTivoliLookAndFeel extends MetalLookAndFeel {

    /**
     * The palette numbers run from 1 to F, but only the entries in use are defined here.
     */
    private static final ColorUIResource COLOR_2 = new ColorUIResource(0x33, 0x5A, 0x8C);
    private static final ColorUIResource COLOR_5 = new ColorUIResource(0x7C, 0x8C, 0xA4);
    private static final ColorUIResource COLOR_9 = new ColorUIResource(0xC6, 0xD3, 0xE4);
    private static final ColorUIResource COLOR_A = new ColorUIResource(0xE4, 0xEA, 0xF2);
    private static final ColorUIResource COLOR_B = new ColorUIResource(0xF4, 0xF4, 0xEF);

    /** Dark blue: highlighted borders. */
    public static ColorUIResource getColor_2() {
        return COLOR_2;
    }

    /** Blue grey: borders. */
    public static ColorUIResource getColor_5() {
        return COLOR_5;
    }

    /** Light blue: title backgrounds. */
    public static ColorUIResource getColor_9() {
        return COLOR_9;
    }

    /** Pale blue: help panel background. */
    public static ColorUIResource getColor_A() {
        return COLOR_A;
    }

    /** Off white: inner highlight of status borders. */
    public static ColorUIResource getColor_B() {
        return COLOR_B;
    }

    public String getName() {
        return "Tivoli";
    }

    public String getID() {
        return "Tivoli";
    }

    public String getDescription() {
        return "The Tivoli look and feel";
    }

    protected void createDefaultTheme() {
        // The steel theme is set on every call, even when a theme was set before.
        setCurrentTheme(new DefaultMetalTheme());
    }

    protected void initClassDefaults(UIDefaults table) {
        // Metal's defaults go in first, so the two entries below replace its button and combo box
        // UIs.
        super.initClassDefaults(table);
        // These are looked up by class name when a component creates its UI, so they must be the
        // classes' fully qualified names.
        table.put("ButtonUI", "com.ibm.ps.uil.plaf.UilTivoliButtonUI");
        table.put("ComboBoxUI", "com.ibm.ps.uil.plaf.UilTivoliComboBoxUI");
    }

    protected void initComponentDefaults(UIDefaults table) {
        // Super runs first so these tabbed pane colours override Metal's.
        super.initComponentDefaults(table);
        table.put("TabbedPane.selected", COLOR_A);
        table.put("TabbedPane.background", COLOR_9);
        table.put("TabbedPane.darkShadow", COLOR_5);
    }
}
