// Stand-in for the installer framework's com.installshield.product.ProductBean: a bean of the
// product tree. Besides its own getters it keeps a table of named properties ($P(bean.name)).
package com.installshield.product;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductBean {
    private String beanId = "";
    private ProductTree productTree;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private boolean active = true;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ProductTree getProductTree() {
        return productTree;
    }

    void setProductTree(ProductTree tree) {
        productTree = tree;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public WizardServices getServices() {
        return productTree.getServices();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public URL getResource(String name) {
        return getServices().getResource(name);
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }
}
