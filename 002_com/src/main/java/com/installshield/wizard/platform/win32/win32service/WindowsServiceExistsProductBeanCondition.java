package com.installshield.wizard.platform.win32.win32service;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

/**
 * This condition determines whether a particular Windows service exists. 
 */
public class WindowsServiceExistsProductBeanCondition extends ProductBeanCondition {
	private String name = "";
public void build(ProductBuilderSupport support) {
	super.build(support);

	((ServiceBuilderSupport)support).putRequiredService("win32Service");
}
public Dictionary buildCategories() {
	Dictionary categories = super.buildCategories();

	categories.put("win32ppk","");

	return categories;
}
public String defaultName() {
	return "WindowsServiceExists";
}
public String describe() {
	if (getEvaluate() == 1)
		return name + " must exist";
	else
		return name + " must NOT exist";
}
protected boolean evaluateTrueCondition() {
	try {
		// Services come straight from the product bean, unlike the wizard variant which goes
		// through the wizard.
		WizardServices services = getProductBean().getServices();
		Win32Service ws = (Win32Service)services.getService("win32Service");

		// The service name is resolved before the lookup, so placeholders in it are expanded
		// against current state.
		return ws.serviceExists(services.resolveString(name));
	}
	catch (ServiceException e) {
		logEvent(this, "err", e);
		return false;
	}
}
/**
 * Gets the name property (java.lang.String) value.
 * @return The name property value.
 * @see #setName
 */
public String getName() {
	return name;
}
/**
 * Sets the name property (java.lang.String) value.
 * @param name The new value for the property.
 * @see #getName
 */
public void setName(String name) {
	this.name = name;
}
}
