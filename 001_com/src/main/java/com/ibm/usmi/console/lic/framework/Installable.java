package com.ibm.usmi.console.lic.framework;

/**
 * What a console that can be downloaded and installed tells about its installation image.
 */
public interface Installable {

    /** File name of the installation jar, relative to the download source. */
    String getInstallJarName();

    /** Command that runs the installation once the jar is extracted. */
    String getInstallDirective();

    /** Estimated installation time in minutes. */
    int getInstallMinutes();

    /** Whether the system must be restarted after the installation. */
    boolean isRebootAfterInstall();
}
