// Stand-in for the installer framework's NTServiceStatus: the state of a Windows service (the Win32
// SERVICE_* state numbers), as the native Win32ServiceImpl reports it.
package com.installshield.wizard.platform.win32.win32service;

public class NTServiceStatus {
    private static final String[] STATES = {"unknown", "stopped", "start pending", "stop pending", "running",
        "continue pending", "pause pending", "paused"};

    private int currentState;

    public int getCurrentState() {
        return currentState;
    }

    public static String stateToString(int state) {
        return state > 0 && state < STATES.length ? STATES[state] : STATES[0] + " (" + state + ")";
    }
}
