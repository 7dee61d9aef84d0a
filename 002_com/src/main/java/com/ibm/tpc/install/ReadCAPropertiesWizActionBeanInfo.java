/*
 * Gives the wizard builder a descriptor for ReadCAPropertiesWizAction, with its details text and
 * the categories it is listed under.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for the wizard builder of ReadCAPropertiesWizAction.
 */
public class ReadCAPropertiesWizActionBeanInfo extends SimpleBeanInfo {
	private BeanDescriptor bd = null;

	public BeanDescriptor getBeanDescriptor() {
		// The descriptor is built on the first request, and later calls return that same object.
		if (bd == null) {
			bd = new BeanDescriptor(ReadCAPropertiesWizAction.class);
			bd.setValue("details", "Wizard Action to read Common Agent properties.");
			bd.setValue("categories", "'/Wizard Actions' '/Custom'");
		}
		return bd;
	}
}
