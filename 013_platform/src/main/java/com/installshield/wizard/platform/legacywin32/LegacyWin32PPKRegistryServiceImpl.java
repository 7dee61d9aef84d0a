/*
 * Registry service for Windows that reuses the pure-Java legacy registry and changes only two
 * things: the compatibility score it reports and where vpd.properties lives. getVPDFileName asks
 * the "fileService" service for the "os_main" directory and uses it when it is writable. If that
 * lookup fails or the directory is read-only, it falls back to the superclass location.
 */
package com.installshield.wizard.platform.legacywin32;

import com.installshield.boot.CoreFileUtils;
import com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class LegacyWin32PPKRegistryServiceImpl extends LegacyPureJavaRegistryServiceImpl {

    /**
     * Constructor
     */
    public LegacyWin32PPKRegistryServiceImpl() throws ServiceException {
        super();
    }

    /**
     * Gets a integer that indicates cross platform compatibility for this service.
     *
     * @return compatibility level (0-5)
     */
    public int getSystemCompatibility() {

        // Only two outcomes are possible, 5 or 0; an exception from the platform check is printed
        // and leaves the score at 0.
        int score = 0;

        try {
            if (Win32Platform.isCompatibleWith(1, 1)) {

                score = 5;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return score;
    }

    /*
     * --------------------------------------------------------
     * registry interface
     * --------------------------------------------------------
     */

    public String getVPDFileName() throws ServiceException {
        //Use vpd.properties in the OS directory when it is writable,
        //  otherwise fall back to the base method's location
        boolean osDirNotWritable = true;

        //Check OS writable
        String osDir = "";
        try {
            // The file service is looked up on every call, and a ServiceException here leaves
            // osDirNotWritable true, so the superclass path is used.
            FileService fs = (FileService) (getServices().getService("fileService"));
            osDir = fs.getNamedDirectory("os_main");
            if (fs.isDirectoryWritable(osDir))
                osDirNotWritable = false;

        } catch (ServiceException e) {
            // Failures are reported only when the is.debug system property is set; otherwise the
            // fallback happens silently.
            if (System.getProperty("is.debug") != null) {
                logEvent(this, "dbg", "Exception in getVPDFileName: " + e);
                e.printStackTrace();
            }
        }


        String systemVPDFileName = "";
        if (osDirNotWritable == false) {
            systemVPDFileName = CoreFileUtils.appendSeparator(osDir) + "vpd.properties";
        } else {
            systemVPDFileName = super.getVPDFileName();
        }

        return systemVPDFileName;

    }

    protected void initialized() {
        super.initialized();
    }

}
