// Stand-in for the installer framework's product service, over the product tree of the running
// wizard (the only product it knows). Properties are the beans' named properties.
package com.installshield.product.service.product;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServicesImpl;

import java.util.Map;
import java.util.Properties;

public class PureJavaProductServiceImpl extends AbstractServiceImplementor implements ProductService {

    private ProductBean bean(String beanId) throws ServiceException {
        ProductTree tree = ((WizardServicesImpl) getServices()).getWizard().getProductTree();
        ProductBean b = beanId == null ? tree.getRoot() : tree.getBean(beanId);
        if (b == null) throw new ServiceException(2, "no product bean " + (beanId == null ? "(root)" : beanId));
        return b;
    }

    public Object getProductBeanProperty(String productURL, String beanId, String property) throws ServiceException {
        return bean(beanId).getProperties().get(property);
    }

    public void setProductBeanProperty(String productURL, String beanId, String property, Object value) throws ServiceException {
        bean(beanId).getProperties().put(property, value == null ? null : String.valueOf(value));
    }

    /** Set now and kept for the uninstaller (the stand-in keeps it with the bean). */
    public void setRetainedProductBeanProperty(String productURL, String beanId, String property, Object value) throws ServiceException {
        setProductBeanProperty(productURL, beanId, property, value);
    }

    /** summary.msg: the root bean's properties, one per line ("html": lines end with <br>). */
    public Properties getProductSummary(String productURL, int type, String format) throws ServiceException {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : bean(null).getProperties().entrySet())
            b.append(e.getKey()).append(": ").append(resolveString(e.getValue())).append("html".equals(format) ? "<br>\n" : "\n");
        Properties p = new Properties();
        p.setProperty("summary.msg", b.toString());
        return p;
    }
}
