/*
 * Runs CCreateUser through the installer launcher with a login and password, and expects return
 * code 1 and a result line reporting ProductException 601.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class CCreateUserTest {

    @Test
    public void accountTheSecurityServiceRefusesFailsTheAction() {
        // the installer framework's pure-Java security service refuses to create accounts
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rc = WizardLauncher.run(new String[] {CCreateUser.class.getName(), "login=tpcuser", "password=pw"},
            new PrintStream(out, true));
        // The output is passed as the assertion message, so a failure shows what the action
        // reported.
        assertEquals(out.toString(), 1, rc);
        assertTrue(out.toString(), out.toString().contains("result: failed: ProductException 601"));
    }
}
