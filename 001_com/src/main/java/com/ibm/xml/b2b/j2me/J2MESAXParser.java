/*
 * Parses an XML document from an InputSource with a hand-written recursive-descent reader and
 * reports it as SAX2 callbacks to a DefaultHandler. parse resets the per-document fields, picks a
 * Reader (the character stream, or the byte stream decoded by openReader), and hands control to
 * parseDocument. parseDocument then drives parseElement, parseContent and the readers for PIs,
 * comments, CDATA, references and the skipped DOCTYPE. All of them take characters through read,
 * peek and unread, which share a one-character lookahead, turn line ends into '\n' and keep the
 * line and column the Locator reports. Namespace scopes sit on nsStack, pushed by startNamespaces
 * and popped by endNamespaces for each element. Every syntax error goes through error, which calls
 * fatalError before the exception is thrown.
 */
package com.ibm.xml.b2b.j2me;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A small non-validating SAX parser for small devices. It reads the document from the input
 * source and reports it to a DefaultHandler; the document type declaration is skipped, so only
 * the predefined entities and character references can be used. Errors are fatal and carry the
 * text of J2MESAXMessages.
 */
public class J2MESAXParser extends SAXParser implements Locator {

    /**
     * feature() appends the short feature name to this prefix and looks the full id up in the
     * features table.
     */
    private static final String SAX2_FEATURES = "http://xml.org/sax/features/";
    /**
     * The prefix xml may be bound only to XML_NS, and no prefix may be bound to XMLNS_NS;
     * startNamespaces enforces both.
     */
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    // error codes of J2MESAXMessages
    private static final int RESERVED_NS = 0, INVALID_CHAR = 1, CDEND_IN_CONTENT = 2, EOF = 3,
	EQ_REQUIRED = 4, QUOTE_REQUIRED = 5, XMLNS_DECLARED = 6, MARKUP = 7, STANDALONE = 8,
	END_TAG = 9, DUP_ATTR = 10, LT_IN_ATTR = 12, DASHES_IN_COMMENT = 13, PI_TARGET = 14,
	SPACE_REQUIRED = 15, RESERVED_PI = 16, VERSION = 17, CHARREF_DIGIT = 18, REF_END = 19,
	CHARREF_INVALID = 20, REF_NAME = 21, ENCODING = 23, UNDECLARED_ENTITY = 24, NS_COLON = 26,
	NS_UNDECLARED = 27, NS_EMPTY = 29;

    private final boolean validating;
    private final boolean namespaceAware;
    /**
     * Keys are full SAX2 feature ids. Only a value of Boolean.TRUE turns a feature on, so a
     * missing key counts as off. Namespace processing follows the namespaces feature here, not the
     * namespaceAware flag.
     */
    private final Hashtable features;

    // parse state
    private Reader in;
    /**
     * The value -2 means the lookahead is empty; -1 cannot serve that purpose because it is a real
     * lookahead value meaning end of input.
     */
    private int peeked = -2;
    private int pending = -2; // character read after a lone '\r', not yet returned
    /**
     * The line count starts at 1. The column counts the characters read so far on the current
     * line.
     */
    private int line, column;
    private String systemId, publicId;
    private DefaultHandler handler;
    private Vector nsStack; // String[] {prefix, uri} per declaration, null marks an element start

    /**
     * isValidating and isNamespaceAware only return these two flags; what the parse does depends
     * on the features table.
     */
    public J2MESAXParser(boolean isValidating, boolean isNamespaceAware, Hashtable features) {
	this.validating = isValidating;
	this.namespaceAware = isNamespaceAware;
	this.features = features;
    }

    public boolean isNamespaceAware() {
	return namespaceAware;
    }

    public boolean isValidating() {
	return validating;
    }

    /**
     * Only parse with a DefaultHandler is served; the SAX1 parser, the XMLReader and all
     * properties are refused.
     */
    public Parser getParser() throws SAXException {
	throw new SAXNotSupportedException("SAX1 Parser");
    }

