/*
 * Runs the service tool's main with user.dir pointed at a temp agent folder that has an InstallITM
 * folder beside it, then opens service/TPCServiceFile.zip in the agent folder and compares its
 * entry file names. The expected set holds the agent's ini file and the two install logs ending in
 * _1 and _2, while other.log in the same install folder is left out. user.dir is restored in
 * finally because it is process-wide.
 */
package com.ibm.tpc.integration.itm.client.service;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service tool run from the agent's folder zips the agent's files and the monitoring install logs of the
 * InstallITM folder beside it.
 */
public class ServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void collectsTheAgentFilesAndTheInstallLogs() throws Exception {
        File agent = tmp.newFolder("agent");
        File install = tmp.newFolder("InstallITM");
        Files.write(new File(agent, "kp1cma.ini").toPath(), "x".getBytes());
        Files.write(new File(install, "IBM Tivoli Productivity Center Monitoring_1.log").toPath(), "x".getBytes());
        Files.write(new File(install, "IBM Tivoli Productivity Center Monitoring_2.log").toPath(), "x".getBytes());
        Files.write(new File(install, "other.log").toPath(), "x".getBytes());
        String dir = System.getProperty("user.dir");
        try {
            System.setProperty("user.dir", agent.getPath());
            Service.main(new String[0]);
        } finally {
            System.setProperty("user.dir", dir);
        }
        Set<String> names = new HashSet<String>();
        ZipFile zip = new ZipFile(new File(agent, "service/TPCServiceFile.zip"));
        for (ZipEntry e : Collections.list(zip.entries())) {
            // Only base names are compared, so the folder layout inside the zip does not matter,
            // and the set ignores order.
            names.add(new File(e.getName()).getName());
        }
        zip.close();
        assertEquals(new HashSet<String>(Arrays.asList("kp1cma.ini",
                "IBM Tivoli Productivity Center Monitoring_1.log", "IBM Tivoli Productivity Center Monitoring_2.log")), names);
    }
}
