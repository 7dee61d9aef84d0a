// Stand-in for the installer framework's com.installshield.ui.controls.ISPanel: a dialog's panel and
// its controls by name. A control the handler asks for is made (empty) on first use, unless the host
// placed a custom control of the dialog's design under that name (addControl).
package com.installshield.ui.controls;

import com.installshield.database.ConnectionDef;
import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.database.designtime.ISVariableDef;
import com.installshield.ui.controls.swing.DefaultSwingControl;
import com.installshield.wizard.Wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISPanel {
    private final String name;
    private final Map<String, ISControl> controls = new LinkedHashMap<String, ISControl>();
    private final ConnectionDef design = new ConnectionDef(new ISDatabaseDef());

    public ISPanel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, ISControl> getControls() {
        return controls;
    }

    public ISControl getControl(String controlName) {
        ISControl c = controls.get(controlName);
        return c != null ? c : control(controlName);
    }

    /**
     * Places a custom Swing control (a DefaultSwingControl of that class) under the name: its
     * definition is the class named by its control interface + "Def" (ISxControl: ISxControlDef)
     * with its defaults, numbered in the panel; the definition's variables are defined in the
     * wizard's variable store (when not yet there), and the control is bound to the wizard. A variable
     * name (or null) is the variable the dialog's design binds the control to, in place of its default;
     * each NAME=VALUE of design is a property the design gives the definition.
     */
    public ISControl addControl(String controlName, String controlClass, String variable, Wizard wizard, String... design)
            throws Exception {
        DefaultSwingControl c = (DefaultSwingControl) Class.forName(controlClass).newInstance();
        Class<?> defClass = ISControlDef.class;
        for (Class<?> i : c.getClass().getInterfaces()) {
            try {
                Class<?> d = Class.forName(i.getName() + "Def");
                if (ISControlDef.class.isAssignableFrom(d)) defClass = d;
            } catch (ClassNotFoundException e) {
                // not a control interface with a definition
            }
        }
        ISControlDef def = (ISControlDef) defClass.getConstructor(ConnectionDef.class, int.class).newInstance(this.design, controls.size() + 1);
        def.initControl();
        if (variable != null) def.setVariable(this.design.getDatabase().getVariable(variable) != null
            ? this.design.getDatabase().getVariable(variable) : this.design.getDatabase().createVariable(variable));
        for (String p : design) def.setStringProperty(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        for (ISVariableDef v : this.design.getDatabase().getVariables().values())
            if (wizard.getServices().getISDatabase().getVariable(v.getName()) == null)
                wizard.getServices().getISDatabase().setVariableValue(v.getName(), v.getValue());
        c.initialize(wizard, def);
        controls.put(controlName, c);
        return c;
    }

    private DialogControl control(String controlName) {
        DialogControl c = (DialogControl) controls.get(controlName);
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
