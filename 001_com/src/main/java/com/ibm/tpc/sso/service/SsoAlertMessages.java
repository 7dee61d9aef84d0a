package com.ibm.tpc.sso.service;

import java.text.MessageFormat;

/** Texts of the single sign-on alerts and the names of the user registries they mention. */
final class SsoAlertMessages {
    /**
     * Each row is an id, then a MessageFormat pattern whose {0} and {1} take the inserts.
     */
    private static final String[][] MESSAGES = {
        { "ALR4344T", "The authentication method of the Device Server changed from {0} to {1}." },
        { "ALR4345T", "Single sign-on is not supported after the authentication method changed from {0} to {1}." },
        { "ALR4346T", "The expiration time of the LTPA tokens of the Device Server changed." },
    };

    private SsoAlertMessages() {
    }

    /** The name of a user registry ("OS" or "LDAP"); other values as given. */
    static String getUserRegistry(String registry) {
        // Case is ignored, so "os" or "Ldap" get the same names.
        if ("OS".equalsIgnoreCase(registry))
            return "Operating system user registry";
        if ("LDAP".equalsIgnoreCase(registry))
            return "LDAP repository";
        return registry;
    }

    static String getMessage(String id) {
        return getMessage(id, new Object[0]);
    }

    /** The message text with its inserts, or the id itself when unknown. */
    static String getMessage(String id, Object[] inserts) {
        // Example: "ALR4344T" with inserts "OS" and "LDAP" gives the id, a space, then the text
        // with OS and LDAP filled in.
        for (String[] m : MESSAGES)
            if (m[0].equals(id))
                return id + " " + MessageFormat.format(m[1], inserts);
        return id;
    }
}
