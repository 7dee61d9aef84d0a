package com.syrerio.agent.net;

import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Both handlers receive the request headers as a raw Vector. Either may throw any Exception,
 * covering failures in authorization and in handling the path.
 */
public interface HttpPathHandler {
	String COPYRIGHT =  "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	
        /**
         * This overload receives no certificates and no AuthorizationChecker, so it cannot run the
         * checks that the other overload performs.
         */
        public void handlePath(Socket socket, Vector headers) throws Exception;
        /**
         * Handle HTTP path, performing any authorization checks
         * @param socket The socket under consideration
         * @param headers The HTTP header indicating the method
         * @param clientCert The X509V3 client cert that formed the socket
         * @param serverCert The X509V3 server cert that formed the socket
         * @param ac An authorization checker component
         * @exception java.lang.Exception Thrown if authorization fails or error in handling the path
         */
        public void handlePath(Socket socket, Vector headers,
                        X509Certificate clientCert, X509Certificate serverCert, AuthorizationChecker ac)
                        throws Exception;
}
