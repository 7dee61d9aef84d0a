/*
 * Models the SOAP envelope element. It looks up its Body and Header children by name on first
 * request and caches them, using the envelope itself to mean "not looked up yet".
 */
package com.ibm.pvcws.jaxrpc.msg;

import java.util.Vector;

public class Envelope extends Elem
{

    public Envelope(Elem parent, Vector nsDecls)
    {
        super(Message.envelopeName, parent, nsDecls);
    }

    private Elem body = this;
    private Elem header = this;

    public Body getBody()
    {
        if (body == this)
        {
            body = (Body)getChild(Message.bodyName);
        }
        return (Body)body;
    }

    public Header getHeader()
    {
        if (header == this)
        {
            header = (Header)getChild(Message.headerName);
        }
        return (Header)header;
    }

}
