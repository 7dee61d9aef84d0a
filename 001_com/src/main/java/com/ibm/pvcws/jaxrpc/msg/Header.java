package com.ibm.pvcws.jaxrpc.msg;

import java.util.Vector;

/** The SOAP Header element of an Envelope. */
public class Header extends Elem
{
    public Header(Elem parent, Vector nsDecls)
    {
        // The SOAP envelope namespace name makes it match the parser's Header check.
        super(Message.headerName, parent, nsDecls);
    }
}
