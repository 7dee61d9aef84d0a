/*
 * Checks sample values against the static validator of each kind: a dot is refused in one kind of
 * user ID yet accepted in another, a space and a backslash are refused where shown, and the common
 * password check accepts # and ! but refuses a single quote.
 */
package com.ibm.tpc.install.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserIDPasswordValidatorTest {
    @Test
    public void eachKindRefusesItsOwnCharacters() {
        assertTrue(UserIDPasswordValidator.validDB2UserID("db2inst1"));
        assertFalse(UserIDPasswordValidator.validDB2UserID("db2.inst"));
        assertTrue(UserIDPasswordValidator.validWASUserID("was.admin"));
        assertFalse(UserIDPasswordValidator.validWASPassword("pa ss"));
        assertFalse(UserIDPasswordValidator.validWindowsUserID("dom\\user"));
        assertTrue(UserIDPasswordValidator.validCommonPassword("s3cr#t!"));
        assertFalse(UserIDPasswordValidator.validCommonPassword("a'b"));
        // missing values are the callers' own check
        assertTrue(UserIDPasswordValidator.validDB2Password(null));
    }
}
