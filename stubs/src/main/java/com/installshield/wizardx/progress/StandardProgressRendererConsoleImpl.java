// Stand-in for the installer framework's StandardProgressRendererConsoleImpl: the Console rendering of the
// standard progress renderer; the project names it only to pack it into the installer.
package com.installshield.wizardx.progress;

public class StandardProgressRendererConsoleImpl {
}
