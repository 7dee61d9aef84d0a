package com.ibm.pvcws.jaxp.util;

import com.ibm.pvcws.jaxp.namespace.NSDecl;
import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.sax.MessageContentHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Arbitrary incremental parser simulator.
 * This implementation is a JAXRPC implementation
 * of an incremental parser: it allows to parse
 * content directly, without parsing explicitly
 * the XML tag.
 *
 */
public class IncParserImpl extends MessageContentHandler implements IncrementalParser {

  private static SAXParserFactory parserFactory = null;
  private static SAXParser parser = null;
  static {
    try {
      parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(true);
      // External entities and external DTD loading are switched off so parsing the wrapped
      // fragment reads nothing beyond the given bytes.
      disableFeature(parserFactory, "http://xml.org/sax/features/external-general-entities");
      disableFeature(parserFactory, "http://xml.org/sax/features/external-parameter-entities");
      disableFeature(parserFactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
      parser = parserFactory.newSAXParser();
    }
    catch (Exception ex) {
      //if the parser could not be created, the null
      //reference is checked on each invocation
      ex.printStackTrace();      
    }
  }
  
  public IncParserImpl() {
    // Starts from a parentless element; parse returns whatever element the handler holds once
    // parsing finishes.
    setElem(new Elem(null, null));
  }

  /**
   * Parsers that do not know a feature throw; that is ignored so the factory still gets built.
   */
  private static void disableFeature(SAXParserFactory factory, String feature) {
    try {
      factory.setFeature(feature, false);
    }
    catch (Exception ex) {
      //feature not known by this parser implementation
    }
  }

  /**
   * Gathers declarations from the node up to the root, nearest first; null when there are none,
   * not an empty array.
   */
  private static String[][] getNSDecls(Elem node) {
    Vector v = new Vector();
    while (node != null) {
      Enumeration ns = node.getNSDecls();
      if (ns != null) {
        while (ns.hasMoreElements()) {
          NSDecl nsd = (NSDecl) ns.nextElement();
          v.addElement(nsd);
        }
      }
      node = node.getParent();
    }
    if (v.size()==0) {
      return (String[][]) null;
    }
    String [][] s = new String[v.size()][2];
    for (int i=0; i<v.size(); i++) {
      NSDecl nd = (NSDecl) v.elementAt(i);
      s[i][0] = nd.getPrefix();
      s[i][1] = nd.getURL(); //can be null
    }
    return s;
  }

    /**
     * Core of the parsing composition.
     * Namespace context is explicitly added by the SAX parser
     * and we have to add this namespace context explicitely,
     * so before we will be able to simulate the incremental
     * parsing process, we need to create an artificial wrapping
     * XML element with name spaces from the containing message part.
     */
  public Elem parse(byte [] content,
                    String encoding,
                    Elem containingNode)
          throws SAXException {
    if (content==null || encoding==null || encoding.length()==0 || containingNode==null) {
      throw new SAXException("illegal argument");
    }
    // Get the the values of ns decls from the parent node
    String[][] nsDecls = getNSDecls(containingNode);

    //create a wrapping element, generate ns decls from the
    //containing node and then append the parsed content, then parse
    // The parsed content represents a part of the whole document
    StringBuffer startTag = new StringBuffer("<"+INC_PARSE_NS_PFX+":"+INC_PARSE_ELEM_TAG+
                                             " xmlns:"+INC_PARSE_NS_PFX+"=\""+INC_PARSE_NS_URI+"\"");
    if (nsDecls != null) {
      Vector seen = new Vector();
      for (int i=0; i<nsDecls.length; i++) {
        String pfx = nsDecls[i][0];
        // The xml prefix is bound by the XML spec and must not be redeclared, so it is skipped.
        // A prefix already declared by a nearer node is skipped as well.
        if (pfx.equals("xml") || seen.contains(pfx)) {
          //ignore
        }
        else if (pfx.equals("")) {
          startTag.append(" xmlns=\""+nsDecls[i][1]+"\"");
        }
        else {
          // Outer declarations come after inner ones for the same prefix, and a repeated attribute
          // makes the wrapper malformed, so a rebound prefix must not reach here twice.
          startTag.append(" xmlns:"+pfx+"=\""+nsDecls[i][1]+"\"");
        }
        seen.addElement(pfx);
      }
    }
    startTag.append(">");
    byte[] st = null;
    byte[] et = null;
    try {
      // Start and end tags are encoded with the same charset as the content, so the joined buffer
      // stays in one encoding.
      st = startTag.toString().getBytes(encoding);
      et = (new String("</"+INC_PARSE_NS_PFX+":"+INC_PARSE_ELEM_TAG+">")).getBytes(encoding);
    } catch (UnsupportedEncodingException uee) {
      //should nevere happen meaningfully
      uee.printStackTrace();
      return null;
    }
    // Example: a 20-byte start tag, 100-byte content and 14-byte end tag make a 134-byte buffer
    // laid out in that order.
    byte[] buf = new byte[st.length+et.length+content.length];
    System.arraycopy(st, 0, buf, 0, st.length);
    System.arraycopy(content, 0, buf, st.length, content.length);
    System.arraycopy(et, 0, buf, st.length+content.length, et.length);

    //Parse the wrapped content; the namespace context of the
    //wrapping element decorates the process, and the output is
    //obtained from the element built by this handler.
    ByteArrayInputStream baStream = new ByteArrayInputStream(buf);
    InputSource inputSrc = new InputSource(baStream);
    // The declared encoding overrides detection, since the wrapper carries no XML declaration.
    inputSrc.setEncoding(encoding);
    if (parser != null) {
      try {
        synchronized (parser) {
          parser.parse(inputSrc, this);
        }
      }
      catch (IOException ioex) {
        throw new SAXException("IO exception:"+ioex.getMessage());
      }
      return getElem();
    }
    else {
      throw new SAXException("no parser");
    }
  }

}
