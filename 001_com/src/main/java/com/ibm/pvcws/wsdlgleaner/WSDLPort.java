package com.ibm.pvcws.wsdlgleaner;

import javax.xml.namespace.QName;

/** Useful information about a Port */
public class WSDLPort {
	public QName qname;
	/**
	 * Ports with no location are removed once the definitions element ends.
	 */
	public String location;		// Where it's at
	public WSDLOperation ops[];
	}
