// Stand-in for the installer framework's DefaultSwingControl: base of custom Swing dialog controls
// (the project's browse and table controls). The host binds a control to the wizard and its
// design-time definition (initialize), which builds it (createControl) and fills it (initControl).
// Control events are logged; the stand-in's launcher delivers dialog events itself.
package com.installshield.ui.controls.swing;

import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISVariableDef;
import com.installshield.database.runtime.ISVariable;
import com.installshield.ui.controls.ISControl;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.awt.Component;

public abstract class DefaultSwingControl implements ISControl {
    protected Wizard wizard;
    protected WizardServices wizardServices;
    private ISControlDef definition;
    private boolean enabled = true;

    public void initialize(Wizard wizard, ISControlDef definition) {
        this.wizard = wizard;
        this.wizardServices = wizard.getServices();
        this.definition = definition;
        createControl();
        initControl();
    }

    protected abstract void createControl();

    protected void initControl() {
    }

    public abstract Object getNativeComponent();

    public ISControlDef getControlDefinition() {
        return definition;
    }

    public String getName() {
        return definition == null ? "" : String.valueOf(definition.getId());
    }

    public String resolveString(String s) {
        return wizardServices.resolveString(s);
    }

    /** The run-time variable bound to the control under that type, or null. */
    public ISVariable getVariable(String type) {
        ISVariableDef def = definition == null ? null : definition.getVariableByType(type);
        if (def == null) return null;
        try {
            return wizardServices.getISDatabase().getVariable(def.getName());
        } catch (ServiceException e) {
            wizardServices.logEvent(this, "err", e);
            return null;
        }
    }

    protected void throwEvent(String event, Object data) {
        wizardServices.logEvent(this, "dbg", "control " + getName() + ": " + event + (data == null ? "" : " " + data));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (getNativeComponent() instanceof Component) ((Component) getNativeComponent()).setEnabled(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDefaultFocus(boolean focus) {
        if (focus && getNativeComponent() instanceof Component) ((Component) getNativeComponent()).requestFocusInWindow();
    }

    public void setVisible(boolean visible) {
        if (getNativeComponent() instanceof Component) ((Component) getNativeComponent()).setVisible(visible);
    }
}
