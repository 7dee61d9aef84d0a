// Stand-in for the installer framework's SystemUtilServiceImplementor: what an implementation of the
// system utility service implements.
package com.installshield.wizard.service.system;

public interface SystemUtilServiceImplementor extends SystemUtilService {
}
