package com.ibm.tpc.dmc.api.impl;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

/**
 * Element manager handling shared by the discovery parsers: the URLs of element managers are
 * stored with the IP address of their host, so one manager reached under several host names is
 * kept once.
 */
public class ElementManagerMgmtService {

    /**
     * The URL with its host replaced by the host's IP address (an IPv6 address in brackets).
     * A host that does not resolve leaves the URL as it is when keepUnresolved is set and is an
     * UnknownHostException otherwise; a malformed URL is a URISyntaxException.
     */
    public static String convertToIpAddressBasedUrl(String url, boolean keepUnresolved)
            throws URISyntaxException, UnknownHostException {
        URI uri = new URI(url.trim());
        if (uri.getHost() == null) {
            throw new URISyntaxException(url, "No host in the URL");
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(uri.getHost());
        } catch (UnknownHostException e) {
            if (keepUnresolved) {
                return url;
            }
            throw e;
        }
        String ip = address.getHostAddress();
        if (address instanceof Inet6Address) {
            int zone = ip.indexOf('%');
            ip = "[" + (zone < 0 ? ip : ip.substring(0, zone)) + "]";
        }
        return new URI(uri.getScheme(), uri.getUserInfo(), ip, uri.getPort(), uri.getPath(), uri.getQuery(),
                uri.getFragment()).toString();
    }
}
