package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.QPart;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.xml.namespace.QName;

/**
 * The wrapper element of an operation's request or response: its parts, in order, are the
 * operation's parameters or results.
 */
public class SpecialElement extends Element {

    QPart[] parts;

    public SpecialElement(QName name, QPart[] parts) {
        // Occurs exactly once. The parts become the elements of an unnamed complex type.
        super(name, complexType(parts), 1, 1, false);
        this.parts = parts;
    }

    private static ComplexType complexType(QPart[] parts) {
        ComplexType ct = new ComplexType();
        // The same array is shared with parts, not copied.
        ct.elements = parts;
        return ct;
    }
}
