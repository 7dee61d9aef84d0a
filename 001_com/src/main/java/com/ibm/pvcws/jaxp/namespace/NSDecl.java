package com.ibm.pvcws.jaxp.namespace;

/**
 * One namespace declaration of an element: a prefix ("" for the default namespace) bound to a
 * namespace URI.
 */
public class NSDecl {

    private String prefix;
    private String url;

    /**
     * prefix is "" for the default namespace, as MessageContentHandler passes it.
     */
    public NSDecl(String prefix, String url) {
        this.prefix = prefix;
        this.url = url;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getURL() {
        return url;
    }
}
