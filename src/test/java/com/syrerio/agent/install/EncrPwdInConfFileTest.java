/*
 * Runs the EncrPwdInConfFile tool's main on a not-yet-existing file under config, with a key, a
 * clear password and a fourth argument of "agent". It then reloads the file as Properties and
 * checks that the stored value differs from the clear text but decrypts back to it with
 * DESEncrypter.
 */
package com.syrerio.agent.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncrPwdInConfFileTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The installer tool stores a password encrypted; the agent reads it back in clear. */
    @Test
    public void storesThePasswordEncryptedInTheConfigFile() throws Exception
    {
        // Neither the config directory nor the file exists in the fresh temp root, so the test
        // passes only if main creates both.
        File conf = new File(tmp.getRoot(), "config/endpoint.properties");
        EncrPwdInConfFile.main(new String[] { conf.getPath(), "ssl.keyring.pw", "s3cret", "agent" });

        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(conf))
        {
            p.load(in);
        }
        String stored = p.getProperty("ssl.keyring.pw");
        assertNotEquals("s3cret", stored);
        assertEquals("s3cret", DESEncrypter.decrypt(stored));
    }
}