    public XMLReader getXMLReader() throws SAXException {
	throw new SAXNotSupportedException("XMLReader");
    }

    public void setProperty(String name, Object value) throws SAXNotRecognizedException {
	throw new SAXNotRecognizedException(name);
    }

    public Object getProperty(String name) throws SAXNotRecognizedException {
	throw new SAXNotRecognizedException(name);
    }

    /**
     * Hook for subclasses to complete the input source (e.g. open its system ID) before parsing.
     */
    protected void checkInputSource(InputSource source) throws IOException {
    }

    /**
     * All parse state lives in fields that are reset here, so one instance parses one document at
     * a time.
     */
    public void parse(InputSource source, DefaultHandler dh) throws SAXException, IOException {
	if (source == null)
	    throw new IllegalArgumentException("InputSource cannot be null");
	// Runs before the stream checks below, so a subclass can still supply a stream to the source.
	checkInputSource(source);
	// A null handler is replaced with a DefaultHandler, so the callbacks below need no null
	// checks.
	handler = (dh != null) ? dh : new DefaultHandler();
	systemId = source.getSystemId();
	publicId = source.getPublicId();
	nsStack = new Vector();
	line = 1;
	column = 0;
	peeked = -2;
	pending = -2;
	in = source.getCharacterStream();
	InputStream stream = null;
	// A character stream wins over a byte stream; the source's encoding is used only when bytes
	// have to be decoded.
	if (in == null) {
	    stream = source.getByteStream();
	    if (stream == null)
		throw new IOException("No input in the input source");
	    in = openReader(stream, source.getEncoding());
	}
	// The finally closes the reader even when a SAXParseException escapes the parse.
	try {
	    // The locator is set before startDocument, so handlers can query the line and column from
	    // their first callback on.
	    handler.setDocumentLocator(this);
	    handler.startDocument();
	    parseDocument();
	    handler.endDocument();
	} finally {
	    in.close();
	    in = null;
	}
    }

    private boolean feature(String name) {
	return Boolean.TRUE.equals(features.get(SAX2_FEATURES + name));
    }

