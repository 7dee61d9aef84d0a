/*
 * Launches the NAS info panel's dialog through the wizard launcher with user, password and a
 * one-entry SNMP community list preset as variables, and checks that on exit the list variable is
 * written back as "||", the emptied list.
 */
package com.ibm.tpc.install.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PanelNASInfoTest {

    @Test
    public void emptiedCommunityListIsSavedOnExit() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rc = WizardLauncher.run(new String[] {PanelNASInfo.class.getName(), "--dialog=DlgNASInfo",
            "V:varNASFilerUsr=", "V:varNASFilerPW=", "V:varSNMPCommList=||public||"}, new PrintStream(out, true));
        assertEquals(out.toString(), 0, rc);
        // The newline in the expected text makes the match require the value to be exactly "||"
        // rather than a longer one starting with it.
        assertTrue(out.toString(), out.toString().contains("variable varSNMPCommList=||\n"));
    }
}
