package com.ibm.pvcws.jaxp.namespace;

import com.ibm.pvcws.jaxrpc.msg.Elem;

import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.xml.sax.SAXException;

/**
 * A simple name space resolver.
 *
 */
public class NamespaceResolver {

  public static final String NSURI_UNQUALIFIED = "";

  public static final String NSPREFIX_UNQUALIFIED = "";

  /**
   * Creates a fully qualified Java structured
   * name from its XML QName.
   * XML DOM parsers often preserve the Java/XML concept
   * of a QName, but SAX parsers tend to provide only
   * String names representing the qualified names (XML QName
   * inlike JAVA QName provides prefix and not the
   * namespace URI binding per instance of XML name occurrence)
   * The prefixes need to be resolved and context specific
   * resolvement is very much tied into SAX semantic, so
   * we use the Elem parameter (which always represents
   * a context in a similar way like in DOM; it is meaningful
   * to say which XML element represents the current context,
   * and we can always retrieve namespace info from any XML Node
   * (children xml QNames would inherit name space definitions
   * of their parents).
   *
   * @param name is a QName, without prefix or with prefix.
   * @param isAttributeName indicates if this is an attribute name.
   * If true, then the semantic of unprefixed name is in the context of
   * an attribute (default unqualified name)
   * If false, then the semantic is as of a default namespace of
   * the tag element (the attribute is derelicted to the element)
   * FIXME: this could be always resolved if it is always specified
   * at from the creation of the tag and attributes context (in
   * a translation to the java structures)
   * @param elem is the context (a point in the XML tree) where
   * to resolve the name spaces.
   */
  public static QName createQName(String name, boolean isAttributeName, Elem elem)
          throws SAXException {
    String nsURI;
    String localPart;
    // Only the first colon splits prefix from local part, so "a:b:c" gives prefix "a" and local
    // part "b:c".
    int i = name.indexOf(':');
    if (i==-1) {
      // Unprefixed attribute names stay in no namespace, whatever default namespace is in scope.
      if (isAttributeName==true) {
        //no prefix specified, and attribute names never treat
        //default name spaces.
        return new QName(name);
      }
      else {
        //no prefix specified, default name spaces are considered
        //semantic for a tag.
        if (isDefinedPrefix(NSPREFIX_UNQUALIFIED, elem)) {
          //usage of defaulting namespace
          nsURI = getNamespaceURI(NSPREFIX_UNQUALIFIED, elem);
          localPart = name;
          return new QName(nsURI, localPart);
        }
        else {
          return new QName(name);
        }
      }
    }
    else {
      //a prefix available, resolve it using the specified context
      String prefix = name.substring(0, i);
      // An undeclared prefix makes this throw SAXException instead of producing a QName without
      // namespace.
      nsURI = getNamespaceURI(prefix, elem);
      localPart = name.substring(i+1);
      return new QName(nsURI, localPart);
    }
  }

  /**
   * Walks from elem up through its parents and returns the URI of the first declaration whose
   * prefix matches, so a nearer declaration shadows an outer one. A null prefix is rejected up
   * front; no match anywhere throws SAXException.
   */
  public static String getNamespaceURI(String prefix, Elem elem)
          throws SAXException {
    if (prefix==null) {
      throw new IllegalArgumentException();
    }
    while (elem != null) {
      Enumeration e = elem.getNSDecls();
      if (e != null) {
        while (e.hasMoreElements()) {
          NSDecl ns = (NSDecl) e.nextElement();
          if (prefix.equals(ns.getPrefix())) {
            return ns.getURL();
          }
        }
      }
      elem = elem.getParent();
    }
    throw new SAXException("unknown namespace: "+prefix);
  }

  /**
   * Reverse lookup: the first declaration found from elem upward whose URI matches decides the
   * prefix, even if an inner element later rebinds that prefix to another URI.
   */
  public static String getPrefix(String namespaceURI, Elem elem)
          throws SAXException {
    if (namespaceURI==null) {
      throw new IllegalArgumentException();
    }
    while (elem != null) {
      Enumeration e = elem.getNSDecls();
      if (e != null) {
        while (e.hasMoreElements()) {
          NSDecl ns = (NSDecl) e.nextElement();
          if (namespaceURI.equals(ns.getURL())) {
            return ns.getPrefix();
          }
        }
      }
      elem = elem.getParent();
    }
    throw new SAXException("unknown namespace: "+namespaceURI);
  }

  /**
   * Counts every declaration from elem up to the root whose prefix starts with the given text,
   * including redeclarations of the same prefix at several levels. An empty argument counts all of
   * them.
   */
  public static int countPrefix(String prefixStartsWith, Elem elem) {
    int n = 0;
    while (elem != null) {
      Enumeration e = elem.getNSDecls();
      if (e != null) {
        while (e.hasMoreElements()) {
          NSDecl ns = (NSDecl) e.nextElement();
          String prefix = ns.getPrefix();
          if (prefix.startsWith(prefixStartsWith)) {
            ++n;
          }
        }
      }
      elem = elem.getParent();
    }
    return n;
  }

  /**
   * Turns the SAXException of getPrefix into false; a null URI still throws
   * IllegalArgumentException.
   */
  public static boolean isDefinedNamespaceURI(String namespaceURI, Elem elem) {
    try {
      getPrefix(namespaceURI, elem);
      return true;
    } catch (SAXException sex) {
      return false;
    }
  }

  /**
   * Same as above for prefixes; the empty prefix asks whether a default namespace is in scope.
   */
  public static boolean isDefinedPrefix(String prefix, Elem elem) {
    try {
      getNamespaceURI(prefix, elem);
      return true;
    } catch (SAXException sex) {
      return false;
    }
  }

  /**
   * True only if the nearest declaration of this URI has the empty prefix.
   */
  public static boolean isDefaultNamespace(String namespaceURI, Elem elem) {
    try {
      String pfx = getPrefix(namespaceURI, elem);
      return pfx.equals(NSPREFIX_UNQUALIFIED);
    } catch (SAXException sex) {
      return false;
    }
  }

  /**
   * Creates an XML string for a QName in the
   * current name space context (prefix resolving).
   * XML string QNames may contain prefixes, but
   * QNames in JAVA have namespaceURI and localPart.
   * To support the binding of the QNames, this
   * method is provided.
   *
   * @param qName is a qualified name in the format
   * of JAVA
   * @param elem is the current context used
   * to fetch the namespace prefixes and
   * check their scope.
   */
  public static final String toXMLString(QName qName, Elem elem) throws SAXException {
    String namespaceURI, localPart;
    namespaceURI = qName.getNamespaceURI();
    localPart    = qName.getLocalPart();
    // Names without a namespace are written bare, with no prefix lookup.
    if (namespaceURI==null || ("".equals(namespaceURI))) {
      return localPart;
    }
    else {
      //retrieve prefix from the namespace binding in
      //the current context
      String prefix;
      prefix = getPrefix(namespaceURI, elem);
      // An empty prefix means the URI is the default namespace, so the name is written without a
      // colon.
      if (prefix.length()==0) {
        return localPart;
      }
      return prefix+":"+localPart;
    }

  }

}
