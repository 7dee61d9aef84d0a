// Stand-in for the installer framework's SecurityServiceImplementor: what an implementation of the
// security service implements.
package com.installshield.wizard.service.security;

public interface SecurityServiceImplementor extends SecurityService {
}
