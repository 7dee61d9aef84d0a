/*
 * Runs the Common Agent properties product action through the wizard launcher with an install
 * location and agent manager settings, then loads the endpoint.properties it writes under
 * conf/AgentManager/config. It checks host, port, the fixed context root and registration URI, and
 * that the registration password is stored encrypted yet decrypts back to the plain value with the
 * DES helper.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Common Agent properties product action: endpoint.properties where the deployer reads it. */
public class SaveCAPropertiesProdActionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheAgentManagerPropertiesWithEncryptedPasswords() throws Exception {
        File loc = tmp.getRoot();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Arguments after the action class name are name=value pairs; resMgrUserID and
        // resMgrPasswd are passed but not checked below.
        int rc = WizardLauncher.run(new String[] { SaveCAPropertiesProdAction.class.getName(), "installLocation=" + loc,
            "agtMgrName=amhost", "agtMgrPort=9511", "agtRegPasswd=regpw", "resMgrUserID=manager", "resMgrPasswd=mgrpw" },
            new PrintStream(out, true));
        assertEquals(out.toString(), 0, rc);
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(new File(loc, "conf/AgentManager/config/endpoint.properties"));
        p.load(in);
        in.close();
        assertEquals("amhost", p.getProperty("Registration.Server.Host"));
        assertEquals("9511", p.getProperty("Registration.Server.Port"));
        assertEquals("AgentMgr", p.getProperty("Registration.Server.ContextRoot"));
        assertEquals("/AgentMgr/Registration", p.getProperty("Registration.URI"));
        String pw = p.getProperty("Registration.Server.PW");
        // The text check alone would pass for any changed value; the decrypt check below confirms
        // the stored form is reversible to the plain password.
        assertTrue(pw, !pw.contains("regpw"));
        assertEquals("regpw", DESEncrypter.decrypt(pw));
    }
}
