/*
 * Sets one installer variable when the product action runs: install resolves the configured name
 * and value through resolveString and stores the value under that name in the installer's variable
 * database. A replace repeats the same write, uninstall leaves the variable in place, and build
 * registers the class with the builder.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

public class SetVariableProductAction extends ProductAction {
	private String strVariableName;
	private String strVariableValue;

	/**
	 * Returns the variableName.
	 * @return String
	 */
	public String getVariableName() {
		return strVariableName;
	}

	/**
	 * Sets the variableName.
	 * @param strVariableName The variableName to set
	 */
	public void setVariableName(String strVariableName) {
		this.strVariableName = strVariableName;
	}

	/**
	 * Returns the variableValue.
	 * @return String
	 */
	public String getVariableValue() {
		return strVariableValue;
	}

	/**
	 * Sets the variableValue.
	 * @param strVariableValue The variableValue to set
	 */
	public void setVariableValue(String strVariableValue) {
		this.strVariableValue = strVariableValue;
	}

	/**
	 * @see com.installshield.product.ProductAction#install(ProductActionSupport)
	 */
	public void install(ProductActionSupport support)
		throws ProductException {
		try {
			// Both name and value pass through resolveString first, so either may hold
			// placeholders that are expanded at install time rather than stored literally.
			getServices().getISDatabase().setVariableValue(
				resolveString(getVariableName()),
				resolveString(getVariableValue()));
		} catch (Exception e) {
			// Any failure is logged and swallowed, so this step never aborts the install with an
			// exception.
			logEvent(this, "err", "SetVariableProductAction: Install(): " + e);
		}
	}

	/**
	 * @see com.installshield.product.ProductAction#replace(ProductAction,ProductActionSupport)
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support)
		throws ProductException {
		this.install(support);
	}

	/**
	 * @see com.installshield.product.ProductAction#uninstall(ProductActionSupport)
	 */
	public void uninstall(ProductActionSupport support)
		throws ProductException {
	}

	/**
	 * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
	 */
	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {
			// Registering the class name lets the builder include this class; a failure here is
			// only logged.
			support.putClass(this.getClass().getName());
		} catch (IOException e) {
			support.logEvent(this, "err", e);
		}
	}
}
