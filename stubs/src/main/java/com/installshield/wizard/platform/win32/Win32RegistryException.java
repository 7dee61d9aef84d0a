// Stand-in for the installer framework's Win32RegistryException: an error in a registry script at a
// given line.
package com.installshield.wizard.platform.win32;

public class Win32RegistryException extends Exception {
    private final int line;

    public Win32RegistryException(String message, int line) {
        super(message + " (line " + line + ")");
        this.line = line;
    }

    public Win32RegistryException(Exception cause, int line) {
        super("line " + line + ": " + cause, cause);
        this.line = line;
    }

    public int getLine() {
        return line;
    }
}
