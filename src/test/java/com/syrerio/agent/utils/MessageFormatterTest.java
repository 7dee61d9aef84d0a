/*
 * Writes a one-entry message bundle into messages under a temporary base directory, points
 * ConfigurationConstants there, and checks lookup by bundle object and by bundle name, with {0}
 * and {1} replaced by the arguments.
 */
package com.syrerio.agent.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageFormatterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void messagesComeFromTheAgentsMessageDirectoryWithTheirArguments() throws Exception
    {
        File dir = tmp.newFolder("messages");
        Files.write(new File(dir, "testMsgs.properties").toPath(),
                "BTC4044W=BTC4044W The port {0} is in use; using {1}.\n".getBytes(StandardCharsets.ISO_8859_1));
        ConfigurationConstants.setBaseDirectory(tmp.getRoot().getPath());
        try
        {
            ResourceBundle rb = MessageFormatter.getResourceBundleInDefaultDir("testMsgs");
            assertEquals("BTC4044W The port 9510 is in use; using 9511.",
                    MessageFormatter.getLocalizedMessage(rb, "BTC4044W", "9510", "9511"));
            // The key is absent from the bundle, so the result falls back to the key followed by
            // the argument.
            assertEquals("BTC9999E x", MessageFormatter.getLocalizedMessage("testMsgs", "BTC9999E", "x"));
            // A bundle name with no file yields the same key-plus-arguments fallback instead of an
            // exception.
            assertEquals("BTC4044W 1", MessageFormatter.getLocalizedMessage("noSuchMsgs", "BTC4044W", "1"));
        }
        finally
        {
            // Resetting in finally keeps the temporary base directory from leaking into later
            // tests even if an assertion fails.
            ConfigurationConstants.setBaseDirectory(null);
        }
    }
}
