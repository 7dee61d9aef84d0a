// Stand-in for the installer framework's WindowsFixedFileInfo: the version block of a Windows file,
// as the native Win32ServiceImpl.getFixedFileInfo returns it.
package com.installshield.wizard.platform.win32;

public class WindowsFixedFileInfo {
}
