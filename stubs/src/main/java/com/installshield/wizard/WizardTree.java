// Stand-in for the installer framework's wizard tree: the wizard's beans by their bean id.
package com.installshield.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class WizardTree {
    private final Map<String, WizardBean> beans = new LinkedHashMap<String, WizardBean>();

    public void add(WizardBean bean) {
        beans.put(bean.getBeanId(), bean);
    }

    public WizardBean getBean(String beanId) {
        return beans.get(beanId);
    }

    public WizardBean findWizardBean(String beanId) {
        return beans.get(beanId);
    }
}
