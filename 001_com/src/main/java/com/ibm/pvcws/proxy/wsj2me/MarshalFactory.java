package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.xml.rpc.Element;
import javax.xml.namespace.QName;

/**
 *  This class manages the creation and lookup of Marshals.
 */

public class MarshalFactory {
    //Maps each complex type QName to the Marshal applied to it.

    Hashtable marshalHash = null;
    Hashtable typeMap = null;

    public Marshal getDeMarshaller(QName qType) {
        return get(qType);
    }

    public Marshal getMarshaller(QName qType) {
        return get(qType);
    }

    //A type is an array if the type map holds an Element for it.
    public boolean isArray(QName qType) {
        return getElementType(qType) != null;
    }

    /**
     * Returns null for a null type or for an entry that is not an Element, such as a complex
     * type's QPart array.
     */
    public Element getElementType(QName qType) {
        if (qType == null)
            return null;
        Object o = typeMap.get(qType);
        return o instanceof Element ? (Element)o: null;
    }
    
    /**
     * Shared sentinel compared by identity; marks array wrapper types that have no class of their
     * own.
     */
    public static Marshal nullMarshal = new Marshal(); //A Marshal indicating that a type is an array wrapper.
    ClassLoader cl;
    
    public MarshalFactory(ClassLoader cl, WSDLPort port, Hashtable typeMap) throws NoSuchFieldException, ClassNotFoundException {
        this.cl = cl;
        this.typeMap = typeMap;

        marshalHash = new Hashtable();
        
        for (Enumeration typeEnum = typeMap.keys(); typeEnum.hasMoreElements(); ) {
           QName qType = (QName)typeEnum.nextElement();
           // QNameElement keys are elements and get no Marshal; entries that are not QPart arrays
           // are skipped as well.
           if (qType instanceof QNameElement) continue; //This is an element, not a type
           Object obj = typeMap.get(qType);
           if (!(obj instanceof QPart[]))
               continue; // skip if the entry is not a complex type 
           QPart[] parts = (QPart[])obj;

           // A type with a single part whose maxOccurs is Integer.MAX_VALUE-1 is treated as an
           // array wrapper, and no class is loaded for it.
           if (parts.length == 1 && parts[0].maxOccurs == Integer.MAX_VALUE-1)
               marshalHash.put(qType, nullMarshal); //This type is an array wrapper.
           else {
               String className = WSDLGleaner.getFullClassName(qType);
               // Every other complex type must have a loadable class, or the constructor throws
               // ClassNotFoundException.
               Marshal marshal = new Marshal(cl.loadClass(className), qType, parts);
               marshalHash.put(qType, marshal);
           }
        } 

    }

    private Marshal get(QName qType) {
        if (qType == null)
            return null;
        Marshal m = (Marshal)marshalHash.get(qType);
        // A non-null type with no entry is an error, not a null result.
        if (m == null)
            throw new RuntimeException("Error: No marshal object for type: "+ qType);
        return m;
    }

}
