/*
 * Holds one parsed XML element's tag and attributes, linked to the context of its enclosing
 * element. Attribute lookups, including namespace declarations, can therefore fall back outward
 * through the ancestors. The constructor copies SAX attributes into a table keyed by QName.
 * getAttribute walks the chain, getLocalAttribute does not, and getNamespaceFromPrefix resolves a
 * prefix through getAttribute.
 */
package com.ibm.pvcws.wsdlgleaner;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class WSDLContext {
  QName tag;
  Hashtable attribs;
  WSDLContext parent;

  // Returns the text after "name=" of the first matching entry, skipping the first element
  String findValue(Vector values, String name) {
    // With values ["x", "a=1", "b=2"] and name "b", the result is "2"; a match at index 0 is never
    // returned.
    String search = name + "=";
    for (int i=1; i<values.size(); i++) {
      String value = (String) values.elementAt(i);
      if (value.startsWith(search)) {
        return value.substring(search.length());
      }
    }
    return null;
  }

  static QName xmlnsQName = new QName("", "xmlns");

  WSDLContext(QName tag, Attributes attribs, WSDLContext parent) {
    this.parent = parent;
    this.attribs = new Hashtable(6);
    for (int i=0; i<attribs.getLength(); i++) {
      String uri = attribs.getURI(i);
      QName qname;
      // Attributes without a namespace are keyed by local name alone, so callers must look them up
      // with a one-argument QName.
      if (uri == null || uri.length() == 0) {
        qname = new QName(attribs.getLocalName(i));
      } else {
        qname = new QName(uri, attribs.getLocalName(i));
      }
      this.attribs.put(qname, attribs.getValue(i));
    }
    this.tag = tag;
  }

  private String getNamespaceFromPrefix(String prefix) {
    String ns = getAttribute(new QName("xmlns", prefix));
    // When no declaration exists anywhere up the chain, the prefix itself is returned in place of
    // a URI.
    if (ns == null) {
      // This is not a valid namespace...  Could be malformed WSDL...
      return prefix;
    }
    return ns;
  }
  
  public String getAttribute(QName key) {
    String value = (String) attribs.get(key);
    if (parent != null && value == null) {
      value = parent.getAttribute(key);
    }
    return value;
  }
  
  public String getLocalAttribute(QName key) {
    return (String) attribs.get(key);
  }
  
  public void dumpAttributes(boolean doParent) {
    // Recursing before printing makes the output run from the outermost ancestor down to this
    // element.
    if (doParent && parent != null) {
      parent.dumpAttributes(true);
    }
    System.out.println("Dumping attributes for " + tag);
    Enumeration keys = attribs.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      System.out.println(key.toString() + '=' + attribs.get(key));
    }
    System.out.println("--------");
  }

}
