/*
 * Drives the parser made by J2MESAXParserFactory through the JAXP SAXParser interface, with a
 * handler that writes each event as compact text so a whole parse compares as one string. One test
 * parses a small namespace-aware document with a DOCTYPE, a comment, entity and character
 * references, a processing instruction, CDATA and an empty element. Another parses without
 * namespaces, where xmlns is an ordinary attribute. A set of malformed inputs must each raise
 * SAXParseException with an exact message and a line number.
 */
package com.ibm.xml.b2b.wce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class J2MESAXParserFactoryTest {

    /** Records the events as text. */
    static class Recorder extends DefaultHandler {
        /**
         * Each event is appended in order; comments and DOCTYPE declarations have no handler here,
         * so they leave no trace.
         */
        final StringBuffer events = new StringBuffer();

        public void startPrefixMapping(String prefix, String uri) {
            events.append("map(" + prefix + "=" + uri + ")");
        }

        public void startElement(String uri, String local, String qName, Attributes atts) {
            // Writes qName, then the namespace URI in braces, then the local name. Without
            // namespace awareness both can be empty, giving <a{} in the second test.
            events.append("<" + qName + "{" + uri + "}" + local);
            for (int i = 0; i < atts.getLength(); i++)
                events.append(" " + atts.getQName(i) + "=" + atts.getValue(i));
            events.append(">");
        }

        public void endElement(String uri, String local, String qName) {
            events.append("</" + qName + ">");
        }

        public void characters(char[] ch, int start, int length) {
            // Character data may arrive in several chunks; concatenating them keeps the
            // expectations independent of how the parser splits text.
            events.append(new String(ch, start, length));
        }

        public void processingInstruction(String target, String data) {
            events.append("?" + target + ":" + data);
        }
    }

    private static String parse(boolean namespaces, String xml) throws Exception {
        J2MESAXParserFactory factory = new J2MESAXParserFactory();
        factory.setNamespaceAware(namespaces);
        SAXParser parser = factory.newSAXParser();
        Recorder recorder = new Recorder();
        // The bytes are UTF-8, matching the encoding the first test's declaration names.
        parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), recorder);
        return recorder.events.toString();
    }

    @Test
    public void parsesSmallDocumentWithNamespacesEntitiesAndCData() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE order [<!ELEMENT order ANY>]>\n"
                + "<o:order xmlns:o=\"urn:orders\" id='7'><!-- c --><item qty=\"2\">a &amp; b &#65;&#x42;</item>"
                + "<?note hi?><![CDATA[<raw>]]><empty/></o:order>";
        // &amp; becomes &, and &#65; and &#x42; become AB. The CDATA content appears as plain text
        // <raw>, and <empty/> yields both a start and an end event.
        assertEquals("map(o=urn:orders)<o:order{urn:orders}order id=7><item{}item qty=2>a & b AB</item>"
                + "?note:hi<raw><empty{}empty></empty></o:order>", parse(true, xml));
    }

    @Test
    public void withoutNamespacesXmlnsIsAnAttribute() throws Exception {
        // Without namespaces there is no prefix mapping, the URI and local name are empty, and
        // xmlns:x is reported as an attribute.
        assertEquals("<a{} xmlns:x=urn:x></a>", parse(false, "<a xmlns:x='urn:x'/>"));
    }

    @Test
    public void wellFormednessErrorsAreFatal() throws Exception {
        // Each pair is an input and the exact message its exception must carry.
        String[][] cases = {
            { "<a><b></a>", "An element start-tag must have a matching end-tag." },
            { "<a x='1' x='2'/>", "Duplicate attribute." },
            { "<a>&nbsp;</a>", "An entity was referenced that was not declared." },
            { "<a><!-- a -- b --></a>", "The string \"--\" is not permitted within comments." },
            { "<p:a/>", "The namespace prefix was not declared." },
            { "<a>", "Unexpected end of input." },
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                parse(true, cases[i][0]);
                fail(cases[i][0]);
            } catch (SAXParseException e) {
                assertEquals(cases[i][0], cases[i][1], e.getMessage());
                // The error must carry a line number of at least 1.
                assertTrue(e.getLineNumber() >= 1);
            }
        }
    }
}
