/*
 * Extends OperationImpl's element coding so that whole operations, generated complex types and
 * array wrappers can be turned into XML and back. A SpecialElement stands for an operation's input
 * or output and maps to an Object[] with one entry per part. Simple contents go to the superclass,
 * with float and double carried as strings. Complex types are built or read member by member
 * through the Marshal that the factory keeps for each type, and a type the factory marks with
 * nullMarshal is an array wrapper whose single part is coded inside an extra element. Encoding and
 * decoding recurse through these cases in the same member order, so the two sides stay symmetric.
 */
package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.jaxp.util.Logger;
import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.Message;
import com.ibm.pvcws.jaxrpc.rpc.OperationImpl;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.FaultDetailHandler;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/**
 *  The Marshal operation uses Java Marshal objects to interpret Objects.
 *
 *  This class overrides the <encodeElement> and <decodeElement> functions
 *  to handle complex types and array wrappers through Marshal objects.
**/

public class MarshalOperation extends OperationImpl {
    MarshalFactory factory;

    /**
     * Fault detail names are looked up in the same type map the factory uses; an absent name
     * yields null, and an entry that is not an Element fails the cast.
     */
    public static class FaultHandler implements FaultDetailHandler {

        Hashtable map;
        public FaultHandler(Hashtable map) {
            this.map = map;
        }

        public Element handleFault(QName faultDetailName) throws IllegalArgumentException {
            return (Element)map.get(faultDetailName);
        }
    }

    public MarshalOperation(QName name, Element input, Element output, MarshalFactory factory) {
        super(name, input, output, new FaultHandler(factory.typeMap));
        this.factory = factory;
        
        // Each new operation sets the shared Logger level: 3 unless the system property parses as
        // a byte, while an unparsable value is logged and ignored.
        String logLevelProp = System.getProperty("com.ibm.pvcws.osgi.logLevel");
        byte logLevel = 3;
        if (logLevelProp != null) {
            try {
                logLevel = Byte.parseByte(logLevelProp);
            } catch (Exception e) {
                Logger.log((byte) 3, "Invalid logLevel property: " + logLevelProp);
            }
        }
        Logger.setLevel(logLevel);
    }

    /**
     * Decode input in to a given value.
     *
     * @param element The type of this value.
     */
    public Object decodeElement(Element element, Elem parent) throws IOException, JAXRPCException {

        Object o;
        if (element instanceof SpecialElement) {
           // The operation's wrapper element is taken from the parent by name, and every part is
           // decoded inside it in the order of the parts array.
           Elem elem = parent.getChild(element.name); //TODO: need to search.
           QPart parts[];
           parts = ((SpecialElement)element).parts;
           Object rc[] = new Object[parts.length];
           for (int i = 0; i < parts.length; i++) {
               rc[i] = decodeElement(parts[i], elem);
           }
           return rc;
        }
        else {
            // A null parent leaves no enclosing element to read from, so the value decodes to null
            // rather than failing.
            if (parent == null) {
                return null; // there's a null value
            }

            // simple types are decoded by the superclass
            if (element.contentType.value < 8) {
                o = super.decodeElement(element, parent);
                // For these two types the superclass yields a String, or a String[] for arrays,
                // which string2Float turns into numbers.
                if (element.contentType.equals(Type.DOUBLE) || element.contentType.equals(Type.FLOAT)) {
                    o = string2Float(element, o);
                }
                return o;
            }

            Elem elem = parent.getChild(element.name); //TODO: need to search.
            QPart qpart = (QPart)element;
            Marshal marshal = factory.getDeMarshaller(qpart.qType);
            // An array wrapper has exactly one part, which is decoded inside the wrapper element,
            // so the wrapper itself never becomes a Java object.
            if (marshal == factory.nullMarshal) {
                QPart [] parts = (QPart[])factory.typeMap.get(qpart.qType);
                if (parts.length == 1) {
                    return decodeElement(parts[0], elem);
                }
                else {
                    throw new RuntimeException("Array wrapper has " + parts.length + " parts.");
                }
            }
    
            if (element.isArray) {
                // Array items are repeated siblings named like the element, directly under parent
                // rather than under elem. The array is sized by getArraySize and filled in
                // document order, skipping unrelated children, and nil-marked items are stored as
                // null after checkNillable.
                Object [] a = (Object [])marshal.newArray(getArraySize(parent, element.name));
                int i = 0;
                for (Enumeration e = parent.getChildren(); e != null && e.hasMoreElements(); ) {
                    Elem child = (Elem)e.nextElement();
                    if (!isArrayElement(child, element.name))
                        continue;
    
                    if (child.getAttribute(XSI_NIL) != null) {
                        checkNillable(element);
                        a[i++] = null;
                    }
                    else
                        a[i++] = decodeComplexType(element, child, marshal);
                }
                return a;
            }
            else {
                // An element marked nil decodes to null; an absent elem also ends as null, in
                // decodeComplexType.
                if (elem != null && elem.getAttribute(XSI_NIL) != null)
                    return null;
                return decodeComplexType(element, elem, marshal);
            }
        }
    }

