package com.ibm.tpc.sso.common;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks a federated-repository (wim) configuration document before it is taken over.
 */
public class WimConfigXmlValidator {

    private final Element root;

    public WimConfigXmlValidator(byte[] wimConfigXml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed for getElementsByTagNameNS to match repositories elements whatever prefix they
        // carry.
        factory.setNamespaceAware(true);
        // Parsing happens here, so a malformed document fails at construction rather than at the
        // first query.
        root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(wimConfigXml)).getDocumentElement();
    }

    /**
     * The id of the first user registry (repository) the document configures; an Exception if it
     * configures none.
     */
    public String getUserRegistry() throws Exception {
        NodeList repositories = root.getElementsByTagNameNS("*", "repositories");
        if (repositories.getLength() == 0) {
            throw new Exception("The wim configuration has no user registry (repositories) configured");
        }
        // Only the first repositories element counts, even when several are configured.
        return ((Element) repositories.item(0)).getAttribute("id");
    }
}
