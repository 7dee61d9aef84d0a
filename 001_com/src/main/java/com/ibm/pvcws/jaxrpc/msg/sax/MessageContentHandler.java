/*
 * Parses a SOAP message into an Elem tree under an empty Message root. The handler keeps a cursor
 * on the current element: startElement adds a child under it and moves down, endElement moves back
 * up. Prefix mappings wait for the next element to claim them, and character chunks gather until
 * the next start or end tag turns them into one Text child.
 */
package com.ibm.pvcws.jaxrpc.msg.sax;

import com.ibm.pvcws.jaxp.namespace.NSDecl;
import com.ibm.pvcws.jaxrpc.msg.Body;
import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.Envelope;
import com.ibm.pvcws.jaxrpc.msg.Header;
import com.ibm.pvcws.jaxrpc.msg.Message;
import com.ibm.pvcws.jaxrpc.msg.Text;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an Elem tree from SAX events: each element becomes a child of the current element
 * (Envelope, Header and Body by their SOAP names), its namespace declarations and attributes are
 * kept, and character data becomes Text children.
 */
public class MessageContentHandler extends DefaultHandler {

    /**
     * One factory serves every parse call; each call asks it for its own parser.
     */
    private static SAXParserFactory factory;
    static {
        factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            // External entities are switched off; a parser that does not know a feature throws,
            // which is ignored and leaves its defaults.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // feature not known by this parser implementation
        }
    }

    private Elem elem;
    /**
     * SAX reports prefix mappings before the startElement of the element declaring them, so they
     * wait here until then.
     */
    private Vector pendingNSDecls = null;
    /**
     * characters may deliver one run of text in several chunks; they are joined here.
     */
    private StringBuffer text = null;

    public void setElem(Elem elem) {
        this.elem = elem;
    }

    public Elem getElem() {
        return elem;
    }

    /** Parses a whole SOAP message in the given encoding. */
    public static Message parse(byte[] content, String encoding) throws SAXException {
        MessageContentHandler handler = new MessageContentHandler();
        Message message = new Message();
        handler.setElem(message);
        InputSource src = new InputSource(new ByteArrayInputStream(content));
        src.setEncoding(encoding);
        try {
            SAXParser parser = factory.newSAXParser();
            parser.parse(src, handler);
        } catch (IOException e) {
            throw new SAXException("IO exception:" + e.getMessage());
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e.toString());
        }
        return message;
    }

    public void startPrefixMapping(String prefix, String uri) {
        if (pendingNSDecls == null) {
            pendingNSDecls = new Vector();
        }
        pendingNSDecls.addElement(new NSDecl(prefix == null ? "" : prefix, uri));
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        flushText();
        // An element without namespace gets a QName of its local name only, so it never equals the
        // SOAP names.
        QName name = (uri == null || uri.length() == 0) ? new QName(localName) : new QName(uri, localName);
        Vector nsDecls = pendingNSDecls == null ? new Vector() : pendingNSDecls;
        // Reset so the next element does not inherit these declarations.
        pendingNSDecls = null;
        Elem child;
        if (name.equals(Message.envelopeName)) {
            child = new Envelope(elem, nsDecls);
        } else if (name.equals(Message.headerName)) {
            child = new Header(elem, nsDecls);
        } else if (name.equals(Message.bodyName)) {
            child = new Body(elem, nsDecls);
        } else {
            child = new Elem(name, elem, nsDecls);
        }
        if (attributes != null && attributes.getLength() > 0) {
            child.addAttributes(attributes);
        }
        elem.addChild(child);
        elem = child;
    }

    public void characters(char[] ch, int start, int length) {
        if (text == null) {
            text = new StringBuffer();
        }
        text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) {
        flushText();
        // The root Message has no parent, so the cursor never moves above it.
        if (elem.getParent() != null) {
            elem = elem.getParent();
        }
    }

    /**
     * Runs before each start and end tag, so text keeps its place among the children:
     * <a>x<b/>y</a> gives a the children Text x, b and Text y. Whitespace between tags becomes
     * Text as well.
     */
    private void flushText() {
        if (text != null) {
            elem.addChild(new Text(text.toString(), elem));
            text = null;
        }
    }
}
