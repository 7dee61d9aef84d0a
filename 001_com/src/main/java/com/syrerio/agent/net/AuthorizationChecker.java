package com.syrerio.agent.net;

import java.security.AccessControlException;
import java.security.cert.X509Certificate;

/**
 * This interface can be implemented by client applications requiring a more
 * robust authorization scheme than offered by the default driver implementation.
 * <p>
 *
 */
public interface AuthorizationChecker {
	/**
	 * Implementations allow access by returning normally and deny it only by throwing
	 * AccessControlException. That exception is unchecked, so a denial travels up to whichever
	 * caller catches it, and a method that returns without throwing grants the request.
	 */
	String COPYRIGHT =  "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	
	/**
	 * Checks whether a client connection is authorized. If unauthorized,
	 * an AccessControlException should be thrown.
	 *
	 * @param source The requester's certificate
	 * @param target The responder's certificate
	 * @exception java.security.AccessControlException Thrown if client unauthorized
	 */
	public void ConnectionCheck(X509Certificate source, X509Certificate target)
		throws AccessControlException;

	/**
	 * Checks whether a specific component is authorized. If unauthorized, and
	 * AccessControlException should be thrown.
	 *
	 * @param source The requester's certificate.
	 * @param target The responder's certificate.
	 * @param targetComponent The target component being checked.
	 * @exception java.security.AccessControlException Thrown if component unauthorized
	 */
	public void ComponentCheck(X509Certificate source, X509Certificate target, String targetComponent)
		throws AccessControlException;

	/**
	 * Checks whether a specific method is authorized. If unauthorized, an
	 * AccessControlException should be thrown.
	 *
	 * @param source The requester's certificate.
	 * @param target The responder's certificate.
	 * @param targetComponent The target component being checked.
	 * @param targetMethod The target method being checked.
	 * @exception java.security.AccessControlException Thrown if method unauthorized
	 */
	public void MethodCheck(X509Certificate source, X509Certificate target, String targetComponent, String targetMethod)
		throws AccessControlException;
}
