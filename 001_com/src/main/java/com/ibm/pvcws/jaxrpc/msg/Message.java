package com.ibm.pvcws.jaxrpc.msg;

import javax.xml.namespace.QName;

/**
 * The root of a SOAP message tree: an unnamed Elem whose child is the SOAP Envelope.
 */
public class Message extends Elem
{
    /**
     * Elements must match this namespace exactly to become Envelope, Header or Body nodes.
     */
    public static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    public static final QName envelopeName = new QName(SOAP_ENV_NS, "Envelope");
    public static final QName headerName = new QName(SOAP_ENV_NS, "Header");
    public static final QName bodyName = new QName(SOAP_ENV_NS, "Body");
    public static final QName faultName = new QName(SOAP_ENV_NS, "Fault");

    public Message()
    {
        // A root node with no name and no parent.
        super(null, null);
    }

    public Envelope getEnvelope()
    {
        return (Envelope)getChild(envelopeName);
    }
}
