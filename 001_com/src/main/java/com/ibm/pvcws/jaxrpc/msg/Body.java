package com.ibm.pvcws.jaxrpc.msg;

import java.util.Vector;

/** The SOAP Body element of an Envelope. */
public class Body extends Elem
{
    public Body(Elem parent, Vector nsDecls)
    {
        // The SOAP envelope namespace name makes it match the parser's Body check.
        super(Message.bodyName, parent, nsDecls);
    }
}
