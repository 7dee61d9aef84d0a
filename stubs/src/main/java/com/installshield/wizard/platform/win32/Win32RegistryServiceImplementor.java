// Stand-in for the installer framework's Win32RegistryServiceImplementor: what an implementation of
// the Windows registry service implements.
package com.installshield.wizard.platform.win32;

public interface Win32RegistryServiceImplementor extends Win32RegistryService {
}
