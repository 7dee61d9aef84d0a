/*
 * Checks how two ProvisioningResultProcessor subclasses parse an external process's results file
 * into ResultInfo entries. processWithResults writes the given text to sub1_results.txt in a fresh
 * temp directory. It returns a process whose sub job id and working directory point at that file.
 * The unassign parser reads lines of volume, ports and status; the create parser reads lines of
 * volume and status.
 */
package com.ibm.tpc.disk.control.napi;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.epm.impl.GenericNAPIExternalProcess;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

/**
 * Reading an external process's results file into one entry per line.
 */
public class ProvisioningResultProcessorTest {

    private static GenericNAPIExternalProcess processWithResults(String text) throws Exception {
        File dir = Files.createTempDirectory("provresults").toFile();
        FileWriter w = new FileWriter(new File(dir, "sub1_results.txt"));
        w.write(text);
        w.close();
        // The name ep_none is never run; only the sub job id and working directory set below are
        // used.
        GenericNAPIExternalProcess ep = new GenericNAPIExternalProcess(new NAPI(), "ep_none", new Properties());
        ep.setSubJobId("sub1");
        ep.setWorkingDir(dir.getPath());
        return ep;
    }

    @Test
    public void volumePortsAndStatusLineIsRead() throws Exception {
        ArrayList<ProvisioningResultProcessor.ResultInfo> unassigned = new UnassignVolumeResultProcessor()
                .getResultsFromResultsFile(processWithResults("vol1/p1,p2/0\n"), null);
        assertEquals(1, unassigned.size());
        // The comma-separated ports "p1,p2" come back as a list printed [p1, p2].
        assertEquals("vol1 [p1, p2] 0", unassigned.get(0).getVolumeID() + " " + unassigned.get(0).getPorts() + " " + unassigned.get(0).getStatus());

        ArrayList<ProvisioningResultProcessor.ResultInfo> created = new CreateVolumeResultProcessor()
                .getResultsFromResultsFile(processWithResults("vol2/0\n"), null);
        // With no ports field, the port list is empty and prints as [].
        assertEquals("vol2 [] 0", created.get(0).getVolumeID() + " " + created.get(0).getPorts() + " " + created.get(0).getStatus());
    }
}
