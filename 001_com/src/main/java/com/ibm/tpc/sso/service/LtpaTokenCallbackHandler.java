/*
 * Gives a JAAS login a fixed credential token. handle scans the callbacks for the one whose class
 * is exactly the credential-token callback class located by WebSphereIntrospector. It then sets
 * the token on that callback through a proxy interface.
 */
package com.ibm.tpc.sso.service;

import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public class LtpaTokenCallbackHandler implements CallbackHandler {
	private final byte[] token;

	LtpaTokenCallbackHandler(byte[] token) {
		// Keeps the caller's array reference, not a copy.
		this.token = token;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		try {
			for (int i = 0, length = callbacks.length; i < length; i++) {
				Callback cb = callbacks[i];
				// Exact class match, so subclasses are skipped; other callbacks are left alone and
				// no UnsupportedCallbackException is raised.
				if (cb.getClass() == WebSphereIntrospector.instance().wsCredTokenCallbackImplClass) {
					WebSphereIntrospector.ICredentialTokenCallback proxy = WebSphereIntrospector
							.getCredentialTokenCallbackProxy(cb);

					proxy.setCredToken(token);

					// Only the first matching callback receives the token.
					break;
				}
			}
		} catch (Exception e) {
			// Any failure is traced and swallowed, so the login continues without the token being
			// set.
			SingleSignOnServiceLogger.trace(LtpaTokenCallbackHandler.class.getName(), "handle", e);
		}
	}
}