    // Picks the encoding: the one given, else a byte order mark, else the XML declaration, else UTF-8.
    private Reader openReader(InputStream stream, String encoding) throws IOException, SAXException {
	// The buffer supplies mark and reset even when the given stream does not support them.
	BufferedInputStream bis = new BufferedInputStream(stream);
	if (encoding == null) {
	    // Up to 200 bytes are sniffed. The reset hands them back, so the reader still decodes
	    // them, except a UTF-8 byte order mark, which is skipped.
	    bis.mark(200);
	    byte[] head = new byte[200];
	    int n = 0, r;
	    // The loop keeps reading until 200 bytes are in or the input ends; a short document leaves
	    // n below 200.
	    while (n < head.length && (r = bis.read(head, n, head.length - n)) > 0)
		n += r;
	    bis.reset();
	    // FE FF and FF FE are the UTF-16 byte order marks. Java's UTF-16 decoder reads the mark
	    // itself to pick the byte order.
	    if (n >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
		encoding = "UTF-16";
	    } else if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
		encoding = "UTF-16";
	    } else {
		if (n >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf)
		    bis.skip(3);
		// Decoding one character per byte lets the ASCII declaration be searched whatever the real
		// encoding is.
		String text = new String(head, 0, n, "ISO-8859-1");
		encoding = "UTF-8";
		// For example, with <?xml version="1.0" encoding='ISO-8859-1'?>, q skips the spaces and
		// '=' to reach the apostrophe. close is the next apostrophe, so the result is ISO-8859-1.
		if (text.startsWith("<?xml")) {
		    int end = text.indexOf("?>");
		    int pos = text.indexOf("encoding");
		    // If end < 0, the declaration runs past the 200 sniffed bytes, and any "encoding" in
		    // the head is used.
		    if (pos > 0 && (end < 0 || pos < end)) {
			int q = pos + 8;
			while (q < text.length() && " \t\r\n=".indexOf(text.charAt(q)) >= 0)
			    q++;
			if (q < text.length()) {
			    int close = text.indexOf(text.charAt(q), q + 1);
			    if (close > q)
				encoding = text.substring(q + 1, close);
			}
		    }
		}
	    }
	}
	try {
	    return new InputStreamReader(bis, encoding);
	} catch (UnsupportedEncodingException uee) {
	    // An encoding name Java does not know fails with the ENCODING error.
	    throw error(ENCODING);
	}
    }

    // ---- document structure

    private void parseDocument() throws SAXException, IOException {
	// first is true only on the first pass, so only the first markup of the document may be the
	// XML declaration.
	boolean first = true;
	// Exactly one root element is allowed. After it, only white space, comments and PIs may
	// follow, and a DOCTYPE may appear only before it.
	boolean rootSeen = false;
	while (true) {
	    if (!(first && peek() == '<'))
		skipSpace();
	    int c = read();
	    // End of input is accepted only after the root element has been read.
	    if (c == -1) {
		if (!rootSeen)
		    throw error(EOF);
		return;
	    }
	    if (c != '<')
		throw error(MARKUP);
	    c = peek();
	    if (c == '?') {
		read();
		parsePI(first);
	    } else if (c == '!') {
		read();
		if (lookingAt("--")) {
		    parseComment();
		} else if (!rootSeen && lookingAt("DOCTYPE")) {
		    skipDoctype();
		} else {
		    throw error(MARKUP);
		}
	    } else if (!rootSeen) {
		// The '<' is already consumed here; parseElement starts at the element name.
		parseElement();
		rootSeen = true;
	    } else {
		throw error(MARKUP);
	    }
	    first = false;
	}
    }

    private void parseElement() throws SAXException, IOException {
	String qName = readName();
	AttributesImpl atts = new AttributesImpl();
	boolean empty = false;
	while (true) {
	    // White space is required between attributes. For example, <a x="1"y="2"> reaches 'y' with
	    // space false and fails with SPACE_REQUIRED.
	    boolean space = skipSpace();
	    int c = read();
	    if (c == '>')
		break;
	    // '>' and '/' are tested before the space rule, so <a/> and <a x="1"> need no space before
	    // the end.
	    if (c == '/') {
		expect('>', MARKUP);
		empty = true;
		break;
	    }
	    if (c == -1)
		throw error(EOF);
	    if (!space)
		throw error(SPACE_REQUIRED);
	    // The first character of the name goes back, so readName sees the whole attribute name.
	    unread(c);
	    String aName = readName();
	    skipSpace();
	    expect('=', EQ_REQUIRED);
	    skipSpace();
	    String value = readAttValue();
	    // Duplicates are detected by qualified name, before namespace processing.
	    if (atts.getIndex(aName) >= 0)
		throw error(DUP_ATTR);
	    atts.addAttribute("", "", aName, "CDATA", value);
	}
	// Prefix mappings are reported before startElement, and endNamespaces runs only after
	// endElement. names holds {uri, localName}, and both are "" when namespaces are off.
	String[] names = startNamespaces(qName, atts);
	handler.startElement(names[0], names[1], qName, atts);
	if (!empty)
	    parseContent(qName);
	handler.endElement(names[0], names[1], qName);
	endNamespaces();
    }

    private void parseContent(String qName) throws SAXException, IOException {
	// Characters and expanded references collect in one buffer, which is flushed as a single
	// characters call before any markup.
	StringBuffer text = new StringBuffer();
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    if (c == '<') {
		flushText(text);
		c = read();
		// The end tag must repeat the start tag's qualified name exactly; white space is allowed
		// before its '>'.
		if (c == '/') {
		    if (!readName().equals(qName))
			throw error(END_TAG);
		    skipSpace();
		    expect('>', END_TAG);
		    return;
		} else if (c == '?') {
		    parsePI(false);
		} else if (c == '!') {
		    if (lookingAt("--")) {
			parseComment();
		    } else if (lookingAt("[CDATA[")) {
			parseCData();
		    } else {
			throw error(MARKUP);
		    }
		} else {
		    unread(c);
		    parseElement();
		}
	    } else if (c == '&') {
		// For example, a&lt;b reaches the handler as the single text a<b.
		text.append(readReference());
	    } else {
		text.append((char) c);
		int len = text.length();
		// A literal ]]> in text is rejected. ]]&gt; is allowed, because the '>' from the reference
		// does not pass this branch.
		if (c == '>' && len >= 3 && text.charAt(len - 2) == ']' && text.charAt(len - 3) == ']')
		    throw error(CDEND_IN_CONTENT);
	    }
	}
    }

    private void flushText(StringBuffer text) throws SAXException {
	// Empty text produces no callback.
	if (text.length() > 0) {
	    char[] chars = text.toString().toCharArray();
	    handler.characters(chars, 0, chars.length);
	    text.setLength(0);
	}
    }

    /**
     * CDATA content is reported through characters only, with no CDATA markers. An empty
     * <![CDATA[]]> produces no call at all.
     */
    private void parseCData() throws SAXException, IOException {
	StringBuffer text = new StringBuffer();
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    text.append((char) c);
	    int len = text.length();
	    // The section ends at the first ]]>, and its three characters are cut from the text.
	    if (c == '>' && len >= 3 && text.charAt(len - 2) == ']' && text.charAt(len - 3) == ']') {
		text.setLength(len - 3);
		flushText(text);
		return;
	    }
	}
    }

    /**
     * Comments are read over and never reported.
     */
    private void parseComment() throws SAXException, IOException {
	int prev = 0;
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    // The first "--" must be followed by '>', so <!-- a -- b --> fails with DASHES_IN_COMMENT.
	    if (c == '-' && prev == '-') {
		expect('>', DASHES_IN_COMMENT);
		return;
	    }
	    prev = c;
	}
    }

    private void parsePI(boolean atStart) throws SAXException, IOException {
	if (!isNameStart(peek()))
	    throw error(PI_TARGET);
	String target = readName();
	// Whether space follows the target is remembered, because non-empty data requires it.
	boolean space = skipSpace();
	StringBuffer data = new StringBuffer();
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    // The data ends at the first "?>", and its '?' is dropped. For example, <?t a?> gives
	    // target t and data a, while <?t?> gives empty data.
	    if (c == '>' && data.length() > 0 && data.charAt(data.length() - 1) == '?') {
		data.setLength(data.length() - 1);
		break;
	    }
	    data.append((char) c);
	}
	// Any capitalization of xml is reserved. Only a lowercase xml at the start of the document is
	// the declaration; it is checked and not reported.
	if (target.equalsIgnoreCase("xml")) {
	    if (!atStart || !target.equals("xml"))
		throw error(RESERVED_PI);
	    checkXmlDecl(data.toString());
	    return;
	}
	if (data.length() > 0 && !space)
	    throw error(SPACE_REQUIRED);
	handler.processingInstruction(target, data.toString());
    }

    private void checkXmlDecl(String decl) throws SAXException {
	// Only version and standalone are checked; the encoding was already taken by openReader.
	String version = declValue(decl, "version");
	if (version == null || !version.equals("1.0"))
	    throw error(VERSION);
	String standalone = declValue(decl, "standalone");
	if (standalone != null && !standalone.equals("yes") && !standalone.equals("no"))
	    throw error(STANDALONE);
    }

    /**
     * Finds the first occurrence of name, then takes the text between the first non-space
     * character after the next '=' and that character's next occurrence. For example,
     * version='1.0' yields 1.0.
     */
    private static String declValue(String decl, String name) {
	int pos = decl.indexOf(name);
	if (pos < 0)
	    return null;
	int eq = decl.indexOf('=', pos);
	if (eq < 0)
	    return null;
	int q = eq + 1;
	while (q < decl.length() && decl.charAt(q) <= ' ')
	    q++;
	if (q >= decl.length())
	    return null;
	int close = decl.indexOf(decl.charAt(q), q + 1);
	return close < 0 ? null : decl.substring(q + 1, close);
    }

    // The document type declaration is read over, internal subset included.
    private void skipDoctype() throws SAXException, IOException {
	// depth counts the brackets of the internal subset, and quotes hide brackets and '>'. For
	// example, in <!DOCTYPE a [<!ENTITY e "x">]> the inner '>' is read at depth 1 and skipped.
	// Entities declared there are not kept, so &e; later fails with UNDECLARED_ENTITY.
	int depth = 0;
	int quote = 0;
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    if (quote != 0) {
		if (c == quote)
		    quote = 0;
	    } else if (c == '"' || c == '\'') {
		quote = c;
	    } else if (c == '[') {
		depth++;
	    } else if (c == ']') {
		depth--;
	    } else if (c == '>' && depth == 0) {
		return;
	    }
	}
    }

    // ---- names, attribute values, references

    private String readAttValue() throws SAXException, IOException {
	// Either quote may open the value, and the other kind may appear inside it.
	int quote = read();
	if (quote != '"' && quote != '\'')
	    throw error(QUOTE_REQUIRED);
	StringBuffer value = new StringBuffer();
	while (true) {
	    int c = read();
	    if (c == -1)
		throw error(EOF);
	    if (c == quote)
		return value.toString();
	    if (c == '<')
		throw error(LT_IN_ATTR);
	    // A reference is expanded as is, so &#10; keeps its newline, while a literal tab or line
	    // end becomes a space.
	    if (c == '&')
		value.append(readReference());
	    else if (c == '\t' || c == '\n' || c == '\r')
		value.append(' ');
	    else
		value.append((char) c);
	}
    }

    private String readReference() throws SAXException, IOException {
	// Called after '&'. For example, &#x41; reads radix 16 and computes 4*16+1=65, giving "A".
	// Only a lowercase x selects hex.
	if (peek() == '#') {
	    read();
	    int radix = 10;
	    if (peek() == 'x') {
		read();
		radix = 16;
	    }
	    int value = 0;
	    int digits = 0;
	    int c;
	    while ((c = read()) != ';') {
		int d = (c == -1) ? -1 : Character.digit((char) c, radix);
		if (d < 0)
		    throw error(c == -1 ? EOF : CHARREF_DIGIT);
		value = value * radix + d;
		digits++;
		// Checking after each digit keeps value at or below 0x10FFFF, so the int cannot overflow
		// on long digit runs.
		if (value > 0x10FFFF)
		    throw error(CHARREF_INVALID);
	    }
	    // &#; has no digits and is rejected.
	    if (digits == 0)
		throw error(CHARREF_DIGIT);
	    if (!isXmlChar(value))
		throw error(CHARREF_INVALID);
	    // Values above 0xFFFF come back as a surrogate pair.
	    return new String(Character.toChars(value));
	}
	// Only the five predefined entities are known.
	if (!isNameStart(peek()))
	    throw error(REF_NAME);
	String name = readName();
	if (read() != ';')
	    throw error(REF_END);
	if (name.equals("lt"))
	    return "<";
	if (name.equals("gt"))
	    return ">";
	if (name.equals("amp"))
	    return "&";
	if (name.equals("apos"))
	    return "'";
	if (name.equals("quot"))
	    return "\"";
	throw error(UNDECLARED_ENTITY);
    }

    private String readName() throws SAXException, IOException {
	int c = read();
	if (c == -1)
	    throw error(EOF);
	// Letters are judged by Character.isLetter, plus '_' and ':'.
	if (!isNameStart(c))
	    throw error(MARKUP);
	StringBuffer name = new StringBuffer();
	name.append((char) c);
	// isNameChar is false for -1, so end of input ends the name.
	while (isNameChar(peek()))
	    name.append((char) read());
	return name.toString();
    }

    private static boolean isNameStart(int c) {
	return c >= 0 && (Character.isLetter((char) c) || c == '_' || c == ':');
    }

    private static boolean isNameChar(int c) {
	return c >= 0 && (Character.isLetterOrDigit((char) c) || c == '_' || c == ':' || c == '-' || c == '.');
    }

    /**
     * These are the Char ranges of XML 1.0.
     */
    private static boolean isXmlChar(int c) {
	return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
	    || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }

    // ---- namespaces

    // Declares the element's xmlns attributes and resolves its names; returns {uri, localName}.
    private String[] startNamespaces(String qName, AttributesImpl atts) throws SAXException {
	// The null marker is pushed even when namespaces are off, so each element pushes exactly one
	// marker for endNamespaces to stop at.
	nsStack.addElement(null);
	if (!feature("namespaces"))
	    return new String[] { "", "" };
	for (int i = 0; i < atts.getLength(); i++) {
	    String name = atts.getQName(i);
	    String prefix = null;
	    if (name.equals("xmlns"))
		prefix = "";
	    else if (name.startsWith("xmlns:"))
		prefix = name.substring(6);
	    if (prefix == null)
		continue;
	    String uri = atts.getValue(i);
	    if (prefix.equals("xmlns"))
		throw error(XMLNS_DECLARED);
	    // For example, xmlns:xml with any other URI fails, any prefix bound to XML_NS fails, and
	    // any binding to XMLNS_NS fails.
	    if (prefix.equals("xml") != uri.equals(XML_NS) || uri.equals(XMLNS_NS))
		throw error(RESERVED_NS);
	    // xmlns:p="" is rejected, but xmlns="" is pushed with an empty URI, so it undeclares the
	    // default namespace in this scope.
	    if (prefix.length() > 0 && uri.length() == 0)
		throw error(NS_EMPTY);
	    nsStack.addElement(new String[] { prefix, uri });
	    // Declarations are recorded before the attributes are resolved, so an attribute may use a
	    // prefix declared on the same element.
	    handler.startPrefixMapping(prefix, uri);
	}
	boolean keepXmlns = feature("namespace-prefixes");
	// The loop runs backwards because removeAttribute shifts the later indexes.
	for (int i = atts.getLength() - 1; i >= 0; i--) {
	    String name = atts.getQName(i);
	    if (name.equals("xmlns") || name.startsWith("xmlns:")) {
		if (keepXmlns)
		    atts.setURI(i, XMLNS_NS);
		else
		    atts.removeAttribute(i);
		continue;
	    }
	    // Unprefixed attributes get no namespace; only element names take the default.
	    String[] parts = resolve(name, false);
	    atts.setURI(i, parts[0]);
	    atts.setLocalName(i, parts[1]);
	}
	return resolve(qName, true);
    }

    private String[] resolve(String qName, boolean useDefault) throws SAXException {
	int colon = qName.indexOf(':');
	// For example, a:b:c has two colons and fails with NS_COLON.
	if (colon >= 0 && qName.indexOf(':', colon + 1) >= 0)
	    throw error(NS_COLON);
	String prefix = colon < 0 ? "" : qName.substring(0, colon);
	String local = qName.substring(colon + 1);
	if (prefix.equals("xml"))
	    return new String[] { XML_NS, local };
	if (prefix.length() == 0 && !useDefault)
	    return new String[] { "", local };
	// The search runs top down, so the innermost declaration wins; null markers are passed over.
	for (int i = nsStack.size() - 1; i >= 0; i--) {
	    String[] decl = (String[]) nsStack.elementAt(i);
	    if (decl != null && decl[0].equals(prefix))
		return new String[] { decl[1], local };
	}
	if (prefix.length() > 0)
	    throw error(NS_UNDECLARED);
	return new String[] { "", local };
    }

    private void endNamespaces() throws SAXException {
	while (true) {
	    // Entries are popped down to this element's marker, so mappings end in the reverse of
	    // declaration order.
	    Object top = nsStack.lastElement();
	    nsStack.removeElementAt(nsStack.size() - 1);
	    if (top == null)
		return;
	    handler.endPrefixMapping(((String[]) top)[0]);
	}
    }

    // ---- characters

    private int read() throws IOException, SAXException {
	int c;
	// A character given back by unread was already normalized and checked; unread also undid its
	// position, which the code below counts again.
	if (peeked != -2) {
	    c = peeked;
	    peeked = -2;
	} else {
	    // pending holds the character read after a lone '\r'. For example, "\r\n" gives one '\n',
	    // and "\rA" gives '\n' then 'A'.
	    c = (pending != -2) ? pending : in.read();
	    pending = -2;
	    if (c == '\r') {
		// line ends are normalized to '\n'
		int next = in.read();
		if (next != '\n')
		    pending = next;
		c = '\n';
	    }
	    // The reader yields UTF-16 units, so surrogate halves pass one at a time. -1 (end of
	    // input) passes too.
	    if (c != -1 && !isXmlChar(c) && !Character.isSurrogate((char) c))
		throw error(INVALID_CHAR);
	}
	if (c == '\n') {
	    line++;
	    column = 0;
	} else if (c != -1) {
	    column++;
	}
	return c;
    }

    private int peek() throws IOException, SAXException {
	if (peeked == -2) {
	    // Peeking reads and then unreads, so the position is restored, and invalid characters are
	    // reported as soon as they are peeked.
	    int c = read();
	    unread(c);
	}
	return peeked;
    }

    /**
     * Only one character can be given back; a second unread before a read would overwrite the
     * first.
     */
    private void unread(int c) {
	peeked = c;
	if (c == '\n')
	    line--;
	else if (c != -1)
	    column--;
    }

    private void expect(int expected, int errorCode) throws IOException, SAXException {
	int c = read();
	// End of input is always reported as EOF rather than as the given code.
	if (c != expected)
	    throw error(c == -1 ? EOF : errorCode);
    }

    // Reads the given text if it comes next; only its first character may be left unread otherwise.
    private boolean lookingAt(String text) throws IOException, SAXException {
	// For example, <!-x fails with MARKUP inside this call instead of returning false.
	if (peek() != text.charAt(0))
	    return false;
	for (int i = 0; i < text.length(); i++)
	    expect(text.charAt(i), MARKUP);
	return true;
    }

    private boolean skipSpace() throws IOException, SAXException {
	boolean skipped = false;
	int c;
	// '\r' needs no test here because read has already turned it into '\n'.
	while ((c = peek()) == ' ' || c == '\t' || c == '\n') {
	    read();
	    skipped = true;
	}
	return skipped;
    }

    private SAXParseException error(int code) throws SAXException {
	// Formatting with no arguments still applies MessageFormat's quote handling to the message
	// text.
	String text = MessageFormat.format(J2MESAXMessages.getMessageText(code), new Object[0]);
	// The exception copies the current line and column from this locator.
	SAXParseException spe = new SAXParseException(text, this);
	// DefaultHandler's own fatalError throws the exception; the caller's throw is reached only
	// when a handler returns.
	handler.fatalError(spe);
	return spe;
    }

    // ---- Locator

    public String getPublicId() {
	return publicId;
    }

    public String getSystemId() {
	return systemId;
    }

    public int getLineNumber() {
	return line;
    }

    public int getColumnNumber() {
	return column;
    }
}
