// Stand-in for the installer framework's com.installshield.product.ProductActionSupport: what the
// host hands a product action at install and uninstall time.
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.WizardServices;

public class ProductActionSupport {
    private final WizardServices services;
    private final MutableOperationState state = new MutableOperationState();

    public ProductActionSupport(WizardServices services) {
        this.services = services;
    }

    public MutableOperationState getOperationState() {
        return state;
    }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }
}
