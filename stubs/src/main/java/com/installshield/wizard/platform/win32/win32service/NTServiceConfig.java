// Stand-in for the installer framework's NTServiceConfig: the configuration of a Windows service
// (filled in and read by the native Win32ServiceImpl).
package com.installshield.wizard.platform.win32.win32service;

public class NTServiceConfig {
    private String command;
    private String userName;
    private String password;
    private int startType;
    private boolean enableDesktopInteraction;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setEnableDesktopInteraction(boolean enable) {
        enableDesktopInteraction = enable;
    }
}
