/*
 * Runs an embedded HTTP server whose single root context sends every request to handle, which
 * looks up a destination by the path after the slash, parses the CIM-XML body and posts the
 * resulting indication to the correlator. Destinations live in one HashMap guarded by this
 * object's monitor, shared between the add and remove calls and request handling. toInstance turns
 * the INSTANCE element into a CIMInstance, recursing for embedded instances. The server starts in
 * the constructor and runs until shutdown stops it.
 */
package com.ibm.tpc.monitor;

import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.monitor.eventcorrelator.DelayPostEventThread;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.sblim.cimclient.internal.wbem.indications.CIMEvent;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The CIM indication listener: CIMOMs deliver indications to it as CIM-XML export requests
 * (HTTP POST of ExportIndication) to a destination URL http://host:port/ID, one ID per registered
 * CIMOM namespace. Each indication is handed to the event correlator (DelayPostEventThread).
 */
public class CIMOMListener implements HttpHandler
{
	/**
	 * What one registered ID resolves to: the CIMOM the event names as its source, the namespace
	 * used for the instance path, and the client passed on with the event.
	 */
	private static class Destination
	{
		CIMIndicationEvent.CIMOM cimom;
		String namespace;
		CIMClientWrapper client;
	}

	private final EventCorrelatorFactory cEventCorrelator;
	private final HttpServer cServer;
	/**
	 * Keyed by the ID string from the destination path; every access holds this object's lock
	 * because registration and request handling run on different threads.
	 */
	private final HashMap cDestinations = new HashMap();

	/** Listens on the port (0: any free one). */
	public CIMOMListener(EventCorrelatorFactory pEventCorrelator, int pPort) throws IOException
	{
		cEventCorrelator = pEventCorrelator;
		// Port 0 lets the system pick a free port, and getPort reports the bound one that the
		// destination URLs embed; backlog 0 means the system default.
		cServer = HttpServer.create(new InetSocketAddress(pPort), 0);
		cServer.createContext("/", this);
		// The server serves from here on, so requests can arrive before any destination is added;
		// those get 404.
		cServer.start();
	}

	public int getPort()
	{
		return cServer.getAddress().getPort();
	}

	/** Indications sent to path /ID come from the CIMOM's namespace. */
	public synchronized void addDestination(String pID, CIMIndicationEvent.CIMOM pCimom, String pNamespace, CIMClientWrapper pClient)
	{
		Destination d = new Destination();
		d.cimom = pCimom;
		d.namespace = pNamespace;
		d.client = pClient;
		cDestinations.put(pID, d);
	}

	public synchronized boolean removeDestination(String pID)
	{
		// Later requests to the removed ID get 404.
		return cDestinations.remove(pID) != null;
	}

	public void shutdown()
	{
		cServer.stop(0);
	}

	/** Process indications (alerts, thresholds, traps) as opposed to life-cycle ones (CIM_Inst*). */
	public static boolean isProcessIndication(String pClassName)
	{
		// Matching is by suffix with case ignored, e.g. a class ending in _AlertIndication matches
		// while CIM_InstCreation does not.
		String n = pClassName.toUpperCase();
		return n.endsWith("PROCESSINDICATION") || n.endsWith("ALERTINDICATION")
			|| n.endsWith("THRESHOLDINDICATION") || n.endsWith("SNMPTRAPINDICATION");
	}

