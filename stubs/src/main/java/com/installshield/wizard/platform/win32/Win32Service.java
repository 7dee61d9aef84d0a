// Stand-in for the installer framework's com.installshield.wizard.platform.win32.Win32Service: the
// Windows service-control service. Its implementation is the project's native Win32ServiceImpl; on
// other systems the service is refused.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.service.ServiceException;

public interface Win32Service {
    boolean serviceExists(String name) throws ServiceException;

    NTServiceStatus queryNTServiceStatus(String name) throws ServiceException;

    NTServiceConfig queryNTServiceConfig(String name) throws ServiceException;

    void changeNTServiceConfig(String name, NTServiceConfig config) throws ServiceException;

    void startNTService(String name, String[] args) throws ServiceException;

    String getNTServiceDisplayName(String key) throws ServiceException;

    String[] enumNTServiceKeys(int type, int state) throws ServiceException;
}
