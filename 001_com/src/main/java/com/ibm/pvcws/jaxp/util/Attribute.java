/*
 * Holds one XML attribute as a public QName and its string value; the equals overload counts two
 * attributes as equal when both their value text and qualified name match.
 */
package com.ibm.pvcws.jaxp.util;

import javax.xml.namespace.QName;

/**
 * Small class for a single attribute (XML, not JavaBean).
 */
public class Attribute {

  public String value = null;
  public QName name = null;

  public Attribute(QName name, String value) {
    this.value = value;
    this.name = name;
  }

  public boolean equals(Attribute that) {
    if (this == that) {
      return true;
    }
    return
            ((this.value.compareTo(that.value)==0)
              && (this.name.equals(that.name)));
  }

  void setName(QName name) {
    this.name = name;
  }

}
