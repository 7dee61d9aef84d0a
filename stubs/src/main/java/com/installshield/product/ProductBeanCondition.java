// Stand-in for the installer framework's com.installshield.product.ProductBeanCondition: a
// condition on a product bean; evaluate() is evaluateTrueCondition() when the evaluate mode is 1
// (the default), its negation otherwise.
package com.installshield.product;

import java.util.Dictionary;
import java.util.Hashtable;

public class ProductBeanCondition {
    private ProductBean productBean;
    private int evaluate = 1;
    private boolean immutable;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean bean) {
        productBean = bean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public boolean isImmutable() {
        return immutable;
    }

    protected boolean evaluateTrueCondition() {
        return true;
    }

    public boolean evaluate() {
        return evaluate == 1 ? evaluateTrueCondition() : !evaluateTrueCondition();
    }

    public void logEvent(Object source, String type, Object message) {
        productBean.logEvent(source, type, message);
    }

    public void build(ProductBuilderSupport support) {
    }

    public Dictionary buildCategories() {
        return new Hashtable();
    }
}
