/*
 * Describes one named schema part: its type QName plus the JSR 172 Element data (type code,
 * occurrence, nillability), so one object serves both runtime typing and WSDL writing. A static
 * table maps the primitive XSD QNames to Element's Type constants. getTypeCode falls back to
 * STRING or to a single shared ComplexType.
 */
package com.ibm.pvcws.wsdlgleaner;

import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;

import java.util.Hashtable;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;

public class QPart extends Element {
  public static final int BOGUS_ARRAY = 0x7FFFFFFE;
  
  public QName qType;
  
  public static ComplexType COMPLEX = null;
  static Hashtable typeTable = new Hashtable(10);
  static {
    typeTable.put(PrimitiveSerializer.xsdBoolean, BOOLEAN);
    typeTable.put(PrimitiveSerializer.xsdByte, BYTE);
    typeTable.put(PrimitiveSerializer.xsdShort, SHORT);
    typeTable.put(PrimitiveSerializer.xsdInt, INT);
    typeTable.put(PrimitiveSerializer.xsdLong, LONG);
    typeTable.put(PrimitiveSerializer.xsdFloat, FLOAT);
    typeTable.put(PrimitiveSerializer.xsdDouble, DOUBLE);
    typeTable.put(PrimitiveSerializer.xsdString, STRING);
    COMPLEX = new ComplexType();
  }

  /**
   * Any other QName in xsdString's namespace gets STRING. Every QName outside it gets the one
   * shared COMPLEX instance, so this code alone does not tell complex types apart; qType does.
   */
  static Type getTypeCode(QName qType) {
    Type t = (Type) typeTable.get(qType);
    if (t == null) {
      // other types in the XSD namespace are treated as strings
      if (qType.getNamespaceURI().equals(PrimitiveSerializer.xsdString.getNamespaceURI())) {
        return STRING;
      }
      return COMPLEX;
    }
    return t;
  }  

  public QPart(QName qName, QName qType, int minOccurs, int maxOccurs,
                  boolean isNillable, boolean qualified) {
    // base64Binary is overridden to a BYTE element with minOccurs 0 and maxOccurs
    // Integer.MAX_VALUE, a repeated byte. An unqualified part keeps only the local name of qName.
    super((qualified ? qName : new QName(qName.getLocalPart())),
          (qType.equals(PrimitiveSerializer.xsdBase64Binary) ? BYTE : getTypeCode(qType)),
          (qType.equals(PrimitiveSerializer.xsdBase64Binary) ? 0 : minOccurs),
          (qType.equals(PrimitiveSerializer.xsdBase64Binary) ? Integer.MAX_VALUE : maxOccurs), 
          isNillable);
    this.qType = qType;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(name);
    sb.append(": ");
    sb.append(qType);
    if (isNillable) {
      sb.append("(nillable)");
    }
    if (isArray) {
      sb.append("[]");
    }
    return sb.toString();
  }
}
