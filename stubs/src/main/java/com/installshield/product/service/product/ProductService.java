// Stand-in for the installer framework's com.installshield.product.service.product.ProductService:
// reads and sets properties of the beans of a product (named by its product URL, e.g. /product.xml);
// a null bean id is the product's root bean.
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

public interface ProductService {
    Object getProductBeanProperty(String productURL, String beanId, String property) throws ServiceException;

    void setProductBeanProperty(String productURL, String beanId, String property, Object value) throws ServiceException;

    void setRetainedProductBeanProperty(String productURL, String beanId, String property, Object value) throws ServiceException;

    Properties getProductSummary(String productURL, int type, String format) throws ServiceException;
}
