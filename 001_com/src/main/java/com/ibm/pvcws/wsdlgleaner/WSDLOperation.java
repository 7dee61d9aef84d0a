package com.ibm.pvcws.wsdlgleaner;

import java.util.Hashtable;

import javax.xml.namespace.QName;

/** Holds the key components of an operation in these members. */
public class WSDLOperation {
	/** Operation name. */
	public String name;
	
	/** Operation QName. */
	public QName qname;
	
	/** Old-style WSDL -- request element name. */
	public QName qRequest;
	
	/** Old-style WSDL -- response element name. */
	public QName qResponse;
	
	/** Representation of the input stream. */
	public QPart[] in;
	 
	/** Representation of the output stream. */
	public QPart[] out;
	
	/** A method signature representation. */
	public QName[] 	signature;
	
	/** A mapping from the signature to the in qparts. */
	public int[] 	sigInPos;
	
	/** A mapping from the signature to the out qparts. */
	public int[] 	sigOutPos;
	
	/** A mapping from the in parts into the signature. */
	public int[] 	inSigPos;
	
	/** A mapping from the out parts into the signature. */
	public int[]	outSigPos;
	
	/** The non-signature, result. */
	public QName result;	
	/**
	 * Index into out of the part returned as result; set only when result is set.
	 */
	public int resultPos;
	
	/** SOAP Action. */
	public String soapAction;

	/** Some QNames here are elements - used for resolving. */
	public Hashtable types;

	/** Points from extensions to the base type. */
	public Hashtable extensions;
}
