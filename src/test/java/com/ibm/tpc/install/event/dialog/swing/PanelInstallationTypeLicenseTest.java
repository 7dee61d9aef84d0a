/*
 * Checks the installation type panel's static license check, which depends on the is.external.home
 * system property and the static installed-product flags of the install data. The first test gives
 * a home with only an empty license/key folder and expects refusal. The second shows that an
 * installed device server passes even with an empty home, unless the 2.x data server flag is set
 * as well. restore() resets the three flags and the property after each test because both are
 * JVM-wide state.
 */
package com.ibm.tpc.install.event.dialog.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.install.TPCSuiteInstallData;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;

public class PanelInstallationTypeLicenseTest {

    /**
     * Read when the test instance is created, before a test changes it, so restore can put it
     * back, or clear it if it was unset.
     */
    private final String oldHome = System.getProperty("is.external.home");

    @After
    public void restore() {
        TPCSuiteInstallData.bDataSrvInstalled = false;
        TPCSuiteInstallData.bDevSrvInstalled = false;
        TPCSuiteInstallData.bDataSrv2XInstalled = false;
        if (oldHome == null) System.clearProperty("is.external.home");
        else System.setProperty("is.external.home", oldHome);
    }

    @Test
    public void freshServerInstallWithoutNodeLockFileIsRefused() throws Exception {
        File home = Files.createTempDirectory("ishome").toFile();
        new File(home, "license" + File.separator + "key").mkdirs();
        System.setProperty("is.external.home", home.getPath());
        assertFalse(PanelInstallationType.isLicenseOK());
    }

    @Test
    public void installedServerSkipsCheckButOld2xDataServerDoesNot() throws Exception {
        System.setProperty("is.external.home", Files.createTempDirectory("ishome").toString());
        TPCSuiteInstallData.bDevSrvInstalled = true;
        assertTrue(PanelInstallationType.isLicenseOK());
        TPCSuiteInstallData.bDataSrv2XInstalled = true;
        assertFalse(PanelInstallationType.isLicenseOK());
    }
}
