/*
 * Supplies the single sign-on login messages as a ListResourceBundle, where each key is also the
 * message code that opens its text, so a lookup by HWNSS0002E returns a text starting with
 * HWNSS0002E.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The base class builds the lookup from getContents, so ResourceBundle.getBundle with CLASS_NAME
 * resolves here, and a key absent from CONTENTS throws MissingResourceException.
 */
public class SsoUIErrorMessages extends ListResourceBundle {

	public static final String COPYRIGHT = "IBM Tivoli Storage Productivity Center";

	/**
	 * Class name
	 */
	public static final String CLASS_NAME = "com.syrerio.itsrm.xmsg.SsoUIErrorMessages";

	/**
	 * message id
	 */
	public static final String HWNSS0001E = "HWNSS0001E";
	/**
	 * None of these texts has a placeholder, so they can be shown as returned, without formatting.
	 */
	public static final String HWNSS0002E = "HWNSS0002E";
	public static final String HWNSS0003E = "HWNSS0003E";

	/**
	 * array of message id and text pairs
	 */
	private static final Object[][] CONTENTS = {
		{ HWNSS0001E, "HWNSS0001E The TPC device server is down and cannot perform OS user authentication. It is still possible to perform OS user authentication against the data server, however since the device server is down the TPC functionality will be limited. Among the limitations is the inability to perform SSO to other applications that rely on the presence of a lightweight third party authentication token. To proceed enter a local OS username and password." },
		{ HWNSS0002E, "HWNSS0002E The TPC device server is down and cannot perform LDAP user authentication." },
		{ HWNSS0003E, "HWNSS0003E The single sign-on (SSO) token is missing or incorrect. Enter a valid user name and password." }
	};

	/**
	 * this method returns message id and text pairs
	 */
	public Object[][] getContents() { return CONTENTS; }
}
