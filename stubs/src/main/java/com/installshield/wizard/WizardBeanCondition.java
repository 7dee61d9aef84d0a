// Stand-in for the installer framework's com.installshield.wizard.WizardBeanCondition: a condition
// on a wizard bean. evaluate() is evaluateTrueCondition() when the evaluate mode is 1 (the
// default), its negation otherwise.
package com.installshield.wizard;

import java.util.Dictionary;
import java.util.Hashtable;

public class WizardBeanCondition {
    private WizardBean wizardBean;
    private int evaluate = 1;
    private boolean immutable;

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public void setWizardBean(WizardBean bean) {
        wizardBean = bean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public boolean isImmutable() {
        return immutable;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    protected boolean evaluateTrueCondition() {
        return true;
    }

    public boolean evaluate() {
        return evaluate == 1 ? evaluateTrueCondition() : !evaluateTrueCondition();
    }

    public void logEvent(Object source, String type, Object message) {
        wizardBean.logEvent(source, type, message);
    }

    public void build(WizardBuilderSupport support) {
    }

    public Dictionary buildCategories() {
        return new Hashtable();
    }
}
