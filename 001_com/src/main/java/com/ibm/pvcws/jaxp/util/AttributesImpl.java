package com.ibm.pvcws.jaxp.util;

import com.ibm.pvcws.jaxp.namespace.NamespaceResolver;
import com.ibm.pvcws.jaxrpc.msg.Elem;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Simple attributes class,
 * provides heap of attributes for JAX-RPC.
 */
public class AttributesImpl implements Attributes {

  /**
   * Stays null until attributes are copied or added; every accessor treats null as an empty list.
   */
  Vector _attributes = null;
  Elem _elem = null;

    /** Constructor copying an external instances
     * of attributes through the Attributes' interface.
     */
    public AttributesImpl(Attributes a, Elem elem) {
      if (a != null) {
        if (a instanceof AttributesImpl) {
          //just references ever used and not constraint the tree context (brute force copy)
          _attributes = ((AttributesImpl)a)._attributes;
        }   
        else {
          _attributes = new Vector();
          try {  
            for (int i=0; i<a.getLength(); i++) {
              String namespace = a.getURI(i);
              String localPart = a.getLocalName(i);
              // An attribute with no local name aborts the copy; the catch below keeps the
              // attributes already copied and drops the rest.
              if (localPart==null || localPart.length()==0) {
                throw new RuntimeException("attribute name without localPart?");
              }
              QName name = null;
              // A null URI gives a name in no namespace, so it compares equal to names built from
              // the empty URI.
              if (namespace!=null) {
                name = new QName(namespace, localPart);
              }
              else {
                name = new QName(localPart);
              }
              String value = a.getValue(i);
              Attribute att = new Attribute(name, value);
              _attributes.addElement(att);
            }
          }
          catch (RuntimeException ex) {
            System.err.println(ex.getMessage());
            ex.printStackTrace();
          }
        }
      }
      // Set even when no attributes were given, because qName lookups later resolve prefixes
      // against this element.
      _elem = elem;
    }

  /** Adds an Attribute object to the collection. */
  public void addAttribute(Attribute a) {
    if (_attributes==null) {
      _attributes = new Vector();
    }
    _attributes.addElement(a);
  }

  /** Returns the enumeration of the fed objects. */
  public Enumeration getEnumeration() {
    if (_attributes==null) {
      // Returns null, not an empty enumeration, when nothing was ever added.
      return null;
    }
    return _attributes.elements();
  }

  /** Returns the vector of the fed objects. */
  public Vector getAttributes() {
    return _attributes;
  }

  /** XML ordered access to first attribute instance
   * of the specified name. This is the reverse way to find
   * the indexed string, likely inefficient.
   *
   * @param name is a String representation of an attribute
   * name, most likely using a prefix (XML only defines
   * prefix-related texts for qualified names).
   * JAXRPC implementation might wish to allow directly
   * this method with this resolvement mechanizmes and
   * save a lot of conversion cycles.
   * @return the 0-based position of the attribute in
   * the attributes container, -1 in case there is no attribute.
   */
  public int getIndex(String qName) {
    if (_attributes==null) {
      return -1;
    }
    QName name = null;
    try {
      // Resolved as an attribute name, so an unprefixed qName never picks up the default
      // namespace. An unknown prefix yields -1, as if absent.
      name = NamespaceResolver.createQName(qName, true, _elem);
    }
    catch (SAXException ex) {
      return -1;
    }
    int i=0;
    Enumeration e = _attributes.elements();
    while (e.hasMoreElements()) {
      Attribute att = (Attribute) e.nextElement();
      // The first match wins when the same name occurs more than once.
      if (name.equals(att.name)) {
        return i;
      }
      ++i;
    }
    return -1;
  }

