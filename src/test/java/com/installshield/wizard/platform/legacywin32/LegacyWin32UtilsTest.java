/*
 * Loading a DLL from a URL inside a directory that does not exist must return without throwing.
 */
package com.installshield.wizard.platform.legacywin32;

import java.io.File;
import org.junit.Test;

public class LegacyWin32UtilsTest {

    @Test
    public void missingDllIsLoggedNotThrown() throws Exception {
        File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-dir/ppk.dll");
        LegacyWin32Utils.loadDLL(missing.toURI().toURL(), "ppk.dll");
    }
}
