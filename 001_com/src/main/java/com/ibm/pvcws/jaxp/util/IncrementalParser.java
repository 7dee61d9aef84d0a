package com.ibm.pvcws.jaxp.util;

import com.ibm.pvcws.jaxrpc.msg.Elem;

import org.xml.sax.SAXException;

/** A selection of methods to simulate an incremental
 * parser of XML. This is basically a set of simulation
 * methods giving access to incremental namespace parsing
 * of a particular element mapped to a single node context
 * (i.e. explicit XML tag not specified).
 *
 * INC_PARSE_NS_URI/PFX is a small name space declaration, to be
 * used for embedding xml document fragments into a
 * pre-built document, as a text chunk (need however
 * to use prefixed names).
 * INC_PARSE_ELEM_TAG is a small element XML tag name of such an embedding.  
 *
 */
public interface IncrementalParser {

  /**
   * Used only as the namespace of the wrapping element; fragments must not use the incParseNS
   * prefix themselves, or they would shadow this binding.
   */
  public static final String INC_PARSE_NS_URI = "http:\\\\www.vendor.example\\IncParse";
  public static final String INC_PARSE_NS_PFX = "incParseNS";
  public static final String INC_PARSE_ELEM_TAG = "incParseDoc";

  /**
   * Extracts a single subtree of an XML document.
   * This method understands implicitly just the
   * subtree and not the context of the whole tree;
   * if it is required that some of the semantic
   * of the parsed tree be derived from the original
   * tree (containing node), it is the responsability
   * of the calling class to specify this namespace
   * context in a textual form well understandable by
   * the XML parser.
   *
   * @param content contains well-formed XML content,
   * being created by parsing out the context of the DOM tree
   * (i.e. this appears as a sub-tree of the whole
   * overall XML tree of the document and it is a single tree
   * node, EntityRef not allowed).
   * @param encoding is the encoding of this parser.
   * @param containingNode a reference XML tree point, most
   * likely the XML parent of the node that is to be derived
   * from the fed content (will become the parent node
   * in the freshly returned Elem contained tree).
   */
  Elem parse(byte[] content, String encoding, Elem containingNode)
          throws SAXException;
}
