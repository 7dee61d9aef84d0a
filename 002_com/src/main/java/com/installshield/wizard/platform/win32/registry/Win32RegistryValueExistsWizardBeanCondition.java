package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;

/**
 * This condition determines whether a particular registry value exists. 
 */
public class Win32RegistryValueExistsWizardBeanCondition extends WizardBeanCondition {
	/**
	 * Default hive is 4 until setHive is called.
	 */
	private int hive = 4;
	private String key = "";
	private String valueName = "";

public void build(WizardBuilderSupport support) {
	super.build(support);

	// Declares the registry service so the build includes it; evaluation looks it up by this same
	// name.
	support.putRequiredService("win32RegistryService");
}
public Dictionary buildCategories() {
	Dictionary categories = super.buildCategories();

	categories.put("win32ppk","");

	return categories;
}
public String defaultName() {
	return "Win32RegistryValueExists";
}
public String describe() {
	// getEvaluate() == 1 reads as the "must exist" sense; any other value is shown as the negated
	// form.
	if (getEvaluate() == 1)
		return valueName + " must exist";
	else
		return valueName + " must NOT exist";
}
/**
 * On non-Windows targets the value is treated as absent.
 */
protected boolean evaluateTrueCondition() {
	// Off Windows the registry is never queried, so the result is chosen to make a "must exist"
	// check fail and a "must NOT exist" check pass.
	if (!Win32Platform.targetIsWindowsMachine())
		return false;

	try {
		WizardServices services = getWizardBean().getServices();
		Win32RegistryService rs = (Win32RegistryService)services.getService("win32RegistryService");

		// Key and value name are resolved at evaluation time, so embedded placeholders see the
		// current wizard state; the hive int is passed through unchanged.
		return rs.valueExists(hive, services.resolveString(key), services.resolveString(valueName));
	}
	catch (ServiceException e) {
		logEvent(this, "err", e);
		return false;
	}
}
/**
 * Gets the hive property (int) value.
 * @return The hive property value.
 * @see #setHive
 */
public int getHive() {
	return hive;
}
/**
 * Gets the key property (java.lang.String) value.
 * @return The key property value.
 * @see #setKey
 */
public String getKey() {
	return key;
}
/**
 * Gets the valueName property (java.lang.String) value.
 * @return The valueName property value.
 * @see #setValueName
 */
public String getValueName() {
	return valueName;
}
/**
 * Sets the hive property (int) value.
 * @param hive The new value for the property.
 * @see #getHive
 */
public void setHive(int hive) {
	this.hive = hive;
}
/**
 * Sets the key property (java.lang.String) value.
 * @param key The new value for the property.
 * @see #getKey
 */
public void setKey(String key) {
	this.key = key;
}
/**
 * Sets the valueName property (java.lang.String) value.
 * @param valueName The new value for the property.
 * @see #getValueName
 */
public void setValueName(String valueName) {
	this.valueName = valueName;
}
}
