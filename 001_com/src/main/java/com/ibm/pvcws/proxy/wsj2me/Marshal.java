/*
 * Binds each part of a complex type to the field of clazz named by the part's local name, through
 * ClassMaker, with index i shared between parts and members. Failures from ClassMaker are rethrown
 * as JAXRPCException, naming the class or the part.
 */
package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.QPart;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/**
 * Reads and writes the members of the Java class of one complex type, one member per part of the
 * type, in part order.
 */
public class Marshal extends ClassMaker {

    QName qType;
    QPart[] parts;

    public Marshal() {
    }

    public Marshal(Class clazz, QName qType, QPart[] parts) throws NoSuchFieldException {
        // Field names are resolved in the super constructor. It throws NoSuchFieldException when a
        // part has no matching field.
        super(clazz, fieldNames(parts));
        this.qType = qType;
        this.parts = parts;
    }

    private static String[] fieldNames(QPart[] parts) {
        String[] names = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            names[i] = parts[i].name.getLocalPart();
        }
        return names;
    }

    public int getMemberCount() {
        return parts.length;
    }

    public QPart getPart(int i) {
        return parts[i];
    }

    public Object newInstance() {
        try {
            return getInstance();
        } catch (Exception e) {
            throw new JAXRPCException("cannot create " + clazz.getName() + ": " + e);
        }
    }

    public Object newArray(int size) {
        try {
            return super.newArray(size);
        } catch (Exception e) {
            throw new JAXRPCException("cannot create array of " + clazz.getName() + ": " + e);
        }
    }

    public void setMember(Object obj, int i, Object value) {
        try {
            // Calls the ClassMaker overload, which takes the index first, unlike this method.
            setMember(i, obj, value);
        } catch (Exception e) {
            throw new JAXRPCException("cannot set " + parts[i].name.getLocalPart() + ": " + e);
        }
    }

    public Object getMember(Object obj, int i) {
        try {
            // The part name in the error message is taken from parts[i], so i must lie in the
            // range of parts.
            return getMember(i, obj);
        } catch (Exception e) {
            throw new JAXRPCException("cannot get " + parts[i].name.getLocalPart() + ": " + e);
        }
    }
}
