package com.syrerio.agentmgr.resources.ipaddress;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Tells IP address literals apart from host names.
 */
public class IPAddressUtils {

	/**
	 * True when host is written as an IPv6 address ("::1", "fe80::1%eth0"), without brackets.
	 * Host names are not looked up.
	 */
	public static boolean isIPv6LiteralAddress(String host) {
		// Without a colon it cannot be IPv6; a bracketed form such as "[::1]" is refused as it
		// stands, not stripped.
		if (host == null || host.indexOf(':') == -1 || host.startsWith("[")) {
			return false;
		}
		try {
			// a string with a colon is parsed as a literal, never resolved
			return InetAddress.getByName(host) instanceof Inet6Address;
		} catch (Exception e) {
			// Malformed literals such as "a:b" end up here.
			return false;
		}
	}
}
