/*
 * Handler contract taking a configuration object, then request and response messages; each step
 * may throw JAXRPCException.
 */
package com.ibm.pvcws.jaxrpc.msg;

import javax.xml.rpc.JAXRPCException;

public interface MessageHandler
{
    void configure(Object config) throws JAXRPCException;
    void request(Message msg) throws JAXRPCException;
    void response(Message msg) throws JAXRPCException;
}
