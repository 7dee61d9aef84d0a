package com.ibm.pvcws.wsdlgleaner;

import javax.xml.namespace.QName;

/**
 * The name of an element declaration (a request or response wrapper, or a message part given by
 * element), set apart by its class from the names of complex types in the same tables.
 */
public class QNameElement extends QName {

  public QNameElement(String namespaceURI, String localPart) {
    super(namespaceURI, localPart);
  }

  public QNameElement(QName qName) {
    // Equality still follows QName (namespace and local part), so only instanceof tells an element
    // name from a type name.
    super(qName.getNamespaceURI(), qName.getLocalPart(), qName.getPrefix());
  }
}