  /** Namespace ordered access to first attribute instance
   * of the specified local name
   *
   * @param uri of the namespace precisely binding
   * to the nameSpace URI.
   * @param localName of the attribute name, no prefix included.
   * JAXRPC implementation should be using prefixes and
   * not namespace bindings, so using this method is
   * inefficient (both runtime-wise and developing-wise).
   * @return the 0-based position of the attribute in
   * the attributes container, -1 in case there is no attribute.
   */
  public int getIndex(String uri, String localName) {
    if (_attributes==null) {
      return -1;
    }
    QName name = new QName(uri, localName);
    int i=0;
    Enumeration e = _attributes.elements();
    while (e.hasMoreElements()) {
      Attribute att = (Attribute) e.nextElement();
      if (name.equals(att.name)) {
        return i;
      }
      ++i;
    }
    return -1;
  }

  /** Return the current number of attribute instances in the
   * collection.
   */
  public int getLength() {
    if (_attributes==null) {
      return 0;
    }
    return _attributes.size();
  }

  /** Returns the local name of an attribute positioned
   * at the select index. The namespace is resolved internally
   * in the name (since it could be of different length).
   */
  public String getLocalName(int index) {
    if (_attributes==null) {
      return null;
    }
    try {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for negative indexes too, so any
      // out-of-range index returns null.
      Attribute att = (Attribute) _attributes.elementAt(index);
      return att.name.getLocalPart();
    }
    catch (ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }

  /** Returns the qName of the attribute instance at the specified index.
   */
  public String getQName(int index) {
    if (_attributes==null) {
      return null;
    }
    try {
      Attribute att = (Attribute) _attributes.elementAt(index);
      // The prefix is looked up afresh in _elem, so a namespace not declared in scope gives null.
      return NamespaceResolver.toXMLString(att.name, _elem);
    }
    catch (ArrayIndexOutOfBoundsException ex) {
      return null;
    }
    catch (SAXException ex) {
      return null;
    }
  }

  /** Returns the type of the attribute at specified index.
   */
  public String getType(int index) {
      // No DTD types are kept; every attribute is reported as CDATA.
      return "CDATA";
  }

  /** Returns the type of the attribute at specified qName (qName
   * is expected to be string representing the XML name of the attribute
   * instance, with prefix included, if appropriate).
   */
  public String getType(String qName) {
      return "CDATA";
  }

  /** Returns the type of the attribute specified by the localName and namespace
   * URI.
   * @param uri the namespace URI, or the empty string if the name has
   *        no namespace URI.
   * @param localName the local name of the attribute.
   */
  public String getType(String uri, String localName) {
      return "CDATA";
  }

  /** Returns the namespace URI of the attribute. Namespace is bound
   * to the name (data is in the name).
   */
  public String getURI(int index) {
    if (_attributes==null) {
      return null;
    }
    try {
      Attribute att = (Attribute) _attributes.elementAt(index);
      return att.name.getNamespaceURI();
    }
    catch (ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }

    /** Returns the value of the attribute instance of index.
     */
    public String getValue(int index) {
      if (_attributes==null) {
        return null;
      }
      try {
        Attribute att = (Attribute) _attributes.elementAt(index);
        return att.value;
      }
      catch (ArrayIndexOutOfBoundsException ex) {
        return null;
      }
    }

    /** Returns the value by the qname.
     */
    public String getValue(String qName) {
      if (_attributes==null) {
        return null;
      }
      QName name = null;
      try {
        // Unknown prefixes give null, the same result as a missing attribute.
        name = NamespaceResolver.createQName(qName, true, _elem);
      }
      catch (SAXException ex) {
        return null;
      }
      Enumeration e = _attributes.elements();
      while (e.hasMoreElements()) {
        Attribute att = (Attribute) e.nextElement();
        if (name.equals(att.name)) {
          return att.value;
        }
      }
      return null;
    }

    /** Returns the value by the namespace URI and local name.
     */
    public String getValue(String namespaceURI, String localName) {
      if (_attributes==null) {
        return null;
      }
      QName name = new QName(namespaceURI, localName);
      Enumeration e = _attributes.elements();
      while (e.hasMoreElements()) {
        Attribute att = (Attribute) e.nextElement();
        if (name.equals(att.name)) {
          return att.value;
        }
      }
      return null;
    }

}
