package com.ibm.pvcws.jaxrpc.util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Address classification uses InetAddress.getByName, so a host name instead of a literal is
 * resolved by a lookup and classified by its result.
 */
public abstract class IPAddressUtil {
	/**
	 * Determines if a Java string is the IPv6 address or not.
	 *
	 * @param address	- an IP address represented as a string
	 *
	 * @return	true	- if the given String is IPv6 address
	 * @return	false       otherwise
	 */
    public static boolean isIPv6Address(String address) {
    	// Null or blank input throws IllegalArgumentException rather than returning false.
    	check(address);

    	try {
        	InetAddress inetAddress= InetAddress.getByName(address);

        	if (inetAddress instanceof Inet6Address)
        		return true;
        	else
        		return false;
   		} catch (UnknownHostException e) {
   			return false;
		}
    }

	/**
	 * Determines if a Java string is the IPv4 address or not.
	 *
	 * @param address  - an IP address represented as a string
	 *
	 * @return true    - if the given String is IPv4 address
	 * @return false   - otherwise
	 */
	public static boolean isIPv4Address(String address) {
        check(address);

        try {
            InetAddress inetAddress= InetAddress.getByName(address);

            if (inetAddress instanceof Inet4Address)
                return true;
            else
                return false;
        } catch (UnknownHostException e) {
            return false;
		}
    }

    /**
	 * Determines if a Java string is the IPv6 address or not and if it is surrounded with a brackets.
	 *
	 * @param address	an IP address represented as a string
	 *
	 * @return	true	if the given String is IPv6 address that is surrounded with brackets
	 * @return	false	otherwise
	 */
    public static boolean isIPv6AddressEnclosedInBrackets(String address) {
        // getByName accepts a bracketed IPv6 literal such as "[::1]", so this reaches the bracket
        // test.
        if(isIPv6Address(address) ) {
            return ((address.charAt(0) == '[') && (address.charAt(address.length()-1) == ']')) ;
        	}
        return false;
    }

    /**
	 * Determines if a Java string is the IPv6 address with a port number or not or not.
	 *
	 * @param address	an IP address represented as a string
	 *
	 * @return	true	if the given String is IPv6 address with a port number
	 * @return	false	otherwise
	 */
    public static boolean isIPv6AddressWithPortNumber(String address) {
    	check(address);

    	// Expects a leading '[': "[::1]:8080" tests "::1". The port text is not validated.
    	if (address.lastIndexOf("]:") == -1)
    		return false;
    	else
    		return isIPv6Address(address.substring(1,address.lastIndexOf("]:")));
    }

    /**
	 * Determines if a Java string is the IPv4 address with a port number or not or not.
	 *
	 * @param address	an IP address represented as a string
	 *
	 * @return	true	if the given String is IPv4 address with a port number
	 * @return	false	otherwise
	 */
    public static boolean isIPv4AddressWithPortNumber(String address) {
    	check(address);

    	if (address.lastIndexOf(":") == -1)
    		return false;
    	else
    		return isIPv4Address(address.substring(0, address.lastIndexOf(":")));
    }

    /**
     * Surround IPv6 address with a brackets
     *
     * @param		address	 to be enclosed in brackets
     *
     * @return		the given address with brackets
	*/
    public static String encloseWithBrackets(String ipv6Address) {
        // Anything that is not already a bracketed IPv6 address gets brackets, whether or not it
        // is IPv6.
        check(ipv6Address);
        // If the address is already enclosed with [ ],
        // return it unchanged

        if (isIPv6AddressEnclosedInBrackets(ipv6Address)) { // no need to add them again
             return ipv6Address;
        }

        StringBuffer buffer = new StringBuffer(ipv6Address.length() + 2);
        buffer.append('[')
              .append(ipv6Address)
              .append(']');

        return buffer.toString();

    }

    /**
     * Remove the brackets from an IPv6 address that comes with brackets.
     *
     * @param		a string to be removed brackets.
     *
     * @return		the given address without brackets
     */
    public static String removeBracketsFromIpv6Address(String ipv6Address) {
        check(ipv6Address);
        if (isIPv6AddressEnclosedInBrackets(ipv6Address)) {
             return ipv6Address.substring(1, ipv6Address.length()-1 );
        } else {
             return ipv6Address;
        }
    }


    private static void check(String address) throws IllegalArgumentException{
        // Blank strings are rejected as well, despite the message.
        if (address == null || address.trim().length() == 0) {
            throw new IllegalArgumentException("Address must not be null");
        }
	}

}
