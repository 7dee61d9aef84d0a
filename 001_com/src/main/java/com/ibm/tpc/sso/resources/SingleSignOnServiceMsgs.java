/*
 * Supplies the single sign-on service's message texts as a ListResourceBundle. Each key constant
 * maps to a text that starts with the key itself, so a looked-up message always shows its ID.
 * getContents hands over one shared static table, from which the ListResourceBundle machinery
 * builds its key lookup. The {0} markers follow java.text.MessageFormat pattern syntax and are
 * filled in by whoever formats the text.
 */
package com.ibm.tpc.sso.resources;

import java.util.ListResourceBundle;

public class SingleSignOnServiceMsgs extends ListResourceBundle
{
    /**
     * Notice text held as a constant only; it has no row in CONTENTS, so a lookup through this
     * bundle never returns it.
     */
    public static final String COPYRIGHT =
        "IBM Confidential " +
        "(C) Copyright IBM Corp. 2008. " +
        "5608-VC4 IBM Tivoli Storage Productivity Center " +
        "All Rights Reserved " +
        "Licensed Material - Property of IBM " +
        "The source code for this program is not published or otherwise " +
        "divested of its trade secrets, irrespective of what has been " +
        "deposited with the U. S. Copyright Office.";

    /**
     * Equals this class's fully qualified name, which is the form a bundle base name takes; it
     * must be edited by hand if the class is moved or renamed.
     */
    public static final String CLASS_NAME =
        "com.ibm.tpc.sso.resources.SingleSignOnServiceMsgs";

    /**
     * Each key's value equals its own name, so the same constant serves as the lookup key and as
     * the ID prefix in the text; keys ending in E pair with failure texts.
     */
    public static final String HWNAU0001E = "HWNAU0001E";
    public static final String HWNAU0002E = "HWNAU0002E";
    public static final String HWNAU0003E = "HWNAU0003E";
    public static final String HWNAU0004E = "HWNAU0004E";
    public static final String HWNAU0005E = "HWNAU0005E";
    public static final String HWNAU0006E = "HWNAU0006E";
    public static final String HWNAU0007E = "HWNAU0007E";

    public static final String HWNAU0008I = "HWNAU0008I";
    public static final String HWNAU0009I = "HWNAU0009I";

    /**
     * More failure keys: errors reading the token from credentials, encoding or decoding it, login
     * failure, and listener registration.
     */
    public static final String HWNAU0010E = "HWNAU0010E";
    public static final String HWNAU0011E = "HWNAU0011E";
    public static final String HWNAU0012E = "HWNAU0012E";
    public static final String HWNAU0013E = "HWNAU0013E";
    public static final String HWNAU0014E = "HWNAU0014E";
    public static final String HWNAU0015E = "HWNAU0015E";
    public static final String HWNAU0016E = "HWNAU0016E";
    public static final String HWNAU0017E = "HWNAU0017E";

    /**
     * Returns the contents of the resource bundle.
     * 
     * @return an array of message ids and text.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every call sees the same rows.
        return CONTENTS;
    }

    /**
     * Rows are {key, text} pairs and must have exactly two elements with non-null, unique keys;
     * ListResourceBundle rejects null entries. The key constants are compile-time constants, so
     * building this table during class initialisation is safe even though it sits below
     * getContents. Example: the HWNAU0008I row yields "HWNAU0008I Single Sign On Service started
     * successfully."
     */
    private static final Object[][] CONTENTS = new Object[][] {
            { HWNAU0001E,
                    HWNAU0001E + " A connection with the TPC Device Server, ({0}, could not be established for authentication." },
            { HWNAU0002E,
                    HWNAU0002E + " A connection with the LDAP or Active Directory server, ( {0} ) , could not be made for authentication." },
            { HWNAU0003E,
                    HWNAU0003E + " Authentication of the Single Sign-On token failed. Provide your username and password to attempt a re-authentication." },
            { HWNAU0004E,
                    HWNAU0004E + " The Single Sign-On token has expired. To re-authenticate the token, please enter your user name / password." },
            { HWNAU0005E,
                    HWNAU0005E + " Creation of the Single Sign-On token failed due to an username that is not valid. Enter your username and password and try again." },
            { HWNAU0006E,
                    HWNAU0006E + " Creation of the Single Sign-On token failed due to a password that is not valid. Enter your username and password and try again." },
            { HWNAU0007E,
                    HWNAU0007E + " Authentication failed due to an username or password that is not valid. Enter your username and password and try again." },
            { HWNAU0008I,
                    HWNAU0008I + " Single Sign On Service started successfully." },
            { HWNAU0009I,
                    HWNAU0009I + " The Single Sign On Service has shutdown." },
            { HWNAU0010E,
                    HWNAU0010E + " An error occurred retrieving the Single Sign-On token from the private credentials." },
            { HWNAU0011E,
                    HWNAU0011E + " An error occurred retrieving the Single Sign-On token from the public credentials." },
            { HWNAU0012E,
                    HWNAU0012E + " An error occurred when attempting to decode the authentication token." },
            { HWNAU0013E,
                    HWNAU0013E + " An error occurred when attempting to encode the authentication token." },
            { HWNAU0014E,
                    HWNAU0014E + " An error occurred while translating the user's credentials into a Single Sign-On token." },
            { HWNAU0015E,
                    HWNAU0015E + " An unknown error occurred while authenticating to the WebSphere login module." },
            { HWNAU0016E,
                    HWNAU0016E + " An error occurred while registering SsoConfigChangeListener with TIP." },
            { HWNAU0017E,
                    HWNAU0017E + " An error occurred while unregistering SsoConfigChangeListener from TIP." } };
}
