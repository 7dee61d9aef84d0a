// Stand-in for the installer framework's com.installshield.util.LockedFilesHandler: a platform's
// handling of files in use (the Windows system utility service is one).
package com.installshield.util;

public interface LockedFilesHandler {
}
