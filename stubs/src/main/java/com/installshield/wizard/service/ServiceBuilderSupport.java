// Stand-in for the installer framework's com.installshield.wizard.service.ServiceBuilderSupport: the
// services a bean needs in the built installer.
package com.installshield.wizard.service;

public interface ServiceBuilderSupport {
    void putRequiredService(String name);
}
