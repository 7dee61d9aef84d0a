package com.ibm.usmi.console.lic.framework;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * An option pane that wraps long message lines, so the launch-in-context messages stay narrow.
 */
public class NarrowOptionPane extends JOptionPane {

    private static final int MAX_CHARS_PER_LINE = 80;

    public NarrowOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options) {
        super(message, messageType, optionType, icon, options);
    }

    /**
     * JOptionPane uses this to break message strings longer than 80 characters into several lines.
     */
    public int getMaxCharactersPerLineCount() {
        return MAX_CHARS_PER_LINE;
    }

    /**
     * Shows a Yes/No question and returns YES_OPTION, NO_OPTION or CLOSED_OPTION.
     */
    public static int showQuestionDialog(String message, String title) {
        NarrowOptionPane pane = new NarrowOptionPane(message, QUESTION_MESSAGE, YES_NO_OPTION, null, null);
        Object value = show(pane, title);
        // A pressed button gives an Integer. Anything else, such as closing the window, becomes
        // CLOSED_OPTION.
        return (value instanceof Integer) ? ((Integer) value).intValue() : CLOSED_OPTION;
    }

    /**
     * Shows a message of the given type with the given option buttons; returns the index of the
     * option chosen, or CLOSED_OPTION.
     */
    public static int showOptionDialog(String message, String title, int messageType, Object[] options) {
        NarrowOptionPane pane = new NarrowOptionPane(message, messageType, DEFAULT_OPTION, null, options);
        Object value = show(pane, title);
        // With custom options the value is the chosen option object, so it is matched back to its
        // index. Without options, or with no match, the result is CLOSED_OPTION.
        for (int i = 0; options != null && i < options.length; i++) {
            if (options[i].equals(value))
                return i;
        }
        return CLOSED_OPTION;
    }

    public static void showErrorDialog(String message, String title) {
        show(new NarrowOptionPane(message, ERROR_MESSAGE, DEFAULT_OPTION, null, null), title);
    }

    private static Object show(NarrowOptionPane pane, String title) {
        // The dialog from createDialog is modal, so setVisible blocks until it closes. A null
        // parent uses a shared default frame.
        JDialog dialog = pane.createDialog(null, title);
        dialog.setVisible(true);
        // The value stays readable after dispose, because it is held by the pane, not the dialog.
        dialog.dispose();
        return pane.getValue();
    }
}
