// Stand-in for the installer framework's com.installshield.ui.controls.ISPanel: a dialog's panel and
// its controls by name. A control the handler asks for is made (empty) on first use.
package com.installshield.ui.controls;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISPanel {
    private final String name;
    private final Map<String, DialogControl> controls = new LinkedHashMap<String, DialogControl>();

    public ISPanel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, DialogControl> getControls() {
        return controls;
    }

    public ISControl getControl(String controlName) {
        return control(controlName);
    }

    private DialogControl control(String controlName) {
        DialogControl c = controls.get(controlName);
        if (c == null) controls.put(controlName, c = new DialogControl(controlName));
        return c;
    }

    public ISTextField getTextField(String controlName) {
        return control(controlName);
    }

    public ISCheckBox getCheckBoxControl(String controlName) {
        return control(controlName);
    }

    public ISRadioButton getRadioButton(String controlName) {
        return control(controlName);
    }

    public ISButton getButton(String controlName) {
        return control(controlName);
    }

    public ISComboBox getComboBoxControl(String controlName) {
        return control(controlName);
    }

    public ISFlowLabel getFlowLabelControl(String controlName) {
        return control(controlName);
    }

    public ISHtmlControl getISHtmlControl(String controlName) {
        return control(controlName);
    }
}
