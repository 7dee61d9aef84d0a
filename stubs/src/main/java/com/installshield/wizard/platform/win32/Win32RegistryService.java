// Stand-in for the installer framework's com.installshield.wizard.platform.win32.Win32RegistryService:
// the Windows registry service (hive as an int, key path relative to it). Its implementation is the
// project's native Win32RegistryServiceImpl; on other systems the service is refused.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

public interface Win32RegistryService {
    void createKey(int hive, String parentKey, String key) throws ServiceException;

    void deleteKey(int hive, String parentKey, String key, boolean recursive) throws ServiceException;

    void deleteValue(int hive, String key, String valueName, boolean ignoreMissing) throws ServiceException;

    boolean keyExists(int hive, String key) throws ServiceException;

    boolean isKeyEmpty(int hive, String key) throws ServiceException;

    boolean valueExists(int hive, String key, String valueName) throws ServiceException;

    String[] getSubkeyNames(int hive, String key) throws ServiceException;

    String getStringValue(int hive, String key, String valueName, boolean expand) throws ServiceException;

    String[] getMultiStringValue(int hive, String key, String valueName) throws ServiceException;

    void setStringValue(int hive, String key, String valueName, boolean expand, String value) throws ServiceException;

    void set32BitValue(int hive, String key, String valueName, int value) throws ServiceException;

    void setBinaryValue(int hive, String key, String valueName, byte[] value) throws ServiceException;

    void setMultiStringValue(int hive, String key, String valueName, String[] value) throws ServiceException;
}
