// Stand-in for the installer framework's EnvironmentVariableManager: reads and changes environment
// variables kept in one place (a process, a shell start-up script...); changes are written back by
// makeUpdatePersistent.
package com.installshield.wizard.platform.common.environment;

import java.io.IOException;

public interface EnvironmentVariableManager {
    void initialize() throws IOException;

    String getVariable(String name);

    void setVariable(String name, String value);

    void deleteVariable(String name);

    void appendVariable(String name, String value, String delimiter);

    void prependVariable(String name, String value, String delimiter);

    void unAppendVariable(String name, String value, String delimiter);

    void unPrependVariable(String name, String value, String delimiter);

    void makeUpdatePersistent() throws IOException;
}
