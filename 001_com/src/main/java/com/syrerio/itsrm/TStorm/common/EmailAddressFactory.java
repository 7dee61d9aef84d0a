package com.syrerio.itsrm.TStorm.common;

/** The rules by which a user's e-mail address is made for alerts (Settings.seEmailAddrRules). */
public class EmailAddressFactory {

    /** The rule that uses the user name itself as the e-mail address. */
    public static final String USERNAME_STRING = "USERNAME";
}
