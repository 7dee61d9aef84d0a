// Stand-in for the installer framework's WinMEEnvironmentVariableManager: Windows ME keeps its
// environment in autoexec.bat of the boot directory.
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;

public class WinMEEnvironmentVariableManager extends AutoexecEnvironmentVariableManager {
    public WinMEEnvironmentVariableManager(SystemUtilService service, String bootDirectory) {
        super(service, new File(bootDirectory, "autoexec.bat").getPath());
    }
}
