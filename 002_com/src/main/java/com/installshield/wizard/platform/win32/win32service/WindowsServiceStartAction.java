package com.installshield.wizard.platform.win32.win32service;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.util.Dictionary;
import java.util.Vector;

/**
 * This bean starts an existing Windows service. 
 */
public class WindowsServiceStartAction extends WizardAction {
	private String name = "";
	private Vector startArguments = new Vector();
	private boolean logErrorOnFailure = false;
	private String description = "$L(com.installshield.wizard.platform.win32.i18n.Win32Resources, windowsServiceStartAction.progress, ...)";
public void build(WizardBuilderSupport support) {
	// super.build is not called here, so only the service requirement is registered by this bean.
	support.putRequiredService("win32Service");
}
public Dictionary buildCategories() {
	Dictionary categories = super.buildCategories();

	categories.put("win32ppk","");

	return categories;
}
public void execute(WizardBeanEvent  ev) {
	// The progress text is resolved before the service call so it is shown even if the start
	// fails.
	getState().setStatusDescription(resolveString(description));

	try {
		Win32Service ws = (Win32Service)getService("win32Service");
		// getStartArguments returns a fresh array, so resolving in place below leaves the stored
		// arguments unresolved for later runs.
		String[] args = getStartArguments();
		resolveStrings(args);
		ws.startNTService(resolveString(name),args);
	}
	catch (ServiceException e) {
		// Failure never stops the wizard; logErrorOnFailure only picks whether it is logged as
		// "err" or "wrn".
		logEvent(this,logErrorOnFailure ? "err" : "wrn",e);
	}
}
/**
 * Gets the description property (java.lang.String) value.
 * @return The description property value.
 * @see #setDescription
 */
public String getDescription() {
	return description;
}
/**
 * Gets the logErrorOnFailure property (boolean) value.
 * @return The logErrorOnFailure property value.
 * @see #setLogErrorOnFailure
 */
public boolean getLogErrorOnFailure() {
	return logErrorOnFailure;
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
 * Gets the startArguments property ([Ljava.lang.String;) value.
 * @return The startArguments property value.
 * @see #setStartArguments
 */
public String[] getStartArguments() {
	// Copies the vector into a new array sized to its current count; with no arguments the array
	// is empty, not null.
	String[] args = new String[startArguments.size()];
	startArguments.copyInto(args);

	return args;
}
/**
 * Resolves each string of the array in place.
 */
private void resolveStrings(String[] strs) {
	// A null array is ignored; null elements are passed to resolveString as they are.
	if (strs == null)
	  return;
	
	for (int i = 0; i < strs.length; i++)
		strs[i] = resolveString(strs[i]);
}
/**
 * Sets the description property (java.lang.String) value.
 * @param description The new value for the property.
 * @see #getDescription
 */
public void setDescription(String description) {
	this.description = description;
}
/**
 * Sets the logErrorOnFailure property (boolean) value.
 * @param logErrorOnFailure The new value for the property.
 * @see #getLogErrorOnFailure
 */
public void setLogErrorOnFailure(boolean logErrorOnFailure) {
	this.logErrorOnFailure = logErrorOnFailure;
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
 * Sets the startArguments property ([Ljava.lang.String;) value.
 * @param startArguments The new value for the property.
 * @see #getStartArguments
 */
public void setStartArguments(String[] startArguments) {
	// The old arguments are cleared first, so the call replaces rather than appends; a null array
	// throws after the clear, leaving the list empty.
	this.startArguments.removeAllElements();
	
	for (int i = 0; i < startArguments.length; i++)
		this.startArguments.addElement(startArguments[i]);
}
}
