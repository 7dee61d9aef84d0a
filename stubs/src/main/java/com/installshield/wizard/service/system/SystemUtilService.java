// Stand-in for the installer framework's com.installshield.wizard.service.system.SystemUtilService:
// environment variables, system start-up commands and reboot state.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

public interface SystemUtilService {
    String getEnvironmentVariable(String name) throws ServiceException;

    void addSystemStartupCommand(String command) throws ServiceException;

    void setRebootRequired(boolean rebootRequired);
}