	public void handle(HttpExchange pExchange) throws IOException
	{
		// The ID is the path without its leading slash, e.g. /17 gives 17.
		String mID = pExchange.getRequestURI().getPath().substring(1);
		Destination d;
		synchronized (this) {
			// Only the lookup holds the lock; parsing and posting run unlocked so registration is
			// not held up by a slow request.
			d = (Destination) cDestinations.get(mID);
		}
		int mStatus = 200;
		try {
			if (d == null)
				mStatus = 404;
			else {
				Element mDoc = newDocumentBuilder()
					.parse(pExchange.getRequestBody()).getDocumentElement();
				// Only the first INSTANCE in the document is used; with none, item(0) is null,
				// toInstance fails and the status becomes 400.
				Element mInstance = (Element) mDoc.getElementsByTagName("INSTANCE").item(0);
				CIMEvent mEvent = new CIMEvent(toInstance(mInstance, d.namespace), mID,
					pExchange.getRemoteAddress().getAddress());
				CIMIndicationEvent mIndication = new CIMIndicationEvent(mEvent, d.cimom, d.namespace, d.client);
				DelayPostEventThread.addEvent(mIndication.getSource(), mIndication, cEventCorrelator);
			}
		} catch (Exception e) {
			// Any parse or conversion failure turns into 400, and the event is then not posted.
			mStatus = 400;
		}
		// The same ExportIndication response body is sent with every status, 404 and 400 included.
		byte[] mBody = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">"
			+ "<MESSAGE ID=\"1\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPRSP><EXPMETHODRESPONSE NAME=\"ExportIndication\">"
			+ "<IRETURNVALUE/></EXPMETHODRESPONSE></SIMPLEEXPRSP></MESSAGE></CIM>").getBytes("UTF-8");
		pExchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		// The body length is given up front, so the response goes out with a fixed length rather
		// than chunked.
		pExchange.sendResponseHeaders(mStatus, mBody.length);
		OutputStream o = pExchange.getResponseBody();
		o.write(mBody);
		o.close();
	}

	/** A parser that resolves no external entities or DTDs and bounds entity expansion. */
	private static DocumentBuilder newDocumentBuilder() throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.setXIncludeAware(false);
		return f.newDocumentBuilder();
	}

	/**
	 * A CIM-XML INSTANCE: its PROPERTY and PROPERTY.ARRAY values as strings (string arrays); an
	 * embedded instance (EmbeddedObject="instance") becomes a CIMInstance. Properties qualified
	 * Key make the instance's path.
	 */
	private static CIMInstance toInstance(Element pInstance, String pNamespace) throws Exception
	{
		List mProps = new ArrayList();
		List mKeys = new ArrayList();
		for (Node n = pInstance.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !((Element) n).getTagName().startsWith("PROPERTY"))
				continue;
			Element p = (Element) n;
			Object mValue = null;
			List mValues = new ArrayList();
			// the property's own VALUE, or the VALUEs of its VALUE.ARRAY (not those of its QUALIFIERs)
			for (Node v = p.getFirstChild(); v != null; v = v.getNextSibling())
				if (v instanceof Element && ((Element) v).getTagName().equals("VALUE"))
					mValues.add(v.getTextContent());
				else if (v instanceof Element && ((Element) v).getTagName().equals("VALUE.ARRAY"))
					for (int i = 0; i < ((Element) v).getElementsByTagName("VALUE").getLength(); i++)
						mValues.add(((Element) v).getElementsByTagName("VALUE").item(i).getTextContent());
			// An array property always gets a String array, empty when it had no values; a scalar
			// property with no VALUE child, such as one holding a VALUE.REFERENCE, keeps a null
			// value.
			if (p.getTagName().equals("PROPERTY.ARRAY"))
				mValue = mValues.toArray(new String[0]);
			else if (!mValues.isEmpty()) {
				mValue = mValues.get(0);
				// An embedded object arrives as escaped XML text in the VALUE; it is parsed again
				// and converted recursively into a nested CIMInstance in the same namespace.
				if ("instance".equalsIgnoreCase(p.getAttribute("EmbeddedObject")) || "object".equalsIgnoreCase(p.getAttribute("EmbeddedObject")))
					mValue = toInstance(newDocumentBuilder()
						.parse(new ByteArrayInputStream(((String) mValue).getBytes("UTF-8"))).getDocumentElement(), pNamespace);
			}
			CIMProperty mProp = new CIMProperty(p.getAttribute("NAME"), javax.cim.CIMDataType.getDataType(mValue), mValue);
			mProps.add(mProp);
			// getElementsByTagName searches all descendants of the property, so any QUALIFIER
			// below it named Key, case ignored, makes the property a key.
			for (int i = 0; i < p.getElementsByTagName("QUALIFIER").getLength(); i++)
				if ("Key".equalsIgnoreCase(((Element) p.getElementsByTagName("QUALIFIER").item(i)).getAttribute("NAME")))
					mKeys.add(mProp);
		}
		// The path has no host, the given namespace, the CLASSNAME attribute as class and the key
		// properties in document order.
		return new CIMInstance(new CIMObjectPath(null, pNamespace, pInstance.getAttribute("CLASSNAME"),
			(CIMProperty[]) mKeys.toArray(new CIMProperty[0])), (CIMProperty[]) mProps.toArray(new CIMProperty[0]));
	}
}
