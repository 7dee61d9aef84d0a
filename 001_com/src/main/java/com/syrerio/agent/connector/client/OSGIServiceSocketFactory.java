/*
 * Opens a secure socket to the given host and port, then posts the service name to /osgi/socket
 * over it with HTTPUtils. The socket is returned already bound to that service, and the caller
 * owns it and must close it.
 */
package com.syrerio.agent.connector.client;

import com.syrerio.agent.net.HTTPUtils;
import com.syrerio.agent.net.SecureSocketFactory;

import java.io.IOException;
import java.net.Socket;

public class OSGIServiceSocketFactory {
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public final static String SOCKET_PATH = "/osgi/socket";
	
	public static Socket getSocket(String host, int port, String serviceName) throws IOException {
		SecureSocketFactory ssf = new SecureSocketFactory();
		Socket socket = ssf.createSocket(host, port);
		HTTPUtils.post(socket, SOCKET_PATH, serviceName);
		return socket;
	}
}
