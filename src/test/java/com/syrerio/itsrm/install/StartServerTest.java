package com.syrerio.itsrm.install;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data server start run by CheckServerStatus: the start script of the registry's installation. */
public class StartServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A start script that reports its progress on standard output still starts the server. */
    @Test
    public void scriptWritingToStandardOutputSucceeds() throws Exception {
        File home = tmp.newFolder("tpc");
        new File(home, "server").mkdir();
        FileWriter w = new FileWriter(new File(home, "server.version"));
        w.write("4.1.1\n");
        w.close();
        // For instance 1 in the registry, the start script is <server.home>/server/tpcdsrv1.
        File script = new File(home, "server" + File.separator + "tpcdsrv1");
        w = new FileWriter(script);
        // The script sleeps and then writes a line to standard output; the start must still report
        // success.
        w.write("#!/bin/sh\nsleep 1\necho starting data server\nexit 0\n");
        w.close();
        // The script has to be executable for the start to run it.
        script.setExecutable(true);
        File reg = tmp.newFile("registry");
        w = new FileWriter(reg);
        w.write("server.home=" + home + "\nserver.instance=1\n");
        w.close();
        System.setProperty("tsrm.registry", reg.getPath());

        StartServer s = new StartServer();
        s.go();
        assertTrue(s.status());
    }
}
