package com.ibm.tpc.fabric.monitor;

import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import javax.cim.CIMInstance;
import javax.cim.CIMProperty;

/** Helpers of the fabric monitor's indication handling. */
public class FabricMonitorHelper
{
	/**
	 * Whether an indication tells of a change of a fabric's zoning: it is about a zone set (its
	 * source instance or its alerting managed element is a ZoneSet) or names the admin domain
	 * (fabric) whose zoning changed.
	 */
	public static boolean isZoneSetChangeIndication(CIMIndicationEvent pEvent)
	{
		CIMInstance mSource = pEvent.getSourceInstance();
		// When a source instance is present, its class name alone decides, and the indication's
		// properties are not looked at.
		if (mSource != null)
			return mSource.getClassName().toUpperCase().endsWith("ZONESET");
		CIMInstance mIndication = pEvent.getCIMInstance();
		// Any AlertingAdminDomain property counts as a zoning change, whatever its value.
		if (mIndication.getProperty("AlertingAdminDomain") != null)
			return true;
		CIMProperty p = mIndication.getProperty("AlertingManagedElement");
		// Matches ZONESET anywhere in the value's text, in any case.
		return p != null && p.getValue() != null && p.getValue().toString().toUpperCase().indexOf("ZONESET") >= 0;
	}
}
