package com.installshield.wizard.platform.win32.win32service;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

/**
 * This bean can cause a block of beans to be executed, depending on the state of
 * a Windows service. 
 */
public class WindowsServiceStatusWizardBeanCondition extends WizardBeanCondition {
	private String name = "";
	/**
	 * Default state is 4 until setState is called; it is compared with the queried current state
	 * as a raw int.
	 */
	private int state = 4;
	
public void build(WizardBuilderSupport support) {
	super.build(support);
	
	support.putRequiredService("win32Service");
}
public Dictionary buildCategories() {
	Dictionary categories = super.buildCategories();

	categories.put("win32ppk","");

	return categories;
}
public String defaultName() {
	return "WindowsServiceStatus";
}
public String describe() {
	if (getEvaluate() == 1)
		return "state of " + name + " must be " + NTServiceStatus.stateToString(state);
	else
		return "state of " + name + " must NOT be " + NTServiceStatus.stateToString(state);
}
protected boolean evaluateTrueCondition() {
	try {
		WizardServices services = getWizardBean().getWizard().getServices();
		Win32Service ws = (Win32Service)services.getService("win32Service");

		// Only an exact match of the current state counts; a service in any other state makes this
		// false.
		return ws.queryNTServiceStatus(services.resolveString(name)).getCurrentState() == state;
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
 * Gets the state property (int) value.
 * @return The state property value.
 * @see #setState
 */
public int getState() {
	return state;
}
/**
 * Sets the name property (java.lang.String) value.
 * @param name The new value for the property.
 * @see #getName
 */
public void setName(String name) {
	this.name = name;
}
/**
 * Sets the state property (int) value.
 * @param state The new value for the property.
 * @see #getState
 */
public void setState(int state) {
	this.state = state;
}
}
