// Stand-in for the installer framework's com.installshield.product.ProductTree: the product's beans
// with their parents; a bean's install location is its own "installLocation" property or, without
// one, its parent's.
package com.installshield.product;

import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.wizard.service.WizardServices;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductTree {
    private final WizardServices services;
    private final Map<String, ProductBean> beans = new LinkedHashMap<String, ProductBean>();
    private final Map<ProductBean, ProductBean> parents = new HashMap<ProductBean, ProductBean>();
    private ProductBean root;

    public ProductTree(WizardServices services) {
        this.services = services;
    }

    WizardServices getServices() {
        return services;
    }

    /** Adds a bean under a parent (null: the bean is the root). */
    public void add(ProductBean bean, ProductBean parent) {
        bean.setProductTree(this);
        beans.put(bean.getBeanId(), bean);
        if (parent == null) root = bean;
        else parents.put(bean, parent);
    }

    public ProductBean getRoot() {
        return root;
    }

    public ProductBean getBean(String beanId) {
        return beans.get(beanId);
    }

    public ProductBean getParent(ProductBean bean) {
        return parents.get(bean);
    }

    public String getInstallLocation(ProductBean bean) {
        for (ProductBean b = bean; b != null; b = parents.get(b)) {
            String loc = b.getProperties().get("installLocation");
            if (loc != null) return services.resolveString(loc);
        }
        return "";
    }

    public UninstallerArchive getUninstallerArchive() {
        for (ProductBean b : beans.values())
            if (b instanceof UninstallerArchive) return (UninstallerArchive) b;
        return null;
    }

    public UninstallerLauncher getUninstallerLauncher() {
        for (ProductBean b : beans.values())
            if (b instanceof UninstallerLauncher) return (UninstallerLauncher) b;
        return null;
    }
}
