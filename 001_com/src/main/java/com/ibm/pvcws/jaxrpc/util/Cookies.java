/*
 * Keeps, under the class lock, a table per endpoint key from cookie name to value and expiry. set
 * parses one Set-Cookie value, get joins the stored name=value pairs into one header value, and
 * purge removes cookies whose time has passed; get returns expired cookies too until purge runs.
 */
package com.ibm.pvcws.jaxrpc.util;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The session cookies the server has set, kept per endpoint address: set stores the cookies of a
 * Set-Cookie value, get gives the Cookie header value, purge drops cookies whose Expires date or
 * Max-Age has passed. Endpoints are told apart by host and port.
 */
public class Cookies {

    private static Hashtable byEndpoint = new Hashtable();   // endpoint -> Hashtable name -> Cookie

    private static class Cookie {
        String value;      // name=value
        long expires;      // ms, or -1 for a session cookie
    }

    /**
     * setCookie must not be null. "SID=abc; Path=/; Max-Age=60" splits into SID=abc, Path=/ and
     * Max-Age=60, so cookie SID is stored to expire 60 s from now, replacing any earlier SID of
     * that endpoint.
     */
    public static synchronized void set(URL endpoint, String setCookie) {
        Hashtable cookies = (Hashtable) byEndpoint.get(key(endpoint));
        if (cookies == null) {
            cookies = new Hashtable();
            byEndpoint.put(key(endpoint), cookies);
        }
        Vector parts = split(setCookie, ';');
        if (parts.isEmpty()) {
            return;
        }
        Cookie c = new Cookie();
        c.value = (String) parts.elementAt(0);
        c.expires = -1;
        for (int i = 1; i < parts.size(); i++) {
            String attr = (String) parts.elementAt(i);
            String lower = attr.toLowerCase();
            try {
                // Attribute names match without case and others, such as Path, are ignored.
                // Max-Age wins in either order: Expires is read only while no expiry is set,
                // Max-Age always.
                if (lower.startsWith("max-age=")) {
                    c.expires = System.currentTimeMillis() + 1000L * Long.parseLong(attr.substring(8).trim());
                } else if (lower.startsWith("expires=") && c.expires == -1) {
                    c.expires = Date.parse(attr.substring(8).trim());
                }
            } catch (RuntimeException e) {
                // an unreadable date keeps the cookie for the session
            }
        }
        int eq = c.value.indexOf('=');
        String name = eq == -1 ? c.value : c.value.substring(0, eq);
        cookies.put(name, c);
    }

    public static synchronized String get(URL endpoint) {
        Hashtable cookies = (Hashtable) byEndpoint.get(key(endpoint));
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Pairs are joined with "; " in the table's order, as in "SID=abc; lang=en".
        for (Enumeration e = cookies.elements(); e.hasMoreElements();) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(((Cookie) e.nextElement()).value);
        }
        return sb.toString();
    }

    public static synchronized void purge() {
        long now = System.currentTimeMillis();
        for (Enumeration e = byEndpoint.elements(); e.hasMoreElements();) {
            Hashtable cookies = (Hashtable) e.nextElement();
            for (Enumeration n = cookies.keys(); n.hasMoreElements();) {
                Object name = n.nextElement();
                Cookie c = (Cookie) cookies.get(name);
                // Max-Age=0 sets an expiry of now, so the next purge removes it; session cookies
                // stay.
                if (c.expires != -1 && c.expires <= now) {
                    cookies.remove(name);
                }
            }
        }
    }

    private static String key(URL endpoint) {
        // Only host and port form the key, so addresses that differ in path alone share cookies.
        return endpoint.getHost() + ':' + endpoint.getPort();
    }

    private static Vector split(String s, char sep) {
        Vector v = new Vector();
        int start = 0;
        // Empty parts are dropped, so "a;;b;" gives a and b; the <= lets a last part that runs to
        // the end of s be read.
        while (start <= s.length()) {
            int end = s.indexOf(sep, start);
            if (end == -1) {
                end = s.length();
            }
            String part = s.substring(start, end).trim();
            if (part.length() > 0) {
                v.addElement(part);
            }
            start = end + 1;
        }
        return v;
    }
}