    /**
     * Nillable arrays become boxed Double[] or Float[] and all others primitive double[] or
     * float[]; for example, a non-nillable double array ["1.5","2"] becomes {1.5, 2.0}.
     */
    private Object string2Float(Element element, Object o) {
        boolean isDouble = element.contentType.equals(Type.DOUBLE);
        if (element.isArray) {
            String [] strs =  (String [])o;
            if (element.isNillable) {
                Object []vals = isDouble? (Object [])new Double[strs.length] : (Object [])new Float[strs.length];
                for (int i = 0; i < vals.length; i++)
                    vals[i] = (isDouble ? (Object)new Double(strs[i]) : (Object)new Float(strs[i]));
                o = vals;
            }
            else {
                if (isDouble) {
                    double vals[] = new double[strs.length];
                    for (int i = 0; i < vals.length; i++)
                        vals[i] = Double.parseDouble(strs[i]);
                    o = vals;
                }
                else {
                    float vals[] = new float[strs.length];
                    for (int i = 0; i < vals.length; i++)
                        vals[i] = Float.parseFloat(strs[i]);
                    o = vals;
                }
            }
                
        } else {
            o = isDouble ? (Object)new Double((String)o) : (Object)new Float((String)o);
        }
        return o;
    }

    /**
     * A new instance is filled member by member: part i from the Marshal is decoded inside child
     * and stored through setMember(o, i, ...), so member indexes must match the part order.
     */
    private Object decodeComplexType(Element element, Elem child, Marshal marshal) throws JAXRPCException, IOException {
        Object o;
        if (element instanceof SpecialElement) {
            SpecialElement se = (SpecialElement)element;

            Object objs [] = new Object[se.parts.length];
            o = objs;
            for (int i = 0; i < se.parts.length; i++) {
                objs[i] = decodeElement(se.parts[i], child);
            } 
        } else {
            if (child == null) return null; //there is a null value here

            o = marshal.newInstance();
            int memcount = marshal.getMemberCount();
            for (int i = 0; i < memcount; i++) {
                marshal.setMember(o, i, decodeElement(marshal.getPart(i), child));
            }
        }
        return o;
    }

