// Stand-in for the installer framework's com.installshield.product.ProductAction: a product-tree
// bean that does its work when the product is installed, uninstalled or replaced.
package com.installshield.product;

public class ProductAction extends ProductBean {

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
        install(support);
    }

    public void build(ProductBuilderSupport support) {
    }
}
