package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;

import org.sblim.cimclient.internal.wbem.indications.CIMEvent;

/**
 * A CIM indication a CIMOM delivered to the indication listener: the indication, the CIMOM it came
 * from, its namespace and a client to that CIMOM for the handlers' follow-up requests. Its source
 * is the CIMOM's address.
 */
public class CIMIndicationEvent extends ExternalEvent
{
	/** The CIMOM an indication came from: its id (REG_CIMOM_ID), service URL and device type. */
	public static class CIMOM implements java.io.Serializable
	{
		private final String serviceId;
		private final String serviceUrl;
		private final int deviceType;

		public CIMOM(String pServiceId, String pServiceUrl, int pDeviceType)
		{
			serviceId = pServiceId;
			serviceUrl = pServiceUrl;
			deviceType = pDeviceType;
		}
		public String getServiceId() { return serviceId; }
		public String getServiceUrl() { return serviceUrl; }
		public int getDeviceType() { return deviceType; }
		public String toString() { return serviceId + ":" + serviceUrl; }
	}

	private final CIMEvent cimEvent;
	private final CIMOM cimom;
	private final String namespace;
	/**
	 * Transient, so an event that is serialized and read back has a null client. The Serializable
	 * CIMOM record survives the round trip.
	 */
	private final transient CIMClientWrapper client;

	public CIMIndicationEvent(CIMEvent pEvent, CIMOM pCimom, String pNamespace, CIMClientWrapper pClient)
	{
		cimEvent = pEvent;
		cimom = pCimom;
		namespace = pNamespace;
		client = pClient;
		// pEvent must not be null. The event name and type are both the indication's class name.
		eventName = pEvent.getIndication().getClassName();
		type = eventName;
		// The source is null when the event carries no address.
		source = pEvent.getInetAddress() == null ? null : pEvent.getInetAddress().getHostAddress();
	}

	public CIMEvent getCIMEvent() { return cimEvent; }
	public CIMOM getCIMOM() { return cimom; }
	public String getCIMNameSpace() { return namespace; }
	public CIMClientWrapper getCIMClient() { return client; }

	/** The indication instance. */
	public CIMInstance getCIMInstance()
	{
		return cimEvent.getIndication();
	}

	/** The instance a life-cycle indication (CIM_InstCreation...) is about, else null. */
	public CIMInstance getSourceInstance()
	{
		CIMProperty p = getCIMInstance().getProperty("SourceInstance");
		return p != null && p.getValue() instanceof CIMInstance ? (CIMInstance) p.getValue() : null;
	}

	/**
	 * The path of the element the indication is about: that of the source instance, else the
	 * alerting managed element of an alert indication; null if it names none.
	 */
	public CIMObjectPath getSourceCop()
	{
		CIMInstance mSource = getSourceInstance();
		if (mSource != null)
			return mSource.getObjectPath();
		CIMProperty p = getCIMInstance().getProperty("AlertingManagedElement");
		if (p == null || p.getValue() == null)
			return null;
		// A value that is not already an object path is parsed from its string form.
		return p.getValue() instanceof CIMObjectPath ? (CIMObjectPath) p.getValue() : new CIMObjectPath(p.getValue().toString());
	}

	public String toString()
	{
		// Runs getSourceCop again on every call.
		return "CIMIndicationEvent[" + eventName + " from " + cimom + " " + getSourceCop() + "]";
	}
}