    /**
     * Encode output to a given value.
     *
     * @param element The type of this value.
     */
    public void encodeElement(Element element,
                              Object inParams,
                              Elem parent)
        throws IOException, JAXRPCException {

        if (element instanceof SpecialElement) {
           // inParams must be an Object[] holding at least one value per part, in part order; each
           // part is written inside this new element named after the wrapper.
           Elem elem = new Elem(element.name, parent);
           checkParentChild(parent, elem);
           SpecialElement se = (SpecialElement)element;
           Object args [] = (Object [])inParams;
           for (int i = 0; i < se.parts.length; i++) {
               encodeElement(se.parts[i], args[i], elem);
           } 
        } else {
            // simple types are encoded by the superclass
            if (element.contentType.value < 8) {
                if (element.contentType.equals(Type.DOUBLE) || element.contentType.equals(Type.FLOAT)) {
                    inParams = float2String(element, inParams);
                }
                super.encodeElement(element, inParams, parent);
                return;
            }
    
            QPart qpart = (QPart)element;
            
            Marshal marshal = factory.getMarshaller(qpart.qType);
            // The wrapper gets its own element, and the whole value is encoded as the single part
            // inside it, matching the decode side.
            if (marshal == factory.nullMarshal) {
                QPart [] parts = (QPart[])factory.typeMap.get(qpart.qType);
                if (parts != null && parts.length != 1) {
                    throw new RuntimeException("Array wrapper with " + parts.length + " elements");
                }
                Elem elem = new Elem(element.name, parent);
                checkParentChild(parent, elem);

                encodeElement(parts[0], inParams, elem);
                return;
            }
            // A null value writes nothing when the element is optional, writes a nil element when
            // it is nillable, and otherwise throws JAXRPCException; the optional check comes
            // first.
            if (inParams == null && element.isOptional)
                return;
            if (inParams == null) {
                if (!element.isNillable)
                    throw new JAXRPCException("null but not nillable: " + element.name);
                
                encodeNil(element.name, parent);
                return;
            }
            
            //          An entry needs to be made for each value
            if (element.isArray) {
                // Each item becomes a sibling element with the same name under parent, which is
                // the layout decodeElement reads back; a null item requires a nillable element.
                Object [] o = (Object [])inParams;
                for (int i = 0; i < o.length; i++) {
                    if (o[i] == null) {
                        checkNillable(element);
                        encodeNil(element.name, parent);
                    }
                    else
                        encodeComplexType(element.name, element, o[i], parent);
                }
            }
            else {
                encodeComplexType(element.name, element, inParams, parent);
            }
        }
    }

    /**
     * A single value is converted with toString, so a Double of 2.5 is sent as "2.5"; arrays are
     * converted item by item into a String[] of the same length.
     */
    private Object float2String(Element element, Object inParams) {
        if (element.isArray) {
            // Nillable arrays arrive boxed and non-nillable ones as primitive arrays, matching
            // string2Float. Null items in a boxed array stay null.
            if (element.isNillable) {
                Object [] v = (Object [])inParams;
                String s [] = new String[v.length];
                for (int i = 0; i < s.length; i++)
                    s[i] = v[i] == null ? null : v[i].toString();
                inParams = s;
            }
            else if (element.contentType.equals(Type.DOUBLE)) {
                double [] d = (double [])inParams;
                String [] s = new String[d.length];
                for (int i = 0; i < s.length; i++)
                    s[i] = Double.toString(d[i]);
                inParams = s;
            }
            else {
                float [] d = (float [])inParams;
                String [] s = new String[d.length];
                for (int i = 0; i < s.length; i++)
                    s[i] = Float.toString(d[i]);
                inParams = s;
            }
        } else
            inParams = inParams.toString();
        return inParams;
    }

    /**
     * Writes one element named tag and encodes each Marshal member inside it in index order, the
     * same order decodeComplexType reads them.
     */
    private void encodeComplexType(QName tag, Element element, Object o, Elem parent) throws JAXRPCException, IOException {
        QPart qpart = (QPart)element;
        Marshal marshal = factory.getMarshaller(qpart.qType);

        Elem elem = new Elem(tag, parent);
        checkParentChild(parent, elem);
        for (int i = 0; i < marshal.getMemberCount(); i++) {
            encodeElement(marshal.getPart(i), marshal.getMember(o, i), elem);
        } 
    }

    /**
     * Decode a response message into the operation's output values.
     */
    public Object decodeOperation(Message message) throws IOException, JAXRPCException {
        return super.decodeOperation(message);
    }

    /**
     * Encode the operation's input values into a request message.
     */
    public Message encodeOperation(Object params) throws IOException, JAXRPCException {
        return super.encodeOperation(params);
    }

    /**
     * Every encode path calls this right after building a new Elem; the check itself belongs to
     * OperationImpl.
     */
    public void checkParentChild(Elem parent, Elem child) {
        super.checkParentChild(parent, child);
    }
}
