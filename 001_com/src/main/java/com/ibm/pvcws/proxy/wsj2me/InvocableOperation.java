package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.WSDLOperation;

import java.lang.reflect.Method;

/**
 *  The InvocableOperation contains the Java Reflection data necessary to
 *  make a Web service call as well as WSDL meta-Data.
**/

public class InvocableOperation {
    WSDLOperation wop;
    Method meth;
    Object svc;
    MarshalFactory factory;
    SpecialElement input;
    SpecialElement output;

    InvocableOperation(WSDLOperation wop, Method meth, Object svc, MarshalFactory factory, SpecialElement input, SpecialElement output) {
        this.wop = wop;
        this.meth = meth;
        this.svc = svc;
        this.factory = factory;
        this.input = input;
        this.output = output;
    }
}
