// Stand-in for the installer framework's Win32ServiceImplementor: what an implementation of the
// Windows service-control service implements.
package com.installshield.wizard.platform.win32;

public interface Win32ServiceImplementor extends Win32Service {
}
