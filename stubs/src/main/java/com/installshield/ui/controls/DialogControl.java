// Stand-in for the installer framework's dialog controls: one named control that serves as any of
// the control kinds (text, password, check box, radio button, button, label, combo box, HTML text,
// list box). It keeps its text, selection, enabled and visible state.
package com.installshield.ui.controls;

import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISListBoxDef;

import javax.swing.JCheckBox;

public class DialogControl implements ISTextField, ISPasswordControl, ISCheckBox, ISRadioButton, ISButton,
        ISFlowLabel, ISComboBox, ISHtmlControl, ISListBox {
    private final String name;
    private String text = "";
    private boolean selected;
    private boolean enabled = true;
    private boolean visible = true;
    private int contentType;
    private boolean defaultFocus;
    private final ISListBoxDef definition = new ISListBoxDef();
    private JCheckBox checkBox;

    public DialogControl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A Swing check box showing this control's text and state (made on first use, not on screen). */
    public Object getNativeComponent() {
        if (checkBox == null) checkBox = new JCheckBox(text, selected);
        checkBox.setEnabled(enabled);
        return checkBox;
    }

    public void setDefaultFocus(boolean focus) {
        defaultFocus = focus;
    }

    public String getSelectedValue() {
        return text;
    }

    public void setContentType(int type) {
        contentType = type;
    }

    public ISControlDef getControlDefinition() {
        return definition;
    }

    /** Takes the definition's values into the control (one per line). */
    public void refreshExtendedProperties() {
        StringBuilder b = new StringBuilder();
        for (String v : definition.getValues()) b.append(b.length() == 0 ? "" : "\n").append(v);
        text = b.toString();
    }

    public String toString() {
        return name + "=" + text + (selected ? " [selected]" : "") + (enabled ? "" : " [disabled]")
            + (visible ? "" : " [hidden]") + (defaultFocus ? " [focus]" : "") + (contentType != 0 ? " [content type " + contentType + "]" : "");
    }
}
